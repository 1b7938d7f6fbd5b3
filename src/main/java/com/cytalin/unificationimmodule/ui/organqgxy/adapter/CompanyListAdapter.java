/*
 * Lists companies by name, with two tap targets per row. Tapping the name opens the organization
 * list screen for that company, with a "from" value of company search. Tapping the
 * linear_show_company area asks UserInfoUtils to switch to a guest identity for the enterprise;
 * once a token comes back, it opens the guest company main screen with that token. Both screens
 * are looked up by name through StartActivityTools. Both listeners are set on every bind, so
 * recycled rows act on the company they now show.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.adapter;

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
    public CompanyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.company_item_layout, null);
            holder = new ViewHolder();
            holder.tv_company_name = view.findViewById(R.id.tv_company_name);
            holder.linear_show_company = view.findViewById(R.id.linear_show_company);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final CompanyEntity organEntity = getItem(position);
        holder.tv_company_name.setText(organEntity.getEnterpriseName());

        holder.linear_show_company.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchUserIdentity(organEntity);
            }
        }, null));

        holder.tv_company_name.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole CompanyEntity travels as an extra under "company", so its type must be
                // one that Intent.putExtra accepts, that is Serializable or Parcelable.
                Intent intent = StartActivityTools.getActivityIntent(mContext, "OrganListActivity");
                intent.putExtra("company", organEntity);
                intent.putExtra("from","company_search");
                mContext.startActivity(intent);
            }
        }, null));
        return view;
    }

    private final class ViewHolder {
        TextView tv_company_name;
        LinearLayout linear_show_company;
    }

    /**
     * The switch is asynchronous: the result arrives in the listener and is turned into a string.
     * A blank value opens no screen and shows the user nothing.
     */
    private void switchUserIdentity(CompanyEntity companyEntity) {
        UserInfoUtils.switchUserIdentityForGuest(companyEntity.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                String loginTokenInfo = StringUtils.nullToString(object);
                if (!StringUtils.isBlank(loginTokenInfo)) {
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "GuestCompanyMainActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
