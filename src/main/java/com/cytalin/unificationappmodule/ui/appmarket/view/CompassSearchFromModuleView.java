/*
 * Shows a collapsible list of applications fetched from the server, led by an "all" entry with id
 * "-1", and keeps the user's chosen application in curApp. The list stays empty after construction
 * until getAllApplication is called with the login token info; its response fills the adapter and
 * re-applies the stored selection. A tap or a call to setCurApp updates curApp and the adapter's
 * selected id, and getCurApp hands the choice back to the caller.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.application.resonance.AppResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.CardFromModuleListAdapter;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.Collection;
import java.util.Map;

/**
 * 所属应用的view
 */

public class CompassSearchFromModuleView extends LinearLayout {

    private LinearLayout linear_frommodule;
    private ListViewForScrollView listview_frommodule;
    private ImageView iv_compass_shaixuan_xiala;
    private AppEntity curApp;//当前选中应用
    /**
     * Token info from the last getAllApplication call.
     */
    private String loginTokenInfo;
    private CardFromModuleListAdapter fromModuleListAdapter;

    public CompassSearchFromModuleView(Context context) {
        this(context, null);
    }

    public CompassSearchFromModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompassSearchFromModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.compass_shaixuan_from_module, this);
        ViewBindUtil.bindViews(this, this);
        // The adapter starts empty; only the server response in getAllApplication fills it.
        fromModuleListAdapter = new CardFromModuleListAdapter(getContext());
        listview_frommodule.setAdapter(fromModuleListAdapter);
        setListener();
    }

    private void setListener() {
        listview_frommodule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are the AppEntity objects added in getAllApplication, including the
                // inserted "all" entry.
                AppEntity curNewCardStatusTypeDic = (AppEntity) parent.getAdapter().getItem(position);
                setCurApp(curNewCardStatusTypeDic);
            }
        });

        // Collapses or expands just the list, swapping the arrow icon according to the list's
        // current visibility.
        linear_frommodule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listview_frommodule.getVisibility() == View.VISIBLE) {
                    listview_frommodule.setVisibility(View.GONE);
                    iv_compass_shaixuan_xiala.setImageResource(com.cytalin.instantmessage.library.R.drawable.up);
                } else {
                    listview_frommodule.setVisibility(View.VISIBLE);
                    iv_compass_shaixuan_xiala.setImageResource(R.drawable.down);
                }
            }
        });
    }

    /**
     * Adds the Authorization entry to the map returned by getHeader and then requests the
     * application list; the list is only replaced when the response arrives.
     */
    public void getAllApplication(final String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        ApplicationRequestApi.getAllApplicationList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The server address is resolved from the same token info, so list requests go to
                // the business address tied to that login.
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, new RequestListener<AppResponse>() {
            @Override
            public void requestCallBack(AppResponse result) {
                // On a missing or invalid response the old list is kept rather than cleared.
                if (result != null && result.isVaild()) {
                    fromModuleListAdapter.clear();
                    Collection dataList = (Collection) result.getData();
                    fromModuleListAdapter.addData(dataList);

                    AppEntity entity = new AppEntity();
                    entity.setApplicationName("全部");
                    entity.setApplicationId("-1");
                    // The "all" entry goes to position 0 after the server items, so it is always
                    // first; id "-1" matches what setCurApp marks for a null choice.
                    fromModuleListAdapter.addData(0, entity);
                }
                // Runs even on a failed response, so a choice made before the list loaded is
                // marked once items are present.
                if (curApp != null) {
                    fromModuleListAdapter.setCurrentSelected(curApp.getApplicationId());
                } else {
                    fromModuleListAdapter.setCurrentSelected("-1");
                }
            }
        });
    }

    /**
     * A null app marks "-1", i.e. the "all" row, while getCurApp returns null.
     */
    public void setCurApp(AppEntity app) {
        curApp = app;
        if (curApp != null) {
            fromModuleListAdapter.setCurrentSelected(curApp.getApplicationId());
        } else {
            fromModuleListAdapter.setCurrentSelected("-1");
        }
    }

    public AppEntity getCurApp() {
        return curApp;
    }
}
