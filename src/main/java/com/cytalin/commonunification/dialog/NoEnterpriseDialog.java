/*
 * Shows a centred, non-animated dialog with a caller-supplied title and hint and one confirm
 * button. The button takes the theme's primary colour and closes the dialog with "ok". The texts
 * are fixed at construction and bound once, in initView.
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
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

/**
 * Tells a user who belongs to no enterprise (a personal login) why an enterprise feature is not
 * there: a title, a text and "知道了".
 */
public class NoEnterpriseDialog extends BaseDialog {

    /**
     * May be null; initView shows it through nullToString.
     */
    private final String title;
    /**
     * The explanatory text under the title; also may be null.
     */
    private final String hint;

    public NoEnterpriseDialog(Context context, String title, String hint) {
        super(context, R.layout.no_enterprise_hint_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style_no_animation, Gravity.CENTER, true, true);
        this.title = title;
        this.hint = hint;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(StringUtils.nullToString(title));
        ((TextView) view.findViewById(R.id.tv_hint)).setText(StringUtils.nullToString(hint));
        TextView determine = view.findViewById(R.id.determine);
        // Same themed colour lookup as the other confirm dialogs, so the button matches the
        // current primary colour.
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
        // Three quarters of the screen width, e.g. 1080 pixels gives 810.
        lp.width = (int) (DisplayUtil.widthPixels * 0.75);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return lp;
    }
}
