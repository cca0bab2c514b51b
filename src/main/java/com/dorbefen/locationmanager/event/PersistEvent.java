/*
 * Event posted so that a registered subscriber, not the database, handles storing.
 */
package com.dorbefen.locationmanager.event;

import android.content.Context;

import com.dorbefen.locationmanager.location.TSLocation;

public class PersistEvent {
    public PersistEvent(Context context, TSLocation location, String params) {
    }
}
