/*
 * Callbacks for the start, end and user-driven changes of a seek drag.
 */
package com.peldatra.libreria.videocontroller;

public interface OnSeekChange {
	public void onStopSeek();
	public void onStartSeek();
	public void onFromUserSeek();
		
}
