/*
 * A self-contained Android view lists "compass" tasks under category tabs, with filtering, paging,
 * swipe actions and an empty-state panel. refreshData starts a chain: getTaskCategoryList, then
 * getDefaultCategoryTaskCount, then initDefaultCategory builds the tabs with counts and selects
 * one, and getTaskListByCategory loads pages through getTaskList into getTaskSuccess. The chain's
 * methods share the page counter index, the selected tab position currentTab and the filter
 * fields. Every request takes its Authorization token and gateway URL from loginTokenInfo, so
 * setLoginTokenInfo must be called before refreshData. Follow, claim and delete actions each reset
 * index to 1 and rerun the whole chain, whatever the server answers.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.bean.task.NewCompassDataEntity;
import com.cytalin.commonunification.bean.task.NewCompassTaskEntity;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.compass.CompassRequestApi;
import com.cytalin.unificationapilibrary.compass.config.CompassHttpConfig;
import com.cytalin.unificationapilibrary.compass.entity.CompassCategory;
import com.cytalin.unificationapilibrary.compass.entity.CompassTaskEntity;
import com.cytalin.unificationapilibrary.compass.resonance.CompassCategoryResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.databinding.CompassViewBinding;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.HomeCompassTaskListAdapter;
import com.cytalin.unificationappmodule.ui.appmarket.dialog.HomeCompassShaixuanDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * Inflates its layout into itself as a LinearLayout and needs no attributes, so it works both from
 * code and from XML.
 */
public class CompassView extends LinearLayout {
    private CompassViewBinding compassViewBinding;

    /**
     * Next page number to request. A new load sets it to 1, and each page that arrives raises it
     * by one, so a pull-up asks for the page after the last one shown.
     */
    private int index = 1;

    private HomeCompassTaskListAdapter compassTaskListAdapter;
    private CompassCategory currentCategory;
    /**
     * Position of the tab whose list was last requested. The value -1 means no tab has been chosen
     * yet, and initDefaultCategory replaces it with 0 on the first build.
     */
    private int currentTab = -1;

    /**
     * Filter fields are set only by the filter dialog callback and read by getTaskListByCategory.
     * A null filter, or one whose value is "-1", is left out of the request body.
     */
    private DictEntity dicyouxianji;
    private AppEntity appEntity;
    private DictEntity byDate;
    private DictEntity dicReadStatus;
    private String byDateStartTime;
    private String byDateEndTime;
    private String actionBarStyle;

    /**
     * Becomes true once the category request has called back, even with a null response. Read
     * through isAlreadyCallFlag().
     */
    private boolean isAlreadyCallFlag = false;

    /**
     * Login token info used by getLoginTokenInfoValue to look up the "token" and
     * "businessGatewayUrl" entries for each request.
     */
    private String loginTokenInfo;

    public CompassView(Context context) {
        super(context);
        initView();
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Shows the loading state and hides the no-data panel until the first response decides which
     * to show, then wires all listeners. Data is not fetched until refreshData is called.
     */
    private void initView() {
        compassViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.compass_view, this, true);
        compassTaskListAdapter = new HomeCompassTaskListAdapter(getContext());
        compassViewBinding.listviewTask.setAdapter(compassTaskListAdapter);
        compassViewBinding.netStatusView1.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
        compassViewBinding.linearNoData.setVisibility(View.GONE);
        seListener();
    }

    /**
     * Public entry point that reloads from page 1. It goes through the category and count requests
     * rather than straight to the list, so tab titles and counts are rebuilt too.
     */
    public void refreshData() {
        index = 1;
        getTaskCategoryList();

    }

    /**
     * Installs a fresh swipe-menu creator on the inner list. It runs after every list response, so
     * menus follow the taskOptionType that getTaskSuccess stamps on each task.
     */
    private void setListMenuView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            @Override
            public void getView(int position, SwipeMenu menu) {
                menu.getViewType();
            }

