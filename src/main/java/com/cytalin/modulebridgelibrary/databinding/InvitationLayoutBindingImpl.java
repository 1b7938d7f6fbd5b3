/*
 * Binds the invitation share screen. The share activity supplies the app name for a title, and the
 * share parameter map drives a company label and whether the company card is shown. The included
 * action bar's binding lives in mboundView0 and is invalidated, checked, given the lifecycle owner
 * and executed together with this one. Setters raise bits in mDirtyFlags (0x1 for the activity,
 * 0x2 for the map, 0x4 for everything) and request a rebind. executeBindings then takes and clears
 * those bits, recomputes only the expressions whose inputs changed, and writes the results to the
 * views.
 */
package com.cytalin.modulebridgelibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.modulebridgelibrary.BR;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.activity.InvitationShareActivity;

public class InvitationLayoutBindingImpl extends InvitationLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table has 9 slots, one per bindings entry. Slot 0, the root, holds the
        // action bar layout, whose binding is stored at index 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"actionbar_layout"},
            new int[] {4},
            new int[] {com.cytalin.instantmessage.library.R.layout.actionbar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids take slots 5 to 8. Slots 1 to 3 are the card and the two text views that
        // carry binding expressions and are found by their binding tags.
        sViewsWithIds.put(R.id.scardview_invitation_select_company, 5);
        sViewsWithIds.put(R.id.scardview_share_join, 6);
        sViewsWithIds.put(R.id.recycler_category, 7);
        sViewsWithIds.put(R.id.scardview_share_download, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final com.meetsl.scardview.SCardView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @Nullable
    private final com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding mboundView0;

    public InvitationLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private InvitationLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.meetsl.scardview.SCardView) bindings[5]
            , (com.meetsl.scardview.SCardView) bindings[8]
            , (com.meetsl.scardview.SCardView) bindings[6]
            );
        this.mboundView0 = (com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding) bindings[4];
        // Registers the included binding as a child of this one, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (com.meetsl.scardview.SCardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        // Clearing the tags on the expression views removes the markers that were used to find
        // them during mapping.
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x4 bit falls inside both the 0x5 and 0x6 masks, so the first pass computes
                // both the title and the company label.
                mDirtyFlags = 0x4L;
        }
        // The included action bar is invalidated too, so a full refresh covers both bindings.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false. A value of the wrong type for a known id fails the cast with
        // ClassCastException.
        if (BR.invitationShareActivity == variableId) {
            setInvitationShareActivity((com.cytalin.modulebridgelibrary.activity.InvitationShareActivity) variable);
        }
        else if (BR.shareParams == variableId) {
            setShareParams((java.util.Map<java.lang.String, java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInvitationShareActivity(@Nullable InvitationShareActivity InvitationShareActivity) {
        this.mInvitationShareActivity = InvitationShareActivity;
        synchronized(this) {
            // The OR keeps any bits already pending, so setting both variables before one pass
            // still recomputes both groups.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.invitationShareActivity);
        super.requestRebind();
    }
    public void setShareParams(@Nullable java.util.Map<java.lang.String, java.lang.String> ShareParams) {
        this.mShareParams = ShareParams;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.shareParams);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter called during this pass raises a bit
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cytalin.modulebridgelibrary.activity.InvitationShareActivity invitationShareActivity = mInvitationShareActivity;
        java.lang.String organSuffix = null;
        java.lang.String organId = null;
        int enterpriseVisibility = 0;
        java.util.Map<java.lang.String, java.lang.String> shareParams = mShareParams;
        java.lang.String title = null;
        boolean hasOrganId = false;
        java.lang.String enterpriseId = null;
        java.lang.String appName = null;
        java.lang.String enterpriseName = null;
        boolean hasEnterpriseId = false;
        boolean organIsNotEnterprise = false;
        java.lang.String companyText = null;

        // The title is recomputed only when the activity bit (0x1) or the full bit (0x4) is set.
        if ((dirtyFlags & 0x5L) != 0) {

                if (invitationShareActivity != null) {
                    // read invitationShareActivity.appName
                    appName = invitationShareActivity.getAppName();
                }

                // read ("邀请成员下载") + (invitationShareActivity.appName)
                title = ("邀请成员下载") + (appName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (shareParams != null) {
                    // read shareParams.get("enterpriseName")
                    enterpriseName = shareParams.get("enterpriseName");
                    // read shareParams.get("organId")
                    organId = shareParams.get("organId");
                    // read shareParams.get("enterpriseId")
                    enterpriseId = shareParams.get("enterpriseId");
                }

                // read !StringUtils.isEmpty(shareParams.get("organId"))
                hasOrganId = !StringUtils.isEmpty(organId);
                // read !StringUtils.isBlank(shareParams.get("enterpriseId"))
                hasEnterpriseId = !StringUtils.isBlank(enterpriseId);
            // Bits 0x20/0x40 and 0x8/0x10 exist only in the local copy. They record which branch
            // each test took, so the blocks below run only for that branch.
            if (hasOrganId) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
            if (hasEnterpriseId) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }

            // The company card, mboundView1, is VISIBLE when enterpriseId passes the
            // StringUtils.isBlank test negated. Otherwise it is GONE and takes no layout space.
            enterpriseVisibility = ((hasEnterpriseId) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // This block runs only when organId passed the non-empty check, so an empty organId never
        // reaches the id comparison.
        if ((dirtyFlags & 0x40L) != 0) {
                // the organ suffix is shown only when the organ is not the enterprise itself
                organIsNotEnterprise = !(organId != null && organId.equals(enterpriseId));
            if (organIsNotEnterprise) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
        // Bit 0x100 means the two ids differ. With organName Sales, the suffix becomes -Sales.
        if ((dirtyFlags & 0x100L) != 0) {
            // read ("-") + (shareParams.get("organName"))
            organSuffix = "-" + (shareParams != null ? shareParams.get("organName") : null);
        }
        // Equal ids give an empty suffix, so the label is just the enterprise name.
        if ((dirtyFlags & 0x40L) != 0) {
            if (!organIsNotEnterprise) {
                organSuffix = "";
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Example: enterpriseName Acme, organId 7, enterpriseId 3 and organName Sales give
            // Acme-Sales. organId 3 gives Acme. An empty organId also gives Acme, since
            // organSuffix is then not used.
            companyText = enterpriseName + (hasOrganId ? organSuffix : "");
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Views are written only for the groups whose inputs changed, so a new activity alone
            // leaves the company card and label untouched.
            this.mboundView1.setVisibility(enterpriseVisibility);
            TextViewBindingAdapter.setText(this.mboundView2, companyText);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, title);
        }
        // Runs the included action bar's pending bindings after this binding's own views are set.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
