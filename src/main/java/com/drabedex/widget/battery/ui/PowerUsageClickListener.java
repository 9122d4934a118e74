/*
 * Opens the system power usage summary when the redirect row is tapped. Any failure to start that
 * screen is ignored.
 */
package com.drabedex.widget.battery.ui;

import android.content.Intent;
import android.view.View;

final class PowerUsageClickListener implements View.OnClickListener {
	final BatteryInfoView owner;
	
	PowerUsageClickListener(BatteryInfoView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		try {
			Intent usageIntent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
			owner.getContext().startActivity(usageIntent);
		} catch (Exception e) {
		}

	}

}
