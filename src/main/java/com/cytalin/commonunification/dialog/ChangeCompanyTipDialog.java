/*
 * Shows a centred, non-animated tip dialog with a single confirm button. The button is coloured
 * with the theme's primary colour and closes the dialog, returning "ok" to the TipCallBack. The
 * window takes three quarters of the screen width.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

/**
 * Shown when a disabled ("company_forbid") enterprise is tapped in the enterprise switch: the user
 * cannot switch to it. Its one button closes it.
 */
public class ChangeCompanyTipDialog extends BaseDialog {

    public ChangeCompanyTipDialog(Context context) {
        super(context, R.layout.change_company_tip_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style_no_animation, Gravity.CENTER, true, true);
    }

    @Override
    public void initView(View view) {
        TextView determine = view.findViewById(R.id.determine);
        // The text colour comes from the theme value "colorRes.primary", so the button follows the
        // current theme instead of a fixed colour.
        determine.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        determine.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipCloseAndReturn("ok");
            }
        }, null));
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a screen 1080 pixels wide gives (int)(1080 * 0.75) = 810; if widthPixels is
        // still 0, the width becomes 0.
        lp.width = (int) (DisplayUtil.widthPixels * 0.75);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return lp;
    }
}
