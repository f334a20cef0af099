/*
 * Calls the SDK's Unity entry points from a Robolectric activity in the order a game would, and
 * prints each result. The steps are init and its attribution, a level event that must reach
 * SdkServer, the cash-out tiers, a rewarded video, an interstitial, both offerwalls, a vibration
 * pattern, two cash-out attempts and the active-time event sent on pause. Each callback writes
 * into the one-slot array done. print runs the main looper until that slot is filled and then
 * clears it, so every step has finished before the next one starts. The server is stopped in
 * finally, so a failed step still releases it.
 */
package com.lanvotec.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ironsource.mediationsdk.IronSource;
import com.lanvotec.sdk.LanvotecUnity;
import com.lanvotec.server.SdkServer;
import com.tapjoy.Tapjoy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Plays the Unity game's part: its main activity calls LanvotecUnity as the game's C# does through
 * JNI, and prints what comes back. Run it with: mvn -B test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    /**
     * Passed unchanged to LanvotecUnity.init; the same keys appear in SdkTestBase.CONFIG.
     */
    static final String CONFIG = "{\"adjust_token\":\"adjust-app\",\"event_adv_token\":\"adv01\",\"event_active_token\":\"act01\","
            + "\"topon_appid\":\"topon-app\",\"topon_appkey\":\"topon-key\",\"topon_rewordvideo\":\"rv-main\","
            + "\"topon_interstitial\":\"inter-main\",\"tapjoy_sdkkey\":\"tapjoy-key\",\"tapjoy_offerwall\":\"Store_Wall\","
            + "\"ironsource_appkey\":\"is-key\"}";

    @Test
    public void play() throws Exception {
        SdkServer server = new SdkServer();
        try {
            ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
            Activity game = controller.get();
            // One slot shared by every callback. A callback sets it and print reads and clears it;
            // a slot left non-null would make the next print return at once with the old text.
            String[] done = new String[1];

            LanvotecUnity.init(CONFIG, (adid, isOrganic, network, adgroup) ->
                    done[0] = "init: adid=" + adid + " isOrganic=" + isOrganic + " network=" + network + " adgroup=" + adgroup);
            print(done, 0);

            LanvotecUnity.Event("LEVEL", "level_3", "PASS");
            // The event is sent asynchronously, so this waits until the server has stored at least
            // one; get(0) is the first event it stored.
            waitFor(() -> !server.events().isEmpty());
            System.out.println("Event: the server got " + server.events().get(0));

            LanvotecUnity.GetGoldCashOut(result -> done[0] = "GetGoldCashOut: " + result);
            // Strips the prefix that print returned and keeps the raw tier JSON, so one tier can
            // be passed to CashOut below.
            String tiers = print(done, 0).substring("GetGoldCashOut: ".length());

            System.out.println("RewardAdIsReady: " + LanvotecUnity.RewardAdIsReady());
            LanvotecUnity.ShowRewardVideoAd(() -> done[0] = "ShowRewardVideoAd: onReward");
            // print first advances the main looper's clock by 20 seconds, so the ad's playback and
            // its reward callback run without real waiting.
            print(done, 20);

            System.out.println("InterstitialIsReady: " + LanvotecUnity.InterstitialIsReady());
            LanvotecUnity.ShowInterstitialAd(() -> done[0] = "ShowInterstitialAd: onClosed");
            // Same as above, with 10 seconds for the interstitial to play and close.
            print(done, 10);

            // The offer is completed before the wall is shown, so that showing it has an amount to
            // credit.
            IronSource.completeOffer(25);
            showOfferwall(0, done);
            Tapjoy.completeOffer(40);
            showOfferwall(1, done);

            long[] pattern = {0, 300, 200, 300};
            LanvotecUnity.Vibrator(pattern);
            Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
            System.out.println("Vibrator: playing " + Arrays.toString(shadowOf(vibrator).getPattern()));

            JSONObject tier = JSON.parseArray(tiers).getJSONObject(0);
            int amount = tier.getIntValue("amount");
            // Each attempt starts a screen from the game activity, and printScreen takes it. The
            // second attempt passes exactly the gold, days and watch the tier asks for.
            LanvotecUnity.CashOut(tier.toJSONString(), amount, 1200, 1, 0, result -> System.out.println("CashOut: " + result));
            printScreen(game);
            LanvotecUnity.CashOut(tier.toJSONString(), amount, tier.getIntValue("gold"), tier.getIntValue("days"),
                    tier.getIntValue("watch"), result -> System.out.println("CashOut: " + result));
            printScreen(game);

            // Real time, not looper time: lets at least a whole second pass after resume, so the
            // active event sent on pause carries a non-zero count.
            Thread.sleep(1000);
            controller.pause();
            // Waits until the newest stored event is the active one, not merely any event, because
            // earlier events are already on the server.
            waitFor(() -> server.events().get(server.events().size() - 1).get("eventdata").startsWith("active="));
            System.out.println("Paused: the server got " + server.events().get(server.events().size() - 1).get("eventdata"));
        } finally {
            server.stop();
        }
    }

    private static void showOfferwall(int type, String[] done) throws InterruptedException {
        LanvotecUnity.ShowOfferwall(type, new LanvotecUnity.OnOfferwallListener() {
            @Override
            public void onCredited(int amount) {
                System.out.println("ShowOfferwall(" + type + "): onCredited " + amount);
            }

            @Override
            public void onClosed() {
                System.out.println("ShowOfferwall(" + type + "): onClosed");
            }
        });
        // The condition never holds, so this only runs the looper for 500 ms to give the wall's
        // callbacks time; nothing checks that they came.
        waitFor(() -> false, 500);
    }

    private static void printScreen(Activity game) {
        // Takes the next activity the game started; if CashOut started none, this returns null and
        // the next line throws.
        Intent screen = shadowOf(game).getNextStartedActivity();
        System.out.println("CashOut: opened " + screen.getComponent().getShortClassName() + " " + screen.getExtras());
    }

    /** Lets the game run for the given seconds of its clock, then until the callback has come, and prints it. */
    private static String print(String[] done, int seconds) throws InterruptedException {
        // idleFor moves Robolectric's clock, so delayed posts due within that span run now; with 0
        // seconds only tasks already due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        waitFor(() -> done[0] != null);
        System.out.println(done[0]);
        String result = done[0];
        done[0] = null;
        return result;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 10000);
    }

    /** Runs the main looper, as Android would, until the condition holds or the time is up. */
    private static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Each round runs the tasks due on the main looper, then sleeps 20 ms so background
        // threads such as HTTP calls can post their results. On timeout it returns silently and
        // the caller carries on.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
