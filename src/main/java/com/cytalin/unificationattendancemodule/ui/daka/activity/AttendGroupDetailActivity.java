/*
 * Shows one attendance group's details for the id and name passed in the launching Intent.
 * initView creates the WiFi and location list adapters and requests the group detail with the id
 * as the only body field. A valid response is kept in attendanceGroupInfo and rendered by
 * setDataToUi; a null or invalid response puts the NetStatusView into its failed state, and its
 * reload repeats the request. The stored info is handed to the member and rule editors, and an
 * EventBus event of type "update_attendgroup_detail" triggers a refetch while the activity is
 * registered between onCreate and onDestroy. Deleting posts "update_attendgroup_list" and then
 * closes the screen.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttMemberList;
import com.cytalin.unificationapilibrary.attendance.entity.AttOrganList;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;
import com.cytalin.unificationapilibrary.attendance.entity.WeekDayInfoEntity;
import com.cytalin.unificationapilibrary.attendance.response.AttendanceGroupInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.AttendGroupInfoSelectedLocationListAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.AttendGroupInfoSelectedWiFiListAdapter;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView.NetStatus;
import com.cytalin.unificationmanagement.library.customview.NetStatusView.ReloadListner;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 考勤组详情页面
 */
public class AttendGroupDetailActivity extends CommonActivity{
	/**
	 * 列表视图
	 */
	private ListViewForScrollView listview_location;
	private ListViewForScrollView listview_wifi;
	/**
	 * Both list adapters are built once in initView, and each successful load clears and refills
	 * them.
	 */
	private AttendGroupInfoSelectedWiFiListAdapter selectedWiFiListAdapter;
	private AttendGroupInfoSelectedLocationListAdapter selectedLocationListAdapter;
	private ScrollView sc_data;
	/**
	 * setDataToUi checks one child of each radio group, at index (extrawork type − 1).
	 */
	private RadioGroup radiogroup_extrawork_rule;
	private RadioGroup radiogroup_extrawork_holiday_rule;
	/**
	 * The time rows are shown only while the matching extrawork type is not "1".
	 */
	private LinearLayout linear_extrawork_time,linear_extrawork_holiday_time;
	private LinearLayout linear_extrawork_rule,linear_extrawork_holiday_rule;
	//加班
	private SwitchButton switch_extrawork_rule_flag,switch_extrawork_rule_holiday_flag;
	/**
	 * 选择工作日外打卡（加班打卡时间，分钟）
	 */
	private NewTitleView titleview_after_start_extrawork,titleview_min_extrawork_duration,titleview_min_extrawork_holiday_duration;
	/**
	 * 考勤组ID
	 */
	private String attendGroupId,attendGroupName;
	/**
	 * 参与部门
	 */
	private LinearLayout linear_join_organ;
	private TextView tv_attend_fuze_mems,tv_attend_group_fuze_mems,tv_attend_organ,tv_attend_group_organ,tv_attend_mems,tv_attend_group_mems,tv_attend_group_week,tv_attend_no_mems,tv_attend_nogroup_mems,tv_attend_group_type,tv_attend_group_by_leave;
	private TextView edit_extrawork_rule_name;
	private NetStatusView net_status_view;
	/**
	 * Stays null until the first valid response and is replaced on every later valid load; the two
	 * edit handlers return early while it is null.
	 */
	private AttendanceGroupInfo attendanceGroupInfo;
	private TextView tv_attend_group_mems_edit,tv_attend_group_rule_edit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.attendance_group_detail_layout);
		super.onCreate(savedInstanceState);
		
		setLightStatusBar(com.cytalin.instantmessage.library.R.id.view_actionbar_status);
		
		// The id is sent as the "id" body field of both the detail and the delete request; the
		// name is used only for the title.
		attendGroupId=getIntent().getStringExtra("attendGroupId");
		attendGroupName=getIntent().getStringExtra("attendGroupName");
		
		//进行初始化
		initView();
		//设置相关监听
		setListener();
		
		// initView has already started the first request before this registration, so only later
		// events rely on it.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops onEventMainThread from being called on a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 初始化VIEW
	 */
	private void initView() {
		// The title comes from the Intent extra and is not updated from the loaded group name.
		setActionBarTitle(attendGroupName, com.cytalin.instantmessage.library.R.id.title);
		
		//WIFI 列表
		listview_wifi.setFocusable(false);
		// The adapters must exist before attendanceGroupDetail runs, because setDataToUi clears
		// and fills them.
		selectedWiFiListAdapter = new AttendGroupInfoSelectedWiFiListAdapter(AttendGroupDetailActivity.this);
		listview_wifi.setAdapter(selectedWiFiListAdapter);
		
		//位置 列表
		listview_location.setFocusable(false);
		selectedLocationListAdapter=new AttendGroupInfoSelectedLocationListAdapter(AttendGroupDetailActivity.this);
		listview_location.setAdapter(selectedLocationListAdapter);
		
		// Both switches start on; setDataToUi then sets them from the server flags.
		switch_extrawork_rule_flag.setSwitchStatus(true);
		switch_extrawork_rule_holiday_flag.setSwitchStatus(true);
		//获取考勤组详情
		attendanceGroupDetail();
		
	}
	/**
	 * 设置相关监听
	 */
	private void setListener() {
		setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, com.cytalin.instantmessage.library.R.id.left_icon, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Tapping the right-hand text sends the delete request directly.
		setTextViewVisibily("删除", com.cytalin.instantmessage.library.R.id.right_text, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delAttendanceGroup();
				
			}
		});
		
		
		// ClickProxy with 1000 ms drops repeated taps so only one editor opens;
		// attendanceGroupInfo is null until the first successful load, so a tap before then is ignored.
		tv_attend_group_mems_edit.setOnClickListener(new ClickProxy(1*1000, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(attendanceGroupInfo==null){
					return;
				}
				//进入按人员编辑页面
				Intent intent=new Intent(AttendGroupDetailActivity.this,AddNewAttendanceActivity.class);
				// Each list is cast to Serializable for the Intent extra; the cast throws at
				// runtime if the returned list type is not Serializable.
				intent.putExtra("organList", (Serializable)attendanceGroupInfo.getOrganList());
				intent.putExtra("userList", (Serializable)attendanceGroupInfo.getUserList());
				intent.putExtra("usernoList", (Serializable)attendanceGroupInfo.getUsernoList());
				intent.putExtra("managerList", (Serializable)attendanceGroupInfo.getManagerList());
				intent.putExtra("attendEdit", "1");
				intent.putExtra("attendgroupId", attendGroupId);
				intent.putExtra("attendgroupName", attendanceGroupInfo.getAttendgroupName());
				startActivity(intent);
			}
		},null));
		
		tv_attend_group_rule_edit.setOnClickListener(new ClickProxy(1*1000, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(attendanceGroupInfo==null){
					return;
				}
				//进入考勤规则设置页面
				Intent intent=new Intent(AttendGroupDetailActivity.this,AttendanceRuleSettingActivity.class);
				// The whole loaded group object is passed as one extra.
				intent.putExtra("attendgroupInfo", attendanceGroupInfo);
				startActivity(intent);
			}
			
		},null));
		//重新加载监听
		net_status_view.setReloadListener(new ReloadListner() {
			@Override
			public void reload() {
				// The loading state is shown before the request restarts, so the view leaves its
				// failed state at once.
				net_status_view.setNetDisConnectView(NetStatus.NET_LOADING);
				//获取考勤组详情
				attendanceGroupDetail();
			}
		});
		
	}
	
	
	/**
	 * 获取考勤组详情
	 */
	private void attendanceGroupDetail() {
		
		// The request body is an ordered map holding only the group id.
		Map<String, String> header=AttendanceApplication.getAppImp().getHeader();
		Map<String, String> reqBody=new LinkedMap();
		reqBody.put("id", attendGroupId);
		
		// The server URL is supplied through ConfigServer from the business URL.
		AttendanceRequestApi.getAttendGroupInfoDetail(new ConfigServer() {
			@Override
			public String getServerUrl() {
				return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
			}
		},header, reqBody,new RequestListener<AttendanceGroupInfoResponse>() {
			@Override
			public void requestCallBack(AttendanceGroupInfoResponse response) {
				//处理回调数据
				attendanceGroupDetailSuccess(response);
			}
		});
	}
	
	
	/**
	 * 获取考勤组详情成功
	 * @param response
	 */
	private void attendanceGroupDetailSuccess(AttendanceGroupInfoResponse response){
		// The scroll area is made visible for any non-null response, including an invalid one that
		// then shows the failed state.
		if(response!=null){
			sc_data.setVisibility(View.VISIBLE);
			if(response.isVaild()){
				//设置界面数据
				attendanceGroupInfo=response.getData();
				//设置到界面中
				setDataToUi();
			}else{
				net_status_view.setNetDisConnectView(NetStatus.NET_FAILD);
			}
		}else{
			net_status_view.setNetDisConnectView(NetStatus.NET_FAILD);
		}
	}
	
	/**
	 * 设置数据到界面
	 */
	private void setDataToUi() {
		// A valid response whose data is null ends in the success-without-data state.
		if(attendanceGroupInfo!=null){
			net_status_view.setNetDisConnectView(NetStatus.NET_SUCCESS_HAS_DATA);
			
			final String attendType=attendanceGroupInfo.getAttendType();
			// Only types "1" and "3" set text; any other value leaves the label unchanged.
			if("1".equals(attendType)){//固定工时
				tv_attend_group_type.setText("固定");
			}else if("3".equals(attendType)){
				tv_attend_group_type.setText("自由");
			}
			
			//显示参与部门人员
			//勾选的部门
			if(attendanceGroupInfo.getOrganList()!=null&&attendanceGroupInfo.getOrganList().size()>0){
				linear_join_organ.setVisibility(View.VISIBLE);
				tv_attend_organ.setText("参与部门("+(attendanceGroupInfo.getOrganList()!=null?attendanceGroupInfo.getOrganList().size():0)+"个)");
				String organNameStr = "";
				if(attendanceGroupInfo.getOrganList()!=null) {
					for(AttOrganList e:attendanceGroupInfo.getOrganList()){
						// Each name gets a leading separator, and the substring then drops the
						// first one: names A and B give "、A、B", which becomes "A、B".
						organNameStr += "、" + e.getOrganName();
					}
					if(!StringUtils.isEmpty(organNameStr)) {
						organNameStr = organNameStr.substring(organNameStr.indexOf("、")+1);
					}
				}
				tv_attend_group_organ.setText(organNameStr); 
			}else{
				linear_join_organ.setVisibility(View.GONE);
			}
			
			
			// The member block is always shown; a null list shows a count of 0 and empty text.
			tv_attend_mems.setText("其他参与人员("+(attendanceGroupInfo.getUserList()!=null?attendanceGroupInfo.getUserList().size():0)+"人)");
			String userListStr = "";
			if(attendanceGroupInfo.getUserList()!=null) {
				for(AttMemberList e:attendanceGroupInfo.getUserList()){
					userListStr += "、" + e.getMemberName();
				}
				if(!StringUtils.isEmpty(userListStr)) {
					userListStr = userListStr.substring(userListStr.indexOf("、")+1);
				}
			}
			tv_attend_group_mems.setText(userListStr); 
			
			
			// Same join as above, for users exempt from attendance.
			tv_attend_no_mems.setText("无需考勤人员("+(attendanceGroupInfo.getUsernoList()!=null?attendanceGroupInfo.getUsernoList().size():0)+"人)");
			String usernoListStr = "";
			if(attendanceGroupInfo.getUsernoList()!=null) {
				for(AttMemberList e:attendanceGroupInfo.getUsernoList()){
					usernoListStr += "、" + e.getMemberName();
				}
				if(!StringUtils.isEmpty(usernoListStr)) {
					usernoListStr = usernoListStr.substring(usernoListStr.indexOf("、")+1);
				}
			}
			tv_attend_nogroup_mems.setText(usernoListStr); 
			
			// Same join, for the group's managers.
			tv_attend_fuze_mems.setText("考勤组负责人("+(attendanceGroupInfo.getManagerList()!=null?attendanceGroupInfo.getManagerList().size():0)+"人)");
			String managerListStr = "";
			if(attendanceGroupInfo.getManagerList()!=null) {
				for(AttMemberList e:attendanceGroupInfo.getManagerList()){
					managerListStr += "、" + e.getMemberName();
				}
				if(!StringUtils.isEmpty(managerListStr)) {
					managerListStr = managerListStr.substring(managerListStr.indexOf("、")+1);
				}
			}
			tv_attend_group_fuze_mems.setText(managerListStr);
			
			//展示固定工作日
			String attdanceDayStr="";
			if(attendanceGroupInfo.getWeekdayList()!=null){
				for(WeekDayInfoEntity e:attendanceGroupInfo.getWeekdayList()){
					// Only days whose workdayFlag is "1" are listed.
					if("1".equals(e.getWorkdayFlag())){
						attdanceDayStr+="、"+e.getStrWeekday();
					}
				}
			}
			if(!StringUtils.isEmpty(attdanceDayStr)){
				// For days 周一 and 周三 the string "、周一、周三" becomes "周一、周三", then "一、三" after
				// removing 周, then "每周一、三". With no flagged day the text stays empty.
				attdanceDayStr="每周"+attdanceDayStr.substring(attdanceDayStr.indexOf("、")+1).replace("周", "");
			}
			tv_attend_group_week.setText(attdanceDayStr);
			
			//加班规则名称
			edit_extrawork_rule_name.setText(attendanceGroupInfo.extraworkRule.getExtraworkRuleName());
			//工作日加班开关
			switch_extrawork_rule_flag.setSwitchStatus("1".equals(attendanceGroupInfo.extraworkRule.getWorkdayExtraworkFlag()));
			if("1".equals(attendanceGroupInfo.extraworkRule.getWorkdayExtraworkFlag())){
				linear_extrawork_rule.setVisibility(View.VISIBLE);
				
				int extraworkTypeTmp=0;
				try {
					// A null or non-numeric type leaves the value at 0.
					extraworkTypeTmp=Integer.parseInt(attendanceGroupInfo.extraworkRule.getWorkdayExtraworkType());
				} catch (Exception e) {}
				// Types map to radio children by subtracting one: "2" selects index 1, while "1",
				// 0 or an unparsable value selects index 0.
				extraworkTypeTmp=extraworkTypeTmp>0?extraworkTypeTmp-1:0;
				// performClick checks the button as a user tap would, so any listener on the radio
				// group also runs.
				radiogroup_extrawork_rule.getChildAt(extraworkTypeTmp).performClick();
				
				// Any type other than "1", including null, shows the start-time and
				// minimum-duration rows.
				if(!"1".equals(attendanceGroupInfo.extraworkRule.getWorkdayExtraworkType())){
					//下班后
					linear_extrawork_time.setVisibility(View.VISIBLE);
					// The stored value is passed as both arguments of setSelectType.
					titleview_after_start_extrawork.setSelectType(attendanceGroupInfo.extraworkRule.getWorkdayStartTime(),attendanceGroupInfo.extraworkRule.getWorkdayStartTime());
					titleview_min_extrawork_duration.setSelectType(attendanceGroupInfo.extraworkRule.getWorkdayMinTime(),attendanceGroupInfo.extraworkRule.getWorkdayMinTime());
				}else{
					linear_extrawork_time.setVisibility(View.GONE);
				}
			}else{
				linear_extrawork_rule.setVisibility(View.GONE);
			}
			
			//节假日加班开关
			switch_extrawork_rule_holiday_flag.setSwitchStatus("1".equals(attendanceGroupInfo.extraworkRule.getHolidayExtraworkFlag()));
			
			if("1".equals(attendanceGroupInfo.extraworkRule.getHolidayExtraworkFlag())){
				linear_extrawork_holiday_rule.setVisibility(View.VISIBLE);
				
				int extraworkTypeTmp=0;
				try {
					extraworkTypeTmp=Integer.parseInt(attendanceGroupInfo.extraworkRule.getHolidayExtraworkType());
				} catch (Exception e) {}
				extraworkTypeTmp=extraworkTypeTmp>0?extraworkTypeTmp-1:0;
				// Uses the same type-to-index mapping as the workday rule.
				radiogroup_extrawork_holiday_rule.getChildAt(extraworkTypeTmp).performClick();
				
				//节假日加班时长
				if(!"1".equals(attendanceGroupInfo.extraworkRule.getHolidayExtraworkType())){
					linear_extrawork_holiday_time.setVisibility(View.VISIBLE);
					titleview_min_extrawork_holiday_duration.setSelectType(attendanceGroupInfo.extraworkRule.getHolidayMinTime(),attendanceGroupInfo.extraworkRule.getHolidayMinTime());
				}else{
					linear_extrawork_holiday_time.setVisibility(View.GONE);
				}
			}else{
				linear_extrawork_holiday_rule.setVisibility(View.GONE);
			}
			
			//节假日免考勤开关
			String legalHolidaysFlag=attendanceGroupInfo.getLegalHolidaysFlag();
			// The legal-holiday label is shown only when the flag is "1".
			if("1".equals(legalHolidaysFlag)){
				tv_attend_group_by_leave.setVisibility(View.VISIBLE);
			}else{
				tv_attend_group_by_leave.setVisibility(View.GONE);
			}
			//展示WiFi列表信息
			selectedWiFiListAdapter.clear();
			// Each adapter is cleared before the new list is added, so a refetch replaces the rows
			// instead of appending to them.
			selectedWiFiListAdapter.addData(attendanceGroupInfo.getWifiList());
			selectedLocationListAdapter.clear();
			selectedLocationListAdapter.addData(attendanceGroupInfo.getLocationList());
        }else{
			net_status_view.setNetDisConnectView(NetStatus.NET_SUCCESS_NO_DATA);
		}
	}
	
	/**
	 * 删除考勤组
	 */
	private void delAttendanceGroup() {
		// Same header and one-field body as the detail request.
		Map<String, String> header=AttendanceApplication.getAppImp().getHeader();
		Map<String, String> reqBody=new LinkedMap();
		reqBody.put("id", attendGroupId);
		
		AttendanceRequestApi.delAttendGroup(new ConfigServer() {
			@Override
			public String getServerUrl() {
				return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
			}
		},header, reqBody,new RequestListener<BaseResponse>() {
			@Override
			public void requestCallBack(BaseResponse response) {
				if(response!=null){
					if(response.isVaild()){
						//刷新考勤组列表数据
						EventBus.getDefault().post(new EventBusObject("update_attendgroup_list"));
						AttendGroupDetailActivity.this.finish();
					}else{
						// An invalid response shows the server's message and keeps the screen
						// open; a null response shows a fixed failure text.
						ToastUtil.showToast(AttendGroupDetailActivity.this, response.getMessage());
					}
				}else{
					ToastUtil.showToast(AttendGroupDetailActivity.this, "删除考勤组失败");
				}
			}
		});
	}
	
	/**
	 * EventBus calls this on the main thread; only type "update_attendgroup_detail" acts and any
	 * other type is ignored.
	 */
	public void onEventMainThread(EventBusObject eventBusObject){
		
		if("update_attendgroup_detail".equals(eventBusObject.getType())){
			
			//重新获取详情信息
			attendanceGroupDetail();
		}
	}
}
