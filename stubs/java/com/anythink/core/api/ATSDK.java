/* Stand-in for the TopOn ad SDK, which no registry here serves: only what the library calls. */
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Every device counts as EU traffic here, so the consent path runs; the data level is 2 (not yet
 * chosen) until one is set, and the consent page answers that the user agrees (level 0).
 * Every call is logged under the tag "TopOn".
 */
public class ATSDK {
    private static final String TAG = "TopOn";
    private static int gdprLevel = 2;

    public static void setNetworkLogDebug(boolean debug) {
        Log.d(TAG, "setNetworkLogDebug " + debug);
    }

    public static void integrationChecking(Context context) {
        Log.d(TAG, "integrationChecking " + context.getPackageName());
    }

    public static void checkIsEuTraffic(Context context, NetTrafficeCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResultCallback(true));
    }

    public static int getGDPRDataLevel(Context context) {
        return gdprLevel;
    }

    public static void showGdprAuth(Context context, ATGDPRAuthCallback callback) {
        Log.d(TAG, "showGdprAuth");
        new Handler(Looper.getMainLooper()).post(() -> callback.onAuthResult(0));
    }

    public static void setGDPRUploadDataLevel(Context context, int level) {
        gdprLevel = level;
        Log.d(TAG, "setGDPRUploadDataLevel " + level);
    }

    public static boolean isChinaSDK() {
        return false;
    }

    /**
     * Fixed text here, not the version number TopOn returns.
     */
    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void setChannel(String channel) {
        Log.d(TAG, "setChannel " + channel);
    }

    public static void setSubChannel(String subChannel) {
        Log.d(TAG, "setSubChannel " + subChannel);
    }

    /**
     * Only logs here, while TopOn's init sets up the SDK for the app.
     */
    public static void init(Context context, String appId, String appKey) {
        Log.d(TAG, "init appId=" + appId + " appKey=" + appKey);
    }
}
