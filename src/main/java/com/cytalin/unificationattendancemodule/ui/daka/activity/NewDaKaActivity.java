/*
 * Runs the clock-in screen: it loads the check records for the date shown in the date picker,
 * works out whether the device is inside a configured wifi or location range, and sends a clock-in
 * through a chain of server checks. getSchedulingList feeds schedulingSuccess, which fills the
 * shared fields (list, attendanceGroup, workrankFlag, range lists, systemDate) and calls
 * dealCheckData, which picks currentDaKaEntity and redraws the buttons through
 * showDakaUiAfterCheck. A background thread advances systemDate once per second and, through
 * handler, calls wifiStatus and then locationStatus, which set isVaild, outwork and isWiFiFlag for
 * the buttons to read. A button press goes dakaBtnOnclick, then the late or early check, then
 * newdaka, checkDevice and checkFace, and finally dakaRequest, whose reply reloads the schedule.
 * When face checking is on, the web page's verdict comes back as an "attendCheckFace" EventBus
 * event, which replays the saved requestMap.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.WifiUtils;
import com.cytalin.instantmessage.base.utils.netstate.LDNetWorkUtil;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.config.AttendanceHttpConfig;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupEntity;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceLocationEntity;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceWifiEntity;
import com.cytalin.unificationapilibrary.attendance.entity.DakaDataEntity;
import com.cytalin.unificationapilibrary.attendance.entity.DakaResultEntity;
import com.cytalin.unificationapilibrary.attendance.entity.MobileValidateResult;
import com.cytalin.unificationapilibrary.attendance.entity.ScheduCycleEntity;
import com.cytalin.unificationapilibrary.attendance.entity.SchedulingDataEntity;
import com.cytalin.unificationapilibrary.attendance.entity.SchedulingEntity;
import com.cytalin.unificationapilibrary.attendance.entity.SelectBanciEntity;
import com.cytalin.unificationapilibrary.attendance.response.DakaResultResponse;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.AttendQingjiaListAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.NewDaKaAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.AttendanceDakaDialog;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.AttendanceDialogSuccess;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.CheckFaceResultDialog;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.DakaSelectBanCiDialog;
import com.cytalin.unificationattendancemodule.ui.util.DakaMapHelper;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.commonunification.showImg.entity.UploadFile;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 *     立即签到
 */
public class NewDaKaActivity extends CommonActivity implements View.OnClickListener, Runnable {
    private ActionBarView actionbar;
    private TextView shangwork, xiawork;
    private ListView listView;

    /**
     * Time string from the schedule response; run() uses it as its starting clock and rewrites it
     * every second, and isSameDay compares its day part with the picked date.
     */
    private String systemDate;// 系统时间
    private NewDaKaAdapter daKaAdapter;// 打卡列表适配器
    private RecyclerView recycler_qingjia_list;
    private LinearLayout frame_bottom;// 有数据时显示打卡布局
    private TextView tv_workinghourcount, tv_attend_range, tv_attend_remind, kaoqinGroup, disdaka;
    /**
     * Every message it receives calls wifiStatus on the main thread, whatever the message code.
     */
    private Handler handler;// 计数处理
    /**
     * Runs this activity's run(). It is created in initView, started by the first successful
     * schedule load, and interrupted and cleared in onDestroy.
     */
    private Thread thread = null;
    private NetStatusView net_status_view;

    /**
     * Taken from attendanceGroup on each schedule load and scanned by wifiStatus. It is null when
     * there is no group or the group has no wifi list, and the wifi check is then skipped.
     */
    private List<AttendanceWifiEntity> attendanceWifiLists;// 考勤wifi范围
    /**
     * Points compared against the current position in locationStatus. It is null when no group is
     * loaded.
     */
    private List<AttendanceLocationEntity> attendanceLocationList;// 考勤坐标范围

    private DakaMapHelper mapHelper;// 地图
    private SwipeRefreshLayout swipe_daka_list;
    private LeftTxtRightIconView lv_select_time;// 日期选择控件
    private TextView tv_agin_daka;
    /**
     * Gates both clock buttons and the notification-driven clock-ins. wifiStatus resets it to
     * false on every tick before recomputing it.
     */
    private boolean isVaild = false;// 是否在打卡范围之内
    /**
     * True when neither a configured wifi nor a configured point matched on the last tick.
     * dakaBtnOnclick then takes the out-of-range route.
     */
    private boolean outwork = true;// 是否是外勤
    /**
     * Becomes true only when the group's outworkCheckFlag is exactly "1"; otherwise out-of-range
     * clock-in is refused with a toast.
     */
    private boolean outworkCheck = true;// 是否允许外勤打卡
    /**
     * Check records for the picked date. Every schedule load replaces its contents, and againDaka
     * may append a pending placeholder record.
     */
    private List<SchedulingEntity> list = new ArrayList<>();

    /**
     * Last position delivered by DakaMapHelper. It stays null until the first callback, and
     * clock-in paths that need coordinates refuse or do nothing while it is null.
     */
    private PoiInfo mCurentInfo = null;// 地址信息

    private AttendanceGroupEntity attendanceGroup;// 考勤信息
    private AttendanceDakaDialog attendanceDakaDialog;

    /**
     * Records which range matched on the last tick, so dakaBtnOnclick sends wifi details
     * (rangeType "2") rather than coordinates. locationStatus always resets it to false.
     */
    private boolean isWiFiFlag = false;// 判断是根据wifi打卡还是根据地理坐标打卡

    /**
     * Set only for groups whose workrankFlag is "0", and cleared at the start of every schedule
     * load. It feeds the shift picker dialog.
     */
    private ScheduCycleEntity scheduCycle;

    private String workrankFlag;// 班次设置类型（0：员工自主设置）

    /**
     * The pending record the buttons act on: the first one whose checkStatus is "0". It is cleared
     * at each load and replaced by "notify_check_in" and "notify_check_xia" events.
     */
    private SchedulingEntity currentDaKaEntity;

    /**
     * Shift currently chosen in the picker. It starts as the entry of scheduCycle whose id equals
     * the group's workrankId, and is replaced by whatever the picker returns.
     */
    private SelectBanciEntity selectBanciEntity;

    private TextView tv_current_banci;
    /**
     * Face record fetched after each schedule load. checkFace needs a non-blank "facePhoto" entry
     * in it before it opens the face comparison page.
     */
    private Map<String, String> faceInfo = null;

    private LinearLayout linear_qingjia_info, linear_banci_set, linear_daka_btn, linear_workhour, linear_dis_daka;
    private AttendQingjiaListAdapter attendQingjiaListAdapter;

    /**
     * Device-binding state from the schedule response. checkDevice and showDakaUiAfterCheck read
     * its three flags.
     */
    private MobileValidateResult mobileValidateResult;

