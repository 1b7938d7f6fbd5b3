/*
 * Concrete binding for the identity item. The constructor maps the FrameLayout root, the
 * organ-name text and the selection image by binding tag, and the container and switch icon by id.
 * Bits 0x1 (identity), 0x2 (selected) and 0x4 (everything) in mDirtyFlags decide which of two
 * expressions executeBindings recomputes: the organ-name text or the selection image's visibility.
 * Setters OR in their bit and request a rebind, so several changes made before one pass are
 * applied together.
 */
package com.cytalin.modulebridgelibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cytalin.modulebridgelibrary.BR;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;

public class SelectIdentityByEnterpriseItemLayoutBindingImpl extends SelectIdentityByEnterpriseItemLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the two id views are listed here. Slots 0 to 2 are the root, the text and the
        // selection image, found through their binding tags, and 5 is the array size.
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
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SelectIdentityByEnterpriseItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cytalin.unificationmanagement.library.customview.UserDefinedCircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.cytalin.unificationmanagement.library.customview.ShapeRelativeLayout) bindings[3]
            );
        // The selection image is an expression target, so its mapping tag is cleared like those of
        // the root and the text.
        this.ivSelectedIdentity.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x4 bit lies in both the 0x5 and 0x6 masks, so the first pass sets both the
                // text and the visibility.
                mDirtyFlags = 0x4L;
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
        // Unknown ids return false. A wrong-typed value for identity or selected fails its cast
        // with ClassCastException.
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

    public void setIdentity(@Nullable DbIdentityEntity Identity) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock keeps a setter call made during the pass for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity identity = mIdentity;
        java.lang.String identityOrganName = null;
        java.lang.Boolean selected = mSelected;
        int ivSelectedIdentityVISIBILITYGONEVISIBLE = 0;
        boolean identitySelectedBoolean = false;

        if ((dirtyFlags & 0x5L) != 0) {

                // With a null identity, the organ name stays null and is still passed to the text
                // view below.
                if (identity != null) {
                    // read identity.organName
                    identityOrganName = identity.getOrganName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // safeUnbox maps null to false. For example, selected = TRUE gives VISIBLE, while
                // FALSE or null gives GONE.
                identitySelectedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0x6L) != 0) {
                if(identitySelectedBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                ivSelectedIdentityVISIBILITYGONEVISIBLE = ((identitySelectedBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Visibility is written only when selected or everything is dirty, so a new identity alone
        // does not change it.
        if ((dirtyFlags & 0x6L) != 0) {

            this.ivSelectedIdentity.setVisibility(ivSelectedIdentityVISIBILITYGONEVISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The organ name is written only when identity or everything is dirty, so toggling
            // selected alone leaves the text as it was.
            TextViewBindingAdapter.setText(this.mboundView1, identityOrganName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
