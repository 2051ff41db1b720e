/*
 * Receives playback start, completion and error notifications from ScalingVideoView.
 */
package com.peldatra.libreria.scalingvideoview;

public interface VideoListener {

	void onStartListener();

	void onCompletionListener();
	
	void onErrorListener();
	
}
