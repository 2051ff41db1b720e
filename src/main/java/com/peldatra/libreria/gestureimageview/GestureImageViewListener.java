/*
 * Callbacks for scale changes, position changes and touch coordinates of a gesture image view.
 */
package com.peldatra.libreria.gestureimageview;

public interface GestureImageViewListener {
	public void onScale(float scale);
	public void onPosition(float x, float y);
	public void onTouch(float x, float y);
}
