/*
 * Lists companies by enterprise name, with two tap targets per row. Tapping the name opens the
 * organization list screen for that company. Tapping the surrounding container switches the user
 * to a guest identity in that company and, when a result comes back, opens the guest company main
 * screen. Both screens are looked up by name through StartActivityTools.
 */
package com.cytalin.unificationimmodule.ui.organ.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationimmodule.R;

public class CompanyListAdapter extends MyBaseAdapter<CompanyEntity> {

    public CompanyListAdapter(Context context){
        super(context);
    }


    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null){
            // Inflated with a null parent, so the row root's layout_ attributes are ignored.
            view = mInflater.inflate(R.layout.company_item_layout,null);
            holder = new ViewHolder();
            holder.tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
            holder.linear_show_company = (LinearLayout) view.findViewById(R.id.linear_show_company);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        final CompanyEntity organEntity = getItem(position);
        holder.tv_company_name.setText(organEntity.getEnterpriseName());
        // The container and the name carry separate listeners, so which view gets the tap decides
        // between guest switch and organization list.
        holder.linear_show_company.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //切换为访客身份
                switchUserIdentity(organEntity);
            }
        }, null));
        holder.tv_company_name.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the CompanyEntity itself as an extra, which needs it to be Serializable
                // or Parcelable, plus a "from" tag with the value "company_search".
                Intent intent = StartActivityTools.getActivityIntent(mContext, "OrganListActivity");
                intent.putExtra("company", organEntity);
                intent.putExtra("from", "company_search");
                mContext.startActivity(intent);
            }
        }, null));
        return view;
    }

    private final class ViewHolder{
        TextView tv_company_name;
        LinearLayout linear_show_company;
    }
    /**
     * The switch runs asynchronously. Its result is turned into a string with nullToString, and a
     * blank result means nothing is opened; otherwise the string goes to the guest screen as
     * "loginTokenInfo".
     */
    private void switchUserIdentity(CompanyEntity company) {
        UserInfoUtils.switchUserIdentityForGuest(company.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                String result = StringUtils.nullToString(object);
                if (!StringUtils.isBlank(result)) {
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "GuestCompanyMainActivity");
                    intent.putExtra("loginTokenInfo", result);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
