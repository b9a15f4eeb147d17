/*
 * Sizes a text sticker from a StaticLayout built by resizeText. Width and height come from that
 * layout, so they are stale until resizeText runs after any change to text, paint or alignment.
 */
package app.editor.helpers.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A text sticker. Set text, textPaint and alignment, then call resizeText() to lay the text out
 * and size the sticker to it.
 */
public class TextSticker extends Sticker {
    public String text = "";
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    public StaticLayout layout;

    public TextSticker(Context context) {
        // Converts 32 sp to pixels with the display metrics, for example 64 pixels where the font
        // scale is 2.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                context.getResources().getDisplayMetrics()));
        resizeText();
    }

    public void resizeText() {
        // Uses the desired width of the widest line, rounded up, so the text wraps only at
        // explicit line breaks.
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        // The width is at least one pixel, so the empty text present at construction still gets a
        // layout. Line spacing is single and font padding is left out.
        layout = new StaticLayout(text, textPaint, Math.max(width, 1), alignment, 1f, 0f, false);
    }

    @Override
    public int getWidth() {
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        layout.draw(canvas);
    }
}
