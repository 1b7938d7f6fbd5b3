/*
 * Works the same way as the organ-search dictionary pop-up, but it calls the default dict-by-type
 * request with no custom server and no enterprise id. It reads the earlier selection from
 * QgxyCompanySearchResultActivity.selectedMap. The constructor sends the request and initView
 * prepares the adapter and buttons. The callback then fills the list and reselects the stored
 * entry. Reset returns "reset", and confirm returns the selected category.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.dialog;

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
import com.cytalin.unificationimmodule.ui.organqgxy.activity.QgxyCompanySearchResultActivity;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickDictListRegisterPop extends BasePopWindow {

    /**
     * Supplies the dictType value from its dict code and the search key used to look up the
     * earlier selection.
     */
    private SearchColumnEntity paramEntity;
    private ListView listview_dict;
    private CommonDictSelectListAdapter commonDictSelectListAdapter;
    private TextView tv_dict_reset;
    private TextView tv_dict_ok;

    public PickDictListRegisterPop(Context mContext, SearchColumnEntity paramEntity) {
        super(mContext, R.layout.pick_dict_pop_layout);
        this.paramEntity = paramEntity;
        // The request is sent before the pop-up is shown; its callback needs the adapter from
        // initView to be in place when the response arrives.
        getLocationList();
    }

    @Override
    public void initView(View contentView) {
        ViewBindUtil.bindViews(this, contentView);
        commonDictSelectListAdapter = new CommonDictSelectListAdapter(mContext);
        // The adapter must be attached before the response fills it, or the rows would never reach
        // the list view.
        listview_dict.setAdapter(commonDictSelectListAdapter);
        setListener();
    }

    private void setListener() {

        tv_dict_reset.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the "reset" marker rather than a selection, so the caller can clear this
                // column's filter.
                closeAndReturn("reset");
            }
        }, null));

        tv_dict_ok.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands back the adapter's current selected category, including one restored from
                // the earlier choice.
                closeAndReturn(commonDictSelectListAdapter.getSelectedCategory());
            }
        }, null));
    }

    /**
     * 获取字典列表
     */
    private void getLocationList() {

        Map<String, String> mapHeads = ImApplication.getAppImp().getHeader();
        // Only dictType is sent, taken from the column's dict code.
        Map mapParams = new LinkedMap();
        mapParams.put("dictType", paramEntity.getDictCode());
        // This overload takes no server configuration, so the endpoint comes from the request
        // API's own setup rather than a company gateway.
        RegisterRequestApi.getDictListByType(mapHeads, mapParams, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse dictResponse) {
                // An invalid or null response keeps the adapter's current rows, and the stored
                // selection is still reapplied below.
                if (dictResponse != null && dictResponse.isVaild()) {
                    commonDictSelectListAdapter.clear();
                    commonDictSelectListAdapter.addData(dictResponse.getData());
                }

                // This pop-up reads the company-search-result activity's static map, where the
                // earlier choice for this column is a single DictEntity matched by its value.
                DictEntity selectedDector = (DictEntity) QgxyCompanySearchResultActivity.selectedMap.get(paramEntity.getSearchKey());
                if (selectedDector != null) {
                    commonDictSelectListAdapter.setSelectedDict(selectedDector.getValue());
                }

            }
        });
    }

    @Override
    public void setLayoutParam() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 60 percent of the screen height, truncated to whole pixels; for example, 1920 gives
        // 1152.
        setHeight((int) (DisplayUtil.heightPixels * 0.6));
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }
}
