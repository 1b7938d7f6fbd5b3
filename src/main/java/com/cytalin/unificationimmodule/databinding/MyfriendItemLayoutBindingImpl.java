/*
 * Binds one friend row: a root LinearLayout, a text view showing the user's real name, and an
 * enterprise-name text view whose visibility comes from comparing the friend's enterprise id with
 * the identity's. Each setter stores its variable, sets one dirty bit and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock, derives the values, and writes
 * only the views whose source bits are set. Bit 0x1 is user, 0x2 identity, 0x4 myfriend and 0x8
 * the full refresh set by invalidateAll; higher bits only steer branches inside one
 * executeBindings pass.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

public class MyfriendItemLayoutBindingImpl extends MyfriendItemLayoutBinding  {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no binding expression to their slots, so mapBindings puts them
     * at 3 and 4, after the expression views at 0 to 2.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.catalog, 3);
        sViewsWithIds.put(R.id.iv_view, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    /**
     * mapBindings walks the view tree under root and fills a 5-slot array, which the private
     * constructor then splits into fields.
     */
    public MyfriendItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MyfriendItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because no observable field is watched; slots 3, 4 and 2 become
        // the base class's catalog, iv_view and tvEnterpriseName fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag this view carried in the layout once it has been mapped, leaving the tag
        // free.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvEnterpriseName.setTag(null);
        // Links the root view to this binding so a later lookup or bind on the same view finds
        // this instance.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: replaces earlier bits with 0x8, which each mask in
                // executeBindings (0x9, 0xc, 0xe) contains.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so the caller can tell the variable does not belong to this
        // layout.
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((com.cytalin.unificationapilibrary.user.db.entity.DbUser) variable);
        }
        else if (BR.identity == variableId) {
            setIdentity((com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity) variable);
        }
        else if (BR.myfriend == variableId) {
            setMyfriend((com.cytalin.unificationapilibrary.im.contact.entity.ImFriendEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets only bit 0x1, so the next pass recomputes just the name text (mask 0x9), not the
     * visibility.
     */
    public void setUser(@Nullable com.cytalin.unificationapilibrary.user.db.entity.DbUser User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    /**
     * Bit 0x2 feeds only the visibility (mask 0xe), because the identity is used only for its
     * enterprise id in the comparison.
     */
    public void setIdentity(@Nullable com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity Identity) {
        this.mIdentity = Identity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.identity);
        super.requestRebind();
    }
    /**
     * Bit 0x4 affects both the enterprise-name text (mask 0xc) and its visibility (mask 0xe).
     */
    public void setMyfriend(@Nullable com.cytalin.unificationapilibrary.im.contact.entity.ImFriendEntity Myfriend) {
        this.mMyfriend = Myfriend;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.myfriend);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to mark dirty and false is
        // returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock so setter calls made during this pass set fresh
        // bits for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the fields into locals once so the whole pass works on one consistent set of
        // values.
        com.cytalin.unificationapilibrary.user.db.entity.DbUser user = mUser;
        com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity identity = mIdentity;
        com.cytalin.unificationapilibrary.im.contact.entity.ImFriendEntity myfriend = mMyfriend;
        java.lang.String userUserRealName = null;
        boolean identityEnterNotNull = false;
        int myfriendEnterpriseNameVisibility = 0;
        boolean isSelfRelationAndEnterId = false;
        java.lang.String identityEnterpriseId = null;
        java.lang.String myfriendEnterpriseName = null;
        java.lang.String myfriendEnterpriseId = null;
        boolean myfriendHasEnterpriseId = false;

        // The name is recomputed only when user changed or on full refresh; a null user leaves it
        // null, which clears the text.
        if ((dirtyFlags & 0x9L) != 0) {



                if (user != null) {
                    // read user.userRealName
                    userUserRealName = user.getUserRealName();
                }
        }
        // Mask 0xe covers identity, myfriend and full refresh, the inputs of the visibility; the
        // enterprise name itself is read only under the narrower 0xc.
        if ((dirtyFlags & 0xeL) != 0) {


                if ((dirtyFlags & 0xcL) != 0) {
                            if (myfriend != null) {
                                    // read myfriend.enterpriseName
                                    myfriendEnterpriseName = myfriend.getEnterpriseName();
                            }
                }


                    if (myfriend != null) {
                        // read myfriend.enterpriseId
                        myfriendEnterpriseId = myfriend.getEnterpriseId();
                    }


                // read !StringUtils.isBlank(myfriend.enterpriseId)
                myfriendHasEnterpriseId = !com.cytalin.instantmessage.base.utils.StringUtils.isBlank(myfriendEnterpriseId);
            // Records the blank check as branch bit 0x200 (has an id) or 0x100 (blank) in the
            // local copy so later steps can skip work.
            if((dirtyFlags & 0xeL) != 0) {
                if(myfriendHasEnterpriseId) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }

        // Identity is read only when the friend has a non-blank enterprise id; otherwise
        // identityEnterNotNull stays false and identityEnterpriseId stays null.
        if ((dirtyFlags & 0x200L) != 0) {
                if (identity != null) {
                    // read identity.enterpriseId
                    identityEnterpriseId = identity.getEnterpriseId();
                    // read identity != null
                    identityEnterNotNull = identity != null;
                }
        }
        // First stage of the test: the friend has an id and an identity exists; 0x20 marks the
        // true case that still needs the string comparison.
        if ((dirtyFlags & 0xeL) != 0) {



                // read !StringUtils.isBlank(myfriend.enterpriseId) && identity != null
                isSelfRelationAndEnterId = (myfriendHasEnterpriseId) && (identityEnterNotNull);
            if((dirtyFlags & 0xeL) != 0) {
                if(isSelfRelationAndEnterId) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        // Second stage overwrites the flag with the equality result, so it ends true only when
        // both enterprise ids are equal, e.g. "e1" and "e1".
        if ((dirtyFlags & 0x20L) != 0) {

                if (myfriendEnterpriseId != null) {
                    // read myfriend.enterpriseId.equals(identity.enterpriseId)
                    isSelfRelationAndEnterId = myfriendEnterpriseId.equals(identityEnterpriseId);
                }
                else {
                    isSelfRelationAndEnterId = false;
                }
        }
        // Example: friend id "e1" with identity id "e1" gives GONE; identity id "e2", a null
        // identity or a blank friend id gives VISIBLE.
        if ((dirtyFlags & 0xeL) != 0) {

                // read !StringUtils.isBlank(myfriend.enterpriseId) && identity != null && myfriend.enterpriseId.equals(identity.enterpriseId) ? View.GONE : View.VISIBLE
                myfriendEnterpriseNameVisibility = ((isSelfRelationAndEnterId) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // A null name is applied too, blanking the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, userUserRealName);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEnterpriseName, myfriendEnterpriseName);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Visibility is written whenever any of its inputs changed, even if the name text did
            // not.
            this.tvEnterpriseName.setVisibility(myfriendEnterpriseNameVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
