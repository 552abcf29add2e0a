package de.lorvovo.randomchat.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import de.lorvovo.randomchat.ui.ChatContact;
import de.lorvovo.randomchat.ui.ChatMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Database handler to store and read chat history
 */
public class ChatDatabase extends SQLiteOpenHelper{


    /**
     * Created lazily by getInstance and kept for the life of the process, so the first Context
     * passed in is the one this helper holds on to.
     */
    private static ChatDatabase instance;

    /**
     * Only closed in close(); the query methods never assign it and open their own handles from
     * databasePath instead.
     */
    private SQLiteDatabase database;

    //path of the database file
    private String databasePath;



    //context to get references to folders
    private final Context context;

    private ChatDatabase(Context context) {
        // Version 3 is handed to SQLiteOpenHelper, but onCreate and onUpgrade are empty, so the
        // schema always comes from the asset copy and never from this helper.
        super(context, "randomchat", null, 3);
        this.context=context;

        // Same file name as passed to super, so the helper and the direct openDatabase calls work
        // on the same file.
        databasePath=context.getDatabasePath("randomchat").getPath();

        // Runs during construction, so the database file exists, or the asset copy has failed with
        // an Error, before getInstance returns.
        prepareDatabase(false);
    }

    /**
     * Left empty on purpose: the tables come from the copied asset file, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Empty, so a version change leaves the existing file and its tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * @return singleton instance
     */
    public static ChatDatabase getInstance(Context context){
        // Not synchronized; two threads calling this at the same time on first use can each build
        // an instance and each run prepareDatabase.
        if(instance==null){
            instance= new ChatDatabase(context);
        }
        return instance;
    }

    /**
     * Copies the database file to the app database folder
     */
    private void copyDatabaseFromAssets() throws IOException {
        // Overwrites whatever is at databasePath byte for byte; prepareDatabase only calls this
        // when databaseExists() returned false.
        try (InputStream assetsDB = context.getAssets().open("randomchat.db");
             OutputStream dbOut = new FileOutputStream(databasePath)) {

            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 (end of stream). Both streams are
            // closed either way, and a copy that fails part way deletes its partial file.
            for(int length; (length = assetsDB.read(buffer))>0;) {
                dbOut.write(buffer, 0, length);
            }

            dbOut.flush();
        } catch (IOException e) {
            new File(databasePath).delete();
            throw e;
        }
    }


    /**
     * Deletes all messages for given user
     * @param user GCM id
     */
    public void deleteMessagesForUser( String user) {

        // Each method opens its own handle and closes it before returning, so no connection is
        // shared across calls.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);

        // LIKE treats % and _ in the id as wildcards, so an id containing them can delete rows for
        // other users too. Both the sender and the receiver column are matched.
        db.delete("MessagePermament", "from_user like ? or to_user like ?", new String[]{String.valueOf(user), String.valueOf(user)});

        db.close();

    }

    /**
     * Returns the version stored in the database file
     */
    public String getVersion(){
        String result;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT VALUE FROM VERSION", null);

        // Anything other than exactly one row in VERSION, zero or several, gives null.
        if(c.getCount() == 1){
            c.moveToNext();
            result = c.getString(0);
        }else{
            result = null;
        }
        c.close();
        db.close();

        return result;
    }

    @Override
    public synchronized void close(){
        // Closes the held handle, if any, before the helper's own connection.
        if(database != null){
            database.close();
        }
        super.close();
    }

    /**
     * @param contact GCM ID of contact
     * @return All chat messages with given contact from persistent storage
     */
    public ArrayList<ChatMessage> getMessages(String contact){

        //open read only
        SQLiteDatabase db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);

        //get cursor
        Cursor c = db.rawQuery("SELECT _id, from_user, text, time, to_user, pic FROM MessagePermament where from_user like ? or to_user like ? ORDER BY _id", new String[]{String.valueOf(contact), String.valueOf(contact)});



        // Ordered by _id, so messages come back in insertion order. No match gives an empty list,
        // not null.
        ArrayList<ChatMessage> messages = new ArrayList<>();

