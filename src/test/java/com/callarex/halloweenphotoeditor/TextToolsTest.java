/*
 * Checks the editor's text panel. The font row and the colour picker set the style for both the
 * input box and the next text sticker; OK adds a centred TextSticker and cancel adds none. The
 * chosen font is shared through AppState.fontIndex and the colour through
 * editor.textStyleHolder.color.
 */
package com.callarex.halloweenphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.editor.helpers.AppState;
import app.editor.helpers.colorpicker.ColorPickerDialog;
import app.editor.helpers.sticker.TextSticker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextToolsTest {
    PotraitFull editor;

    @Before
    public void open() throws Exception {
        editor = Editors.open("text");
    }

    /** Fonts are told apart by the width that they give a sample. */
    static float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        return paint.measureText("Boo Halloween");
    }

    float font(String file) {
        return width(Typeface.createFromAsset(editor.getAssets(), file));
    }

    /**
     * Opens the text panel, types and presses OK. When nothing is added, the returned sticker is
     * simply whichever was current before.
     */
    TextSticker addText(String text) {
        editor.stickerTextButton.performClick();
        editor.textInput.setText(text);
        editor.okTextButton.performClick();
        return (TextSticker) editor.stickerView.currentSticker;
    }

    @Test
    public void fontRowPicksTheFontOfTheInputAndTheNextTextSticker() {
        editor.stickerTextButton.performClick();
        editor.fontToolButton.performClick();
        assertEquals(View.VISIBLE, editor.fontRecycler.getVisibility());
        // Row item 4 sets fontIndex to 4 and loads font5.otf, one past the index.
        EditorToolsTest.item(editor.fontRecycler, 4).performClick();
        assertEquals(4, AppState.fontIndex);
        assertEquals(font("font5.otf"), width(editor.textInput.getTypeface()), 0.01f);
        // This guards the width check: if the two fonts measured the same, the check above could
        // pass with the wrong font.
        assertNotEquals(font("font4.otf"), font("font5.otf"), 0.01f);

        editor.textInput.setText("Boo");
        editor.okTextButton.performClick();
        TextSticker boo = (TextSticker) editor.stickerView.currentSticker;
        assertEquals(font("font5.otf"), width(boo.textPaint.getTypeface()), 0.01f);
        // Without a colour pick, new text is white.
        assertEquals(Color.WHITE, boo.textPaint.getColor());
        assertEquals(1, editor.stickerView.stickers.size());
    }

    @Test
    public void okAddsACentredStickerSizedToItsTextAndNothingWhenEmptyOrCancelled() {
        TextSticker shorter = addText("Happy Halloween");
        float[] c = shorter.corners();
        assertEquals(editor.stickerView.getWidth() / 2f, (c[0] + c[4]) / 2, 0.5f);
        assertEquals(editor.stickerView.getHeight() / 2f, (c[1] + c[5]) / 2, 0.5f);
        assertTrue(addText("Happy Halloween, everybody").getWidth() > shorter.getWidth());
        // OK clears the input after adding the sticker.
        assertEquals("", editor.textInput.getText().toString());

        // Empty text adds nothing, and cancel clears the input and hides the panel, so only the
        // two earlier stickers remain.
        addText("");
        editor.stickerTextButton.performClick();
        editor.textInput.setText("Boo");
        editor.cancelTextButton.performClick();
        assertEquals("", editor.textInput.getText().toString());
        assertEquals(View.GONE, editor.textInputLayout.getVisibility());
        assertEquals(2, editor.stickerView.stickers.size());
    }

    void pickColour(int red, int green, int blue, int button) {
        editor.colorToolButton.performClick();
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The picker opens on the current style colour. ORing with 0xff000000 forces full alpha,
        // so only red, green and blue must match; for example, a reported 0x00ff0000 counts as
        // Color.RED.
        int start = editor.textStyleHolder.color;
        assertEquals(start, picker.getColor() | 0xff000000);
        picker.red.setProgress(red);
        picker.green.setProgress(green);
        picker.blue.setProgress(blue);
        picker.getButton(button).performClick();
        // Idling lets the dialog's dismissal run before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isShowing());
    }

    @Test
    public void colourOkSetsTheTextColourOfTheInputAndTheNextSticker() {
        pickColour(255, 0, 0, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Color.RED, editor.textInput.getCurrentTextColor());
        assertEquals(Color.RED, addText("Boo").textPaint.getColor());
        // Opening the picker again checks that it now starts on red, the colour just chosen.
        pickColour(255, 0, 0, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void colourCancelKeepsTheColour() {
        int input = editor.textInput.getCurrentTextColor();
        pickColour(0, 0, 255, AlertDialog.BUTTON_NEGATIVE);
        // The negative button leaves the style colour white and the input's colour unchanged.
        assertEquals(Color.WHITE, editor.textStyleHolder.color);
        assertEquals(input, editor.textInput.getCurrentTextColor());
    }
}
