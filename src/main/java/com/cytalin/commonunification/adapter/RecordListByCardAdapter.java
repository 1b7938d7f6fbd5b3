/*
 * Lists chat session records, one NewImRecord per row, with session name, latest content and time.
 * A record whose session type is create_session gets the group marker and a plain colored avatar.
 * Any other record loads its session photo. The unread badge is hidden on every row.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RecordListByCardAdapter extends MyBaseAdapter<NewImRecord>
{

	public RecordListByCardAdapter(Context context)
	{
		super(context);
	}

    private boolean show = false;

    @Override
	public View convertToView(final int position, View convertView,
			ViewGroup parent)
	{
		// A new row inflates the layout into a ViewHolder stored in its tag; a recycled row reuses
		// it.
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.business_record_item_layout, parent, false);

			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.unreadLabel = (TextView) convertView
					.findViewById(R.id.unread_msg_number);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.avatar = (RoundImageView) convertView
					.findViewById(R.id.avatar);
			holder.tv_group = (TextView) convertView.findViewById(R.id.tv_group);
			holder.list_item_layout = (RelativeLayout) convertView
					.findViewById(R.id.list_item_layout);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		NewImRecord recordEntity = getItem(position);

		holder.name.setText(recordEntity.getSessionName());
		holder.message.setText(recordEntity.getLastestContent());
		holder.time.setText(recordEntity.getLastestMessageTime());

        // Rows are recycled, so this branch cancels any pending photo load for the view first.
        // Without that, a late download could draw a photo over the cleared group avatar.
        if("create_session".equals(recordEntity.getSessionType())){
            holder.tv_group.setVisibility(View.VISIBLE);
            // 清除imageview的src
            ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
            holder.avatar.setImageDrawable(null);
            holder.avatar.setImageResource(-1);

            // The group avatar is only a fill in the module's title color, with no image.
            holder.avatar.setBackgroundColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
        }else{
            // The white background resets a recycled row that was last bound as create_session
            // before its photo loads.
            holder.tv_group.setVisibility(View.GONE);
            holder.avatar.setBackgroundColor(Color.WHITE);

            ImageLoader.getInstance().displayImage(
                    UserInfoUtils.getAvatarUrl(recordEntity.getSessionPhoto()), holder.avatar,
                    CommonApplication.userLogoDisplayImgOption);
        }
		// The unread count is made INVISIBLE rather than GONE, so it still takes its space in the
		// layout.
		holder.unreadLabel.setVisibility(View.INVISIBLE);

		return convertView;
	}

	private static class ViewHolder
	{
		TextView name;
		TextView unreadLabel;
		TextView message;
		TextView time;
		RoundImageView avatar;
		TextView tv_group;
		RelativeLayout list_item_layout;
	}
}
