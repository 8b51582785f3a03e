/*
 * Fills a RecyclerView with either background thumbnails or colour swatches, depending on the type
 * string given at construction. "bg" uses the drawable ids in bg_ID, and any other value uses the
 * fixed colour list. The item count follows the same choice, and taps call back into the hosting
 * GridActivity with the chosen colour or thumbnail position.
 */
package com.melbera.photo;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {

    int[] bg_ID;
    Context context;
    String[] color={
            "#00000000","#FFFFFF","#000000",
            "#EF9A9A", "#EF5350","#D32F2F","#B71C1C","#FF5252","#FF1744",
            "#D1C4E9","#B39DDB","#9575CD","#7E57C2","#673AB7","#5E35B1","#4527A0","#311B92",
            "#CE93D8","#B388FF","#BA68C8","#AB47BC",
            "#B2DFDB","#4DB6AC",
            "#A5D6A7","#66BB6A",
            "#C5E1A5","#689F38",
            "#E6EE9C","#C0CA33",
            "#FFF176","#FFE082","#FF8F00","#FFA726","#F57C00",
            "#795548","#A1887F","#78909C"
    };
    String type;

    /**
     * context must be a GridActivity, since both click handlers cast it and would throw
     * ClassCastException otherwise.
     */
    public StickerAdapter(Context context, int[]bg_ID, String type){
        this.bg_ID=bg_ID;
        this.context=context;
        this.type=type;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public BackgroundView backgroundView;
        public LinearLayout thumb_layout,background_layout;
        public ImageView thumb;
        public TextView textView;


        public MyViewHolder(View view) {
            super(view);
            backgroundView=(BackgroundView)view.findViewById(R.id.backgroundColor);
            thumb_layout=(LinearLayout)view.findViewById(R.id.thumb_layout);
            background_layout=(LinearLayout)view.findViewById(R.id.background_layout);
            thumb=(ImageView)view.findViewById(R.id.thumb);
            textView=(TextView)view.findViewById(R.id.text);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_thumb_icon, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each row shows only its mode's layout; the branch below makes that one visible.
        holder.thumb_layout.setVisibility(View.GONE);
        holder.background_layout.setVisibility(View.GONE);
        // Resetting both layouts to GONE first matters because holders are reused; without it, a
        // recycled row could keep the other mode's layout visible.
        if (type.equals("bg")){
            holder.thumb_layout.setVisibility(View.VISIBLE);
            holder.thumb.setImageResource(bg_ID[position]);
        }
        else {
            // Position 0 is set directly to transparent; every other position parses its entry,
            // e.g. position 1 gives white from "#FFFFFF".
            if (position==0)
                holder.backgroundView.setColor(Color.TRANSPARENT);
            else
                holder.backgroundView.setColor(Color.parseColor(color[position]));

            holder.background_layout.setVisibility(View.VISIBLE);
        }

        // position is captured as final, so each callback reports the position this holder was
        // bound with.
        holder.backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            ((GridActivity)context).setCollageViewBackground(Color.parseColor(color[position]));
            }
        });

        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
           ((GridActivity)context).setCustomBackground(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        if (type.equals("bg")){
            return bg_ID.length;
        }
        else {
            // In colour mode the count is the colour array length, so every entry, including the
            // transparent one at 0, gets a row.
            return color.length;
        }

    }
}
