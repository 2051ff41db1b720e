package com.peldatra.libreria.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.peldatra.libreria.R;

import java.util.Calendar;

/**
 * A date dialog: the Labeler's element of the chosen time in the middle, the previous and the
 * next one beside it; tapping a side label moves by one element, OK hands the date to the
 * OnDateSetListener.
 */
public class DateSlider extends Dialog {

	/** One element of a Labeler: its label and the time span it covers. */
	public static class TimeObject {
		public final CharSequence text;
		public final long startTime;
		public final long endTime;

		public TimeObject(CharSequence text, long startTime, long endTime) {
			this.text = text;
			this.startTime = startTime;
			this.endTime = endTime;
		}
	}

	private final Labeler labeler;
	private final OnDateSetListener onDateSetListener;
	private final Calendar time;
	private final TimeView[] etichette = new TimeView[3];

	public DateSlider(Context context, OnDateSetListener listener, Calendar initialTime, Labeler labeler) {
		super(context);
		this.labeler = labeler;
		this.onDateSetListener = listener;
		this.time = (Calendar) initialTime.clone();
		setTitle(context.getString(R.string.dateSliderTitle));
		LinearLayout riga = new LinearLayout(context);
		for (int i = 0; i < 3; i++) {
			etichette[i] = labeler.createView(context, i == 1);
			final int passo = i - 1;
			((View) etichette[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					muovi(passo);
				}
			});
			riga.addView((View) etichette[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		Button ok = new Button(context);
		ok.setText(R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDateSetListener != null)
					onDateSetListener.onDateSet(DateSlider.this, getTime());
				dismiss();
			}
		});
		LinearLayout contenuto = new LinearLayout(context);
		contenuto.setOrientation(LinearLayout.VERTICAL);
		contenuto.addView(riga);
		contenuto.addView(ok);
		setContentView(contenuto);
		mostra();
	}

	/** Moves the chosen time by that many elements of the labeler. */
	public void muovi(int elementi) {
		if (elementi != 0) {
			time.setTimeInMillis(labeler.add(time.getTimeInMillis(), elementi).startTime);
			mostra();
		}
	}

	public Calendar getTime() {
		return (Calendar) time.clone();
	}

	private void mostra() {
		for (int i = 0; i < 3; i++)
			etichette[i].setVals(i == 1 ? labeler.getElem(time.getTimeInMillis()) : labeler.add(time.getTimeInMillis(), i - 1));
	}
}
