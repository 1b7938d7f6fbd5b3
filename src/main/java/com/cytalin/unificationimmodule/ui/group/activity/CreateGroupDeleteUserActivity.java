/*
 * Lets the user mark members to drop from a group being created and returns the remaining members
 * to the caller. onCreate reads the member list from the intent, shows it through
 * CreateGroupDelUserAdapter and adds a confirm tab to the action bar. Confirming filters out the
 * marked users and sends the rest back as a JSON array under jsonData with RESULT_OK; the back tab
 * finishes with no result set.
 */
package com.cytalin.unificationimmodule.ui.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.group.adapter.CreateGroupDelUserAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateGroupDeleteUserActivity extends CommonActivity {

    private ActionBarView actionbar;
    private ListView listview;
    private NetStatusView net_status_view;
    private CreateGroupDelUserAdapter contactAdapter;
    private List<Map<String, String>> userList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gourp_delete_member);
        // The layout is set before super.onCreate, so it is already in place when the base class
        // runs; the view fields are never assigned in this class itself.
        super.onCreate(savedInstanceState);

        // Unchecked cast: the caller must pass a Serializable list of string maps, each expected
        // to hold a userId key for the filtering done on confirm.
        userList = (List<Map<String, String>>) getIntent().getSerializableExtra("userList");

        initView();
        setListener();
    }

    private void initView() {
        actionbar.setActionBarTitle("移除成员");
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);

        actionbar.setLightStatusBar();

        contactAdapter = new CreateGroupDelUserAdapter(this);
        listview.setAdapter(contactAdapter);

        contactAdapter.addData(userList);
    }

    private void setListener() {
        List<ActionBarItem> actionBarData = new ArrayList<>();
        ActionBarItem item = new ActionBarItem() {
            @Override
            public String getTabTitle() {
                return "确定";
            }
        };
        item.setTabId("ok");
        actionBarData.add(item);
        actionbar.setActionBarRightData(true, actionBarData);
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity data) {
                // Both ids are checked independently; back finishes without setResult, so the
                // caller receives RESULT_CANCELED.
                if ("back".equals(data.getTabId())) {
                    finish();
                }
                if ("ok".equals(data.getTabId())) {
                    quitResponse();
                }
            }
        });
    }

    private void quitResponse() {
        List<Map<String, String>> saveList = new ArrayList<>();
        Map<String, Map<String, String>> delUser = contactAdapter.getDelUser();

        // Keep only the users that were not marked for removal
        List<Map<String, String>> list = contactAdapter.getList();
        for (Map<String, String> map : list) {
            // Matching compares each user's userId value with the keys of the adapter's removal
            // map. Example: users A, B and C with B marked gives a saveList holding A and C, in
            // their list order.
            if (!delUser.containsKey(map.get("userId"))) {
                saveList.add(map);
            }
        }

        Intent intent = new Intent();
        intent.putExtra("jsonData", new Gson().toJson(saveList));
        setResult(RESULT_OK, intent);
        finish();
    }

}
