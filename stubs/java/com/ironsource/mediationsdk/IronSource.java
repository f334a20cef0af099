/* Stand-in for the IronSource offerwall SDK, which no registry here serves: only what the library calls. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.sdk.OfferwallListener;

/**
 * init makes the offerwall available. showOfferwall opens it, reports the credits of the offers the
 * user completed (completeOffer) and closes. Every call is logged under the tag "IronSource".
 */
public class IronSource {
    public enum AD_UNIT {
        OFFERWALL
    }

    private static final String TAG = "IronSource";
    private static OfferwallListener listener;
    private static boolean available = false;
    private static int pendingCredits = 0;
    private static int totalCredits = 0;

    public static void setOfferwallListener(OfferwallListener offerwallListener) {
        listener = offerwallListener;
    }

    public static void setUserId(String userId) {
        Log.d(TAG, "setUserId " + userId);
    }

    /**
     * The offerwall becomes available at once for any app key, with no network call, whereas
     * IronSource reports availability after its own setup.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        Log.d(TAG, "init appKey=" + appKey);
        available = true;
        new Handler(Looper.getMainLooper()).post(() -> listener.onOfferwallAvailable(true));
    }

    public static boolean isOfferwallAvailable() {
        return available;
    }

    public static void showOfferwall() {
        Log.d(TAG, "showOfferwall");
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onOfferwallOpened();
            if (pendingCredits > 0) {
                int credits = pendingCredits;
                pendingCredits = 0;
                totalCredits += credits;
                listener.onOfferwallAdCredited(credits, totalCredits, false);
            }
            listener.onOfferwallClosed();
        });
    }

    /** Plays the user, who completes an offer worth these credits in the offerwall; for tests and the example only. */
    public static void completeOffer(int credits) {
        pendingCredits += credits;
    }
}
