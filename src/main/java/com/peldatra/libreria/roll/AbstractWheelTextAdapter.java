package com.peldatra.libreria.roll;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the text wheel adapters: each item is a TextView, or the view of an item layout whose
 * TextView has the item text id, configured by configureTextView.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
	public static final int DEFAULT_TEXT_SIZE = 24;

	protected Context context;
	private int itemResourceId = 0;
	private int itemTextResourceId = 0;
	private int textSize = DEFAULT_TEXT_SIZE;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/** The item's text. */
	protected abstract CharSequence getItemText(int index);

	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	protected void configureTextView(TextView view) {
		view.setTextColor(DEFAULT_TEXT_COLOR);
		view.setTextSize(textSize);
		view.setLines(1);
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: itemResourceId != 0 ? LayoutInflater.from(context).inflate(itemResourceId, parent, false) : new TextView(context);
		TextView testo = (TextView) (itemTextResourceId != 0 ? view.findViewById(itemTextResourceId) : view);
		testo.setText(getItemText(index));
		configureTextView(testo);
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return convertView != null ? convertView : new View(context);
	}

	/** The items never change, so no observer is ever told. */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
