/*
 * Gesture listener that resets its GestureImageView on a double tap and returns true, so the event
 * counts as consumed.
 */
package com.peldatra.libreria.gestureimageview;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener{
	
	private GestureImageView image;
	
	public DoubleTapListener(GestureImageView image){
		this.image = image;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e){
		image.reset();
		return true;
	}
	
}
