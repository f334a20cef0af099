/*
 * Tests the two offerwalls behind ShowOfferwall. Type 0 uses IronSource and credits the amount
 * earned, then closes. Type 1 uses Tapjoy: it closes first, then credits only the rise in balance
 * since the last check. Each credit is also tracked as Adjust revenue with the act token and sent
 * to the server as an OW event.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;
import com.tapjoy.Tapjoy;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class OfferwallTest extends SdkTestBase {
    /** Records an offerwall's callbacks in the order they come. */
    static class Calls implements LanvotecUnity.OnOfferwallListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onCredited(int amount) {
            calls.add("credited " + amount);
        }

        @Override
        public void onClosed() {
            calls.add("closed");
        }
    }

    @Test
    public void ironSourceCreditsWhatTheUserEarnedThenCloses() throws Exception {
        init(CONFIG);
        // The wall loads asynchronously after init, so it must be available before it is shown.
        waitFor(IronSource::isOfferwallAvailable);
        IronSource.completeOffer(40);
        Calls listener = new Calls();
        LanvotecUnity.ShowOfferwall(0, listener);
        waitFor(() -> listener.calls.size() == 2);
        assertEquals("[credited 40, closed]", listener.calls.toString());
        assertTrue(logs("Adjust").stream().anyMatch(m -> m.startsWith("trackEvent token=act revenue=40.0 USD")));
        serverEvent("type=OW&name=ironsource&value=40&am=40");
    }

    @Test
    public void tapjoyCreditsOnlyTheGainOverTheLastBalance() throws Exception {
        init(CONFIG);
        Tapjoy.completeOffer(30);
        Calls listener = new Calls();
        LanvotecUnity.ShowOfferwall(1, listener);
        waitFor(() -> listener.calls.size() == 2);
        // The order is reversed from IronSource: Tapjoy's credit arrives after the close.
        assertEquals("[closed, credited 30]", listener.calls.toString());
        assertTrue(logs("Tapjoy").contains("requestContent Tapjoy_Offerwall"));
        assertTrue(logs("Adjust").stream().anyMatch(m -> m.startsWith("trackEvent token=act revenue=30.0 USD")));
        serverEvent("type=OW&name=tapjoy&value=30&am=30");

        // A second show with no new offer: the balance has not risen, so only closed is added.
        LanvotecUnity.ShowOfferwall(1, listener);
        waitFor(() -> listener.calls.size() == 3);
        // One more idle gives any late credit a chance to arrive before the exact list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[closed, credited 30, closed]", listener.calls.toString());
    }
}
