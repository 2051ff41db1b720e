/*
 * A determinate horizontal ProgressBar that draws a text centred over the bar; setText stores the
 * text and asks for a redraw, and onDraw paints it after the bar.
 */
package com.peldatra.libreria.custom.caricamenti;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar (0 to 100) with a text drawn in its middle, over the bar.
 */
public class CustomProgressBar extends ProgressBar {

	private String text = "";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setIndeterminate(false);
		setMax(100);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		// The size is 14 density-independent pixels, e.g. 28 px at density 2.
		paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
	}

	public synchronized void setText(String text) {
		this.text = text;
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// The bar is drawn first so the text lands on top of it.
		super.onDraw(canvas);
		// ascent is negative and descent positive, so this centres the glyphs vertically: height
		// 40, ascent -20, descent 6 give y = 20 + 7 = 27.
		float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
		canvas.drawText(text, getWidth() / 2f, y, paint);
	}
}
