/*
 * Builds the binding for the pick_user_activity layout from its inflated views. On the first
 * rebind, or after invalidateAll, it tints the tab indicator, the selected tab text and the
 * selection-count text with the theme's primary color. No variables or observable fields exist, so
 * bit 0x1 in mDirtyFlags, set only by invalidateAll, is what drives executeBindings. The
 * constructor has to run in this order: mapBindings, pass the views up by position, clear the
 * mapping tags, then invalidate.
 */
package com.cytalin.commonunification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.commonunification.R;

public class PickUserActivityBindingImpl extends PickUserActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings fills no include slots.
        sIncludes = null;
        // Ids fill slots 3 to 17, and slot 0 is the root. Slots 1 and 2, the tab layout and the
        // count text, have no entry because they are located through tags, which the constructor
        // clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.actionbar, 3);
        sViewsWithIds.put(R.id.search_bar_view, 4);
        sViewsWithIds.put(R.id.et_search_record, 5);
        sViewsWithIds.put(R.id.linear_tab, 6);
        sViewsWithIds.put(R.id.linear_pick_group, 7);
        sViewsWithIds.put(R.id.linear_pick_record, 8);
        sViewsWithIds.put(R.id.pick_user_from_organ, 9);
        sViewsWithIds.put(R.id.pick_user_from_contact, 10);
        sViewsWithIds.put(R.id.pick_user_from_friend, 11);
        sViewsWithIds.put(R.id.frame_search_view, 12);
        sViewsWithIds.put(R.id.net_status_view_search_organ, 13);
        sViewsWithIds.put(R.id.listview_organ_search, 14);
        sViewsWithIds.put(R.id.linear_select, 15);
        sViewsWithIds.put(R.id.shape_linear_ok, 16);
        sViewsWithIds.put(R.id.tv_select_ok, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PickUserActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root, the two tagged views and the 15 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private PickUserActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cytalin.commonunification.ui.actionbarview.ActionBarView) bindings[3]
            , (com.cytalin.unificationmanagement.library.customview.ClearEditText) bindings[5]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            , (com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView) bindings[14]
            , (com.cytalin.unificationmanagement.library.customview.NetStatusView) bindings[13]
            , (com.cytalin.commonunification.view.PickUserFromContractView) bindings[10]
            , (com.cytalin.commonunification.view.PickUserFromFriendView) bindings[11]
            , (com.cytalin.commonunification.view.PickUserFromOrganView) bindings[9]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[16]
            , (com.cytalin.commonunification.ui.customtab.view.MyTabLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These two views carry expressions, so they were found by tag; clearing the tags leaves
        // them without the mapping marker.
        this.tabPickUser.setTag(null);
        this.tvSelectCount.setTag(null);
        setRootTag(root);
        // Sets 0x1 so the first executeBindings applies the colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit, so any invalidation reapplies all three colors.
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
                // There is nothing to store, yet every id is reported as set.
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
            // Copying and clearing under the lock means an invalidateAll during this pass sets the
            // bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // tint the tab indicator, selected tab text and count with the theme's primary color
            com.cytalin.commonunification.ui.customtab.view.MyTabLayout.setmIndicatorColor(this.tabPickUser, com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils
            .getThemeValue("colorRes.primary")));
            // Uses the same theme key and conversion as the indicator, so the selected tab text
            // matches its color.
            com.cytalin.commonunification.ui.customtab.view.MyTabLayout.setmTextSelectColor(this.tabPickUser, com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils
            .getThemeValue("colorRes.primary")));
            // The selection-count text takes the same primary color, read and converted once more
            // from the same key.
            this.tvSelectCount.setTextColor(com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils
            .getThemeValue("colorRes.primary")));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
