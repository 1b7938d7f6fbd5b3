package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

/**
 * Shows the other party's name, the reason and the state of a friend application. Status "0" is
 * waiting: the receiver gets agree and refuse, the sender gets cancel; "1" agreed, "2" refused and
 * "3" cancelled show their state as text.
 */
public class RowInviteMsgBindingImpl extends RowInviteMsgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no expression, by slot; the bound views are found by their
        // binding_N tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public RowInviteMsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root in 0, then the bound views, the includes and the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RowInviteMsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.applyAggreen.setTag(null);
        this.applyCancel.setTag(null);
        this.applyDisagree.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR.user == variableId) {
            setUser((com.cytalin.unificationapilibrary.user.db.entity.DbUser) variable);
        }
        else if (BR.applyAddFriendEntity == variableId) {
            setApplyAddFriendEntity((com.cytalin.unificationapilibrary.im.contact.entity.ImAddFriendApplyEntity) variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    public void setApplyAddFriendEntity(@Nullable com.cytalin.unificationapilibrary.im.contact.entity.ImAddFriendApplyEntity ApplyAddFriendEntity) {
        this.mApplyAddFriendEntity = ApplyAddFriendEntity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.applyAddFriendEntity);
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
            mDirtyFlags = 0;
        }
        boolean sentByUser = false;
        java.lang.String shownName = null;
        java.lang.String applyReason = null;
        boolean applyPending = false;
        java.lang.String statusText = null;
        int statusVisibility = 0;
        int receivedPendingVisibility = 0;
        int sentPendingVisibility = 0;
        com.cytalin.unificationapilibrary.user.db.entity.DbUser user = mUser;
        com.cytalin.unificationapilibrary.im.contact.entity.ImAddFriendApplyEntity applyAddFriendEntity = mApplyAddFriendEntity;

        if ((dirtyFlags & 0x7L) != 0) {
            // the application was sent by the current user when its applicant is that user
            sentByUser = user != null && applyAddFriendEntity != null && user.getUserId() != null
                    && user.getUserId().equals(applyAddFriendEntity.getApplyUserId());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // the other party: the target of a sent application, the applicant of a received one
            if (applyAddFriendEntity != null) {
              shownName = sentByUser ? applyAddFriendEntity.getTargetUserName() : applyAddFriendEntity.getApplyUserName();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (applyAddFriendEntity != null) {
              applyReason = applyAddFriendEntity.getApplyReason();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            applyPending = applyAddFriendEntity != null && "0".equals(applyAddFriendEntity.getApplyStatus());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            java.lang.String status = applyAddFriendEntity != null ? applyAddFriendEntity.getApplyStatus() : null;
            if ("1".equals(status)) {
              statusText = "已添加";
            } else if ("2".equals(status)) {
              statusText = "已拒绝";
            } else if ("3".equals(status)) {
              statusText = "已撤回";
            } else if (sentByUser) {
              statusText = "等待验证";
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            statusVisibility = (applyPending && !sentByUser) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            receivedPendingVisibility = (applyPending && !sentByUser) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            sentPendingVisibility = (applyPending && sentByUser) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, applyReason);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, shownName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, statusText);
            this.mboundView3.setVisibility(statusVisibility);
            this.applyDisagree.setVisibility(receivedPendingVisibility);
            this.applyAggreen.setVisibility(receivedPendingVisibility);
            this.applyCancel.setVisibility(sentPendingVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): applyAddFriendEntity
        flag 2 (0x4L): null
    flag mapping end*/
}
