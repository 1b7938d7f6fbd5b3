/*
 * Fills the apply-info screen from a string map and an applicant-type string, with a white action
 * bar binding nested inside. Each setter stores its value, sets a dirty bit (0x1 for the user
 * type, 0x2 for the map) and requests a rebind; invalidateAll sets 0x4 and also invalidates the
 * nested binding. executeBindings snapshots and clears the bits, reads map keys, derives texts and
 * visibilities, then writes views in two groups: views fed only by the map under mask 0x6, and the
 * two containers that also depend on the user type under mask 0x7. Higher bits set during the pass
 * record which branch a condition took, and later blocks test some of them to decide what to
 * compute.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;

public class JoinenterpriseApplyinfoLayoutBakBindingImpl extends JoinenterpriseApplyinfoLayoutBakBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has 20 slots; slot 15 holds the included action bar binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        // Index 0 attaches the include to the root LinearLayout in slot 0.
        sIncludes.setIncludes(0, 
            new String[] {"actionbar_layout_white"},
            new int[] {15},
            new int[] {R.layout.actionbar_layout_white});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that need only id lookup fill slots 16 to 19.
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.linear_content, 16);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.iv_audit_session, 17);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.listview_same_user, 18);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.tv_same_user_tip, 19);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView mboundView2;
    @NonNull
    private final com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView mboundView3;
    @NonNull
    private final com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView mboundView4;
    @NonNull
    private final com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView mboundView5;
    @NonNull
    private final com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView mboundView6;
    @NonNull
    private final com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;
    @Nullable
    private final com.cytalin.instantmessage.library.databinding.ActionbarLayoutWhiteBinding mboundView01;

    public JoinenterpriseApplyinfoLayoutBakBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 20 must match the highest slot index, 19, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private JoinenterpriseApplyinfoLayoutBakBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in base-constructor order: 17 audit icon, 8 avatar, 16 content, 18 list, 14
        // agree, 13 cancel, 19 tip.
        super(bindingComponent, root, 0
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[17]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[16]
            , (com.cytalin.unificationmanagement.library.customview.ListViewForScrollView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            );
        this.ivUserAvator.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Registering the nested binding links it to this one; it is also driven by hand from
        // invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings.
        this.mboundView01 = (com.cytalin.instantmessage.library.databinding.ActionbarLayoutWhiteBinding) bindings[15];
        setContainedBinding(this.mboundView01);
        this.tvApplyOptAgreen.setTag(null);
        this.tvApplyOptCancel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is in both masks 0x6 and 0x7, so a full invalidate rewrites every view
                // group.
                mDirtyFlags = 0x4L;
        }
        // The nested action bar is invalidated as well, so it rebinds fully on the same pass.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work that is pending only in the nested binding still counts as pending here.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The variable id is BR.apply_user_type even though the setter is setApplyUserType; ids
        // not matched here return false.
        if (BR.apply_user_type == variableId) {
            setApplyUserType((java.lang.String) variable);
        }
        else if (BR.applyInfo == variableId) {
            // The cast to Map does not check element types; a value that is not a Map at all
            // throws ClassCastException.
            setApplyInfo((java.util.Map) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setApplyUserType(@Nullable String ApplyUserType) {
        this.mApplyUserType = ApplyUserType;
        synchronized(this) {
            // Bit 0x1 is only in mask 0x7, so a user type change alone recomputes and writes just
            // the two container visibilities.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.apply_user_type);
        super.requestRebind();
    }
    @Override
    public void setApplyInfo(@Nullable java.util.Map<String, String> ApplyInfo) {
        this.mApplyInfo = ApplyInfo;
        synchronized(this) {
            // Bit 0x2 is in both masks, so a new map rewrites every bound view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.applyInfo);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is forwarded so the nested binding observes the same owner.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so setters racing with this pass leave bits for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String applyUserType = mApplyUserType;
        java.util.Map<String, String> applyInfo = mApplyInfo;

        boolean applyUserTypeEqualPersonal = false;
        java.lang.String applyStatus = null;
        int applyInfoApplyStatusEqual4ViewGONEViewVISIBLE = 0;
        boolean applyInfoApplyStatusEqual1 = false;
        java.lang.String applyInfoOrganName = null;
        java.lang.String applyInfoEnterpriseName = null;
        java.lang.String applyTime = null;
        java.lang.String applyInfoUserPostType = null;
        java.lang.String applyInfoMobile = null;
        java.lang.String applyInfoHasSameUser = null;
        java.lang.String applyInfoRealName = null;
        java.lang.String operateTime = null;
        java.lang.String applyInfoIdCard = null;
        boolean applyInfoOrganNameIsBlank = false;
        boolean applyInfoUserPostTypeIsBlank = false;
        boolean applyInfoIdCardIsBlank = false;
        java.lang.String timeLabel = null;
        int applyInfoHasSameUserEqual1ViewGONEViewVISIBLE = 0;
        java.lang.String agreeText = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // read apply_user_type.equals("personal")
                applyUserTypeEqualPersonal = "personal".equals(applyUserType);
            if((dirtyFlags & 0x4000L) != 0) {
                if(applyUserTypeEqualPersonal) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // Bit 0x8000000 marks a non-personal applicant and enables the hasSameUser block
            // further down.
            if((dirtyFlags & 0x7L) != 0) {
                if(applyUserTypeEqualPersonal) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
                // With a null map applyStatus stays null, so every status comparison below is
                // false.
                if (applyInfo != null) {
                    // read applyInfo.get("applyStatus")
                    applyStatus = applyInfo.get("applyStatus");
                }
            if ((dirtyFlags & 0x6L) != 0) {

                    // read applyInfo.get("applyStatus").equals("4")
                    boolean applyStatusEqual4 = "4".equals(applyStatus);
                if((dirtyFlags & 0x6L) != 0) {
                    if(applyStatusEqual4) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                    // 8 is View.GONE and 0 is View.VISIBLE: status "4" hides the applicant avatar.
                    applyInfoApplyStatusEqual4ViewGONEViewVISIBLE = ((applyStatusEqual4) ? (8) : (0));
            }

                // read applyInfo.get("applyStatus").equals("1")
                applyInfoApplyStatusEqual1 = "1".equals(applyStatus);
            if((dirtyFlags & 0x7L) != 0) {
                if(applyInfoApplyStatusEqual1) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // Bit 0x20000 marks a status other than "1" and enables the status "2" and "3" result
            // text blocks.
            if((dirtyFlags & 0x6L) != 0) {
                if(applyInfoApplyStatusEqual1) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // The map fields are read only when the map or a full invalidate is dirty.
            if ((dirtyFlags & 0x6L) != 0) {

                if (applyInfo != null) {
                    // read applyInfo.get("organName")
                    applyInfoOrganName = applyInfo.get("organName");
                    // read applyInfo.get("enterpriseName")
                    applyInfoEnterpriseName = applyInfo.get("enterpriseName");
                    // read applyInfo.get("applyTime")
                    applyTime = applyInfo.get("applyTime");
                    // read applyInfo.get("userPostTypeName")
                    applyInfoUserPostType = applyInfo.get("userPostTypeName");
                    // read applyInfo.get("mobile")
                    applyInfoMobile = applyInfo.get("mobile");
                    // read applyInfo.get("hasSameUser")
                    applyInfoHasSameUser = applyInfo.get("hasSameUser");
                    // read applyInfo.get("realName")
                    applyInfoRealName = applyInfo.get("realName");
                    // read applyInfo.get("operateTime")
                    operateTime = applyInfo.get("operateTime");
                    // read applyInfo.get("idCard")
                    applyInfoIdCard = applyInfo.get("idCard");
                }

                    applyInfoOrganNameIsBlank = StringUtils.isBlank(applyInfoOrganName);
                    // The raw applyTime is formatted with a fixed date pattern; the label view
                    // receives both the formatted and the raw value.
                    timeLabel = CalendarUtil.StringFormat(applyTime, "yyyy\u5e74MM\u6708dd\u65e5");
                    applyInfoUserPostTypeIsBlank = StringUtils.isBlank(applyInfoUserPostType);
                    // A hasSameUser value of "1" drives the cancel button, the agree text and the
                    // same-user container.
                    boolean applyInfoHasSameUserEqual1 = "1".equals(applyInfoHasSameUser);
                    applyInfoIdCardIsBlank = StringUtils.isBlank(applyInfoIdCard);
                if((dirtyFlags & 0x6L) != 0) {
                    if(applyInfoOrganNameIsBlank) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(applyInfoUserPostTypeIsBlank) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // This records a branch only for non-personal applicants, matching the block
                // guarded by 0x8000000.
                if((dirtyFlags & 0x8000000L) != 0) {
                    if(applyInfoHasSameUserEqual1) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(applyInfoHasSameUserEqual1) {
                            dirtyFlags |= 0x11000L;
                    }
                    else {
                            dirtyFlags |= 0x8800L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(applyInfoIdCardIsBlank) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }

                    // When hasSameUser is "1", the cancel button is hidden (8) and the agree
                    // button gets the first of its two fixed texts.
                    applyInfoHasSameUserEqual1ViewGONEViewVISIBLE = ((applyInfoHasSameUserEqual1) ? (8) : (0));
                    // read applyInfo.get("hasSameUser").equals("1") ? "确定" : "同意"
                    agreeText = ((applyInfoHasSameUserEqual1) ? ("\u786e\u5b9a") : ("\u540c\u610f"));
            }
        }

        java.lang.String organNameText = null;
        java.lang.String userPostTypeText = null;
        java.lang.String idCardText = null;
        if ((dirtyFlags & 0x6L) != 0) {

                // A blank value is replaced by a fixed placeholder for display, while the label
                // view still receives the raw value.
                organNameText = ((applyInfoOrganNameIsBlank) ? ("\u6682\u65e0\u673a\u6784") : (applyInfoOrganName));
                userPostTypeText = ((applyInfoUserPostTypeIsBlank) ? ("\u6682\u65e0\u8eab\u4efd") : (applyInfoUserPostType));
                idCardText = ((applyInfoIdCardIsBlank) ? ("\u672a\u8bbe\u7f6e") : (applyInfoIdCard));
        }

        // pending-review operations are hidden for personal applicants
        int pendingPersonalViewGONEViewVISIBLE = (((dirtyFlags & 0x4000L) != 0 && applyUserTypeEqualPersonal) ? (8) : (0));

        // Mask 0x8020000 runs this block when the status is not "1" or the applicant is not
        // personal.
        boolean applyInfoApplyStatusEqual2 = false;
        int applyInfoHasSameUserEqual1ViewVISIBLEViewGONE = 0;
        if ((dirtyFlags & 0x8020000L) != 0) {
            if ((dirtyFlags & 0x20000L) != 0) {

                // applyStatus is read again from the map; it gives the same value as the earlier
                // read in this pass.
                if (applyInfo != null) {
                    // read applyInfo.get("applyStatus")
                    applyStatus = applyInfo.get("applyStatus");
                }
                    // read applyInfo.get("applyStatus").equals("2")
                    applyInfoApplyStatusEqual2 = "2".equals(applyStatus);
                if((dirtyFlags & 0x20000L) != 0) {
                    if(applyInfoApplyStatusEqual2) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
            }
            // With a non-null map hasSameUser is read again; otherwise the earlier value, which is
            // null, is used.
            if ((dirtyFlags & 0x8000000L) != 0) {

                    // read applyInfo.get("hasSameUser").equals("1")
                    boolean hasSameUserEqual1 = "1".equals(applyInfo != null ? applyInfo.get("hasSameUser") : applyInfoHasSameUser);
                if((dirtyFlags & 0x8000000L) != 0) {
                    if(hasSameUserEqual1) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(hasSameUserEqual1) {
                            dirtyFlags |= 0x11000L;
                    }
                    else {
                            dirtyFlags |= 0x8800L;
                    }
                }
                    // The result is the inverse of the cancel button: VISIBLE (0) when hasSameUser
                    // is "1", GONE (8) otherwise.
                    applyInfoHasSameUserEqual1ViewVISIBLEViewGONE = ((hasSameUserEqual1) ? (0) : (8));
            }
        }

        int sameUserViewVisibility = 0;
        int pendingOptViewVisibility = 0;
        if ((dirtyFlags & 0x7L) != 0) {

                // A personal applicant always hides the same-user container; example: type
                // "company" with hasSameUser "1" gives 0, so it is visible.
                sameUserViewVisibility = ((applyUserTypeEqualPersonal) ? (8) : (applyInfoHasSameUserEqual1ViewVISIBLEViewGONE));
                // The pending-actions container is shown only for status "1", and then the
                // personal rule above decides; status "2" gives 8, so it is hidden.
                pendingOptViewVisibility = ((applyInfoApplyStatusEqual1) ? (pendingPersonalViewGONEViewVISIBLE) : (8));
        }

        java.lang.String applyResultText = null;
        // Bit 0x80000 is set only when the status is neither "1" nor "2"; status "3" picks one
        // fixed text, and any other value, including null, picks the empty string.
        if ((dirtyFlags & 0x80000L) != 0) {

                // read applyInfo.get("applyStatus").equals("3")
                boolean applyInfoApplyStatusEqual3 = "3".equals(applyStatus);
            if((dirtyFlags & 0x80000L) != 0) {
                if(applyInfoApplyStatusEqual3) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
                applyResultText = ((applyInfoApplyStatusEqual3) ? ("\u5df2\u9a73\u56de") : (""));
        }
        // Status "2" replaces the result with another fixed text; when 0x20000 is clear, the
        // result is null, and the "1" branch of the status text covers it.
        if ((dirtyFlags & 0x20000L) != 0) {
            if (applyInfoApplyStatusEqual2) {
                applyResultText = "\u5df2\u901a\u8fc7";
            }
        }
        else {
            applyResultText = null;
        }

        // read applyInfo.get("applyStatus").equals("1") ? "等待审核" : result text
        java.lang.String applyStatusText = (((dirtyFlags & 0x6L) != 0) ? ((applyInfoApplyStatusEqual1) ? ("\u7b49\u5f85\u5ba1\u6838") : (applyResultText)) : (null));

        // Trace: status "1" shows the waiting text, "2" and "3" show their fixed result texts, and
        // "4" shows an empty string with the avatar hidden.
        if ((dirtyFlags & 0x6L) != 0) {

            this.ivUserAvator.setVisibility(applyInfoApplyStatusEqual4ViewGONEViewVISIBLE);
            NewTitleLeftView.setselectTypeLabel(this.mboundView1, applyInfoRealName, applyInfoRealName);
            TextViewBindingAdapter.setText(this.mboundView10, operateTime);
            NewTitleLeftView.setselectTypeLabel(this.mboundView2, applyInfoMobile, applyInfoMobile);
            // For a blank idCard, the view gets the placeholder as its display text and the blank
            // raw value as its second argument.
            NewTitleLeftView.setselectTypeLabel(this.mboundView3, idCardText, applyInfoIdCard);
            NewTitleLeftView.setselectTypeLabel(this.mboundView4, applyInfoEnterpriseName, applyInfoEnterpriseName);
            NewTitleLeftView.setselectTypeLabel(this.mboundView5, organNameText, applyInfoOrganName);
            NewTitleLeftView.setselectTypeLabel(this.mboundView6, userPostTypeText, applyInfoUserPostType);
            NewTitleLeftView.setselectTypeLabel(this.mboundView7, timeLabel, applyTime);
            TextViewBindingAdapter.setText(this.mboundView9, applyStatusText);
            TextViewBindingAdapter.setText(this.tvApplyOptAgreen, agreeText);
            // The cancel button's visibility follows hasSameUser from the map only.
            this.tvApplyOptCancel.setVisibility(applyInfoHasSameUserEqual1ViewGONEViewVISIBLE);
        }
        // Only these two containers depend on the user type, so they are written under the wider
        // 0x7 mask.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView11.setVisibility(sameUserViewVisibility);
            this.mboundView12.setVisibility(pendingOptViewVisibility);
        }
        // The nested action bar binding runs its pending bindings after this layout's own views
        // are written.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
