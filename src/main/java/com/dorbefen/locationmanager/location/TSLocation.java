/*
 * Copies a Location's time, coordinates and accuracy, plus an activity and a provider, into a
 * mutable map that later code adds keys to, and serialises it as JSON.
 */
package com.dorbefen.locationmanager.location;

import android.content.Context;
import android.location.Location;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TSLocation {
    public final Map<String, Object> json = new HashMap<>();

    public TSLocation(Context context, Location location, String activity, String provider) {
        json.put("time", location.getTime());
        json.put("latitude", location.getLatitude());
        json.put("longitude", location.getLongitude());
        json.put("accuracy", location.getAccuracy());
        json.put("activity", activity);
        json.put("provider", provider);
    }

    public TSLocation(Context context, Location location, String activity) {
        // When no provider is given, the best enabled provider is looked up at construction time.
        this(context, location, activity, TSLocationManager.getInstance(context).getCurrentLocationProvider());
    }

    @Override
    public String toString() {
        // HashMap keeps no fixed key order, so the JSON text may list its fields in any order.
        return new JSONObject(json).toString();
    }
}
