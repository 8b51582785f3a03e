/*
 * Lists font files from the app's assets/fonts folder in a RecyclerView, drawing each row in its
 * own typeface, and applies a tapped font to one target TextView supplied by the caller. The
 * caller passes the font file names and the target view. The adapter builds a Typeface from assets
 * on every bind and again on every click.
 */
package com.melbera.photo.text;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbera.photo.R;

public class FontThumbAdapter extends RecyclerView.Adapter<FontThumbAdapter.MyViewHolder> {
    Context context;
    String[] fontType;
    TextView textView;
    public FontThumbAdapter(Context context, String[] fontType, TextView textView) {
        this.context = context;
        this.fontType = fontType;
        this.textView = textView;
    }

    public class MyViewHolder extends  RecyclerView.ViewHolder {
        public TextView textView;

        public MyViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.textfont);

        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.font_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each entry must be a file name relative to assets/fonts, so "a.ttf" loads "fonts/a.ttf";
        // createFromAsset throws if that asset is missing.
        Typeface myCustomFont = Typeface.createFromAsset(context.getAssets(), "fonts/"+fontType[position]);
        holder.textView.setTypeface(myCustomFont);
        Log.d("Tag", "Adapter " + fontType.length);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Typeface myCustomF = Typeface.createFromAsset(context.getAssets(), "fonts/"+fontType[position]);
                // Here textView is the adapter's target field, not the holder's row view, so a tap
                // restyles the caller's TextView.
                textView.setTypeface(myCustomF);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontType.length;
    }


}
