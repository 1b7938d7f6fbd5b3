/*
 * Writes a CompanyEntity into the two TextViews of the row. setCompany stores the company, sets
 * dirty bit 0x1 and asks for a rebind. executeBindings later copies and clears the dirty bits
 * under the object lock, then pushes the enterprise name, the post name and the post view's
 * visibility. invalidateAll sets bit 0x2, so a full refresh also runs when no company has been
 * set. Every write of mDirtyFlags happens inside synchronized(this), so a setter on one thread and
 * a rebind on another cannot lose a bit.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

/**
 * Shows the company name and, when there is one, the user's post in it.
 */
public class ShareJoinCompanyItemLayoutBindingImpl extends ShareJoinCompanyItemLayoutBinding  {

    /**
     * Both are null because the layout includes no other layout and needs no extra views looked up
     * by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ShareJoinCompanyItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root in 0, then the bound views, the includes and the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ShareJoinCompanyItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Slots 0 to 2 hold the root LinearLayout and the two TextViews. setTag(null) clears the
        // tag that mapBindings used to find each view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Links this binding to the root view, so that a later bind() on the same view returns
        // this binding.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing, so a pending company bit is dropped. Bit 0x2
                // alone still passes the 0x3 mask in executeBindings, so every view is refreshed
                // anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.company is accepted, and the cast throws ClassCastException if the value is not
        // a CompanyEntity. Any other id returns false, which tells the caller this layout has no
        // such variable.
        if (BR.company == variableId) {
            setCompany((com.cytalin.unificationapilibrary.login.entity.CompanyEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCompany(@Nullable com.cytalin.unificationapilibrary.login.entity.CompanyEntity Company) {
        // The field is stored before the bit is set under the lock, so a rebind that sees bit 0x1
        // also sees the new company.
        this.mCompany = Company;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.company);
        // This only schedules the rebind. The views change on the next pass or on
        // executePendingBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched (local field count 0), so a field change never triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setCompany that arrives during
            // this pass sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String companyEnterpriseName = null;
        java.lang.String companyPostName = null;
        int postVisibility = 0;
        com.cytalin.unificationapilibrary.login.entity.CompanyEntity company = mCompany;

        // Mask 0x3 covers both the company bit and the invalidate bit. With a null company, both
        // names stay null and the two texts are cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            if (company != null) {
              companyEnterpriseName = company.getEnterpriseName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (company != null) {
              companyPostName = company.getPostName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A post name that StringUtils.isBlank reports as blank hides the post view, so the
            // row shows only the enterprise name. Any other post name makes the view VISIBLE.
            postVisibility = com.cytalin.instantmessage.base.utils.StringUtils.isBlank(companyPostName) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText returns early when the new text equals the current
            // one, so an unchanged name causes no relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, companyEnterpriseName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, companyPostName);
            this.mboundView2.setVisibility(postVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): company
        flag 1 (0x2L): null
    flag mapping end*/
}
