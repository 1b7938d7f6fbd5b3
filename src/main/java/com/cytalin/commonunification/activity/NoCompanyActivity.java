/*
 * Shows the screen for a user who belongs to no company, with a title, a back icon, and an
 * embedded HomeNoCompanyView whose getApplyCompanyList call is started during onCreate. The
 * activity also listens on EventBus, and a "finish_activity" event closes it. It registers in
 * onCreate and unregisters in onDestroy, so it receives events only between those two calls.
 */
package com.cytalin.commonunification.activity;

import android.os.Bundle;
import android.view.View;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.view.HomeNoCompanyView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

public class NoCompanyActivity extends CommonActivity {
    private HomeNoCompanyView no_company_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, so the base onCreate already sees this
        // layout.
        setContentView(R.layout.no_company_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        initView();
        setListener();
        no_company_view.getApplyCompanyList();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        // The title asks the user to join or create a school only when the current app key is
        // exactly "QHXYL". Any other key, including null, gets the "unit" wording.
        if ("QHXYL".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
            setActionBarTitle("加入或创建学校", R.id.title);
        } else {
            setActionBarTitle("加入或创建单位", R.id.title);
        }
    }

    private void setListener() {
        setActionbarIcon(com.cytalin.resourcelibrary.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * EventBus calls this on the main thread for every EventBusObject posted. Any type other than
     * "finish_activity" is ignored.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("finish_activity".equals(event.getType())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
