// Stand-in for the obfuscated ad SDK's ad listener type: the events of an interstitial (h).
package b.d.b.a.a;

public abstract class c {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
