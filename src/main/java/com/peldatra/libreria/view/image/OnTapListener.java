/*
 * Callback with no arguments, for single and for double taps.
 */
package com.peldatra.libreria.view.image;

public interface OnTapListener {

    void onDoubleTap();

    void onTap();
}
