/*
 * Logs in through the real login screen against the server and checks what the session keeps on
 * success and on a wrong password.
 */
package com.app.frogreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends AppTest {

    @Test
    public void sampleUserLogsInAndIsKept() throws InterruptedException {
        FrontLogin activity = login("demo@example.com", "demo123");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The token is kept with its Bearer prefix, ready for an Authorization header.
        assertTrue(Session.getUser("token", context).matches("Bearer \\w+"));
        assertEquals("1", Session.getUser("user_id", context));
        assertEquals("Demo Frog", Session.getUser("name", context));
        assertEquals("FROG42", Session.getData("referid", context));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws InterruptedException {
        FrontLogin activity = login("demo@example.com", "nope");
        // The dialog present before the answer is the baseline, so only the server's reply dialog
        // counts.
        String message = awaitDialog(ShadowAlertDialog.getLatestAlertDialog());

        assertTrue(message, message.toLowerCase().contains("password"));
        // A failed login leaves the token empty and starts no other screen.
        assertEquals("", Session.getUser("token", context));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
