/* Stand-in for the Adjust SDK (attribution and events), which no registry here serves: only what the library calls. */
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * Started by onCreate, it keeps one attribution for this install: a new adid, network "Organic"
 * (no ad click led to it), no adgroup or creative. Every call is logged under the tag "Adjust".
 */
public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;
    private static AdjustAttribution attribution;
    private static int resumes = 0;

    public static void onCreate(final AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.d(TAG, "onCreate appToken=" + adjustConfig.appToken + " environment=" + adjustConfig.environment);
        if (attribution == null) {
            attribution = new AdjustAttribution();
            // Here the adid is random and the network is always "Organic"; the Adjust SDK gets
            // both from its servers.
            attribution.adid = UUID.randomUUID().toString().replace("-", "");
            attribution.network = "Organic";
        }
        post(() -> {
            if (adjustConfig.onSessionTrackingSucceededListener != null) {
                adjustConfig.onSessionTrackingSucceededListener.onFinishedSessionTrackingSucceeded(new AdjustSessionSuccess());
            }
            if (adjustConfig.onAttributionChangedListener != null) {
                adjustConfig.onAttributionChangedListener.onAttributionChanged(attribution);
            }
        });
    }

    public static AdjustAttribution getAttribution() {
        return config == null ? null : attribution;
    }

    public static void onResume() {
        resumes++;
        Log.d(TAG, "onResume " + resumes);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d(TAG, "trackEvent " + event);
        final AdjustConfig current = config;
        // This always reports success at once; the Adjust SDK reports success only when its server
        // accepts the event, and otherwise reports failure.
        post(() -> {
            if (current != null && current.onEventTrackingSucceededListener != null) {
                current.onEventTrackingSucceededListener.onFinishedEventTrackingSucceeded(new AdjustEventSuccess());
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
