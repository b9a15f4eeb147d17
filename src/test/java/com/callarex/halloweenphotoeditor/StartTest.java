/*
 * Follows a photo from MainAct's pick button, through the picker's result, into PotraitFull. Also
 * checks how the editor picks its first frame from the shared AppState indexes, which it reads
 * once and then sets back to 0.
 */
package com.callarex.halloweenphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.editor.helpers.AppState;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void pickedPhotoOpensTheEditorOverTheFirstFrame() throws Exception {
        MainAct main = Robolectric.setupActivity(MainAct.class);
        main.findViewById(R.id.pickPhoto).performClick();
        ShadowActivity shadow = shadowOf(main);
        // The pick button starts a chooser for a result, and the GET_CONTENT request itself
        // travels inside it as EXTRA_INTENT.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri photo = Editors.photo("start", 40);
        // Answering with the chooser's own intent matches the pending request, and MainAct then
        // launches the editor with the photo as "image".
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent opened = shadow.getNextStartedActivity();
        assertEquals(PotraitFull.class.getName(), opened.getComponent().getClassName());
        assertEquals(photo, opened.getParcelableExtra("image"));

        PotraitFull editor = Robolectric.buildActivity(PotraitFull.class, opened).setup().get();
        Editors.idleUntilLoaded(editor.collageView);
        // With no index set, the editor opens on frame_1 and stores the photo in
        // AppState.imageUri.
        assertEquals(R.mipmap.frame_1, Editors.resId(editor.backgroundView));
        assertEquals(photo, AppState.imageUri);
        for (int id : new int[]{R.id.imgFrame, R.id.imgSticker, R.id.imgStickerText, R.id.imgGallery,
                R.id.fliphori, R.id.flipverti, R.id.imgSave, R.id.visibility}) {
            assertTrue(editor.findViewById(id).isShown());
        }

        // Back launches MainAct and finishes the editor.
        editor.onBackPressed();
        assertEquals(MainAct.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void editorShowsTheChosenFrameOnceAndResetsTheIndex() throws Exception {
        // frameIndex 4 shows frame_5, and resetting it to 0 keeps a later open from reusing it.
        AppState.frameIndex = 4;
        PotraitFull editor = Editors.open("frame");
        assertEquals(R.mipmap.frame_5, Editors.resId(editor.backgroundView));
        assertEquals(0, AppState.frameIndex);

        AppState.featuredFrameIndex = 2;
        // A "viewpager" extra, even an empty one, makes the editor read featuredFrameIndex
        // instead. A value of 2 gives frame_16, and that index is reset too.
        Intent featured = new Intent(editor, PotraitFull.class).putExtra("image", AppState.imageUri).putExtra("viewpager", "");
        editor = Robolectric.buildActivity(PotraitFull.class, featured).setup().get();
        assertEquals(R.mipmap.frame_16, Editors.resId(editor.backgroundView));
        assertEquals(0, AppState.featuredFrameIndex);
    }
}
