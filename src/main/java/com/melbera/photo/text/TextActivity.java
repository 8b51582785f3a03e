/*
 * Edits text and stickers over a picture held in CustomTextView. Add turns the EditText's current
 * look into a new text item. Sticker opens StickerAvtivity, and its result adds the chosen
 * drawable. The font list, colour list, colour picker and size bar restyle text through the
 * EditText. Done hands the finished picture on to FinalScreen; while there is no picture yet, it
 * opens a picker instead, and the photo picked there becomes the main image.
 */
package com.melbera.photo.text;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;

import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.melbera.photo.FinalScreen;
import com.melbera.photo.LoadBitmap;
import com.melbera.photo.R;
import com.melbera.photo.StickerAvtivity;
import com.melbera.photo.Utility;

/**
 * The text editor: text and stickers over the collage handed on in FinalScreen.finalBitmap, or
 * over a picked photo.
 */
public class TextActivity extends AppCompatActivity {

    /**
     * Two distinct codes let onActivityResult tell a photo pick from a sticker pick.
     */
    final int REQUEST_IMAGE = 11;
    final int REQUEST_STICKER = 12;
    /**
     * File names under assets/fonts/.
     */
    String[] fonts = {"DejaVuSerif.ttf", "DejaVuSerif-Italic.ttf", "DejaVuSansMono.ttf"};
    CustomTextView customTextView;
    EditText editText;
    /**
     * Checked, colours go to the text's background; otherwise to the text.
     */
    CompoundButton backgroundSwitch;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add:
                    // The new text item gets a bitmap made from the EditText's drawing cache,
                    // which onCreate switched on.
                    customTextView.addText(editText, Bitmap.createBitmap(editText.getDrawingCache()));
                    break;
                case R.id.sticker:
                    startActivityForResult(new Intent(TextActivity.this, StickerAvtivity.class), REQUEST_STICKER);
                    break;
                case R.id.done:
                    // Without a picture, Done opens the photo picker instead, so a second Done is
                    // needed after picking.
                    if (customTextView.hasBitmap) {
                        FinalScreen.finalBitmap = customTextView.getFinalBitmap();
                        // FinalScreen would load an earlier creation over the new picture.
                        Utility.share_ = null;
                        Utility.shareFile = null;
                        startActivity(new Intent(TextActivity.this, FinalScreen.class));
                    } else {
                        selectImage();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        customTextView = (CustomTextView) findViewById(R.id.customTextView);
        editText = (EditText) findViewById(R.id.editText);
        // addText and the update calls copy the EditText's drawing cache.
        editText.setDrawingCacheEnabled(true);
        backgroundSwitch = (CompoundButton) findViewById(R.id.backgroundSwitch);

        RecyclerView colorList = (RecyclerView) findViewById(R.id.colorList);
        colorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The colour list is built from the strings in R.array.colors; the font list is given the
        // EditText it restyles.
        colorList.setAdapter(new ColorThumbAdapter(this, getResources().getStringArray(R.array.colors)));
        RecyclerView fontList = (RecyclerView) findViewById(R.id.fontList);
        fontList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontList.setAdapter(new FontThumbAdapter(this, fonts, editText));

        ((SeekBar) findViewById(R.id.fontSize)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each step of the bar is passed on as the font size, together with the EditText
                // whose drawing cache the update copies.
                customTextView.updateFontSize(progress, editText);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.add).setOnClickListener(clickListener);
        findViewById(R.id.sticker).setOnClickListener(clickListener);
        findViewById(R.id.done).setOnClickListener(clickListener);
    }

    public void selectImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any image type is accepted; the chosen content Uri comes back in data.getData().
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without an Intent, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_IMAGE) {
            // The photo is decoded no smaller than the view's screen size, using power-of-two
            // sampling. An unreadable image gives null and keeps the current picture.
            Bitmap bitmap = LoadBitmap.decodeSampledBitmapFromUri(data.getData(),
                    customTextView.screenWidth, customTextView.screenHeight, this);
            if (bitmap != null) {
                customTextView.setMainImage(bitmap);
            }
        } else if (requestCode == REQUEST_STICKER) {
            // The drawable id sent back by StickerAvtivity.setSticker; if the extra is absent, 0
            // is passed.
            customTextView.addSticker(data.getIntExtra(StickerAvtivity.STICKER, 0));
        }
    }

    public void updateColor(String color) {
        // The switch is read on each call, so flipping it only changes where later colours go.
        if (backgroundSwitch.isChecked()) {
            customTextView.updateBackgroundColor(editText, color);
        } else {
            customTextView.updateTextColor(editText, color);
        }
    }

    /**
     * Routes colours the same way as updateColor, but with the picked int colour. The dialog
     * starts at white, and cancel changes nothing.
     */
    public void colorPicker() {
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose color")
                .initialColor(Color.WHITE)
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        if (backgroundSwitch.isChecked()) {
                            customTextView.updateBackgroundColor(editText, selectedColor);
                        } else {
                            customTextView.updateTextColor(editText, selectedColor);
                        }
                    }
                })
                .setNegativeButton("cancel", null)
                .build()
                .show();
    }
}
