/*
 * Plays one sound at a time as a started service, controlled by intent actions that play, seek,
 * toggle, pause or change volume. playSong tears down the previous player and its callbacks,
 * builds a player through PlayerFactory, raises the chosen audio stream to its maximum while
 * saving the prior level, and sets loudness on the player itself as a 0–100 level. The progress,
 * volume-increase and stop runnables are posted on the handler made in onCreate and share the
 * service's fields. Completion and destruction cancel those callbacks, restore the saved stream
 * volume, release the player and stop vibration.
 */
package com.drabedex.utils.tools.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;

import com.drabedex.utils.tools.text.StringUtils;

public class MediaPlayerService extends Service implements MediaPlayer.OnCompletionListener {

    //=========================================================================
    // Fields

    private static final long[] VIBRATE_PATTERN = {500, 500};

    /**
     * Valid only while streamRaised is true; that flag also keeps a second raise from overwriting
     * the saved volume and a second restore from repeating.
     */
    private int savedVolume;
    private boolean streamRaised;

    /**
     * Set in playSong and by the pause and toggle actions, and cleared on completion and
     * destruction.
     */
    public static volatile boolean playing;
    public static volatile boolean paused;

    public static boolean logEnabled = true;

    MediaPlayer player;
    Vibrator vibrator;
    Handler handler;

    /**
     * Player level in percent as last applied; resuming through the toggle action reapplies it.
     */
    int volumeLevel;
    int targetVolume = 100;
    /**
     * True while a volume ramp is active; the toggle action reposts the ramp only when it is still
     * set, and any volume-change action clears it.
     */
    volatile boolean increasing;
    int volumeStepMs = 150;

    /**
     * Set when a stop after one play was posted, so resuming after a pause can post it again for
     * the remaining time.
     */
    private volatile boolean stopScheduled;

    /**
     * Stream most recently raised by setAlarmVolume; resetAlarmVolume restores this one.
     */
    private volatile int streamType;

    /**
     * Missing extras fall back to defaults: volume -1 meaning no volume given, seek 0, the alarm
     * stream, and no looping, ramp or vibration.
     */
    private static SongParams readSong(Bundle extras) {
        SongParams result = new SongParams();

        result.path = extras.getString("INTENT_SongPath");
        result.volume = extras.getInt("INTENT_SongVolume", -1);
        result.seek = extras.getInt("INTENT_Seek", 0);
        result.looping = extras.getBoolean("INTENT_Looping", false);
        result.increasing = extras.getBoolean("INTENT_Increasing", false);
        result.increasingStartValue = extras.getInt("INTENT_IncreasingStartValue", 0);
        result.increasingTime = extras.getInt("INTENT_IncreasingTime", 0);
        result.streamType = extras.getInt("INTENT_StreamType", AudioManager.STREAM_ALARM);
        result.vibrate = extras.getBoolean("INTENT_Vibrate", false);
        return result;
    }

