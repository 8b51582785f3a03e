/*
 * Lists the PNG files in the folder named by app_name under external storage as a three-column
 * grid of thumbnails, newest first, with an empty view when there are none. Tapping a thumbnail
 * puts that file's path into both Utility fields and opens Share1Activity.
 */
package com.melbera.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lists the PNGs that FinalScreen saved, newest first; a tap opens Share1Activity on that file.
 */
public class MyCreationActivity extends AppCompatActivity {

    /**
     * Sorted once in onCreate; the adapter reads it by position, so its order is the grid's order.
     */
    File[] creations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        // Only names ending in ".png" count, and the match is case-sensitive, so "a.PNG" is left
        // out.
        creations = folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".png");
            }
        });
        // File.listFiles gives null when the folder is missing or can't be read; an empty array
        // then shows the empty view.
        if (creations == null) {
            creations = new File[0];
        }
        Arrays.sort(creations, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are swapped so that the larger lastModified comes first: a file
                // modified at 200 sorts before one modified at 100.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        findViewById(R.id.empty).setVisibility(creations.length == 0 ? View.VISIBLE : View.GONE);
        RecyclerView creationList = (RecyclerView) findViewById(R.id.creationList);
        creationList.setLayoutManager(new GridLayoutManager(this, 3));
        creationList.setAdapter(new CreationAdapter());
    }

    class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView image;

            MyViewHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.igm_sticker);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rowmodel, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            Glide.with(MyCreationActivity.this).load(creations[position]).into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index bound to this row, declared final so the listener can
                    // use it. Both Utility fields take the same path.
                    Utility.share_ = creations[position].getAbsolutePath();
                    Utility.shareFile = Utility.share_;
                    startActivity(new Intent(MyCreationActivity.this, Share1Activity.class));
                }
            });
        }

        @Override
        public int getItemCount() {
            return creations.length;
        }
    }
}
