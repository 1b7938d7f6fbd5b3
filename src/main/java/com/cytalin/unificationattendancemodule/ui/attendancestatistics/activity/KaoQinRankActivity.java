/*
 * Shows one attendance ranking screen chosen by intent extras. It reads the date, the origin, the
 * starting tab and the attendance group id. It builds the early and diligent ranking fragments,
 * plus a late ranking whose type depends on whether the screen was opened from day or month
 * statistics, and loads them into the pager. The action bar shows the chosen fragment's title, and
 * clicking the bar closes the screen.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity;

import android.os.Bundle;
import android.view.View;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayLateRankFragment;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DiligentFragment;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.EarlyFragment;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.LateFragment;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter.KaoQinViewPageAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;
import com.cytalin.unificationmanagement.library.customview.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class KaoQinRankActivity extends CommonActivity {
    private String selectDate;
    private String from;
    private ActionBarView actionbar;//actionbar
    private List<BaseKaoQinFragment> fragments = new ArrayList<>();//页面数据
    /**
     * Index of the page to open, read from the "currentTab" extra with 0 as the default; it must
     * be smaller than the number of fragments initView builds, or fragments.get fails.
     */
    private int currentTab = 0;
    private String attendGroupId;//考勤组id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, and the extras are read after it, so
        // initView sees both the views and the intent values.
        setContentView(R.layout.activity_kaoqin_rank_layout);
        super.onCreate(savedInstanceState);
        selectDate = getIntent().getStringExtra("selectDate");
        from = getIntent().getStringExtra("from");
        currentTab = getIntent().getIntExtra("currentTab", 0);
        attendGroupId = getIntent().getStringExtra("attendGroupId");
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // actionbar is not assigned in this class, so it must already be non-null when onCreate
        // reaches initView.
        actionbar.setLightStatusBar();
        NoScrollViewPager viewpager = findViewById(R.id.viewpager);
        viewpager.setNoScroll(true);
        fragments.add(new EarlyFragment("早到榜", attendGroupId, selectDate, loginTokenInfo));
        fragments.add(new DiligentFragment("勤奋榜", attendGroupId, selectDate, loginTokenInfo));
        // With "statDay" the third page is the day late ranking, and with "statMonth" it is the
        // month one; any other value leaves only two pages, so a currentTab of 2 would then fail
        // at fragments.get below.
        if ("statDay".equals(from)) {//日统计晚到榜
            fragments.add(new DayLateRankFragment("迟到榜", attendGroupId, selectDate, loginTokenInfo));
        } else if ("statMonth".equals(from)) {//月统计晚到榜
            fragments.add(new LateFragment("迟到榜", attendGroupId, selectDate, loginTokenInfo));
        }
        KaoQinViewPageAdapter adapter = new KaoQinViewPageAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewpager.setAdapter(adapter);
        // Example: from "statMonth" with currentTab 2 opens LateFragment, and the action bar title
        // becomes that fragment's getTitle value.
        viewpager.setCurrentItem(currentTab);
        actionbar.setActionBarTitle(fragments.get(currentTab).getTitle());
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View v, CustomTabEntity tabEntity) {
                finish();
            }

        });
    }

}
