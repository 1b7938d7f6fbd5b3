/*
 * Shows a bottom dialog listing which users have and have not read one chat message, split into an
 * unread tab at index 0 and a read tab at index 1. initView binds the views, creates the adapter,
 * builds the tabs and registers listeners, then explicitly loads the list for the current tab.
 * Selecting a tab or tapping reload updates currentTab and calls getReadMsgUserList, which picks
 * the unread or read endpoint. Each response goes through getReadUserSuccess. It refills the
 * adapter without the current user, sets the status view to has-data, no-data or failed, and,
 * while on tab 0, rewrites the unread tab title from the adapter's count.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.MsgReadUserEntity;
import com.cytalin.unificationapilibrary.im.chat.response.MsgReadUserResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.MessageReadStatusListAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;

/**
 * 消息已阅读用户列表弹窗
 */
public class MessageReadStatusListDialog extends BaseDialog {

    /**
     * 组件
     */
    private ImageView iv_close;
    private MyTabLayout tab_message_readstatus;
    private PullToRefreshListView listview_msg_readstatus;
    private NetStatusView net_status_view;

    /**
     * 适配器
     */
    private MessageReadStatusListAdapter msgReadStatusAdapter;
    /**
     * Only 0 and 1 trigger a request in getReadMsgUserList; any other value sends nothing.
     */
    private int currentTab = 0;//tab索引  0：默认未读列表   1：已读列表
    private NewImChatMessageEntity message;
    private NewImRecord record;
    /**
     * Shown in the first tab title; it stays 0, giving "未读(0)", until an unread load completes.
     */
    private int unReadCount = 0;

    public MessageReadStatusListDialog(Context mContext, NewImChatMessageEntity message, NewImRecord record) {
        super(
                mContext,
                R.layout.message_read_status_list_layout_dialog,
                com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style,
                Gravity.BOTTOM,
                true,
                true);
        this.message = message;
        this.record = record;
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this, view);

        initView();
        initTab();
        setListener();

        // This explicit call does the first load, because the tab listener is registered after
        // initTab has already selected the starting tab.
        getReadMsgUserList();
    }

    private void initView() {
        // The record's gateway URL is handed to the adapter, the same URL preferred below for
        // requests.
        msgReadStatusAdapter = new MessageReadStatusListAdapter(mContext,record.getMessageGatewayUrl());
        listview_msg_readstatus.setAdapter(msgReadStatusAdapter);

    }

    /**
     * 初始化tab
     */
    private void initTab() {
        List<CustomTabEntity> list = new ArrayList<>();
        list.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                // The title reads unReadCount each time it is requested, so it reflects the
                // field's value at that moment.
                return "未读(" + unReadCount + ")";
            }
        });
        list.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusRead");
            }
        });

        tab_message_readstatus.setTabData(list);

        // Falls back to the unread tab if the index was -1.
        if (currentTab == -1) {
            currentTab = 0;
        }
        tab_message_readstatus.clickTab(null, currentTab);
    }


    private void setListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tipClose();
            }
        });

        //tab切换
        tab_message_readstatus.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
                currentTab = position;
                getReadMsgUserList();
            }

            @Override
            public void onTabReselect(View view, int position) {

            }

            @Override
            public void onTabLongClick(View view, int position) {

            }
        });

        //ReloadListener
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getReadMsgUserList();
            }
        });
    }


    /**
     * 获取用户列表
     */
    private void getReadMsgUserList() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        params.put("messageId", message.getMessageId());
        // Setting the adapter's unread flag before the request lets rows render for the list being
        // loaded.
        if (currentTab == 0) {
            msgReadStatusAdapter.setUnReadStatus(true);
            ImChatRequestApi.getUnReadMsgUserList(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    // The record's gateway URL takes priority; the login token info's gateway URL
                    // is used only when the record's is blank.
                    if (!StringUtils.isBlank(record.getMessageGatewayUrl())) {
                        return record.getMessageGatewayUrl();
                    }
                    return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
                }
            }, header, params, new RequestListener<MsgReadUserResponse>() {
                @Override
                public void requestCallBack(MsgReadUserResponse msgReadUserResponse) {
                    getReadUserSuccess(msgReadUserResponse);
                }
            });
        } else if (currentTab == 1) {
            msgReadStatusAdapter.setUnReadStatus(false);
            ImChatRequestApi.getReadMsgUserList(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    if (!StringUtils.isBlank(record.getMessageGatewayUrl())) {
                        return record.getMessageGatewayUrl();
                    }
                    return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
                }
            }, header, params, new RequestListener<MsgReadUserResponse>() {
                @Override
                public void requestCallBack(MsgReadUserResponse msgReadUserResponse) {
                    getReadUserSuccess(msgReadUserResponse);
                }
            });
        }
    }

    private void getReadUserSuccess(MsgReadUserResponse response) {
        if (response != null) {
            if (response.isVaild()) {
                // The adapter is cleared only on a valid response, so after a null or invalid one
                // the previous rows stay visible under the failed state.
                msgReadStatusAdapter.clear();
                Collection readUserList = ObjectUtils.checkList((List) response.getData(), new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        MsgReadUserEntity msgReadUserEntity = (MsgReadUserEntity) object;
                        // The predicate returns true only for entries whose user id differs from
                        // the logged-in user's; for example, 5 returned users including the viewer
                        // yield 4 rows.
                        return !ImApplication.getAppImp().getUserId().equals(msgReadUserEntity.getUserId());
                    }
                });

                msgReadStatusAdapter.addData(readUserList);
                // The status view reflects the filtered count, so a list containing only the
                // viewer shows the no-data state.
                if (msgReadStatusAdapter.getCount() > 0) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            } else {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }

        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }

        // Runs after every response on tab 0, including failures, in which case the count is
        // whatever rows the adapter still holds.
        if (currentTab == 0) {
            unReadCount = msgReadStatusAdapter.getCount();
            CustomTabEntity entity = new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return "未读(" + unReadCount + ")";
                }
            };
            // Copies the current selected flag into the replacement entity so that updating the
            // title does not change the tab's selected appearance.
            entity.setSelected(tab_message_readstatus.getCurrentTabEntity().isSelected());
            tab_message_readstatus.updateTab(entity, currentTab);
        }
    }
    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        // Full screen width and 85% of screen height, for example 1700 pixels on a 2000-pixel-tall
        // display.
        params.height = (int) (DisplayUtil.heightPixels * 0.85);
        return params;
    }
}
