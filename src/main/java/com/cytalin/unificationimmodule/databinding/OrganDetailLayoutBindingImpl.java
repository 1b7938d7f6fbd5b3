/*
 * Drives the organization detail screen: the organ name, the info list's adapter, and a pin button
 * whose icon and label come from the company or, when company is null, from the organ entity.
 * Setters record one dirty bit each (0x2 company, 0x4 organInfo, 0x8 adapter, 0x10 organEntity);
 * 0x20 is full refresh and 0x1 a change of the included action bar binding. executeBindings
 * consumes the bits, derives values, writes only views whose inputs changed, then runs the
 * included binding. invalidateAll, hasPendingBindings and setLifecycleOwner also forward to that
 * include.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

public class OrganDetailLayoutBindingImpl extends OrganDetailLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 15 is the number of binding slots, the same count later passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // Under the root (slot 0) there is one actionbar_layout include, whose binding is placed
        // in slot 5.
        sIncludes.setIncludes(0, 
            new String[] {"actionbar_layout"},
            new int[] {5},
            new int[] {com.cytalin.instantmessage.library.R.layout.actionbar_layout});
        // Views with ids but no expressions go into slots 6 to 14, after the expression views 0 to
        // 4 and the include at 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.net_status_view, 6);
        sViewsWithIds.put(R.id.refresh_view, 7);
        sViewsWithIds.put(R.id.linear_data, 8);
        sViewsWithIds.put(R.id.linear_organ_info, 9);
        sViewsWithIds.put(R.id.viewline1, 10);
        sViewsWithIds.put(R.id.linear_organ_opt, 11);
        sViewsWithIds.put(R.id.linear_share_join, 12);
        sViewsWithIds.put(R.id.linear_organ_top, 13);
        sViewsWithIds.put(R.id.linear_manager, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.cytalin.unificationmanagement.library.customview.ListViewForScrollView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public OrganDetailLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private OrganDetailLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves local field 0 for the included binding, which onFieldChange
        // dispatches on.
        super(bindingComponent, root, 1
            , (com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (com.cytalin.unificationmanagement.library.customview.NetStatusView) bindings[6]
            , (com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[10]
            );
        // Registers the include as local field 0 so its changes reach onFieldChange.
        setContainedBinding(this.includeView);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.cytalin.unificationmanagement.library.customview.ListViewForScrollView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvOrganName.setTag(null);
        setRootTag(root);
        // invalidateAll also invalidates the include, so the first pass binds both.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits with full refresh 0x20, which each mask in executeBindings
                // (0x24, 0x28, 0x32) contains.
                mDirtyFlags = 0x20L;
        }
        // The included binding keeps its own dirty state, so it is invalidated separately.
        includeView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also pending when only the include has work, even if this binding's bits are clear.
        if (includeView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.company == variableId) {
            setCompany((com.cytalin.unificationapilibrary.login.entity.CompanyEntity) variable);
        }
        else if (BR.organInfo == variableId) {
            setOrganInfo((com.cytalin.unificationapilibrary.im.organ.entity.OrganInfoEntity) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.cytalin.unificationimmodule.ui.organ.adapter.OrganInfoFieldListAdapter) variable);
        }
        else if (BR.organEntity == variableId) {
            setOrganEntity((com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 lies in mask 0x32, so a new company recomputes the pin icon and label.
     */
    public void setCompany(@Nullable com.cytalin.unificationapilibrary.login.entity.CompanyEntity Company) {
        this.mCompany = Company;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.company);
        super.requestRebind();
    }
    public void setOrganInfo(@Nullable com.cytalin.unificationapilibrary.im.organ.entity.OrganInfoEntity OrganInfo) {
        this.mOrganInfo = OrganInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.organInfo);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.cytalin.unificationimmodule.ui.organ.adapter.OrganInfoFieldListAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    /**
     * Bit 0x10 also lies in 0x32; organEntity matters only when company is null, yet any change
     * reruns the pin branch.
     */
    public void setOrganEntity(@Nullable com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity OrganEntity) {
        this.mOrganEntity = OrganEntity;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.organEntity);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner so its own expressions observe with
        // it.
        this.includeView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the include, is registered; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeView((com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeView(com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding IncludeView, int fieldId) {
        // Only a whole-binding change (BR._all) sets bit 0x1 and reports true; a change of one
        // property of the include is ignored here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock so bits set by setters during this pass
            // survive for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cytalin.unificationapilibrary.login.entity.CompanyEntity company = mCompany;
        com.cytalin.unificationapilibrary.im.organ.entity.OrganInfoEntity organInfo = mOrganInfo;
        com.cytalin.unificationimmodule.ui.organ.adapter.OrganInfoFieldListAdapter adapter = mAdapter;
        com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity organEntity = mOrganEntity;
        boolean companyNull = false;
        java.lang.String organInfoOrganName = null;
        java.lang.String companyTopFlag = null;
        boolean companyTopFlagIsTop = false;
        android.graphics.drawable.Drawable companyTopDrawable = null;
        java.lang.String companyTopText = null;
        java.lang.String organEntityIsTop = null;
        boolean organEntityNotTop = false;
        android.graphics.drawable.Drawable organEntityTopDrawable = null;
        java.lang.String organEntityTopText = null;
        android.graphics.drawable.Drawable topDrawable = null;
        java.lang.String topText = null;

        // Chooses the pin source: a null company sets 0x880 (organ-entity icon 0x800 and label
        // 0x80), otherwise 0x440 (company icon 0x400 and label 0x40); only the chosen pair is
        // computed below.
        if ((dirtyFlags & 0x32L) != 0) {

                // read company == null
                companyNull = company == null;
            if((dirtyFlags & 0x32L) != 0) {
                if(companyNull) {
                        dirtyFlags |= 0x880L;
                }
                else {
                        dirtyFlags |= 0x440L;
                }
            }
        }
        // The name is read only on an organInfo change or full refresh; a null organInfo yields
        // null text.
        if ((dirtyFlags & 0x24L) != 0) {

                if (organInfo != null) {
                    // read organInfo.organName
                    organInfoOrganName = organInfo.getOrganName();
                }
        }
        // Company branch: topFlag "1" counts as pinned; a null or any other flag counts as not
        // pinned, so "0" gives the set-top icon.
        if ((dirtyFlags & 0x440L) != 0) {

                if (company != null) {
                    // read company.topFlag
                    companyTopFlag = company.getTopFlag();
                }


                // read ("1").equals(company.topFlag)
                companyTopFlagIsTop = ("1").equals(companyTopFlag);
            if((dirtyFlags & 0x400L) != 0) {
                if(companyTopFlagIsTop) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x40L) != 0) {
                if(companyTopFlagIsTop) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            // Resolves the icon with the image view's context through AppCompatResources.
            if ((dirtyFlags & 0x400L) != 0) {
                // read ("1").equals(company.topFlag) ? R.drawable.organ_cancel_top : R.drawable.organ_set_top
                companyTopDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(),
                        companyTopFlagIsTop ? com.cytalin.unificationroot.R.drawable.organ_cancel_top
                        : com.cytalin.unificationroot.R.drawable.organ_set_top);
            }
            if ((dirtyFlags & 0x40L) != 0) {
                // Picks the first of two fixed labels when pinned, the second otherwise.
                companyTopText = companyTopFlagIsTop ? "\u53d6\u6d88\u5355\u4f4d\u7f6e\u9876" : "\u5355\u4f4d\u7f6e\u9876";
            }
        }

        // Organ-entity branch with the opposite test: isTop "0" means not pinned; a null
        // organEntity or null isTop counts as pinned and shows the cancel-top icon.
        if ((dirtyFlags & 0x880L) != 0) {

                if (organEntity != null) {
                    // read organEntity.isTop
                    organEntityIsTop = organEntity.getIsTop();
                }


                // read ("0").equals(organEntity.isTop)
                organEntityNotTop = ("0").equals(organEntityIsTop);
            if((dirtyFlags & 0x800L) != 0) {
                if(organEntityNotTop) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x80L) != 0) {
                if(organEntityNotTop) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            // Example: isTop "0" gives organ_set_top, while isTop "1" gives organ_cancel_top.
            if ((dirtyFlags & 0x800L) != 0) {
                // read ("0").equals(organEntity.isTop) ? R.drawable.organ_set_top : R.drawable.organ_cancel_top
                organEntityTopDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(),
                        organEntityNotTop ? com.cytalin.unificationroot.R.drawable.organ_set_top
                        : com.cytalin.unificationroot.R.drawable.organ_cancel_top);
            }
            if ((dirtyFlags & 0x80L) != 0) {
                // First label when not pinned, second otherwise.
                organEntityTopText = organEntityNotTop ? "\u673a\u6784\u7f6e\u9876" : "\u53d6\u6d88\u673a\u6784\u7f6e\u9876";
            }
        }

        if ((dirtyFlags & 0x32L) != 0) {
                // without a company the organ's own top state is shown
                topText = companyNull ? organEntityTopText : companyTopText;
                // A null company takes the organ-entity values, computed because 0x800 was set;
                // otherwise the company values from 0x400 are used.
                topDrawable = companyNull ? organEntityTopDrawable : companyTopDrawable;
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Set only when the adapter changed or on full refresh; a null adapter is passed
            // through as well.
            this.mboundView2.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Icon and label are written together because both come from the same source choice.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, topDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, topText);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrganName, organInfoOrganName);
        }
        // Runs the include's pending bindings at the end of every pass, whichever bits were set.
        executeBindingsOn(includeView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
