/*
 * Tab container that keeps its page index and a fixed height of 50 pixels, with the width wrapping
 * its content. The width is capped at the parent indicator's mMaxTabWidth during measurement.
 */
package com.peldatra.libreria.viewpagerindicator;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Container class for individual tab titles
 */
public class CustomTabView extends LinearLayout {
	private int mIndex;
	private CustomTabPageIndicator mParent;

	public CustomTabView(Context context, CustomTabPageIndicator parent, int index) {
		super(context);
		this.mParent = parent;
		this.mIndex = index;

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, 50);
		setLayoutParams(lp);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Re-measure if we went beyond our maximum size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Measures once as usual. If the result is wider than the parent's limit, it measures
		// again at exactly that width: 300 measured against a limit of 200 gives 200. A limit of 0
		// or less turns the cap off.
		if (mParent.mMaxTabWidth > 0 && getMeasuredWidth() > mParent.mMaxTabWidth) {
			super.onMeasure(MeasureSpec.makeMeasureSpec(mParent.mMaxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	public int getIndex() {
		return mIndex;
	}
}
