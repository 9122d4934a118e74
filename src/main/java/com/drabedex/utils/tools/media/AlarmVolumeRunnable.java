/*
 * Raises alarm volume one step per run. Each run increments the service's volumeLevel, applies it
 * and reposts itself on the service handler after volumeStepMs. It clears the increasing flag once
 * the player is missing, stopped or at its end, or once the level passes targetVolume.
 */
package com.drabedex.utils.tools.media;

import android.util.Log;

final class AlarmVolumeRunnable implements Runnable {
    final MediaPlayerService service;

    AlarmVolumeRunnable(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (this.service.player == null || !this.service.player.isPlaying()) {
            this.service.increasing = false;
        } else if (this.service.player.getCurrentPosition() >= this.service.player.getDuration()) {
            this.service.increasing = false;
        } else {
            // The increment comes before the check. From 48 with target 50, runs apply 49 and 50,
            // then the third run leaves volumeLevel at 51 unapplied and stops.
            this.service.volumeLevel = this.service.volumeLevel + 1;
            if (this.service.volumeLevel <= this.service.targetVolume) {
                this.service.increasing = true;
                if (MediaPlayerService.logEnabled) {
                    Log.v(this.service.getPackageName(), "Alarm volume: " + this.service.volumeLevel + "%");
                }
                this.service.applyVolume(this.service.volumeLevel);
                this.service.handler.postDelayed(this, this.service.volumeStepMs);
                return;
            }
            this.service.increasing = false;
        }
    }
}
