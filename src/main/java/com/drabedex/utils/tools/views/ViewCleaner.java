/*
 * Strips a view tree taken from an activity of its listeners, background and image drawables and
 * web views, empties each container, then requests garbage collection. recycleView looks up the
 * root by id and swallows every Throwable, so failures never reach the caller.
 */
package com.drabedex.utils.tools.views;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

public final class ViewCleaner
{
	public static void recycleView(Activity activity, int activityViewId)
	{
		try
		{
			View view = activity.findViewById(activityViewId);

			// A missing id leaves nothing to clean, but System.gc is still requested.
			if (view != null)
			{
				clearViewListeners(view);
				if (view instanceof ViewGroup)
				{
					clearChildren((ViewGroup) view);
				}
			}
			System.gc();
		}
		catch (Throwable e)
		{
		}
	}

	/**
	 * Each listener is cleared in its own try, so one failure does not stop the rest.
	 */
	private static void clearViewListeners(View view)
	{
		try
		{
			view.setOnClickListener(null);
		}
		catch (Throwable e)
		{
		}
		try
		{
			view.setOnCreateContextMenuListener(null);
		}
		catch (Throwable e)
		{
		}
		try
		{
			view.setOnFocusChangeListener(null);
		}
		catch (Throwable e)
		{
		}
		try
		{
			view.setOnKeyListener(null);
		}
		catch (Throwable e)
		{
		}
		try
		{
			view.setOnLongClickListener(null);
		}
		catch (Throwable e)
		{
		}
		try
		{
			view.setOnTouchListener(null);
		}
		catch (Throwable e)
		{
		}

		Drawable viewDrawable = view.getBackground();
		if (viewDrawable != null)
		{
			// The drawable's callback is cleared before it is detached, so it no longer points
			// back at this view.
			viewDrawable.setCallback(null);
			view.setBackgroundDrawable(null);
		}
		if (view instanceof ImageView)
		{
			ImageView imgView = (ImageView) view;
			Drawable drawable = imgView.getDrawable();
			if (drawable != null)
			{
				drawable.setCallback(null);
			}
			imgView.setImageDrawable(null);
			imgView.setBackgroundDrawable(null);
		}
		if (view instanceof WebView)
		{
			((WebView) view).destroyDrawingCache();
			((WebView) view).destroy();
		}
	}

	private static void clearChildren(ViewGroup viewGroup)
	{
		// The count is read before the loop and removeAllViews runs only after it, so indices stay
		// valid while children are cleaned depth-first.
		int count = viewGroup.getChildCount();

		View child;
		for (int i = 0; i < count; i++)
		{
			child = viewGroup.getChildAt(i);
			clearViewListeners(child);
			if (child instanceof WebView)
			{
				((WebView) child).destroy();
			}
			else if (child instanceof ViewGroup)
			{
				clearChildren((ViewGroup) child);
			}
		}

		try
		{
			viewGroup.removeAllViews();
		}
		catch (Throwable e)
		{
		}
	}
}
