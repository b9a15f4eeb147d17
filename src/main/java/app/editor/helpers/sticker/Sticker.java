/*
 * Base for items drawn on the StickerView. Subclasses give a size and draw from the origin, and
 * the shared matrix alone maps that box onto the view for drawing, corner handles and hit tests.
 */
package app.editor.helpers.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * A sticker on the StickerView: content of getWidth() x getHeight() placed by matrix.
 */
public abstract class Sticker {
    public final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the content in its own coordinates, from (0, 0) to (getWidth(), getHeight()).
     */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        // save and restore keep this sticker's matrix from affecting the stickers drawn after it.
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * The four corners on the view, clockwise from top-left, as x, y pairs.
     */
    public float[] corners() {
        float[] points = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public boolean contains(float x, float y) {
        // Mapping the touch back into content coordinates turns a test against a rotated box into
        // a plain rectangle test. A matrix scaled to zero cannot be inverted and hits nothing. For
        // example, with a translation of (100, 50) and a size of 40 x 30, (110, 60) maps to (10,
        // 10), which is inside.
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
