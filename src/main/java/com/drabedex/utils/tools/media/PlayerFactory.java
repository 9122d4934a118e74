package com.drabedex.utils.tools.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;

import java.io.IOException;

/**
 * Creates prepared players on a file or on the system's default sounds.
 */
final class PlayerFactory {
    /**
     * The alarm stream plays the default alarm sound; other streams the default notification sound.
     */
    static MediaPlayer createDefaultPlayer(int streamType, Context context) throws IOException {
        int type = streamType == AudioManager.STREAM_ALARM ? RingtoneManager.TYPE_ALARM : RingtoneManager.TYPE_NOTIFICATION;
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(context, RingtoneManager.getDefaultUri(type));
        // The stream type is set before prepare, because it cannot change once the player is
        // prepared.
        player.setAudioStreamType(streamType);
        // Synchronous: the player returned is ready to start, and a source that can't be read
        // throws here.
        player.prepare();
        return player;
    }

    /**
     * path is handed to setDataSource as is.
     */
    static MediaPlayer createPlayer(int streamType, String path) throws IOException {
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.setAudioStreamType(streamType);
        player.prepare();
        return player;
    }
}
