/*
 * Ends one save's wait on its interstitial. The ad callbacks and AdTimerTask all go through
 * endWait, and its answer lets only the first of them show the ad or open ImageViewer with the
 * saved path.
 */
package app.editor.helpers;

import android.content.Intent;

import com.callarex.halloweenphotoeditor.ImageViewer;
import com.google.android.gms.ads.AdListener;
import com.callarex.halloweenphotoeditor.PotraitFull;

/**
 * Ends the wait for the interstitial that a save loads: a loaded ad is shown, and the saved
 * picture opens in the viewer when the ad fails to load or is closed.
 */
public class SaveAdListener extends AdListener {
    public PotraitFull ctx;

    public SaveAdListener(PotraitFull ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onAdLoaded() {
        if (endWait(ctx)) {
            ctx.interstitialAd.show();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (endWait(ctx)) {
            openViewer(ctx);
        }
    }

    @Override
    public void onAdClosed() {
        // There is no endWait here: the wait already ended when onAdLoaded showed the ad, so
        // closing the ad only opens the viewer.
        openViewer(ctx);
    }

    /**
     * Stops the timer and dismisses the progress dialog. False when the wait had already ended.
     */
    public static boolean endWait(PotraitFull ctx) {
        // The timer is cancelled even when the wait is already over, which Timer allows
        // repeatedly. The dialog's visibility is the flag that tells whether this call ended the
        // wait.
        ctx.timer.cancel();
        if (!ctx.progressDialog.isShowing()) {
            return false;
        }
        ctx.progressDialog.dismiss();
        return true;
    }

    public static void openViewer(PotraitFull ctx) {
        Intent in = new Intent(ctx, ImageViewer.class);
        // ImageViewer reads this "saved" extra as a file path.
        in.putExtra("saved", ctx.savedPath);
        ctx.startActivity(in);
    }
}
