/*
 * Shows the message home screen: a list of chat sessions under a row of enterprise filter tabs,
 * with pull-down refresh, pull-up paging and swipe buttons on each row. Data moves in two stages.
 * getmessagelist posts a paged query to the message-center gateway and stores every returned
 * session in the local record store. It then calls deleteSessionListByUser, whose callback runs
 * getSessionFromLocal to read a page of 20 from that store into the adapter. The shared fields
 * index and loadMore pick the page and decide whether the adapter is cleared first, so each full
 * reload sets them to 1 and false. Every tab row built in this class has an "all" tab at position
 * 0 and at most one enterprise tab at position 1, and the selected tab's id decides both the
 * server queryType and the local filter.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.adapter.ChatRecordListAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.databinding.ActionbarLayoutWhiteCommonBinding;
import com.cytalin.commonunification.dialog.OptionListPop;
import com.cytalin.commonunification.dialog.SelectCompanyPopView;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.commonunification.ui.pulltorefresh.ILoadingLayout;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import me.leolin.shortcutbadger.ShortcutBadger;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.entity.NavigationEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.WorkremindActivityBinding;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 首页-消息记录列表
 */
public class ChatRecordListActivity extends CommonActivity {

    /**
     * Binding for the content layout. It holds the session list, the search box, the filter title
     * button and the enterprise tab row that the rest of the class reads and changes.
     */
    private WorkremindActivityBinding workremindActivityBinding;

    /**
     * Only view ids are taken from this binding. Every access goes through findViewById on the
     * activity, so the views actually changed are whichever views in the window carry those ids.
     */
    private ActionbarLayoutWhiteCommonBinding actionbarLayoutWhiteBinding;

    /**
     * Holds the NewImRecord rows. Full pages are filled only by getSessionFromLocal, while
     * deleteRecord and getAllMessagelist remove or patch single rows.
     */
    private ChatRecordListAdapter adapter;

