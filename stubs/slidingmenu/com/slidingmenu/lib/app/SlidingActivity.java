/*
 * slidingMenu is created in onCreate, so setContentView and the setBehind methods work only after
 * super.onCreate has run.
 */
package com.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Stand-in for the SlidingMenu library's activity: its content view and the two menus behind it
 * live in one SlidingMenu, the window's content.
 */
public class SlidingActivity extends Activity {

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		slidingMenu.setContent(view);
		super.setContentView(slidingMenu);
	}

	public void setBehindLeftContentView(int layoutResID) {
		slidingMenu.setMenu(SlidingMenu.LEFT, getLayoutInflater().inflate(layoutResID, null));
	}

	public void setBehindRightContentView(int layoutResID) {
		slidingMenu.setMenu(SlidingMenu.RIGHT, getLayoutInflater().inflate(layoutResID, null));
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void toggle(int side) {
		slidingMenu.toggle(side);
	}
}
