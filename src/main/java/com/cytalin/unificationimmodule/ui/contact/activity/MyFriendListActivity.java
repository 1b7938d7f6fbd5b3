/*
 * Shows the user's friends sorted by the first letter of their remark name, with a letter side bar
 * for jumping and a marker for pending friend requests. onCreate builds the views, wires the
 * listeners, and calls getcontact, which requests the contact list and the pending-request count.
 * The list response flows through contactSuccess and initData into filledData, which tags each
 * friend with a sort letter. The list is then sorted with ImContactComparator and loaded into the
 * adapter. Pulling down reruns getcontact, and the EventBus registration made in onCreate is
 * removed in onDestroy.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.PinyinUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImFriendEntity;
import com.cytalin.unificationapilibrary.im.contact.response.ImFriendResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.commonunification.utils.ImContactComparator;
import com.cytalin.unificationimmodule.ui.contact.adapter.MyFriendListAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.SideBar;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MyFriendListActivity extends CommonActivity implements SectionIndexer{
	private PullToRefreshListView listview_common;
	private SideBar sidrbar;
	private TextView dialog;
	private MyFriendListAdapter adapter;
	private NetStatusView net_status_view;
	private LinearLayout linear_newfriend;
	private ImageView iv_undo_count;
	private FrameLayout frame_sidebar;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.myfriend_list_layout);
		super.onCreate(savedInstanceState);
		setActionbarHeight(R.id.linear_actionbar_root);
		initView();
		setListener();
		getcontact();
		// Registered last and unregistered in onDestroy; posted EventBusObject events arrive at
		// onEventMainThread, whose body is empty.
		EventBus.getDefault().register(this);
	}


	private void initView() {
		setActionBarTitle("我的好友", R.id.title);
		// Only the pull-down gesture at the top of the list triggers a refresh.
		listview_common.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter=new MyFriendListAdapter(this);
		listview_common.setAdapter(adapter);
		sidrbar.setTextView(dialog);
	}


	private void setListener() {
		setActionbarIcon(R.drawable.back, R.id.left_icon,new ClickProxy(1000, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}, null));
		sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					((ListView)listview_common.getRefreshableView()).setSelection(position);
				}
			}
		});
		listview_common.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
			 @Override
			 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 // The item is read through parent's adapter, and a null entry is ignored.
				 ImFriendEntity friendEntity = (ImFriendEntity) parent.getAdapter().getItem(position);
				 if (friendEntity != null){
					 // Opens the profile screen with both the friend's identity id and user id.
					 Intent intent = StartActivityTools.getActivityIntent(MyFriendListActivity.this,"UserProfileFromRegistryActivity");
					 intent.putExtra("identityId",friendEntity.getFriendIdentityId());
					 intent.putExtra("userId",friendEntity.getFriendUserId());
					 startActivity(intent);
				 }
			 }
		 }, null));
		listview_common.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getcontact();
			}
		});

		linear_newfriend.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StartActivityTools.startActivity(MyFriendListActivity.this, "NewFriendListActivity");
			}
		}, null));
	}

	/**
	 * Shows iv_undo_count only when the server reports at least one pending friend request; an
	 * invalid or missing response hides it.
	 */
	private void getUnDoCount(){
		Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
		ImContactRequestApi.getAddFriendApplyUndoCount(new ConfigServer() {
			@Override
			public String getServerUrl() {
				return ApiApplication.getRegistryServerUrl();
			}
		}, headerMap, new RequestListener<BaseResponse<Double, String>>() {
			@Override
			public void requestCallBack(BaseResponse<Double, String> response) {
				int count = 0;
				if(response != null && response.isVaild()){
					try{
						// intValue truncates, so 2.7 becomes 2. A null data value makes unboxing
						// throw, which the catch turns into 0.
						count = BigDecimal.valueOf(response.getData()).intValue();
					}catch (Exception e){
						count = 0;
					}
				}
				if(count > 0){
					iv_undo_count.setVisibility(View.VISIBLE);
				}else {
					iv_undo_count.setVisibility(View.GONE);
				}
			}
		});
	}


	//获取联系人列表
	private void getcontact() {
		Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
		ImContactRequestApi.getContactList(new ConfigServer() {
			@Override
			public String getServerUrl() {
				return ApiApplication.getRegistryServerUrl();
			}
		}, headerMap, new RequestListener<ImFriendResponse>() {
			@Override
			public void requestCallBack(ImFriendResponse response) {
				contactSuccess(response);
			}
		});
		// The two requests are independent, so the marker can update before or after the list
		// arrives.
		getUnDoCount(); //同时获取未处理的好友申请个数
	}




	//请求通讯录完成后返回的数据
	private void contactSuccess(ImFriendResponse data) {
		// The refresh indicator is stopped before the result is checked, so it ends on success and
		// on failure alike.
		listview_common.onRefreshComplete();
		if (data!=null) {
			if (data.isVaild()) {
				initData(data);
			} else {
				net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
				frame_sidebar.setVisibility(View.GONE);
			}
		}else {
			frame_sidebar.setVisibility(View.GONE);
			net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
		}
	}

	private void initData(ImFriendResponse data) {
		if (data.getData() != null) {
			sidrbar.setVisibility(View.VISIBLE);
			List<ImFriendEntity> contact = data.getData();
			List<ImFriendEntity> sortList = filledData(contact);
			Collections.sort(sortList, new ImContactComparator());
			// Clearing before adding replaces the whole list rather than appending to it.
			adapter.clear();
			adapter.addData(sortList);
			if (adapter.getCount() > 0) {
				net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
				frame_sidebar.setVisibility(View.VISIBLE);
			} else {
				net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
				frame_sidebar.setVisibility(View.GONE);
			}
		} else {
			net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
			frame_sidebar.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets a sort letter on each given entity in place and returns a new list holding the same
	 * objects in the same order. A pinyin string starting with "b" yields "B", while an empty
	 * string or one starting with a digit or symbol yields "#".
	 */
	private List<ImFriendEntity> filledData(List<ImFriendEntity> date) {
		List<ImFriendEntity> mSortList = new ArrayList<ImFriendEntity>();

		int length = date.size();
		for (int i = 0; i < length; i++) {
			ImFriendEntity sortEntity = date.get(i);
			String firstName = PinyinUtil.hanziToPinyin(date.get(i).getRemarkName(), "");
			String sortString = "";
			if ("".equals(firstName)) {
				sortString = "#";
			} else {
				sortString = firstName.substring(0, 1).toUpperCase();
			}

			if (sortString.matches("[A-Z]")) {
				sortEntity.setSortLetters(sortString.toUpperCase());
			} else {
				sortEntity.setSortLetters("#");
			}
			mSortList.add(sortEntity);
		}
		return mSortList;

	}



	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getSectionForPosition(int arg0) {
		return adapter.getItem(arg0).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int arg0) {
		// A linear scan that returns the first row whose upper-cased sort letter equals the given
		// character code, or -1 when none match.
		for (int i = 0, length = adapter.getCount(); i < length; i++) {
			String sortString=adapter.getItem(i).getSortLetters();
			if (sortString.toUpperCase().charAt(0) == arg0) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(EventBusObject object) {
	}
}
