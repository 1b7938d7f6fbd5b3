package com.cytalin.commonunification.ui.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Texts, icon and typeface for a pull-to-refresh loading header or footer. setGlobalLabel applies
 * one text to every label at once.
 */
public interface ILoadingLayout {

	/**
	 * 为所有Label 设置文字
	 * 
	 * @param label
	 */
	void setGlobalLabel(CharSequence label);

	/**
	 * 设置“上次更新”文字内容
	 * 
	 * @param label
	 */
	void setLastUpdatedLabel(CharSequence label);

	/**
	 * 设置LoadingDrawable
	 * 
	 * @param drawable
	 */
	void setLoadingDrawable(Drawable drawable);

	/**
	 * 设置Label文字
	 * 
	 * @param label
	 */
	void setPullLabel(CharSequence label);

	/**
	 * 设置Label文字
	 * 
	 * @param label
	 */
	void setRefreshingLabel(CharSequence label);

	/**
	 * 设置Label文字
	 * 
	 * @param label
	 */
	void setReleaseLabel(CharSequence label);

	/**
	 * 设置默认字体对象
	 * 
	 * @param tf
	 */
	void setTextTypeface(Typeface tf);

}
