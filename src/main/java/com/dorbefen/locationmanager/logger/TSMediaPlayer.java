/*
 * Plays a raw sound resource found by name, but only when the debug setting is on.
 */
package com.dorbefen.locationmanager.logger;

import android.content.Context;
import android.media.MediaPlayer;

import com.dorbefen.locationmanager.adapter.TSConfig;

public class TSMediaPlayer {
    public static TSMediaPlayer getInstance() {
        return new TSMediaPlayer();
    }

    public void debug(Context context, String soundId) {
        // getIdentifier returns 0 for a name with no raw resource, and that skips playback.
        int id = context.getResources().getIdentifier(soundId, "raw", context.getPackageName());
        if (id != 0 && TSConfig.getInstance(context).getDebug()) {
            MediaPlayer player = MediaPlayer.create(context, id);
            // Each player releases itself when playback completes, so no reference needs to be
            // kept.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
