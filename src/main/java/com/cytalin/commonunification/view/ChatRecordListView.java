/*
 * Shows the signed-in user's chat sessions in a pull-to-refresh swipe list, scoped by an
 * all-messages tab and at most one enterprise tab. Selecting a tab or pulling down resets paging
 * and reloads: with no search text a server page is fetched and written to the local session
 * store, and in every case the rows shown come from a local query afterwards. Swipe actions pin,
 * unpin, mark read or delete a session through requests sent to the gateway URL carried by each
 * record. The enterprise tab is read from the server at construction and changed through a company
 * picker that posts the choice back. setTab supplies the login token info used by requests and by
 * the new-chat screens.
 */
package com.cytalin.commonunification.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.ChatRecordListAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.dialog.OptionListPop;
import com.cytalin.commonunification.dialog.SelectCompanyPopView;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.commonunification.utils.ClickProxy;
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
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * Builds itself from workremind_view in both constructors and wires listeners at once, so the
 * enterprise query started in setListener is already running before any caller can reach setTab.
 */
public class ChatRecordListView extends LinearLayout {

    /**
     * Login token info handed in by setTab and null until then; it is forwarded to the new-chat
     * screens and used for the Authorization token and identity id in getmessagelist.
     */
    private String loginInfo;
    private int nextIndex = -1;

    /**
     * Starts at 1, is reset by refreshData and is raised by each pull-up; the same value pages
     * both the server request and the local query, 20 rows per page. Example: two pull-ups move it
     * to 3, and a tab switch puts it back to 1.
     */
    private int index = 1;//页码
    /**
     * When false, the next local result replaces the adapter contents; when true, it is appended.
     * A pull-up sets it and only refreshData clears it.
     */
    private boolean loadMore = false;
    /**
     * Created lazily by showCompanySelectView and set back to null when the picker is closed by a
     * second tap or by touching outside, so the next opening builds a fresh picker seeded from the
     * current enterprise tab.
     */
    private SelectCompanyPopView selectCompanyPopView;
    private ChatRecordListAdapter adapter;


    /**
     * Tab 0 is the all-messages tab, built without an id; the optional tab 1 carries an enterprise
     * id. The id of the selected tab decides the query scope in both the server and the local
     * load.
     */
    private MyTabLayout mytab_enterprise;


    /**
     * Anchor under which the company picker drops down.
     */
    private LinearLayout linear_select_company;
    /**
     * Non-empty text here makes refreshData search the local store only; tapping it opens the
     * separate search screen.
     */
    private TextView et_search_record;
    private RelativeLayout rel_add_option;
    private LeftTxtRightIconView newtitleview_add;
    /**
     * Pulls in both directions: down resets and reloads, up loads the next page.
     */
    private PullToRefreshListMenuView list_view;

    public ChatRecordListView(Context context) {
        super(context);
        bindViewsInit();
    }

