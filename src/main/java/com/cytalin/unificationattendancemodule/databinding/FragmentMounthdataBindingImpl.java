/*
 * Concrete binding for the fragment_mounthdata layout: it locates every view once, hands them to
 * the abstract parent, and then runs a single binding pass. The constructor scans the root into a
 * 19-slot array, in which views listed in sViewsWithIds land in slots 7 to 18 and the root and six
 * rank views fill slots 0 to 6. mDirtyFlags drives the binding work: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings consumes it, each under the instance lock. There
 * are no variables or observable fields, so the only binding ever applied is the same hideTopText
 * call on the six rank views.
 */
package com.cytalin.unificationattendancemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationattendancemodule.R;

public class FragmentMounthdataBindingImpl extends FragmentMounthdataBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.xiala_kaoqin_stat_select_time, 7);
        sViewsWithIds.put(R.id.xiala_kaoqin_stat_select_attend_group, 8);
        sViewsWithIds.put(R.id.forscrlistview, 9);
        sViewsWithIds.put(R.id.linear_rank_over, 10);
        sViewsWithIds.put(R.id.view_line_over1, 11);
        sViewsWithIds.put(R.id.view_line_over2, 12);
        sViewsWithIds.put(R.id.linear_over_rank_nodata, 13);
        sViewsWithIds.put(R.id.linear_rank_later, 14);
        sViewsWithIds.put(R.id.view_line_later1, 15);
        sViewsWithIds.put(R.id.view_line_later2, 16);
        sViewsWithIds.put(R.id.linear_later_rank_nodata, 17);
        sViewsWithIds.put(R.id.net_status_view, 18);
    }
    /**
     * Root LinearLayout taken from slot 0; it is kept so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMounthdataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills 19 slots. That count must exceed the
        // highest index used, 18, or the casts in the private constructor would index past the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentMounthdataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 as the local field count matches onFieldChange, which never reports a change.
        // Slots are cast in the parent's alphabetical order: rankOver first to third come from
        // slots 1 to 3 and rankLater from slots 4 to 6, so changing these indexes puts views in
        // the wrong row.
        super(bindingComponent, root, 0
            , (com.cytalin.unificationmanagement.library.customview.ListViewForScrollView) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (com.cytalin.unificationmanagement.library.customview.NetStatusView) bindings[18]
            , (com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView) bindings[4]
            , (com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView) bindings[5]
            , (com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView) bindings[6]
            , (com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView) bindings[1]
            , (com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView) bindings[2]
            , (com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView) bindings[3]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView) bindings[8]
            , (com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag of the root and of the six rank views once they are mapped;
        // setRootTag then links the root to this binding.
        this.mboundView0.setTag(null);
        this.rankLaterFirst.setTag(null);
        this.rankLaterSecond.setTag(null);
        this.rankLaterThird.setTag(null);
        this.rankOverFirst.setTag(null);
        this.rankOverSecond.setTag(null);
        this.rankOverThird.setTag(null);
        setRootTag(root);
        // The field initializer has already set every flag bit; invalidateAll narrows the flags to
        // 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 matters, because executeBindings tests no other bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means a pass was requested and executeBindings has not yet taken
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables declared, any id is accepted and nothing is stored; the result is
        // always true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed together under the lock. An invalidateAll that arrives
        // during the pass therefore sets them again and schedules another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Whenever bit 0x1 is set, all six rank views receive the same hideTopText call with
        // argument 8; no data feeds into it.
        if ((dirtyFlags & 0x1L) != 0) {
            com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView.hideTopText(this.rankLaterFirst, 8);
            com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView.hideTopText(this.rankLaterSecond, 8);
            com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView.hideTopText(this.rankLaterThird, 8);
            com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView.hideTopText(this.rankOverFirst, 8);
            com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView.hideTopText(this.rankOverSecond, 8);
            com.cytalin.unificationmanagement.library.customview.ImgByTopTxtByBottomView.hideTopText(this.rankOverThird, 8);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
