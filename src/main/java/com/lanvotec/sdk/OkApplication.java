/*
 * An Application subclass that records itself, and through lifecycle callbacks registered in
 * onCreate the most recently resumed activity, in static fields. Both getters return null until
 * onCreate has run and an activity has resumed. The activity field is never cleared on pause or
 * destroy, so it keeps the last resumed activity even after that activity has finished.
 */
package com.lanvotec.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class OkApplication extends Application {
    private static OkApplication instance = null;
    private static Activity currentActivity = null;

    public static OkApplication get(){
        return instance;
    }

    /**
     * The last resumed activity: init, the cash-out screens, the ads and the Tapjoy offerwall
     * start from it.
     */
    public static Activity getCurrentActivity(){
        return currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the callbacks are registered, so get already works when the first activity
        // resumes.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override
            public void onActivityStarted(Activity activity) {}
            @Override
            public void onActivityResumed(Activity activity) {
                // Only resume updates it, so an activity that is created but not yet in front is
                // not returned.
                currentActivity = activity;
            }
            @Override
            public void onActivityPaused(Activity activity) {}
            @Override
            public void onActivityStopped(Activity activity) {}
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }
}
