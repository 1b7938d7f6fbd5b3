/*
 * Binds a layout whose root is a LinearLayout to the view fields of AppHomeLayoutBakBinding, and
 * applies the one expression that layout carries: tab colours taken from the theme. The static
 * table gives each view id a slot in the array that mapBindings fills. The private constructor
 * casts each slot into the superclass constructor, clears the binding tags and calls
 * invalidateAll. invalidateAll sets bit 0 of mDirtyFlags and schedules a rebind, and
 * executeBindings later consumes that bit to push the theme's primary colour into
 * recyclerTabLayout. No variables or observable fields are tracked here, so in this class only
 * invalidateAll sets the bit again.
 */
package com.cytalin.unificationappmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationappmodule.R;

/**
  * DataBinding implementation of layout.
  */
public class AppHomeLayoutBakBindingImpl extends AppHomeLayoutBakBinding {

    /**
     * Null because the layout includes no other bound layouts, so mapBindings builds no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each view id its slot in the bindings array; views missing from this table and
     * carrying no binding tag are not captured.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root and slot 1 is the tab layout, which has no entry here and is found
        // through its binding tag, so the id slots start at 2.
        sViewsWithIds.put(R.id.linear_actionbar, 2);
        sViewsWithIds.put(R.id.view_actionbar_status, 3);
        sViewsWithIds.put(R.id.linear_organ, 4);
        sViewsWithIds.put(R.id.linear_back, 5);
        sViewsWithIds.put(R.id.tv_back, 6);
        sViewsWithIds.put(R.id.frame_avator, 7);
        sViewsWithIds.put(R.id.iv_avator, 8);
        sViewsWithIds.put(R.id.view_new, 9);
        sViewsWithIds.put(R.id.linear_switch_company, 10);
        sViewsWithIds.put(R.id.title, 11);
        sViewsWithIds.put(R.id.select_company, 12);
        sViewsWithIds.put(R.id.iv_more, 13);
        sViewsWithIds.put(R.id.rel_show_data, 14);
        sViewsWithIds.put(R.id.linear_identity, 15);
        sViewsWithIds.put(R.id.rel_native_data, 16);
        sViewsWithIds.put(R.id.scrollView, 17);
        sViewsWithIds.put(R.id.app_home_banner_view, 18);
        sViewsWithIds.put(R.id.mybusinessroot_view, 19);
        sViewsWithIds.put(R.id.home_ad_view, 20);
        sViewsWithIds.put(R.id.viewpager, 21);
        sViewsWithIds.put(R.id.linear_index_webview_auth, 22);
        sViewsWithIds.put(R.id.linear_newuserhome_webview, 23);
        sViewsWithIds.put(R.id.net_status_view, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AppHomeLayoutBakBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the array size: root slot 0, tagged slot 1 and id slots 2 through 24; adding a
        // slot above 24 without raising this count would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private AppHomeLayoutBakBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the order of the superclass parameters, not in slot order, and a view
        // of another class at that id throws ClassCastException here; the 0 means no observable
        // local fields.
        super(bindingComponent, root, 0
            , (com.cytalin.unificationappmodule.ui.appmarket.view.AppHomeBannerView) bindings[18]
            , (android.widget.FrameLayout) bindings[7]
            , (com.cytalin.unificationappmodule.ui.appmarket.view.HomeAdView) bindings[20]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (com.cytalin.unificationappmodule.ui.appmarket.view.MyHomeBusinessRootView) bindings[19]
            , (com.cytalin.unificationmanagement.library.customview.NetStatusView) bindings[24]
            , (com.cytalin.commonunification.ui.customtab.view.MyTabLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView) bindings[17]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[9]
            , (com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit) bindings[21]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags on the root and on the tab layout removes the markers mapBindings used
        // to find them.
        this.mboundView0.setTag(null);
        this.recyclerTabLayout.setTag(null);
        // Stores this binding on the root so that a later lookup of the binding for the same root
        // finds this instance.
        setRootTag(root);
        // Forces a first pass, so the tab colours are applied even if nothing else ever
        // invalidates.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with every bit set, but this narrows it to bit 0, the only bit
                // executeBindings tests; requestRebind schedules executeBindings rather than
                // running it here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between invalidateAll and the next executeBindings; the lock keeps this read
            // consistent with writes from other threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables to hold: the value is ignored and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means an invalidateAll that arrives
        // while the colours are being applied leaves a fresh bit for the next pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0 comes only from invalidateAll, so the theme colour is read again on each full
        // invalidation and at no other time.
        if ((dirtyFlags & 0x1L) != 0) {
                // Tint the tab indicator and selected tab text with the theme's primary colour
                com.cytalin.commonunification.ui.customtab.view.MyTabLayout.setmIndicatorColor(this.recyclerTabLayout, com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils.getThemeValue("colorRes.primary")));
                // Uses the same theme key and the same conversion as the indicator, so the
                // selected text and the indicator get the value stored under one key.
                com.cytalin.commonunification.ui.customtab.view.MyTabLayout.setmTextSelectColor(this.recyclerTabLayout, com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils.getThemeValue("colorRes.primary")));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
