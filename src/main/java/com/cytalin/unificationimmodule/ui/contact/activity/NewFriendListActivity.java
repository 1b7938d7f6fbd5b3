/*
 * Shows friend-add applications in a pull-to-refresh list whose rows can be swiped to reveal a
 * delete button. Every load goes through getlist: first creation, pulling down or up, the status
 * view's reload button, a finished delete, and the adapter's update callback. getlist requests the
 * first page of up to 100 applications and hands the response to success. success replaces the
 * adapter's contents and switches the status view between failed, empty and has-data states. The
 * list view, adapter and status view are shared fields that initview wires up before the first
 * getlist call.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAddFriendApplyEntity;
import com.cytalin.unificationapilibrary.im.contact.response.ImAddFriendApplyResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.contact.adapter.NewFriendAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * Implements the adapter's update listener so that changes reported from a row trigger a full
 * reload through friendupdate.
 */
public class NewFriendListActivity extends CommonActivity implements NewFriendAdapter.Onupdatelistener {
    private NewFriendAdapter adapter;
    private PullToRefreshListMenuView listviewmenu_common;
    private NetStatusView net_status_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.newfriendslist_activity);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar_root);
        // initview must run before getlist, because success writes into the adapter that initview
        // creates.
        initview();
        setListMenuView();
        getlist();
    }

    private void initview() {
        setActionBarTitle("新朋友", R.id.title);
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both pull directions call getlist, which always asks for page 1, so pulling up reloads
        // the same page instead of appending more.
        listviewmenu_common.setMode(PullToRefreshBase.Mode.BOTH);
        listviewmenu_common.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                getlist();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                getlist();
            }
        });
        // Swipe-menu clicks report the row position and the index of the tapped menu item, which
        // menuItemClick turns into an action.
        listviewmenu_common.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                menuItemClick(position, index);
            }
        });
        adapter = new NewFriendAdapter(context);
        adapter.setOnupdatelistener(this);
        listviewmenu_common.setAdapter(adapter);
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {

            @Override
            public void reload() {
                // Puts the view into its loading state before the retry request goes out.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getlist();
            }
        });
    }

    private void setListMenuView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {


            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            // Adds exactly one item to each menu, so index 0 in menuItemClick is always this
            // delete button; its 90 dp width is converted to pixels for the current screen.
            private void createMenu(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(NewFriendListActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.RED));
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(15);
                deleteItem.setWidth(DisplayUtil.dip2px(NewFriendListActivity.this, 90));
                menu.addMenuItem(deleteItem);
            }


            @Override
            public void getView(int position, SwipeMenu menu) {

            }
        };
        listviewmenu_common.getRefreshableView().setMenuCreator(creator);
    }

    private void menuItemClick(int position, int index) {
        // The position comes from the swipe menu, and the adapter maps it to the application shown
        // in that row.
        ImAddFriendApplyEntity entity = adapter.getItem(position);
        if (index == 0) {
            delete(entity.getId());
        }
    }


    /**
     * Sends only the application id in the body. The callback reloads the list without checking
     * the response, so the list is refetched even if the delete failed.
     */
    private void delete(String id) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> bodyparms = new LinkedMap();
        bodyparms.put("id", id);
        ImContactRequestApi.deleteApplyAddFriend(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, bodyparms, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                getlist();
            }
        });
    }

    private void getlist() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> bodyparms = new LinkedMap();
        // A fixed first page of 100 keeps no paging state, so applications beyond the first 100
        // are never shown.
        bodyparms.put("pageNum", "1");
        bodyparms.put("pageSize", "100");
        ImContactRequestApi.getAddFriendApplyList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, bodyparms, new RequestListener<ImAddFriendApplyResponse>() {
            @Override
            public void requestCallBack(ImAddFriendApplyResponse response) {
                success(response);
            }
        });
    }

    private void success(ImAddFriendApplyResponse response) {
        // Called before any checks so the refresh indicator stops on every outcome, including a
        // null or invalid response.
        listviewmenu_common.onRefreshComplete();
        if (response != null) {
            if (response.isVaild()) {
                if (response.getData() != null && response.getData().getList() != null) {
                    // Clearing first makes each load replace the rows rather than add to them, so
                    // repeated refreshes never duplicate entries.
                    adapter.clear();
                    adapter.addData(response.getData().getList());

                    // Decides the state from what the adapter now holds: a valid response with an
                    // empty list ends as NET_SUCCESS_NO_DATA, the same as a missing list.
                    if (adapter.getCount() > 0) {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    } else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }

                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            } else {
                // A response that is present but not valid is shown as a failure, the same as a
                // null response.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }

        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }

    @Override
    public void friendupdate() {
        // Reached through the listener registered in initview; it reloads the whole list rather
        // than updating a single row.
        getlist();
    }
}
