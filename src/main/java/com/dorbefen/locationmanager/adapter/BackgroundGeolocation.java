/*
 * Uploads all stored location rows to the configured URL on a new thread and reports the result
 * through a TSSyncCallback. The rows come from the shared b database and are joined into one JSON
 * array body. Only a 2xx reply deletes the rows, and only those that were sent.
 */
package com.dorbefen.locationmanager.adapter;

import android.content.Context;

import com.dorbefen.locationmanager.adapter.callback.TSSyncCallback;
import com.dorbefen.locationmanager.data.LocationModel;
import com.dorbefen.locationmanager.data.sqlite.b;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

public class BackgroundGeolocation {
    private final Context context;

    private BackgroundGeolocation(Context context) {
        this.context = context;
    }

    public static BackgroundGeolocation getInstance(Context context) {
        return new BackgroundGeolocation(context);
    }

    public void sync(TSSyncCallback callback) {
        // The database read, the upload and both callbacks all run on this worker thread, not on
        // the caller's thread.
        new Thread(() -> {
            b db = b.a(context);
            List<LocationModel> records = db.all();
            // Each row's json text is already a JSON object, so joining with commas inside
            // brackets makes an array, and no rows gives [].
            String body = records.stream().map(record -> record.json).collect(Collectors.joining(",", "[", "]"));
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(TSConfig.getInstance(context).getUrl()).openConnection();
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
                int status = connection.getResponseCode();
                // Integer division keeps the hundreds digit, so 200 and 204 count as success,
                // while 302 or 500 go to onFailure.
                if (status / 100 == 2) {
                    // The list that was read is the list deleted, so rows added while the upload
                    // ran stay for the next sync.
                    db.delete(records);
                    callback.onSuccess(records);
                } else {
                    callback.onFailure("HTTP " + status);
                }
            } catch (IOException e) {
                callback.onFailure(e.toString());
            }
        }).start();
    }
}
