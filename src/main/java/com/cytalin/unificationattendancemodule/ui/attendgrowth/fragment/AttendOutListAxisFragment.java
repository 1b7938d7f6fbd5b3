/*
 * Shows OutTimeAxisEntity records as a time-axis list, with a start row and an end row for each
 * record. Its scroll position follows other lists through the shared EventBus scroll event.
 * setData stores the records. onViewCreated then binds the views, sets the adapter, registers with
 * EventBus and builds the rows. Unlike the check-in list, rows are neither sorted nor given a
 * date, and there is no refresh or item-click handling.
 */
package com.cytalin.unificationattendancemodule.ui.attendgrowth.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.attendance.entity.OutTimeAxisEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter.AttendOutTimeAxisAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AttendOutListAxisFragment extends BaseKaoQinFragment {
    private AttendOutTimeAxisAdapter attendOutTimeAxisAdapter;
    private View rootView;
    private List<OutTimeAxisEntity> list;
    private LinearLayout linear_axis_nodata;
    private ListView listview_attend_growth;
    /**
     * The title is passed to the base class, and getTitle reads it back from there.
     */
    public AttendOutListAxisFragment(String title) {
        super(title);
    }

    public AttendOutListAxisFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused, so onViewCreated may run again on it and rebuild the
        // adapter and rows.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.attend_growth_fragment2, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewBindUtil.bindViews(this, view);
        attendOutTimeAxisAdapter = new AttendOutTimeAxisAdapter(getActivity());
        listview_attend_growth.setAdapter(attendOutTimeAxisAdapter);
        listview_attend_growth.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Posts only when the list is idle or touch-scrolling, not during a fling.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ||
                        scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    EventBus.getDefault().post(new EventBusObject("scroll_listview_scrolly", listview_attend_growth));
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Prevents a second registration when the view is created again; onDestroy unregisters
        // only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Builds rows from whatever setData stored before the view was created.
        dealCheckData();
    }

    /**
     * Only stores the list; rows already shown are not rebuilt.
     */
    public void setData(List<OutTimeAxisEntity> list) {
        this.list = list;
    }

    /**
     * Each record gets item type 1 and the "start" flag, followed directly by a clone flagged
     * "end", so n records give 2n rows in input order. The passed entities are changed in place.
     * For example, records P and Q give rows P start, P end, Q start, Q end. A null or empty list
     * gives no rows and shows the no-data layout.
     */
    private void dealCheckData() {
        attendOutTimeAxisAdapter.clear();
        List<OutTimeAxisEntity> list = new ArrayList<OutTimeAxisEntity>();
        if (this.list != null) {
            int size = this.list.size();
            for (int i=0; i<size; i++) {
                OutTimeAxisEntity axisEntity = this.list.get(i);
                list.add(axisEntity);//添加一个对象用于显示头部
                axisEntity.setListItemType(1);
                axisEntity.setStartOrEndFlag("start");

                // The clone is taken after the type and the "start" flag are set; only its flag is
                // then changed.
                OutTimeAxisEntity clone = (OutTimeAxisEntity)axisEntity.clone();
                clone.setStartOrEndFlag("end");
                list.add(clone);//添加一个对象用于显示尾部
            }
        }
        attendOutTimeAxisAdapter.addData(list);
        // The row count decides whether the list or the no-data layout is visible.
        if (attendOutTimeAxisAdapter.getCount() > 0) {
            linear_axis_nodata.setVisibility(View.GONE);
            listview_attend_growth.setVisibility(View.VISIBLE);
        } else {
            linear_axis_nodata.setVisibility(View.VISIBLE);
            listview_attend_growth.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration that is kept across view re-creation.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Aligns this list to the list that posted the event. For example, if the poster's first
     * visible position is 3 and its first row's top is -25, this list is set to position 3 at -25
     * pixels. For this fragment's own posts, both lists are the same view and nothing moves.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("scroll_listview_scrolly".equals(eventBusObject.getType())) {
            ListView currentListView = (ListView) eventBusObject.getObject();
            View c = currentListView.getChildAt(0);
            if (c == null) {
                return;
            }
            int top = c.getTop();
            // this list may have no rows yet (e.g. no data)
            View ownFirstChild = listview_attend_growth.getChildAt(0);
            if (ownFirstChild == null) {
                return;
            }
            int top1 = ownFirstChild.getTop();
            int index = currentListView.getFirstVisiblePosition();
            // The list is repositioned only when the first-row offsets differ.
            if (top != top1) {
                listview_attend_growth.setSelectionFromTop(index, top);
            }
        }
    }

}
