/*
 * Shows a bottom-anchored single-column picker of user roles, fetched from the dictionary service
 * with dictType "user_type", titled "选择角色" ("select role"). The constructor keeps the role already
 * chosen and installs the list adapter. initView wires the cancel button, lets the superclass set
 * up the list, and only then starts the request. A valid response refills the adapter with the
 * filtered roles and marks the entry whose value matches the role passed in.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.SetUserTypeListAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;

public class SetUserIdentityDialog extends OneColumnSelectDialog<DictEntity> {
    /**
     * Role chosen before the dialog opened. It is matched by value only, and only while a loaded
     * list is being filled.
     */
    private DictEntity selectType;

    public SetUserIdentityDialog(Context context, DictEntity selectType) {
        super(context, R.layout.select_user_type_dialog, "选择角色", Gravity.BOTTOM);
        this.selectType = selectType;
        // Set in the constructor, so the adapter exists before initView hands the view to the
        // superclass and before any response fills it.
        adapter = new SetUserTypeListAdapter(mContext);
    }


    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipClose();
            }
        }, null));

        super.initView(view);

        // The request starts after super.initView, so the list is set up before results can
        // arrive.
        getuserTypeList();
    }


    private void getuserTypeList() {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map param = new LinkedMap();
        param.put("dictType", "user_type");

        RegisterRequestApi.getDictListByType(header, param, new RequestListener<DictResponse>() {

            @Override
            public void requestCallBack(DictResponse response) {
                // A null or invalid response never reaches attendGroupSuccess, so the list stays
                // as it was and is not cleared.
                if (response != null && response.isVaild()) {
                    attendGroupSuccess(response);
                }
            }
        });
    }

    private void attendGroupSuccess(DictResponse response) {
        // The adapter is cleared first, so a valid response with null data leaves an empty list
        // rather than stale entries.
        adapter.clear();
        if (response != null && response.isVaild() && response.getData() != null) {
            // roles with value "1" and "6" are not offered for selection
            Collection<DictEntity> dictListTemp = ObjectUtils.checkList((List) response.getData(), new Predicate() {

                @Override
                public boolean evaluate(Object arg0) {
                    DictEntity dictEntity = (DictEntity) arg0;
                    return !"1".equals(dictEntity.getValue()) && !"6".equals(dictEntity.getValue());
                }
            });
            adapter.addData(dictListTemp);
        }

        // -1 means no match. Example: the filtered values are 2, 3, 4 and selectType has value 3;
        // the loop stops at i = 1 and row 1 is selected. A role whose value was filtered out never
        // matches, so nothing is preselected.
        int selectPosition = -1;
        if (selectType != null) {
            int count = adapter.getList().size();
            for (int i = 0; i < count; i++) {
                DictEntity dictEntity = adapter.getItem(i);

                // selectType.getValue() is dereferenced, so a non-null selectType must carry a
                // non-null value.
                if (selectType.getValue().equals(dictEntity.getValue())) {
                    selectPosition = i;
                    break;
                }
            }
        }

        if (selectPosition != -1) {
            setSelectItem(selectPosition);
        }

    }


    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The sheet spans the full screen width and is as tall as its content.
        params.width = DisplayUtil.widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
