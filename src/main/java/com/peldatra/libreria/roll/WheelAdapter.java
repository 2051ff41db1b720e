package com.peldatra.libreria.roll;

/**
 * Numeric Wheel adapter interface
 */
public interface WheelAdapter {

	/**
	 * Returns the final WHEEL ITEM STRING
	 * @param index
	 * Lista index to read
	 * @return
	 * Wheel item string
	 */
	String getItem(int index);

	/**
	 * Gets number of items in adapter
	 * @return the items count
	 */
	int getItemsCount();
	
	/**
	 * Gets the maximum length between items in adapter
	 * @return maximum length of items
	 */
	int getMaximumLength();
}
