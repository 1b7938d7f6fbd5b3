/*
 * Drives a row of two TextViews plus the ivRight icon from a string map. setDynamicData stores the
 * map, sets dirty bit 0x1 and requests a rebind. executeBindings copies and clears the flags under
 * the lock, then writes "key" and "value" to the texts and shows ivRight only when a
 * "componentName" entry is present and not blank. invalidateAll sets bit 0x2 to force the same
 * full refresh.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

/**
 * Shows the "key" and "value" entries of dynamicData; the icon on the right shows when the line
 * names a "componentName" (SystemMessageAdapter puts "icon_communication" there for a contact line).
 */
public class SysMsgContentItemLayoutBindingImpl extends SysMsgContentItemLayoutBinding  {

    /**
     * The layout has no included layouts and no id-only views, so both tables stay null.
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

    public SysMsgContentItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root in 0, then the bound views, the includes and the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SysMsgContentItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 holds the RoundImageView, and it goes to the superclass constructor so it lands
        // in the public ivRight field.
        super(bindingComponent, root, 0
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // ivRight is already assigned by the superclass constructor, so its tag can be cleared
        // like the others.
        this.ivRight.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are reset to the invalidate bit alone, which is enough for the 0x3
                // mask to refresh all three views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.dynamicData is the only known id. A non-Map value throws ClassCastException, and
        // other ids return false.
        if (BR.dynamicData == variableId) {
            setDynamicData((java.util.Map<java.lang.String, java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDynamicData(@Nullable java.util.Map<java.lang.String, java.lang.String> DynamicData) {
        // Written before the flag so that the pass seeing bit 0x1 also reads this map.
        this.mDynamicData = DynamicData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dynamicData);
        // Queues the rebind. The texts and the icon's visibility change only when it runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock keeps a concurrent setter's bit for a following
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dynamicDataKey = null;
        java.lang.String dynamicDataValue = null;
        int ivRightVisibility = 0;
        // One read of the field, so every lookup in this pass uses the same map.
        java.util.Map<java.lang.String, java.lang.String> dynamicData = mDynamicData;

        // A null map or a missing entry leaves the string null, and its TextView is cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            if (dynamicData != null) {
              dynamicDataKey = dynamicData.get("key");
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (dynamicData != null) {
              dynamicDataValue = dynamicData.get("value");
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The "componentName" value only decides visibility and is never shown or used to
            // choose the image. Example: a map with "componentName" set to a non-blank string
            // shows the icon. Without that entry, get returns null and StringUtils.isBlank
            // decides. A null map passes null the same way.
            ivRightVisibility = com.cytalin.instantmessage.base.utils.StringUtils.isBlank(dynamicData != null ? dynamicData.get("componentName") : null) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dynamicDataKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dynamicDataValue);
            // The visibility is applied on every pass, so a recycled row whose new map lacks
            // "componentName" hides an icon shown before.
            this.ivRight.setVisibility(ivRightVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dynamicData
        flag 1 (0x2L): null
    flag mapping end*/
}
