/*
 * Shows which users have and have not read a chat message, using an unread tab at index 0 and a
 * read tab at index 1. The message and an optional gateway URL come from the intent. initTab
 * builds the tabs and selects currentTab. Every tab selection, and every reload from the network
 * status view, calls getReadMsgUserList. That method sets the adapter's unread flag and calls the
 * matching API. Both callbacks lead into getReadUserSuccess, which drops the logged-in user,
 * refills the adapter and sets the status view to failed, empty or has-data.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.MsgReadUserEntity;
import com.cytalin.unificationapilibrary.im.chat.response.MsgReadUserResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.MessageReadStatusListLayoutBinding;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.MessageReadStatusListAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;

/**
 * 消息接收人列表
 *
 */
public class MessageReadStatusListActivity extends CommonActivity {

    private NewImChatMessageEntity message;
    private String messageGatewayUrl;

    /**
     * -1 means no tab has been chosen yet, and initTab turns it into 0; after that, onTabSelect
     * keeps it in step with the selected tab. A value other than 0 or 1 makes getReadMsgUserList
     * send no request.
     */
    private int currentTab = -1;

    private MessageReadStatusListAdapter msgReadStatusAdapter;

    private MessageReadStatusListLayoutBinding messageReadStatusListLayoutBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.message_read_status_list_layout);
        messageReadStatusListLayoutBinding = DataBindingUtil.setContentView(this, R.layout.message_read_status_list_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViewsInit() {
        super.bindViewsInit();

        messageReadStatusListLayoutBinding.actionbar.setLightStatusBar();

        // message must be present, because getReadMsgUserList reads its messageId without a null
        // check.
        message = (NewImChatMessageEntity) getIntent().getSerializableExtra("message");
        messageGatewayUrl = getIntent().getStringExtra("messageGatewayUrl");

        initView();
        initTab();
        setListener();

        //获取消息接收人列表
        getReadMsgUserList();
    }

    private void initView() {
        setActionBarTitle("消息接收人列表", R.id.title);

        // The adapter gets the intent's gateway URL, which may be null or blank here.
        msgReadStatusAdapter = new MessageReadStatusListAdapter(this, messageGatewayUrl);
        messageReadStatusListLayoutBinding.listviewMsgReadstatus.setAdapter(msgReadStatusAdapter);
    }

    private void initTab() {

        List<CustomTabEntity> tabEntities = new ArrayList<>();

        CustomTabEntity tab = new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusUnread");
            }
        };
        tabEntities.add(tab);

        tab = new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusRead");
            }
        };
        tabEntities.add(tab);

        // The order of the two adds sets the indices, unread at 0 and read at 1, which the
        // branches in getReadMsgUserList rely on.
        messageReadStatusListLayoutBinding.tabMessageReadstatus.setTabData(tabEntities);

        if (currentTab == -1) {
            currentTab = 0;
        }
        // The tab listener is registered only later, in setListener. The first list is therefore
        // loaded by the explicit getReadMsgUserList call in bindViewsInit, not by this selection.
        messageReadStatusListLayoutBinding.tabMessageReadstatus.clickTab(null, currentTab);
    }

    private void setListener() {
        messageReadStatusListLayoutBinding.actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View v, CustomTabEntity item) {
                // Any click reported by the action bar closes the screen, whichever item was
                // tapped.
                finish();
            }
        });

        messageReadStatusListLayoutBinding.tabMessageReadstatus.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View v, int position) {
                // currentTab is updated before the reload because getReadMsgUserList chooses the
                // unread or read request from it.
                currentTab = position;
                getReadMsgUserList();
            }

            @Override
            public void onTabLongClick(View v, int position) {

            }

            @Override
            public void onTabReselect(View v, int position) {

            }
        });

        //异常网络刷新
        messageReadStatusListLayoutBinding.netStatusView.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // The loading state is shown first, then the list is fetched again for whichever
                // tab is current.
                messageReadStatusListLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);

                getReadMsgUserList();
            }
        });
    }


    /**
     * 获取接收人列表
     *
     */
    private void getReadMsgUserList() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> postData = new LinkedMap();
        postData.put("messageId", message.getMessageId());

        // The adapter's unread flag is set before the request is sent, so rows filled from the
        // response match the tab. The flag changes even if the request later fails.
        if (currentTab == 0) {
            msgReadStatusAdapter.setUnReadStatus(true);

            //获取消息未读人员列表
            ImChatRequestApi.getUnReadMsgUserList(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    // A non-blank URL from the intent wins. Otherwise the login token's message
                    // gateway URL is used, asked for with an empty-string argument. The read
                    // branch below resolves its URL the same way.
                    if (!StringUtils.isBlank(messageGatewayUrl)) {
                        return messageGatewayUrl;
                    }

                    return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
                }
            }, header, postData, new RequestListener<MsgReadUserResponse>() {
                @Override
                public void requestCallBack(MsgReadUserResponse responseInfo) {
                    getReadUserSuccess(responseInfo);
                }
            });
        } else if (currentTab == 1) {
            msgReadStatusAdapter.setUnReadStatus(false);

            //获取消息已读人员列表
            ImChatRequestApi.getReadMsgUserList(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    if (!StringUtils.isBlank(messageGatewayUrl)) {
                        return messageGatewayUrl;
                    }

                    return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
                }
            }, header, postData, new RequestListener<MsgReadUserResponse>() {
                @Override
                public void requestCallBack(MsgReadUserResponse responseInfo) {
                    getReadUserSuccess(responseInfo);
                }
            });
        }
    }

    /**
     * 获取信息接收人成功
     *
     * @param responseInfo
     */
    private void getReadUserSuccess(MsgReadUserResponse responseInfo) {
        // A null response shows the failed state and keeps the current rows, because the adapter
        // is cleared only for a valid response.
        if (responseInfo == null) {
            messageReadStatusListLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            return;
        }

        if (responseInfo.isVaild()) {
            // Clearing before adding means that switching tabs replaces the other tab's rows
            // instead of mixing the two lists.
            msgReadStatusAdapter.clear();

            // 排除当前用户自己
            Collection msgReadUserEntityList = ObjectUtils.checkList((List) responseInfo.getData(), new Predicate() {
                @Override
                public boolean evaluate(Object object) {
                    MsgReadUserEntity entity = (MsgReadUserEntity) object;
                    // The comparison starts from the current user's id, so an entry with a null
                    // userId does not throw and is simply kept.
                    if (ImApplication.getAppImp().getUserId().equals(entity.getUserId())) {
                        return false;
                    } else {
                        return true;
                    }
                }
            });

            msgReadStatusAdapter.addData(msgReadUserEntityList);

            // The status reflects the count after filtering. For example, if the server returns a
            // single entry and it is the current user, zero rows remain and the no-data view is
            // shown.
            if (msgReadStatusAdapter.getCount() > 0) {
                messageReadStatusListLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            } else {
                messageReadStatusListLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
            }
        } else {
            messageReadStatusListLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }
}
