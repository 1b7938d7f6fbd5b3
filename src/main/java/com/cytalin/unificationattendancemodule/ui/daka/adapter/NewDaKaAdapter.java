/*
 * Binds attendance scheduling records to the rows of a timeline list, one row per check-in or
 * check-out slot. convertToView reuses rows through a cached view holder and hides every optional
 * section. It then hands the row to checkin or checkout, chosen by the record's checkType, which
 * re-shows sections according to the string codes checkStatus, recordFlag and repairStatus. The
 * leave flag and the mobile-validation result are adapter-wide state that is read on every bind,
 * so they take effect the next time rows are drawn. Tapping the update button posts an EventBus
 * event to whoever listens. Tapping the repair panel runs getApprovalDefinition, which asks the
 * server for the repair approval flow and either opens ApprovalBukaActivity or shows a toast.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.approval.ApprovalRequestApi;
import com.cytalin.unificationapilibrary.approval.config.ApprovalHttpConfig;
import com.cytalin.unificationapilibrary.approval.entity.ApprovalDefinitionEntity;
import com.cytalin.unificationapilibrary.approval.response.ApprovalDefinitionResponse;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.MobileValidateResult;
import com.cytalin.unificationapilibrary.attendance.entity.SchedulingEntity;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendapply.activity.ApprovalBukaActivity;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class NewDaKaAdapter extends MyBaseAdapter<SchedulingEntity> {

    private String selecttime;

    /**
     * Applies to the whole list, not to one record: when true, every bound row shows the leave
     * label, whatever its own data says.
     */
    private boolean qingjiaFlag = false;

    /**
     * Only gates the update button in the recorded-status branches. Null means no gating, so the
     * button then depends only on the record's currentDataUpdate.
     */
    private MobileValidateResult mobileValidateResult;

    /**
     * Opaque login descriptor. It is turned into the business server base URL for photos and
     * requests and into the Authorization token, and it is forwarded unchanged to
     * ApprovalBukaActivity.
     */
    private String loginTokenInfo;

    /**
     * The token is fixed for the adapter's lifetime. Every photo URL, request and launched
     * activity built by this adapter uses it.
     */
    public NewDaKaAdapter(Context context, String loginTokenInfo) {
        super(context);
        this.loginTokenInfo = loginTokenInfo;
    }

    /**
     * Takes effect only on rows bound after the call. Rows already on screen keep the button state
     * they were drawn with until they are rebound.
     */
    public void setMobileValidateResult(MobileValidateResult mobileValidateResult) {
        this.mobileValidateResult = mobileValidateResult;
    }

    /**
     * Like the other setters, this only stores the value. convertToView reads it for every row on
     * its next bind.
     */
    public void setQingjiaFlag(boolean qingjiaFlagvalue) {
        this.qingjiaFlag = qingjiaFlagvalue;
    }

    public void setSelectTime(String selecttime) {
        this.selecttime = selecttime;
    }

    /**
     * Builds or recycles one row. It resets the row to a neutral state and dispatches to checkin
     * or checkout. It then applies the adapter-wide leave flag and wires the update button. The
     * order matters: the resets must run before the type-specific methods, which mostly only
     * switch sections on.
     */
    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        MyViewHolder holder = null;
        final SchedulingEntity scheduling = getItem(position);
        // A new row is inflated and its views are looked up once. The holder is then stored as the
        // view's tag, so recycled rows skip every findViewById call.
        if (view == null) {
            holder = new MyViewHolder();
            view = mInflater.inflate(R.layout.daka_daka_item, parent, false);
            holder.topLine = view.findViewById(R.id.topLine);
            holder.bottomline = view.findViewById(R.id.bottomline);
            holder.tv_check_type = view.findViewById(R.id.tv_check_type);
            holder.linear_time = view.findViewById(R.id.linear_time);
            holder.dakaTime = view.findViewById(R.id.dakaTime);
            holder.attend_time = view.findViewById(R.id.attend_time);
            holder.linear_location_type = view.findViewById(R.id.linear_location_type);
            holder.iv_daka_location_type = view.findViewById(R.id.iv_daka_location_type);
            holder.tv_daka_location_type = view.findViewById(R.id.tv_daka_location_type);
            holder.linear_daka_status = view.findViewById(R.id.linear_daka_status);
            holder.tv_daka_status = view.findViewById(R.id.tv_daka_status);
            holder.tv_check_out_flag = view.findViewById(R.id.tv_check_out_flag);
            holder.tv_remarks = view.findViewById(R.id.tv_remarks);
            holder.iv_attend_img = view.findViewById(R.id.iv_attend_img);
            holder.linear_update_daka = view.findViewById(R.id.linear_update_daka);
            holder.tv_update_daka = view.findViewById(R.id.tv_update_daka);
            holder.linear_daka_buka_apply = view.findViewById(R.id.linear_daka_buka_apply);
            holder.bukaLeftText = view.findViewById(R.id.bukaLeftText);
            holder.bukaStausText = view.findViewById(R.id.bukaStausText);
            holder.tv_buka_flag = view.findViewById(R.id.tv_buka_flag);
            holder.tv_jiaqi_flag = view.findViewById(R.id.tv_jiaqi_flag);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        // The cast requires the repair panel's background to be a GradientDrawable shape. mutate()
        // gives this view its own drawable state, so the fill and stroke set later for one row do
        // not bleed into other rows that were inflated from the same resource.
        GradientDrawable bukaBg = (GradientDrawable) holder.linear_daka_buka_apply.getBackground().mutate();
        // Connector lines for the timeline. With three rows, row 0 hides its top line, row 2 drops
        // its bottom line, and row 1 shows both. The top line uses INVISIBLE rather than GONE, so
        // the first row keeps the same vertical spacing as the others.
        if (position == getCount() - 1) {
            holder.bottomline.setVisibility(View.GONE);
        } else {
            holder.bottomline.setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }
        // A recycled view still carries the previous record's visibility. Every optional section
        // is hidden here first, and checkin or checkout shows only what the current record needs.
        holder.linear_time.setVisibility(View.GONE);
        holder.linear_location_type.setVisibility(View.GONE);
        holder.linear_daka_status.setVisibility(View.GONE);
        holder.tv_remarks.setVisibility(View.GONE);
        holder.iv_attend_img.setVisibility(View.GONE);
        holder.linear_daka_buka_apply.setVisibility(View.GONE);
        holder.linear_update_daka.setVisibility(View.GONE);
        // The repair texts are reset to visible because checkin's repair-status branches hide
        // them. Without this reset, a recycled row could lose the prompt text in the branches that
        // never touch visibility.
        holder.bukaLeftText.setVisibility(View.VISIBLE);
        holder.bukaStausText.setVisibility(View.VISIBLE);

        // The theme colour under "colorRes.primary" is looked up again on every bind. Outline and
        // text of the update button therefore follow the current theme value.
        holder.linear_update_daka.setAttrStrokeColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        holder.tv_update_daka.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        holder.tv_jiaqi_flag.setText(UserInfoUtils.getStringWithLang("attendance.leaveStatusLabel"));

        // The code "1" selects the check-in layout and "2" the check-out layout. Any other
        // checkType matches neither, so the row keeps only its connector lines, the leave label
        // and whatever the recycled holder already held.
        if ("1".equals(scheduling.checkType)) {  //上班打卡
            checkin(holder, scheduling, bukaBg);
        } else if ("2".equals(scheduling.checkType)) {   //下班打卡
            checkout(holder, scheduling, bukaBg);
        }

        // Visibility comes only from the adapter-wide flag. It is not related to the record being
        // bound.
        if (qingjiaFlag) {
            holder.tv_jiaqi_flag.setVisibility(View.VISIBLE);
        } else {
            holder.tv_jiaqi_flag.setVisibility(View.GONE);
        }

        // Puts the mutated shape back as the panel background. It now carries any fill and stroke
        // chosen for this record in checkin or checkout.
        holder.linear_daka_buka_apply.setBackgroundDrawable(bukaBg);
        // The listener is replaced on every bind and captures the current record. A recycled row
        // therefore always posts its own scheduling. The event name follows checkType:
        // "notify_check_in" for 1 and "notify_check_xia" for 2. Other types post nothing.
        holder.linear_update_daka.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(scheduling.checkType)) {
                    EventBus.getDefault().post(new EventBusObject("notify_check_in", scheduling));
                } else if ("2".equals(scheduling.checkType)) {
                    EventBus.getDefault().post(new EventBusObject("notify_check_xia", scheduling));
                }
            }
        }, null));

        holder.tv_check_out_flag.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, null));

        return view;
    }

    // 上班打卡
    private void checkin(MyViewHolder holder, SchedulingEntity scheduling, GradientDrawable bukaBg) {
        //签到
        holder.linear_time.setVisibility(View.VISIBLE);
        // Fills a check-in row. It shows the time and status containers, then branches on
        // checkStatus. The codes 1, 2 and 3 count as recorded, 4 as a missing punch with the
        // repair panel, and 0 as not yet punched.
        holder.linear_daka_status.setVisibility(View.VISIBLE);
        holder.tv_check_type.setText(UserInfoUtils.getStringWithLang("attendance.dakaTypeUpLabel"));

        // Only the exact code "1" shows the repair marker. null, empty or any other value hides
        // it.
        if ("1".equals(scheduling.repairFlag)) {
            holder.tv_buka_flag.setVisibility(View.VISIBLE);
        } else {
            holder.tv_buka_flag.setVisibility(View.GONE);
        }

        // Flexible schedules show a time window when both ends exist. For example, attendanceTime
        // "09:00" and attendanceOutTime "09:30" give "(" + label + "09:00-09:30)". There is no
        // separator between label and time. Non-flexible schedules, or a missing end time, show
        // only the start time, and an empty start time hides the field.
        if ("1".equals(scheduling.flextimeFlag)) {
            if (!StringUtils.isEmpty(scheduling.attendanceTime)) {
                if (!StringUtils.isEmpty(scheduling.attendanceOutTime)) {
                    holder.attend_time.setText("(" + UserInfoUtils.getStringWithLang("attendance.upTimeLabel") + scheduling.attendanceTime + "-" + scheduling.attendanceOutTime + ")");
                    holder.attend_time.setVisibility(View.VISIBLE);
                } else {
                    holder.attend_time.setText("(" + UserInfoUtils.getStringWithLang("attendance.upTimeLabel") + scheduling.attendanceTime + ")");
                    holder.attend_time.setVisibility(View.VISIBLE);
                }
            } else {
                holder.attend_time.setVisibility(View.GONE);
            }
        } else {
            if (!StringUtils.isEmpty(scheduling.attendanceTime)) {
                holder.attend_time.setText("(" + UserInfoUtils.getStringWithLang("attendance.upTimeLabel") + scheduling.attendanceTime + ")");
                holder.attend_time.setVisibility(View.VISIBLE);
            } else {
                holder.attend_time.setVisibility(View.GONE);
            }
        }

        // The recorded statuses share one layout. It has the themed type badge, the location,
        // status, remarks, photo and update button, and the checked-out marker.
        if ("3".equals(scheduling.checkStatus) || "2".equals(scheduling.checkStatus) || "1".equals(scheduling.checkStatus)) { //已签到
            // The background is replaced first and then read back, so the tint lands on the
            // freshly set drawable. This requires daka_shang to be a GradientDrawable shape, or
            // the cast fails.
            holder.tv_check_type.setBackgroundResource(R.drawable.daka_shang);
            ((GradientDrawable) holder.tv_check_type.getBackground()).setColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            holder.linear_location_type.setVisibility(View.VISIBLE);
            holder.tv_check_out_flag.setVisibility(View.GONE);

            if (!StringUtils.isEmpty(scheduling.checkTime)) {
                holder.dakaTime.setText(UserInfoUtils.getStringWithLang("attendance.dakaTimeLabel") + ":" + scheduling.checkTime);
                holder.dakaTime.setVisibility(View.VISIBLE);
            } else {
                holder.dakaTime.setVisibility(View.GONE);
            }
            // Code "1" pairs the location-list drawable with locationName, and code "2" pairs the
            // wifi drawable with it. Any other code hides the whole location line, even though it
            // was just made visible above.
            if ("1".equals(scheduling.locationType)) {
                holder.iv_daka_location_type.setBackgroundResource(R.drawable.unification_attendance_module_list_location);
                holder.tv_daka_location_type.setText(scheduling.locationName);
            } else if ("2".equals(scheduling.locationType)) {
                holder.iv_daka_location_type.setBackgroundResource(R.drawable.unification_attendance_module_wifi_kaoqin);
                holder.tv_daka_location_type.setText(scheduling.locationName);
            } else {
                holder.linear_location_type.setVisibility(View.GONE);
            }
            String checkStatus = scheduling.checkStatus;
            // Each recorded status gets its own label key. Status 3 uses dakaStatus9 and status 2
            // uses dakaStatus10, both on the orange background. Status 1 uses dakaStatus1 on
            // daka_shang, tinted with the theme colour the same way as the type badge.
            if ("3".equals(checkStatus)) {
                holder.tv_daka_status.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus9"));
                holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
            } else if ("2".equals(checkStatus)) {
                holder.tv_daka_status.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus10"));
                holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
            } else if ("1".equals(checkStatus)) {
                holder.tv_daka_status.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus1"));
                holder.tv_daka_status.setBackgroundResource(R.drawable.daka_shang);
                ((GradientDrawable) holder.tv_daka_status.getBackground()).setColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            } else {
                holder.linear_daka_status.setVisibility(View.GONE);
            }

            // Remarks appear only when non-empty. Null and "" both keep the field hidden.
            if (!StringUtils.isEmpty(scheduling.remarks)) {
                holder.tv_remarks.setVisibility(View.VISIBLE);
                holder.tv_remarks.setText(scheduling.remarks);
            } else {
                holder.tv_remarks.setVisibility(View.GONE);
            }

            // Copied into a final local so the click listener can capture it. The thumbnail and
            // the full-size dialog use the same URL, built from the business URL and this id.
            final String photoId = scheduling.photoId;

            if (!StringUtils.isEmpty(photoId)) {
                holder.iv_attend_img.setVisibility(View.VISIBLE);
                String loginTokenInfoBusinessUrl = AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                // The thumbnail is loaded asynchronously by the shared ImageLoader with the
                // application's display options. On a recycled view, the same ImageView simply
                // receives the new URL.
                ImageLoader.getInstance().displayImage(AttendanceRequestApi.getAttendShowImg(loginTokenInfoBusinessUrl, photoId), holder.iv_attend_img, AttendanceApplication.imgDisplayImgOption);
                holder.iv_attend_img.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click handler builds a one-item list and opens it at index 0 in
                        // PictureShowDialog. The URL is rebuilt from loginTokenInfo at click time
                        // instead of reusing the string computed during binding.
                        List<FileEntity> fileEntities = new ArrayList<>();
                        FileEntity fileEntity = new FileEntity();
                        fileEntity.setShowPath(AttendanceRequestApi.getAttendShowImg(AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), photoId));
                        fileEntities.add(fileEntity);
                        new PictureShowDialog(mContext, fileEntities, false, 0)
                                .tipShow(null);
                    }
                }, null));
            } else {
                holder.iv_attend_img.setVisibility(View.GONE);
            }

            // A non-empty currentDataUpdate enables the update button. Mobile validation can still
            // hide it, but only when validation is required and a phone is bound. For example,
            // flags true, true, false give GONE, and true, true, true give VISIBLE. If either of
            // the first two flags is false, or the result is null, the button stays visible.
            if (!StringUtils.isEmpty(scheduling.currentDataUpdate)) {
                holder.linear_update_daka.setVisibility(View.VISIBLE);
                if (mobileValidateResult != null) {
                    if (mobileValidateResult.isMobileValidateFlag() && mobileValidateResult.isHasBindMobileFlag()) {
                        if (mobileValidateResult.isValidateResultFlag()) {
                            holder.linear_update_daka.setVisibility(View.VISIBLE);
                        } else {
                            holder.linear_update_daka.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                holder.linear_update_daka.setVisibility(View.GONE);
            }
            // Code "2" adds the checked-out marker with the green background. Any other value
            // leaves the marker hidden, as set at the start of this branch.
            String recordFlag = scheduling.recordFlag; //是否签退了
            if (!StringUtils.isEmpty(recordFlag)) {
                if ("2".equals(recordFlag)) {
                    holder.tv_check_out_flag.setVisibility(View.VISIBLE);
                    holder.tv_check_out_flag.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus8"));
                    holder.tv_check_out_flag.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.daka_green);
                }
            }
        } else if ("4".equals(scheduling.checkStatus)) { //缺卡
            holder.tv_check_type.setBackgroundResource(R.drawable.daka_gray);
            holder.linear_daka_buka_apply.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(scheduling.checkTime)) {
                holder.dakaTime.setText(UserInfoUtils.getStringWithLang("attendance.dakaTimeLabel") + ":" + scheduling.checkTime);
                holder.dakaTime.setVisibility(View.VISIBLE);
            } else {
                holder.dakaTime.setVisibility(View.GONE);
            }
            // With recordFlag "1", the panel gets a white fill and a 1dp stroke whose colour
            // encodes repairStatus: 1 uses ffcc44, 2 green, 3 red. Any other value uses the theme
            // colour with the dakaStatus7 prompt. In this method, statuses 1 to 3 also hide both
            // panel texts, so only the outlined panel remains.
            if ("1".equals(scheduling.recordFlag)) {
                bukaBg.setColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.white));
                String repairStatus = scheduling.repairStatus;
                if ("1".equals(repairStatus)) {
                    holder.bukaLeftText.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus2") + " ·");
                    holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_common_text_black));
                    holder.bukaStausText.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus3"));
                    holder.bukaStausText.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_ffcc44));
                    holder.bukaLeftText.setVisibility(View.GONE);
                    holder.bukaStausText.setVisibility(View.GONE);
                    bukaBg.setStroke(DisplayUtil.getDimen(mContext, com.cytalin.instantmessage.library.R.dimen.DIMEN_1DP), ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_ffcc44));
                    holder.tv_daka_status.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus4"));
                    holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
                } else if ("2".equals(repairStatus)) {
                    holder.bukaLeftText.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus2") + " ·");
                    holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_common_text_black));
                    holder.bukaStausText.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus5"));
                    holder.bukaLeftText.setVisibility(View.GONE);
                    holder.bukaStausText.setVisibility(View.GONE);
                    holder.bukaStausText.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_green));
                    bukaBg.setStroke(DisplayUtil.getDimen(mContext, com.cytalin.instantmessage.library.R.dimen.DIMEN_1DP), ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_green));
                    holder.tv_daka_status.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus1"));
                    holder.tv_daka_status.setBackgroundResource(R.drawable.daka_shang);
                    ((GradientDrawable) holder.tv_daka_status.getBackground()).setColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                } else if ("3".equals(repairStatus)) {
                    holder.bukaLeftText.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus2") + " ·");
                    holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_common_text_black));
                    holder.bukaStausText.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus6"));
                    holder.bukaLeftText.setVisibility(View.GONE);
                    holder.bukaStausText.setVisibility(View.GONE);
                    holder.bukaStausText.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_red));
                    bukaBg.setStroke(DisplayUtil.getDimen(mContext, com.cytalin.instantmessage.library.R.dimen.DIMEN_1DP), ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_red));
                    holder.tv_daka_status.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus4"));
                    holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
                } else {
                    holder.bukaLeftText.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus7"));
                    holder.bukaStausText.setText("");
                    holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
                    bukaBg.setStroke(DisplayUtil.getDimen(mContext, com.cytalin.instantmessage.library.R.dimen.DIMEN_1DP), ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                    holder.tv_daka_status.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus4"));
                    holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
                }
                // The listener is attached only in the missing-punch branches. In other states the
                // panel is hidden, so a stale listener from a recycled row cannot be tapped.
                holder.linear_daka_buka_apply.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getApprovalDefinition();
                    }
                }, null));
            } else {
                // When recordFlag is not "1", the panel always shows the dakaStatus7 prompt with a
                // theme-coloured stroke, and no fill colour is set here. The checked-out marker
                // appears only for recordFlag "2".
                String recordFlag = scheduling.recordFlag;
                if (!StringUtils.isEmpty(recordFlag)) {
                    if ("2".equals(recordFlag)) {
                        holder.tv_check_out_flag.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus8"));
                        holder.tv_check_out_flag.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.daka_green);
                        holder.tv_check_out_flag.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_check_out_flag.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_check_out_flag.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(scheduling.checkTime)) {
                    holder.dakaTime.setText(UserInfoUtils.getStringWithLang("attendance.dakaTimeLabel") + ":" + scheduling.checkTime);
                    holder.dakaTime.setVisibility(View.VISIBLE);
                } else {
                    holder.dakaTime.setVisibility(View.GONE);
                }

                holder.bukaLeftText.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus7"));
                holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
                holder.bukaStausText.setText("");
                holder.tv_daka_status.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus4"));
                holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
                bukaBg.setStroke(DisplayUtil.getDimen(mContext, com.cytalin.instantmessage.library.R.dimen.DIMEN_1DP), ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                holder.linear_daka_buka_apply.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getApprovalDefinition();
                    }
                }, null));
            }
        } else if ("0".equals(scheduling.checkStatus)) { //签到未打卡
            holder.tv_check_type.setBackgroundResource(R.drawable.daka_gray);
            if (!StringUtils.isEmpty(scheduling.checkTime)) {
                holder.dakaTime.setText(UserInfoUtils.getStringWithLang("attendance.dakaTimeLabel") + ":" + scheduling.checkTime);
                holder.dakaTime.setVisibility(View.VISIBLE);
            } else {
                holder.dakaTime.setText(UserInfoUtils.getStringWithLang("attendance.upTimeLabel"));
                holder.dakaTime.setVisibility(View.VISIBLE);
            }
            holder.tv_check_out_flag.setVisibility(View.GONE);
            holder.tv_daka_status.setText(UserInfoUtils.getStringWithLang("attendance.nodakaLabel"));
            holder.tv_daka_status.setBackgroundResource(R.drawable.daka_gray);
            // Any non-empty showDaka value overrides the grey badge with the theme-tinted
            // daka_shang shape. Only the badge changes; the status text stays nodakaLabel.
            if (!StringUtils.isEmpty(scheduling.showDaka)) {
                holder.tv_check_type.setBackgroundResource(R.drawable.daka_shang);
                ((GradientDrawable) holder.tv_check_type.getBackground()).setColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            }
        }
    }

    // 下班打卡
    private void checkout(MyViewHolder holder, SchedulingEntity scheduling, GradientDrawable bukaBg) {
        //签退
        holder.linear_time.setVisibility(View.VISIBLE);
        // Fills a check-out row with the same branch structure as checkin. It uses the "down"
        // label keys. The recorded badge is the library's green drawable with no theme tint, and
        // the repair texts stay visible.
        holder.linear_daka_status.setVisibility(View.VISIBLE);
        holder.tv_check_type.setText(UserInfoUtils.getStringWithLang("attendance.dakaTypeDownLabel"));

        // Same rule as check-in: only the exact code "1" shows the repair marker.
        if ("1".equals(scheduling.repairFlag)) {
            holder.tv_buka_flag.setVisibility(View.VISIBLE);
        } else {
            holder.tv_buka_flag.setVisibility(View.GONE);
        }
        // Same window format as check-in, built with downTimeLabel. For example, "18:00" and
        // "18:30" give "(" + label + "18:00-18:30)".
        if ("1".equals(scheduling.flextimeFlag)) {
            if (!StringUtils.isEmpty(scheduling.attendanceTime)) {
                if (!StringUtils.isEmpty(scheduling.attendanceOutTime)) {
                    holder.attend_time.setText("(" + UserInfoUtils.getStringWithLang("attendance.downTimeLabel") + scheduling.attendanceTime + "-" + scheduling.attendanceOutTime + ")");
                    holder.attend_time.setVisibility(View.VISIBLE);
                } else {
                    holder.attend_time.setText("(" + UserInfoUtils.getStringWithLang("attendance.downTimeLabel") + scheduling.attendanceTime + ")");
                    holder.attend_time.setVisibility(View.VISIBLE);
                }
            } else {
                holder.attend_time.setVisibility(View.GONE);
            }
        } else {
            if (!StringUtils.isEmpty(scheduling.attendanceTime)) {
                holder.attend_time.setText("(" + UserInfoUtils.getStringWithLang("attendance.downTimeLabel") + scheduling.attendanceTime + ")");
                holder.attend_time.setVisibility(View.VISIBLE);
            } else {
                holder.attend_time.setVisibility(View.GONE);
            }
        }
        // Recorded check-outs use the untinted green library drawable for the type badge.
        // Check-ins use the theme-tinted shape instead.
        if ("3".equals(scheduling.checkStatus) || "2".equals(scheduling.checkStatus) || "1".equals(scheduling.checkStatus)) { //已打卡
            holder.tv_check_type.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.daka_green);
            holder.linear_location_type.setVisibility(View.VISIBLE);
            holder.tv_check_out_flag.setVisibility(View.GONE);

            if (!StringUtils.isEmpty(scheduling.checkTime)) {
                holder.dakaTime.setText(UserInfoUtils.getStringWithLang("attendance.dakaTimeLabel") + ":" + scheduling.checkTime);
                holder.dakaTime.setVisibility(View.VISIBLE);
            } else {
                holder.dakaTime.setVisibility(View.GONE);
            }
            // Location codes match check-in: "1" pairs the location drawable with the name, "2"
            // the wifi drawable, and anything else hides the line.
            if ("1".equals(scheduling.locationType)) {
                holder.iv_daka_location_type.setBackgroundResource(R.drawable.unification_attendance_module_list_location);
                holder.tv_daka_location_type.setText(scheduling.locationName);
            } else if ("2".equals(scheduling.locationType)) {
                holder.iv_daka_location_type.setBackgroundResource(R.drawable.unification_attendance_module_wifi_kaoqin);
                holder.tv_daka_location_type.setText(scheduling.locationName);
            } else {
                holder.linear_location_type.setVisibility(View.GONE);
            }
            String checkStatus = scheduling.checkStatus;
            // Status labels and backgrounds are identical to the check-in mapping: 3 gives
            // dakaStatus9, 2 gives dakaStatus10, and 1 gives the tinted dakaStatus1.
            if ("3".equals(checkStatus)) {
                holder.tv_daka_status.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus9"));
                holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
            } else if ("2".equals(checkStatus)) {
                holder.tv_daka_status.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus10"));
                holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
            } else if ("1".equals(checkStatus)) {
                holder.tv_daka_status.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus1"));
                holder.tv_daka_status.setBackgroundResource(R.drawable.daka_shang);
                ((GradientDrawable) holder.tv_daka_status.getBackground()).setColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            } else {
                holder.linear_daka_status.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(scheduling.remarks)) {
                holder.tv_remarks.setVisibility(View.VISIBLE);
                holder.tv_remarks.setText(scheduling.remarks);
            } else {
                holder.tv_remarks.setVisibility(View.GONE);
            }

            final String photoId = scheduling.photoId;

            // Same photo handling as check-in. The thumbnail loads while binding, and a tap
            // rebuilds the URL and opens a one-image dialog.
            if (!StringUtils.isEmpty(photoId)) {
                holder.iv_attend_img.setVisibility(View.VISIBLE);
                String loginTokenInfoBusinessUrl = AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                ImageLoader.getInstance().displayImage(AttendanceRequestApi.getAttendShowImg(loginTokenInfoBusinessUrl, photoId), holder.iv_attend_img, AttendanceApplication.imgDisplayImgOption);
                holder.iv_attend_img.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<FileEntity> fileEntities = new ArrayList<>();
                        FileEntity fileEntity = new FileEntity();
                        fileEntity.setShowPath(AttendanceRequestApi.getAttendShowImg(AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), photoId));
                        fileEntities.add(fileEntity);
                        new PictureShowDialog(mContext, fileEntities, false, 0)
                                .tipShow(null);
                    }
                }, null));
            } else {
                holder.iv_attend_img.setVisibility(View.GONE);
            }

            // Same gating as check-in. The button is hidden only when validation is required, a
            // phone is bound, and validation failed.
            if (!StringUtils.isEmpty(scheduling.currentDataUpdate)) {
                holder.linear_update_daka.setVisibility(View.VISIBLE);
                if (mobileValidateResult != null) {
                    if (mobileValidateResult.isMobileValidateFlag() && mobileValidateResult.isHasBindMobileFlag()) {
                        if (mobileValidateResult.isValidateResultFlag()) {
                            holder.linear_update_daka.setVisibility(View.VISIBLE);
                        } else {
                            holder.linear_update_daka.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                holder.linear_update_daka.setVisibility(View.GONE);
            }
            // Code "2" shows the green checked-out marker. Otherwise it stays hidden from the
            // start of this branch.
            String recordFlag = scheduling.recordFlag; //是否签退了
            if (!StringUtils.isEmpty(recordFlag)) {
                if ("2".equals(recordFlag)) {
                    holder.tv_check_out_flag.setVisibility(View.VISIBLE);
                    holder.tv_check_out_flag.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus8"));
                    holder.tv_check_out_flag.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.daka_green);
                }
            }
        } else if ("4".equals(scheduling.checkStatus)) { //缺卡
            // A missing check-out greys the badge and opens the repair panel. The panel's styling
            // follows recordFlag and repairStatus exactly as in check-in.
            holder.tv_check_type.setBackgroundResource(R.drawable.daka_gray);
            holder.linear_daka_buka_apply.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(scheduling.checkTime)) {
                holder.dakaTime.setText(UserInfoUtils.getStringWithLang("attendance.dakaTimeLabel") + ":" + scheduling.checkTime);
                holder.dakaTime.setVisibility(View.VISIBLE);
            } else {
                holder.dakaTime.setVisibility(View.GONE);
            }
            // Unlike checkin, the repair-status texts stay visible here, as convertToView resets
            // them to VISIBLE on every bind.
            if ("1".equals(scheduling.recordFlag)) {
                // The fill is white, and the 1dp stroke colour encodes repairStatus: 1 uses
                // ffcc44, 2 green, 3 red, and anything else the theme colour.
                bukaBg.setColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.white));
                String repairStatus = scheduling.repairStatus;
                if ("1".equals(repairStatus)) {
                    holder.bukaLeftText.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus2") + " ·");
                    holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_common_text_black));
                    holder.bukaStausText.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus3"));
                    holder.bukaStausText.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_ffcc44));
                    bukaBg.setStroke(DisplayUtil.getDimen(mContext, com.cytalin.instantmessage.library.R.dimen.DIMEN_1DP), ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_ffcc44));
                    holder.tv_daka_status.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus4"));
                    holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
                } else if ("2".equals(repairStatus)) {
                    holder.bukaLeftText.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus2") + " ·");
                    holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_common_text_black));
                    holder.bukaStausText.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus5"));
                    holder.bukaStausText.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_green));
                    bukaBg.setStroke(DisplayUtil.getDimen(mContext, com.cytalin.instantmessage.library.R.dimen.DIMEN_1DP), ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_green));
                    // As in check-in, repair status 2 shows the tinted dakaStatus1 badge. Every
                    // other repair case shows dakaStatus4 on orange.
                    holder.tv_daka_status.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus1"));
                    holder.tv_daka_status.setBackgroundResource(R.drawable.daka_shang);
                    ((GradientDrawable) holder.tv_daka_status.getBackground()).setColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                } else if ("3".equals(repairStatus)) {
                    holder.bukaLeftText.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus2") + " ·");
                    holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_common_text_black));
                    holder.bukaStausText.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus6"));
                    holder.bukaStausText.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_red));
                    bukaBg.setStroke(DisplayUtil.getDimen(mContext, com.cytalin.instantmessage.library.R.dimen.DIMEN_1DP), ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_red));
                    holder.tv_daka_status.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus4"));
                    holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
                } else {
                    holder.bukaLeftText.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus7"));
                    holder.bukaStausText.setText("");
                    holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
                    bukaBg.setStroke(DisplayUtil.getDimen(mContext, com.cytalin.instantmessage.library.R.dimen.DIMEN_1DP), ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                    holder.tv_daka_status.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus4"));
                    holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
                }
                // Any tap on the panel starts the approval-definition lookup. The result does not
                // depend on which row was tapped.
                holder.linear_daka_buka_apply.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getApprovalDefinition();
                    }
                }, null));
            } else {
                // When recordFlag is not "1", the panel shows the theme-stroked dakaStatus7
                // prompt. The green checked-out marker appears only for recordFlag "2".
                String recordFlag = scheduling.recordFlag;
                if (!StringUtils.isEmpty(recordFlag)) {
                    if ("2".equals(recordFlag)) {
                        holder.tv_check_out_flag.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus8"));
                        holder.tv_check_out_flag.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.daka_green);
                        holder.tv_check_out_flag.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_check_out_flag.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_check_out_flag.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(scheduling.checkTime)) {
                    holder.dakaTime.setText(UserInfoUtils.getStringWithLang("attendance.dakaTimeLabel") + ":" + scheduling.checkTime);
                    holder.dakaTime.setVisibility(View.VISIBLE);
                } else {
                    holder.dakaTime.setVisibility(View.GONE);
                }
                holder.bukaLeftText.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus7"));
                holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
                holder.bukaStausText.setText("");
                holder.tv_daka_status.setText(UserInfoUtils.getStringWithLang("attendance.dakaStatus4"));
                holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
                bukaBg.setStroke(DisplayUtil.getDimen(mContext, com.cytalin.instantmessage.library.R.dimen.DIMEN_1DP), ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                holder.linear_daka_buka_apply.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getApprovalDefinition();
                    }
                }, null));
            }
        } else if ("0".equals(scheduling.checkStatus)) { //未打卡
            // A status of 0 shows nodakaLabel. When checkTime is empty, the time line falls back
            // to the bare downTimeLabel text.
            holder.tv_check_type.setBackgroundResource(R.drawable.daka_gray);
            if (!StringUtils.isEmpty(scheduling.checkTime)) {
                holder.dakaTime.setText(UserInfoUtils.getStringWithLang("attendance.dakaTimeLabel") + ":" + scheduling.checkTime);
                holder.dakaTime.setVisibility(View.VISIBLE);
            } else {
                holder.dakaTime.setText(UserInfoUtils.getStringWithLang("attendance.downTimeLabel"));
                holder.dakaTime.setVisibility(View.VISIBLE);
            }
            holder.tv_check_out_flag.setVisibility(View.GONE);
            holder.tv_daka_status.setText(UserInfoUtils.getStringWithLang("attendance.nodakaLabel"));
            holder.tv_daka_status.setBackgroundResource(R.drawable.daka_gray);
            // Any non-empty showDaka switches the badge from grey to the green library drawable,
            // without a theme tint.
            if (!StringUtils.isEmpty(scheduling.showDaka)) {
                holder.tv_check_type.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.daka_green);
            }
        }
    }

    /**
     * 补卡申请流程定义信息
     */
    private void getApprovalDefinition() {
        // Combines the application's shared headers with an Authorization value derived from
        // loginTokenInfo. The request therefore runs under the same login as the rest of this
        // adapter.
        Map<String, String> headMap = AttendanceApplication.getAppImp().getHeader();
        headMap.put("Authorization", AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        // The only parameter is defineCode "buka". It sits in an insertion-ordered map.
        Map params = new LinkedMap();
        params.put("defineCode", "buka");//补卡申请流程定义标识
        UIHelper.showDialogForLoading(mContext, "", false);
        // This assigns a static field, so the path stays overwritten for every later
        // getApprovalDefinitionByCode call in the process, not just this one. It must be set
        // before the request below is built.
        ApprovalHttpConfig.APPROVAL_GET_APPROVAL_DEFINITION = "/attendance/auth/api/attendanceapproval/getByApplyCode";
        // The server base URL is supplied lazily through ConfigServer, from the same
        // loginTokenInfo used for the header.
        ApprovalRequestApi.getApprovalDefinitionByCode(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headMap, params, new RequestListener<ApprovalDefinitionResponse>() {
            @Override
            public void requestCallBack(ApprovalDefinitionResponse approvalDefinitionResponse) {
                // The loading dialog is closed before any branching. Every callback outcome,
                // success or failure, therefore dismisses it.
                UIHelper.hideDialogForLoading();
                // Opening the repair screen requires all four checks to pass: a non-null response,
                // isVaild(), non-null data, and a non-blank definitionId. Each failure shows the
                // same toast asking for the repair flow to be configured.
                if (approvalDefinitionResponse != null) {
                    if (approvalDefinitionResponse.isVaild()) {
                        ApprovalDefinitionEntity approvalDefinitionEntity = approvalDefinitionResponse.getData();
                        if (approvalDefinitionEntity != null) {
                            if (!StringUtils.isBlank(approvalDefinitionEntity.getDefinitionId())) {
                                // The activity receives both the login descriptor and the resolved
                                // definition id. It is started from the adapter's context.
                                Intent intent = new Intent(mContext, ApprovalBukaActivity.class);
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                intent.putExtra("definitionId", approvalDefinitionEntity.getDefinitionId());
                                mContext.startActivity(intent);
                            } else {
                                ToastUtil.showToast(mContext, "请联系管理员配置补卡流程");
                            }
                        } else {
                            ToastUtil.showToast(mContext, "请联系管理员配置补卡流程");
                        }
                    } else {
                        ToastUtil.showToast(mContext, "请联系管理员配置补卡流程");
                    }
                } else {
                    ToastUtil.showToast(mContext, "请联系管理员配置补卡流程");
                }
            }
        });
    }

    /**
     * Holds the views found once per inflated row. It is stored as the row's tag, so recycled rows
     * skip the lookups. The groups match the row's sections: connector lines, punch type and
     * times, location, status and remarks, photo, update button, repair panel, and flags.
     */
    private class MyViewHolder {
        View topLine;
        View bottomline;
        TextView tv_check_type;
        TextView dakaTime;
        TextView attend_time;
        LinearLayout linear_time;

        LinearLayout linear_location_type;
        ImageView iv_daka_location_type;
        TextView tv_daka_location_type;

        LinearLayout linear_daka_status;
        TextView tv_daka_status, tv_check_out_flag;
        TextView tv_remarks;

        ImageView iv_attend_img;

        ShapeLinearLayout linear_update_daka;
        TextView tv_update_daka;

        LinearLayout linear_daka_buka_apply;
        TextView bukaLeftText, bukaStausText;

        TextView tv_buka_flag, tv_jiaqi_flag;

    }
}
