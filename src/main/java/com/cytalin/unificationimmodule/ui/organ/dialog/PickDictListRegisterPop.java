/*
 * Shows a popup list of dictionary entries for one search column on the registration side and
 * reports the user's pick. The constructor stores the column and sends the dictionary-by-type
 * request without a ConfigServer. The callback fills the adapter created in initView and re-marks
 * any value already stored in CompanySearchResultActivity.selectedMap under the column's search
 * key. Reset passes "reset" to closeAndReturn, and confirm passes the adapter's selected category.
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

import org.apache.commons.collections.map.LinkedMap;

public class PickDictListRegisterPop extends BasePopWindow {

    private TextView tv_dict_reset;
    private TextView tv_dict_ok;
    private ListView listview_dict;

    private CommonDictSelectListAdapter commonDictSelectListAdapter;

    /**
     * Its dict code is the only request parameter, and its search key finds the earlier selection.
     */
    private SearchColumnEntity paramEntity;

    public PickDictListRegisterPop(Context context, SearchColumnEntity paramEntity) {
        super(context, R.layout.pick_dict_pop_layout);

        this.paramEntity = paramEntity;
        // The callback fills commonDictSelectListAdapter, so initView must have created it before
        // any response is delivered.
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

        // No ConfigServer is passed here, so no company gateway is involved in building the
        // address, unlike the organisation-side dictionary popup.
        RegisterRequestApi.getDictListByType(headerMap,
                paramMap,
                new RequestListener<DictResponse>() {
                    @Override
                    public void requestCallBack(DictResponse response) {
                        // Entries are replaced only on a valid response; a failed call keeps the
                        // current list.
                        if (null != response && response.isVaild()) {
                            commonDictSelectListAdapter.clear();
                            commonDictSelectListAdapter.addData(response.getData());
                        }

                        // Restores the earlier pick from the registration search screen's shared
                        // map. The value stored under this key must be a DictEntity for the cast
                        // to succeed.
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
        // Takes 60% of the screen height in pixels, cut to an int; for example, 1000 px gives 600.
        setHeight((int) (DisplayUtil.heightPixels * 0.6));
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }
}
