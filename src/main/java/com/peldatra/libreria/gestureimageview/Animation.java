/*
 * One frame step of an animation, driven on a GestureImageView with the current time.
 */
package com.peldatra.libreria.gestureimageview;

public interface Animation {
	public boolean update(GestureImageView image, long currentTime);
}
