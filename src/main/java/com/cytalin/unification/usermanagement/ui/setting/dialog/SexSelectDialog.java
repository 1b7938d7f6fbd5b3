/*
 * Lets the user pick a gender from two radio buttons and returns the choice as a code string. The
 * constructor keeps the current value. initView binds the views, checks the matching button and
 * only then registers the group listener. That listener closes the dialog as soon as the selection
 * changes, passing "1" for boy or "0" for girl through tipCloseAndReturn.
 */
package com.cytalin.unification.usermanagement.ui.setting.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

/**
 * 用户性别选择对话框
 */
public class SexSelectDialog extends BaseDialog {
    private RadioGroup rd_group;
    private RadioButton boy, girl;
    private String userSex;

    public SexSelectDialog(Context context, String userSex) {
        super(context, R.layout.sexdialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_transparentFrameWindowStyle, Gravity.CENTER, false, true);
        this.userSex = userSex;
    }

    @Override
    public void initView(View contentView) {
        ViewBindUtil.bindViews(this, contentView);
        // initData runs before setListener so that pre-checking a button does not fire the change
        // listener and close the dialog at once.
        initData();
        setListener();
    }

    private void initData() {
        // Only "1" selects boy; null or any other value, "0" included, pre-selects girl.
        boy.setChecked("1".equals(userSex));
        girl.setChecked(!"1".equals(userSex));
    }

    private void setListener() {
        rd_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // If neither known button is checked, sex stays empty and that empty string is
                // still returned. Tapping the option already checked does not change the
                // selection, so it does not reach this code.
                String sex = "";
                if (rd_group.getCheckedRadioButtonId() == R.id.boy) {//选择了男
                    sex = "1";
                } else if (rd_group.getCheckedRadioButtonId() == R.id.girl) {
                    sex = "0";
                }
                tipCloseAndReturn(sex);
            }
        });
    }



    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Nine tenths of the screen width, truncated: 1080 pixels gives 972.
        params.width = (int) (DisplayUtil.widthPixels * (0.9));
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }


}
