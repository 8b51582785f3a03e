/*
 * Builds a strip of colour swatches from an array of colour strings, keeping index 0 for a picker
 * icon instead of a colour. Each bind hides the holder's selection layout. It then shows either
 * the picker bitmap or a tinted copy of one shared colour drawable as the thumbnail's background.
 * Taps are forwarded to the hosting TextActivity, so the context passed in must be that activity.
 * Index 0 calls colorPicker(), and any other index passes its string to updateColor().
 */
package com.melbera.photo.text;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbera.photo.R;

/**
 * Adapter for the color thumbnails; the first item opens the color picker.
 */
public class ColorThumbAdapter extends RecyclerView.Adapter<ColorThumbAdapter.MyViewHolder> {

    Context context;
    /**
     * Entries from index 1 on must be strings that Color.parseColor accepts, such as "#FF0000".
     * Entry 0 is only logged and is never parsed.
     */
    String[] colorName;

    public ColorThumbAdapter(Context context, String[] colorName) {
        this.context = context;
        this.colorName = colorName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.app_thumb_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Log.d("Tag", "Thumb " + colorName[position]);
        holder.select.setVisibility(View.GONE);
        if (position == 0) {
            holder.thumb.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.picker));
            // Removes any tinted background left on a recycled holder that last showed a colour.
            holder.thumb.setBackground(null);
        } else {
            // mutate() gives this swatch its own drawable state. Without it, setting the filter
            // would tint every other drawable loaded from the same resource.
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.color).mutate();
            drawable.setColorFilter(Color.parseColor(colorName[position]), PorterDuff.Mode.SRC_ATOP);
            // Removes a picker bitmap left on a recycled holder, so only the tinted background
            // shows.
            holder.thumb.setImageDrawable(null);
            holder.thumb.setBackground(drawable);
        }
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == 0)
                    ((TextActivity) context).colorPicker();
                else {
                    ((TextActivity) context).updateColor(colorName[position]);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The picker takes one slot, so n strings give the picker plus n−1 swatches.
        return colorName.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout select;
        public ImageView thumb;

        public TextView textView;

        public MyViewHolder(final View view) {
            super(view);
            thumb = (ImageView) view.findViewById(R.id.thumb);
            textView = (TextView) view.findViewById(R.id.text);
            select = (LinearLayout) view.findViewById(R.id.textLayout);
        }
    }
}
