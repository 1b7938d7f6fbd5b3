/*
 * Lets the user pick departments from a tree of enterprises and their organs. getOrganData loads
 * the enterprise roots. Tapping an expandable node calls getOrganAndUserList, whose result
 * dealData attaches under that node and tags with its enterprise. The selection is kept in the
 * public static selectOrganMap, which onCreate seeds from the intent's "selectedList"; disableMap
 * holds the preset keys when presets may not be edited. The confirm button either opens an organ
 * chat session for the first selected entry or posts the selection on EventBus, depending on
 * "bussinessType". The horizontal strip of selected items is rebuilt on a "show_selected_organ"
 * event, which this screen receives between its register in onCreate and its unregister in
 * onDestroy.
 */
package com.cytalin.commonunification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.PickOrganFromCompanyAdapter;
import com.cytalin.commonunification.adapter.PickOrganSelectedListAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.organ.ImOrganRequestApi;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.im.organ.response.ImOrganListResponse;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 选择部门
 */
public class PickOrganFromCompanyActivity extends CommonActivity {

	private ListView listview_pick_user_from_organ;
	private TextView tv_select_ok;

	private PickOrganFromCompanyAdapter pickOrganFromCompanyAdapter;
	private PickOrganSelectedListAdapter pickOrganSelectedListAdapter;
	private RecyclerView recyclerview_selected;

	/**
	 * Static, so it can be read and changed outside any one instance; onCreate clears it before
	 * seeding, so each new screen starts from the intent's presets only. Keys are organ ids,
	 * matching the "id" value used when a chip is removed.
	 */
	public static Map<String, Map<String, String>> selectOrganMap = new LinkedMap();
	/**
	 * Keys of preset entries that are locked; the values are always empty strings in this class.
	 */
	public static Map<String, String> disableMap = new LinkedMap();

	/**
	 * Preset selection passed in the intent, keyed the same way as selectOrganMap; null when the
	 * extra is absent, which both seeding loops guard against.
	 */
	private Map<String, Map> selectedList;

	// 是否为单选
	private boolean singleSelect = false;
	/**
	 * When true, the presets are not copied into the selection, which starts empty.
	 */
	private boolean clearFlag = false;

	private String bussinessType;
	private String organType;

