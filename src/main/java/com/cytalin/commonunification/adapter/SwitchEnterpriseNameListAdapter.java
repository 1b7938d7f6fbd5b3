/*
 * Binds an enterprise list grouped under letter headers, one row per EnterpriseEntity. It shows
 * the same logo, highlight, check mark and badge as the other switch list. The SectionIndexer
 * methods turn each item's sort letters into a section number, and convertToView shows the letter
 * header only on the first row of each section. Taps switch or open the enterprise through
 * UserInfoUtils, using the identity type, bottom tab and popup set by the hosting code.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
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

public class SwitchEnterpriseNameListAdapter extends MyBaseAdapter<EnterpriseEntity> implements SectionIndexer {

    private String inputStr;
    private String selectCompany;
    private String identityType;
    private String bottomTab;
    /**
     * Must be set through setPopView before a row is tapped, because every tap path closes it.
     */
    private BasePopWindow popView;

    public void setPopView(BasePopWindow popView) {
        this.popView = popView;
    }

    /**
     * The identity type decides the tap behaviour and can be replaced later through
     * setIdentityType.
     */
    public SwitchEnterpriseNameListAdapter(Context context, String identityType) {
        super(context);
        this.identityType = identityType;
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.switch_company_item_name_layout, null);

            holder.tv_catalog = (TextView) view.findViewById(R.id.tv_catalog);
            holder.iv_company_icon = (RoundImageView) view.findViewById(R.id.iv_company_icon);
            holder.tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
            holder.iv_company_default = (RoundImageView) view.findViewById(R.id.iv_company_default);
            holder.selected_company = (LinearLayout) view.findViewById(R.id.selected_company);
            holder.view_line = view.findViewById(R.id.view_line);
            holder.view_new = view.findViewById(R.id.view_new);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Reads the item with no null check, so the list must not hold null entities.
        final EnterpriseEntity companyEntity = getItem(position);
        // The URL here is built from the enterprise logo.
        if (!StringUtils.isBlank(companyEntity.getEnterpriseLogo())) {
            holder.iv_company_default.setVisibility(View.GONE);
            holder.iv_company_icon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(companyEntity.getEnterpriseLogo()), holder.iv_company_icon);
        } else {
            holder.iv_company_default.setVisibility(View.VISIBLE);
            holder.iv_company_icon.setVisibility(View.GONE);
        }

        SpannableStringBuilder style = new SpannableStringBuilder(companyEntity.getEnterpriseName());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ColorUtil.convertToColorInt("#007aff"));
        if (!StringUtils.isBlank(inputStr)) {
            int index = companyEntity.getEnterpriseName().indexOf(inputStr);
            // When the search text is not found no tint is applied.
            if (index >= 0) {
                style.setSpan(redSpan, index, index + inputStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.tv_company_name.setText(style);

        // Both branches set the visibility, because recycled rows may carry the check mark from
        // another enterprise.
        if (!StringUtils.isBlank(selectCompany) && selectCompany.equals(companyEntity.getEnterpriseId())) {
            holder.selected_company.setVisibility(View.VISIBLE);
        } else {
            holder.selected_company.setVisibility(View.GONE);
        }

        if ("0".equals(companyEntity.getLoginFlag())) {
            holder.view_new.setVisibility(View.VISIBLE);
        } else {
            holder.view_new.setVisibility(View.GONE);
        }

        // The header shows only on the first row of a section. For example, with sort letters "A",
        // "A", "B", positions 0 and 2 show a header and position 1 hides it.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.tv_catalog.setVisibility(View.VISIBLE);
            holder.tv_catalog.setText(companyEntity.getSortLetters());
        } else {
            holder.tv_catalog.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" switches the logged-in enterprise in place; any other value opens the
                // enterprise with the bottom tab.
                if ("1".equals(identityType)) {
                    // The enterprise being left is saved under "pre_company_" plus the user id
                    // before the switch begins.
                    Map dataMap = new LinkedMap();
                    dataMap.put("enterpriseId", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
                    dataMap.put("enterpriseName", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseName(""));
                    dataMap.put("businessDomainGateway", CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(""));
                    ShareInfo.newInstance(mContext).putObj("pre_company_" + CommonApplication.getAppImp().getUserId(), dataMap);
                    UserInfoUtils.switchUserEnterprise(companyEntity.getEnterpriseId(), companyEntity.getBusinessDomainGateway(), new UserInfoUtils.UserInfoUtilsListener() {

                        @Override
                        public void infoUtilsListener(Object result) {

                            // For a first login (flag "0") the server is told the enterprise is
                            // now logged in, and its reply is ignored.
                            if ("0".equals(companyEntity.getLoginFlag())) {
                                Map dataMap = new LinkedMap();
                                dataMap.put("enterpriseId", companyEntity.getEnterpriseId());

                                UserInfoUtils.commonLoadDataByPathPost(null, RegisterHttpConfig.REGISTER_BASE_IP + "/registry/auth/user/enterprise/loggedIn", dataMap, null, new RequestListener() {
                                    @Override
                                    public void requestCallBack(Object result) {

                                    }
                                });
                            }

                            // On a non-null result the company list and token refresh events are
                            // posted and the popup returns the new token info; otherwise the popup
                            // just closes.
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
                    UserInfoUtils.openEnterprise(mContext, companyEntity.getEnterpriseId(), bottomTab);
                    popView.close();
                }

            }
        });

        return view;
    }

    private final class ViewHolder {
        RoundImageView iv_company_icon;
        RoundImageView iv_company_default;
        TextView tv_company_name;
        TextView tv_catalog;
        LinearLayout selected_company;
        View view_line;
        View view_new;
    }

    public void selectCompany(String selectCompany) {
        this.selectCompany = selectCompany;
    }

    public void setInputStr(String inputStr) {
        this.inputStr = inputStr;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public void setBottomTab(String bottomTab) {
        this.bottomTab = bottomTab;
    }


    /**
     * The id is the row position, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied, so a fast-scroll index has no labels to show.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = getItem(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return getItem(position).getSortLetters().charAt(0);
    }

}
