/*
 * Stores and reads back a list of text entries in the search table. Each operation takes
 * AppDBHelper._writeLock, opens the database, does one statement, and closes it again, so calls
 * from different threads never overlap.
 */
package com.ralrobex.rmxc.rmrm.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SearchDao {

    private AppDBHelper db;

    public SearchDao(Context context) {
        db = AppDBHelper.getDbInstance(context);

    }

    /**
     * Binds content as a parameter instead of concatenating it into SQL, so quotes in the text
     * cannot break the statement; failures are printed and then swallowed.
     */
    public void insert(String content) {
        synchronized (AppDBHelper._writeLock) {
            try {
                SQLiteDatabase dataBase = db.getWritableDatabase();
                if (dataBase != null) {
                    dataBase.execSQL("insert into search (content) values (?)", new Object[]{content});
                    dataBase.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Removes every row but leaves the table in place; unlike insert, any exception here reaches
     * the caller.
     */
    public void deleteAll() {

        synchronized (AppDBHelper._writeLock) {
            SQLiteDatabase dataBase = db.getWritableDatabase();
            if (dataBase != null) {
                dataBase.execSQL("delete from search");
                dataBase.close();
            }
        }

    }


    /**
     * Returns entries newest first because rows are ordered by descending id; for example,
     * inserting "a", "b", then "c" gives [c, b, a]. On any failure it returns whatever was read so
     * far, which may be an empty list, and never returns null.
     */
    public List<String> queryAll() {
        synchronized (AppDBHelper._writeLock) {
            List<String> contents = new ArrayList<>();
            if (db != null) {
                try {
                    SQLiteDatabase dataBase = db.getReadableDatabase();
                    if (dataBase != null) {
                        Cursor c = null;
                        try {
                            c = dataBase.rawQuery("select content from search order by id desc", new String[]{});
                            if (c != null) {
                                while (c.moveToNext()) {
                                    String entity = c.getString(c.getColumnIndex("content"));
                                    contents.add(entity);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Closing the cursor in finally releases it even when reading a row
                            // throws.
                            if (c != null) {
                                c.close();
                            }
                        }
                        dataBase.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return contents;
        }
    }
}
