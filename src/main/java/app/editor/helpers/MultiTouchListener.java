/*
 * Turns touches on one view into changes of its translation, scale and rotation. Each event is
 * first mapped into the parent's coordinates. lastX and lastY hold the dragging finger, while
 * lastSpan and lastAngle describe the line between the first two pointers. Every move applies only
 * the change since the previous event, so ACTION_DOWN or ACTION_POINTER_DOWN must come before the
 * moves they anchor.
 */
package app.editor.helpers;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger, and scales and rotates it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, lastSpan, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The parent's coordinates do not change as the view itself moves, scales or turns.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        // view.getMatrix() maps the view's own coordinates into unmoved ones. After a drag of 30
        // by 20, a touch at local (50, 50) maps to (80, 70), so deltas stay steady while the view
        // shifts under the finger.
        parentEvent.transform(view.getMatrix());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = parentEvent.getX(0);
                lastY = parentEvent.getY(0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger sets the reference span and angle, so the first move after it
                // scales and turns only by what changed since then.
                lastSpan = span(parentEvent);
                lastAngle = angle(parentEvent);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = parentEvent.getX(stays);
                lastY = parentEvent.getY(stays);
                // With three or more pointers a pair still remains, so the span and angle are
                // taken again from this event's first two pointers; the next move then starts from
                // these values instead of jumping.
                if (event.getPointerCount() > 2) {
                    lastSpan = span(parentEvent);
                    lastAngle = angle(parentEvent);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(parentEvent);
                    float angle = angle(parentEvent);
                    // When both fingers start on one point the span is zero and dividing by it
                    // would fail, so scaling waits for a positive reference. Rotation still
                    // applies, and lastSpan is updated below.
                    if (lastSpan > 0) {
                        // Scale multiplies by the ratio of spans: fingers 40 apart moving to 80
                        // apart double the scale, and moving back to 40 halves it again.
                        view.setScaleX(view.getScaleX() * span / lastSpan);
                        view.setScaleY(view.getScaleY() * span / lastSpan);
                    }
                    // atan2 gives -180 to 180 degrees, so crossing that boundary adds about 360 in
                    // one step, a full turn that looks the same.
                    view.setRotation(view.getRotation() + angle - lastAngle);
                    lastSpan = span;
                    lastAngle = angle;
                } else {
                    view.setTranslationX(view.getTranslationX() + parentEvent.getX(0) - lastX);
                    view.setTranslationY(view.getTranslationY() + parentEvent.getY(0) - lastY);
                    lastX = parentEvent.getX(0);
                    lastY = parentEvent.getY(0);
                }
                break;
        }
        // The copy from obtain goes back to the pool only after its last read.
        parentEvent.recycle();
        // Returning true on ACTION_DOWN is what lets the view receive the moves and releases of
        // the same gesture.
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
