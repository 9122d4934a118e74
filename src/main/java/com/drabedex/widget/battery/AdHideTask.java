/*
 * Runs on the UI thread to detach the MoPub and AdMob views from the ad container and show the
 * AdBanner; exceptions are swallowed.
 */
package com.drabedex.widget.battery;

final class AdHideTask implements Runnable {
  final WidgetActivity activity;

  AdHideTask(WidgetActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    try {
      if (this.activity.mopubView != null)
        this.activity.adContainer.removeView(this.activity.mopubView);

      // Shows the banner only while its view id is not found in the container.
      if (this.activity.adContainer.findViewById(Ids.adBannerViewId) == null)
        this.activity.adBanner.show();
      if (this.activity.adMobView != null)
        this.activity.adContainer.removeView(this.activity.adMobView);
    }
    catch (Exception ex) {
    }
  }
}
