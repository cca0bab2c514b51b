/*
 * Names a stored geofence by its identifier and holds nothing else.
 */
package com.dorbefen.locationmanager.geofence;

public class TSGeofence {
    public final String identifier;

    public TSGeofence(String identifier) {
        this.identifier = identifier;
    }
}
