/* Stand-in for the TopOn ad SDK, which no registry here serves: only what the library calls. */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;

/**
 * load() makes the ad ready. show() plays a ready ad as a viewer sees it: shown, its video starts
 * and ends after VIDEO_MS, and the viewer closes it a second later.
 */
public class ATInterstitial {
    public static final long VIDEO_MS = 5000;
    private static final String TAG = "TopOn";
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready = false;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Never fails and never reaches the network: onInterstitialAdLoaded always follows on the main
     * thread, whereas TopOn may report onInterstitialAdLoadFail.
     */
    public void load() {
        Log.d(TAG, "interstitial load " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        Log.d(TAG, "interstitial show " + placementId);
        ATAdInfo info = new ATAdInfo(placementId, "Interstitial");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
        });
        handler.postDelayed(() -> listener.onInterstitialAdVideoEnd(info), VIDEO_MS);
        handler.postDelayed(() -> listener.onInterstitialAdClose(info), VIDEO_MS + 1000);
    }
}
