/*
 * Shows a seven-column month grid of days under the logged-in user's avatar and name, and lets the
 * user pick a day and swipe between months. The RecyclerView's BukaCalendarAdapter holds the day
 * entries and their selection flags. A tap clears every flag, sets the tapped one, refreshes the
 * header with the day and its weekday, and then notifies the registered CalendarInterface. Touch
 * events pass through a GestureDetector before normal dispatch; a horizontal fling picks a slide
 * animation for the ViewFlipper and builds month parameters from a direction code and the current
 * month. getSelectedDate and getCurrentPosition read the selection back from the adapter.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.bukacalendar;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.entity.BuKaDateEntity;
import com.cytalin.unificationapilibrary.attendance.entity.ChildItem;
import com.cytalin.unificationapilibrary.attendance.response.BuKaDateResponse;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;

public class BuKaCalendarView extends LinearLayout implements
        GestureDetector.OnGestureListener {
    private View view;
    private CalendarInterface mControler;
    private Animation push_left_in;
    private Animation push_left_out;
    private Animation push_right_in;
    private Animation push_right_out;
    private GestureDetector gd;
    private ViewFlipper viewFlipper1;
    private TextView tv_month;
    private Context context;
    private BukaCalendarAdapter calendarAdapter;
    List<BuKaDateEntity> allDateList = new ArrayList<>();
    /**
     * The last calendar response; getMonth reads its month string and returns null while this is
     * null.
     */
    private BuKaDateResponse dateResponse;

    /**
     * 数据回调结果获取到月份string
     */
    public String getMonth() {
        if (dateResponse != null) {
            return dateResponse.getMonth();
        }
        return null;
    }

    public BuKaCalendarView(Context context) {
        super(context);
        this.context = context;
        // 自定义布局加入该组合控件
        view = inflate(context, R.layout.bukacalendar_layout, this);
        // initView must run before setListener, because initView creates the calendarAdapter that
        // setListener registers the click listener on.
        initView();
        setListener();
        // The view itself receives the gesture callbacks, and onFling is the only one that acts on
        // them.
        gd = new GestureDetector(this);
        push_left_in = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_in_from_left);
        push_left_out = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_out_from_left);
        push_right_in = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_in_from_right);
        push_right_out = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_out_from_right);
        // All four slides are set to 400 ms, which replaces any duration the animation resources
        // define.
        push_left_in.setDuration(400);
        push_left_out.setDuration(400);
        push_right_in.setDuration(400);
        push_right_out.setDuration(400);

        // A null month builds the default parameters, with only monthType "3".
        getCalendarData(null, null);
    }

    /**
     * Called after a tapped day has been selected and the header text updated.
     */
    public interface CalendarInterface{
        void change();
    }
    public void setControler(CalendarInterface mControler){
        this.mControler = mControler;
    }
    /**
     * Keeps the items whose date, cut to its first ten characters, equals Id; a date shorter than
     * ten characters makes substring throw.
     */
    private Collection<ChildItem> checkList(List list, final String Id) {
        Collection<ChildItem> select = CollectionUtils.select(list,
                new Predicate() {
                    @Override
                    public boolean evaluate(Object o) {
                        return ((ChildItem) o).date.substring(0, 10).equals(
                                Id);
                    }
                });
        return select;

    }

    /**
     * 初始化控件view
     */
    public void initView() {
        TextView name = ViewHolder.get(view, R.id.name);
        viewFlipper1 = (ViewFlipper) ViewHolder.get(view, R.id.viewFlipper1);
        ImageView riv_tou = ViewHolder.get(view, R.id.riv_tou);
        tv_month = ViewHolder.get(view, R.id.tv_month);
        RecyclerView recyclerView = ViewHolder.get(view, R.id.recyclerView);
        // The adapter is kept in calendarAdapter, which the rest of the class reads for the day
        // list and the selection.
        recyclerView.setAdapter(calendarAdapter = new BukaCalendarAdapter(context));
        // Seven columns, one per weekday, matching the cell width the adapter computes.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        ImageLoader.getInstance().displayImage(
                UserInfoUtils.getAvatarUrl(AttendanceApplication.getAppImp().getLoginTokenInfoAvator("")), riv_tou,
                AttendanceApplication.userLogoDisplayImgOption);
        name.setText(AttendanceApplication.getAppImp().getLoginTokenInfoRealName(""));

    }

    private void setListener() {
        calendarAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                onItemClickSetData(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * 点击的时候设置相应的数据
     *
     * @param position
     */
    private void onItemClickSetData(int position) {
        // A position past the end of the list is ignored, and the current selection is left
        // unchanged.
        if (position >= getDateList().size()) {
            return;
        }
        // Clearing every flag first keeps at most one day selected, which selectedPosition relies
        // on because it returns the first selected entry.
        for (BuKaDateEntity entity : getDateList()) {
            entity.setIsSelect(false);
        }
        calendarAdapter.getItem(position).setIsSelect(true);
        calendarAdapter.notifyDataSetChanged();
        // getCurrentPosition now finds the entry just marked, so the header shows the tapped day
        // followed by its weekday string.
        String day = calendarAdapter.getItem(getCurrentPosition()).getDay();
        tv_month.setText(day + " "
                + CalendarUtil.getWeekString(day));
        // The controller is told only after the header update, so getSelectedDate already returns
        // the new day when it is called.
        if (mControler != null) {
            mControler.change();
        }

    }

    protected List<BuKaDateEntity> getDateList() {
        return calendarAdapter.getList();
    }

    /**
     * Falls back to 0 when no entry is flagged.
     */
    public int getCurrentPosition() {
        return calendarAdapter.selectedPosition();
    }

    public String getSelectedDate() {
        // An empty list yields null; otherwise this returns the selected day, or the first day
        // when none is flagged.
        return getDateList().size() <= 0 ? null : calendarAdapter.getItem(getCurrentPosition()).getDay();
    }

    /**
     * 组装日历请求参数
     */
    private void getCalendarData(String type, String month) {

        AttendanceApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        // An empty month adds only monthType "3". Otherwise type and month go in as monthType and
        // strDate; for example, a left swipe gives monthType "2" with the current month string.
        // LinkedMap keeps this insertion order.
        if (StringUtils.isEmpty(month)) {
            params.put("monthType", "3");
        } else {
            params.put("monthType", type);
            params.put("strDate", month);
        }

    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // A finger that moves more than 20 px to the left counts as a left swipe (start x 300 and
        // end x 250 give 50), using right-side slides and code "2". A move of more than 20 px to
        // the right uses left-side slides and code "1". Smaller moves do nothing.
        if (e1.getX() - e2.getX() > 20) {
            viewFlipper1.setInAnimation(push_right_in);
            viewFlipper1.setOutAnimation(push_right_out);
            getCalendarData("2", getMonth());
        } else if (e1.getX() - e2.getX() < -20) {
            viewFlipper1.setInAnimation(push_left_in);
            viewFlipper1.setOutAnimation(push_left_out);
            getCalendarData("1", getMonth());
        }
        // The fling is never reported as consumed, whichever branch ran.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {

    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
                            float arg3) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event reaches the detector before the children, so flings are seen even when the
        // day cells take the touches; only an event the detector reports as handled stops here.
        if (gd != null && gd.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events that reach this view itself also feed the detector.
        return gd.onTouchEvent(event);
    }


    private void getMyAttInfo() {
    }
}
