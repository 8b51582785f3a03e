/*
 * Shows the picked photos as a collage. onCreate lists the layout files of the type folder named
 * by MainActivity.TYPE, then opens the image picker; the picker's result hands the photos to the
 * CollageView and applies the current layout. The layout button steps through the list, the colour
 * and pattern buttons fill the shared bottom list, and the seek bar sets the gap between cells.
 * Done draws the view into FinalScreen.finalBitmap and opens TextActivity. maskItems and
 * layoutPosition are the state these steps share, and the layout list must be filled before the
 * picker's result arrives.
 */
package com.melbera.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.esafirm.imagepicker.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.melbera.photo.text.TextActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The collage editor: the picked photos in the cells of the chosen type's layouts, with a
 * background colour or pattern and a margin between cells.
 */
public class GridActivity extends AppCompatActivity {

    /**
     * Each type is an assets folder of layouts, one text file a layout: "width height" on the
     * first line, then one cell a line as its polygon's "x,y" points.
     */
    public static final String Classic = "classic";
    public static final String Stylish = "stylish";

    /**
     * Only results carrying this code are handled in onActivityResult.
     */
    final int REQUEST_CODE_PICKER = 10;
    /**
     * The bottom list of colours or patterns; static so that resetSticker can hide it.
     */
    static RecyclerView backgroundList;
    /**
     * setCustomBackground indexes this array, so a pattern position runs from 0 to 2.
     */
    int[] patterns = {R.drawable.pattern_1, R.drawable.pattern_2, R.drawable.pattern_3};
    CollageView collageView;
    ArrayList<MaskItem> maskItems = new ArrayList<>();
    /**
     * Index into maskItems of the layout on screen; it starts at the first file in sorted order.
     */
    int layoutPosition = 0;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout:
                    // Wraps round the list: with three layouts, position 2 goes back to 0. The old
                    // masks are cleared before the next layout's masks are set.
                    layoutPosition = (layoutPosition + 1) % maskItems.size();
                    collageView.resetMaskArrayList();
                    applyLayout(maskItems.get(layoutPosition));
                    break;
                case R.id.colour:
                    backgroundList.setAdapter(new StickerAdapter(GridActivity.this, patterns, "color"));
                    backgroundList.setVisibility(View.VISIBLE);
                    break;
                case R.id.pattern:
                    backgroundList.setAdapter(new StickerAdapter(GridActivity.this, patterns, "bg"));
                    backgroundList.setVisibility(View.VISIBLE);
                    break;
                case R.id.done:
                    // The view draws itself, pattern included, at the collage's size.
                    Bitmap collage = collageView.getFinalBitmap();
                    FinalScreen.finalBitmap = Bitmap.createBitmap(collage.getWidth(), collage.getHeight(), Bitmap.Config.ARGB_8888);
                    collageView.draw(new Canvas(FinalScreen.finalBitmap));
                    startActivity(new Intent(GridActivity.this, TextActivity.class));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        collageView = (CollageView) findViewById(R.id.collageView);
        backgroundList = (RecyclerView) findViewById(R.id.backgroundList);
        backgroundList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        findViewById(R.id.layout).setOnClickListener(clickListener);
        findViewById(R.id.colour).setOnClickListener(clickListener);
        findViewById(R.id.pattern).setOnClickListener(clickListener);
        findViewById(R.id.done).setOnClickListener(clickListener);
        ((SeekBar) findViewById(R.id.margin)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                collageView.setPathMargin(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        try {
            // Names are sorted as strings, character by character, so "10.txt" would come before
            // "2.txt". Index 0 is the first layout shown.
            String[] names = getAssets().list(MainActivity.TYPE);
            Arrays.sort(names);
            for (String name : names) {
                MaskItem maskItem = new MaskItem();
                maskItem.setType(MainActivity.TYPE);
                maskItem.setParentPath(MainActivity.TYPE);
                maskItem.setLayoutPath(MainActivity.TYPE + "/" + name);
                maskItems.add(maskItem);
            }
        } catch (IOException e) {
            // An unreadable assets folder stops the activity here rather than leaving it with no
            // layouts to show.
            throw new IllegalStateException(e);
        }
        // The picker opens only after maskItems is filled, because its result applies
        // maskItems.get(layoutPosition).
        ImagePicker.start(this, REQUEST_CODE_PICKER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left alone.
        if (requestCode != REQUEST_CODE_PICKER) {
            return;
        }
        ArrayList<Image> images = ImagePicker.getImages(this, data);
        // A cancelled or empty pick closes the editor, since there is nothing to place in the
        // cells.
        if (resultCode != RESULT_OK || images.isEmpty()) {
            finish();
            return;
        }
        collageView.setImagesArrayList(images);
        applyLayout(maskItems.get(layoutPosition));
    }

    /**
     * The masks must come after setMaskItem, which sizes the collage and its region bitmap.
     */
    void applyLayout(MaskItem maskItem) {
        // readMasks runs before setMaskItem because readMasks is what fills in maskItem's width
        // and height from the file's first line.
        ArrayList<Mask> masks = readMasks(maskItem);
        collageView.setMaskItem(maskItem);
        collageView.setMaskArrayList(masks);
        collageView.invalidate();
    }

    /**
     * Reads the layout's size into maskItem and returns its cells, scaled to the collage's width,
     * which is the screen's. A malformed file throws NumberFormatException.
     */
    ArrayList<Mask> readMasks(MaskItem maskItem) {
        ArrayList<Mask> masks = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(maskItem.getLayoutPath())))) {
            // The first line, e.g. "600 800", is trimmed and split on runs of whitespace, so extra
            // spaces are harmless.
            String[] size = reader.readLine().trim().split("\\s+");
            maskItem.setWidth(Integer.parseInt(size[0]));
            maskItem.setHeight(Integer.parseInt(size[1]));
            // One factor for both axes keeps the layout's shape. A 600-wide layout on a 1080-pixel
            // screen gets 1.8, so a point at y 200 lands at 360, and an 800-tall layout becomes
            // 1440 tall.
            float scale = getResources().getDisplayMetrics().widthPixels * 1.0f / maskItem.getWidth();
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines, such as a trailing one, add no cell.
                if (line.trim().isEmpty()) {
                    continue;
                }
                ArrayList<Point> points = new ArrayList<>();
                for (String pair : line.trim().split("\\s+")) {
                    // Each point must be written "x,y" with no space inside it, or the whitespace
                    // split breaks the pair apart.
                    String[] xy = pair.split(",");
                    points.add(new Point(Integer.parseInt(xy[0]), Integer.parseInt(xy[1])));
                }
                Mask mask = new Mask(this);
                mask.setScaleFactor(scale, scale);
                mask.setPointArrayList(points);
                masks.add(mask);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return masks;
    }

    /**
     * backgroundList is static and only set in onCreate, so the null check covers a call made
     * before any editor has opened.
     */
    public static void resetSticker() {
        if (backgroundList != null) {
            backgroundList.setVisibility(View.GONE);
        }
    }

    public void setCollageViewBackground(int color) {
        collageView.setBackgroundColor(color);
    }

    /**
     * Puts pattern position behind the collage; it shows where the background colour is clear.
     */
    public void setCustomBackground(int position) {
        collageView.setBackgroundResource(patterns[position]);
    }

    @Override
    protected void onDestroy() {
        // The collage's bitmaps are released before the activity finishes tearing down.
        collageView.recycleBitmap();
        super.onDestroy();
    }
}
