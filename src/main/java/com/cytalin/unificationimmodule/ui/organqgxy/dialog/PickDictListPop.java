/*
 * Shows a pop-up with a single-choice list of dictionary entries and returns the user's choice to
 * whatever opened it. The constructor sends the fetch. initView binds the views, creates the list
 * adapter and wires the two buttons. The response callback fills the adapter and reselects the
 * entry stored for this column in QgxySearchMainInOrganActivity.selectedMap. Reset returns the
 * string "reset", and confirm returns the adapter's selected category.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.dialog;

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
import com.cytalin.unificationimmodule.ui.organqgxy.activity.QgxySearchMainInOrganActivity;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickDictListPop extends BasePopWindow {

    /**
     * Column being filtered: its dict code is sent as dictType, its type picks the endpoint, and
     * its search key finds the earlier selection.
     */
    private SearchColumnEntity paramEntity;
    /**
     * Supplies the gateway base URL and, only for the "businessinput" type, the enterpriseId
     * request parameter.
     */
    private CompanyEntity company;
    private ListView listview_dict;
    private CommonDictSelectListAdapter commonDictSelectListAdapter;
    private TextView tv_dict_reset;
    private TextView tv_dict_ok;

    public PickDictListPop(Context mContext, SearchColumnEntity paramEntity, CompanyEntity company) {
        super(mContext, R.layout.pick_dict_pop_layout);
        this.paramEntity = paramEntity;
        this.company = company;
        // The request is sent from the constructor, and its callback uses the adapter created in
        // initView, so that adapter must exist by the time the response arrives.
        getLocationList();
    }

    @Override
    public void initView(View contentView) {
        // Views must be bound first, because the adapter attach and the listener setup below work
        // on these fields.
        ViewBindUtil.bindViews(this, contentView);
        commonDictSelectListAdapter = new CommonDictSelectListAdapter(mContext);
        listview_dict.setAdapter(commonDictSelectListAdapter);
        setListener();
    }

    private void setListener() {

        tv_dict_reset.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The literal "reset" is returned as a marker, so the caller can tell clearing the
                // filter apart from a real selection.
                closeAndReturn("reset");
            }
        }, null));

        tv_dict_ok.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns whatever the adapter reports as selected, which includes an entry
                // preselected from the earlier choice.
                closeAndReturn(commonDictSelectListAdapter.getSelectedCategory());
            }
        }, null));
    }

    /**
     * 获取字典列表
     */
    private void getLocationList() {

        Map<String, String> mapHeads = ImApplication.getAppImp().getHeader();
        // LinkedMap keeps insertion order, so dictType is added before any enterpriseId.
        Map mapParams = new LinkedMap();
        mapParams.put("dictType", paramEntity.getDictCode());
        // Business-input columns ask for the company's business list rather than a plain
        // dictionary, so they also send the enterprise id.
        if ("businessinput".equals(paramEntity.getType())) {
            mapParams.put("enterpriseId", company.getEnterpriseId());
        }
        RegisterRequestApi.getDictListByType(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The same type check picks the path: for "businessinput" the gateway gets
                // /basic/auth/business/getBusinessListByMenuId, and otherwise /basic plus the
                // shared dict-by-type path.
                if ("businessinput".equals(paramEntity.getType())) {
                    return company.getBusinessDomainGateway() + "/basic/auth/business/getBusinessListByMenuId";
                }
                return company.getBusinessDomainGateway() + "/basic" + RegisterHttpConfig.REGISTER_GET_DICT_LIST_BY_TYPE;
            }

        }, mapHeads, mapParams, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse dictResponse) {
                // On a null or invalid response the adapter is left as it was, keeping any earlier
                // rows, and the preselection below still runs.
                if (dictResponse != null && dictResponse.isVaild()) {
                    commonDictSelectListAdapter.clear();
                    commonDictSelectListAdapter.addData(dictResponse.getData());
                }
                // The earlier choice for this column is stored as a single DictEntity in the
                // activity's static map; it is matched by value so its row shows as selected
                // again.
                DictEntity selectedDector = (DictEntity) QgxySearchMainInOrganActivity.selectedMap.get(paramEntity.getSearchKey());
                if (selectedDector != null) {
                    commonDictSelectListAdapter.setSelectedDict(selectedDector.getValue());
                }

            }
        });
    }

    @Override
    public void setLayoutParam() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is 60 percent of the screen height truncated to int, so 2000 px gives 1200
        // px; the width fills the parent.
        setHeight((int) (DisplayUtil.heightPixels * 0.6));
        // Outside-touchable together with a background drawable lets a tap outside the pop-up
        // dismiss it, and focus lets it take input.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }
}
