/*
 * Wraps an SQLite database, version 1, whose onCreate builds the contacts and messages tables. The
 * frequests and notifications tables exist only after resetDatabase. The messages table acts as a
 * notification store: addNode inserts a VendorBean, getAllNotifications reads them back, and the
 * unseen methods track SeenStatus 'N' or 'Y'. Readers fetch columns by position, so the column
 * order in each CREATE statement must not change. Some methods close the database handle and
 * others leave it open. Later calls reopen it through getWritableDatabase.
 */
package com.app.frogreward;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this runs onUpgrade, which drops only contacts. onCreate then recreates contacts,
     * and messages survives because of IF NOT EXISTS.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String mypreference = "mypref";


    private static final String DATABASE_NAME = "MilnaaDB";
    private static final String TABLE_CONTACTS = "contacts";
    private static final String TABLE_FREQUEST = "frequests";
    private static final String TABLE_NOTIFICATION = "notifications";
    private static final String TABLE_MESSAGES = "messages";
    private static final String TABLE_NODE_USER = "node_user";

    /**
     * As an INTEGER PRIMARY KEY, ID aliases the rowid. Inserts that omit it get the next id, so
     * ordering by ID matches insertion order.
     */
    private static final String KEY_ID = "ID";
    private static final String KEY_NAME = "name";
    private static final String KEY_PH_NO = "phone_number";

    SharedPreferences sharedpreferences;
    Context context;
    Context ctx;


    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.ctx = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_CONTACTS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + "UserId" + " VARCHAR,"
                + "AuthorName" + " VARCHAR," + "AvatarPath" + " VARCHAR,"
                + "CreationDate" + " VARCHAR," + "ImagePath" + " VARCHAR,"
                + "LikeStaus" + " VARCHAR,"
                + "Title" + " VARCHAR);";
        db.execSQL(CREATE_CONTACTS_TABLE);
        // Column positions here are 0 ID, 1 note_id, 2 title, 3 message, 4 image_url, 5
        // expire_date, 6 posted_date, 7 guid, 8 buy_url, 9 couponcode, 10 discount, 11 type, 12
        // timestamp, 13 SeenStatus and 14 IsAccepted. Readers index by these numbers.
        String CREATE_CHAT_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGES + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + "note_id" + " VARCHAR,"
                + "title" + " VARCHAR," + "message" + " VARCHAR,"
                + "image_url" + " VARCHAR," + "expire_date" + " VARCHAR,"
                + "posted_date" + " VARCHAR,"
                + "guid" + " VARCHAR,"
                + "buy_url" + " VARCHAR,"
                + "couponcode" + " VARCHAR,"
                + "discount" + " VARCHAR,"
                + "type" + " VARCHAR,"
                + "timestamp" + " VARCHAR,"
                + "SeenStatus" + " VARCHAR,"
                + "IsAccepted" + " VARCHAR);";
        db.execSQL(CREATE_CHAT_TABLE);
        ctx = context;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        onCreate(db);
    }

    /**
     * Empties and recreates contacts, frequests and notifications. The messages table and its rows
     * are left as they are.
     */
    public void resetDatabase() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FREQUEST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);
        String CREATE_CONTACTS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + "UserId" + " VARCHAR,"
                + "AuthorName" + " VARCHAR," + "AvatarPath" + " VARCHAR,"
                + "CreationDate" + " VARCHAR," + "ImagePath" + " VARCHAR,"
                + "LikeStaus" + " VARCHAR,"
                + "Title" + " VARCHAR);";
        db.execSQL(CREATE_CONTACTS_TABLE);
        String CREATE_FREQUESTS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_FREQUEST + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + "UserId" + " VARCHAR,"
                + "UserFullName" + " VARCHAR," + "ProfilePicture" + " VARCHAR,"
                + "UserName" + " VARCHAR," + "Country" + " VARCHAR,"
                + "Gender" + " VARCHAR,"
                + "SeenStatus" + " VARCHAR,"
                + "IsAccepted" + " VARCHAR);";
        db.execSQL(CREATE_FREQUESTS_TABLE);

        String CREATE_NOTIFICATION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTIFICATION + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + "UserId" + " VARCHAR,"
                + "UserFullName" + " VARCHAR," + "ProfilePicture" + " VARCHAR,"
                + "UserName" + " VARCHAR," + "Country" + " VARCHAR,"
                + "Gender" + " VARCHAR,"
                + "SeenStatus" + " VARCHAR,"
                + "IsAccepted" + " VARCHAR);";
        db.execSQL(CREATE_NOTIFICATION_TABLE);
        db.close();
    }

    public String addNode(VendorBean contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // This repeated IF NOT EXISTS statement is a no-op when the table already exists, and
        // creates it otherwise before the insert.
        String CREATE_CHAT_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGES + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + "note_id" + " VARCHAR,"
                + "title" + " VARCHAR," + "message" + " VARCHAR,"
                + "image_url" + " VARCHAR," + "expire_date" + " VARCHAR,"
                + "posted_date" + " VARCHAR,"
                + "guid" + " VARCHAR,"
                + "buy_url" + " VARCHAR,"
                + "couponcode" + " VARCHAR,"
                + "discount" + " VARCHAR,"
                + "type" + " VARCHAR,"
                + "timestamp" + " VARCHAR,"
                + "SeenStatus" + " VARCHAR,"
                + "IsAccepted" + " VARCHAR);";
        db.execSQL(CREATE_CHAT_TABLE);
        // Bean getters map to columns by position, not by name; for example getCountry goes to
        // title and getStats to image_url.
        values.put("note_id", contact.getRank());
        values.put("title", contact.getCountry());
        values.put("message", contact.getPopulation());
        values.put("image_url", contact.getStats()); // img url
        values.put("expire_date", contact.getFlag()); // exp date
        values.put("posted_date", contact.getUidno()); // post date
        values.put("guid", contact.getImage());
        values.put("buy_url", contact.getLikes()); // buy url
        values.put("couponcode", contact.getLikscount()); // coupon code
        values.put("discount", contact.getFollowstatus()); // discount
        values.put("type", contact.getEnttitle()); // type
        values.put("timestamp", contact.getComments()); // timestamp
        // A row counts as unseen in getUnseenCount only if the bean's likstatus is exactly "N".
        values.put("SeenStatus", contact.getLikstatus());
        values.put("IsAccepted", "");
        // insert row
        long todo_id = db.insert(TABLE_MESSAGES, null, values);
        db.close();
        return String.valueOf(todo_id);
    }

    /**
     * Returns messages newest first, mirroring addNode's mapping so each getter gets back what it
     * stored. likstatus is always set to "N", whatever SeenStatus holds. An empty table gives an
     * empty list.
     */
    public ArrayList<VendorBean> getAllNotifications() {
        ArrayList<VendorBean> contactList = new ArrayList<VendorBean>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_MESSAGES + " ORDER BY " + KEY_ID + " DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                VendorBean contact = new VendorBean();
                contact.setRank(cursor.getString(1));
                contact.setCountry(cursor.getString(2));
                contact.setPopulation(cursor.getString(3));
                contact.setFlag(cursor.getString(5));
                contact.setStats(cursor.getString(4));
                contact.setUidno(cursor.getString(6));
                contact.setImage(cursor.getString(7));
                contact.setLikes(cursor.getString(8));
                contact.setLikscount(cursor.getString(9));
                contact.setFollowstatus(cursor.getString(10));
                contact.setComments(cursor.getString(12));
                contact.setEnttitle(cursor.getString(11));
                contact.setLikstatus("N");
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactList;
    }

    public ArrayList<VendorBean> getAllMessages(String linkid) {
        ArrayList<VendorBean> contactList = new ArrayList<VendorBean>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_MESSAGES + " WHERE note_id = ? ORDER BY " + KEY_ID + " ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(linkid)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                VendorBean contact = new VendorBean();
                contact.setRank(cursor.getString(0));
                contact.setCountry(cursor.getString(0));
                contact.setPopulation(cursor.getString(1));
                contact.setFlag(cursor.getString(2));
                contact.setStats(cursor.getString(3));
                contact.setUidno(cursor.getString(4));
                contact.setImage(cursor.getString(5));
                contact.setLikes(cursor.getString(6));
                contact.setComments(cursor.getString(7));

                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactList;
    }

    /**
     * Walks every row in ascending ID order and keeps the last one, so the result is the highest
     * ID, or "" when the table is empty. The frequests table must have been created by
     * resetDatabase first, or rawQuery throws SQLiteException.
     */
    public String getLastFreqId() {
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_FREQUEST + " ORDER BY " + KEY_ID + " ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        String lastid = "";
        // the last row holds the highest ID
        if (cursor.moveToFirst()) {
            do {
                lastid = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return lastid;
    }

    /**
     * Same walk over notifications, with the same requirement that resetDatabase has created the
     * table.
     */
    public String getLastNotifyId() {
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATION + " ORDER BY " + KEY_ID + " ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        String lastid = "";
        // the last row holds the highest ID
        if (cursor.moveToFirst()) {
            do {
                lastid = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return lastid;
    }

    public static long lastIdNotify, lastIdFreq;

    /**
     * Counts only rows whose SeenStatus is exactly 'N'. A NULL, empty or 'Y' value is not counted.
     */
    public int getUnseenCount() {
        String countQuery = "SELECT  * FROM " + TABLE_MESSAGES + " WHERE " + "SeenStatus" + " = 'N'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    public void updateSeenStatus() {
        // Marks every unseen row as seen in one statement.
        String updQuery = "UPDATE " + TABLE_MESSAGES + " SET " + "SeenStatus" + " = 'Y' WHERE " + "SeenStatus" + " = 'N'";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(updQuery);
        db.close();
    }

    public void updateSeenSingle(String noteid) {
        // Marks every row sharing this note_id, not just one row.
        String updQuery = "UPDATE " + TABLE_MESSAGES + " SET " + "SeenStatus" + " = 'Y' WHERE " + "note_id" + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(updQuery, new Object[]{String.valueOf(noteid)});
        db.close();
    }

    /**
     * Returns true when a contacts row with this ID exists. It also closes the handle, unlike
     * ifExists.
     */
    public boolean ifNoExists(String stids) {
        SQLiteDatabase db = this.getWritableDatabase();
        String Query = "SELECT * FROM " + TABLE_CONTACTS + " WHERE " + KEY_ID + " = ?";
        Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(stids)});
        boolean isExist = false;
        if (cursor.getCount() > 0) {
            isExist = true;
        }
        cursor.close();
        db.close();
        return isExist;
    }

    public boolean ifExists(String noteId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches the argument against contacts.ID, not note_id. The handle is left open.
        Cursor cursor = db.query(TABLE_CONTACTS, new String[]{KEY_ID}, KEY_ID + "=?", new String[]{noteId}, null, null, null, null);
        boolean isExist = false;
        if (cursor.getCount() > 0) {
            isExist = true;
        }
        cursor.close();
        return isExist;
    }

    public int getContactsCount() {
        // Counts every contacts row by loading the full select and reading the cursor's count.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

}
