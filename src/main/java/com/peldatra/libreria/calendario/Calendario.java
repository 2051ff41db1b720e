/*
 * A calendar widget: it inflates the calendar layout, fills the weekday header from giorni_array
 * and shows a month grid through a GridCellAdapter, which is rebuilt each time the arrows move the
 * month. The adapter calls notifica when a cell is tapped or when today's cell is first drawn.
 * notifica stores the date, updates the month and year title, and forwards the date to the
 * OnCellPressed callback. dataAttuale is the Calendar passed in, and the arrows change it in
 * place, so the caller sees those changes.
 */
package com.peldatra.libreria.calendario;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldatra.libreria.R;

import java.util.Calendar;

public class Calendario extends LinearLayout implements View.OnClickListener {

	private Calendar dataAttuale;
	private Context context;
	private ImageView prevMonth, nextMonth;
	private TextView dataSelezionata;
	private GridView calendarView;
	private GridCellAdapter adapter;
	private OnCellPressed onCellPressed;

	/**
	 * GridCellAdapter reads this when it draws cells, not when it is built, so setting it after
	 * construction still disables days of the shown month that are before today.
	 */
	boolean bloccaIndietro = false;

	public Calendario(Context context, OnCellPressed onCellPressed,
			Calendar dataIniziale) {
		super(context);
		this.context = context;

		this.onCellPressed = onCellPressed;
		this.dataAttuale = dataIniziale;

		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.calendar, null);

		prevMonth = (ImageView) view.findViewById(R.id.calendar_prev);
		prevMonth.setOnClickListener(this);

		nextMonth = (ImageView) view.findViewById(R.id.calendar_next);
		nextMonth.setOnClickListener(this);

		dataSelezionata = (TextView) view
				.findViewById(R.id.calendar_data_selezionata);

		calendarView = (GridView) view.findViewById(R.id.calendar);

		// costruisco la griglia del calendario
		costruisciCelle(dataAttuale);

		String[] giorni = context.getResources()
				.getStringArray(R.array.giorni_array);
		LinearLayout ll = (LinearLayout) view
				.findViewById(R.id.calendar_contenitore_giorni);

		for (int i = 0; i < giorni.length; i++) {
			TextView tv = new TextView(context);
			tv.setText(giorni[i]);
			tv.setTextColor(Color.BLACK);
			tv.setTextAppearance(context,
					android.R.style.TextAppearance_Medium_Inverse);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine();
			tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			tv.setMarqueeRepeatLimit(1);
			tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, 1));
			ll.addView(tv);
		}

		settaTesto(dataAttuale);

		addView(view);
	}

	@Override
	public void onClick(View v) {
		if (v == prevMonth) {
			// Calendar.add rolls the year over, so January 2024 minus one month is December 2023.
			// It also clamps the day, so March 31 2024 becomes February 29.
			dataAttuale.add(Calendar.MONTH, -1);
			costruisciCelle(dataAttuale);
		}
		if (v == nextMonth) {
			dataAttuale.add(Calendar.MONTH, 1);
			costruisciCelle(dataAttuale);
		}
		settaTesto(dataAttuale);
	}

	protected void costruisciCelle(Calendar date) {
		this.adapter = new GridCellAdapter(context, date, this);
		this.calendarView.setAdapter(this.adapter);
	}

	public void notifica(Calendar selectedDate, int position) {
		// Later arrow presses move from the chosen date.
		this.dataAttuale = selectedDate;
		settaTesto(selectedDate);

		this.calendarView.setSelection(position);

		onCellPressed.onCellPressed(context, selectedDate);
	}

	protected void settaTesto(Calendar data) {
		// MONTH is zero-based (January is 0), so mesi_array needs twelve entries in calendar
		// order.
		dataSelezionata.setText(context.getResources().getStringArray(
				R.array.mesi_array)[data.get(Calendar.MONTH)]
				+ " " + data.get(Calendar.YEAR));
	}

	public void setBloccaIndietro(boolean bloccaIndietro) {
		this.bloccaIndietro = bloccaIndietro;
	}

}
