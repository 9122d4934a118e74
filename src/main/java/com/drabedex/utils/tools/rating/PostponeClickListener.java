/*
 * Postpones the rating prompt by storing a prompt time in the past, then closes the dialog.
 */
package com.drabedex.utils.tools.rating;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import java.util.Calendar;

final class PostponeClickListener implements View.OnClickListener
{
	// Half of this many days is subtracted from the stored prompt time.
	private final int				days	= 5;
	private final Dialog			dialog;
	private final SharedPreferences.Editor		editor;

	PostponeClickListener(SharedPreferences.Editor editor, Dialog dialog)
	{
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		long timeStamp = Calendar.getInstance().getTimeInMillis();
		// days / 2 is integer division, so 2 days are subtracted; with RatePrompt's 5-day wait,
		// the prompt is due again 3 days later.
		timeStamp = timeStamp - (1000 * 60 * 60 * 24 * (days / 2));
		editor.putLong("abcdefg", timeStamp);
		editor.commit();
		dialog.dismiss();
	}

}
