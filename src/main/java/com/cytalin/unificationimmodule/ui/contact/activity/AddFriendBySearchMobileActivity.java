/*
 * Lets the user look up one account by an 11-character phone entry and then open that account's
 * profile page. onCreate sets the layout, then initView sets up the search box, the status view
 * and a list that cannot be pulled to refresh, and setListener wires the back icon, the text
 * watcher, the keyboard search key, reload and row taps. Pressing search with exactly 11
 * characters calls searchUserInOrgan. Its callback clears the adapter, adds at most one converted
 * UserInfoEntity and sets the status view to no-data, has-data or failed. Tapping a row opens a
 * web-view intent whose URL carries that user's id, and emptying the box resets the screen to the
 * no-data state.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.login.entity.UserInfoEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.contact.adapter.SearchUserInOrganListAdapter;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class AddFriendBySearchMobileActivity extends CommonActivity {
    private ClearEditText et_search_record;
    private NetStatusView net_status_view;
    private PullToRefreshListView listview_common;
    /**
     * Holds the search result. searchUserInOrgan clears it and adds at most one entry per
     * response, and the row-click listener reads items back from it as UserInfoEntity.
     */
    private SearchUserInOrganListAdapter searchUserInOrganListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view is already in place when
        // the base class's onCreate runs.
        setContentView(R.layout.addfriend_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);

        initView();
        setListener();
    }

    private void initView() {
        setActionBarTitle("添加朋友", R.id.title);

        // Starts in the no-data state because nothing has been searched yet.
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);

        et_search_record.setHint("请输入手机号");
        // Makes the keyboard show a search action, which is the only actionId that onEditorAction
        // handles.
        et_search_record.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Pull-to-refresh is turned off, but the search callback still calls onRefreshComplete
        // after each response.
        listview_common.setMode(PullToRefreshBase.Mode.DISABLED);
        searchUserInOrganListAdapter = new SearchUserInOrganListAdapter(this);
        listview_common.setAdapter(searchUserInOrganListAdapter);
    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // OnItemClickProxy receives 1000 together with the real listener, so taps go through that
        // wrapper rather than straight to the listener.
        listview_common.setOnItemClickListener(new OnItemClickProxy(1000,new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast works because searchUserInOrgan only ever adds UserInfoEntity items to
                // this adapter.
                UserInfoEntity entity = (UserInfoEntity)parent.getAdapter().getItem(position);
                Intent intent = StartActivityTools.getActivityIntent(AddFriendBySearchMobileActivity.this, "MyWebViewActivity");
                // The target page reads these three flags as the strings "0" and "1" under these
                // exact keys.
                intent.putExtra("showNativeActionbar", "0");
                intent.putExtra("showBackFlag", "0");
                intent.putExtra("tokenFlag", "1");
                // Builds the profile URL from the H5 asset path plus a userId query. For example,
                // a user id of 42 gives the asset URL followed by ?userId=42.
                String userInfoUrl = H5ViewUtils.getH5AssetUrl("mobile", "/userdetail");
                userInfoUrl += "?userId=" + entity.getUserId();
                intent.putExtra("url", userInfoUrl);
                startActivity(intent);
            }
        },null));

        et_search_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a blank box resets the view. Non-blank edits never trigger a search, so
                // searching waits for the keyboard action.
                if (StringUtils.isBlank(et_search_record.getText().toString())) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    searchUserInOrganListAdapter.clear();
                }
            }
        });
        et_search_record.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Returns true for the search action even when the input is rejected, so the event
                // is consumed. Every other action returns false and is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtils.isBlank(et_search_record.getText().toString())) {
                        // Only the length is checked. Any 11 characters, digits or not, start the
                        // search, while 10 or 12 characters show the same toast as an empty box.
                        if (et_search_record.getText().toString().length() == 11) {
                            searchUserInOrgan();
                        } else {
                            ToastUtil.showToast(AddFriendBySearchMobileActivity.this, "请输入11位手机号");
                        }
                    } else {
                        ToastUtil.showToast(AddFriendBySearchMobileActivity.this, "请输入11位手机号");
                    }
                    return true;
                }
                return false;
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Reload runs the search again only when text is present, showing the loading
                // state first. With a blank box it does nothing.
                if (!StringUtils.isBlank(et_search_record.getText().toString())) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                    searchUserInOrgan();
                }
            }
        });
    }
    /***
     * 根据手机号查找用户
     */
    private void searchUserInOrgan() {
        // The request carries the app's header map and a single keyWord field set to the raw text
        // of the box.
        Map<String, String> headMap = ImApplication.getAppImp().getHeader();
        Map<String, String> dataMap = new LinkedMap();
        dataMap.put("keyWord", et_search_record.getText().toString());

        // The anonymous ConfigServer sends this call to the registry server URL from
        // ApiApplication.
        ImContactRequestApi.getUserByMobile(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, headMap, dataMap, new RequestListener<BaseResponse<Map<String,String>,String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String,String>,String> response) {
                // Clearing first means each response replaces any earlier result instead of adding
                // to it.
                searchUserInOrganListAdapter.clear();
                listview_common.onRefreshComplete();
                if (response != null) {
                    if (response.isVaild()) {
                        Map<String, String> imOrganSearchUserDataMap = response.getData();
                        // A valid response with null or empty data means no account matched.
                        if(imOrganSearchUserDataMap == null || imOrganSearchUserDataMap.isEmpty()){
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        } else {
                            // The flat string map becomes one UserInfoEntity, so this search shows
                            // at most one row.
                            UserInfoEntity entity = MapUtil.convertMapToObj(imOrganSearchUserDataMap,UserInfoEntity.class);
                            searchUserInOrganListAdapter.addData(entity);
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        }
                    } else {
                        // An invalid response and a null response both show the failed state, from
                        // which the reload listener can retry.
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                }else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });
    }
}
