/* Stand-in for the Tapjoy offerwall SDK, which no registry here serves: only what the library calls. */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Hashtable;

/**
 * connect succeeds for any non-empty SDK key. The user's balance grows by the offers completed
 * (completeOffer). Every call is logged under the tag "Tapjoy".
 */
public class Tapjoy {
    private static final String TAG = "Tapjoy";
    private static boolean connected = false;
    private static int balance = 0;

    public static void connect(Context context, String sdkKey, Hashtable<String, String> connectFlags, TJConnectListener listener) {
        Log.d(TAG, "connect sdkKey=" + sdkKey + " flags=" + connectFlags);
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = !TextUtils.isEmpty(sdkKey);
            if (connected) {
                listener.onConnectSuccess();
            } else {
                listener.onConnectFailure();
            }
        });
    }

    public static void setUserID(String userId) {
        Log.d(TAG, "setUserID " + userId);
    }

    public static void setActivity(Activity activity) {
        Log.d(TAG, "setActivity " + activity);
    }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connected) {
                // The currency name is always "coins" here; Tapjoy answers with the name set for
                // the app's currency.
                listener.onGetCurrencyBalanceResponse("coins", balance);
            } else {
                listener.onGetCurrencyBalanceResponseFailure("not connected");
            }
        });
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    /** Plays the user, who completes an offer worth this amount; for tests and the example only. */
    public static void completeOffer(int amount) {
        balance += amount;
    }
}
