/*
 * Shows one system-message session as a paged, pull-to-refresh list. From this list the user can
 * filter, mark messages read, delete them and open each one, and EventBus pushes keep the list in
 * step. onCreate reads the session extras, builds the views and listeners, starts the first page
 * request and only then registers for events. Every filter change, refresh, reload and tab choice
 * goes through getSystemMsg, which turns the filter fields into a JSON body and, depending on
 * loadMore, either replaces or appends adapter rows. Opening a message runs a chain: mark it read,
 * switch enterprise or guest identity when the message belongs elsewhere, resolve the enterprise
 * gateway in getDomainInfo, then open a native screen or a web page, often via
 * getBussinessInfoByDomain.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImChatEntity;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.dialog.MsgSelectCompanyPopView;
import com.cytalin.commonunification.dialog.OpenApplicationSwitchEnterpriseDialog;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.config.ImChatHttpConfig;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.SystemMessageLayoutBinding;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.SystemMessageAdapter;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：系统消息展示
 */
public class SystemMsgActivity extends CommonActivity {

    /**
     * Data-binding object for system_message_layout. It is created first in onCreate, and every
     * later method reaches its views through it.
     */
    private SystemMessageLayoutBinding systemMessageLayoutBinding;

    /**
     * Holds the loaded NewImChatMessageEntity rows. getSystemMsg clears and appends rows,
     * deleteMessage removes them, the event handler prepends or patches them, and the pull-up
     * handler reads its last row as the paging cursor.
     */
    private SystemMessageAdapter systemMessageAdapter;

    /**
     * Read in getSystemMsg's success callback to choose between appending rows (true) and
     * replacing the list (false). Only the pull-up handler sets it to true. Pull-down, reload, tab
     * selection and the filter dialog set it back to false before they fetch.
     */
    private boolean loadMore = false;

    /**
     * Session type string from the intent. It is compared against fixed codes throughout to pick
     * the tip text, the action-bar items, the filter keys, the enterprise id to compare or switch
     * to, and the page a click opens.
     */
    private String sessionType;

    /**
     * Sent as userSessionId with each list request. It also forms part of the tip-visibility
     * preference key, is passed to the settings screen and is posted in the event sent on destroy.
     */
    private String userSessionId;

    /**
     * Compared with a pushed message's recordId in onEventMainThread to decide whether the message
     * belongs to this list.
     */
    private String sessionId;

    private String sessionName;

    /**
     * Enterprise handed over through ExtraDataUtil and possibly null. When its id is non-empty,
     * getSystemMsg sends that id as enterpriseId, which overrides postCompany. The tab listener
     * rewrites the id on this same object.
     */
    private CompanyEntity enterprise;

    private MsgSelectCompanyPopView selectCompanyPopView;

    /**
     * Circle filter chosen in the dialog. A non-null value other than "-1" is sent as businessId2.
     */
    private DictEntity quanziCompany;

    /**
     * Company filter. It starts as the "全部" entry whose value "-1" means no filter. A non-default
     * value is sent as enterpriseId unless enterprise supplies one.
     */
    private DictEntity postCompany = new DictEntity("全部", "-1");

    //消息时间筛选
    private DictEntity byDate = new DictEntity("", "-1");


    /**
     * Read-status filter. A value of "1" is sent as messageReadFlag and "-1" means no filter.
     * linearMsgStatus toggles it in place, and the dialog callback replaces it.
     */
    private DictEntity dicReadStatus = new DictEntity("", "-1");

    //审批状态
    private DictEntity dicShenheStatus = new DictEntity("", "-1");

    /**
     * Client-side approval filter offered for session type "26". It is written to processStatus
     * last, so it wins when more than one status filter is set.
     */
    private DictEntity dicShenhePostClientStatus = new DictEntity("", "-1");

    /**
     * Admin-side approval filter offered for session type "27". It is written to processStatus
     * after dicShenheStatus, so it overrides that one but is itself overridden by
     * dicShenhePostClientStatus.
     */
    private DictEntity dicShenhePostAdminStatus = new DictEntity("", "-1");

    /**
     * Built in initView from enterprise when that enterprise has an id. It is only passed to the
     * filter dialog, and only in the branch for session types other than "12", "13", "26" and
     * "27".
     */
    private DictEntity defaultCompany;

    /**
     * Optional gateway base taken from the intent. When it is blank, the list, mark-read and
     * delete calls fall back to the application's message gateway URL for the current login.
     */
    private String messageGatewayUrl;

    /**
     * Start of the custom date range picked in the dialog. It is sent as messageStartTime only
     * when byDateEndTime is also non-blank.
     */
    private String byDateStartTime;

    /**
     * End of the custom date range. It is paired with byDateStartTime in the same way and sent as
     * messageEndTime.
     */
    private String byDateEndTime;

    /**
     * Search keyword from the dialog, sent as keyword when it is non-blank.
     */
    private String keyWord;

