/*
 * Renders ImRecord sessions in the common business_record_item_layout and lets the user delete
 * one. convertToView reuses rows through a ViewHolder kept in the view's tag and binds the current
 * record's text, time, avatar and unread badge. A long press builds a one-item popup at the
 * coordinates last given to setRawXRawY. Tapping it sends deleteRecord to the message gateway,
 * which is the constructor's URL or, when that is blank, the login token's gateway. Only a valid
 * reply removes the session from LocalRecordService by key id and passes the record to deleteObj.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalRecordService;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 企业会话列表适配器: one row per session of an enterprise (name, latest message, time, unread
 * badge). A long press opens a delete menu at the last touch point the screen handed over through
 * setRawXRawY.
 */
public class CompanyRecordListAdapter extends MyBaseAdapter<ImRecord> {

    /**
     * Gateway for deletions. When StringUtils.isBlank reports it blank, the login token info's
     * gateway is used instead.
     */
    private String messageGatewayUrl;
    /**
     * Screen coordinates of the last touch. Both stay 0 until setRawXRawY is called.
     */
    private int rawX;
    private int rawY;

    public CompanyRecordListAdapter(Context context, String messageGatewayUrl) {
        super(context);
        this.messageGatewayUrl = messageGatewayUrl;
    }

    /**
     * 记录触摸点的屏幕坐标，长按菜单在这里弹出
     */
    public void setRawXRawY(int rawX, int rawY) {
        this.rawX = rawX;
        this.rawY = rawY;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated only when there is no view to recycle. The holder goes into the
        // tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(com.cytalin.commonunification.R.layout.business_record_item_layout, parent, false);
            holder.name = (TextView) convertView.findViewById(com.cytalin.commonunification.R.id.name);
            holder.unreadLabel = (TextView) convertView.findViewById(com.cytalin.commonunification.R.id.unread_msg_number);
            holder.message = (TextView) convertView.findViewById(com.cytalin.commonunification.R.id.message);
            holder.time = (TextView) convertView.findViewById(com.cytalin.commonunification.R.id.time);
            holder.avatar = (RoundImageView) convertView.findViewById(com.cytalin.commonunification.R.id.avatar);
            holder.tvGroup = (TextView) convertView.findViewById(com.cytalin.commonunification.R.id.tv_group);
            convertView.setTag(holder);
        } else {
            // A recycled view always carries the ViewHolder set above, so this cast holds for
            // views made by this adapter.
            holder = (ViewHolder) convertView.getTag();
        }

        final ImRecord record = getItem(position);
        // nullToString keeps a null name or content from reaching setText, so a recycled row never
        // keeps the previous session's text.
        holder.name.setText(StringUtils.nullToString(record.getSessionName()));
        holder.message.setText(StringUtils.nullToString(record.getLastestContent()));
        // When stringToDateTime returns null, the time is cleared instead of showing a stale
        // value.
        Date time = CalendarUtil.stringToDateTime(record.getLastestMessageTime());
        holder.time.setText(time == null ? "" : CalendarUtil.getTimestampString(time));
        // Hidden on every bind, so the group label never shows in this list, even on a recycled
        // row.
        holder.tvGroup.setVisibility(View.GONE);
        // The session photo goes through UserInfoUtils.getAvatarUrl before loading. The shared
        // ImApplication options are used for every user logo.
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(record.getSessionPhoto()), holder.avatar,
                ImApplication.userLogoDisplayImgOption);

        // A missing or non-numeric unread count hides the badge; above 99 it shows "99+".
        int unread = 0;
        try {
            // Any exception is swallowed, not only NumberFormatException, and unread stays 0.
            unread = Integer.parseInt(record.getUnreadCount());
        } catch (Exception e) {
        }
        // Example: 7 shows "7", 99 shows "99", and 100 shows "99+".
        if (unread > 0) {
            holder.unreadLabel.setVisibility(View.VISIBLE);
            holder.unreadLabel.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so rows with and without unread
            // messages lay out alike.
            holder.unreadLabel.setVisibility(View.INVISIBLE);
        }

        // The listener is replaced on every bind because a recycled row must act on the record it
        // now shows, not the one it was built for.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteMenu(v, record);
                return true;
            }
        });
        return convertView;
    }

    private void showDeleteMenu(View anchor, final ImRecord record) {
        TextView delete = new TextView(mContext);
        delete.setText("删除");
        // The padding and white background are set in code, because the menu is a bare TextView
        // with no layout resource.
        delete.setPadding(40, 24, 40, 24);
        delete.setBackgroundColor(0xFFFFFFFF);
        // The last argument makes the popup focusable. setOutsideTouchable below also passes
        // outside touches to it.
        final PopupWindow popupWindow = new PopupWindow(delete, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                deleteRecord(record);
            }
        });
        // rawX and rawY are screen coordinates, and with NO_GRAVITY they place the popup's
        // top-left corner at the touch point. The anchor only supplies the window. If setRawXRawY
        // never ran, the popup opens at the screen's top-left corner.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, rawX, rawY);
    }

    /**
     * 删除会话: the row goes only after the server confirms, together with its local copy.
     */
    private void deleteRecord(final ImRecord record) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> bodyJson = new LinkedMap();
        // The server deletes by userSessionId, while the local store below deletes by getKeyId. A
        // record must carry both.
        bodyJson.put("userSessionId", record.getUserSessionId());
        ImRecordRequestApi.deleteRecord(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The URL is checked each time the request asks for it, so a blank gateway falls
                // back to the login token's gateway, called with an empty argument.
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, header, bodyJson, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // A null or invalid reply leaves the record in place and gives the user no
                // message.
                if (baseResponse != null && baseResponse.isVaild()) {
                    // The local copy is deleted only after the server accepts, so the two stores
                    // stay in step.
                    LocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), ImRecord.class)
                            .deleteSessionBySessionId(record.getKeyId());
                    deleteObj(record);
                }
            }
        });
    }

    /**
     * Static, so holders keep no reference to the adapter. The fields are filled once per inflated
     * row.
     */
    private static class ViewHolder {
        TextView name;
        TextView unreadLabel;
        TextView message;
        TextView time;
        RoundImageView avatar;
        TextView tvGroup;
    }
}
