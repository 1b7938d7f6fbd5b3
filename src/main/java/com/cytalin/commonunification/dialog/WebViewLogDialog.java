/*
 * Shows a list of log strings in a dialog built from webview_log_layout and placed at the right
 * edge. The constructor keeps the list, initView binds the views and loads that list into a new
 * adapter, and getParams sets the window size.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.WebViewLogListAdapter;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

import java.util.List;

public class WebViewLogDialog extends BaseDialog {

    private TextView tv_clear_log;
    private ListView listview_log;
    private WebViewLogListAdapter logListAdapter;
    private List<String> logList;

    public WebViewLogDialog(Context context, List<String> logList) {
        super(context, R.layout.webview_log_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_dialog_right_in, Gravity.RIGHT, false, true);
        // The list is held by reference and read later in initView, so the dialog shows its
        // contents as they are at that point.
        this.logList = logList;
    }

    @Override
    public void initView(View contentView) {
        //控件赋值
        ViewBindUtil.bindViews(this, contentView);

        logListAdapter = new WebViewLogListAdapter(mContext);
        listview_log.setAdapter(logListAdapter);
        logListAdapter.clear();
        logListAdapter.addData(logList);

        // Tapping the clear control passes an empty string to BaseDialog's tipCloseAndReturn.
        tv_clear_log.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipCloseAndReturn("");
            }
        }, null));
    }


    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The cast truncates 85% of the screen width, so 1080 pixels gives 918.
        lp.width = (int) (DisplayUtil.widthPixels * 0.85);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return lp;
    }
}
