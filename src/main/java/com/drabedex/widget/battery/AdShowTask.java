/*
 * Creates the AdBanner over the ad container on first use, with the activity as its listener, then
 * loads it with sequential mode turned off.
 */
package com.drabedex.widget.battery;

import com.drabedex.ads.AdBanner;

final class AdShowTask implements Runnable {
  final WidgetActivity activity;

  AdShowTask(WidgetActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    try {
      try {
        if (this.activity.adBanner == null) {
          this.activity.adBanner = new AdBanner(this.activity.adContainer);
          this.activity.adBanner.setListener(this.activity);
          this.activity.adBanner.setViewId(Ids.adBannerViewId);
        }
        this.activity.adBanner.disableSequential();
        this.activity.adBanner.load();
      }
      catch (Exception ex) {
        // Errors from building or loading the banner are only printed, not rethrown.
        ex.printStackTrace();
      }
    }
    catch (Exception ex) {
    }
  }
}
