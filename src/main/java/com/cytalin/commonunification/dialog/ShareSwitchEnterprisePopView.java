/*
 * A popup listing the enterprises the logged-in user can share into, loaded from the server and
 * reloaded by pulling down. Tapping an entry asks UserInfoUtils to switch the share enterprise.
 * The popup closes returning the tapped CompanyEntity only when that callback gets a non-null
 * response, and closes empty-handed otherwise. Every load clears the adapter, marks the enterprise
 * taken from the current share token, and resizes linear_set_height to fit the rows up to a cap.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.ShareCompanyListAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.login.response.CompanyResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShareSwitchEnterprisePopView extends BasePopWindow {
    private PullToRefreshScrollView pulltorefresh_scrollview;
    private LinearLayout linear_listview;
    private LinearLayout linear_set_height;
    private ListViewForScrollView listview_filter;
    /**
     * Created in initView; every server response replaces its contents.
     */
    private ShareCompanyListAdapter filterListAdapter;

    public ShareSwitchEnterprisePopView(Context context) {
        super(context, R.layout.share_switch_enterprise_layout);

        // setListener and the first load use fields bound in initView, so the views must already
        // be bound when the superclass constructor returns.
        setListener();
        getLoginUserPersonalCompanyListFromServer();
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this, view);

        // Only pulling from the top triggers onRefresh, which reloads the whole list.
        pulltorefresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        filterListAdapter = new ShareCompanyListAdapter(mContext);

        listview_filter.setAdapter(filterListAdapter);
    }

    private void setListener() {
        pulltorefresh_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                getLoginUserPersonalCompanyListFromServer();
            }
        });

        listview_filter.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Declared final so the asynchronous switch callback can return this entity when
                // it closes the popup.
                final CompanyEntity organ = (CompanyEntity) parent.getAdapter().getItem(position);
                UserInfoUtils.switchUserShareEnterprise(organ.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object response) {
                        // A non-null response is taken as a successful switch. A null one closes
                        // the popup without passing back an enterprise.
                        if (response != null) {
                            closeAndReturn(organ);
                        } else {
                            close();
                        }
                    }
                });
            }
        }, null));

        // Tapping the linear_listview container dismisses the popup with no result.
        linear_listview.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        }, null));
    }

    @Override
    public void setLayoutParam() {
        // Full width and content height. Outside touch, focusability and a transparent background
        // together let a tap outside close the popup.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置允许在外点击消失
        setOutsideTouchable(true);
        setFocusable(true);
        // 设置背景样式
        setBackgroundDrawable(mContext.getResources().getDrawable(
                com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }

    private void getLoginUserPersonalCompanyListFromServer() {
        RegisterRequestApi.getUserShareEnterpriseList(CommonApplication.getAppImp().getHeader(), new RequestListener<CompanyResponse>() {
            @Override
            public void requestCallBack(CompanyResponse response) {
                // Stays empty when the response is null, invalid, or has no rows, so the adapter
                // ends up empty rather than keeping entries from an earlier load.
                List<CompanyEntity> _companyList = new ArrayList<CompanyEntity>();
                if (response != null && response.isVaild() && response.getData() != null && response.getData().size() > 0) {
                    _companyList.addAll((Collection) response.getData());
                }

                // The refresh indicator is stopped on every response, failures included.
                pulltorefresh_scrollview.onRefreshComplete();
                filterListAdapter.clear();
                if (_companyList.size() > 0) {
                    // The highlighted enterprise is set before the rows are added. Its id is
                    // derived from the current share token.
                    filterListAdapter.selectCompany(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(CommonApplication.getAppImp().getShareTokenInfo("")));
                    filterListAdapter.addData(_companyList);
                }

                // list height is capped at 11 rows
                if (filterListAdapter.getCount() > 11) {
                    // Example: 15 rows give 11 × 45dp, and the remaining rows scroll.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linear_set_height.getLayoutParams();
                    layoutParams.height = mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_45DP) * 11;
                    linear_set_height.setLayoutParams(layoutParams);
                } else {
                    // Height is rows plus two extra 45dp slots. Example: 3 rows give (3 + 2) ×
                    // 45dp = 5 × 45dp; no rows give 2 × 45dp.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linear_set_height.getLayoutParams();
                    layoutParams.height = mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_45DP) * filterListAdapter.getCount() + mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_45DP) * 2;
                    linear_set_height.setLayoutParams(layoutParams);
                }
            }
        });
    }
}
