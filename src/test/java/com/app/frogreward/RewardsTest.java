/*
 * Redeems the first reward on WithdrawActivity against the test server, then checks both the
 * returned message and the user's balance. Each test logs in beforehand. redeemFirstReward taps
 * the row, fills and sends the ID dialog, and hands back the text of the dialog that follows the
 * progress one.
 */
package com.app.frogreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class RewardsTest extends AppTest {

    @Before
    public void logIn() throws InterruptedException {
        loggedIn("demo@example.com", "demo123");
    }

    /** Opens the rewards, taps the first one (Mobile Recharge, 50 points), sends the ID and gives the answer. */
    String redeemFirstReward(String id) throws InterruptedException {
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        RecyclerView rewards = activity.findViewById(R.id.recyclerView);
        // The rows arrive from the server asynchronously, so the tap waits until all three are
        // bound.
        waitFor(() -> rewards.getAdapter().getItemCount() == 3);

        // The list goes through laidOut so that the view holder at position 0 exists before it is
        // clicked.
        laidOut(rewards).findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog redeem = ShadowDialog.getLatestDialog();
        assertTrue(redeem.isShowing());
        assertEquals("Enter Mobile Recharge ID", ((TextView) redeem.findViewById(R.id.name)).getText().toString());
        ((EditText) redeem.findViewById(R.id.email)).setText(id);
        redeem.findViewById(R.id.send).performClick();
        // The progress dialog is captured and passed on, so the later answer dialog can be told
        // apart from it.
        AlertDialog wait = ShadowAlertDialog.getLatestAlertDialog(); // the "Please wait..." progress
        return awaitDialog(wait);
    }

    @Test
    public void redeemingAnAffordableRewardTakesItsPoints() throws InterruptedException {
        String message = redeemFirstReward("5550100");

        assertTrue(message, message.contains("50 points taken"));
        // The user starts at 100 points and the 50-point price is taken: 100 - 50 = 50.
        assertEquals(50, server.balance("1"));
    }

    @Test
    public void anEmptyIdIsRefusedAndTakesNothing() throws InterruptedException {
        String message = redeemFirstReward("");

        assertEquals("Please enter your Mobile Recharge ID", message);
        // The refusal leaves the starting 100 points untouched.
        assertEquals(100, server.balance("1"));
    }
}
