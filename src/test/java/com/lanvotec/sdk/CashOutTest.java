/*
 * Tests how cash-out tiers are fetched and kept, and how a chosen tier is either refused with a
 * reason or taken through the details screen, the confirm dialog and the report of the cash-out.
 * Screens that CashOut starts from the game activity are rebuilt from the captured intents. Dialog
 * results are fed back by hand with receiveResult, because Robolectric does not deliver them.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvotec.sdk.ui.COActivity;
import com.lanvotec.sdk.ui.COConfirmActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class CashOutTest extends SdkTestBase {
    /**
     * Pays amount 5 and needs 50000 gold, 1 login day and 5 watched videos.
     */
    static final String TIER = "{\"amount\":5,\"gold\":50000,\"days\":1,\"watch\":5}";

    @Test
    public void tiersComeFromTheServerAndTheJavaCallKeepsTheParsedList() throws Exception {
        // With the server down, the Unity call gets an empty string and the Java call an empty
        // list, not an error.
        server.stop();
        String[] body = new String[1];
        LanvotecUnity.GetGoldCashOut(result -> body[0] = result);
        List<List<CashOutData>> lists = new ArrayList<>();
        LanvotecApplication.GetGoldCashOut(lists::add);
        waitFor(() -> body[0] != null && lists.size() == 1);
        assertEquals("", body[0]);
        assertTrue(lists.get(0).isEmpty());

        // A new SdkServer; tiersBody replaces its tiers response with a page that is not JSON.
        server = new com.lanvotec.server.SdkServer();
        server.tiersBody = "<html>Service Unavailable</html>";
        LanvotecApplication.GetGoldCashOut(lists::add);
        waitFor(() -> lists.size() == 2);
        // A body that can't be parsed also gives an empty list; it is removed so that index 1 is
        // free for the real tiers.
        assertTrue(lists.remove(1).isEmpty());
        // Clears the static listCashOutData, so the next call fetches from the server instead of
        // returning a kept list.
        Field cached = LanvotecApplication.class.getDeclaredField("listCashOutData");
        cached.setAccessible(true);
        cached.set(null, null);

        // A null tiersBody restores the normal response, which is the content of
        // stubs/server/tiers.json.
        server.tiersBody = null;
        body[0] = null;
        LanvotecUnity.GetGoldCashOut(result -> body[0] = result);
        LanvotecApplication.GetGoldCashOut(lists::add);
        waitFor(() -> body[0] != null && lists.size() == 2);
        // The Unity call passes the server's body through byte for byte.
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/server/tiers.json")), "UTF-8"), body[0]);
        assertEquals(3, lists.get(1).size());
        assertEquals(100000, lists.get(1).get(1).gold);
        assertEquals(3, lists.get(1).get(1).days);
        assertEquals(10, lists.get(1).get(1).watch);

        // With the server stopped, the call fills lists at once with no wait and gives the same
        // list as before. Once parsed, the tiers are kept and the callback runs synchronously.
        server.stop();
        LanvotecApplication.GetGoldCashOut(lists::add);
        assertEquals(lists.get(1), lists.get(2));
    }

    @Test
    public void aTierNotReachedShowsWhyInTheOrderGoldDaysWatch() {
        // Checks run gold, then days, then watch. 49999 fails on gold alone. 50000 with 0 days
        // fails on days even though watch is also short. Only when gold and days are met does the
        // watch 4/5 message appear.
        assertFailure(49999, 0, 0, "You need 50000 coins to cash out");
        assertFailure(50000, 0, 0, "You need to login 1 days to cashout");
        assertFailure(50000, 1, 4, "You need to watch 4/5 double rewards video to cashout");
    }

    private void assertFailure(int gold, int days, int watch, String message) {
        LanvotecUnity.CashOut(TIER, 5, gold, days, watch, result -> {});
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(COConfirmActivity.class.getName(), intent.getComponent().getClassName());
        COConfirmActivity dialog = Robolectric.buildActivity(COConfirmActivity.class, intent).setup().get();
        assertEquals("cash-out failure", text(dialog.findViewById(R.id.txtTitle)));
        assertEquals(message, text(dialog.findViewById(R.id.txtContent)));
        // Failure dialogs use btntype 1, so only the OK button is left.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnCancel).getVisibility());
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aReachedTierTakesThePaypalDetailsAndSendsTheCashOutOnConfirm() throws Exception {
        List<Boolean> results = new ArrayList<>();
        LanvotecUnity.CashOut(TIER, 5, 50000, 1, 5, results::add);
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        COActivity screen = Robolectric.buildActivity(COActivity.class, intent).setup().get();
        // The amount is shown as a float, so 5 appears as "5.0".
        assertEquals("5.0", text(screen.findViewById(R.id.txtAmount)));

        ((EditText) screen.findViewById(R.id.editAccount)).setText("pay@example.com");
        ((EditText) screen.findViewById(R.id.editName)).setText("Ann Lee");
        // With the email still empty, pressing cash out starts no dialog.
        screen.findViewById(R.id.btnCashOut).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        ((EditText) screen.findViewById(R.id.editEmail)).setText("ann@example.com");
        screen.findViewById(R.id.btnCashOut).performClick();
        Intent confirm = shadowOf(screen).getNextStartedActivity();
        COConfirmActivity dialog = Robolectric.buildActivity(COConfirmActivity.class, confirm).setup().get();
        assertEquals("Withdrawal Amount: $5.0\nPaypal Account: pay@example.com\nName: Ann Lee\nEmail: ann@example.com",
                text(dialog.findViewById(R.id.txtContent)));
        dialog.findViewById(R.id.btnConfirm).performClick();
        // Delivers the dialog's result code 1 to the screen, as Android would when the dialog
        // closes.
        shadowOf(screen).receiveResult(confirm, shadowOf(dialog).getResultCode(), null);

        // The cash-out is reported as an Adjust event whose eventdata carries the entered details,
        // the amount, and the gold, days and watch passed to CashOut.
        assertTrue(logs("Adjust").stream().anyMatch(m -> m.contains(
                "eventdata=ac=cashout&account=pay@example.com&name=Ann Lee&email=ann@example.com&amount=5.0&gold=50000&days=1&watch=5")));
        assertEquals(1, results.size());
        assertTrue(results.get(0));
        Intent success = shadowOf(screen).getNextStartedActivity();
        assertEquals("cash-out success", success.getStringExtra("title"));
        // Answering the success dialog finishes the cash-out screen.
        shadowOf(screen).receiveResult(success, 1, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingTheCashOutScreenWithoutConfirmingGivesFalse() {
        List<Boolean> results = new ArrayList<>();
        LanvotecUnity.CashOut(TIER, 5, 50000, 1, 5, results::add);
        ActivityController<COActivity> screen = Robolectric.buildActivity(COActivity.class, shadowOf(game.get()).getNextStartedActivity()).setup();
        // Closing without confirming must still answer the callback exactly once, with false. The
        // full teardown runs before the check, so one answer is required whether it comes from the
        // close or from destroy.
        screen.get().findViewById(R.id.imgClose).performClick();
        screen.pause().stop().destroy();
        assertEquals(1, results.size());
        assertEquals(false, results.get(0));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
