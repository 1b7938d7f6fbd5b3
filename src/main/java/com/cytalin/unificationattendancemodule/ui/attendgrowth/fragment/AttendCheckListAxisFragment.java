/*
 * Shows one day's check-in records as a time-axis list and keeps its scroll position in line with
 * other lists that use the same EventBus scroll event. A caller passes the records and the day to
 * setData before the view is built. onViewCreated then binds the views, creates the adapter and
 * runs dealCheckData, which expands and sorts the records into rows. Scrolling posts this
 * fragment's ListView on the default EventBus, and each registered handler of that event, this one
 * included, lines its own list up with the poster's. Pull-to-refresh posts a separate refresh
 * event for another subscriber to reload the data.
 */
package com.cytalin.unificationattendancemodule.ui.attendgrowth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.attendance.entity.CheckTimeAxisEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter.AttendCheckTimeAxisListAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AttendCheckListAxisFragment extends BaseKaoQinFragment {
    private List<CheckTimeAxisEntity> checkList;
    private AttendCheckTimeAxisListAdapter attendCheckTimeAxisListAdapter;
    private View rootView;
    private String selectedDate;
    private String loginTokenInfo;
    private LinearLayout linear_axis_nodata;
    private ListView listview_attend_growth;
    private SwipeRefreshLayout attend_swipe_layout;
    /**
     * Stores the token both in the field and in the arguments Bundle, so an instance built later
     * through the no-arg constructor can read it back in onCreate. getArguments() must already be
     * non-null at this point.
     */
    public AttendCheckListAxisFragment(String title, String loginTokenInfo) {
        super(title);
        this.loginTokenInfo = loginTokenInfo;
        getArguments().putString("loginTokenInfo", loginTokenInfo);
    }

    /**
     * The framework uses this constructor when it re-creates the fragment; onCreate then restores
     * loginTokenInfo from the arguments.
     */
    public AttendCheckListAxisFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            loginTokenInfo = getArguments().getString("loginTokenInfo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation. onViewCreated can therefore run again
        // on the same view, and each time it redoes binding, adapter setup and row building.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.attend_growth_fragment1, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewBindUtil.bindViews(this, view);
        attendCheckTimeAxisListAdapter = new AttendCheckTimeAxisListAdapter(getActivity(), loginTokenInfo);
        listview_attend_growth.setAdapter(attendCheckTimeAxisListAdapter);
        listview_attend_growth.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The fling state is left out, so nothing is posted during a fling; the other
                // lists catch up once scrolling settles to idle.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ||
                        scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    EventBus.getDefault().post(new EventBusObject("scroll_listview_scrolly", listview_attend_growth));
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // onViewCreated can run more than once per instance, but unregistering happens only in
        // onDestroy. The check stops EventBus from rejecting a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must come after the views are bound and the adapter is set. It sees only the data that
        // setData stored before this point.
        dealCheckData();
        listview_attend_growth.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckTimeAxisEntity entity = (CheckTimeAxisEntity) parent.getAdapter().getItem(position);
                // Only rows whose check-in type is "3" open the track map, which receives the
                // row's keyId; taps on other rows do nothing.
                if ("3".equals(entity.getCheckinType())) {
                    Intent intent = StartActivityTools.getActivityIntent(getActivity(), "PersonMoreDetailTrackLocationMapActivity");
                    intent.putExtra("keyId", entity.getKeyId());
                    intent.putExtra("signFrom", "attendAxis");
                    startActivity(intent);
                }
            }
        }, null));

        attend_swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays visible for 1000 ms, then the refresh event is posted and the
                // spinner is hidden. This class's own event handler ignores that event type.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EventBusObject("notification_attend_growth_refresh_data"));
                        attend_swipe_layout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Only stores the values and does not rebuild rows already shown, so it has to be called
     * before the view is created.
     */
    public void setData(List<CheckTimeAxisEntity> checkList, String selectedDate) {
        this.checkList = checkList;
        this.selectedDate = selectedDate;
    }

    /**
     * Builds display rows from checkList and changes the given entities in place. A record with an
     * empty check-in type becomes two rows: itself, marked item type 0 and "start", and a clone
     * marked "end". Any other record becomes one type-1 row whose time gets the selected date in
     * front and seconds added. For example, records A (empty type) and B (type "1", time "08:30")
     * for day D give rows A start, A end, and B with time "D 08:30:00", which are then sorted. A
     * null or empty list shows the no-data layout.
     */
    private void dealCheckData() {
        List<CheckTimeAxisEntity> list = new ArrayList<CheckTimeAxisEntity>();
        if (checkList != null) {
            int size = checkList.size();
            for (int i=0; i<size; i++) {
                CheckTimeAxisEntity checkTimeAxisEntity = checkList.get(i);
                list.add(checkTimeAxisEntity);//添加一个对象用于显示头部
                String checkType = checkTimeAxisEntity.getCheckinType();
                if (StringUtils.isEmpty(checkType)) {
                    checkTimeAxisEntity.setListItemType(0);
                    checkTimeAxisEntity.setStartOrEndFlag("start");

                    // The clone is made after the item type is set to 0, and only its flag is then
                    // changed to "end".
                    CheckTimeAxisEntity clone = (CheckTimeAxisEntity)checkTimeAxisEntity.clone();
                    clone.setStartOrEndFlag("end");
                    list.add(clone);//添加一个对象用于显示尾部
                } else {
                    String checkinTime = checkTimeAxisEntity.getCheckinTime();
                    // If setData never supplied a date, string concatenation yields "null
                    // 08:30:00".
                    checkTimeAxisEntity.setCheckinTime(selectedDate+" "+checkinTime+":00");
                    checkTimeAxisEntity.setListItemType(1);
                }
            }
        }
        //排序
        Collections.sort(list, new Comparator<CheckTimeAxisEntity>() {
            @Override
            public int compare(CheckTimeAxisEntity a, CheckTimeAxisEntity b) {
                // Sorts ascending by plain string comparison of getTimeStr, so the order is
                // chronological only when those strings share one layout. Collections.sort is
                // stable, so rows with equal keys keep their insertion order; this includes a
                // start row and its end clone when their keys match.
                return a.getTimeStr().compareTo(b.getTimeStr());
            }
        });
        attendCheckTimeAxisListAdapter.clear();
        attendCheckTimeAxisListAdapter.addData(list);
        // The row count after adding decides whether the list or the no-data layout is visible.
        if (attendCheckTimeAxisListAdapter.getCount() > 0) {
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
        // Unregistering here, not when the view is destroyed, matches the registration that
        // survives view re-creation.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for every posted EventBusObject, including this
     * fragment's own scroll posts; there both lists are the same view, so the offsets match. For
     * example, if the poster's first visible position is 5 and its first row's top is -40, this
     * list is set to position 5 at -40 pixels.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("scroll_listview_scrolly".equals(eventBusObject.getType())) {
            ListView currentListView = (ListView) eventBusObject.getObject();
            // This is the sending list's first visible row; it is null when no rows are laid out,
            // and then nothing is aligned.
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
            // The list is repositioned only when the two first-row offsets differ.
            if (top != top1) {
                listview_attend_growth.setSelectionFromTop(index, top);
            }
        }
    }

}
