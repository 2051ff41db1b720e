/*
 * Draws a pager indicator: a full-width footer line at the bottom, up to three page titles
 * (previous, current, next) at thirds of the width, and a bar under the current title.
 * setViewPager makes this view the pager's page-change listener and reads the pager's current
 * item. After that, onPageSelected keeps currentPage in step and redraws. Every page-change
 * callback is also passed on to the listener set through setOnPageChangeListener, if any.
 * setViewPager must run before setCurrentItem, which calls the pager directly.
 */
package com.peldatra.libreria.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the title of the pager's current page in the middle, its neighbours' titles at the sides
 * and a footer line below, with a bar under the current title. Titles come from the pager's
 * adapter, a TitleProvider; the indicator follows the pager's page changes.
 */
public class TitlePageIndicator extends View implements PageIndicator {

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private final Paint paintTesto = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintFooter = new Paint();
	/**
	 * Display density, used to turn dp sizes into pixels: the text is 15 dp and the footer stroke
	 * is 2 dp.
	 */
	private final float densita;

	public TitlePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		densita = context.getResources().getDisplayMetrics().density;
		paintTesto.setTextAlign(Paint.Align.CENTER);
		paintTesto.setTextSize(15 * densita);
		paintFooter.setColor(Color.WHITE);
		paintFooter.setStrokeWidth(2 * densita);
	}

	public void setFooterColor(int color) {
		paintFooter.setColor(color);
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view) {
		viewPager = view;
		// The pager keeps a single listener set this way, so a caller's own listener is kept in
		// the listener field and fed from the callbacks below.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// The local page is set as well as the pager's, so the redraw shows the new title at once.
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Two text heights plus three stroke widths. At density 2 that is 30 * 2 + 4 * 3 = 72 px.
		// The width is whatever size the spec offers.
		int altezza = (int) (paintTesto.getTextSize() * 2 + paintFooter.getStrokeWidth() * 3);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(altezza, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int larghezza = getWidth();
		// The title baseline sits three stroke widths above the bottom, which leaves room for the
		// bar (two strokes) and the footer line.
		float base = getHeight() - paintFooter.getStrokeWidth() * 3;
		// The line's centre is half a stroke above the bottom, so the whole stroke stays inside
		// the view. It is drawn before the check below, so it shows even with no pager or an empty
		// adapter.
		canvas.drawLine(0, getHeight() - paintFooter.getStrokeWidth() / 2, larghezza, getHeight() - paintFooter.getStrokeWidth() / 2, paintFooter);
		if (viewPager == null || viewPager.getAdapter().getCount() == 0)
			return;
		// An adapter that does not implement TitleProvider makes this cast throw.
		TitleProvider titoli = (TitleProvider) viewPager.getAdapter();
		// Indices outside 0..count-1 are skipped, so the first page has no left title and the last
		// has no right one.
		for (int i = currentPage - 1; i <= currentPage + 1; i++) {
			if (i < 0 || i >= viewPager.getAdapter().getCount())
				continue;
			boolean corrente = i == currentPage;
			paintTesto.setColor(corrente ? Color.WHITE : Color.GRAY);
			paintTesto.setTypeface(corrente ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			// With width 300, the current title is centred at 150, the previous one at 50 and the
			// next one at 250.
			float x = larghezza / 2f + (i - currentPage) * larghezza / 3f;
			String titolo = String.valueOf(titoli.getTitle(i));
			canvas.drawText(titolo, x, base, paintTesto);
			if (corrente) {
				float meta = paintTesto.measureText(titolo) / 2;
				// The bar is as wide as the measured title and runs from two strokes above the
				// bottom to the bottom, covering the footer line there.
				canvas.drawRect(x - meta, getHeight() - paintFooter.getStrokeWidth() * 2, x + meta, getHeight(), paintFooter);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null)
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null)
			listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null)
			listener.onPageScrollStateChanged(state);
	}
}
