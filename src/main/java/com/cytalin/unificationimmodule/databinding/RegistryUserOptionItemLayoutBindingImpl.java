/*
 * Implements the binding for the registry user option row: it finds the views once, then writes
 * showContent into one text view whenever that value changes. Each setter stores its value, sets
 * its own bit in mDirtyFlags and calls requestRebind. executeBindings later takes and clears the
 * bits under the same lock and updates the view only when a matching bit is set. invalidateAll
 * sets the bit that forces a full refresh, and the constructor uses it for the first bind.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

/**
 * Shows showContent on the read-only line; the option part is filled by its adapter.
 */
public class RegistryUserOptionItemLayoutBindingImpl extends RegistryUserOptionItemLayoutBinding  {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no expression, by slot; the bound views are found by their
        // binding_N tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linear_registry_info, 2);
        sViewsWithIds.put(R.id.linear_registry_option, 3);
        sViewsWithIds.put(R.id.tv_registry_option_title, 4);
        sViewsWithIds.put(R.id.tv_registry_option_content, 5);
        sViewsWithIds.put(R.id.iv_registry_option_img, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The text view that shows showContent. Its slot 1 is found by tag rather than by id, and it
     * is kept private rather than exposed as a public field.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    public RegistryUserOptionItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root in 0, then the bound views, the includes and the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RegistryUserOptionItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the views in the parent's parameter order, not in slot order. For example,
        // tvRegistryOptionTitle is slot 4 (R.id.tv_registry_option_title) but goes last. A slot
        // that disagrees with sViewsWithIds would hand over the wrong view or throw
        // ClassCastException. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that was used to find this view, leaving the tag free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-refresh bit. It replaces any other bits, including the
                // all-ones value set at declaration, because a full refresh already covers them.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value and a bit set
            // by a setter whose value no view uses.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for the two declared ids. An unknown id returns false and changes
        // nothing, and a value of the wrong type makes the cast throw ClassCastException.
        if (BR.registerInfoMap == variableId) {
            setRegisterInfoMap((java.util.Map<java.lang.String, java.lang.String>) variable);
        }
        else if (BR.showContent == variableId) {
            setShowContent((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRegisterInfoMap(@Nullable java.util.Map<java.lang.String, java.lang.String> RegisterInfoMap) {
        this.mRegisterInfoMap = RegisterInfoMap;
        synchronized(this) {
            // Bit 0x1 marks the map as changed. executeBindings never tests this bit, so no view
            // changes from it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding's own property. This is separate from the view update
        // that requestRebind schedules next.
        notifyPropertyChanged(BR.registerInfoMap);
        super.requestRebind();
    }

    @Override
    public void setShowContent(@Nullable java.lang.String ShowContent) {
        this.mShowContent = ShowContent;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showContent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock. A setter that runs during this pass then
            // sets its bit again for the next pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String showContentText = null;
        java.util.Map<java.lang.String, java.lang.String> registerInfoMap = mRegisterInfoMap;
        java.lang.String showContent = mShowContent;

        // Mask 0x6 covers showContent's bit 0x2 and the full-refresh bit 0x4. After setShowContent
        // the flags are 0x2, and 0x2 & 0x6 = 0x2, so the text is set. After only
        // setRegisterInfoMap the flags are 0x1, and 0x1 & 0x6 = 0, so the view is left as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            showContentText = showContent;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The view receives the showContent value read at the start of this pass, even if a
            // setter changes the field meanwhile.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, showContentText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): registerInfoMap
        flag 1 (0x2L): showContent
        flag 2 (0x4L): null
    flag mapping end*/
}
