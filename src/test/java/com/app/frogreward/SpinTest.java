/*
 * Drives SpinActivity's wheel against the test server. A spin credits the landed item's points and
 * restarts the activity with one spin fewer. It still pays when AdMob's rewarded video has not
 * loaded, and it is refused once the day's three spins are used. loginAndLoadWheel has Session
 * hold the wheel settings before any wheel is opened, and openWheel waits until the spins-left
 * label shows the expected count. spin returns the text of the dialog raised after the wheel
 * stops.
 */
package com.app.frogreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import rubikstudio.library.LuckyWheelView;

public class SpinTest extends AppTest {

    /** Logs in and opens the main screen, which keeps the wheel's settings from server `spin`. */
    private void loginAndLoadWheel() throws InterruptedException {
        mainScreen();
        // The wheel is opened only after Session holds a non-empty pc_8, so the activity starts
        // with the server's settings in place.
        waitFor(() -> !Session.getData("pc_8", context).isEmpty());
    }

    private static SpinActivity openWheel(Intent intent, String spinsLeft) throws InterruptedException {
        SpinActivity activity = Robolectric.buildActivity(SpinActivity.class, intent).setup().get();
        TextView left = activity.findViewById(R.id.spinvideopoint);
        waitFor(() -> spinsLeft.equals(left.getText().toString()));
        return activity;
    }

    /** Taps Play, lets the wheel turn to its end and gives the message of the dialog that follows. */
    private static String spin(SpinActivity activity) throws InterruptedException {
        // The dialog already showing is kept, so the one raised after the spin can be recognised
        // as new.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(R.id.play).performClick();
        // Advances the paused main looper by four seconds of virtual time, which lets the spin
        // animation and its end callback run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return awaitDialog(before);
    }

    @Test
    public void spinCreditsTheLandedItemAndRestartsWithOneSpinLess() throws InterruptedException {
        loginAndLoadWheel();
        SpinActivity activity = openWheel(new Intent(context, SpinActivity.class), "3");

        String message = spin(activity);

        // The item under the pointer: the wheel stops turned back by (item - 1) eighths.
        LuckyWheelView wheel = activity.findViewById(R.id.luckyWheel);
        // Example: a rotation of 270 gives (360 - 270) / 45 = 2, so item 3. A rotation of 0 gives
        // 8, and % 8 folds that full turn back to 0, so item 1; a rotation of 360 gives item 1
        // directly.
        int item = Math.round((360 - wheel.getRotation()) / 45f) % 8 + 1;
        String landed = Session.getData("position_" + item, context);
        // The user starts with 100 points, so the balance must be 100 plus the landed item's
        // value.
        assertEquals(100 + Integer.parseInt(landed), server.balance("1"));
        assertTrue(message, message.contains(landed + " points"));

        pressOk();
        assertTrue(activity.isFinishing());
        // Pressing OK finishes the activity and starts a fresh SpinActivity, and the fresh one
        // must show 2 spins left.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpinActivity.class.getName(), restart.getComponent().getClassName());
        openWheel(restart, "2");
    }

    @Test
    public void withAdMobsVideoNotLoadedTheSpinIsStillCredited() throws InterruptedException {
        loginAndLoadWheel();
        SpinActivity activity = openWheel(new Intent(context, SpinActivity.class), "3");
        adMobNotLoaded(activity);

        String message = spin(activity);

        assertTrue(message, message.contains(" points"));
        assertTrue(server.balance("1") > 100);
    }

    @Test
    public void atTheDailyLimitTheRefusalShowsAndNothingIsCredited() throws Exception {
        loginAndLoadWheel();
        for (int i = 0; i < 3; i++) {
            // Three direct credits of 5 points each use up the day's spins outside the UI: 100 + 3
            // × 5 = 115.
            assertEquals(200, call("GET", Constant_Api.CREDIT_SPIN + "1/5", Session.getUser("token", context), null));
        }
        assertEquals(115, server.balance("1"));
        // The label shows 0 left, yet Play is still tapped so that the server's refusal can be
        // seen.
        SpinActivity activity = openWheel(new Intent(context, SpinActivity.class), "0");

        String message = spin(activity);

        assertTrue(message, message.contains("used all 3 spins"));
        assertEquals(115, server.balance("1"));
    }
}
