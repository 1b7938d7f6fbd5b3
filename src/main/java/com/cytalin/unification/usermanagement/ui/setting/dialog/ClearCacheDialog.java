/*
 * Confirmation dialog for clearing the cache. It does not clear anything itself; it only reports
 * the user's choice. Confirm closes it through tipCloseAndReturn with the value "clear", while
 * cancel closes it through tipClose with no value. The window takes four fifths of the screen
 * width.
 */
package com.cytalin.unification.usermanagement.ui.setting.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

/**
 * desc : 清除缓存
 */
public class ClearCacheDialog extends BaseDialog {

    private TextView cancel,determine;


    public ClearCacheDialog(Context context) {
        super(context, R.layout.clearcache_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false, true);
    }

    @Override
    public void initView(View contentView) {
        // Unlike the sibling dialogs, both buttons are looked up by id directly, so the fields are
        // set before setListener uses them.
        cancel = (TextView) contentView.findViewById(R.id.cancel);
        determine = (TextView) contentView.findViewById(R.id.determine);
        setListener();
    }

    private void setListener() {
        determine.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "clear" is the only value this dialog ever returns; the cancel path returns
                // nothing.
                tipCloseAndReturn("clear");
            }
        }, null));
        cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Four fifths of the screen width, truncated: 1080 pixels gives 864.
        params.width = (int) (DisplayUtil.widthPixels * (0.8));
        params.height =WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

}
