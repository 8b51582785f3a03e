package com.melbera.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melbera.photo.editor.StickerAdapter;

import java.util.Arrays;

/**
 * A grid of stickers; the tapped sticker's drawable id goes back as the result, under STICKER.
 */
public class StickerAvtivity extends AppCompatActivity {
    public static final String STICKER = "sticker";
    /**
     * Set before the list binds: editor.StickerAdapter loads through it and hands taps to it.
     */
    public static StickerAvtivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        activity = this;
        RecyclerView stickerList = (RecyclerView) findViewById(R.id.stickerList);
        stickerList.setLayoutManager(new GridLayoutManager(this, 3));
        stickerList.setAdapter(new StickerAdapter(Arrays.asList(R.drawable.sticker_1,
                R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4)));
    }

    public void setSticker(int drawableId) {
        setResult(RESULT_OK, new Intent().putExtra(STICKER, drawableId));
        finish();
    }
}
