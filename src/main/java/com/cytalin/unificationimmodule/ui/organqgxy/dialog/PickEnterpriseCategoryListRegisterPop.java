/*
 * Shows the enterprise category list as a single-choice pop-up and returns the chosen category to
 * the opener. The constructor requests the category list with only the app headers. The callback
 * fills the adapter and reselects the earlier choice, which is stored under the column's search
 * key in QgxyCompanySearchResultActivity.selectedMap. Reset returns "reset", and confirm returns
 * the selected category.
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

public class PickEnterpriseCategoryListRegisterPop extends BasePopWindow {

    /**
     * Only its search key is used, to find the earlier selection; the category request itself
     * takes no column data.
     */
    private SearchColumnEntity paramEntity;
    private ListView listview_dict;
    private CommonDictSelectListAdapter commonDictSelectListAdapter;
    private TextView tv_dict_reset;
    private TextView tv_dict_ok;

    public PickEnterpriseCategoryListRegisterPop(Context mContext, SearchColumnEntity paramEntity) {
        super(mContext, R.layout.pick_dict_pop_layout);
        this.paramEntity = paramEntity;
        // Despite the method name, this sends the enterprise category request; its callback relies
        // on the adapter created in initView.
        getLocationList();
    }

    @Override
    public void initView(View contentView) {
        // Binding must happen before the adapter and click listeners are attached to these views.
        ViewBindUtil.bindViews(this, contentView);
        commonDictSelectListAdapter = new CommonDictSelectListAdapter(mContext);
        listview_dict.setAdapter(commonDictSelectListAdapter);
        setListener();
    }

    private void setListener() {

        tv_dict_reset.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "reset" marker tells the caller to drop this column's filter instead of
                // applying a category.
                closeAndReturn("reset");
            }
        }, null));

        tv_dict_ok.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the adapter's selected category, which may be the one restored from the
                // earlier choice.
                closeAndReturn(commonDictSelectListAdapter.getSelectedCategory());
            }
        }, null));
    }

    /**
     * 获取企业类别列表
     */
    private void getLocationList() {

        Map<String, String> mapHeads = ImApplication.getAppImp().getHeader();
        // The category list has no parameters; only the app's headers go with the request.
        RegisterRequestApi.getEnterpriseCategoryList(mapHeads, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse dictResponse) {
                // A failed or null response leaves any existing rows in place, and the earlier
                // choice is still matched below.
                if (dictResponse != null && dictResponse.isVaild()) {
                    commonDictSelectListAdapter.clear();
                    commonDictSelectListAdapter.addData(dictResponse.getData());
                }

                // The stored value must be a single DictEntity; its value selects the matching
                // category row.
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
        // The height is 60 percent of DisplayUtil.heightPixels, with the fraction dropped by the
        // int cast.
        setHeight((int) (DisplayUtil.heightPixels * 0.6));
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }
}
