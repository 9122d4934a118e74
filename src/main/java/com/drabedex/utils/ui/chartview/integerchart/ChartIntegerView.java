/*
 * Draws one ChartIntegerData series. The label goes at top left, the maximum at top right and the
 * minimum at bottom right. A line runs through points spaced evenly across the width. Each value
 * is placed by its share between the series' minimum and maximum within the space below the label.
 * setData replaces the series and asks for a redraw; values added to the series later are only
 * shown on the next draw.
 */
package com.drabedex.utils.ui.chartview.integerchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws a series' label and its values as a line, scaled between the series' own minimum and
 * maximum.
 */
public final class ChartIntegerView extends View
{
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ChartIntegerData data;

	public ChartIntegerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		textPaint.setColor(Color.GRAY);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
		linePaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
		linePaint.setStrokeWidth(2 * density);
	}

	public void setData(ChartIntegerData data)
	{
		this.data = data;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (data == null)
			return;
		// The plot starts half a text height below the label's baseline.
		float top = textPaint.getTextSize() * 1.5f;
		canvas.drawText(data.label, getPaddingLeft() + 4, textPaint.getTextSize(), textPaint);
		int count = data.values.size();
		if (count == 0)
			return;
		// The series is known to be non-empty here, so both bounds get real values.
		long min = Long.MAX_VALUE;
		long max = Long.MIN_VALUE;
		for (Long value : data.values)
		{
			min = Math.min(min, value);
			max = Math.max(max, value);
		}
		canvas.drawText(Long.toString(max), getWidth() - textPaint.measureText(Long.toString(max)) - 4, textPaint.getTextSize(), textPaint);
		canvas.drawText(Long.toString(min), getWidth() - textPaint.measureText(Long.toString(min)) - 4, getHeight() - 4, textPaint);
		float height = getHeight() - top - 4;
		// Example: width 408 with 5 values gives a step of (408-8)/4 = 100 and x = 4, 104, 204,
		// 304, 404; a single value gets step 0.
		float step = count > 1 ? (getWidth() - 8f) / (count - 1) : 0;
		float previousX = 0, previousY = 0;
		for (int i = 0; i < count; i++)
		{
			// An equal minimum and maximum draw the line through the middle.
			float share = max == min ? 0.5f : (float) (data.values.get(i) - min) / (max - min);
			float x = 4 + i * step;
			// Example: min 10, max 30, value 20 gives share 0.5 and y = top + height/2; larger
			// values sit higher.
			float y = top + height * (1 - share);
			// Each point after the first is joined to the one before; a single point has no
			// segment, so it is drawn as a dot.
			if (i > 0)
				canvas.drawLine(previousX, previousY, x, y, linePaint);
			else if (count == 1)
				canvas.drawCircle(x, y, linePaint.getStrokeWidth(), linePaint);
			previousX = x;
			previousY = y;
		}
	}
}
