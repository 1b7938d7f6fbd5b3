/*
 * Shows a pull-to-refresh, paged list of overtime rules fetched from the attendance server, and
 * lets the user pick, edit, delete or create one. The field index is the next page to request: a
 * pull-down resets it to 1, and every response that carries data advances it. Tapping a row posts
 * the chosen JiaBanRuleEntity on the default EventBus under "finish_add_attendgroup_adjiaban" and
 * closes the screen. The swipe menu built in setListMenuView feeds menuItemClick. After each list
 * response, the adapter re-marks the rule whose id came in as "extraworkId".
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.ExtraworkRuleDataEntity;
import com.cytalin.unificationapilibrary.attendance.entity.JiaBanRuleEntity;
import com.cytalin.unificationapilibrary.attendance.response.ApprovalJiabanRuleResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.AttendJiabanRuleListAdapter;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class KaoQinAttendExtraWorkRulePuchActivity extends CommonActivity {
    private ActionBarView actionbar;
    private PullToRefreshListMenuView listview;
    private int index = 1;
    private AttendJiabanRuleListAdapter adapter;
    /**
     * Id of the rule to show as selected. It is read from the intent and handed to the adapter
     * after every list response, so it is null when the caller passes none.
     */
    private String extraworkId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.attend_jiabanrule_activity);
		super.onCreate(savedInstanceState);
		// actionbar is never assigned in this class: CommonActivity binds it in super.onCreate,
		// from the layout set just before.
		actionbar.setActionBarTitle("加班规则");
        extraworkId =getIntent().getStringExtra("extraworkId");
		listview = (PullToRefreshListMenuView) findViewById(R.id.listview);
		// BOTH enables pull-down and pull-up; the list callback narrows this to pull-down only
		// once a short page arrives.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new AttendJiabanRuleListAdapter(KaoQinAttendExtraWorkRulePuchActivity.this);
		listview.setAdapter(adapter);
		setListener();
		// The first load runs with index 1, so the response takes the page-1 branch and clears the
		// adapter.
		getJiabanRuleList();
	}

	private void setListener() {
		actionbar.setLightStatusBar();
		List<ActionBarItem> list = new ArrayList<>();
		ActionBarItem actionBarItem = new ActionBarItem() {
			@Override
			public String getTabTitle() {
				return null;
			}
		};
		actionBarItem.setIconResource(com.cytalin.instantmessage.library.R.drawable.em_add);
		actionBarItem.setTabId("create");
		list.add(actionBarItem);
		actionbar.setActionBarRightData(true, list);
		actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
			@Override
			public void onActionBarClick(View v, CustomTabEntity actionBarItem) {
				// Any tab other than "back", including the "create" item added above, opens the
				// rule screen without an "id" extra, unlike the edit path in menuItemClick.
				boolean isBack = "back".equals(actionBarItem.getTabId());
				if (isBack) {
                    finish();
                } else {
                    Intent intent = StartActivityTools.getActivityIntent(KaoQinAttendExtraWorkRulePuchActivity.this,
                            "AttendCreateExtraworkRuleActivity");
                    startActivity(intent);
                }
			}
		});
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
			@Override
			public void onPullDownToRefresh( PullToRefreshBase<SwipeMenuListView> refreshView) {
				// Resetting to 1 before the request makes the server report page 1, which clears
				// the old rows instead of appending to them.
				index = 1;
				getJiabanRuleList();
			}

			@Override
			public void onPullUpToRefresh( PullToRefreshBase<SwipeMenuListView> refreshView) {
				// Keeps the current index, which already points one past the last page loaded.
				getJiabanRuleList();
			}
		});
        listview.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the parent list's own adapter at the clicked position,
                // not through the adapter field.
                JiaBanRuleEntity item = (JiaBanRuleEntity) parent.getAdapter().getItem(position);

                EventBus.getDefault().post(new EventBusObject("finish_add_attendgroup_adjiaban",item));
                finish();
            }
        },null));
		((SwipeMenuListView)listview.getRefreshableView()).setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu  menu, int index) {
				menuItemClick(position,index);
			}
		});

		setListMenuView();
	}


    private void menuItemClick(int position, int index) {
        final JiaBanRuleEntity obj = adapter.getItem(position);
        // Index 0 is the edit button and 1 the delete button, matching the order in which
        // createMenu adds them; any other value does nothing.
        switch (index){
            case 0:
                Intent intent = StartActivityTools.getActivityIntent(KaoQinAttendExtraWorkRulePuchActivity.this,
                        "AttendCreateExtraworkRuleActivity");
                // Passing the rule id is what separates editing from the action-bar create path,
                // which sends no id.
                intent.putExtra("id",obj.getId());
                startActivity(intent);
                break;
            case 1:
                deleteExtraworkRule(obj);
                break;
        }
    }
    /**
     * 设置侧滑菜单
     */
    private void setListMenuView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            @Override
            public void getView(int position, SwipeMenu menu) {

            }

            private void createMenu(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(
                        KaoQinAttendExtraWorkRulePuchActivity.this);
                item1.setBackground(new ColorDrawable(ColorUtil.getColorById(
                        KaoQinAttendExtraWorkRulePuchActivity.this, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor)));
                item1.setTitle("编辑");
                item1.setTitleColor(Color.WHITE);
                item1.setTitleSize(15);
                // Both buttons are 90 dp wide, converted to pixels for the current screen density.
                item1.setWidth(DisplayUtil.dip2px(KaoQinAttendExtraWorkRulePuchActivity.this,90));
                menu.addMenuItem(item1);

                SwipeMenuItem item2 = new SwipeMenuItem(
                        KaoQinAttendExtraWorkRulePuchActivity.this);
                item2.setBackground(new ColorDrawable(ColorUtil.getColorById(
                        KaoQinAttendExtraWorkRulePuchActivity.this, com.cytalin.instantmessage.library.R.color.unification_resource_module_red)));
                item2.setTitle("删除");
                item2.setTitleColor(Color.WHITE);
                item2.setTitleSize(15);
                item2.setWidth(DisplayUtil.dip2px(KaoQinAttendExtraWorkRulePuchActivity.this,90));
                menu.addMenuItem(item2);
            }
        };
        ((SwipeMenuListView)listview.getRefreshableView()).setMenuCreator(creator); // 设置listview的菜单创建者
    }

    private void getJiabanRuleList() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // Apache Commons LinkedMap keeps insertion order, so entries go into the request in the
        // order they are put.
        Map<String,String> params=new LinkedMap();
        // The application helper receives params together with the page counter; only pageSize is
        // set directly here, fixed at 20.
        AttendanceApplication.getAppImp().getPageNum(params,index);
        params.put("pageSize","20");
        AttendanceRequestApi.getAttendJiaBanRuleList(new ConfigServer() {

            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, header, params, new RequestListener<ApprovalJiabanRuleResponse>() {
            @Override
            public void requestCallBack(ApprovalJiabanRuleResponse  response) {
                // Called first so the refresh indicator stops on every outcome, including an
                // invalid or null response.
                listview.onRefreshComplete();
                if (response != null) {
                    if (response.isVaild()) {
                        ExtraworkRuleDataEntity data = response.getData();
                        if(data!=null){
                            int pageNum=data.getPageNum();
                            int pageSize=data.getPageSize();
                            // Uses the page number echoed by the server, not the local index. Page
                            // 1 restores BOTH in case an earlier short page turned pull-up off,
                            // then drops the old rows.
                            if(pageNum==1){
                                listview.setMode(PullToRefreshBase.Mode.BOTH);
                                adapter.clear();
                            }
                            // Pull-up loading is disabled when the page returns fewer rows than
                            // the page size, which means the last page has been reached.
                            if(data.getList()==null||data.getList().size()<pageSize){
                                listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            // Advances only when data is present. After page 1 loads, index
                            // becomes 2, so the next pull-up asks for page 2; an invalid or null
                            // response leaves it unchanged.
                            index++;
                            adapter.addData(data.getList());
                        }
                    } else {
                            ToastUtil.showToast(KaoQinAttendExtraWorkRulePuchActivity.this, response.getMessage());
                    }
                } else {
                        ToastUtil.showToast(KaoQinAttendExtraWorkRulePuchActivity.this, "网络连接失败");
                }
                // Runs after every callback, including failures, so the preselected rule is marked
                // again after new rows arrive or when the old rows remain.
                adapter.selectExtraworkRule(extraworkId);
            }
        });
    }


    /**
     * 删除加班规则
     */
    private void deleteExtraworkRule(final JiaBanRuleEntity seletedObj) {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        Map<String,String> params=new LinkedMap();
        // Only the rule id is sent; the header and server URL come from the same helper calls as
        // the list request.
        params.put("id",seletedObj.getId());
        AttendanceRequestApi.deleteExtraworkRule(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        // Only a valid response removes the row locally. A null or invalid
                        // response leaves the list as it is and shows no message, and the list is
                        // not reloaded, so index is unchanged.
                        adapter.deleteObj(seletedObj);
                    }
                }
            }
        });
    }
	
}
