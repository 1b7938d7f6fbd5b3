/*
 * Shows a wrapping grid of task categories and lets the user pick one. The grid holds seven
 * built-in status tabs with task counts, followed by the categories fetched from the server.
 * onCreate reads the currently chosen category from ExtraDataUtil, sets up the RecyclerView and
 * its listeners, and then starts two chained requests: the category list first, then the task
 * counts from inside its callback. initDefaultCategory merges both results into the adapter and
 * marks the current category. Tapping a tab posts that category on the default EventBus and closes
 * the screen, so the caller learns the choice only through that event.
 */
package com.cytalin.compasscenter.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.compasscenter.app.CompassApplication;
import com.cytalin.compasscenter.ui.adapter.CompassCategoryListAdapter;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.compass.CompassRequestApi;
import com.cytalin.unificationapilibrary.compass.entity.CompassCategory;
import com.cytalin.unificationapilibrary.compass.resonance.CompassCategoryResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationcompasscenter.R;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaskCategoryListActivity extends CommonActivity {

    private RecyclerView recycler_category_list;
    private CompassCategoryListAdapter compassCategoryListAdapter;

    /**
     * Category to highlight, taken from ExtraDataUtil under this class's simple name and the key
     * "currentCategory". It may be null, and then the adapter highlights nothing.
     */
    private CompassCategory currentCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.all_category_list_layout);
        super.onCreate(savedInstanceState);

        setLightStatusBar(R.id.view_actionbar_status);

        currentCategory = (CompassCategory) ExtraDataUtil.getInstance().get(TaskCategoryListActivity.this.getClass().getSimpleName(), "currentCategory");

        // initView must run before setListener and the request, because both use
        // compassCategoryListAdapter, which initView creates.
        initView();
        setListener();
        getTaskCategoryList();
    }

    private void initView() {

        compassCategoryListAdapter = new CompassCategoryListAdapter(this);
        recycler_category_list.setAdapter(compassCategoryListAdapter);

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);

        // Row direction with wrapping lets category chips flow left to right and continue on new
        // lines. STRETCH gives the items in one flex line the same cross-axis height.
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);

        recycler_category_list.setLayoutManager(flexboxLayoutManager);

    }

    private void setListener() {

        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.close_icon, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskCategoryListActivity.this.finish();
            }
        });

        compassCategoryListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clears every entry's flag first, so the tapped category is the only one left
                // with exitInCategory set to true.
                for (CompassCategory category : compassCategoryListAdapter.getList()) {
                    category.setExitInCategory(false);
                }
                CompassCategory category = compassCategoryListAdapter.getItem(position);
                category.setExitInCategory(true);
                compassCategoryListAdapter.notifyDataSetChanged();
                // The payload is the tapped CompassCategory object itself, tagged
                // "compass_notification_cur_category"; subscribers tell it apart by that string.
                EventBus.getDefault().post(new EventBusObject("compass_notification_cur_category", category));
                // The screen closes right after posting, so the choice is handed back only through
                // the event, not through an activity result.
                TaskCategoryListActivity.this.finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    private void getTaskCategoryList() {

        // Takes the shared header map and sets Authorization to the login token; nullToString
        // keeps a missing token from being put in as null.
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CompassApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        CompassRequestApi.getCompassCategoryList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The business server URL is looked up from loginTokenInfo each time the request
                // asks for it, rather than fixed at construction.
                return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, new RequestListener<CompassCategoryResponse>() {
            @Override
            public void requestCallBack(CompassCategoryResponse data) {
                // A null or invalid response leaves the list empty, but the count request still
                // runs so the seven built-in tabs are shown anyway.
                List<CompassCategory> list = new ArrayList<>();
                if (data != null) {
                    if (data.isVaild()) {
                        list.addAll(data.getData());
                    }
                }
                getDefaultCategoryTaskCount(list);
            }
        });

    }

    /**
     * Second step of the load: fetches per-status task counts and passes the server categories
     * through unchanged to initDefaultCategory.
     */
    private void getDefaultCategoryTaskCount(final List<CompassCategory> list) {

        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CompassApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        CompassRequestApi.getCompassTaskCount(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, new RequestListener<BaseResponse<Map<String, Double>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Double>, String> data) {
                // Every failure path (null response or invalid response) calls initDefaultCategory
                // with a null map, so the tabs are still built with zero counts.
                if (data != null) {
                    if (data.isVaild()) {
                        initDefaultCategory(list, data.getData());
                    } else {
                        initDefaultCategory(list, null);
                    }
                } else {
                    initDefaultCategory(list, null);
                }
            }
        });

    }

    /**
     * Builds seven fixed tabs with string IDs from "-1" to "-7", each titled label(count), in this
     * order: to-do, unclaimed, ongoing, finished, suspended, concerned, unread. It then appends
     * the server categories, replaces the adapter contents and passes on the current selection.
     * The adapter highlights a tab by comparing these IDs with currentCategory's ID.
     */
    private void initDefaultCategory(List<CompassCategory> list, Map<String, Double> countMap) {
        List<CompassCategory> tDefaultCategoryResult = new ArrayList<>();

        // undoTaskCount  待办未完成
        // unallocateTaskCount 待办的待领取
        // ongoingTaskCount 待办的进行中
        // unreadTaskCount 未读
        // finishedTaskCount 已完成
        // suspendTaskCount 挂起
        // concernedTaskCount 自己关注的

        // 待办
        CompassCategory undoCategory = new CompassCategory();
        undoCategory.setCategoryId("-1");
        int undoTaskCount = 0;
        try {
            // The count arrives as a Double and is truncated through BigDecimal, so 12.0 becomes
            // 12 and 12.7 also becomes 12. A null countMap or a missing key throws
            // NullPointerException (from the map call or from unboxing null), which is caught, so
            // the count stays 0. The same pattern repeats for each tab below.
            undoTaskCount = BigDecimal.valueOf(countMap.get("undoTaskCount")).intValue();
        } catch (Exception e) {

        }
        // For example, a count of 12 gives the title "待办(12)".
        undoCategory.setTabTitle("待办(" + undoTaskCount + ")");
        tDefaultCategoryResult.add(undoCategory);

        // 待领取
        CompassCategory unallocateCategory = new CompassCategory();
        unallocateCategory.setCategoryId("-2");
        int unallocateTaskCount = 0;
        try {
            unallocateTaskCount = BigDecimal.valueOf(countMap.get("unallocateTaskCount")).intValue();
        } catch (Exception e) {

        }

        unallocateCategory.setTabTitle("待领取(" + unallocateTaskCount + ")");
        tDefaultCategoryResult.add(unallocateCategory);

        // 进行中
        CompassCategory ongoingCategory = new CompassCategory();
        ongoingCategory.setCategoryId("-3");

        int ongoingTaskCount = 0;
        try {
            ongoingTaskCount = BigDecimal.valueOf(countMap.get("ongoingTaskCount")).intValue();
        } catch (Exception e) {

        }

        ongoingCategory.setTabTitle("进行中(" + ongoingTaskCount + ")");
        tDefaultCategoryResult.add(ongoingCategory);

        // 已完成
        CompassCategory finishedCategory = new CompassCategory();
        finishedCategory.setCategoryId("-4");

        int finishedTaskCount = 0;
        try {
            finishedTaskCount = BigDecimal.valueOf(countMap.get("finishedTaskCount")).intValue();
        } catch (Exception e) {

        }

        finishedCategory.setTabTitle("已完成(" + finishedTaskCount + ")");
        tDefaultCategoryResult.add(finishedCategory);

        // 挂起
        CompassCategory suspendCategory = new CompassCategory();
        suspendCategory.setCategoryId("-5");

        int suspendTaskCount = 0;
        try {
            suspendTaskCount = BigDecimal.valueOf(countMap.get("suspendTaskCount")).intValue();
        } catch (Exception e) {

        }

        suspendCategory.setTabTitle("挂起(" + suspendTaskCount + ")");
        tDefaultCategoryResult.add(suspendCategory);

        // 关注的
        CompassCategory concernedCategory = new CompassCategory();
        concernedCategory.setCategoryId("-6");

        int concernedTaskCount = 0;
        try {
            concernedTaskCount = BigDecimal.valueOf(countMap.get("concernedTaskCount")).intValue();
        } catch (Exception e) {

        }

        concernedCategory.setTabTitle("关注的(" + concernedTaskCount + ")");
        tDefaultCategoryResult.add(concernedCategory);

        // 未读
        CompassCategory unreadCategory = new CompassCategory();
        unreadCategory.setCategoryId("-7");

        int unreadTaskCount = 0;
        try {
            unreadTaskCount = BigDecimal.valueOf(countMap.get("unreadTaskCount")).intValue();
        } catch (Exception e) {

        }

        unreadCategory.setTabTitle("未读(" + unreadTaskCount + ")");
        tDefaultCategoryResult.add(unreadCategory);

        // Server categories always come after the seven built-in tabs.
        tDefaultCategoryResult.addAll(list);

        // Clearing first means a repeated load replaces the rows instead of adding to them.
        compassCategoryListAdapter.clear();
        compassCategoryListAdapter.addData(tDefaultCategoryResult);

        // Applied after the data is set; the adapter only stores this reference, and row
        // highlighting is decided when rows are bound.
        compassCategoryListAdapter.setSelectedCategory(currentCategory);

    }

}
