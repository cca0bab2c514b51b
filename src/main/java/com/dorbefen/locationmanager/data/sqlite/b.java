/*
 * Owns the SQLite database, which has a locations table of queued JSON records and a geofences
 * table of known identifiers. Callers get the single instance through a, persist rows, read them
 * all back and delete them by id after an upload.
 */
package com.dorbefen.locationmanager.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorbefen.locationmanager.data.LocationModel;
import com.dorbefen.locationmanager.location.TSLocation;

import java.util.ArrayList;
import java.util.List;

public class b extends SQLiteOpenHelper {
    private static b instance;

    private b(Context context) {
        super(context, "locationmanager.db", null, 1);
    }

    /**
     * synchronized so two threads can't each create an instance. The application context is kept
     * so the singleton holds no caller's shorter-lived context.
     */
    public static synchronized b a(Context context) {
        if (instance == null) {
            instance = new b(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE locations (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT NOT NULL)");
        db.execSQL("CREATE TABLE geofences (identifier TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean persist(TSLocation location) {
        ContentValues values = new ContentValues();
        values.put("json", location.toString());
        // insert returns -1 when the row can't be written, and that becomes false here.
        return getWritableDatabase().insert("locations", null, values) != -1;
    }

    public List<LocationModel> all() {
        List<LocationModel> records = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("locations", null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Column 0 is id and column 1 is json, as in the CREATE TABLE order. An empty
                // table yields an empty list.
                records.add(new LocationModel(cursor.getLong(0), cursor.getString(1)));
            }
        }
        return records;
    }

    public void delete(List<LocationModel> records) {
        for (LocationModel record : records) {
            // One delete runs per id. An id that is already gone removes nothing and raises no
            // error.
            getWritableDatabase().delete("locations", "id = ?", new String[]{String.valueOf(record.id)});
        }
    }
}