            private void createMenu(SwipeMenu menu) {

                // create "guanzhu" item
                SwipeMenuItem guanzhuItem = new SwipeMenuItem(getContext());
                // set item background
                guanzhuItem.setBackground(new ColorDrawable(ColorUtil.convertToColorInt("FFA800")));
                // set item title
                guanzhuItem.setTitle("关注");
                // set item title font color
                guanzhuItem.setTitleColor(Color.WHITE);
                // set item title fontsize
                guanzhuItem.setTitleSize(15);
                // set item width
                guanzhuItem.setWidth(DisplayUtil.dip2px(getContext(), 90));

                // create "lingqu" item
                SwipeMenuItem lingquItem = new SwipeMenuItem(getContext());
                // set item background
                lingquItem.setBackground(new ColorDrawable(ColorUtil.convertToColorInt("FFA800")));
                // set item title
                lingquItem.setTitle("领取");
                // set item title font color
                lingquItem.setTitleColor(Color.WHITE);
                // set item title fontsize
                lingquItem.setTitleSize(15);
                // set item width
                lingquItem.setWidth(DisplayUtil.dip2px(getContext(), 90));

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(ColorUtil.convertToColorInt("fc030b")));
                // set item title
                deleteItem.setTitle("删除");
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // set item title fontsize
                deleteItem.setTitleSize(15);
                // set item width
                deleteItem.setWidth(DisplayUtil.dip2px(getContext(), 90));
                // Three new item objects are built on every call, so these removals act on items
                // that are not yet in the menu. What a row ends up with depends only on the switch
                // below.
                menu.removeMenuItem(guanzhuItem);
                menu.removeMenuItem(lingquItem);
                menu.removeMenuItem(deleteItem);
                // Only view type 2 rows, which are tasks from the "-7" tab, get a menu item,
                // namely delete. Types 0 and 1 get an empty menu even though the click handler has
                // branches for them.
                int viewType = menu.getViewType();
                switch (viewType) {
                    case 0:
                        //默认
                        break;
                    case 1:
                        break;
                    case 2:
                        //"2"：邮箱分发的可以删除
                        menu.addMenuItem(deleteItem);
                        break;
                    default:
                        break;
                }
            }

        };
        // Clears the creator before setting the new one, then notifies the adapter so rows are
        // drawn again with the current creator.
        compassViewBinding.listviewTask.getRefreshableView().setMenuCreator(null);
        compassViewBinding.listviewTask.getRefreshableView().setMenuCreator(creator);
        compassTaskListAdapter.notifyDataSetChanged();
    }

    /**
     * Registers the handlers for the search box, the filter icon, swipe-menu clicks, pull to
     * refresh, row taps, tab selection and task creation.
     */
    private void seListener() {
        compassViewBinding.frameSearch.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen by activity name and passes the selected tab position
                // and the current tab's categoryId. It assumes the tabs were already built, since
                // it casts the current tab entity.
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "CompassSearchListActivity");
                intent.putExtra("tab", currentTab);
                intent.putExtra("categoryId", ((CompassCategory) compassViewBinding.tabTaskCategory.getCurrentTabEntity()).getCategoryId());
                getContext().startActivity(intent);
            }
        }, null));
        compassViewBinding.ivCompassShaixuan.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                // Packs the current filter state under the "shaixuan_*" keys so the dialog can
                // show it. The callback reads the same keys back, so both sides must keep these
                // key strings in step.
                Map<String, Object> uploadTypeMap = new LinkedMap();
                uploadTypeMap.put("shaixuan_youxianji", dicyouxianji);
                uploadTypeMap.put("shaixuan_frommodule", appEntity);
                uploadTypeMap.put("shaixuan_bydate", byDate);
                uploadTypeMap.put("shaixuan_bydate_start", byDateStartTime);
                uploadTypeMap.put("shaixuan_bydate_end", byDateEndTime);
                uploadTypeMap.put("shaixuan_readstatus", dicReadStatus);
                HomeCompassShaixuanDialog homeCompassShaixuanDialog = new HomeCompassShaixuanDialog(getContext(), uploadTypeMap, loginTokenInfo);
                homeCompassShaixuanDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        // Each filter field is overwritten from the returned map. A key the dialog
                        // leaves out becomes null, which drops that filter from later requests.
                        Map<String, Object> uploadTypeMap = (Map<String, Object>) obj;
                        dicyouxianji = (DictEntity) uploadTypeMap.get("shaixuan_youxianji");
                        appEntity = (AppEntity) uploadTypeMap.get("shaixuan_frommodule");
                        byDate = (DictEntity) uploadTypeMap.get("shaixuan_bydate");
                        dicReadStatus = (DictEntity) uploadTypeMap.get("shaixuan_readstatus");
                        byDateStartTime = (String) uploadTypeMap.get("shaixuan_bydate_start");
                        byDateEndTime = (String) uploadTypeMap.get("shaixuan_bydate_end");
                        // A filter change reloads from page 1 through the category chain, so the
                        // tab counts are refreshed along with the list.
                        index = 1;
                        getTaskCategoryList();
                    }
                });
            }
        }, null));
        // The third argument is the index of the tapped menu item, and it shadows the page-counter
        // field here. Choices are made by the row's view type, which is its taskOptionType.
        compassViewBinding.listviewTask.getRefreshableView()
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                    @Override
                    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                        final CompassTaskEntity compassTaskEntity = compassTaskListAdapter.getItem(position);
                        int viewType = menu.getViewType();
                        // For type 0, only the first menu item toggles follow: a task with
                        // concernedFlag "1" is unfollowed, any other is followed. Type 1 claims
                        // the task whichever item was tapped. Type 2 deletes only on the first
                        // item.
                        if (compassTaskEntity != null) {
                            switch (viewType) {
                                case 0:
                                    //"0" : "关注/取消关注"
                                    if (index == 0)
                                        if ("1".equals(compassTaskEntity.getConcernedFlag())) {
                                            //已关注，点击取消关注
                                            cancelCompassTaskFollow(compassTaskEntity);
                                        } else {
                                            //未关注，点击加关注
                                            addCompassTaskFollow(compassTaskEntity);
                                        }
                                    break;
                                case 1:
                                    //1 ： 领取
                                    lingquTask(compassTaskEntity.getTaskId());
                                    break;
                                case 2:
                                    //"2"：邮箱分发的可以删除
                                    if (index == 0)
                                        deleteTask(compassTaskEntity.getTaskId());
                                    break;
                            }
                        }
                    }
                });
        // Pull-down resets to page 1 of the current tab.
        compassViewBinding.listviewTask.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                index = 1;
                getTaskListByCategory(currentTab);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-up keeps index, which getTaskSuccess already advanced, so this fetches the
                // next page and appends it. For example, after page 1 is shown, index is 2.
                getTaskListByCategory(currentTab);
            }
        });

        compassViewBinding.listviewTask.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Opens the task detail. On the "-7" tab the row is also marked read locally, with
                // unreadFlag "0", and redrawn without a new request.
                CompassTaskEntity compassTaskEntity = (CompassTaskEntity) parent.getAdapter().getItem(position);

                UserInfoUtils.openTaskDetail(getContext(), compassTaskEntity.getTaskId(), null, "", loginTokenInfo);
                if ("-7".equals(((CompassCategory) compassViewBinding.tabTaskCategory.getCurrentTabEntity()).getCategoryId())) {
                    compassTaskEntity.setUnreadFlag("0");
                    compassTaskListAdapter.notifyDataSetChanged();
                }
            }
        }, null));
        compassViewBinding.tabTaskCategory.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View tabLayout, int position) {
                CompassCategory currentCategory = (CompassCategory) compassViewBinding.tabTaskCategory.getCurrentTabEntity();
                // Changing tabs always starts at page 1. The position comes from the tab widget
                // and becomes the new currentTab inside getTaskListByCategory.
                index = 1;

                getTaskListByCategory(position);
            }

            @Override
            public void onTabReselect(View view, int position) {

            }

            @Override
            public void onTabLongClick(View view, int position) {

            }
        });

        compassViewBinding.createTask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts task creation with an empty parameter map and the current login token
                // info.
                Map<String, Object> params = new LinkedMap();
                UserInfoUtils.createNormalTask(getContext(), params, null, "", loginTokenInfo);
            }
        });
    }

    /**
     * First step of the load chain. The Authorization header is put into the map returned by
     * getHeader before the request is sent.
     */
    private void getTaskCategoryList() {
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        CompassRequestApi.getCompassCategoryList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, header, new RequestListener<CompassCategoryResponse>() {
            @Override
            public void requestCallBack(CompassCategoryResponse compassCategoryResponse) {
                // Marks that a category answer came back before any branching, so it is set even
                // when the response is null.
                isAlreadyCallFlag = true;

                List<CompassCategory> compassCategoryList = new ArrayList<>();
                if (compassCategoryResponse != null) {
                    compassCategoryResponse.isVaild();
                    // A non-null response goes on to the count request with the locally built
                    // list. A null response stops the chain and shows the no-data panel without
                    // building tabs.
                    getDefaultCategoryTaskCount(compassCategoryList);
                } else {
                    compassViewBinding.netStatusView1.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    compassViewBinding.linearNoData.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Fetches the per-status task counts. Every outcome (valid, invalid or null response) still
     * calls initDefaultCategory, with null counts when the data is unusable, so the tabs are built
     * either way.
     */
    private void getDefaultCategoryTaskCount(List<CompassCategory> compassCategoryList) {
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        CompassRequestApi.getCompassTaskCount(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, header, new RequestListener<BaseResponse<Map<String, Double>, String>>() {


            @Override
            public void requestCallBack(BaseResponse<Map<String, Double>, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        initDefaultCategory(compassCategoryList, response.getData());
                    } else {
                        initDefaultCategory(compassCategoryList, null);
                    }
                } else {
                    initDefaultCategory(compassCategoryList, null);
                }
            }
        });
    }


    /**
     * Builds the tab list as four fixed status tabs ("-1" to-do, "-3" ongoing, "-4" finished, "-5"
     * suspended), each titled with its count in parentheses, followed by the given categories.
     */
    private void initDefaultCategory(List<CompassCategory> compassCategoryList, Map<String, Double> map) {
        List<CustomTabEntity> allCategoryList = new ArrayList<>();
        CompassCategory compassCategory1 = new CompassCategory();
        compassCategory1.setCategoryId("-1");

        int undoTaskNum = 0;
        if (map != null) {
            try {
                // Counts come back as Double values and are truncated by BigDecimal.intValue. For
                // example, 12.0 gives a title like "待办(12)". A missing key makes
                // BigDecimal.valueOf(null) throw, which is caught, so the count stays 0.
                undoTaskNum = BigDecimal.valueOf(map.get("undoTaskCount")).intValue();
            } catch (Exception e) {
            }
        }
        compassCategory1.setTabTitle("待办(" + undoTaskNum + ")");
        allCategoryList.add(compassCategory1);

        CompassCategory compassCategory3 = new CompassCategory();
        compassCategory3.setCategoryId("-3");

        int ongoingTaskNum = 0;
        if (map != null) {
            try {
                ongoingTaskNum = BigDecimal.valueOf(map.get("ongoingTaskCount")).intValue();
            } catch (Exception e) {
            }
        }
        compassCategory3.setTabTitle("进行中(" + ongoingTaskNum + ")");
        allCategoryList.add(compassCategory3);

        CompassCategory compassCategory4 = new CompassCategory();
        compassCategory4.setCategoryId("-4");
        int finishedTaskNum = 0;
        if (map != null) {
            try {
                finishedTaskNum = BigDecimal.valueOf(map.get("finishedTaskCount")).intValue();
            } catch (Exception e) {
            }
        }
        compassCategory4.setTabTitle("已完成(" + finishedTaskNum + ")");
        allCategoryList.add(compassCategory4);


        CompassCategory compassCategory5 = new CompassCategory();
        compassCategory5.setCategoryId("-5");
        int suspendTaskNum = 0;
        if (map != null) {
            try {
                suspendTaskNum = BigDecimal.valueOf(map.get("suspendTaskCount")).intValue();
            } catch (Exception e) {
            }
        }
        compassCategory5.setTabTitle("挂起(" + suspendTaskNum + ")");
        allCategoryList.add(compassCategory5);

        // Extra categories go after the four fixed tabs, so fixed tabs keep positions 0 to 3 and
        // currentTab positions stay stable across rebuilds.
        allCategoryList.addAll(compassCategoryList);

        compassViewBinding.tabTaskCategory.setTabData(allCategoryList);//初始化标签卡

        // On the first build the first tab is chosen. Later rebuilds keep the last loaded
        // position, so a reload after an action returns to the same tab.
        if (currentTab == -1) {
            currentTab = 0;
        }
        // Selects the remembered tab through the tab widget after setTabData has replaced its
        // entries.
        compassViewBinding.tabTaskCategory.clickTab(null, currentTab);
    }

    /**
     * Loads one page for the tab at the given position and records it as currentTab. The same
     * position is captured in each callback, so getTaskSuccess labels the page by the tab that
     * asked for it.
     */
    private void getTaskListByCategory(final int currentTab) {
        this.currentTab = currentTab;
        Map<String, String> params = new LinkedMap();

        // The page number comes from index through the application's getPageNum helper. The page
        // size is fixed at 20.
        UnificationAppModuleApplication.getAppImp().getPageNum(params, index);
        params.put("pageSize", "20");

        Map<String, Object> params2 = new LinkedMap();
        // Builds the JSON body from the active filters. Priority, source application and read
        // status are sent only when set and not "-1".
        if (dicyouxianji != null) {
            if (!"-1".equals(dicyouxianji.getValue())) {
                params2.put("taskPriority", dicyouxianji.getValue());
            }
        }
        if (appEntity != null) {
            if (!"-1".equals(appEntity.getApplicationId())) {
                params2.put("applicationId", appEntity.getApplicationId());
            }
        }
        if (dicReadStatus != null) {
            if (!"-1".equals(dicReadStatus.getValue())) {
                params2.put("unreadFlag", dicReadStatus.getValue());
            }
        }
        // Date filter on task end time: "1" is the current week, "2" the current month, both
        // formatted as yyyy-MM-dd. "3" uses the dialog's custom range, but only when both bounds
        // are non-blank, otherwise no date bounds are sent.
        if (byDate != null) {
            if ("1".equals(byDate.getValue())) {
                String beginTime = CalendarUtil.formatDateToString(CalendarUtil.getBeginDayOfWeek(), "yyyy-MM-dd");
                String endTime = CalendarUtil.formatDateToString(CalendarUtil.getEndDayOfWeek(), "yyyy-MM-dd");
                params2.put("endTimeBegin", beginTime);
                params2.put("endTimeEnd", endTime);
            } else if ("2".equals(byDate.getValue())) {
                String beginTime = CalendarUtil.formatDateToString(CalendarUtil.getBeginDayOfMonth(), "yyyy-MM-dd");
                String endTime = CalendarUtil.formatDateToString(CalendarUtil.getEndDayOfMonth(), "yyyy-MM-dd");
                params2.put("endTimeBegin", beginTime);
                params2.put("endTimeEnd", endTime);
            } else if ("3".equals(byDate.getValue())) {
                if (!StringUtils.isBlank(byDateStartTime) && !StringUtils.isBlank(byDateEndTime)) {
                    params2.put("endTimeBegin", byDateStartTime);
                    params2.put("endTimeEnd", byDateEndTime);
                }
            }
        }
        // Tints the filter icon one colour when any filter went into the body and another when
        // none did, so the icon shows whether filtering is active.
        if (!params2.isEmpty()) {
            ViewUtils.changeImgColor(compassViewBinding.ivCompassShaixuan, ColorUtil.convertToColorInt("#007aff"));
        } else {
            ViewUtils.changeImgColor(compassViewBinding.ivCompassShaixuan, ColorUtil.convertToColorInt("#646a73"));
        }
        JSONObject object = new JSONObject(params2);

        // The tab entity at this position decides the endpoint. It must exist, so this runs only
        // after setTabData.
        final CompassCategory compassCategory = (CompassCategory) compassViewBinding.tabTaskCategory.getTabEntity(currentTab);

        // Clears the adapter's item option. Only the "-1" to-do tab sets "undo_task" just below.
        compassTaskListAdapter.setItemOption("");

        if ("-1".equals(compassCategory.getCategoryId())) {
            compassTaskListAdapter.setItemOption("undo_task");
            getTaskList(params, object, StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl")) + CompassHttpConfig.COMPASS_UNDO_TASK_LIST, new RequestListener<NewCompassDataEntity>() {
                @Override
                public void requestCallBack(NewCompassDataEntity dataEntity) {
                    getTaskSuccess(currentTab,dataEntity);
                }
            });
        } else if ("-2".equals(compassCategory.getCategoryId())) {//委派列表

            getTaskList(params, object, StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl")) + CompassHttpConfig.COMPASS_ALLOT_TASK_LIST, new RequestListener<NewCompassDataEntity>() {
                @Override
                public void requestCallBack(NewCompassDataEntity dataEntity) {
                    getTaskSuccess(currentTab,dataEntity);
                }
            });
        } else if ("-3".equals(compassCategory.getCategoryId())) {
            getTaskList(params, object, StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl")) + CompassHttpConfig.COMPASS_ONDOING_TASK_LIST, new RequestListener<NewCompassDataEntity>() {
                @Override
                public void requestCallBack(NewCompassDataEntity dataEntity) {
                    getTaskSuccess(currentTab,dataEntity);
                }
            });
        } else if ("-4".equals(compassCategory.getCategoryId())) {
            getTaskList(params, object, StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl")) + CompassHttpConfig.COMPASS_DONE_TASK_LIST, new RequestListener<NewCompassDataEntity>() {
                @Override
                public void requestCallBack(NewCompassDataEntity dataEntity) {
                    getTaskSuccess(currentTab,dataEntity);
                }
            });
        } else if ("-5".equals(compassCategory.getCategoryId())) {
            getTaskList(params, object, StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl")) + CompassHttpConfig.COMPASS_SUSPEND_TASK_LIST, new RequestListener<NewCompassDataEntity>() {
                @Override
                public void requestCallBack(NewCompassDataEntity dataEntity) {
                    getTaskSuccess(currentTab,dataEntity);
                }
            });
        } else if ("-6".equals(compassCategory.getCategoryId())) {
            getTaskList(params, object, StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl")) + CompassHttpConfig.COMPASS_FOLLOW_TASK_LIST, new RequestListener<NewCompassDataEntity>() {
                @Override
                public void requestCallBack(NewCompassDataEntity dataEntity) {
                    getTaskSuccess(currentTab,dataEntity);
                }
            });
        } else if ("-7".equals(compassCategory.getCategoryId())) {//邮箱
            getTaskList(params, object, StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl")) + CompassHttpConfig.COMPASS_MYUNREAD_TASK_LIST, new RequestListener<NewCompassDataEntity>() {
                @Override
                public void requestCallBack(NewCompassDataEntity dataEntity) {
                    getTaskSuccess(currentTab,dataEntity);
                }
            });
        } else {
            // Any id other than "-1" to "-7" is a custom category. Its id is added to the filter
            // body, which is rebuilt into a new JSONObject because the one above was made before
            // this key existed.
            params2.put("categoryId", compassCategory.getCategoryId());
            getTaskList(params, new JSONObject(params2), StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl")) + CompassHttpConfig.COMPASS_TASK_LIST_BY_CATEGORY, new RequestListener<NewCompassDataEntity>() {
                @Override
                public void requestCallBack(NewCompassDataEntity dataEntity) {
                    getTaskSuccess(currentTab,dataEntity);
                }
            });
        }
    }

    /**
     * Posts the paging params and JSON body to the full URL, then turns the raw response data into
     * a NewCompassDataEntity. A null response or a network error reaches the listener as null.
     */
    private void getTaskList(Map<String, String> params, JSONObject object, String urlPath, final RequestListener<NewCompassDataEntity> requestListener) {
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        Request<BaseResponse> request = new Request<>();

        request.loadDataJsonByPost(urlPath, params, object, BaseResponse.class,
                header, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, Object>, String> baseResponse) {
                        if (baseResponse != null) {
                            Map<String, Object> newCompassDataEntityHashMap = baseResponse.getData();
                            Gson gson = new Gson();
                            // The data arrives as a generic map, so it is serialised back to JSON
                            // with Gson and parsed again into the typed entity.
                            NewCompassDataEntity newCompassDataEntity = gson.fromJson(new Gson().toJson(newCompassDataEntityHashMap), NewCompassDataEntity.class);
                            requestListener.requestCallBack(newCompassDataEntity);
                        } else {
                            requestListener.requestCallBack(null);
                        }
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * Handles one page for the tab at currentTab. The refresh spinner always stops, and on null
     * data or a null list the adapter is left as it was.
     */
    private void getTaskSuccess(int currentTab,NewCompassDataEntity newCompassDataEntity) {
        compassViewBinding.listviewTask.onRefreshComplete();
        final CompassCategory compassCategory = (CompassCategory) compassViewBinding.tabTaskCategory.getTabEntity(currentTab);
        if (newCompassDataEntity != null && newCompassDataEntity.getList() != null) {
            List<NewCompassTaskEntity> compassTaskList = newCompassDataEntity.getList();
            for (int i = 0; i < compassTaskList.size(); i++) {
                NewCompassTaskEntity compassTaskEntity = compassTaskList.get(i);
                // Stamps each task with its swipe-menu view type: "1" on the "-2" tab, "2" on the
                // "-7" tab, "0" elsewhere. setListMenuView and the menu click handler branch on
                // this value.
                if ("-2".equals(compassCategory.getCategoryId())) {
//                    委派任务
                    compassTaskEntity.setTaskOptionType("1");
                } else if ("-7".equals(compassCategory.getCategoryId())) {
//                    邮箱
                    compassTaskEntity.setTaskOptionType("2");
                } else {
//                    默认
                    compassTaskEntity.setTaskOptionType("0");
                }
            }
            // Page 1 clears the adapter and turns on both pull directions. When pageNum equals the
            // value from getPageSize, pull-up is turned off. For example, pageNum 1 with
            // getPageSize 3 gives BOTH and index 2, and pageNum 3 gives PULL_FROM_START.
            int pageNum = newCompassDataEntity.getPageNum();
            int totalPage = newCompassDataEntity.getPageSize();
            if (pageNum == 1) {
                compassViewBinding.listviewTask.setMode(PullToRefreshBase.Mode.BOTH);
                compassTaskListAdapter.clear();
            }
            if (pageNum == totalPage) {
                compassViewBinding.listviewTask.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            // Raised only after a page with a list arrives, so a failed request leaves index
            // pointing at the same page for the next pull-up.
            index++;
            compassTaskListAdapter.addData(compassTaskList);
        }
        // The menu creator is reinstalled even when no data came back.
        setListMenuView();
        String title1 = "";
        String title2 = "";
        // The network view is set to the has-data status in both branches. Only the no-data
        // panel's visibility follows the adapter count, which covers earlier pages too.
        if (compassTaskListAdapter.getCount() > 0) {
            compassViewBinding.netStatusView1.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            compassViewBinding.linearNoData.setVisibility(GONE);
        } else {
            compassViewBinding.netStatusView1.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            compassViewBinding.linearNoData.setVisibility(View.VISIBLE);
        }
        // Empty-state texts are set for the four fixed status tabs only. Every other tab gets two
        // empty strings.
        if ("-1".equals(compassCategory.getCategoryId())) {
            title1 = "暂无待办内容";
            title2 = "在这里你可以集中处理待办事项";
        } else if ("-3".equals(compassCategory.getCategoryId())) {
            title1 = "暂无进行中内容";
            title2 = "在这里你可以集中处理进行中事项";
        } else if ("-4".equals(compassCategory.getCategoryId())) {
            title1 = "暂无完成内容";
            title2 = "";
        } else if ("-5".equals(compassCategory.getCategoryId())) {
            title1 = "暂无挂起内容";
            title2 = "在这里你可以集中处理挂起事项";
        }
        compassViewBinding.tv1.setText(title1);
        compassViewBinding.tv2.setText(title2);
    }

    /**
     * Follows the task by taskId. The callback ignores the response and reloads from page 1
     * through the category chain, so the counts and the row's followed state come from the server.
     */
    private void addCompassTaskFollow(final CompassTaskEntity compassTaskEntity) {
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        Map<String, String> params = new LinkedMap();
        params.put("taskId", compassTaskEntity.getTaskId());
        CompassRequestApi.followCompassTask(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // Runs even on failure, so the list always reloads after the attempt.
                index = 1;
                getTaskCategoryList();
            }
        });
    }

    /**
     * Unfollows the task by taskId, then reloads the same way as addCompassTaskFollow.
     */
    private void cancelCompassTaskFollow(final CompassTaskEntity compassTaskEntity) {
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        Map<String, String> params = new LinkedMap();
        params.put("taskId", compassTaskEntity.getTaskId());
        CompassRequestApi.cancelFollowCompassTask(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                index = 1;
                getTaskCategoryList();
            }
        });
    }

    /**
     * Claims the task through the card API with a blocking loading dialog. The callback hides the
     * dialog before reloading, whatever the outcome.
     */
    private void lingquTask(String taskId) {
        UIHelper.showDialogForLoading(getContext(), "", false);
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        Map<String, String> params = new LinkedMap();
        params.put("taskId", taskId);

        CardRequestApi.receiveCard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, header, params, new RequestListener() {
            @Override
            public void requestCallBack(Object o) {

                UIHelper.hideDialogForLoading();
                index = 1;
                getTaskCategoryList();
            }
        });
    }

    /**
     * Removes the task from the current tab's category through a blocking loading dialog, then
     * reloads from page 1 once the request calls back.
     */
    private void deleteTask(String taskId) {
        UIHelper.showDialogForLoading(getContext(), "", false);
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        Map<String, String> params = new LinkedMap();
        // The categoryId comes from the tab selected when delete was tapped, which for view type 2
        // rows is the "-7" tab.
        CompassCategory compassCategory = (CompassCategory) compassViewBinding.tabTaskCategory.getCurrentTabEntity();

        params.put("categoryId", compassCategory.getCategoryId());
        params.put("taskId", taskId);

        CompassRequestApi.delTaskInCategory(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, header, params, new RequestListener() {
            @Override
            public void requestCallBack(Object o) {

                UIHelper.hideDialogForLoading();

                index = 1;
                getTaskCategoryList();
            }
        });
    }

    /**
     * Must be set before refreshData or any action, because every header and server URL is read
     * from this value when the request is made.
     */
    public void setLoginTokenInfo(String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
    }

    /**
     * Tells callers whether the category request has answered at least once since this view was
     * created.
     */
    public boolean isAlreadyCallFlag() {
        return isAlreadyCallFlag;
    }
}
