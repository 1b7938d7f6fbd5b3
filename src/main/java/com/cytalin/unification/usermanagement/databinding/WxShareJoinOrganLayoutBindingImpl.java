/*
 * Concrete binding for the share-and-join layout. The static table maps six view ids to slots 5 to
 * 10 of the 11-entry array that mapBindings fills; slot 0 is the root and slots 1 to 4 are the
 * step TextViews. The constructor gives the LinearLayouts to the base, keeps the root and texts,
 * and calls invalidateAll so a first pass always runs. setWxShareActivity sets a dirty bit and
 * requests a rebind. executeBindings, run later by the framework, takes and clears the flags under
 * the lock, reads the four step strings and writes them into the TextViews.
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
 * Concrete binding of wx_share_join_organ_layout: the step texts (binding_1 to binding_4) show the activity's getStepTitle1, getStepDesc1, getStepTitle2 and getStepDesc2; the share targets and the join help are found by id.
 */
public class WxShareJoinOrganLayoutBindingImpl extends WxShareJoinOrganLayoutBinding {

    /**
     * No layouts are included, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are indexes into the bindings array; the four TextViews at
        // 1 to 4 have no entry here because they are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_weixin, 5);
        sViewsWithIds.put(R.id.linear_moments, 6);
        sViewsWithIds.put(R.id.linear_collect, 7);
        sViewsWithIds.put(R.id.linear_copy_share_url, 8);
        sViewsWithIds.put(R.id.linear_copy_share_by_app, 9);
        sViewsWithIds.put(R.id.linear_join_help, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shows getStepTitle1; slots 2, 3 and 4 show getStepDesc1, getStepTitle2 and getStepDesc2 in
     * that order.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    /* flag mapping
        flag 0 (0x1L): wxShareActivity
        flag 1 (0x2L): invalidate all
    flag mapping end*/
    private long mDirtyFlags = -1L;

    /**
     * 11 is the array size: the root at 0, four texts at 1 to 4, and six LinearLayouts at 5 to 10.
     * Adding a view needs both this count and the id table changed.
     */
    public WxShareJoinOrganLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private WxShareJoinOrganLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indexes follow the id table, so the base receives them in its parameter order:
        // collect 7, copyShareByApp 9, copyShareUrl 8, joinHelp 10, moments 6, weixin 5.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each held view's tag is cleared once mapBindings has used it to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view, so it can be looked up from that view later.
        setRootTag(root);
        // Forces a first pass even if setWxShareActivity is never called; the four texts are then
        // set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any earlier bits, but nothing is lost because
                // executeBindings tests 0x3, which includes this bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit set counts as pending, including 0x2 from construction before the first
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.wxShareActivity is accepted, and any other id returns false. A value of another
        // type throws ClassCastException at the cast.
        if (BR.wxShareActivity == variableId) {
            setWxShareActivity((WXShareActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWxShareActivity(@Nullable WXShareActivity WxShareActivity) {
        // The field is stored before the flag, so the pass that the flag triggers reads the new
        // activity. requestRebind schedules executeBindings rather than running it now.
        this.mWxShareActivity = WxShareActivity;
        synchronized(this) {
            // OR keeps a pending invalidate-all bit as well.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.wxShareActivity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists and a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter call during this pass sets fresh
            // bits and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WXShareActivity wxShareActivity = mWxShareActivity;
        java.lang.String wxShareActivityStepTitle1 = null;
        java.lang.String wxShareActivityStepDesc1 = null;
        java.lang.String wxShareActivityStepTitle2 = null;
        java.lang.String wxShareActivityStepDesc2 = null;

        // 0x3 covers both the variable bit and invalidate-all. For example, after construction the
        // flags are 0x2 with no activity, so this block runs but all four strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null activity the getters are not called, and the views receive null
                // text.
                if (wxShareActivity != null) {
                    // read wxShareActivity.getStepTitle1()
                    wxShareActivityStepTitle1 = wxShareActivity.getStepTitle1();
                    // read wxShareActivity.getStepDesc1()
                    wxShareActivityStepDesc1 = wxShareActivity.getStepDesc1();
                    // read wxShareActivity.getStepTitle2()
                    wxShareActivityStepTitle2 = wxShareActivity.getStepTitle2();
                    // read wxShareActivity.getStepDesc2()
                    wxShareActivityStepDesc2 = wxShareActivity.getStepDesc2();
                }
        }
        // Repeats the same test, so the views are written on every pass in which the strings were
        // read.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, wxShareActivityStepTitle1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, wxShareActivityStepDesc1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, wxShareActivityStepTitle2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, wxShareActivityStepDesc2);
        }
    }
}
