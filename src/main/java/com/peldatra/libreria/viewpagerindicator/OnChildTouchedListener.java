package com.peldatra.libreria.viewpagerindicator;

import android.view.MotionEvent;

/**
 * Optional interface to allow external objects to listen
 * 
 * 
 */
public interface OnChildTouchedListener {
	public void onChildTouched(MotionEvent evt, boolean handled);
}
