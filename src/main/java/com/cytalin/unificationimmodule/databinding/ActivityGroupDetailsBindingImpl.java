/*
 * Binds the group details screen's views to three variables: a group info entity, a user and a map
 * of string values. Each setter stores its value, sets its bit in mDirtyFlags under the instance
 * lock and requests a rebind. executeBindings then takes and clears those bits, reads the map's
 * "sessionType" and "userSessionId" entries and the info's user type, and works out which rows and
 * exit buttons are visible and the exit button's text. Bit 0x1 marks the group info, 0x4 the map
 * and 0x8 a full invalidation; higher bits are scratch marks set and read within one pass to skip
 * comparisons whose outcome is already fixed. For example, session type "3" with user type "2"
 * shows the disband row, hides the exit row, mboundView4 and mboundView7, and shows the members
 * and name rows.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

/**
 * Holds three views that have no field in the parent binding, plus the dirty bits that decide
 * which parts of executeBindings run. Setters may be called from any thread, so after construction
 * every read and write of mDirtyFlags sits inside synchronized(this).
 */
public class ActivityGroupDetailsBindingImpl extends ActivityGroupDetailsBinding  {

    /**
     * Null because no included layout here is bound as a child binding; include_view is taken as a
     * plain view through the id table below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills. Slots 12 to 44
     * are views found by id, while slots 0 to 11 are the views this class writes values into,
     * located by their layout tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.include_view, 12);
        sViewsWithIds.put(R.id.gridview, 13);
        sViewsWithIds.put(R.id.linear_people_count, 14);
        sViewsWithIds.put(R.id.tv_count, 15);
        sViewsWithIds.put(R.id.titleview_group_name, 16);
        sViewsWithIds.put(R.id.titleview_group_company, 17);
        sViewsWithIds.put(R.id.titleview_group_company_home, 18);
        sViewsWithIds.put(R.id.linear_group_announce, 19);
        sViewsWithIds.put(R.id.newtitle_group_announce, 20);
        sViewsWithIds.put(R.id.titleview_admin_manager, 21);
        sViewsWithIds.put(R.id.nickName, 22);
        sViewsWithIds.put(R.id.titleview_nickname, 23);
        sViewsWithIds.put(R.id.linear_show_nickname, 24);
        sViewsWithIds.put(R.id.switch_nickFlag_block, 25);
        sViewsWithIds.put(R.id.linear_session_disturb, 26);
        sViewsWithIds.put(R.id.switch_disturb_block, 27);
        sViewsWithIds.put(R.id.switch_auto_join_company, 28);
        sViewsWithIds.put(R.id.linear_add_user_by_user, 29);
        sViewsWithIds.put(R.id.switch_add_user_by_user, 30);
        sViewsWithIds.put(R.id.linear_session_ai, 31);
        sViewsWithIds.put(R.id.switch_session_ai, 32);
        sViewsWithIds.put(R.id.view_line_ai1, 33);
        sViewsWithIds.put(R.id.titleview_ai, 34);
        sViewsWithIds.put(R.id.view_line_ai2, 35);
        sViewsWithIds.put(R.id.titleview_time, 36);
        sViewsWithIds.put(R.id.titleview_prohibit_message, 37);
        sViewsWithIds.put(R.id.linear_session_top, 38);
        sViewsWithIds.put(R.id.newtitle_session_top, 39);
        sViewsWithIds.put(R.id.switch_topFlag_block, 40);
        sViewsWithIds.put(R.id.linear_clear_msg, 41);
        sViewsWithIds.put(R.id.titleview_clear_msg, 42);
        sViewsWithIds.put(R.id.titleview_report, 43);
        sViewsWithIds.put(R.id.net_status_view, 44);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Layout in slot 4, shown only for session types "2" and "33".
     */
    private final android.widget.LinearLayout mboundView4;
    /**
     * Layout in slot 7, hidden for session types "3", "4", "7" and "8".
     */
    private final com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout mboundView7;

