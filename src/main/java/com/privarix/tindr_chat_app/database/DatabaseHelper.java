/*
 * Supplies the app's bundled SQLite data. createDatabase copies the asset file to databasePath.
 * getPersonItems and getChatMessages then each open that file read-only, turn every row into a
 * PersonCard or ChatMessage, and close it. The SQLiteOpenHelper base gets the same file name, but
 * the queries never go through it, and onCreate and onUpgrade do nothing. createDatabase must have
 * run once, or openDatabase throws because the file is missing.
 */
package com.privarix.tindr_chat_app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.privarix.tindr_chat_app.PersonCard;
import com.privarix.tindr_chat_app.ui.ChatMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
    private Context context;
    private SQLiteDatabase database;
    /**
     * filesDir plus the file name. It is both the copy target and the only path the queries open.
     */
    private String databasePath;

    public DatabaseHelper(Context context, String filesDir) {
        super(context, "dataBaseNew.db", null, 1);
        this.context = context;
        // A "/" is inserted because filesDir is expected without a trailing separator.
        databasePath = filesDir + "/" + "dataBaseNew.db";
        Log.e("Developer", "Location Path: " + databasePath);
    }

    /**
     * Only checks that the file is present; the result just picks which log line
     * createDatabase writes.
     */
    private boolean databaseExists() {
        boolean exists = false;
        try {
            File dbFile = new File(databasePath);
            exists = dbFile.exists();
        } catch (SQLiteException e) {
        }
        return exists;
    }

    /**
     * FileOutputStream truncates any existing file, so each call replaces the whole database with
     * the asset's bytes.
     */
    private void copyDatabaseFromAssets() throws IOException {
        OutputStream myOutput = new FileOutputStream(databasePath);

        InputStream myInput = context.getAssets().open("database/dataBaseNew.db");

        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop. Only length bytes of each chunk
        // of up to 1024 are written, so a short last chunk adds no stale bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    // The bundled database is copied from the assets whether or not a copy already exists
    public void createDatabase() throws IOException {
        if (databaseExists()) {
            Log.d("DatabaseHelper", "Database exists.");
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                Log.e("DatabaseHelper", e.getMessage());
            }
        } else {
            Log.d("DatabaseHelper", "Database not exists.");
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                Log.e("DatabaseHelper", e.getMessage());
            }
        }
    }

    /**
     * Left empty because the tables come from the copied asset file, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // ########################################### PersonItems Table ########################################

    public ArrayList<PersonCard> getPersonItems() {
        // Opened straight from databasePath and stored in the shared database field, which each
        // query overwrites.
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
        // RANDOM() gives a new order on each call. LIMIT 0, 500000 means offset 0 and at most
        // 500000 rows.
        final Cursor cursor = database.rawQuery("SELECT * FROM `PersonItems` ORDER BY RANDOM() LIMIT 0, 500000;", null);
        final ArrayList<PersonCard> personItems = new ArrayList<>();
        while (cursor.moveToNext()) {
            // getColumnIndex returns -1 for a missing column, so Name, Details and Image must
            // exist in PersonItems.
            String personName = cursor.getString(cursor.getColumnIndex("Name"));
            String personDetails = cursor.getString(cursor.getColumnIndex("Details"));
            byte[] personImage = cursor.getBlob(cursor.getColumnIndex("Image"));
            personItems.add(new PersonCard(personName, personDetails, personImage));
        }
        // Safe to close before returning because every value was already copied into personItems.
        database.close();
        cursor.close();
        return personItems;
    }

    // ------------------------------------------- ChatMessages Table --------------------------------------------
    public ArrayList<ChatMessage> getChatMessages() {
        database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
        // There is no ORDER BY here, so rows come in whatever order SQLite returns them.
        final Cursor cursor = database.rawQuery("SELECT * FROM `ChatMessages` LIMIT 0, 500000;", null);
        final ArrayList<ChatMessage> chatMessages = new ArrayList<>();
        while (cursor.moveToNext()) {
            // The ChatMessages table must have username, msg and img columns.
            String username = cursor.getString(cursor.getColumnIndex("username"));
            String msg = cursor.getString(cursor.getColumnIndex("msg"));
            byte[] image = cursor.getBlob(cursor.getColumnIndex("img"));
            chatMessages.add(new ChatMessage(username, msg, image));
        }
        database.close();
        cursor.close();
        return chatMessages;
    }
}
