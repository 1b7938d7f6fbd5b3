/*
 * Renders each person in a node's approval history with their name, status, comment text, two
 * signature images, time and attachments. Attachments are parsed from a JSON string into a picture
 * grid and a file list, each backed by its own nested adapter. The message icon, shown for
 * everyone except the logged-in user, starts a chat flow. That flow asks the message-center
 * gateway for an existing card chat with that person. If the reply carries data, the session is
 * saved locally and the chat screen opens. If the data is null or handling it throws, a new chat
 * is created through the message gateway and the same save-and-open steps follow. cardInfo must be
 * set before a click reaches the create or open steps.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.card.entity.ExecuteEntity;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 审批已办历史
 */
public class ApplyListAdapter extends MyBaseAdapter<ExecuteEntity> {
    /**
     * Token string from which the authorization header, gateway URLs and identity id are derived;
     * it is also forwarded to the chat screen.
     */
    private String loginTokenInfo;
    /**
     * Card whose task id, title, creator and date fill the chat business arguments; set by the
     * parent adapter.
     */
    private CardInfo cardInfo;

    public ApplyListAdapter(Context context, String loginTokenInfo) {
        super(context);
        this.loginTokenInfo = loginTokenInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        ApplyItemHolder holder;
        if (view == null) {
            holder = new ApplyItemHolder();
            // Inflated with a null parent, so any layout params on the item's root element are not
            // applied.
            view = mInflater.inflate(R.layout.apply_shenpi_item, null);
            holder.tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            holder.iv_msg = (ImageView) view.findViewById(R.id.iv_msg);
            holder.tv_apply_time = (TextView) view.findViewById(R.id.tv_apply_time);
            holder.tv_comment = (TextView) view.findViewById(R.id.tv_comment);

            holder.iv_comment_img = (ImageView) view.findViewById(R.id.iv_comment_img);
            holder.iv_signature_img = (ImageView) view.findViewById(R.id.iv_signature_img);

            holder.tv_apply_status = (TextView) view.findViewById(R.id.tv_apply_status);
            holder.listview_attachment_file = (ListViewForScrollView) view.findViewById(R.id.listview_attachment_file);
            holder.listview_attachment_photo = (GridViewForScrollView) view.findViewById(R.id.listview_attachment_photo);

            // The holder is stored in the tag so recycled views skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ApplyItemHolder) view.getTag();
        }

        ExecuteEntity executeEntity = getItem(position);
        holder.tv_user_name.setText(executeEntity.getUserName());
        holder.tv_apply_status.setText(executeEntity.getRunningState());

        //审批意见
        if (!StringUtils.isBlank(executeEntity.getCommentContent())) {
            holder.tv_comment.setVisibility(View.VISIBLE);
            holder.tv_comment.setText(executeEntity.getCommentContent());
        } else {
            holder.tv_comment.setVisibility(View.GONE);
        }

        //审批意见签名图片
        if (!StringUtils.isBlank(executeEntity.getCommentSignature())) {

            // Only the text after the first comma is passed to stringtoBitmap; for "abc,xyz" that
            // is "xyz". With no comma, indexOf returns -1, so the whole string is used.
            Bitmap commentSignatureBitmap = BitmapUtil.stringtoBitmap(executeEntity.getCommentSignature().substring(executeEntity.getCommentSignature().indexOf(",") + 1));
            holder.iv_comment_img.setVisibility(View.VISIBLE);
            holder.iv_comment_img.setImageBitmap(commentSignatureBitmap);
        } else {
            holder.iv_comment_img.setVisibility(View.GONE);
        }

        //签名
        if (!StringUtils.isBlank(executeEntity.getSignature())) {

            Bitmap signatureBitmap = BitmapUtil.stringtoBitmap(executeEntity.getSignature().substring(executeEntity.getSignature().indexOf(",") + 1));
            holder.iv_signature_img.setVisibility(View.VISIBLE);
            holder.iv_signature_img.setImageBitmap(signatureBitmap);
        } else {
            holder.iv_signature_img.setVisibility(View.GONE);
        }

        // A blank or null time hides the field; the parent adapter sets null for the first and
        // last flow nodes.
        if (StringUtils.isBlank(executeEntity.getApplyTime())) {
            holder.tv_apply_time.setVisibility(View.GONE);
        } else {
            holder.tv_apply_time.setVisibility(View.VISIBLE);
            holder.tv_apply_time.setText(executeEntity.getApplyTime());
        }

        // The message icon is hidden on the logged-in user's own entry. getUserId must not be null
        // here, or equals throws.
        if (executeEntity.getUserId().equals(XietongApplication.getAppImp().getUserId())) {
            holder.iv_msg.setVisibility(View.GONE);
        } else {
            holder.iv_msg.setVisibility(View.VISIBLE);
        }
        // Both nested adapters are created anew on each bind, so a recycled view starts with empty
        // attachment lists.
        CardDetailAttachmentFileListAdapter cardDetailAttachmentFileListAdapter = new CardDetailAttachmentFileListAdapter(mContext, loginTokenInfo);
        holder.listview_attachment_file.setAdapter(cardDetailAttachmentFileListAdapter);

        CardApplyTraceImageListAdapter cardApplyTraceImageListAdapter = new CardApplyTraceImageListAdapter(mContext, loginTokenInfo);
        holder.listview_attachment_photo.setAdapter(cardApplyTraceImageListAdapter);

        String attachment = executeEntity.getAttachment();
        if (!StringUtils.isBlank(attachment)) {

            // Both keys must be present. If the JSON is invalid or "pictureList" is missing,
            // nothing is shown. If "fileList" alone is missing, pictures are already added and
            // only files stay empty, because the exception is swallowed after the first block.
            try {
                JSONObject jsonObject = new JSONObject(attachment);

                //图片附件
                JSONArray pictureList = jsonObject.getJSONArray("pictureList");

                // Gson turns the JSON array text into a FileEntity array, which is wrapped as a
                // fixed-size list.
                List<FileEntity> pars = Arrays.asList(new Gson().fromJson(pictureList.toString(), FileEntity[].class));
                cardApplyTraceImageListAdapter.clear();
                cardApplyTraceImageListAdapter.addData(pars);


                //文件附件
                JSONArray fileList = jsonObject.getJSONArray("fileList");

                List<FileEntity> parsFile = Arrays.asList(new Gson().fromJson(fileList.toString(), FileEntity[].class));

                cardDetailAttachmentFileListAdapter.clear();
                cardDetailAttachmentFileListAdapter.addData(parsFile);
            } catch (Exception e) {


            }
        }

        // Visibility follows the counts after parsing, so rows with blank or unparsable
        // attachments hide both lists.
        if (cardDetailAttachmentFileListAdapter.getCount() > 0) {
            holder.listview_attachment_file.setVisibility(View.VISIBLE);
        } else {
            holder.listview_attachment_file.setVisibility(View.GONE);

        }

        if (cardApplyTraceImageListAdapter.getCount() > 0) {
            holder.listview_attachment_photo.setVisibility(View.VISIBLE);
        } else {
            holder.listview_attachment_photo.setVisibility(View.GONE);

        }

        // The listener is reattached on every bind, so a recycled view always uses the entity of
        // the row now shown.
        holder.iv_msg.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkSingleCardChat(executeEntity.getTaskId(), executeEntity.getUserId());

            }
        }, null));
        return view;
    }

    /**
     * Caches the views of one inflated item so they are looked up once per view rather than once
     * per bind.
     */
    private static class ApplyItemHolder {
        TextView tv_user_name, tv_comment, tv_apply_time, tv_apply_status;
        ListViewForScrollView listview_attachment_file;
        GridViewForScrollView listview_attachment_photo;
        ImageView iv_msg, iv_signature_img, iv_comment_img;
    }

    /**
     * Finds the card chat for this task and target person, creating one if none is returned, then
     * opens it. Both requests are asynchronous and finish in their callbacks.
     */
    private void checkSingleCardChat(String taskId, String targetId) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        // The authorization value is derived from this adapter's login token; the create path
        // builds its own header the same way.
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        Map<String, String> data = new LinkedMap();
        data.put("taskId", taskId);
        data.put("targetIdentityId", targetId);

        // The lookup uses the message-center gateway URL, while the create requests below use the
        // separate message gateway URL.
        ImRecordRequestApi.checkCardSingleChat(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl(loginTokenInfo);
            }
        }, header, data, new RequestListener<BaseResponse<Map<String, String>, String>>() {

            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {

                // A null or invalid lookup response ends the flow silently, and no chat is
                // created.
                if (response == null || !response.isVaild()) {
                    return;
                }

                try {
                    // 加载数据
                    Map<String, String> data = response.getData();
                    if (data != null) {
                        // The response map is serialized back to JSON and parsed as NewImRecord,
                        // mapping the map's keys onto the record's fields.
                        NewImRecord imRecord = new Gson().fromJson(new Gson().toJson(data), NewImRecord.class);

                        if (imRecord != null) {
                            imRecord.setLoginUserId(XietongApplication.getAppImp().getUserId());
                            imRecord.setLoginIdentityId(XietongApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                            // The local key is set to the session id before the record is inserted
                            // into the local store.
                            imRecord.setKeyId(imRecord.getUserSessionId());
                            NewLocalRecordService.getInstance(XietongApplication.getAppImp().getApplication(), NewImRecord.class).insert(imRecord);

                            taskChat(imRecord);
                        }


                    } else {
                        // Null data means no existing session, so a new one is requested with the
                        // current identity, the target and the task as business id.
                        Map<String, String> header2 = XietongApplication.getAppImp().getHeader();
                        header2.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

                        Map<String, Object> data2 = new LinkedMap();
                        data2.put("currentIdentityId", XietongApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                        data2.put("targetIdentityId", targetId);
                        data2.put("businessId", taskId);

                        Map<String, Object> businessArgs = new LinkedMap();

                        businessArgs.put("taskId", taskId);
                        // Reads cardInfo, so a null card throws here in the callback.
                        businessArgs.put("taskTitle", cardInfo.getTaskTitle());
                        businessArgs.put("IdentityId", cardInfo.getIdentityId());
                        businessArgs.put("IdentityName", cardInfo.getCreateName());
                        businessArgs.put("createTime", cardInfo.getCreateDate());
                        // Business arguments are nested as a JSON object inside the request body
                        // rather than as a string.
                        data2.put("businessArgs", new JSONObject(businessArgs));


                        JSONObject data3 = new JSONObject(data2);

                        ImRecordRequestApi.createCardSingleChat(new ConfigServer() {
                            @Override
                            public String getServerUrl() {
                                return XietongApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
                            }
                        }, header2, data3, new RequestListener<BaseResponse<Map<String, String>, String>>() {

                            @Override
                            public void requestCallBack(BaseResponse<Map<String, String>, String> response2) {

                                // A null or invalid create response stops here, so no record is
                                // stored and no chat screen opens.
                                if (response2 == null || !response2.isVaild()) {
                                    return;
                                }

                                // 加载数据
                                Map<String, String> data = response2.getData();
                                if (data != null) {
                                    NewImRecord imRecord = new Gson().fromJson(new Gson().toJson(data), NewImRecord.class);

                                    if (imRecord != null) {
                                        imRecord.setLoginUserId(XietongApplication.getAppImp().getUserId());
                                        imRecord.setLoginIdentityId(XietongApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                        imRecord.setKeyId(imRecord.getUserSessionId());
                                        NewLocalRecordService.getInstance(XietongApplication.getAppImp().getApplication(), NewImRecord.class).insert(imRecord);

                                        taskChat(imRecord);
                                    }

                                }

                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception from handling a found session, including parsing, the local
                    // insert or taskChat, also lands here, so a create request is sent in that
                    // case too.
                    Map<String, String> header2 = XietongApplication.getAppImp().getHeader();
                    header2.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

                    Map<String, Object> data2 = new LinkedMap();
                    data2.put("currentIdentityId", XietongApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                    data2.put("targetIdentityId", targetId);
                    data2.put("businessId", taskId);

                    Map<String, Object> businessArgs = new LinkedMap();

                    businessArgs.put("taskId", taskId);
                    businessArgs.put("taskTitle", cardInfo.getTaskTitle());
                    businessArgs.put("IdentityId", cardInfo.getIdentityId());
                    businessArgs.put("IdentityName", cardInfo.getCreateName());
                    businessArgs.put("createTime", cardInfo.getCreateDate());
                    data2.put("businessArgs", new JSONObject(businessArgs));


                    JSONObject data3 = new JSONObject(data2);

                    ImRecordRequestApi.createCardSingleChat(new ConfigServer() {
                        @Override
                        public String getServerUrl() {
                            return XietongApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
                        }
                    }, header2, data3, new RequestListener<BaseResponse<Map<String, String>, String>>() {

                        @Override
                        public void requestCallBack(BaseResponse<Map<String, String>, String> response2) {

                            if (response2 == null || !response2.isVaild()) {
                                return;
                            }

                            // 加载数据
                            Map<String, String> data = response2.getData();
                            if (data != null) {
                                NewImRecord imRecord = new Gson().fromJson(new Gson().toJson(data), NewImRecord.class);

                                if (imRecord != null) {
                                    imRecord.setLoginUserId(XietongApplication.getAppImp().getUserId());
                                    imRecord.setLoginIdentityId(XietongApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                    imRecord.setKeyId(imRecord.getUserSessionId());
                                    NewLocalRecordService.getInstance(XietongApplication.getAppImp().getApplication(), NewImRecord.class).insert(imRecord);

                                    taskChat(imRecord);
                                }

                            }

                        }
                    });
                }


            }
        });


    }

    /**
     * Opens the chat screen for a stored session. The session id, the business arguments as a Gson
     * JSON string of the card's five fields, and the business type are placed in ExtraDataUtil
     * under the "ChatActivity" key. All three are stored before startActivity, and only the login
     * token travels in the intent itself.
     */
    private void taskChat(NewImRecord imRecord) {
        Intent intent = StartActivityTools.getActivityIntent(mContext, "ChatActivity");
        intent.putExtra("loginTokenInfo", loginTokenInfo);

        Map<String, String> data = new LinkedMap();
        // Same five fields and key names as the businessArgs sent when creating the chat.
        data.put("taskId", cardInfo.getTaskId());
        data.put("taskTitle", cardInfo.getTaskTitle());
        data.put("IdentityId", cardInfo.getIdentityId());
        data.put("IdentityName", cardInfo.getCreateName());
        data.put("createTime", cardInfo.getCreateDate());
        String businessArgs = new Gson().toJson(data);


        ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", imRecord.getUserSessionId());
        ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", businessArgs);
        ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "create_card_group_chat");
        mContext.startActivity(intent);

    }
}
