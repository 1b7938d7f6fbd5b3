/*
 * Centered dialog asking when an attendance group rule takes effect. Cancel only closes it. The
 * next-day option closes it and passes "2" to tipCloseAndReturn, and the immediate option passes
 * "1", so callers receive one of those two codes.
 */
package com.cytalin.unificationattendancemodule.ui.daka.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

/**
 * 考勤组规则生效时间选择（次日生效 / 立即生效）
 *
 */

public class AttendGroupTakeEffectDialog extends BaseDialog {

    public AttendGroupTakeEffectDialog( Context mContext) {
        super(mContext, R.layout.attendgroup_take_effect_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false,true);
    }

    @Override
    public void initView(View view) {
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_rule_take_effect_nextday = view.findViewById(R.id.tv_rule_take_effect_nextday);
        TextView tv_rule_take_effect_immediately = view.findViewById(R.id.tv_rule_take_effect_immediately);

        // Each button listener is wrapped in a ClickProxy with 1000l, as in the other dialogs of
        // this package.
        tv_cancel.setOnClickListener(new ClickProxy(1000l, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));
        tv_rule_take_effect_nextday.setOnClickListener(new ClickProxy(1000l, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipCloseAndReturn("2");
            }
        }, null));
        tv_rule_take_effect_immediately.setOnClickListener(new ClickProxy(1000l, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipCloseAndReturn("1");
            }
        }, null));
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is 80% of screen width, which is 864 pixels on a 1080-pixel-wide display. The
        // height keeps whatever the window attributes already hold.
        params.width = (int)(DisplayUtil.widthPixels * 0.8);
        return params;
    }
}
