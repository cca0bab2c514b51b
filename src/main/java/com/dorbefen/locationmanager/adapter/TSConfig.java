/*
 * Reads plugin settings from the private TSConfig SharedPreferences file and returns a fixed
 * default for any key never written. Nothing here writes a value.
 */
package com.dorbefen.locationmanager.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorbefen.locationmanager.location.TSLocation;

public class TSConfig {
    private final SharedPreferences prefs;

    private TSConfig(Context context) {
        prefs = context.getSharedPreferences("TSConfig", Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new wrapper, but every wrapper reads the same preferences file, so values
     * are shared.
     */
    public static TSConfig getInstance(Context context) {
        return new TSConfig(context);
    }

    public float getOdometer() {
        return prefs.getFloat("odometer", 0);
    }

    public boolean getIsMoving() {
        return prefs.getBoolean("isMoving", false);
    }

    public Integer getMaxRecordsToPersist() {
        return prefs.getInt("maxRecordsToPersist", -1);
    }

    public Integer getMaxDaysToPersist() {
        return prefs.getInt("maxDaysToPersist", 1);
    }

    public boolean getPersist() {
        return prefs.getBoolean("persist", true);
    }

    public boolean getAutoSync() {
        return prefs.getBoolean("autoSync", true);
    }

    public String getParams() {
        return prefs.getString("params", "{}");
    }

    public String getUrl() {
        return prefs.getString("url", "");
    }

    public boolean getDebug() {
        return prefs.getBoolean("debug", false);
    }

    // persistMode: "all", "geofence", "location" or "none".
    public boolean shouldPersist(TSLocation location) {
        String mode = prefs.getString("persistMode", "all");
        // A location counts as a geofence record when its json map has a geofence key. Mode
        // location refuses such a record. Mode none matches neither side, so nothing persists.
        return mode.equals("all") || mode.equals(location.json.containsKey("geofence") ? "geofence" : "location");
    }
}
