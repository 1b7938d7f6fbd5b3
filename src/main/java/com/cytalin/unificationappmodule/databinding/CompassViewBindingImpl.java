/*
 * Binds the compass_view layout and keeps its tab strip's indicator and selected-text colours set
 * from the theme's primary colour. The constructor maps the view tree into a 15-slot array, hands
 * the views to the parent's fields and marks the binding dirty. requestRebind then leads the
 * library to call executeBindings. That method reads the theme value "colorRes.primary", converts
 * it to a colour int and applies it to tabTaskCategory. The dirty-flag word is the only shared
 * state, and it is read and written under the instance lock.
 */
package com.cytalin.unificationappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationappmodule.R;

public class CompassViewBindingImpl extends CompassViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 has no id entry: the tab layout carries a binding expression and is found by its
     * binding tag. Slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.frame_search, 2);
        sViewsWithIds.put(R.id.tv_compass_view_search, 3);
        sViewsWithIds.put(R.id.iv_compass_shaixuan, 4);
        sViewsWithIds.put(R.id.rel_has_category_by_left, 5);
        sViewsWithIds.put(R.id.iv1, 6);
        sViewsWithIds.put(R.id.rel_add_category, 7);
        sViewsWithIds.put(R.id.view1, 8);
        sViewsWithIds.put(R.id.net_status_view1, 9);
        sViewsWithIds.put(R.id.linear_no_data, 10);
        sViewsWithIds.put(R.id.tv_1, 11);
        sViewsWithIds.put(R.id.tv_2, 12);
        sViewsWithIds.put(R.id.listview_task, 13);
        sViewsWithIds.put(R.id.create_task, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CompassViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CompassViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[14]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView) bindings[13]
            , (com.cytalin.unificationmanagement.library.customview.NetStatusView) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.cytalin.commonunification.ui.customtab.view.MyTabLayout) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tab layout was located by its binding tag, so that tag is cleared once the view is
        // stored, as for the root.
        this.tabTaskCategory.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one bit that executeBindings tests, so each invalidation reapplies both
                // tab colours.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags under the lock before touching views. An invalidateAll
            // that arrives during the bind therefore sets a fresh bit for the next pass instead of
            // being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x1, so the test passes and both colours are
        // set. A later pass with no invalidate in between sees 0 and skips the theme lookup.
        if ((dirtyFlags & 0x1L) != 0) {
                // The theme key is looked up and converted separately for each setter. Both
                // setters use "colorRes.primary", so the indicator and the selected text stay the
                // same colour only while the two keys match.
                com.cytalin.commonunification.ui.customtab.view.MyTabLayout.setmIndicatorColor(this.tabTaskCategory, com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils.getThemeValue("colorRes.primary")));
                com.cytalin.commonunification.ui.customtab.view.MyTabLayout.setmTextSelectColor(this.tabTaskCategory, com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils.getThemeValue("colorRes.primary")));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
