/*
 * Builds one tab per ViewPager page from the adapter, which must be a CustomTitleProvider, and
 * keeps the selected tab in step with the pager both ways. It registers itself as the pager's
 * page-change listener and passes each event on to the listener set here. setViewPager must come
 * before notifyDataSetChanged or setCurrentItem, which use the pager.
 */
package com.peldatra.libreria.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of tabs over a ViewPager, one CustomTabView per page holding the view the pager's
 * adapter (a CustomTitleProvider) gives; a tap on a tab shows its page and the current tab is
 * selected. With more than one tab, none is wider than half the indicator.
 */
public class CustomTabPageIndicator extends HorizontalScrollView implements PageIndicator {

	/** The widest a tab may be; -1 for no limit. */
	int mMaxTabWidth = -1;

	private final LinearLayout tabs;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;

	public CustomTabPageIndicator(Context context) {
		this(context, null);
	}

	public CustomTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		// The row wraps its content so it can grow wider than the view and scroll horizontally.
		addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Set before the children are measured: a 720 px wide indicator with 3 tabs gives 360, and
		// a single tab has no limit.
		mMaxTabWidth = tabs.getChildCount() > 1 ? MeasureSpec.getSize(widthMeasureSpec) / 2 : -1;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setViewPager(ViewPager view) {
		viewPager = view;
		// This replaces any listener already set on the pager; events still reach the one passed
		// to setOnPageChangeListener.
		viewPager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void notifyDataSetChanged() {
		tabs.removeAllViews();
		// If the adapter is not a CustomTitleProvider, this cast throws ClassCastException.
		CustomTitleProvider titoli = (CustomTitleProvider) viewPager.getAdapter();
		for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
			final CustomTabView tab = new CustomTabView(getContext(), this, i);
			tab.addView(titoli.getTab(i));
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(tab.getIndex());
				}
			});
			tabs.addView(tab);
		}
		// Rebuilt tabs start unselected, so the pager's current page is selected again.
		setCurrentItem(viewPager.getCurrentItem());
		requestLayout();
	}

	@Override
	public void setCurrentItem(int item) {
		// When the item changes, the pager also calls onPageSelected, which marks the tabs again
		// and forwards the change.
		viewPager.setCurrentItem(item);
		for (int i = 0; i < tabs.getChildCount(); i++)
			tabs.getChildAt(i).setSelected(i == item);
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null)
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// Selection also follows pages changed by swiping the pager.
		for (int i = 0; i < tabs.getChildCount(); i++)
			tabs.getChildAt(i).setSelected(i == position);
		if (listener != null)
			listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null)
			listener.onPageScrollStateChanged(state);
	}
}