    private LocationManager locationManager;
    private LocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must come before setListener, because setListener attaches a listener to
        // attendQingjiaListAdapter, which initView creates. getSchedulingList reads the date label
        // that initView fills in. The EventBus registration is undone in onDestroy.
        setContentView(R.layout.new_daka_activity);
        super.onCreate(savedInstanceState);
        initView();
        setListener();
        getSchedulingList();
        EventBus.getDefault().register(this);
    }

    /**
     * Device gate before the face check. With no binding data, or with binding validation off, it
     * goes straight to checkFace. A bound device that passes also goes on, while a bound device
     * that fails only gets a toast. An unbound device first asks to bind and continues only once
     * binding succeeds.
     */
    private void checkDevice(final Map<String, String> params) {
        if (mobileValidateResult != null) {
            if (mobileValidateResult.isMobileValidateFlag()) {
                if (mobileValidateResult.isHasBindMobileFlag()) {
                    if (mobileValidateResult.isValidateResultFlag()) {
                        checkFace(params);
                    } else {
                        ToastUtil.showToast(this, UserInfoUtils.getStringWithLang("attendance.unBindDevice"));
                    }
                } else {
                    // Confirming this dialog posts the device id and name to the bind endpoint.
                    // The clock-in params held in the closure are reused once binding succeeds.
                    HintDialog hintDialog = new HintDialog(this, UserInfoUtils.getStringWithLang("attendance.autoBindDevice"), true);
                    hintDialog.tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object data) {

                            Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
                            Map<String, String> bindParams = new LinkedMap();
                            bindParams.put("deviceId", UserInfoUtils.getDeviceId(NewDaKaActivity.this));
                            bindParams.put("deviceName", UserInfoUtils.getDeviceName(NewDaKaActivity.this));
                            JSONObject jsonObject = new JSONObject(bindParams);
                            // Every request in this class sets Authorization from the login token
                            // and resolves its server from the "businessGatewayUrl" value of
                            // loginTokenInfo.
                            header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
                            AttendanceRequestApi.attendanceBindDevice(new ConfigServer() {
                                @Override
                                public String getServerUrl() {
                                    return StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
                                }
                            }, header, jsonObject, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                                @Override
                                public void requestCallBack(BaseResponse<Map<String, Object>, String> baseResponse) {
                                    if (baseResponse != null) {
                                        if (baseResponse.isVaild()) {
                                            Map<String, Object> data = baseResponse.getData();
                                            if (data != null && !data.isEmpty()) {
                                                // Boolean.parseBoolean accepts only "true" (any
                                                // case), so a missing "success" key turns into ""
                                                // and is treated as failure, which shows the
                                                // server's "message" text instead.
                                                if (Boolean.parseBoolean(StringUtils.nullToString(data.get("success")))) {
                                                    checkFace(params);
                                                } else {
                                                    HintDialog hintDialog = new HintDialog(NewDaKaActivity.this, StringUtils.nullToString(data.get("message")), false);
                                                    hintDialog.tipShow();
                                                }
                                            } else {
                                                // Empty data, an invalid response and a null
                                                // response all end the same way: a bind-failed hint,
                                                // and the clock-in is not sent.
                                                HintDialog hintDialog = new HintDialog(NewDaKaActivity.this, UserInfoUtils.getStringWithLang("attendance.bindDeviceFaild"), false);
                                                hintDialog.tipShow();
                                            }
                                        } else {
                                            HintDialog hintDialog = new HintDialog(NewDaKaActivity.this, UserInfoUtils.getStringWithLang("attendance.bindDeviceFaild"), false);
                                            hintDialog.tipShow();
                                        }
                                    } else {
                                        HintDialog hintDialog = new HintDialog(NewDaKaActivity.this, UserInfoUtils.getStringWithLang("attendance.bindDeviceFaild"), false);
                                        hintDialog.tipShow();
                                    }
                                }
                            });
                        }
                    });
                }
            } else {
                checkFace(params);
            }
        } else {
            checkFace(params);
        }
    }

    private void setListener() {
        // The only right-hand item has tab id "settings". The click handler below treats every tab
        // except "back" as the route to the attendance group list.
        List<ActionBarItem> actionBarItems = new ArrayList<>();

        ActionBarItem acb_kaoqin_list = new ActionBarItem() {
            @Override
            public String getTabTitle() {
                return null;
            }
        };
        acb_kaoqin_list.setIconResource(R.drawable.settings_normal);
        acb_kaoqin_list.setTabId("settings");
        actionBarItems.add(acb_kaoqin_list);
        actionbar.setActionBarRightData(true, actionBarItems);
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity tab) {
                if ("back".equals(tab.getTabId())) {
                    finish();
                } else {
                    StartActivityTools.startActivity(NewDaKaActivity.this, "AttendanceGroupListActivity");
                }
            }
        });

        // 地图
        mapHelper = new DakaMapHelper(AttendanceApplication.getAppImp().getApplication().getApplicationContext(), new DakaMapHelper.DingweiListener() {
            @Override
            public void dingweiInfo(PoiInfo currentInfo) {
                // Hides the loading dialog that the range label's click opens, then stores the new
                // position. It is not evaluated here; the next one-second tick runs wifiStatus and
                // locationStatus against it.
                UIHelper.hideDialogForLoading();
                mCurentInfo = currentInfo;


                String server = StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(null));
                if (server.contains("192") && (NewDaKaActivity.this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    mCurentInfo = new PoiInfo();
                    mCurentInfo.location = new LatLng(Double.parseDouble("38.869174102389685"), Double.parseDouble("121.53531999999991"));
                    mCurentInfo.name = "演示单位";
                }

            }
        });

        // These five views all go through ClickProxy to this activity's onClick, which tells them
        // apart by view id.
        shangwork.setOnClickListener(new ClickProxy(1000L, this, null));
        xiawork.setOnClickListener(new ClickProxy(1000L, this, null));
        lv_select_time.setOnClickListener(new ClickProxy(1000L, this, null));
        tv_agin_daka.setOnClickListener(new ClickProxy(1000L, this, null));
        linear_dis_daka.setOnClickListener(new ClickProxy(1000L, this, null));
        // The reload starts after a 1000 ms delay, and the spinner is switched off as soon as the
        // request is sent, not when its reply arrives.
        swipe_daka_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getSchedulingList();
                        swipe_daka_list.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Shows the loading state before requesting again; schedulingSuccess later
                // switches the view to success or failure.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getSchedulingList();
            }
        });

        linear_banci_set.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker receives the current cycle and selection. A chosen shift is sent with
                // setAttendanceWorkrank, whose success reloads the schedule so the records match
                // the new shift.
                DakaSelectBanCiDialog dakaSelectBanCiDialog = new DakaSelectBanCiDialog(NewDaKaActivity.this, scheduCycle, selectBanciEntity);
                dakaSelectBanCiDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        // 选中班次
                        selectBanciEntity = (SelectBanciEntity) data;

                        // A null selection or a blank workrank id sends nothing, so the current
                        // shift stays in place.
                        if (selectBanciEntity != null && !StringUtils.isBlank(selectBanciEntity.getWorkrankId())) {
                            setAttendanceWorkrank(selectBanciEntity.getWorkrankId());
                        }
                    }
                });
            }
        }, null));


        tv_attend_range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the map helper for a new position; the loading dialog closes in the
                // dingweiInfo callback above.
                UIHelper.showDialogForLoading(NewDaKaActivity.this, UserInfoUtils.getStringWithLang("attendance.locationDoing"), false);
                //重定位
                mapHelper.reDingWei();
            }
        });


        attendQingjiaListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int pos) {
                Map<String, String> data = attendQingjiaListAdapter.getItem(pos);
                // Each leave item is a string map, and its "taskId" opens the related task detail.
                UserInfoUtils.openTaskDetail(NewDaKaActivity.this, data.get("taskId"), null, "", loginTokenInfo);
            }

            @Override
            public void onItemLongClick(View view, int pos) {

            }
        });
    }

    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle(UserInfoUtils.getStringWithLang("attendance.dakaAttendance"));

        shangwork.setText(UserInfoUtils.getStringWithLang("attendance.clockIn"));
        lv_select_time.setTxtColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        ImageView iv_select_icon = lv_select_time.findViewById(com.cytalin.instantmessage.library.R.id.iv_select_icon);
        ViewUtils.changeImgColor(iv_select_icon, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

        // The cast requires the picker's background to be a shape drawable, or it throws
        // ClassCastException. The fill gets a tint derived from the theme primary colour and the
        // stroke is 1dp of the primary colour.
        GradientDrawable gradientDrawable = (GradientDrawable) lv_select_time.getBackground();
        gradientDrawable.setColor(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"), 9, "tint")));
        gradientDrawable.setStroke(DisplayUtil.getDimen(NewDaKaActivity.this, com.cytalin.instantmessage.library.R.dimen.DIMEN_1DP), ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

        daKaAdapter = new NewDaKaAdapter(this, loginTokenInfo);
        listView.setAdapter(daKaAdapter);

        RoundImageView touxiang = findViewById(R.id.touxiang);
        TextView realname = findViewById(R.id.realname);

        // The label holds "yyyy.MM.dd" while the adapter gets "yyyy-MM-dd". getSchedulingList,
        // againDaka and isSameDay convert the label text back from "yyyy.MM.dd", so the label must
        // keep that format.
        lv_select_time.setTextData(CalendarUtil.getCurrentDate("yyyy.MM.dd"));
        daKaAdapter.setSelectTime(CalendarUtil.getCurrentDate("yyyy-MM-dd"));

        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(AttendanceApplication.getAppImp().getLoginTokenInfoAvator("")), touxiang, AttendanceApplication.userLogoDisplayImgOption);
        realname.setText(AttendanceApplication.getAppImp().getLoginTokenInfoRealName(""));
        // Turns each tick from the background thread into a range check on the main thread, where
        // views may be touched.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                wifiStatus();
            }

        };
        // Only created here. It is started in schedulingSuccess so that run() has a systemDate to
        // parse.
        thread = new Thread(this);
        // Leave requests scroll horizontally above the check list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler_qingjia_list.setLayoutManager(linearLayoutManager);
        attendQingjiaListAdapter = new AttendQingjiaListAdapter(this);
        recycler_qingjia_list.setAdapter(attendQingjiaListAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.cytalin.instantmessage.library.R.id.left_icon) {// 返回
            finish();
        } else if (id == com.cytalin.instantmessage.library.R.id.right_icon) {
            // 右侧按钮不处理
        } else if (id == R.id.lv_select_time) {// 选择日期

            // The date limit comes from ShareInfo. A blank type becomes "0", and type "3" with a
            // blank amount also falls back to "0". The amount is parsed with 0 as its default.
            String limitType = ShareInfo.newInstance(this).getString("attendance_statistic_limit_type");
            String limitAmount = ShareInfo.newInstance(this).getString("attendance_statistic_limit_amount");
            if (StringUtils.isBlank(limitType)) {
                limitType = "0";
            }
            if ("3".equals(limitType) && StringUtils.isBlank(limitAmount)) {
                limitType = "0";
            }
            NewSelectDateDialog selectDateDialog = new NewSelectDateDialog(this, UserInfoUtils.getStringWithLang("common.selectTime"), limitType, StringUtils.toInt(limitAmount, 0));
            selectDateDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object data) {
                    // The dialog returns "yyyy-MM-dd"; the label gets the dotted form and the
                    // records are reloaded for that day.
                    String time = (String) data;
                    lv_select_time.setTextData(CalendarUtil.StringFormat(time, "yyyy-MM-dd", "yyyy.MM.dd"));
                    daKaAdapter.setSelectTime(time);
                    getSchedulingList();
                }

            });

        } else if (id == R.id.shangwork) {// 上班打卡
            // isVaild comes from the last tick of the range check. Until a wifi match or a named
            // position exists, the press only shows a waiting-for-location toast.
            if (isVaild) {
                dakaBtnOnclick("1");
            } else {
                ToastUtil.showToast(this, UserInfoUtils.getStringWithLang("attendance.waittingLocation"));
            }
        } else if (id == R.id.xiawork) {// 下班打卡
            if (isVaild) {
                dakaBtnOnclick("2");
            } else {
                ToastUtil.showToast(this, UserInfoUtils.getStringWithLang("attendance.waittingLocation"));
            }
        } else if (id == R.id.tv_agin_daka) {
            // Appends a pending record (only when the picked date is today) and redraws, so a
            // further clock-in can be made after earlier ones are done.
            againDaka();
            dealCheckData();
        } else if (id == R.id.linear_dis_daka) {
            // Asks another screen, through EventBus, to switch to the "my" tab.
            EventBus.getDefault().post(new EventBusObject("changeTab", "my"));
        }
    }

    /**
     * 再次打卡
     */
    private void againDaka() {
        // Adds a placeholder only when the picked date equals systemDate's day. Its type
        // alternates with the last record: an empty list gives "1", a last record of "1" gives
        // "2", and anything else gives "1". Example: records [in "1", out "2"] get a new "1". It
        // is marked "show" and pending (checkStatus "0"), so dealCheckData makes it current.
        if (!StringUtils.isEmpty(systemDate) && CalendarUtil.stringByDate(systemDate).equals(CalendarUtil.StringFormat(lv_select_time.getTextString(), "yyyy.MM.dd", "yyyy-MM-dd"))) {

            SchedulingEntity schedulingEntity = new SchedulingEntity();
            schedulingEntity.checkStatus = "0";
            if (list.size() == 0) {
                schedulingEntity.checkType = "1";
            } else if (list.get(list.size() - 1).checkType.equals("1")) {
                schedulingEntity.checkType = "2";
            } else {
                schedulingEntity.checkType = "1";
            }

            schedulingEntity.showDaka = "show";
            list.add(schedulingEntity);
        }
    }

    /**
     * 打卡按钮点击
     */
    private void dakaBtnOnclick(String status) {

        // No pending record means nothing to clock. The toast asks the user to pick a shift when
        // workrankFlag is "0", and otherwise says clock-in is disabled.
        if (currentDaKaEntity == null) {
            ToastUtil.showToast(this, UserInfoUtils.getStringWithLang("0".equals(workrankFlag) ? "attendance.selectBanciDaka" : "attendance.disabledDaka"));
            return;
        }

        // 打卡校验
        if ("1".equals(status)) {
            // The pressed button must match the record's type. Example: pressing clock-in ("1")
            // while the pending record is an out record ("2") is rejected; a record of any other
            // type passes both checks.
            if ("2".equals(currentDaKaEntity.checkType)) {
                ToastUtil.showToast(this, UserInfoUtils.getStringWithLang("attendance.currentDisabled"));
                return;
            }
        } else if ("2".equals(status)) {
            if ("1".equals(currentDaKaEntity.checkType)) {
                ToastUtil.showToast(this, UserInfoUtils.getStringWithLang("attendance.currentDisabled"));
                return;
            }
        }


        // 员工自主设置班次选择校验(班次为空)
        if ("0".equals(workrankFlag)) {
            if (currentDaKaEntity == null) {
                ToastUtil.showToast(this, UserInfoUtils.getStringWithLang("attendance.selectBanciDaka"));
                return;
            }

        }


        // Request params. Missing ids become "" so that the JSON body always carries these keys.
        Map<String, String> map = new HashMap<>();

        map.put("workrankId", StringUtils.isEmpty(currentDaKaEntity.workrankId) ? "" : currentDaKaEntity.workrankId);
        map.put("checkinType", currentDaKaEntity.checkType);
        map.put("workrankTimeId", StringUtils.isEmpty(currentDaKaEntity.workrankTimeId) ? "" : currentDaKaEntity.workrankTimeId);
        map.put("attendanceId", StringUtils.isEmpty(currentDaKaEntity.attendanceId) ? "" : currentDaKaEntity.attendanceId);


        // With a group, an out-of-range device goes to the out-of-range screen, and an in-range
        // one sends wifi or coordinate details followed by the late or early check.
        if (attendanceGroup != null) {
            map.put("attendgroupId", attendanceGroup.keyId);

            if (outwork) {
                // Out-of-range clock-in uses recordFlag "2" and rangeType "1" and continues on
                // OutWorkDaKaActivity instead of being sent from here.
                if (outworkCheck) {
                    // 外勤打卡（不在wifi和地理坐标范围内）
                    map.put("recordFlag", "2");
                    map.put("rangeType", "1");
                    outDaKaWork(map);
                } else {
                    ToastUtil.showToast(this, UserInfoUtils.getStringWithLang("attendance.noInnerRange"));
                }
            } else {
                // This dialog is hidden by the callback of checkInLateFlag or
                // checkoutLeaveEarlyFlag.
                UIHelper.showDialogForLoading(this, "...", false);
                map.put("recordFlag", "1");
                // Wifi details are sent only when the device is on wifi and the last tick matched
                // a wifi. Double quotes are stripped from the network name, and if the name or MAC
                // is empty both go as "".
                if (WifiUtils.isWifi(NewDaKaActivity.this) && isWiFiFlag) {
                    map.put("rangeType", "2");
                    // wifi信息
                    WifiUtils.WifiInfos wiFIInfo = WifiUtils.getWIFIInfo(NewDaKaActivity.this);
                    if (!StringUtils.isEmpty(wiFIInfo.getWifiName()) && !StringUtils.isEmpty(wiFIInfo.getWifiMac())) {
                        map.put("wifiName", wiFIInfo.getWifiName().replace("\"", ""));
                        map.put("wifiMac", wiFIInfo.getWifiMac());
                    } else {
                        map.put("wifiName", "");
                        map.put("wifiMac", "");
                    }
                } else {
                    // With neither wifi nor a position, no rangeType or location keys are added
                    // and the request still goes ahead.
                    if (mCurentInfo != null && !isWiFiFlag) {
                        map.put("rangeType", "1");
                        if (TextUtils.isEmpty(mCurentInfo.name)) {
                            map.put("location", "");
                        } else {
                            map.put("location", mCurentInfo.name);
                        }
                        map.put("locationLat", mCurentInfo.location.latitude + "");
                        map.put("locationLon", mCurentInfo.location.longitude + "");
                    }
                }

                // The record type chooses the server check: type "1" asks whether the user is
                // late, type "2" whether they are leaving early.
                if ("1".equals(currentDaKaEntity.checkType)) {
                    //上班 checkInLateFlag
                    checkInLateFlag(map);
                } else if ("2".equals(currentDaKaEntity.checkType)) {
                    //下班 checkoutLeaveEarlyFlag
                    checkoutLeaveEarlyFlag(map);
                }

            }
        } else {
            // Without a group, only a position-based clock-in is possible. It skips the late and
            // early checks and goes straight to newdaka.
            if (mCurentInfo != null && !isWiFiFlag) {
                map.put("recordFlag", "1");
                map.put("rangeType", "1");
                if (TextUtils.isEmpty(mCurentInfo.name)) {
                    map.put("location", "");
                } else {
                    map.put("location", mCurentInfo.name);
                }

                map.put("locationLat", mCurentInfo.location.latitude + "");
                map.put("locationLon", mCurentInfo.location.longitude + "");
                newdaka(map, false, null);
            } else {
                ToastUtil.showToast(this, UserInfoUtils.getStringWithLang("attendance.disabledDaka"));
            }
        }
    }

    /**
     * 外勤打卡
     */
    private void outDaKaWork(Map<String, String> map) {
        // Needs a position. The group's location list is added when present, along with systemDate
        // and the prepared params.
        if (mCurentInfo != null && attendanceGroup != null && attendanceGroup.locationList != null) {
            startActivity(new Intent(context, OutWorkDaKaActivity.class).putExtra("location", (Serializable) attendanceGroup.locationList).putExtra("systemTime", systemDate).putExtra("map", (Serializable) map));
        } else if (mCurentInfo != null) {
            startActivity(new Intent(context, OutWorkDaKaActivity.class).putExtra("systemTime", systemDate).putExtra("map", (Serializable) map));
        } else {
            ToastUtil.showToast(this, UserInfoUtils.getStringWithLang("attendance.disabledDaka"));
        }
    }

    /**
     * 获取排班信息
     */

    private void getSchedulingList() {

        // The date sent is the picker label converted to "yyyy-MM-dd", so the records always
        // follow the picked day.
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));

        Map<String, String> params = new LinkedMap();
        params.put("deviceId", UserInfoUtils.getDeviceId(this));
        params.put("strDate", CalendarUtil.StringFormat(lv_select_time.getTextString(), "yyyy.MM.dd", "yyyy-MM-dd"));

        AttendanceRequestApi.getAttendanceScheduleList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, header, params, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> result) {
                // Posted on every reply, including failures, before the reply is applied.
                EventBus.getDefault().post(new EventBusObject("check_permission1"));

                // 获取打卡记录列表
                schedulingSuccess(result);

                // Face data is fetched again after every schedule load. Only a valid reply
                // replaces faceInfo; a failed one keeps the previous value.
                queryFaceInfo(new RequestListener<BaseResponse<Map<String, String>, String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                        if (baseResponse != null) {
                            if (baseResponse.isVaild()) {
                                faceInfo = baseResponse.getData();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 成功获取排班信息
     */
    private void schedulingSuccess(BaseResponse<Map<String, Object>, String> result) {
        // Clearing these first means a failed or partial reply leaves no stale record or shift
        // cycle for the buttons to act on.
        currentDaKaEntity = null;
        scheduCycle = null;
        if (result != null) {
            if (result.isVaild()) {
                SchedulingDataEntity schedulingDataEntity = MapUtil.convertMapToObj(result.getData(), SchedulingDataEntity.class);
                if (schedulingDataEntity != null) {
                    // Read straight from the raw data at path "attendgroup.faceValidateFlag".
                    // checkFace requires face comparison only when it equals "1".
                    faceValidateFlag = (String) AttendanceApplication.getAppImp().parseJson(new Gson().toJson(result.getData()), "attendgroup.faceValidateFlag", String.class);
                    attendQingjiaListAdapter.clear();
                    attendQingjiaListAdapter.addData(schedulingDataEntity.myApplyLeaveList);
                    mobileValidateResult = schedulingDataEntity.mobileValidateResult;
                    daKaAdapter.setMobileValidateResult(mobileValidateResult);
                    // Shows the leave strip only when leave requests exist, and tells the check
                    // adapter so.
                    if (attendQingjiaListAdapter.getItemCount() > 0) {
                        linear_qingjia_info.setVisibility(View.VISIBLE);
                        daKaAdapter.setQingjiaFlag(true);
                    } else {
                        daKaAdapter.setQingjiaFlag(false);
                        linear_qingjia_info.setVisibility(View.GONE);
                    }
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    if (!StringUtils.isEmpty(schedulingDataEntity.checkinRemind)) {
                        tv_attend_remind.setText(schedulingDataEntity.checkinRemind);
                        tv_attend_remind.setVisibility(View.VISIBLE);
                    } else {
                        tv_attend_remind.setVisibility(View.GONE);
                    }


                    if (!StringUtils.isEmpty(schedulingDataEntity.workDuration)) {
                        tv_workinghourcount.setText(schedulingDataEntity.workDuration);
                        tv_workinghourcount.setVisibility(View.VISIBLE);
                    } else {
                        tv_workinghourcount.setVisibility(View.GONE);
                    }


                    // Server time for the loaded day; isSameDay and againDaka compare against its
                    // day part.
                    systemDate = schedulingDataEntity.systemTime;
                    list.clear();
                    if (schedulingDataEntity.checkList != null) {
                        list.addAll(schedulingDataEntity.checkList);
                    }
                    // Started on the first successful load. On later loads the thread is alive and
                    // the start is skipped, and any exception from starting is ignored.
                    if (thread != null) {
                        try {
                            if (!thread.isAlive()) {
                                thread.start();
                            }
                        } catch (Exception e) {
                        }
                    }

                    // 考勤相关
                    attendanceGroup = schedulingDataEntity.attendgroup;
                    workrankFlag = schedulingDataEntity.workrankFlag;
                    if (attendanceGroup != null) {
                        // Flag "0" lets staff choose their own shift. The picker row appears and
                        // is preset to the cycle entry whose id equals the group's workrankId, or
                        // prompts for a choice when none matches.
                        if ("0".equals(workrankFlag)) {
                            linear_banci_set.setVisibility(View.VISIBLE);
                            scheduCycle = schedulingDataEntity.scheduCycle;

                            selectBanciEntity = (SelectBanciEntity) CollectionUtils.find(scheduCycle.getWorkrankList(), new Predicate() {
                                @Override
                                public boolean evaluate(Object object) {
                                    SelectBanciEntity entity = (SelectBanciEntity) object;
                                    String workrankId = StringUtils.nullToString(attendanceGroup.workrankId);
                                    return workrankId.equals(entity.getWorkrankId());
                                }
                            });

                            if (selectBanciEntity != null) {
                                tv_current_banci.setText(selectBanciEntity.getWorkrankName());
                            } else {
                                tv_current_banci.setText(UserInfoUtils.getStringWithLang("attendance.editBanciDaka"));
                            }

                            // When workrankDialog is "1", the picker opens on its own right after
                            // loading.
                            if ("1".equals(schedulingDataEntity.workrankDialog)) {
                                DakaSelectBanCiDialog dakaSelectBanCiDialog = new DakaSelectBanCiDialog(NewDaKaActivity.this, scheduCycle, selectBanciEntity);
                                dakaSelectBanCiDialog.tipShow(new BaseDialog.TipCallBack() {
                                    @Override
                                    public void tipCallBack(Object data) {
                                        // 选中班次
                                        selectBanciEntity = (SelectBanciEntity) data;

                                        if (selectBanciEntity != null && !StringUtils.isBlank(selectBanciEntity.getWorkrankId())) {
                                            setAttendanceWorkrank(selectBanciEntity.getWorkrankId());
                                        }
                                    }
                                });
                            }
                        } else {
                            linear_banci_set.setVisibility(View.GONE);
                        }
                        // Any value other than "1", including a blank one, forbids out-of-range
                        // clock-in.
                        boolean isEmpty = StringUtils.isEmpty(attendanceGroup.outworkCheckFlag);
                        if (isEmpty || !"1".equals(attendanceGroup.outworkCheckFlag)) {
                            outworkCheck = false;
                        } else {
                            outworkCheck = true;
                        }
                        // Copied out of the group so the per-second range check need not reach
                        // through attendanceGroup.
                        attendanceWifiLists = attendanceGroup.wifiList;
                        attendanceLocationList = attendanceGroup.locationList;
                        if (!StringUtils.isEmpty(attendanceGroup.attendgroupName)) {
                            kaoqinGroup.setText(UserInfoUtils.getStringWithLang("attendance.attendanceGroup") + "：" + attendanceGroup.attendgroupName);
                        } else {
                            kaoqinGroup.setText(UserInfoUtils.getStringWithLang("attendance.noAttendanceGroup"));
                        }
                    } else {
                        // No group hides the clock area and the shift picker; clock-in is then
                        // only possible through the position branch of dakaBtnOnclick.
                        kaoqinGroup.setText(UserInfoUtils.getStringWithLang("attendance.noAttendanceGroup"));
                        frame_bottom.setVisibility(View.GONE);
                        linear_banci_set.setVisibility(View.GONE);
                    }

                    // 展示打卡页面UI
                    dealCheckData();
                } else {
                    // An unparseable body, an invalid response and a null response all hide the
                    // clock area and show the failed state, which offers reload.
                    frame_bottom.setVisibility(View.GONE);
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            } else {
                frame_bottom.setVisibility(View.GONE);
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            frame_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * 处理打卡数据
     */
    private void dealCheckData() {

        // An empty record list with a group gets a first placeholder. For self-chosen shifts this
        // happens only once the group already has a workrankId, so no button appears before a
        // shift is chosen.
        if (attendanceGroup != null && list.size() == 0) {
            if ("0".equals(workrankFlag)) {
                if (!StringUtils.isBlank(attendanceGroup.workrankId)) {
                    againDaka();
                }
            } else {
                againDaka();
            }
        }


        // Only the first pending record is marked "show" and becomes currentDaKaEntity; later
        // pending ones are cleared. Example: statuses ["1", "0", "0"] make index 1 current.
        String flag = "";
        for (int i = 0; i < list.size(); i++) {
            if ("0".equals(list.get(i).checkStatus)) {
                if ("".equals(flag)) {
                    list.get(i).showDaka = "show";
                    currentDaKaEntity = list.get(i);
                    flag = "isVaild";
                } else {
                    list.get(i).showDaka = "";
                }
            }
        }

        showDakaUi();


        // On today only, the record just before the shown one is tagged "update" when its status
        // is "1", "2" or "3", otherwise its tag is cleared. If nothing was tagged, the last record
        // gets the same test. Example: ["1", "0"] tags index 0; ["1", "2"] has no shown record, so
        // index 1 is tagged.
        if (isSameDay()) {
            boolean previousMarkedForUpdate = false;
            for (int i = 0; i < list.size(); i++) {
                if ("show".equals(list.get(i).showDaka)) {

                    if (i - 1 >= 0) {
                        String status = list.get(i - 1).checkStatus;
                        if ("1".equals(status) || "2".equals(status) || "3".equals(status)) {
                            list.get(i - 1).currentDataUpdate = "update";
                            previousMarkedForUpdate = true;
                        } else {
                            list.get(i - 1).currentDataUpdate = null;
                        }

                    }
                }
            }
            if (!previousMarkedForUpdate && list.size() > 0) {
                String status = list.get(list.size() - 1).checkStatus;
                if ("1".equals(status) || "2".equals(status) || "3".equals(status)) {
                    list.get(list.size() - 1).currentDataUpdate = "update";
                } else {
                    list.get(list.size() - 1).currentDataUpdate = null;
                }
            }
        }
        // The adapter receives the same list instance's contents after all flags are set.
        daKaAdapter.clear();
        daKaAdapter.addData(list);
    }


    private void showDakaUi() {
        showDakaUiAfterCheck();
    }

    /**
     * Clock controls appear only when the picked date is systemDate's day; past or future days
     * hide the whole bottom area.
     */
    private void showDakaUiAfterCheck() {
        if (isSameDay()) {
            tv_attend_range.setVisibility(View.VISIBLE);
            frame_bottom.setVisibility(View.VISIBLE);

            linear_dis_daka.setVisibility(View.GONE);

            // With a pending record, the button matching its type is clickable and coloured, and
            // the other is grey. Clock-in uses the theme's primary colour as its tint; any other
            // type greys both.
            if (currentDaKaEntity != null) {
                linear_daka_btn.setVisibility(View.VISIBLE);
                linear_workhour.setVisibility(View.GONE);
                shangwork.setVisibility(View.VISIBLE);
                xiawork.setVisibility(View.VISIBLE);
                disdaka.setVisibility(View.GONE);
                if ("1".equals(currentDaKaEntity.checkType)) {
                    shangwork.setClickable(true);
                    shangwork.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.shangdakabg);
                    xiawork.setClickable(false);
                    DrawableCompat.setTintList(DrawableCompat.wrap(shangwork.getBackground()), ColorStateList.valueOf(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary"))));
                    xiawork.setBackgroundResource(R.drawable.dakabg_gray);
                } else if ("2".equals(currentDaKaEntity.checkType)) {
                    shangwork.setClickable(false);
                    shangwork.setBackgroundResource(R.drawable.dakabg_gray);
                    xiawork.setClickable(true);
                    xiawork.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.xiadakabg);
                } else {
                    shangwork.setClickable(false);
                    shangwork.setBackgroundResource(R.drawable.dakabg_gray);
                    xiawork.setClickable(false);
                    xiawork.setBackgroundResource(R.drawable.dakabg_gray);
                }


                // Binding validation on, device bound, but validation failed: the buttons and
                // range label are hidden and the blocked views shown, with linear_dis_daka leading
                // to the "my" tab.
                if (mobileValidateResult != null) {
                    if (mobileValidateResult.isMobileValidateFlag() && mobileValidateResult.isHasBindMobileFlag() && !mobileValidateResult.isValidateResultFlag()) {
                        tv_attend_range.setVisibility(View.GONE);
                        shangwork.setVisibility(View.GONE);
                        xiawork.setVisibility(View.GONE);
                        disdaka.setVisibility(View.VISIBLE);

                        linear_dis_daka.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // No pending record: the work-hour summary replaces the buttons, unless the device
                // fails validation, which shows only the blocked row.
                linear_daka_btn.setVisibility(View.GONE);
                linear_workhour.setVisibility(View.VISIBLE);
                if (mobileValidateResult != null) {
                    if (mobileValidateResult.isMobileValidateFlag() && mobileValidateResult.isHasBindMobileFlag() && !mobileValidateResult.isValidateResultFlag()) {
                        linear_daka_btn.setVisibility(View.VISIBLE);
                        tv_attend_range.setVisibility(View.GONE);
                        shangwork.setVisibility(View.GONE);
                        xiawork.setVisibility(View.GONE);
                        disdaka.setVisibility(View.GONE);
                        linear_dis_daka.setVisibility(View.VISIBLE);
                    }
                }
            }

        } else {
            frame_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * 判断wifi是否在考勤配置wi-fi列表
     */
    private void wifiStatus() {

        // Called every second. A wifi match sets all three flags in favour of wifi; with no match
        // it falls through to locationStatus.
        isVaild = false;
        if (LDNetWorkUtil.isWifiConnected(this) && attendanceWifiLists != null) {
            // wifi信息
            WifiUtils.WifiInfos wiFIInfo = WifiUtils.getWIFIInfo(NewDaKaActivity.this);
            for (AttendanceWifiEntity wifi : attendanceWifiLists) {
                // Configured MACs are lowercased and compared exactly with the device MAC, while
                // the configured name only needs to appear inside the device's network name.
                String wifi_mac = StringUtils.nullToString(wifi.wifiMac).toLowerCase();
                if (wiFIInfo.getWifiMac().equals(wifi_mac) && wiFIInfo.getWifiName().contains(wifi.wifiName)) {
                    tv_attend_range.setText(UserInfoUtils.getStringWithLang("attendance.dakaLocation") + "：" + wifi.wifiName);
                    isVaild = true;
                    outwork = false;
                    isWiFiFlag = true;
                }
            }
        }
        if (!isVaild) {

            locationStatus();
        }
    }

    /**
     * 根据定位判断是否在考勤范围内
     */
    private void locationStatus() {
        // Starts by assuming out-of-range position clock-in. A configured point within range sets
        // isVaild and clears outwork.
        isWiFiFlag = false;
        outwork = true;

        if (attendanceLocationList != null && mCurentInfo != null) {
            for (AttendanceLocationEntity tmp : attendanceLocationList) {
                String latitude = tmp.locationLat;
                String longitude = tmp.locationLon;
                // Fixed radius, so the emptiness check on it always passes. Example: a
                // DistanceUtil distance of 150 from any configured point is in range, while 250
                // from every point is not.
                String radius = "200";


                if (!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude) && !StringUtils.isEmpty(radius)) {

                    double mLat = Double.parseDouble(latitude);
                    double mLong = Double.parseDouble(longitude);
                    double allowedRadius = Double.parseDouble(radius);
                    double curLat = mCurentInfo.location.latitude;
                    double curLong = mCurentInfo.location.longitude;
                    LatLng pt2 = new LatLng(mLat, mLong);
                    LatLng pt1 = new LatLng(curLat, curLong);
                    double distance = DistanceUtil.getDistance(pt2, pt1);
                    if (distance <= allowedRadius) {
                        isVaild = true;
                        outwork = false;
                        tv_attend_range.setText(UserInfoUtils.getStringWithLang("attendance.dakaLocation") + "：" + mCurentInfo.name + UserInfoUtils.getStringWithLang("attendance.clickResetLocation"));
                    }
                }
            }
        }

        // Any position with a non-blank name enables the buttons even when no point matched;
        // outwork then stays true, so a press takes the out-of-range route. A blank name
        // overwrites the label with the locating text.
        if (mCurentInfo != null) {
            if (!StringUtils.isBlank(mCurentInfo.name)) {
                if (!isVaild) {
                    isVaild = true;
                    tv_attend_range.setText(UserInfoUtils.getStringWithLang("attendance.dakaLocation") + "：" + mCurentInfo.name + UserInfoUtils.getStringWithLang("attendance.clickResetLocation"));
                }
            } else {
                tv_attend_range.setText(UserInfoUtils.getStringWithLang("attendance.locationDoing") + UserInfoUtils.getStringWithLang("attendance.clickResetLocation"));
            }
        } else {
            tv_attend_range.setText(UserInfoUtils.getStringWithLang("attendance.locationDoing") + UserInfoUtils.getStringWithLang("attendance.clickResetLocation"));
        }
    }

    private boolean isSameDay() {
        // False until the first schedule load sets systemDate, which keeps the clock controls
        // hidden meanwhile.
        if (!StringUtils.isEmpty(systemDate)) {
            if (CalendarUtil.stringByDate(systemDate).equals(CalendarUtil.StringFormat(lv_select_time.getTextString(), "yyyy.MM.dd", "yyyy-MM-dd"))) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting makes Thread.sleep in run() throw, which ends the loop.
        EventBus.getDefault().unregister(this);
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }

        if (mapHelper != null) {
            mapHelper.onDestroy();
        }
    }

    @Override
    public void run() {
        // The start time is parsed once when the thread starts. Each pass posts a tick and sleeps
        // one second, then adds a second and writes the result back to systemDate.
        Calendar morning = CalendarUtil.YYYYMMDDHHMMSSToCalendar(systemDate);
        try {
            while (true) {

                Handler handler2 = handler;
                // The message code is never read; handleMessage reacts to any message.
                handler2.sendMessage(handler2.obtainMessage(100));
                Thread.sleep(1000);

                morning.add(Calendar.SECOND, 1);
                systemDate = CalendarUtil.toYYYYMMDDHHMMSS(morning);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code checked here is handled. Each returned path under "data" is
        // uploaded as a compressed file.
        if (resultCode == RESULT_OK && requestCode == 1066) {
            ArrayList<String> compressList = data.getStringArrayListExtra("data");
            for (String tmp : compressList) {
                uploadFile(tmp, true);
            }
        }
    }

    private void uploadFile(String filePath, boolean isCompress) {

        // Sends the file to the attendance upload endpoint on a thread pool. On success the stored
        // file becomes an image in the open clock-in dialog.
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));

        UIHelper.showDialogForLoading(this, null, false);

        new UpLoadFileCommonTask(this, StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl")) + AttendanceHttpConfig.ATTENDANCE_UPLOAD_FILE, header, null, null, "file", filePath, isCompress) {
            @Override
            public void onSuccess(String responseJson) {
                UIHelper.hideDialogForLoading();
                UploadFileResponse uploadFileResponse = new Gson().fromJson(responseJson, UploadFileResponse.class);
                // Only compressed uploads with a valid reply reach the dialog; an error just
                // closes the loading dialog.
                if (uploadFileResponse != null && uploadFileResponse.isVaild() && isCompress) {
                    String businessUrl = AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                    UploadFile uploadfile = new UploadFile(uploadFileResponse.getData().getFileName(), AttendanceRequestApi.getAttendShowImg(businessUrl, uploadFileResponse.getData().getFileId()), uploadFileResponse.getData().getFileId());
                    attendanceDakaDialog.setImageData(uploadfile);
                }
            }

            @Override
            public void onError() {
                UIHelper.hideDialogForLoading();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // 是否迟到提示
    private void checkInLateFlag(final Map<String, String> params) {
        // A valid reply with flag "1" opens the late confirmation dialog before clock-in; any
        // other flag, or empty data, clocks in directly. A null or invalid reply only closes the
        // loading dialog, and nothing is sent.
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        JSONObject jsonObject = new JSONObject(params);
        AttendanceRequestApi.checkInLateFlag(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> result) {
                UIHelper.hideDialogForLoading();
                if (result != null && result.isVaild()) {
                    Map<String, String> data = result.getData();
                    if (data != null) {
                        if ("1".equals(data.get("flag"))) {
                            // 1 提示  0不提示
                            newdaka(params, true, "type_late");
                        } else {
                            newdaka(params, false, null);
                        }
                    } else {
                        newdaka(params, false, null);
                    }
                }
            }
        });
    }

    // 是否早退提示
    private void checkoutLeaveEarlyFlag(final Map<String, String> params) {
        // Same flow as the late check: flag "1" asks for confirmation with the early-leave dialog,
        // and a failed reply sends nothing.
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        JSONObject jsonObject = new JSONObject(params);
        AttendanceRequestApi.checkoutLeaveEarlyFlag(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> result) {
                UIHelper.hideDialogForLoading();
                if (result != null && result.isVaild()) {
                    Map<String, String> data = result.getData();
                    if (data != null) {
                        if ("1".equals(data.get("flag"))) {
                            // 1 提示  0不提示
                            newdaka(params, true, "type_early");
                        } else {
                            newdaka(params, false, null);
                        }
                    } else {
                        newdaka(params, false, null);
                    }
                }
            }
        });
    }


    /**
     * 发起打卡请求
     */
    private void newdaka(final Map<String, String> mapParams, boolean showDialog, String dialogType) {
        // The device id goes in first and the caller's params after it, keeping insertion order in
        // the JSON body.
        final Map<String, String> params = new LinkedMap();
        params.put("deviceId", UserInfoUtils.getDeviceId(this));
        params.putAll(mapParams);
        // The confirmation dialog shows systemDate and returns optional remarks; blank remarks are
        // left out of the request.
        if (showDialog) {
            attendanceDakaDialog = new AttendanceDakaDialog(this, dialogType);
            attendanceDakaDialog.setdata(systemDate, params);
            attendanceDakaDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object data) {
                    String remarks = (String) data;
                    if (!StringUtils.isEmpty(remarks)) {
                        params.put("remarks", remarks);
                    }
                    checkDevice(params);
                }
            });
        } else {
            checkDevice(params);
        }
    }


    /**
     * Stays "0" until a schedule load reads it, so face comparison is off before the first load.
     */
    private String faceValidateFlag = "0";
    /**
     * Copy of the params that last reached checkFace. The "attendCheckFace" event replays it,
     * since the face page's result arrives as an event rather than as a return value.
     */
    private Map<String, String> requestMap = new LinkedMap();

    //请求人脸信息
    private void queryFaceInfo(final RequestListener requestListener) {
        // GET of the face photo record from the business URL. A network error calls the listener
        // with null, which the caller ignores.
        Map<String, String> headerParams = AttendanceApplication.getAppImp().getHeader();
        headerParams.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        String url = AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/basic/auth/user/queryFacePhoto";
        new Request<BaseResponse>().loadDataByPathQueryGet(url, BaseResponse.class, null, headerParams, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse responseEntity) {
                requestListener.requestCallBack(responseEntity);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    private void checkFace(Map<String, String> params) {
        // Saved before the face page opens so the later event can resend the same clock-in.
        requestMap.clear();
        requestMap.putAll(params);

        // With face comparison required, a stored photo opens the comparison page. Without one,
        // the user is told to record a face, and confirming opens the recording page; the clock-in
        // is not sent in that case.
        if ("1".equals(faceValidateFlag)) {
            if (faceInfo != null && !faceInfo.isEmpty() && !StringUtils.isBlank(faceInfo.get("facePhoto"))) {
                Intent intent = StartActivityTools.getActivityIntent(NewDaKaActivity.this, "MyWebViewActivity");
                intent.putExtra("url", H5ViewUtils.getH5AssetUrl("faceTrack", "/checkFace"));
                intent.putExtra("showNativeActionbar", "0");
                intent.putExtra("tokenFlag", "1");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                startActivity(intent);
            } else {
                HintDialog hintDialog = new HintDialog(this, UserInfoUtils.getStringWithLang("attendance.adminOpenFace"), "", UserInfoUtils.getStringWithLang("attendance.recordFace"), false);
                hintDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        Intent intent = StartActivityTools.getActivityIntent(NewDaKaActivity.this, "MyWebViewActivity");
                        intent.putExtra("url", H5ViewUtils.getH5AssetUrl("faceTrack", "/face"));
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        startActivity(intent);
                    }
                });
            }
        } else {
            dakaRequest(params);
        }
    }


    /**
     * 打卡请求
     */
    private void dakaRequest(final Map<String, String> params) {
        // Final clock-in post with the fully built params; the reply goes to onsuccess.
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        JSONObject jsonObject = new JSONObject(params);
        AttendanceRequestApi.attendanceDaka(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, header, jsonObject, new RequestListener<DakaResultResponse>() {
            @Override
            public void requestCallBack(DakaResultResponse result) {
                onsuccess(result, params);
            }
        });
    }


    /**
     * 打卡请求返回
     */
    private void onsuccess(DakaResultResponse result, Map<String, String> params) {
        // A valid reply shows the success dialog when a result entity is present, then reloads the
        // schedule either way. An invalid reply shows the server's message, and a null one shows a
        // generic failure toast.
        if (result != null) {
            if (result.isVaild()) {
                // 打卡成功
                DakaDataEntity data = result.getData();
                if (data != null) {
                    DakaResultEntity dakaResultEntity = data.getResult();
                    if (dakaResultEntity != null) {
                        AttendanceDialogSuccess dialogsuccess = new AttendanceDialogSuccess(this);
                        dialogsuccess.tipShow();
                        dialogsuccess.setData(dakaResultEntity);
                    }
                }
                getSchedulingList();
            } else {
                ToastUtil.showToast(this, result.getMessage());
            }
        } else {
            ToastUtil.showToast(this, UserInfoUtils.getStringWithLang("attendance.dakaFaild"));
        }
    }

    /**
     * Called on the main thread by EventBus for each posted EventBusObject while this activity is
     * registered.
     */
    public void onEventMainThread(final EventBusObject event) {

        // The out notification sends its params map straight to newdaka, skipping range and button
        // checks.
        if ("notify_check_out".equals(event.getType())) {
            //消息通知   下班打卡
            newdaka((Map<String, String>) event.getObject(), false, null);
        } else if ("notify_check_in".equals(event.getType())) {
            //消息通知   上班打卡
            currentDaKaEntity = (SchedulingEntity) event.getObject();
            // These notifications replace the current record with the one carried in the event,
            // then follow the normal button path, including the isVaild gate.
            if (isVaild) {
                dakaBtnOnclick("1");
            } else {
                ToastUtil.showToast(this, UserInfoUtils.getStringWithLang("attendance.waittingLocation"));
            }
        } else if ("notify_check_xia".equals(event.getType())) {
            //消息通知   下班打卡
            currentDaKaEntity = (SchedulingEntity) event.getObject();
            if (isVaild) {
                dakaBtnOnclick("2");
            } else {
                ToastUtil.showToast(this, UserInfoUtils.getStringWithLang("attendance.waittingLocation"));
            }
        } else if ("start_location".equals(event.getType())) {
            // 开始定位
            if (mapHelper != null) {
                mapHelper.dingWei();
            }


        } else if ("attendCheckFace".equals(event.getType())) {
            // Serialising to JSON and back turns the event object into a map. Only a "flag"
            // reading "true" resends the saved request; anything else shows the face result
            // dialog.
            Map<String, Object> data = new Gson().fromJson(new Gson().toJson(event.getObject()), Map.class);
            if (Boolean.parseBoolean(StringUtils.nullToString(data.get("flag")))) {
                dakaRequest(requestMap);
            } else {
                new CheckFaceResultDialog(NewDaKaActivity.this, loginTokenInfo, faceInfo).tipShow();
            }
        }
    }


    private void setAttendanceWorkrank(String workrankId) {
        // Saves the chosen shift on the server. Success reloads the schedule so the records and
        // the pending record follow the new shift; failure is silent.
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));

        Map<String, String> params = new LinkedMap();
        params.put("workrankId", workrankId);
        JSONObject jsonObject = new JSONObject(params);
        AttendanceRequestApi.setAttendanceWorkrank(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse result) {
                if (result != null && result.isVaild()) {
                    getSchedulingList();
                }
            }
        });
    }
}
