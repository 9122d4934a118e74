/*
 * Marks the rating prompt as declined for good by setting the "abcde" flag that RatePrompt checks
 * first, then closes the dialog; a null editor only skips the write.
 */
package com.drabedex.utils.tools.rating;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
	private final Dialog					dialog;
	private final android.content.SharedPreferences.Editor	editor;

	DismissClickListener(SharedPreferences.Editor editor, Dialog dialog)
	{
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		if (editor != null)
		{
			editor.putBoolean("abcde", true);
			editor.commit();
		}
		dialog.dismiss();
	}
}
