/*
 * Robolectric tests of GridActivity and of views that size themselves from a picture. open builds
 * the editor for a type, answers its image picker with generated PNG files, and returns the editor
 * with the current layout applied. The tests step through layouts, read a layout file directly,
 * and drag on the collage to see which photo moves. They also pick a background colour and
 * pattern, set the margin, press Done, and measure the views. Pictures supplies the files, the
 * result Intent, the touch events and the list rows.
 */
package com.melbera.photo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.melbera.photo.text.CustomImageView;
import com.melbera.photo.text.TextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {

    /** Opens the editor of that type and answers its picker with the files. */
    static GridActivity open(String type, File... photos) {
        // TYPE is static and read in onCreate, so it is set before the build; it stays set for any
        // later test.
        MainActivity.TYPE = type;
        GridActivity activity = Robolectric.buildActivity(GridActivity.class).setup().get();
        // onCreate has already started the picker, and its result is fed straight back.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Pictures.picked(photos));
        return activity;
    }

    /**
     * Collages are scaled to this width, so expected sizes are computed from it.
     */
    static int width() {
        return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    static void drag(View view, float x, float y, float toX, float toY) {
        view.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_MOVE, toX, toY));
        view.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_UP, toX, toY));
    }

    @Test
    public void collageOfPickedPhotosGoesOnToTheTextEditor() throws Exception {
        // Each type is expected to hold layouts of 2, 3 and 4 cells as its first three files.
        for (String type : new String[]{GridActivity.Classic, GridActivity.Stylish}) {
            GridActivity activity = open(type, Pictures.png("wide", 400, 300), Pictures.png("tall", 300, 400));
            CollageView collage = activity.collageView;
            // Sorted asset names put 1.txt first.
            assertEquals(type + "/1.txt", activity.maskItems.get(0).getLayoutPath());
            assertEquals(2, collage.maskArrayList.size());
            assertNotNull(collage.maskArrayList.get(0).customImage);
            assertNotNull(collage.maskArrayList.get(1).customImage);

            activity.findViewById(R.id.layout).performClick();
            assertEquals(3, collage.maskArrayList.size());
            activity.findViewById(R.id.layout).performClick();
            assertEquals(4, collage.maskArrayList.size());
            // With two photos and four cells, the third cell stays empty.
            assertNull("more cells than photos", collage.maskArrayList.get(2).customImage);
            // The collage height is the layout height scaled by the screen width over the layout
            // width, in integer arithmetic: 800 * 1080 / 600 gives 1440.
            assertEquals(activity.maskItems.get(2).getHeight() * width() / activity.maskItems.get(2).getWidth(),
                    collage.getFinalBitmap().getHeight());

            // The host paints no cells into the region bitmap: mark the touched pixel as cell 0's.
            collage.regionClass.regionBitmap.setPixel(50, 50, Color.parseColor(collage.regionClass.color[1]));
            CustomImage photo = collage.maskArrayList.get(0).customImage;
            float cx = photo.getCx(), cy = photo.getCy();
            drag(collage, 50, 50, 70, 70);
            // A change in either coordinate counts as a move.
            assertTrue("the touched photo moved", cx != photo.getCx() || cy != photo.getCy());

            activity.findViewById(R.id.colour).performClick();
            // Row 3 of the colour list is expected to be #EF9A9A.
            Pictures.row(activity, R.id.backgroundList, 3).findViewById(R.id.backgroundColor).performClick();
            assertEquals(Color.parseColor("#EF9A9A"), collage.color);
            activity.findViewById(R.id.pattern).performClick();
            Pictures.row(activity, R.id.backgroundList, 1).findViewById(R.id.thumb).performClick();
            // Pattern row 1 is pattern_2 in GridActivity's patterns array.
            assertEquals(R.drawable.pattern_2, shadowOf(collage.getBackground()).getCreatedFromResId());
            drag(collage, 10, 10, 10, 10);
            assertEquals("a touch on the collage hides the list", View.GONE, activity.backgroundList.getVisibility());

            ((SeekBar) activity.findViewById(R.id.margin)).setProgress(30);
            // Progress 30 gives a stroke of 15 dp, half the progress, converted to pixels by the
            // density.
            assertEquals(15f * activity.getResources().getDisplayMetrics().density, collage.pathpaint.getStrokeWidth(), 0.01f);

            activity.findViewById(R.id.done).performClick();
            // Done's bitmap keeps the collage's size.
            assertEquals(collage.getFinalBitmap().getWidth(), FinalScreen.finalBitmap.getWidth());
            assertEquals(collage.getFinalBitmap().getHeight(), FinalScreen.finalBitmap.getHeight());
            assertEquals(TextActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void layoutFileBecomesCellsScaledToTheCollageWidth() throws Exception {
        GridActivity activity = open(GridActivity.Stylish, Pictures.png("one", 400, 300));
        // Index 2 is stylish/3.txt after sorting.
        MaskItem maskItem = activity.maskItems.get(2);
        ArrayList<Mask> masks = activity.readMasks(maskItem);
        assertEquals(600, maskItem.getWidth());
        assertEquals(800, maskItem.getHeight());
        assertEquals(4, masks.size());
        // Cell 2 of stylish/3.txt: 0,300 600,200 600,400 0,500.
        float scale = width() / 600f;
        Mask cell = masks.get(1);
        // The cell's bounds are the smallest box round its points: left 0, right 600, top 200 and
        // bottom 500, each times the scale.
        assertEquals(0f, cell.getLeft(), 0.01f);
        assertEquals(200 * scale, cell.getTop(), 0.01f);
        assertEquals(600 * scale, cell.getRight(), 0.01f);
        assertEquals(500 * scale, cell.getBottom(), 0.01f);
    }

    @Test
    public void dragOffEveryPhotoMovesNothing() throws Exception {
        GridActivity activity = open(GridActivity.Classic, Pictures.png("one", 400, 300));
        CollageView collage = activity.collageView;
        CustomImage photo = collage.maskArrayList.get(0).customImage;
        // The host paints no cells into the region bitmap: mark the touched pixels as cells 0 and 1.
        collage.regionClass.regionBitmap.setPixel(50, 50, Color.parseColor(collage.regionClass.color[1]));
        collage.regionClass.regionBitmap.setPixel(240, 100, Color.parseColor(collage.regionClass.color[2]));
        // This first drag makes photo 0 the touched one before its position is recorded.
        drag(collage, 50, 50, 70, 70);
        float cx = photo.getCx();
        drag(collage, 240, 100, 260, 120);
        // Only one photo was picked, so cell 1 holds none, and dragging there leaves photo 0 where
        // it was.
        assertNull(collage.maskArrayList.get(1).customImage);
        assertEquals(cx, photo.getCx(), 0f);

        drag(collage, 50, 50, 70, 70);
        cx = photo.getCx();
        // (10,10) is a pixel not marked as any cell.
        drag(collage, 10, 10, 40, 40);
        assertEquals("a touch in a gap moves no photo touched before", cx, photo.getCx(), 0f);

        // The view is as tall as the collage, so a touch at its bottom lands on the collage too.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(collage.getFinalBitmap().getHeight(), collage.getHeight());
        // The drag starts on the view's last pixel row, which still lies inside the collage.
        drag(collage, 10, collage.getHeight() - 1, 10, 10);
        assertEquals(cx, photo.getCx(), 0f);
    }

    @Test
    public void viewsSizedByTheirPictureFitTheOfferedSpace() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // AT_MOST specs offer up to 1080 by 1600.
        int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST);
        int height = View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST);
        AspectRatioView view = new AspectRatioView(RuntimeEnvironment.getApplication());
        view.setBackground(new BitmapDrawable(resources, Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888)));
        view.measure(width, height);
        assertEquals(1080, view.getMeasuredWidth());
        // The width fills 1080 and the height follows the picture: 800 * 1080 / 600 = 1440, which
        // fits inside 1600.
        assertEquals(1440, view.getMeasuredHeight());
        view.setBackground(new BitmapDrawable(resources, Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)));
        view.measure(width, height);
        assertEquals(1080, view.getMeasuredWidth());
        // A landscape picture gives 600 * 1080 / 800 = 810.
        assertEquals(810, view.getMeasuredHeight());

        CustomImageView image = new CustomImageView(RuntimeEnvironment.getApplication());
        image.setImageBitmap(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        image.measure(width, height);
        assertEquals(1080, image.getMeasuredWidth());
        // CustomImageView sizes itself from its image bitmap in the same way.
        assertEquals(810, image.getMeasuredHeight());
    }

    @Test
    public void noPhotoPickedClosesTheEditor() {
        MainActivity.TYPE = GridActivity.Classic;
        GridActivity activity = Robolectric.buildActivity(GridActivity.class).setup().get();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancel that carries no data Intent.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
