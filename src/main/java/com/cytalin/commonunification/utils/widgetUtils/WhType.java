/*
 * Wraps one size value for a view's width or height: match and wrap hold the LayoutParams
 * constants, and dp(n) builds one from DisplayUtil.dip2px using the application context.
 */
package com.cytalin.commonunification.utils.widgetUtils;

import android.view.ViewGroup;

import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.instantmessage.base.utils.DisplayUtil;

public class WhType {
    public static final WhType match = new WhType(ViewGroup.LayoutParams.MATCH_PARENT);
    public static final WhType wrap = new WhType(ViewGroup.LayoutParams.WRAP_CONTENT);
    int size;

    public static WhType dp(int size) {
        return new WhType(DisplayUtil.dip2px(CommonApplication.getAppImp().getApplication(), size));
    }

    public WhType(int size) {
        this.size = size;
    }
}
