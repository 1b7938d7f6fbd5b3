/*
 * Concrete binding for the pick_user_for_create_session_activity layout. It finds the layout's
 * views and passes them to the abstract parent's fields. On each rebind it paints the tab
 * indicator, the selected tab text and the selection-count text with the theme's primary colour.
 * mapBindings fills a 13-slot array: slot 0 is the root LinearLayout, slots 1 and 2 are the two
 * views with bound attributes, and slots 3 to 12 come from the id table. One dirty bit in
 * mDirtyFlags, guarded by synchronized(this), links the methods: invalidateAll sets it and
 * requests a rebind, hasPendingBindings reports it, and executeBindings reads and clears it before
 * applying the colours.
 */
package com.cytalin.commonunification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.R;

public class PickUserForCreateSessionActivityBindingImpl extends PickUserForCreateSessionActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts take part in binding.
        sIncludes = null;
        // Ids 3 to 12 here must match the indexes cast in the private constructor, or views land
        // in the wrong fields or fail the cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.actionbar, 3);
        sViewsWithIds.put(R.id.linear_tab, 4);
        sViewsWithIds.put(R.id.pick_user_from_contact, 5);
        sViewsWithIds.put(R.id.pick_user_from_organ, 6);
        sViewsWithIds.put(R.id.frame_search_view, 7);
        sViewsWithIds.put(R.id.net_status_view_search_organ, 8);
        sViewsWithIds.put(R.id.listview_organ_search, 9);
        sViewsWithIds.put(R.id.linear_select, 10);
        sViewsWithIds.put(R.id.shape_linear_ok, 11);
        sViewsWithIds.put(R.id.tv_select_ok, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PickUserForCreateSessionActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 1 and 2 are absent from sViewsWithIds, so mapBindings finds those views by their
        // layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PickUserForCreateSessionActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order; tabPickUser is
        // bindings[1] and tvSelectCount is bindings[2].
        super(bindingComponent, root, 0
            , (com.cytalin.commonunification.ui.actionbarview.ActionBarView) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView) bindings[9]
            , (com.cytalin.unificationmanagement.library.customview.NetStatusView) bindings[8]
            , (com.cytalin.commonunification.view.PickUserFromContractForCreateSessionView) bindings[5]
            , (com.cytalin.commonunification.view.PickUserFromOrganForCreateSessionView) bindings[6]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[11]
            , (com.cytalin.commonunification.ui.customtab.view.MyTabLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The lookup tags on the root and on the two tag-located views are cleared, leaving setTag
        // free for other code.
        this.mboundView0.setTag(null);
        this.tabPickUser.setTag(null);
        this.tvSelectCount.setTag(null);
        // Lets DataBindingUtil.getBinding on root return this binding.
        setRootTag(root);
        // Queues the first pass, so the colours are applied without an explicit
        // executePendingBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 0x1, the only bit executeBindings
                // tests.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and true comes back for any variableId.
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
        // Copying and then clearing under the lock means an invalidateAll that arrives during the
        // colour updates sets the bit again and earns another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After invalidateAll, dirtyFlags is 0x1 and 0x1 & 0x1 is nonzero, so all three colours
        // are applied; a pass with nothing invalidated reads 0 and leaves the views alone.
        if ((dirtyFlags & 0x1L) != 0) {
                    // UserInfoUtils.getThemeValue and ColorUtil.convertToColorInt run once per
                    // call, so each of the three views looks up colorRes.primary on its own.
                    com.cytalin.commonunification.ui.customtab.view.MyTabLayout.setmIndicatorColor(this.tabPickUser, com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils.getThemeValue("colorRes.primary")));
                    com.cytalin.commonunification.ui.customtab.view.MyTabLayout.setmTextSelectColor(this.tabPickUser, com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils.getThemeValue("colorRes.primary")));
                    this.tvSelectCount.setTextColor(com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils.getThemeValue("colorRes.primary")));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
