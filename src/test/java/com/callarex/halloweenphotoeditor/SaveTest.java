/*
 * Drives the editor's save action under Robolectric and checks the written JPEG, the toasts and
 * the next started activity. Offline saves open ImageViewer at once with no progress dialog.
 * Online saves show a dialog and open the viewer only when the ad timer ends, which leaves the
 * Timer cancelled. savedAndViewed consumes the launch intent it checks, so each save needs exactly
 * one call to it.
 */
package com.callarex.halloweenphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Timer;
import java.util.TimerTask;

import app.editor.helpers.AdTimerTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
    PotraitFull editor;

    @Before
    public void open() throws Exception {
        editor = Editors.open("save");
    }

    /** Checks the saved file and the viewer that opened on it; returns the file. */
    File savedAndViewed() {
        // The name must be Saved_, then eight digits, an underscore, six digits and .jpg. A
        // non-zero length rules out a file that was created but never written.
        File saved = new File(editor.savedPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Halloween Photo Editor"), saved.getParentFile());
        assertTrue(saved.getName().matches("Saved_\\d{8}_\\d{6}\\.jpg"));
        assertTrue(saved.length() > 0);
        assertEquals("Image Save Successfully", ShadowToast.getTextOfLatestToast());
        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals(editor.savedPath, viewer.getStringExtra("saved"));
        return saved;
    }

    @Test
    public void offlineSaveWritesTheStickersWithoutHandlesAndOpensTheViewer() throws Exception {
        ConnectivityManager network = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network sends the editor down the offline path, so no progress dialog is
        // ever made.
        shadowOf(network).setActiveNetworkInfo(null);
        editor.stickerButton.performClick();
        EditorToolsTest.item(editor.stickerRecycler, 0).performClick();
        // Corners are taken before saving and used as pixel coordinates in the saved JPEG. The
        // point [0],[1] is where the delete handle sits on screen.
        float[] corners = editor.stickerView.currentSticker.corners();

        editor.saveButton.performClick();
        Bitmap jpeg;
        try (FileInputStream in = new FileInputStream(savedAndViewed())) {
            jpeg = BitmapFactory.decodeStream(in);
        }
        // The bounds allow for JPEG loss. The sticker's middle need only be strongly red. The
        // corner must not be the handle's pure red and must show green or blue above 60, which
        // shows the handle was left out of the file.
        int sticker = jpeg.getPixel((int) (corners[0] + corners[4]) / 2, (int) (corners[1] + corners[5]) / 2);
        int deleteHandle = jpeg.getPixel((int) corners[0], (int) corners[1]);
        assertTrue(Color.red(sticker) > 200 && Color.blue(sticker) < 120);
        assertNotEquals(Color.RED, deleteHandle);
        assertTrue(Color.green(deleteHandle) > 60 || Color.blue(deleteHandle) > 60);
        assertNull(editor.progressDialog);
    }

    /** No ad loads here, so the wait ends when the timer gives up, a few seconds later. */
    void waitForTheAd() throws InterruptedException {
        // The loop runs at most 150 rounds of 100 ms, about 15 seconds. Idling the main looper
        // each round runs what the timer thread posted through the handler; without it the dialog
        // never closes.
        for (int i = 0; i < 150 && editor.progressDialog.isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void onlineSaveWaitsForTheAdThenOpensTheViewer() throws Exception {
        editor.saveButton.performClick();
        assertTrue(editor.progressDialog.isShowing());
        waitForTheAd();
        File first = savedAndViewed();
        assertFalse(editor.progressDialog.isShowing());
        // Timer.schedule throws IllegalStateException on a cancelled timer, so this proves the
        // wait cancelled it.
        assertThrows(IllegalStateException.class, () -> editor.timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));

        // File names resolve only to the second, so without this pause the second save could reuse
        // the first name and the inequality below would fail.
        Thread.sleep(1000);
        editor.saveLayout.performClick();
        waitForTheAd();
        assertNotEquals(first, savedAndViewed());
        assertFalse(editor.progressDialog.isShowing());
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndOpensNoViewer() throws Exception {
        // A plain file where the save folder belongs keeps the folder from being made, so writing
        // the JPEG fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Halloween Photo Editor").createNewFile());
        ConnectivityManager network = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The first pass keeps the connected network and the second sets it to null, so the online
        // and offline paths must fail the same way.
        for (NetworkInfo offline : new NetworkInfo[]{network.getActiveNetworkInfo(), null}) {
            shadowOf(network).setActiveNetworkInfo(offline);
            editor.saveLayout.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(editor.savedPath);
            assertEquals(View.VISIBLE, editor.controlsLayout.getVisibility());
            assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(editor).getNextStartedActivity());
        }
        assertFalse(editor.progressDialog.isShowing());
    }

    @Test
    public void timerGivesUpOnAnAdThatNeverAnswers() {
        editor.savedPath = "/saved.jpg";
        editor.timer = new Timer();
        editor.handler = new Handler();
        editor.progressDialog = ProgressDialog.show(editor, null, "please wait loading ...", false, false);
        AdTimerTask task = new AdTimerTask(editor);
        // run() is called directly, so the tick count is exact. After MAX_WAIT_TICKS runs the
        // dialog stays up and no viewer starts; one more run gives up and opens the viewer with
        // savedPath.
        for (int tick = 0; tick < AdTimerTask.MAX_WAIT_TICKS; tick++) {
            task.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.progressDialog.isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());

        task.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.progressDialog.isShowing());
        assertEquals("/saved.jpg", shadowOf(editor).getNextStartedActivity().getStringExtra("saved"));
    }

    @Test
    public void viewerShowsTheSavedPicture() throws Exception {
        File jpeg = new File(Editors.photo("viewer", 60).getPath());
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class,
                new Intent().putExtra("saved", jpeg.getPath())).setup().get();
        Editors.idleUntilLoaded(viewer.imageView);
        assertEquals(2f, Editors.shownAspect(viewer.imageView), 0.01f);
    }
}
