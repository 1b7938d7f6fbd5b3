/*
 * Implements the data binding for share_center_main_layout, the layout with the avatar, the search
 * entry and the web view container. Construction first maps the view tree into sixteen slots and
 * passes the typed views to the base constructor. It then clears the binding tags and calls
 * invalidateAll, which sets one dirty bit and queues a rebind. executeBindings later swaps the
 * flags out under the lock and, when that bit is set, colours the tab layout from the theme.
 * mDirtyFlags is the only shared state, and it is always accessed under synchronized(this).
 */
package com.cytalin.unificationappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationappmodule.R;

/**
 * Concrete binding for share_center_main_layout. It binds only the tab layout's indicator and
 * selected-text colours to the theme's primary colour.
 */
public class ShareCenterMainLayoutBindingImpl extends ShareCenterMainLayoutBinding {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. For example, R.id.frame_avator maps to
     * 6, so frameAvator, first in the base constructor's list, is cast from bindings[6].
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 1 is the tab layout, found through its binding tag, so it has no id entry here.
        sViewsWithIds.put(R.id.view_actionbar_status, 2);
        sViewsWithIds.put(R.id.linear_actionbar, 3);
        sViewsWithIds.put(R.id.linear_back, 4);
        sViewsWithIds.put(R.id.tv_back, 5);
        sViewsWithIds.put(R.id.frame_avator, 6);
        sViewsWithIds.put(R.id.iv_avator, 7);
        sViewsWithIds.put(R.id.linear_switch_company, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.select_company, 10);
        sViewsWithIds.put(R.id.tv_search_share, 11);
        sViewsWithIds.put(R.id.switch_company_line, 12);
        sViewsWithIds.put(R.id.frame_webview_root, 13);
        sViewsWithIds.put(R.id.viewpager, 14);
        sViewsWithIds.put(R.id.net_status_view, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks root and returns the slot array the private constructor unpacks; slot 0 is
     * the root LinearLayout.
     */
    public ShareCenterMainLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one more than the highest slot, net_status_view at 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ShareCenterMainLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[13]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (com.cytalin.unificationmanagement.library.customview.NetStatusView) bindings[15]
            , (com.cytalin.commonunification.ui.customtab.view.MyTabLayout) bindings[1]
            , (com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView) bindings[10]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit) bindings[14]
            );
        // Slot 0 is the root view. Its tag is cleared here, and setRootTag then stores this
        // binding on it so the binding can be found from the view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag used to find this expression-bound view once it is captured.
        this.recyclerTabLayout.setTag(null);
        setRootTag(root);
        // Without this, the initial all-ones flags would never queue a bind, and the tab colours
        // would not be applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the all-ones initial flag value with bit 0x1, the only bit executeBindings
        // checks.
        synchronized(this) {
                // One flag bit is enough because only the two theme colour calls are bound.
                mDirtyFlags = 0x1L;
        }
        // Queues the bind for later instead of running it now; executePendingBindings runs it at
        // once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work from construction or invalidateAll until executeBindings zeroes the
        // flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns true and never stores the value, whatever id is passed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Nothing observable is registered, so no field change ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags under the lock, then binds from the copy. An invalidateAll that
     * arrives mid-bind sets the bit again and triggers another pass rather than being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each setter performs its own theme lookup and ColorUtil.convertToColorInt conversion of
        // the same key.
        if ((dirtyFlags & 0x1L) != 0) {
                // Indicator and selected-text colour both come from the theme key "colorRes.primary".
                com.cytalin.commonunification.ui.customtab.view.MyTabLayout.setmIndicatorColor(this.recyclerTabLayout, com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils.getThemeValue("colorRes.primary")));
                com.cytalin.commonunification.ui.customtab.view.MyTabLayout.setmTextSelectColor(this.recyclerTabLayout, com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils.getThemeValue("colorRes.primary")));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
