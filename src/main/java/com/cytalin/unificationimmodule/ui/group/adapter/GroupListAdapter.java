/*
 * Binds each NewImRecord to a group row: it inflates the row layout only when the list supplies no
 * view to reuse, resets the visibility of the divider, the group container and the count label,
 * then shows the session name and loads the session photo through the shared ImageLoader using the
 * application's avatar display options.
 */
package com.cytalin.unificationimmodule.ui.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GroupListAdapter extends MyBaseAdapter<NewImRecord> {

    public GroupListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int i, View view, ViewGroup viewGroup) {
        // A non-null view is a row being reused, and ViewHolder.get returns its children, so
        // inflation happens once per row view.
        if (view == null) {
            view = mInflater.inflate(R.layout.group_list_item, null);
        }
        View line = ViewHolder.get(view, R.id.line);
        ImageView iv_group_avatar = ViewHolder.get(view, R.id.iv_group_avatar);
        TextView tv_group_name = ViewHolder.get(view, R.id.tv_group_name);
        TextView tv_group_count = ViewHolder.get(view, R.id.tv_group_count);
        LinearLayout linear_group = ViewHolder.get(view, R.id.linear_group);

        // Visibility is set on every bind so a reused row ends in the same state whatever it
        // showed before; the member count is always hidden here.
        line.setVisibility(View.VISIBLE);
        linear_group.setVisibility(View.VISIBLE);
        tv_group_count.setVisibility(View.GONE);

        NewImRecord entity = getItem(i);
        tv_group_name.setText(entity.getSessionName());
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(entity.getSessionPhoto()), iv_group_avatar,
                ImApplication.userLogoDisplayImgOption);
        return view;
    }
}
