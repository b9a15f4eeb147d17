/*
 * Robolectric checks of the editor's tools: the frame and sticker panels, the flips and the
 * hold-to-hide toggle, the gallery pick, and photo gestures. Each test gets a fresh PotraitFull
 * from Editors.open and drives it with clicks, activity results and synthetic MotionEvents. It
 * idles the main looper wherever the editor works asynchronously.
 */
package com.callarex.halloweenphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.editor.helpers.AppState;

@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {
    PotraitFull editor;

    @Before
    public void open() throws Exception {
        editor = Editors.open("tools");
    }

    static View item(RecyclerView list, int position) {
        // A row is bound only after it is scrolled into range and laid out, which idling the main
        // looper performs; otherwise findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static MotionEvent touch(int action, float... xy) {
        // Coordinates come as x, y pairs, one pair per pointer, with pointer ids from 0 to count
        // minus 1.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. Meta state, buttons, device, edge flags, source
        // and flags are 0, and both precisions are 1.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void framePanelSetsTheTappedFrame() {
        editor.frameButton.performClick();
        assertTrue(editor.frameListLayout.isShown());
        // Positions are zero-based while the frame resources count from 1, so position 2 shows
        // frame_3.
        item(editor.frameRecycler, 2).findViewById(R.id.imgSticker).performClick();
        assertEquals(R.mipmap.frame_3, Editors.resId(editor.backgroundView));
        item(editor.frameRecycler, 6).findViewById(R.id.imgSticker).performClick();
        assertEquals(R.mipmap.frame_7, Editors.resId(editor.backgroundView));
        editor.frameButton.performClick();
        assertEquals(View.GONE, editor.frameListLayout.getVisibility());
    }

    @Test
    public void stickerPanelAddsTheTappedStickers() {
        editor.stickerButton.performClick();
        item(editor.stickerRecycler, 1).performClick();
        item(editor.stickerRecycler, 4).performClick();
        assertEquals(2, editor.stickerView.stickers.size());
        // The drawables are compared by the resource they were created from, not as objects;
        // position 4 gives sticker_5.
        assertEquals(shadowOf(editor.getResources().getDrawable(R.mipmap.sticker_5, null)).getCreatedFromResId(),
                shadowOf(((app.editor.helpers.sticker.DrawableSticker) editor.stickerView.currentSticker).drawable).getCreatedFromResId());
    }

    @Test
    public void flipsTurnThePhotoAndTheEyeHidesTheControlsWhilePressed() {
        editor.frameButton.performClick();
        editor.flipVerticalButton.performClick();
        // Idling 600 ms lets the flip finish before its rotation is read. The flip also closes the
        // frame panel that was open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(180f, editor.collageView.getRotationX(), 0.01f);
        assertEquals(View.GONE, editor.frameListLayout.getVisibility());
        // The second vertical flip returns rotationX to 0, while the horizontal flip sets
        // rotationY to 180.
        editor.flipVerticalButton.performClick();
        editor.flipHorizontalButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0f, editor.collageView.getRotationX(), 0.01f);
        assertEquals(180f, editor.collageView.getRotationY(), 0.01f);

        // The toggle acts on press and release rather than on click: the controls are GONE and the
        // save bar INVISIBLE only while it is held.
        editor.visibilityToggle.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
        assertEquals(View.GONE, editor.controlsLayout.getVisibility());
        assertEquals(View.INVISIBLE, editor.saveLayout.getVisibility());
        editor.visibilityToggle.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 5, 5));
        assertTrue(editor.controlsLayout.isShown());
        assertTrue(editor.saveLayout.isShown());
    }

    @Test
    public void galleryPickReplacesThePhotoAndCancelShowsTheKeptOne() throws Exception {
        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        ResolveInfo documents = new ResolveInfo();
        documents.activityInfo = new ActivityInfo();
        documents.activityInfo.packageName = "com.android.documentsui";
        documents.activityInfo.name = "com.android.documentsui.DocumentsActivity";
        // A documents activity is registered for GET_CONTENT so that the editor's intent resolves
        // in Robolectric's package manager.
        shadowOf(editor.getPackageManager()).addResolveInfoForIntent(getContent, documents);

        editor.galleryButton.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(200, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        // A 60 x 30 picture has aspect 2, unlike the 40 x 30 opening photo at 4/3, so the shown
        // aspect tells which photo is displayed.
        Uri picked = Editors.photo("picked", 60);
        shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Editors.idleUntil(() -> Editors.shownAspect(editor.collageView) == 2f);
        assertEquals(picked, AppState.imageUri);

        // Clearing the drawable before the cancelled result makes the wait below show that the
        // editor reloads the kept photo, which is still the picked one.
        editor.collageView.setImageDrawable(null);
        shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        Editors.idleUntilLoaded(editor.collageView);
        assertEquals(2f, Editors.shownAspect(editor.collageView), 0.01f);
    }

    @Test
    public void photoGesturesMoveScaleAndRotateThePhoto() {
        View photo = editor.collageView;
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 70));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 80, 70));
        // The drag from (50, 50) to (80, 70) moves the photo by 30 and 20.
        assertEquals(30f, photo.getTranslationX(), 0.5f);
        assertEquals(20f, photo.getTranslationY(), 0.5f);

        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // ACTION_POINTER_DOWN with index 1 shifted in marks the second pointer as the new one, and
        // 40 pixels apart becomes the reference span.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 140, 100));
        // Fingers moving from 40 to 80 apart double the scale. The view had only a translation, so
        // the mapped span doubles exactly.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 180, 100));
        assertEquals(2f, photo.getScaleX(), 0.05f);
        // The second finger moves from the right of the first to below it, from 0 to 90 degrees.
        // Uniform scale and translation keep angles, so the view turns by 90.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 180));
        assertEquals(90f, photo.getRotation(), 1f);
    }
}
