/*
 * Edits a list of no-check dates. It receives "noCheckList" from the Intent, shows it in an
 * adapter, and appends a blank entry each time the add row is tapped. Confirming posts the
 * adapter's current list on EventBus as "set_kaoqin_nocheck_date" and closes; the back icon closes
 * without posting, so edits are discarded.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.unificationapilibrary.attendance.entity.TeshuDateEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.AttendGroupSetNoCheckDateAddListAdapter;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 考勤组设置不打卡日期列表
 */
public class AttendGroupSetNoCheckDateListActivity extends CommonActivity{
	/**
	 * 列表视图
	 */
	private ListView listview_setTeshudate;
	private AttendGroupSetNoCheckDateAddListAdapter attendGroupSetNoCheckDateAddListAdapter;
	private LinearLayout linear_add_attend_group_teshudate;//新增不打卡日期
	/**
	 * Holds the incoming list until confirm, then the adapter's list that gets posted.
	 */
	private List<TeshuDateEntity> saveList=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.attend_group_teshudate_list_layout);
		super.onCreate(savedInstanceState);
		setLightStatusBar(com.cytalin.instantmessage.library.R.id.view_actionbar_status);
		// The cast is unchecked; the value is null when the extra is absent.
		saveList=(List<TeshuDateEntity>) getIntent().getSerializableExtra("noCheckList");
		//进行初始化
		initView();
		//设置相关监听
		setListener();
	}

	/**
	 * 初始化VIEW
	 */
	private void initView() {
		setActionBarTitle("设置不打卡日期", com.cytalin.instantmessage.library.R.id.title);
		((TextView)findViewById(R.id.tv_add_label)).setText("新增不打卡日期");
		attendGroupSetNoCheckDateAddListAdapter=new AttendGroupSetNoCheckDateAddListAdapter(AttendGroupSetNoCheckDateListActivity.this);
		listview_setTeshudate.setAdapter(attendGroupSetNoCheckDateAddListAdapter);
		// With no incoming list the adapter starts empty.
		if(saveList!=null){
			attendGroupSetNoCheckDateAddListAdapter.clear();
			attendGroupSetNoCheckDateAddListAdapter.addData(saveList);
		}
	}
	
	/**
	 * 设置事件监听
	 */
	private void setListener() {
		setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, com.cytalin.instantmessage.library.R.id.left_icon, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTextViewVisibily("确定", com.cytalin.instantmessage.library.R.id.right_text, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveListData();
				
			}
		});
		
		// ClickProxy with 1000 ms limits how fast rows can be added.
		linear_add_attend_group_teshudate.setOnClickListener(new ClickProxy(1*1000, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//增加一项不打卡日期
				attendGroupSetNoCheckDateAddListAdapter.addData(new TeshuDateEntity(null, null));
				// Selecting count − 1 scrolls the list to the row just added.
				listview_setTeshudate.setSelection(attendGroupSetNoCheckDateAddListAdapter.getCount()-1);
				
			}
		},null));
	}
	
	/**
	 * 保存列表信息
	 */
	private void saveListData() {
		
		// The list posted comes from the adapter, so it can include rows whose fields are still
		// null.
		saveList=attendGroupSetNoCheckDateAddListAdapter.getList();
		
		EventBus.getDefault().post(new EventBusObject("set_kaoqin_nocheck_date",saveList));
		// The screen closes right after posting; the receiver gets the list through the event.
		finish();
		
	}
}
