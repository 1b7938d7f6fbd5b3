/*
 * Shows the people currently chosen in PickUserListActivity by listing the keys of its static
 * userNormalMap, copied once when the screen is created. When the screen is destroyed it posts a
 * "notification_pick_user_select_count" event.
 */
package com.cytalin.modulebridgelibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.adapter.PickUserSelectListAdapter;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 分享至选人列表
 */
public class PickUserSelectListActivity extends CommonActivity {

    private ListView listview_pick_user_select;
    private PickUserSelectListAdapter pickUserSelectListAdapter;
    private String operType;
    private String bussinessType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.pick_user_select_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar_root);
        operType = getIntent().getStringExtra("operType");
        bussinessType = getIntent().getStringExtra("bussinessType");
        initView();
        setListener();
        initData();
    }

    private void initView() {
        setActionBarTitle("已选择人员", R.id.title);
        // The adapter receives the operation type and business type passed in through the intent
        // extras.
        pickUserSelectListAdapter = new PickUserSelectListAdapter(this, operType, bussinessType);
        listview_pick_user_select.setAdapter(pickUserSelectListAdapter);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        List<String> list = new ArrayList<>();
        // Reads the static map directly, so its current keys are copied in the map's own iteration
        // order.
        Set<String> keySet = PickUserListActivity.userNormalMap.keySet();
        for (String orStr : keySet) {
            list.add(orStr);
        }
        pickUserSelectListAdapter.clear();
        pickUserSelectListAdapter.addData(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is posted after the base class finishes its own teardown.
        EventBus.getDefault().post(new EventBusObject("notification_pick_user_select_count"));
    }
}
