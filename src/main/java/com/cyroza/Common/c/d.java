package com.cyroza.Common.c;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Closes a cursor and a database, either of which may be null.
 */
public class d {

    public static void a(Cursor cursor, SQLiteDatabase db) {
        if (cursor != null) {
            cursor.close();
        }
        a(db);
    }

    public static void a(SQLiteDatabase db) {
        if (db != null) {
            db.close();
        }
    }
}
