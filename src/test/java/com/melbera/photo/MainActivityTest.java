/*
 * Drives the launcher's menu under Robolectric and checks which activity each click started, plus
 * the static MainActivity.TYPE left by the two grid entries. It then follows Add Text into an
 * editor built from that same intent. Done there opens the content chooser, even with a collage
 * bitmap still in FinalScreen.finalBitmap.
 */
package com.melbera.photo;

import android.content.Intent;
import android.graphics.Bitmap;

import com.melbera.photo.text.TextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void menuOpensEachScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.classic).performClick();
        assertEquals(GridActivity.class.getName(), started(activity).getComponent().getClassName());
        // TYPE is static and shared, so each grid check must come right after its own click,
        // before the next click overwrites it.
        assertEquals(GridActivity.Classic, MainActivity.TYPE);
        activity.findViewById(R.id.stylish).performClick();
        assertEquals(GridActivity.class.getName(), started(activity).getComponent().getClassName());
        assertEquals(GridActivity.Stylish, MainActivity.TYPE);
        activity.findViewById(R.id.mycreation).performClick();
        assertEquals(MyCreationActivity.class.getName(), started(activity).getComponent().getClassName());
        activity.findViewById(R.id.more).performClick();
        // Nothing was started from this activity, so Robolectric's record is empty and gives null.
        assertNull(started(activity));

        // A collage's Done leaves its picture behind; Add Text still asks for a photo.
        FinalScreen.finalBitmap = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        activity.findViewById(R.id.add_text).performClick();
        Intent text = started(activity);
        assertEquals(TextActivity.class.getName(), text.getComponent().getClassName());
        // Building the editor from the very intent MainActivity sent gives it the same extras a
        // real launch would carry.
        TextActivity editor = Robolectric.buildActivity(TextActivity.class, text).setup().get();
        editor.findViewById(R.id.done).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(editor).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * Takes the next recorded intent off Robolectric's list, so each call consumes one and a later
     * call sees only newer starts.
     */
    static Intent started(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
