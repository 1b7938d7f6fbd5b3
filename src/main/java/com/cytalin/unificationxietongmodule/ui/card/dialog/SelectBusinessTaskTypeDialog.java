/*
 * Bottom single-column picker for a business task type, chosen from a list the caller supplies.
 * The constructor stores the list and the currently selected type and installs a
 * TaskTypeListAdapter. initView wires the cancel button, runs the base setup, then refills the
 * adapter and preselects the entry whose children scene id matches the current selection.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.erp.entity.TaskTypeEntity;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.ui.card.adapter.TaskTypeListAdapter;

import java.util.List;

public class SelectBusinessTaskTypeDialog extends OneColumnSelectDialog<TaskTypeEntity> {

    private String taskDefineId;
    /**
     * Current choice used only to find the row to preselect. It may be null, in which case nothing
     * is preselected.
     */
    private TaskTypeEntity selectType;
    private List<TaskTypeEntity> taskTypeList;

    public SelectBusinessTaskTypeDialog(Context context, String taskDefineId, List<TaskTypeEntity> taskTypeList, TaskTypeEntity selectType) {
        super(context, R.layout.select_repeat_stop_type_dialog, "任务类型", Gravity.BOTTOM);
        this.selectType = selectType;
        this.taskDefineId = taskDefineId;
        this.taskTypeList = taskTypeList;
        // The adapter must exist before initView, because getBusinessTaskTypeList clears and fills
        // it.
        adapter = new TaskTypeListAdapter(context);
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
        // Loading happens after super.initView, so the base dialog is set up before the rows are
        // added and a selection is made.
        getBusinessTaskTypeList();
    }

    /**
     * Clearing first leaves the adapter holding exactly taskTypeList. The search keeps the first
     * row whose getChildrenSceneId equals the selected one; for example, a match at index 2 calls
     * setSelectItem(2). Each row needs a non-null scene id, since equals is called on it.
     */
    private void getBusinessTaskTypeList() {
        adapter.clear();
        adapter.addData(taskTypeList);
        int defaultPosition = -1;
        if (selectType != null) {
            int size = adapter.getList().size();
            for (int i = 0; i < size; i++) {
                if (adapter.getItem(i).getChildrenSceneId().equals(selectType.getChildrenSceneId())) {
                    defaultPosition = i;
                    break;
                }
            }
        }
        // -1 means no row matched or there was no selection, so no row is highlighted.
        if (defaultPosition != -1) {
            setSelectItem(defaultPosition);
        }
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The picker spans the full screen width, and its height wraps its content.
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

}
