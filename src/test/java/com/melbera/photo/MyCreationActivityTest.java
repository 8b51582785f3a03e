/*
 * Checks the saved-creations screen against PNG files written into a "Photo Collage" folder on
 * external storage. Rows come newest first by modification time. Tapping one stores its path in
 * Utility's static share fields and opens Share1Activity, whose buttons are checked by the package
 * of the intent they send. A last part shows that the text editor's Done opens FinalScreen with
 * the fresh bitmap, after waiting for Glide to finish loading it.
 */
package com.melbera.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.melbera.photo.text.TextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    /**
     * Reads the adapter's count rather than laid-out children, so the result does not depend on
     * layout having run.
     */
    static int count(MyCreationActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.creationList)).getAdapter().getItemCount();
    }

    @Test
    public void savedCreationsListNewestFirstAndOpenTheShareScreen() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Photo Collage");
        File older = Pictures.png(new File(folder, "1000.png"), 30, 20);
        // Modification times of 1,000 and 2,000 seconds fix the order however fast the files are
        // written, so row 0 must be the newer file.
        older.setLastModified(1_000_000L);
        File newer = Pictures.png(new File(folder, "2000.png"), 30, 20);
        newer.setLastModified(2_000_000L);
        // A real PNG under a .txt name, so the count of 2 below shows that files are picked by
        // name, not by content.
        Pictures.png(new File(folder, "note.txt"), 30, 20);

        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(2, count(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
        // Pictures.row idles the main looper first, so the RecyclerView has laid out and bound row
        // 0 before the click.
        Pictures.row(activity, R.id.creationList, 0).performClick();
        assertEquals(newer.getAbsolutePath(), Utility.share_);
        assertEquals(newer.getAbsolutePath(), Utility.shareFile);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Share1Activity.class.getName(), open.getComponent().getClassName());

        Share1Activity share = Robolectric.buildActivity(Share1Activity.class, open).setup().get();
        share.findViewById(R.id.whatsapp).performClick();
        assertEquals("com.whatsapp", FinalScreenTest.sent(share, newer).getPackage());
        share.findViewById(R.id.more).performClick();
        assertNull(FinalScreenTest.sent(share, newer).getPackage());
        // Calling onOptionsItemSelected with a RoboMenuItem skips inflating and opening the menu.
        share.onOptionsItemSelected(new RoboMenuItem(R.id.menu_rate));
        assertEquals("https://play.google.com/store/apps/details?id=com.melbera.photo",
                shadowOf(share).getNextStartedActivity().getDataString());

        // A new picture through the text editor's Done shows itself, not that creation.
        FinalScreen.finalBitmap = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        TextActivity editor = Robolectric.buildActivity(TextActivity.class).setup().get();
        editor.findViewById(R.id.done).performClick();
        FinalScreen last = Robolectric.buildActivity(FinalScreen.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // Wrapping the ImageView in a Glide target reads the request Glide already stored on the
        // view; it does not start a new load.
        Request glide = new GlideDrawableImageViewTarget(last.imageView).getRequest();
        // Glide delivers its result through the main looper, so the loop sleeps and drains that
        // looper until the request stops running. After 10 seconds it gives up, and the size
        // checks then fail instead of hanging.
        for (long end = System.currentTimeMillis() + 10_000; glide.isRunning() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Matching 50 by 40 shows the image on screen is the new picture and not the 30 by 20
        // creation opened earlier.
        Bitmap shown = ((BitmapDrawable) last.imageView.getDrawable()).getBitmap();
        assertEquals(FinalScreen.finalBitmap.getWidth(), shown.getWidth());
        assertEquals(FinalScreen.finalBitmap.getHeight(), shown.getHeight());
    }

    @Test
    public void noCreationSaysSo() {
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(0, count(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
    }
}
