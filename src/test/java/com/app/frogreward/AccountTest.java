/*
 * Checks the account screens reached from the logged-in main screen: the profile texts, the Invite
 * fragment's copy and share actions, and the History list. The History list is fed by crediting
 * and debiting the sample user directly on the server before the list is opened. A separate test
 * binds HistoryAdapter on a bare RecyclerView to show a row with an empty date.
 */
package com.app.frogreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.frogreward.adapters.HistoryAdapter;
import com.app.frogreward.fragments.History;
import com.app.frogreward.fragments.Invite;
import com.app.frogreward.model.Item_history;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    @Test
    public void profileShowsTheLoggedInUser() throws InterruptedException {
        MainActivity main = mainScreen();

        assertEquals("demo@example.com", ((TextView) main.findViewById(R.id.tvemail)).getText().toString());
        assertEquals("Demo Frog", ((TextView) main.findViewById(R.id.tvusername)).getText().toString());
        assertEquals("5550100", ((TextView) main.findViewById(R.id.tvmobile)).getText().toString());
    }

    @Test
    public void inviteShowsCopiesAndSharesTheReferralCode() throws InterruptedException {
        MainActivity main = mainScreen();
        main.findViewById(R.id.invite).performClick();
        // Runs the main looper so that the fragment transaction the button queued is committed
        // before the container is inspected.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Invite);
        assertEquals("FROG42", ((TextView) main.findViewById(R.id.txtcode)).getText().toString());

        main.findViewById(R.id.txtcopy).performClick();
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertEquals("FROG42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text is matched exactly as the app spells it.
        assertEquals("Code coppied to clipboard!", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.txtinvite).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT; only that inner intent carries
        // the text with the code.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("referral code FROG42 "));
    }

    @Test
    public void copyingWhileAdMobsVideoIsNotLoadedLeavesNoLoadingDialog() throws InterruptedException {
        MainActivity main = mainScreen();
        main.findViewById(R.id.invite).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Replaces the fragment's rewarded video with one that was never loaded, so the copy tap
        // takes the path where no video can play.
        adMobNotLoaded(main.getSupportFragmentManager().findFragmentById(R.id.container));

        main.findViewById(R.id.txtcopy).performClick();

        // The latest dialog, opened by the tap, must be dismissed again rather than left on
        // screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void historyListsCreditsAndDebitsNewestFirst() throws Exception {
        MainActivity main = mainScreen();
        String api = Constant_Api.API;
        // Credits the daily check-in for user 1 through the API with the saved bearer token,
        // bypassing the ad flow.
        assertEquals(200, call("GET", api + "cr_daily/1", Session.getUser(Constant_Api.TOKEN, context), null));
        // The reward request needs Basic auth built from the decrypted header user and password,
        // not the user's token.
        String basic = "Basic " + Base64.getEncoder().encodeToString((Method.decryptIt(BuildConfig.HEADERUSER)
                + ":" + Method.decryptIt(BuildConfig.HEADERPASS)).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, call("POST", api + "reward-request", basic,
                "{\"mobile\":\"5550100\",\"orginal_amount\":\"1\",\"type\":\"Mobile Recharge\",\"user_id\":\"1\",\"amount\":\"50\",\"detail\":\"\"}"));
        // Seed balance 100, plus 10 for the check-in, minus the 50 requested, gives 60.
        assertEquals(60, server.balance("1"));

        main.findViewById(R.id.history).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        History history = (History) main.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = history.getView().findViewById(R.id.recyclerViewApps);
        // Both rows come from the server after the fragment opens, so the test polls until the
        // adapter holds them.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        laidOut(list);

        String today = LocalDate.now().toString();
        // The debit made second is row 0, so the list is newest first. Each row joins coin,
        // remark, type and date, and the amount's sign follows the type: 50 shown as -50, a credit
        // of 10 as +10.
        assertEquals("-50|Mobile Recharge|reward|" + today, row(list, 0));
        assertEquals("+10|Daily check-in|daily|" + today, row(list, 1));
        assertEquals(View.GONE, history.getView().findViewById(R.id.nodata).getVisibility());
    }

    @Test
    public void aHistoryRowWithAnUnreadableDateStillShows() throws JSONException {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new HistoryAdapter(context, List.of(new Item_history(new JSONObject(
                "{\"remarks\":\"Daily check-in\",\"offer_type\":\"daily\",\"date\":\"\",\"type\":\"credit\",\"amount\":\"10\"}")))));

        // An empty date string leaves the date cell empty instead of failing the bind.
        assertEquals("+10|Daily check-in|daily|", row(laidOut(list), 0));
    }

    private static String row(RecyclerView list, int position) {
        // Needs a laid-out list: a position without a bound view holder gives null here.
        View v = list.findViewHolderForAdapterPosition(position).itemView;
        return text(v, R.id.coin) + "|" + text(v, R.id.remark) + "|" + text(v, R.id.type) + "|" + text(v, R.id.date);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