    public ChatRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViewsInit();
    }

    /**
     * Inflation and binding must finish before listeners are set, because setListener dereferences
     * the bound view fields.
     */
    protected void bindViewsInit() {
        initview();
        setListener();
    }

    private void initview() {
        inflate(getContext(), R.layout.workremind_view, this);
        // Fills the view fields from the inflated layout; every later field access depends on this
        // step.
        ViewBindUtil.bindViews(this, this);
        list_view.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new ChatRecordListAdapter(getContext());
        list_view.setAdapter(adapter);
        rel_add_option.setVisibility(VISIBLE);
    }

    /**
     * Registers every interaction handler, then starts the enterprise query whose response builds
     * the initial tab set.
     */
    private void setListener() {
        //怕点击的太快有可能会打开两个
        list_view.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row through the parent's adapter rather than the field, so position is
                // resolved against the adapter the list actually holds, including any header
                // wrapper it adds.
                NewImRecord obj = (NewImRecord) parent.getAdapter().getItem(position);
                clickRecordItem(obj, position, view);

            }
        }, null));
        list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-down goes through refreshData so the page index and append mode are reset
                // first.
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // loadMore must be set before the request so the later local query appends instead
                // of clearing. This path always goes to the server, even while search text is
                // present.
                loadMore = true;
                index++;
                getmessagelist();
            }
        });
        list_view.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swipe action index (0 pin, 1 read, 2 delete) follows the order in which
                // createMenu adds the items.
                menuItemClick(position, index);
            }
        });
        et_search_record.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(getContext(), "RecordSearchListActivity");
            }
        });
        newtitleview_add.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The personalCenter value of the login token info, parsed as a boolean, blocks
                // the picker with a toast; any value that does not parse as true lets the picker
                // open.
                if (Boolean.parseBoolean(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue("", "personalCenter")))) {
                    ToastUtil.showToast(getContext(), "您尚未加入任何单位");
                } else {
                    showCompanySelectView(v);
                }
            }

        }, null));
        mytab_enterprise.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
                // Each tab selection restarts from page 1 with that tab's id as the query scope.
                refreshData();
            }

            @Override
            public void onTabReselect(View view, int position) {

            }

            @Override
            public void onTabLongClick(View view, int position) {

            }
        });
        mytab_enterprise.setRightViewClickListener(new MyTabLayout.RightViewClickListener() {
            @Override
            public void rightClick(View view, int position) {
                // The tab strip's right button opens the same picker as the title button, but
                // without the one-second click throttle.
                showCompanySelectView(view);
            }
        });
        mytab_enterprise.setRightDeleteViewClickListener(new MyTabLayout.RightDeleteViewClickListener() {
            @Override
            public void rightDeleteClick(View view, int position) {
                // Asks the server to drop the enterprise choice, then immediately shrinks the tabs
                // to the all-messages tab without waiting; on a valid response,
                // deleteRecordEnterprise's callback clicks tab 0.
                deleteRecordEnterprise();

                List<CustomTabEntity> list = new ArrayList<>();
                list.add(new CustomTabEntity() {
                    @Override
                    public String getTabTitle() {
                        return "全部消息";
                    }
                });
                mytab_enterprise.setTabData(list);
            }
        });
        rel_add_option.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dims the background through the event bus; the matching hide event is posted
                // from the popup's dismiss listener below.
                EventBus.getDefault().post(new EventBusObject("show_overlay_bg"));
                // Types 1 and 2 are the values the selection callback below dispatches on.
                List<FunctionItem> permissionOptions = new ArrayList<>();
                permissionOptions.add(new FunctionItem(R.drawable.new_group_chat, "发起群聊", 1));
                permissionOptions.add(new FunctionItem(R.drawable.new_single_chat, "发起单聊", 2));

                final OptionListPop pop = new OptionListPop(getContext(), permissionOptions);
                // The popup is shown from a handler after a 100 ms delay rather than directly
                // inside the click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View contentView = pop.getContentView();
                        View rootView = contentView.getRootView();

                        int[] location = new int[2];
                        rel_add_option.getLocationOnScreen(location);

                        final Rect rect = new Rect();
                        rel_add_option.getLocalVisibleRect(rect);

                        // Places the popup 350 left of and 400 above the button's on-screen
                        // position, with no density scaling applied to those offsets.
                        pop.showAsLocation(rel_add_option,
                                location[0] - 350,
                                location[1] - 400, new BasePopWindow.PopWindowCallBack() {
                                    @Override
                                    public void tipCallBack(Object... objs) {
                                        // The callback's first argument is the chosen
                                        // FunctionItem; any type other than 1 or 2 is ignored.
                                        FunctionItem item = (FunctionItem) objs[0];
                                        if (item.getType() == 1) {
                                            groupchat2();
                                        } else if (item.getType() == 2) {
                                            singlechat();
                                        }
                                    }
                                });


                        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                EventBus.getDefault().post(new EventBusObject("hide_overlay_bg"));
                            }
                        });
                    }
                }, 100L);
            }
        });
        // Runs at construction, so the first tab set comes from the server's stored enterprise
        // choice.
        queryMyUsedEnterprise();
    }

    /**
     * Opens group creation with loginInfo, which is still null if setTab has not run yet.
     */
    private void groupchat2() {
        Intent intent = StartActivityTools.getActivityIntent(getContext(), "CreateGroupSessionActivity");
        intent.putExtra("loginTokenInfo", loginInfo);
        getContext().startActivity(intent);
    }

    /**
     * Opens the user picker configured to select exactly one user in order to start a single chat,
     * passing loginInfo as well.
     */
    private void singlechat() {
        //单聊
        Intent intent = StartActivityTools.getActivityIntent(getContext(), "PickUserListActivity");
        intent.putExtra("loginTokenInfo", loginInfo);
        intent.putExtra("clearFlag", true);
        intent.putExtra("operType", "normal");
        intent.putExtra("bussinessType", "create_single_chat");
        intent.putExtra("title", "发起单聊");
        intent.putExtra("singleSelect", true);
        getContext().startActivity(intent);
    }

    /**
     * Only the current tab's id is copied onto the entity; the all-messages tab carries no id
     * assigned in this class.
     */
    private void clickRecordItem(NewImRecord obj, int position, View view) {
        CompanyEntity myUsedEnterprise = new CompanyEntity();
        myUsedEnterprise.setEnterpriseId(mytab_enterprise.getCurrentTabEntity().getTabId());
        UserInfoUtils.openRecord(getContext(), null, obj, myUsedEnterprise);
    }

    /**
     * 显示公司选择框
     */
    private void showCompanySelectView(View anchorView) {
        // A new picker is built only when none is cached. It preselects the enterprise of tab 1
        // when exactly two tabs exist, and otherwise starts from an empty entity.
        if (selectCompanyPopView == null) {
            CompanyEntity selectEntity = new CompanyEntity();
            if (mytab_enterprise.getTabCount() == 2) {
                CustomTabEntity tabEntity = mytab_enterprise.getTabEntity(1);
                selectEntity.setEnterpriseId(tabEntity.getTabId());
            }
            selectCompanyPopView = new SelectCompanyPopView(getContext(), selectEntity);
        }
        // A second tap on an open picker closes it and drops the instance, so the next opening
        // rebuilds it with the current selection.
        if (selectCompanyPopView.isShow()) {
            selectCompanyPopView.close();
            selectCompanyPopView = null;
            if (anchorView != null) {
                anchorView.setSelected(false);
            }
            EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "hide"));
        } else {
            if (anchorView != null) {
                anchorView.setSelected(true);
            }
            // Asks listeners to show the dimmed background; closing by a second tap or by touching
            // outside posts the matching hide.
            EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "show", "0.7"));
            selectCompanyPopView.showAsDropDown(linear_select_company, new BasePopWindow.PopWindowCallBack() {
                @Override
                public void tipCallBack(Object... objs) {
                    // A null company means none was chosen: the tabs fall back to all-messages and
                    // the server-side choice is deleted. Otherwise the company becomes tab 1 and a
                    // server switch is requested.
                    CompanyEntity company = (CompanyEntity) objs[0];
                    //设置数据
                    List<CustomTabEntity> list = new ArrayList<>();
                    list.add(new CustomTabEntity() {
                        @Override
                        public String getTabTitle() {
                            return "全部消息";
                        }
                    });
                    if (company != null) {
                        CustomTabEntity customTabEntity = new CustomTabEntity() {
                            @Override
                            public String getTabTitle() {
                                return company.getEnterpriseName();
                            }
                        };
                        customTabEntity.setTabId(company.getEnterpriseId());
                        customTabEntity.setShowDelFlag(true);
                        customTabEntity.setIconResource(com.cytalin.instantmessage.library.R.drawable.tab_del_icon_selector);
                        list.add(customTabEntity);
                        mytab_enterprise.setTabData(list);
                        // Tabs are replaced first; the switch response is what then clicks tab 1.
                        switchRecordEnterprise(company.getEnterpriseId());
                    } else {
                        mytab_enterprise.setTabData(list);
                        deleteRecordEnterprise();
                    }
                    if (anchorView != null) {
                        anchorView.setSelected(false);
                    }

                }
            });
            // Touching outside dismisses without a choice; dropping the reference here keeps the
            // toggle check above in step with what is on screen.
            selectCompanyPopView.setTouchOutSide(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    selectCompanyPopView = null;
                    if (anchorView != null) {
                        anchorView.setSelected(false);
                    }
                    EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "hide"));
                }
            });
        }

    }


    /**
     * The host calls this with the login token info. It stores the info, builds an enterprise tab
     * with an empty title and an id taken from that token, and clicks it. queryMyUsedEnterprise's
     * response replaces the whole tab set and clicks tab 0 whenever it arrives, so it can
     * overwrite these tabs.
     */
    public void setTab(String loginTokenInfo) {
        this.loginInfo = loginTokenInfo;
        List<CustomTabEntity> list = new ArrayList<>();
        list.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "全部消息";
            }
        });
        CustomTabEntity customTabEntity = new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "";
            }
        };
        customTabEntity.setTabId(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(this.loginInfo));
        customTabEntity.setShowDelFlag(true);
        customTabEntity.setIconResource(com.cytalin.instantmessage.library.R.drawable.tab_del_icon_selector);
        list.add(customTabEntity);
        mytab_enterprise.setTabData(list);
        mytab_enterprise.clickTab(null, 1);
    }

    /**
     * 切换聊天记录到指定单位下
     */
    public void switchRecordEnterprise(final String companyId) {
        // Sends the chosen enterprise id to the message-center gateway. Only a valid response
        // clicks tab 1, so a failed request leaves the new tab shown but unclicked.
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> parames = new LinkedMap();
        parames.put("enterpriseId", companyId);
        ImRecordRequestApi.switchMyUsedEnterprise(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CommonApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("");
            }
        }, header, parames, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    mytab_enterprise.clickTab(null, 1);
                }
            }
        });
    }

    /**
     * Mirrors switchRecordEnterprise: removes the stored enterprise choice and clicks the
     * all-messages tab only on a valid response.
     */
    private void deleteRecordEnterprise() {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        ImRecordRequestApi.deleteMyUsedEnterprise(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CommonApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("");
            }
        }, header, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    mytab_enterprise.clickTab(null, 0);
                }
            }
        });
    }


    /**
     * Public entry point that reloads from page 1 in replace mode. Search text routes the load to
     * the local store only; otherwise a server page is fetched first and the local store is read
     * afterwards.
     */
    public void refreshData() {
        index = 1;
        loadMore = false;
        if (et_search_record.length() > 0) {
            getSessionFromLocal();
        } else {
            getmessagelist();
        }

    }

    /**
     * Runs after every local load and installs a fresh creator on the list each time.
     */
    private void setListMenuView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            @Override
            public void getView(int position, SwipeMenu menu) {
                // Runs per row to relabel the first action, skipping rows whose session type is
                // list_header. A topFlag of "0" offers pin; any other value offers unpin.
                NewImRecord obj = adapter.getItem(position);
                if (!"list_header".equals(obj.getSessionType())) {
                    SwipeMenuItem submenuitem = menu.getMenuItem(0);
                    if ("0".equals(obj.getTopFlag())) {
                        submenuitem.setTitle("置顶");
                    } else {
                        submenuitem.setTitle("取消置顶");
                    }
                }
            }

            private void createMenu(SwipeMenu menu) {
                // Only rows of view type 1 get actions; other view types keep an empty menu. Items
                // are added in pin, read, delete order, and menuItemClick relies on that order.
                if (menu.getViewType() == 1) {
                    // set item background
                    SwipeMenuItem item1 = new SwipeMenuItem(
                            getContext());
                    // The pin item's color follows the theme's primary color; its title is set per
                    // row in getView, not here.
                    item1.setBackground(new ColorDrawable(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary"))));
                    item1.setTitleColor(Color.WHITE);
                    item1.setTitleSize(15);
                    // set item width
                    item1.setWidth(DisplayUtil.dip2px(getContext(), 90));
                    int iconId = com.cytalin.instantmessage.library.R.drawable.set_to_top;
                    item1.setIcon(iconId);
                    menu.addMenuItem(item1);

                    SwipeMenuItem item2 = new SwipeMenuItem(
                            getContext());
                    // set item background
                    item2.setBackground(new ColorDrawable(ColorUtil.convertToColorInt("#F7C846")));
                    item2.setTitle(UserInfoUtils.getStringWithLang("messageList.sessionRead"));
                    item2.setTitleColor(Color.WHITE);
                    item2.setTitleSize(15);
                    // set item width
                    item2.setWidth(DisplayUtil.dip2px(getContext(), 90));
                    int iconId2 = com.cytalin.instantmessage.library.R.drawable.set_to_read;
                    item2.setIcon(iconId2);

                    menu.addMenuItem(item2);

                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(ColorUtil.convertToColorInt("#FF7B7B")));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleColor(Color.WHITE);
                    deleteItem.setTitleSize(15);
                    // set item width
                    deleteItem.setWidth(DisplayUtil.dip2px(getContext(), 90));
                    int iconId1 = com.cytalin.instantmessage.library.R.drawable.set_to_delete;
                    deleteItem.setIcon(iconId1);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        // set creator
        list_view.getRefreshableView().setMenuCreator(creator);
    }


    /**
     * Here index is the swipe action number, which shadows the page field of the same name.
     */
    private void menuItemClick(int position, int index) {
        NewImRecord obj = adapter.getItem(position);
        if (obj != null) {
            switch (index) {
                case 0: {
                    String topFlag = obj.getTopFlag();
                    // An empty topFlag makes the pin action do nothing.
                    if (!StringUtils.isEmpty(topFlag)) {
                        if ("0".equals(topFlag)) {
                            setRecordTop(obj);
                        } else {
                            setRecordCancelTop(obj);
                        }
                    }
                }
                break;
                case 1: {
                    clearRecordUnReadCount(obj);
                }

                break;
                case 2: {
                    deleteRecord(obj);
                }
                break;
            }
        }
    }

    /**
     * Sends the pin request to the gateway URL carried by the record itself. The callback posts
     * the per-session update event whatever the response, and leaves any row refresh to the
     * handlers of that event.
     */
    private void setRecordTop(final NewImRecord obj) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> parame = new LinkedMap();
        parame.put("userSessionId", obj.getUserSessionId());

        ImRecordRequestApi.setRecordTopStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return obj.getMessageGatewayUrl();
            }
        }, header, parame, new RequestListener() {
            @Override
            public void requestCallBack(Object o) {
                EventBus.getDefault().post(new EventBusObject("notification_record_update_byusersessionid", obj.getUserSessionId()));
            }
        });
    }

    /**
     * Same flow as setRecordTop, but against the unpin endpoint.
     */
    private void setRecordCancelTop(final NewImRecord obj) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> parame = new LinkedMap();
        parame.put("userSessionId", obj.getUserSessionId());


        ImRecordRequestApi.setRecordCancelTopStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return obj.getMessageGatewayUrl();
            }
        }, header, parame, new RequestListener() {
            @Override
            public void requestCallBack(Object o) {
                EventBus.getDefault().post(new EventBusObject("notification_record_update_byusersessionid", obj.getUserSessionId()));
            }
        });
    }

    /**
     * Unlike pin and read, local state changes only on a valid response. The session is removed
     * from the local store by keyId, which getmessagelist sets equal to userSessionId, and then
     * from the adapter.
     */
    private void deleteRecord(final NewImRecord obj) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> parame = new LinkedMap();
        parame.put("userSessionId", obj.getUserSessionId());
        ImRecordRequestApi.deleteRecord(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return obj.getMessageGatewayUrl();
            }
        }, header, parame, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {

                if (baseResponse != null && baseResponse.isVaild()) {
                    NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).deleteSessionBySessionId(obj.getKeyId());
                    adapter.deleteObj(obj);
                }
            }
        });
    }

    /**
     * 清除未读数
     */
    private void clearRecordUnReadCount(final NewImRecord obj) {
        // Two requests start here. The clear request's callback removes the launcher badge and
        // posts the update event. The message count query below sets the badge from the cached
        // count and is not chained to the clear response.
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> parames = new LinkedMap();
        parames.put("userSessionId", obj.getUserSessionId());
        ImRecordRequestApi.clearRecordUnReadCount(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return obj.getMessageGatewayUrl();
            }
        }, header, parames, new RequestListener() {
            @Override
            public void requestCallBack(Object o) {
                ShortcutBadger.removeCount(getContext());
                EventBus.getDefault().post(new EventBusObject("notification_record_update_byusersessionid", obj.getUserSessionId()));

            }
        });
        UserInfoUtils.queryMsgCount(new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object obj) {
                // Reads the cached total stored under msg_count plus the user id. A numeric string
                // is truncated to an int, so "12.0" becomes 12; an empty or non-numeric value sets
                // the badge to 0.
                String essageCount = StringUtils.nullToString(ExtraDataUtil.getInstance().get("msg_count" + CommonApplication.getAppImp().getUserId()));
                if (!StringUtils.isEmpty(essageCount) && StringUtils.isDouble(essageCount)) {
                    ShortcutBadger.applyCount(CommonApplication.getAppImp().getApplication(), (int) Double.parseDouble(essageCount));
                } else {
                    ShortcutBadger.applyCount(CommonApplication.getAppImp().getApplication(), 0);
                }
            }
        });
    }


    /**
     * 获取本地数据
     */
    private void getSessionFromLocal() {
        // Runs the local query through the pool executor and applies the result in onPostExecute.
        new AsyncTask<Void, Void, List<NewImRecord>>() {
            @Override
            protected List<NewImRecord> doInBackground(Void... params) {
                // Scope is the current tab id, or the empty string when there is no tab or its id
                // is blank. The page is 20 rows at the current index, filtered by the search box
                // text.
                return NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).getSessionListByPage(CommonApplication.getAppImp().getUserId(),
                        mytab_enterprise.getCurrentTabEntity()==null || StringUtils.isBlank(mytab_enterprise.getCurrentTabEntity().getTabId())?"":mytab_enterprise.getCurrentTabEntity().getTabId(),
                        "", "", 20, index, et_search_record.getText().toString());
            }


            @Override
            protected void onPostExecute(List<NewImRecord> records) {
                super.onPostExecute(records);
                // The refresh indicator is stopped even when the query returned null.
                list_view.onRefreshComplete();
                if (records != null) {
                    LogUtils.paintE(true, "record list=====" + new Gson().toJson(records), this);
                    LogUtils.paintE(true, "imRecords size=" + records.size(), this);
                    // Replace mode clears before adding, so a refresh with zero rows leaves the
                    // list empty; a null result leaves the adapter untouched.
                    if (!loadMore) {
                        adapter.clear();
                    }
                    adapter.addData(records);
                }

                final NewImRecord obj = new NewImRecord();
                obj.setSessionType("list_header");
                if (adapter.getCount() > 0) {
                    NewImRecord imRecord = adapter.getItem(0);
                    if (imRecord != null && "list_header".equals(imRecord.getSessionType())) {
                    }
                }
                setListMenuView();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the user's stored enterprise choice and rebuilds the tabs from it. The all-messages
     * tab is always present. The enterprise tab, titled by enterpriseName, is added only for a
     * valid response whose data has a non-empty enterpriseId. Tab 0 is clicked afterwards even
     * when the request failed.
     */
    private void queryMyUsedEnterprise() {
        Map<String, String> headers = CommonApplication.getAppImp().getHeader();

        ImRecordRequestApi.queryMyUsedEnterprise(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CommonApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("");
            }
        }, headers, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                List<CustomTabEntity> list = new ArrayList<>();
                list.add(new CustomTabEntity() {
                    @Override
                    public String getTabTitle() {
                        return "全部消息";
                    }
                });
                if (response != null && response.isVaild()) {
                    final Map<String, String> data = response.getData();
                    if (data != null && !data.isEmpty() && !StringUtils.isEmpty(data.get("enterpriseId"))) {
                        CustomTabEntity customTabEntity = new CustomTabEntity() {
                            @Override
                            public String getTabTitle() {
                                return data.get("enterpriseName");
                            }
                        };
                        customTabEntity.setTabId(data.get("enterpriseId"));
                        customTabEntity.setShowDelFlag(true);
                        customTabEntity.setIconResource(com.cytalin.instantmessage.library.R.drawable.tab_del_icon_selector);
                        list.add(customTabEntity);
                    }
                }
                mytab_enterprise.setTabData(list);
                mytab_enterprise.clickTab(null, 0);
            }
        });
    }

    /**
     * Loads one server page and mirrors it into the local store; the adapter is filled only by the
     * getSessionFromLocal call at the end.
     */
    private void getmessagelist(){
        Map<String, String> headers = CommonApplication.getAppImp().getHeader();
        // Puts the token taken from loginInfo into the map returned by getHeader as Authorization.
        headers.put("Authorization", CommonApplication.getAppImp().getLoginTokenInfoToken(loginInfo));

        Map<String, String> postData= new LinkedMap();
        Map<String, Object> getData = new LinkedMap();
        // An enterprise tab with an id gives queryType 2 with that enterpriseId and hides company
        // labels in the rows. No tab, or a blank id, gives queryType 1 with no enterprise id and
        // shows the labels.
        if(mytab_enterprise.getCurrentTabEntity()!=null) {
            if(!StringUtils.isBlank(mytab_enterprise.getCurrentTabEntity().getTabId())) {
                getData.put("enterpriseId", mytab_enterprise.getCurrentTabEntity().getTabId());
                getData.put("queryType", "2");
                adapter.setShowCompany(false);
            }else{
                getData.put("queryType", "1");
                adapter.setShowCompany(true);
            }
        }else{
            getData.put("queryType", "1");
            adapter.setShowCompany(true);
        }
        // The page number goes into the post body through getPageNum; page size is fixed at 20,
        // matching the local query.
        CommonApplication.getAppImp().getPageNum(postData,index);
        postData.put("pageSize","20");


        UserInfoUtils.commonLoadDataJsonByPost(headers, CommonApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("") + "/message/center/auth/query/session/listByPage",
                postData, getData, new RequestListener<BaseResponse<Map<String, Object>,String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<Map<String, Object>,String> response) {
                        List<NewImRecord> listData=new ArrayList<>();
                        if (response != null && response.isVaild()) {
                            List<Map<String, Object>> data = (List<Map<String, Object>>) response.getData().get("list");
                            for (int i = 0; i < data.size(); i++) {
                                NewImRecord topData = MapUtil.convertMapToObj(data.get(i), NewImRecord.class);
                                listData.add(topData);
                            }
                            for(NewImRecord data1:listData){
                                data1.setLoginUserId(CommonApplication.getAppImp().getUserId());
                                data1.setLoginIdentityId(CommonApplication.getAppImp().getLoginTokenInfoIdentityId(loginInfo));
                                // keyId is set to userSessionId so the stored row and
                                // deleteRecord's local lookup use the same key.
                                data1.setKeyId(data1.getUserSessionId());
                                NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(data1);
                            }
                        }

                        // Runs whether or not the response was valid. getSessionFromLocal is
                        // called from its callback, so the list is read only after
                        // deleteSessionListByUser reports back.
                        UserInfoUtils.deleteSessionListByUser(CommonApplication.getAppImp().getUserId(), new UserInfoUtils.UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object obj) {
                                getSessionFromLocal();
                            }
                        });
                    }
                });
    }
}
