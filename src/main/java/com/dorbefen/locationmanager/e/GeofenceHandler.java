/*
 * Handles one geofencing event entirely inside its constructor, under a background task whose id
 * it is given. It logs the transition and may play a sound for it. It adds odometer and charge
 * state to the triggering location and posts that location. Then, for each triggering geofence
 * known to GeofenceDAO, it posts a GeofenceEvent and persists that event's location. Every path
 * through a(TSLocation) ends by stopping the task one second later.
 */
package com.dorbefen.locationmanager.e;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.dorbefen.locationmanager.adapter.BackgroundGeolocation;
import com.dorbefen.locationmanager.adapter.TSConfig;
import com.dorbefen.locationmanager.adapter.callback.TSSyncCallback;
import com.dorbefen.locationmanager.data.LocationModel;
import com.dorbefen.locationmanager.data.sqlite.GeofenceDAO;
import com.dorbefen.locationmanager.data.sqlite.b;
import com.dorbefen.locationmanager.event.GeofenceEvent;
import com.dorbefen.locationmanager.event.PersistEvent;
import com.dorbefen.locationmanager.geofence.TSGeofence;
import com.dorbefen.locationmanager.location.TSLocation;
import com.dorbefen.locationmanager.location.TSLocationManager;
import com.dorbefen.locationmanager.logger.TSLog;
import com.dorbefen.locationmanager.logger.TSMediaPlayer;
import com.dorbefen.locationmanager.service.ActivityRecognitionService;
import com.dorbefen.locationmanager.util.BackgroundTaskManager;
import com.dorbefen.tslocationmanager.Application;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GeofenceHandler {
    public static String c = Application.FlnxiHnn("");
    private Context a;
    /**
     * The id of the background task started by the caller; a(long) stops exactly this task.
     */
    private int b_2;

    public GeofenceHandler(Context context, GeofencingEvent geofencingEvent, int taskId) {
        this.b_2 = taskId;
        this.a = context;
        a(geofencingEvent);
    }

    // Stops the background task after the given delay.
    private void a(long delayMillis) {
        // The Handler is bound to the main looper, so a call from the sync worker thread still
        // runs the stop on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                TSLog.logger.debug(c + Application.FlnxiHnn(""));
                // A second stop for the same id does nothing. This matters because each triggering
                // geofence schedules its own stop.
                BackgroundTaskManager.getInstance().stopBackgroundTask(a, b_2);
            }
        }, delayMillis);
    }

    // Adds odometer and battery state to the location's extras.
    private void a(Location location) {
        Bundle extras = location.getExtras();
        TSConfig config = TSConfig.getInstance(this.a);
        // A location with no extras gets a new Bundle, so later code can read extras back without
        // a null check.
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString(Application.FlnxiHnn(""), Application.FlnxiHnn(""));
        extras.putFloat(Application.FlnxiHnn(""), config.getOdometer());
        // A null receiver registers nothing and only returns the current sticky intent, or null,
        // in which case the charge fields are skipped.
        Intent batteryIntent = this.a.registerReceiver(null, new IntentFilter(Application.FlnxiHnn("")));
        if (batteryIntent != null) {
            // The float cast comes before the division, so 45 and 100 give 0.45 instead of integer
            // 0.
            float batteryLevel = (float) batteryIntent.getIntExtra(Application.FlnxiHnn(""), -1) / batteryIntent.getIntExtra(Application.FlnxiHnn(""), -1);
            extras.putFloat(Application.FlnxiHnn(""), batteryLevel);
            int status = batteryIntent.getIntExtra(Application.FlnxiHnn(""), -1);
            extras.putBoolean(Application.FlnxiHnn(""), status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
        }
        location.setExtras(extras);
    }

    private void a(GeofencingEvent geofencingEvent) {
        String soundId;
        String transitionLabel = Application.FlnxiHnn("");
        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            soundId = Application.FlnxiHnn("");
            transitionLabel = Application.FlnxiHnn("");
        } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            soundId = Application.FlnxiHnn("");
            transitionLabel = Application.FlnxiHnn("");
        } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {
            soundId = Application.FlnxiHnn("");
            transitionLabel = Application.FlnxiHnn("");
        } else {
            soundId = "";
        }
        TSMediaPlayer.getInstance().debug(this.a, soundId);
        StringBuilder sb = new StringBuilder();
        sb.append(TSLog.header(Application.FlnxiHnn("") + transitionLabel));
        for (Geofence geofence : geofencingEvent.getTriggeringGeofences()) {
            sb.append(TSLog.boxRow(geofence.getRequestId()));
        }
        sb.append(Application.FlnxiHnn(""));
        TSLog.logger.info(sb.toString());
        Location triggeringLocation = geofencingEvent.getTriggeringLocation();
        // This must run before the extras are read below, because it guarantees a non-null extras
        // Bundle.
        a(triggeringLocation);
        TSConfig config = TSConfig.getInstance(this.a);
        GeofenceDAO geofenceDAO = GeofenceDAO.getInstance(this.a);
        TSLocationManager locationManager = TSLocationManager.getInstance(this.a);
        Bundle extras = triggeringLocation.getExtras();
        extras.putBoolean(Application.FlnxiHnn(""), config.getIsMoving());
        extras.putFloat(Application.FlnxiHnn(""), config.getOdometer());
        // This first post carries the plain trigger location with the current provider, before any
        // per-geofence event.
        EventBus.getDefault().post(new TSLocation(this.a, triggeringLocation, ActivityRecognitionService.g(), locationManager.getCurrentLocationProvider()));
        for (Geofence geofence : geofencingEvent.getTriggeringGeofences()) {
            // The default of -1 passes this check. Only an explicit 0 skips every geofence event
            // and persistence.
            if (config.getMaxRecordsToPersist() != 0) {
                TSGeofence tsGeofence = geofenceDAO.find(geofence.getRequestId());
                // Ids missing from the geofences table are only logged, with no event and nothing
                // persisted.
                if (tsGeofence == null) {
                    TSLog.logger.error(Application.FlnxiHnn("") + geofence.getRequestId());
                } else {
                    // A new TSLocation is built for each geofence, because GeofenceEvent writes
                    // the geofence id and transition into its json map.
                    GeofenceEvent geofenceEvent = new GeofenceEvent(geofencingEvent, tsGeofence, new TSLocation(this.a, triggeringLocation, ActivityRecognitionService.g()));
                    a(geofenceEvent.getLocation());
                    EventBus.getDefault().post(geofenceEvent);
                }
            }
        }
    }

    // Persists the location, then stops the background task.
    private void a(TSLocation location) {
        TSConfig config = TSConfig.getInstance(this.a);
        if (!config.shouldPersist(location)) {
            a(1000);
            return;
        } else if (EventBus.getDefault().hasSubscriberForEvent(PersistEvent.class)) {
            if (com.dorbefen.locationmanager.b.a_2.a().a(this.a)) {
                EventBus.getDefault().post(new PersistEvent(this.a, location, config.getParams()));
            } else {
                TSLog.logger.warn(TSLog.warn(Application.FlnxiHnn("")));
            }
        } else if (config.getMaxDaysToPersist() == 0 || !config.getPersist()) {
            a(1000);
            return;
        } else if (b.a(this.a).persist(location)) {
            // With autoSync on, the stop waits for the upload to answer, so the wake lock stays
            // held during the request.
            if (config.getAutoSync()) {
                BackgroundGeolocation.getInstance(this.a).sync(new TSSyncCallback() {
                    @Override
                    public void onSuccess(List<LocationModel> list) {
                        a(1000);
                    }

                    @Override
                    public void onFailure(String error) {
                        a(1000);
                    }
                });
                // Returning here keeps the final stop from running while the upload is still in
                // progress.
                return;
            }
        } else {
            TSLog.logger.error(TSLog.error(Application.FlnxiHnn("") + location));
        }
        // Reached after a PersistEvent post or warning, after a stored row with autoSync off, or
        // after a failed insert.
        a(1000);
    }
}
