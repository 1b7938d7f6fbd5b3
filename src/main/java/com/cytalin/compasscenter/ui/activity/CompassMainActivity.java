/*
 * Shows the user's tasks, for the identity in loginTokenInfo, as a paged pull-to-refresh list
 * under a row of tabs: seven built-in tabs followed by the user's own categories fetched from the
 * server. A reload runs getTaskCategoryList, then getDefaultCategoryTaskCount, then
 * initDefaultCategory, which rebuilds the tabs and selects currentTab. Pages for a tab are fetched
 * by getTaskListByCategory and applied by getTaskSuccess. The fields index (next page), currentTab
 * and the six filter fields are shared by all of these, and every request reads loginTokenInfo
 * when it is built, so switching organization redirects later calls. Every task action, whether
 * from the swipe menu, the bottom bar or EventBus, ends by resetting index to 1 and reloading.
 */
package com.cytalin.compasscenter.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.SelectIdentityPopView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.view.HomeNoCompanyView;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.compasscenter.app.CompassApplication;
import com.cytalin.compasscenter.ui.adapter.CompassTaskListAdapter;
import com.cytalin.compasscenter.ui.dialog.CompassShaixuanDialog;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.compass.CompassRequestApi;
import com.cytalin.unificationapilibrary.compass.entity.CompassCategory;
import com.cytalin.unificationapilibrary.compass.entity.CompassDataEntity;
import com.cytalin.unificationapilibrary.compass.entity.CompassTaskEntity;
import com.cytalin.unificationapilibrary.compass.resonance.CompassCategoryResponse;
import com.cytalin.unificationapilibrary.compass.resonance.CompassDataResponse;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.livedata.NewCountViewModel;
import com.cytalin.unificationcompasscenter.R;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.unificationmanagement.library.customview.customtab.view.MyTabLayout;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Owns one task list and one tab row; reloads always start at getTaskCategoryList so the tab
 * titles, the counts and the shown page stay in step.
 */
