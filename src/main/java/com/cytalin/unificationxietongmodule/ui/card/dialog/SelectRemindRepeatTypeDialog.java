/*
 * Bottom single-column picker for a reminder's repeat type, with rows taken from
 * Constant.CardRemindConfigRepeatType.REPEATLIST. initView wires cancel, runs the base setup, then
 * fills the adapter and preselects the row whose getLabelValue matches the choice given to the
 * constructor.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.cytalin.commonunification.utils.Constant;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.ui.card.adapter.RemindRepeatTypeListAdapter;

import java.util.ArrayList;
import java.util.List;

//选择重复类型
public class SelectRemindRepeatTypeDialog extends OneColumnSelectDialog<SelectType> {

    /**
     * Current repeat type, used only for preselection. When it is null, no row is highlighted.
     */
    private SelectType selectType;

    public SelectRemindRepeatTypeDialog(Context context, SelectType selectType) {
        super(context, R.layout.select_repeat_type_dialog, "重复类型", Gravity.BOTTOM);
        this.selectType = selectType;
        // Shares RemindRepeatTypeListAdapter with the stop-type picker, but uses its own
        // select_repeat_type_dialog layout.
        adapter = new RemindRepeatTypeListAdapter(context);
    }

    @Override
    public void initView(View view) {
        // Unlike the sibling pickers, cancel here uses a plain listener with no ClickProxy
        // wrapper.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });
        super.initView(view);
        initData();
    }

    private void initData() {
        // Clearing before adding keeps the rows equal to the dictionary's values, in that map's
        // iteration order, on each initView.
        adapter.clear();
        List<SelectType> selectList = new ArrayList<>();
        // 获取重复类型
        for (DictEntity dict : Constant.CardRemindConfigRepeatType.REPEATLIST.values()) {
            selectList.add(new SelectType(dict.getLabel(), dict.getValue()));
        }
        adapter.addData(selectList);
        int defaultPosition = -1;
        if (selectType != null) {
            int size = adapter.getList().size();
            for (int i = 0; i < size; i++) {
                // The first row whose getLabelValue equals the selection's is chosen. For example,
                // a match at index 1 calls setSelectItem(1), and no match leaves defaultPosition
                // at -1 with no selection.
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
        // The dialog spans the full screen width, and its height wraps its rows.
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
