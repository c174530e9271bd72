/*
 * Owns the app's SQLite database, which is opened through a single process-wide helper. It also
 * exposes a shared lock object that SearchDao uses to serialize its reads and writes.
 */
package com.ralrobex.rmxc.rmrm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "petch.db";
    private static final int DB_VER = 1;
    private static AppDBHelper db;
    /**
     * Zero-length array used only as a monitor; SearchDao synchronizes every insert, delete and
     * query on it.
     */
    public static final byte[] _writeLock = new byte[0];

    private AppDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    /**
     * Lazily creates the single helper under the class lock, so concurrent first calls still share
     * one instance; the context from the first call is the one used.
     */
    public static synchronized AppDBHelper getDbInstance(Context context) {
        if (db == null) {
            db = new AppDBHelper(context);
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite does not enforce the varchar(20) length, so longer strings are stored whole;
        // AUTOINCREMENT makes id grow with insertion order, and queryAll relies on that for its
        // ordering.
        db.execSQL("create table if not exists search (id integer PRIMARY KEY AUTOINCREMENT," +
                " content varchar(20))");
    }

    /**
     * No migration runs here, so raising DB_VER leaves existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
