/*
 * Supplies the view shown as the tab for a given page position.
 */
package com.peldatra.libreria.viewpagerindicator;

import android.view.View;

public interface CustomTitleProvider {
	View getTab(int pos);
}
