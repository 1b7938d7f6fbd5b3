/*
 * Concrete binding for system_message_layout: it maps eighteen views from the inflated tree and,
 * on a binding pass, colors the enterprise tab layout with the theme's primary color. The
 * constructor fills the base fields, clears the mapping tags and calls invalidateAll, which sets
 * dirty bit 0x1 and schedules executeBindings. That method copies and clears the flags under the
 * instance lock and applies the colors only when the bit was set. Each later invalidateAll reads
 * the theme again and reapplies the colors.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationimmodule.R;

public class SystemMessageLayoutBindingImpl extends SystemMessageLayoutBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 and 1 are absent because the root and the tab layout are found by their binding
     * tags. The ids listed here fill slots 2 to 17, so mapBindings needs 18 entries.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.actionbar, 2);
        sViewsWithIds.put(R.id.linear_msg_status, 3);
        sViewsWithIds.put(R.id.iv_msg_read_status, 4);
        sViewsWithIds.put(R.id.tv_msg_read_status, 5);
        sViewsWithIds.put(R.id.linear_tip, 6);
        sViewsWithIds.put(R.id.tv_tip, 7);
        sViewsWithIds.put(R.id.iv_close_tip, 8);
        sViewsWithIds.put(R.id.linear_select_company, 9);
        sViewsWithIds.put(R.id.linear_shaixuan, 10);
        sViewsWithIds.put(R.id.tv_shaixuan, 11);
        sViewsWithIds.put(R.id.iv_shaixuan, 12);
        sViewsWithIds.put(R.id.linear_shaixuan_data, 13);
        sViewsWithIds.put(R.id.listview, 14);
        sViewsWithIds.put(R.id.net_status_view, 15);
        sViewsWithIds.put(R.id.view_bg, 16);
        sViewsWithIds.put(R.id.linear_open, 17);
    }

    public SystemMessageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 18 matches the highest slot (17) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SystemMessageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts take slots in the parent's alphabetical field order: actionbar comes from slot
        // 2, mytabEnterprise from slot 1 and rootLayout from slot 0.
        super(bindingComponent, root, 0
            , (com.cytalin.commonunification.ui.actionbarview.ActionBarView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (com.cytalin.unificationmanagement.library.customview.ShapeRelativeLayout) bindings[6]
            , (com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView) bindings[14]
            , (com.cytalin.commonunification.ui.customtab.view.MyTabLayout) bindings[1]
            , (com.cytalin.unificationmanagement.library.customview.NetStatusView) bindings[15]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[16]
            );
        // Both views were found through their binding tags; clearing the tags after mapping leaves
        // them free.
        this.mytabEnterprise.setTag(null);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the library can return it for that view later.
        setRootTag(root);
        // Sets the one dirty bit so the first pass applies the tab colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones starting value is reduced to the single
                // defined bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock the writers use, so a pass in progress is seen
            // consistently.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing, since the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared inside the lock, so an invalidateAll that runs
            // during the view work sets the bit again for a later pass and is not lost. The view
            // calls themselves run outside the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // True on the first pass and after every invalidateAll, since that is the only place the
        // bit is set.
        if ((dirtyFlags & 0x1L) != 0) {
            // apply the theme's primary color to the tab indicator and selected text
            com.cytalin.commonunification.ui.customtab.view.MyTabLayout.setmIndicatorColor(this.mytabEnterprise, com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils.getThemeValue(("colorRes.primary"))));
            // Reads the same theme key as the indicator color above, so the indicator and the
            // selected tab text get the same color.
            com.cytalin.commonunification.ui.customtab.view.MyTabLayout.setmTextSelectColor(this.mytabEnterprise, com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils.getThemeValue(("colorRes.primary"))));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
