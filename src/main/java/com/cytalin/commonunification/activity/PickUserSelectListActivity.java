/*
 * Shows the user ids currently held in PickUserListActivity.userNormalMap as a list, in that map's
 * key order, through an adapter set up with the operType and bussinessType extras. onCreate reads
 * those extras before initView builds the adapter from them, then fills it once. When the screen
 * is destroyed it posts notification_pick_user_select_count on EventBus so a listening picker
 * screen can refresh its selected count.
 */
package com.cytalin.commonunification.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.PickUserSelectListAdapter;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PickUserSelectListActivity extends CommonActivity {
    private ActionBarView actionbar;
    private ListView listview_pick_user_select;
    private PickUserSelectListAdapter pickUserSelectListAdapter;
    private String operType;
    private String bussinessType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.pick_user_select_layout);
        super.onCreate(savedInstanceState);
        actionbar.setLightStatusBar();
        operType = getIntent().getStringExtra("operType");
        bussinessType = getIntent().getStringExtra("bussinessType");
        initView();
        setListener();
        initData();
    }

    private void initView() {
        pickUserSelectListAdapter = new PickUserSelectListAdapter(this, operType, bussinessType);
        listview_pick_user_select.setAdapter(pickUserSelectListAdapter);
    }

    private void setListener() {
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity customTabEntity) {
                finish();
            }
        });
    }

    /**
     * The list is built once in onCreate from a snapshot of the map's keys.
     */
    private void initData() {
        List<String> mDataList = new ArrayList<>();
        for (String userId :
                PickUserListActivity.userNormalMap.keySet()) {
            mDataList.add(userId);
        }
        pickUserSelectListAdapter.clear();
        pickUserSelectListAdapter.addData(mDataList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy each time the screen closes, whether or not the selection
        // changed.
        EventBus.getDefault().post(new com.cytalin.unificationroot.event.EventBusObject("notification_pick_user_select_count"));
    }
}
