/*
 * Bottom single-column picker for the reminder type, offering two FunctionItem choices numbered 1
 * and 2: clock-in/clock-out, and late/early exceptions only. The title is fixed text, while the
 * confirm and cancel labels come from UserInfoUtils. initView sets up the buttons, lets the
 * superclass prepare the list and fills the adapter last; nothing is preselected.
 */
package com.cytalin.unificationattendancemodule.ui.daka.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationmanagement.library.customview.FunctionAdapter;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class AttendRemindTypeDialog extends OneColumnSelectDialog<FunctionItem> {

    public AttendRemindTypeDialog(Context mContext) {
        super(mContext, R.layout.select_attendgroup_dialog, "提醒", Gravity.BOTTOM);
        // Assigned once the superclass constructor has returned, so initData has an adapter to
        // fill.
        adapter = new FunctionAdapter(mContext);
    }

    private void initData(){

        List<FunctionItem> list = new ArrayList<>();
        list.add(new FunctionItem(-1,"上/下班打卡",1));
        list.add(new FunctionItem(-1,"只异常提醒(迟到/早退)",2));
        // The adapter is cleared before adding so that a repeated initView does not list the two
        // options twice.
        adapter.clear();
        adapter.addData(list);
    }


    @Override
    public void initView(View view) {

        TextView tv_save = view.findViewById(R.id.save);
        tv_save.setText(UserInfoUtils.getStringWithLang("common.confirm"));
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setText(UserInfoUtils.getStringWithLang("common.cancel"));
        tv_cancel.setOnClickListener(new ClickProxy(1000l, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));
        super.initView(view);

        initData();
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        // Full screen width, with the height following the content.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