	/**
	 * true:已选中的可编辑，false：不可编辑
	 */
	private boolean selectedEditFlag = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.pick_organ_in_company_layout);
		super.onCreate(savedInstanceState);
		setLightStatusBar(R.id.view_actionbar_status);
		setActionBarBackground(R.id.linear_actionbar, com.cytalin.instantmessage.library.R.color.white, -1);
		setLightStatusBar(this, true);
		clearFlag = getIntent().getBooleanExtra("clearFlag", false);
		bussinessType = getIntent().getStringExtra("bussinessType");
		organType = getIntent().getStringExtra("organType");
		selectedEditFlag = getIntent().getBooleanExtra("selectedEditFlag", false);
		singleSelect = getIntent().getBooleanExtra("singleSelect", false);
		selectedList = (Map<String, Map>) getIntent().getSerializableExtra("selectedList");
		initView();
		setListener();
		// Registered before any fetch, so events posted while data loads are not missed.
		EventBus.getDefault().register(this);
		if (clearFlag) {
			selectOrganMap.clear();
		} else {
			selectOrganMap.clear();
			if (selectedList != null) {
				for (String key : selectedList.keySet()) {
					selectOrganMap.put(key, selectedList.get(key));
				}
			}
		}
		// Editable presets lock nothing; otherwise every preset key is added to disableMap.
		if (selectedEditFlag) {
			disableMap.clear();
		} else {
			if (selectedList != null) {
				disableMap.clear();
				for (String key : selectedList.keySet()) {
					disableMap.put(key, "");
				}
			}
		}
		getOrganData();
	}

	private void initView() {
		setActionBarTitle("选择部门", R.id.title);

		pickOrganFromCompanyAdapter = new PickOrganFromCompanyAdapter(this, null, singleSelect);
		listview_pick_user_from_organ.setAdapter(pickOrganFromCompanyAdapter);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		// The selected items are shown as a horizontal strip above the tree.
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerview_selected.setLayoutManager(linearLayoutManager);
		pickOrganSelectedListAdapter = new PickOrganSelectedListAdapter(this);
		recyclerview_selected.setAdapter(pickOrganSelectedListAdapter);
	}

	private void setListener() {

		setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.unification_xietong_module_back_blue,
				R.id.left_icon,
				new ClickProxy(1000, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null));

		setTextViewVisibily(UserInfoUtils.getStringWithLang("common.back"), R.id.left_to_right_text,
				new ClickProxy(1000, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null));

		setTextViewVisibily("取消", R.id.right_text,
				new ClickProxy(1000, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null));

		tv_select_ok.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first key in insertion order is used (LinkedMap keeps insertion order);
				// with an empty selection or a null entry nothing happens and the screen stays
				// open.
				if ("create_organ_chat".equals(bussinessType)) {
					if(!selectOrganMap.isEmpty()){
						String key  = selectOrganMap.keySet().iterator().next();
						Map<String, String> organEntity = selectOrganMap.get(key);
						if(organEntity != null){
							createOrganSession(key, organEntity.get("organName"));
						}
					}
				} else if ("share_invite_company".equals(bussinessType)) {
					// Every branch except the chat one hands over selectOrganMap itself and closes
					// the screen; the event type tells receivers which flow made the pick.
					EventBus.getDefault().post(new EventBusObject("notification_share_invite_selected_organ_from_company", selectOrganMap));
					finish();
				} else {
					EventBus.getDefault().post(new EventBusObject("notification_selected_organ_from_company", selectOrganMap));
					finish();
				}
			}
		},null));

		pickOrganFromCompanyAdapter
				.setNodeItemClickListener(new PickOrganFromCompanyAdapter.NodeItemClickListener() {

					@Override
					public void itemClick(OrganEntity item) {
						String type = item.getType();
						// Only type "1" or empty-type nodes toggle; taps on other types are
						// ignored by this listener.
						if ("1".equals(type) || "".equals(type)) {   //企业
							item.setExpand(!item.isExpand());
							if (item.isExpand()) {
								// With organType blank every expansion refetches children;
								// otherwise only a node with no children loaded yet fetches them.
								if (StringUtils.isBlank(organType)) {
									getOrganAndUserList(item);
								} else {
									if(item.getChildrenList().isEmpty()){
										getOrganAndUserList(item);
									}
								}
							} else {
								// Collapsing fetches nothing; the children stay on the node and
								// are hidden on redraw.
								pickOrganFromCompanyAdapter.notifyDataSetChanged();
							}
						}
					}
				});

		pickOrganSelectedListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {
				// A chip tap removes the item from the strip and from the selection by its "id"
				// value, then redraws the tree so that node shows as unselected.
				Map<String, String> selectedData = pickOrganSelectedListAdapter.getItem(position);
				pickOrganSelectedListAdapter.deleteObj(selectedData);
				selectOrganMap.remove(selectedData.get("id"));
				pickOrganFromCompanyAdapter.notifyDataSetChanged();
				pickOrganFromCompanyAdapter.notifyDataSetChangedParent(pickOrganFromCompanyAdapter);
			}

			@Override
			public void onItemLongClick(View view, int position) {

			}
		});
	}

	public void getOrganData() {
		Map<String, String> headerParams = CommonApplication.getAppImp().getHeader();
		// The invite flow uses a different endpoint and skips an empty list, while the other flow
		// passes an empty list on to dealData, which clears the tree.
		if("share_invite_company".equals(bussinessType)){
			RegisterRequestApi.getUserEnterpriseList1(headerParams, new RequestListener<ImOrganListResponse>() {

				@Override
				public void requestCallBack(ImOrganListResponse result) {
					if (result == null || !result.isVaild()) {
						return;
					}
					List<OrganEntity> organList = (List)result.getData();
					if (organList != null && organList.size() > 0) {
						for (OrganEntity entity : organList) {
							// Roots are marked type "1" so the node click listener treats them as
							// expandable, and each takes its display name from organName.
							entity.setType("1");
							entity.setId(entity.getId());
							entity.setName(entity.getOrganName());
						}
						dealData(null, organList);
					}
				}
			});
		} else {
			ImOrganRequestApi.getUserEnterpriseList(new ConfigServer() {
				@Override
				public String getServerUrl() {
					return CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
				}
			},headerParams, new RequestListener<ImOrganListResponse>() {

				@Override
				public void requestCallBack(ImOrganListResponse result) {
					if (result == null || !result.isVaild()) {
						return;
					}
					List<OrganEntity> organList = (List)result.getData();
					if (organList == null) {
						return;
					}
					for (OrganEntity entity : organList) {
						entity.setType("1");
						entity.setId(entity.getId());
						entity.setName(entity.getOrganName());
					}
					dealData(null, organList);
				}
			});
		}
	}

	private void getOrganAndUserList(final OrganEntity node) {
		Map<String, String> headerParams = CommonApplication.getAppImp().getHeader();
		// In the invite flow the request goes to the node's own business domain gateway; the
		// organType filter is sent only when it is not blank.
		if("share_invite_company".equals(bussinessType)){
			Map<String, String> params = new LinkedMap();
			Map<String, String> selectOrganType = new LinkedMap();
			params.put("organId", node.getId());
			if (!StringUtils.isBlank(organType)) {
				selectOrganType.put("organType", organType);
			}
			ImOrganRequestApi.getOrganAndUserListByOrgan(new ConfigServer() {
				@Override
				public String getServerUrl() {
					return node.getBusinessDomainGateway();
				}
			},headerParams, params, selectOrganType, new RequestListener<ImOrganListResponse>() {

				@Override
				public void requestCallBack(ImOrganListResponse result) {
					if (result == null || !result.isVaild()) {
						return;
					}

					if (result.getData() != null) {
						// The children are filtered by ObjectUtils.checkList with a predicate that
						// is true for type "1", and each entity it returns gets the tapped node's
						// id as pId.
						Collection cl = ObjectUtils.checkList(result.getData(), new Predicate() {
							@Override
							public boolean evaluate(Object o) {
								return "1".equals(((OrganEntity)o).getType());
							}
						});
						if(cl != null && !cl.isEmpty()){
							Iterator iterator = cl.iterator();
							while (iterator.hasNext()) {
								OrganEntity entity = (OrganEntity)iterator.next();
								entity.setpId(node.getId());
							}
						}
						dealData(node, new ArrayList<OrganEntity>(cl));
					}
				}
			});
		} else {
			Map<String, String> params = new LinkedMap();
			Map<String, String> selectOrganType = new LinkedMap();
			params.put("organId", node.getId());
			if (!StringUtils.isBlank(organType)) {
				selectOrganType.put("organType", organType);
			}
			// Outside the invite flow the same request goes to the login token's business URL.
			ImOrganRequestApi.getOrganAndUserListByOrgan(new ConfigServer() {
				@Override
				public String getServerUrl() {
					return CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
				}
			}, headerParams, params, selectOrganType, new RequestListener<ImOrganListResponse>() {

				@Override
				public void requestCallBack(ImOrganListResponse result) {
					if (result == null || !result.isVaild()) {
						return;
					}

					if (result.getData() != null) {
						Collection cl = ObjectUtils.checkList(result.getData(), new Predicate() {
							@Override
							public boolean evaluate(Object o) {
								return "1".equals(((OrganEntity)o).getType());
							}
						});
						if(cl != null && !cl.isEmpty()){
							Iterator iterator = cl.iterator();
							while (iterator.hasNext()) {
								OrganEntity entity = (OrganEntity)iterator.next();
								entity.setpId(node.getId());
							}
						}
						dealData(node, new ArrayList<OrganEntity>(cl));
					}
				}
			});
		}
	}

	/**
	 * A null parent means root data and replaces the whole list; otherwise the children are
	 * attached to the parent and the tree is redrawn.
	 */
	private void dealData(OrganEntity parentNode, List<OrganEntity> list) {
		if (parentNode == null) {
			pickOrganFromCompanyAdapter.clear();
			pickOrganFromCompanyAdapter.addData(list);
		} else {
			for (OrganEntity entity : list) {
				// A blank tmpEnterpriseId marks the parent as an enterprise root, so its own id
				// and name are passed down; deeper nodes copy the parent's values. For example,
				// enterprise E gives child D "E", and D gives its own child "E" again.
				if (StringUtils.isBlank(parentNode.getTmpEnterpriseId())) {
					entity.setTmpEnterpriseId(parentNode.getId());
					entity.setTmpEnterpriseName(parentNode.getName());
				} else {
					entity.setTmpEnterpriseId(parentNode.getTmpEnterpriseId());
					entity.setTmpEnterpriseName(parentNode.getTmpEnterpriseName());
				}
			}
			parentNode.setChildrenList(list);
			pickOrganFromCompanyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows a blocking loading dialog, which the callback hides first whatever the outcome; a null
	 * result, an invalid result or an empty data map each end in a toast.
	 */
	private void createOrganSession(String sessionId, String groupName){
		UIHelper.showDialogForLoading(this, "", false);

		Map<String, String> headerParams = CommonApplication.getAppImp().getHeader();
		Map<String,String> paramsMap = new LinkedMap();
		paramsMap.put("sessionId", sessionId);
		paramsMap.put("groupName", groupName);
		// The parameters are sent as a JSON body built from the map rather than as form fields.
		JSONObject jsonObject = new JSONObject(paramsMap);
		ImRecordRequestApi.createOrganSession(new ConfigServer() {
			@Override
			public String getServerUrl() {
				return CommonApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
			}
		}, headerParams, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {

			@Override
			public void requestCallBack(BaseResponse<Map<String, String>, String> result) {
				UIHelper.hideDialogForLoading();
				if (result != null) {
					if (result.isVaild()) {
						Map<String, String> entity = result.getData();
						if(entity == null || entity.isEmpty()){
							ToastUtil.showToast(PickOrganFromCompanyActivity.this, result.getMessage());
						}else {
							// The Gson round trip turns the response map into a NewImRecord, which
							// is then stamped with the login user and identity, keyed by
							// userSessionId and stored locally before the chat opens.
							NewImRecord imRecord = new Gson().fromJson(new Gson().toJson(entity), NewImRecord.class);
							imRecord.setLoginUserId(
									CommonApplication.getAppImp().getUserId());
							imRecord.setLoginIdentityId(
									CommonApplication.getAppImp().getLoginTokenInfoIdentityId(""));
							imRecord.setKeyId(entity.get("userSessionId"));
							NewLocalRecordService.getInstance(
									CommonApplication.getAppImp().getApplication(),
									NewImRecord.class).insert(imRecord);
							Intent intent = StartActivityTools.getActivityIntent(PickOrganFromCompanyActivity.this, "ChatActivity");
							// The ChatActivity extras go into ExtraDataUtil under "ChatActivity"
							// before startActivity, not into the intent; this screen itself is not
							// finished.
							ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", entity.get("userSessionId"));
							ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", entity.get("enterpriseId"));
							ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
							startActivity(intent);
						}
					} else {
						ToastUtil.showToast(PickOrganFromCompanyActivity.this, result.getMessage());
					}
				} else {
					ToastUtil.showToast(PickOrganFromCompanyActivity.this, "创建失败");
				}
			}
		});
	}


	/**
	 * Other event types are ignored; on "show_selected_organ" the strip is rebuilt in full from
	 * the current selectOrganMap values.
	 */
	public void onEventMainThread(EventBusObject obj) {
		if ("show_selected_organ".equals(obj.getType())) {
			pickOrganSelectedListAdapter.clear();
			pickOrganSelectedListAdapter.addData(selectOrganMap.values());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so that a destroyed screen stops receiving events.
		EventBus.getDefault().unregister(this);
	}
}
