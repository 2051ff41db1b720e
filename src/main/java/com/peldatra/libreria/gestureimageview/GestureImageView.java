/*
 * Moves and scales the displayed image through one Matrix applied with setImageMatrix. A
 * GestureDetector turns drags into translations and a ScaleGestureDetector turns pinches into
 * scaling around the pinch point, both adding to the same matrix; reset sets it back to identity.
 */
package com.peldatra.libreria.gestureimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image a drag moves and a pinch scales; a double tap (DoubleTapListener)
 * puts it back to its initial scale and position.
 */
public class GestureImageView extends ImageView {

	private final Matrix matrice = new Matrix();
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;

	public GestureImageView(Context context) {
		this(context, null);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The image matrix takes effect only with the MATRIX scale type.
		setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new DoubleTapListener(this) {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX and distanceY are the previous position minus the current one, so they
				// are negated to make the image follow the finger.
				matrice.postTranslate(-distanceX, -distanceY);
				setImageMatrix(matrice);
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Scaling about the focus point keeps the spot between the fingers in place.
				matrice.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrice);
				return true;
			}
		});
	}

	/** Back to the initial scale and position. */
	public void reset() {
		matrice.reset();
		setImageMatrix(matrice);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both detectors see every event, the scale detector first, and the view always claims the
		// touch.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}
}
