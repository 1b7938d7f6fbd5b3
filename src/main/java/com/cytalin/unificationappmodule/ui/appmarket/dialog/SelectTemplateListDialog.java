/*
 * Bottom-anchored list dialog that lets the user pick one FunctionItem from a supplied list, or
 * cancel. The constructor hands BaseDialog the layout, a gray background style and bottom gravity,
 * and keeps the list. initView then binds the ListView and the cancel text, wires both listeners
 * and fills a SelectTemplateAdapter from that list. Tapping a row closes the dialog through
 * tipCloseAndReturn with the chosen item, the cancel text closes it through tipClose, and
 * getParams sizes the window.
 */
package com.cytalin.unificationappmodule.ui.appmarket.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationappmodule.ui.mycenter.adapter.SelectTemplateAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;

import java.util.List;

/**
 * desc   : 底部列表弹窗
 */

public class SelectTemplateListDialog extends BaseDialog {
    private SelectTemplateAdapter functionAdapter;
    private ListView list_option;
    private TextView tv_cancel;
    /**
     * Items handed in at construction; they are read only once, when initView fills the adapter.
     */
    private List<FunctionItem> list;

    public SelectTemplateListDialog(Context context,List<FunctionItem> list) {
        super(context, R.layout.common_bottom_option_list_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM,false,false);
        this.list = list;
    }

    @Override
    public void initView(View contentView) {
        list_option = (ListView) contentView.findViewById(R.id.listview_option);

        functionAdapter = new SelectTemplateAdapter(mContext);
        list_option.setAdapter(functionAdapter);
        tv_cancel = findViewById(R.id.tv_cancel);
        setListener();
        // Clearing before adding means a repeated initView shows the list once instead of
        // duplicating its rows.
        functionAdapter.clear();
        functionAdapter.addData(list);
    }

    private void setListener() {
        list_option.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the ListView's own adapter, which is the
                // SelectTemplateAdapter filled in initView, so each row maps back to one entry of
                // the list.
                FunctionItem functionItem = (FunctionItem) parent.getAdapter().getItem(position);
                tipCloseAndReturn(functionItem);
            }
        }, null));

        tv_cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));
    }

    /**
     * 重置dialog大小
     *
     * @return 窗口布局参数
     */
    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is 95% of the screen, so a 1080 px wide screen gives 1026 px; the height
        // follows the list's content.
        params.width = (int) (DisplayUtil.widthPixels * 0.95);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        return params;
    }

}
