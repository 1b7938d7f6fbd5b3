/*
 * Shows a bottom-anchored single-column picker for choosing a user type. The constructor keeps the
 * preselected type and installs the list adapter. initView wires the cancel button, runs the base
 * view setup and then requests the dictionary entries of type "user_type". A valid reply is
 * filtered and loaded into the adapter, and the row whose value equals the preselected type is
 * selected.
 */
package com.cytalin.modulebridgelibrary.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.adapter.SetUserTypeListAdapter;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;

public class SetUserIdentityDialog extends OneColumnSelectDialog<DictEntity> {

    private DictEntity selectType;
    private DbUser user;

    public SetUserIdentityDialog(Context context, DictEntity type) {
        super(context, R.layout.select_user_type_dialog, "选择角色", Gravity.BOTTOM);

        // May be null, in which case no row is preselected after loading.
        this.selectType = type;
        // The inherited adapter field is the one attendGroupSuccess later clears, fills and
        // searches by position.
        adapter = new SetUserTypeListAdapter(mContext);

        user = DbUserService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), DbUser.class).getUser(ModuleBridgeAppImp.getAppImp().getUserId());
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView(View inflate) {
        ((TextView) (inflate.findViewById(R.id.tv_cancel))).setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without returning any selection.
                tipClose();
            }
        }, null));

        super.initView(inflate);

        // Each initView call sends one dictionary request, issued only after the base class has
        // set up its views.
        getuserTypeList();
    }

    /**
     * 获取身份 Type
     */
    private void getuserTypeList() {

        Map<String, String> headerMap = ModuleBridgeAppImp.getAppImp().getHeader();


        // The request body holds a single pair, dictType = "user_type".
        Map<String, Object> map = new LinkedMap();
        map.put("dictType", "user_type");

        RegisterRequestApi.getDictListByType(headerMap, map, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse responseEntity) {
                // A null or invalid reply is ignored, so the adapter keeps whatever it held
                // before.
                if (responseEntity != null && responseEntity.isVaild()) {
                    attendGroupSuccess(responseEntity);
                }
            }
        });
    }

    /**
     * 获取身份类型成功
     *
     * @param responseEntity
     */
    private void attendGroupSuccess(DictResponse responseEntity) {
        // Clearing first stops repeated loads from duplicating rows; with null data the list
        // simply ends up empty.
        adapter.clear();
        if (responseEntity != null && responseEntity.isVaild() && responseEntity.getData() != null) {
            // The predicate accepts each entry whose value is neither excluded one, and the
            // accepted entries are added.
            Collection list = ObjectUtils.checkList(responseEntity.getData(), new Predicate() {
                @Override
                public boolean evaluate(Object o) {
                    // Each element of the data list is cast to DictEntity; an entry with a null
                    // value is kept because both equals checks return false.
                    DictEntity type = (DictEntity) o;
                    //过滤掉值为 1 和 6 的类型
                    return !"1".equals(type.getValue()) && !"6".equals(type.getValue());
                }
            });
            adapter.addData(list);

        }

        // Stays -1 when selectType is null or when no loaded value matches.
        int index = -1;

        if (selectType != null) {
            int size = adapter.getList().size();
            // Linear scan where the first match wins, e.g. values ["2","3","4"] with selected "3"
            // give index 1.
            for (int i = 0; i < size; i++) {
                DictEntity item = adapter.getItem(i);

                if (selectType.getValue().equals(item.getValue())) {
                    index = i;
                    break;
                }
            }
        }


        if (index != -1) {
            setSelectItem(index);
        }

    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // Edits the window's current attributes: full screen width, height wrapping the content.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
