/*
 * Binds one string, firstLine, to the label's text view. setFirstLine stores the value, sets dirty
 * bit 0x1 and schedules a rebind, while invalidateAll sets bit 0x2. When executeBindings runs, it
 * takes the flags under the lock and writes mFirstLine into the view if either bit was set. No
 * view has an id, so mapBindings finds both the root and the text view by their binding tags
 * alone.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

/**
 * Shows the string given as firstLine inside a label.
 */
public class SearchUserSecondLineItemLayoutBindingImpl extends SearchUserSecondLineItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because no view in the layout is looked up by id; the text view is reached only
        // through its binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public SearchUserSecondLineItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root in 0, then the bound views, the includes and the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SearchUserSecondLineItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes no views, so only the root and the local field count of 0 are
        // passed.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clears the binding tag mapBindings used to find the text view, as is done for the root
        // above.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces the next pass to write the current mFirstLine, which is null for a
                // new label.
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
        // Only the firstLine id is accepted; any other id returns false. A value that is not a
        // String fails the cast.
        if (BR.firstLine == variableId) {
            setFirstLine((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFirstLine(@Nullable java.lang.String FirstLine) {
        this.mFirstLine = FirstLine;
        synchronized(this) {
            // OR keeps any invalidate bit already pending, so an invalidateAll followed by a set
            // still rebinds everything.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are told first, and the view follows when the scheduled pass runs;
        // several sets before it collapse into one write of the last value.
        notifyPropertyChanged(BR.firstLine);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because a plain String registers no observable.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String firstLineText = null;
        // Read outside the lock, so a value set meanwhile may appear now while its flag waits for
        // the next pass.
        java.lang.String firstLine = mFirstLine;

        // 0x3 covers both bits. For example, invalidateAll leaves 0x2, and 0x2 & 0x3 is nonzero,
        // so the label is written; flags of 0 skip the write.
        if ((dirtyFlags & 0x3L) != 0) {
            firstLineText = firstLine;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, firstLineText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): firstLine
        flag 1 (0x2L): null
    flag mapping end*/
}
