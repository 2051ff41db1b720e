/*
 * Lays its children side by side, each as wide and tall as the view, and shows one of them by
 * scrolling to currentScreen times the width. A horizontal fling, seen by the GestureDetector, and
 * setCurrentScreen both end in setCurrentScreenNow, which clamps the index, scrolls and may tell
 * the OnScreenChangeListener. The add and remove methods shift currentScreen without telling the
 * listener.
 */
package com.peldatra.libreria.flinger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Horizontal row of screens, one child per screen, the current one filling the view. A fling
 * moves to the next or previous screen; screens change at once, without animation, and the
 * OnScreenChangeListener is told. Adding or removing at the front keeps the current screen in view.
 */
public class ViewFlinger extends ViewGroup {

	public interface OnScreenChangeListener {
		void onScreenChanged(View newScreen, int newScreenIndex);

		void onScreenChanging(View newScreen, int newScreenIndex);
	}

	/**
	 * Kept between 0 and the last child index by setCurrentScreenNow whenever there are children.
	 */
	private int currentScreen = 0;
	private OnScreenChangeListener onScreenChangeListener;
	private final GestureDetector gestureDetector;

	public ViewFlinger(Context context) {
		this(context, null);
	}

	public ViewFlinger(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A leftward fling (negative velocityX) goes to the next screen, any other fling
				// to the previous one; the index is clamped further on.
				setCurrentScreen(currentScreen + (velocityX < 0 ? 1 : -1));
				return true;
			}
		});
	}

	public void setOnScreenChangeListener(OnScreenChangeListener onScreenChangeListener) {
		this.onScreenChangeListener = onScreenChangeListener;
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	/** Moves to a screen, kept within the children, and tells the listener. */
	public void setCurrentScreen(int screen) {
		setCurrentScreenNow(screen, true);
	}

	/**
	 * Clamps the index, e.g. 5 with 3 children becomes 2 and scrolls to 2 × width. With no
	 * children nothing changes. When notify is true, onScreenChanging and then onScreenChanged are
	 * called back to back with the same view and index.
	 */
	public void setCurrentScreenNow(int screen, boolean notify) {
		if (getChildCount() == 0)
			return;
		currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		scrollTo(currentScreen * getWidth(), 0);
		if (notify && onScreenChangeListener != null) {
			onScreenChangeListener.onScreenChanging(getChildAt(currentScreen), currentScreen);
			onScreenChangeListener.onScreenChanged(getChildAt(currentScreen), currentScreen);
		}
	}

	public void addViewToBack(View view) {
		addView(view);
	}

	public void addViewToFront(View view) {
		addView(view, 0);
		// Inserting at index 0 moves every child up by one, so the index grows by one to keep the
		// same view in sight.
		setCurrentScreenNow(currentScreen + 1, false);
	}

	public void removeViewFromFront() {
		removeViewAt(0);
		// If the removed view was the current one at index 0, the clamp keeps 0 and the new first
		// view is shown.
		setCurrentScreenNow(currentScreen - 1, false);
	}

	public void removeViewFromBack() {
		removeViewAt(getChildCount() - 1);
		// The same index is reapplied so the clamp moves back one when the last, current view was
		// removed.
		setCurrentScreenNow(currentScreen, false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child is measured to exactly the view's measured size, so every screen fills it.
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).layout(i * (r - l), 0, (i + 1) * (r - l), b - t);
		// The scroll is redone because the width, and so the current screen's x position, may have
		// changed.
		scrollTo(currentScreen * (r - l), 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the detector; onDown returning true lets it receive the rest of the
		// gesture and report flings.
		return gestureDetector.onTouchEvent(event);
	}
}
