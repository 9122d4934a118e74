/*
 * Runs on the UI thread to drop the ad container's background, hide the AdBanner and detach the
 * AdMob view, swallowing any exception.
 */
package com.drabedex.widget.battery;

final class AdCleanupTask implements Runnable {
  final WidgetActivity activity;

  AdCleanupTask(WidgetActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    try {
      this.activity.adContainer.setBackgroundDrawable(null);
      if (this.activity.adBanner != null)
        this.activity.adBanner.hide();
      if (this.activity.adMobView != null)
        this.activity.adContainer.removeView(this.activity.adMobView);
    }
    catch (Exception ex) {
    }
  }
}
