/*
 * Fills the view fields of AppHomeLayoutBinding from a layout whose root is a FrameLayout, and
 * binds nothing else. sViewsWithIds gives slots 1 to 30 by id, mapBindings collects the views into
 * a 31-slot array with the root in slot 0, and the private constructor casts each slot into the
 * superclass constructor. invalidateAll, hasPendingBindings and executeBindings keep the
 * dirty-flag cycle working, but executeBindings only clears the flag because the layout has no
 * expressions or variables.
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
public class AppHomeLayoutBindingImpl extends AppHomeLayoutBinding {

    /**
     * Null because no bound layouts are included, so no nested bindings are built.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Every captured child is found by id, since none carries an expression tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is kept for the root, so the id slots run from 1 to 30 with no gap.
        sViewsWithIds.put(R.id.linear_actionbar1, 1);
        sViewsWithIds.put(R.id.view_actionbar_status, 2);
        sViewsWithIds.put(R.id.linear_organ, 3);
        sViewsWithIds.put(R.id.linear_back, 4);
        sViewsWithIds.put(R.id.tv_back, 5);
        sViewsWithIds.put(R.id.frame_avator, 6);
        sViewsWithIds.put(R.id.iv_avator, 7);
        sViewsWithIds.put(R.id.view_new, 8);
        sViewsWithIds.put(R.id.linear_switch_company, 9);
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.select_company, 11);
        sViewsWithIds.put(R.id.iv_ai, 12);
        sViewsWithIds.put(R.id.iv_more, 13);
        sViewsWithIds.put(R.id.rel_tip, 14);
        sViewsWithIds.put(R.id.tv_company_tip, 15);
        sViewsWithIds.put(R.id.switch_company, 16);
        sViewsWithIds.put(R.id.tv_switch_company, 17);
        sViewsWithIds.put(R.id.frame_close_tip, 18);
        sViewsWithIds.put(R.id.rel_show_data, 19);
        sViewsWithIds.put(R.id.linear_identity, 20);
        sViewsWithIds.put(R.id.identityview, 21);
        sViewsWithIds.put(R.id.rel_native_data, 22);
        sViewsWithIds.put(R.id.scrollView, 23);
        sViewsWithIds.put(R.id.app_home_banner_view, 24);
        sViewsWithIds.put(R.id.mybusinessroot_view, 25);
        sViewsWithIds.put(R.id.home_ad_view, 26);
        sViewsWithIds.put(R.id.viewpager, 27);
        sViewsWithIds.put(R.id.linear_index_webview_auth, 28);
        sViewsWithIds.put(R.id.linear_newuserhome_webview, 29);
        sViewsWithIds.put(R.id.net_status_view, 30);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public AppHomeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the root slot 0 plus 30 id slots; the array must reach the highest slot, 30.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private AppHomeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: for example appHomeBannerView comes
        // first from slot 24, then frameAvator from slot 6 and frameCloseTip from slot 18.
        super(bindingComponent, root, 0
            , (com.cytalin.unificationappmodule.ui.appmarket.view.AppHomeBannerView) bindings[24]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[18]
            , (com.cytalin.unificationappmodule.ui.appmarket.view.HomeAdView) bindings[26]
            , (com.cytalin.commonunification.view.IdentityTabView) bindings[21]
            , (android.widget.ImageView) bindings[12]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.cytalin.unificationappmodule.ui.appmarket.view.MyHomeBusinessRootView) bindings[25]
            , (com.cytalin.unificationmanagement.library.customview.NetStatusView) bindings[30]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView) bindings[23]
            , (com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[8]
            , (com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit) bindings[27]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Only the root carries a binding marker to clear, since no child has an expression.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that a later lookup for the same root returns this
        // instance.
        setRootTag(root);
        // Leaves a pending pass even though it has nothing to apply.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 keeps hasPendingBindings true until executeBindings runs, although that
                // pass changes no view.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work only until the next executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist: any id is reported as set and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; it ends the pending state that invalidateAll
            // started.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
