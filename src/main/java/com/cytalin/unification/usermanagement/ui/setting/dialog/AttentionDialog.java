/*
 * Shows a centred notice telling the user how to keep messages arriving: let the app keep running
 * in the background, and allow notifications for the app, whose name is filled in at run time.
 * initView binds the views, writes both texts and then attaches the listeners. One button opens
 * the system Settings screen and closes the dialog; the other only closes it. getParams sizes the
 * window to three quarters of the screen width.
 */
package com.cytalin.unification.usermanagement.ui.setting.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

public class AttentionDialog extends BaseDialog {

    private TextView text_ignore;
    private TextView text_goto_set;

    public AttentionDialog(Context context) {
        super(context, R.layout.attention_activity, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false, true);
    }

    @Override
    public void initView(View contentView) {
        // text_ignore and text_goto_set are never assigned in this class, so they depend on this
        // call filling them from contentView; it must run before setListener, or the listener
        // wiring would meet null fields.
        ViewBindUtil.bindViews(this, contentView);

        TextView tv_attention_content1 = (TextView) contentView.findViewById(R.id.tv_attention_content1);
        tv_attention_content1.setText("为了保证及时收到消息：");

        TextView tv_attention_content = (TextView) contentView.findViewById(R.id.tv_attention_content);
        // The second item embeds the application name from the app implementation, so the text
        // names the running app rather than a fixed string.
        tv_attention_content.setText("1)请设置程序后台运行的权限，以保持程序一直在后台运行(例如：在省电管理中打开“屏幕关闭后保持运行”权限)。\n" +
                "2)在通知管理中找到"+ UnificationUserManagementApp.getAppImp().getApplicationName()+"允许接收通知。");
        setListener();
    }

    private void setListener() {
        text_goto_set.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The generic Settings action opens the system settings home, not a specific
                // permission page, so the user must find the background and notification options
                // named in the text.
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                mContext.startActivity(intent);
                tipClose();
            }
        }, null));
        text_ignore.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));
    }


    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is three quarters of DisplayUtil.widthPixels, truncated by the int cast: a
        // 1080-pixel-wide screen gives 810, and the height follows the content.
        params.width = (int) (DisplayUtil.widthPixels * (0.75));
        params.height =WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
