package com.app.frogreward;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import java.io.IOException;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StubServer;

/**
 * Starts the stub server of stubs/ on the port of the app's settings, puts it back to its seed
 * before each test, and runs the main looper while the app waits for its answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static StubServer server;

    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = StubServer.start(new URL(Method.decryptIt(BuildConfig.API)).getPort());
        }
        server.reset();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for a new alert dialog and gives its message. */
    static String awaitDialog(AlertDialog before) throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Logs in through FrontLogin, as a user does. */
    static FrontLogin login(String email, String password) {
        FrontLogin activity = Robolectric.buildActivity(FrontLogin.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }
}
