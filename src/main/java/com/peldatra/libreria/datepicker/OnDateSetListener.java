package com.peldatra.libreria.datepicker;

import java.util.Calendar;

/**
 * This callback is invoked when the given date was chosen in a dateSlider
 *
 */
public interface OnDateSetListener {
	
	/**
	 * Called when the given date was chosen in a dateSlider
	 * @param dateSlider
	 * @param c - a calendar with the date set
	 */
	void onDateSet(DateSlider dateSlider, Calendar c);

}
