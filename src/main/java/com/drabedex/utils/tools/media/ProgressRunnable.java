/*
 * Reports playback progress of the service's player by broadcasting its position and duration. It
 * then reposts itself on the service's handler one second later.
 */
package com.drabedex.utils.tools.media;

import android.content.Intent;

/**
 * While a song plays, broadcasts its position and duration once a second.
 */
final class ProgressRunnable implements Runnable {
    final MediaPlayerService service;

    ProgressRunnable(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (service.player != null && service.player.isPlaying()) {
            Intent intent = new Intent("com.drabedex.alarmclock.ACTION_SONGPROGRESS");
            intent.putExtra("INTENT_Position", service.player.getCurrentPosition());
            intent.putExtra("INTENT_Duration", service.player.getDuration());
            service.sendBroadcast(intent);
            // Rescheduling stops once the player is null or paused, so the runnable must be posted
            // again when playback resumes.
            service.handler.postDelayed(this, 1000);
        }
    }
}
