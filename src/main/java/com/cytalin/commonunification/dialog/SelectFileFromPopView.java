/*
 * Shows a pop-up list of two file-source options and returns the tapped one through
 * closeAndReturn. The constructor stores the incoming selection and calls setListener, which needs
 * the list and adapter made in initView. setListener fills the adapter, marks the matching option
 * and wires the tap handler. Each option's label is the application name followed by a localized
 * string, and its option type is either storage or app.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.SelectedFileFromListAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;

import java.util.ArrayList;
import java.util.List;

public class SelectFileFromPopView extends BasePopWindow {
    private View view_bottom_bg;
    /**
     * Currently chosen option; it may be null, and then nothing is marked when the list is filled.
     */
    private FunctionItem selected;
    private ListView listview_file_from;

    private SelectedFileFromListAdapter selectedFileFromListAdapter;

    /**
     * setListener fills the adapter and attaches the list listener, so the list and adapter from
     * initView must already exist at this point.
     */
    public SelectFileFromPopView(Context context, FunctionItem selected) {
        super(context, R.layout.selected_file_from_layout);
        this.selected = selected;
        setListener();
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this, view);
        selectedFileFromListAdapter = new SelectedFileFromListAdapter(mContext);
        listview_file_from.setAdapter(selectedFileFromListAdapter);
    }


    private void setListener() {
        // The options are built here rather than loaded, and their option type, storage or app, is
        // what selectFunctionType uses to mark the current choice.
        List<FunctionItem> functionItemList = new ArrayList<>();
        functionItemList.add(new FunctionItem(-1, CommonApplication.getAppImp().getApplicationName() + UserInfoUtils.getStringWithLang
                ("filePick.storageFile"),
                "storage"));
        functionItemList.add(new FunctionItem(-1, CommonApplication.getAppImp().getApplicationName() + UserInfoUtils.getStringWithLang
                ("filePick.downFile"),
                "app"));
        // Clearing first leaves only these two entries in the adapter.
        selectedFileFromListAdapter.clear();
        selectedFileFromListAdapter.addData(functionItemList);

        // Marks the passed-in option by its option type.
        if (selected != null) {
            selectedFileFromListAdapter.selectFunctionType(selected.getOptionType());
        }

        listview_file_from.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped option is stored and returned at once; there is no separate confirm
                // step.
                selected = (FunctionItem) parent.getAdapter().getItem(position);
                closeAndReturn(selected);
            }
        }, null));
    }


    @Override
    public void setLayoutParam() {
        // Full-width, content-height window that takes focus and reacts to touches outside it,
        // with a transparent background.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }
}
