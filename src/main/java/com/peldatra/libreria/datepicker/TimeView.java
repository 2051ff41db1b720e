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

	long getStartTime();

	long getEndTime();

	boolean isCenter();

	/** The plain label: the element's text, bold and dark when it is the centre one. */
	public static class TimeTextView extends TextView implements TimeView {

		private final boolean isCenter;
		private long startTime, endTime;

		public TimeTextView(Context context, boolean isCenterView, int textSize) {
			super(context);
			this.isCenter = isCenterView;
			setGravity(Gravity.CENTER);
			setTextSize(textSize);
			setTextColor(isCenterView ? Color.BLACK : Color.GRAY);
			setTypeface(isCenterView ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		}

		@Override
		public void setVals(DateSlider.TimeObject to) {
			setText(to.text);
			startTime = to.startTime;
			endTime = to.endTime;
		}

		@Override
		public long getStartTime() {
			return startTime;
		}

		@Override
		public long getEndTime() {
			return endTime;
		}

		@Override
		public boolean isCenter() {
			return isCenter;
		}
	}
}
