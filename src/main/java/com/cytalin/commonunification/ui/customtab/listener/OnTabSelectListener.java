/*
 * Declares callbacks that report tab selection, reselection and long presses by position.
 */
package com.cytalin.commonunification.ui.customtab.listener;

import android.view.View;

public interface OnTabSelectListener {

	void onTabSelect(View view, int position);

	void onTabReselect(View view, int position);

	void onTabLongClick(View view, int position);

}
