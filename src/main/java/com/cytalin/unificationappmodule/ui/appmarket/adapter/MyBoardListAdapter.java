/*
 * Binds BoardEntity items into a RecyclerView and opens a board's detail screen on tap. The layout
 * is fixed by viewModel when the adapter is created. onCreateViewHolder and onBindViewHolder both
 * read viewModel, so the index and description views are written only when the list layout is in
 * use. The tap passes the board id through ExtraDataUtil rather than through intent extras.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

public class MyBoardListAdapter extends BaseRecyclerViewAdapter<BoardEntity> {

    private String viewModel;

    public MyBoardListAdapter(Context context, String viewModel) {
        super(context);
        this.viewModel = viewModel;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewModel "2" selects the list row layout; any other value, including null, uses the
        // grid item layout.
        if ("2".equals(viewModel)) {
            return new MyAppHolder(mInflater.inflate(R.layout.home_myapp_listview_item, parent, false));
        } else {
            return new MyAppHolder(mInflater.inflate(R.layout.home_myapp_item, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyAppHolder myAppHolder = (MyAppHolder) holder;
        final BoardEntity boardEntity = getItem(position);
        // A blank board name hides the label instead of showing empty text.
        if (!StringUtils.isBlank(boardEntity.getBoardName())) {
            myAppHolder.appName.setText(boardEntity.getBoardName());
            myAppHolder.appName.setVisibility(View.VISIBLE);
        } else {
            myAppHolder.appName.setVisibility(View.GONE);
        }
        // Every board gets the same default icon, looked up by drawable name.
        myAppHolder.appIcon.setImageResource(ResourceUtil.getResourceIdByName(R.drawable.class, "unification_xietong_module_board_default"));
        if ("2".equals(viewModel)) {
            // The index is one-based, so position 0 shows 1.
            myAppHolder.tv_app_index.setText("" + (position + 1));
            myAppHolder.tv_app_desc.setText(StringUtils.isBlank(boardEntity.getBoardDesc()) ? "\u6682\u65e0\u63cf\u8ff0" : boardEntity.getBoardDesc());
        }
        myAppHolder.itemView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=StartActivityTools.getActivityIntent(mContext,"BoardDetailActivity");
                // Data for BoardDetailActivity is stored under that name in ExtraDataUtil before
                // the activity starts, so it is already in place when the screen opens.
                ExtraDataUtil.getInstance().put("BoardDetailActivity", "boardId", boardEntity.getBoardId());
                ExtraDataUtil.getInstance().put("BoardDetailActivity", "baseUrl", "");
                mContext.startActivity(intent);
            }
        }, null));


    }

    /**
     * Looks up all four views for both layouts, but the index and description fields are written
     * only in list mode.
     */
    private static final class MyAppHolder extends RecyclerView.ViewHolder {

        RoundImageView appIcon;
        TextView appName;

        MyAppHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.iv_app_icon);
            appName = itemView.findViewById(R.id.tv_app_name);
            tv_app_index = itemView.findViewById(R.id.tv_app_index);
            tv_app_desc = itemView.findViewById(R.id.tv_app_desc);
        }

        TextView tv_app_index;

        TextView tv_app_desc;
    }

}
