/*
 * Lists companies for the create-session picker. A company row has a select-all icon, a label that
 * expands or collapses, and a nested list of its contacts shown by
 * PickUserInContractForCreateSessionAdapter. Two marker rows, with enterprise ids "showOther" and
 * "showCur", show or hide the other companies by rebuilding this adapter's data from
 * curCompanyList and otherCompanyList, so both setters must be called before a marker row is
 * tapped. Selection lives in the static PickUserListForCreateSessionActivity.userNormalMap, keyed
 * by user id, and each bind computes a company's all-selected state again from that map.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.activity.PickUserListForCreateSessionActivity;
import com.cytalin.commonunification.databinding.PickUserFromContactByEnterpriseItemBinding;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactEntity;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickUserFromContactByEnterpriseAdapter extends MyBaseAdapter<CompanyEntity> {

    private String bussinessType = "";

    private String operType = "";

    private boolean singleSelect = false;

    /**
     * The companies always listed; used only when a marker row rebuilds the data. It starts empty
     * until the setter replaces it.
     */
    private List<CompanyEntity> curCompanyList = new ArrayList<>();

    /**
     * The companies added under the current ones when the "showOther" marker is tapped.
     */
    private List<CompanyEntity> otherCompanyList = new ArrayList<>();

    public PickUserFromContactByEnterpriseAdapter(Context context, String bussinessType, String operType, boolean singleSelect) {
        super(context);
        this.bussinessType = bussinessType;
        this.operType = operType;
        this.singleSelect = singleSelect;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ContactByEnterpriseHolder holder;
        if (convertView == null) {
            holder = new ContactByEnterpriseHolder();
            holder.pickUserFromContactByEnterpriseItemBinding = DataBindingUtil.inflate(mInflater, R.layout.pick_user_from_contact_by_enterprise_item,
                    parent,
                    false);
            convertView = holder.pickUserFromContactByEnterpriseItemBinding.getRoot();
            convertView.setTag(holder);
        } else {
            holder = (ContactByEnterpriseHolder) convertView.getTag();
        }

        // The icon drawable and the marker text color are reset on every bind, whatever the row
        // type, because recycled views keep their old state.
        holder.pickUserFromContactByEnterpriseItemBinding.ivSelectIcon.setImageResource(com.cytalin.instantmessage.library.R.drawable.common_selector);
        holder.pickUserFromContactByEnterpriseItemBinding.tvOther
                .setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

        final CompanyEntity companyEntity = getItem(position);

        // Marker rows hide the company content and show only the tvOther link with their label;
        // the "showOther" row also hides the divider.
        if ("showOther".equals(companyEntity.getEnterpriseId())) {

            holder.pickUserFromContactByEnterpriseItemBinding.viewDivider.setVisibility(View.GONE);
            holder.pickUserFromContactByEnterpriseItemBinding.linearDataItem.setVisibility(View.GONE);
            holder.pickUserFromContactByEnterpriseItemBinding.tvOther.setVisibility(View.VISIBLE);
            holder.pickUserFromContactByEnterpriseItemBinding.tvOther.setText(companyEntity.getEnterpriseName());
        } else if ("showCur".equals(companyEntity.getEnterpriseId())) {

            holder.pickUserFromContactByEnterpriseItemBinding.viewDivider.setVisibility(View.VISIBLE);
            holder.pickUserFromContactByEnterpriseItemBinding.linearDataItem.setVisibility(View.GONE);
            holder.pickUserFromContactByEnterpriseItemBinding.tvOther.setVisibility(View.VISIBLE);
            holder.pickUserFromContactByEnterpriseItemBinding.tvOther.setText(companyEntity.getEnterpriseName());
        } else {

            holder.pickUserFromContactByEnterpriseItemBinding.viewDivider.setVisibility(View.VISIBLE);
            holder.pickUserFromContactByEnterpriseItemBinding.linearDataItem.setVisibility(View.VISIBLE);
            holder.pickUserFromContactByEnterpriseItemBinding.tvOther.setVisibility(View.GONE);
            // The expanded flag is kept on the entity so it survives view recycling; the down
            // arrow means expanded.
            if (companyEntity.isExpand()) {
                holder.pickUserFromContactByEnterpriseItemBinding.linearOrganChildren.setVisibility(View.VISIBLE);
                holder.pickUserFromContactByEnterpriseItemBinding.ivNodeExpend.setImageResource(com.cytalin.instantmessage.library.R.drawable.down);
            } else {
                holder.pickUserFromContactByEnterpriseItemBinding.linearOrganChildren.setVisibility(View.GONE);
                holder.pickUserFromContactByEnterpriseItemBinding.ivNodeExpend.setImageResource(com.cytalin.instantmessage.library.R.drawable.up);
            }

            // All-selected is true only if every contact's user id is in the map. For example,
            // with contacts A and B and only A selected the loop stops at B and sets false. An
            // empty contact list leaves it true.
            boolean isAllSelected = true;
            for (ImContactEntity imContactEntity : companyEntity.getContactList()) {
                if (!PickUserListForCreateSessionActivity.userNormalMap.containsKey(imContactEntity.getUserId())) {
                    isAllSelected = false;
                    break;
                }
            }
            // The result is cached on the entity so that the select-all tap decides from the state
            // shown at the last bind.
            companyEntity.setAllSelected(isAllSelected);
            holder.pickUserFromContactByEnterpriseItemBinding.ivSelectIcon.setSelected(isAllSelected);
            if (isAllSelected) {
                ViewUtils.changeImgColor(holder.pickUserFromContactByEnterpriseItemBinding.ivSelectIcon,
                        ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            }

            holder.pickUserFromContactByEnterpriseItemBinding.tvTreenodeLabel.setText(companyEntity.getEnterpriseName());

            final ContactByEnterpriseHolder itemHolder = holder;
            // A new child adapter is created on every bind and filled with this company's
            // contacts; it uses the same static selection map.
            PickUserInContractForCreateSessionAdapter adapter = new PickUserInContractForCreateSessionAdapter(mContext, bussinessType, operType,
                    singleSelect);
            holder.pickUserFromContactByEnterpriseItemBinding.listviewChildren.setAdapter(adapter);
            adapter.clear();
            adapter.addData(companyEntity.getContactList());
            holder.pickUserFromContactByEnterpriseItemBinding.tvTreenodeLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The toggle reads the current visibility of the children view, not the entity
                    // flag, then copies the new state into the flag so later binds draw it the
                    // same way.
                    if (itemHolder.pickUserFromContactByEnterpriseItemBinding.linearOrganChildren.getVisibility() == View.VISIBLE) {
                        itemHolder.pickUserFromContactByEnterpriseItemBinding.linearOrganChildren.setVisibility(View.GONE);
                        itemHolder.pickUserFromContactByEnterpriseItemBinding.ivNodeExpend.setImageResource(com.cytalin.instantmessage.library.R.drawable.up);
                        companyEntity.setExpand(false);
                    } else {
                        itemHolder.pickUserFromContactByEnterpriseItemBinding.linearOrganChildren.setVisibility(View.VISIBLE);
                        itemHolder.pickUserFromContactByEnterpriseItemBinding.ivNodeExpend.setImageResource(com.cytalin.instantmessage.library.R.drawable.down);
                        companyEntity.setExpand(true);
                    }
                }
            });
        }

        // Set on every row, but tvOther is visible only on marker rows, so in practice only they
        // react.
        holder.pickUserFromContactByEnterpriseItemBinding.tvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "showOther" rebuilds the list as current companies, then other companies, then a
                // "showCur" collapse row; otherwise it rebuilds current companies plus a
                // "showOther" row. For example, with 2 current and 3 other companies the expanded
                // list has 6 rows and the collapsed list has 3.
                if ("showOther".equals(companyEntity.getEnterpriseId())) {

                    clear();
                    addData(curCompanyList);
                    addData(otherCompanyList);

                    CompanyEntity otherCompany = new CompanyEntity();
                    otherCompany.setEnterpriseId("showCur");
                    otherCompany.setEnterpriseName("收起更多单位/团队/组织");
                    addData(otherCompany);
                } else {

                    clear();
                    addData(curCompanyList);

                    CompanyEntity otherCompany = new CompanyEntity();
                    otherCompany.setEnterpriseId("showOther");
                    otherCompany.setEnterpriseName("选择其他单位常用联系人");
                    addData(otherCompany);
                }
            }
        });

        // Select-all adds a fresh entry for every contact, replacing any existing entry for that
        // user id, so keys held only in the old entry are lost; deselect removes every contact of
        // this company.
        holder.pickUserFromContactByEnterpriseItemBinding.linearSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!companyEntity.isAllSelected()) {
                    companyEntity.setAllSelected(true);
                    for (ImContactEntity imContactEntity : companyEntity.getContactList()) {
                        Map<String, String> map = new LinkedMap();
                        map.put("userName", imContactEntity.getIdentityName());
                        map.put("userPhoto", imContactEntity.getIdentityPhoto());
                        map.put("userId", imContactEntity.getUserId());
                        map.put("identityId", imContactEntity.getIdentityId());
                        PickUserListForCreateSessionActivity.userNormalMap.put(imContactEntity.getUserId(), map);
                    }
                } else {
                    companyEntity.setAllSelected(false);
                    for (ImContactEntity imContactEntity : companyEntity.getContactList()) {
                        PickUserListForCreateSessionActivity.userNormalMap.remove(imContactEntity.getUserId());
                    }
                }
                // The redraw lets each company compute its all-selected icon again, and the event
                // lets listeners update the selection count.
                notifyDataSetChanged();
                EventBus.getDefault().post(new EventBusObject("notification_pick_user_select_count"));
            }
        });
        return convertView;
    }

    /**
     * Stores the caller's list reference; it is read when a marker row is tapped.
     */
    public void setCurCompanyList(List<CompanyEntity> curCompanyList) {
        this.curCompanyList = curCompanyList;
    }

    public void setOtherCompanyList(List<CompanyEntity> otherCompanyList) {
        this.otherCompanyList = otherCompanyList;
    }

    /**
     * Keeps the row's data binding in the view tag so it can be reused when the row is recycled.
     */
    private static final class ContactByEnterpriseHolder {
        PickUserFromContactByEnterpriseItemBinding pickUserFromContactByEnterpriseItemBinding;
    }
}
