/*
 * Builds the AdMob view on first use and keeps it in the activity for reuse, puts it in the ad
 * container and starts a request on it; exceptions are dropped.
 */
package com.drabedex.widget.battery;

import com.google.ads.AdView;
import com.google.ads.c;
import com.google.ads.f;

final class AdLoadTask implements Runnable {
  final WidgetActivity activity;

  AdLoadTask(WidgetActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    try {
      if (this.activity.adMobView == null) {
        this.activity.adMobView = new AdView(this.activity, f.a, this.activity.getAdMobUnitId());
        this.activity.adMobView.setId(Ids.adMobViewId);
        this.activity.adMobView.a(this.activity);
      }
      // The id lookup keeps the view from being added twice, which addView rejects for a view that
      // already has a parent.
      if (this.activity.adContainer.findViewById(Ids.adMobViewId) == null)
        this.activity.adContainer.addView(this.activity.adMobView);

      this.activity.adMobView.a(new c());
    }
    catch (Exception ex) {
    }
  }
}
