/*
 * Looks up stored geofences by identifier in the shared b database.
 */
package com.dorbefen.locationmanager.data.sqlite;

import android.content.Context;
import android.database.DatabaseUtils;

import com.dorbefen.locationmanager.geofence.TSGeofence;

public class GeofenceDAO {
    private final b db;

    private GeofenceDAO(Context context) {
        db = b.a(context);
    }

    public static GeofenceDAO getInstance(Context context) {
        return new GeofenceDAO(context);
    }

    public TSGeofence find(String identifier) {
        // identifier is the table's primary key, so the count is 0 or 1. The result holds only the
        // identifier, or is null when no row matches.
        long count = DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "geofences", "identifier = ?", new String[]{identifier});
        return count > 0 ? new TSGeofence(identifier) : null;
    }
}
