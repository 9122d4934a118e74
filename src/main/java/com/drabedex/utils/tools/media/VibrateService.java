/*
 * Runs the vibrator in a repeating pattern for as long as the service lives. Each start request
 * fetches the vibrator and starts the pattern, which alternates 500 ms off with 500 ms on from its
 * first entry; destruction cancels it. Logging depends on the static debug flag.
 */
package com.drabedex.utils.tools.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

public class VibrateService extends Service
{
	//=========================================================================
	// Fields
	//=========================================================================
	
	private static final long[] VIBRATE_PATTERN = { 500, 500 };

	public static boolean debug = false;
		
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		if (debug)
			Log.v(getPackageName(), "VibrateService - service created.");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (debug)
			Log.v(getPackageName(), "VibrateService - service stopped.");
		// Cancelled only here, because repeat index 0 keeps the pattern running indefinitely.
		if (vibrator != null)
		{
			vibrator.cancel();
			vibrator = null;
		}
	}

	//=========================================================================
	// Fields
	//=========================================================================
	
	private Vibrator vibrator;
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		if (debug)
			Log.v(getPackageName(), "VibrateService - service started.");
		
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(VIBRATE_PATTERN, 0);		
	}
}
