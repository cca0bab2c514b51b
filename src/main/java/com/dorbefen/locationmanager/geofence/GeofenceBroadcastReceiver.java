/*
 * Turns each geofencing broadcast into one GeofenceHandler run.
 */
package com.dorbefen.locationmanager.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorbefen.locationmanager.e.GeofenceHandler;
import com.dorbefen.locationmanager.util.BackgroundTaskManager;
import com.google.android.gms.location.GeofencingEvent;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The background task and its wake lock start first, so the device stays awake while the
        // handler works. The handler stops the task by the returned id.
        new GeofenceHandler(context, GeofencingEvent.fromIntent(intent), BackgroundTaskManager.getInstance().startBackgroundTask(context));
    }
}
