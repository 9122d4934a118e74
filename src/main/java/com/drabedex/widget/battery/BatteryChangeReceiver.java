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
        // The return value is discarded.
        this.activity.getLayoutId(context);
        if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {

            // Scale must be read first, since the level calculation uses it.
            BatteryMonitor.scale = intent.getIntExtra("scale", 0);
            // Equals level*scale/100; for example, level 50 with scale 100 gives 50.
            BatteryMonitor.level = (int) ((intent.getIntExtra("level", 0) / 100.0f) * (BatteryMonitor.scale / 100.0f) * 100.0f);
            BatteryMonitor.voltage = intent.getIntExtra("voltage", 0);
            BatteryMonitor.plugged = intent.getIntExtra("plugged", 0);
            BatteryMonitor.status = intent.getIntExtra("status", 0);
            BatteryMonitor.temperature = intent.getIntExtra("temperature", 0);
            BatteryMonitor.health = intent.getIntExtra("health", 0);
            // May be null when the broadcast has no technology extra.
            BatteryMonitor.technology = intent.getStringExtra("technology");
            if (this.activity.batteryView != null) {
                this.activity.batteryView.updateTexts();
            }
        }
    }
}
