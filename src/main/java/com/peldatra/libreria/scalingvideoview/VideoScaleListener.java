/*
 * Turns a completed pinch into a fullscreen toggle on ScalingVideoView by comparing finger span at
 * the start and end of the gesture.
 */
package com.peldatra.libreria.scalingvideoview;

import android.view.ScaleGestureDetector;

public class VideoScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	private int initialSpan = 0;
	private int finalSpan = 0;
	private ScalingVideoView scalingVideoView = null;

	/**
	 * @param scalingVideoView
	 */
	public VideoScaleListener(ScalingVideoView scalingVideoView) {
		this.scalingVideoView = scalingVideoView;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector gesture) {
		initialSpan = (int) gesture.getCurrentSpan();
		return super.onScaleBegin(gesture);
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector gesture) {

		System.out.println("HO INTERCETTATO IL GESTURE");

		finalSpan = (int) gesture.getCurrentSpan();

		// Spreading fingers enters fullscreen: a span of 200 growing to 350 gives +150; nothing
		// changes if already fullscreen or no mode listener is set.
		if (finalSpan - initialSpan > 0
				&& !scalingVideoView.isFullscreen()
				&& scalingVideoView.getModeListener() != null) {
			scalingVideoView.setFullscreen(true);

			scalingVideoView.getModeListener().fullscreenMode();

		}

		// Pinching in leaves fullscreen; equal spans trigger neither branch.
		if (finalSpan - initialSpan < 0
				&& scalingVideoView.isFullscreen()
				&& scalingVideoView.getModeListener() != null) {
			scalingVideoView.setFullscreen(false);

			scalingVideoView.getModeListener().miniscreenMode();
		}
		
		super.onScaleEnd(gesture);

		// Reset so every gesture starts from a fresh span reading.
		initialSpan = 0;
		finalSpan = 0;

	}

	@Override
	public boolean onScale(ScaleGestureDetector gesture) {
		return super.onScale(gesture);
	}
}
