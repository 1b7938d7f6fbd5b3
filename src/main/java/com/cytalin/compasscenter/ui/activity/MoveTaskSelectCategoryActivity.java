/*
 * Loads the compass category list and lets the user confirm a selection, which is posted on the
 * default EventBus under the tag "compass_get_selected_category" before the screen closes. The
 * list is requested on creation and again whenever the status view's reload is triggered. Before
 * the categories reach the adapter, the one whose id equals the currentCategoryId extra is flagged
 * with setExitInCategory(true) and every other one is set to false.
 */
package com.cytalin.compasscenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.compasscenter.app.CompassApplication;
import com.cytalin.compasscenter.ui.adapter.CompassSelectCategoryListAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.compass.CompassRequestApi;
import com.cytalin.unificationapilibrary.compass.entity.CompassCategory;
import com.cytalin.unificationapilibrary.compass.resonance.CompassCategoryResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class MoveTaskSelectCategoryActivity extends CommonActivity {

    private ListView listview_select_board;
    private CompassSelectCategoryListAdapter compassSelectCategoryListAdapter;
    private NetStatusView net_status_view;
    private String currentCategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.select_dict_layout);
        // The layout is set before super.onCreate, so it exists when the base class's onCreate
        // runs.
        super.onCreate(savedInstanceState);
        setLightStatusBar(com.cytalin.unificationcompasscenter.R.id.view_actionbar_status);
        // May be null when the extra is missing; then no category is flagged, because each id's
        // equals receives null and returns false.
        currentCategoryId = getIntent().getStringExtra("currentCategoryId");

        initView();
        setListener();
        getCompassCategoryList();
    }

    private void initView() {
        setActionBarTitle("选择分类", com.cytalin.unificationcompasscenter.R.id.title);
        compassSelectCategoryListAdapter = new CompassSelectCategoryListAdapter(this);
        listview_select_board.setAdapter(compassSelectCategoryListAdapter);
    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, com.cytalin.unificationcompasscenter.R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setTextViewVisibily("确定", com.cytalin.unificationcompasscenter.R.id.right_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's current selection is posted as it is. Receivers match on the
                // string tag, and the screen closes only after posting.
                CompassCategory compassCategory = compassSelectCategoryListAdapter.getSelectedCategory();
                EventBus.getDefault().post(new EventBusObject("compass_get_selected_category", compassCategory));
                finish();
            }
        });

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Shows loading before the retry; getCompassCategoryList sets the same state again
                // at its start.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getCompassCategoryList();
            }
        });
    }

    private void getCompassCategoryList() {
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
        Map<String, String> headers = CompassApplication.getAppImp().getHeader();
        // The token from loginTokenInfo overrides the Authorization entry that getHeader put in.
        headers.put("Authorization", StringUtils.nullToString(CompassApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        CompassRequestApi.getCompassCategoryList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headers, new RequestListener<CompassCategoryResponse>() {
            @Override
            public void requestCallBack(CompassCategoryResponse compassCategoryResponse) {
                // A null reply and an invalid reply both show the failure state, from which the
                // reload listener can retry.
                if (compassCategoryResponse != null) {
                    if (compassCategoryResponse.isVaild()) {
                        // getData is handed straight to boardlistSuccess, which iterates it.
                        boardlistSuccess(compassCategoryResponse.getData());
                    } else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });
    }

    private void boardlistSuccess(List<CompassCategory> categoryList) {
        // 如果存在当前分类中
        for (CompassCategory compassCategory : categoryList) {
            // Every other category is explicitly set to false, so only ids equal to
            // currentCategoryId carry the flag.
            if (compassCategory.getCategoryId().equals(currentCategoryId)) {
                compassCategory.setExitInCategory(true);
            } else {
                compassCategory.setExitInCategory(false);
            }
        }

        // The status depends on the adapter's count after adding: a non-empty list shows data, an
        // empty one shows the no-data state.
        compassSelectCategoryListAdapter.addData(categoryList);
        if (compassSelectCategoryListAdapter.getCount() > 0) {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
        }
    }
}