    /**
     * Comes from the launching intent. onResume dereferences it for the title, so the intent must
     * carry a "navigationEntity" extra.
     */
    private NavigationEntity navigationEntity;
    /**
     * Created lazily by showCompanySelectView and set back to null when it closes. The next
     * opening therefore builds a fresh picker, preselected from the current tab 1.
     */
    private SelectCompanyPopView selectCompanyPopView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view and the action bar binding are created, and the status bar id is handed
        // over, before super.onCreate runs, so both already exist during the base class's own
        // onCreate.
        workremindActivityBinding = DataBindingUtil.setContentView(this, R.layout.workremind_activity);
        actionbarLayoutWhiteBinding = DataBindingUtil.inflate(LayoutInflater.from(this), com.cytalin.commonunification.R.layout.actionbar_layout_white_common, null, false);
        setLightStatusBar(actionbarLayoutWhiteBinding.viewActionbarStatus.getId());
        super.onCreate(savedInstanceState);
        setLightStatusBar(this, true);
    }

    @Override
    protected void bindViewsInit() {
        super.bindViewsInit();
        // initview must run before setListener, because setListener reads showBack to choose which
        // title views are visible. EventBus registration comes last, once the list and adapter
        // exist, since incoming events reload them.
        initview();
        setListener();
        EventBus.getDefault().register(this);
    }

    private void initview() {
        navigationEntity = (NavigationEntity) getIntent().getSerializableExtra("navigationEntity");
        // BOTH turns on the two callbacks of the OnRefreshListener2 set in setListener: pull-down
        // reloads from page 1 and pull-up loads the next page.
        workremindActivityBinding.listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new ChatRecordListAdapter(this);
        workremindActivityBinding.listView.setAdapter(adapter);
        //返回显示标志["0"不显示 ,"1"显示]
        showBack = getIntent().getStringExtra("showBack");
        // A missing or blank extra becomes "0". Every later check compares against "1", so a
        // missing extra always means the mode without a back button.
        if (StringUtils.isBlank(showBack)) {
            showBack = "0";
        }
    }

    @Override
    protected void onUserChange() {
        super.onUserChange();
    }

    private void setListener() {
        // A hidden counter on the title. showTestFlag goes up on each tap, and on the 10th tap
        // TestActivity opens. The 11th tap wraps it to 0, so the next opening needs ten more taps
        // (tap 21). onResume also resets it to 0.
        findViewById(actionbarLayoutWhiteBinding.title.getId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTestFlag++;
                if (showTestFlag == 11) {
                    showTestFlag = 0;
                }
                if (showTestFlag == 10) {
                    StartActivityTools.startActivity(ChatRecordListActivity.this, "TestActivity");
                }
            }
        });

        // With showBack "1", the second title and both back views are shown and the main title is
        // hidden. Otherwise only the main title shows, and both back views just call finish.
        if ("1".equals(showBack)) {
            findViewById(actionbarLayoutWhiteBinding.title.getId()).setVisibility(View.GONE);
            findViewById(actionbarLayoutWhiteBinding.title1.getId()).setVisibility(View.VISIBLE);
            findViewById(actionbarLayoutWhiteBinding.leftIcon.getId()).setVisibility(View.VISIBLE);
            findViewById(actionbarLayoutWhiteBinding.leftText.getId()).setVisibility(View.VISIBLE);
        } else {
            findViewById(actionbarLayoutWhiteBinding.title.getId()).setVisibility(View.VISIBLE);
            findViewById(actionbarLayoutWhiteBinding.title1.getId()).setVisibility(View.GONE);
            findViewById(actionbarLayoutWhiteBinding.leftIcon.getId()).setVisibility(View.GONE);
            findViewById(actionbarLayoutWhiteBinding.leftText.getId()).setVisibility(View.GONE);
        }
        findViewById(actionbarLayoutWhiteBinding.leftIcon.getId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(actionbarLayoutWhiteBinding.leftText.getId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The clicked record is read through parent.getAdapter(), the adapter actually attached to
        // the clicked AdapterView, and passed on to clickRecordItem. The wrapping OnItemClickProxy
        // gets the value 1000.
        workremindActivityBinding.listView.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewImRecord record = ((NewImRecord) parent.getAdapter().getItem(position));
                clickRecordItem(record, position, view);
            }
        }, null));
        // Pull-down goes through refreshData, which resets paging. Pull-up sets loadMore so that
        // getSessionFromLocal appends instead of clearing, then moves index forward.
        workremindActivityBinding.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<SwipeMenuListView> refreshView) {
                loadMore = true;
                // For example, starting at index 1, the first pull-up asks for page 2 with a page
                // size of 20, and the rows are added under the existing 20.
                index++;
                getmessagelist();
            }
        });
        // No add menu is attached for the "QHMC" app key. For every other key, the right icon
        // opens the option popup built below.
        if(!"QHMC".equals(ImApplication.getAppImp().getCurrentAppKey())) {
            setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.icon_add_circle, actionbarLayoutWhiteBinding.rightIcon.getId(), new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Posts "show" before the popup opens. The matching "hide" is posted only from
                    // the popup's dismiss listener further down.
                    EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "show"));

                    List<FunctionItem> functionItems = new ArrayList<>();
                    // The group and single chat items are added only for the "JBY" and "LSFDJ"
                    // keys, and the scan item with type 6 is added in every case. The menu
                    // therefore has either one entry or three.
                    if ("JBY".equals(ImApplication.getAppImp().getCurrentAppKey()) || "LSFDJ".equals(ImApplication.getAppImp().getCurrentAppKey())) {
                        functionItems.add(new FunctionItem(com.cytalin.commonunification.R.drawable.new_group_chat, UserInfoUtils.getStringWithLang("messageList.createGroupSession"), 1));
                        functionItems.add(new FunctionItem(com.cytalin.commonunification.R.drawable.new_single_chat, UserInfoUtils.getStringWithLang("messageList.createSingleSession"), 2));
                    }
                    if ("MBXX01".equals(ImApplication.getAppImp().getCurrentAppKey())) {

                    }
                    functionItems.add(new FunctionItem(com.cytalin.commonunification.R.drawable.new_scan, UserInfoUtils.getStringWithLang("messageList.scanCode"), 6));
                    OptionListPop optionListPop = new OptionListPop(ChatRecordListActivity.this, functionItems);
                    // The popup returns the chosen FunctionItem as objects[0], and its type picks
                    // the action. This method adds only types 1, 2 and 6, but the branches also
                    // cover 3, 4, 5 and 7.
                    optionListPop.showAsDropDown(findViewById(actionbarLayoutWhiteBinding.rightIcon.getId()), new BasePopWindow.PopWindowCallBack() {
                        @Override
                        public void tipCallBack(Object... objects) {
                            FunctionItem functionItem = (FunctionItem) objects[0];
                            if (functionItem.getType() == 1) {
                                groupchat2();
                            } else if (functionItem.getType() == 2) {
                                singlechat();
                            } else if (functionItem.getType() == 3) {
                                // Type 3 opens the scanner with targetViewType
                                // "show_personal_info", while type 6 below opens it with
                                // "common_business". The two scan paths differ only in that extra.
                                capture();
                            } else if (functionItem.getType() == 4) {
                                Intent intent = StartActivityTools.getActivityIntent(ChatRecordListActivity.this, "AddFriendSelectTypeActivity");
                                startActivity(intent);
                            } else if (functionItem.getType() == 5) {
                                // Opens the organization picker in single-select mode with
                                // business type "create_organ_chat".
                                Intent intent = StartActivityTools.getActivityIntent(ChatRecordListActivity.this, "PickOrganFromCompanyActivity");
                                intent.putExtra("singleSelect", true);
                                intent.putExtra("clearFlag", true);
                                intent.putExtra("selectedEditFlag", true);
                                intent.putExtra("bussinessType", "create_organ_chat");
                                startActivity(intent);
                            } else if (functionItem.getType() == 6) {
                                Intent intent = StartActivityTools.getActivityIntent(ChatRecordListActivity.this, "CaptureActivity");

                                String targetViewType = "common_business";
                                intent.putExtra("targetViewType", targetViewType);
                                startActivity(intent);
                            } else if (functionItem.getType() == 7) {
                                // Opens the web view on the "/nearMessage" asset route of the
                                // "mobile" H5 module, with the native action bar and the back flag
                                // both set to "0".
                                Intent intent = StartActivityTools.getActivityIntent(ChatRecordListActivity.this, "MyWebViewActivity");
                                String loginTokenInfo = "";
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                intent.putExtra("tokenFlag", "1");
                                intent.putExtra("showBackFlag", "0");
                                intent.putExtra("showNativeActionbar", "0");
                                intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/nearMessage"));
                                startActivity(intent);
                            }
                        }
                    });
                    optionListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "hide"));
                        }
                    });
                }
            }, null));
        }
        // Tints the right icon with the theme colour "actionBarTheme.rightImgColor" for every app
        // key, including the one that gets no add menu.
        ViewUtils.changeImgColor((ImageView) findViewById(actionbarLayoutWhiteBinding.rightIcon.getId()), ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("actionBarTheme.rightImgColor")));

        // The swipe button index follows the order in which createMenu adds the buttons: 0 is top,
        // 1 is read, 2 is delete. menuItemClick relies on this order.
        workremindActivityBinding.listView.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                menuItemClick(position, index);
            }
        });
        // The search box works as a button that opens RecordSearchListActivity. refreshData still
        // checks its text length to choose between the local store and the server.
        workremindActivityBinding.etSearchRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(ChatRecordListActivity.this, "RecordSearchListActivity");
            }
        });


        workremindActivityBinding.newtitleviewAdd.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Boolean.parseBoolean returns true only for the text "true" in any letter case.
                // In that case the toast is shown and the picker never opens, while any other
                // value lets it open.
                if (Boolean.parseBoolean(StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoValue("", "personalCenter")))) {
                    ToastUtil.showToast(ChatRecordListActivity.this, UserInfoUtils.getStringWithLang("messageList.filterNoEnterprise"));
                    return;
                }
                showCompanySelectView(v);
            }
        }, null));

        // Choosing another tab reloads from page 1 using that tab's enterprise id. Reselecting a
        // tab or long-pressing it does nothing.
        workremindActivityBinding.mytabEnterprise.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {

                refreshData();
            }

            @Override
            public void onTabReselect(View view, int position) {

            }

            @Override
            public void onTabLongClick(View view, int position) {

            }
        });

        // The tab's right view opens the same enterprise picker as the filter title button, and
        // toggles it closed if it is already open.
        workremindActivityBinding.mytabEnterprise.setRightViewClickListener(new MyTabLayout.RightViewClickListener() {
            @Override
            public void rightClick(View view, int position) {

                showCompanySelectView(view);
            }
        });

        // The delete icon on the enterprise tab returns to "all". With showBack "1" it only
        // selects tab 0 locally. Otherwise it asks the server to clear the used enterprise and
        // selects tab 0 when the call succeeds. In both cases the row is then rebuilt with only
        // the "all" tab.
        workremindActivityBinding.mytabEnterprise.setRightDeleteViewClickListener(new MyTabLayout.RightDeleteViewClickListener() {
            @Override
            public void rightDeleteClick(View view, int position) {
                if ("1".equals(showBack)) {
                    workremindActivityBinding.mytabEnterprise.clickTab(null, 0);
                } else {
                    deleteRecordEnterprise();
                }
                List<CustomTabEntity> tabList = new ArrayList<CustomTabEntity>();
                tabList.add(new CustomTabEntity() {
                    @Override
                    public String getTabTitle() {
                        return UserInfoUtils.getStringWithLang("messageList.filterAll");
                    }
                });
                workremindActivityBinding.mytabEnterprise.setTabData(tabList);
            }
        });
    }

    /**********************************************************/

    private int nextIndex = -1;
    /**
     * Page number, starting at 1, used by both the server query and the local query. It is reset
     * to 1 by refreshData, onResume and two events, and only a pull-up increases it.
     */
    private int index = 1;
    /**
     * When true, the next local read appends to the adapter. When false, the adapter is cleared
     * before the new rows are added.
     */
    private boolean loadMore = false;


    /**
     * 点击聊天会话
     *
     * @param record
     * @param position
     * @param view
     */

    private void clickRecordItem(NewImRecord record, int position, View view) {
        // Describes the current tab as a CompanyEntity, with its id and title, so the opened
        // session knows which enterprise filter was active. On the "all" tab the id is whatever
        // that tab entity holds, because this class never sets an id on it.
        CompanyEntity companyEntity = new CompanyEntity();
        companyEntity.setEnterpriseId(workremindActivityBinding.mytabEnterprise.getCurrentTabEntity().getTabId());
        companyEntity.setEnterpriseName(workremindActivityBinding.mytabEnterprise.getCurrentTabEntity().getTabTitle());
        UserInfoUtils.openRecord(this, null, record, companyEntity);
    }

    private void showCompanySelectView(final View view) {
        // When exactly two tabs exist, the enterprise tab at position 1 becomes the picker's
        // preselection. With only the "all" tab, the picker gets an empty CompanyEntity.
        if (selectCompanyPopView == null) {
            CompanyEntity selectedEntity = new CompanyEntity();
            if (workremindActivityBinding.mytabEnterprise.getTabCount() == 2) {
                selectedEntity.setEnterpriseId(workremindActivityBinding.mytabEnterprise.getTabEntity(1).getTabId());
                selectedEntity.setEnterpriseName(workremindActivityBinding.mytabEnterprise.getTabEntity(1).getTabTitle());
            }
            selectCompanyPopView = new SelectCompanyPopView(this, selectedEntity);
        }
        // The method toggles. If the picker is already open, it is closed and dropped, the trigger
        // view is unmarked and the background is told to hide.
        if (selectCompanyPopView.isShow()) {
            selectCompanyPopView.close();
            selectCompanyPopView = null;
            if (view != null) {
                view.setSelected(false);
            }
            EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "hide"));
        } else {
            if (view != null) {
                view.setSelected(true);
            }
            // Marks the trigger view and posts "show" with an extra "0.7" value, unlike the add
            // menu, which posts "show" with no third value.
            EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "show", "0.7"));
            selectCompanyPopView.showAsDropDown(workremindActivityBinding.linearSelectCompany, new BasePopWindow.PopWindowCallBack() {
                @Override
                public void tipCallBack(Object... objects) {

                    // objects[0] is the chosen CompanyEntity, or null when the "all" choice is
                    // taken.
                    final CompanyEntity enterprise = (CompanyEntity) objects[0];
                    List<CustomTabEntity> tabList = new ArrayList<CustomTabEntity>();
                    tabList.add(new CustomTabEntity() {
                        @Override
                        public String getTabTitle() {
                            return UserInfoUtils.getStringWithLang("messageList.filterAll");
                        }
                    });
                    // With an enterprise chosen, the row becomes "all" plus a deletable tab for
                    // that enterprise. With showBack "1", tab 1 is selected at once. Otherwise tab
                    // 1 is selected only after the server accepts switchMyUsedEnterprise.
                    if (enterprise != null) {
                        CustomTabEntity deleteEntity = new CustomTabEntity() {
                            @Override
                            public String getTabTitle() {
                                return enterprise.getEnterpriseName();
                            }
                        };
                        deleteEntity.setTabId(enterprise.getEnterpriseId());
                        deleteEntity.setShowDelFlag(true);
                        deleteEntity.setIconResource(com.cytalin.instantmessage.library.R.drawable.tab_del_icon_selector);
                        tabList.add(deleteEntity);
                        workremindActivityBinding.mytabEnterprise.setTabData(tabList);
                        if ("1".equals(showBack)) {
                            workremindActivityBinding.mytabEnterprise.clickTab(null, 1);
                        } else {
                            switchRecordEnterprise(enterprise.getEnterpriseId());
                        }
                    } else {
                        workremindActivityBinding.mytabEnterprise.setTabData(tabList);
                        deleteRecordEnterprise();
                    }
                    if (view != null) {
                        view.setSelected(false);
                    }
                }
            });
            // A touch outside the picker drops the instance, so the next opening rebuilds it from
            // the current tabs. It also unmarks the trigger view and posts "hide" to undo the
            // dimming posted before it opened.
            selectCompanyPopView.setTouchOutSide(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    selectCompanyPopView = null;
                    if (view != null) {
                        view.setSelected(false);
                    }
                    EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "hide"));
                }
            });
        }
    }

    /**
     * 切换记录-公司作为切换-我常用的公司
     *
     * @param companyId
     */
    private void switchRecordEnterprise(String companyId) {
        // Sends the chosen enterpriseId to the message-center gateway as the user's used
        // enterprise. Tab 1 is selected only when the response is non-null and valid. On failure,
        // the caller has already put the new tab in the row, but this method changes no selection.
        Map<String, String> headerParams = ImApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        params.put("enterpriseId", companyId);
        ImRecordRequestApi.switchMyUsedEnterprise(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ImApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("");
            }
        }, headerParams, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    workremindActivityBinding.mytabEnterprise.clickTab(null, 1);
                }
            }
        });
    }

    /**
     * 切换记录-全部作为关闭
     */
    private void deleteRecordEnterprise() {
        // Asks the message-center gateway to clear the used enterprise. Tab 0 is selected only
        // when the response is non-null and valid.
        Map<String, String> headerParams = ImApplication.getAppImp().getHeader();
        ImRecordRequestApi.deleteMyUsedEnterprise(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ImApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("");
            }
        }, headerParams, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    workremindActivityBinding.mytabEnterprise.clickTab(null, 0);
                }
            }
        });
    }

    /**
     * Starts again from page 1 and replaces the list. If the search box holds text, it reads only
     * from the local store, filtered by that text. Otherwise it queries the server, which then
     * also ends in the local read.
     */
    private void refreshData() {
        index = 1;
        loadMore = false;
        if (workremindActivityBinding.etSearchRecord.length() > 0) {
            getSessionFromLocal();
        } else {
            getmessagelist();
        }
    }

    private void capture() {
        Intent intent = StartActivityTools.getActivityIntent(ChatRecordListActivity.this, "CaptureActivity");

        String targetViewType = "show_personal_info";
        intent.putExtra("targetViewType", targetViewType);
        startActivity(intent);
    }

    /**
     * Called after every local load, so each page of rows gets a freshly built menu creator.
     */
    private void setListMenuView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            @Override
            public void getView(int itemPosition, SwipeMenu menu) {
                // Sets the first button's title for each row. A topFlag of "0" shows the "set top"
                // text, and any other value, null included, shows "cancel top". Rows whose session
                // type is "list_header" are left alone.
                NewImRecord menuItem = adapter.getItem(itemPosition);
                if (!"list_header".equals(menuItem.getSessionType())) {
                    SwipeMenuItem topItem = menu.getMenuItem(0);
                    if ("0".equals(menuItem.getTopFlag())) {
                        topItem.setTitle(UserInfoUtils.getStringWithLang("messageList.messageTop"));
                    } else {
                        topItem.setTitle(UserInfoUtils.getStringWithLang("messageList.messageCancelTop"));
                    }
                }
            }

            private void createMenu(SwipeMenu menu) {
                // Only rows of view type 1 get buttons, three in total. The top button gets no
                // title here, because getView fills it in for each row.
                if (menu.getViewType() == 1) {
                    SwipeMenuItem openItem = new SwipeMenuItem(ChatRecordListActivity.this);
                    openItem.setBackground(new ColorDrawable(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary"))));
                    openItem.setTitleColor(Color.WHITE);
                    openItem.setTitleSize(15);
                    // Each button is 90 dp, converted to pixels by dip2px, so a full swipe reveals
                    // 270 dp of buttons.
                    openItem.setWidth(DisplayUtil.dip2px(ChatRecordListActivity.this, 90));
                    openItem.setIcon(com.cytalin.instantmessage.library.R.drawable.set_to_top);
                    menu.addMenuItem(openItem);

                    SwipeMenuItem readItem = new SwipeMenuItem(ChatRecordListActivity.this);
                    readItem.setBackground(new ColorDrawable(ColorUtil.convertToColorInt("#F7C846")));
                    readItem.setTitle(UserInfoUtils.getStringWithLang("messageList.sessionRead"));
                    readItem.setTitleColor(Color.WHITE);
                    readItem.setTitleSize(15);
                    readItem.setWidth(DisplayUtil.dip2px(ChatRecordListActivity.this, 90));
                    readItem.setIcon(com.cytalin.instantmessage.library.R.drawable.set_to_read);
                    menu.addMenuItem(readItem);
                    SwipeMenuItem delItem = new SwipeMenuItem(ChatRecordListActivity.this);
                    delItem.setBackground(new ColorDrawable(ColorUtil.convertToColorInt("#FF7B7B")));
                    delItem.setTitle(UserInfoUtils.getStringWithLang("common.delete"));
                    delItem.setTitleColor(Color.WHITE);
                    delItem.setTitleSize(15);
                    delItem.setWidth(DisplayUtil.dip2px(ChatRecordListActivity.this, 90));
                    delItem.setIcon(com.cytalin.instantmessage.library.R.drawable.set_to_delete);
                    menu.addMenuItem(delItem);
                }
            }
        };

        workremindActivityBinding.listView.getRefreshableView().setMenuCreator(creator);
    }

    /**
     * position is the row in the adapter and index is the button. A null record, or an index other
     * than 0 to 2, does nothing.
     */
    private void menuItemClick(int position, int index) {
        NewImRecord record = adapter.getItem(position);
        if (record != null) {
            switch (index) {
                case 0:  //置顶
                    String topFlag = record.getTopFlag();
                    // A null or empty topFlag leaves button 0 without effect. "0" sets the session
                    // on top, and any other value cancels it.
                    if (!StringUtils.isEmpty(topFlag)) {
                        if ("0".equals(topFlag)) {
                            setRecordTop(record);
                        } else {
                            setRecordCancelTop(record);
                        }
                    }
                    break;
                case 1: //消息已读
                    clearRecordUnReadCount(record);
                    break;
                case 2: //删除
                    deleteRecord(record);
                    break;
            }
        }
    }

    /**
     * 会话置顶
     *
     * @param record
     */
    private void setRecordTop(final NewImRecord record) {
        // Sends the session id to the gateway URL stored on the record itself. The callback
        // ignores the response and posts an update event for this session. onEventMainThread turns
        // that event into a re-fetch of the row, so the row shows the server's state whatever the
        // result.
        Map<String, String> headerParams = ImApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        params.put("userSessionId", record.getUserSessionId());
        ImRecordRequestApi.setRecordTopStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, headerParams, params, new RequestListener() {
            @Override
            public void requestCallBack(Object dataSource) {
                EventBus.getDefault().post(new EventBusObject("notification_record_update_byusersessionid", record.getUserSessionId()));
            }
        });
    }

    /**
     * 取消会话置顶
     *
     * @param record
     */
    private void setRecordCancelTop(final NewImRecord record) {
        // Same flow as setRecordTop, but for cancelling the top position. The row is re-fetched
        // through the update event whatever the server answered.
        Map<String, String> headerParams = ImApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        params.put("userSessionId", record.getUserSessionId());
        ImRecordRequestApi.setRecordCancelTopStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, headerParams, params, new RequestListener() {
            @Override
            public void requestCallBack(Object dataSource) {
                EventBus.getDefault().post(new EventBusObject("notification_record_update_byusersessionid", record.getUserSessionId()));
            }
        });
    }

    /**
     * Removes the session only after a valid response. The local delete uses keyId, which
     * getmessagelist sets equal to userSessionId when storing. The row then leaves the adapter,
     * and no re-fetch follows.
     */
    private void deleteRecord(final NewImRecord record) {
        Map<String, String> headerParams = ImApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        params.put("userSessionId", record.getUserSessionId());
        ImRecordRequestApi.deleteRecord(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, headerParams, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).deleteSessionBySessionId(record.getKeyId());
                    adapter.deleteObj(record);
                }
            }
        });
    }

    /**
     * 清除单个会话未读数量
     *
     * @param record
     */
    private void clearRecordUnReadCount(final NewImRecord record) {
        // Clears the session's unread count on its own gateway. The callback removes the launcher
        // badge and posts the update event, which refreshes the row from the server.
        Map<String, String> headerParams = ImApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        params.put("userSessionId", record.getUserSessionId());
        ImRecordRequestApi.clearRecordUnReadCount(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, headerParams, params, new RequestListener() {
            @Override
            public void requestCallBack(Object dataSource) {
                //清除桌面角标未读数量
                ShortcutBadger.removeCount(ChatRecordListActivity.this);
                EventBus.getDefault().post(new EventBusObject("notification_record_update_byusersessionid", record.getUserSessionId()));
            }
        });
        // Runs right away, independently of the clear request above. Its listener reads the cached
        // "msg_count" plus user id value and applies it as the launcher badge, with 0 used for an
        // empty or non-numeric value.
        UserInfoUtils.queryMsgCount(new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object result) {
                String msgcount = StringUtils.nullToString(ExtraDataUtil.getInstance().get("msg_count" + ImApplication.getAppImp().getUserId()));
                if (!StringUtils.isEmpty(msgcount) && StringUtils.isDouble(msgcount)) {
                    // The cast cuts off the fraction, so a cached "4.9" shows as a badge of 4.
                    ShortcutBadger.applyCount(ImApplication.getAppImp().getApplication(), (int) Double.parseDouble(msgcount));
                } else {
                    ShortcutBadger.applyCount(ImApplication.getAppImp().getApplication(), 0);
                }
            }
        });
    }

    private void groupchat2() {
        Intent intent = StartActivityTools.getActivityIntent(ChatRecordListActivity.this, "CreateGroupSessionActivity");
        startActivity(intent);
    }

    private void singlechat() {
        // loginTokenInfo is not declared in this class, so the value passed here comes from the
        // CommonActivity superclass.
        Intent intent = StartActivityTools.getActivityIntent(ChatRecordListActivity.this, "MyWebViewActivity");
        String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/shareInnerSelectView");
        intent.putExtra("loginTokenInfo", loginTokenInfo);
        intent.putExtra("url", url);
        intent.putExtra("showNativeActionbar", "0");
        intent.putExtra("tokenFlag", "1");
        Map<String, Object> params = new LinkedMap();
        params.put("popType", "createSingleChat");
        // Gson turns the map into the JSON object {"popType":"createSingleChat"}, which the local
        // H5 select page receives as "params".
        intent.putExtra("params", new Gson().toJson(params));
        startActivity(intent);
    }

    /**
     * "1" is the mode with a back button: the second title and back views show, tab changes skip
     * the server, and the title comes from the login enterprise name. Any other value counts as
     * "0".
     */
    private String showBack = "0";

    /**
     * Loads a page from the local store on the shared thread pool executor, then fills the adapter
     * on the main thread. A null result leaves the adapter as it was, but the refresh indicator
     * still stops and the menu creator is still reinstalled.
     */
    private void getSessionFromLocal() {
        new AsyncTask<Void, Void, List<NewImRecord>>() {

            @Override
            protected List<NewImRecord> doInBackground(Void... params) {
                // Arguments, in order: the user id, the current tab's enterprise id ("" when there
                // is no tab or its id is blank), two empty strings, a page size of 20, the current
                // index, and the search text.
                return NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).getSessionListByPage(ImApplication.getAppImp().getUserId(), workremindActivityBinding.mytabEnterprise.getCurrentTabEntity() != null ? (StringUtils.isBlank(workremindActivityBinding.mytabEnterprise.getCurrentTabEntity().getTabId()) ? "" : workremindActivityBinding.mytabEnterprise.getCurrentTabEntity().getTabId()) : "", "", "", 20, index, workremindActivityBinding.etSearchRecord.getText().toString());
            }

            @Override
            protected void onPostExecute(List<NewImRecord> newImRecordList) {
                super.onPostExecute(newImRecordList);
                // Stops the pull indicator before looking at the data, so it also stops when
                // nothing was returned.
                workremindActivityBinding.listView.onRefreshComplete();
                if (newImRecordList != null) {
                    if (!loadMore) {
                        adapter.clear();
                    }
                    adapter.addData(newImRecordList);
                }

                setListMenuView();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(actionbarLayoutWhiteBinding.leftText.getId())).setText(UserInfoUtils.getStringWithLang("common.back"));
        workremindActivityBinding.etSearchRecord.setHint(UserInfoUtils.getStringWithLang("common.search"));
        /**init pull down**/
        workremindActivityBinding.listView.setPullLabel(UserInfoUtils.getStringWithLang("common.pullLabel"));
        // (true, false) is the proxy for the header shown on pull-down, and (false, true) below is
        // the one for the footer shown on pull-up.
        ILoadingLayout startLabelsTOP = workremindActivityBinding.listView.getLoadingLayoutProxy(true, false);
        startLabelsTOP.setPullLabel(UserInfoUtils.getStringWithLang("common.pullLabel"));// 刚下拉时，显示的提示
        startLabelsTOP.setReleaseLabel(UserInfoUtils.getStringWithLang("common.topRefreshReleaseLabel"));// 下拉松开时，显示的提示
        startLabelsTOP.setRefreshingLabel(UserInfoUtils.getStringWithLang("common.loadingLabel"));// 刷新时
        // 底部
        ILoadingLayout endLabelsBOTTOM = workremindActivityBinding.listView.getLoadingLayoutProxy(
                false, true);
        endLabelsBOTTOM
                .setPullLabel(UserInfoUtils.getStringWithLang("common.bottomPullLabel"));// 刚上拉时，显示的提示
        endLabelsBOTTOM
                .setReleaseLabel(UserInfoUtils.getStringWithLang("common.topRefreshReleaseLabel"));
        endLabelsBOTTOM
                .setRefreshingLabel(UserInfoUtils.getStringWithLang("common.loadingLabel"));// 刷新时
        workremindActivityBinding.newtitleviewAdd.setTextData(UserInfoUtils.getStringWithLang("messageList.filterTitle"));
        showTestFlag = 0;
        // Records that the message route is current and saves identity values for the current
        // user. The user id is part of each key, so every user keeps separate entries.
        ExtraDataUtil.getInstance().put("currentTabRoute", "message");
        ShareInfo.newInstance(this).put("current_activity_identity_" + ImApplication.getAppImp().getUserId(), "");
        ShareInfo.newInstance(this).put("identityType_" + ImApplication.getAppImp().getUserId(), "1");
        // This title does not always stay. Further down, showBack "1" writes title1 instead, and
        // the other mode replaces this text with the "nativeTitle" extra.
        setActionBarTitle(navigationEntity.getMarketApplicationName(), actionbarLayoutWhiteBinding.title.getId());
        workremindActivityBinding.listView.setFocusable(true);
        workremindActivityBinding.listView.requestFocus();
        loadMore = false;
        index = 1;
        // In back mode, outside experience login, the tabs are built from the login token: "all",
        // plus the token's enterprise when its id is non-empty. Tab 1 is then selected with no
        // server call.
        if ("1".equals(showBack) && !"1".equals(ExtraDataUtil.getInstance().get("experienceLogin"))) {
            List<CustomTabEntity> tabList = new ArrayList<CustomTabEntity>();
            tabList.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return UserInfoUtils.getStringWithLang("messageList.filterAll");
                }
            });
            if (!StringUtils.isEmpty(ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(""))) {
                CustomTabEntity deleteEntity = new CustomTabEntity() {
                    @Override
                    public String getTabTitle() {
                        return ImApplication.getAppImp().getLoginTokenInfoEnterpriseName("");
                    }
                };
                deleteEntity.setTabId(ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
                deleteEntity.setShowDelFlag(true);
                deleteEntity.setIconResource(com.cytalin.instantmessage.library.R.drawable.tab_del_icon_selector);
                tabList.add(deleteEntity);
            }
            workremindActivityBinding.mytabEnterprise.setTabData(tabList);
            workremindActivityBinding.mytabEnterprise.clickTab(null, 1);
        }

        // The server's used enterprise is queried always in the non-back mode, and in back mode
        // only during experience login. queryMyUsedEnterprise rebuilds the tab row and selects tab
        // 0 when it answers.
        if ("1".equals(showBack)) {
            setActionBarTitle(ImApplication.getAppImp().getLoginTokenInfoEnterpriseName(""), actionbarLayoutWhiteBinding.title1.getId());
            if ("1".equals(ExtraDataUtil.getInstance().get("experienceLogin"))) {
                queryMyUsedEnterprise();
            }
        } else {
            setActionBarTitle(getIntent().getStringExtra("nativeTitle"), actionbarLayoutWhiteBinding.title.getId());
            queryMyUsedEnterprise();
        }
        // Runs immediately with whatever tab is current now, while queryMyUsedEnterprise may
        // answer later and select a tab again.
        getmessagelist();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in bindViewsInit, so events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers to methods named onEventMainThread on the main thread. A local update or a
     * new message reloads page 1. A per-session update re-fetches one row, and
     * "move_new_record_index" scrolls to the next unread session.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("notification_record_update_from_local".equals(eventBusObject.getType())) {
            loadMore = false;
            index = 1;
            getmessagelist();
        } else if ("notification_record_update_byusersessionid".equals(eventBusObject.getType())) {
            getSessionDetail(eventBusObject.getMessage());
        } else if ("move_new_record_index".equals(eventBusObject.getType())) {
            moveNewRecordByIndex();
        } else if ("notification_new_message_to_ui".equals(eventBusObject.getType())) {
            loadMore = false;
            index = 1;
            getmessagelist();
        }
    }

    /**
     * Counts title taps for the hidden TestActivity shortcut, and is reset to 0 on every resume.
     */
    private int showTestFlag = 0;

    /**
     * Scrolls to the next session with unread messages. A count that is null or not a number is
     * caught and treated as 0. If no row is unread, all indices stay 0 and the target is the top
     * row.
     */
    private void moveNewRecordByIndex() {
        int totalCount = adapter.getCount();
        int firstVisibleIndex = workremindActivityBinding.listView.getRefreshableView().getFirstVisiblePosition();
        int lastVisibleIndex = workremindActivityBinding.listView.getRefreshableView().getLastVisiblePosition();
        int targetIndex = 0;
        int lastVisibleReadItemindex = 0;
        int nextVisibleReadItemIndex = 0;

        //获取最后一个未读会话item的位置
        for (int i = totalCount - 1; i >= 0; i--) {
            NewImRecord record = adapter.getItem(i);
            int count = 0;
            try {
                count = Integer.parseInt(record.getUnreadCount());
            } catch (Exception e) {
            }
            if (count > 0) {
                lastVisibleReadItemindex = i;
                break;
            }
        }
        //获取第一个未读会话的index
        for (int i = 0; i < totalCount; i++) {
            NewImRecord record = adapter.getItem(i);
            int count = 0;
            try {
                count = Integer.parseInt(record.getUnreadCount());
            } catch (Exception e) {
            }
            if (count > 0) {
                nextVisibleReadItemIndex = i;
                break;
            }
        }

        // Picks the first unread row below the first visible one, unless the list already shows
        // its last row. Example: 30 rows, unread at 3 and 15, first visible 5: the target is 15.
        // Once row 29 is visible, reaching row 15 (the last unread) wraps the target to 3.
        for (int i = 0; i < totalCount; i++) {
            NewImRecord record = adapter.getItem(i);
            int count = 0;
            try {
                count = Integer.parseInt(record.getUnreadCount());
            } catch (Exception e) {
            }
            if (i > firstVisibleIndex && count > 0 && lastVisibleIndex != (totalCount - 1)) {
                targetIndex = i;
                break;
            } else if (lastVisibleReadItemindex == i) {
                //定位到当前可见item没有为读的消息，找到下一个未读数字的item
                targetIndex = nextVisibleReadItemIndex;
            }
        }

        // The adapter positions of the first and last attached children bound the rows now on
        // screen, and they decide which of the three scroll paths is used.
        int firstItemIndex = workremindActivityBinding.listView.getRefreshableView().getPositionForView(workremindActivityBinding.listView.getRefreshableView().getChildAt(0));
        int lastItemIndex = workremindActivityBinding.listView.getRefreshableView().getPositionForView(workremindActivityBinding.listView.getRefreshableView().getChildAt(workremindActivityBinding.listView.getRefreshableView().getChildCount() - 1));

        if (targetIndex < firstItemIndex) {
            workremindActivityBinding.listView.getRefreshableView().smoothScrollToPosition(targetIndex);
        } else if (targetIndex <= lastItemIndex) {
            int movePosition = targetIndex - firstItemIndex;

            if (movePosition >= 0 && movePosition < workremindActivityBinding.listView.getRefreshableView().getChildCount()) {
                int top = workremindActivityBinding.listView.getRefreshableView().getChildAt(movePosition).getTop();
                int start = workremindActivityBinding.listView.getRefreshableView().getChildAt(movePosition).getHeight();
                // For a target already on screen, it scrolls by the child's top plus twice its
                // height. With top 300 and height 80, that is 460 pixels over 5 ms.
                top = top + start * 2;

                workremindActivityBinding.listView.getRefreshableView().smoothScrollBy(top, 5);
            }
        } else {
            // For a target below the screen, it scrolls there first. After 500 ms it aligns the
            // target using 2.7 times the first child's top, so a top of -40 gives an offset of
            // -108.
            workremindActivityBinding.listView.getRefreshableView().smoothScrollToPosition(targetIndex);
            final int finalTargetIndex = targetIndex;
            workremindActivityBinding.listView.getRefreshableView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View c = workremindActivityBinding.listView.getRefreshableView().getChildAt(0);
                    if (c != null) {
                        int top = c.getTop();
                        top = (int) (top * 2.7);

                        workremindActivityBinding.listView.getRefreshableView().smoothScrollToPositionFromTop(finalTargetIndex, top);
                    }
                }
            }, 500);
        }
    }

    /**
     * 查询我常用的公司
     */
    private void queryMyUsedEnterprise() {
        // Rebuilds the tab row from the server's used enterprise. "all" is always present, and the
        // enterprise tab is added only for a valid response with a non-empty enterpriseId. Tab 0
        // is selected in every case, so the "all" view shows first even when an enterprise is
        // stored.
        Map<String, String> headerParams = ImApplication.getAppImp().getHeader();
        ImRecordRequestApi.queryMyUsedEnterprise(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ImApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl(loginTokenInfo);
            }
        }, headerParams, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {

                final List<CustomTabEntity> enterpriseList = new ArrayList<CustomTabEntity>();
                enterpriseList.add(new CustomTabEntity() {
                    @Override
                    public String getTabTitle() {
                        return UserInfoUtils.getStringWithLang("messageList.filterAll");
                    }
                });
                if (baseResponse != null && baseResponse.isVaild()) {
                    final Map<String, String> data = baseResponse.getData();
                    if (data != null && !data.isEmpty() && !StringUtils.isEmpty(data.get("enterpriseId"))) {
                        CustomTabEntity deleteEntity = new CustomTabEntity() {
                            @Override
                            public String getTabTitle() {
                                return data.get("enterpriseName");
                            }
                        };
                        deleteEntity.setTabId(data.get("enterpriseId"));
                        deleteEntity.setShowDelFlag(true);
                        deleteEntity.setIconResource(com.cytalin.instantmessage.library.R.drawable.tab_del_icon_selector);
                        enterpriseList.add(deleteEntity);
                    }
                }
                workremindActivityBinding.mytabEnterprise.setTabData(enterpriseList);
                workremindActivityBinding.mytabEnterprise.clickTab(null, 0);
            }
        });
    }

    /**
     * Queries one page of sessions from the server. A current tab with a non-blank id sends
     * queryType "2" with that enterpriseId and hides company names in the rows. Otherwise it sends
     * queryType "1" and shows them.
     */
    private void getmessagelist() {
        Map<String, String> headerParams = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        Map<String, Object> requestParams = new LinkedMap();
        if (workremindActivityBinding.mytabEnterprise.getCurrentTabEntity() != null) {
            if (!StringUtils.isBlank(workremindActivityBinding.mytabEnterprise.getCurrentTabEntity().getTabId())) {
                requestParams.put("enterpriseId", workremindActivityBinding.mytabEnterprise.getCurrentTabEntity().getTabId());
                requestParams.put("queryType", "2");
                adapter.setShowCompany(false);
            } else {
                requestParams.put("queryType", "1");
                adapter.setShowCompany(true);
            }
        } else {
            requestParams.put("queryType", "1");
            adapter.setShowCompany(true);
        }
        // getPageNum writes the page number for index into params, and the page size is fixed at
        // 20 to match the local read in getSessionFromLocal.
        ImApplication.getAppImp().getPageNum(params, index);
        params.put("pageSize", "20");
        UserInfoUtils.commonLoadDataJsonByPost(null, ImApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("") + "/message/center/auth/query/session/listByPage", params, requestParams, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> baseResponse) {
                final List<NewImRecord> newImRecordList = new ArrayList<NewImRecord>();
                if (baseResponse != null && baseResponse.isVaild()) {
                    // The sessions are expected under the "list" key of the response data, each as
                    // a map that MapUtil turns into a NewImRecord.
                    List<Map<String, Object>> recordList = (List<Map<String, Object>>) baseResponse.getData().get("list");
                    for (Map<String, Object> obj : recordList) {
                        newImRecordList.add(MapUtil.convertMapToObj(obj, NewImRecord.class));
                    }
                    for (NewImRecord data : newImRecordList) {
                        data.setLoginUserId(ImApplication.getAppImp().getUserId());
                        data.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                        // keyId is set to userSessionId before insert, and deleteRecord later uses
                        // it to find the stored row.
                        data.setKeyId(data.getUserSessionId());
                        //入库
                        NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(data);
                    }
                }
                // Runs whether or not the response was valid, and the list is always filled from
                // the local store afterwards. A failed request therefore still shows the stored
                // sessions.
                UserInfoUtils.deleteSessionListByUser(ImApplication.getAppImp().getUserId(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object result) {
                        getSessionFromLocal();
                    }
                });
            }
        });
    }

    /**
     * Re-fetches one session with the current tab's filter, reading page 1 with 50 rows. Only a
     * session within those 50 is found. The match is stored locally and then replaces its row, or
     * goes to the top of the list if it is not shown.
     */
    private void getAllMessagelist(final String userSessionId) {
        Map<String, String> params = new LinkedMap();
        Map<String, Object> requestParams = new LinkedMap();
        if (workremindActivityBinding.mytabEnterprise.getCurrentTabEntity() != null) {
            if (!StringUtils.isBlank(workremindActivityBinding.mytabEnterprise.getCurrentTabEntity().getTabId())) {
                requestParams.put("enterpriseId", workremindActivityBinding.mytabEnterprise.getCurrentTabEntity().getTabId());
                requestParams.put("queryType", "2");
            } else {
                requestParams.put("queryType", "1");
            }
        } else {
            requestParams.put("queryType", "1");
        }
        ImApplication.getAppImp().getPageNum(params, 1);
        params.put("pageSize", "50");
        UserInfoUtils.commonLoadDataJsonByPost(null, ImApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("") + "/message/center/auth/query/session/listByPage", params, requestParams, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> baseResponse) {
                final List<NewImRecord> newImRecordList = new ArrayList<NewImRecord>();
                if (baseResponse != null && baseResponse.isVaild()) {
                    List<Map<String, Object>> recordList = (List<Map<String, Object>>) baseResponse.getData().get("list");
                    for (Map<String, Object> obj : recordList) {
                        newImRecordList.add(MapUtil.convertMapToObj(obj, NewImRecord.class));
                    }
                    for (NewImRecord data : newImRecordList) {
                        if (data.getUserSessionId().equals(userSessionId)) {
                            data.setLoginUserId(CommonApplication.getAppImp().getUserId());
                            data.setLoginIdentityId(CommonApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                            data.setKeyId(data.getUserSessionId());
                            //入库
                            NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(data);
                            // Looks up the row by its "userSessionId" field. -1 means the session
                            // is not in the adapter, so it is added at index 0.
                            int position = adapter.getPosition("userSessionId", userSessionId);
                            if (position != -1) {
                                adapter.setData(position, data);

                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.addData(0, data);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Entry point for the per-session update event. It passes the session id straight to
     * getAllMessagelist.
     */
    private void getSessionDetail(final String userSessionId) {
        getAllMessagelist(userSessionId);
    }
}
