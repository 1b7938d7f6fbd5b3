/*
 * Binds ImRecord session records to list rows, filling in the name, the last message text and the
 * time, and choosing how the avatar looks from the session type. Each row is inflated only when no
 * recycled view is passed in. Its child views are then cached in a ViewHolder stored as the view's
 * tag, so a reused row is only rebound. Avatar photos load asynchronously through the shared
 * ImageLoader with the display options that ModuleBridgeAppImp builds in its onCreate, so that
 * setup must run before any row shows a session photo.
 */
package com.cytalin.modulebridgelibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RecordListByCardAdapter extends MyBaseAdapter<ImRecord> {

    private boolean show;

    public RecordListByCardAdapter(Context context) {
        super(context);
        show = false;
    }

    @Override
    public View convertToView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // A null contentView means there is no recycled row: the layout is inflated using parent
        // for its layout params without being attached, and the looked-up children are cached on
        // the tag.
        if (contentView == null) {
            holder = new ViewHolder();

            contentView = mInflater.inflate(R.layout.business_record_item_layout, parent, false);

            holder.name = (TextView) contentView.findViewById(R.id.name);
            holder.unreadLabel = (TextView) contentView.findViewById(R.id.unread_msg_number);
            holder.message = (TextView) contentView.findViewById(R.id.message);
            holder.time = (TextView) contentView.findViewById(R.id.time);
            holder.avatar = (RoundImageView) contentView.findViewById(R.id.avatar);
            holder.tv_group = (TextView) contentView.findViewById(R.id.tv_group);
            holder.list_item_layout = (RelativeLayout) contentView.findViewById(R.id.list_item_layout);

            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        ImRecord record = getItem(position);
        // 把最后一条消息的内容作为item的message内容
        holder.name.setText(record.getSessionName());
        holder.message.setText(record.getLastestContent());
        holder.time.setText(record.getLastestMessageTime());
        // Rows of type create_session show the group label and a plain coloured avatar. Any
        // pending image load on this avatar is cancelled first, because a recycled row may still
        // have a download running that would overwrite the cleared image.
        if ("create_session".equals(record.getSessionType())) {
            holder.tv_group.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
            holder.avatar.setImageDrawable(null);
            holder.avatar.setImageResource(-1);
            holder.avatar.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_titlecolor));
        } else {
            // Other sessions hide the label and reset the background to white, since a recycled
            // row may last have shown a group session. The photo URL is built from the session
            // photo value.
            holder.tv_group.setVisibility(View.GONE);
            holder.avatar.setBackgroundColor(Color.WHITE);
            ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(record.getSessionPhoto()), holder.avatar,
                ModuleBridgeAppImp.userLogoDisplayImgOption);
        }

        // The unread badge is hidden on every row, whatever the record holds.
        holder.unreadLabel.setVisibility(View.INVISIBLE);

        return contentView;
    }

    /**
     * Holds one row's child views so findViewById runs only when the row is first inflated.
     */
    private static class ViewHolder {
        RoundImageView avatar;
        TextView unreadLabel;
        TextView tv_group;
        TextView name;
        TextView message;
        TextView time;
        RelativeLayout list_item_layout;
    }
}
