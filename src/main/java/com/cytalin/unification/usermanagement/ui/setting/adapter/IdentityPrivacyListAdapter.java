/*
 * Shows one row per user identity, each backed by a map of string fields (enterprise,
 * organisation, privacy flags, gateway). The three switches mirror phonePrivacyFlag,
 * emailPrivacyFlag and sexPrivacyFlag, where "1" means on. Tapping a switch flips it, writes the
 * new flag into the row's map, and sends all three flags to the server named by that row's
 * businessDomainGateway. If the save fails, the flag is reverted and the list redrawn. The three
 * option groups (agree, once, reject) only change which view is selected; nothing about them is
 * stored or sent.
 */
package com.cytalin.unification.usermanagement.ui.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 用户特权adapter
 */
public class IdentityPrivacyListAdapter extends MyBaseAdapter<Map<String, String>> {

    /**
     * Holds the views of one row: the three labels, the three privacy switches, and the three
     * mutually exclusive option groups.
     */
    private static class PrivilegeHolder {
        TextView tv_current_identity, tv_cur_company_name, tv_hint;
        SwitchButton switch_phone, switch_email, switch_sex;
        LinearLayout linear_agreen, linear_once, linear_reject;
    }


    public IdentityPrivacyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        PrivilegeHolder holder = null;
        if (convertView == null) {
            holder = new PrivilegeHolder();
            // With a null parent, the layout params on the item layout's root are not applied.
            convertView = mInflater.inflate(R.layout.user_privilege_item_layout, null);
            holder.tv_cur_company_name = convertView.findViewById(R.id.tv_cur_company_name);
            holder.tv_current_identity = convertView.findViewById(R.id.tv_current_identity);
            holder.tv_hint = convertView.findViewById(R.id.tv_hint);
            holder.switch_phone = convertView.findViewById(R.id.switch_phone);
            holder.switch_email = convertView.findViewById(R.id.switch_email);
            holder.switch_sex = convertView.findViewById(R.id.switch_sex);
            holder.linear_agreen = convertView.findViewById(R.id.linear_agreen);
            holder.linear_once = convertView.findViewById(R.id.linear_once);
            holder.linear_reject = convertView.findViewById(R.id.linear_reject);
            convertView.setTag(holder);
        } else {
            holder = (PrivilegeHolder) convertView.getTag();
        }

        // The listeners below write into this map. The revert in modifyUserIdentityPrivilege then
        // redraws from it, so it must be the same object the list holds.
        final Map<String, String> userPrivacyMap = getItem(position);
        // A missing enterpriseName or organName is shown as the text "null" by string
        // concatenation.
        holder.tv_cur_company_name.setText("所在单位：" + userPrivacyMap.get("enterpriseName"));
        holder.tv_current_identity.setText("当前身份：" + userPrivacyMap.get("organName"));
        holder.tv_hint.setText("在" + userPrivacyMap.get("enterpriseName") + "中，设置" + userPrivacyMap.get("organName") + "的个人隐私是否显示");
        // Only an exact "1" turns a switch on; null or any other value shows it off.
        holder.switch_phone.setSwitchStatus("1".equals(userPrivacyMap.get("phonePrivacyFlag")));
        holder.switch_email.setSwitchStatus("1".equals(userPrivacyMap.get("emailPrivacyFlag")));
        holder.switch_sex.setSwitchStatus("1".equals(userPrivacyMap.get("sexPrivacyFlag")));

