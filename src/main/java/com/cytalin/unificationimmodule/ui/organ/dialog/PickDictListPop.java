/*
 * Shows a popup list of dictionary entries fetched from the company's business gateway so the user
 * can pick one value for a search column. The constructor stores the column and company, then
 * starts the request. Its callback fills the adapter built in initView and re-marks the value
 * already stored in SearchMainInOrganActivity.selectedMap under the column's search key. The reset
 * and confirm buttons both end in closeAndReturn: reset passes the string "reset", confirm passes
 * the adapter's selected category.
 */
package com.cytalin.unificationimmodule.ui.organ.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.adapter.CommonDictSelectListAdapter;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchColumnEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.organ.activity.SearchMainInOrganActivity;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickDictListPop extends BasePopWindow {

    /**
     * These are never assigned directly here; initView relies on ViewBindUtil.bindViews to fill
     * them before the adapter and click listeners are attached.
     */
    private TextView tv_dict_reset;
    private TextView tv_dict_ok;
    private ListView listview_dict;

    private CommonDictSelectListAdapter commonDictSelectListAdapter;

    /**
     * Supplies the dictionary code, the column type that chooses the endpoint, and the search key
     * used to look up an earlier choice.
     */
    private SearchColumnEntity paramEntity;
    /**
     * Supplies the business gateway base URL and, for business-input columns, the enterprise id
     * sent with the request.
     */
    private CompanyEntity company;

    public PickDictListPop(Context context, SearchColumnEntity paramEntity, CompanyEntity company) {
        super(context, R.layout.pick_dict_pop_layout);

        this.paramEntity = paramEntity;
        this.company = company;

        // The request's callback writes into commonDictSelectListAdapter, so that adapter, created
        // in initView, has to exist by the time a response arrives.
        getLocationList();
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this, view);
        commonDictSelectListAdapter = new CommonDictSelectListAdapter(mContext);
        listview_dict.setAdapter(commonDictSelectListAdapter);

        setListener();
    }

    private void setListener() {
        tv_dict_reset.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAndReturn("reset");
            }
        }, null));

        tv_dict_ok.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAndReturn(commonDictSelectListAdapter.getSelectedCategory());
            }
        }, null));
    }

    private void getLocationList() {
        Map<String,String> headerMap = ImApplication.getAppImp().getHeader();

        Map<String,String> paramMap = new LinkedMap();
        paramMap.put("dictType",paramEntity.getDictCode());

        // Business-input columns also send the company's enterprise id, so the map holds dictType
        // then enterpriseId in insertion order.
        if ("businessinput".equals(paramEntity.getType())) {
            paramMap.put("enterpriseId", company.getEnterpriseId());
        }

        RegisterRequestApi.getDictListByType(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The same type check picks the endpoint. Business-input columns go to
                // getBusinessListByMenuId, and every other type goes to the dictionary-by-type
                // path under /basic.
                if ("businessinput".equals(paramEntity.getType())) {
                    return company.getBusinessDomainGateway() + "/basic/auth/business/getBusinessListByMenuId";
                }

                return company.getBusinessDomainGateway() + "/basic" + RegisterHttpConfig.REGISTER_GET_DICT_LIST_BY_TYPE;
            }
        },
                headerMap,
                paramMap,
                new RequestListener<DictResponse>() {
                    @Override
                    public void requestCallBack(DictResponse response) {
                        // A null or invalid response leaves the adapter's current entries
                        // untouched instead of clearing them.
                        if (null != response && response.isVaild()) {
                            commonDictSelectListAdapter.clear();
                            commonDictSelectListAdapter.addData(response.getData());
                        }

                        // This runs even when the fetch failed, so a stored earlier choice is
                        // re-marked whenever one exists. The value under this key must be a
                        // DictEntity or the cast throws.
                        DictEntity selectedEntity = (DictEntity) SearchMainInOrganActivity.selectedMap.get(paramEntity.getSearchKey());
                        if (selectedEntity != null) {
                            commonDictSelectListAdapter.setSelectedDict(selectedEntity.getValue());
                        }
                    }
                });
    }

    @Override
    public void setLayoutParam() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is 60% of DisplayUtil.heightPixels, truncated by the int cast: 1999 px gives
        // 1199.4, stored as 1199.
        setHeight((int) (DisplayUtil.heightPixels * 0.6));
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }
}
