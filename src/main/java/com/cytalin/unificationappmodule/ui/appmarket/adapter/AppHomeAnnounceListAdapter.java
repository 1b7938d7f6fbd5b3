/*
 * Binds workbench announcements to list rows and opens each one's business detail page when a row
 * is tapped. convertToView reuses a SystemMsgHolder kept in the row's tag and fills in the
 * publisher name, avatar, title and rich-text content. It shows the time header only when this
 * item's publish time is not close to the time of the item just above it. A row click calls
 * getBussinessInfo, which posts the item's business variables and link resource code to the
 * business server and, depending on the reply, opens a web page or shows a toast.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.RichTextImageParserAsyncTask;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.AppHomeAnnounceEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 工作台---协同中心消息列表适配器
 */
public class AppHomeAnnounceListAdapter extends MyBaseAdapter<AppHomeAnnounceEntity> {

    public AppHomeAnnounceListAdapter(Context context) {
        super(context);
    }

    /**
     * Builds or recycles one row. Time headers are grouped. Row 0 shows its header whenever it has
     * a publish time. A later row hides its header when CalendarUtil.isCloseEnough finds its time
     * near the previous row's. An item with a blank publish time never shows a header. Visibility
     * is set on every branch because a recycled row may still hold the state of another item.
     */
    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        final SystemMsgHolder holder;
        // A null view means there is nothing to recycle, so a new row is inflated and its child
        // views are looked up once.
        if (view == null) {
            holder = new SystemMsgHolder();
            view = mInflater.inflate(R.layout.apphome_announcement_item_layout, null);
            holder.timestamp = (TextView) view.findViewById(R.id.timestamp);
            holder.iv_sys_avator = (RoundImageView) view.findViewById(R.id.iv_sys_avator);
            holder.tv_announce_pub_name = (TextView) view.findViewById(R.id.tv_announce_pub_name);
            holder.tv_announce_title = (TextView) view.findViewById(R.id.tv_announce_title);
            holder.tv_announce_content = (TextView) view.findViewById(R.id.tv_announce_content);
            holder.tv_announce_read_count = (TextView) view.findViewById(R.id.tv_announce_read_count);
            holder.tv_query_detail = (TextView) view.findViewById(R.id.tv_query_detail);
            holder.iv_read_status = (ImageView) view.findViewById(R.id.iv_read_status);

            // The holder is stored on the view so that a later call recycling this row reads it
            // back from the tag instead of searching the view tree again.
            view.setTag(holder);
        } else {
            holder = (SystemMsgHolder) view.getTag();
        }

        //查看详情提示文字
        holder.tv_query_detail.setText(UserInfoUtils.getStringWithLang("chatDetail.queryDetailTip"));


        final AppHomeAnnounceEntity appHomeAnnounceEntity = getItem(position);

        //发布人角色名称
        holder.tv_announce_pub_name.setText(appHomeAnnounceEntity.getPublishIdentityName());
        ImageLoader.getInstance().displayImage(
                UserInfoUtils.getAvatarUrl(appHomeAnnounceEntity.getPublishIdentityPhoto()), holder.iv_sys_avator, UnificationAppModuleApplication.userLogoDisplayImgOption);
        holder.tv_announce_title.setText(appHomeAnnounceEntity.getBulletinTitle());
        // The content is passed to RichTextImageParserAsyncTask on every bind, so that task fills
        // the text view rather than this method.
        new RichTextImageParserAsyncTask(mContext, holder.tv_announce_content).execute(appHomeAnnounceEntity.getBulletinContent());

