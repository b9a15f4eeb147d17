// Stand-in for the obfuscated ad SDK's interstitial ad (b.d.b.a.a.h). There is no ad network
// here: a load never gets an ad, and reports a failure to the listener, as an SDK offline would.
package b.d.b.a.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class h {

    /** The error code that a load with no ad to show reports. */
    public static final int ERROR_NO_FILL = 3;

    public final Loader a_5 = new Loader();
    private c listener;
    private String adUnitId;

    public h(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(c listener) {
        this.listener = listener;
    }

    /** Shows a loaded ad; none ever loads here. */
    public void show() {
        Log.i("AdStandIn", "no ad to show for " + adUnitId);
    }

    public final class Loader {

        /** Starts a load; its failure reaches the listener set by then, on the main looper. */
        public void a(Bundle request) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdFailedToLoad(ERROR_NO_FILL);
                    }
                }
            });
        }
    }
}
