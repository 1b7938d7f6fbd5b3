/*
 * Concrete binding for the enterprise identity item. The constructor maps the inflated view tree
 * into five slots, and the setters, invalidation and executeBindings coordinate through a bit mask
 * of dirty flags. Setting identity raises bit 0x1, setting selected raises 0x2, and invalidateAll
 * sets 0x4. executeBindings copies and clears the mask under the lock, then updates only the views
 * whose inputs changed. The organisation name of identity goes into the TextView at slot 1, and
 * selected drives the visibility of the circle image at slot 2. The views at slots 3 and 4 are
 * found by id and exposed through the base class, but nothing here updates them.
 */
package com.cytalin.commonunification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.BR;
import com.cytalin.commonunification.R;

public class SelectIdentityByEnterpriseItemLayoutBindingImpl extends SelectIdentityByEnterpriseItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views located by id rather than by binding tag, each with its slot in the bindings
        // array; slots 0 to 2 hold the tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scardview_identity, 3);
        sViewsWithIds.put(R.id.iv_switch_identity, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public SelectIdentityByEnterpriseItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 5 entries, one per slot index used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SelectIdentityByEnterpriseItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cytalin.unificationmanagement.library.customview.UserDefinedCircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.cytalin.unificationmanagement.library.customview.ShapeRelativeLayout) bindings[3]
            );
        // Each tagged view has its binding tag cleared once it is mapped; the root instead gets
        // the binding's own tag through setRootTag.
        this.ivSelectedIdentity.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. 0x4 falls inside both masks 0x5 and 0x6 used in
                // executeBindings, so both the text and the visibility are rebound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag is still set, that is, between a setter or invalidateAll and the
            // next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.identity == variableId) {
            setIdentity((com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity) variable);
        }
        else if (BR.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIdentity(@Nullable com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity Identity) {
        // The field is written before the flag is raised, so a rebind started by requestRebind
        // sees the new value.
        this.mIdentity = Identity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.identity);
        super.requestRebind();
    }
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is nothing to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset happen under the same lock the setters use, so a flag raised after
            // this point is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity identity = mIdentity;
        java.lang.Boolean selected = mSelected;
        int selectedViewVISIBLEViewGONE = 0;
        java.lang.String identityOrganName = null;
        boolean selectedBoolean = false;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null identity leaves identityOrganName null, and that null is what gets set as
                // the text.
                if (identity != null) {
                    // read identity.organName
                    identityOrganName = identity.getOrganName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // read safeUnbox(selected)
                selectedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(selected);
                if((dirtyFlags & 0x6L) != 0) {
                    if(selectedBoolean) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read selected ? View.VISIBLE : View.GONE
                selectedViewVISIBLEViewGONE = ((selectedBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.ivSelectedIdentity.setVisibility(selectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, identityOrganName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: identity
        0x2L: selected
        0x4L: null (invalidate all)
        0x8L: selected ? View.VISIBLE : View.GONE == false
        0x10L: selected ? View.VISIBLE : View.GONE == true
    flag mapping end*/
}
