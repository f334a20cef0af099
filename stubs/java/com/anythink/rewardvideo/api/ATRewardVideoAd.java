/* Stand-in for the TopOn ad SDK, which no registry here serves: only what the library calls. */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;

/**
 * load() makes the ad ready. show() plays a ready ad as a viewer sees it: the video starts, ends
 * after VIDEO_MS and earns the reward, and the viewer closes it a second later.
 */
public class ATRewardVideoAd {
    public static final long VIDEO_MS = 15000;
    private static final String TAG = "TopOn";
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready = false;
    private Handler playing;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Never fails and never reaches the network: onRewardedVideoAdLoaded always follows on the
     * main thread, whereas TopOn may report onRewardedVideoAdFailed.
     */
    public void load() {
        Log.d(TAG, "rewarded video load " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onRewardedVideoAdLoaded();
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
        Log.d(TAG, "rewarded video show " + placementId);
        ATAdInfo info = new ATAdInfo(placementId, "RewardedVideo");
        Handler handler = playing = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onRewardedVideoAdPlayStart(info));
        handler.postDelayed(() -> listener.onRewardedVideoAdPlayEnd(info), VIDEO_MS);
        handler.postDelayed(() -> listener.onReward(info), VIDEO_MS);
        handler.postDelayed(() -> listener.onRewardedVideoAdClosed(info), VIDEO_MS + 1000);
    }

    /** The viewer closes the playing video before it ends, so it earns no reward. */
    public void closeEarly() {
        playing.removeCallbacksAndMessages(null);
        listener.onRewardedVideoAdClosed(new ATAdInfo(placementId, "RewardedVideo"));
    }
}
