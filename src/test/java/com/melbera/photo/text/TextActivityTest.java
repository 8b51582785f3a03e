/*
 * Exercises the text editor, whose CustomTextView holds a picked photo and a list of items (texts
 * and stickers) drawn over it. Each test gets a fresh activity with FinalScreen.finalBitmap
 * cleared. Most tests first answer the chooser with a 640x480 PNG, then add items and drive them
 * with clicks, seek-bar changes and synthetic one- and two-finger touches. Item centres are kept
 * in picture coordinates, so onView maps them onto the view before touching. The tests cover
 * styling rows, the sticker round trip, drag-off removal, rotation, pinch scaling, and what Done
 * does with or without a photo.
 */
package com.melbera.photo.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.flask.colorpicker.ColorPickerView;
import com.melbera.photo.FinalScreen;
import com.melbera.photo.Pictures;
import com.melbera.photo.R;
import com.melbera.photo.StickerAvtivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    /**
     * Rebuilt before every test by open, so only statics such as FinalScreen.finalBitmap could
     * carry over, and open resets that one.
     */
    TextActivity activity;
    CustomTextView view;

    @Before
    public void open() {
        // finalBitmap is static and outlives activities. Other tests set it, so it is cleared
        // here, and the null check in doneWithNoPictureAsksForOne relies on that.
        FinalScreen.finalBitmap = null;
        activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        view = activity.customTextView;
    }

    /** Touches the empty editor and answers its chooser with a 640x480 photo. */
    void pickPhoto() throws Exception {
        // A touch on the editor with no photo starts the chooser. The result is fed back against
        // that very intent, so Robolectric finds the request code the activity used.
        view.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_DOWN, 100, 100));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(Pictures.png("photo", 640, 480))));
        // The photo must be decoded before items are added, since their positions are checked
        // against the picture's size.
        assertTrue(view.hasBitmap);
    }

    TextProperties addText(String text) {
        activity.editText.setText(text);
        activity.findViewById(R.id.add).performClick();
        // Add appends a new TextProperties to the end of the list, so the last element is the one
        // just made even when other items exist.
        return (TextProperties) view.commonInterfaceArrayList.get(view.commonInterfaceArrayList.size() - 1);
    }

    /** Where an item's centre is on the view: the picture is centred on the screen's centre. */
    float[] onView(CommonInterface item) {
        // Example: an item at the picture's centre (320, 240), with the image centred at (540,
        // 1000) on the view, maps to 320 + 540 - 320 = 540 and 240 + 1000 - 240 = 1000, the image
        // centre itself.
        return new float[]{item.getCenterX() + view.mainImage.getCenterX() - view.mainImage.getBitmapWidth() * 0.5f,
                item.getCenterY() + view.mainImage.getCenterY() - view.mainImage.getBitmapHeight() * 0.5f};
    }

    /** The item's centre lies on the picture and the view, below the controls over its top. */
    void assertShown(CommonInterface item) {
        // Idling lets queued layout run, so getWidth, getHeight and getBottom below hold real
        // values.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(item.getCenterY() > 0 && item.getCenterY() < view.mainImage.getBitmapHeight());
        float[] at = onView(item);
        // The controls are taken to be editText's parent. The item must sit below their bottom
        // edge so it is not hidden under them.
        View controls = (View) activity.editText.getParent();
        assertTrue(at[0] > 0 && at[0] < view.getWidth());
        assertTrue(at[1] > controls.getBottom() && at[1] < view.getHeight());
    }

    /**
     * Builds one event carrying two pointers, the second with id 1. For a pointer down or up, the
     * caller must put pointer index 1, shifted into place, into the action. The trailing arguments
     * give zero meta and button state, precision 1, and no device, edge flags, source or flags.
     */
    static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        properties[1].id = 1;
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * The 360x640dp screen at xxhdpi is 1080x1920 pixels, which fixes the room the picture and the
     * controls above it have for assertShown.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void textIsAddedStyledAndHandedOn() throws Exception {
        pickPhoto();
        TextProperties text = addText("Hello");
        assertEquals(1, view.commonInterfaceArrayList.size());
        assertShown(text);
        assertEquals("Hello", text.text);

        // Colour row 4 is a fixed swatch. Its thumb colours both the edit box and the newest item,
        // while row 0 is the picker used in pickerColourAndFontRowApply.
        Pictures.row(activity, R.id.colorList, 4).findViewById(R.id.thumb).performClick();
        assertEquals(Color.parseColor("#EF5350"), activity.editText.getCurrentTextColor());
        assertEquals(Color.parseColor("#EF5350"), text.textColor);
        // With the background switch on, the next swatch (row 5) sets the background, and the text
        // colour stays as it was.
        activity.backgroundSwitch.setChecked(true);
        Pictures.row(activity, R.id.colorList, 5).findViewById(R.id.thumb).performClick();
        assertEquals(Color.parseColor("#D32F2F"), ((ColorDrawable) activity.editText.getBackground()).getColor());
        assertEquals(Color.parseColor("#D32F2F"), text.backgroundColor);

        ((SeekBar) activity.findViewById(R.id.fontSize)).setProgress(30);
        // The item keeps the seek-bar value as it is, while the edit box takes it as sp: 30 at
        // xxhdpi's scaledDensity of 3 gives 90 pixels.
        assertEquals(30f, text.textSize, 0f);
        assertEquals(30f * activity.getResources().getDisplayMetrics().scaledDensity, activity.editText.getTextSize(), 0.01f);

        activity.findViewById(R.id.done).performClick();
        // getTextBitmap flattens the picture with its items. Matching its size to finalBitmap's
        // shows that Done handed on a picture of that size.
        Bitmap picture = view.mainImage.getTextBitmap();
        assertEquals(picture.getWidth(), FinalScreen.finalBitmap.getWidth());
        assertEquals(picture.getHeight(), FinalScreen.finalBitmap.getHeight());
        assertEquals(FinalScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Row 0 opens the picker dialog. With the stub wheel, a touch at its right edge halfway down
     * is dx = radius, dy = 0, giving hue 0 and saturation 1, so pure red. OK must then copy that
     * colour to both the edit box and the item.
     */
    @Test
    public void pickerColourAndFontRowApply() throws Exception {
        pickPhoto();
        TextProperties text = addText("Hi");
        Pictures.row(activity, R.id.colorList, 0).findViewById(R.id.thumb).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ColorPickerView wheel = (ColorPickerView) shadowOf(dialog).getView();
        wheel.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_DOWN, wheel.getWidth(), wheel.getHeight() * 0.5f));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the dialog's button posted before the colours are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(wheel.getSelectedColor(), activity.editText.getCurrentTextColor());
        assertEquals(wheel.getSelectedColor(), text.textColor);

        Typeface before = activity.editText.getTypeface();
        Pictures.row(activity, R.id.fontList, 1).performClick();
        // assertNotSame only proves a different Typeface object was set after font row 1 was
        // clicked.
        assertNotSame(before, activity.editText.getTypeface());
    }

    @Test
    public void stickerIsAddedAndItemsTurnOrLeaveWhenDraggedOff() throws Exception {
        pickPhoto();
        activity.findViewById(R.id.sticker).performClick();
        // The sticker button starts StickerAvtivity for a result. Building it from that intent and
        // passing its result back through receiveResult reproduces the return trip.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(StickerAvtivity.class.getName(), request.getComponent().getClassName());
        StickerAvtivity stickers = Robolectric.buildActivity(StickerAvtivity.class, request).setup().get();
        Pictures.row(stickers, R.id.stickerList, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
        // Row 1 answers with the drawable id sticker_2 in the STICKER extra and finishes the
        // picker.
        assertEquals(R.drawable.sticker_2, shadowOf(stickers).getResultIntent().getIntExtra(StickerAvtivity.STICKER, 0));
        assertTrue(stickers.isFinishing());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(stickers).getResultIntent());
        // The list was empty before, so the sticker is item 0.
        StickerInfo sticker = (StickerInfo) view.commonInterfaceArrayList.get(0);
        assertEquals(96, sticker.getBitmapWidth());
        assertShown(sticker);

        // A drag that stays on the picture keeps the item; one that takes it wholly off removes it.
        float[] at = onView(sticker);
        view.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_DOWN, at[0], at[1]));
        view.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_MOVE, at[0], at[1] - 20));
        view.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_MOVE, at[0], at[1] - 21));
        view.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_UP, at[0], at[1] - 21));
        assertTrue(view.commonInterfaceArrayList.contains(sticker));
        // Read again because the first drag moved the sticker's centre.
        at = onView(sticker);
        view.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_DOWN, at[0], at[1]));
        view.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_MOVE, at[0], at[1] - 400));
        view.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_MOVE, at[0], at[1] - 401));
        view.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_UP, at[0], at[1] - 401));
        assertFalse(view.commonInterfaceArrayList.contains(sticker));

        TextProperties text = addText("Turn");
        assertShown(text);
        at = onView(text);
        // Finger 0 stays on the item's centre while finger 1 starts 100 pixels to its right and
        // moves to 100 pixels below it. With screen y growing downward, the line between them
        // turns from 0 to 90 degrees.
        view.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_DOWN, at[0], at[1]));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                at[0], at[1], at[0] + 100, at[1]));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, at[0], at[1], at[0], at[1] + 100));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                at[0], at[1], at[0], at[1] + 100));
        view.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_UP, at[0], at[1]));
        // The double modulo brings any angle into 0 to 360: a turn recorded as -270 gives (-270 %
        // 360 + 360) % 360 = 90, so it passes too.
        assertEquals("a quarter turn about the item", 90f, (text.getAngle() % 360 + 360) % 360, 1f);
    }

    /** Two fingers from the point, the second moving away to the right: a pinch that enlarges. */
    void pinch(float x, float y) {
        // Advances the main looper's clock by a second, so the new down comes well after the
        // previous touches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_DOWN, x, y));
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The gap between fingers grows 200, 300, 400 while finger 0 stays on the point.
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | second, x, y, x + 200, y));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, x, y, x + 300, y));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, x, y, x + 400, y));
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | second, x, y, x + 400, y));
        view.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_UP, x, y));
    }

    @Test
    public void aPinchScalesOnlyTheItemItTouches() throws Exception {
        pickPhoto();
        TextProperties first = addText("One");
        float[] at = onView(first);
        pinch(at[0], at[1]);
        float scale = first.getmScaleFactor();
        // 4/3 is the last step's span ratio, 400 over 300. The earlier step from 200 to 300 adds
        // no scale, since the full product would be 2.
        assertEquals(4f / 3, scale, 0.01f);
        TextProperties second = addText("Two");
        // The pinch at the same point now reaches the newer item, which also ends at 4/3 rather
        // than 16/9, so scaling starts from that item's own factor.
        pinch(at[0], at[1]);
        assertEquals("from its own size", scale, second.getmScaleFactor(), 0.01f);
        // One pixel below the picture's top edge on the view lies on no item, so neither factor
        // may change.
        pinch(at[0], view.mainImage.getCenterY() - view.mainImage.getBitmapHeight() * 0.5f + 1);
        assertEquals("a pinch off every item", scale, first.getmScaleFactor(), 0.01f);
        assertEquals(scale, second.getmScaleFactor(), 0.01f);
    }

    @Test
    public void recycledColourRowsShowOnlyTheirOwnThumb() {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.colorList);
        ColorThumbAdapter colours = (ColorThumbAdapter) list.getAdapter();
        ColorThumbAdapter.MyViewHolder row = colours.onCreateViewHolder(list, 0);
        ThumbAdapter swatches = new ThumbAdapter(activity, activity.editText, "font");
        ThumbAdapter.MyViewHolder swatch = swatches.onCreateViewHolder(list, 0);
        // Binds one holder of each adapter to 0, 4 and back to 0, as recycling would. Each bind
        // must leave exactly one of image drawable and background set, so a reused row never shows
        // a stale thumb or swatch.
        for (int position : new int[]{0, 4, 0}) {
            colours.onBindViewHolder(row, position);
            swatches.onBindViewHolder(swatch, position);
            for (ImageView thumb : new ImageView[]{row.thumb, swatch.thumb}) {
                assertTrue("picker or swatch", (thumb.getDrawable() == null) != (thumb.getBackground() == null));
            }
        }
    }

    @Test
    public void doneWithNoPictureAsksForOne() {
        // With no photo, Done starts the chooser instead of FinalScreen, and finalBitmap, cleared
        // in open, stays null.
        activity.findViewById(R.id.done).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(FinalScreen.finalBitmap);
        // So does a touch on an item added before the picture.
        addText("Early");
        view.dispatchTouchEvent(Pictures.touch(MotionEvent.ACTION_DOWN, 160, 300));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}
