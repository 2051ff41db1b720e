/*
 * A dialog that hosts a Calendario and keeps the last date it reports through onCellPressed. On OK
 * it hands that date to the OnCalendarSetListener if one is set, and either button closes it.
 */
package com.peldatra.libreria.calendario;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.peldatra.libreria.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarioDialog extends Dialog implements OnCellPressed,
		View.OnClickListener {

	private Calendar dataAttuale = new GregorianCalendar();
	private OnCalendarSetListener onCalendarSet;

	private Button ok, annulla;

	public CalendarioDialog(Context context, Calendar dataIniziale,
			boolean disabilitaPrecedenti) {
		super(context);

		setTitle(context.getResources()
				.getString(R.string.seleziona_una_data));
		setContentView(R.layout.calendar_dialog);

		LinearLayout ll = (LinearLayout) findViewById(R.id.contieni_calendario);

		// The widget receives this same Calendar object, so the month arrows change it too until a
		// cell is pressed.
		dataAttuale = dataIniziale;
		Calendario c = new Calendario(context, this, dataIniziale);
		c.setBloccaIndietro(disabilitaPrecedenti);
		ll.addView(c);

		ok = (Button) findViewById(R.id.calendario_ok);
		annulla = (Button) findViewById(R.id.calendario_annulla);
		ok.setOnClickListener(this);
		annulla.setOnClickListener(this);
	}

	@Override
	public void onCellPressed(Context context, Calendar selectedDate) {
		dataAttuale = selectedDate;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, OK only closes the dialog, just like the other button.
		if (v == ok && onCalendarSet != null) {
			onCalendarSet.onCalendarSet(dataAttuale);
		}

		this.dismiss();
	}

	public void setOnCalendarSet(OnCalendarSetListener onCalendarSet) {
		this.onCalendarSet = onCalendarSet;
	}
}