        // The anonymous listeners need a final reference, and holder is assigned in two branches.
        final PrivilegeHolder privilegeHolder = holder;
        holder.switch_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is flipped first and its state read back, so the stored flag always
                // matches what is shown. Example: "0" becomes on and then "1", and the request is
                // sent with "1".
                privilegeHolder.switch_phone.setSwitchStatus(!privilegeHolder.switch_phone.isSwitchOpen());
                String flag = privilegeHolder.switch_phone.isSwitchOpen() ? "1" : "0";
                userPrivacyMap.put("phonePrivacyFlag", flag);
                modifyUserIdentityPrivilege(userPrivacyMap, "phonePrivacyFlag");
            }
        });
        holder.switch_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privilegeHolder.switch_email.setSwitchStatus(!privilegeHolder.switch_email.isSwitchOpen());
                String flag = privilegeHolder.switch_email.isSwitchOpen() ? "1" : "0";
                userPrivacyMap.put("emailPrivacyFlag", flag);
                modifyUserIdentityPrivilege(userPrivacyMap, "emailPrivacyFlag");
            }
        });
        holder.switch_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privilegeHolder.switch_sex.setSwitchStatus(!privilegeHolder.switch_sex.isSwitchOpen());
                String flag = privilegeHolder.switch_sex.isSwitchOpen() ? "1" : "0";
                userPrivacyMap.put("sexPrivacyFlag", flag);
                modifyUserIdentityPrivilege(userPrivacyMap, "sexPrivacyFlag");
            }
        });

        // Selecting one group clears the other two, like radio buttons. The choice lives only in
        // the views' selected state.
        holder.linear_agreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privilegeHolder.linear_agreen.setSelected(true);
                privilegeHolder.linear_once.setSelected(false);
                privilegeHolder.linear_reject.setSelected(false);
            }
        });
        holder.linear_once.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privilegeHolder.linear_once.setSelected(true);
                privilegeHolder.linear_agreen.setSelected(false);
                privilegeHolder.linear_reject.setSelected(false);
            }
        });
        holder.linear_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privilegeHolder.linear_reject.setSelected(true);
                privilegeHolder.linear_once.setSelected(false);
                privilegeHolder.linear_agreen.setSelected(false);
            }
        });
        return convertView;
    }

    /**
     * 修改用户身份特权
     */
    private void modifyUserIdentityPrivilege(final Map<String, String> userPrivacyMap, final String flagKey) {
        Map<String, String> header = UnificationUserManagementApp.getAppImp().getHeader();
        Map<String, String> paramMap = new LinkedMap();
        paramMap.put("identityId", userPrivacyMap.get("identityId"));

        Map<String, String> identityPrivilegeMap = new LinkedMap();
        // All three flags are sent on every change, not just the one that was toggled.
        identityPrivilegeMap.put("phonePrivacyFlag", userPrivacyMap.get("phonePrivacyFlag"));
        identityPrivilegeMap.put("emailPrivacyFlag", userPrivacyMap.get("emailPrivacyFlag"));
        identityPrivilegeMap.put("sexPrivacyFlag", userPrivacyMap.get("sexPrivacyFlag"));
        paramMap.put("identityPrivilege", new Gson().toJson(identityPrivilegeMap));

        JSONObject jsonObject = new JSONObject(paramMap);
        UIHelper.showDialogForLoading(mContext, "", false);
        // The request goes to this row's own businessDomainGateway, so identities in different
        // enterprises can go to different servers.
        ImContactRequestApi.modifyIdentityPrivilegeInfo(new ConfigServer() {
                                                            @Override
                                                            public String getServerUrl() {
                                                                return userPrivacyMap.get("businessDomainGateway");
                                                            }
                                                        }, header,
                jsonObject, new RequestListener<BaseResponse>() {
                    @Override
                    public void requestCallBack(BaseResponse t) {
                        // A refused or failed save turns the changed flag back, and the rebound
                        // switch with it, and says why.
                        UIHelper.hideDialogForLoading();
                        if (t == null || !t.isVaild()) {
                            // Example: a tap stored "1", the save failed, and the flag goes back
                            // to "0". The redraw then shows the switch off.
                            userPrivacyMap.put(flagKey, "1".equals(userPrivacyMap.get(flagKey)) ? "0" : "1");
                            notifyDataSetChanged();
                            // A null response shows a fixed network-failure message; an invalid
                            // one shows the server's message.
                            ToastUtil.showToast(mContext, t == null ? "网络连接失败" : t.getMessage());
                        }
                    }
                });
    }

}
