/*
 * Told by VideoScaleListener when a pinch switches fullscreen on or off.
 */
package com.peldatra.libreria.scalingvideoview;

public interface VideoModeListener {

	public void fullscreenMode();
	public void miniscreenMode();
}
