/*
 * Shows ImRecord rows, each with a name, an avatar and a select marker, and lets the user toggle a
 * record by tapping its row. A tap flips the record's selected flag and redraws the list.
 * getSelectRecordList later collects the records whose flag is set.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;

import org.apache.commons.collections.Predicate;

/**
 * Adapter for a list of records the user can select. The selection state lives in each
 * ImRecord, not in the adapter.
 */
public class SelectRecordListAdapter extends MyBaseAdapter<ImRecord> {

    private boolean show = false;

    public SelectRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        // 定义ViewHolder对象
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.select_record_item, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
            holder.iv_select_record = (ImageView) convertView.findViewById(R.id.iv_select_record);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ImRecord conversation = getItem(position);
        holder.name.setText(conversation.getSessionName());
        // Session type "25" shows the fixed file icon and ignores any photo. Other types load the
        // photo, or show the placeholder when the photo is blank.
        if ("25".equals(conversation.getSessionType())) {
            holder.avatar.setImageResource(com.cytalin.instantmessage.library.R.drawable.file_record);
        } else if (!(StringUtils.isBlank(conversation.getSessionPhoto()))) {
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(conversation.getSessionPhoto()), holder.avatar, ImApplication.userLogoDisplayImgOption);
        } else {
            holder.avatar.setImageResource(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_signin_local_gallry);
        }
        // The marker's selected state is copied from the record on every bind, so a recycled row
        // does not carry another record's state.
        holder.iv_select_record.setSelected(conversation.isSelected());
        // A new listener is set on every bind, so a recycled row toggles the record it now shows.
        // The listener is wrapped in ClickProxy with 1000L and a null third argument.
        convertView.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag and then calling notifyDataSetChanged rebinds the visible
                // rows, which is how the marker updates.
                conversation.setSelected(!conversation.isSelected());
                notifyDataSetChanged();
            }
        }, null));
        return convertView;
    }

    public Collection<ImRecord> getSelectRecordList() {
        // Filters the adapter's list with a predicate that keeps the records whose selected flag
        // is true; with nothing selected, no record matches.
        return ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                ImRecord m = (ImRecord) o;
                return m.isSelected();
            }
        });
    }

    private static class ViewHolder {
        RoundImageView avatar;
        TextView name;
        ImageView iv_select_record;
    }
}
