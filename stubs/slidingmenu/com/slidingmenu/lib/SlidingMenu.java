package com.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library (outside code no registry serves), with the members the
 * app calls. It holds the content and a menu on each side; toggle shows or hides a menu at once,
 * without animation or drag, and calls the listeners. Both menus stay in the view tree, so the
 * activity's findViewById finds their views.
 */
public class SlidingMenu extends FrameLayout {

	/** The sides, as the app names them. */
	public static final int LEFT = 256;
	public static final int RIGHT = 4096;

	public interface OnOpenedListener {
		void onOpened(int side);
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private View sinistro;
	private View destro;
	private OnOpenedListener onOpenedListener;
	private OnClosedListener onClosedListener;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View content) {
		addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Puts the menu of a side; it stays hidden until toggled. */
	public void setMenu(int side, View menu) {
		if (side == LEFT)
			sinistro = menu;
		else
			destro = menu;
		menu.setVisibility(GONE);
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, side == LEFT ? Gravity.LEFT : Gravity.RIGHT));
	}

	/** The part of the content left in view beside an open menu. */
	public void setBehindOffsetRes(int res, int side) {
		View menu = side == LEFT ? sinistro : destro;
		LayoutParams lp = (LayoutParams) menu.getLayoutParams();
		int offset = getResources().getDimensionPixelSize(res);
		if (side == LEFT)
			lp.rightMargin = offset;
		else
			lp.leftMargin = offset;
		menu.setLayoutParams(lp);
	}

	/** No shadow and no drag here. */
	public void setShadowWidthRes(int res) {
	}

	public void setSlidingEnabled(boolean enabled) {
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		onOpenedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		onClosedListener = listener;
	}

	/** The side whose menu shows, or 0. */
	public int getOpenSide() {
		if (sinistro != null && sinistro.getVisibility() == VISIBLE)
			return LEFT;
		if (destro != null && destro.getVisibility() == VISIBLE)
			return RIGHT;
		return 0;
	}

	/** Closes the open menu; with none open, opens the menu of that side. */
	public void toggle(int side) {
		if (getOpenSide() != 0) {
			sinistro.setVisibility(GONE);
			destro.setVisibility(GONE);
			if (onClosedListener != null)
				onClosedListener.onClosed();
		} else {
			View menu = side == LEFT ? sinistro : destro;
			menu.setVisibility(VISIBLE);
			menu.bringToFront();
			if (onOpenedListener != null)
				onOpenedListener.onOpened(side);
		}
	}
}
