/*
 * Tests what init does with its config. Config values win over manifest meta-data, which fills
 * only keys that are empty or missing. The listener gets the Adjust attribution, with isOrganic
 * true only for the network "Organic" exactly, and TopOn gets network and adgroup as channel and
 * subchannel. An empty or missing placement leaves its ad unloaded.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class InitTest extends SdkTestBase {
    @Test
    public void initStartsAttributionAndAdsAndFillsOnlyEmptyFieldsFromManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // adjust_token is also in the config and must stay "adj"; tapjoy_offerwall is removed from
        // the config below, so the meta-data value fills it.
        meta.putString("adjust_token", "meta-adj");
        meta.putString("tapjoy_offerwall", "meta-wall");

        // Removes the tapjoy_offerwall key entirely, to test a missing key as well as an empty
        // one.
        Object[] result = init(CONFIG.replace("\"tapjoy_offerwall\":\"\",", ""));

        assertEquals("adj", LanvotecApplication.config.adjust_token);
        assertEquals("meta-wall", LanvotecApplication.config.tapjoy_offerwall);
        assertEquals(Adjust.getAttribution().adid, result[0]);
        assertEquals(true, result[1]);
        assertEquals("Organic", result[2]);
        // The Adjust attribution here has no adgroup, yet the listener receives "0".
        assertEquals("0", result[3]);
        assertTrue(logs("TopOn").contains("setChannel Organic"));
        assertTrue(logs("TopOn").contains("setSubChannel 0"));
        waitFor(() -> LanvotecUnity.RewardAdIsReady() && LanvotecUnity.InterstitialIsReady());
    }

    @Test
    public void onlyOrganicCountsAsOrganicAndAnEmptyOrMissingPlacementSkipsItsAd() throws Exception {
        init(CONFIG);
        // A lower-case "organic" must give isOrganic false: the comparison is case-sensitive.
        Adjust.getAttribution().network = "organic";
        // Clears the ads made by the first init, so the second init shows whether it creates them
        // again.
        LanvotecApplication.mRewardVideoAd = null;
        LanvotecApplication.mInterstitialAd = null;
        Application app = RuntimeEnvironment.getApplication();
        // The reward placement is also removed from meta-data; otherwise the meta-data value would
        // fill the missing config key.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("topon_rewordvideo");
        try {
            // Makes the interstitial placement empty and drops the reward placement key.
            Object[] result = init(CONFIG.replace("\"in1\"", "\"\"").replace("\"topon_rewordvideo\":\"rv1\",", ""));
            assertEquals(false, result[1]);
            assertEquals("organic", result[2]);
            assertNull(LanvotecApplication.mRewardVideoAd);
            assertNull(LanvotecApplication.mInterstitialAd);
            assertFalse(LanvotecUnity.RewardAdIsReady() || LanvotecUnity.InterstitialIsReady());
            assertFalse(LanvotecApplication.RewardAdIsReady() || LanvotecApplication.InterstitialIsReady());
        } finally {
            // Adjust keeps its attribution static across tests, so the network is restored for the
            // tests that follow.
            Adjust.getAttribution().network = "Organic";
        }
    }
}
