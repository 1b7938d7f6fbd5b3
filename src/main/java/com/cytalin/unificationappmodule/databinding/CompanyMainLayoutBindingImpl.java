/*
 * Binds the company main layout to typed view references. The public constructor walks the
 * inflated tree once and fills a 22-slot array with the root and the 21 views that have ids. It
 * then passes those views, cast to their widget types, to the parent class's fields. No variables
 * or observable fields are bound, so the only state is a dirty-flag word guarded by the instance
 * lock. The constructor marks that flag and requests a rebind, and executeBindings later only
 * clears it.
 */
package com.cytalin.unificationappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationappmodule.R;

public class CompanyMainLayoutBindingImpl extends CompanyMainLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root
     * LinearLayout, so the ids fill slots 1 to 21, and the array size of 22 passed below must stay
     * one more than the highest slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linear_actionbar, 1);
        sViewsWithIds.put(R.id.view_actionbar_status, 2);
        sViewsWithIds.put(R.id.linear_organ, 3);
        sViewsWithIds.put(R.id.linear_back, 4);
        sViewsWithIds.put(R.id.tv_back, 5);
        sViewsWithIds.put(R.id.linear_switch_company, 6);
        sViewsWithIds.put(R.id.sub_title, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.iv_ai, 9);
        sViewsWithIds.put(R.id.iv_more, 10);
        sViewsWithIds.put(R.id.rel_show_data, 11);
        sViewsWithIds.put(R.id.linear_identity, 12);
        sViewsWithIds.put(R.id.identityview, 13);
        sViewsWithIds.put(R.id.rel_native_data, 14);
        sViewsWithIds.put(R.id.scrollView, 15);
        sViewsWithIds.put(R.id.app_home_banner_view, 16);
        sViewsWithIds.put(R.id.mybusinessroot_view, 17);
        sViewsWithIds.put(R.id.home_ad_view, 18);
        sViewsWithIds.put(R.id.viewpager, 19);
        sViewsWithIds.put(R.id.linear_index_webview_auth, 20);
        sViewsWithIds.put(R.id.net_status_view, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CompanyMainLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout includes no other binding layouts, so sIncludes is null and only the id map
        // guides the walk.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private CompanyMainLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because nothing observable is watched. Each slot is
        // cast to the type of the parent field in that position, so pairing a slot with the wrong
        // type fails with a ClassCastException here.
        super(bindingComponent, root, 0
            , (com.cytalin.unificationappmodule.ui.appmarket.view.AppHomeBannerView) bindings[16]
            , (com.cytalin.unificationappmodule.ui.appmarket.view.HomeAdView) bindings[18]
            , (com.cytalin.commonunification.view.IdentityTabView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (com.cytalin.unificationappmodule.ui.appmarket.view.MyHomeBusinessRootView) bindings[17]
            , (com.cytalin.unificationmanagement.library.customview.NetStatusView) bindings[21]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit) bindings[19]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the library used to find the root view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind on that view returns this instance
        // instead of building another.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with every bit set; this call narrows it to the single bit 1
                // before any bind runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use, so this reports
        // true until executeBindings has cleared the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to push to the views, so resetting the flag is all a bind does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
