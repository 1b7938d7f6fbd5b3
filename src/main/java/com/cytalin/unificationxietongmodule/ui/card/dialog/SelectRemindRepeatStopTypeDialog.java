/*
 * Bottom single-column picker for how a repeating reminder stops. initView wires cancel, runs the
 * base setup, then builds one SelectType row per entry of Constant.StopRepeatType.STOPREPEATLIST.
 * It then preselects the row whose getLabelValue equals that of the choice passed to the
 * constructor.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.Constant;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.ui.card.adapter.RemindRepeatTypeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectRemindRepeatStopTypeDialog extends OneColumnSelectDialog<SelectType> {

    /**
     * Current stop type, used only to pick the row to preselect. A null value leaves every row
     * unselected.
     */
    private SelectType selectType;

    public SelectRemindRepeatStopTypeDialog(Context context, SelectType selectType) {
        super(context, R.layout.select_repeat_stop_type_dialog, "结束方式", Gravity.BOTTOM);
        this.selectType = selectType;
        // The adapter is created in the constructor so that initData can fill it after the base
        // initView.
        adapter = new RemindRepeatTypeListAdapter(context);
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));
        super.initView(view);
        initData();
    }

    private void initData() {
        // The list is rebuilt from the constant dictionary on each initView, after clearing, so
        // the rows follow that map's value iteration order without duplicates.
        adapter.clear();
        List<SelectType> selectList = new ArrayList<>();
        for (DictEntity dict : Constant.StopRepeatType.STOPREPEATLIST.values()) {
            // Each dictionary entry becomes a row built from its label and value.
            selectList.add(new SelectType(dict.getLabel(), dict.getValue()));
        }
        adapter.addData(selectList);
        int defaultPosition = -1;
        if (selectType != null) {
            int size = adapter.getList().size();
            for (int i = 0; i < size; i++) {
                // The first matching row wins, and its index goes to setSelectItem. Each row needs
                // a non-null getLabelValue, since equals is called on it.
                if (adapter.getItem(i).getLabelValue().equals(selectType.getLabelValue())) {
                    defaultPosition = i;
                    break;
                }
            }
        }
        if (defaultPosition != -1) {
            setSelectItem(defaultPosition);
        }
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full screen width with wrap-content height, the same as the other pickers in this
        // package.
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
