/*
 * Shows one session's system messages in a list you can pull down to refresh, pull up to load more
 * and swipe to delete, fetched 20 at a time from a message gateway and narrowed by filters chosen
 * in a dialog. bindViewsInit reads the intent extras, builds the views, wires the listeners, asks
 * for the first page using the current time as the cursor, and then registers with EventBus. The
 * filter fields and the loadMore flag are shared state: every getSystemMsg call reads the filters,
 * and its callback reads loadMore to decide whether to replace the list or append to it. Tapping a
 * row marks it read, then looks up the enterprise gateway, then fetches business info, and finally
 * opens a web page. A banner's shown or hidden state is saved per session and per user.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.chat.response.ImChatResponse;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.SystemMessageLayoutBinding;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.AnnouncementListAdapter;
import com.cytalin.unificationimmodule.ui.chatrecord.dialog.SystemMsgShaixuanDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementListActivity extends CommonActivity {
    /**
     * Assigned in onCreate before super.onCreate runs, so any view work the superclass starts
     * during its own onCreate already finds the binding set.
     */
    private SystemMessageLayoutBinding systemMessageLayoutBinding;
    private AnnouncementListAdapter announcementListAdapter;
    /**
     * Compared with each incoming event's recordId in onEventMainThread, so it must be present in
     * the launching intent or that comparison throws.
     */
    private String sessionId;
    /**
     * Sent as a list query parameter, used in the banner preference key, passed to the settings
     * screen and posted on destroy.
     */
    private String userSessionId;
    private String sessionName;
    /**
     * When not blank, the list, read-status and delete requests use this URL; otherwise each falls
     * back to the gateway URL from the login token.
     */
    private String messageGatewayUrl;
    /**
     * False makes the next list callback clear the adapter and insert the page at the top; true
     * makes it append. Callers set it just before calling getSystemMsg.
     */
    private boolean loadMore=false;

    /**
     * In each filter DictEntity a value of "-1" means no filter, and the checks treat null the
     * same way, except that byDate is sent whenever it is non-null.
     */
    private DictEntity byDate=new DictEntity("","-1");
    private String byDateStartTime;
    private String byDateEndTime;
    private String keyWord;
    private DictEntity dicReadStatus=new DictEntity("","-1");
    private DictEntity dicShenheStatus=new DictEntity("","-1");
    private DictEntity dicShenhePostClientStatus=new DictEntity("","-1");
    private DictEntity dicShenhePostAdminStatus=new DictEntity("","-1");
    /**
     * Starts null and counts as no filter until the dialog returns a value for it.
     */
    private DictEntity quanziCompany;
    /**
     * Built from enterprise only when that has an id, and handed to the filter dialog as its
     * default.
     */
    private DictEntity defaultCompany;
    private DictEntity postCompany=new DictEntity("","-1");
    /**
     * Read from ExtraDataUtil under this class's simple name. When it has an enterpriseId, that id
     * replaces any postCompany filter in every list request.
     */
    private CompanyEntity enterprise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        systemMessageLayoutBinding = DataBindingUtil.setContentView(this, R.layout.system_message_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViewsInit() {
        super.bindViewsInit();
        // Status bar styling happens before the title and items are set in initView.
        systemMessageLayoutBinding.actionbar.setLightStatusBar();
        sessionId = getIntent().getStringExtra("sessionId");
        userSessionId = getIntent().getStringExtra("userSessionId");
        sessionName = getIntent().getStringExtra("sessionName");
        messageGatewayUrl = getIntent().getStringExtra("messageGatewayUrl");
        // Cast without a check, so whatever the caller stored under "enterprise" must be a
        // CompanyEntity or null.
        enterprise = (CompanyEntity) ExtraDataUtil.getInstance().get(this.getClass().getSimpleName(), "enterprise");

        // Views and the adapter must exist before setListener attaches to them and before the
        // first response fills the adapter.
        initView();
        setListener();
        // The first page uses the current time as lastMessageDate, the same cursor a pull-down
        // refresh uses; loadMore is still false, so the result replaces the list.
        getSystemMsg(CalendarUtil.getCurrentByString());
        // Paired with the unregister in onDestroy; until then onEventMainThread receives
        // new-message events.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        systemMessageLayoutBinding.actionbar.setActionBarTitle(sessionName);
        // BOTH turns on the pull-down and pull-up callbacks that setListener maps to refresh and
        // load-more.
        systemMessageLayoutBinding.listview.setMode(PullToRefreshBase.Mode.BOTH);
        announcementListAdapter = new AnnouncementListAdapter(this);
        systemMessageLayoutBinding.listview.setAdapter(announcementListAdapter);
        // Attaches the one-item delete menu that menuItemClick handles.
        setListMenuView();
        // The company selector is shown when enterprise is null or has a non-empty id. When
        // enterprise exists but its id is empty, visibility stays as the layout set it and
        // defaultCompany stays null.
        if (enterprise != null) {
            if (!StringUtils.isEmpty(enterprise.getEnterpriseId())) {
                systemMessageLayoutBinding.linearSelectCompany.setVisibility(View.VISIBLE);
                defaultCompany = new DictEntity(enterprise.getEnterpriseName(), enterprise.getEnterpriseId());
            }
        } else {
            defaultCompany = null;
            systemMessageLayoutBinding.linearSelectCompany.setVisibility(View.VISIBLE);
        }
        // A single fixed tab, selected straight away at index 0.
        List<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "全部消息";
            }
        });
        systemMessageLayoutBinding.mytabEnterprise.setTabData(tabs);
        systemMessageLayoutBinding.mytabEnterprise.clickTab(null, 0);

        // The icon with tab id "tip" is the toggle that setListener matches to show or hide the
        // banner.
        List<CustomTabEntity> actionBarCenterItems = new ArrayList<>();
        CustomTabEntity center = new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "";
            }
        };
        center.setTabId("tip");
        center.setIconResource(com.cytalin.instantmessage.library.R.drawable.icon_tip);
        actionBarCenterItems.add(center);
        systemMessageLayoutBinding.actionbar.setActionBarCenterData(true, actionBarCenterItems);

        // The icon with tab id "more" opens MessageSettingActivity for this userSessionId.
        List<ActionBarItem> actionBarRightItems = new ArrayList<>();
        ActionBarItem right = new ActionBarItem() {
            @Override
            public String getTabTitle() {
                return "";
            }
        };
        right.setTabId("more");
        right.setIconResource(com.cytalin.instantmessage.library.R.drawable.more_gray);
        actionBarRightItems.add(right);
        systemMessageLayoutBinding.actionbar.setActionBarRightData(true, actionBarRightItems);

        // Combining userSessionId and the current user id in the key keeps a separate banner state
        // for each session and user. The stored value is a JSON object with one "tip" entry,
        // either "show" or "hide".
        String tip = ShareInfo.newInstance(this).getString("xietong_tip_"+userSessionId+ "_" + ImApplication.getAppImp().getUserId());
        if (!StringUtils.isBlank(tip)) {
            // Gson parses into an untyped Map. Any value other than "show", "hide" included,
            // leaves the banner hidden.
            Map<String, String> tipData = new Gson().fromJson(tip, Map.class);
            String show = tipData.get("tip");
            if ("show".equals(show)) {
                systemMessageLayoutBinding.linearTip.setVisibility(View.VISIBLE);
            } else {
                systemMessageLayoutBinding.linearTip.setVisibility(View.GONE);
            }
        } else {
            // With nothing stored yet, the banner is shown and "show" is saved, so it stays
            // visible on later visits until closed or toggled.
            systemMessageLayoutBinding.linearTip.setVisibility(View.VISIBLE);
            Map<String, String> tipData = new LinkedMap();
            tipData.put("tip", "show");
            String tipString = new Gson().toJson(tipData);
            ShareInfo.newInstance(AnnouncementListActivity.this).put("xietong_tip_" + userSessionId + "_" + ImApplication.getAppImp().getUserId(), tipString);
        }
    }


    /**
     * Passes the current date, read-status, keyword and company filters to the dialog under its
     * shaixuan_ keys. On confirm, the callback copies every filter field back from the returned
     * map, the shenhe and quanzi ones included, so any key missing from that map turns its field
     * into null, which means no filter.
     */
    private void showCompanySelectView(View v) {
        Map map = new LinkedMap();
        map.put("shaixuan_bydate", byDate);
        map.put("shaixuan_bydate_start", byDateStartTime);

        map.put("shaixuan_bydate_end", byDateEndTime);
        map.put("shaixuan_readstatus", dicReadStatus);
        map.put("shaixuan_keyWord", keyWord);
        map.put("shaixuan_post_company", postCompany);
        map.put("shaixuan_default_company", defaultCompany);


        new SystemMsgShaixuanDialog(this, map).tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object data) {

                Map map = (Map) data;
                dicShenheStatus = (DictEntity) map.get("shaixuan_shenhe");
                dicReadStatus = (DictEntity) map.get("shaixuan_readstatus");
                byDate = (DictEntity) map.get("shaixuan_bydate");
                dicShenhePostClientStatus = (DictEntity) map.get("shaixuan_post_client_shenhe");
                dicShenhePostAdminStatus = (DictEntity) map.get("shaixuan_post_admin_shenhe");
                quanziCompany = (DictEntity) map.get("shaixuan_quanzi");
                postCompany = (DictEntity) map.get("shaixuan_post_company");
                byDateStartTime = (String) map.get("shaixuan_bydate_start");
                byDateEndTime = (String) map.get("shaixuan_bydate_end");
                keyWord = (String) map.get("shaixuan_keyWord");

                // Makes the filtered result replace the list instead of being appended to it.
                loadMore=false;

                // The filter control is highlighted and the summary row shown when any filter is
                // active. For example, a keyword of "abc" with every DictEntity at "-1" still
                // counts as active, because the keyword is not empty.
                if (
                        (!(dicShenheStatus == null || "-1".equals(dicShenheStatus.getValue()))) ||
                                !(dicReadStatus == null || "-1".equals(dicReadStatus.getValue())) ||
                                !(byDate == null || "-1".equals(byDate.getValue())) ||
                                !(dicShenhePostClientStatus == null || "-1".equals(dicShenhePostClientStatus.getValue())) ||
                                !(dicShenhePostAdminStatus == null || "-1".equals(dicShenhePostAdminStatus.getValue())) ||
                                !(quanziCompany == null || "-1".equals(quanziCompany.getValue())) ||
                                !(postCompany == null || "-1".equals(postCompany.getValue())) ||

                                !StringUtils.isEmpty(byDateStartTime) ||
                                !StringUtils.isEmpty(byDateEndTime) ||
                                !StringUtils.isEmpty(keyWord)
                ) {
                    systemMessageLayoutBinding.tvShaixuan.setTextColor(ColorUtil.convertToColorInt("#007aff"));
                    ViewUtils.changeImgColor(systemMessageLayoutBinding.ivShaixuan, ColorUtil.convertToColorInt("#007aff"));
                    systemMessageLayoutBinding.linearShaixuanData.setVisibility(View.VISIBLE);

                } else {
                    systemMessageLayoutBinding.tvShaixuan.setTextColor(ColorUtil.convertToColorInt("#1f2329"));
                    ViewUtils.changeImgColor(systemMessageLayoutBinding.ivShaixuan, ColorUtil.convertToColorInt("#1f2329"));
                    systemMessageLayoutBinding.linearShaixuanData.setVisibility(View.GONE);

                }
                // Asks again with an empty lastMessageDate, passed to the server unchanged, where
                // refresh and reload pass the current time.
                getSystemMsg("");

            }
        });
    }


    private void setListener() {
        systemMessageLayoutBinding.actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity entity) {
                // These are separate ifs, not else-ifs, but the three ids differ, so one click
                // matches at most one branch.
                if ("back".equals(entity.getTabId())) {
                    finish();
                }
                if ("more".equals(entity.getTabId())) {
                    Intent messageSettingIntent = StartActivityTools.getActivityIntent(AnnouncementListActivity.this, "MessageSettingActivity");
                    messageSettingIntent.putExtra("userSessionId", userSessionId);
                    startActivity(messageSettingIntent);
                }
                // Flips the saved banner state: shown becomes hidden and "hide" is saved; any
                // other saved value shows it and saves "show"; with nothing saved it shows and
                // saves "show".
                if ("tip".equals(entity.getTabId())) {
                    String tip = ShareInfo.newInstance(AnnouncementListActivity.this).getString("xietong_tip_"+userSessionId+ "_" + ImApplication.getAppImp().getUserId());
                    if (!StringUtils.isBlank(tip)) {
                        Map<String, String> tipData = new Gson().fromJson(tip, Map.class);
                        String show = tipData.get("tip");
                        if ("show".equals(show)) {
                            systemMessageLayoutBinding.linearTip.setVisibility(View.GONE);

                            Map<String, String> tipData2 = new LinkedMap();
                            tipData2.put("tip", "hide");
                            String tipString2 = new Gson().toJson(tipData2);
                            ShareInfo.newInstance(AnnouncementListActivity.this).put("xietong_tip_" + userSessionId + "_"+ ImApplication.getAppImp().getUserId(), tipString2);
                        } else {
                            systemMessageLayoutBinding.linearTip.setVisibility(View.VISIBLE);

                            Map<String, String> tipData3 = new LinkedMap();
                            tipData3.put("tip", "show");
                            String tipString3 = new Gson().toJson(tipData3);
                            ShareInfo.newInstance(AnnouncementListActivity.this).put("xietong_tip_" + userSessionId + "_" + ImApplication.getAppImp().getUserId(), tipString3);
                        }
                    } else {
                        systemMessageLayoutBinding.linearTip.setVisibility(View.VISIBLE);
                        Map<String, String> tipData = new LinkedMap();
                        tipData.put("tip", "show");
                        String tipString = new Gson().toJson(tipData);
                        ShareInfo.newInstance(AnnouncementListActivity.this).put("xietong_tip_" + userSessionId + "_" + ImApplication.getAppImp().getUserId(), tipString);
                    }

                }
            }
        });

        systemMessageLayoutBinding.ivCloseTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing always hides the banner and saves "hide", so it stays closed until the
                // "tip" icon is tapped again.
                systemMessageLayoutBinding.linearTip.setVisibility(View.GONE);

                Map<String, String> tipData2 = new LinkedMap();
                tipData2.put("tip", "hide");
                String tipString2 = new Gson().toJson(tipData2);
                ShareInfo.newInstance(AnnouncementListActivity.this).put("xietong_tip_" + userSessionId + "_"+ ImApplication.getAppImp().getUserId(), tipString2);
            }
        });

        // The wrapper gets 1000L and a null second argument. The item comes from
        // parent.getAdapter(), so the position is resolved by the list's own adapter rather than
        // by announcementListAdapter directly.
        systemMessageLayoutBinding.listview.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImChatMessageEntity messageEntity = (ImChatMessageEntity) parent.getAdapter().getItem(position);
                // Any unread flag other than "0", null included, sends a read-status request.
                // getDomainInfo runs either way, and the two requests do not wait for each other.
                if (!"0".equals(messageEntity.getUnreadFlag())) {
                    setMessageReadStatus(messageEntity);
                }
                getDomainInfo(messageEntity);
            }
        }, null));
        systemMessageLayoutBinding.listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-down reloads the newest page from the current time and replaces the list.
                loadMore=false;
                getSystemMsg(CalendarUtil.getCurrentByString());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-up uses the sendTime of the last row in the adapter as the cursor. For
                // example, with 20 rows loaded it reads row 19. With no rows, or a blank sendTime,
                // it falls back to the current time, and the result is still appended because
                // loadMore is true.
                loadMore=true;
                String lastTime = null;
                if (announcementListAdapter.getCount() > 0) {
                    ImChatMessageEntity timeMessage = announcementListAdapter.getItem(announcementListAdapter.getCount() - 1);
                    if (timeMessage != null) {
                        lastTime = timeMessage.getSendTime();
                    }
                }
                if (StringUtils.isBlank(lastTime)) {
                    lastTime = CalendarUtil.getCurrentByString();
                }
                getSystemMsg(lastTime);
            }
        });
        systemMessageLayoutBinding.listview.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // index is not needed because setListMenuView builds exactly one menu item, the
                // delete.
                menuItemClick(position, index);
            }
        });
        systemMessageLayoutBinding.netStatusView.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Shows the loading state first; a later response switches it to a has-data,
                // no-data or failed state.
                systemMessageLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getSystemMsg(CalendarUtil.getCurrentByString());
            }
        });
        // Both the filter button and the summary row open the same dialog. Only the button goes
        // through ClickProxy, with 1000L.
        systemMessageLayoutBinding.linearShaixuan.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompanySelectView(v);
            }
        }, null));
        systemMessageLayoutBinding.linearShaixuanData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompanySelectView(v);
            }
        });
    }


    private void setListMenuView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            // Each row gets a single red delete item 90dp wide with a white 15-size title.
            private void createMenu(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(AnnouncementListActivity.this);
                item1.setBackground(new ColorDrawable(ColorUtil.getColorById(AnnouncementListActivity.this, com.cytalin.instantmessage.library.R.color.unification_resource_module_red)));
                item1.setTitle("删除");
                item1.setTitleColor(Color.WHITE);
                item1.setTitleSize(15);
                item1.setWidth(DisplayUtil.dip2px(AnnouncementListActivity.this, 90));
                menu.addMenuItem(item1);
            }

            // Left empty, so the menu is the same for every position.
            @Override
            public void getView(int position, SwipeMenu menu) {

            }
        };
        systemMessageLayoutBinding.listview.getRefreshableView().setMenuCreator(creator);
    }

    private void menuItemClick(final int position, int index) {
        // Deletion goes through a confirmation dialog. Nothing is sent unless its callback fires,
        // and nothing happens when the adapter returns no item for this position.
        final ImChatMessageEntity message = announcementListAdapter.getItem(position);
        if (message != null) {
            HintDialog dialog = new HintDialog(this,"确定删除吗?", true);
            dialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object data) {
                    deleteMessage(message);
                }
            });
        }
    }

    /**
     * Sends the row's historyId to the gateway. The row is removed from the adapter only when the
     * response is valid; a failed delete leaves the list unchanged and shows no message.
     */
    private void deleteMessage(final ImChatMessageEntity message) {
        Map<String, String> headers = ImApplication.getAppImp().getHeader();
        Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("historyId", message.getHistoryId());
        ImChatRequestApi.deleteMesaage(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Chooses the server the same way as the read-status and list requests: the intent
                // URL when not blank, otherwise the login-token gateway.
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, headers, paramsMap, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null && response.isVaild()) {
                    announcementListAdapter.deleteObj(message);
                }
            }
        });

    }

    /**
     * The message content is parsed as JSON before the gateway lookup. If it is not valid JSON,
     * the exception is printed and null is carried into getBussinessInfo.
     */
    private void getDomainInfo(ImChatMessageEntity messageEntity) {
        Map<String, String> headers = ImApplication.getAppImp().getHeader();
        Map paramsMap = new LinkedMap();
        paramsMap.put("enterpriseId", messageEntity.getEnterpriseId());
        String messageContent = messageEntity.getMessageContent();
        JSONObject businessObj = null;
        try {
            businessObj = new JSONObject(messageContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final JSONObject finalBusinessObj = businessObj;
        // Looks up the gateway URL for the message's enterprise. A failed response or a blank URL
        // ends the tap with no feedback.
        RegisterRequestApi.getEnterpriseGatewayUrlByEnterpriseId(headers, paramsMap, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                if (response != null && response.isVaild()) {
                    String domainUrl = response.getData();
                    if (!StringUtils.isBlank(domainUrl)) {
                        getBussinessInfo(domainUrl, finalBusinessObj);
                    }
                }
            }
        });
    }

    /**
     * Sends historyId to mark the message read.
     */
    private void setMessageReadStatus(final ImChatMessageEntity messageEntity) {
        Map<String, String> headers = ImApplication.getAppImp().getHeader();
        Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("historyId", messageEntity.getHistoryId());
        ImChatRequestApi.setMessageStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, headers, paramsMap, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                // The callback does not look at the response: it sets the flag to "0" and redraws
                // for any result, null included.
                messageEntity.setUnreadFlag("0");
                announcementListAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Builds the request body from two fields of the message content. Both must be non-blank to be
     * sent, otherwise an empty JSON object goes out. A null body throws inside the try and is
     * caught, which also leaves the body empty.
     */
    private void getBussinessInfo(final String baseUrl, JSONObject body) {
        Map<String, String> headers = ImApplication.getAppImp().getHeader();
        Map<String, String> jsonMap = new LinkedMap();
        try {
            String businessVariablesJson = body.optString("businessVariablesJson");
            String linkResourceCode = body.optString("linkResourceCode");
            if (!StringUtils.isBlank(businessVariablesJson) && !StringUtils.isBlank(linkResourceCode)) {
                jsonMap.put("businessVariablesJson", businessVariablesJson);
                jsonMap.put("linkResourceCode", linkResourceCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject(jsonMap);
        CardRequestApi.getBussinessInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The request always goes to the enterprise gateway URL with "/basic" appended.
                return baseUrl + "/basic";//固定写法
            }
        }, headers, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        Map<String, String> mapData = response.getData();
                        if (mapData != null) {
                            // A local H5 URL built from h5LocalKey and h5LocalUrl is tried first,
                            // and h5Url is used only when that comes back blank.
                            String h5Url = H5ViewUtils.getH5LocalUrl(mapData.get("h5LocalKey"), mapData.get("h5LocalUrl"));
                            if (StringUtils.isBlank(h5Url)) {
                                h5Url = mapData.get("h5Url");
                            }
                            if (!StringUtils.isBlank(h5Url)) {
                                // Opens MyWebViewActivity with showNativeActionbar set to "0";
                                // when no URL is found, a toast is shown instead.
                                Intent intent = StartActivityTools.getActivityIntent(AnnouncementListActivity.this, "MyWebViewActivity");
                                intent.putExtra("showNativeActionbar", "0");
                                intent.putExtra("url", h5Url);
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(AnnouncementListActivity.this, "暂未开放,请到web端查看");
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * lastTime becomes lastMessageDate. Only filters that are set, meaning non-null and not "-1",
     * are added to the JSON body.
     */
    private void getSystemMsg(String lastTime) {
        Map<String, String> headers = ImApplication.getAppImp().getHeader();
        Map<String, String> jsonParamsMap = new LinkedMap();
        jsonParamsMap.put("lastMessageDate", lastTime);
        jsonParamsMap.put("userSessionId", userSessionId);
        if (!(dicReadStatus == null || "-1".equals(dicReadStatus.getValue()))) {
            jsonParamsMap.put("messageReadFlag", dicReadStatus.getValue());
        }
        // processStatus can be written up to three times, and each later put replaces the one
        // before. So the client value beats the admin value, which beats the shenhe value. For
        // example, shenhe "1" with client "2" sends "2".
        if (!(dicShenheStatus == null || "-1".equals(dicShenheStatus.getValue()))) {
            jsonParamsMap.put("processStatus", dicShenheStatus.getValue());
        }
        if (!(dicShenhePostAdminStatus == null || "-1".equals(dicShenhePostAdminStatus.getValue()))) {
            jsonParamsMap.put("processStatus", dicShenhePostAdminStatus.getValue());
        }
        if (!(dicShenhePostClientStatus == null || "-1".equals(dicShenhePostClientStatus.getValue()))) {
            jsonParamsMap.put("processStatus", dicShenhePostClientStatus.getValue());
        }
        if (!(quanziCompany == null || "-1".equals(quanziCompany.getValue()))) {
            jsonParamsMap.put("businessId2", quanziCompany.getValue());
        }
        if (!(postCompany == null || "-1".equals(postCompany.getValue()))) {
            jsonParamsMap.put("enterpriseId", postCompany.getValue());
        }

        // Written after the postCompany check, so an enterprise with an id always decides the
        // enterpriseId that is sent.
        if (enterprise != null) {
            if (!StringUtils.isEmpty(enterprise.getEnterpriseId())) {
                jsonParamsMap.put("enterpriseId", enterprise.getEnterpriseId());
            }
        }
        // Unlike the other filters, byDate is sent even when its value is "-1".
        if (byDate != null) {
            jsonParamsMap.put("dateQueryType", byDate.getValue());

        }
        // The custom range is sent only when both ends are set; a single date on its own is
        // dropped.
        if (!StringUtils.isBlank(byDateStartTime) && !StringUtils.isBlank(byDateEndTime)) {
            jsonParamsMap.put("messageStartTime", byDateStartTime);
            jsonParamsMap.put("messageEndTime", byDateEndTime);
        }
        if (!StringUtils.isBlank(keyWord)) {
            jsonParamsMap.put("keyword", keyWord);
        }

        JSONObject jsonObject = new JSONObject(jsonParamsMap);

        // The page size travels in its own parameter map, separate from the JSON body.
        Map<String, String> headerParamsMap = new LinkedMap();
        headerParamsMap.put("pageSize", "20");
        ImChatRequestApi.getChatListBySession(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, headers, jsonObject, headerParamsMap, new RequestListener<ImChatResponse>() {
            @Override
            public void requestCallBack(ImChatResponse response) {
                // Stops the pull indicator first, so it ends even when the request fails.
                systemMessageLayoutBinding.listview.onRefreshComplete();
                // The list is cleared before the response is checked, so a failed refresh leaves
                // it empty with the failed state showing.
                if (!loadMore) {
                    announcementListAdapter.clear();
                }
                if (response != null) {
                    if (response.isVaild()) {
                        List<ImChatMessageEntity> list = response.getData().getList();
                        if (list != null && list.size() > 0) {
                            if (!loadMore) {
                                // After the clear, inserting at 0 makes the page the whole list,
                                // and the view scrolls to the top.
                                announcementListAdapter.addData(0, list);
                                systemMessageLayoutBinding.listview.getRefreshableView().setSelection(0);
                            } else {
                                announcementListAdapter.addData(list);
                                // The selection is list.size() - 1 counted from the top of the
                                // whole list, not the last appended row. For example, 20 loaded
                                // rows plus 20 new ones selects position 19.
                                systemMessageLayoutBinding.listview.getRefreshableView().setSelection(list.size() - 1);
                            }
                        }

                        // The state follows the adapter's total count, so an empty page appended
                        // to existing rows still shows the has-data state.
                        if (announcementListAdapter.getCount() > 0) {
                            systemMessageLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            systemMessageLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        systemMessageLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                } else {
                    systemMessageLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts an update event carrying userSessionId so other subscribers can refresh that
        // session's record, then stops receiving events.
        EventBus.getDefault().post(new EventBusObject("notification_record_update_byusersessionid", userSessionId));
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread. New system messages for this session only, matched by
     * recordId against sessionId, are inserted at the top and the list scrolls to them, without
     * applying the active filters. sessionId must be non-null here.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("notification_new_sys_message_to_ui".equals(eventBusObject.getType())) {
            ImChatMessageEntity newMessageEntity = (ImChatMessageEntity) eventBusObject.getObject();
            // A single new message goes in through the one-entity addData overload at position 0.
            if (sessionId.equals(newMessageEntity.getRecordId())) {
                announcementListAdapter.addData(0, newMessageEntity);
                systemMessageLayoutBinding.listview.getRefreshableView().setSelection(0);
            }
        }

    }
}
