/*
 * Fills the two text views of the organ item from an OrganEntity. setOrgan stores the entity, sets
 * dirty bit 0x1 and requests a rebind; executeBindings later reads the name and path and pushes
 * them to the views. Bit 0x2 stands for a full invalidation, so the mask 0x3 lets either a new
 * organ or invalidateAll refresh both views.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationimmodule.BR;

public class TopOrganItemLayoutBindingImpl extends TopOrganItemLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id. The three views are found through binding tags alone, hence
        // the 3-slot array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public TopOrganItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TopOrganItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with only the full-invalidation bit 0x2. Since
                // 0x2 & 0x3 is nonzero, the next pass rewrites both texts.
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
        // Any id other than organ returns false, so the caller can tell the variable was not
        // accepted.
        if (BR.organ == variableId) {
            setOrgan((OrganEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrgan(@Nullable OrganEntity Organ) {
        this.mOrgan = Organ;
        // The bit is set under the lock that executeBindings holds while it reads and clears the
        // flags, so the bit cannot be lost between those two steps.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding's organ property before the rebind is scheduled.
        notifyPropertyChanged(BR.organ);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together, so a setter that runs during the pass
            // leaves its bit for a fresh pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String organOrganPath = null;
        java.lang.String organOrganName = null;
        OrganEntity organ = mOrgan;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null organ both strings stay null and both views get null text.
                if (organ != null) {
                    // read organ.organPath
                    organOrganPath = organ.getOrganPath();
                    // read organ.organName
                    organOrganName = organ.getOrganName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The name goes to the slot-1 view and the path to the slot-2 view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, organOrganName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, organOrganPath);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): organ
        flag 1 (0x2L): null
    flag mapping end*/
}
