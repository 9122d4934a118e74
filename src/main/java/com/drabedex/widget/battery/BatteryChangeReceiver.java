/*
 * Handles battery-changed broadcasts for WidgetActivity: each matching intent goes to
 * BatteryMonitor.readBattery, and then the activity's battery view is refreshed.
 */
package com.drabedex.widget.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabedex.widget.battery.service.BatteryMonitor;

// бродкаст приемник
final class BatteryChangeReceiver extends BroadcastReceiver {
    final WidgetActivity activity;

    BatteryChangeReceiver(WidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The returned layout id is discarded, and the call runs for every broadcast, before the
        // action is checked.
        this.activity.getLayoutId(context);
        if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {

            BatteryMonitor.readBattery(intent);
            // No refresh happens while batteryView is null, though the reading is still taken.
            if (this.activity.batteryView != null) {
                this.activity.batteryView.updateValues();
            }
        }
    }
}
