/*
 * Shows the saved image and lets the user send it to another app. onCreate loads two banner ads,
 * wires four share buttons to one listener and loads the preview. Each button stores an action
 * code, and share() and setPackage read it to build an ACTION_SEND intent with the image file as
 * its stream. The options menu opens this app's store page.
 */
package com.melbera.photo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class Share1Activity extends AppCompatActivity {

    private ImageView imageView;
    private Uri photoUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        AdView adView=(AdView) findViewById(R.id.adView);
        // addTestDevice marks requests from that one device as test requests; other devices get
        // normal ads.
        adView.loadAd(new AdRequest.Builder().addTestDevice("2057D562DFA17CF27F782BF0C14444EB").build());
        AdView adView1=(AdView) findViewById(R.id.adView1);
        adView1.loadAd(new AdRequest.Builder().addTestDevice("2057D562DFA17CF27F782BF0C14444EB").build());
        findViewById(R.id.facebook).setOnClickListener(clickListener);
        findViewById(R.id.insta).setOnClickListener(clickListener);
        findViewById(R.id.whatsapp).setOnClickListener(clickListener);
        findViewById(R.id.more).setOnClickListener(clickListener);
        initUI();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Shared between the click listener and share(): 0 to 2 pick a fixed target app, 3 opens a
     * chooser, and -1 means no button has been pressed yet.
     */
    int action=-1;


    public void initUI() {
        photoUri = Uri.fromFile(new File(Utility.share_ + ""));
        imageView = (ImageView) findViewById(R.id.image);

        // The preview loads only when Utility.share_ is set; Glide fetches Utility.shareFile
        // asynchronously into the image view.
        if (Utility.share_ != null) {
            Glide.with(getApplicationContext())
                    .load(Utility.shareFile)
                    .into(imageView);
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
       getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.facebook:
                    action=1;
                    share();
                    break;
                case R.id.insta:
                    action=2;
                    share();
                    break;
                case R.id.whatsapp:
                    action=0;
                    share();
                    break;
                case R.id.more:
                    action=3;
                    share();
                    break;
            }
        }
    };

    public  void share() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            File imageFileToShare = new File(Utility.shareFile+"");
            intent.setType("image/*");
            if(action==3){
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFileToShare));
                startActivity(Intent.createChooser(intent, "Share Image "));
            }else {
                // Targeting one package makes startActivity throw ActivityNotFoundException when
                // that app is not installed; the catch shows a toast instead of crashing.
                setPackage(intent);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFileToShare));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Share1Activity.this, "App is not install", Toast.LENGTH_LONG).show();
                }
            }
    }

    public void setPackage(Intent intent){
       switch (action){
           case 1:
               intent.setPackage("com.facebook.katana");
               break;
           case 0:
               intent.setPackage("com.whatsapp");
               break;
           case 2:
               intent.setPackage("com.instagram.android");
               break;
           // share() never reaches this case, and any code outside 0 to 3 leaves the intent
           // without a package.
           case 3:

               break;
       }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_rate) {
            // Builds the store listing URL from this app's own package name, so it points at
            // whatever id the app is installed under.
            Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
            startActivity(marketIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
