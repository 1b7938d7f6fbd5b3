package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.dialog.OptionListPop;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedBusiness40Binding;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat-record list adapter; this part builds the received row for business and assistant messages,
 * whose content is a JSON object carrying "type", "title", "body" and "buttonList".
 */
public class MessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {
    /**
     * Button map chosen when a "3" button put a row into select mode; the confirm click later
     * reads it and fills in "value" and "extra". It is one field for the whole adapter, so the
     * most recent row to enter select mode owns it.
     */
    private Map<String, Object> currentButton;
    private String loginTokenInfo;
    private NewImRecord record;

    /**
     * Builds one received business row. The message content must parse as a JSON object. "type"
     * decides which body section is shown. Every type except "0001" may also show a button strip
     * from "buttonList".
     */
    private View handleBusinessMessageReceived40(final NewImChatMessageEntity message, final int position, View convertView, ViewGroup parent) {
        final RowReceivedBusiness40Binding layoutView;
        // Rows are recycled. The binding is stored as the view tag so a reused row skips
        // inflation, which is why every section's visibility is reset below.
        if (convertView == null) {
            layoutView = DataBindingUtil.inflate(this.mInflater, com.cytalin.unificationimmodule.R.layout.row_received_business40, parent, false);
            convertView = layoutView.getRoot();
            convertView.setTag(layoutView);
        } else {
            layoutView = (RowReceivedBusiness40Binding) convertView.getTag();
        }

        String enterpriseName = message.getEnterpriseName();
        // Shortens the enterprise name by the listed company suffixes before it is shown after the
        // dot.
        enterpriseName = UserInfoUtils.replaceByStr(enterpriseName, new String[]{"科技有限公司", "有限公司", "有限责任公司", "股份有限公司", "股份公司", "公司"});
        layoutView.tvMessageCurrentCompany.setText("·" + enterpriseName);
        layoutView.tvMessageCurrentCompany.setVisibility(View.VISIBLE);

        // Hide every optional section first. A recycled row may still show the file card, buttons
        // or lists from the message it held before, and only the branch for this message's type
        // turns its own section back on.
        layoutView.llFileContainer.setVisibility(View.GONE);


        layoutView.linearButtonContainer.setVisibility(View.GONE);
        layoutView.linearButtonQuestionList.setVisibility(View.GONE);
        layoutView.linearBusinessList.setVisibility(View.GONE);
        //按钮
        BusinessButtonListAdapter buttonAdapter = new BusinessButtonListAdapter(mContext);
        layoutView.horlistviewButton.setAdapter(buttonAdapter);
        buttonAdapter.clear();

        //通用数据设置--头像、时间、姓名
        setCommonData(message, layoutView.tvUserid, layoutView.ivUserhead, null, layoutView.timestamp, layoutView.ivSelected, position);


        // A null content becomes a string. If it is not a JSON object, the JSONException catch
        // below returns the row with all optional sections still hidden.
        String content = StringUtils.nullToString(message.getMessageContent());
        try {
            final JSONObject messageJson = new JSONObject(content);
            JsonValidator jsonValidator = new JsonValidator();
            // The title may be a JSON object serialized into the string, with the text under
            // "content", or it may be plain text.
            if (jsonValidator.isJsonObject(messageJson.optString("title"))) {
                JSONObject titleJson = messageJson.optJSONObject("title");
                if (titleJson != null) {
                    layoutView.tvMessageTitle.setText(titleJson.optString("content"));
                }
            } else {
                layoutView.tvMessageTitle.setText(messageJson.optString("title"));
            }

            // Created for every type but only attached to a list for "1001". The "3" button
            // handlers below use its selection state.
            final AiLBusinessistAdapter aiBusinessListAdapter = new AiLBusinessistAdapter(mContext, record, message);

            // "2001": a task list. Each entry of body.value becomes a map, and tapping one opens
            // the task detail by its "taskId".
            if ("2001".equals(messageJson.optString("type"))) {
                layoutView.linearBusinessList.setVisibility(View.VISIBLE);
                final AiTaskListAdapter adapterA = new AiTaskListAdapter(mContext);
                layoutView.listviewBusiness.setAdapter(adapterA);
                adapterA.clear();

                JSONObject body = messageJson.optJSONObject("body");
                List<Map<String, Object>> bodyList = new ArrayList<>();
                if (body != null) {
                    JSONArray array = body.optJSONArray("value");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            // Gson turns the entry into a generic map, so nested objects become
                            // maps and JSON numbers come back as Double. Values read later by key
                            // are cast to String.
                            Map<String, Object> map = new Gson().fromJson(object.toString(), Map.class);
                            bodyList.add(map);
                        }
                    }
                }

                adapterA.addData(bodyList);

                layoutView.listviewBusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final Map<String, Object> infoMap = (Map<String, Object>) parent.getAdapter().getItem(position);
                        // The enterprise is switched to the one that created the record, and a
                        // token is obtained for it. A blank token means nothing opens.
                        UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object object) {
                                String loginTokenInfo = (String) object;
                                if (!StringUtils.isBlank(loginTokenInfo)) {
                                    UserInfoUtils.openTaskDetail(mContext, (String) infoMap.get("taskId"), null, "", loginTokenInfo);
                                }
                            }
                        });
                    }
                });

            } else if ("2000".equals(messageJson.optString("type"))) {
                layoutView.linearBusinessList.setVisibility(View.VISIBLE);
                final AiReportListAdapter adapterA = new AiReportListAdapter(mContext);
                layoutView.listviewBusiness.setAdapter(adapterA);
                adapterA.clear();

                JSONObject body = messageJson.optJSONObject("body");
                List<Map<String, Object>> bodyList = new ArrayList<>();
                if (body != null) {
                    JSONArray array = body.optJSONArray("value");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            Map<String, Object> map = new Gson().fromJson(object.toString(), Map.class);
                            bodyList.add(map);
                        }
                    }
                }

                adapterA.addData(bodyList);

                layoutView.listviewBusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final Map<String, Object> infoMap = (Map<String, Object>) parent.getAdapter().getItem(position);

                        UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object object) {
                                final String loginTokenInfo = (String) object;
                                if (!StringUtils.isBlank(loginTokenInfo)) {
                                    // Example: a businessId of "b1" gives
                                    // "index.html#/nativeload/businessdetails/business/b1/query",
                                    // which is then resolved as a local H5 url.
                                    String url = "index.html#/nativeload/businessdetails/business/" + (String) infoMap.get("businessId") + "/query";
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                                    intent.putExtra("showNativeActionbar", "0");
                                    intent.putExtra("tokenFlag", "1");
                                    intent.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaMobile", url));
                                    mContext.startActivity(intent);
                                }
                            }
                        });



                    }
                });
            } else if ("1001".equals(messageJson.optString("type"))) {
                layoutView.linearBusinessList.setVisibility(View.VISIBLE);

                layoutView.listviewBusiness.setAdapter(aiBusinessListAdapter);
                aiBusinessListAdapter.clear();

                JSONObject body = messageJson.optJSONObject("body");
                List<Map<String, Object>> bodyList = new ArrayList<>();
                if (body != null) {
                    JSONObject value = body.optJSONObject("value");
                    if (value != null) {
                        JSONArray array = value.optJSONArray("dataList");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.optJSONObject(i);
                                Map<String, Object> map = new Gson().fromJson(object.toString(), Map.class);
                                bodyList.add(map);
                            }
                        }
                    }
                }

                aiBusinessListAdapter.addData(bodyList);


            } else if ("0001".equals(messageJson.optString("type"))) {
                layoutView.linearButtonQuestionList.setVisibility(View.VISIBLE);
                final AiQuestionListAdapter adapterA = new AiQuestionListAdapter(mContext);
                layoutView.listviewQuestion.setAdapter(adapterA);
                adapterA.clear();

                JSONObject body = messageJson.optJSONObject("body");
                List<Map<String, Object>> bodyList = new ArrayList<>();

                JSONArray array = body != null ? body.optJSONArray("value") : null;
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        Map<String, Object> map = new Gson().fromJson(object.toString(), Map.class);
                        bodyList.add(map);
                    }
                }

                adapterA.addData(bodyList);

                layoutView.listviewQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final Map<String, Object> infoMap = (Map<String, Object>) parent.getAdapter().getItem(position);
                        EventBus.getDefault().post(new EventBusObject("sendMsg", new Gson().toJson(infoMap), "41"));
                    }
                });

            } else if ("1000".equals(messageJson.optString("type"))) {
                final JSONObject body = messageJson.optJSONObject("body");
                if (body != null) {
                    layoutView.llFileContainer.setVisibility(View.VISIBLE);

                    JSONObject value = body.optJSONObject("value");
                    if (value != null) {
                        JSONObject contentJson = value.optJSONObject("content");
                        if (contentJson != null) {
                            layoutView.tvBusinessTitle.setText(contentJson.optString("title"));
                            layoutView.tvBusinessDesc.setText(contentJson.optString("desc"));

                            // With no photo, the app logo drawable named by the "app_logo"
                            // property is shown instead.
                            if (StringUtils.isBlank(contentJson.optString("photo"))) {
                                layoutView.ivApplicationIcon.setImageResource(ResourceUtil.getResourceIdByName(com.cytalin.unificationimmodule.R.drawable.class, ImApplication.getAppImp().getValueByKeyFromProperties("app_logo")));
                            } else {
                                ImageLoader.getInstance().displayImage(contentJson.optString("photo"), layoutView.ivApplicationIcon, ImApplication.userLogoDisplayImgOption);
                            }

                        }
                    }

                }
                layoutView.linearBusinessContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCustomBusiness(message, "1000", messageJson);
                    }
                });
            } else if ("2003".equals(messageJson.optString("type"))) {
                layoutView.linearBusinessList.setVisibility(View.VISIBLE);
                AiMenuListAdapter adapter = new AiMenuListAdapter(mContext, loginTokenInfo);
                layoutView.listviewBusiness.setAdapter(adapter);
                adapter.clear();

                JSONObject body = messageJson.optJSONObject("body");
                List<Map<String, Object>> bodyList = new ArrayList<>();
                if (body != null) {
                    JSONArray array = body.optJSONArray("value");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            Map<String, Object> map = new Gson().fromJson(object.toString(), Map.class);
                            bodyList.add(map);
                        }
                    }
                }

                adapter.addData(bodyList);

                layoutView.listviewBusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final Map<String, Object> infoMap = (Map<String, Object>) parent.getAdapter().getItem(position);

                        UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object object) {
                                final String loginTokenInfo = (String) object;
                                if (!StringUtils.isBlank(loginTokenInfo)) {
                                    MyBusinessEntity myBusinessEntity = new MyBusinessEntity();
                                    myBusinessEntity.setComponentId((String) infoMap.get("menuId"));
                                    myBusinessEntity.setComponentName((String) infoMap.get("menuName"));
                                    myBusinessEntity.setComponentIcon((String) infoMap.get("menuIcon"));
                                    myBusinessEntity.setComponentType("2");
                                    UserInfoUtils.getComponentInfo(mContext, myBusinessEntity, loginTokenInfo);
                                }
                            }
                        });
                    }
                });
            } else if ("2002".equals(messageJson.optString("type"))) {
                layoutView.linearBusinessList.setVisibility(View.VISIBLE);
                final AiApplicationListAdapter adapterA = new AiApplicationListAdapter(mContext);
                layoutView.listviewBusiness.setAdapter(adapterA);
                adapterA.clear();

                JSONObject body = messageJson.optJSONObject("body");
                List<Map<String, Object>> bodyList = new ArrayList<>();
                if (body != null) {
                    JSONArray array = body.optJSONArray("value");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            Map<String, Object> map = new Gson().fromJson(object.toString(), Map.class);
                            bodyList.add(map);
                        }
                    }
                }

                adapterA.addData(bodyList);

                layoutView.listviewBusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final Map<String, Object> infoMap = (Map<String, Object>) parent.getAdapter().getItem(position);
                        UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object object) {
                                String loginTokenInfo = (String) object;
                                if (!StringUtils.isBlank(loginTokenInfo)) {
                                    MyBusinessEntity myBusinessEntity = new MyBusinessEntity();
                                    myBusinessEntity.setComponentId((String) infoMap.get("applicationId"));
                                    UserInfoUtils.getAppDetailInfoByMarket(mContext, myBusinessEntity, "", loginTokenInfo);
                                }
                            }
                        });

                    }
                });
            }


            // "0001" rows use their question list instead of buttons. Any other type with a
            // "buttonList" shows the button strip, even if it is empty.
            if (!"0001".equals(messageJson.optString("type"))) {
                JSONArray buttonList = messageJson.optJSONArray("buttonList");
                final List<Map<String, Object>> btnList = new ArrayList<>();
                if (buttonList != null) {
                    layoutView.linearButtonContainer.setVisibility(View.VISIBLE);
                    for (int i = 0; i < buttonList.length(); i++) {
                        JSONObject object = buttonList.optJSONObject(i);
                        Map<String, Object> map = new Gson().fromJson(object.toString(), Map.class);
                        btnList.add(map);
                    }

                    layoutView.horlistviewButton.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            final Map<String, Object> infoMap = (Map<String, Object>) parent.getAdapter().getItem(position);

                            // Position 2 can only be the "更多" placeholder, because at most two
                            // real buttons are shown inline, and the placeholder is added only
                            // when there are more than two.
                            if (position == 2) {//更多按钮
                                List<FunctionItem> btnItemList = new ArrayList<>();
                                // The drop-down lists every button from index 2 on. With five
                                // buttons, indices 2 to 4 appear in the popup.
                                for (int i = 2; i < btnList.size(); i++) {
                                    Map<String, Object> btnMap = btnList.get(i);
                                    FunctionItem item = new FunctionItem(-1, StringUtils.nullToString(btnMap.get("title")), 1);
                                    item.setObject(btnMap);
                                    btnItemList.add(item);
                                }
                                OptionListPop moreOption = new OptionListPop(mContext, btnItemList);
                                moreOption.showAsDropDown(view, new BasePopWindow.PopWindowCallBack() {
                                    @Override
                                    public void tipCallBack(Object... objects) {
                                        FunctionItem item = (FunctionItem) objects[0];
                                        Map<String, Object> btnMap = (Map<String, Object>) item.getObject();

                                        // Button handling by "buttonType": "1" quotes the record,
                                        // "2" with component "001" picks a contact, "3" selects a
                                        // business first, and any other value is sent as a "41"
                                        // message. The inline branch below handles the same types
                                        // in the same way.
                                        if ("1".equals(btnMap.get("buttonType"))) {
                                            // LinkedMap keeps businessId ahead of message in the
                                            // serialized JSON. The message text is added only when
                                            // the title is a JSON object.
                                            Map<String, Object> quoteMap = new LinkedMap();
                                            quoteMap.put("businessId", "");
                                            if (jsonValidator.isJsonObject(messageJson.optString("title"))) {
                                                JSONObject titleJson = messageJson.optJSONObject("title");
                                                if (titleJson != null) {
                                                    quoteMap.put("message", "关于“" + titleJson.optString("content") + "“的查找记录");
                                                }
                                            }
                                            btnMap.put("extra", quoteMap);
                                            String content = new Gson().toJson(btnMap);
                                            // The row's own message entity is overwritten with the
                                            // button JSON and type "41" before it is posted, so
                                            // the entity no longer holds the original content
                                            // after this.
                                            message.setMessageContent(content);
                                            message.setMessageContentType("41");
                                            EventBus.getDefault().post(new EventBusObject("msg_quote", message));

                                        } else if ("2".equals(btnMap.get("buttonType")) && "001".equals(btnMap.get("component"))) {//选择联系人
                                            String content = new Gson().toJson(btnMap);
                                            message.setMessageContent(content);
                                            message.setMessageContentType("41");
                                            EventBus.getDefault().post(new EventBusObject("select_user", message));
                                        } else if ("3".equals(btnMap.get("buttonType"))) {//选择业务详情
                                            // In select mode, pressing "3" again only warns when
                                            // nothing is selected. Sending is done through the
                                            // confirm button.
                                            if (aiBusinessListAdapter.isShowFlag()) {
                                                Map<String, Object> selectItem = aiBusinessListAdapter.getSelectItem();
                                                if (selectItem == null || selectItem.isEmpty()) {
                                                    ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("chatDetail.messageSelBusinessTip"));
                                                }
                                            } else {
                                                // Entering select mode swaps the button strip for
                                                // the confirm and cancel bar. The chosen button is
                                                // stored so the confirm click can complete it.
                                                currentButton = btnMap;
                                                aiBusinessListAdapter.showSelectUi(true);
                                                layoutView.linearConfirm.setVisibility(View.VISIBLE);
                                                layoutView.horlistviewButton.setVisibility(View.GONE);

                                                layoutView.linearCancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        aiBusinessListAdapter.showSelectUi(false);
                                                        layoutView.linearConfirm.setVisibility(View.GONE);
                                                        layoutView.horlistviewButton.setVisibility(View.VISIBLE);
                                                    }
                                                });

                                                layoutView.linearConfirmBtn.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Map<String, Object> selectItem = aiBusinessListAdapter.getSelectItem();
                                                        if (selectItem != null && !selectItem.isEmpty()) {
                                                            Map<String, Object> argsMap = (Map<String, Object>) selectItem.get("args");
                                                            Map<String, Object> contentMap = (Map<String, Object>) selectItem.get("content");
                                                            // The selected item is expected to carry "args" with
                                                            // businessId and "content" with keyword. The id
                                                            // becomes the button's "value" and also the quote's
                                                            // businessId.
                                                            currentButton.put("value", StringUtils.nullToString(argsMap.get("businessId")));
                                                            Map<String, Object> quoteMap = new LinkedMap();
                                                            quoteMap.put("businessId", StringUtils.nullToString(argsMap.get("businessId")));
                                                            quoteMap.put("message", "针对“" + StringUtils.nullToString(contentMap.get("keyword")) + "“提问");
                                                            currentButton.put("extra", quoteMap);
                                                            String content = new Gson().toJson(currentButton);
                                                            message.setMessageContent(content);
                                                            message.setMessageContentType("41");
                                                            EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                                                        } else {
                                                            ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("chatDetail.messageSelBusinessTip"));
                                                        }


                                                    }
                                                });
                                            }

                                        } else if ("4".equals(btnMap.get("buttonType"))) {
                                            // Type "4" and any unlisted type are posted the same
                                            // way, as the button JSON with message type "41".
                                            EventBus.getDefault().post(new EventBusObject("sendMsg", new Gson().toJson(btnMap), "41"));
                                        } else {
                                            EventBus.getDefault().post(new EventBusObject("sendMsg", new Gson().toJson(btnMap), "41"));
                                        }
                                    }
                                });
                            } else {
                                // A tap on one of the first two buttons acts on that button's own
                                // map, which is then mutated and serialized.
                                if ("1".equals(infoMap.get("buttonType"))) {
                                    Map<String, Object> quoteMap = new LinkedMap();
                                    quoteMap.put("businessId", "");
                                    if (jsonValidator.isJsonObject(messageJson.optString("title"))) {
                                        JSONObject titleJson = messageJson.optJSONObject("title");
                                        if (titleJson != null) {
                                            quoteMap.put("message", "关于“" + titleJson.optString("content") + "“的查找记录");
                                        }
                                    }
                                    infoMap.put("extra", quoteMap);
                                    String content = new Gson().toJson(infoMap);
                                    message.setMessageContent(content);
                                    message.setMessageContentType("41");
                                    EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                                } else if ("2".equals(infoMap.get("buttonType")) && "001".equals(infoMap.get("component"))) {//选择联系人
                                    String content = new Gson().toJson(infoMap);
                                    message.setMessageContent(content);
                                    message.setMessageContentType("41");
                                    EventBus.getDefault().post(new EventBusObject("select_user", message));
                                } else if ("3".equals(infoMap.get("buttonType"))) {//选择业务详情
                                    if (aiBusinessListAdapter.isShowFlag()) {
                                        Map<String, Object> selectItem = aiBusinessListAdapter.getSelectItem();
                                        if (selectItem == null || selectItem.isEmpty()) {
                                            ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("chatDetail.messageSelBusinessTip"));
                                        }
                                    } else {
                                        // Same select flow as the drop-down path, but started from
                                        // an inline button.
                                        currentButton = infoMap;
                                        aiBusinessListAdapter.showSelectUi(true);
                                        layoutView.linearConfirm.setVisibility(View.VISIBLE);
                                        layoutView.horlistviewButton.setVisibility(View.GONE);

                                        layoutView.linearCancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                aiBusinessListAdapter.showSelectUi(false);
                                                layoutView.linearConfirm.setVisibility(View.GONE);
                                                layoutView.horlistviewButton.setVisibility(View.VISIBLE);
                                            }
                                        });

                                        layoutView.linearConfirmBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Map<String, Object> selectItem = aiBusinessListAdapter.getSelectItem();
                                                if (selectItem != null && !selectItem.isEmpty()) {
                                                    Map<String, Object> argsMap = (Map<String, Object>) selectItem.get("args");
                                                    Map<String, Object> contentMap = (Map<String, Object>) selectItem.get("content");
                                                    currentButton.put("value", StringUtils.nullToString(argsMap.get("businessId")));
                                                    Map<String, Object> quoteMap = new LinkedMap();
                                                    quoteMap.put("businessId", StringUtils.nullToString(argsMap.get("businessId")));
                                                    quoteMap.put("message", "针对“" + StringUtils.nullToString(contentMap.get("keyword")) + "“提问");
                                                    currentButton.put("extra", quoteMap);
                                                    String content = new Gson().toJson(currentButton);
                                                    message.setMessageContent(content);
                                                    message.setMessageContentType("41");
                                                    EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                                                } else {
                                                    ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("chatDetail.messageSelBusinessTip"));
                                                }


                                            }
                                        });
                                    }

                                } else if ("4".equals(infoMap.get("buttonType"))) {
                                    EventBus.getDefault().post(new EventBusObject("sendMsg", new Gson().toJson(infoMap), "41"));
                                } else {
                                    EventBus.getDefault().post(new EventBusObject("sendMsg", new Gson().toJson(infoMap), "41"));
                                }
                            }
                        }
                    });


                    // Widths fit the strip to the screen. For example, at 1080 px wide and density
                    // 3, three slots give (1080 - 570) / 3 = 170 px, and two give (1080 - 480) / 2
                    // = 300 px.
                    if (btnList.size() > 2) {
                        buttonAdapter.setButtonWidth((DisplayUtil.widthPixels - DisplayUtil.dip2px(mContext, 190.0F)) / 3);
                        // Only the first two buttons are shown inline. The rest stay in btnList
                        // and are reached through the more placeholder.
                        buttonAdapter.addData(btnList.subList(0, 2));
                        Map<String, Object> moreButton = new LinkedMap();
                        moreButton.put("title", "更多");
                        // The placeholder has no buttonType. Its taps are caught by the position
                        // check above and never sent.
                        moreButton.put("optionType", "more");
                        buttonAdapter.addData(moreButton);
                    } else {
                        buttonAdapter.setButtonWidth((DisplayUtil.widthPixels - DisplayUtil.dip2px(mContext, 160.0F)) / 2);
                        buttonAdapter.addData(btnList);
                    }


                }
            }

        } catch (JSONException e) {
            // On malformed content the row is still returned with the common data set and the
            // optional sections hidden.
            e.printStackTrace();
        }
        return convertView;
    }
}
