/*
 * Screen showing the signed-in user's attendance timeline for a chosen date, as pages in a custom
 * view pager with a row of radio-button dots acting as page tabs. onCreate sets up the views,
 * fills in avatar, name and today's date, attaches listeners, requests the timeline and registers
 * with EventBus. Each response rebuilds the fragment list, the pager adapter and the dots. Picking
 * a new date or receiving the refresh event repeats the request. Dots and pages stay in step both
 * ways: a checked dot moves the pager, and a selected page clicks its dot.
 */
package com.cytalin.unificationattendancemodule.ui.attendgrowth.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupEntity;
import com.cytalin.unificationapilibrary.attendance.entity.AxisDataEntity;
import com.cytalin.unificationapilibrary.attendance.entity.CheckTimeAxisEntity;
import com.cytalin.unificationapilibrary.attendance.entity.OutTimeAxisEntity;
import com.cytalin.unificationapilibrary.attendance.entity.TripTimeAxisEntity;
import com.cytalin.unificationapilibrary.attendance.response.AxisResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter.KaoQinViewPageAdapter;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.fragment.AttendCheckListAxisFragment;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.fragment.AttendOutListAxisFragment;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.fragment.AttendTripListAxisFragment;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;
import com.cytalin.unificationattendancemodule.ui.util.TimeAxisTransformer;
import com.cytalin.unificationattendancemodule.ui.view.AttendGrowthViewPager;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * @title 考勤成长轴
 */

public class AttendGrowthActivity extends CommonActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, AttendGrowthViewPager.AttendGrowthListener {

