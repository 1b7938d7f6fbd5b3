/*
 * Centered dialog confirming a successful clock-in. initView binds the type and time text views
 * and makes the OK button only close the dialog. setData then fills those views from a
 * DakaResultEntity, so it must be called after the view is built.
 */
package com.cytalin.unificationattendancemodule.ui.daka.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.attendance.entity.DakaResultEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

/**
 * 打卡成功
 *
 */
public class AttendanceDialogSuccess extends BaseDialog {
    private TextView tv_daka_type;
    private TextView tv_daka_time;

    public AttendanceDialogSuccess( Context mContext) {
        super(mContext, R.layout.attendancedialog_success, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false,true);
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this,view);

        TextView tv_ok = view.findViewById(R.id.tv_ok);

        tv_ok.setOnClickListener(new ClickProxy(1000l, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));
    }

    /**
     * checkType "1" shows the on-duty label and "2" the off-duty label; any other value, null
     * included, clears the label. The check time is shown exactly as received, without formatting.
     */
    public void setData(DakaResultEntity entity){
        String checkType = entity.getCheckType();
        if("1".equals(checkType)){
            tv_daka_type.setText("上班");
        }else if("2".equals(checkType)){
            tv_daka_type.setText("下班");
        }else{
            tv_daka_type.setText("");
        }
        tv_daka_time.setText(entity.getCheckTime());
    }
    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is 70% of screen width, truncated to an int.
        params.width = (int) (DisplayUtil.widthPixels * 0.7);
        return params;
    }
}
