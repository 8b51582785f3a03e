/*
 * Shows a palette of color swatches in a RecyclerView, one per entry of colorName, for restyling a
 * TextView according to type. Position 0 is a picker button that opens a color-wheel dialog. Every
 * other position tints a shared drawable with its hex color. Tapping one of those swatches hands
 * type and the position to setTextViewColorProperty, which switches on "background" or "font".
 */
package com.melbera.photo.text;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.melbera.photo.R;

public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.MyViewHolder> {
    Context context;
    String type;
    TextView textView;
    /**
     * Parsed by Color.parseColor, which accepts six-digit RGB and eight-digit ARGB; the index
     * equals the adapter position, so the 37 entries give 37 items, and the entry at 0 is never
     * parsed because that slot shows the picker.
     */
    String[] colorName = {"#00000000", "#FFFFFF", "#000000", "#EF9A9A", "#EF5350", "#D32F2F", "#B71C1C",
            "#FF5252", "#FF1744", "#D1C4E9", "#B39DDB", "#9575CD", "#7E57C2", "#673AB7",
            "#5E35B1", "#4527A0", "#311B92", "#CE93D8", "#B388FF", "#BA68C8", "#AB47BC",
            "#B2DFDB", "#4DB6AC", "#A5D6A7", "#66BB6A", "#C5E1A5", "#689F38", "#E6EE9C",
            "#C0CA33", "#FFF176", "#FFE082", "#FF8F00", "#FFA726", "#F57C00", "#795548",
            "#A1887F", "#78909C"};

    public ThumbAdapter(Context context, TextView textView, String type) {
        this.context = context;
        this.textView = textView;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.back_color, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (position == 0) {
            // A recycled holder may still carry a swatch background, so it is cleared for the
            // picker image.
            holder.thumb.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.picker));
            holder.thumb.setBackground(null);
        } else {
            // mutate gives this drawable its own state; without it the color filter would be
            // shared by every drawable loaded from the same resource, and all swatches would show
            // the last color set.
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.color).mutate();
            drawable.setColorFilter(Color.parseColor(colorName[position]), PorterDuff.Mode.SRC_ATOP);
            // Clears any picker bitmap left over from recycling position 0, which would otherwise
            // cover the swatch.
            holder.thumb.setImageDrawable(null);
            holder.thumb.setBackground(drawable);
        }
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is fixed when the row is bound, so the tap uses that binding's index.
                if (position == 0) {
                    showColorDialog();
                } else {
                    setTextViewColorProperty(type, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return colorName.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;

        public MyViewHolder(View view) {
            super(view);
            thumb = (ImageView) view.findViewById(R.id.img_color);
        }
    }

    public void showColorDialog() {
        // Eight hex digits are read by parseColor as alpha, then red, green and blue.
        int lastSelectedColor = Color.parseColor("#105bae09");

        // The dialog is built from the adapter's context, so that context must be able to show a
        // dialog.
        ColorPickerDialogBuilder
                .with(context)
                .setTitle("Choose color")
                .initialColor(lastSelectedColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        int p = -1;
                        // Switching on a String throws NullPointerException when type is null.
                        switch (type) {
                            case "background":
                                p = 0;
                                break;
                            case "font":
                                p = 1;
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    public void setTextViewColorProperty(String type, int selectedColor) {
        int p = -1;
        switch (type) {
            case "background":
                p = 0;
                break;
            case "font":
                p = 1;
                break;
        }

    }
}
