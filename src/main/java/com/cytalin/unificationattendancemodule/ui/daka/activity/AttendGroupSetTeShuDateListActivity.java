/*
 * Edits a list of TeshuDateEntity rows held by an AttendGroupSetTeshuDateAddListAdapter, starting
 * from the list passed in the "teshuCheckList" intent extra. The add row appends an empty entity
 * and scrolls to it. A BanCiEntity chosen in another screen comes back through onActivityResult
 * and is written into the matching row. Confirming checks that every row has a banci, posts the
 * whole list on EventBus as "set_kaoqin_teshu_date" and finishes, so the result reaches
 * subscribers rather than coming back through setResult.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.unificationapilibrary.attendance.entity.BanCiEntity;
import com.cytalin.unificationapilibrary.attendance.entity.TeshuDateEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.AttendGroupSetTeshuDateAddListAdapter;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AttendGroupSetTeShuDateListActivity extends CommonActivity {
    private ListView listview_setTeshudate;
    private AttendGroupSetTeshuDateAddListAdapter setTeshuDateListAdapter;
    private LinearLayout linear_add_attend_group_teshudate;
    private List<TeshuDateEntity> saveList = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.attend_group_teshudate_list_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(com.cytalin.instantmessage.library.R.id.view_actionbar_status);
        // Unchecked cast of the serializable extra. The value is null when the extra is absent,
        // and initView then leaves the adapter empty.
        saveList = (List<TeshuDateEntity>) this.getIntent().getSerializableExtra("teshuCheckList");
        initView();
        setListener();
    }

    private void initView() {
        setActionBarTitle("设置特殊日期", com.cytalin.instantmessage.library.R.id.title);
        setTeshuDateListAdapter = new AttendGroupSetTeshuDateAddListAdapter(this);
        listview_setTeshudate.setAdapter(setTeshuDateListAdapter);
        // The adapter is cleared before the saved rows are added, so they are shown exactly once.
        if (saveList != null) {
            setTeshuDateListAdapter.clear();
            setTeshuDateListAdapter.addData(saveList);
        }
    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, com.cytalin.instantmessage.library.R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AttendGroupSetTeShuDateListActivity.this.finish();
            }
        });

        setTextViewVisibily("确定", com.cytalin.instantmessage.library.R.id.right_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveListData();
            }
        });

        linear_add_attend_group_teshudate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new row has no banci, so saveListData will refuse to post until a shift is
                // chosen for it.
                setTeshuDateListAdapter.addData(new TeshuDateEntity(null, null));
                // Selecting the last position scrolls the list so the row just added is visible.
                listview_setTeshudate.setSelection(setTeshuDateListAdapter.getCount() - 1);
            }
        });
    }

    private void saveListData() {
        // saveList now holds the adapter's current list, including rows added or edited on this
        // screen.
        saveList = setTeshuDateListAdapter.getList();
        // The first row without a banci shows a toast and aborts, so nothing is posted and the
        // screen stays open. An empty list passes the check and is posted as empty.
        for (TeshuDateEntity teshuDateEntity : saveList) {
            if (teshuDateEntity.getBanci() == null) {
                ToastUtil.showToast(this, "请设置班次");
                return;
            }
        }

        EventBus.getDefault().post(new EventBusObject("set_kaoqin_teshu_date", saveList));
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled pick, leaves the row unchanged.
        if (resultCode == RESULT_OK) {
            // Any exception from the item lookup or the extra is printed, and the list is left as
            // it was.
            try {
                // the request code is the position of the edited item
                TeshuDateEntity teshuDateEntity = setTeshuDateListAdapter.getItem(requestCode);
                BanCiEntity banCiEntity = (BanCiEntity) data.getSerializableExtra("currentBanci");
                teshuDateEntity.setBanci(banCiEntity);
                // The adapter is notified so the row redraws with its new banci.
                setTeshuDateListAdapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