        //iterate over rows
        while(c.moveToNext()) {
            ChatMessage m = new ChatMessage();
            // Column 0 is _id but is stored as the delivery time, and column 4 (to_user) is stored
            // as the status; the ChatMessage fields carry different meanings from the columns.
            m.setDeliveredAt(c.getLong(0));
            m.setSenderId(c.getString(1));
            m.setText(c.getString(2));
            m.setTimestamp(c.getLong(3));
            m.setStatus(c.getString(4));
            m.setPicture(c.getBlob(5));
            messages.add(m);
        }
        c.close();
        db.close();
        return messages;
    }


    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // Keeps the helper's connection in rollback-journal mode, so the file stays a single file
        // that the direct openDatabase calls can use alongside it.
        db.disableWriteAheadLogging();
    }

    /**
     * Inserts a user to the local database
     * @param name of the user
     * @param id GCM id
     */
    public void insertProfile(String name, String id){

        //open write access
        SQLiteDatabase db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);

        //query for an existing entry; a gcm_id that already has a profile is not inserted again
        Cursor c = db.rawQuery("SELECT gcm_id FROM Profile where gcm_id = ?", new String[]{String.valueOf(id)});
        boolean exists = c.getCount() > 0;
        c.close();

        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("gcm_id", id);

        if(!exists){
            db.insert("Profile", null, values);
        }

        db.close();
    }

    /**
     * @return List of all contacts
     */
    public ArrayList<ChatContact> getProfiles(){
        //open read only and get all contacts
        SQLiteDatabase db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
        // Ordered by _id, so contacts come back in the order they were added.
        Cursor c = db.rawQuery("SELECT _id,name,gcm_id FROM Profile ORDER BY _id", null);

        ArrayList<ChatContact> result = new ArrayList<>();

        while (c.moveToNext()){
            ChatContact cp = new ChatContact();
            cp.setId(c.getLong(0));
            cp.setName(c.getString(1));
            cp.setGcmId(c.getString(2));
            result.add(cp);
        }

        c.close();
        db.close();
        return result;
    }

    /**
     * Deletes contact with given ID
     */
    public void deleteProfile(String gcmId){
        SQLiteDatabase db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        // LIKE matching, so % or _ in gcmId can delete more than one profile.
        db.delete("Profile", "gcm_id like ?", new String[]{String.valueOf(gcmId)});

        db.close();
    }

    /**
     * Get name of the contact with given GCM id
     */
    public String getProfileName(String id){
        String result;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT name FROM Profile where gcm_id = ?", new String[]{String.valueOf(id)});

        // Duplicate profiles for one id also give null, not just a missing profile.
        if(c.getCount()==1){
            c.moveToFirst();
            result=c.getString(0);
        }else{
            result=null;
        }
        c.close();
        db.close();

        return result;
    }

    /**
     *
     * @return true if database already exists in the app folder. false otherwise
     */
    private boolean databaseExists(){
        // Counts the file as present only if it opens and has a VERSION table; a missing file or a
        // missing table is caught as SQLiteException and gives false.
        SQLiteDatabase checkDB = null;

        boolean result;

        try{
            checkDB = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
            checkDB.rawQuery("SELECT VALUE FROM VERSION", null).close();

            result = true;
        }catch(SQLiteException e){
            result = false;
        }
        // checkDB is still null when openDatabase itself threw, so the close is skipped.
        if(checkDB != null){
            checkDB.close();
        }

        return result;
    }

    /**
     * Inserts a local message with given text into the MESSAGE table
     */
    public void insertLocalMessage(String text, int myMessage, byte[] pic){
        SQLiteDatabase db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        values.put("TEXT", text);
        // MYMESSAGE is stored as given; this method gives no meaning to its values.
        values.put("MYMESSAGE", myMessage);
        values.put("PIC", pic);
        // Stored as the decimal string of epoch milliseconds, while insertMessagePermanent stores
        // time as a number.
        values.put("TIME", ""+System.currentTimeMillis());

        db.insert("MESSAGE", null, values);
        db.close();
    }

    /**
     * @return number of contacts in the local database
     */
    public int getProfileCount(){
        //open read only and get all contacts
        SQLiteDatabase db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
        // Returns the number of rows; with no profiles the cursor is empty and getCount() is 0.
        Cursor c = db.rawQuery("SELECT _id,name,gcm_id FROM Profile ORDER BY _id", null);

        c.moveToNext();
        // rawQuery does not return null here, so this branch is never taken; the count comes from
        // getCount(), read before the cursor and the database are closed.
        if(c==null){
            db.close();
            return 0;
        }else{
            int count = c.getCount();
            c.close();
            db.close();
            return count;
        }

    }

    /**
     * Inserts a permanent message from given sender to persistent storage
     * @param text Message text
     * @param to Receiver
     * @param from Sender
     */
    public void insertMessagePermanent(String text, String to, String from, byte[] pic){
        SQLiteDatabase db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        values.put("text", text);
        values.put("to_user", to);
        values.put("from_user", from);
        values.put("time", System.currentTimeMillis());
        // With no picture the pic column is left out, so its table default, usually NULL, applies.
        if(pic!=null){
            values.put("pic", pic);
        }

        db.insert("MessagePermament", null, values);
        db.close();
    }

    /**
     * Prepares the database file for usage by copying the file from assets to app data folder
     * if it does not exist yet
     * @param override not evaluated
     */
    public void prepareDatabase(boolean override){
        boolean dbExist = databaseExists();

        System.out.println("DBLog existing check"+dbExist);
        if(dbExist){
            System.out.println("DBLog existing");
        }else{
            System.out.println("DBLog not existing copying");
            // Opening and closing through the helper creates the database folder and an empty file
            // first, so the FileOutputStream in the copy has a directory to write into.
            this.getWritableDatabase();
            this.close();
            try{
                copyDatabaseFromAssets();
            }catch(IOException e){
                // A copy failure is rethrown as an Error, which stops the constructor and so
                // getInstance.
                throw new Error("Error copying database");
            }
        }
    }

}