        if (!StringUtils.isBlank(appHomeAnnounceEntity.getPublishTime())) {
            // The publish time string is parsed to a Date and formatted for display. The same
            // string is parsed again below for the comparison.
            String timestampString = CalendarUtil.getTimestampString(CalendarUtil.stringToDateTime(appHomeAnnounceEntity.getPublishTime()));
            holder.timestamp.setText(timestampString);
            if (position == 0) {
                holder.timestamp.setVisibility(View.VISIBLE);
            } else {
                // Position is at least 1 on this branch, so position - 1 is the row directly
                // above.
                AppHomeAnnounceEntity lastAppHomeAnnounceEntity = getItem(position - 1);
                Date thisDate = CalendarUtil.stringToDateTime(appHomeAnnounceEntity.getPublishTime());
                // This comparison is made only when the previous item carries a publish time;
                // otherwise the timestamp is shown.
                if (lastAppHomeAnnounceEntity != null && !StringUtils.isBlank(lastAppHomeAnnounceEntity.getPublishTime())) {
                    Date lastDate = CalendarUtil.stringToDateTime(lastAppHomeAnnounceEntity.getPublishTime());
                    // Both times are compared in milliseconds since the epoch. When the pair is
                    // close, this row shares the header already shown above it.
                    boolean closeEnough = CalendarUtil.isCloseEnough(thisDate.getTime(), lastDate.getTime());
                    if (closeEnough) {
                        holder.timestamp.setVisibility(View.GONE);
                    } else {
                        holder.timestamp.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.timestamp.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no publish time there is no header, whatever the neighbouring rows hold.
            holder.timestamp.setVisibility(View.GONE);
        }


        // A new listener is attached on every bind, so the click always refers to the item now in
        // this row, not the item the recycled view showed before.
        view.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBussinessInfo(appHomeAnnounceEntity);

            }
        }, null));

        return view;
    }


    /**
     * Holds the row's child views, found once at inflation, so each bind only assigns text, images
     * and visibility.
     */
    private static class SystemMsgHolder {
        ImageView iv_read_status;
        RoundImageView iv_sys_avator;
        TextView tv_announce_pub_name;
        TextView tv_announce_title;
        TextView timestamp, tv_announce_content, tv_announce_read_count, tv_query_detail;


    }


    /**
     * 查询并跳转业务详情页
     */
    private void getBussinessInfo(AppHomeAnnounceEntity appHomeAnnounceEntity) {
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        // If either field is blank, neither is added, and the body sent is the empty JSON object
        // {}.
        Map<String, String> data = new LinkedMap();
        try {
            String businessVariablesJson = appHomeAnnounceEntity.getBusinessVariablesJson();
            String linkResourceCode = appHomeAnnounceEntity.getLinkResourceCode();
            if (!StringUtils.isBlank(businessVariablesJson) && !StringUtils.isBlank(linkResourceCode)) {
                data.put("businessVariablesJson", businessVariablesJson);
                data.put("linkResourceCode", linkResourceCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is built from whatever entries the map holds at this point.
        JSONObject jsonObject = new JSONObject(data);
        CardRequestApi.getBussinessInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The endpoint is the login token's business URL for an empty key, with /basic
                // appended.
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl("") + "/basic";
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                // A null or invalid response ends here with no message. Only a valid reply leads
                // to a page or a toast.
                if (response != null && response.isVaild()) {
                    Map<String, String> reponseMap = response.getData();
                    if (reponseMap != null) {
                        String h5url = "";
                        // The local page from h5LocalKey and h5LocalUrl is tried first. The remote
                        // h5Url is used only when H5ViewUtils returns a blank string.
                        h5url = H5ViewUtils.getH5LocalUrl(reponseMap.get("h5LocalKey"), reponseMap.get("h5LocalUrl"));
                        if (StringUtils.isBlank(h5url)) {
                            h5url = reponseMap.get("h5Url");
                        }
                        if (!StringUtils.isBlank(h5url)) {
                            // showNativeActionbar is set to "0" here, while the banner adapter
                            // passes "1".
                            Intent localIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            localIntent.putExtra("showNativeActionbar", "0");
                            localIntent.putExtra("url", h5url);
                            mContext.startActivity(localIntent);
                        } else {
                            // A blank URL and a missing data map both end in the same toast.
                            ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                        }
                    } else {
                        ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                    }
                }
            }
        });
    }


}
