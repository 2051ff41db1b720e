/*
 * Receives the date confirmed with the OK button of CalendarioDialog.
 */
package com.peldatra.libreria.calendario;

import java.util.Calendar;

public interface OnCalendarSetListener {

	public void onCalendarSet(Calendar dataAttuale);

}
