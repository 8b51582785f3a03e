/*
 * Hosts the start screen: one shared click listener sends each button tap to another screen, and
 * records a collage style in the static TYPE first when the target is the grid screen. onCreate
 * sets up slide transitions, the toolbar, the exit dialog and the button listeners. Back
 * navigation, whether direct or through the dialog's yes button, closes the activities in the task
 * and ends the process.
 */
package com.melbera.photo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.Image;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.melbera.photo.text.TextActivity;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {


    Dialog exitDialog;
    RelativeLayout nativeAdContainer;
     Bundle extras;

    /**
     * Static, so it is shared by all instances. Each classic or stylish tap overwrites it with one
     * of two GridActivity constants just before GridActivity is launched.
     */
    static String TYPE;

    final int REQUEST_CODE_PICKER=10;
    ArrayList<Image> images;

    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.classic:
                    TYPE=GridActivity.Classic;
                    startActivity(new Intent(MainActivity.this,GridActivity.class));
                    break;
                case R.id.stylish:
                    TYPE=GridActivity.Stylish;
                    startActivity(new Intent(MainActivity.this,GridActivity.class));
                    break;
                case R.id.more:

                    break;
                case R.id.add_text:
                    // Clears the static FinalScreen.finalBitmap before the text screen opens, so
                    // any bitmap left there by an earlier flow is dropped.
                    FinalScreen.finalBitmap = null;
                    startActivity(new Intent(MainActivity.this, TextActivity.class));

                    break;
                case R.id.mycreation:
                    startActivity(new Intent(MainActivity.this,MyCreationActivity.class));
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window features must be requested before setContentView adds content, otherwise the
            // platform throws, so this block has to stay above it.
            this.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            Slide slide = new Slide();
            slide.setDuration(500);
            this.getWindow().setExitTransition(slide);
            this.getWindow().setEnterTransition(slide);

        }

        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        initDialog();
        findViewById(R.id.classic).setOnClickListener(clickListener);
        findViewById(R.id.stylish).setOnClickListener(clickListener);
        findViewById(R.id.add_text).setOnClickListener(clickListener);
        findViewById(R.id.more).setOnClickListener(clickListener);
        findViewById(R.id.mycreation).setOnClickListener(clickListener);


    }

    boolean exit=false;
    public void initDialog(){
        exitDialog=new Dialog(MainActivity.this);
        // A transparent window background lets the dialog layout's own background show instead of
        // the default dialog frame.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view=View.inflate(MainActivity.this,R.layout.dialoglayout,null);
        exitDialog.setContentView(view);

       view.findViewById(R.id.yes_btn).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Yes sets the flag and reuses onBackPressed, which ends the app; No clears the
               // flag and only hides the dialog.
               exit=true;
               onBackPressed();

           }
       });

       view.findViewById(R.id.no_btn).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               exit=false;
               exitDialog.dismiss();
           }
       });
    }


    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it with the same affinity, then
        // System.exit stops the process, so back never returns to an earlier screen.
        finishAffinity();
        System.exit(0);
    }


}
