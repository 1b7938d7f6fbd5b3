/*
 * Lists the enterprises a user can switch to inside a pop window, with search-term highlighting, a
 * selected marker and a "new" marker. A click switches enterprise in one of two ways chosen by
 * identType. With "1", the current enterprise details are saved and switchUserEnterprise is
 * called. Its callback may report the first login, posts refresh events on success, and closes the
 * pop window. With any other value, switchEnterprise is called and the window is closed.
 * setPopView must be called before any row is clicked, because both click paths dereference
 * popView.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.text.SpannableString;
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

/**
 * @Description 消息界面切换当前身份-更多单位
 */
public class NotificationSelecteEnterpriseListAdapter
        extends MyBaseAdapter<EnterpriseEntity> {

    /**
     * Current search text used for highlighting. A blank value turns highlighting off.
     */
    private String inputStr;
    private String identType;

    public void setPopView(BasePopWindow popView) {
        this.popView = popView;
    }

    private BasePopWindow popView;

    /**
     * identType decides which switch path a click takes, and setIdentityType can change it later.
     */
    public NotificationSelecteEnterpriseListAdapter(Context context, String identType) {
        super(context);
        this.identType = identType;
    }

    public void setInputStr(String inputStr) {
        this.inputStr = inputStr;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        SelectCompanyHolder mHolder = null;
        if (convertView == null) {
            mHolder = new SelectCompanyHolder();
            convertView = mInflater.inflate(R.layout.switch_company_item_used_layout, null);
            mHolder.iv_company_icon = (RoundImageView) convertView.findViewById(R.id.iv_company_icon);
            mHolder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            mHolder.selected_company = (LinearLayout) convertView.findViewById(R.id.selected_company);

            mHolder.iv_company_default = (RoundImageView) convertView.findViewById(R.id.iv_company_default);
            mHolder.view_line = convertView.findViewById(R.id.view_line);
            mHolder.view_new = convertView.findViewById(R.id.view_new);
            convertView.setTag(mHolder);
        } else {
            mHolder = (SelectCompanyHolder) convertView.getTag();
        }

        final EnterpriseEntity companyEntity = getItem(position);

        if (companyEntity != null) {
            // With a non-blank logo the network icon is shown and the default icon hidden. With a
            // blank logo it is the other way round.
            if (!StringUtils.isBlank(companyEntity.getEnterpriseLogo())) {
                mHolder.iv_company_default.setVisibility(View.GONE);
                mHolder.iv_company_icon.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(companyEntity.getEnterpriseLogo()), mHolder.iv_company_icon);
            } else {
                mHolder.iv_company_default.setVisibility(View.VISIBLE);
                mHolder.iv_company_icon.setVisibility(View.GONE);
            }

            // Only the first occurrence is colored. For example, with name "Alpha Beta" and input
            // "Beta", indexOf gives 6, so the span covers characters 6 to 10.
            SpannableStringBuilder builder = new SpannableStringBuilder(companyEntity.getEnterpriseName());
            ForegroundColorSpan manySpan = new ForegroundColorSpan(ColorUtil.convertToColorInt("#007aff"));
            if (!StringUtils.isBlank(inputStr)) {
                // If the name does not contain inputStr, indexOf gives -1 and no highlight is set.
                int start = companyEntity.getEnterpriseName().indexOf(inputStr);
                if (start >= 0) {
                    builder.setSpan(manySpan, start, start + inputStr.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            mHolder.tv_company_name.setText(builder);

            // The selected marker is shown only for the row whose enterprise id equals the id
            // passed to selectCompany. A blank selection marks no row.
            if (!StringUtils.isBlank(selectCompany) && selectCompany.equals(companyEntity.getEnterpriseId())) {
                mHolder.selected_company.setVisibility(View.VISIBLE);
            } else {
                mHolder.selected_company.setVisibility(View.GONE);
            }

            if (position == getCount() - 1) {
                mHolder.view_line.setVisibility(View.GONE);
            } else {
                mHolder.view_line.setVisibility(View.VISIBLE);
            }

            // A login flag of "0" shows the "new" marker. The same flag later decides whether the
            // first-login call is made after a switch.
            if ("0".equals(companyEntity.getLoginFlag())) {
                mHolder.view_new.setVisibility(View.VISIBLE);
            } else {
                mHolder.view_new.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handler reads identType at click time, so a later setIdentityType
                    // call changes the behavior of rows that are already bound.
                    if ("1".equals(identType)) {
                        // 切换租户
                        Map<String, Object> params = new LinkedMap();
                        params.put("enterpriseId", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
                        params.put("enterpriseName", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseName(""));
                        params.put("businessDomainGateway", CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(""));
                        // The enterprise that was active before the switch is stored under a key
                        // for each user. This happens before the switch request is issued, so the
                        // previous values are still those of the login token.
                        ShareInfo.newInstance(mContext).putObj("pre_company_" + CommonApplication.getAppImp().getUserId(), params);
                        UserInfoUtils.switchUserEnterprise(companyEntity.getEnterpriseId(), companyEntity.getBusinessDomainGateway(), new UserInfoUtils.UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object result) {
                                // 用户点击之后才调用接口
                                if ("0".equals(companyEntity.getLoginFlag())) {
                                    // The first-login report is sent whether or not the switch
                                    // returned a result, and its response is ignored.
                                    Map<String, String> map = new LinkedMap();
                                    map.put("enterpriseId", companyEntity.getEnterpriseId());
                                    UserInfoUtils.commonLoadDataByPathPost(null, RegisterHttpConfig.REGISTER_BASE_IP + "/registry/auth/user/enterprise/loggedIn", map, null,
                                            new RequestListener() {
                                                @Override
                                                public void requestCallBack(Object result) {
                                                }
                                            });
                                }
                                // A non-null result means the switch succeeded. The two events are
                                // posted before the window closes, and the window returns the
                                // refreshed login token info.
                                if (result != null) {//切换身份成功
                                    EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));

                                    EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));

                                    popView.closeAndReturn(CommonApplication.getAppImp().getLoginTokenInfo(""));
                                } else {
                                    popView.close();
                                }
                            }
                        });
                    } else {
                        // The pop window is closed right after switchEnterprise is called. The
                        // callback then hands its result, cast to String, to closeAndReturn.
                        UserInfoUtils.switchEnterprise(companyEntity.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object result) {
                                popView.closeAndReturn((String) result);
                            }
                        });
                        popView.close();
                    }
                }
            });
        }

        return convertView;
    }

    private String selectCompany;
    private String bottomTab;


    /**
     * Stores the enterprise id whose row shows the selected marker. Like the other setters, it
     * does not redraw the list.
     */
    public void selectCompany(String selectCompany) {
        this.selectCompany = selectCompany;
    }

    public void setIdentityType(String identType) {
        this.identType = identType;
    }

    public void setBottomTab(String bottomTab) {
        this.bottomTab = bottomTab;
    }

    private static class SelectCompanyHolder {
        RoundImageView iv_company_icon;
        TextView tv_company_name;
        LinearLayout selected_company;
        RoundImageView iv_company_default;
        View view_line;
        View view_new;
    }
}
