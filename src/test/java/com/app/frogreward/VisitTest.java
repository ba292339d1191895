/*
 * Checks the visit-to-earn list of WeburlActivity. Staying on the first site in WebviewActivity
 * until its timer ends credits its points, also when AdMob's rewarded video has not loaded, and
 * the site leaves the list after the next resume. Leaving early pays nothing. Once every site is
 * credited, the list is empty and its no-data view shows. openSites counts finished requests to
 * the web-list URL until both of the activity's loads are in. comeBack resumes the list and waits
 * for the expected row count.
 */
package com.app.frogreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.android.volley.RequestQueue;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class VisitTest extends AppTest {

    /** Opens the list and waits for both of its loads, onCreate's and onResume's, so that no late one overwrites a reload. */
    private ActivityController<WeburlActivity> openSites() throws InterruptedException {
        loggedIn("demo@example.com", "demo123");
        // A one-element array, because the lambda can only capture effectively final locals and
        // still has to increment the count.
        int[] loads = {0};
        RequestQueue.RequestFinishedListener<Object> answered = request -> {
            // Cancelled requests deliver no rows and other URLs are not list loads, so neither is
            // counted.
            if (!request.isCanceled() && request.getUrl().startsWith(Constant_Api.WEB)) {
                loads[0]++;
            }
        };
        // The listener is added before the activity is built so that the load made during onCreate
        // is not missed.
        requestQueue().addRequestFinishedListener(answered);
        ActivityController<WeburlActivity> sites = Robolectric.buildActivity(WeburlActivity.class).setup();
        waitFor(() -> loads[0] == 2);
        // The listener is removed once both loads are in, so later reloads from comeBack do not
        // run it.
        requestQueue().removeRequestFinishedListener(answered);
        return sites;
    }

    private static String visitFirst(WeburlActivity sites) throws InterruptedException {
        return earnFromFirstRow(sites, sites.binding.recyclerview, WebviewActivity.class);
    }

    /** Back on the list after a visit: it reloads in onResume. */
    private static void comeBack(ActivityController<WeburlActivity> sites, int rowsLeft) throws InterruptedException {
        sites.pause().resume();
        waitFor(() -> sites.get().binding.recyclerview.getAdapter().getItemCount() == rowsLeft);
    }

    @Test
    public void visitCreditsTheSiteAndRemovesItFromTheList() throws InterruptedException {
        ActivityController<WeburlActivity> sites = openSites();
        assertEquals(List.of("Lily Pad News +5", "Pond Weather +7", "Swamp Recipes +4"), rows(sites.get().binding.recyclerview));

        String message = visitFirst(sites.get());

        assertTrue(message, message.contains("5 points"));
        assertEquals(105, server.balance("1"));
        comeBack(sites, 2);
        assertEquals(List.of("Pond Weather +7", "Swamp Recipes +4"), rows(sites.get().binding.recyclerview));
    }

    @Test
    public void withAdMobsVideoNotLoadedTheVisitIsStillCredited() throws InterruptedException {
        ActivityController<WeburlActivity> sites = openSites();

        String message = earnFromFirstRow(sites.get(), sites.get().binding.recyclerview, WebviewActivity.class,
                site -> adMobNotLoaded(site.get()));

        assertTrue(message, message.contains("5 points"));
        assertEquals(105, server.balance("1"));
    }

    @Test
    public void leavingBeforeTheTimerEndsCreditsNothing() throws InterruptedException {
        ActivityController<WeburlActivity> sites = openSites();

        assertNull(earnFromFirstRow(sites.get(), sites.get().binding.recyclerview, WebviewActivity.class,
                site -> site.pause().stop().destroy()));

        // The same late-credit allowance as in VideoTest: half a second plus an idle of the main
        // looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, server.balance("1"));
    }

    @Test
    public void afterTheLastSiteNoDataShowsAndNoRowIsLeft() throws Exception {
        ActivityController<WeburlActivity> sites = openSites();
        String token = Session.getUser("token", context);
        // Credits sites 2 and 3 directly, worth 7 and 4 by the rows in the first test, so only the
        // first site is left after the reload.
        assertEquals(200, call("GET", Constant_Api.CREDIT_WEB + "1/2", token, null));
        assertEquals(200, call("GET", Constant_Api.CREDIT_WEB + "1/3", token, null));
        comeBack(sites, 1);

        visitFirst(sites.get());

        // 100 + 5 + 7 + 4: every site's points, with the last one earned through the UI.
        assertEquals(105 + 7 + 4, server.balance("1"));
        comeBack(sites, 0);
        assertEquals(View.VISIBLE, sites.get().binding.nodata.getVisibility());
    }
}
