/*
 * Lets the user choose between list and grouped style for the contact list. The choice is stored
 * as contactShowType on user, where "1" means grouped and "0" means list. A status icon marks the
 * current choice; tapping a style sets the value, saves user through DbUserService and closes the
 * screen.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;

public class ContactShowModeSettingActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_show_mode_setting);
		setActionbarHeight(R.id.linear_actionbar_root);
		initView();
	}
	
	private void initView() {
		setActionBarTitle("通讯录样式", R.id.title);
		setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		TextView tv_style_list = (TextView) findViewById(R.id.tv_style_list);
		ImageView iv_style_list_status = (ImageView) findViewById(R.id.iv_style_list_status);
		TextView tv_style_group = (TextView) findViewById(R.id.tv_style_group);
		ImageView iv_style_group_status = (ImageView) findViewById(R.id.iv_style_group_status);
		
		// "1".equals tolerates a null type, so an unset value shows list style as selected.
		if("1".equals(user.getContactShowType())) {
			// INVISIBLE rather than GONE keeps each row's icon space, so the rows do not shift
			// when the selection changes.
			iv_style_list_status.setVisibility(View.INVISIBLE);
			iv_style_group_status.setVisibility(View.VISIBLE);
		} else {
			iv_style_list_status.setVisibility(View.VISIBLE);
			iv_style_group_status.setVisibility(View.INVISIBLE);
		}
		
		tv_style_list.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The value is set before intentWithData so that the saved user carries it.
				user.setContactShowType("0");
				intentWithData();
			}
		},null));
		
		tv_style_group.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				user.setContactShowType("1");
				intentWithData();
			}
		},null));
		
		
	}
	
	private void intentWithData() {
		// The changed user is written through insertUser before finish, so the choice is stored
		// before the screen closes.
		DbUserService.getInstance(UnificationUserManagementApp.getAppImp().getApplication(), DbUser.class).insertUser(user);
		finish();
	}

}
