package com.drabedex.widget.battery;

import com.drabedex.ads.AdBanner;

final class AdShowTask implements Runnable {
  final WidgetActivity activity;

  AdShowTask(WidgetActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    try {
      // The outer catch also catches anything the inner handler throws.
      try {
        if (this.activity.interstitial == null) {
          this.activity.interstitial = new AdBanner(this.activity.adContainer);
          this.activity.interstitial.setListener(this.activity);
          this.activity.interstitial.setViewId(Ids.adBannerViewId);
        }
        // Loads into the existing banner when one exists, or creates one on the first failure.
        this.activity.interstitial.disableSequential();
        this.activity.interstitial.load();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    catch (Exception ex) {
    }
  }
}
