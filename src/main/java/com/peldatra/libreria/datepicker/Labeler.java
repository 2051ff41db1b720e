package com.peldatra.libreria.datepicker;

import android.content.Context;

import java.util.Calendar;

/**
 * A labeler is responsible for formatting dates. It is used by the DateSlider to create labels for the wheel.
 */
public abstract class Labeler {

	/**
	 * Takes a current element and converts it to another element, progressed by the given amount.
	 */
	public abstract DateSlider.TimeObject add(long current_elem, int by);
	

	/**
	 * Converts a timestamp into a TimeObject
	 */
	public DateSlider.TimeObject getElem(long timestamp) {
		// Fields come from the default time zone and locale.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		return timeObjectfromCalendar(c);
	}
	
	/**
	 * Builds the element for a calendar; getElem relies on it after setting the timestamp.
	 */
	protected abstract DateSlider.TimeObject timeObjectfromCalendar(Calendar c);

	/**
	 * Creates a label to be plotted on the Date Wheel
	 * @return The label will be plotted by an own View, which can be overridden by returning different TimeView object
	 */
	public TimeView createView(Context ctx, boolean isCenterView){
		
		return new TimeView.TimeTextView(ctx, isCenterView, 25);
	}
}
