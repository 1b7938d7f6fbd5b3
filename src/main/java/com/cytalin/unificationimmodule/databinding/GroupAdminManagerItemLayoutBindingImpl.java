/*
 * Binds one group member entity to a list row that shows the member's nickname and an admin-toggle
 * label. setGroupMem, or setVariable with the groupMem id, stores the member, sets dirty bit 0x1
 * and requests a rebind. executeBindings later takes and clears the dirty bits under the object
 * lock, then writes both text views. The label depends only on whether the member's user type
 * equals "2". invalidateAll sets bit 0x2, so the first pass after construction writes the views
 * even before any member is set.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

public class GroupAdminManagerItemLayoutBindingImpl extends GroupAdminManagerItemLayoutBinding {

    /**
     * No included layouts exist here, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the avatar needs an id lookup; the other slots of the bindings array are filled
        // from the views carrying binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        // The avatar id maps to slot 3, which the private constructor casts to RoundImageView for
        // the base class.
        sViewsWithIds.put(R.id.avatar, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public GroupAdminManagerItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the length of the bindings array, covering slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GroupAdminManagerItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange can return
        // false unconditionally.
        super(bindingComponent, root, 0
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvAdminStatus.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing, which drops any pending 0x1 bit; that is harmless
                // because executeBindings tests mask 0x3, so either bit rewrites both text views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked, since the layout contains no nested
            // binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so a caller can tell that the variable does not belong to
        // this layout.
        if (BR.groupMem == variableId) {
            setGroupMem((com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroupMem(@Nullable com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity GroupMem) {
        this.mGroupMem = GroupMem;
        synchronized(this) {
            // ORing keeps an invalidateAll bit that is still pending from before.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.groupMem);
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
            // Copying and zeroing under the lock means a setter that runs during binding leaves
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity groupMem = mGroupMem;

        java.lang.String groupMemUserType = null;
        boolean groupMemUserTypeEqual2 = false;
        java.lang.String adminStatusText = null;
        java.lang.String groupMemUserNickName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null member both strings stay null: the nickname view is cleared, and
                // "2".equals(null) is false, so the second label is chosen.
                if (groupMem != null) {
                    // read groupMem.userType
                    groupMemUserType = groupMem.getUserType();
                    // read groupMem.userNickName
                    groupMemUserNickName = groupMem.getUserNickName();
                }


                // read groupMem.userType.equals("2")
                groupMemUserTypeEqual2 = "2".equals(groupMemUserType);
            // These bits only record which label branch was taken in this pass.
            if((dirtyFlags & 0x3L) != 0) {
                if(groupMemUserTypeEqual2) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read groupMem.userType.equals("2") ? "取消管理员" : "设置管理员"
                adminStatusText = ((groupMemUserTypeEqual2) ? ("\u53d6\u6d88\u7ba1\u7406\u5458") : ("\u8bbe\u7f6e\u7ba1\u7406\u5458"));
        }
        // Example: a userType of "2" writes the first fixed label; "1", any other value or null
        // writes the second.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, groupMemUserNickName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAdminStatus, adminStatusText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