    /**
     * Binds the layout before calling super, then reads the intent extras that initView needs:
     * sessionName for the title and sessionType and userSessionId for the tip. Next it wires the
     * listeners and requests the first page with an empty cursor. EventBus registration comes
     * last, so events posted before that point are not delivered to this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        systemMessageLayoutBinding = DataBindingUtil.setContentView(this, R.layout.system_message_layout);
        super.onCreate(savedInstanceState);
        systemMessageLayoutBinding.actionbar.setLightStatusBar();
        sessionType = getIntent().getStringExtra("sessionType");
        sessionId = getIntent().getStringExtra("sessionId");
        userSessionId = getIntent().getStringExtra("userSessionId");
        sessionName = getIntent().getStringExtra("sessionName");
        messageGatewayUrl = getIntent().getStringExtra("messageGatewayUrl");
        // The enterprise is looked up under this class's simple name and the "enterprise" key. The
        // launching code has to store it under exactly that pair, and a missing entry leaves the
        // field null.
        enterprise = (CompanyEntity) ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "enterprise");
        initView();
        setListener();
        // An empty cursor asks for the newest page. loadMore is still false, so the result
        // replaces the (empty) list.
        getSystemMsg("");
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // Default label for the read-status toggle, taken from the language table.
        systemMessageLayoutBinding.tvMsgReadStatus.setText(UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusUnread"));
        ImageView ivLoading = systemMessageLayoutBinding.netStatusView.findViewById(com.cytalin.instantmessage.library.R.id.iv_loading);
        // Tints the network-status loading spinner with the theme's primary color, converted from
        // its string form.
        ivLoading.setColorFilter(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        systemMessageLayoutBinding.actionbar.setActionBarTitle(sessionName);
        // BOTH enables the pull-down (refresh from the top) and pull-up (load the next page)
        // callbacks registered in setListener.
        systemMessageLayoutBinding.listview.setMode(PullToRefreshBase.Mode.BOTH);
        systemMessageAdapter = new SystemMessageAdapter(this, sessionType);
        systemMessageLayoutBinding.listview.setAdapter(systemMessageAdapter);
        setListMenuView();

        // There are three outcomes. An enterprise with a non-empty id hides the company selector
        // and becomes defaultCompany. An enterprise with an empty id leaves the selector as the
        // layout sets it and leaves defaultCompany null. No enterprise hides the selector and
        // clears defaultCompany.
        if (enterprise != null) {
            if (!StringUtils.isEmpty(enterprise.getEnterpriseId())) {
                systemMessageLayoutBinding.linearSelectCompany.setVisibility(View.GONE);
                defaultCompany = new DictEntity(enterprise.getEnterpriseName(), enterprise.getEnterpriseId());
            }
        } else {
            defaultCompany = null;
            systemMessageLayoutBinding.linearSelectCompany.setVisibility(View.GONE);
        }

        // A single "全部消息" tab is built and selected. The tab listener is attached later in
        // setListener, so this selection happens before this class listens for tab changes.
        List<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "全部消息";
            }
        });
        systemMessageLayoutBinding.mytabEnterprise.setTabData(tabEntities);
        systemMessageLayoutBinding.mytabEnterprise.clickTab(null, 0);//选中全部消息


        // The centered action-bar item has the id "tip". The action-bar listener in setListener
        // uses that id to toggle the tip banner.
        List<CustomTabEntity> tabEntities2 = new ArrayList<>();
        CustomTabEntity customTabEntityTip = new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "";
            }
        };
        customTabEntityTip.setTabId("tip");
        customTabEntityTip.setIconResource(com.cytalin.instantmessage.library.R.drawable.icon_tip);
        tabEntities2.add(customTabEntityTip);
        systemMessageLayoutBinding.actionbar.setActionBarCenterData(true, tabEntities2);

        List<ActionBarItem> itemsRight = new ArrayList<>();
        // Session type "31" gets no filter button, so only "more" appears on the right. Every
        // other type gets the filter button followed by "more".
        if (!"31".equals(sessionType)) {
            ActionBarItem customTabEntity = new ActionBarItem() {
                @Override
                public String getTabTitle() {
                    return "";
                }
            };
            customTabEntity.setTabId("filter");
            customTabEntity.setIconResource(com.cytalin.instantmessage.library.R.drawable.filter_loudou_icon);
            itemsRight.add(customTabEntity);
        }

        ActionBarItem moreRight = new ActionBarItem() {
            @Override
            public String getTabTitle() {
                return "";
            }
        };
        moreRight.setTabId("more");
        moreRight.setIconResource(com.cytalin.instantmessage.library.R.drawable.more_gray);
        itemsRight.add(moreRight);
        systemMessageLayoutBinding.actionbar.setActionBarRightData(true, itemsRight);

        // Tip visibility is remembered per session and user under "xietong_tip_" + userSessionId +
        // "_" + user id, stored as the JSON {"tip":"show"} or {"tip":"hide"}. For example, session
        // "s1" and user "u9" use the key "xietong_tip_s1_u9".
        String xietong_tip = ShareInfo.newInstance(SystemMsgActivity.this).getString("xietong_tip_" + userSessionId + "_" + ImApplication.getAppImp().getUserId());
        if (!StringUtils.isBlank(xietong_tip)) {
            // Gson reads the stored JSON into a map. Only the exact string "show" keeps the banner
            // visible; any other value hides it.
            Map<String, String> param = new Gson().fromJson(xietong_tip, Map.class);
            if ("show".equals(param.get("tip"))) {
                systemMessageLayoutBinding.linearTip.setVisibility(View.VISIBLE);
            } else {
                systemMessageLayoutBinding.linearTip.setVisibility(View.GONE);
            }
        } else {
            // With nothing stored yet, the banner is shown and "show" is stored, so it stays
            // visible on later visits until it is closed or toggled.
            systemMessageLayoutBinding.linearTip.setVisibility(View.VISIBLE);
            Map<String, String> param = new LinkedMap();
            param.put("tip", "show");
            String paramStr = new Gson().toJson(param);
            ShareInfo.newInstance(SystemMsgActivity.this).put("xietong_tip_" + userSessionId + "_" + ImApplication.getAppImp().getUserId(), paramStr);
        }
        // Tip text depends on sessionType. Any type not listed here gets the same text as type
        // "5".
        if ("26".equals(sessionType)) {
            systemMessageLayoutBinding.tvTip.setText(UserInfoUtils.getStringWithLang("noticeList.noticePostTip"));
        } else if ("27".equals(sessionType)) {
            systemMessageLayoutBinding.tvTip.setText(UserInfoUtils.getStringWithLang("noticeList.noticeEnterprisePostTip"));
        } else if ("5".equals(sessionType)) {
            systemMessageLayoutBinding.tvTip.setText(UserInfoUtils.getStringWithLang("noticeList.noticeBusinessTip"));
        } else if ("12".equals(sessionType)) {
            systemMessageLayoutBinding.tvTip.setText("新成员申请加入后，这里会收到审核提醒");
        } else if ("13".equals(sessionType)) {
            systemMessageLayoutBinding.tvTip.setText("申请加入单位后，在这里可以查看审核进度");
        } else if ("20".equals(sessionType)) {
            systemMessageLayoutBinding.tvTip.setText(UserInfoUtils.getStringWithLang("noticeList.noticeMemorandumTip"));
        } else if ("6".equals(sessionType)) {
            systemMessageLayoutBinding.tvTip.setText("单位的重要通知、公告都在这里提醒");
        } else if ("29".equals(sessionType)) {
            systemMessageLayoutBinding.tvTip.setText(UserInfoUtils.getStringWithLang("noticeList.noticeAddFriendTip"));
        } else if ("18".equals(sessionType)) {
            systemMessageLayoutBinding.tvTip.setText(UserInfoUtils.getStringWithLang("noticeList.noticeApprovalTip"));
        } else {
            systemMessageLayoutBinding.tvTip.setText(UserInfoUtils.getStringWithLang("noticeList.noticeBusinessTip"));
        }
    }

    /**
     * 显示筛选弹窗
     */
    private void showCompanySelectView(View v) {
        // Collects the current filter values under "shaixuan_" keys for SystemMsgShaixuanDialog.
        // Which keys are sent depends on sessionType. The view argument is not read.
        Map<String, Object> param = new LinkedMap();
        param.put("sessionType", sessionType);
        // Types "12" and "13" get approval status and keyword. "26" and "27" get their own
        // approval status plus circle and company. Every other type gets date type, date range,
        // read status, keyword, company and defaultCompany, and "18" also gets approval status.
        if ("12".equals(sessionType) || "13".equals(sessionType)) {
            param.put("shaixuan_shenhe", dicShenheStatus);
            param.put("shaixuan_keyWord", keyWord);
        } else if ("26".equals(sessionType)) {
            param.put("shaixuan_post_client_shenhe", dicShenhePostClientStatus);
            param.put("shaixuan_quanzi", quanziCompany);
            param.put("shaixuan_post_company", postCompany);
        } else if ("27".equals(sessionType)) {
            param.put("shaixuan_post_admin_shenhe", dicShenhePostAdminStatus);
            param.put("shaixuan_quanzi", quanziCompany);
            param.put("shaixuan_post_company", postCompany);
        } else {
            if ("18".equals(sessionType)) {
                param.put("shaixuan_shenhe", dicShenheStatus);
            }
            param.put("shaixuan_bydate", byDate);
            param.put("shaixuan_bydate_start", byDateStartTime);
            param.put("shaixuan_bydate_end", byDateEndTime);
            param.put("shaixuan_readstatus", dicReadStatus);
            param.put("shaixuan_keyWord", keyWord);
            param.put("shaixuan_post_company", postCompany);
            param.put("shaixuan_default_company", defaultCompany);
        }

        // The dialog returns a map through tipCallBack, and every filter field below is
        // overwritten from it. A key missing from the map turns its field null, which getSystemMsg
        // and the active-filter check both treat as unset.
        SystemMsgShaixuanDialog systemMsgShaixuanDialog = new SystemMsgShaixuanDialog(this, param);
        systemMsgShaixuanDialog.tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object obj) {
                Map<String, Object> param = (Map<String, Object>) obj;
                dicShenheStatus = (DictEntity) param.get("shaixuan_shenhe");
                dicReadStatus = (DictEntity) param.get("shaixuan_readstatus");
                byDate = (DictEntity) param.get("shaixuan_bydate");
                dicShenhePostClientStatus = (DictEntity) param.get("shaixuan_post_client_shenhe");
                dicShenhePostAdminStatus = (DictEntity) param.get("shaixuan_post_admin_shenhe");
                quanziCompany = (DictEntity) param.get("shaixuan_quanzi");
                postCompany = (DictEntity) param.get("shaixuan_post_company");
                byDateStartTime = (String) param.get("shaixuan_bydate_start");
                byDateEndTime = (String) param.get("shaixuan_bydate_end");
                keyWord = (String) param.get("shaixuan_keyWord");
                // Applying filters always restarts from the first page and replaces the list.
                loadMore = false;
                // Filters count as inactive only when every status, circle and company entry is
                // null or "-1" and the date range and keyword are empty. In that case the label
                // and icon go back to "#1f2329" and the summary row hides. Otherwise they turn
                // "#007aff" and the summary row shows. defaultCompany takes no part in this check.
                if ((dicShenheStatus == null || "-1".equals(dicShenheStatus.getValue())) && (dicReadStatus == null || "-1".equals(dicReadStatus.getValue())) && (byDate == null || "-1".equals(byDate.getValue()))
                        && (dicShenhePostClientStatus == null || "-1".equals(dicShenhePostClientStatus.getValue())) && (dicShenhePostAdminStatus == null || "-1".equals(dicShenhePostAdminStatus.getValue())) && (quanziCompany == null || "-1".equals(quanziCompany.getValue())) && (postCompany == null || "-1".equals(postCompany.getValue())) && StringUtils.isEmpty(byDateStartTime) && StringUtils.isEmpty(byDateEndTime) && StringUtils.isEmpty(keyWord)) {
                    systemMessageLayoutBinding.tvShaixuan.setTextColor(ColorUtil.convertToColorInt("#1f2329"));
                    ViewUtils.changeImgColor(systemMessageLayoutBinding.ivShaixuan, ColorUtil.convertToColorInt("#1f2329"));
                    systemMessageLayoutBinding.linearShaixuanData.setVisibility(View.GONE);
                } else {
                    systemMessageLayoutBinding.tvShaixuan.setTextColor(ColorUtil.convertToColorInt("#007aff"));
                    ViewUtils.changeImgColor(systemMessageLayoutBinding.ivShaixuan, ColorUtil.convertToColorInt("#007aff"));
                    systemMessageLayoutBinding.linearShaixuanData.setVisibility(View.VISIBLE);
                }
                // Replaces a null result with a "-1" entry because the read-status toggle in
                // setListener calls getValue on dicReadStatus without checking for null.
                if (dicReadStatus == null) {
                    dicReadStatus = new DictEntity("", "-1");
                }
                // Keeps the read-status checkbox image in step with the value the dialog returned:
                // selected for "1", normal otherwise.
                if ("1".equals(dicReadStatus.getValue())) {
                    systemMessageLayoutBinding.ivMsgReadStatus.setImageResource(com.cytalin.commonunification.R.drawable.check_selected_new);
                } else {
                    systemMessageLayoutBinding.ivMsgReadStatus.setImageResource(com.cytalin.commonunification.R.drawable.check_normal_new);
                }
                getSystemMsg("");
            }
        });

    }

    /**
     * 设置各种监听
     */
    private void setListener() {
        // Action-bar clicks are dispatched on the item's tab id. The ids are distinct, so at most
        // one branch acts on each click.
        systemMessageLayoutBinding.actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity object) {
                if ("back".equals(object.getTabId())) {
                    finish();
                }
                if ("more".equals(object.getTabId())) {
                    // Opens the message settings screen, passing the inherited loginTokenInfo and
                    // this userSessionId.
                    Intent intent = StartActivityTools.getActivityIntent(SystemMsgActivity.this, "MessageSettingActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("userSessionId",userSessionId);
                    startActivity(intent);
                }
                // Toggles the tip banner and writes the new state under the same preference key
                // that initView reads. A stored "show" hides the banner and stores "hide". A
                // stored "hide" or a missing value shows it and stores "show".
                if ("tip".equals(object.getTabId())) {
                    String xietong_tip = ShareInfo.newInstance(SystemMsgActivity.this).getString("xietong_tip_" + userSessionId + "_" + ImApplication.getAppImp().getUserId());
                    if (!StringUtils.isBlank(xietong_tip)) {
                        Map<String, String> param = new Gson().fromJson(xietong_tip, Map.class);
                        if ("show".equals(param.get("tip"))) {
                            systemMessageLayoutBinding.linearTip.setVisibility(View.GONE);
                            Map<String, String> param2 = new LinkedMap();
                            param2.put("tip", "hide");
                            String paramStr = new Gson().toJson(param2);
                            ShareInfo.newInstance(SystemMsgActivity.this).put("xietong_tip_" + userSessionId + "_" + ImApplication.getAppImp().getUserId(), paramStr);
                        } else {
                            systemMessageLayoutBinding.linearTip.setVisibility(View.VISIBLE);
                            Map<String, String> param2 = new LinkedMap();
                            param2.put("tip", "show");
                            String paramStr = new Gson().toJson(param2);
                            ShareInfo.newInstance(SystemMsgActivity.this).put("xietong_tip_" + userSessionId + "_" + ImApplication.getAppImp().getUserId(), paramStr);
                        }
                    } else {
                        systemMessageLayoutBinding.linearTip.setVisibility(View.VISIBLE);
                        Map<String, String> param = new LinkedMap();
                        param.put("tip", "show");
                        String paramStr = new Gson().toJson(param);
                        ShareInfo.newInstance(SystemMsgActivity.this).put("xietong_tip_" + userSessionId + "_" + ImApplication.getAppImp().getUserId(), paramStr);
                    }

                }
                // The filter item exists only for session types other than "31", as set up in
                // initView.
                if ("filter".equals(object.getTabId())) {
                    showCompanySelectView(view);
                }
            }
        });

        // Toggles the read-status filter between "1" and "-1" by changing the existing DictEntity
        // in place. It then swaps the checkbox image and refetches with an empty cursor.
        systemMessageLayoutBinding.linearMsgStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(dicReadStatus.getValue())) {
                    dicReadStatus.setValue("-1");
                    systemMessageLayoutBinding.ivMsgReadStatus.setImageResource(com.cytalin.commonunification.R.drawable.check_normal_new);
                } else {
                    dicReadStatus.setValue("1");
                    systemMessageLayoutBinding.ivMsgReadStatus.setImageResource(com.cytalin.commonunification.R.drawable.check_selected_new);
                }
                getSystemMsg("");
            }
        });

        // Closing the tip hides it and stores "hide", so initView keeps it hidden on later visits
        // until the tip button shows it again.
        systemMessageLayoutBinding.ivCloseTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                systemMessageLayoutBinding.linearTip.setVisibility(View.GONE);
                Map<String, String> param = new LinkedMap();
                param.put("tip", "hide");
                String paramStr = new Gson().toJson(param);
                ShareInfo.newInstance(SystemMsgActivity.this).put("xietong_tip_" + userSessionId + "_" + ImApplication.getAppImp().getUserId(), paramStr);
            }
        });

        systemMessageLayoutBinding.listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-down resets paging and requests the newest page, which replaces the list.
                loadMore = false;
                getSystemMsg("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-up uses the send time of the last loaded row as the cursor, and
                // getSystemMsg sends it as lastMessageDate. For example, with 20 rows loaded, the
                // 20th row's send time asks for what follows it. With an empty list or a null last
                // item, the cursor stays "" and the newest page is appended.
                loadMore = true;
                String userId = "";
                if (systemMessageAdapter.getCount() > 0) {
                    NewImChatMessageEntity object = systemMessageAdapter.getItem(systemMessageAdapter.getCount() - 1);
                    if (object != null) {
                        userId = object.getSendTime();
                    }
                }
                getSystemMsg(userId);
            }

        });
        // Opening a message first marks unread rows read. It then parses messageContent as JSON
        // and routes on registryMessageType and sessionType.
        systemMessageLayoutBinding.listview.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewImChatMessageEntity sysMsg = (NewImChatMessageEntity) parent.getAdapter().getItem(position);
                // Any unreadFlag other than "0", including null, triggers the mark-read request.
                // The navigation below does not wait for that request's result.
                if (!"0".equals(sysMsg.getUnreadFlag())) {
                    setMessageReadStatus(sysMsg);
                }
                // messageContent is a JSON object. Its registryMessageType picks the branch, and
                // for "0004"/"0005" its messageBodyJson string holds the application fields
                // applyId, applyType, instantRoute, menuId and businessId.
                String contentformat = sysMsg.getMessageContent();
                try {
                    JSONObject msgContentJson = new JSONObject(contentformat);
                    String messageBodyJson = msgContentJson.optString("messageBodyJson");
                    String regMessageType = msgContentJson.optString("registryMessageType");
                    // Types "0002" and "0003" open nothing; only the mark-read above happens.
                    if ("0002".equals(regMessageType) || "0003".equals(regMessageType)) {

                    } else if ("0004".equals(regMessageType) || "0005".equals(regMessageType)) {//申请类消息
                        // For "0004"/"0005" messages, the detail opens directly only when the
                        // current login's enterprise equals the message's enterprise. Otherwise
                        // switchEnterprise first gets a token for the message's enterprise.
                        if (ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo).equals(sysMsg.getEnterpriseId())) {
                            try {
                                JSONObject jsonObject = new JSONObject(messageBodyJson);
                                // A blank applyId opens nothing.
                                if (StringUtils.isBlank(jsonObject.optString("applyId"))) {
                                } else {
                                    // applyType "2" with processStatus "1" or "1.0" opens the
                                    // business-detail web page at
                                    // nativeload/businessdetails/<instantRoute>/<menuId>/<businessId>/query.
                                    // Any other combination opens the join-application screen with
                                    // applyId.
                                    if ("2".equals(StringUtils.nullToString(jsonObject.optString("applyType"))) && ("1".equals(sysMsg.getProcessStatus()) || "1.0".equals(sysMsg.getProcessStatus()))) {
                                        Intent intent = StartActivityTools.getActivityIntent(SystemMsgActivity.this, "MyWebViewActivity");
                                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                                        intent.putExtra("showNativeActionbar", "0");
                                        intent.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/nativeload/businessdetails/" + jsonObject.optString("instantRoute") + "/" + jsonObject.optString("menuId") + "/" + jsonObject.optString("businessId") + "/query")
                                        );
                                        intent.putExtra("tokenFlag", "1");
                                        intent.putExtra("msgHistoryId", sysMsg.getHistoryId());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = StartActivityTools.getActivityIntent(SystemMsgActivity.this, "JoinEnterpriseApplyInfoActivity");
                                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                                        intent.putExtra("applyId", jsonObject.optString("applyId"));
                                        intent.putExtra("msgHistoryId", sysMsg.getHistoryId());
                                        // apply_user_type is stored as "admin" in ExtraDataUtil
                                        // under the target activity's name before that activity
                                        // starts.
                                        ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "admin");
                                        startActivity(intent);
                                    }
                                }
                            } catch (Exception e) {
                                // A failure while parsing messageBodyJson or building the intent
                                // ends in a toast instead of navigation.
                                ToastUtil.showToast(SystemMsgActivity.this, "无法展示数据");
                            }
                        } else {
                            // The loading dialog shown here is hidden later, either when
                            // switchEnterprise gets a blank token or by the getDomainInfo
                            // callback.
                            UIHelper.showDialogForLoading(SystemMsgActivity.this, "", false);
                            switchEnterprise(sysMsg);
                        }
                    } else {
                        // For other message types, the enterprise compared with the current login
                        // depends on sessionType: applyEnterpriseId for "26", auditEnterpriseId
                        // for "27" and the message's own enterpriseId otherwise. A match goes
                        // straight to getDomainInfo with the current token, and a mismatch goes
                        // through switchEnterprise.
                        if ("26".equals(sessionType)) {
                            if (ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo).equals(msgContentJson.optString("applyEnterpriseId"))) {
                                UIHelper.showDialogForLoading(SystemMsgActivity.this, "", false);
                                getDomainInfo(sysMsg, msgContentJson, loginTokenInfo);
                            } else {
                                UIHelper.showDialogForLoading(SystemMsgActivity.this, "", false);
                                switchEnterprise(sysMsg);
                            }
                        } else if ("27".equals(sessionType)) {
                            if (ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo).equals(msgContentJson.optString("auditEnterpriseId"))) {
                                UIHelper.showDialogForLoading(SystemMsgActivity.this, "", false);
                                getDomainInfo(sysMsg, msgContentJson, loginTokenInfo);
                            } else {
                                UIHelper.showDialogForLoading(SystemMsgActivity.this, "", false);
                                switchEnterprise(sysMsg);
                            }
                        } else if ("31".equals(sessionType)) {
                            // Type "31" never compares enterprises; every click goes through
                            // switchEnterpriseForguest.
                            UIHelper.showDialogForLoading(SystemMsgActivity.this, "", false);
                            switchEnterpriseForguest(sysMsg);
                        } else {
                            if (ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo).equals(sysMsg.getEnterpriseId())) {
                                UIHelper.showDialogForLoading(SystemMsgActivity.this, "", false);
                                getDomainInfo(sysMsg, msgContentJson, loginTokenInfo);
                            } else {
                                UIHelper.showDialogForLoading(SystemMsgActivity.this, "", false);
                                switchEnterprise(sysMsg);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException from the outer parse is only printed, and the user sees no
                    // feedback. The mark-read request above has already been sent by then.
                    e.printStackTrace();
                }


            }
        }, null));

        // Swipe-menu clicks pass the row position to menuItemClick. The menu holds only the delete
        // item built in setListMenuView.
        systemMessageLayoutBinding.listview.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                menuItemClick(position, index);
            }
        });

        // Reload from the error view shows the loading state and restarts from the first page.
        systemMessageLayoutBinding.netStatusView.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                systemMessageLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                loadMore = false;
                getSystemMsg("");
            }
        });
        // Selecting position 1 when its tab id is blank opens the filter dialog. Any other
        // selection writes the tab's id into enterprise, which getSystemMsg then sends as
        // enterpriseId, and reloads from the first page.
        systemMessageLayoutBinding.mytabEnterprise.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
                CustomTabEntity customTabEntity = systemMessageLayoutBinding.mytabEnterprise.getCurrentTabEntity();
                if (position == 1 && StringUtils.isBlank(customTabEntity.getTabId())) {
                    showCompanySelectView(null);
                } else {
                    // The id is written into the enterprise object itself, so every later request
                    // from this screen uses it.
                    enterprise.setEnterpriseId(customTabEntity.getTabId());
                    loadMore = false;
                    getSystemMsg("");
                }
            }

            @Override
            public void onTabReselect(View view, int position) {

            }

            @Override
            public void onTabLongClick(View view, int position) {

            }
        });

        // The tab strip's right view, the filter row and the active-filter summary row all open
        // the same filter dialog.
        systemMessageLayoutBinding.mytabEnterprise.setRightViewClickListener(new MyTabLayout.RightViewClickListener() {
            @Override
            public void rightClick(View v, int position) {
                showCompanySelectView(v);
            }
        });

        systemMessageLayoutBinding.linearShaixuan.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCompanySelectView(view);
            }
        }, null));

        // Opens the application tied to this session in an enterprise the user chooses. The dialog
        // gets the current enterprise and an app name: "待办" for "19", "日程" for "20", "审批" for
        // "18", and empty otherwise. Its result is the enterprise id to switch to.
        systemMessageLayoutBinding.linearOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appName = "";
                if ("19".equals(sessionType)) {
                    appName = "待办";
                } else if ("20".equals(sessionType)) {
                    appName = "日程";
                } else if ("18".equals(sessionType)) {
                    appName = "审批";
                }
                OpenApplicationSwitchEnterpriseDialog openApplicationSwitchEnterpriseDialog = new OpenApplicationSwitchEnterpriseDialog(SystemMsgActivity.this, ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo), appName);
                openApplicationSwitchEnterpriseDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        // After the switch returns token info, "19" opens the task page, "20"
                        // opens the memorandum calendar and "18" looks up the approval app. A
                        // blank result, or any other session type, opens nothing.
                        UserInfoUtils.switchEnterprise(StringUtils.nullToString(obj), new UserInfoUtils.UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object obj) {
                                // loginTokeInfo holds the switched enterprise's token info, and
                                // every page below uses it in place of the inherited
                                // loginTokenInfo.
                                String loginTokeInfo = StringUtils.nullToString(obj);
                                if (!StringUtils.isBlank(loginTokeInfo)) {
                                    if ("19".equals(sessionType)) {
                                        String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/task/taskHeaderIndex");
                                        Intent intent = StartActivityTools.getActivityIntent(SystemMsgActivity.this, "MyWebViewActivity");
                                        intent.putExtra("loginTokenInfo", loginTokeInfo);
                                        intent.putExtra("url", url);
                                        intent.putExtra("showNativeActionbar", "0");//0：不显示本地actionbar
                                        intent.putExtra("tokenFlag", "1");
                                        SystemMsgActivity.this.startActivity(intent);
                                    } else if ("20".equals(sessionType)) {
                                        Intent intent1 = StartActivityTools.getActivityIntent(SystemMsgActivity.this, "MyWebViewActivity");
                                        intent1.putExtra("loginTokenInfo", loginTokeInfo);
                                        intent1.putExtra("business", "memorandum");
                                        // The memorandum URL carries a #{token} placeholder that
                                        // is replaced by the URL-encoded token. A blank local URL
                                        // means no page opens.
                                        String h5Url = H5ViewUtils.getH5LocalUrl("memorandum", "index.html#/daycalendar/#{token}");
                                        if (StringUtils.isBlank(h5Url)) {
                                            h5Url = "";
                                        }
                                        if (!StringUtils.isBlank(h5Url)) {
                                            intent1.putExtra("url", h5Url.replace("#{token}", Uri.encode(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokeInfo))));
                                            intent1.putExtra("tokenFlag", "1");
                                            intent1.putExtra("showNativeActionbar", "0");
                                            intent1.putExtra("showBackFlag", "1");
                                            startActivity(intent1);
                                        }
                                    } else if ("18".equals(sessionType)) {
                                        // The approval lookup authorizes with the switched login's
                                        // token and calls getMarketId on that login's business
                                        // URL. It then opens the app detail for the returned
                                        // market id. A null, invalid or blank response and a
                                        // network error all end in the same toast.
                                        Map<String, String> header = ImApplication.getAppImp().getHeader();
                                        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokeInfo));
                                        Request<BaseResponse> request = new Request<>();
                                        request.loadDataByPathQueryGet(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokeInfo) + "/task/auth/approval/assistant/getMarketId", BaseResponse.class, null, header, null, new Request.OnNetWorkListener<BaseResponse<String, String>>() {
                                            @Override
                                            public void onSuccess(BaseResponse<String, String> response) {
                                                if (response != null) {
                                                    if (response.isVaild()) {
                                                        String marketId = response.getData();
                                                        if (!StringUtils.isBlank(marketId)) {
                                                            MyBusinessEntity myBusinessEntity = new MyBusinessEntity();
                                                            myBusinessEntity.setComponentId(marketId);
                                                            UserInfoUtils.getAppDetailInfoByMarket(SystemMsgActivity.this, myBusinessEntity, loginTokeInfo);
                                                        } else {
                                                            ToastUtil.showToast(SystemMsgActivity.this, "无法获取审批应用");
                                                        }
                                                    } else {
                                                        ToastUtil.showToast(SystemMsgActivity.this, "无法获取审批应用");
                                                    }
                                                } else {
                                                    ToastUtil.showToast(SystemMsgActivity.this, "无法获取审批应用");
                                                }
                                            }

                                            @Override
                                            public void onError() {
                                                ToastUtil.showToast(SystemMsgActivity.this, "无法获取审批应用");
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });

        systemMessageLayoutBinding.linearShaixuanData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCompanySelectView(view);
            }
        });
    }

    /**
     * The swipe-menu index is not read because the menu has a single item. deleteMessage runs from
     * the HintDialog callback, so nothing is deleted until the dialog reports back.
     */
    private void menuItemClick(int position, int index) {
        final NewImChatMessageEntity object = systemMessageAdapter.getItem(position);
        // A null item shows no dialog.
        if (object != null) {
            HintDialog dialog = new HintDialog(this, UserInfoUtils.getStringWithLang("common.deleteTip"), true);
            dialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object obj) {
                    deleteMessage(object);
                }
            });
        }
    }

    /**
     * 将系统消息设置为已读状态
     */
    private void setMessageReadStatus(final NewImChatMessageEntity sysMessage) {
        // Sends the row's historyId to the message gateway so the server records it as read.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> data = new LinkedMap();
        data.put("historyId", sysMessage.getHistoryId());
        ImChatRequestApi.setMessageStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Gateway choice: a non-blank messageGatewayUrl from the intent wins; otherwise
                // the login's message gateway URL is used.
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, header, data, new RequestListener() {
            @Override
            public void requestCallBack(Object obj) {
                // The callback marks the entity read in memory and redraws only its own row, found
                // by getPosition, instead of reloading the list.
                sysMessage.setUnreadFlag("0");
                UserInfoUtils.updateSingleRow(systemMessageLayoutBinding.listview.getRefreshableView(), systemMessageAdapter, systemMessageAdapter.getPosition(sysMessage));
            }
        });
    }

    /**
     * 删除消息
     */
    private void deleteMessage(final NewImChatMessageEntity object) {
        // Deletes by historyId on the same gateway choice as setMessageReadStatus.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> data = new LinkedMap();
        data.put("historyId", object.getHistoryId());
        ImChatRequestApi.deleteMesaage(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, header, data, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // The row is removed from the adapter only for a non-null, valid response.
                // Otherwise the list stays as it was and no message is shown.
                if (response != null) {
                    if (response.isVaild()) {
                        systemMessageAdapter.deleteObj(object);
                    }
                }
            }
        });
    }

    /**
     * 设置列表中的删除按钮样式
     */
    private void setListMenuView() {
        // Every row gets the same single delete item: a red background, a white title of size 15
        // in the current language, and 90 dp converted to pixels. getView does nothing, so the
        // menu is not adjusted per position.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            @Override
            public void getView(int position, SwipeMenu menu) {

            }

            private void createMenu(SwipeMenu menu) {
                SwipeMenuItem passItem = new SwipeMenuItem(SystemMsgActivity.this);
                passItem.setBackground(new ColorDrawable(ColorUtil.getColorById(SystemMsgActivity.this, com.cytalin.instantmessage.library.R.color.unification_resource_module_red)));
                passItem.setTitle(UserInfoUtils.getStringWithLang("common.delete"));
                passItem.setTitleColor(Color.WHITE);
                passItem.setTitleSize(15);
                passItem.setWidth(DisplayUtil.dip2px(SystemMsgActivity.this, 90));
                menu.addMenuItem(passItem);
            }
        };
        systemMessageLayoutBinding.listview.getRefreshableView().setMenuCreator(creator);
    }

    /**
     * 切换企业
     */
    private void switchEnterprise(final NewImChatMessageEntity sysMessage) {
        // Parses the message content again because the click handler does not pass its JSON in.
        String contentformat = sysMessage.getMessageContent();
        JSONObject msgContentJson = null;
        try {
            msgContentJson = new JSONObject(contentformat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // regMessageType is read here, before the switch, so the async callback can use it.
        String regMessageType = msgContentJson.optString("registryMessageType");
        // The target enterprise follows the same rule as the click handler: applyEnterpriseId for
        // "26", auditEnterpriseId for "27", otherwise the message's own enterpriseId.
        String enterpriseId = sysMessage.getEnterpriseId();
        if ("26".equals(sessionType)) {
            enterpriseId = msgContentJson.optString("applyEnterpriseId");
        } else if ("27".equals(sessionType)) {
            enterpriseId = msgContentJson.optString("auditEnterpriseId");
        }
        // An effectively final copy is needed so the anonymous listener can read the parsed JSON.
        JSONObject finalMsgContentJson = msgContentJson;
        // UserInfoUtils.switchEnterprise reports the new login token info. A blank result only
        // hides the loading dialog.
        UserInfoUtils.switchEnterprise(enterpriseId, new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object obj) {
                String loginTokenInfo = StringUtils.nullToString(obj);
                if (!StringUtils.isBlank(loginTokenInfo)) {
                    // Here only session type "18" handles "0004"/"0005" as application messages.
                    // It hides the loading dialog itself and opens the business-detail page when
                    // applyType is "2" and processStatus is "1", or the join-application screen
                    // otherwise. Every other case goes to getDomainInfo with the new token, and
                    // that callback hides the dialog.
                    if ("18".equals(sessionType)) {
                        if ("0004".equals(regMessageType) || "0005".equals(regMessageType)) {
                            UIHelper.hideDialogForLoading();
                            String messageBodyJson = finalMsgContentJson.optString("messageBodyJson");
                            try {
                                JSONObject jsonObject = new JSONObject(messageBodyJson);
                                if (StringUtils.isBlank(jsonObject.optString("applyId"))) {
                                } else {
                                    if ("2".equals(StringUtils.nullToString(jsonObject.optString("applyType"))) && "1".equals(sysMessage.getProcessStatus())) {
                                        Intent intent = StartActivityTools.getActivityIntent(SystemMsgActivity.this, "MyWebViewActivity");
                                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                                        intent.putExtra("showNativeActionbar", "0");
                                        intent.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/nativeload/businessdetails/" + jsonObject.optString("instantRoute") + "/" + jsonObject.optString("menuId") + "/" + jsonObject.optString("businessId") + "/query"));
                                        intent.putExtra("tokenFlag", "1");
                                        intent.putExtra("msgHistoryId", sysMessage.getHistoryId());
                                        Map<String, String> param = new LinkedMap();
                                        param.put("showBottomEnterprise", "true");
                                        param.put("showAllList", "true");
                                        // The web page also receives params asking it to show the
                                        // enterprise bar and the full list.
                                        intent.putExtra("params", new Gson().toJson(param));
                                        startActivity(intent);
                                    } else {
                                        Intent intent = StartActivityTools.getActivityIntent(SystemMsgActivity.this, "JoinEnterpriseApplyInfoActivity");
                                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                                        intent.putExtra("msgHistoryId", sysMessage.getHistoryId());
                                        intent.putExtra("applyId", jsonObject.optString("applyId"));
                                        ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "admin");
                                        startActivity(intent);
                                    }
                                }
                            } catch (Exception e) {
                                UIHelper.hideDialogForLoading();
                            }
                        } else {
                            getDomainInfo(sysMessage, finalMsgContentJson, loginTokenInfo);
                        }
                    } else {
                        getDomainInfo(sysMessage, finalMsgContentJson, loginTokenInfo);
                    }
                } else {
                    UIHelper.hideDialogForLoading();
                }
            }
        });
    }

    /**
     * Guest variant of switchEnterprise. It switches identity with switchUserIdentityForGuest
     * using the message's own enterpriseId, with no "26"/"27" substitution, and then routes the
     * same way. Its web intent carries no params, and its join-application intent carries no
     * msgHistoryId.
     */
    private void switchEnterpriseForguest(final NewImChatMessageEntity sysMessage) {
        String contentformat = sysMessage.getMessageContent();
        JSONObject msgContentJson = null;
        try {
            msgContentJson = new JSONObject(contentformat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String regMessageType = msgContentJson.optString("registryMessageType");
        JSONObject finalMsgContentJson = msgContentJson;
        UserInfoUtils.switchUserIdentityForGuest(sysMessage.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object obj) {
                String loginTokenInfo = StringUtils.nullToString(obj);
                if (!StringUtils.isBlank(loginTokenInfo)) {
                    if ("18".equals(sessionType)) {
                        if ("0004".equals(regMessageType) || "0005".equals(regMessageType)) {
                            UIHelper.hideDialogForLoading();
                            String messageBodyJson = finalMsgContentJson.optString("messageBodyJson");
                            try {
                                JSONObject jsonObject = new JSONObject(messageBodyJson);
                                if (StringUtils.isBlank(jsonObject.optString("applyId"))) {
                                } else {
                                    if ("2".equals(StringUtils.nullToString(jsonObject.optString("applyType"))) && "1".equals(sysMessage.getProcessStatus())) {
                                        Intent intent = StartActivityTools.getActivityIntent(SystemMsgActivity.this, "MyWebViewActivity");
                                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                                        intent.putExtra("showNativeActionbar", "0");
                                        intent.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/nativeload/businessdetails/" + jsonObject.optString("instantRoute") + "/" + jsonObject.optString("menuId") + "/" + jsonObject.optString("businessId") + "/query"));
                                        intent.putExtra("tokenFlag", "1");
                                        intent.putExtra("msgHistoryId", sysMessage.getHistoryId());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = StartActivityTools.getActivityIntent(SystemMsgActivity.this, "JoinEnterpriseApplyInfoActivity");
                                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                                        intent.putExtra("applyId", jsonObject.optString("applyId"));
                                        ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "admin");
                                        startActivity(intent);
                                    }
                                }
                            } catch (Exception e) {
                                UIHelper.hideDialogForLoading();
                            }
                        } else {
                            getDomainInfo(sysMessage, finalMsgContentJson, loginTokenInfo);
                        }
                    } else {
                        getDomainInfo(sysMessage, finalMsgContentJson, loginTokenInfo);
                    }
                } else {
                    UIHelper.hideDialogForLoading();
                }
            }
        });
    }

    /**
     * 获取业务域名
     */
    private void getDomainInfo(final NewImChatMessageEntity sysMessage, JSONObject contentJson, final String loginTokenInfo) {
        // Authorizes with the token inside loginTokenInfo, which is either the current login's or
        // one just returned by a switch, and asks for the enterprise's gateway URL. The enterprise
        // id follows the same "26"/"27" substitution as the click handler.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> param = new LinkedMap();
        String enterpriseId = sysMessage.getEnterpriseId();
        if ("26".equals(sessionType)) {
            enterpriseId = contentJson.optString("applyEnterpriseId");
        } else if ("27".equals(sessionType)) {
            enterpriseId = contentJson.optString("auditEnterpriseId");
        }
        param.put("enterpriseId", enterpriseId);
        RegisterRequestApi.getEnterpriseGatewayUrlByEnterpriseId(header, param, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                // Hides the loading dialog on every response. A null, invalid or blank result ends
                // with nothing opened.
                UIHelper.hideDialogForLoading();
                if (response != null && response.isVaild()) {
                    String baseUrl = response.getData();
                    if (!StringUtils.isBlank(baseUrl)) {
                        // optString returns "" for a missing key, so a message without dataSource
                        // falls into the final else and is resolved through
                        // getBussinessInfoByDomain.
                        String businessId = null;
                        String dataSource = null;
                        try {
                            businessId = contentJson.optString("businessId");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            dataSource = contentJson.optString("dataSource");
                        } catch (Exception e) {
                        }
                        // Routes on dataSource. "0000" opens a task detail with the enterprise bar
                        // and full list shown, and "0001" opens the board detail screen. "0002"
                        // and any other value resolve a page through getBussinessInfoByDomain.
                        if ("0000".equals(dataSource)) {
                            Map<String, Object> params = new LinkedMap();
                            params.put("showBottomEnterprise", "true");
                            params.put("showAllList", "true");
                            UserInfoUtils.openTaskDetail(SystemMsgActivity.this, businessId, params, "", loginTokenInfo);
                        } else if ("0002".equals(dataSource)) {
                            getBussinessInfoByDomain(sysMessage, baseUrl, contentJson, loginTokenInfo);
                        } else if ("0001".equals(dataSource)) {//公告
                            try {
                                // getString throws when businessId is missing, so in that case no
                                // board screen opens. boardId and baseUrl are handed over through
                                // ExtraDataUtil under "BoardDetailActivity".
                                String boardId = contentJson.getString("businessId");
                                Intent intent = StartActivityTools.getActivityIntent(SystemMsgActivity.this, "BoardDetailActivity");
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                ExtraDataUtil.getInstance().put("BoardDetailActivity", "boardId", boardId);
                                ExtraDataUtil.getInstance().put("BoardDetailActivity", "baseUrl", baseUrl);
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            getBussinessInfoByDomain(sysMessage, baseUrl, contentJson, loginTokenInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据域名查询业务信息
     */
    private void getBussinessInfoByDomain(final NewImChatMessageEntity sysMessage, final String baseUrl, JSONObject contentJson, final String loginTokenInfo) {
        // The lookup body is built from businessVariablesJson and linkResourceCode. For "26"/"27"
        // it is built from applyDetailsJson or auditDetailsJson and the linkResourceDetailsCode
        // inside that JSON.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> param = new LinkedMap();
        try {
            String businessVariablesJson = contentJson.optString("businessVariablesJson");
            String linkResourceCode = contentJson.optString("linkResourceCode");
            // For example, type "26" with applyDetailsJson {"linkResourceDetailsCode":"L1"} sends
            // that whole string as businessVariablesJson and "L1" as linkResourceCode. If the
            // string is not valid JSON, the exception leaves the body empty.
            if ("26".equals(sessionType)) {
                businessVariablesJson = contentJson.optString("applyDetailsJson");
                JSONObject applyDetailsJson = new JSONObject(businessVariablesJson);
                linkResourceCode = applyDetailsJson.optString("linkResourceDetailsCode");
            } else if ("27".equals(sessionType)) {
                businessVariablesJson = contentJson.optString("auditDetailsJson");
                JSONObject applyDetailsJson = new JSONObject(businessVariablesJson);
                linkResourceCode = applyDetailsJson.optString("linkResourceDetailsCode");
            }
            // The two values are sent only together. If either is blank, the request body is an
            // empty JSON object.
            if (!StringUtils.isBlank(businessVariablesJson) && !StringUtils.isBlank(linkResourceCode)) {
                param.put("businessVariablesJson", businessVariablesJson);
                param.put("linkResourceCode", linkResourceCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Type "29" skips the lookup and opens the newFriend web page. Its appendParam map carries
        // the message's enterprise id and name, businessCategoryId from businessArgs as
        // dataSource, and the gateway base. Any exception opens nothing, and the loading dialog
        // was already hidden by getDomainInfo.
        if ("29".equals(sessionType)) {
            try {
                String businessArgs = contentJson.optString("businessArgs");
                JSONObject argsJson = new JSONObject(businessArgs);
                Intent intent = StartActivityTools.getActivityIntent(SystemMsgActivity.this, "MyWebViewActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                intent.putExtra("showNativeActionbar", "0");
                intent.putExtra("tokenFlag", "1");
                intent.putExtra("url", H5ViewUtils.getH5LocalUrl("mobile", "index.html#/nonstaff/newFriend"));
                Map<String, String> param2 = new LinkedMap();
                param2.put("enterpriseId", sysMessage.getEnterpriseId());
                param2.put("enterpriseName", sysMessage.getEnterpriseName());
                param2.put("dataSource", argsJson.optString("businessCategoryId"));
                param2.put("businessGatewayUrl", baseUrl);
                intent.putExtra("appendParam", (Serializable) param2);
                intent.putExtra("appendParams", true);
                startActivity(intent);
            } catch (Exception e) {
            }
            return;
        }
        JSONObject jsonObject = new JSONObject(param);
        // Queries baseUrl + "/basic" for page details. The response map supplies
        // h5LocalKey/h5LocalUrl for a local page and h5Url as the fallback.
        CardRequestApi.getBussinessInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return baseUrl + "/basic";
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> resopnse) {
                UIHelper.hideDialogForLoading();
                if (resopnse != null && resopnse.isVaild()) {
                    Map<String, String> resultMap = resopnse.getData();
                    if (resultMap != null) {
                        Intent intent = StartActivityTools.getActivityIntent(SystemMsgActivity.this, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("showNativeActionbar", "0");
                        // Types "20", "19" and "5" also pass params asking the page to show the
                        // enterprise bar and the full list.
                        if ("20".equals(sessionType) || "19".equals(sessionType) || "5".equals(sessionType)) {
                            Map<String, String> params = new LinkedMap();
                            params.put("showBottomEnterprise", "true");
                            params.put("showAllList", "true");
                            intent.putExtra("params", new Gson().toJson(params));
                        }
                        // A local page is used when H5ViewUtils resolves one; otherwise the
                        // response's h5Url is used.
                        String url = H5ViewUtils.getH5LocalUrl(resultMap.get("h5LocalKey"), resultMap.get("h5LocalUrl"));
                        if (StringUtils.isBlank(url)) {
                            url = resultMap.get("h5Url");
                        }
                        if (!StringUtils.isBlank(url)) {
                            // #{token} is replaced by the URL-encoded token and tokenFlag is set.
                            // #{noToken} is removed and tokenFlag is still set. A URL with neither
                            // placeholder opens without tokenFlag. For example,
                            // "page/#{token}/view" becomes "page/<encoded token>/view".
                            if (url.contains("#{token}")) {
                                url = url.replace("#{token}", Uri.encode(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
                                intent.putExtra("tokenFlag", "1");
                            } else if (url.contains("#{noToken}")) {
                                url = url.replace("#{noToken}", "");
                                intent.putExtra("tokenFlag", "1");
                            }
                            intent.putExtra("url", url);
                            startActivity(intent);
                        } else {
                            // A blank URL or a null data map shows the "not yet available, view on
                            // web" toast. An invalid response shows nothing.
                            ToastUtil.showToast(SystemMsgActivity.this, "暂未开放,请到web端查看");
                        }
                    } else {
                        ToastUtil.showToast(SystemMsgActivity.this, "暂未开放,请到web端查看");
                    }
                }
            }
        });
    }

    /**
     * 获取列表数据
     *
     * @param msgId
     */
    private void getSystemMsg(String msgId) {
        // msgId is sent as lastMessageDate. It is "" for the newest page, or the last row's send
        // time when loading more.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        param.put("lastMessageDate", msgId);
        param.put("userSessionId", userSessionId);
        // A null filter or one with value "-1" is left out of the body.
        if (dicReadStatus != null && !"-1".equals(dicReadStatus.getValue())) {
            param.put("messageReadFlag", dicReadStatus.getValue());
        }
        // The three approval filters share the processStatus key and the later write wins, so the
        // precedence runs dicShenheStatus, then admin, then client.
        if (dicShenheStatus != null && !"-1".equals(dicShenheStatus.getValue())) {
            param.put("processStatus", dicShenheStatus.getValue());
        }
        if (dicShenhePostAdminStatus != null && !"-1".equals(dicShenhePostAdminStatus.getValue())) {
            param.put("processStatus", dicShenhePostAdminStatus.getValue());
        }
        if (dicShenhePostClientStatus != null && !"-1".equals(dicShenhePostClientStatus.getValue())) {
            param.put("processStatus", dicShenhePostClientStatus.getValue());
        }
        if (quanziCompany != null && !"-1".equals(quanziCompany.getValue())) {
            param.put("businessId2", quanziCompany.getValue());
        }
        if (postCompany != null && !"-1".equals(postCompany.getValue())) {
            param.put("enterpriseId", postCompany.getValue());
        }
        // enterprise's id is written after postCompany under the same enterpriseId key, so it
        // overrides the dialog's company. For example, postCompany "E1" with enterprise id "E2"
        // sends "E2".
        if (enterprise != null) {
            if (!StringUtils.isEmpty(enterprise.getEnterpriseId())) {
                param.put("enterpriseId", enterprise.getEnterpriseId());
            }
        }

        // dateQueryType is sent whenever byDate is non-null, including when it holds its "-1"
        // default.
        if (byDate != null) {
            param.put("dateQueryType", byDate.getValue());
        }

        // The custom range is sent only when both ends are non-blank.
        if (!StringUtils.isBlank(byDateStartTime) && !StringUtils.isBlank(byDateEndTime)) {
            param.put("messageStartTime", byDateStartTime);
            param.put("messageEndTime", byDateEndTime);
        }

        if (!StringUtils.isBlank(keyWord)) {
            param.put("keyword", keyWord);
        }

        // Filters go in the JSON body, and pageSize 20 goes in the separate data map. The request
        // is posted to the list endpoint on the override gateway, or on the login's message
        // gateway when there is no override.
        JSONObject jsonObject = new JSONObject(param);
        Map<String, String> dataParam = new LinkedMap();
        dataParam.put("pageSize", "20");
        Request<BaseResponse> request = new Request<>();
        request.loadDataJsonByPost(!StringUtils.isBlank(messageGatewayUrl) ? messageGatewayUrl + ImChatHttpConfig.IM_CHAT_LIST : ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("") + ImChatHttpConfig.IM_CHAT_LIST, dataParam, jsonObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>, String> response) {
                // Ends the pull animation first, then clears the adapter unless this is a
                // load-more. Clearing happens before the response is checked, so a refresh that
                // returns no data leaves an empty list.
                systemMessageLayoutBinding.listview.onRefreshComplete();
                if (!loadMore) {
                    systemMessageAdapter.clear();
                }
                if (response != null && response.getData() != null) {
                    Map<String, Object> responseData = response.getData();
                    // Round-trips the data map through Gson to get a typed NewImChatEntity whose
                    // list holds the rows.
                    NewImChatEntity object = new Gson().fromJson(new Gson().toJson(responseData), NewImChatEntity.class);
                    List<NewImChatMessageEntity> data = object.getList();
                    if (data != null) {
                        systemMessageAdapter.addData(data);
                        if (loadMore) {
                            // Scrolls so the first new row is at the top. With 20 old rows and 20
                            // new ones, the count is 40 and the selection goes to 40 − 20 = 20.
                            systemMessageLayoutBinding.listview.getRefreshableView().setSelection(systemMessageAdapter.getCount() - data.size());
                        }
                    }
                    // The status view reflects the whole adapter, so an empty extra page keeps the
                    // "has data" state.
                    if (systemMessageAdapter.getCount() > 0) {
                        systemMessageLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);

                    } else {
                        systemMessageLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                } else {
                    // A null response or null data shows the failure state.
                    systemMessageLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }

            @Override
            public void onError() {
                // On a network error the adapter is left untouched, the pull animation ends and
                // the failure view is shown.
                systemMessageLayoutBinding.listview.onRefreshComplete();
                systemMessageLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        });
    }

    /**
     * Posts the update event carrying userSessionId after super.onDestroy, then unregisters from
     * EventBus to balance the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new EventBusObject("notification_record_update_byusersessionid", userSessionId));
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers onEventMainThread on the main thread. A newly pushed message is put at the
     * top and the list scrolls to it only when its recordId equals sessionId.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("notification_new_sys_message_to_ui".equals(event.getType())) {
            NewImChatMessageEntity sysMessage = (NewImChatMessageEntity) event.getObject();
            if (sessionId.equals(sysMessage.getRecordId())) {
                systemMessageAdapter.addData(0, sysMessage);
                systemMessageLayoutBinding.listview.getRefreshableView().setSelection(0);
            }
        } else if ("notification_refresh_item_msg".equals(event.getType())) {
            // For a refreshed item, the detail is fetched with the current login's token info. The
            // result is stamped with this sessionId and userSessionId, so the check that follows
            // passes whenever sessionId is non-blank.
            UserInfoUtils.getMessageDetail(event.getMessage(), ImApplication.getAppImp().getLoginTokenInfo(""), new UserInfoUtils.UserInfoUtilsListener() {
                @Override
                public void infoUtilsListener(Object obj) {
                    NewImChatMessageEntity sysMsg = (NewImChatMessageEntity) obj;
                    if (sysMsg != null) {
                        sysMsg.setRecordId(sessionId);
                        sysMsg.setUserSessionId(userSessionId);
                        if (!StringUtils.isBlank(sessionId) && sessionId.equals(sysMsg.getRecordId())) {
                            // Finds the row by messageId. An existing row is replaced and redrawn
                            // in place; a missing one is put at the top and the list scrolls
                            // there.
                            int index = systemMessageAdapter.getPosition("messageId", sysMsg.getMessageId());
                            if (index != -1) {
                                systemMessageAdapter.setData(index, sysMsg);
                                UserInfoUtils.updateSingleRow(systemMessageLayoutBinding.listview.getRefreshableView(), systemMessageAdapter, index);
                            } else {
                                systemMessageAdapter.addData(0, sysMsg);
                                systemMessageLayoutBinding.listview.getRefreshableView().setSelection(0);
                            }
                        }
                    }
                }
            });
        }
    }
}
