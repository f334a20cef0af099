/*
 * Before each test it starts a fresh SdkServer and a set-up game Activity, and after each test it
 * stops the server. Its helpers run Robolectric's main looper until a condition holds and fail
 * after 10 s. Other helpers run init and return its listener's four values, find a given event on
 * the server, and read log messages by tag.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanvotec.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in and the game's activity, from which the SDK is called as Unity calls it. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * tapjoy_offerwall is empty so tests can check the manifest fallback; tests replace rv1 and
     * in1 to remove ads.
     */
    static final String CONFIG = "{\"adjust_token\":\"adj\",\"event_adv_token\":\"adv\",\"event_active_token\":\"act\","
            + "\"topon_appid\":\"a1\",\"topon_appkey\":\"k1\",\"topon_rewordvideo\":\"rv1\",\"topon_interstitial\":\"in1\","
            + "\"tapjoy_sdkkey\":\"tj\",\"tapjoy_offerwall\":\"\",\"ironsource_appkey\":\"is\"}";

    /**
     * Not final, because tests may replace it, as CashOutTest does after stopping it; stopServer
     * then stops the replacement.
     */
    SdkServer server;
    ActivityController<Activity> game;

    @Before
    public void startGame() throws Exception {
        server = new SdkServer();
        game = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, as Android would, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Unlike the example's waitFor, a timeout here fails the test instead of returning.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** LanvotecUnity.init with the config, until its listener has the attribution: adid, isOrganic, network, adgroup. */
    static Object[] init(String config) throws InterruptedException {
        Object[] result = new Object[4];
        LanvotecUnity.init(config, (adid, isOrganic, network, adgroup) -> {
            result[0] = adid;
            result[1] = isOrganic;
            result[2] = network;
            result[3] = adgroup;
        });
        // Only a non-null adid ends the wait, so a listener called with a null adid would time
        // out.
        waitFor(() -> result[0] != null);
        return result;
    }

    /** Waits for the event whose eventdata is given to reach the server stand-in. */
    Map<String, String> serverEvent(String eventdata) throws InterruptedException {
        waitFor(() -> server.events().stream().anyMatch(e -> eventdata.equals(e.get("eventdata"))));
        // Returns the first matching event, in the order the server stored them.
        return server.events().stream().filter(e -> eventdata.equals(e.get("eventdata"))).findFirst().get();
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Keeps only the message text, dropping log levels and throwables.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
