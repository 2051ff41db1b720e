/*
 * Maps each wheel index to the number minValue plus that index, shown as decimal text.
 */
package com.peldatra.libreria.roll;

import android.content.Context;

/** Wheel adapter over the whole numbers from minValue to maxValue. */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// For example minValue 5 and index 2 show "7".
		return Integer.toString(minValue + index);
	}

	@Override
	public int getItemsCount() {
		// Both ends count, so 5 to 7 gives 3 items.
		return maxValue - minValue + 1;
	}
}
