/*
 * Callback invoked with a single-tap MotionEvent that returns a boolean to the caller.
 */
package com.peldatra.libreria.mapviewballons;

import android.view.MotionEvent;

public interface OnSingleTapListener {

  boolean onSingleTap(MotionEvent e);
}
