/*
 * Shows a popup list of enterprise categories and reports which one the user picked. The
 * constructor stores the search column and requests the category list with only the app's headers.
 * The callback fills the adapter made in initView and re-marks the value stored in
 * CompanySearchResultActivity.selectedMap under the column's search key. Reset and confirm both go
 * through closeAndReturn, passing "reset" or the adapter's selected category.
 */
package com.cytalin.unificationimmodule.ui.organ.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.adapter.CommonDictSelectListAdapter;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchColumnEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.organ.activity.CompanySearchResultActivity;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;

import java.util.Map;

public class PickEnterpriseCategoryListRegisterPop extends BasePopWindow {

    private TextView tv_dict_reset;
    private TextView tv_dict_ok;
    private ListView listview_dict;

    private CommonDictSelectListAdapter commonDictSelectListAdapter;

    /**
     * Used only for its search key, which locates the earlier selection; nothing from it is sent
     * with the request.
     */
    private SearchColumnEntity paramEntity;

    public PickEnterpriseCategoryListRegisterPop(Context context, SearchColumnEntity paramEntity) {
        super(context, R.layout.pick_dict_pop_layout);

        this.paramEntity = paramEntity;
        // Starts the fetch; its callback depends on commonDictSelectListAdapter already being set
        // up by initView.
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

        // The request carries headers only, with nothing from paramEntity, so it does not vary
        // with the column that opened the popup.
        RegisterRequestApi.getEnterpriseCategoryList(headerMap,
                new RequestListener<DictResponse>() {
                    @Override
                    public void requestCallBack(DictResponse response) {
                        // A null or invalid response leaves the adapter's existing entries in
                        // place.
                        if (null != response && response.isVaild()) {
                            commonDictSelectListAdapter.clear();
                            commonDictSelectListAdapter.addData(response.getData());
                        }

                        // This lookup runs even after a failed fetch. The stored value must be a
                        // DictEntity, and its value string is what gets passed to setSelectedDict.
                        DictEntity selectedEntity = (DictEntity) CompanySearchResultActivity.selectedMap.get(paramEntity.getSearchKey());
                        if (selectedEntity != null) {
                            commonDictSelectListAdapter.setSelectedDict(selectedEntity.getValue());
                        }
                    }
                });
    }

    @Override
    public void setLayoutParam() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is 0.6 of DisplayUtil.heightPixels, truncated: 2340 px gives 1404.
        setHeight((int) (DisplayUtil.heightPixels * 0.6));
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }
}
