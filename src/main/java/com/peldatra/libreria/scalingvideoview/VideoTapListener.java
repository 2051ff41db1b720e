package com.peldatra.libreria.scalingvideoview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Taps on a ScalingVideoView: a double tap switches the fullscreen flag and tells the mode
 * listener, as a pinch does; a single tap pauses or resumes playback.
 */
public class VideoTapListener extends GestureDetector.SimpleOnGestureListener {

	private ScalingVideoView scalingVideoView = null;

	public VideoTapListener(ScalingVideoView scalingVideoView) {
		this.scalingVideoView = scalingVideoView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// As with a pinch, nothing changes without a mode listener.
		if (scalingVideoView.getModeListener() != null) {
			scalingVideoView.setFullscreen(!scalingVideoView.isFullscreen());
			if (scalingVideoView.isFullscreen())
				scalingVideoView.getModeListener().fullscreenMode();
			else
				scalingVideoView.getModeListener().miniscreenMode();
		}
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (scalingVideoView.isPlaying())
			scalingVideoView.pause();
		else
			scalingVideoView.start();
		return true;
	}
}
