/*
 * Robolectric tests of FinalScreen. Each test first puts a 50x40 bitmap into
 * FinalScreen.finalBitmap and builds the activity, then clicks its buttons and checks the PNG
 * written under "Photo Collage" in external storage, the intents started and the toasts shown.
 * Together they cover saving only once, sharing to a chooser or to a named app, a save that fails
 * and is then retried, the one-time rating prompt on Back, and the promo store searches.
 */
package com.melbera.photo;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FinalScreenTest {

    FinalScreen activity;

    @Before
    public void open() {
        // The static is set before setup, since the activity reads its picture from it.
        FinalScreen.finalBitmap = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        activity = Robolectric.buildActivity(FinalScreen.class).setup().get();
    }

    static File[] saved() {
        // listFiles gives null when the folder doesn't exist, so callers index the result only
        // after a save.
        return new File(Environment.getExternalStorageDirectory(), "Photo Collage").listFiles();
    }

    /** The intent a share button sent, checked to carry the saved file as an image. */
    static Intent sent(android.app.Activity activity, File file) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The "more" button wraps its send in a chooser; unwrapping it lets one check serve both
        // kinds of share.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("image/*", intent.getType());
        assertEquals(Uri.fromFile(file), intent.getParcelableExtra(Intent.EXTRA_STREAM));
        return intent;
    }

    @Test
    public void downloadSavesThePictureAsAPng() {
        activity.findViewById(R.id.download).performClick();
        // The second click must not write a second file.
        activity.findViewById(R.id.download).performClick();
        assertEquals("saved once", 1, saved().length);
        File png = saved()[0];
        assertTrue(png.getName().endsWith(".png"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(png.getPath(), bounds);
        // Only the bounds are read: the saved PNG keeps the 50x40 size set in open().
        assertEquals(50, bounds.outWidth);
        assertEquals(40, bounds.outHeight);
        assertEquals("Image saved to " + png.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareButtonsSaveOnceThenSendToTheirAppOrAChooser() throws Exception {
        activity.findViewById(R.id.more).performClick();
        File png = saved()[0];
        // No package means any app may take the share.
        assertNull(sent(activity, png).getPackage());

        // With checkActivities on, Robolectric throws when no installed activity matches the
        // intent, which is how a missing WhatsApp shows up.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.whatsapp).performClick();
        assertEquals("App is not install", ShadowToast.getTextOfLatestToast());
        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.Share");
        // Registering a Facebook activity with a SEND filter for images lets the next click
        // resolve.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(facebook);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(facebook, filter);
        activity.findViewById(R.id.facebook).performClick();
        assertEquals("com.facebook.katana", sent(activity, png).getPackage());
        // Every share in this test reuses the one saved file.
        assertEquals(1, saved().length);
    }

    @Test
    public void aFailedSaveSharesNothingAndIsTriedAgain() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Photo Collage");
        // A plain file where the folder should be makes the save fail.
        assertTrue("a file where the folder goes", folder.delete() && folder.createNewFile());
        activity.findViewById(R.id.more).performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(folder.delete() && folder.mkdirs());
        // With the folder restored, the next click saves, so an earlier failure is not remembered.
        activity.findViewById(R.id.download).performClick();
        assertEquals(1, saved().length);

        // With no bitmap, the activity shows a toast and starts nothing.
        FinalScreen.finalBitmap = null;
        FinalScreen empty = Robolectric.buildActivity(FinalScreen.class).setup().get();
        empty.findViewById(R.id.more).performClick();
        assertEquals("Please Try Again No Image Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void backAfterASaveAsksOnceForARating() {
        activity.findViewById(R.id.download).performClick();
        activity.findViewById(R.id.result_back).performClick();
        // The first Back after a save shows the rating dialog instead of closing.
        assertFalse(activity.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main thread's queued work so that the store intent gets started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.melbera.photo", store.getDataString());
        activity.findViewById(R.id.result_back).performClick();
        assertTrue(activity.isFinishing());

        // Rated once, a later save leaves at the first Back.
        FinalScreen next = Robolectric.buildActivity(FinalScreen.class).setup().get();
        next.findViewById(R.id.download).performClick();
        next.findViewById(R.id.result_back).performClick();
        assertTrue(next.isFinishing());
    }

    @Test
    public void promoIconsSearchTheStore() {
        // Uri.encode turns the space in each promo search into %20.
        activity.findViewById(R.id.selfie).performClick();
        assertEquals("https://play.google.com/store/search?c=apps&q=selfie%20camera",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.photoeditor).performClick();
        assertEquals("https://play.google.com/store/search?c=apps&q=photo%20editor",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
