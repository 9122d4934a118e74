/*
 * Timer task that lets its owning view shut down, then ends the process.
 */
package com.drabedex.widget.battery.ui;

import java.util.TimerTask;

final class ExitTask extends TimerTask {
	final BatteryInfoView owner;
	
	ExitTask(BatteryInfoView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.onShutdown();
		System.exit(0);
	}
};
