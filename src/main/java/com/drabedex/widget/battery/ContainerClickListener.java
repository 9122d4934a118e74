package com.drabedex.widget.battery;

import android.app.Activity;
import android.view.View;

import com.drabedex.widget.battery.ui.LinkClickListener;

/**
 * A tap on the ad slot opens the maker's website.
 */
final class ContainerClickListener implements View.OnClickListener {
  private final Activity activity;

  ContainerClickListener(Activity activity) {
    this.activity = activity;
  }

  /**
   * The whole slot is one target; which view inside it was tapped is ignored.
   */
  public final void onClick(View view) {
    LinkClickListener.openWebsite(this.activity);
  }
}
