/*
 * Reports whether the device has a connected active network, the condition checked before an ad is
 * shown. It asks the connectivity service afresh on every call.
 */
package app.editor.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether an interstitial can be shown, which needs the device to be online.
 */
public class AdHelper {
    public Context context;

    public AdHelper(Context context) {
        this.context = context;
    }

    public boolean canShowAds() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null connectivity service and a missing active network both end in false rather than
        // an exception.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
