package com.peldatra.libreria.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A label of a DateSlider, showing one TimeObject of a Labeler.
 */
public interface TimeView {

	void setVals(DateSlider.TimeObject to);

	/** The plain label: the element's text, bold and dark when it is the centre one. */
	public static class TimeTextView extends TextView implements TimeView {

		public TimeTextView(Context context, boolean isCenterView, int textSize) {
			super(context);
			setGravity(Gravity.CENTER);
			setTextSize(textSize);
			setTextColor(isCenterView ? Color.BLACK : Color.GRAY);
			setTypeface(isCenterView ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		}

		@Override
		public void setVals(DateSlider.TimeObject to) {
			setText(to.text);
		}
	}
}
