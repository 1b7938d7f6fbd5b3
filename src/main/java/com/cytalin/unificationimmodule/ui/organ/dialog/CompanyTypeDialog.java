/*
 * Bottom-anchored single-column dialog for choosing an organisation type from four fixed entries
 * with values "0" to "3". The constructor stores the current type and installs
 * CompanyTypeListAdapter in the inherited adapter field. initView wires cancel and runs the
 * parent's setup, and only then fills the list and preselects the entry whose value equals the
 * stored type. getParams stretches the window to the full screen width and wraps its height.
 */
package com.cytalin.unificationimmodule.ui.organ.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationimmodule.ui.organ.adapter.CompanyTypeListAdapter;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class CompanyTypeDialog extends OneColumnSelectDialog<DictEntity> {

    /**
     * Holds the type chosen before the dialog opened, which is matched by value only. When it is
     * null, no entry is preselected.
     */
    private DictEntity selectType;

    public CompanyTypeDialog(Context context, DictEntity type) {
        super(context, R.layout.select_user_type_dialog, "选择组织类型", Gravity.BOTTOM);

        selectType = type;
        adapter = new CompanyTypeListAdapter(context);
    }

    @Override
    public void initView(View view) {
        // The cancel view id comes from this module's R, while the layout comes from the
        // commonunification R. The id must therefore exist in the merged resources.
        TextView tv_cancel = view.findViewById(com.cytalin.unificationimmodule.R.id.tv_cancel);
        tv_cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipClose();
            }
        }, null));

        super.initView(view);

        getCompanyTypeData();
    }

    private void getCompanyTypeData() {

        List<DictEntity> list = new ArrayList<>();

        DictEntity entity0 = new DictEntity();
        entity0.setLabel("企业认证");
        entity0.setValue("0");
        list.add(entity0);

        DictEntity entity1 = new DictEntity();
        entity1.setLabel("政府/事业单位认证");
        entity1.setValue("1");
        list.add(entity1);

        DictEntity entity2 = new DictEntity();
        entity2.setLabel("个体工商户认证");
        entity2.setValue("2");
        list.add(entity2);

        DictEntity entity3 = new DictEntity();
        entity3.setLabel("其他组织认证");
        entity3.setValue("3");
        list.add(entity3);
        adapter.clear();
        adapter.addData(list);

        // Stays -1 unless a value matches. For example, a stored type with value "2" stops the
        // loop at index 2 and calls setSelectItem(2). A value such as "7" matches nothing, so no
        // entry is selected.
        int position = -1;
        if (selectType != null) {
            int tab = adapter.getList().size();
            for (int i = 0; i < tab; i++) {
                DictEntity dict = adapter.getItem(i);
                // The stored type's value is the receiver of equals, and each entry's value is its
                // argument.
                if (selectType.getValue().equals(dict.getValue())) {
                    position = i;
                    break;
                }
            }
        }
        if (position != -1) {
            setSelectItem(position);
        }

    }

    @Override
    public WindowManager.LayoutParams getParams() {//重写方法，以定制dialog大小
        // The window's own attributes object is edited and returned. Its width comes from
        // DisplayUtil.widthPixels.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = DisplayUtil.widthPixels;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

}
