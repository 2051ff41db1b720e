package com.peldatra.libreria.viewpagerindicator;

/**
 * Optional interface to allow external objects to listen
 * 
 * 
 */
public interface OnIndicatorListener {
	public void OnIndicatorChanged(int index);
}
