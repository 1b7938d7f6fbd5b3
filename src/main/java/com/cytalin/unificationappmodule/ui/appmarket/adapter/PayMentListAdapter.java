/*
 * Shows payment menu entries in a RecyclerView, with the row layout and some row content chosen by
 * the viewModel string given at construction. onCreateViewHolder inflates one of two layouts, and
 * both are wrapped in the same holder type. onBindViewHolder fills the name and icon, and in mode
 * "2" it also fills a 1-based index and a fixed description. Tapping a row opens the
 * "MyWebViewActivity" web view on a local H5 payment-management page keyed by the entry's menu id,
 * or shows a toast when that page URL is blank.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.pay.entity.PayMentEntity;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PayMentListAdapter extends BaseRecyclerViewAdapter<PayMentEntity> {
    /**
     * Only the exact string "2" selects the list-row layout and the extra index and description
     * text; any other value, null included, uses home_myapp_item. Creation and binding both test
     * it, so the two stay consistent.
     */
    private String viewModel;

    public PayMentListAdapter(Context context, String viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if ("2".equals(viewModel)) {
            // Inflating with a null parent means the root's layout_* attributes from the item XML
            // are not applied.
            holder = new BussinessHolder(mInflater.inflate(R.layout.home_myapp_listview_item, null));
        } else {
            holder = new BussinessHolder(mInflater.inflate(R.layout.home_myapp_item, null));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BussinessHolder bussinessHolder = (BussinessHolder) holder;
        final PayMentEntity businessEntity = getItem(position);
        bussinessHolder.tv_bussiness_name.setText(businessEntity.getMenuName());
        if ("2".equals(viewModel)) {
            // The position is 0-based, so the first row shows "1" and the tenth shows "10".
            bussinessHolder.tv_app_index.setText((position + 1) + "");
            // In mode "2" every row gets the same placeholder description, whatever the entity
            // holds.
            bussinessHolder.tv_app_desc.setText("暂无描述");
        }
        // The icon URL joins the register base IP with the entity's icon path, and Universal Image
        // Loader then loads it into the holder's image view using the app-wide display options.
        String iconUrl = ApplicationRequestApi.getAppIconUrl(RegisterHttpConfig.REGISTER_BASE_IP, businessEntity.getMenuIcon());
        ImageLoader.getInstance().displayImage(iconUrl, bussinessHolder.iv_bussiness_icon, UnificationAppModuleApplication.appHomeDisplayImgOption);
        // The listener is set again on every bind, so a recycled holder always opens the entity
        // captured for its current position.
        bussinessHolder.itemView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                intent.putExtra("showNativeActionbar", "0");
                // When the local page URL is not blank, the launched URL is that page plus the
                // menu id plus "/1". For menu id "42" this gives ".../payManage/42/1".
                String payhtmlurl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/payManage/");
                if (!StringUtils.isBlank(payhtmlurl)) {
                    intent.putExtra("url", payhtmlurl + businessEntity.getMenuId() + "/" + "1");
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast(mContext, "功能暂未开放");
                }
            }
        }, null));
    }

    /**
     * One holder type serves both layouts. tv_app_index and tv_app_desc are written only in mode
     * "2".
     */
    private static final class BussinessHolder extends RecyclerView.ViewHolder {
        RoundImageView iv_bussiness_icon;
        TextView tv_bussiness_name;
        TextView tv_app_index;
        TextView tv_app_desc;
        TextView tv_task_count;

        BussinessHolder(View view) {
            super(view);
            iv_bussiness_icon = view.findViewById(R.id.iv_app_icon);
            tv_bussiness_name = view.findViewById(R.id.tv_app_name);
            tv_app_index = view.findViewById(R.id.tv_app_index);
            tv_app_desc = view.findViewById(R.id.tv_app_desc);
            tv_task_count = view.findViewById(R.id.tv_task_count);
        }
    }
}
