/*
 * Builds the attendance statistics screen from the menus the user is permitted to see. onCreate
 * drops any saved fragment state, sets up the bar and the listeners, then requests the menu tree.
 * dealData flattens that tree into menuList, keeping only the day, month and personal statistics
 * entries, and setTabData turns menuList into matching lists of fragments and tab titles. After a
 * short timer the pager adapter is attached and the first tab is selected. Tab clicks move the
 * pager, page changes move the tab strip, and a tab click also clears the member id and date that
 * ExtraDataUtil holds for the sub pages.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.databinding.ActivityKaoqinStatisticsBinding;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.MounthFragment;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.MyAttendanceFragment;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter.KaoQinViewPageAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
* Description: 考勤统计界面，包括日统计，月统计，个人统计
*/
public class KaoQinStatisticsActivity extends CommonActivity {
    private ActivityKaoqinStatisticsBinding activityKaoqinStatisticsBinding;
    /**
     * Filled only by setTabData and never cleared, in the same order as the tab titles, so tab
     * position i maps to fragment i.
     */
    private List<BaseKaoQinFragment> fragments = new ArrayList<>();
    /**
     * Created only inside the timer callback in setTabData, so it is null until that callback
     * runs.
     */
    private KaoQinViewPageAdapter adapter;
    private String roleId;
    private String applicationId;
    private String menuId;
    /**
     * Flattened day, month and personal menus, each stored as a map with "menuId" and "menuName";
     * it is cleared at the start of each menu request.
     */
    private List<Map<String, String>> menuList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the support library's saved fragment key stops old fragments from being
        // restored on top of the ones setTabData builds.
        if (savedInstanceState != null) {
            //移除原有的fragment数据
            savedInstanceState.remove("android:support:fragments");
        }
        activityKaoqinStatisticsBinding = DataBindingUtil.setContentView(this, R.layout.activity_kaoqin_statistics);
        super.onCreate(savedInstanceState);
        initView();
        setListener();
        // Both callbacks of this request end in setTabData, so tabs are built even when the
        // request fails.
        getStatisticMenuList();
    }

    /**
     * Nothing is written to outState; together with the key removed in onCreate, this makes a
     * recreated screen rebuild its tabs from a new menu request.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存状态，避免恢复旧的fragment
    }

    /**
     * 初始化布局
     */
    private void initView() {
        activityKaoqinStatisticsBinding.actionbar.setLightStatusBar();//设置白色状态栏，黑色字体
        activityKaoqinStatisticsBinding.actionbar.setActionBarTitle(UserInfoUtils.getStringWithLang("attendance.staticTitle"));
        activityKaoqinStatisticsBinding.viewpager.setNoScroll(true);

    }


    /**
     * 设置页面数据
     */
    private void setTabData() {
        List<CustomTabEntity> mTabEntities = new ArrayList<>();
        // Each kept menu gives one fragment and one tab titled with the server's menuName, in list
        // order; for example, menus [0003, 0001] give the personal tab first and then the day tab.
        if (menuList.size() > 0) {
            for (Map<String, String> menu : menuList) {
                if ("KQGL000100070001".equals(menu.get("menuId"))) {
                    fragments.add(new DayFragment(menu.get("menuName"), loginTokenInfo));
                    mTabEntities.add(new CustomTabEntity() {
                        @Override
                        public String getTabTitle() {
                            return menu.get("menuName");
                        }
                    });
                }
                if ("KQGL000100070002".equals(menu.get("menuId"))) {
                    fragments.add(new MounthFragment(menu.get("menuName"), loginTokenInfo));
                    mTabEntities.add(new CustomTabEntity() {
                        @Override
                        public String getTabTitle() {
                            return menu.get("menuName");
                        }
                    });
                }
                if ("KQGL000100070003".equals(menu.get("menuId"))) {
                    fragments.add(new MyAttendanceFragment(menu.get("menuName"), loginTokenInfo));
                    mTabEntities.add(new CustomTabEntity() {
                        @Override
                        public String getTabTitle() {
                            return menu.get("menuName");
                        }
                    });
                }

            }
        } else {//无下级应用默认进入个人按月界面
            fragments.add(new MyAttendanceFragment("个人按月", loginTokenInfo));
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return "个人按月";
                }
            });
        }
        // executeTask is empty, so the adapter and the tab strip are set up only in
        // callBackAfterTask, once the 200 ms timer has finished.
        new TimerUtil(this).startTimerTask(200L, new TimerUtil.TimerTaskListener() {
            @Override
            public void executeTask() {

            }

            @Override
            public void callBackAfterTask() {
                adapter = new KaoQinViewPageAdapter(getSupportFragmentManager());
                adapter.setFragments(fragments);
                activityKaoqinStatisticsBinding.viewpager.setAdapter(adapter);
                activityKaoqinStatisticsBinding.recyclerTabLayout.setTabData(mTabEntities);
                // Clicking tab 0 marks the first tab as selected, matching the pager's start on
                // item 0 with the new adapter.
                activityKaoqinStatisticsBinding.recyclerTabLayout.clickTab(null, 0);
            }
        });
    }

    /**
     * 设置监听
     */
    private void setListener() {
        activityKaoqinStatisticsBinding.actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View v, CustomTabEntity tabEntity) {
                finish();
            }
        });
        activityKaoqinStatisticsBinding.recyclerTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View v, int position) {
                //主动切换tab后清空传递给子页面的数据
                ExtraDataUtil.getInstance().remove("identityId");
                ExtraDataUtil.getInstance().remove("attend_date");
                // The pager position equals the tab position because both lists were filled in the
                // same loop and in the same order.
                activityKaoqinStatisticsBinding.viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(View v, int position) {

            }

            @Override
            public void onTabLongClick(View v, int position) {

            }
        });

        activityKaoqinStatisticsBinding.viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab strip in step when the page changes through setCurrentItem or
                // another route.
                activityKaoqinStatisticsBinding.recyclerTabLayout.clickTab(null, i);
                // Only the page that is now current is handled; if it is a personal statistics
                // page, its expandable list gets focus when it exists.
                if (i == activityKaoqinStatisticsBinding.viewpager.getCurrentItem()) {
                    BaseKaoQinFragment baseKaoQinFragment = adapter.getFragment(i);
                    if (baseKaoQinFragment instanceof MyAttendanceFragment) {
                        ExpandableListView attendance_info_group = ((MyAttendanceFragment) baseKaoQinFragment).getAttendance_info_group();
                        if (attendance_info_group != null) {
                            attendance_info_group.requestFocus();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }


    /**
     * 获取统计页面的二级菜单列表
     */
    private void getStatisticMenuList() {
        // Cleared first so that a repeated request does not append to the menus from an earlier
        // one.
        menuList.clear();
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        Request<BaseResponse<List<Map<String, Object>>, String>> request = new Request<>();
        // The endpoint is the business base URL for loginTokenInfo plus the path of the menu list.
        String url = AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/attendance/auth/permission/getMyMenuList";
        request.loadDataByPathGet(url, BaseResponse.class, null, header, null, new Request.OnNetWorkListener<BaseResponse<List<Map<String, Object>>, String>>() {
            @Override
            public void onSuccess(BaseResponse<List<Map<String, Object>>, String> response) {
                // A null or invalid response skips dealData but still reaches setTabData, which
                // then falls back to the default tab.
                if (response != null && response.isVaild()) {
                    List<Map<String, Object>> result = response.getData();//当前应用权限菜单信息
                    dealData(result);
                }
                setTabData();
            }

            @Override
            public void onError() {
                setTabData();
            }
        });
    }

    /**
     * 处理菜单列表数据
     */
    private void dealData(List<Map<String, Object>> list) {
        // Walks the tree depth first: each node is checked against the three statistics ids, and
        // its childrenList is processed before the next sibling. Example: [{other id, children
        // [0001, 0003]}, 0002] gives menuList in the order day, personal, month.
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> menu = list.get(i);
            // A node with no menuId is not added, but its children are still visited; a node that
            // appears more than once in the tree is added once per occurrence, giving one tab each
            // time.
            if ("KQGL000100070001".equals(StringUtils.nullToString(menu.get("menuId")))) {//日统计
                Map<String, String> temp = new LinkedMap();
                temp.put("menuId", StringUtils.nullToString(menu.get("menuId")));
                temp.put("menuName", StringUtils.nullToString(menu.get("menuName")));
                menuList.add(temp);
            }
            if ("KQGL000100070002".equals(StringUtils.nullToString(menu.get("menuId")))) {//月统计
                Map<String, String> temp = new LinkedMap();
                temp.put("menuId", StringUtils.nullToString(menu.get("menuId")));
                temp.put("menuName", StringUtils.nullToString(menu.get("menuName")));
                menuList.add(temp);
            }
            if ("KQGL000100070003".equals(StringUtils.nullToString(menu.get("menuId")))) {//个人统计
                Map<String, String> temp = new LinkedMap();
                temp.put("menuId", StringUtils.nullToString(menu.get("menuId")));
                temp.put("menuName", StringUtils.nullToString(menu.get("menuName")));
                menuList.add(temp);
            }
            // A matching node can also have children, so both the node and any matching children
            // are added.
            if (menu.get("childrenList") != null && ((List) menu.get("childrenList")).size() > 0) {
                dealData((List<Map<String, Object>>) menu.get("childrenList"));
            }
        }

    }
}
