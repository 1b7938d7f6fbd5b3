/*
 * A frame holding a list of signed-in members for a track page; tapping a row opens a member track
 * detail screen. addDatas replaces the adapter's rows. setdate records the day and its year-month,
 * and the tap handler passes both on. If setdate has not run before a tap, both extras are sent as
 * null.
 */
package com.cytalin.unificationattendancemodule.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.sign.adapter.TrackListNewSignAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 *
 * 轨迹页面签到列表自定义View
 *
 */

public class TrackListNewSignView extends FrameLayout {

    private TrackListNewSignAdapter trackListNewSignAdapter;

    /**
     * Year and month of currentDay in yyyy-MM form; keeps its earlier value when currentDay cannot
     * be parsed.
     */
    private String markDate;

    private String currentDay;

    public TrackListNewSignView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.track_newsign_list, this);
        final ListView listView = (ListView) findViewById(R.id.ListView_track_newsign);
        trackListNewSignAdapter = new TrackListNewSignAdapter(getContext());
        listView.setAdapter(trackListNewSignAdapter);
        listView.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter of the clicked list and cast to SigninList, so
                // that adapter must hold only that type.
                ListAdapter adapter = (ListAdapter) parent.getAdapter();
                TrackByTeamDataEntity.SigninList signinList = (TrackByTeamDataEntity.SigninList) adapter.getItem(position);
                // The target screen is found by this name string; memberName is sent twice, as
                // title and as memberName.
                Intent detailsIntent = StartActivityTools.getActivityIntent(getContext(), "PersonTrackDetailActivity");
                detailsIntent.putExtra("title", signinList.memberName);
                detailsIntent.putExtra("memberId", signinList.identityId);

                // 按天查询的参数
                detailsIntent.putExtra("currentDay", currentDay);
                // 按月查询的参数（以文本格式yyyy-MM）
                detailsIntent.putExtra("markMonth", markDate);

                detailsIntent.putExtra("memberName", signinList.memberName);
                detailsIntent.putExtra("memberPhoto", signinList.memberPhoto);
                getContext().startActivity(detailsIntent);
            }
        }, null));
    }

    /**
     * 设置trackListNewSignAdapter数据
     *
     * @param signinLists
     */
    public void addDatas(List<TrackByTeamDataEntity.SigninList> signinLists) {

        // Clearing first makes each call a full replacement; a null list leaves the list empty.
        trackListNewSignAdapter.clear();

        if (signinLists != null) {
            trackListNewSignAdapter.addData(signinLists);
        }

    }

    /**
     * 当前日期
     *
     * @param currentDay
     */
    public void setdate(String currentDay) {

        this.currentDay = currentDay;

        String startDate = currentDay;

        Date date = CalendarUtil.stringToDate(startDate);

        SimpleDateFormat sdf;
        // A day string CalendarUtil cannot parse gives null, and markDate then keeps the value
        // from the previous call while currentDay already holds the new string.
        if (date != null) {
            sdf = new SimpleDateFormat("yyyy-MM");
            markDate = sdf.format(date);
        }

    }

}
