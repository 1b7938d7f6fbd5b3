/*
 * Lets the user review a weekly schedule list passed in by the caller and, outside the
 * "freeworkday" flow, toggle a legal-holiday flag, then reports the result over the default
 * EventBus. The data arrives as intent extras, is shown by WeekDayLocalListAdapter, and is sent
 * back only when Save is pressed. The free-workday flow posts the edited list under
 * "set_kaoqin_free_week_day"; the other flow posts it under "set_kaoqin_week_banci", plus the flag
 * under "set_kaoqin_holiday". onActivityResult writes a shift returned from another screen into
 * the row whose position equals the request code.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.unificationapilibrary.attendance.entity.BanCiEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WeekDayEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.WeekDayLocalListAdapter;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.List;

public class KaoqinDateSettingActivity extends CommonActivity{
	private LinearLayout linear_setting_holiday;
	private SwitchButton switch_attend_loliday;
	private ListView listview_weekday;
	private TextView tv_save_kaoqindate;
	private List<WeekDayEntity> list;
	private WeekDayLocalListAdapter weekDayLocalListAdapter;
	private String from;
	private String legalHolidaysFlag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate. The view fields of this class are never
		// assigned here, yet initView uses them once super.onCreate has returned.
		setContentView(R.layout.kaoqin_date_setting_layout);
		super.onCreate(savedInstanceState);
		
		setLightStatusBar(com.cytalin.instantmessage.library.R.id.view_actionbar_status);
		
		
		from = getIntent().getStringExtra("from");
		legalHolidaysFlag = getIntent().getStringExtra("legalHolidaysFlag");
		// The week list travels as a Serializable extra and the cast is unchecked, so the caller
		// must send a List of WeekDayEntity.
		list = (List<WeekDayEntity>) getIntent().getSerializableExtra("weekDayList");
		
		initView();
		setListener();
	}
	
	private void initView() {
		setActionBarTitle("考勤日期",com.cytalin.instantmessage.library.R.id.title);

        weekDayLocalListAdapter = new WeekDayLocalListAdapter(KaoqinDateSettingActivity.this);
		listview_weekday.setAdapter(weekDayLocalListAdapter);
		weekDayLocalListAdapter.clear();
		weekDayLocalListAdapter.addData(list);
		
		// In the free-workday flow the holiday row is hidden, and its switch is never read on
		// save.
		if ("freeworkday".equals(from)) {
			linear_setting_holiday.setVisibility(View.GONE);
		}else {
			linear_setting_holiday.setVisibility(View.VISIBLE);
			// Only the exact string "1" turns the switch on; null or any other value leaves it
			// off.
			if ("1".equals(legalHolidaysFlag)) {			
				switch_attend_loliday.openSwitch();
			}else {
				switch_attend_loliday.closeSwitch();
			}
		}
	}
	
	private void setListener() {
		 setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back,com.cytalin.instantmessage.library.R.id.left_icon, new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		 
		 tv_save_kaoqindate.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ("freeworkday".equals(from)) {
					EventBus.getDefault().post(new EventBusObject("set_kaoqin_free_week_day", weekDayLocalListAdapter.getList()));
				}else {
					EventBus.getDefault().post(new EventBusObject("set_kaoqin_week_banci", weekDayLocalListAdapter.getList()));
					// The switch state is encoded back as "1" or "0", the same form that was read
					// from legalHolidaysFlag.
					EventBus.getDefault().post(new EventBusObject("set_kaoqin_holiday",switch_attend_loliday.isSwitchOpen()?"1":"0"));
				}
				finish();
			}
		},null));


        switch_attend_loliday.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!switch_attend_loliday.isSwitchOpen()) {
					switch_attend_loliday.openSwitch();
				}else {
					switch_attend_loliday.closeSwitch();
				}
			}
		},null));
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    if (resultCode == RESULT_OK) {
	    	try {
	    		BanCiEntity banCiEntity = (BanCiEntity) data.getSerializableExtra("currentBanci");
		    	// The request code doubles as the row position, so whoever starts the shift picker
		    	// must pass the row index as the request code. A null data intent throws inside
		    	// the try and is only logged.
		    	WeekDayEntity weekDayEntity = weekDayLocalListAdapter.getItem(requestCode);
				weekDayEntity.setBanci(banCiEntity);
				weekDayLocalListAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	}
}
