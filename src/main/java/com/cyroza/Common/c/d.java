package com.cyroza.Common.c;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Closes a cursor and a database, either of which may be null.
 */
public class d {

    public static void close(Cursor cursor, SQLiteDatabase db) {
        if (cursor != null) {
            cursor.close();
        }
        close(db);
    }

    public static void close(SQLiteDatabase db) {
        if (db != null) {
            db.close();
        }
    }
}
