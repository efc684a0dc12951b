/*
 * Wraps DBOpenHelper with one database use per call. Each method opens the database, runs one
 * query, insert, update or delete, and closes it before returning, so no connection is held
 * between calls. Reads go through checkUserInfo into a list of column-to-text maps. Writes go to
 * the user table, keyed by name.
 */
package com.soldevan.sdk.union.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored users of the own account system (table "user" of DBOpenHelper). Rows are read back
 * newest first, and every column comes back as text, "" where it is empty.
 */
public class PersonService {

    private final DBOpenHelper helper;

    public PersonService(Context context) {
        helper = new DBOpenHelper(context);
    }

    /**
     * The rows whose column equals the value, or every row when column is null.
     */
    public List<Map<String, Object>> checkUserInfo(String table, String column, String value) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // The column name is placed in the SQL as given, so it must be a real column; only value
        // is bound as an argument.
        Cursor cursor = column == null
                ? db.query(table, null, null, null, null, null, "time DESC")
                : db.query(table, null, column + "=?", new String[]{value}, null, null, "time DESC");
        try {
            while (cursor.moveToNext()) {
                Map<String, Object> row = new HashMap<String, Object>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // getString turns non-text cells into text, and a NULL cell becomes "", so
                    // callers never see null values.
                    String text = cursor.getString(i);
                    row.put(cursor.getColumnName(i), text == null ? "" : text);
                }
                list.add(row);
            }
        } finally {
            cursor.close();
            // The rows were copied into fresh maps, so the returned list stays valid after the
            // database closes.
            db.close();
        }
        return list;
    }

    public void save(String name, String pass, int status, long time, String normalPass) {
        ContentValues values = new ContentValues();
        values.put("id", name);
        values.put("name", name);
        values.put("pass", pass);
        // status and time are stored as text, so time 1500 becomes "1500".
        values.put("status", String.valueOf(status));
        values.put("time", String.valueOf(time));
        values.put("normalPass", normalPass);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert("user", null, values);
        db.close();
    }

    public void update(String setColumn, String setValue, String whereColumn, String whereValue) {
        ContentValues values = new ContentValues();
        values.put(setColumn, setValue);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Sets one column on every row whose whereColumn matches; only whereValue is bound as an
        // argument.
        db.update("user", values, whereColumn + "=?", new String[]{whereValue});
        db.close();
    }

    public void delete(String name) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes every row with that name; a name with no row changes nothing.
        db.delete("user", "name=?", new String[]{name});
        db.close();
    }
}
