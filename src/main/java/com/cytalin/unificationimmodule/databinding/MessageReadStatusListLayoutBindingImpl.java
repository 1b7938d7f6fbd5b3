/*
 * Wires the read-status list layout to its views and applies theme colours to the tab strip. The
 * layout has no binding variables, so the only work is a one-time pass. The constructor calls
 * invalidateAll, which sets the single dirty bit. executeBindings then reads the primary theme
 * colour and applies it as both the tab indicator colour and the selected tab text colour. Later
 * passes find no dirty bit and write nothing until invalidateAll runs again.
 */
package com.cytalin.unificationimmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

public class MessageReadStatusListLayoutBindingImpl extends MessageReadStatusListLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views get slots 2 to 4. Slot 0 is the root and slot 1 is the tab layout, which
        // carries the colour expressions.
        sViewsWithIds.put(R.id.actionbar, 2);
        sViewsWithIds.put(R.id.listview_msg_readstatus, 3);
        sViewsWithIds.put(R.id.net_status_view, 4);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public MessageReadStatusListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MessageReadStatusListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, so the tab layout from slot 1 is passed
        // last.
        super(bindingComponent, root, 0
                , (ActionBarView) bindings[2]
                , (PullToRefreshListView) bindings[3]
                , (NetStatusView) bindings[4]
                , (MyTabLayout) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabMessageReadstatus.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag and stands for a full refresh of the tab colours.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no field change can
        // trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under one lock means a concurrent invalidateAll is either seen
            // now or kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x1L) != 0) {

            // The theme lookup and colour conversion run once per setter, so both the indicator
            // and the selected text take the primary colour current at this pass. A later theme
            // change shows only after invalidateAll.
            MyTabLayout.setmIndicatorColor(this.tabMessageReadstatus, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            MyTabLayout.setmTextSelectColor(this.tabMessageReadstatus, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
