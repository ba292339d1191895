/*
 * Walks the app's navigation. The buttons of MainActivity either swap fragments in one container
 * or start other activities, and the offer list in FragHolderActivity opens each offer. shown,
 * row, tap, started and opened each report what a click led to, and CheckinAdsTest reuses shown
 * and row.
 */
package com.app.frogreward;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.frogreward.fragments.History;
import com.app.frogreward.fragments.Home;
import com.app.frogreward.fragments.HomeNew;
import com.app.frogreward.fragments.Invite;
import com.app.frogreward.fragments.Profile;
import com.app.frogreward.fragments.Video;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends AppTest {

    @Test
    public void mainScreenReachesEveryScreenAndKeepsTheWheel() throws InterruptedException {
        MainActivity main = mainScreen();
        assertEquals(Profile.class, shown(main).getClass());

        // The wheel's eight values and colours arrive from the server after the main screen opens.
        // The test therefore waits for the last colour key before reading position_1 to position_8
        // and pc_1 to pc_8.
        waitFor(() -> !Session.getData("pc_8", context).isEmpty());
        String[] points = new String[8], colours = new String[8];
        for (int i = 0; i < 8; i++) {
            points[i] = Session.getData("position_" + (i + 1), context);
            colours[i] = Session.getData("pc_" + (i + 1), context);
        }
        assertArrayEquals(new String[] {"5", "10", "15", "20", "25", "30", "40", "50"}, points);
        assertArrayEquals(new String[] {"#E53935", "#FB8C00", "#FDD835", "#43A047", "#00ACC1", "#1E88E5", "#8E24AA", "#6D4C41"}, colours);

        // Buttons that swap fragments are checked through the container; earn and about start
        // activities and are checked through the started intent.
        assertEquals(Invite.class, tap(main, R.id.invite).getClass());
        assertEquals(History.class, tap(main, R.id.history).getClass());
        assertEquals(Profile.class, tap(main, R.id.profile).getClass());
        assertEquals(FragHolderActivity.class.getName(), started(main, R.id.earn));
        assertEquals(AboutusActivity.class.getName(), started(main, R.id.about));
    }

    @Test
    public void offerListShowsTheUserAndOpensEachOffer() throws InterruptedException {
        // Only the session is needed; the holder is built directly rather than through the main
        // screen's earn button.
        loggedIn("demo@example.com", "demo123"); // the offer list is opened directly
        FragHolderActivity holder = Robolectric.buildActivity(FragHolderActivity.class).setup().get();
        HomeNew home = (HomeNew) shown(holder);

        assertEquals("Demo Frog", ((TextView) home.getView().findViewById(R.id.tvName)).getText().toString());
        ListView list = home.getView().findViewById(R.id.listView);
        String[] titles = new String[list.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) row(home, i).findViewById(R.id.title)).getText().toString();
        }
        // The row order is fixed, 0 Daily Checkin through 5 Rewards, and the positions tapped
        // below rely on it.
        assertArrayEquals(new String[] {"Daily Checkin", "Spin & Win", "Visit & Earn", "VideoWall", "Task", "Rewards"}, titles);

        assertEquals(SpinActivity.class.getName(), opened(holder, row(home, 1)));
        assertEquals(WeburlActivity.class.getName(), opened(holder, row(home, 2)));
        assertEquals(WithdrawActivity.class.getName(), opened(holder, row(home, 5)));

        // VideoWall starts no activity; it replaces the fragment inside the same holder.
        row(home, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Video.class, shown(holder).getClass());

        // HomeNew is gone once replaced; Task is tapped on a fresh offer list.
        FragHolderActivity again = Robolectric.buildActivity(FragHolderActivity.class).setup().get();
        row((HomeNew) shown(again), 4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Task likewise shows Home in the holder's container.
        assertEquals(Home.class, shown(again).getClass());
    }

    static androidx.fragment.app.Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static View row(HomeNew home, int position) {
        ListView list = home.getView().findViewById(R.id.listView);
        // getView with no recycled view builds a fresh row on each call, independent of what the
        // ListView has laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static androidx.fragment.app.Fragment tap(FragmentActivity activity, int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns whatever fragment the container holds once the looper has run the transaction.
        return shown(activity);
    }

    private static String started(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String opened(Activity activity, View row) {
        row.performClick();
        // The next started intent is taken off the queue, so each call sees only what its own
        // click started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }
}
