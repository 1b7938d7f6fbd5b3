/*
 * Shows a bottom-anchored dialog with two buttons: one opens SectionalizationActivity and then
 * closes the dialog, the other only closes it. initView looks the buttons up by id before
 * setListener attaches handlers, and getParams widens the window to nearly the full screen.
 */
package com.cytalin.unificationimmodule.ui.contact.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.contact.activity.SectionalizationActivity;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

public class SectionalizationDialog extends BaseDialog {

    private Button btn_call;
    private Button btn_cancel;

    public SectionalizationDialog(Context context) {
        super(context, R.layout.sectionalization_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM, false, true);
    }

    private void setListener(){

        btn_call.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain explicit Intent with no extras, so the opened activity receives nothing
                // from this dialog.
                Intent intent = new Intent(mContext,SectionalizationActivity.class);
                mContext.startActivity(intent);
                tipClose();
            }
        },null));

        btn_cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        },null));


    }

    @Override
    public void initView(View view) {
        // Views are looked up directly here rather than bound by name, so these lookups must run
        // before setListener, or the listeners would be set on null fields.
        btn_call = (Button) view.findViewById(R.id.btn_call);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancle);

        setListener();
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 95% of the screen width, for example 1080 pixels gives 1026, leaving a thin margin on
        // each side of the bottom dialog.
        params.width = (int) (DisplayUtil.widthPixels * 0.95);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
