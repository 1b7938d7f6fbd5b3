/*
 * Lets the user pick a group member to mention. It loads the group's members from the server and
 * shows them in a list. On a tap it posts the chosen member's name and id on the default EventBus
 * and closes. The group id and gateway URL come from the launching intent and are read in
 * bindViewsInit, before the list is built and the request is sent. The request callback drops the
 * logged-in user and puts an extra entry with id "-1" at the top.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.group.ImGroupRequestApi;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity;
import com.cytalin.unificationapilibrary.im.group.response.ImGroupMemResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.AtAdapter;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;

public class AtActivity extends CommonActivity {

	//listview
	private ListView listview;
	private AtAdapter adapter;
	private String groupid;
	private String messageGatewayUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_at);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void bindViewsInit() {
		super.bindViewsInit();
		// Both extras must be read before getGroupmember runs, since its server URL and groupId
		// parameter come from them.
		groupid= getIntent().getStringExtra("groupId");
		messageGatewayUrl = getIntent().getStringExtra("messageGatewayUrl");
		setImmergeState();
		initView();
		setListener();
		getGroupmember();
	}

	private void initView() {
		setActionBarTitle("选择提醒的人", R.id.title);
		adapter=new AtAdapter(this,messageGatewayUrl);
		listview.setAdapter(adapter);
	}

	private void setListener() {
		setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		listview.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The name and id go out under the keys atUserName and atUserId in the event
				// payload. Finishing right after means one pick per opening of the screen.
				ImGroupMemEntity entity=(ImGroupMemEntity) parent.getAdapter().getItem(position);
				Map innerParams=new LinkedMap();
				innerParams.put("atUserName",entity.getUserNickName());
				innerParams.put("atUserId",entity.getUserId());
				EventBus.getDefault().post(new EventBusObject("notification_send_at_message",innerParams));
				finish();

			}
		}, null));
	}

	private void getGroupmember() {
		Map map = ImApplication.getAppImp().getHeader();
		Map params = new LinkedMap();
		params.put("groupId", groupid);
		ImGroupRequestApi.getMemListByGroup(new ConfigServer() {
			@Override
			public String getServerUrl() {
				// A blank intent URL falls back to the message gateway URL from the login token
				// info.
				return !StringUtils.isBlank(messageGatewayUrl) ? messageGatewayUrl : ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
			}
		}, map, params, new RequestListener<ImGroupMemResponse>() {
			@Override
			public void requestCallBack(ImGroupMemResponse imGroupMemResponse) {
				// The list is cleared before the validity check, so a failed or empty response
				// leaves it empty rather than stale.
				adapter.clear();
				if (imGroupMemResponse != null && imGroupMemResponse.isVaild()) {
					List<ImGroupMemEntity> memListByGroup = imGroupMemResponse.getData();
					if (memListByGroup != null && memListByGroup.size() > 0) {
						Collection<ImGroupMemEntity> imGroupMemEntities = ObjectUtils.checkList(memListByGroup, new Predicate() {
							@Override
							public boolean evaluate(Object o) {
								ImGroupMemEntity entity = (ImGroupMemEntity) o;
								// The predicate rejects null entries and the member whose id
								// matches the logged-in user.
								return entity!=null ? !entity.getUserId().equals(ImApplication.getAppImp().getUserId()):false;
							}
						});
						// This extra entry with id "-1" is inserted at index 0, ahead of the
						// filtered members. It is only added when the server returned at least one
						// member.
						ImGroupMemEntity entity = new ImGroupMemEntity();
						entity.setUserNickName("所有人");
						entity.setUserId("-1");
						adapter.addData(0, entity);
						adapter.addData(imGroupMemEntities);
					}
				}
			}
		});
	}
}
