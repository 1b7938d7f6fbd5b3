/*
 * Shows a popup list of FunctionItem options and returns the tapped one through closeAndReturn.
 * The data and listener are set in the constructor right after super, and both use list_option and
 * functionAdapter created in initView, so they depend on the base class calling initView during
 * construction.
 */
package com.cytalin.unificationxietongmodule.ui.board.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.FunctionAdapter;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationxietongmodule.R;

import java.util.List;

/**
 * 操作弹窗
 *
 */

public class OptionListPop extends BasePopWindow {

    private ListView list_option;

    private FunctionAdapter functionAdapter;

    private List<FunctionItem> l;

    public OptionListPop(Context context, List<FunctionItem> l) {
        super(context, R.layout.board_add_option_layout);
        this.l = l;

        setData();
        setListener();
    }

    @Override
    public void initView(View v) {
        list_option = (ListView) v.findViewById(R.id.list_option);

        functionAdapter = new FunctionAdapter(mContext);
        list_option.setAdapter(functionAdapter);

    }

    private void setData() {
        // Clearing first ensures the adapter shows only the items from l.
        functionAdapter.clear();
        functionAdapter.addData(l);
    }

    private void setListener() {

        list_option.setOnItemClickListener(new OnItemClickProxy(1000 , new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FunctionItem functionItem = (FunctionItem) parent.getAdapter().getItem(position);

                // Passes the tapped option back and closes the popup.
                closeAndReturn(functionItem);

            }
        }, null));

    }

    @Override
    public void setLayoutParam() {
        setWidth(mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_160DP));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background drawable set, touches outside the popup can dismiss it, and focusable
        // lets it take key events such as back.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }
}
