/*
 * Tests the rewarded video and interstitial flows through LanvotecUnity, using Robolectric's
 * main-looper clock in place of real time. The reward callback must fire once, only after playback
 * ends, and never after an early close. Each ad must report its ENTER and PASS events to the
 * server and be ready again afterwards.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;

import org.junit.Test;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

public class AdsTest extends SdkTestBase {
    @Test
    public void rewardedVideoRewardsOnceAfterBothRewardAndCloseThenReloadsAndNotWhenClosedEarly() throws Exception {
        init(CONFIG);
        waitFor(LanvotecUnity::RewardAdIsReady);
        AtomicInteger rewards = new AtomicInteger();
        LanvotecUnity.ShowRewardVideoAd(rewards::incrementAndGet);
        // Showing uses up the loaded ad, so readiness is false at once until a reload.
        assertFalse(LanvotecUnity.RewardAdIsReady());
        // Advancing exactly the playback length must not reward yet; the extra second below lets
        // the reward follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ATRewardVideoAd.VIDEO_MS));
        assertEquals(0, rewards.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, rewards.get());

        serverEvent("type=AD&name=rv1&adt=RewardedVideo&value=ENTER&cn=US&scr=0&am=0.01&ads=rv1-source");
        serverEvent("type=AD&name=rv1&adt=RewardedVideo&value=PASS&cn=US&scr=0&am=0.01&ads=rv1-source");
        // The 0.01 revenue is tracked with the act token, which is CONFIG's event_active_token.
        assertTrue(logs("Adjust").stream().anyMatch(m -> m.startsWith("trackEvent token=act revenue=0.01 USD orderId=")));
        waitFor(LanvotecUnity::RewardAdIsReady);
        assertEquals(1, rewards.get());

        LanvotecUnity.ShowRewardVideoAd(rewards::incrementAndGet);
        // Runs the show, so the ad is playing when it is closed early.
        shadowOf(Looper.getMainLooper()).idle();
        LanvotecApplication.mRewardVideoAd.closeEarly();
        // Running past the full playback shows that the early close cancelled the reward rather
        // than delayed it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ATRewardVideoAd.VIDEO_MS + 1000));
        assertEquals(1, rewards.get());
    }

    @Test
    public void interstitialClosesOnceThenReloads() throws Exception {
        init(CONFIG);
        waitFor(LanvotecUnity::InterstitialIsReady);
        AtomicInteger closes = new AtomicInteger();
        LanvotecUnity.ShowInterstitialAd(closes::incrementAndGet);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ATInterstitial.VIDEO_MS + 1000));
        assertEquals(1, closes.get());
        serverEvent("type=AD&name=in1&adt=Interstitial&value=ENTER&cn=US&scr=0&am=0.01&ads=in1-source");
        serverEvent("type=AD&name=in1&adt=Interstitial&value=PASS&cn=US&scr=0&am=0.01&ads=in1-source");
        waitFor(LanvotecUnity::InterstitialIsReady);

        // The count goes from 1 to 2, so the close callback fires once for each show.
        LanvotecUnity.ShowInterstitialAd(closes::incrementAndGet);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ATInterstitial.VIDEO_MS + 1000));
        assertEquals(2, closes.get());
    }
}
