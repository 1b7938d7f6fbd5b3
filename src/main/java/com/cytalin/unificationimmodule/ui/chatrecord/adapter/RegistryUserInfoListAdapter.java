/*
 * Binds registration-info rows through data binding; each item map either shows a name and value
 * line or acts as a clickable setup option. For option rows, the click is dispatched on
 * componentName. Some names open MyWebViewActivity on a page resolved on the device, others open
 * native screens by activity name, and the rest show a toast pointing to the web client. The
 * loginTokenInfo given to the constructor is passed on to some of these pages and used to derive
 * the gateway URL for the organization and staff pages.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RegistryUserOptionItemLayoutBinding;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 注册用户信息列表适配类
 *
 */
public class RegistryUserInfoListAdapter extends MyBaseAdapter<Map<String, String>> {
    /**
     * Token string from the constructor; JoinEnterprise and OrganSetting pass it as an extra, and
     * OrganSetting and AddUser derive domainGatewayUrl from it.
     */
    private String loginTokenInfo;

    public RegistryUserInfoListAdapter(Context context, String loginTokenInfo) {
        super(context);
        this.loginTokenInfo = loginTokenInfo;
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        RegistryUserOptionItemLayoutBinding binding;
        if (view == null) {
            // Inflated against the parent without attaching, so the root gets layout params from
            // the parent; the binding is kept in the tag for reuse.
            binding = DataBindingUtil.inflate(mInflater, R.layout.registry_user_option_item_layout, parent, false);
            view = binding.getRoot();
            view.setTag(binding);
        } else {
            binding = (RegistryUserOptionItemLayoutBinding) view.getTag();
        }
        final Map<String, String> map = getItem(position);
        // The whole map goes to the layout's binding variable, in addition to the fields set
        // directly below.
        binding.setRegisterInfoMap(map);

        String name = map.get("name");
        String dataType = map.get("dataType");
        // Any dataType other than show, including null, is treated as an option row.
        if ("show".equals(dataType)) {
            binding.linearRegistryInfo.setVisibility(View.VISIBLE);
            binding.linearRegistryOption.setVisibility(View.GONE);
            // Clears any listener a recycled option row still carries, so info rows do not react
            // to clicks.
            view.setOnClickListener(null);
            String value = map.get("value");
            // A blank value shows a fixed placeholder after the colon; for example, name Phone
            // with a blank value gives "Phone:暂无".
            if (!StringUtils.isBlank(value)) {
                binding.setShowContent(name + ":" + value);
            } else {
                binding.setShowContent(name + ":" + "暂无");
            }
        } else {
            binding.linearRegistryInfo.setVisibility(View.GONE);
            binding.linearRegistryOption.setVisibility(View.VISIBLE);
            String content = map.get("content");
            String componentName = map.get("componentName");
            // The title wraps the name in 【】 brackets; for example, Role becomes 【Role】.
            String option = "【" + name + "】";
            binding.tvRegistryOptionTitle.setText(option);
            binding.tvRegistryOptionContent.setText(content);
            String image = map.get("image");
            if (!StringUtils.isBlank(image)) {
                binding.ivRegistryOptionImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(image, binding.ivRegistryOptionImg, ImApplication.imgDisplayImgOption);
            } else {
                binding.ivRegistryOptionImg.setVisibility(View.GONE);
            }
            view.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // equals is called on the literal, so a null componentName matches no branch
                    // and reaches the final toast.
                    if ("JoinEnterprise".equals(componentName)) {//加入企业
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("tokenFlag", "0");
                        intent.putExtra("url", H5ViewUtils.getH5LocalUrl("componentMobile", "index.html#/joinenterprise"));

                        Map<String, String> params = new LinkedMap();
                        // params is empty, so Gson writes it as an empty JSON object.
                        intent.putExtra("params", new Gson().toJson(params));
                        mContext.startActivity(intent);
                    } else if ("CreateCompany".equals(componentName)) {//创建企业
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        String url = H5ViewUtils.getH5LocalUrl("componentMobile", "index.html#/createenterprise");
                        // Here, and in OrganSetting and AddUser, the activity starts only when the
                        // page resolves to a non-blank URL; otherwise the click does nothing.
                        if (!StringUtils.isBlank(url)) {
                            intent.putExtra("url", url);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("tokenFlag", "0");
                            mContext.startActivity(intent);
                        }
                    } else if ("PersonalSetting".equals(componentName)) {//个人设置
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "RegistUserActivity");
                        mContext.startActivity(intent);
                    } else if ("ReadGuide".equals(componentName)) {
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "HelpListActivity");
                        intent.putExtra("templateCode", map.get("templateCode"));
                        intent.putExtra("messageType", "21");
                        intent.putExtra("title", map.get("name"));
                        mContext.startActivity(intent);
                    } else if ("OrganSetting".equals(componentName)) {//组织
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/setUpOrgan");
                        if (!StringUtils.isBlank(url)) {
                            intent.putExtra("url", url);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("tokenFlag", "0");
                            Map<String, String> params = new LinkedMap();
                            // The gateway URL is derived from loginTokenInfo by the app's token
                            // helper and sent to the page as JSON in the params extra.
                            params.put("domainGatewayUrl", ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
                            intent.putExtra("params", new Gson().toJson(params));
                            mContext.startActivity(intent);
                        }
                    } else if ("RoleSetting".equals(componentName)) {//角色
                        ToastUtil.showToast(mContext, "请到web端设置");
                    } else if ("PostSetting".equals(componentName)) {//岗位
                        ToastUtil.showToast(mContext, "请到web端设置");
                    } else if ("AddUser".equals(componentName)) {//添加员工
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/setUpOrgan");
                        if (!StringUtils.isBlank(url)) {
                            intent.putExtra("url", url);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("tokenFlag", "0");
                            Map<String, String> params = new LinkedMap();
                            // AddUser opens the same organization page with the same params as
                            // OrganSetting, but without the loginTokenInfo extra.
                            params.put("domainGatewayUrl", ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
                            intent.putExtra("params", new Gson().toJson(params));
                            mContext.startActivity(intent);
                        }
                    } else if ("EnterpriseIdentify".equals(componentName)) {//企业认证
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "CompanyAuthenticationActivity");
                        // enterpriseId is read from the item map, so it is null for items without
                        // that key.
                        intent.putExtra("enterpriseId", map.get("enterpriseId"));
                        mContext.startActivity(intent);
                    } else {

                        // Unrecognised component names get the same web-client toast as
                        // RoleSetting and PostSetting above.
                        ToastUtil.showToast(mContext, "请到web端设置");
                    }
                }
            }, null));
        }
        return view;
    }
}
