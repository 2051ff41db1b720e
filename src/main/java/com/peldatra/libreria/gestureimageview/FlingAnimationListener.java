/*
 * Callback that receives each movement step of a fling as x and y deltas.
 */
package com.peldatra.libreria.gestureimageview;

public interface FlingAnimationListener {
	public void onMove(float dx, float dy);
}
