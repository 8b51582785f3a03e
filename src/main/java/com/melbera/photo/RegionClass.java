package com.melbera.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;

import java.util.ArrayList;

public class RegionClass {
    Paint regionPaint;
    Bitmap regionBitmap;
    Canvas regionCanvas;
    ArrayList<Path> pathArrayList;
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
    int colorPosition=0;

    public RegionClass(Context context){
        this.context=context;
        regionPaint=new Paint();
        regionPaint.setAntiAlias(true);
        regionPaint.setStyle(Paint.Style.FILL);
    }

    public void createRegionBitmap(int width,int height){
        regionBitmap=Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        regionCanvas=new Canvas(regionBitmap);
        pathArrayList=new ArrayList<>();

    }



    /**
     * All regions are repainted on every add. The colour index follows list order, one past the
     * list index, as the first colour is the cleared background's; colorPosition ends equal to the
     * path count. As many paths as colours throws ArrayIndexOutOfBoundsException.
     */
    public void setRegion(Path path){
        pathArrayList.add(path);
        colorPosition=0;
        regionCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
        // each region is painted in its own color so a touched pixel identifies the region
        for(Path p:pathArrayList){
            regionPaint.setColor(Color.parseColor(color[++colorPosition]));
            regionCanvas.save();
            regionCanvas.drawPath(p,regionPaint);
            regionCanvas.restore();
        }

    }

    /**
     * Returns the list index of the region under the point, or -1. Coordinates are truncated, and
     * getPixel throws for points outside the bitmap. Anti-aliased edges can blend colours and
     * match nothing.
     */
    public int regionIdentifier(float x,float y){

       if(regionBitmap==null) return -1;

        for(int index=1;index<=colorPosition;index++){
            if(Color.parseColor(color[index])==regionBitmap.getPixel((int)x,(int)y)){
                return index-1;
            }
        }

        return -1;
    }



    /**
     * Clears only the list. The bitmap and colorPosition keep the old regions until the next
     * setRegion.
     */
    public void resetPathArrayList(){
        pathArrayList.clear();
    }
}
