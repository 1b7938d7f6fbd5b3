/*
 * A bottom-anchored single-column picker for the sign-up business type. It loads the
 * "business_Type" dictionary from the register API, fills the adapter with the result, and then
 * highlights the entry whose value matches the one passed in. The cancel button closes the dialog
 * through tipClose.
 */
package com.cytalin.unificationmain.ui.registrat.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmain.ui.registrat.adapter.SelectIdCardTypeListAdapter;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class SelectBaomingTypeDialog  extends OneColumnSelectDialog<DictEntity>{

    /**
     * The previously chosen entry, used only to preselect a row; it may be null.
     */
    private DictEntity selectType;

    public SelectBaomingTypeDialog(Context context,String title,DictEntity selectType) {
        super(context, R.layout.select_idcardtype_dialog,title,Gravity.BOTTOM);
        this.selectType = selectType;

        // The inherited adapter is assigned here in the constructor, so it already exists when the
        // request callback fills it. It reuses the ID-card-type list adapter for business types.
        adapter = new SelectIdCardTypeListAdapter(context);
    }

    @Override
    public void initView(View view) {
        //取消
        TextView tv_cancel = (TextView)view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));

        // The parent setup runs after the cancel button is wired and before the request starts,
        // because the callback writes into the adapter and selection set up there.
        super.initView(view);
        getuserTypeList();
    }

    /**
     * 获取报名类型
     */
    private void getuserTypeList(){
        // The request carries the app-wide header map, plus a body holding only the dictionary
        // type to look up.
        Map<String,String> header = UnificationManagementAppImp.getAppImp().getHeader();
        Map<String,String> req = new LinkedMap();
        req.put("dictType", "business_Type");
        RegisterRequestApi.getDictListByType(header, req, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse dictResponse) {
                // On a null or invalid response, the list is left as it was and the selection
                // search below runs over those old rows.
                if (dictResponse != null && dictResponse.isVaild()) {
                    adapter.clear();
                    adapter.addData(dictResponse.getData());
                }

                // 设置选中状态
                int select = -1;
                // A linear search compares values, and the first match wins. For example, if the
                // third row's value equals selectType's value, then select becomes 2. A non-null
                // selectType must carry a non-null value, because equals is called on it.
                if (selectType != null) {
                    int size = adapter.getList().size();
                    for (int i = 0; i < size; i++) {
                        DictEntity dictRangeEntity = adapter.getItem(i);
                        if (selectType.getValue().equals(dictRangeEntity.getValue())) {
                            select = i;
                            break;
                        }
                    }
                }
                // -1 means no row matched, so no row is highlighted.
                if (select != -1) {
                    setSelectItem(select);
                }
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // Edits the window's own attribute object to span the full screen width, with a height
        // that wraps the list.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = DisplayUtil.widthPixels;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return wl;
    }
}
