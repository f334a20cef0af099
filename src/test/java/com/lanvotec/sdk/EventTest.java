/*
 * Tests where events go before and after attribution exists. With only a blank LanvotecData set,
 * an event reaches Adjust but not the server. After init, level events reach the server with the
 * attribution fields attached, while ad-click events go only to Adjust.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

public class EventTest extends SdkTestBase {
    @Test
    public void eventsGoToAdjustAndToTheServerOnlyOnceAttributionIsIn() throws Exception {
        // Puts a blank LanvotecData in place by reflection, which gives the state before any
        // attribution.
        Field data = LanvotecApplication.class.getDeclaredField("lanvotecData");
        data.setAccessible(true);
        data.set(null, new LanvotecData());
        LanvotecUnity.Event("CUSTOM", "early", "1");
        assertTrue(logs("Adjust").stream().anyMatch(m -> m.contains("{eventdata=type=CUSTOM&name=early&value=1}")));

        init(CONFIG);
        // The adv-click event is tracked with the adv token; the last check shows it never reaches
        // the server.
        LanvotecApplication.EventAdvClick("click");
        assertTrue(logs("Adjust").stream().anyMatch(m -> m.contains("token=adv") && m.contains("{eventdata=click}")));
        LanvotecApplication.LevelEvent("level 1", LanvotecApplication.EventValue.PASS);
        Map<String, String> event = serverEvent("type=LEVEL&name=level 1&value=PASS");
        assertEquals("com.lanvotec.sdk", event.get("app_name"));
        assertEquals("Organic", event.get("network_name"));
        assertEquals("0", event.get("adgroup_name"));
        assertEquals("event", event.get("activity_kind"));
        assertTrue(server.events().stream().noneMatch(e -> e.get("eventdata").contains("early") || e.get("eventdata").equals("click")));
    }

    @Test
    public void pauseSendsTheWholeSecondsSinceResume() throws Exception {
        init(CONFIG);
        assertTrue(logs("Adjust").stream().anyMatch(m -> m.startsWith("onResume")));
        // Real sleep, because the active seconds come from the wall clock. 1.1 s gives 1, or 2
        // with slow scheduling, hence the pattern [12].
        Thread.sleep(1100);
        game.pause();
        waitFor(() -> server.events().stream().anyMatch(e -> e.get("eventdata").matches("active=[12]")));
    }
}