public class CompassMainActivity extends CommonActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.compass_main);
        super.onCreate(savedInstanceState);
        setLightStatusBar(com.cytalin.instantmessage.library.R.id.view_actionbar_status);
        setActionBarBackground(com.cytalin.instantmessage.library.R.id.linear_actionbar_root, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor, -1);
        // actionBarStyle "1" gives the back-arrow bar that closes this screen. Any other value,
        // including a missing extra (null), gives the avatar bar that opens the settings web page.
        // The same check later picks which left icon to restore and which argument the
        // organization popup gets.
        actionBarStyle = getIntent().getStringExtra("actionBarStyle");
        initView();
        setListener();
        // Registered before the first request so results posted by the category, move and filter
        // screens reach onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The loading state stays until getTaskCategoryList or getTaskSuccess replaces it with a
        // has-data or no-data state.
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
        // Starts the first reload with index at its initial 1 and currentTab at -1, so
        // initDefaultCategory will select tab 0.
        getTaskCategoryList();
    }

    private void initView() {
        setActionBarTitle("我的待办", R.id.title);
        // One adapter instance serves the whole lifetime: later pages are appended to it, and a
        // page-1 response clears it in getTaskSuccess.
        compassTaskListAdapter = new CompassTaskListAdapter(this);
        listview_task.setAdapter(compassTaskListAdapter);
        // The data area is shown and the no-company view hidden from the start; onResume hides the
        // no-company view again each time.
        linear_data.setVisibility(View.VISIBLE);
        no_company_view.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the swipe menus after every valid list response so the follow titles match the rows
     * just loaded.
     */
    private void setListMenuView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            @Override
            public void getView(int position, SwipeMenu menu) {
                // Types 0 and 2 hold the follow item at index 0, and its title flips per row:
                // concernedFlag "1" shows "取消关注", anything else, including null, shows "关注". Type
                // 1 holds only the claim item and keeps its fixed title.
                if (menu.getViewType() == 0 || menu.getViewType() == 2) {
                    SwipeMenuItem item = menu.getMenuItem(0);
                    if ("1".equals(compassTaskListAdapter.getItem(position).getConcernedFlag())) {
                        item.setTitle("取消关注");
                    } else {
                        item.setTitle("关注");
                    }
                }
            }

            // Builds three 90dp items and adds only those that fit the menu's view type: type 0
            // gets the follow item, type 1 the claim item, type 2 the follow item then the delete
            // item. Any other type gets no items. onMenuItemClick maps clicks back by these same
            // positions, so changing the order here means changing it there too.
            private void createMenu(SwipeMenu menu) {
                // "关注" item
                SwipeMenuItem guanzhuItem = new SwipeMenuItem(CompassMainActivity.this);
                guanzhuItem.setBackground(new ColorDrawable(ColorUtil.convertToColorInt("FFA800")));
                guanzhuItem.setTitle("关注");
                guanzhuItem.setTitleColor(Color.WHITE);
                guanzhuItem.setTitleSize(15);
                guanzhuItem.setWidth(DisplayUtil.dip2px(CompassMainActivity.this, 90));
                SwipeMenuItem lingqu = new SwipeMenuItem(CompassMainActivity.this);
                lingqu.setBackground(new ColorDrawable(ColorUtil.convertToColorInt("FFA800")));
                lingqu.setTitle("领取");
                lingqu.setTitleColor(Color.WHITE);
                lingqu.setTitleSize(15);
                lingqu.setWidth(DisplayUtil.dip2px(CompassMainActivity.this, 90));
                SwipeMenuItem delTask = new SwipeMenuItem(CompassMainActivity.this);
                delTask.setBackground(new ColorDrawable(ColorUtil.convertToColorInt("fc030b")));
                delTask.setTitle("删除");
                delTask.setTitleColor(Color.WHITE);
                delTask.setTitleSize(15);
                delTask.setWidth(DisplayUtil.dip2px(CompassMainActivity.this, 90));
                // add to menu by view type
                menu.removeMenuItem(guanzhuItem);
                menu.removeMenuItem(lingqu);
                menu.removeMenuItem(delTask);
                if (menu.getViewType() == 0) {
                    menu.addMenuItem(guanzhuItem);
                } else if (menu.getViewType() == 1) {
                    menu.addMenuItem(lingqu);
                } else if (menu.getViewType() == 2) {
                    menu.addMenuItem(guanzhuItem);
                    menu.addMenuItem(delTask);
                }
            }

        };

        // notifyDataSetChanged asks the list to redraw its rows, so they pick up the creator just
        // set rather than the one from the previous response.
        listview_task.getRefreshableView().setMenuCreator(null);
        listview_task.getRefreshableView().setMenuCreator(creator);
        compassTaskListAdapter.notifyDataSetChanged();

    }

    private void setListener() {
        // Fills the badge and the two other-company counters from a map of strings. Each value is
        // parsed on its own: a missing key or non-numeric text makes Integer.parseInt throw, the
        // empty catch leaves that count at 0, and the other counts still parse. A null map leaves
        // all five at 0.
        NewCountViewModel.getInstance().getAllCompanyTaskCount().observe(this, new Observer<Map<String, String>>() {
            @Override
            public void onChanged(Map<String, String> count) {
                int allCompanyTaskCount = 0;
                int allCompanyTaskDoingCount = 0;
                int allCompanyTaskAllocateCount = 0;
                int otherCompanyTaskCount = 0;
                int otherCompanyTaskDoingCount = 0;
                if (count != null) {
                    try {
                        allCompanyTaskCount = Integer.parseInt(count.get("allCompanyTaskCount"));
                    } catch (Exception e) {

                    }
                    try {
                        allCompanyTaskDoingCount = Integer.parseInt(count.get("allCompanyTaskDoingCount"));
                    } catch (Exception e) {

                    }
                    try {
                        allCompanyTaskAllocateCount = Integer.parseInt(count.get("allCompanyTaskAllocateCount"));
                    } catch (Exception e) {

                    }
                    try {
                        otherCompanyTaskCount = Integer.parseInt(count.get("otherCompanyTaskCount"));
                    } catch (Exception e) {

                    }
                    try {
                        otherCompanyTaskDoingCount = Integer.parseInt(count.get("otherCompanyTaskDoingCount"));
                    } catch (Exception e) {

                    }
                }
                // The badge sums the two allCompany counts; allCompanyTaskAllocateCount is parsed
                // but not added. Example: "3" and "2" give a badge of 5, while "3" and "x" give 3.
                int totalTaskCount = allCompanyTaskCount + allCompanyTaskDoingCount;
                // The badge shows only for a positive total; view_new_task is hidden on both
                // branches.
                if (totalTaskCount > 0) {
                    findViewById(R.id.tv_new_task).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_new_task)).setText("" + totalTaskCount);
                    findViewById(R.id.view_new_task).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tv_new_task).setVisibility(View.GONE);
                    findViewById(R.id.view_new_task).setVisibility(View.GONE);
                }
                // The two other-company counters are written even when zero, so they show 0 rather
                // than the previous numbers.
                tv_company_task_undo_count.setText("" + otherCompanyTaskCount);
                tv_company_task_doing_count.setText("" + otherCompanyTaskDoingCount);
            }
        });
        if ("1".equals(actionBarStyle)) {
            setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            // The avatar opens the settings page in MyWebViewActivity, passing loginTokenInfo
            // together with flags that hide the native bar and the back button. onUserChange
            // installs the same click when the user changes.
            setActionbarIcon(UserInfoUtils.getAvatarUrl((CompassApplication.getAppImp().getLoginTokenInfoAvator(loginTokenInfo))), R.id.left_icon1, CompassApplication.userLogoDisplayImgOption, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = StartActivityTools.getActivityIntent(CompassMainActivity.this, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("showBackFlag", "0");
                    intent.putExtra("tokenFlag", "1");
                    intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/settings"));
                    startActivity(intent);
                }
            });
        }
        // Search opens with the current tab position and that tab's category id. The cast relies
        // on every tab entity being a CompassCategory, which is how initDefaultCategory builds
        // them.
        frame_compass_search.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = StartActivityTools.getActivityIntent(CompassMainActivity.this, "CompassSearchListActivity");
                intent.putExtra("tab", currentTab);
                intent.putExtra("categoryId", ((CompassCategory) tab_task_category.getCurrentTabEntity()).getCategoryId());
                startActivity(intent);
            }
        }, null));
        iv_compass_shaixuan.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, null));
        rel_add_category.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All categories; the chosen one comes back as "compass_notification_cur_category".
                ExtraDataUtil.getInstance().put("TaskCategoryListActivity", "currentCategory", tab_task_category.getCurrentTabEntity());
                // Only loginTokenInfo goes in the Intent; the current category was handed over
                // through ExtraDataUtil just before, keyed by the target screen name and
                // "currentCategory".
                Intent intent = StartActivityTools.getActivityIntent(CompassMainActivity.this, "TaskCategoryListActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                startActivity(intent);
            }
        }, null));
        // Filter button: the six current filter values go into the dialog under the shaixuan_*
        // keys and come back under the same keys when it is confirmed. The filters only shape list
        // requests in getTaskListByCategory; the category and count requests ignore them, so the
        // tab counts stay unfiltered.
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.compass_task_shaixuan, R.id.right_icon, new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new LinkedMap();
                map.put("shaixuan_youxianji", dicyouxianji);
                map.put("shaixuan_frommodule", appEntity);
                map.put("shaixuan_bydate", byDate);
                map.put("shaixuan_bydate_start", byDateStartTime);
                map.put("shaixuan_bydate_end", byDateEndTime);
                map.put("shaixuan_readstatus", dicReadStatus);
                CompassShaixuanDialog shaixuanDialog = new CompassShaixuanDialog(CompassMainActivity.this, map, loginTokenInfo);
                shaixuanDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        // All six fields are overwritten from the returned map, so a key the
                        // dialog leaves out or sets to null clears that filter, since
                        // getTaskListByCategory skips null filters. Paging restarts at 1 before
                        // the full reload.
                        Map<String, Object> map = (Map<String, Object>) obj;
                        dicyouxianji = (DictEntity) map.get("shaixuan_youxianji");
                        appEntity = (AppEntity) map.get("shaixuan_frommodule");
                        byDate = (DictEntity) map.get("shaixuan_bydate");
                        dicReadStatus = (DictEntity) map.get("shaixuan_readstatus");
                        byDateStartTime = (String) map.get("shaixuan_bydate_start");
                        byDateEndTime = (String) map.get("shaixuan_bydate_end");
                        index = 1;
                        getTaskCategoryList();
                    }
                });
            }
        }, null));
        // The label itself holds the select-all state: "全选" selects every row and switches to
        // "取消全选", while any other text deselects every row and switches back.
        setTextViewVisibily("全选", R.id.left_text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tv = findViewById(R.id.left_text);
                if ("全选".equals(tv.getText().toString())) {
                    compassTaskListAdapter.selectAll(true);
                    tv.setText("取消全选");
                } else {
                    compassTaskListAdapter.selectAll(false);
                    tv.setText("全选");
                }
            }
        });
        // "取消" leaves selection mode. It hides both text buttons, restores the right icons and the
        // left icon that matches actionBarStyle, hides both bottom bars, and posts
        // notification_home_bottom_show on EventBus.
        setTextViewVisibily("取消", R.id.right_text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                compassTaskListAdapter.showSelectView();
                findViewById(R.id.right_text).setVisibility(View.GONE);
                findViewById(R.id.left_text).setVisibility(View.GONE);
                findViewById(R.id.right_icon1).setVisibility(View.VISIBLE);
                findViewById(R.id.right_icon).setVisibility(View.VISIBLE);
                if ("1".equals(actionBarStyle)) {
                    findViewById(R.id.left_icon).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.left_icon1).setVisibility(View.VISIBLE);
                }
                task_option_lingqu.setVisibility(View.GONE);
                linear_bottom.setVisibility(View.GONE);
                EventBus.getDefault().post(new EventBusObject("notification_home_bottom_show"));
            }
        });
        tab_task_category.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
                CompassCategory category = ((CompassCategory) tab_task_category.getCurrentTabEntity());
                // right_text visibility serves as the selection-mode flag: it is hidden at setup
                // and by "取消". Outside that mode the bottom bars and buttons are left as they are.
                if (findViewById(R.id.right_text).getVisibility() == View.VISIBLE) {
                    //切换底部工具栏
                    if (position == 1) {
                        // Position 1 is the "-2" unclaimed tab in initDefaultCategory's fixed
                        // order, so it gets the claim bar instead of the follow/move bar.
                        linear_bottom.setVisibility(View.GONE);
                        task_option_lingqu.setVisibility(View.VISIBLE);
                    } else {
                        linear_bottom.setVisibility(View.VISIBLE);
                        task_option_lingqu.setVisibility(View.GONE);
                    }
                    if (position == 4) {
                        // Position 4 is the "-6" followed tab, where the batch button cancels
                        // follows. guanzhu's text is what its click handler reads to choose the
                        // request.
                        guanzhu.setText("取消关注");
                    } else {
                        guanzhu.setText("关注");
                    }
                    // 如果是自定义分类
                    if (tab_task_category.getCurrentTab() > 6) {
                        // Tabs 0 to 6 are the seven built-in ones, so only positions 7 and up, the
                        // server categories, offer batch delete.
                        linear_task_opt_delete.setVisibility(View.VISIBLE);
                    } else {
                        linear_task_opt_delete.setVisibility(View.GONE);
                    }
                }
                // Every tab switch restarts at page 1. getTaskListByCategory also stores the
                // position as currentTab, so answers for the tab just left are dropped.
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
        listview_task.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CompassTaskEntity entity = (CompassTaskEntity) parent.getAdapter().getItem(position);
                UserInfoUtils.openTaskDetail(CompassMainActivity.this, entity.getTaskId(), null, "", loginTokenInfo);
                // 未读任务，进入后标记为已读
                if ("-7".equals(((CompassCategory) tab_task_category.getCurrentTabEntity()).getCategoryId())) {
                    // Only the local row flag changes and the list redraws. No request is sent,
                    // and the "未读" tab title keeps its old number until the next reload.
                    entity.setUnreadFlag("0");
                    compassTaskListAdapter.notifyDataSetChanged();
                }
            }
        }, null));
        listview_task.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-down is a full reload from page 1, including the tabs and their counts.
                index = 1;
                getTaskCategoryList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-up asks for page index of the current tab. index already points past the
                // last page loaded, for example 2 after page 1 succeeded.
                getTaskListByCategory(currentTab);
            }
        });
        listview_task.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            // Inside this callback the parameter index is the clicked menu item's position and
            // shadows the page field index; nothing here touches paging.
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                CompassTaskEntity entity = compassTaskListAdapter.getItem(position);
                int viewType = menu.getViewType();
                if (entity != null) {
                    // The branches follow createMenu's item order. Type 0 has only the follow
                    // toggle at 0, type 1 treats any item as claim, and type 2 has the follow
                    // toggle at 0 and delete at 1. A null row does nothing.
                    if (viewType == 0) {
                        if (index == 0) {
                            // concernedFlag "1" means the task is already followed, so the same
                            // item cancels the follow; getView uses the same test for the title.
                            if ("1".equals(entity.getConcernedFlag())) {
                                cancelCompassTaskFollow(entity);
                            } else {
                                addCompassTaskFollow(entity);
                            }
                        }
                    } else if (viewType == 1) {
                        // 领取按钮
                        lingquTask(entity.getTaskId());
                    } else if (viewType == 2) {
                        if (index == 0) {
                            if ("1".equals(entity.getConcernedFlag())) {
                                cancelCompassTaskFollow(entity);
                            } else {
                                addCompassTaskFollow(entity);
                            }
                        } else if (index == 1)
                            deleteTask(entity.getTaskId());
                    }
                }
            }
        });
        yidong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target category comes back as "compass_get_selected_category".
                Intent intent = StartActivityTools.getActivityIntent(CompassMainActivity.this, "MoveTaskSelectCategoryActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                // The current tab's category id is sent as currentCategoryId. When the answer
                // comes back, onEventMainThread uses the tab position to decide whether the tasks
                // are copied or moved.
                intent.putExtra("currentCategoryId", ((CompassCategory) tab_task_category.getCurrentTabEntity()).getCategoryId());
                startActivity(intent);
            }
        });
        guanzhu.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's text, set in onTabSelect, picks follow or cancel for every selected
                // row.
                if ("关注".equals(guanzhu.getText().toString())) {
                    batchCompassTaskFollow();
                } else {
                    batchCancelCompassTaskFollow();
                }
            }
        }, null));
        lingqu.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Claims every selected row in one request.
                receiveCardBatch();
            }
        }, null));
        linear_task_opt_delete.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every selected row from the current tab's category in one request.
                deleteCardBatch();
            }
        }, null));
        // Both text buttons start hidden, so onTabSelect treats the screen as not in selection
        // mode until they are shown.
        findViewById(R.id.left_text).setVisibility(View.GONE);
        findViewById(R.id.right_text).setVisibility(View.GONE);
        linear_organ.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectPop is null whenever the popup is closed, whether by this click or by a
                // touch outside, so each opening builds a fresh popup and a second click while it
                // is open closes it. Its second argument is always "2"; the third is "2" for the
                // back-arrow bar and "1" otherwise.
                if (selectPop == null)
                    selectPop = new SelectIdentityPopView(CompassMainActivity.this, "2", "1".equals(actionBarStyle) ? "2" : "1");
                if (selectPop.isShow()) {
                    selectPop.close();
                    iv_select_organ.setImageResource(com.cytalin.instantmessage.library.R.drawable.select_expand);
                    selectPop = null;
                } else {
                    iv_select_organ.setImageResource(com.cytalin.instantmessage.library.R.drawable.select_collapse);
                    selectPop.showAsDropDown(linear_organ, new BasePopWindow.PopWindowCallBack() {
                        @Override
                        public void tipCallBack(Object... objs) {
                            // The chosen identity replaces loginTokenInfo. Later requests pick it
                            // up because each one builds its header from loginTokenInfo and
                            // returns that identity's URL from getServerUrl.
                            loginTokenInfo = (String) objs[0];
                            // The company row is looked up by the new token's enterprise id joined
                            // directly with the user id, for example "E1" and "U9" give "E1U9".
                            // Its name is shown as the current organization.
                            CompanyEntity companyEntity = DbCompanyService.getInstance(CompassApplication.getAppImp().getApplication(), CompanyEntity.class).getCompany(CompassApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo) + CompassApplication.getAppImp().getUserId());
                            tv_cur_identity_company.setText(companyEntity.getEnterpriseName());
                            // Paging restarts and the whole tab set is rebuilt for the new
                            // organization, whose categories and counts may differ.
                            index = 1;
                            getTaskCategoryList();
                            // Other screens are told to refresh their task counts through
                            // update_msg_ui_task_count.
                            EventBus.getDefault().post(new EventBusObject("update_msg_ui_task_count"));
                        }
                    });
                    selectPop.setTouchOutSide(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            // Closing by touching outside also resets the arrow icon and clears
                            // selectPop, matching the click-to-close path.
                            iv_select_organ.setImageResource(com.cytalin.instantmessage.library.R.drawable.select_expand);
                            selectPop = null;
                        }
                    });
                }
            }
        }, null));
    }

    private PullToRefreshListMenuView listview_task;
    private NetStatusView net_status_view;
    private CompassTaskListAdapter compassTaskListAdapter;
    /**
     * The next 1-based page to request for currentTab. It is set to 1 before every reload and tab
     * switch, and incremented once per applied page in getTaskSuccess.
     */
    private int index = 1;
    private FrameLayout frame_compass_search;
    private MyTabLayout tab_task_category;
    private RelativeLayout rel_add_category;
    private LinearLayout linear_task_opt_delete;
    private LinearLayout linear_bottom;
    /**
     * The bottom-bar buttons; guanzhu's text also decides which batch request it sends.
     */
    private TextView yidong, guanzhu, lingqu;

    private LinearLayout task_option_lingqu;
    /**
     * The last category received through compass_notification_cur_category; it is only used to
     * find that category's tab position.
     */
    private CompassCategory currentCategory;
    /*任务筛选条件*/
    private DictEntity dicyouxianji;
    private AppEntity appEntity;
    private DictEntity byDate;
    private DictEntity dicReadStatus;
    private String byDateStartTime;
    private String byDateEndTime;

    private String actionBarStyle;
    /**
     * The tab position last requested. It is -1 until initDefaultCategory first runs and turns it
     * into 0. It survives reloads so the same tab is reselected, and getTaskSuccess drops
     * responses for any other position.
     */
    private int currentTab = -1;

    private ImageView iv_compass_shaixuan;
    private LinearLayout linear_data;
    private HomeNoCompanyView no_company_view;

    private ImageView iv_select_organ;//选择框ICON
    private TextView tv_cur_identity_company;//当前用户选中的组织
    private RelativeLayout linear_organ;//选择组织布局
    /**
     * Non-null only while the organization popup is open.
     */
    private SelectIdentityPopView selectPop;

    private TextView tv_company_task_undo_count;
    private TextView tv_company_task_doing_count;

    /**
     * Reloads the tabs and then the list. The server's categories follow the built-in tabs, as in
     * TaskCategoryListActivity. A null response shows the no-data state and stops the chain.
     */
    private void getTaskCategoryList() {
        // Authorization is set from the current loginTokenInfo on each call; every request method
        // in this class repeats these two lines.
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CompassApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        // getServerUrl returns the business URL of the current loginTokenInfo, read at the moment
        // it is called.
        CompassRequestApi.getCompassCategoryList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, new RequestListener<CompassCategoryResponse>() {
            @Override
            public void requestCallBack(CompassCategoryResponse response) {
                List<CompassCategory> categoryList = new ArrayList<>();
                // An invalid or data-less response still continues with no server categories, so
                // the seven built-in tabs are built anyway.
                if (response != null) {
                    if (response.isVaild() && response.getData() != null) {
                        categoryList.addAll(response.getData());
                    }
                    getDefaultCategoryTaskCount(categoryList);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        });
    }

    /**
     * The second step of a reload: it fetches the counts shown in the built-in tab titles and
     * passes categoryList through unchanged.
     */
    private void getDefaultCategoryTaskCount(final List<CompassCategory> categoryList) {
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CompassApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        CompassRequestApi.getCompassTaskCount(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, new RequestListener<BaseResponse<Map<String, Double>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Double>, String> response) {
                // A null or invalid counts response does not stop the reload; initDefaultCategory
                // then shows 0 on every built-in tab.
                if (response != null) {
                    if (response.isVaild()) {
                        initDefaultCategory(categoryList, response.getData());
                    } else {
                        initDefaultCategory(categoryList, null);
                    }
                } else {
                    initDefaultCategory(categoryList, null);
                }
            }
        });
    }

    /**
     * Builds the tabs in a fixed order: positions 0 to 6 are ids -1, -2, -3, -4, -6, -7 and -5,
     * then the server categories from position 7. onTabSelect, onEventMainThread and
     * getTaskSuccess rely on these positions and ids, so reordering here breaks them.
     */
    private void initDefaultCategory(List<CompassCategory> categoryList, Map<String, Double> data) {
        List<CustomTabEntity> datas = new ArrayList<>();
        CompassCategory undo = new CompassCategory();
        undo.setCategoryId("-1");
        int count = 0;
        try {
            // Each count is read on its own: null data or a missing key makes the unboxing throw,
            // the catch keeps 0, and the title still appears. intValue drops the fraction, so 12.0
            // shows "待办(12)" and 3.9 shows 3.
            count = BigDecimal.valueOf(data.get("undoTaskCount")).intValue();
        } catch (Exception e) {

        }
        undo.setTabTitle("待办(" + count + ")");
        datas.add(undo);
        CompassCategory undoLingqu = new CompassCategory();
        undoLingqu.setCategoryId("-2");
        // count is reset before each read so a failed read shows 0, not the previous tab's number.
        count = 0;
        try {
            count = BigDecimal.valueOf(data.get("unallocateTaskCount")).intValue();
        } catch (Exception e) {

        }
        undoLingqu.setTabTitle("待领取(" + count + ")");
        datas.add(undoLingqu);
        CompassCategory cyjd = new CompassCategory();
        cyjd.setCategoryId("-3");
        count = 0;
        try {
            count = BigDecimal.valueOf(data.get("ongoingTaskCount")).intValue();
        } catch (Exception e) {

        }
        cyjd.setTabTitle("进行中(" + count + ")");
        datas.add(cyjd);
        CompassCategory completed = new CompassCategory();
        completed.setCategoryId("-4");
        count = 0;
        try {
            count = BigDecimal.valueOf(data.get("finishedTaskCount")).intValue();
        } catch (Exception e) {

        }
        completed.setTabTitle("已完成(" + count + ")");
        datas.add(completed);
        CompassCategory guanzhu = new CompassCategory();
        guanzhu.setCategoryId("-6");
        count = 0;
        try {
            count = BigDecimal.valueOf(data.get("concernedTaskCount")).intValue();
        } catch (Exception e) {

        }
        guanzhu.setTabTitle("关注的(" + count + ")");
        datas.add(guanzhu);
        CompassCategory yiduquxiao = new CompassCategory();
        yiduquxiao.setCategoryId("-7");
        count = 0;
        try {
            count = BigDecimal.valueOf(data.get("unreadTaskCount")).intValue();
        } catch (Exception e) {

        }
        yiduquxiao.setTabTitle("未读(" + count + ")");
        datas.add(yiduquxiao);
        CompassCategory guaqi = new CompassCategory();
        guaqi.setCategoryId("-5");
        count = 0;
        try {
            count = BigDecimal.valueOf(data.get("suspendTaskCount")).intValue();
        } catch (Exception e) {

        }
        guaqi.setTabTitle("挂起(" + count + ")");
        datas.add(guaqi);
        // Server categories follow the built-in tabs, starting at position 7.
        datas.addAll(categoryList);
        tab_task_category.setTabData(datas);
        // Only the first build picks tab 0; later reloads keep the tab set by the last
        // getTaskListByCategory or by onEventMainThread.
        if (currentTab == -1) {
            currentTab = 0;
        }
        // Selecting currentTab after the data is set is how a reload returns to the tab the user
        // was on.
        tab_task_category.clickTab(null, currentTab);

    }

    /**
     * Requests page index of the given tab with the current filters. Each built-in id has its own
     * endpoint, while any other id is a server category and uses the by-category call with
     * categoryId in the body. Every callback hands its captured tab to getTaskSuccess.
     */
    private void getTaskListByCategory(final int tab) {
        // Recorded before sending, so a slower answer for a previous tab fails getTaskSuccess's
        // tab check.
        currentTab = tab;
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CompassApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, String> params0 = new LinkedMap();
        // Paging goes in params0, separate from the JSON filter body; getPageNum adds index to it.
        CompassApplication.getAppImp().getPageNum(params0, index);
        // The requested page size. getTaskSuccess compares the returned row count with the
        // pageSize the server reports, not with this value.
        params0.put("pageSize", "15");
        Map<String, Object> params = new LinkedMap();
        // A "-1" priority, source application or read status means all and is left out of the
        // body.
        if (dicyouxianji != null && !"-1".equals(dicyouxianji.getValue())) {
            params.put("taskPriority", dicyouxianji.getValue());
        }
        if (appEntity != null && !"-1".equals(appEntity.getApplicationId())) {
            params.put("applicationId", appEntity.getApplicationId());
        }
        if (dicReadStatus != null && !"-1".equals(dicReadStatus.getValue())) {
            params.put("unreadFlag", dicReadStatus.getValue());
        }
        // byDate "1" and "2" take the range from CalendarUtil's current week or month bounds,
        // formatted as yyyy-MM-dd when the request is built. "3" uses the stored dates only when
        // both are non-blank. Any other value adds no date range.
        if (byDate != null) {
            if ("1".equals(byDate.getValue())) {
                String start = CalendarUtil.formatDateToString(CalendarUtil.getBeginDayOfWeek(), "yyyy-MM-dd");
                String end = CalendarUtil.formatDateToString(CalendarUtil.getEndDayOfWeek(), "yyyy-MM-dd");
                params.put("endTimeBegin", start);
                params.put("endTimeEnd", end);
            } else if ("2".equals(byDate.getValue())) {
                String start = CalendarUtil.formatDateToString(CalendarUtil.getBeginDayOfMonth(), "yyyy-MM-dd");
                String end = CalendarUtil.formatDateToString(CalendarUtil.getEndDayOfMonth(), "yyyy-MM-dd");
                params.put("endTimeBegin", start);
                params.put("endTimeEnd", end);
            } else if ("3".equals(byDate.getValue()) && !StringUtils.isBlank(byDateStartTime) && !StringUtils.isBlank(byDateEndTime)) {
                params.put("endTimeBegin", byDateStartTime);
                params.put("endTimeEnd", byDateEndTime);
            }
        }
        // The filter icon shows the selected image when any filter parameter was added. It is
        // decided before categoryId is added, so a server category tab on its own does not light
        // it.
        if (!params.isEmpty()) {
            iv_compass_shaixuan.setImageResource(com.cytalin.instantmessage.library.R.drawable.shaixuan_selected);
        } else {
            iv_compass_shaixuan.setImageResource(com.cytalin.instantmessage.library.R.drawable.shaixuan);
        }
        // params1 is built before the by-category branch adds categoryId, so only params2 carries
        // that id.
        final JSONObject params1 = new JSONObject(params);
        final CompassCategory tabEntity = (CompassCategory) tab_task_category.getTabEntity(tab);
        // Cleared on every request so only the "-1" tab's rows use the "undo_task" option.
        compassTaskListAdapter.setItemOption("");
        if ("-1".equals(tabEntity.getCategoryId())) {//待办
            compassTaskListAdapter.setItemOption("undo_task");
            CompassRequestApi.getCompassUndoTaskList(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, header, params0, params1, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse response) {
                    getTaskSuccess(tab, response);
                }
            });
        } else if ("-2".equals(tabEntity.getCategoryId())) {//待领取
            CompassRequestApi.getCompassAllotTaskList(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, header, params0, params1, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse response) {
                    getTaskSuccess(tab, response);
                }
            });
        } else if ("-3".equals(tabEntity.getCategoryId())) {//进行中
            CompassRequestApi.getCompassOnDoingTaskList(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, header, params0, params1, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse response) {
                    getTaskSuccess(tab, response);
                }
            });
        } else if ("-4".equals(tabEntity.getCategoryId())) {//已完成
            CompassRequestApi.getCompassDoneTaskList(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, header, params0, params1, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse response) {
                    getTaskSuccess(tab, response);
                }
            });
        } else if ("-5".equals(tabEntity.getCategoryId())) {//挂起任务
            CompassRequestApi.suspendCompassTask(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, header, params0, params1, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse response) {
                    getTaskSuccess(tab, response);
                }
            });
        } else if ("-6".equals(tabEntity.getCategoryId())) {//关注的任务
            CompassRequestApi.getCompassFollowTaskList(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, header, params0, params1, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse response) {
                    getTaskSuccess(tab, response);
                }
            });
        } else if ("-7".equals(tabEntity.getCategoryId())) {//未读任务
            CompassRequestApi.getCompassMyUnReadTaskList(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, header, params0, params1, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse response) {
                    getTaskSuccess(tab, response);
                }
            });
        } else {//分类任务
            // categoryId goes into the same map, and a new JSONObject is built because params1 was
            // made from the map before this entry existed.
            params.put("categoryId", tabEntity.getCategoryId());
            JSONObject params2 = new JSONObject(params);
            CompassRequestApi.getCompassTaskByCategory(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, header, params0, params2, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse response) {
                    getTaskSuccess(tab, response);
                }
            });
        }
    }

    /**
     * Handles every list response. The refresh spinner always stops. Each row's option type
     * follows the tab: "1" on unclaimed, "2" on unread, "0" elsewhere. The swipe menu uses this
     * type. A null or invalid response shows the no-data state and keeps the rows already loaded.
     * The answer for a tab left before it arrived is dropped.
     */
    private void getTaskSuccess(final int tab, CompassDataResponse response1) {
        if (tab != currentTab) return;
        listview_task.onRefreshComplete();
        CompassCategory tabEntity = (CompassCategory) tab_task_category.getTabEntity(tab);
        if (response1 != null && response1.isVaild()) {
            CompassDataEntity data = response1.getData();
            if (data != null) {
                if (data.getList() != null) {
                    for (CompassTaskEntity entity : data.getList()) {
                        if ("-2".equals(tabEntity.getCategoryId())) {
                            entity.setTaskOptionType("1");
                        } else if ("-7".equals(tabEntity.getCategoryId())) {
                            entity.setTaskOptionType("2");
                        } else {
                            entity.setTaskOptionType("0");
                        }
                    }
                }
                // pageNum and pageSize come from the response, not from the request.
                int currentPage = data.getPageNum();
                int pageSize = data.getPageSize();
                // Page 1 clears the old rows and re-enables pull-up, which an earlier short page
                // may have turned off.
                if (currentPage == 1) {
                    listview_task.setMode(PullToRefreshBase.Mode.BOTH);
                    compassTaskListAdapter.clear();
                }
                // A missing list, or fewer rows than pageSize, marks the last page, so only
                // pull-down stays. Example: with pageSize 15, a page of 15 rows keeps both
                // directions, while 9 rows leave only pull-down. A full last page keeps pull-up
                // on, and the next pull-up then gets a short or empty page.
                if (data.getList() == null || data.getList().size() < pageSize) {
                    listview_task.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // index moves on only when data is non-null, so a valid response without data
                // leaves the next pull-up asking for the same page.
                index++;
                compassTaskListAdapter.addData(data.getList());
            }
            // The menu is rebuilt after any valid response. The state view is chosen from the
            // adapter's total rows, so a later page that adds nothing still reads as has-data.
            setListMenuView();
            if (compassTaskListAdapter.getCount() > 0) {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            } else {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
            }
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
        }
    }

    /**
     * Follows one task, then reloads everything from page 1 whatever the response, so the row's
     * title and the "关注的" count refresh. No loading dialog is shown.
     */
    private void addCompassTaskFollow(final CompassTaskEntity entity) {
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CompassApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, String> lmParams = new LinkedMap();
        lmParams.put("taskId", entity.getTaskId());
        CompassRequestApi.followCompassTask(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, lmParams, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                index = 1;
                getTaskCategoryList();
            }
        });
    }

    /**
     * Same flow as addCompassTaskFollow, using the cancel endpoint, with the same full reload on
     * any response.
     */
    private void cancelCompassTaskFollow(final CompassTaskEntity entity) {
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CompassApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, String> lmParams = new LinkedMap();
        lmParams.put("taskId", entity.getTaskId());
        CompassRequestApi.cancelFollowCompassTask(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, lmParams, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                index = 1;
                getTaskCategoryList();
            }
        });
    }

    /**
     * Follows every selected row with the ids under taskList. The loading dialog is closed in the
     * callback whatever the response, before the reload.
     */
    private void batchCompassTaskFollow() {
        UIHelper.showDialogForLoading(CompassMainActivity.this, "", false);
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CompassApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, Object> lmParams = new LinkedMap();
        List<String> taskIds = new ArrayList<>();
        for (CompassTaskEntity entity : compassTaskListAdapter.getSelectedList()) {
            taskIds.add(entity.getTaskId());
        }
        // The JSONArray is built from the list of ids, so an empty selection sends an empty array.
        lmParams.put("taskList", new JSONArray(taskIds));
        JSONObject params = new JSONObject(lmParams);
        CompassRequestApi.batchFollowCompassTask(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, params, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                UIHelper.hideDialogForLoading();
                index = 1;
                getTaskCategoryList();
            }
        });
    }

    /**
     * Same flow as batchCompassTaskFollow, but the ids go under taskIdList.
     */
    private void batchCancelCompassTaskFollow() {
        UIHelper.showDialogForLoading(CompassMainActivity.this, "", false);
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CompassApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, Object> lmParams = new LinkedMap();
        JSONArray taskIds = new JSONArray();
        for (CompassTaskEntity entity : compassTaskListAdapter.getSelectedList()) {
            taskIds.put(entity.getTaskId());
        }
        lmParams.put("taskIdList", taskIds);
        JSONObject params = new JSONObject(lmParams);
        CompassRequestApi.batchCancelFollowCompassTask(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, params, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                UIHelper.hideDialogForLoading();
                index = 1;
                getTaskCategoryList();
            }
        });
    }

    /**
     * 领取任务
     */
    private void lingquTask(final String taskId) {
        // Claims one task through the card API with taskId as a parameter; the dialog closes and a
        // full reload follows whatever the response.
        UIHelper.showDialogForLoading(CompassMainActivity.this, "", false);
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CompassApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, String> params = new LinkedMap();
        params.put("taskId", taskId);
        CardRequestApi.receiveCard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, params, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                UIHelper.hideDialogForLoading();
                index = 1;
                getTaskCategoryList();
            }
        });
    }

    /**
     * Moves the selected rows from the current tab's category to the chosen one. onEventMainThread
     * calls it only for tabs 7 and up, so the source is a server category.
     */
    private void moveTaskToCategory(final CompassCategory category) {
        UIHelper.showDialogForLoading(CompassMainActivity.this, "", false);
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CompassApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, Object> params = new LinkedMap();
        // A blank current id is sent as an empty string.
        params.put("fromCategoryId", StringUtils.isBlank(((CompassCategory) tab_task_category.getCurrentTabEntity()).getCategoryId()) ? "" : ((CompassCategory) tab_task_category.getCurrentTabEntity()).getCategoryId());
        params.put("toCategoryId", category.getCategoryId());
        JSONArray taskIds = new JSONArray();
        for (CompassTaskEntity taskEntity : compassTaskListAdapter.getSelectedList()) {
            taskIds.put(taskEntity.getTaskId());
        }
        params.put("taskIdList", taskIds);
        final JSONObject params1 = new JSONObject(params);
        CompassRequestApi.moveTaskToCategory(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, params1, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                UIHelper.hideDialogForLoading();
                index = 1;
                getTaskCategoryList();
            }
        });
    }

    /**
     * Copies the selected rows into the chosen category without a source id; onEventMainThread
     * uses this for the seven built-in tabs.
     */
    private void copyTaskToCategory(final CompassCategory category) {
        UIHelper.showDialogForLoading(CompassMainActivity.this, "", false);
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CompassApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, Object> params = new LinkedMap();
        params.put("categoryId", category.getCategoryId());
        JSONArray taskIds = new JSONArray();
        for (CompassTaskEntity taskEntity : compassTaskListAdapter.getSelectedList()) {
            taskIds.put(taskEntity.getTaskId());
        }
        params.put("taskList", taskIds);
        final JSONObject params1 = new JSONObject(params);
        CompassRequestApi.copyTaskToCategory(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, params1, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                UIHelper.hideDialogForLoading();
                index = 1;
                getTaskCategoryList();
            }
        });
    }

    /**
     * Claims all selected rows with one card API call; the ids go under taskIds, a third key name
     * beside taskList and taskIdList.
     */
    private void receiveCardBatch() {
        UIHelper.showDialogForLoading(CompassMainActivity.this, "", false);
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CompassApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, Object> params = new LinkedMap();
        JSONArray taskIds = new JSONArray();
        for (CompassTaskEntity taskEntity : compassTaskListAdapter.getSelectedList()) {
            taskIds.put(taskEntity.getTaskId());
        }
        params.put("taskIds", taskIds);
        final JSONObject params1 = new JSONObject(params);
        CardRequestApi.receiveCardBatch(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, params1, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                UIHelper.hideDialogForLoading();
                index = 1;
                getTaskCategoryList();
            }
        });
    }

    /**
     * Removes the selected rows from the current tab's category; onTabSelect shows this button
     * only on server category tabs.
     */
    private void deleteCardBatch() {
        UIHelper.showDialogForLoading(CompassMainActivity.this, "", false);
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CompassApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, Object> params = new LinkedMap();
        JSONArray taskIds = new JSONArray();
        for (CompassTaskEntity taskEntity : compassTaskListAdapter.getSelectedList()) {
            taskIds.put(taskEntity.getTaskId());
        }
        params.put("taskList", taskIds);
        params.put("categoryId", ((CompassCategory) tab_task_category.getCurrentTabEntity()).getCategoryId());
        final JSONObject params1 = new JSONObject(params);
        CompassRequestApi.delTaskBatchInCategory(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, params1, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                UIHelper.hideDialogForLoading();
                index = 1;
                getTaskCategoryList();
            }
        });
    }

    /**
     * 删除任务
     */
    private void deleteTask(String taskId) {
        // Removes one task from the current tab's category; it is reached from swipe item 1 of
        // view type 2.
        UIHelper.showDialogForLoading(CompassMainActivity.this, "", false);
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CompassApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, String> params = new LinkedMap();
        params.put("categoryId", ((CompassCategory) tab_task_category.getCurrentTabEntity()).getCategoryId());
        params.put("taskId", taskId);
        CompassRequestApi.delTaskInCategory(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, params, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                UIHelper.hideDialogForLoading();
                index = 1;
                getTaskCategoryList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        no_company_view.setVisibility(View.GONE);
        // The header shows "我的待办" when getLoginTokenInfoEnterpriseName("") returns blank, and is
        // emptied otherwise.
        String companyName = StringUtils.isBlank((CompassApplication.getAppImp().getLoginTokenInfoEnterpriseName(""))) ? "我的待办" : "";
        tv_cur_identity_company.setText(companyName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so no events reach this screen after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread by EventBus. A chosen category is copied into it from the first
     * seven tabs and moved into it from later tabs. A category change notice selects that category's
     * tab and reloads. A get-data notice reloads from page 1.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("compass_get_selected_category".equals(eventBusObject.getType())) {//接收选中的分类
            CompassCategory category = (CompassCategory) eventBusObject.getObject();
            // A null category does nothing, so no copy or move request is sent.
            if (category != null) {
                if (tab_task_category.getCurrentTab() < 7) {
                    copyTaskToCategory(category);
                } else {
                    moveTaskToCategory(category);
                }
            }
        } else if ("compass_notification_cur_category".equals(eventBusObject.getType())) {
            this.currentCategory = (CompassCategory) eventBusObject.getObject();
            // The category's position is looked up in the tab data as it stands now, before the
            // rebuild, and stored in currentTab so initDefaultCategory reselects it.
            currentTab = tab_task_category.getTab("categoryId", currentCategory.getCategoryId());
            index = 1;
            getTaskCategoryList();
        } else if ("compass_notification_get_data".equals(eventBusObject.getType())) {
            index = 1;
            getTaskCategoryList();
        }
    }

    /**
     * Refreshes the avatar icon and its settings click for the new user, only in the avatar style;
     * the back-arrow style has no avatar to update.
     */
    @Override
    protected void onUserChange() {
        super.onUserChange();
        if (!"1".equals(actionBarStyle)) {
            setActionbarIcon(UserInfoUtils.getAvatarUrl(CompassApplication.getAppImp().getLoginTokenInfoAvator(loginTokenInfo)), R.id.left_icon1, CompassApplication.userLogoDisplayImgOption, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = StartActivityTools.getActivityIntent(CompassMainActivity.this, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("showBackFlag", "0");
                    intent.putExtra("tokenFlag", "1");
                    intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/settings"));
                    startActivity(intent);
                }
            });
        }
    }
}
