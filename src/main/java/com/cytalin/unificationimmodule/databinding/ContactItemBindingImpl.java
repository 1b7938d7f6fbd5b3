/*
 * Fills the contact list item from three independent inputs. The user's real name goes to
 * tvUserName and the contact's enterprise name to tvEnterpriseName, whose visibility depends on
 * both contact and identity. Each setter raises its own dirty bit (user 0x1, identity 0x2, contact
 * 0x4), invalidateAll raises 0x8, and each then requests a rebind. executeBindings masks its
 * snapshot so that each view is rewritten only when one of its inputs changed: 0x9 for the user
 * name, 0xc for the enterprise name text and 0xe for the visibility.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

public class ContactItemBindingImpl extends ContactItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the avatar is found by id, in slot 3. Slots 0 to 2 hold the root, tvUserName and
        // tvEnterpriseName, which this class writes to.
        sViewsWithIds.put(R.id.iv_user_avator, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ContactItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 4 covers slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContactItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Both text views are written here as well as exposed by the base class, so their lookup
        // tags are cleared like the root's.
        this.tvEnterpriseName.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit 0x8. That bit is part of all three masks, so every
                // view is rewritten on the next pass.
                mDirtyFlags = 0x8L;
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
        // Returns false for ids this binding does not declare. Each branch casts, so a value of
        // the wrong type throws ClassCastException.
        if (BR.user == variableId) {
            setUser((com.cytalin.unificationapilibrary.user.db.entity.DbUser) variable);
        }
        else if (BR.identity == variableId) {
            setIdentity((com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity) variable);
        }
        else if (BR.contact == variableId) {
            setContact((com.cytalin.unificationapilibrary.im.contact.entity.ImContactEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.cytalin.unificationapilibrary.user.db.entity.DbUser User) {
        this.mUser = User;
        synchronized(this) {
            // A change to the user affects only the tvUserName text, which is gated by mask 0x9.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    @Override
    public void setIdentity(@Nullable com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity Identity) {
        this.mIdentity = Identity;
        synchronized(this) {
            // A change to the identity affects only the visibility, which is gated by mask 0xe.
            // The enterprise name text stays as it was.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.identity);
        super.requestRebind();
    }
    @Override
    public void setContact(@Nullable com.cytalin.unificationapilibrary.im.contact.entity.ImContactEntity Contact) {
        this.mContact = Contact;
        synchronized(this) {
            // A change to the contact reaches both the enterprise name text (0xc) and its
            // visibility (0xe).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.contact);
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
            dirtyFlags = mDirtyFlags;
            // Takes and clears the bits under the lock, so a setter racing with this pass leaves
            // new bits for a later pass.
            mDirtyFlags = 0;
        }
        com.cytalin.unificationapilibrary.user.db.entity.DbUser user = mUser;
        com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity identity = mIdentity;
        com.cytalin.unificationapilibrary.im.contact.entity.ImContactEntity contact = mContact;
        java.lang.String userUserRealName = null;
        java.lang.String contactEnterpriseName = null;
        java.lang.String contactEnterpriseId = null;
        boolean identityEnterpriseIdContactEnterpriseId = false;
        int tvEnterpriseNameVisibility = 0;
        java.lang.String identityEnterpriseId = null;
        boolean identityIsNotNullContactStringIsNotBlankEnterpriseIdAndIdentity = false;
        boolean contactStringIsNotBlankEnterpriseId = false;

        if ((dirtyFlags & 0x9L) != 0) {
                if (user != null) {
                    // read user.userRealName
                    userUserRealName = user.getUserRealName();
                }
        }
        // Mask 0xe means identity, contact or invalidate. An identity-only change still re-reads
        // the contact's id because the visibility test needs it.
        if ((dirtyFlags & 0xeL) != 0) {
                if (contact != null) {
                    // read contact.enterpriseId
                    contactEnterpriseId = contact.getEnterpriseId();
                }

                // read !StringUtils.isBlank(contactEnterpriseId)
                contactStringIsNotBlankEnterpriseId = !StringUtils.isBlank(contactEnterpriseId);

            if((dirtyFlags & 0xeL) != 0) {
                if(contactStringIsNotBlankEnterpriseId) {
                        // The branch bits 0x20 and 0x10 record whether the id passed the not-blank
                        // test. The next step reads 0x20.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
                if (contact != null) {
                    // read contact.enterpriseName
                    contactEnterpriseName = contact.getEnterpriseName();
                }
        }
        // read !StringUtils.isBlank(contactEnterpriseId) && identity != null
        identityIsNotNullContactStringIsNotBlankEnterpriseIdAndIdentity = ((dirtyFlags & 0x20L) != 0) && (identity != null);
        if ((dirtyFlags & 0xeL) != 0) {
                if (!contactStringIsNotBlankEnterpriseId) {
                    identityIsNotNullContactStringIsNotBlankEnterpriseIdAndIdentity = false;
                }

            if((dirtyFlags & 0xeL) != 0) {
                if(identityIsNotNullContactStringIsNotBlankEnterpriseIdAndIdentity) {
                        // 0x200 makes the step below read the identity's enterprise id. 0x100
                        // skips that read.
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        else {
            // Outside a visibility pass the condition is forced false, so the identity is never
            // read.
            identityIsNotNullContactStringIsNotBlankEnterpriseIdAndIdentity = false;
        }
        if ((dirtyFlags & 0x200L) != 0) {
                if (identity != null) {
                    // read identity.enterpriseId
                    identityEnterpriseId = identity.getEnterpriseId();
                }

                // read contactEnterpriseId.equals(identity.enterpriseId)
                identityEnterpriseIdContactEnterpriseId = ((contactEnterpriseId) != null) ? ((contactEnterpriseId).equals(identityEnterpriseId)) : false;
        }
        if ((dirtyFlags & 0xeL) != 0) {
                if (!identityIsNotNullContactStringIsNotBlankEnterpriseIdAndIdentity) {
                    identityEnterpriseIdContactEnterpriseId = false;
                }

            if((dirtyFlags & 0xeL) != 0) {
                // Example: contact id "A" with identity id "A" gives a match, so the name is
                // hidden. Identity id "B", a null identity or a blank contact id all leave the
                // match false, so the name is shown.
                if(identityEnterpriseIdContactEnterpriseId) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // the enterprise name is hidden when the contact belongs to the identity's own enterprise
                tvEnterpriseNameVisibility = identityEnterpriseIdContactEnterpriseId ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Runs only for contact or invalidate changes. An identity change alone leaves the
            // text untouched and updates only the visibility below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEnterpriseName, contactEnterpriseName);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.tvEnterpriseName.setVisibility(tvEnterpriseNameVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // A null user leaves the real name null, so the text view is cleared.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, userUserRealName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): identity
        flag 2 (0x4L): contact
        flag 3 (0x8L): null
        flag 4 (0x10L): contact enterprise id is blank
        flag 5 (0x20L): contact enterprise id is not blank
        flag 6 (0x40L): enterprise ids differ
        flag 7 (0x80L): enterprise ids match
        flag 8 (0x100L): enterprise id not blank and identity != null is false
        flag 9 (0x200L): enterprise id not blank and identity != null is true
    flag mapping end*/
}
