/*
 * Exercises the install-to-earn list of the Home fragment hosted in FragHolderActivity. Tapping an
 * app that is not installed opens a dialog whose download button sends the user to the store. Once
 * that package exists, the next resume credits its 30 points. An app already on the device is
 * refused with a message, and nothing is started or credited. openTasks logs in, hosts Home and
 * waits for its two rows, and install imitates an install through Robolectric's package manager.
 */
package com.app.frogreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.frogreward.fragments.Home;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class TaskTest extends AppTest {

    ActivityController<FragHolderActivity> controller;
    FragHolderActivity activity;
    RecyclerView apps;

    @Before
    public void openTasks() throws InterruptedException {
        loggedIn("demo@example.com", "demo123");
        controller = Robolectric.buildActivity(FragHolderActivity.class).setup();
        activity = controller.get();
        // what HomeNew's "Task" row does
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, new Home()).commitNow();
        apps = activity.findViewById(R.id.recyclerViewApps);
        // Both rows come from the server, so setup waits until two are bound.
        waitFor(() -> apps.getAdapter().getItemCount() == 2);
    }

    /** Taps the first row ("Frog Notes", package com.example.notes, 30 points) with a real touch. */
    void tapFirstApp() {
        View row = laidOut(apps).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Frog Notes", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        // The centre of the row in the RecyclerView's coordinates: getLeft and getTop are relative
        // to the parent that receives the events.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The down and up share one position and are 50 ms apart, so the pair reads as a tap and
        // not as a drag or long press.
        apps.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        apps.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void installingTheTappedAppCreditsItsPointsOnReturn() throws InterruptedException {
        tapFirstApp();
        Dialog appdialog = ShadowDialog.getLatestDialog();
        assertTrue(appdialog.isShowing());
        assertEquals("Frog Notes", ((TextView) appdialog.findViewById(R.id.appname)).getText().toString());

        appdialog.findViewById(R.id.download).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("market://details?id=com.example.notes", install.getDataString());

        install("com.example.notes");
        // Pausing and resuming stands for coming back from the store, and the credit is expected
        // on that resume.
        controller.pause().resume();
        String message = awaitDialog(ShadowAlertDialog.getLatestAlertDialog());

        assertTrue(message, message.contains("30"));
        // 100 at the start plus the app's 30 points.
        assertEquals(130, server.balance("1"));
    }

    @Test
    public void anInstalledAppIsRefused() throws InterruptedException {
        install("com.example.notes");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tapFirstApp();
        String message = awaitDialog(before);

        assertEquals("This App is already installed in this device!", message);
        // No store intent was started after the refusal.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A resume must not credit an app that was installed before the tap.
        controller.pause().resume();
        assertEquals(100, server.balance("1"));
    }
}
