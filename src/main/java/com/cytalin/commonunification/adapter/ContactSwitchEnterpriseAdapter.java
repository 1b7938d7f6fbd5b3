/*
 * Binds each CompanyEntity to a filter_company_item_layout row in a list for switching enterprise.
 * The selectCompany field sets how every row is drawn: a blank value gives a plain themed row,
 * "show_count" shows task counters and an arrow, and any other value is compared with each
 * enterprise id to mark the current one. A null item turns the row into a prompt whose create and
 * join actions open local web pages in MyWebViewActivity. Tapping a company row asks UserInfoUtils
 * to switch to that enterprise and then closes the SelectIdentityPopView passed to setInstance, so
 * setInstance must be called before rows can be tapped.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.dialog.SelectIdentityPopView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.commons.collections.map.LinkedMap;

public class ContactSwitchEnterpriseAdapter extends MyBaseAdapter<CompanyEntity> {

    /**
     * Display mode for all rows: blank, the sentinel "show_count", or an enterprise id to
     * highlight. It is read on each bind, so rows already on screen keep the old mode until they
     * are bound again.
     */
    private String selectCompany;

    public ContactSwitchEnterpriseAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        SelectCompanyHolder mSelectCompanyHolder = null;

        // Rows are recycled. Child views are looked up once, cached in a SelectCompanyHolder
        // stored as the view's tag, and read back from the tag on reuse. A reused row still
        // carries the text and visibility it had before, so each branch below sets every view it
        // relies on.
        if (convertView == null) {
            mSelectCompanyHolder = new SelectCompanyHolder();

            convertView = mInflater.inflate(R.layout.filter_company_item_layout, null);

            mSelectCompanyHolder.linear_company_data = (LinearLayout) convertView.findViewById(R.id.linear_company_data);
            mSelectCompanyHolder.iv_company_icon = (ImageView) convertView.findViewById(R.id.iv_company_icon);
            mSelectCompanyHolder.iv_company_default = (ImageView) convertView.findViewById(R.id.iv_company_default);
            mSelectCompanyHolder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            mSelectCompanyHolder.tv_cur_company_template = (TextView) convertView.findViewById(R.id.tv_cur_company_template);
            mSelectCompanyHolder.iv_certificate_status = (ImageView) convertView.findViewById(R.id.iv_certificate_status);
            mSelectCompanyHolder.iv_select_status = (ImageView) convertView.findViewById(R.id.iv_select_status);
            mSelectCompanyHolder.tv_company_task_count = (TextView) convertView.findViewById(R.id.tv_company_task_count);
            mSelectCompanyHolder.tv_company_task_allote_count = (TextView) convertView.findViewById(R.id.tv_company_task_allote_count);
            mSelectCompanyHolder.tv_company_task_doing_count = (TextView) convertView.findViewById(R.id.tv_company_task_doing_count);
            mSelectCompanyHolder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            mSelectCompanyHolder.view_line = convertView.findViewById(R.id.view_line);
            mSelectCompanyHolder.default_company = (ShapeLinearLayout) convertView.findViewById(R.id.default_company);
            mSelectCompanyHolder.organ_top_list = (ListViewForScrollView) convertView.findViewById(R.id.organ_top_list);
            mSelectCompanyHolder.linear_no_company = (LinearLayout) convertView.findViewById(R.id.linear_no_company);
            mSelectCompanyHolder.linear_create_company = (LinearLayout) convertView.findViewById(R.id.linear_create_company);
            mSelectCompanyHolder.linear_join_company = (LinearLayout) convertView.findViewById(R.id.linear_join_company);

            convertView.setTag(mSelectCompanyHolder);
        } else {
            mSelectCompanyHolder = (SelectCompanyHolder) convertView.getTag();
        }

        // The selection mark is tinted with the theme's primary colour on every bind, before any
        // branching, so it carries that colour in whichever mode shows it.
        ViewUtils.changeImgColor(mSelectCompanyHolder.iv_select_status, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

        CompanyEntity mCompanyEntity = getItem(position);
        // A non-null item is a real company. A null item is the placeholder that the final else
        // branch turns into the create or join prompt.
        if (mCompanyEntity != null) {
            mSelectCompanyHolder.linear_company_data.setVisibility(View.VISIBLE);
            mSelectCompanyHolder.linear_no_company.setVisibility(View.GONE);
            mSelectCompanyHolder.tv_company_name.setText(mCompanyEntity.getEnterpriseName());
            // For example, a template named "A" shows "当前模板:A", and a blank name shows
            // "当前模板:暂无模板".
            mSelectCompanyHolder.tv_cur_company_template.setText("当前模板:"+(StringUtils.isBlank(mCompanyEntity.getLastestTemplateName())?"暂无模板":mCompanyEntity.getLastestTemplateName()));
            //设置公司logo
            if (!StringUtils.isBlank(mCompanyEntity.getEnterpriseLogo())) {
                mSelectCompanyHolder.iv_company_default.setVisibility(View.GONE);
                mSelectCompanyHolder.iv_company_icon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(
                        UserInfoUtils.getAvatarUrl(mCompanyEntity.getEnterpriseLogo()),
                        mSelectCompanyHolder.iv_company_icon);
            }else {
                mSelectCompanyHolder.iv_company_default.setVisibility(View.VISIBLE);
                mSelectCompanyHolder.iv_company_icon.setVisibility(View.GONE);
            }
            //设置部门列表信息
            if(mCompanyEntity.getTopOrganList()!=null && mCompanyEntity.getTopOrganList().size()>0){
                mSelectCompanyHolder.organ_top_list.setVisibility(View.VISIBLE);
                OrganTopListAdapter mOrganTopListAdapter = new OrganTopListAdapter(mContext);
                mSelectCompanyHolder.organ_top_list.setAdapter(mOrganTopListAdapter);
                mOrganTopListAdapter.clear();
                mOrganTopListAdapter.addData(mCompanyEntity.getTopOrganList());
            }else{
                mSelectCompanyHolder.organ_top_list.setVisibility(View.GONE);
            }
            if (!StringUtils.isBlank(selectCompany)) {
                // In "show_count" mode the icon's image is set to the dot drawable and the arrow
                // is shown. The certificate badge, the default tag and the selection mark are
                // hidden.
                if ("show_count".equals(selectCompany)) {
                    mSelectCompanyHolder.iv_company_icon.setImageResource(R.drawable.mycenter_company_dian);
                    mSelectCompanyHolder.iv_arrow.setVisibility(View.VISIBLE);
                    mSelectCompanyHolder.iv_certificate_status.setVisibility(View.GONE);
                    mSelectCompanyHolder.default_company.setVisibility(View.GONE);
                    mSelectCompanyHolder.iv_select_status.setVisibility(View.GONE);

                    // Each counter is shown only when it is non-zero, so a task count of 3 shows
                    // "3" and 0 hides the view. The int is joined to "" to make it text, because
                    // TextView.setText(int) treats a bare int as a resource id.
                    if (mCompanyEntity.getTaskCount() != 0) {
                        mSelectCompanyHolder.tv_company_task_count.setText("" + mCompanyEntity.getTaskCount());
                        mSelectCompanyHolder.tv_company_task_count.setVisibility(View.VISIBLE);
                    } else {
                        mSelectCompanyHolder.tv_company_task_count.setVisibility(View.GONE);
                    }
                    if (mCompanyEntity.getTaskAlloteCount() != 0) {
                        mSelectCompanyHolder.tv_company_task_allote_count.setText("" + mCompanyEntity.getTaskAlloteCount());
                        mSelectCompanyHolder.tv_company_task_allote_count.setVisibility(View.VISIBLE);
                    } else {
                        mSelectCompanyHolder.tv_company_task_allote_count.setVisibility(View.GONE);
                    }
                    if (mCompanyEntity.getTaskdoingCount() != 0) {
                        mSelectCompanyHolder.tv_company_task_doing_count.setText("" + mCompanyEntity.getTaskdoingCount());
                        mSelectCompanyHolder.tv_company_task_doing_count.setVisibility(View.VISIBLE);
                    } else {
                        mSelectCompanyHolder.tv_company_task_doing_count.setVisibility(View.GONE);
                    }
                } else {
                    // Any other non-blank value is taken as the current enterprise id. Counters,
                    // arrow and badge are hidden, and only the row whose id matches gets a visible
                    // selection mark and a name in the primary colour.
                    mSelectCompanyHolder.iv_arrow.setVisibility(View.GONE);
                    mSelectCompanyHolder.iv_certificate_status.setVisibility(View.GONE);
                    mSelectCompanyHolder.tv_company_task_count.setVisibility(View.GONE);
                    mSelectCompanyHolder.tv_company_task_doing_count.setVisibility(View.GONE);
                    mSelectCompanyHolder.tv_company_task_allote_count.setVisibility(View.GONE);

                    if (selectCompany.equals(mCompanyEntity.getEnterpriseId())) {
                        mSelectCompanyHolder.iv_select_status.setVisibility(View.VISIBLE);
                        mSelectCompanyHolder.default_company.setVisibility(View.GONE);

                        mSelectCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                    } else {
                        // INVISIBLE keeps the mark's space, so names line up in selected and
                        // unselected rows.
                        mSelectCompanyHolder.iv_select_status.setVisibility(View.INVISIBLE);
                        mSelectCompanyHolder.default_company.setVisibility(View.GONE);

                        mSelectCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#3a3b46"));
                    }
                }
            } else {
                // With no mode set, each row gets the tinted generic company icon, no counters,
                // arrow or badge, an invisible selection mark and the plain dark name colour.
                mSelectCompanyHolder.iv_company_icon.setImageResource(R.drawable.company_icon);
                ViewUtils.changeImgColor(mSelectCompanyHolder.iv_company_icon, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

                mSelectCompanyHolder.iv_arrow.setVisibility(View.GONE);

                mSelectCompanyHolder.iv_certificate_status.setVisibility(View.GONE);
                mSelectCompanyHolder.iv_select_status.setVisibility(View.INVISIBLE);
                mSelectCompanyHolder.default_company.setVisibility(View.GONE);

                mSelectCompanyHolder.tv_company_task_count.setVisibility(View.GONE);
                mSelectCompanyHolder.tv_company_task_doing_count.setVisibility(View.GONE);
                mSelectCompanyHolder.tv_company_task_allote_count.setVisibility(View.GONE);

                mSelectCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#3a3b46"));
            }

            //企业认证状态
            if ("0".equals(mCompanyEntity.getCertificationStatus())) {
                mSelectCompanyHolder.iv_certificate_status.setImageResource(R.drawable.certificate_status_no);
            } else if ("1".equals(mCompanyEntity.getCertificationStatus())) {
                mSelectCompanyHolder.iv_certificate_status.setImageResource(R.drawable.certificate_status_applying);
            } else if ("2".equals(mCompanyEntity.getCertificationStatus())) {
                mSelectCompanyHolder.iv_certificate_status.setImageResource(R.drawable.certificate_status_complete);
            } else if ("3".equals(mCompanyEntity.getCertificationStatus())) {
                mSelectCompanyHolder.iv_certificate_status.setImageResource(R.drawable.certificate_status_faild);
            } else {
                mSelectCompanyHolder.iv_certificate_status.setImageResource(R.drawable.certificate_status_no);
            }

            //底部下划线
            if (position == (getCount() - 1)) {
                mSelectCompanyHolder.view_line.setVisibility(View.GONE);
            } else {
                mSelectCompanyHolder.view_line.setVisibility(View.VISIBLE);
            }

            // The listener is attached again on each bind, so a tap always acts on this position's
            // entity.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // UserInfoUtils.switchEnterprise reports its outcome through the callback. A
                    // non-null result is handed to instance.closeAndReturn, and null just closes
                    // the popup.
                    UserInfoUtils.switchEnterprise(mCompanyEntity.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object o) {
                            if (o != null) {
                                instance.closeAndReturn(o);
                            } else {
                                instance.close();
                            }
                        }
                    });
                }
            });
        } else {//没有公司的情况
            mSelectCompanyHolder.linear_company_data.setVisibility(View.GONE);
            mSelectCompanyHolder.linear_no_company.setVisibility(View.VISIBLE);

            // The create prompt opens the createenterprise route of the local componentMobile page
            // without the native action bar. If the resolved URL is blank, the tap starts nothing.
            mSelectCompanyHolder.linear_create_company.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent activityIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    String componentMobileUrl = H5ViewUtils.getH5LocalUrl("componentMobile","index.html#" + "/createenterprise");
                    if (!StringUtils.isBlank(componentMobileUrl)) {
                        activityIntent.putExtra("url",componentMobileUrl);
                        activityIntent.putExtra("showNativeActionbar","0");
                        activityIntent.putExtra("tokenFlag","0");// url不请求 token ，直接访问
                        mContext.startActivity(activityIntent);
                    }
                }
            }, null));

            // The join prompt opens the joinenterprise route the same way and also passes "params"
            // as the JSON of an empty map. It starts the activity with whatever URL is resolved.
            mSelectCompanyHolder.linear_join_company.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent activityIntent = StartActivityTools.getActivityIntent(mContext,"MyWebViewActivity");
                    activityIntent.putExtra("showNativeActionbar","0");
                    activityIntent.putExtra("tokenFlag","0");// url不请求 token ，直接访问
                    String componentMobileUrl = H5ViewUtils.getH5LocalUrl("componentMobile","index.html#" + "/joinenterprise");
                    LinkedMap linkedMap = new LinkedMap();
                    activityIntent.putExtra("params",new Gson().toJson(linkedMap));
                    activityIntent.putExtra("url",componentMobileUrl);
                    mContext.startActivity(activityIntent);
                }
            }, null));
        }

        return convertView;
    }

    /**
     * Holds a row's child views so findViewById runs only when a row is first inflated.
     */
    private static class SelectCompanyHolder {
        LinearLayout linear_company_data;

        ImageView iv_company_icon;
        ImageView iv_company_default;

        TextView tv_company_name;
        TextView tv_cur_company_template;
        ImageView iv_certificate_status;

        ImageView iv_select_status;

        TextView tv_company_task_count;
        TextView tv_company_task_allote_count;
        TextView tv_company_task_doing_count;

        ImageView iv_arrow;

        View view_line;

        ShapeLinearLayout default_company;
        ListViewForScrollView organ_top_list;
        //没有公司的情况
        LinearLayout linear_no_company;
        LinearLayout linear_create_company;
        LinearLayout linear_join_company;
    }

    /**
     * Sets the mode described at the field. Pass "show_count" for counters, an enterprise id to
     * mark that company, or a blank value for plain rows.
     */
    public void selectCompany(String companyId) {
        this.selectCompany = companyId;
    }

    /**
     * Popup that the row click callback closes, either returning the switch result or not.
     */
    private SelectIdentityPopView instance;

    public void setInstance(SelectIdentityPopView instance) {
        this.instance = instance;
    }
}
