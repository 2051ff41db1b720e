/*
 * Builds the 42 cells of a six-week grid around the month of the given date: the tail of the
 * previous month, every day of the month, then the start of the next month. Only cells of the
 * month itself get a click listener; the others are disabled, and so are past days when
 * bloccaIndietro is set. A tap clears the selection on every drawn button, marks the tapped one,
 * records its position in scelta and reports the date to Calendario.notifica.
 */
package com.peldatra.libreria.calendario;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.peldatra.libreria.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;

public class GridCellAdapter extends BaseAdapter {

	private static final int DAY_OFFSET = 1;

	private Calendario calendario;

	private final Context _context;
	private LinkedList<Calendar> list;
	private int trailingSpaces = 0;
	private int postSpaces = 0;

	private int daysInPrevMonth = 0;
	private int daysInMonth = 0;

	private Calendar currentDate;

	// Days in Current Month
	private int[] giorniMese = new int[] { 31, 28, 31, 30, 31, 30, 31, 31, 30,
			31, 30, 31 };

	/**
	 * Holds every button handed out by getView, so a tap can clear the selection of all of them.
	 */
	private LinkedList<View> bottoni = new LinkedList<View>();

	private Calendar oggi = new GregorianCalendar();

	/** Position of the chosen cell: the tapped one, or today's once drawn; -1 before either. */
	private int scelta = -1;

	public GridCellAdapter(Context context, Calendar startingDate,
			Calendario calendario) {
		super();
		this.calendario = calendario;
		this._context = context;
		this.list = new LinkedList<Calendar>();

		currentDate = startingDate;

		int month = currentDate.get(Calendar.MONTH);
		int year = currentDate.get(Calendar.YEAR);
		int day = currentDate.get(Calendar.DATE);

		if (year % 4 == 0)
			// febbraio ha un giorno in più
			giorniMese[1]++;

		printMonth(month, year, day);
	}

	@Override
	public Calendar getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	private void printMonth(int mese, int anno, int giorno) {
		GregorianCalendar cal = new GregorianCalendar(anno, mese, giorno);
		GregorianCalendar prev = new GregorianCalendar(anno, mese, giorno);
		// Calendar.add clamps the day, so a date on the 31st still lands in the previous or next
		// month, and getActualMaximum then gives that month's length.
		prev.add(Calendar.MONTH, -1);
		GregorianCalendar next = new GregorianCalendar(anno, mese, giorno);
		next.add(Calendar.MONTH, 1);

		daysInMonth = cal.getActualMaximum(Calendar.DATE);
		daysInPrevMonth = prev.getActualMaximum(Calendar.DATE);

		GregorianCalendar primoGiornoMese = new GregorianCalendar(
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
		int currentWeekDay = primoGiornoMese.get(Calendar.DAY_OF_WEEK);

		// Trailing Month days
		currentWeekDay = currentWeekDay == 0 ? 6 : currentWeekDay - 1;
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), with Sunday as the first column. So a
		// month whose first day is a Wednesday (4) gets 3 cells from the previous month.
		trailingSpaces = currentWeekDay;
		// daysInMonth is at most 31 and trailingSpaces at most 6, so this is at least 5 and the
		// grid always holds 42 cells. For example, 30 days after 3 leading cells leaves 9.
		postSpaces = 6 * 7 - daysInMonth - trailingSpaces;

		int i;

		for (i = 0; i < trailingSpaces; i++) {
			// With a 30-day previous month and 3 leading cells, this adds the 28th, 29th and 30th.
			this.list.add(new GregorianCalendar(prev.get(Calendar.YEAR), prev
					.get(Calendar.MONTH), daysInPrevMonth - trailingSpaces + i
					+ DAY_OFFSET));
		}

		// Current Month Days
		for (i = 0; i < daysInMonth; i++) {
			this.list.add(new GregorianCalendar(cal.get(Calendar.YEAR), cal
					.get(Calendar.MONTH), i + 1));
		}

		// Leading Month days
		if (postSpaces > 0) {
			for (i = 0; i < postSpaces; i++) {
				this.list.add(new GregorianCalendar(next.get(Calendar.YEAR),
						next.get(Calendar.MONTH), i + 1));
			}
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View row, ViewGroup parent) {
		View view = row;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) _context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.gridcell, parent, false);
		}

		gridcell = (Button) view.findViewById(R.id.gridcell);
		// A recycled cell may come from another position.
		gridcell.setEnabled(true);
		gridcell.setSelected(position == scelta);
		bottoni.add(gridcell);

		final Calendar selectedDate = this.list.get(position);

		// Positions in this range are the days of the shown month; the others belong to the
		// neighbouring months.
		if (position >= trailingSpaces
				&& position < (trailingSpaces + daysInMonth)) {

			if (calendario.bloccaIndietro && checkBefore(selectedDate, oggi)) {
				gridcell.setEnabled(false);
			} else {
				currentDate = selectedDate;

				gridcell.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						for (int i = 0; i < bottoni.size(); i++) {
							bottoni.get(i).setSelected(false);
						}

						v.setSelected(true);
						scelta = position;
						calendario.notifica(selectedDate, position);
					}
				});

				// aggiorna il calendario
				if (scelta == -1 && check(selectedDate, oggi)) {
					// Today's cell is selected and reported on its first draw, unless a cell was
					// tapped before.
					scelta = position;
					gridcell.setSelected(true);
					calendario.notifica(selectedDate, position);
				}
			}

		} else {
			gridcell.setEnabled(false); // greyed out
		}

		gridcell.setText(String.valueOf(selectedDate.get(Calendar.DAY_OF_MONTH)));
		return view;
	}

	private Button gridcell;

	private boolean check(Calendar f, Calendar g) {
		return (f.get(Calendar.YEAR) == g.get(Calendar.YEAR)
				&& f.get(Calendar.MONTH) == g.get(Calendar.MONTH) && f
				.get(Calendar.DAY_OF_MONTH) == g.get(Calendar.DAY_OF_MONTH));

	}

	private boolean checkBefore(Calendar f, Calendar g) {
		// List dates are at midnight while oggi holds the current time of day. Without this check,
		// today would count as before today and be disabled.
		if (check(f, g))
			return false;

		return f.before(g);
	}
}
