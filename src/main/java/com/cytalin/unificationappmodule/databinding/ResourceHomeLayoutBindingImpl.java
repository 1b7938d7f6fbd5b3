/*
 * Implements the data binding for resource_home_layout. The public constructor has mapBindings
 * walk the view tree into a slot array. The private constructor casts those slots into the base
 * class fields, clears the binding tags and calls invalidateAll. invalidateAll sets one dirty bit
 * and queues a rebind. executeBindings then takes and clears the flags and, if the bit is set,
 * applies the theme colour to the tab layout. mDirtyFlags is the state these methods share, always
 * read and written under synchronized(this).
 */
package com.cytalin.unificationappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationappmodule.R;

/**
 * Concrete binding for resource_home_layout. Like the other home layouts of this module it binds
 * only the tab layout's indicator and selected-text colours to the theme's primary colour.
 */
public class ResourceHomeLayoutBindingImpl extends ResourceHomeLayoutBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array; mapBindings places the view with that
     * id in that slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 1 is the tab layout, found through its binding tag, so it has no id entry here.
        sViewsWithIds.put(R.id.linear_actionbar, 2);
        sViewsWithIds.put(R.id.view_actionbar_status, 3);
        sViewsWithIds.put(R.id.linear_back, 4);
        sViewsWithIds.put(R.id.tv_back, 5);
        sViewsWithIds.put(R.id.linear_organ, 6);
        sViewsWithIds.put(R.id.sub_title, 7);
        sViewsWithIds.put(R.id.linear_switch_company, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.select_company, 10);
        sViewsWithIds.put(R.id.rel_show_data, 11);
        sViewsWithIds.put(R.id.linear_identity, 12);
        sViewsWithIds.put(R.id.viewpager, 13);
        sViewsWithIds.put(R.id.net_status_view, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings fills the slot array that the private constructor unpacks; slot 0 holds the root
     * LinearLayout.
     */
    public ResourceHomeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is one more than the highest slot, net_status_view at 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ResourceHomeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (com.cytalin.unificationmanagement.library.customview.NetStatusView) bindings[14]
            , (com.cytalin.commonunification.ui.customtab.view.MyTabLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit) bindings[13]
            );
        // Slot 0 is the root view. Its tag is cleared here, and setRootTag then stores this
        // binding on it, so the binding can be looked up from the view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag used to find this expression-bound view once it is captured.
        this.recyclerTabLayout.setTag(null);
        setRootTag(root);
        // Without this call the flags would keep their initial all-ones value and nothing would be
        // queued, so the colours would not be applied until someone invalidated the binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Narrows the all-ones initial flag value to bit 0x1, the only bit executeBindings tests.
        synchronized(this) {
                // One flag bit is enough because only the two theme colour calls are bound.
                mDirtyFlags = 0x1L;
        }
        // requestRebind queues the bind rather than running it at once; executePendingBindings
        // applies it immediately.
        requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns true, whatever id or value is passed; the value is not stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are registered, so a field change never marks the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags under the lock, then works on the copy. An invalidateAll that
     * arrives during the bind sets the bit again and causes another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both setters look up the same theme key, once each, and convert the value with
        // ColorUtil.convertToColorInt.
        if ((dirtyFlags & 0x1L) != 0) {
                // Indicator and selected-text colour both come from the theme key "colorRes.primary".
                com.cytalin.commonunification.ui.customtab.view.MyTabLayout.setmIndicatorColor(this.recyclerTabLayout, com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils.getThemeValue("colorRes.primary")));
                com.cytalin.commonunification.ui.customtab.view.MyTabLayout.setmTextSelectColor(this.recyclerTabLayout, com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils.getThemeValue("colorRes.primary")));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
