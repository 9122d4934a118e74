/*
 * Stops, releases and clears the service's player only while it is playing, cancels any vibration,
 * then stops the service; a paused or missing player is left alone.
 */
package com.drabedex.utils.tools.media;

final class StopSongRunnable implements Runnable
{
	final MediaPlayerService service;
	
	StopSongRunnable(MediaPlayerService service)
	{
		this.service = service;
	}
	
	@Override
	public final void run()
	{
		if (service.player != null)
		{
			if (service.player.isPlaying())
			{
				try
				{
					service.player.stop();
				}
				catch (Exception ex)
				{

				}
				finally
				{
					service.player.release();
					service.player = null;

					if (service.vibrator != null)
					{
						service.vibrator.cancel();
						service.vibrator = null;
					}

					service.stopSelf();								
				}
			}
		}
		
	}
}
