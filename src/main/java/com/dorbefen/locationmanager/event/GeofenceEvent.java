/*
 * Ties a triggering geofence to its location by writing the geofence identifier and transition
 * code into the location's json map.
 */
package com.dorbefen.locationmanager.event;

import com.dorbefen.locationmanager.geofence.TSGeofence;
import com.dorbefen.locationmanager.location.TSLocation;
import com.google.android.gms.location.GeofencingEvent;

public class GeofenceEvent {
    private final TSLocation location;

    public GeofenceEvent(GeofencingEvent geofencingEvent, TSGeofence geofence, TSLocation location) {
        // The passed location is changed in place. Its geofence key later makes shouldPersist
        // treat it as a geofence record.
        location.json.put("geofence", geofence.identifier);
        location.json.put("transition", geofencingEvent.getGeofenceTransition());
        this.location = location;
    }

    public TSLocation getLocation() {
        return location;
    }
}
