/*
 * Lists chat records for picking, each row showing the session name, a round avatar and a select
 * mark. Selection lives in each record's own flag. The adapter only displays that flag, and
 * getSelectRecordList filters the list down to the records whose flag is set.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;

import org.apache.commons.collections.Predicate;

public class PickRecordListAdapter extends MyBaseAdapter<ImRecord> {

    private boolean show = false;

    public PickRecordListAdapter(Context context) {
        super(context);

    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pick_record_item, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
            holder.iv_select_record = (ImageView) convertView.findViewById(R.id.iv_select_record);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImRecord imRecord = getItem(position);
        holder.name.setText(imRecord.getSessionName());
        // A non-blank photo is loaded by URL through UserInfoUtils.getAvatarUrl with the app's
        // user-logo options; a blank photo uses a local drawable and makes no load request.
        if (!StringUtils.isBlank(imRecord.getSessionPhoto())) {
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(imRecord.getSessionPhoto()), holder.avatar, CommonApplication.userLogoDisplayImgOption);
        } else {
            holder.avatar.setImageResource(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_signin_local_gallry);
        }

        // Setting the selected state lets a state-based drawable in the layout show whether the
        // record is picked.
        holder.iv_select_record.setSelected(imRecord.isSelected());

        return convertView;
    }

    private static class ViewHolder {
        TextView name;

        ImageView iv_select_record;

        RoundImageView avatar;
    }

    /**
     * Result comes from ObjectUtils.checkList using a predicate that keeps only records whose
     * selected flag is true.
     */
    public Collection<ImRecord> getSelectRecordList() {
        Collection<ImRecord> selectLocations = ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                return ((ImRecord) o).isSelected();
            }
        });
        return selectLocations;
    }
}
