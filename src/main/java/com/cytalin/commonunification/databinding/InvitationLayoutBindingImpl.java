/*
 * Binds the invitation layout to an InvitationShareActivity and a map of share parameters. Each
 * setter stores its variable, sets a dirty bit and requests a rebind. executeBindings later turns
 * the collected bits into the download title, the company card's visibility and the company title.
 * The included action bar is a child binding that is invalidated, checked for pending work, given
 * the lifecycle owner and executed together with this one. mDirtyFlags is shared between the
 * setters and executeBindings under the object's lock: bits 0x1 and 0x2 track the two variables,
 * and 0x4 means rebind everything.
 */
package com.cytalin.commonunification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cytalin.commonunification.BR;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;

public class InvitationLayoutBindingImpl extends InvitationLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root, 1 to 3 are the tagged views that carry expressions, 4 is the
        // included action bar, and 5 to 8 are the views with the ids below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // Declares that the root (slot 0) holds one include of actionbar_layout, whose binding
        // goes into slot 4.
        sIncludes.setIncludes(0, 
            new String[] {"actionbar_layout"},
            new int[] {4},
            new int[] {R.layout.actionbar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cytalin.commonunification.R.id.scardview_invitation_select_company, 5);
        sViewsWithIds.put(com.cytalin.commonunification.R.id.scardview_share_join, 6);
        sViewsWithIds.put(com.cytalin.commonunification.R.id.recycler_category, 7);
        sViewsWithIds.put(com.cytalin.commonunification.R.id.scardview_share_download, 8);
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
        // Slot 4 holds a child binding rather than a view; setContainedBinding makes this binding
        // its container.
        this.mboundView0 = (com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding) bindings[4];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared once mapping is done, so it no longer carries the
        // mapping marker.
        this.mboundView01.setTag(null);
        this.mboundView1 = (com.meetsl.scardview.SCardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings writes all three views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both group tests: 0x5 for the download title and 0x6 for the company
                // fields.
                mDirtyFlags = 0x4L;
        }
        // The included action bar is invalidated too, so it rebinds together with this binding.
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
        // Pending work in the included binding counts as pending here.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The BR id picks the typed setter, and an unknown id makes the method return false. A
        // value of the wrong type makes the cast throw ClassCastException.
        if (BR.invitationShareActivity == variableId) {
            setInvitationShareActivity((com.cytalin.commonunification.activity.InvitationShareActivity) variable);
        }
        else if (BR.shareParams == variableId) {
            setShareParams((java.util.Map<java.lang.String, java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInvitationShareActivity(@Nullable com.cytalin.commonunification.activity.InvitationShareActivity InvitationShareActivity) {
        this.mInvitationShareActivity = InvitationShareActivity;
        synchronized(this) {
            // Bit 0x1 selects only the download-title group on the next rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.invitationShareActivity);
        super.requestRebind();
    }
    public void setShareParams(@Nullable java.util.Map<java.lang.String, java.lang.String> ShareParams) {
        this.mShareParams = ShareParams;
        synchronized(this) {
            // Bit 0x2 selects the company visibility and title group.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.shareParams);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same lifecycle owner.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cytalin.commonunification.activity.InvitationShareActivity invitationShareActivity = mInvitationShareActivity;
        java.util.Map<java.lang.String, java.lang.String> shareParams = mShareParams;
        java.lang.String downloadTitle = null;
        java.lang.String enterpriseName = null;
        java.lang.String organId = null;
        java.lang.String enterpriseId = null;
        java.lang.String organSuffix = null;
        java.lang.String companyTitle = null;
        boolean hasOrgan = false;
        boolean organDiffersFromEnterprise = false;
        int companyVisibility = 0;

        // Runs for 0x1 or 0x4. The title is a fixed prefix plus the app name, and string
        // concatenation turns a null name into the text "null".
        if ((dirtyFlags & 0x5L) != 0) {
                downloadTitle = ("邀请成员下载" + (((invitationShareActivity) != null) ? invitationShareActivity.getAppName() : null));
        }
        // Runs for 0x2 or 0x4; with a null map, all three values stay null.
        if ((dirtyFlags & 0x6L) != 0) {
                if (shareParams != null) {
                    enterpriseName = shareParams.get("enterpriseName");
                    organId = shareParams.get("organId");
                    enterpriseId = shareParams.get("enterpriseId");
                }

                // hasOrgan is the negation of StringUtils.isEmpty on organId, and the two results
                // decide which later branches run.
                boolean organIdEmpty = StringUtils.isEmpty(organId);
                boolean enterpriseIdBlank = StringUtils.isBlank(enterpriseId);
                hasOrgan = !organIdEmpty;
            // Records the outcome as local bits for this pass: 0x40 when an organ id is present,
            // otherwise 0x20.
            if((dirtyFlags & 0x6L) != 0) {
                if(hasOrgan) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Sets 0x10 when enterpriseId is not blank and 0x8 when it is. Only the visibility
            // below depends on this result.
            if((dirtyFlags & 0x6L) != 0) {
                if(!enterpriseIdBlank) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // the company card is only shown when an enterprise is set
                companyVisibility = ((!enterpriseIdBlank) ? View.VISIBLE : View.GONE);
        }
        // Only when an organ id exists, organId is compared with enterpriseId: 0x100 is set if
        // they differ and 0x80 if they match.
        if ((dirtyFlags & 0x40L) != 0) {
                boolean sameAsEnterprise = (organId != null) && organId.equals(enterpriseId);
                organDiffersFromEnterprise = !sameAsEnterprise;
            if((dirtyFlags & 0x40L) != 0) {
                if(organDiffersFromEnterprise) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {
                // A differing organ gets a dash plus organName; for example, organName Sales gives
                // "-Sales".
                organSuffix = ("-" + ((shareParams != null) ? shareParams.get("organName") : null));
        }
        if ((dirtyFlags & 0x40L) != 0) {
                // an organ equal to the enterprise itself adds no suffix
                if (!organDiffersFromEnterprise) {
                        organSuffix = "";
                }
        }
        else {
                // Reached when no organ id is present. hasOrgan is then false, so this null is
                // never concatenated into the title.
                organSuffix = null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // Example: enterpriseName Alpha, organId o2, enterpriseId e1 and organName Sales
                // give "Alpha-Sales". With organId e1 the result is "Alpha", and an empty organId
                // also gives "Alpha".
                companyTitle = (enterpriseName + ((hasOrgan) ? organSuffix : ""));
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // The views are written only after every value is computed, and only for the groups
            // whose bits were set in this pass.
            TextViewBindingAdapter.setText(this.mboundView3, downloadTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setVisibility(companyVisibility);
            TextViewBindingAdapter.setText(this.mboundView2, companyTitle);
        }
        // The included action bar runs its own pending bindings after this binding's views are
        // written.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invitationShareActivity
        flag 1 (0x2L): shareParams
        flag 2 (0x4L): null
        flag 3 (0x8L): StringUtils.isBlank(shareParams.get("enterpriseId")) is true
        flag 4 (0x10L): StringUtils.isBlank(shareParams.get("enterpriseId")) is false
        flag 5 (0x20L): StringUtils.isEmpty(shareParams.get("organId")) is true
        flag 6 (0x40L): StringUtils.isEmpty(shareParams.get("organId")) is false
        flag 7 (0x80L): organId equals enterpriseId
        flag 8 (0x100L): organId differs from enterpriseId
    flag mapping end*/
}
