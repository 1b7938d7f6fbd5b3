/*
 * Bottom single-column picker offering three fixed flex-time rules, each a SelectType whose value
 * is "1", "2" or "3". The option matching the rule passed to the constructor is shown as selected.
 * initView labels and wires the confirm and cancel buttons, lets the superclass set up the list,
 * and then fills the adapter through initData.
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
import com.cytalin.unificationattendancemodule.ui.daka.adapter.AttendFlexTimeListAdapter;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;

import java.util.ArrayList;
import java.util.List;

public class AttendFlexRuleDialog extends OneColumnSelectDialog<SelectType> {
    /**
     * Current rule. Only its labelValue is compared, and null means nothing is preselected.
     */
    private SelectType flexTime;

    public AttendFlexRuleDialog(Context mContext, SelectType flexTime) {
        super(mContext, R.layout.select_attendgroup_dialog, UserInfoUtils.getStringWithLang("attendance.selectFixRule"),
                Gravity.BOTTOM);
        this.flexTime = flexTime;
        // Assigned after the superclass constructor has returned. initData clears and refills it
        // each time initView runs.
        adapter = new AttendFlexTimeListAdapter(mContext);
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

    private void initData() {
        adapter.clear();

        List<SelectType> list = new ArrayList<>();
        list.add(new SelectType("满工作时长", "1"));
        list.add(new SelectType("下班打卡固定", "2"));
        list.add(new SelectType("上下班范围内正常", "3"));

        adapter.addData(list);

        // Stays -1 when flexTime is null or no option shares its value, which leaves the selection
        // untouched. Example: a flexTime with value "2" fails at index 0 and matches at index 1,
        // so setSelectItem(1) runs.
        int cRIndex = -1;
        if (null != flexTime) {
            for (int i = 0, len = adapter.getList().size(); i < len; i++) {
                SelectType SelectType = adapter.getItem(i);
                if (flexTime.getLabelValue().equals(SelectType.getLabelValue())) {
                    cRIndex = i;
                    break;
                }
            }
        }

        if (cRIndex != -1) {
            setSelectItem(cRIndex);
        }

    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        // Full screen width, with the height sized to the content.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
