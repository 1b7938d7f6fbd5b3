/*
 * Concrete binding for the share layout. mapBindings fills a 7-entry array: the root at 0, the tip
 * TextView at 1 and the five LinearLayouts at 2 to 6, as placed by the id table. The constructor
 * hands the LinearLayouts to the base, keeps the root and tip, and calls invalidateAll so a first
 * pass runs. setWxShareActivity sets a dirty bit and requests a rebind. executeBindings then takes
 * and clears the flags under the lock, reads getTipWithIntent from the activity if one is set, and
 * writes it into the tip view.
 */
package com.cytalin.unification.usermanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unification.usermanagement.BR;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.ui.setting.activity.WXShareActivity;

/**
 * Concrete binding of wx_share_layout: the tip (binding_1) shows wxShareActivity.getTipWithIntent(); the share targets are found by id.
 */
public class WxShareLayoutBindingImpl extends WxShareLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values are array slots. The tip at slot 1 has no entry because it is found by its
        // binding tag.
        sViewsWithIds.put(R.id.linear_weixin, 2);
        sViewsWithIds.put(R.id.linear_moments, 3);
        sViewsWithIds.put(R.id.linear_collect, 4);
        sViewsWithIds.put(R.id.linear_copy_share_url, 5);
        sViewsWithIds.put(R.id.linear_copy_share_by_app, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    /* flag mapping
        flag 0 (0x1L): wxShareActivity
        flag 1 (0x2L): invalidate all
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public WxShareLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 equals the root, the tip and five LinearLayouts; adding a view needs this count and
        // the id table updated together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private WxShareLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Matches the base parameter order by index: collect 4, copyShareByApp 6, copyShareUrl 5,
        // moments 3, weixin 2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Tags are cleared after mapBindings has used them to locate these views.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Guarantees a first pass; with no activity set, the tip is set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, which is harmless because executeBindings tests 0x3.
                mDirtyFlags = 0x2L;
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
        // Other variable ids return false; a non-WXShareActivity value fails at the cast.
        if (BR.wxShareActivity == variableId) {
            setWxShareActivity((WXShareActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWxShareActivity(@Nullable WXShareActivity WxShareActivity) {
        this.mWxShareActivity = WxShareActivity;
        synchronized(this) {
            // OR keeps a pending invalidate bit alongside the variable bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.wxShareActivity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change made during this pass triggers a pass
            // of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WXShareActivity wxShareActivity = mWxShareActivity;
        java.lang.String wxShareActivityTipWithIntent = null;

        // Either bit triggers the read. For example, 0x1 after setWxShareActivity(a) reads
        // a.getTipWithIntent().
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null activity the getter is skipped, and the tip view receives null text.
                if (wxShareActivity != null) {
                    // read wxShareActivity.getTipWithIntent()
                    wxShareActivityTipWithIntent = wxShareActivity.getTipWithIntent();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, wxShareActivityTipWithIntent);
        }
    }
}