    public ActivityGroupDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 45 is the array size, one slot for each index from 0 to 44 used by the id table and the
        // tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private ActivityGroupDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero matches onFieldChange, since no observable fields are
        // watched. Each cast takes the view at a fixed slot, so the argument order must match the
        // parent constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (com.cytalin.unificationmanagement.library.customview.GridViewForScrollView) bindings[13]
            , (com.cytalin.commonunification.ui.actionbarview.ActionBarView) bindings[12]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[19]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[24]
            , (com.cytalin.unificationmanagement.library.customview.NetStatusView) bindings[44]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[20]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[39]
            , (android.widget.LinearLayout) bindings[22]
            , (com.cytalin.unificationmanagement.library.customview.SwitchButton) bindings[30]
            , (com.cytalin.unificationmanagement.library.customview.SwitchButton) bindings[28]
            , (com.cytalin.unificationmanagement.library.customview.SwitchButton) bindings[27]
            , (com.cytalin.unificationmanagement.library.customview.SwitchButton) bindings[25]
            , (com.cytalin.unificationmanagement.library.customview.SwitchButton) bindings[32]
            , (com.cytalin.unificationmanagement.library.customview.SwitchButton) bindings[40]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[21]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[34]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[42]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[17]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[18]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[16]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[23]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[37]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[43]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[6]
            , (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView) bindings[36]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[35]
            );
        // The tags only held each view's slot for mapBindings; they are cleared once the views
        // have been located.
        this.btnExitGrp.setTag(null);
        this.btnExitdelGrp.setTag(null);
        this.linearAutoJoinCompany.setTag(null);
        this.linearBtnExitGrp.setTag(null);
        this.linearBtnExitdelGrp.setTag(null);
        this.linearGroupMembers.setTag(null);
        this.linearGroupName.setTag(null);
        this.linearHasGroup.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.titleviewSearchMessage.setTag(null);
        // Links the root view to this binding so that a lookup from that view returns this
        // instance.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass writes every computed value,
        // including the fixed disband text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR: 0x8 replaces any pending bits, and 0x8
                // alone makes executeBindings take every branch gated by 0xc or 0xd.
                mDirtyFlags = 0x8L;
        }
        // The view updates are deferred to a later executeBindings pass rather than done here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a change has not yet been applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.groupInfo == variableId) {
            setGroupInfo((com.cytalin.commonunification.bean.message.NewImGroupInfoEntity) variable);
        }
        else if (BR.user == variableId) {
            setUser((com.cytalin.unificationapilibrary.user.db.entity.DbUser) variable);
        }
        else if (BR.groupMap == variableId) {
            // Unchecked cast: a value that is not a Map fails here with ClassCastException, but a
            // non-string entry fails only when executeBindings reads it.
            setGroupMap((java.util.Map<java.lang.String, java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroupInfo(@Nullable com.cytalin.commonunification.bean.message.NewImGroupInfoEntity GroupInfo) {
        // The field is written before the bit is set, so a pass that sees bit 0x1 also sees the
        // new value.
        this.mGroupInfo = GroupInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about the change first; the rebind request then schedules
        // the view update.
        notifyPropertyChanged(BR.groupInfo);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable com.cytalin.unificationapilibrary.user.db.entity.DbUser User) {
        // Only stores the value: no dirty bit, notification or rebind follows, and executeBindings
        // never reads mUser, so changing the user alone leaves the views as they are.
        this.mUser = User;
    }
    @Override
    public void setGroupMap(@Nullable java.util.Map<java.lang.String, java.lang.String> GroupMap) {
        this.mGroupMap = GroupMap;
        synchronized(this) {
            // Bit 0x4 drives most of the visibility below, because the session type and session id
            // come from the map.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.groupMap);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the binding watches no observable fields and so nothing arriving
        // here needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a setter running during this
            // pass sets fresh bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals, so each computation in this pass uses a single
        // value of each.
        com.cytalin.commonunification.bean.message.NewImGroupInfoEntity groupInfo = mGroupInfo;
        java.util.Map<java.lang.String, java.lang.String> groupMap = mGroupMap;
        int linearHasGroupVisibility;
        java.lang.String groupMapSessionType;
        boolean sessionTypeEqual2;
        boolean sessionTypeEqual3;
        boolean sessionTypeEqual10;
        boolean sessionTypeEqual12;
        int titleviewSearchMessageVisibility;
        java.lang.String btnExitGrpText;
        boolean sessionTypeEqual33;

        // 0xd covers group info, map and full invalidation. When none is set, the else branch
        // defaults are never written to a view, since every write below is gated by 0xc, 0x8 or
        // 0xd.
        if ((dirtyFlags & 0xdL) != 0) {
            // The session id and the comparisons under 0xc depend only on the map, so a change to
            // the group info alone (bit 0x1) skips them.
            if ((dirtyFlags & 0xcL) != 0) {
                // read StringUtils.isBlank(groupMap.userSessionId)
                boolean userSessionIdIsBlank = StringUtils.isBlank((groupMap != null) ? groupMap.get("userSessionId") : null);
                if ((dirtyFlags & 0xcL) != 0) {
                    if (userSessionIdIsBlank) {
                        dirtyFlags |= 0x2000000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                // A blank "userSessionId" hides linearHasGroup; a non-blank id shows it.
                linearHasGroupVisibility = (userSessionIdIsBlank) ? (View.GONE) : (View.VISIBLE);
            }
            else {
                linearHasGroupVisibility = 0;
            }
            // read groupMap.sessionType
            groupMapSessionType = (groupMap != null) ? groupMap.get("sessionType") : null;

            if ((dirtyFlags & 0xcL) != 0) {
                // Putting the literal first gives false for a null map or null type, so such a
                // session matches no type and each row falls back to its non-matching visibility.
                sessionTypeEqual2 = ("2").equals(groupMapSessionType);
                sessionTypeEqual3 = ("3").equals(groupMapSessionType);
                sessionTypeEqual10 = ("10").equals(groupMapSessionType);
                sessionTypeEqual12 = ("12").equals(groupMapSessionType);
                if ((dirtyFlags & 0xcL) != 0) {
                    if (sessionTypeEqual2) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (sessionTypeEqual3) {
                        dirtyFlags |= 0x200000000L;
                    }
                    else {
                        // Bit 0x100000000 marks the type as not "3" and gates the "4" comparison
                        // further down.
                        dirtyFlags |= 0x100000000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (sessionTypeEqual10) {
                        dirtyFlags |= 0x20000200L;
                    }
                    else {
                        // Bits 0x100 and 0x10000000 mark the type as not "10"; they gate the "16"
                        // and "13" reads below, which are skipped when "10" already decides the
                        // result.
                        dirtyFlags |= 0x10000100L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (sessionTypeEqual12) {
                        dirtyFlags |= 0x200000020000L;
                    }
                    else {
                        dirtyFlags |= 0x100000010000L;
                    }
                }
                if ((dirtyFlags & 0x100000L) != 0) {
                    if (sessionTypeEqual12) {
                        dirtyFlags |= 0x80000000000L;
                    }
                    else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
                // Session type "12" hides the search-message row and switches the exit button to
                // the "chatDetail.deleteAdmin" text; any other type gets
                // "chatDetail.deleteLogout".
                titleviewSearchMessageVisibility = (sessionTypeEqual12) ? (View.GONE) : (View.VISIBLE);
                btnExitGrpText = UserInfoUtils.getStringWithLang((sessionTypeEqual12) ? ("chatDetail.deleteAdmin") : ("chatDetail.deleteLogout"));
            }
            else {
                btnExitGrpText = null;
                titleviewSearchMessageVisibility = 0;
                sessionTypeEqual2 = false;
                sessionTypeEqual3 = false;
                sessionTypeEqual10 = false;
                sessionTypeEqual12 = false;
            }
            // Computed under 0xd rather than only 0xc, because the exit rows and the auto-join row
            // it controls are also written when only the group info changes.
            sessionTypeEqual33 = ("33").equals(groupMapSessionType);
            if ((dirtyFlags & 0xdL) != 0) {
                if (sessionTypeEqual33) {
                    dirtyFlags |= 0x800002200000L;
                }
                else {
                    // Of these bits, 0x100000, 0x1000000 and 0x400000000000 are read later, and
                    // each means the type is not "33"; they gate the user-type read and the
                    // auto-join check.
                    dirtyFlags |= 0x400001100000L;
                }
            }
        }
        else {
            groupMapSessionType = null;
            btnExitGrpText = null;
            linearHasGroupVisibility = 0;
            titleviewSearchMessageVisibility = 0;
            sessionTypeEqual2 = false;
            sessionTypeEqual3 = false;
            sessionTypeEqual10 = false;
            sessionTypeEqual33 = false;
            sessionTypeEqual12 = false;
        }

        boolean sessionTypeEqual13;
        // Bit 0x10000000 is set only when the type is not "10", so "13" is compared only when the
        // merge below still needs it.
        if ((dirtyFlags & 0x10000000L) != 0) {
            sessionTypeEqual13 = ("13").equals(groupMapSessionType);
        }
        else {
            sessionTypeEqual13 = false;
        }

        int mboundView4Visibility;
        if ((dirtyFlags & 0xcL) != 0) {
            // True only for session type "2" or "33", the only types that show mboundView4.
            boolean sessionTypeEqual2Or33 = (sessionTypeEqual2) ? (true) : (sessionTypeEqual33);
            if ((dirtyFlags & 0xcL) != 0) {
                if (sessionTypeEqual2Or33) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            mboundView4Visibility = (sessionTypeEqual2Or33) ? (View.VISIBLE) : (View.GONE);
        }
        else {
            mboundView4Visibility = 0;
        }

        int exitdelGrpByUserTypeVisibility;
        int exitGrpByUserTypeVisibility;
        java.lang.String groupInfoUserType;
        boolean userTypeEqual2;
        // These bits are set only when the type is not "33", so the user type is read only then;
        // for "33" both exit rows are hidden in any case.
        if ((dirtyFlags & 0x400001000000L) != 0) {
            // read groupInfo.userType
            groupInfoUserType = (groupInfo != null) ? groupInfo.getUserType() : null;
            userTypeEqual2 = ("2").equals(groupInfoUserType);
            if ((dirtyFlags & 0x400000000000L) != 0) {
                if (userTypeEqual2) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x1000000L) != 0) {
                if (userTypeEqual2) {
                    dirtyFlags |= 0x8000000L;
                }
                else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            // Outside "33", the disband row shows only for user type "2" and the exit row only for
            // any other user type. For example, user type "1" gives disband GONE and exit VISIBLE.
            exitdelGrpByUserTypeVisibility = ((dirtyFlags & 0x400000000000L) != 0 && !userTypeEqual2) ? (View.GONE) : (View.VISIBLE);
            exitGrpByUserTypeVisibility = ((dirtyFlags & 0x1000000L) != 0 && userTypeEqual2) ? (View.GONE) : (View.VISIBLE);
        }
        else {
            groupInfoUserType = null;
            userTypeEqual2 = false;
            exitdelGrpByUserTypeVisibility = 0;
            exitGrpByUserTypeVisibility = 0;
        }

        boolean sessionTypeEqual16;
        // Bit 0x100 means the type is not "10", the only case where "16" still affects the members
        // row.
        if ((dirtyFlags & 0x100L) != 0) {
            sessionTypeEqual16 = ("16").equals(groupMapSessionType);
        }
        else {
            sessionTypeEqual16 = false;
        }
        boolean sessionTypeEqual4;
        // Bit 0x100000000 means the type is not "3"; otherwise "3" already decides the merged
        // flag.
        if ((dirtyFlags & 0x100000000L) != 0) {
            sessionTypeEqual4 = ("4").equals(groupMapSessionType);
        }
        else {
            sessionTypeEqual4 = false;
        }
        // Rechecks "12" whenever the type is not "33". This is needed because a change to the
        // group info alone skips the block that first set sessionTypeEqual12, and without it the
        // auto-join row would stay hidden for an admin.
        if ((dirtyFlags & 0x100000L) != 0) {
            sessionTypeEqual12 = ("12").equals(groupMapSessionType);
            if ((dirtyFlags & 0xcL) != 0) {
                if (sessionTypeEqual12) {
                    dirtyFlags |= 0x200000020000L;
                }
                else {
                    dirtyFlags |= 0x100000010000L;
                }
            }
            if ((dirtyFlags & 0x100000L) != 0) {
                if (sessionTypeEqual12) {
                    dirtyFlags |= 0x80000000000L;
                }
                else {
                    dirtyFlags |= 0x40000000000L;
                }
            }
        }

        int linearGroupMembersVisibility;
        if ((dirtyFlags & 0xcL) != 0) {
            // Types "10" and "16" hide the members row.
            boolean sessionTypeEqual10Or16 = (sessionTypeEqual10) ? (true) : (sessionTypeEqual16);
            // from here on the "13" flag also covers "10" and the "4" flag also covers "3"
            if (sessionTypeEqual10) {
                sessionTypeEqual13 = true;
            }
            if (sessionTypeEqual3) {
                sessionTypeEqual4 = true;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (sessionTypeEqual10Or16) {
                    dirtyFlags |= 0x800000000L;
                }
                else {
                    dirtyFlags |= 0x400000000L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                // Bit 0x10000000000 records "neither 10 nor 13" and gates the later "16" read.
                if (sessionTypeEqual13) {
                    dirtyFlags |= 0x20000000000L;
                }
                else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                // Bit 0x4000000000 records "neither 3 nor 4" and gates the later "7" read.
                if (sessionTypeEqual4) {
                    dirtyFlags |= 0x8000000000L;
                }
                else {
                    dirtyFlags |= 0x4000000000L;
                }
            }
            linearGroupMembersVisibility = (sessionTypeEqual10Or16) ? (View.GONE) : (View.VISIBLE);
        }
        else {
            sessionTypeEqual4 = false;
            linearGroupMembersVisibility = 0;
            sessionTypeEqual13 = false;
        }

        int linearBtnExitGrpVisibility;
        int linearBtnExitdelGrpVisibility;
        if ((dirtyFlags & 0xdL) != 0) {
            // Type "33" hides both exit rows whatever the user type; otherwise each row keeps the
            // user-type result computed above.
            linearBtnExitdelGrpVisibility = (sessionTypeEqual33) ? (View.GONE) : (exitdelGrpByUserTypeVisibility);
            linearBtnExitGrpVisibility = (sessionTypeEqual33) ? (View.GONE) : (exitGrpByUserTypeVisibility);
        }
        else {
            linearBtnExitGrpVisibility = 0;
            linearBtnExitdelGrpVisibility = 0;
        }

        boolean sessionTypeEqual7;
        if ((dirtyFlags & 0x4000000000L) != 0) {
            sessionTypeEqual7 = ("7").equals(groupMapSessionType);
        }
        else {
            sessionTypeEqual7 = false;
        }
        // Set only for a "12" session that is not "33"; rereads the user type from the group info
        // for the auto-join decision.
        if ((dirtyFlags & 0x80000000000L) != 0) {
            if (groupInfo != null) {
                // read groupInfo.userType
                groupInfoUserType = groupInfo.getUserType();
            }
            userTypeEqual2 = ("2").equals(groupInfoUserType);
            if ((dirtyFlags & 0x400000000000L) != 0) {
                if (userTypeEqual2) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x1000000L) != 0) {
                if (userTypeEqual2) {
                    dirtyFlags |= 0x8000000L;
                }
                else {
                    dirtyFlags |= 0x4000000L;
                }
            }
        }
        // Reached only when the type is neither "10" nor "13"; for those two, the merge below
        // already makes the flag true.
        if ((dirtyFlags & 0x10000000000L) != 0) {
            sessionTypeEqual16 = ("16").equals(groupMapSessionType);
        }

        if ((dirtyFlags & 0xcL) != 0) {
            // the "7" flag now also covers "3" and "4", the "16" flag also "10" and "13"
            if (sessionTypeEqual4) {
                sessionTypeEqual7 = true;
            }
            if (sessionTypeEqual13) {
                sessionTypeEqual16 = true;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (sessionTypeEqual7) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    // Bit 0x1000 means the merged "7" flag is false and gates the "8" comparison
                    // used for mboundView7.
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (sessionTypeEqual16) {
                    dirtyFlags |= 0x80000000L;
                }
                else {
                    dirtyFlags |= 0x40000000L;
                }
            }
        }
        else {
            sessionTypeEqual16 = false;
            sessionTypeEqual7 = false;
        }

        int linearAutoJoinCompanyVisibility;
        if ((dirtyFlags & 0x100000L) != 0) {
            // only an admin ("2") of a "12" session sees the auto-join option
            if (!sessionTypeEqual12) {
                // From here on, userTypeEqual2 means an admin in a "12" session. For example, user
                // type "2" with session type "4" gives GONE.
                userTypeEqual2 = false;
            }
            if ((dirtyFlags & 0x100000L) != 0) {
                if (userTypeEqual2) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            linearAutoJoinCompanyVisibility = (userTypeEqual2) ? (View.VISIBLE) : (View.GONE);
        }
        else {
            linearAutoJoinCompanyVisibility = 0;
        }
        // Type "33" overrides the admin check and hides the auto-join row.
        if ((dirtyFlags & 0xdL) != 0) {
            if (sessionTypeEqual33) {
                linearAutoJoinCompanyVisibility = View.GONE;
            }
        }
        else {
            linearAutoJoinCompanyVisibility = 0;
        }

        // Compared only when the merged "7" flag is false, because for "3", "4" or "7" the result
        // for "8" cannot change mboundView7.
        boolean sessionTypeEqual8 = ((dirtyFlags & 0x1000L) != 0) ? ("8").equals(groupMapSessionType) : false;

        int linearGroupNameVisibility;
        if ((dirtyFlags & 0xcL) != 0) {
            if (sessionTypeEqual16) {
                // Folds the merged "16" flag into the "33" one, so the group-name row hides for
                // "10", "13", "16" and "33". This must come after the exit-row and auto-join
                // checks, which need the plain "33" result.
                sessionTypeEqual33 = true;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (sessionTypeEqual33) {
                    dirtyFlags |= 0x800000L;
                }
                else {
                    dirtyFlags |= 0x400000L;
                }
            }
            linearGroupNameVisibility = (sessionTypeEqual33) ? (View.GONE) : (View.VISIBLE);
        }
        else {
            linearGroupNameVisibility = 0;
        }

        int mboundView7Visibility;
        if ((dirtyFlags & 0xcL) != 0) {
            // Starts hidden and takes the "8" result only when the merged "7" flag is false, so
            // mboundView7 hides for "3", "4", "7" and "8".
            boolean hideMboundView7 = true;
            if (!sessionTypeEqual7) {
                hideMboundView7 = sessionTypeEqual8;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (hideMboundView7) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }
            mboundView7Visibility = (hideMboundView7) ? (View.GONE) : (View.VISIBLE);
        }
        else {
            mboundView7Visibility = 0;
        }

        if ((dirtyFlags & 0xcL) != 0) {
            // These views are written only when the map changed or everything was invalidated; a
            // change to the group info alone leaves them untouched.
            TextViewBindingAdapter.setText(this.btnExitGrp, btnExitGrpText);
            this.linearGroupMembers.setVisibility(linearGroupMembersVisibility);
            this.linearGroupName.setVisibility(linearGroupNameVisibility);
            this.linearHasGroup.setVisibility(linearHasGroupVisibility);
            this.mboundView4.setVisibility(mboundView4Visibility);
            this.mboundView7.setVisibility(mboundView7Visibility);
            this.titleviewSearchMessage.setVisibility(titleviewSearchMessageVisibility);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Bit 0x8 comes only from invalidateAll, so this text, which depends on no variable,
            // is written on the first pass and after each full invalidation.
            TextViewBindingAdapter.setText(this.btnExitdelGrp, UserInfoUtils.getStringWithLang("chatDetail.groupDisband"));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // These three rows also depend on the group info, so they are rewritten when any of
            // the three tracked bits is set.
            this.linearAutoJoinCompany.setVisibility(linearAutoJoinCompanyVisibility);
            this.linearBtnExitGrp.setVisibility(linearBtnExitGrpVisibility);
            this.linearBtnExitdelGrp.setVisibility(linearBtnExitdelGrpVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
