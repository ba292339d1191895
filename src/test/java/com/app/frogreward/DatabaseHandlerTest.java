/*
 * Checks DatabaseHandler against a real SQLite database under Robolectric. Notes written by
 * addNode come back newest first, the Y or N in likstatus drives the unseen count, and
 * resetDatabase clears two other tables only.
 */
package com.app.frogreward;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class DatabaseHandlerTest extends AppTest {

    /** A note whose every field that addNode writes holds its own name plus a tag. */
    private static VendorBean note(String tag, String seen) {
        // Each field carries its own name plus the tag, so a value stored into the wrong column
        // fails the comparison.
        VendorBean b = new VendorBean();
        b.setRank("rank" + tag);
        b.setCountry("country" + tag);
        b.setPopulation("population" + tag);
        b.setStats("stats" + tag);
        b.setFlag("flag" + tag);
        b.setUidno("uidno" + tag);
        b.setImage("image" + tag);
        b.setLikes("likes" + tag);
        b.setLikscount("likscount" + tag);
        b.setFollowstatus("followstatus" + tag);
        b.setEnttitle("enttitle" + tag);
        b.setComments("comments" + tag);
        b.setLikstatus(seen);
        return b;
    }

    /**
     * likstatus is left out, so the seen mark takes no part in the comparison.
     */
    private static String fields(VendorBean b) {
        return String.join(",", b.getRank(), b.getCountry(), b.getPopulation(), b.getStats(), b.getFlag(),
                b.getUidno(), b.getImage(), b.getLikes(), b.getLikscount(), b.getFollowstatus(),
                b.getEnttitle(), b.getComments());
    }

    @Test
    public void notesComeBackNewestFirstAndAreMarkedSeen() {
        DatabaseHandler db = new DatabaseHandler(context);
        db.addNode(note("1", "N"));
        db.addNode(note("2", "N"));
        db.addNode(note("3", "Y"));

        List<VendorBean> notes = db.getAllNotifications();
        assertEquals(3, notes.size());
        // Added as 1, 2, 3 and read back as 3, 2, 1: newest first.
        assertEquals(fields(note("3", "")), fields(notes.get(0)));
        assertEquals(fields(note("2", "")), fields(notes.get(1)));
        assertEquals(fields(note("1", "")), fields(notes.get(2)));

        // Two notes were added as N and one as Y, so two are unseen before updateSeenStatus and
        // none after.
        assertEquals(2, db.getUnseenCount());
        db.updateSeenStatus();
        assertEquals(0, db.getUnseenCount());
    }

    @Test
    public void aNoteIsFoundAndMarkedSeenByItsNoteId() {
        DatabaseHandler db = new DatabaseHandler(context);
        db.addNode(note("1", "N"));
        db.addNode(note("2", "N"));

        // The rank value serves as the note id, both for lookup and for marking a single note
        // seen.
        assertEquals(1, db.getAllMessages("rank2").size());
        db.updateSeenSingle("rank2");
        assertEquals(1, db.getUnseenCount());
    }

    @Test
    public void resetEmptiesFriendRequestsAndNotificationsOnly() {
        DatabaseHandler db = new DatabaseHandler(context);
        db.addNode(note("1", "N"));
        db.resetDatabase();
        db.getWritableDatabase().execSQL("INSERT INTO frequests (UserId) VALUES ('7')");
        db.getWritableDatabase().execSQL("INSERT INTO notifications (UserId) VALUES ('7')");
        // Rows inserted after the first reset get id 1 in both tables.
        assertEquals("1", db.getLastFreqId());
        assertEquals("1", db.getLastNotifyId());

        db.resetDatabase();
        // After the second reset the last-id queries give an empty string. The note from addNode
        // is still there, so it lives in neither table.
        assertEquals("", db.getLastFreqId());
        assertEquals("", db.getLastNotifyId());
        assertEquals(1, db.getAllNotifications().size());
    }
}
