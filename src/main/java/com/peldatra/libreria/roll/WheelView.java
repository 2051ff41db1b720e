/*
 * Shows the current adapter item with one neighbour above and below, rebuilding its child views on
 * each change. Touches set currentItem through setCurrentItem: a drag moves one step per row
 * height and a fling by its speed, and the new index is clamped, redrawn and sent to the change
 * listeners.
 */
package com.peldatra.libreria.roll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel of items from a WheelViewAdapter: the current item in the middle, one item
 * above and below it. A vertical drag moves the current item one step per item height, a fling
 * by its speed; each change reaches the OnWheelChangedListeners with the old and new index.
 */
public class WheelView extends LinearLayout {

	/**
	 * With 3 rows, ITEM_VISIBILI / 2 = 1 row is shown on each side of the current one.
	 */
	private static final int ITEM_VISIBILI = 3;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final GestureDetector gestureDetector;
	private final int altezzaItem;
	private float ultimaY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// Each row is 40 density-independent pixels high, e.g. 80 px at density 2.
		altezzaItem = (int) (40 * context.getResources().getDisplayMetrics().density);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Speed is divided by four row heights and cut toward zero: rows of 40 px and an
				// upward fling of -800 px/s move forward 5 items, while any fling slower than 160
				// px/s does not move.
				setCurrentItem(currentItem - (int) (velocityY / (altezzaItem * 4)));
				return true;
			}
		});
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		ridisegna();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to the index, kept within the items; shown at once, with or without animation. */
	public void setCurrentItem(int index, boolean animated) {
		// Without an adapter or without items nothing happens.
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0)
			return;
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		// Choosing the same index again neither redraws nor calls the listeners.
		if (index != currentItem) {
			int vecchio = currentItem;
			currentItem = index;
			ridisegna();
			// A copy is looped over so a listener may remove itself while it is being called.
			for (OnWheelChangedListener l : new LinkedList<OnWheelChangedListener>(changingListeners))
				l.onChanged(this, vecchio, currentItem);
		}
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	/**
	 * Every row is rebuilt from scratch, with no view reuse. Rows beyond either end get an empty
	 * item, and currentItem is pulled back without notice when the adapter now has fewer items.
	 */
	private void ridisegna() {
		removeAllViews();
		if (viewAdapter == null)
			return;
		if (currentItem >= viewAdapter.getItemsCount())
			currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
		for (int i = currentItem - ITEM_VISIBILI / 2; i <= currentItem + ITEM_VISIBILI / 2; i++)
			addView(i >= 0 && i < viewAdapter.getItemsCount() ? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this),
					new LayoutParams(LayoutParams.WRAP_CONTENT, altezzaItem));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			ultimaY = event.getY();
		else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Dragging up (Y decreasing) moves forward. With 40 px rows, a 95 px drag gives 2
			// steps; ultimaY moves by 80, so the remaining 15 px count toward the next step.
			int passi = (int) ((ultimaY - event.getY()) / altezzaItem);
			if (passi != 0) {
				ultimaY -= passi * altezzaItem;
				setCurrentItem(currentItem + passi);
			}
		}
		// The detector also gets each event, so a fling at the end of a drag adds its own
		// movement.
		gestureDetector.onTouchEvent(event);
		return true;
	}
}
