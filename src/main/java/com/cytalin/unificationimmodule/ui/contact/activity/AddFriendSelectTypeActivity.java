/*
 * Offers three ways to add a friend: phone search, phone contacts and the organisation tree. Each
 * entry opens an activity by its class name through StartActivityTools. initView hides the
 * organisation entry when the current app key equals "MBXX01" and shows it for every other key.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import android.os.Bundle;
import android.view.View;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;

public class AddFriendSelectTypeActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.addfriend_select_type_layout);
        // The layout is set before super.onCreate, so the base class finds the content view
        // already in place.
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);

        initView();
        setListener();
    }

    private void initView() {
        setActionBarTitle("添加朋友", R.id.title);
        // The constant is on the left of the comparison, so a null app key does not throw and
        // leads to the visible branch.
        if("MBXX01".equals(ImApplication.getAppImp().getCurrentAppKey())){
            findViewById(R.id.itemview_addfriend_organ).setVisibility(View.GONE);
        }else{
            findViewById(R.id.itemview_addfriend_organ).setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each entry is wrapped in ClickProxy with 1000 and the real listener, so clicks go
        // through that wrapper before the target activity is started by name.
        findViewById(R.id.itemview_addfriend_search_mobile).setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(
                        AddFriendSelectTypeActivity.this, "AddFriendBySearchMobileActivity");
            }
        },null));
        findViewById(R.id.itemview_addfriend_tongxunlu).setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(
                        AddFriendSelectTypeActivity.this, "MobileContactListActivity");
            }
        }, null));
        // This listener is attached even when the item was hidden above, and it only fires when
        // the item is visible.
        findViewById(R.id.itemview_addfriend_organ).setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(
                        AddFriendSelectTypeActivity.this, "AddFriendFromOrganActivity");
            }
        },null));
    }
}
