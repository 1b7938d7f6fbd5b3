/*
 * Binds MyBusinessEntity components into a RecyclerView in grid or list form and opens each one in
 * the in-app web view. As in the board list, viewModel "2" picks the list layout with an index and
 * a description, and the same value decides whether those are written at bind time. A tap builds
 * the address from a fixed local H5 path plus the component id. When no local address is returned,
 * it shows a toast instead of launching.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

public class MyWorkSpaceListAdapter extends BaseRecyclerViewAdapter<MyBusinessEntity> {

    private String viewModel;
    /**
     * Passed to the web view as the loginTokenInfo extra on every launch.
     */
    private String loginTokenInfo;

    public MyWorkSpaceListAdapter(Context context, String viewModel, String loginTokenInfo) {
        super(context);
        this.viewModel = viewModel;
        this.loginTokenInfo = loginTokenInfo;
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
        final MyBusinessEntity app = getItem(position);
        // A blank component name hides the label instead of showing empty text.
        if (!StringUtils.isBlank(app.getComponentName())) {
            myAppHolder.appName.setText(app.getComponentName());
            myAppHolder.appName.setVisibility(View.VISIBLE);
        } else {
            myAppHolder.appName.setVisibility(View.GONE);
        }
        // Every component gets the same default icon, and no field of the entity affects it.
        myAppHolder.appIcon.setImageResource(ResourceUtil.getResourceIdByName(R.drawable.class, "app_icon_default"));
        if ("2".equals(viewModel)) {
            // The index is position + 1, so position 2 shows 3. A blank description falls back to
            // a fixed placeholder text.
            myAppHolder.tv_app_index.setText("" + (position + 1));
            myAppHolder.tv_app_desc.setText(StringUtils.isBlank(app.getComponentDesc()) ? "\u6682\u65e0\u63cf\u8ff0" : app.getComponentDesc());
        }
        myAppHolder.itemView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳到工作空间
                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                intent.putExtra("showNativeActionbar", "0");
                // The local page path is fixed, and the component id is appended as is, so a local
                // address ending in /mobile/ with id 42 yields one ending in /mobile/42. No
                // appEntity extra is passed here. A blank result shows a toast and launches
                // nothing, even though the intent has already been built.
                String pitayaUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/businesssFlowLogicView/mobile/");
                if (!StringUtils.isBlank(pitayaUrl)) {
                    intent.putExtra("url", pitayaUrl + app.getComponentId());
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast(mContext, "\u529f\u80fd\u6682\u672a\u5f00\u653e");
                }
            }
        }, null));
    }

    /**
     * Looks up the icon, name, index and description views once when the holder is created; in
     * grid mode only appIcon and appName are written.
     */
    private static final class MyAppHolder extends RecyclerView.ViewHolder {

        ImageView appIcon;
        TextView tv_task_count;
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
