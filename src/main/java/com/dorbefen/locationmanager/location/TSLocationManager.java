/*
 * Reports the best location provider the system currently offers, through the platform
 * LocationManager.
 */
package com.dorbefen.locationmanager.location;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;

public class TSLocationManager {
    private final LocationManager locationManager;

    private TSLocationManager(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static TSLocationManager getInstance(Context context) {
        return new TSLocationManager(context);
    }

    public String getCurrentLocationProvider() {
        // An empty Criteria sets no requirement, and true limits the choice to enabled providers,
        // so the answer can change as providers are switched.
        return locationManager.getBestProvider(new Criteria(), true);
    }
}
