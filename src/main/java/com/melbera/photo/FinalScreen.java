/*
 * Shows the finished collage and saves or shares it. The caller sets the static finalBitmap before
 * the activity starts, and onCreate copies it into finalTransBitmap, which is what gets saved.
 * Each share button stores a target code in action, saves once if needed, then sends the saved PNG
 * to that app or through a chooser. isSave links the steps: it stops a second file being written
 * and lets share run. After a save, the first back press may show a rating dialog instead of
 * leaving.
 */
package com.melbera.photo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FinalScreen extends AppCompatActivity {

    LinearLayout video_layout;
    RelativeLayout editLayout;
    private Uri imageUri;
    String localPath;
    /**
     * True once a PNG has been written, so later taps reuse file instead of saving again.
     */
    boolean isSave;
    /**
     * Target for share: 0 WhatsApp, 1 Facebook, 2 Instagram, 3 a chooser, and -1 before any share
     * tap.
     */
    int action = -1;
    EditText editText;
    ImageView selfie,photoEditor;
    ImageView download, text;
    Bitmap logo;
    float screenDensity;

    LinearLayout adView;

    LinearLayout appAdLayout;
    LinearLayout nativeAdContainer;
    AdScreen adScreen;
    Bitmap finalTransBitmap;
    public static Bitmap finalBitmap;
    Canvas finalCanvas;
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.facebook:
                    action = 1;
                    // Saving first ensures file points at a written image before share uses it;
                    // share sends nothing when the save failed.
                    if (!isSave) {
                        saveBitmap();
                    }
                    share();
                    break;
                case R.id.insta:
                    action = 2;
                    if (!isSave) {
                        saveBitmap();
                    }
                    share();
                    break;
                case R.id.whatsapp:
                    action = 0;
                    if (!isSave) {
                        saveBitmap();
                    }
                    share();
                    break;
                case R.id.more:
                    action = 3;

                    if (!isSave) {
                        saveBitmap();
                    }
                    share();
                    break;

                case R.id.download:
                    // A second download tap saves nothing more, since isSave is already true.
                    if (!isSave) {
                        saveBitmap();
                    }
                    break;

                case R.id.result_back:
                    onBackPressed();
                    break;
                case R.id.video_layout:
                    waitLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.selfie:
                    adScreen.openPlayStore(1);
                    break;

                case R.id.photoeditor:
                    adScreen.openPlayStore(5);
                    break;
            }
        }
    };
    File file;
    ImageView imageView = null;
    int width;
    int height;
    boolean isFirst = false;

    RelativeLayout waitLayout;
    public static boolean isGallery = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_final_screen);
        screenDensity = getResources().getDisplayMetrics().density;
        isFirst = false;
        imageView = (ImageView) findViewById(R.id.finalImage);
        // Glide shows Utility.shareFile first; when finalBitmap exists, addLogo later puts
        // finalTransBitmap into the same view.
        Glide.with(getApplicationContext()).load(Utility.shareFile).into(imageView);
        // The path ends with a slash, so saveBitmap can append the file name directly.
        localPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/"
                + getResources().getString(R.string.app_name) + "/";
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        findViewById(R.id.facebook).setOnClickListener(clickListener);
        findViewById(R.id.insta).setOnClickListener(clickListener);
        findViewById(R.id.whatsapp).setOnClickListener(clickListener);
        findViewById(R.id.more).setOnClickListener(clickListener);
        findViewById(R.id.download).setOnClickListener(clickListener);
        findViewById(R.id.result_back).setOnClickListener(clickListener);

        video_layout = (LinearLayout) findViewById(R.id.video_layout);
        video_layout.setOnClickListener(clickListener);

        waitLayout = (RelativeLayout) findViewById(R.id.wait_layout);


        // This local shadows the file field, which stays null until saveBitmap sets it.
        File file = new File(localPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        adScreen = new AdScreen(FinalScreen.this);
        appAdLayout=(LinearLayout)findViewById(R.id.appAdLayout);

        selfie = (ImageView) findViewById(R.id.selfie);
        selfie.setOnClickListener(clickListener);
        photoEditor = (ImageView) findViewById(R.id.photoeditor);
        photoEditor.setOnClickListener(clickListener);

        video_layout.setVisibility(View.VISIBLE);
        if(finalBitmap!=null) {
            finalTransBitmap = Bitmap.createBitmap(finalBitmap.getWidth(), finalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            finalCanvas=new Canvas(finalTransBitmap);
            addLogo();
        }else {
            // Without finalBitmap, finalTransBitmap stays null, and every later save ends with the
            // same message.
            Toast.makeText(this, "Please Try Again No Image Found", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Redraws finalBitmap onto the cleared copy and shows it; it needs the finalCanvas that
     * onCreate creates.
     */
    public void removeLogo(){
        finalCanvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
        finalCanvas.drawBitmap(finalBitmap,0,0,null);
        imageView.setImageBitmap(finalTransBitmap);
    }

    /**
     * Clears finalTransBitmap, copies finalBitmap onto it unchanged and shows it; finalCanvas must
     * already exist, and onCreate creates it only when finalBitmap was set.
     */
    public void addLogo(){
        finalCanvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
        finalCanvas.drawBitmap(finalBitmap,0,0,null);
        imageView.setImageBitmap(finalTransBitmap);
    }
    public void saveBitmap() {


        // A millisecond timestamp names the file, so repeated saves write separate files.
        String fname = System.currentTimeMillis() + ".png";
        if (finalTransBitmap == null) {
            Toast.makeText(this, "Please Try Again No Image Found", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Set before writing so share can proceed; the catch puts it back on failure.
            isSave = true;

            file = new File(localPath + fname);
            FileOutputStream out = new FileOutputStream(file);
            finalTransBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

            // The media-scan broadcast lets the gallery list the new file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));

            this.sendBroadcast(intent);
            Toast.makeText(this, "Image saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();

        } catch (IOException e) {
            // Not saved: the next tap tries again, and nothing is shared.
            isSave = false;
            Toast.makeText(this, "Image not saved", Toast.LENGTH_LONG).show();
        }

            }


    public void share() {

        if (!isSave) {
            return;
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");

        // The chooser path sets no package; the other codes go through setPackage, and a missing
        // target app raises ActivityNotFoundException, which is caught below.
        if (action == 3) {
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            startActivity(Intent.createChooser(share, "Share Image "));
        } else {
            setPackage(share);
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            try {
                startActivity(share);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "App is not install", Toast.LENGTH_LONG).show();
            }
        }


    }

    public void setPackage(Intent intent) {
        // Codes 3 and -1 leave the intent without a package.
        switch (action) {
            case 0:
                intent.setPackage("com.whatsapp");
                break;
            case 1:
                intent.setPackage("com.facebook.katana");
                break;
            case 2:
                intent.setPackage("com.instagram.android");
                break;

        }
    }

    @Override
    public void onBackPressed() {

        // Unsaved work leaves at once. After a save, the first back press leaves only if the app
        // is rated and otherwise shows the rating dialog and stays; isFirst is set either way, so
        // the next press always leaves.
        if (!isSave) {
            super.onBackPressed();

        } else {
            if (isFirst) {
                super.onBackPressed();
            } else {
                if (adScreen.isAppRated()) {
                    super.onBackPressed();
                } else {

                    adScreen.rateDialogHandler();

                }
                isFirst = true;

            }

        }
    }

}
