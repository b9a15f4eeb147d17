/*
 * Fallback timer for a save that waits on an interstitial. It shares ctx.timerTicks, ctx.timer and
 * the progress dialog with SaveAdListener, and whichever of the two ends the wait first wins.
 */
package app.editor.helpers;

import com.callarex.halloweenphotoeditor.PotraitFull;

import java.util.TimerTask;

/**
 * Runs every second while a save waits for its interstitial. When no ad has come after
 * MAX_WAIT_TICKS runs it ends the wait and opens the saved picture, so a save never hangs.
 */
public class AdTimerTask extends TimerTask {
    public static final int MAX_WAIT_TICKS = 5;
    public PotraitFull ctx;

    public AdTimerTask(PotraitFull ctx) {
        this.ctx = ctx;
    }

    @Override
    public void run() {
        // A TimerTask runs on the Timer's own thread, so the tick count and the dialog are touched
        // only inside this runnable, on the handler's thread.
        ctx.handler.post(new Runnable() {
            @Override
            public void run() {
                ctx.timerTicks++;
                // The test is strictly greater, so with MAX_WAIT_TICKS 5 the sixth tick ends the
                // wait. endWait returns false once the ad callbacks have ended it, so the viewer
                // is not opened from here a second time.
                if (ctx.timerTicks > MAX_WAIT_TICKS && SaveAdListener.endWait(ctx)) {
                    SaveAdListener.openViewer(ctx);
                }
            }
        });
    }
}
