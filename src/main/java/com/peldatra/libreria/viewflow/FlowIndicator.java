package com.peldatra.libreria.viewflow;

/**
 * A custom view which can be used as an indicator for a ViewFlow. A FlowIndicator implements Callback Interface which will be invoked by
 * ViewFlow when the visible view changes, allowing the FlowIndicator to display the current view.
 * 
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * Set the current ViewFlow. This method is used to establish the link between the indicator and the ViewFlow.
	 * 
	 * @param view
	 */
	public void setViewFlow(ViewFlow view);

	/**
	 * The progress of the ViewFlow has changed, update the UI.
	 * 
	 * @param h
	 * @param v
	 * @param oldh
	 * @param oldv
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);

}
