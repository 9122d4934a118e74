/*
 * Shows a rating dialog once the app has called it often enough and enough time has passed, unless
 * the user declined for good. Each call bumps a launch counter and, on first use, records a start
 * time; both are committed at the end whether or not the dialog appears. The three buttons share
 * this editor and dialog: one to rate, one to postpone through PostponeClickListener and one to
 * decline through DismissClickListener.
 */
package com.drabedex.utils.tools.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.utils.tools.ButtonTextIds;

import java.util.Calendar;

public final class RatePrompt
{
	public static void showIfDue(String appName, String packageName, Context activity)
	{
		
		SharedPreferences prefs = activity.getSharedPreferences("abcd", Context.MODE_PRIVATE);
		if (prefs.getBoolean("abcde", false))
		{
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		long startCtr = prefs.getLong("abcdef", 0);
		startCtr++;
		editor.putLong("abcdef", startCtr);

		long showPopupTime = prefs.getLong("abcdefg", 0);
		// Zero means no time has been stored yet, so the wait starts at this call.
		if (showPopupTime == 0)
		{
			showPopupTime = Calendar.getInstance().getTimeInMillis();
			editor.putLong("abcdefg", showPopupTime);
		}

		// Due from the 10th call on, once 5 days (432000000 ms, within int range) have passed
		// since the stored time.
		if (startCtr >= 10 && Calendar.getInstance().getTimeInMillis() >= showPopupTime + (1000 * 60 * 60 * 24 * 5))
		{
			Dialog dialog = new Dialog(activity);
			dialog.setTitle(activity.getString(ButtonTextIds.textRate) + " " + appName);
			LinearLayout ll = new LinearLayout(activity);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setBackgroundColor(Color.BLACK);

			TextView tv = new TextView(activity);
			tv.setText(activity.getString(ButtonTextIds.textMessage));
			tv.setWidth(240);
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			tv.setTextColor(Color.WHITE);
			tv.setPadding(4, 0, 4, 10);
			ll.addView(tv);

			Button rateButton = new Button(activity);
			rateButton.setText(activity.getString(ButtonTextIds.textRate));
			rateButton.setOnClickListener(new RateClickListener(editor, dialog, activity, packageName));
			ll.addView(rateButton);

			Button laterButton = new Button(activity);
			laterButton.setText(activity.getString(ButtonTextIds.textLater));
			laterButton.setOnClickListener(new PostponeClickListener(editor, dialog));
			ll.addView(laterButton);

			Button noButton = new Button(activity);
			noButton.setText(activity.getString(ButtonTextIds.textNever));
			noButton.setOnClickListener(new DismissClickListener(editor, dialog));
			ll.addView(noButton);

			dialog.setContentView(ll);
			dialog.show();
		}
		editor.commit();
	}
}
