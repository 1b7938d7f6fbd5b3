/*
 * Shows a bottom-anchored single-column dialog for choosing a frequency, with three interval
 * options, and preselects the one that matches the option passed in. The constructor installs a
 * FunctionAdapter and keeps the current option. initView labels the buttons and then fills the
 * adapter, and getParams stretches the window to the full display width.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationmanagement.library.customview.FunctionAdapter;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class AttendanceConfigDialog extends OneColumnSelectDialog<FunctionItem> {
    private FunctionItem currentFun;

    public AttendanceConfigDialog(Context context,FunctionItem currentFun) {
        super(context, R.layout.select_attendgroup_dialog, UserInfoUtils.getStringWithLang("attendance.frequency"),
                Gravity.BOTTOM);
        // The superclass adapter is replaced before any data is added, so initData fills this
        // FunctionAdapter.
        adapter = new FunctionAdapter(mContext);
        this.currentFun = currentFun;
    }

    private void initData() {


        // The options carry types "1", "2" and "3" for 1, 5 and 30 minutes. Matching against
        // currentFun uses the type, not the label.
        List<FunctionItem> datas = new ArrayList<FunctionItem>();
        datas.add(new FunctionItem(-1, "1分钟", "1"));
        datas.add(new FunctionItem(-1, "5分钟", "2"));
        datas.add(new FunctionItem(-1, "30分钟", "3"));

        adapter.clear();
        adapter.addData(datas);

        // If currentFun has type "2", the loop stops at index 1 and that row is selected. A null
        // currentFun or an unmatched type leaves nothing preselected. currentFun's option type
        // must be non-null, because equals is called on it.
        int selectIndex = -1;
        if (currentFun != null) {
            for (int i = 0, size = adapter.getCount(); i < size; i++) {
                FunctionItem item = adapter.getItem(i);
                if (currentFun.getOptionType().equals(item.getOptionType())) {
                    selectIndex = i;
                    break;
                }
            }
        }
        if (selectIndex != -1) {
            setSelectItem(selectIndex);
        }
    }

    @Override
    public void initView(View v) {
        TextView save = (TextView) v.findViewById(R.id.save);
        save.setText(UserInfoUtils.getStringWithLang("common.confirm"));
        TextView tvcancel = (TextView) v.findViewById(R.id.tv_cancel);
        tvcancel.setText(UserInfoUtils.getStringWithLang("common.cancel"));
        tvcancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and reports no selection.
                AttendanceConfigDialog.this.tipClose();
            }
        });
        // The superclass setup runs first, so the options and the selection are applied after the
        // base view has been initialized.
        super.initView(v);
        initData();
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // Edits the window's own attribute object and returns it: width from
        // DisplayUtil.widthPixels, height wrapping the content.
        WindowManager.LayoutParams params =
                getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

}
