/*
 * Keeps stickers in a list and draws them in order, so later ones lie on top; the border and
 * handles of the current sticker are drawn from its corners. ACTION_DOWN picks a mode, either a
 * handle or a sticker. ACTION_MOVE applies that mode to the current sticker's matrix, and
 * ACTION_UP ends it. lastX and lastY carry the previous touch between events.
 */
package com.callarex.halloweenphotoeditor.Sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.editor.helpers.sticker.Sticker;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers over the photo. The current sticker gets a border and two handles: tapping the
 * delete handle (top-left, red) removes it, dragging the scale handle (bottom-right, blue) scales
 * and rotates it around its centre. Dragging a sticker moves it.
 */
public class StickerView extends View {
    /**
     * NONE means this view is not handling the current gesture.
     */
    public static final int NONE = 0, DRAG = 1, SCALE = 2, DELETE = 3;

    public final List<Sticker> stickers = new ArrayList<>();
    public Sticker currentSticker;
    public boolean showIcons, showBorder, locked;
    public float handleRadius;
    public int mode = NONE;
    public float lastX, lastY;
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 12 dp; at density 2 a handle has a 24 pixel radius, and near() accepts touches
        // up to 36 pixels from its centre.
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        deletePaint.setColor(Color.RED);
        scalePaint.setColor(Color.BLUE);
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Puts the sticker in the middle of the view and makes it the current one.
     */
    public void addSticker(Sticker sticker) {
        // Centres by the view's current size; for example, a 100 x 50 sticker in a 400 x 300 view
        // starts translated to (150, 125). Before layout the size is 0, so the sticker starts left
        // of and above the origin.
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker == null) {
            return;
        }
        float[] c = currentSticker.corners();
        if (showBorder) {
            // i takes 0, 2, 4 and 6, each joining one corner to the next; the modulo wraps the
            // last corner, bottom-left, back to top-left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
        }
        if (showIcons) {
            // Delete sits on corner 0, top-left, and scale on corner 2, bottom-right, following
            // the order of Sticker.corners.
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, scalePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // Returning false while locked lets every touch fall through to the views below.
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                // Handles count only for the current sticker and only while they are shown. Delete
                // is checked first, so it wins when a sticker is small enough for the two handles
                // to overlap.
                if (currentSticker != null && showIcons) {
                    float[] c = currentSticker.corners();
                    if (near(x, y, c[0], c[1])) {
                        mode = DELETE;
                    } else if (near(x, y, c[4], c[5])) {
                        mode = SCALE;
                    }
                }
                if (mode == NONE) {
                    // A touch away from the handles first deselects, then searches from the top of
                    // the list down. The topmost sticker under the finger becomes current, and a
                    // touch on empty space leaves none selected.
                    currentSticker = null;
                    for (int i = stickers.size() - 1; i >= 0 && currentSticker == null; i--) {
                        if (stickers.get(i).contains(x, y)) {
                            currentSticker = stickers.get(i);
                            mode = DRAG;
                        }
                    }
                    invalidate();
                }
                lastX = x;
                lastY = y;
                // Touches that miss every sticker go on to the photo below.
                return mode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Drag adds the finger's movement in view coordinates, after any scale and
                    // rotation already in the matrix.
                    currentSticker.matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    float[] c = currentSticker.corners();
                    // The midpoint of opposite corners 0 and 2 is the sticker's centre however the
                    // sticker is turned.
                    float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                    // Compares distance and angle from the centre between this touch and the last.
                    // A finger moving from (150, 100) to (200, 100) around a centre at (100, 100)
                    // doubles the size and turns it by 0 degrees.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    currentSticker.matrix.postScale(scale, scale, cx, cy);
                    currentSticker.matrix.postRotate(degrees, cx, cy);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The sticker is deleted only if the finger is still on the delete handle when
                // lifted, so sliding off the handle cancels the delete.
                if (mode == DELETE && near(x, y, currentSticker.corners()[0], currentSticker.corners()[1])) {
                    stickers.remove(currentSticker);
                    currentSticker = null;
                    invalidate();
                }
                mode = NONE;
                return true;
        }
        // Other actions are consumed without changing anything.
        return true;
    }

    private boolean near(float x, float y, float handleX, float handleY) {
        return Math.hypot(x - handleX, y - handleY) <= handleRadius * 1.5f;
    }
}
