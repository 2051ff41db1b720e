/*
 * Receives each date that the Calendario widget reports through notifica.
 */
package com.peldatra.libreria.calendario;

import android.content.Context;

import java.util.Calendar;

public interface OnCellPressed {

	public void onCellPressed(Context context, Calendar selectedDate);

}
