package com.drabedex.widget.battery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A tap on the ad slot opens the maker's website.
 */
final class ContainerClickListener implements View.OnClickListener {
  private final Activity activity;

  ContainerClickListener(Activity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
    this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new String(new byte[] {
        104, 116, 116, 112, 58, 47, 47, 119, 119, 119, 46, 99, 97, 121, 110, 97, 120, 46, 99, 111, 109}))));
  }
}
