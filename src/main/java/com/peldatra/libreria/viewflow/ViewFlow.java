/*
 * Fills the ViewFlinger with one view per adapter item and turns its screen-change callbacks into
 * calls to a FlowIndicator and a ViewSwitchListener, also passing scroll changes to the indicator.
 */
package com.peldatra.libreria.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;

import com.peldatra.libreria.flinger.ViewFlinger;

/**
 * A ViewFlinger whose screens come from an Adapter; each switch reaches the ViewSwitchListener
 * and the FlowIndicator, which also follows the scrolling.
 */
public class ViewFlow extends ViewFlinger {

	/** Told when the visible view changes. */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private ViewSwitchListener viewSwitchListener;
	private FlowIndicator flowIndicator;

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScreenChangeListener(new OnScreenChangeListener() {
			@Override
			public void onScreenChanging(View newScreen, int newScreenIndex) {
			}

			@Override
			public void onScreenChanged(View newScreen, int newScreenIndex) {
				// The indicator is told before the listener.
				if (flowIndicator != null)
					flowIndicator.onSwitched(newScreen, newScreenIndex);
				if (viewSwitchListener != null)
					viewSwitchListener.onSwitched(newScreen, newScreenIndex);
			}
		});
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Screens switch by an instant scrollTo, so the indicator receives one scroll change per
		// switch.
		super.onScrollChanged(l, t, oldl, oldt);
		if (flowIndicator != null)
			flowIndicator.onScrolled(l, t, oldl, oldt);
	}

	/**
	 * Creates every item's view at once with no view reuse, then shows the first without telling
	 * any listener.
	 */
	public void setAdapter(Adapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++)
			addViewToBack(adapter.getView(i, null, this));
		setCurrentScreenNow(0, false);
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		this.flowIndicator = flowIndicator;
		// The indicator gets a reference back to this flow.
		flowIndicator.setViewFlow(this);
	}

	public void setOnViewSwitchListener(ViewSwitchListener viewSwitchListener) {
		this.viewSwitchListener = viewSwitchListener;
	}

	public void setSelection(int position) {
		// Goes through ViewFlinger's clamping, so an out-of-range position shows the first or last
		// view, and the listeners are told.
		setCurrentScreen(position);
	}
}
