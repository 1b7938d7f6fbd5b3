/*
 * Shows a TechnicalUserEntity's identityName in the item's one bound text view. Calling
 * setTechnicalEntity or invalidateAll only sets bits in mDirtyFlags under the object lock and
 * requests a rebind. executeBindings later takes and clears those bits, reads the name if the
 * entity is non-null, and sets the text. The bindings array built in the constructor supplies both
 * the base-class view fields and this class's own view references.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

public class CompanyTechnicalItemLayoutBindingImpl extends CompanyTechnicalItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps view ids to slots in the bindings array. Slots 0 and 1 hold the root and the text
        // view this class writes, and slots 2 and 3 hold catalog and ivView for the base class.
        sViewsWithIds.put(R.id.catalog, 2);
        sViewsWithIds.put(R.id.iv_view, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public CompanyTechnicalItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 4 matches slot indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CompanyTechnicalItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tags on the bound views now that they are held directly.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces a first binding, so the text is set even if no entity is ever supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit. Because executeBindings tests mask 0x3, this bit
                // alone is enough to rewrite the text.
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
        // Returns false for any id other than BR.technicalEntity. A value of the wrong type makes
        // the cast throw ClassCastException.
        if (BR.technicalEntity == variableId) {
            setTechnicalEntity((com.cytalin.unificationapilibrary.im.contact.entity.TechnicalUserEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTechnicalEntity(@Nullable com.cytalin.unificationapilibrary.im.contact.entity.TechnicalUserEntity TechnicalEntity) {
        this.mTechnicalEntity = TechnicalEntity;
        synchronized(this) {
            // The OR runs under the lock so it cannot interleave with the read-and-clear in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.technicalEntity);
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
            // Copies and clears the bits atomically. A setter that runs during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String technicalEntityIdentityName = null;
        com.cytalin.unificationapilibrary.im.contact.entity.TechnicalUserEntity technicalEntity = mTechnicalEntity;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null entity leaves the name null, so the text view is cleared.
                if (technicalEntity != null) {
                    // read technicalEntity.identityName
                    technicalEntityIdentityName = technicalEntity.getIdentityName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, technicalEntityIdentityName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): technicalEntity
        flag 1 (0x2L): null
    flag mapping end*/
}
