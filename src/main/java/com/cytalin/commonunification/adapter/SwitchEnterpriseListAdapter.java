/*
 * Renders one enterprise row per EnterpriseEntity in a switch-enterprise popup list, and acts on a
 * tap. The hosting code sets the search text, selected enterprise id, identity type, bottom tab
 * and popup window through setters, and convertToView reads them each time a row is bound. For
 * each row it shows a logo or a placeholder, tints the first match of the search text, and shows a
 * check mark, a divider and a new-login badge. A tap either switches the logged-in enterprise
 * through UserInfoUtils and then posts refresh events, or opens the enterprise, and in both cases
 * it closes the popup.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.company.EnterpriseEntity;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class SwitchEnterpriseListAdapter extends MyBaseAdapter<EnterpriseEntity> {
    /**
     * Search text whose first occurrence in each enterprise name is tinted; blank means no tint.
     */
    private String inputStr;
    /**
     * Enterprise id that gets the check mark; it is compared with getEnterpriseId.
     */
    private String selectCompany;
    /**
     * Passed unchanged to UserInfoUtils.openEnterprise when the identity type is not "1".
     */
    private String bottomTab;
    /**
     * Chooses the tap behaviour: "1" switches the current login to the tapped enterprise, and any
     * other value, including null, opens it.
     */
    private String identType;
    /**
     * Closed by every tap path, so setPopView must be called before any row can be clicked.
     */
    private BasePopWindow popView;

    public void setPopView(BasePopWindow popView) {
        this.popView = popView;
    }

    /**
     * The identity type given here can be replaced later through setIdentityType.
     */
    public SwitchEnterpriseListAdapter(Context context, String identType) {
        super(context);
        this.identType = identType;
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        SelectCompanyHolder holder = null;
        if (view == null) {
            holder = new SelectCompanyHolder();
            view = mInflater.inflate(R.layout.switch_company_item_used_layout, null);

            holder.iv_company_icon = (RoundImageView) view.findViewById(R.id.iv_company_icon);
            holder.tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
            holder.selected_company = (LinearLayout) view.findViewById(R.id.selected_company);
            holder.iv_company_default = (RoundImageView) view.findViewById(R.id.iv_company_default);
            holder.view_line = view.findViewById(R.id.view_line);
            holder.view_new = view.findViewById(R.id.view_new);
            view.setTag(holder);
        } else {
            holder = (SelectCompanyHolder) view.getTag();
        }

        final EnterpriseEntity companyEntity = getItem(position);

        // A null item leaves the view as it is, with its old content and click listener still in
        // place.
        if (companyEntity != null) {

            // Only one of the two image views is visible at a time, so a recycled row never shows
            // the previous logo over the placeholder.
            if (!StringUtils.isBlank(companyEntity.getEnterpriseLogo())) {
                holder.iv_company_default.setVisibility(View.GONE);
                holder.iv_company_icon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(companyEntity.getEnterpriseLogo()), holder.iv_company_icon);
            } else {
                holder.iv_company_default.setVisibility(View.VISIBLE);
                holder.iv_company_icon.setVisibility(View.GONE);
            }

            // Only the first occurrence is highlighted. For example, the name "Acme Tech Tech"
            // with the input "Tech" gives index 5, so only the characters 5 to 9 get the colour
            // span.
            SpannableStringBuilder style = new SpannableStringBuilder(companyEntity.getEnterpriseName());
            ForegroundColorSpan redSpan = new ForegroundColorSpan(ColorUtil.convertToColorInt("#007aff"));
            if (!StringUtils.isBlank(inputStr)) {
                int index = companyEntity.getEnterpriseName().indexOf(inputStr);
                if (index >= 0) {
                    style.setSpan(redSpan, index, index + inputStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.tv_company_name.setText(style);

            // Each bind sets both visibility states, so a recycled row cannot keep a check mark
            // from another enterprise.
            if (!StringUtils.isBlank(selectCompany) && selectCompany.equals(companyEntity.getEnterpriseId())) {
                holder.selected_company.setVisibility(View.VISIBLE);
            } else {
                holder.selected_company.setVisibility(View.GONE);
            }

            // Hides the divider only under the last row. With four items, position 3 gets no line.
            if (position == getCount() - 1) {
                holder.view_line.setVisibility(View.GONE);
            } else {
                holder.view_line.setVisibility(View.VISIBLE);
            }

            // A login flag of "0" shows the new badge. The same flag later triggers the loggedIn
            // report after a switch.
            if ("0".equals(companyEntity.getLoginFlag())) {
                holder.view_new.setVisibility(View.VISIBLE);
            } else {
                holder.view_new.setVisibility(View.GONE);
            }

            // A new listener is attached on every bind so that it captures this row's entity.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(identType)) {
                        // Before switching, the current enterprise id, name and gateway are saved
                        // under "pre_company_" plus the user id. LinkedMap keeps them in the order
                        // they were put.
                        Map dataMap = new LinkedMap();
                        dataMap.put("enterpriseId", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
                        dataMap.put("enterpriseName", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseName(""));
                        dataMap.put("businessDomainGateway", CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(""));
                        ShareInfo.newInstance(mContext).putObj("pre_company_" + CommonApplication.getAppImp().getUserId(), dataMap);
                        // The switch call takes the tapped enterprise's own business gateway. The
                        // listener runs once the switch call reports back.
                        UserInfoUtils.switchUserEnterprise(companyEntity.getEnterpriseId(), companyEntity.getBusinessDomainGateway(), new UserInfoUtils.UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object result) {
                                // The loggedIn report is sent and its response is ignored. It does
                                // not wait for or affect the close below.
                                if ("0".equals(companyEntity.getLoginFlag())) {
                                    Map dataMap = new LinkedMap();
                                    dataMap.put("enterpriseId", companyEntity.getEnterpriseId());

                                    UserInfoUtils.commonLoadDataByPathPost(null, RegisterHttpConfig.REGISTER_BASE_IP + "/registry/auth/user/enterprise/loggedIn", dataMap, null, new RequestListener() {
                                        @Override
                                        public void requestCallBack(Object result) {

                                        }
                                    });
                                }

                                // A non-null result counts as a successful switch: listeners are
                                // told to reload the company list and revalidate the token, and
                                // the popup returns the new login token info. A null result only
                                // closes the popup.
                                if (result != null) {
                                    EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                                    EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                                    popView.closeAndReturn(CommonApplication.getAppImp().getLoginTokenInfo(""));
                                } else {
                                    popView.close();
                                }
                            }
                        });
                    } else {
                        // This path changes no login state; it hands the enterprise id and bottom
                        // tab to openEnterprise.
                        UserInfoUtils.openEnterprise(mContext, companyEntity.getEnterpriseId(), bottomTab);
                        popView.close();
                    }
                }
            });
        }

        return view;
    }

    /**
     * Caches a row's child views so that findViewById runs only when a row is inflated.
     */
    private static class SelectCompanyHolder {
        TextView tv_company_name;
        LinearLayout selected_company;
        RoundImageView iv_company_icon;
        RoundImageView iv_company_default;
        View view_line;
        View view_new;
    }

    /**
     * Does not call notifyDataSetChanged, so the check mark moves only when the list is refreshed.
     */
    public void selectCompany(String selectCompany) {
        this.selectCompany = selectCompany;
    }

    /**
     * Like selectCompany, the new highlight shows only after the list is rebound.
     */
    public void setInputStr(String inputStr) {
        this.inputStr = inputStr;
    }

    public void setIdentityType(String identType) {
        this.identType = identType;
    }

    public void setBottomTab(String bottomTab) {
        this.bottomTab = bottomTab;
    }
}
