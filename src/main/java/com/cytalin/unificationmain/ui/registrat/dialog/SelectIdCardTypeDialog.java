/*
 * A bottom-anchored single-column picker for identity document types. It requests the "idCardType"
 * dictionary, replaces the adapter contents with a valid response, and then preselects the row
 * whose value equals that of the entry passed to the constructor. The cancel button calls
 * tipClose.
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

public class SelectIdCardTypeDialog extends OneColumnSelectDialog<DictEntity>{

    /**
     * The entry to highlight when the list arrives; null means nothing is preselected.
     */
    private DictEntity selectType;

    public SelectIdCardTypeDialog(Context context,String title,DictEntity selectType) {
        super(context, R.layout.select_idcardtype_dialog,title,Gravity.BOTTOM);
        this.selectType = selectType;

        // Set before initView runs, so both the parent setup and the later callback see an
        // existing adapter.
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

        // Must come before the request so the list and selection support are ready when the
        // asynchronous callback fills them.
        super.initView(view);
        getuserTypeList();
    }
    
    /**
     * 获取证件类型
     */
    private void getuserTypeList(){
        // The body holds a single key naming the dictionary; the header comes from the application
        // object.
        Map<String,String> header = UnificationManagementAppImp.getAppImp().getHeader();
        Map<String,String> req = new LinkedMap();
        req.put("dictType", "idCardType");
        RegisterRequestApi.getDictListByType(header, req, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse dictResponse) {
                // Only a non-null, valid response replaces the rows. Otherwise the previous rows
                // stay, and the match below is attempted against them.
                if (dictResponse != null && dictResponse.isVaild()) {
                    adapter.clear();
                    adapter.addData(dictResponse.getData());
                }

                // 设置选中状态
                int select = -1;
                // Matching is by value, not by object identity, and it stops at the first equal
                // value. With rows valued "1", "2", "3" and a selectType of "2", select ends as 1.
                // A non-null selectType needs a non-null value.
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
                // Without a match the selection is left untouched.
                if (select != -1) {
                    setSelectItem(select);
                }
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // Full screen width; the height follows the content.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = DisplayUtil.widthPixels;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return wl;
    }
}
