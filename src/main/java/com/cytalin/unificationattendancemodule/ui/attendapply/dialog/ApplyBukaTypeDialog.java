/*
 * Bottom-anchored single-choice dialog offering two fixed options, 上班卡 with value "1" and 下班卡 with
 * value "2", and preselecting the one whose value matches the object passed in. The constructor
 * stores that preselection and installs the list adapter. initView localises the confirm and
 * cancel buttons, wires cancel to tipClose, runs the base dialog's setup and only then fills the
 * list. getParams sizes the window.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.AttendFlexTimeListAdapter;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;

import java.util.ArrayList;
import java.util.List;

/**
 * 补卡类型选择
 *
 */
public class ApplyBukaTypeDialog extends OneColumnSelectDialog<SelectType> {
    /**
     * Option to highlight when the dialog opens; only its label value is read, and null means
     * nothing is preselected.
     */
    private SelectType flexTime;

    public ApplyBukaTypeDialog(Context context, SelectType flexTime) {
        super(context, R.layout.select_attendgroup_dialog, UserInfoUtils.getStringWithLang("attendance.selectbukaType"), Gravity.BOTTOM);
        this.flexTime = flexTime;
        adapter = new AttendFlexTimeListAdapter(mContext);
    }

    public void initView(View view) {
        TextView okTextView = (TextView) view.findViewById(R.id.save);
        okTextView.setText(UserInfoUtils.getStringWithLang("common.confirm"));
        TextView cancelTextView = (TextView) view.findViewById(R.id.tv_cancel);
        cancelTextView.setText(UserInfoUtils.getStringWithLang("common.cancel"));
        cancelTextView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));
        super.initView(view);
        initData();
    }

    /**
     * The adapter is cleared before the two options are added, so calling initView again does not
     * duplicate them. Matching is by label value: a SelectType with value "2" matches index 1,
     * which is then selected. Any value other than "1" or "2" leaves selectPosition at -1, and
     * nothing is selected.
     */
    private void initData() {
        adapter.clear();
        List<SelectType> list = new ArrayList<>();
        SelectType up = new SelectType("上班卡","1");
        list.add(up);
        SelectType down = new SelectType("下班卡","2");
        list.add(down);
        adapter.addData(list);
        int selectPosition = -1;
        if (flexTime != null) {
            int len = adapter.getList().size();
            for (int i = 0; i < len; i++) {
                SelectType timePeriod = adapter.getItem(i);
                if (timePeriod.getLabelValue().equals(flexTime.getLabelValue())) {
                    selectPosition = i;
                    break;
                }
            }
        }
        if (selectPosition != -1) {
            setSelectItem(selectPosition);
        }
    }


    /**
     * Edits the window's current attribute object so the dialog spans DisplayUtil.widthPixels and
     * its height follows the content.
     */
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }


}
