/*
 * Lists options in a bottom sheet built from CommonBottomOptionListAdapter. A tap on a row closes
 * the sheet and returns that row's adapter item to the TipCallBack; cancel closes it with
 * "cancel". The options list is read once, in initView, so later changes to the list passed in are
 * not shown.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.CommonBottomOptionListAdapter;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

import java.util.List;

/**
 * A bottom sheet of options (FunctionItem titles, e.g. the AI models of a group); the tapped item
 * is returned to the TipCallBack, "取消" closes without a result.
 */
public class CommonBottomOptionDialog extends BaseDialog {

    /**
     * May be null, in which case the sheet opens with an empty list.
     */
    private final List<FunctionItem> options;

    public CommonBottomOptionDialog(Context context, List<FunctionItem> options) {
        super(context, R.layout.common_option_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM, true, true);
        this.options = options;
    }

    @Override
    public void initView(View view) {
        ListView listview_option = view.findViewById(R.id.listview_option);
        CommonBottomOptionListAdapter adapter = new CommonBottomOptionListAdapter(mContext);
        listview_option.setAdapter(adapter);
        // A null list is skipped rather than handed to addData.
        if (options != null) {
            adapter.addData(options);
        }
        listview_option.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Returns the item the adapter holds at the tapped position, which is the
                // FunctionItem added from options, so the callback gets the object itself rather
                // than its index.
                tipCloseAndReturn(parent.getAdapter().getItem(position));
            }
        }, null));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose("cancel");
            }
        }, null));
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Falls back to MATCH_PARENT when DisplayUtil has no width yet, so the sheet still spans
        // the screen.
        lp.width = DisplayUtil.widthPixels > 0 ? DisplayUtil.widthPixels : ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return lp;
    }
}
