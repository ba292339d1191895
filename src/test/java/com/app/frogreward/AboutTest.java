/*
 * Drives the About screen end to end. openAbout reaches it from the logged-in main screen through
 * the real button. The tests then check the texts fed by the server, the intent each contact
 * button starts, and the dialog shown when an intent cannot be handled or the network is down.
 */
package com.app.frogreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AboutTest extends AppTest {

    /**
     * Builds AboutusActivity from the very intent MainActivity started, so whatever extras the
     * button put in are seen by the screen.
     */
    private AboutusActivity openAbout() throws InterruptedException {
        MainActivity main = mainScreen();
        main.findViewById(R.id.about).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutusActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AboutusActivity.class, intent).setup().get();
    }

    @Test
    public void aboutShowsTheServersRecordAndContacts() throws InterruptedException {
        AboutusActivity about = openAbout();
        // The texts are read only after the scroll view turns visible; the offline test shows it
        // stays GONE when no answer arrives.
        waitFor(() -> about.findViewById(R.id.scroll).getVisibility() == View.VISIBLE);

        assertTrue(text(about, R.id.desc).startsWith("Frog Reward: earn points"));
        assertEquals("Frog Reward Team", text(about, R.id.company));
        assertEquals("http://127.0.0.1/", text(about, R.id.website));

        tap(about, "Call");
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550199", dial.getDataString());
        tap(about, "Facebook");
        assertEquals("https://facebook.com/example", shadowOf(about).getNextStartedActivity().getDataString());
        tap(about, "Telegram");
        assertEquals("https://t.me/example", shadowOf(about).getNextStartedActivity().getDataString());
        tap(about, "Email");
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals("mailto:", mail.getDataString());
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // A Facebook address that no app opens is told, not a crash.
        about.fb = "example";
        // With checkActivities on, starting an intent that no activity resolves throws instead of
        // being recorded, which drives the screen into its error dialog.
        shadowOf(about.getApplication()).checkActivities(true);
        // Remembered so that awaitDialog waits for a dialog newer than any left from earlier
        // steps.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap(about, "Facebook");
        assertEquals(context.getString(R.string.wrong), awaitDialog(before));
    }

    @Test
    public void withoutNetworkItAlertsInsteadOfLoading() throws InterruptedException {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AboutusActivity about = openAbout();

        // null as the earlier dialog means any alert dialog counts.
        assertEquals(context.getString(R.string.no_internet), awaitDialog(null));
        assertEquals(View.GONE, about.findViewById(R.id.scroll).getVisibility());
    }

    private static String text(AboutusActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(AboutusActivity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view must carry the label. The label doubles as the assertion message, so a
        // missing or repeated button names itself in the failure.
        assertEquals(label, 1, found.size());
        found.get(0).performClick();
    }
}
