package com.cytalin.instantmessage.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytalin.instantmessage.library.R;

/**
 * Concrete binding for actionbar_layout_white. mapBindings fills an 11-slot array, with slot 0 for
 * the root and slots 1 to 10 from sViewsWithIds, and the private constructor casts each slot into
 * a superclass field. With no variables declared, binding consists only of invalidateAll raising a
 * dirty flag and executeBindings clearing it.
 */
public class ActionbarLayoutWhiteBindingImpl extends ActionbarLayoutWhiteBinding {

    /**
     * Null because this layout has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers must match the constructor's indexes; for example R.id.right_icon1 maps to
        // 10, which becomes rightIcon1.
        sViewsWithIds.put(R.id.view_actionbar_status, 1);
        sViewsWithIds.put(R.id.left_text, 2);
        sViewsWithIds.put(R.id.left_icon, 3);
        sViewsWithIds.put(R.id.left_icon1, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.left_to_right_text, 6);
        sViewsWithIds.put(R.id.right_text, 7);
        sViewsWithIds.put(R.id.right_icon, 8);
        sViewsWithIds.put(R.id.iv_unread, 9);
        sViewsWithIds.put(R.id.right_icon1, 10);
    }

    /**
     * The initial value is -1, so a pending binding is reported before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActionbarLayoutWhiteBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 slots are the root plus the 10 ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActionbarLayoutWhiteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[9], (android.widget.ImageView) bindings[3],
                (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[4], (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[6], (android.widget.LinearLayout) bindings[0],
                (android.widget.ImageView) bindings[8], (android.widget.ImageView) bindings[10],
                (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[5],
                (android.widget.LinearLayout) bindings[1]);
        // Removes the plain tag used for layout matching, then setRootTag stores this binding on
        // the root.
        this.linearActionbar.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written under this same lock in hasPendingBindings and
        // executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id and value are ignored while true is reported, because no variables exist.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass only resets the flag, because there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never requests a rebind.
        return false;
    }

}
