/*
 * Binds recommend_layout to a RecommendActivity variable: when the variable is set or everything
 * is invalidated, executeBindings reads getAppName() and writes it into the TextView mboundView1.
 * Dirty bits in mDirtyFlags record what changed since the last pass, and requestRebind schedules
 * executeBindings to run later. The SCardView is only looked up by id and handed to the base
 * class.
 */
package com.cytalin.unification.usermanagement.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unification.usermanagement.BR;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.ui.setting.activity.RecommendActivity;

/**
 * Concrete binding of recommend_layout: the app name (binding_1) shows
 * recommendActivity.getAppName(); the card is found by its id.
 */
public class RecommendLayoutBindingImpl extends RecommendLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // slot 2 is the actionbar include, which no expression uses, so it is not tracked
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the card's id to slot 2, so mapBindings puts the card where the constructor reads
        // it.
        sViewsWithIds.put(R.id.scardview_recommend, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    /* flag mapping
        flag 0 (0x1L): recommendActivity
        flag 1 (0x2L): invalidate all
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public RecommendLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of slots: the root layout at 0, the text view at 1 and the card at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RecommendLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the number of observable fields this binding listens to, so onFieldChange never
        // receives a real field.
        super(bindingComponent, root, 0
            , (com.meetsl.scardview.SCardView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the marker the layout put on this bound view, leaving the tag
        // free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Marks everything dirty, so the first pass sets the text even before a variable is
        // assigned; the text is then null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the invalidate-all bit. executeBindings tests the mask 0x3, so either this
                // bit or the variable bit rebinds the text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags start at -1 with all bits set, so the binding reports pending work from
            // the start.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the recommendActivity id is accepted; any other id returns false, so the caller
        // knows the variable was not set.
        if (BR.recommendActivity == variableId) {
            setRecommendActivity((RecommendActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRecommendActivity(@Nullable RecommendActivity RecommendActivity) {
        this.mRecommendActivity = RecommendActivity;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to read and clear the flags, so a
            // change is not lost between that read and the clear.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that the variable changed.
        notifyPropertyChanged(BR.recommendActivity);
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
            // Flags are copied and cleared together under the lock; a change that arrives during
            // this pass sets new bits and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecommendActivity recommendActivity = mRecommendActivity;
        java.lang.String recommendActivityAppName = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With no activity the name stays null, and setText then receives null.
                if (recommendActivity != null) {
                    // read recommendActivity.getAppName()
                    recommendActivityAppName = recommendActivity.getAppName();
                }
        }
        // The same mask as above: either the variable bit or the invalidate-all bit refreshes the
        // text.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, recommendActivityAppName);
        }
    }
}
