/*
 * Callbacks for play/pause taps and for the player's prepared, error and completion events.
 */
package com.peldatra.libreria.videocontroller;

public interface OnVideoPlayPauseListener
{
	public void onPlayClicked();
	public void onPauseClicked();
	public void onVideoPrepared();
	public void onVideoError();
	public void onVideoCompletion();
	
}
