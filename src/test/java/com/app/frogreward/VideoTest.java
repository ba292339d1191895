/*
 * Checks the video wall, the Video fragment hosted in FragHolderActivity. Watching the first video
 * in YTVideoActivity until its timer ends credits 8 points, also when AdMob's rewarded video has
 * not loaded. Leaving early credits nothing, and a second watch of the same video on the same day
 * is refused. openVideoWall logs in and waits for the server's rows. earnFromFirstRow returns the
 * message shown after a credit, and gives null in the test where the video is left early.
 */
package com.app.frogreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.app.frogreward.fragments.Video;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoTest extends AppTest {

    /** Logs in and shows the video wall in FragHolderActivity's container, as HomeNew's VideoWall row does. */
    private FragHolderActivity openVideoWall() throws InterruptedException {
        loggedIn("demo@example.com", "demo123");
        FragHolderActivity holder = Robolectric.buildActivity(FragHolderActivity.class).setup().get();
        holder.getSupportFragmentManager().beginTransaction().replace(R.id.container, new Video()).commitNow();
        waitFor(() -> list(holder).getAdapter().getItemCount() > 0);
        return holder;
    }

    private static RecyclerView list(FragHolderActivity holder) {
        // Searching inside the container limits the lookup to the hosted fragment's views, since
        // Home's list uses the same id.
        return holder.findViewById(R.id.container).findViewById(R.id.recyclerViewApps);
    }

    @Test
    public void watchingAVideoToTheEndOfItsTimerCreditsItsPoint() throws InterruptedException {
        FragHolderActivity holder = openVideoWall();
        assertEquals(List.of("How Frogs Jump +8", "Tadpole Timelapse +6"), rows(list(holder)));

        String message = earnFromFirstRow(holder, list(holder), YTVideoActivity.class);

        assertTrue(message, message.contains("8 points"));
        assertEquals(108, server.balance("1"));
    }

    @Test
    public void withAdMobsVideoNotLoadedTheCreditStillComes() throws InterruptedException {
        FragHolderActivity holder = openVideoWall();

        String message = earnFromFirstRow(holder, list(holder), YTVideoActivity.class, video -> adMobNotLoaded(video.get()));

        assertTrue(message, message.contains("8 points"));
        assertEquals(108, server.balance("1"));
    }

    @Test
    public void leavingBeforeTheTimerEndsCreditsNothing() throws InterruptedException {
        FragHolderActivity holder = openVideoWall();

        // The lambda gets YTVideoActivity's controller and tears the activity down before its
        // timer ends.
        assertNull(earnFromFirstRow(holder, list(holder), YTVideoActivity.class, video -> video.pause().stop().destroy()));

        // A credit that arrives late still gets half a second and one idle of the main looper to
        // land, so a balance of 100 shows that nothing was paid.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, server.balance("1"));
    }

    @Test
    public void theSameVideoTwiceADayIsRefused() throws InterruptedException {
        FragHolderActivity holder = openVideoWall();
        // The first watch earns 8 and leaves 108, which the refused second watch must not change.
        earnFromFirstRow(holder, list(holder), YTVideoActivity.class);

        String message = earnFromFirstRow(holder, list(holder), YTVideoActivity.class);

        assertTrue(message, message.contains("already earned"));
        assertEquals(108, server.balance("1"));
    }
}