    private AttendGrowthViewPager viewpager;
    /**
     * Pages built from the latest response; the list is rebuilt on every load and read by the
     * adapter, the dot row and afterOnLayout.
     */
    private List<BaseKaoQinFragment> fragments = new ArrayList<>();
    /**
     * Applies per-child transforms while the pager scrolls, and is given the page count after each
     * load.
     */
    private TimeAxisTransformer timeAxisTransformer;
    private RadioGroup dotgroup;
    /**
     * True until the first afterOnLayout call has jumped to the last page and scheduled the
     * reveal; later layouts skip that step.
     */
    private boolean flag = true;
    /**
     * Created during field initialisation, so it posts to the thread that builds the activity; it
     * is used for the delayed reveal of the pager.
     */
    private Handler handler = new Handler();
    private RoundImageView touxiang;
    private TextView realname;
    private LeftTxtRightIconView lv_select_time;
    private TextView kaoqinGroup;
    /**
     * Index of the last selected page, or -1 before any selection; initPoints reuses it so a
     * reload stays on the same index instead of falling back to the last page.
     */
    private int currentPage = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.attend_growth_activity);
        super.onCreate(savedInstanceState);
        setLightStatusBar(com.cytalin.instantmessage.library.R.id.view_actionbar_status);
        initView();
        setUserInfo();
        setListener();
        getAttendAxisTime();
        // Registration happens last and is undone in onDestroy, so refresh events are handled only
        // between those two points.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        setActionBarTitle("时间轴", com.cytalin.instantmessage.library.R.id.title);
        timeAxisTransformer = new TimeAxisTransformer(this);
        viewpager.setOffscreenPageLimit(10);//设置缓存的页面数量
    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, com.cytalin.instantmessage.library.R.id.left_icon, new ClickProxy(1000, this, null));
        viewpager.setOnPageChangeListener(this);
        lv_select_time.setOnClickListener(new ClickProxy(1000, this, null));
        viewpager.setAttendGrowthListener(this);
        // Dot ids equal page indices (see setPointView), so the checked id can be passed straight
        // to setCurrentItem.
        dotgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                viewpager.setCurrentItem(checkedId);
            }
        });

    }

    private void setUserInfo() {
        // The date field starts at today in yyyy-MM-dd form, and its text is what
        // getAttendAxisTime sends as strDate.
        lv_select_time.setTextData(CalendarUtil.getCurrentDate("yyyy-MM-dd"));
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(
                AttendanceApplication.getAppImp().getLoginTokenInfoAvator("")), touxiang, AttendanceApplication.userLogoDisplayImgOption);
        realname.setText(AttendanceApplication.getAppImp().getLoginTokenInfoRealName(""));

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.cytalin.instantmessage.library.R.id.left_icon) {
            finish();
        } else if (id == R.id.lv_select_time) {
            // The picker returns the chosen date as a String; it replaces the date field text and
            // triggers a reload for that date.
            new NewSelectDateDialog(this, "选择时间").tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object object) {
                    String time = (String) object;
                    lv_select_time.setTextData(time);
                    getAttendAxisTime();
                }
            });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (timeAxisTransformer != null) {
            // 当前的滑动距离，当前显示区域第一个view的左边距离
            int scrollX = viewpager.getScrollX();
            int childCount = viewpager.getChildCount();
            // Every attached child is transformed using its child index rather than its adapter
            // position, relative to the pager's scroll offset.
            for (int i = 0; i < childCount; i++) {
                final View v = viewpager.getChildAt(i);
                timeAxisTransformer.transformPage(i, v, scrollX);
            }
        }

    }

    @Override
    public void onPageSelected(int position) {
        // Storing the page lets a later reload reselect it; clicking the matching dot keeps the
        // tab row in step with swipes.
        currentPage = position;
        setCurrentPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void afterOnLayout() {
        // Runs once per activity: with n pages the pager jumps to index n-1, the last page. The
        // pager is made visible 400 ms after the jump.
        if (flag) {
            flag = false;
            viewpager.setCurrentItem(fragments.size() - 1);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewpager != null) {
                        viewpager.setVisibility(View.VISIBLE);
                    }
                }
            }, 400);
        }

    }

    /**
     * 获取考勤成长轴数据
     */
    private void getAttendAxisTime() {
        // Authorization is taken from the token info's "token" value, and the business server URL
        // comes from the same token info through ConfigServer.
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo,"token")));
        // strDate carries the date field's current text, which is today's date at start or the
        // value last returned by the picker.
        Map params = new LinkedMap();//参数
        params.put("strDate", lv_select_time.getTextString());
        AttendanceRequestApi.getAttendGrowthList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, params, new RequestListener<AxisResponse>() {
            @Override
            public void requestCallBack(AxisResponse object) {
                axisTimeSuccess(object);
            }
        });
    }

    private void axisTimeSuccess(AxisResponse object) {
        // Old pages and views are dropped before the response is checked, so a null or invalid
        // response leaves an empty pager rather than the previous date's pages.
        fragments.clear();
        viewpager.removeAllViewsInLayout();
        if (object != null) {
            if (object.isVaild()) {
                AxisDataEntity axisDataEntity = object.getData();
                if (axisDataEntity != null) {
                    AttendanceGroupEntity attendgroup = axisDataEntity.getAttendgroup();
                    // Group label: a non-empty group name shows the localised group label, a colon
                    // and the name. A missing group, an empty name, an invalid response or a null
                    // response all show the no-group text.
                    if (attendgroup != null) {
                        if (!StringUtils.isEmpty(attendgroup.attendgroupName)) {
                            kaoqinGroup.setText(UserInfoUtils.getStringWithLang("attendance.attendanceGroup") + ":" + attendgroup.attendgroupName);
                        } else {
                            kaoqinGroup.setText(UserInfoUtils.getStringWithLang("attendance.noAttendanceGroup"));
                        }
                    } else {
                        kaoqinGroup.setText(UserInfoUtils.getStringWithLang("attendance.noAttendanceGroup"));
                    }


                    List<CheckTimeAxisEntity> leaveList = axisDataEntity.getLeaveList();
                    List<TripTimeAxisEntity> tripList = axisDataEntity.getTripList();
                    AttendTripListAxisFragment tripFragment = new AttendTripListAxisFragment("出差");
                    tripFragment.setData(tripList);

                    List<OutTimeAxisEntity> outList = axisDataEntity.getOutList();
                    AttendOutListAxisFragment outListFragment = new AttendOutListAxisFragment("外出");
                    outListFragment.setData(outList);

                    // Leave entries are appended to the response's own time-axis list, so the
                    // check page shows both kinds of entry, along with the selected date text.
                    List<CheckTimeAxisEntity> list = axisDataEntity.getTimeAxisList();
                    if (leaveList != null) {
                        list.addAll(leaveList);
                    }

                    AttendCheckListAxisFragment checkListFragment = new AttendCheckListAxisFragment("考勤",loginTokenInfo);
                    checkListFragment.setData(list, lv_select_time.getTextString());
                    fragments.add(checkListFragment);
                }
            } else {
                kaoqinGroup.setText(UserInfoUtils.getStringWithLang("attendance.noAttendanceGroup"));
            }
        } else {
            kaoqinGroup.setText(UserInfoUtils.getStringWithLang("attendance.noAttendanceGroup"));
        }
        // The transformer count and the new adapter are set only after the fragment list is
        // rebuilt, so both see the same page count.
        timeAxisTransformer.setCount(fragments.size());
        KaoQinViewPageAdapter adapter = new KaoQinViewPageAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewpager.setAdapter(adapter);

        // Dots are rebuilt after the adapter is installed, so the dot click in setCurrentPage
        // moves to a page that already exists.
        initPoints();

    }

    /**
     * One dot is added per fragment, titled from that fragment. With no earlier selection, the
     * last dot is clicked; for example, one page gives index 0. Otherwise the remembered index is
     * reused, and setCurrentPage absorbs an index beyond the new dot count.
     */
    private void initPoints() {
        dotgroup.removeAllViews();
        dotgroup.clearCheck();
        int count = fragments.size();
        for (int i = 0; i < count; i++) {
            BaseKaoQinFragment fragment = fragments.get(i);
            RadioButton radioButton = setPointView(i, fragment);
            dotgroup.addView(radioButton);
        }

        if (currentPage == -1) {
            if (dotgroup.getChildCount() > 0) {
                setCurrentPage(dotgroup.getChildCount() - 1);
            }
        } else {
            setCurrentPage(currentPage);
        }
    }

    /**
     * Clicking the radio button checks it, which fires the group's listener and moves the pager to
     * that index. getChildAt returns null for an index out of range, so performClick throws; the
     * empty catch turns that into a no-op.
     */
    private void setCurrentPage(int position) {
        try {
            RadioButton radioButton = (RadioButton) dotgroup.getChildAt(position);
            radioButton.performClick();
        } catch (Exception e) {

        }
    }

    /**
     * 生成页面底下的小点
     */
    private RadioButton setPointView(int position, BaseKaoQinFragment kaoQinFragment) {
        RadioButton radioButton = new RadioButton(this);
        // The id is set to the position so that onCheckedChanged can use it directly as the page
        // index.
        radioButton.setId(position);
        radioButton.setTextSize(DisplayUtil.sp2px(this, 5));
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        radioButton.setLayoutParams(layoutParams);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setText(kaoQinFragment.getTitle());
        radioButton.setTextColor(getResources().getColorStateList(R.color.kaoqin_axis_txt_color_selector));
        //去掉按钮样式
        Drawable drawable = new ColorDrawable(getResources().getColor(com.cytalin.instantmessage.library.R.color.alltranslucent_background));
        radioButton.setButtonDrawable(drawable);
        // The default radio circle is replaced by a translucent colour drawable, and this selector
        // background draws the dot instead.
        radioButton.setBackgroundResource(R.drawable.kaoqin_axis_page_dot_selector);
        return radioButton;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * eventbus方法回调
     */
    public void onEventMainThread(EventBusObject object) {
        // The reload keeps currentPage, so a refresh stays on the page being viewed if it still
        // exists.
        if ("notification_attend_growth_refresh_data".equals(object.getType())) {
            //刷新数据
            getAttendAxisTime();
        }
    }
}
