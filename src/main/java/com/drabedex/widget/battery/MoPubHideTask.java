/*
 * Runs on the UI thread to clear the ad container's background, hide the AdBanner and detach the
 * MoPub view, swallowing any exception.
 */
package com.drabedex.widget.battery;

final class MoPubHideTask implements Runnable {
  final WidgetActivity activity;

  MoPubHideTask(WidgetActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    try {
      this.activity.adContainer.setBackgroundDrawable(null);
      if (this.activity.adBanner != null)
        this.activity.adBanner.hide();
      if (this.activity.mopubView != null)
        this.activity.adContainer.removeView(this.activity.mopubView);
    }
    catch (Exception ex) {}
  }
}
