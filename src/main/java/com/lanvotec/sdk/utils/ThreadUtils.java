/*
 * Each runInThread call starts a new thread, and runInUIThread posts to the main looper, so the
 * task runs later and never inline, even when called from the main thread.
 */
package com.lanvotec.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    public static void runInThread(Runnable runnable){
        new Thread(runnable).start();
    }

    public static void runInUIThread(Runnable runnable){
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
