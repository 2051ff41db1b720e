/*
 * Called on the UI thread when a CancellaDirectory task finishes.
 */
package com.peldatra.libreria.caching;

public interface OnFileCancellatoListener {

	public void onCancellato();
	
}
