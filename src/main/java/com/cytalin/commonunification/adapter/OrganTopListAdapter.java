/*
 * Renders organization rows with the organization name and its enterprise name. A click opens
 * MyWebViewActivity on a local H5 page that shows that organization. The page URL carries the
 * organ id, organ path and a data source taken from the entity's manager id. The click listener is
 * wrapped in ClickProxy with 1000L and a null third argument.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;

public class OrganTopListAdapter extends MyBaseAdapter<OrganEntity> {

    public OrganTopListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.organ_top_item_layout, null);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.tv_organ_name);
            holder.tv_organ_company = (TextView) convertView.findViewById(R.id.tv_organ_company);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrganEntity organEntity = getItem(position);

        holder.label.setText(organEntity.getOrganName());

        holder.tv_organ_company.setText("所属单位：" + organEntity.getEnterpriseName());
        // A new listener is built on every bind, and it captures the entity for this position, so
        // recycled rows open the right organization.
        convertView.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                intent.putExtra("showNativeActionbar", "0");
                intent.putExtra("tokenFlag", "1");
                String dataSource = organEntity.getManagerId();
                // An empty manager id falls back to the fixed data source "0001".
                if (StringUtils.isEmpty(dataSource)) {
                    dataSource = "0001";
                }
                // The hash route and query string are built by plain concatenation. For organ id
                // 12, path p and manager id 7, the route ends in
                // "organinfo?organId=12&organPath=p&dataSource=7".
                String url = H5ViewUtils.getH5LocalUrl("mobile", "index.html#/organinfo?organId=" + organEntity.getOrganId() + "&organPath=" + organEntity.getOrganPath() + "&dataSource=" + dataSource);
                intent.putExtra("url", url);
                mContext.startActivity(intent);
            }
        }, null));

        return convertView;
    }

    private final class ViewHolder {
        TextView label;
        TextView tv_organ_company;
    }
}
