/*
 * Binds announcement rows for a list of chat message entities, switching between two sections
 * inside one recycled item view. convertToView parses each message's content JSON. When
 * registryMessageType is "0003" it shows the business section: a text, an image sized to the
 * screen width, and a click-through to a web page. Otherwise it shows the announcement section,
 * with a column list and a rich-text body. A timestamp is then shown or hidden by comparing the
 * item's send time with the previous item's through CalendarUtil.isCloseEnough, so items must be
 * held in display order.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.RichTextImageParserAsyncTask;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.AnnouncementItemLayoutBinding;
import com.cytalin.unificationimmodule.databinding.SysMsgContentItemLayoutBinding;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class AnnouncementListAdapter extends MyBaseAdapter<ImChatMessageEntity> {

    public AnnouncementListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        final AnnouncementItemLayoutBinding announcementItemLayoutBinding;
        // Inflate and tag the binding only for a fresh row; a recycled row reuses the binding from
        // its tag, so every view touched below has to be set again on each bind.
        if (convertView == null) {
            announcementItemLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.announcement_item_layout, parent, false);
            convertView = announcementItemLayoutBinding.getRoot();
            convertView.setTag(announcementItemLayoutBinding);
        } else {
            announcementItemLayoutBinding = (AnnouncementItemLayoutBinding) convertView.getTag();
        }

        //查看详情语言
        announcementItemLayoutBinding.tvQueryDetail.setText(UserInfoUtils.getStringWithLang("chatDetail.queryDetailTip"));

        //主题色
        ViewUtils.changeImgColor(announcementItemLayoutBinding.ivOpenDetailAnn, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        // Both icons are tinted on every bind with the theme's primary color, converted from the
        // theme value string by ColorUtil.
        ViewUtils.changeImgColor(announcementItemLayoutBinding.ivOpenAnnHelp, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

        ImChatMessageEntity messageEntity = getItem(position);

        //公告内容
        announcementItemLayoutBinding.setAnnouncement(messageEntity);

        //公告栏目
        announcementItemLayoutBinding.linearAnnounceContent.removeAllViews();

        //公告内容
        JSONObject messageContentJson = null;
        // Declared final so the click listener below can capture it; it is assigned only in the
        // business branch.
        final JSONObject messageBodyJson;
        String messageContent = messageEntity.getMessageContent();
        try {
            // Any parse failure here or later in the try block jumps to the catch, which hides
            // only the column container.
            messageContentJson = new JSONObject(messageContent);
            // Type "0003" selects the business section; any other value selects the announcement
            // section, including a missing key, for which optString returns an empty string.
            if ("0003".equals(messageContentJson.optString("registryMessageType"))) {
                //业务消息
                announcementItemLayoutBinding.linearAnnounceContent.setVisibility(View.GONE);
                // messageBodyJson is a JSON string nested inside the content JSON, so it is parsed
                // a second time.
                messageBodyJson = new JSONObject(messageContentJson.optString("messageBodyJson"));

                //显示业务消息，隐藏系统消息
                announcementItemLayoutBinding.linearAnnounce.setVisibility(View.GONE);
                announcementItemLayoutBinding.linearBusiness.setVisibility(View.VISIBLE);

                announcementItemLayoutBinding.tvBussinessTitle1.setText(messageBodyJson.optString("content"));

                ImageLoader.getInstance().displayImage(messageBodyJson.optString("mobileImage"), announcementItemLayoutBinding.ivHelpHeaderBussinessImg1, ImApplication.imgDisplayImgOption, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Sizes the image view to the screen width minus the 50dp dimension and
                        // keeps the bitmap's aspect ratio with integer math. If the screen is 1080
                        // px wide and the dimension resolves to 150 px, the width is 930, and a
                        // 600x300 bitmap gives a height of 930*300/600 = 465.
                        int bitWidth = loadedImage.getWidth();
                        int bitHeight = loadedImage.getHeight();
                        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) announcementItemLayoutBinding.ivHelpHeaderBussinessImg1.getLayoutParams();
                        linearLayoutParams.width = DisplayUtil.widthPixels - mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_50DP);
                        linearLayoutParams.height = linearLayoutParams.width * bitHeight / bitWidth;
                        announcementItemLayoutBinding.ivHelpHeaderBussinessImg1.setLayoutParams(linearLayoutParams);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

                // A new listener replaces the previous one on every bind, so a recycled row opens
                // the URL of its current item.
                announcementItemLayoutBinding.linearBusiness.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the web view activity with h5Url only when that URL is non-blank;
                        // otherwise a toast is shown and nothing navigates.
                        if (!StringUtils.isBlank(messageBodyJson.optString("h5Url"))) {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("showNativeActionbar", "1");
                            intent.putExtra("url", messageBodyJson.optString("h5Url"));
                            intent.putExtra("tokenFlag", "1");
                            mContext.startActivity(intent);
                        } else {
                            ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                        }
                    }

                });
            } else {
                announcementItemLayoutBinding.linearAnnounce.setVisibility(View.VISIBLE);
                announcementItemLayoutBinding.linearBusiness.setVisibility(View.GONE);

                // Hands the parsed content to the layout, so the data-bound fields read directly
                // from the JSON object.
                announcementItemLayoutBinding.setMessageContentJson(messageContentJson);

                //栏目
                String columnListContent = messageContentJson.optString("columnList");
                // A missing columnList yields an empty string, which JSONArray rejects, so control
                // goes to the catch and the rich-text body is never parsed for that row.
                JSONArray columnListJson = new JSONArray(columnListContent);

                List<Map<String, String>> annColumnDatas = new ArrayList<Map<String, String>>();
                int columnJsonLen = columnListJson.length();
                for (int i = 0; i < columnJsonLen; i++) {
                    // A non-object element makes optJSONObject return null, and the optString call
                    // after it then throws into the catch.
                    JSONObject columnJson = columnListJson.optJSONObject(i);

                    // LinkedMap keeps insertion order, and the key gets a trailing colon: a column
                    // {"name":"Place","value":"Hall"} becomes key "Place:" and value "Hall".
                    Map<String, String> dynamicData = new LinkedMap();
                    dynamicData.put("key", columnJson.optString("name") + ":");
                    dynamicData.put("value", columnJson.optString("value"));

                    annColumnDatas.add(dynamicData);
                }

                //公告内容
                RichTextImageParserAsyncTask asyncTask = new RichTextImageParserAsyncTask(mContext, announcementItemLayoutBinding.tvAnnounceContent);

                //替换downloadImage为download
                asyncTask.execute(new String[]{messageContentJson.optString("messageContent").replace("downloadImage", "download")});

                // Inflates one sys_msg_content_item row per column into the container cleared
                // earlier, so rows from a recycled view do not pile up; with no columns the
                // container is hidden.
                if (annColumnDatas.size() > 0) {
                    announcementItemLayoutBinding.linearAnnounceContent.setVisibility(View.VISIBLE);
                    for (int i = 0; i < annColumnDatas.size(); i++) {
                        Map<String, String> dynamicData = annColumnDatas.get(i);

                        SysMsgContentItemLayoutBinding msgContentItemLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.sys_msg_content_item_layout, null, false);
                        msgContentItemLayoutBinding.setDynamicData(dynamicData);
                        announcementItemLayoutBinding.linearAnnounceContent.addView(msgContentItemLayoutBinding.getRoot());
                    }
                } else {
                    announcementItemLayoutBinding.linearAnnounceContent.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Only the column container is hidden on failure; the timestamp logic below still
            // runs.
            announcementItemLayoutBinding.linearAnnounceContent.setVisibility(View.GONE);
        }

        // 显示时间
        if (!StringUtils.isBlank(messageEntity.getSendTime())) {
            //当前时间
            Date sendTimeDate = CalendarUtil.stringToDateTime(messageEntity.getSendTime());
            // An unparseable send time falls back to the current time rather than leaving the
            // label empty.
            if (sendTimeDate == null) {
                sendTimeDate = new Date();
            }

            String sendTime = CalendarUtil.getTimestampString(sendTimeDate);
            announcementItemLayoutBinding.timestamp.setText(sendTime);

            // The first item always shows its timestamp; later items show it only when their time
            // is not close enough to the previous item's, so nearby messages share one label.
            if (position == 0) {
                announcementItemLayoutBinding.timestamp.setVisibility(View.VISIBLE);
            } else {
                ImChatMessageEntity lastMessage = getItem(position - 1);
                // The current item's time is parsed again and compared with the previous item's;
                // either value, if unparseable, becomes the current time.
                Date sendTimeDate2 = CalendarUtil.stringToDateTime(messageEntity.getSendTime());
                if (sendTimeDate2 == null) {
                    sendTimeDate2 = new Date();
                }

                if (lastMessage != null) {
                    Date sendTimeDate3 = CalendarUtil.stringToDateTime(lastMessage.getSendTime());
                    if (sendTimeDate3 == null) {
                        sendTimeDate3 = new Date();
                    }

                    boolean closeEnough = CalendarUtil.isCloseEnough(sendTimeDate2.getTime(), sendTimeDate3.getTime());
                    if (closeEnough) {
                        announcementItemLayoutBinding.timestamp.setVisibility(View.GONE);
                    } else {
                        announcementItemLayoutBinding.timestamp.setVisibility(View.VISIBLE);
                    }
                } else {
                    announcementItemLayoutBinding.timestamp.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A blank send time hides the label entirely.
            announcementItemLayoutBinding.timestamp.setVisibility(View.GONE);
        }

        return convertView;
    }
}
