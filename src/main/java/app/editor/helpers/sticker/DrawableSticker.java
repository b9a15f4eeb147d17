/*
 * Wraps a Drawable as a Sticker whose size is the drawable's intrinsic size.
 */
package app.editor.helpers.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A picture sticker.
 */
public class DrawableSticker extends Sticker {
    public Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // Bounds from (0, 0) to the intrinsic size match the content box that Sticker's matrix
        // places. The field is assigned first because getWidth and getHeight read it.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.draw(canvas);
    }
}
