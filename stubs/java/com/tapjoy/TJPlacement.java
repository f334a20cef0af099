/* Stand-in for the Tapjoy offerwall SDK, which no registry here serves: only what the library calls. */
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * requestContent always finds the offerwall's content; showContent shows it, and the user leaves it.
 */
public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private boolean contentAvailable = false;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public void requestContent() {
        Log.d("Tapjoy", "requestContent " + name);
        new Handler(Looper.getMainLooper()).post(() -> {
            contentAvailable = true;
            listener.onRequestSuccess(this);
            listener.onContentReady(this);
        });
    }

    /**
     * Show and dismiss come back to back in one main-thread task, with no clicks or reward
     * requests, whereas Tapjoy keeps the content up until the user leaves it.
     */
    public void showContent() {
        Log.d("Tapjoy", "showContent " + name);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onContentShow(this);
            listener.onContentDismiss(this);
        });
    }
}
