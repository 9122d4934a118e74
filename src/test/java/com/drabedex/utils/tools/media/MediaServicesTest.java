/*
 * Robolectric tests of MediaPlayerService and VibrateService, driven by intents whose extras give
 * the song, a volume in percent, the stream type and options. Shadow media info gives a song a
 * duration, so advancing the main looper's clock plays it to its end. The tests check that the
 * chosen stream is raised to maximum while playing and its saved level restored afterwards, and
 * that progress and end are broadcast. They also cover clamped and changed volume, a rising
 * volume, toggle, seek and pause, ringtone lookup from a cursor, and vibration.
 */
package com.drabedex.utils.tools.media;

import static com.drabedex.widget.battery.dashboard.AppSetup.app;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaServicesTest {
  private static final String SONG = "/sdcard/Music/song.mp3";
  private final AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
  private final Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);

  @Before
  public void setUp() {
    // Each song lasts 60 s unless a test registers a shorter one for the same path, and the alarm
    // stream starts at 3 so its restore can be seen.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(60000, 0));
    audio.setStreamVolume(AudioManager.STREAM_ALARM, 3, 0);
  }

  /**
   * Volume is a percent: 40 gives a player volume of 0.4.
   */
  private static Intent song(String action, int volume) {
    return new Intent(action).putExtra("INTENT_SongPath", SONG).putExtra("INTENT_SongVolume", volume)
        .putExtra("INTENT_StreamType", AudioManager.STREAM_ALARM);
  }

  private static MediaPlayerService start(Intent intent) {
    // startCommand(0, 1) passes flags 0 and start id 1, and later commands use id 2 through send.
    return Robolectric.buildService(MediaPlayerService.class, intent).create().startCommand(0, 1).get();
  }

  private static void send(MediaPlayerService service, Intent intent) {
    // Calls onStartCommand directly on the running service, as a further start would.
    service.onStartCommand(intent, 0, 2);
  }

  private static void wait(int millis) {
    // Advancing the main looper's clock runs the completion and timed callbacks due within that
    // time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  private static float volume(MediaPlayerService service) {
    return shadowOf(service.player).getLeftVolume();
  }

  @Test
  public void aSongPlaysToItsEndThenTheStreamVolumeComesBackAndTheEndIsBroadcast() {
    // Replaces the 60 s song with a 3 s one for this test.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(3000, 0));
    MediaPlayerService service = start(song("com.drabedex.utils.tools.media.ACTION_PLAYSONG", 40).putExtra("INTENT_Vibrate", true));
    assertTrue(MediaPlayerService.playing);
    assertTrue(service.player.isPlaying());
    assertEquals(0.4f, volume(service), 0.001f);
    // While the song plays, the alarm stream is raised to its maximum.
    assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM));
    assertTrue(shadowOf(vibrator).isVibrating());

    // Three seconds reach the song's end: the player is released to null, the stream returns to 3,
    // vibration stops and the service stops itself.
    wait(3000);
    assertFalse(MediaPlayerService.playing);
    assertNull(service.player);
    assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    assertFalse(shadowOf(vibrator).isVibrating());
    assertTrue(shadowOf(service).isStoppedBySelf());
    boolean progress = false, ended = false;
    for (Intent broadcast : shadowOf(app()).getBroadcastIntents()) {
      // A progress broadcast carries the duration, 3000 ms here.
      progress |= "com.drabedex.alarmclock.ACTION_SONGPROGRESS".equals(broadcast.getAction()) && broadcast.getIntExtra("INTENT_Duration", 0) == 3000;
      ended |= "com.drabedex.alarmclock.ACTION_ENDSONG".equals(broadcast.getAction());
    }
    assertTrue(progress);
    assertTrue(ended);

    // Paused (the stream stays raised), resumed, then stopped: the volume saved at the start comes back.
    ServiceController<MediaPlayerService> again = Robolectric.buildService(MediaPlayerService.class, song("com.drabedex.utils.tools.media.ACTION_PLAYSONG", 40)).create().startCommand(0, 1);
    send(again.get(), new Intent("com.drabedex.alarmclock.ACTION_PAUSESONG").putExtra("INTENT_Seek", 0));
    send(again.get(), song("com.drabedex.alarmclock.ACTION_TOGGLE", 40));
    assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM));
    // Destroying the service brings back the saved 3 even though the song never ended.
    again.destroy();
    assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));

    // The warning sound gives no volume: no stream is raised, so none is changed at its end.
    int max = audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
    audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, max, 0);
    // The warning path plays the default notification sound, so that URI needs its own 1 s media
    // info.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(1000, 0));
    MediaPlayerService warning = start(new Intent("com.drabedex.utils.tools.media.ACTION_PLAYSONG").putExtra("INTENT_SongPath", "CODE_default_notification"));
    assertTrue(MediaPlayerService.playing);
    // The warning sound plays on the notification stream, not the alarm stream.
    assertEquals(AudioManager.STREAM_NOTIFICATION, shadowOf(warning.player).getTheAudioStreamType());
    wait(1000);
    assertFalse(MediaPlayerService.playing);
    assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
  }

  @Test
  public void volumesAreClampedAndCanBeChangedWhilePlaying() {
    // 150 is clamped to a player volume of 1.0, and the -20 below is clamped to 0.0.
    MediaPlayerService service = start(song("com.drabedex.utils.tools.media.ACTION_PLAYSONG", 150));
    assertEquals(1f, volume(service), 0.001f);
    MediaPlayer first = service.player;
    // A second play command replaces the player and releases the first.
    send(service, song("com.drabedex.utils.tools.media.ACTION_PLAYSONG", -20));
    assertEquals("the replaced player is released", ShadowMediaPlayer.State.END, shadowOf(first).getState());
    assertEquals(0f, volume(service), 0.001f);
    // Sets 30 percent on the current player without restarting it.
    send(service, new Intent("com.drabedex.alarmclock.ACTION_CHANGESONGVOLUME").putExtra("INTENT_SongVolume", 30));
    assertEquals(0.3f, volume(service), 0.001f);
    // Two toggles pause and resume, and the resume keeps 0.3, not the 50 in the toggle intent.
    send(service, song("com.drabedex.alarmclock.ACTION_TOGGLE", 50));
    send(service, song("com.drabedex.alarmclock.ACTION_TOGGLE", 50));
    assertTrue(service.player.isPlaying());
    assertEquals("the changed volume is kept on resume", 0.3f, volume(service), 0.001f);
  }

  @Test
  public void aRisingVolumeStepsUpToItsTargetAndStops() {
    MediaPlayerService service = start(song("com.drabedex.utils.tools.media.ACTION_PLAYSONG", 80)
        .putExtra("INTENT_Increasing", true).putExtra("INTENT_IncreasingStartValue", 20).putExtra("INTENT_IncreasingTime", 6000));
    // The first step runs at once, then one every 6000 / (80 - 20) = 100 ms.
    assertEquals(0.21f, volume(service), 0.001f);
    // One second brings ten more steps of 100 ms each: 21 + 10 = 31 percent.
    wait(1000);
    assertTrue(service.increasing);
    assertEquals(0.31f, volume(service), 0.001f);
    // The remaining 49 steps take 4.9 s, so 10 s ends the rise at the 80 target and clears the
    // flag.
    wait(10000);
    assertFalse(service.increasing);
    assertEquals(0.8f, volume(service), 0.001f);
  }

  @Test
  public void toggleSeekAndPauseCommandsActOnTheSong() {
    // ACTION_TOGGLE also starts the song when none is playing.
    MediaPlayerService service = start(song("com.drabedex.alarmclock.ACTION_TOGGLE", 50));
    assertTrue(service.player.isPlaying());
    send(service, song("com.drabedex.alarmclock.ACTION_TOGGLE", 50));
    assertFalse(service.player.isPlaying());
    assertTrue(MediaPlayerService.paused);
    // Pausing by toggle puts the alarm stream back at its saved 3.
    assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    send(service, song("com.drabedex.alarmclock.ACTION_TOGGLE", 50));
    assertTrue(service.player.isPlaying());
    assertFalse(MediaPlayerService.paused);

    send(service, new Intent("com.drabedex.alarmclock.ACTION_SEEKSONG").putExtra("INTENT_Seek", 20000));
    // Runs what the seek posted to the main looper before the position is read.
    wait(0);
    assertEquals(20000, service.player.getCurrentPosition());
    send(service, new Intent("com.drabedex.alarmclock.ACTION_PAUSESONG").putExtra("INTENT_Seek", 0));
    assertFalse(service.player.isPlaying());
  }

  @Test
  public void onlyARingtoneIsStoppedAfterOnePlay() {
    // IS_RINGTONE 1 marks a ringtone, which stops after one play; 0 does not.
    MatrixCursor songs = new MatrixCursor(new String[] {MediaStore.Audio.Media.IS_RINGTONE});
    songs.addRow(new Object[] {1});
    songs.addRow(new Object[] {0});
    songs.moveToFirst();
    assertTrue(new MediaLookup().fromCursor(songs, MediaLocation.EXTERNAL).shouldStopAfterPlay());
    songs.moveToNext();
    assertFalse(new MediaLookup().fromCursor(songs, MediaLocation.EXTERNAL).shouldStopAfterPlay());
    // A cursor without the IS_RINGTONE column gives no lookup at all.
    MatrixCursor unknown = new MatrixCursor(new String[] {"_data"});
    unknown.addRow(new Object[] {SONG});
    unknown.moveToFirst();
    assertNull(new MediaLookup().fromCursor(unknown, MediaLocation.EXTERNAL));
  }

  @Test
  public void theVibrateServiceVibratesUntilItIsStopped() {
    ServiceController<VibrateService> service = Robolectric.buildService(VibrateService.class).create().startCommand(0, 1);
    assertTrue(shadowOf(vibrator).isVibrating());
    // A repeat index of 0 repeats the pattern from its start, so vibration continues until destroy
    // cancels it.
    assertEquals(0, shadowOf(vibrator).getRepeat());
    service.destroy();
    assertFalse(shadowOf(vibrator).isVibrating());
  }
}