    /**
     * Restores the stored volume only if the stream is still at its maximum, so a volume the user
     * changed meanwhile is kept. Leaves every stream alone when the service raised none.
     */
    private void resetAlarmVolume() {
        if (!streamRaised)
            return;
        streamRaised = false;
        if (logEnabled)
            Log.v(getPackageName(), "MediaPlayerService - resetAlarmVolume() to: " + savedVolume);

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am.getStreamVolume(streamType) == am.getStreamMaxVolume(streamType))
            am.setStreamVolume(streamType, savedVolume, AudioManager.FLAG_VIBRATE);

    }

    /**
     * Converts percent to the player's 0.0–1.0 scale on both channels, so 40 becomes 0.4; does
     * nothing without a player.
     */
    void applyVolume(int volume) {
        if (player != null)
            player.setVolume((float) volume / 100, (float) volume / 100);
    }

    /**
     * Saves the current stream volume unless the stream is raised already, then sets the stream
     * to its maximum; the song's own level then controls the loudness.
     */
    private void setAlarmVolume(int volume, int streamType) {
        // Recorded first so a later resetAlarmVolume restores the same stream.
        this.streamType = streamType;

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        final int maxVolume = am.getStreamMaxVolume(streamType);
        if (!streamRaised)
            savedVolume = am.getStreamVolume(streamType);
        streamRaised = true;

        // The player is moved to the stream whose volume is raised, so the raise affects this
        // playback.
        player.setAudioStreamType(streamType);

        if (logEnabled) {
            Log.v(getPackageName(), "MediaPlayerService - setAlarmVolume(). Was: " + savedVolume + " of " + maxVolume);
            Log.v(getPackageName(), "MediaPlayerService - ALARM STREAM");
        }

        am.setStreamVolume(streamType, maxVolume, AudioManager.FLAG_VIBRATE);

        applyVolume(volume);
    }

    private void playSong(SongParams song) {
        // A null or empty path makes the whole call a no-op, leaving any current playback
        // untouched.
        if (!StringUtils.isEmpty(song.path)) {
            if (logEnabled)
                Log.v(getPackageName(), "MediaPlayerService - playing song: " + song.path);

            //Removing any old callbacks
            handler.removeCallbacks(progressRunnable);
            // All three runnables act on the shared player field, so ones left from a previous
            // song would otherwise act on the new one.
            handler.removeCallbacks(volumeIncreaseRunnable);
            handler.removeCallbacks(stopRunnable);

            // Cleared here and set again below only if this song asks for a ramp or a stop after
            // one play.
            increasing = false;
            stopScheduled = false;

            //Stopping any song playing right now, then releasing its player
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                    // Restore before createPlayer, so setAlarmVolume saves the restored volume.
                    resetAlarmVolume();
                }
                // A paused old player skips the restore above; streamRaised then stays true, so
                // the next setAlarmVolume keeps the volume saved earlier.
                player.release();
            }

            //Creating a new player

            int streamType = createPlayer(song);

            //setting volume

            if (player != null) {
                // -1 means no volume was given: the stream is not raised and volumeLevel keeps its
                // old value. Otherwise the value is clamped, so 130 becomes 100 and -5 becomes 0.
                if (song.volume != -1) {
                    if (song.volume > 100) {
                        song.volume = 100;
                    } else if (song.volume < 0) {
                        song.volume = 0;
                    }

                    if (!song.increasing) {

                        setAlarmVolume(song.volume, streamType);

                        volumeLevel = song.volume;

                    } else {
                        // The ramp starts at the start value and aims at the clamped volume; 30000
                        // ms from 20 to 80 gives 30000 / 60 = 500 ms per step. If the target is
                        // not above the start, volumeStepMs keeps its previous value.
                        volumeLevel = song.increasingStartValue;
                        targetVolume = song.volume;

                        if (targetVolume - volumeLevel > 0)
                            volumeStepMs = song.increasingTime / (targetVolume - volumeLevel);

                        if (logEnabled)
                            Log.v(getPackageName(), "UpdateVolumeValue:" + volumeStepMs);

                        setAlarmVolume(volumeLevel, streamType);
                    }
                }
            } else
                return;

            player.setLooping(song.looping);
            player.setOnCompletionListener(this);
            // Seek values outside 0 to the duration are ignored and playback starts from the
            // player's initial position.
            if (song.seek >= 0 && song.seek <= player.getDuration())
                player.seekTo(song.seek);
            player.start();

            playing = true;
            paused = false;

            if (song.vibrate) {
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // Repeat index 0 repeats the pattern from its start until it is cancelled in
                // onCompletion, onDestroy or the stop runnable.
                vibrator.vibrate(VIBRATE_PATTERN, 0);
            }

            // Progress callbacks are posted only for sounds longer than 2000 ms.
            if (player.getDuration() > 2000)
                handler.post(progressRunnable);

            //Auto-stop after one play when the media entry asks for it
            if (!song.looping) {
                // Looping songs never auto-stop. Otherwise the path is looked up in the external
                // media store, then in the internal one when no entry was built, and that entry's
                // shouldStopAfterPlay decides.
                boolean stopAfterPlay = false;

                String songPath = song.path;
                Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_data = ?", new String[]{songPath}, null);
                boolean found = false;

                if (c != null) {
                    if (c.moveToFirst()) {
                        MediaLookup ml = new MediaLookup();
                        ml = ml.fromCursor(c, MediaLocation.EXTERNAL);

                        if (ml != null) {
                            found = true;
                            stopAfterPlay = ml.shouldStopAfterPlay();
                        }
                    }
                    c.close();
                }

                if (!found) {
                    c = getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null, "_data = ?", new String[]{songPath}, null);

                    if (c != null) {
                        if (c.moveToFirst()) {
                            MediaLookup ml = new MediaLookup();
                            ml = ml.fromCursor(c, MediaLocation.INTERNAL);

                            if (ml != null)
                                stopAfterPlay = ml.shouldStopAfterPlay();
                        }
                        c.close();
                    }
                }

                if (stopAfterPlay) {

                    stopScheduled = true;
                    // The delay is the sound's full duration; the toggle action reposts it with
                    // only the remaining time after a pause.
                    handler.postDelayed(stopRunnable, player.getDuration());
                }
            }

            if (song.increasing) {
                // Posted only after playback has started at the ramp's start level.
                handler.post(volumeIncreaseRunnable);
            }
        }
    }

    /**
     * Returns the stream the player was built for. "CODE_default" and "CODE_default_notification"
     * select the default sound on the alarm or notification stream. Any other path uses the
     * requested stream, but if that throws, the default alarm sound is used and the result stays
     * STREAM_ALARM, since the assignment after the failing call is skipped. If even that fails,
     * player is null and playSong returns early.
     */
    private int createPlayer(SongParams song) {
        int streamType = AudioManager.STREAM_ALARM;

        try {
            if ("CODE_default".equals(song.path)) {
                player = PlayerFactory.createDefaultPlayer(AudioManager.STREAM_ALARM, this);
            } else if ("CODE_default_notification".equals(song.path)) {

                player = PlayerFactory.createDefaultPlayer(AudioManager.STREAM_NOTIFICATION, this);
                streamType = AudioManager.STREAM_NOTIFICATION;

            } else {
                try {
                    if (song.streamType != AudioManager.STREAM_ALARM) {

                        player = PlayerFactory.createPlayer(song.streamType, song.path);
                        streamType = song.streamType;
                    } else {
                        player = PlayerFactory.createPlayer(AudioManager.STREAM_ALARM, song.path);
                    }

                } catch (Exception e) {
                    player = PlayerFactory.createDefaultPlayer(AudioManager.STREAM_ALARM, this);
                }
            }
        } catch (Exception e) {
            player = null;
        }
        return streamType;
    }


    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Clears the flags and all three callbacks, restores the stream and releases the player and
     * vibrator, then broadcasts the end-song action and stops the service.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (logEnabled)
            Log.v(getPackageName(), "MediaPlayerService - onCompletion()");

        playing = false;
        paused = false;

        increasing = false;
        stopScheduled = false;

        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(volumeIncreaseRunnable);

        handler.removeCallbacks(stopRunnable);

        resetAlarmVolume();

        mediaPlayer.release();

        if (player != null) {
            player.release();
            player = null;
        }

        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }

        sendBroadcast(new Intent("com.drabedex.alarmclock.ACTION_ENDSONG"));

        stopSelf();
    }

    @Override
    public void onCreate() {
        if (logEnabled)
            Log.v(getPackageName(), "MediaPlayerService - service created.");

        super.onCreate();

        // A service's onCreate runs on the main thread, so this handler runs every posted runnable
        // there; every action path uses it.
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        if (logEnabled)
            Log.v(getPackageName(), "MediaPlayerService - stopping service.");

        super.onDestroy();

        // Callbacks are removed before the handler is dropped, so none fires against a released
        // player.
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(volumeIncreaseRunnable);
        handler.removeCallbacks(stopRunnable);
        handler = null;

        increasing = false;

        if (player != null) {
            // Errors from stop are ignored; finally still releases the player.
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (Exception ex) {

            } finally {
                player.release();
                player = null;
            }
        }

        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }

        playing = false;
        paused = false;

        // Restores the stream only if it is still raised; a toggle pause has already restored it.
        resetAlarmVolume();

        if (logEnabled)
            Log.v(getPackageName(), "MediaPlayerService - service stopped.");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        // Intents without extras are only logged, even for actions that read no extras, such as
        // pause.
        if (intent != null && intent.getExtras() != null) {
            if (logEnabled)
                Log.v(getPackageName(), "MediaPlayerService - service started - " + intent.getAction() + ".");

            Bundle extras = intent.getExtras();
            String action = intent.getAction();

            // Playing needs only a song path; the other keys fall back to the readSong defaults.
            if ("com.drabedex.utils.tools.media.ACTION_PLAYSONG".equals(action)) {

                if (extras.containsKey("INTENT_SongPath"))
                    playSong(readSong(extras));

            } else if ("com.drabedex.alarmclock.ACTION_SEEKSONG".equals(action)) {
                if (extras.containsKey("INTENT_Seek")) {
                    int seek = extras.getInt("INTENT_Seek");

                    if (player != null) {
                        // Progress callbacks are stopped around the seek and posted again even
                        // when the seek value is out of range.
                        handler.removeCallbacks(progressRunnable);

                        if (seek >= 0 && seek <= player.getDuration())
                            player.seekTo(seek);

                        handler.post(progressRunnable);
                    }
                }
            } else if ("com.drabedex.alarmclock.ACTION_TOGGLE".equals(action)) {
                // Needs path, volume and stream type; with no player, the song starts from scratch
                // as in the play action.
                if (extras.containsKey("INTENT_SongPath") && extras.containsKey("INTENT_SongVolume") &&
                        extras.containsKey("INTENT_StreamType")) {
                    if (player == null) {
                        playSong(readSong(extras));
                    } else {
                        // Pausing cancels all three callbacks and restores the stream volume.
                        if (player.isPlaying()) {
                            handler.removeCallbacks(progressRunnable);
                            handler.removeCallbacks(volumeIncreaseRunnable);
                            handler.removeCallbacks(stopRunnable);

                            player.pause();
                            paused = true;

                            resetAlarmVolume();
                        } else {
                            // Resuming raises the given stream again with volumeLevel, then brings
                            // back the callbacks that were active: the ramp if still increasing,
                            // and the scheduled stop for the remaining time, such as 60000 − 45000
                            // = 15000 ms.
                            setAlarmVolume(volumeLevel, extras.getInt("INTENT_StreamType", AudioManager.STREAM_ALARM));

                            player.start();

                            handler.post(progressRunnable);

                            if (increasing)
                                handler.post(volumeIncreaseRunnable);

                            if (stopScheduled)
                                handler.postDelayed(stopRunnable, player.getDuration() - player.getCurrentPosition());

                            paused = false;
                        }
                    }
                }
            } else if ("com.drabedex.alarmclock.ACTION_PAUSESONG".equals(action)) {
                // Unlike the toggle, this pause leaves the stream at its raised volume.
                if (player != null) {
                    if (player.isPlaying()) {
                        handler.removeCallbacks(progressRunnable);
                        handler.removeCallbacks(volumeIncreaseRunnable);
                        handler.removeCallbacks(stopRunnable);

                        player.pause();
                        paused = true;
                    }
                }
            } else if ("com.drabedex.alarmclock.ACTION_CHANGESONGVOLUME".equals(action)) {
                // Applies only while playing. During a ramp a request can only lower the level: at
                // level 60, a request of 40 sets 40, while 80 keeps 60. Either way the ramp ends.
                if (extras.containsKey("INTENT_SongVolume")) {
                    if (player != null) {
                        if (player.isPlaying()) {
                            int volume = extras.getInt("INTENT_SongVolume", 0);

                            if (increasing) {
                                handler.removeCallbacks(volumeIncreaseRunnable);
                                if (volumeLevel > volume) {
                                    applyVolume(volume);
                                    volumeLevel = volume;

                                    if (logEnabled)
                                        Log.v(getPackageName(), "MediaPlayerService - volume set from increasing to: " + volume);
                                } else {
                                    if (logEnabled)
                                        Log.v(getPackageName(), "Volume set current: " + volumeLevel);
                                }
                            } else {
                                handler.removeCallbacks(volumeIncreaseRunnable);
                                applyVolume(volume);
                                volumeLevel = volume;

                                if (logEnabled)
                                    Log.v(getPackageName(), "Volume set to: " + extras.getInt("INTENT_SongVolume", 0));
                            }

                            increasing = false;
                        }
                    }
                }
            }
        } else {
            if (logEnabled)
                Log.v(getPackageName(), "MediaPlayerService - service started - no data.");
        }
    }

    // =============================================================================================
    private Runnable progressRunnable = new ProgressRunnable(this);

    // =============================================================================================
    private Runnable stopRunnable = new StopSongRunnable(this);

    // =============================================================================================
    private Runnable volumeIncreaseRunnable = new AlarmVolumeRunnable(this);

}
