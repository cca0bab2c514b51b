/*
 * Robolectric tests that drive a geofence broadcast through the receiver against a local HTTP
 * server. They check the posted events, the uploaded bodies, the rows left in the database and the
 * wake lock state.
 */
package com.calrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrenor.generated.BasePackageList;
import com.dorbefen.locationmanager.data.sqlite.b;
import com.dorbefen.locationmanager.event.GeofenceEvent;
import com.dorbefen.locationmanager.geofence.GeofenceBroadcastReceiver;
import com.google.android.gms.location.Geofence;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.unimodules.core.ExportedModule;

@RunWith(RobolectricTestRunner.class)
public class CalreNorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * These lists are shared by every enter call within one test, so their counts accumulate.
     */
    private final List<Object> events = new ArrayList<>();
    private final List<String> uploads = new ArrayList<>();

    @Subscribe
    public void on(GeofenceEvent event) {
        events.add(event);
    }

    private void enter(String identifier, int status) throws Exception {
        // Port 0 lets the system pick a free port, and the chosen port is written into the url
        // setting below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            uploads.add(new String(exchange.getRequestBody().readAllBytes()));
            // Length -1 sends no body. The given status decides whether sync treats the upload as
            // a success.
            exchange.sendResponseHeaders(status, -1);
        });
        server.start();
        context.getSharedPreferences("TSConfig", 0).edit().putString("url", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        // INSERT OR IGNORE keeps repeated calls from failing on the primary key. Only home is
        // registered, so any other identifier is unknown to GeofenceDAO.
        b.a(context).getWritableDatabase().execSQL("INSERT OR IGNORE INTO geofences VALUES ('home')");
        Parcel parcel = Parcel.obtain();
        ((Parcelable) new Geofence.Builder().setRequestId(identifier).setCircularRegion(59.9, 10.7, 100)
                .setExpirationDuration(-1).setTransitionTypes(1).build()).writeToParcel(parcel, 0);
        // Transition 1 is enter. The geofence goes in as marshalled parcel bytes, with a gps
        // triggering location, in the extras that GeofencingEvent.fromIntent reads.
        Intent intent = new Intent().putExtra("com.google.android.location.intent.extra.transition", 1)
                .putExtra("com.google.android.location.intent.extra.geofence_list", new ArrayList<>(List.of(parcel.marshall())))
                .putExtra("com.google.android.location.intent.extra.triggering_location", new Location("gps"));
        EventBus.getDefault().register(this);
        new GeofenceBroadcastReceiver().onReceive(context, intent);
        // Polls up to 50 times while the newest wake lock is held. Each round advances the main
        // looper one second, so the handler's 1000 ms delayed stop can run.
        for (int i = 0; i < 50 && ShadowPowerManager.getLatestWakeLock().isHeld(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    @Test
    public void packageListExportsTheExpoModules() {
        assertEquals(List.of("ExponentConstants", "ExpoKeepAwake", "ExpoPermissions", "ExpoSecureStore"), new BasePackageList().getPackageList().stream()
                .flatMap(expoPackage -> expoPackage.createExportedModules(context).stream()).map(ExportedModule::getName).collect(Collectors.toList()));
    }

    @Test
    public void geofenceEnterIsStoredUploadedAndDeleted() throws Exception {
        enter("home", 200);
        assertEquals(1, events.size());
        // The body must be a JSON array whose object carries the geofence key added by
        // GeofenceEvent.
        assertEquals(true, uploads.get(0).matches("\\[\\{.*\"geofence\":\"home\".*\\}\\]"));
        // The 200 reply made sync delete the uploaded row.
        assertEquals(0, b.a(context).all().size());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void refusedUploadIsKeptAndUnknownGeofenceIgnored() throws Exception {
        enter("home", 500);
        enter("unknown", 200);
        // The unknown geofence posted no event and stored nothing, so the only upload is the
        // refused one, and its row stays.
        assertEquals(1, events.size());
        assertEquals(1, uploads.size());
        assertEquals(1, b.a(context).all().size());
        // With autoSync off, the row is stored without an upload and the task is stopped right
        // after persisting.
        context.getSharedPreferences("TSConfig", 0).edit().putBoolean("autoSync", false).commit();
        enter("home", 200);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
