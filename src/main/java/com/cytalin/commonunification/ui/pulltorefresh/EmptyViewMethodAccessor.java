/*
 * Lets a view expose both its normal setter and a direct setter for the empty View.
 */
package com.cytalin.commonunification.ui.pulltorefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {

	/** 设置空View **/
	public void setEmptyView(View emptyView);

	/** 直接设置空View **/
	public void setEmptyViewInternal(View emptyView);
}
