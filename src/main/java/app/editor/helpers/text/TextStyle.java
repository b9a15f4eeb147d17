package app.editor.helpers.text;

import android.graphics.Color;

/**
 * Style of the next text sticker.
 */
public class TextStyle {
    /**
     * Text colour; the colour picker starts from it. White reads on most photos.
     */
    public int color = Color.WHITE;
}
