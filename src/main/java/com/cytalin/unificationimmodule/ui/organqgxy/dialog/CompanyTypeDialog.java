/*
 * Shows a bottom dialog with one selectable column of four fixed organization types, valued "0" to
 * "3" and listed through CompanyTypeListAdapter. initView wires the cancel button, lets
 * OneColumnSelectDialog set up the view, and then fills the list. It also preselects the entry
 * whose value matches the type given to the constructor. The window spans the screen width and is
 * as tall as its content.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationimmodule.ui.organqgxy.adapter.CompanyTypeListAdapter;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class CompanyTypeDialog extends OneColumnSelectDialog<DictEntity> {
    private DictEntity selectType;

    public CompanyTypeDialog(Context context, DictEntity selectUserType) {
        // The layout comes from the imported common R, while the cancel button's id is looked up
        // in this module's R.
        super(context, R.layout.select_user_type_dialog, "选择组织类型", Gravity.BOTTOM);
        this.selectType = selectUserType;
        // getCompanyTypeData fills this inherited adapter field later.
        this.adapter = new CompanyTypeListAdapter(context);
    }

    @Override
    public void initView(View view) {
        TextView tv_cancel = (TextView) view.findViewById(com.cytalin.unificationimmodule.R.id.tv_cancel);
        tv_cancel.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipClose();
            }
        }, null));
        super.initView(view);
        // The list is filled and preselected only after the base class has done its own initView
        // work.
        getCompanyTypeData();
    }


    private void getCompanyTypeData() {
        List<DictEntity> dictEntities = new ArrayList<>();

        DictEntity dictEntity0 = new DictEntity();
        dictEntity0.setLabel("企业认证");
        dictEntity0.setValue("0");
        dictEntities.add(dictEntity0);

        DictEntity dictEntity = new DictEntity();
        dictEntity.setLabel("政府/事业单位认证");
        dictEntity.setValue("1");
        dictEntities.add(dictEntity);

        DictEntity dictEntity2 = new DictEntity();
        dictEntity2.setLabel("个体工商户认证");
        dictEntity2.setValue("2");
        dictEntities.add(dictEntity2);

        DictEntity dictEntity3 = new DictEntity();
        dictEntity3.setLabel("其他组织认证");
        dictEntity3.setValue("3");
        dictEntities.add(dictEntity3);

        adapter.clear();
        adapter.addData(dictEntities);

        // A value of -1 means no match. Example: a passed type with value "2" stops the loop at
        // index 2, so the third entry is preselected. A null type, or a value outside "0" to "3",
        // leaves nothing selected.
        int defIndex = -1;
        if (selectType != null) {
            int count = adapter.getList().size();
            for (int i = 0; i < count; i++) {
                DictEntity dictEntity1 = adapter.getItem(i);
                if (selectType.getValue().equals(dictEntity1.getValue())) {
                    defIndex = i;
                    break;
                }
            }
        }

        if (defIndex != -1) {
            setSelectItem(defIndex);
        }
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // Starts from the window's current attributes and changes only width and height.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = DisplayUtil.widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }
}
