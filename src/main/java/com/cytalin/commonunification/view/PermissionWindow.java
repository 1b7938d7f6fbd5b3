/*
 * Full-width popup built on BasePopWindow from permission_window_layout. The constructor only
 * stores title, content and type. initView finds the two text views, and setData copies the stored
 * texts into them, so setData must run after initView has found the views.
 */
package com.cytalin.commonunification.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;

/**
 * The banner at the top of the screen that tells why a permission is asked while the system
 * permission dialog is open. type is the permission it explains; a caller clears showFlag once the
 * permission was denied for good, so the banner is not shown for it again.
 */
public class PermissionWindow extends BasePopWindow {

    /**
     * Public and mutable; callers read and change it directly.
     */
    public String type;
    /**
     * Starts true for each new window; nothing in this class reads or changes it.
     */
    public boolean showFlag = true;

    private String title;
    private String content;
    private TextView permission_title;
    private TextView permission_content;

    public PermissionWindow(Context context, String title, String content, String type) {
        super(context, R.layout.permission_window_layout);
        this.title = title;
        this.content = content;
        this.type = type;
    }

    @Override
    public void initView(View view) {
        permission_title = view.findViewById(R.id.permission_title);
        permission_content = view.findViewById(R.id.permission_content);
    }

    @Override
    public void setLayoutParam() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup takes no focus, so the window below keeps key input. Outside touches are not
        // treated as touches on the popup.
        setFocusable(false);
        setOutsideTouchable(false);
    }

    /**
     * Shows the title and the explanation given to the constructor.
     */
    public void setData() {
        permission_title.setText(StringUtils.nullToString(title));
        permission_content.setText(StringUtils.nullToString(content));
    }
}
