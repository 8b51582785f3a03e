/*
 * Shows sticker drawable resource IDs as image rows and hands a tapped sticker to the sticker
 * screen. Each row inflates one layout holding a single image view. Binding loads that row's
 * resource into the view through Glide and sets a click listener that passes the same list entry
 * to StickerAvtivity.activity. That static activity reference must be set before any row is bound,
 * because both the load and the click go through it.
 */
package com.melbera.photo.editor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melbera.photo.R;
import com.melbera.photo.StickerAvtivity;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {
    /**
     * Resource IDs, one per row. The list is kept by reference, so changes made to it elsewhere
     * change the count after the next refresh.
     */
    private List<Integer> stickers;
  private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView igm_sticker;

        public MyViewHolder(View view) {
            super(view);
            igm_sticker = (ImageView) view.findViewById(R.id.igm_sticker);
        }
    }


    public StickerAdapter(List<Integer> stickers) {
        this.stickers = stickers;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowmodel, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Glide takes the int as a drawable resource ID, so each list entry must name a drawable.
        Glide.with(StickerAvtivity.activity).load(stickers.get(position)).into(holder.igm_sticker);
        holder.igm_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StickerAvtivity.activity.setSticker(stickers.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }
}
