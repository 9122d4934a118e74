/*
 * Handles the Rate button: it tries to open the app's market page, then stores a flag and closes
 * the dialog.
 */
package com.drabedex.utils.tools.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

/**
 * "Rate" button: opens the app's market page and stores the flag that stops the prompt.
 */
final class RateClickListener implements View.OnClickListener
{
	private final SharedPreferences.Editor	editor;
	private final Dialog					dialog;
	private final Context					context;
	private final String					packageName;

	RateClickListener(SharedPreferences.Editor editor, Dialog dialog, Context context, String packageName)
	{
		this.editor = editor;
		this.dialog = dialog;
		this.context = context;
		this.packageName = packageName;
	}

	@Override
	public final void onClick(View v)
	{
		try
		{
			// If no app can open the market URI, the failure is only logged; the flag is still
			// stored and the dialog still closes.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// With a null editor no flag is stored, so the prompt can appear again.
		if (editor != null)
		{
			editor.putBoolean("abcde", true);
			editor.commit();
		}
		dialog.dismiss();
	}
}
