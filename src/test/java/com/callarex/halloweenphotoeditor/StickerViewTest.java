/*
 * Drives StickerView by dispatching raw touch events and reads sticker positions back from
 * corners(). Entries [0],[1] and [4],[5] are opposite corners, with [0],[1] starting at the top
 * left.
 */
package com.callarex.halloweenphotoeditor;

import static com.callarex.halloweenphotoeditor.EditorToolsTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.callarex.halloweenphotoeditor.Sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {

    /**
     * One move event carries the whole displacement, so each drag is applied in a single step.
     */
    static void drag(StickerView view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, fromX, fromY));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, toX, toY));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, toX, toY));
    }

    static float[] centre(float[] corners) {
        return new float[]{(corners[0] + corners[4]) / 2, (corners[1] + corners[5]) / 2};
    }

    @Test
    public void pictureStickerIsAddedMovedScaledTurnedAndDeleted() throws Exception {
        PotraitFull editor = Editors.open("stickers");
        StickerView view = editor.stickerView;
        editor.stickerButton.performClick();
        EditorToolsTest.item(editor.stickerRecycler, 0).performClick();
        float[] c = view.currentSticker.corners();
        assertEquals(view.getWidth() / 2f, centre(c)[0], 0.5f);
        assertEquals(view.getHeight() / 2f, centre(c)[1], 0.5f);
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // On screen the top-left handle draws red, the bottom-right handle blue, and the middle of
        // the top edge white.
        assertEquals(Color.RED, shown.getPixel((int) c[0], (int) c[1]));
        assertEquals(Color.BLUE, shown.getPixel((int) c[4], (int) c[5]));
        assertEquals(Color.WHITE, shown.getPixel((int) (c[0] + c[2]) / 2, (int) c[1]));

        drag(view, centre(c)[0], centre(c)[1], centre(c)[0] + 30, centre(c)[1] + 20);
        float[] moved = view.currentSticker.corners();
        assertEquals(c[0] + 30, moved[0], 0.5f);
        assertEquals(c[1] + 20, moved[1], 0.5f);

        float[] middle = centre(moved);
        // Worked example: if the corner is 50 right of and 50 below the middle, out is 100. The
        // handle is then dragged to 100 left of and 100 below the middle, twice as far and a
        // quarter turn round. That puts the old top-left corner at middle plus out across and
        // middle minus out down.
        float out = 2 * (moved[4] - middle[0]);
        drag(view, moved[4], moved[5], middle[0] - out, middle[1] + out);
        // Twice as big and a quarter turn clockwise: the top-left corner is now top-right.
        float[] scaled = view.currentSticker.corners();
        assertEquals(middle[0] + out, scaled[0], 1);
        assertEquals(middle[1] - out, scaled[1], 1);

        // While the view is locked, a drag from the middle leaves the sticker where it was.
        view.setLocked(true);
        drag(view, middle[0], middle[1], middle[0] + 50, middle[1]);
        assertEquals(middle[0], centre(view.currentSticker.corners())[0], 0.5f);
        view.setLocked(false);

        // A drag of zero length on the delete handle, now at scaled[0],[1], removes the sticker.
        drag(view, scaled[0], scaled[1], scaled[0], scaled[1]);
        assertTrue(view.stickers.isEmpty());
    }
}
