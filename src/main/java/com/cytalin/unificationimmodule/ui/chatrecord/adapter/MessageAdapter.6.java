package com.cytalin.unificationimmodule.ui.chatrecord.adapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.dialog.CallPhoneDialog;
import com.cytalin.commonunification.dialog.NewQPopuWindow;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowSentMessageBinding;
import com.cytalin.unificationimmodule.ui.chatrecord.dialog.BusinessInfoPop;
import com.cytalin.unificationimmodule.ui.chatrecord.dialog.MemorandumInfoPop;
import com.cytalin.unificationimmodule.ui.chatrecord.dialog.TargetInfoPop;
import com.cytalin.unificationimmodule.ui.chatrecord.dialog.TaskInfoPop;
import com.cytalin.unificationimmodule.util.LinkClickListener;
import com.cytalin.unificationimmodule.util.LinkMovementMethodEx;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import io.noties.markwon.Markwon;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM-聊天记录页
 */
public class MessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {

    private String loginTokenInfo;

    private Markwon markwon;
    private String sessionType;
    private Map<String, String> singleMap;
    private List<FunctionItem> extraList;
    //记录每个item touch 落点的x坐标
    private int rawX;
    private NewImRecord record;

    /**
     * 文本消息-发送方
     */
    private View handleTextMessageSent(NewImChatMessageEntity message, final int position, View convertView, ViewGroup parent) {
        RowSentMessageBinding binding;
        View resultView;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_message, parent, false);
            resultView = binding.getRoot();
            resultView.setTag(binding);
        } else {
            resultView = convertView;
            binding = (RowSentMessageBinding) convertView.getTag();
        }
        binding.tvChatcontent.getBackground().setTint(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"), 9, "tint")));
        setCommonData(message, binding.tvUserid, binding.ivUserhead,
                binding.tvCurReadMember, binding.timestamp, binding.ivSelected, position);
        showQuoteData(message.getQuote(), message, null, binding);
        if (("2").equals(sessionType)) {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            binding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }
        JsonValidator validator = new JsonValidator();
        String content = StringUtils.nullToString(message.getMessageContent());
        binding.linearList.removeAllViews();
        binding.linearDataList.removeAllViews();
        if (!StringUtils.isBlank(content)) {
            if (validator.isJsonObject(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (("41").equals(message.getMessageContentType())) {
                        binding.tvChatcontent.setVisibility(View.VISIBLE);
                        binding.linearObj.setVisibility(View.GONE);
                        //单选
                        String title = jsonObject.optString("title");
                        binding.tvChatcontent.setSpanText(title);
                    } else if (("42").equals(message.getMessageContentType())) {

                        binding.tvChatcontent.setVisibility(View.VISIBLE);
                        binding.linearObj.setVisibility(View.GONE);
                        //选项
                        String label = jsonObject.optString("label");
                        binding.tvChatcontent.setSpanText(label);
                    } else if (("40").equals(message.getMessageContentType())) {
                        binding.tvChatcontent.setVisibility(View.GONE);
                        binding.linearObj.setVisibility(View.VISIBLE);
                        JSONObject title = jsonObject.optJSONObject("title");
                        JSONObject body = jsonObject.optJSONObject("body");
                        if (null != body) {
                            JSONArray value = body.optJSONArray("value");
                            if (null != value) {
                                for (int i = 0; i < value.length(); i++) {
                                    JSONObject valueObj = value.optJSONObject(i);
                                    String label = valueObj.optString("label") + ":";
                                    String v = valueObj.optString("value");
                                    TextView titvData = new TextView(mContext);
                                    titvData.setPadding(14, 14, 14, 14);
                                    titvData.setTextColor(ColorUtil.convertToColorInt("#1f2329"));
                                    titvData.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                                    titvData.setText(label + v);
                                    titvData.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            EventBus.getDefault().post(new EventBusObject("sendMsg", valueObj.toString(), "42"));
                                        }
                                    });
                                    binding.linearDataList.addView(titvData);
                                }
                            }
                        }
                        if (null != title) {
                            String titName = title.optString("content");
                            binding.tvTitle.setText(titName);
                        }
                        //选项
                        JSONArray valueArray = jsonObject.optJSONArray("buttonList");
                        if (null != valueArray) {
                            for (int i = 0; i < valueArray.length(); i++) {
                                final JSONObject buttonJson = valueArray.optJSONObject(i);
                                String title1 = buttonJson.optString("title");
                                TextView btDate = new TextView(mContext);
                                btDate.setPadding(14, 14, 14, 14);
                                btDate.setText(title1);
                                btDate.setTextColor(ColorUtil.convertToColorInt("#1f2329"));
                                btDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                                btDate.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventBus.getDefault().post(new EventBusObject("sendMsg", buttonJson.toString(), "41"));
                                    }
                                });
                                binding.linearList.addView(btDate);
                            }
                        }

                    } else {
                        binding.tvChatcontent.setVisibility(View.GONE);
                        binding.linearObj.setVisibility(View.VISIBLE);
                        JSONObject title = jsonObject.optJSONObject("title");
                        JSONObject body = jsonObject.optJSONObject("body");
                        if (null != body) {
                            JSONArray value = body.optJSONArray("value");
                            if (null != value) {
                                for (int i = 0; i < value.length(); i++) {
                                    JSONObject valueObj = value.optJSONObject(i);
                                    TextView titvData = new TextView(mContext);
                                    titvData.setPadding(14, 14, 14, 14);
                                    titvData.setTextColor(ColorUtil.convertToColorInt("#1f2329"));
                                    titvData.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(valueObj.optString("menuName"));
                                    JSONArray json = valueObj.optJSONArray("dataList");
                                    for (int j = 0; j < json.length(); j++) {
                                        JSONObject ob = json.optJSONObject(j);
                                        sb.append(ob.optString("content"));
                                        if (j != json.length() - 1) {
                                            sb.append(",");
                                        }
                                    }
                                    titvData.setText(sb.toString());
                                    binding.linearDataList.addView(titvData);
                                }
                            }
                        }
                        if (null != title) {
                            String titName = title.optString("content");
                            binding.tvTitle.setText(titName);
                        }
                        JSONArray valueArray = jsonObject.optJSONArray("buttonList");
                        if (null != valueArray) {
                            for (int i = 0; i < valueArray.length(); i++) {
                                final JSONObject buttonJson = valueArray.optJSONObject(i);
                                String title1 = buttonJson.optString("title");
                                TextView btDate = new TextView(mContext);
                                btDate.setPadding(14, 14, 14, 14);
                                btDate.setText(title1);
                                btDate.setTextColor(ColorUtil.convertToColorInt("#1f2329"));
                                btDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                                btDate.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventBus.getDefault().post(new EventBusObject("sendMsg", new Gson().toJson(buttonJson), "41"));
                                    }
                                });
                                binding.linearList.addView(btDate);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (UserInfoUtils.isMarkDown(content)) {
                //markdown 格式
                markwon.setMarkdown(binding.tvChatcontent, content);
            } else {
                binding.linearObj.setVisibility(View.GONE);
                binding.tvChatcontent.setVisibility(View.VISIBLE);
                String contentDel = content.replaceAll("&nbsp;", " ").replaceAll("<br>", "\n").replaceAll("\r", "\n");
                contentDel = StringUtils.delHTMLTag(contentDel);
                //消息内容为文字消息，则采用原有模式处理。
                binding.tvChatcontent.setSpanText(contentDel);
                binding.tvChatcontent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfoUtils.getMessageDetail(message.getHistoryId(), "", null);
                    }
                });
            }
        }

        String businesType = message.getBusinessType();
        if (!StringUtils.isBlank(businesType) && businesType.length() == 4) {
            binding.linearRelFlex.setVisibility(View.VISIBLE);
            if ("1".equals(businesType.substring(0, 1))) {
                binding.linearRelTarget.setVisibility(View.VISIBLE);
            } else {
                binding.linearRelTarget.setVisibility(View.GONE);
            }
            if ("1".equals(businesType.substring(1, 2))) {
                binding.linearTask.setVisibility(View.VISIBLE);
            } else {
                binding.linearTask.setVisibility(View.GONE);
            }
            if ("1".equals(businesType.substring(2, 3))) {
                binding.linearMemorandum.setVisibility(View.VISIBLE);
            } else {
                binding.linearMemorandum.setVisibility(View.GONE);
            }
            if ("1".equals(businesType.substring(3, 4))) {
                binding.linearRelBusiness.setVisibility(View.VISIBLE);
            } else {
                binding.linearRelBusiness.setVisibility(View.GONE);
            }
            if ("0000".equals(businesType)) {
                binding.linearRelFlex.setVisibility(View.GONE);
            }
        } else {
            binding.linearRelFlex.setVisibility(View.GONE);
        }

        //区分详情数据
        binding.linearRelTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TargetInfoPop targetInfoPop = new TargetInfoPop(mContext, message.getBusinessArgs());
                int[] location = UserInfoUtils.getViewLocation(view);
                if (location[1] > (DisplayUtil.heightPixels / 2)) {
                    targetInfoPop.showAsLocation(binding.tvChatcontent, rawX - (DisplayUtil.widthPixels / 2) - 20, location[1] - getViewHeight(binding.linearRelTarget) - getViewHeight(binding.tvChatcontent) - getViewHeight(targetInfoPop.getContentView()) - 90, null);
                } else {
                    targetInfoPop.showAsLocation(binding.tvChatcontent, rawX - (DisplayUtil.widthPixels / 2) - 20, location[1] + 80, null);
                }
            }
        });
        binding.linearRelBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusinessInfoPop businessInfoPop = new BusinessInfoPop(mContext, message.getBusinessArgs());
                int[] location = UserInfoUtils.getViewLocation(view);
                if (location[1] > (DisplayUtil.heightPixels / 2)) {
                    businessInfoPop.showAsLocation(binding.tvChatcontent, rawX - (DisplayUtil.widthPixels / 2) - 20, location[1] - getViewHeight(binding.linearRelBusiness) - getViewHeight(binding.tvChatcontent) - getViewHeight(businessInfoPop.getContentView()) - 90, null);
                } else {
                    businessInfoPop.showAsLocation(binding.tvChatcontent, rawX - (DisplayUtil.widthPixels / 2) - 20, location[1] + 80, null);
                }
            }
        });
        binding.linearTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TaskInfoPop taskInfoPop = new TaskInfoPop(mContext, message.getMessageId(), message.getBusinessArgs());
                int[] location = UserInfoUtils.getViewLocation(view);
                if (location[1] > (DisplayUtil.heightPixels / 2)) {
                    taskInfoPop.showAsLocation(binding.tvChatcontent, rawX - (DisplayUtil.widthPixels / 2) - 20, location[1] - getViewHeight(binding.linearTask) - getViewHeight(binding.tvChatcontent) - getViewHeight(taskInfoPop.getContentView()) - 90, null);
                } else {
                    taskInfoPop.showAsLocation(binding.tvChatcontent, rawX - (DisplayUtil.widthPixels / 2) - 20, location[1] + 80, null);
                }
            }
        });
        binding.linearMemorandum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemorandumInfoPop memorandumInfoPop = new MemorandumInfoPop(mContext, message.getMessageId(), message.getBusinessArgs());
                int[] location = UserInfoUtils.getViewLocation(view);
                if (location[1] > (DisplayUtil.heightPixels / 2)) {
                    memorandumInfoPop.showAsLocation(binding.tvChatcontent, rawX - (DisplayUtil.widthPixels / 2) - 20, location[1] - getViewHeight(binding.linearMemorandum) - getViewHeight(binding.tvChatcontent) - getViewHeight(memorandumInfoPop.getContentView()) - 90, null);
                } else {
                    memorandumInfoPop.showAsLocation(binding.tvChatcontent, rawX - (DisplayUtil.widthPixels / 2) - 20, location[1] + 80, null);
                }
            }
        });
        binding.tvChatcontent.setMovementMethod(new LinkMovementMethodEx(new LinkClickListener() {
            @Override
            public boolean onLinkClick(String url) {
                if (!StringUtils.isBlank(url)) {
                    if (url.startsWith("tel")) {
                        CallPhoneDialog callPhoneDialog = new CallPhoneDialog(mContext, url.substring(url.lastIndexOf(":") + 1));
                        callPhoneDialog.tipShow();
                    } else {
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("showNativeActionbar", "1");
                        intent.putExtra("url", url);
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("setNativeTitle", true);
                        intent.putExtra("supportZoom", true);
                        mContext.startActivity(intent);
                    }

                }
                return true;
            }
        }));

        //状态逻辑
        if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())
                || ImApplication.getAppImp().getUserId().equals(message.getAiUserId())) {
            if ("0".equals(message.getSendStatus())) { // 发送中
                binding.ivSending.setVisibility(View.VISIBLE);
                binding.ivSending.setImageResource(com.cytalin.instantmessage.library.R.drawable.unification_uilibrary_module_ic_loading);
                //只去查询一次，发送的消息仅查询一次，
                if (!singleMap.containsKey(message.getMessageId())) {
                    checkAi(message, null);
                    singleMap.put(message.getMessageId(), "");
                }
            } else if ("-1".equals(message.getSendStatus())) {
                binding.ivSending.setVisibility(View.VISIBLE);
                binding.ivSending.setImageResource(com.cytalin.unificationimmodule.R.drawable.msg_resend);
                singleMap.remove(message.getMessageId());
            } else if ("1".equals(message.getSendStatus())) {
                binding.ivSending.setVisibility(View.GONE);
            } else {
                binding.ivSending.setVisibility(View.GONE);
            }
            binding.ivSending.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    message.setSendStatus("0");
                    notifyDataSetChanged();
                }
            }, null));
        }

        binding.tvChatcontent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                List<FunctionItem> fuctionlist = new ArrayList<FunctionItem>();
                FunctionItem copyItem = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_copy, UserInfoUtils.getStringWithLang("chatDetail.messageCopy"), 1);
                fuctionlist.add(copyItem);

                FunctionItem zhuanfaItem = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2);
                fuctionlist.add(zhuanfaItem);

                FunctionItem taskItem = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_task, UserInfoUtils.getStringWithLang("chatDetail.messageTask"), 3);
                fuctionlist.add(taskItem);

                FunctionItem dingdanItem = new FunctionItem(com.cytalin.unificationimmodule.R.drawable.opt_relationbus, "关联业务", 10);
                fuctionlist.add(dingdanItem);


                FunctionItem beiwangItem = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_beiwang, UserInfoUtils.getStringWithLang("chatDetail.messageMemorandum"), 4);
                fuctionlist.add(beiwangItem);

                FunctionItem deleteItem = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6);
                fuctionlist.add(deleteItem);

                FunctionItem selectItem = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8);
                fuctionlist.add(selectItem);

                FunctionItem quote = new FunctionItem(R.drawable.opt_quote_icon, UserInfoUtils.getStringWithLang("chatDetail.messageQuote"), 11);
                fuctionlist.add(quote);
                //只有自己的消息2分钟内以内才支持撤回，自己消息通过userID来进行判断
                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                    Date date1 = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                    Date date2 = CalendarUtil.stringToDateTime(message.getSendTime());
                    long mins = (date1.getTime() - date2.getTime()) / 1000 / 60;
                    if (mins < 2) {
                        FunctionItem chehuiItem = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7);
                        fuctionlist.add(chehuiItem);
                    }
                }

                if (null != extraList) {
                    fuctionlist.addAll(extraList);
                }

                NewQPopuWindow.getInstance(mContext).builder.bindView(v, position).setAnchorPosition("right").setPopupItemList(fuctionlist)
                        .setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                            @Override
                            public void onPopuListItemClick(View v, int position, int itemPosition, FunctionItem functionItem) {
                                int type = functionItem.getType();
                                if (1 == type) {
                                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(
                                            Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("text", binding.tvChatcontent.getText().toString());
                                    clipboard.setPrimaryClip(clip);
                                    if (clipboard.hasPrimaryClip()) {
                                        ToastUtil.showToast(mContext, "复制成功");
                                    }
                                } else if (2 == type) {
                                    goForwardMessageIntent(message);
                                } else if (3 == type) {
                                    String title = binding.tvChatcontent.getText().toString();
                                    Map<String, String> params = new LinkedMap();
                                    params.put("taskTitle", StringUtils.nullToString(title));
                                    params.put("relationBusinessId", message.getMessageId());
                                    params.put("relationBusinessType", "3000");
                                    Map<String, String> businessArgs = new LinkedMap();
                                    businessArgs.put("historyId", message.getHistoryId());
                                    businessArgs.put("messageId", message.getMessageId());
                                    businessArgs.put("sessionId", message.getRecordId());
                                    businessArgs.put("messageDomainId", record.getMessageDomainId());
                                    params.put("relationBusinessArgs", new Gson().toJson(businessArgs));
                                    Map<String, String> otherHashMap = new LinkedMap();
                                    otherHashMap.put("showBottomEnterprise", "true");
                                    UserInfoUtils.createTask(mContext, params, otherHashMap, "", loginTokenInfo, message.getHistoryId());
                                } else if (9 == type) {
                                    Map<String, String> businessMap = new LinkedMap();
                                    businessMap.put("messageTitle", message.getMessageContent());
                                    businessMap.put("sessionName", record.getSessionName());
                                    businessMap.put("messageDomainId", record.getMessageDomainId());
                                    businessMap.put("userSessionId", record.getUserSessionId());
                                    UserInfoUtils.convertContentToTarget(mContext, message.getHistoryId(), "4", businessMap);
                                } else if (10 == type) {
                                    Map<String, String> businessMap = new LinkedMap();
                                    businessMap.put("messageTitle", message.getMessageContent());
                                    businessMap.put("sessionName", record.getSessionName());
                                    businessMap.put("messageDomainId", record.getMessageDomainId());
                                    businessMap.put("userSessionId", record.getUserSessionId());
                                    UserInfoUtils.convertContentToBusiness(mContext, message.getHistoryId(), "4", businessMap);
                                } else if (4 == type) {
                                    Map<String, String> businessArgs = new LinkedMap();
                                    businessArgs.put("businessType", "message");
                                    businessArgs.put("businessId", record.getUserSessionId());
                                    businessArgs.put("businessTitle", record.getSessionName());
                                    businessArgs.put("businessContent", message.getMessageContent());
                                    businessArgs.put("busId", message.getMessageId());
                                    businessArgs.put("busType", "3000");
                                    Map<String, String> args = new LinkedMap();
                                    args.put("historyId", message.getHistoryId());
                                    args.put("messageId", message.getMessageId());
                                    args.put("sessionId", message.getRecordId());
                                    args.put("messageDomainId", record.getMessageDomainId());
                                    businessArgs.put("businessArgsJson", new Gson().toJson(args));
                                    String memoUrl = H5ViewUtils.getH5LocalUrl("memorandum", "index.html#/addMemorandumNew");
                                    if (!StringUtils.isBlank(memoUrl)) {
                                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                        intent.putExtra("url", memoUrl);
                                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                                        intent.putExtra("showNativeActionbar", "0");
                                        intent.putExtra("tokenFlag", "1");
                                        intent.putExtra("appendParam", (Serializable) businessArgs);
                                        intent.putExtra("appendParams", true);
                                        intent.putExtra("msgHistoryId", message.getHistoryId());
                                        intent.putExtra("eventType", "notification_refresh_item_msg");
                                        mContext.startActivity(intent);
                                    }
                                } else if (6 == type) {
                                    deleteMessage(message);
                                } else if (7 == type) {
                                    chehuiMessage(message);
                                } else if (8 == type) {
                                    EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                                } else if (11 == type) {
                                    EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                                } else {
                                    dealExtraFun(message, functionItem);
                                }
                            }
                        }).show();

                return true;
            }
        });

        return resultView;
    }
}
