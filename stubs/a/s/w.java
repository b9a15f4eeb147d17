// Stand-in for the obfuscated ad SDK's start-up calls (a.s.w). There is no ad network here, so
// there is nothing to start: both calls only log what they are given.
package a.s;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

public final class w {

    public static void a(Context context, String appId) {
        Log.i("AdStandIn", "init " + appId);
    }

    public static void a(Context context, Uri uri) {
        Log.i("AdStandIn", "init " + uri);
    }
}
