/*
 * Shows a phone number in a bottom dialog. Tapping call hands the number to the system dialer
 * through ACTION_DIAL and returns it to the dialog's TipCallBack; cancel closes the dialog with
 * "cancel". getParams sizes the window to the full screen width.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

/**
 * 拨打电话: a bottom sheet with the number; "呼叫" opens the dialer with it (the user still presses
 * call there) and returns the number to the TipCallBack, "取消" closes.
 */
public class CallPhoneDialog extends BaseDialog {

    private String phoneNumber;

    public CallPhoneDialog(Context context, String phoneNumber) {
        super(context, R.layout.call_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM, true, true);
        // Passed through nullToString before trim, so the number shown and dialled carries no
        // surrounding spaces.
        this.phoneNumber = StringUtils.nullToString(phoneNumber).trim();
    }

    @Override
    public void initView(View view) {
        TextView tv_phone_num = view.findViewById(R.id.tv_phone_num);
        tv_phone_num.setText(phoneNumber);
        view.findViewById(R.id.tv_call).setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer, so no call permission is needed and
                // nothing is dialled without the user.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK; otherwise startActivity throws.
                if (!(mContext instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intent);
                tipCloseAndReturn(phoneNumber);
            }
        }, null));
        view.findViewById(R.id.tv_call_cancel).setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose("cancel");
            }
        }, null));
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Uses the measured screen width when DisplayUtil has one; if it is still 0, MATCH_PARENT
        // is used, so the sheet spans the screen in either case.
        lp.width = DisplayUtil.widthPixels > 0 ? DisplayUtil.widthPixels : ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return lp;
    }
}
