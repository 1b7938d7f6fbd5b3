/*
 * A frame showing, as a grid, the members who have not signed in, filled through addDatas; setdate
 * stores the day and its yyyy-MM month.
 */
package com.cytalin.unificationattendancemodule.ui.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.sign.adapter.TrackListNoSignAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 轨迹页面未签到列表自定义View
 *
 */

public class TrackListNoSignView extends FrameLayout {

    /**
     * Created once in initView and reused; addDatas only swaps its contents.
     */
    private TrackListNoSignAdapter trackListNoSignAdapter;

    private String markDate;

    private String currentDay;

    public TrackListNoSignView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.track_nosign_list, this);
        final GridView mGridView = (GridView) findViewById(R.id.gridview_track_newsign);
        trackListNoSignAdapter = new TrackListNoSignAdapter(getContext());
        mGridView.setAdapter(trackListNoSignAdapter);

    }

    /**
     * 设置gridview适配器数据
     *
     * @param noSignLis 未签到列表
     */
    public void addDatas(List<TrackByTeamDataEntity.SigninList> noSignLis) {

        // Clearing first makes each call replace the grid's contents; a null list leaves it empty.
        trackListNoSignAdapter.clear();

        if (noSignLis != null) {
            trackListNoSignAdapter.addData(noSignLis);
        }
    }

    public void setdate(String currentDay) {

        this.currentDay = currentDay;

        String startDate = currentDay;

        Date date = CalendarUtil.stringToDate(startDate);

        SimpleDateFormat sdf;
        // When CalendarUtil cannot parse the day string, markDate keeps its previous value while
        // currentDay takes the new one.
        if (date != null) {
            sdf = new SimpleDateFormat("yyyy-MM");
            markDate = sdf.format(date);
        }

    }

}
