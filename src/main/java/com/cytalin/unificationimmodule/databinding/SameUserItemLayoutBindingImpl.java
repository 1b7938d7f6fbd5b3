/*
 * Fills two text views from a string-keyed Map describing a matching user. setSameUser stores the
 * map, sets bit 0x1 and requests a rebind. executeBindings then reads "title" and "titleName" and
 * writes them to mboundView1 and mboundView2. invalidateAll sets bit 0x2 instead, and the 0x3 mask
 * in executeBindings covers both bits, so either path rewrites both texts. The selection and
 * avatar images are only passed to the parent.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

/**
 * Shows a user that duplicates an applicant: the name under "title" and, under "titleName",
 * what the two have in common followed by "相同".
 */
public class SameUserItemLayoutBindingImpl extends SameUserItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no expression, by slot; the bound views are found by their
        // binding_N tags.
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the two images are found by id, in slots 3 and 4. Slots 1 and 2 are the text views
        // that receive expressions.
        sViewsWithIds.put(R.id.iv_same_user_selected, 3);
        sViewsWithIds.put(R.id.iv_user_avator, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Receives the "title" entry of the map.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Receives "titleName" with the "相同" suffix.
     */
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * Five slots: the root, two bound text views and the two images.
     */
    public SameUserItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root in 0, then the bound views, the includes and the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SameUserItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[4]
            );
        // Each bound view's tag is cleared after it is stored, and setRootTag then ties this
        // binding to the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2. It still triggers a full pass, because executeBindings tests the
                // mask 0x3.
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

    /**
     * Returns false for any id other than BR.sameUser, so the caller knows the value was not
     * applied. A value that is not a Map fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.sameUser == variableId) {
            setSameUser((java.util.Map<java.lang.String, java.lang.Object>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the map before raising flag 0x1, so the scheduled pass reads the new value. A null
     * map is accepted and handled in executeBindings.
     */
    @Override
    public void setSameUser(@Nullable java.util.Map<java.lang.String, java.lang.Object> SameUser) {
        this.mSameUser = SameUser;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sameUser);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setSameUser call made during the
        // pass schedules another one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sameUserTitle = null;
        java.lang.String sameType = null;
        // The map is read once into a local, so both texts come from the same map even if the
        // field is replaced during the pass.
        java.util.Map<java.lang.String, java.lang.Object> sameUser = mSameUser;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null map the title stays null and mboundView1 receives null.
            if (sameUser != null) {
              sameUserTitle = com.cytalin.instantmessage.base.utils.StringUtils.nullToString(sameUser.get("title"));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Unlike the title, nullToString runs even for a null map, and "相同" is always
            // appended. For example, a titleName of "phone" gives "phone相同".
            sameType = com.cytalin.instantmessage.base.utils.StringUtils.nullToString(sameUser != null ? sameUser.get("titleName") : null) + "相同";
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both writes sit under the same mask, so the two texts are always updated together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, sameUserTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, sameType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sameUser
        flag 1 (0x2L): null
    flag mapping end*/
}
