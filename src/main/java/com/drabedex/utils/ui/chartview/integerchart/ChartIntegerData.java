package com.drabedex.utils.ui.chartview.integerchart;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One labelled series of whole numbers, in the order they were added.
 */
public final class ChartIntegerData
{
	final String label;
	final List<Long> values = new ArrayList<Long>();

	/**
	 * The context is not kept; only the label is.
	 */
	public ChartIntegerData(Context context, String label)
	{
		this.label = label;
	}

	/**
	 * Null values are not allowed: drawing unboxes every one.
	 */
	public void addValue(Long value)
	{
		values.add(value);
	}

	public void clear()
	{
		values.clear();
	}
}
