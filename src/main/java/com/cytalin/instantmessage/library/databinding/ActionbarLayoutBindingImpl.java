/*
 * Concrete binding for actionbar_layout. mapBindings walks the view tree into a 14-slot array,
 * with slot 0 for the root and slots 1 to 13 given by sViewsWithIds. The private constructor then
 * casts each slot into the matching superclass field. The layout declares no variables, so the
 * binding cycle only raises and clears a dirty flag: invalidateAll sets it, hasPendingBindings
 * reports it, and executeBindings clears it.
 */
package com.cytalin.instantmessage.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytalin.instantmessage.library.R;

public class ActionbarLayoutBindingImpl extends ActionbarLayoutBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each slot number must match the index cast in the constructor; for example
        // R.id.iv_unread maps to 12, which becomes ivUnread.
        sViewsWithIds.put(R.id.view_actionbar_status, 1);
        sViewsWithIds.put(R.id.rl_actionbar, 2);
        sViewsWithIds.put(R.id.left_text, 3);
        sViewsWithIds.put(R.id.left_icon, 4);
        sViewsWithIds.put(R.id.left_icon1, 5);
        sViewsWithIds.put(R.id.view_no_pwd, 6);
        sViewsWithIds.put(R.id.left_to_right_text, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.title_bottom, 9);
        sViewsWithIds.put(R.id.right_icon, 10);
        sViewsWithIds.put(R.id.right_text, 11);
        sViewsWithIds.put(R.id.iv_unread, 12);
        sViewsWithIds.put(R.id.right_icon1, 13);
    }

    /**
     * Starting at -1 means hasPendingBindings reports true even before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActionbarLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 slots are the root plus the 13 ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActionbarLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[12], (android.widget.ImageView) bindings[4],
                (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[5], (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[7], (android.widget.LinearLayout) bindings[0],
                (android.widget.ImageView) bindings[10], (android.widget.ImageView) bindings[13],
                (android.widget.TextView) bindings[11], (android.widget.LinearLayout) bindings[2],
                (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9],
                (android.widget.LinearLayout) bindings[1], (android.view.View) bindings[6]);
        // Clears the root's plain tag, which was only needed to pick this class. setRootTag then
        // attaches this binding to the root so later lookups can find it.
        this.linearActionbarRoot.setTag(null);
        setRootTag(root);
        // Raises the dirty flag and schedules the first binding pass.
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
        // The layout declares no variables, so any id and value are discarded while true is still
        // reported.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, since there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever triggers a rebind.
        return false;
    }

}
