/*
 * Supplies every UI test with helpers that build on one another. login fills and taps the real
 * login form, loggedIn waits for the MainActivity intent it starts, and mainScreen builds that
 * activity for the sample user. waitFor is the one polling loop the other waits use. The list
 * helpers lay rows out before reading them, and earnFromFirstRow runs an earn screen's timer and
 * its win dialog in one call.
 */
package com.app.frogreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.android.gms.ads.MobileAds;
import com.hujiang.restvolley.webapi.request.RestVolleyRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StubServer;

/**
 * Starts the stub server of stubs/ on the port of the app's settings, puts it back to its seed
 * before each test, runs the main looper while the app waits for its answers, and cancels the
 * requests still on their way after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static so it lives across test classes in the same run; startServer creates it once and
     * afterwards only resets it.
     */
    static StubServer server;

    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            // The port is taken from the app's own decrypted API address, so the app's unchanged
            // requests reach this server.
            server = StubServer.start(new URL(Method.decryptIt(BuildConfig.API)).getPort());
        }
        // Reset before every test, so balances and check-ins of one test never show in the next.
        server.reset();
    }

    /** Cancelled on the main thread, no answer of this test is delivered into the next one's screens. */
    @After
    public void cancelRequests() {
        RequestQueue queue = requestQueue();
        if (queue != null) {
            // A predicate that is always true cancels every pending request, whatever its tag.
            queue.cancelAll(request -> true);
        }
    }

    /** The RestVolley stand-in's queue: it is static, so it outlives a test. */
    static RequestQueue requestQueue() {
        try {
            // The queue is read from the private static field by reflection; cancelRequests
            // tolerates null here and then has nothing to cancel.
            Field field = RestVolleyRequest.class.getDeclaredField("queue");
            field.setAccessible(true);
            return (RequestQueue) field.get(null);
        } catch (ReflectiveOperationException e) {
            // A missing field becomes a test failure rather than a silently skipped cleanup.
            throw new AssertionError(e);
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of idling the main looper and sleeping 25 ms, about ten seconds. The
        // sleep gives background threads real time, and the idle delivers what they posted to the
        // main thread.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Checked once more after the loop, so a condition met on the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for a new alert dialog and gives its message. */
    static String awaitDialog(AlertDialog before) throws InterruptedException {
        // Compared by identity with the dialog seen before; passing null accepts any dialog, even
        // one already shown.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Presses OK on the latest alert dialog. */
    static void pressOk() {
        // Idling after the click lets whatever the OK listener posted run before the caller checks
        // the result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through FrontLogin, as a user does. */
    static FrontLogin login(String email, String password) {
        FrontLogin activity = Robolectric.buildActivity(FrontLogin.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    /** Logs in and gives the intent of the MainActivity that FrontLogin starts. */
    static Intent loggedIn(String email, String password) throws InterruptedException {
        FrontLogin login = login(email, password);
        // peek leaves the intent in place; the next line then takes it off the queue.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logs the sample user in and opens the main screen. */
    static MainActivity mainScreen() throws InterruptedException {
        // The MainActivity is built from the intent FrontLogin really started, with all its
        // extras.
        return Robolectric.buildActivity(MainActivity.class, loggedIn("demo@example.com", "demo123")).setup().get();
    }

    /** Lays a list out, so that its rows exist. */
    static RecyclerView laidOut(RecyclerView list) {
        // Exact 480 by 1600 pixel specs bind only the rows that fit that height. A row further
        // down has no view holder, and findViewHolderForAdapterPosition gives null for it.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** The title and points of each row of a list of sites, videos or apps. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = laidOut(list).findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.tvTitle)).getText() + " " + ((TextView) row.findViewById(R.id.tvPoints)).getText());
        }
        return rows;
    }

    /**
     * Taps the first row, runs the screen it starts past its timer, gives the win dialog's
     * message and presses OK, which closes that screen.
     */
    static String earnFromFirstRow(Activity host, RecyclerView list, Class<? extends Activity> screen) throws InterruptedException {
        return earnFromFirstRow(host, list, screen, started -> { });
    }

    /** The same, with a step on the started screen before its timer runs; null when that step destroyed it. */
    static String earnFromFirstRow(Activity host, RecyclerView list, Class<? extends Activity> screen,
                                   Consumer<ActivityController<? extends Activity>> beforeTimer) throws InterruptedException {
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started intent must target the expected screen before that screen is built from it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Taken before the screen exists, so only a dialog opened by the started screen ends
        // awaitDialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        Activity started = controller.get();
        beforeTimer.accept(controller);
        // Advances the looper clock by the timer extra plus one second, so timer "10" runs 11
        // seconds of posted work. A timer that is not an integer throws NumberFormatException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Integer.parseInt(intent.getStringExtra("timer")) + 1));
        // When beforeTimer destroyed the screen, no dialog is awaited, and null tells the caller
        // so.
        if (started.isDestroyed()) {
            return null;
        }
        String message = awaitDialog(before);
        pressOk();
        // Pressing OK must finish the earn screen, not merely close the dialog.
        assertTrue(started.isFinishing());
        return message;
    }

    /** Swaps a screen's AdMob rewarded video for one that has not loaded. */
    static void adMobNotLoaded(Object screen) {
        try {
            // The field name is matched exactly as the screens spell it; a screen without it fails
            // the test.
            Field field = screen.getClass().getDeclaredField("ADMOB_ReardedVideo");
            field.setAccessible(true);
            // A fresh instance that was never asked to load replaces the screen's own.
            field.set(screen, MobileAds.getRewardedVideoAdInstance(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A plain HTTP call to the stub server; gives the status. */
    static int call(String method, String url, String auth, String body) throws IOException {
        // A direct HttpURLConnection outside the app's request queue, so cancelRequests never
        // touches it and it needs its own auth header.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", auth);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getResponseCode sends the request and waits for the status; the body is never read.
        int status = connection.getResponseCode();
        connection.disconnect();
        return status;
    }
}
