/*
 * Binds a company-management screen: four variables (a host activity, a certification-status code,
 * a company entity and a template name) are turned into view text, colours and a status icon. Each
 * setter stores its value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings then
 * snapshots and clears those bits, derives display values only for the dirty inputs, and writes
 * just the affected views. An included action-bar binding is created alongside it, and every
 * invalidate, pending check, lifecycle owner and rebind is passed on to that binding.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationimmodule.BR;

public class CompanyManagerLayoutBindingImpl extends CompanyManagerLayoutBinding {

    /**
     * Describes the one included layout; its size of 19 equals the binding slot count passed to
     * mapBindings, so slot indexes here and in sViewsWithIds must stay below 19.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        // The include sits under the root view (slot 0), and its binding object is stored in slot
        // 10, which the constructor later casts to the action-bar binding type.
        sIncludes.setIncludes(0, 
            new String[] {"actionbar_layout"},
            new int[] {10},
            new int[] {com.cytalin.instantmessage.library.R.layout.actionbar_layout});
        // Maps view ids to binding slots 11 to 18; these id-only views get no expressions and are
        // only handed to the superclass constructor as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.linear_switch_identity, 11);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.itemview_switch_template, 12);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.itemview_company_management, 13);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.itemview_company_aentication, 14);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.itemview_share_join, 15);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.itemview_create_company, 16);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.itemview_join_company, 17);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.itemview_apply_company_list, 18);
    }
    // views
    private final com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding mboundView0;
    /**
     * Root LinearLayout from slot 0; it and the other tagged views have their tags cleared once
     * mapping has used them.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * Public entry point: mapBindings walks the inflated tree once and fills a 19-slot array,
     * which the private constructor then unpacks by index.
     */
    public CompanyManagerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private CompanyManagerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The leading 0 is the count of observable fields to listen to, which matches
        // onFieldChange never reacting to anything.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding) bindings[10];
        // Registering the included binding as contained ties it to this binding's rebind and
        // lifecycle handling.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the binding marker used during mapping, so the view is not
        // picked up again as an unbound expression target.
        this.mboundView01.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvAentication.setTag(null);
        this.tvCertificationStatus.setTag(null);
        this.tvCurrentCompany.setTag(null);
        // Tags the root so this binding can be found from the view later, which must happen before
        // the first bind is scheduled.
        setRootTag(root);
        // Schedules the first full bind; without it no text, colour or icon would be set until a
        // variable changed.
        invalidateAll();
    }

    /**
     * Bit 0x10 means "everything" and is part of every mask that executeBindings tests (0x11,
     * 0x12, 0x13, 0x15, 0x18), so one full pass refreshes every view. The value is assigned
     * instead of OR-ed, which discards any other pending bits, and the included binding is
     * invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or if the included action-bar binding
     * still has its own.
     */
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

    /**
     * Sends a variable id to its typed setter; an unknown id leaves everything untouched and
     * returns false. A value of the wrong type for a known id fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.companyActivity == variableId) {
            setCompanyActivity((com.cytalin.unificationimmodule.ui.organ.activity.CompanyManagerActivity) variable);
        }
        else if (BR.certificationStatus == variableId) {
            setCertificationStatus((java.lang.String) variable);
        }
        else if (BR.company == variableId) {
            setCompany((com.cytalin.unificationapilibrary.login.entity.CompanyEntity) variable);
        }
        else if (BR.templateName == variableId) {
            setTemplateName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order: store the field, set its bit (0x1 activity, 0x2 status,
     * 0x4 company, 0x8 template), notify observers, then request a rebind. The value is stored
     * before the bit is set, so a pass that sees the bit also sees the new value.
     */
    @Override
    public void setCompanyActivity(@Nullable com.cytalin.unificationimmodule.ui.organ.activity.CompanyManagerActivity CompanyActivity) {
        this.mCompanyActivity = CompanyActivity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.companyActivity);
        super.requestRebind();
    }
    /**
     * Bit 0x2 drives the icon, the action text and both text colours; the status text itself also
     * depends on bit 0x1 through the app-key-specific wording.
     */
    @Override
    public void setCertificationStatus(@Nullable java.lang.String CertificationStatus) {
        this.mCertificationStatus = CertificationStatus;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.certificationStatus);
        super.requestRebind();
    }
    /**
     * Bit 0x4 covers only the current-company text, which also reacts to bit 0x1 because its
     * fallback wording depends on the app key.
     */
    @Override
    public void setCompany(@Nullable com.cytalin.unificationapilibrary.login.entity.CompanyEntity Company) {
        this.mCompany = Company;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.company);
        super.requestRebind();
    }
    /**
     * Bit 0x8 only affects the bracketed template label shown in mboundView3.
     */
    @Override
    public void setTemplateName(@Nullable java.lang.String TemplateName) {
        this.mTemplateName = TemplateName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.templateName);
        super.requestRebind();
    }

    /**
     * Passes the owner to the included binding too, so both share one lifecycle.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * No observable fields are registered, so changes inside the bound objects never trigger a
     * rebind; only calls to the setters do.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the dirty bits under the same lock the setters use. A setter that runs
        // while this pass is underway sets fresh bits and causes another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cytalin.unificationimmodule.ui.organ.activity.CompanyManagerActivity companyActivity = mCompanyActivity;
        java.lang.String certificationStatus = mCertificationStatus;
        com.cytalin.unificationapilibrary.login.entity.CompanyEntity company = mCompany;
        java.lang.String templateName = mTemplateName;
        // Mask 0x11 is activity or full refresh; the four app-key-dependent labels are computed
        // only then.
        long appKeyDirtyFlags = dirtyFlags & 0x11L;
        java.lang.String noStatusText = null;
        java.lang.String companyActivityAppKey;
        java.lang.String joinCompanyText;
        java.lang.String switchCompanyText;
        java.lang.String myApplyCompanyText;
        java.lang.String createJoinCompanyText;

        // The higher bits OR-ed in below are branch markers, not inputs: later stages test them to
        // know which side of each condition was taken in this pass and which text or drawable to
        // compute.
        if (appKeyDirtyFlags != 0) {
                if (companyActivity != null) {
                    // read companyActivity.getAppKey()
                    companyActivityAppKey = companyActivity.getAppKey();
                }
                else {
                    // With no activity the key stays null, so the "QHXYL" comparison is false and
                    // the default wording is used.
                    companyActivityAppKey = null;
                }
                // the QHXYL app uses organization wording instead of unit wording
                boolean isQhxylApp = "QHXYL".equals(companyActivityAppKey);
                if (appKeyDirtyFlags != 0) {
                    if (isQhxylApp) {
                            // Marks the key-match branch with one bit set and the no-match branch
                            // with another, so later key-dependent stages can see that the key's
                            // result is needed again.
                            dirtyFlags |= 0x5000001100L;
                    }
                    else {
                            dirtyFlags |= 0x2800000880L;
                    }
                }
                if ((dirtyFlags & 0x4000L) != 0) {
                    if (isQhxylApp) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x400000000000L) != 0) {
                    if (isQhxylApp) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x10601000000L) != 0) {
                    if (isQhxylApp) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }
                // All four labels pick between two fixed strings on the same boolean, so a single
                // key check sets the whole group.
                joinCompanyText = isQhxylApp ? "\u52a0\u5165\u7ec4\u7ec7" : "\u52a0\u5165\u5355\u4f4d";
                switchCompanyText = isQhxylApp ? "\u5207\u6362\u7ec4\u7ec7" : "\u5207\u6362\u5355\u4f4d";
                myApplyCompanyText = isQhxylApp ? "\u6211\u7533\u8bf7\u7684\u7ec4\u7ec7" : "\u6211\u7533\u8bf7\u7684\u5355\u4f4d";
                createJoinCompanyText = isQhxylApp ? "\u521b\u5efa\u5b66\u6821/\u52a0\u5165\u5b66\u6821"
                        : "\u521b\u5efa\u5355\u4f4d/\u52a0\u5165\u5355\u4f4d";
        }
        else {
                // These nulls never reach the views, because the four labels are written only
                // under the same 0x11 mask.
                companyActivityAppKey = null;
                switchCompanyText = null;
                joinCompanyText = null;
                myApplyCompanyText = null;
                createJoinCompanyText = null;
        }
        boolean certificationStatusIsPending = false;
        boolean certificationStatusIsUncertified;
        boolean certificationStatusIsCertified;
        int certificationStatusTextColor;
        // Mask 0x13 is activity, status or full refresh; the status text needs the app key as well
        // as the code.
        if ((dirtyFlags & 0x13L) != 0) {
                // Code "0" takes the uncertified path. Any other value, null included, goes on to
                // the "1", "2" and "3" checks further down.
                certificationStatusIsUncertified = "0".equals(certificationStatus);
                if ((dirtyFlags & 0x12L) != 0) {
                        // Uncertified sets 0x4400000, anything else 0x2200000; the 0x200000 and
                        // 0x2000000 bits in the latter mark the action-text and icon stages that
                        // test for "1" later.
                        dirtyFlags |= certificationStatusIsUncertified ? 0x4400000L : 0x2200000L;
                }
                if ((dirtyFlags & 0x13L) != 0) {
                        // 0x10000000000 requests the app-key-based uncertified wording at the
                        // 0x10000000000 stage below; 0x8000000000 requests the pending check used
                        // for the status text.
                        dirtyFlags |= certificationStatusIsUncertified ? 0x10000000000L : 0x8000000000L;
                }
                if ((dirtyFlags & 0x12L) != 0) {
                        // Code "2" selects the certified colour; every other code, null included,
                        // gets the other colour string.
                        certificationStatusIsCertified = "2".equals(certificationStatus);
                        if ((dirtyFlags & 0x800000000000L) != 0) {
                            if (certificationStatusIsCertified) {
                                    dirtyFlags |= 0x10000000L;
                            }
                            else {
                                    dirtyFlags |= 0x8000000L;
                            }
                        }
                        if ((dirtyFlags & 0x80000000000L) != 0) {
                            if (certificationStatusIsCertified) {
                                    dirtyFlags |= 0x40000000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000000L;
                            }
                        }
                        if ((dirtyFlags & 0x12L) != 0) {
                                dirtyFlags |= certificationStatusIsCertified ? 0x100000000L : 0x80000000L;
                        }
                        if ((dirtyFlags & 0x800000L) != 0) {
                            if (certificationStatusIsCertified) {
                                    dirtyFlags |= 0x400000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x200000000000L;
                            }
                        }
                        // One colour value is applied below to both the action text and the status
                        // text, so they always match.
                        certificationStatusTextColor = com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(certificationStatusIsCertified ? "#1DC858" : "#EB6E54");
                }
                else {
                        // Only status-related views use the colour, and they are written under the
                        // same 0x12 mask, so this zero never reaches a view.
                        certificationStatusIsCertified = false;
                        certificationStatusTextColor = 0;
                }
        }
        else {
                certificationStatusIsUncertified = false;
                certificationStatusIsCertified = false;
                certificationStatusTextColor = 0;
        }
        // Mask 0x15 adds the activity bit to the company bit, because a blank name is replaced by
        // wording that depends on the app key.
        long companyDirtyFlags = dirtyFlags & 0x15L;
        java.lang.String companyEnterpriseName;
        boolean companyEnterpriseNameIsBlank;
        if (companyDirtyFlags != 0) {
                if (company != null) {
                    // read company.getEnterpriseName()
                    companyEnterpriseName = company.getEnterpriseName();
                }
                else {
                    companyEnterpriseName = null;
                }
                // Blank covers a null company, a null name and, as the name suggests,
                // whitespace-only text; each case sets 0x4000 so the fallback wording gets built.
                companyEnterpriseNameIsBlank = com.cytalin.instantmessage.base.utils.StringUtils.isBlank(companyEnterpriseName);
                if (companyDirtyFlags != 0) {
                    if (companyEnterpriseNameIsBlank) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
        }
        else {
                companyEnterpriseName = null;
                companyEnterpriseNameIsBlank = false;
        }
        // Mask 0x18 is template or full refresh, the only inputs the bracketed template label
        // depends on.
        long templateDirtyFlags = dirtyFlags & 0x18L;
        boolean hasTemplateName;
        if (templateDirtyFlags != 0) {

                // read templateName.isBlank()
                boolean templateNameIsBlank = com.cytalin.instantmessage.base.utils.StringUtils.isBlank(templateName);
                hasTemplateName = !templateNameIsBlank;
                if (templateDirtyFlags != 0) {
                        // 0x400 marks a present template name and 0x200 a missing one.
                        dirtyFlags |= !templateNameIsBlank ? 0x400L : 0x200L;
                }
        }
        else {
                hasTemplateName = false;
        }
        java.lang.String noCompanyText;
        java.lang.String notCertifiedText;
        // Entered when a blank company name (0x4000) or an uncertified status (0x10000000000)
        // needs wording that depends on the app key; the key is read again here because this stage
        // can run when bit 0x11 was clean.
        if ((dirtyFlags & 0x10000004000L) != 0) {
                if (companyActivity != null) {
                    companyActivityAppKey = companyActivity.getAppKey();
                }
                boolean isQhxylApp = "QHXYL".equals(companyActivityAppKey);
                if ((dirtyFlags & 0x11L) != 0) {
                    if (isQhxylApp) {
                            dirtyFlags |= 0x5000001100L;
                    }
                    else {
                            dirtyFlags |= 0x2800000880L;
                    }
                }
                if ((dirtyFlags & 0x4000L) != 0) {
                    if (isQhxylApp) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x400000000000L) != 0) {
                    if (isQhxylApp) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x10601000000L) != 0) {
                    if (isQhxylApp) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }
                // The fallback company text exists only when the blank-name bit 0x4000 was set, so
                // a non-blank name leaves it null.
                noCompanyText = (dirtyFlags & 0x4000L) != 0 ? isQhxylApp ? "\u6682\u65e0\u7ec4\u7ec7" : "\u6682\u65e0\u5355\u4f4d"
                        : null;
                if ((dirtyFlags & 0x10000000000L) != 0) {
                    if (isQhxylApp) {
                            notCertifiedText = "\u7ec4\u7ec7\u672a\u8ba4\u8bc1";
                    }
                    else {
                            notCertifiedText = "\u5355\u4f4d\u672a\u8ba4\u8bc1";
                    }
                }
                else {
                    notCertifiedText = null;
                }
        }
        else {
                notCertifiedText = null;
                noCompanyText = null;
        }
        // Entered for any status that is not "0": 0x8000000000 comes from the 0x13 stage and
        // 0x2200000 from the 0x12 stage. Code "1" counts as pending.
        if ((dirtyFlags & 0x8002200000L) != 0) {
                certificationStatusIsPending = "1".equals(certificationStatus);
                if ((dirtyFlags & 0x8000000000L) != 0) {
                    if (certificationStatusIsPending) {
                            // Pending sets 0x1000000, which requests the uncertified wording at
                            // the next stage; not pending sets 0x800000, which sends the flow on
                            // to the "2" check.
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x200000L) != 0) {
                    if (certificationStatusIsPending) {
                            // These bits pick the action-text branch: 0x100000000000 for pending,
                            // 0x80000000000 to fall through to the certified check.
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000L;
                    }
                }
                if ((dirtyFlags & 0x2000000L) != 0) {
                    if (certificationStatusIsPending) {
                            // These bits pick the icon branch: 0x1000000000000 for pending,
                            // 0x800000000000 to fall through to the certified check.
                            dirtyFlags |= 0x1000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000000L;
                    }
                }
        }
        java.lang.String templateNameText;
        if ((dirtyFlags & 0x18L) != 0) {
                // Wraps either the template name or a fixed placeholder in brackets; for
                // templateName "A" the label becomes "(A)", and for null or blank it becomes the
                // placeholder in brackets.
                java.lang.String templateNamePrefix = "(" + (!hasTemplateName ? "\u6682\u65e0\u6a21\u677f" : templateName);
                templateNameText = templateNamePrefix + ")";
        }
        else {
                templateNameText = null;
        }
        // A blank or null enterprise name is swapped for the fallback wording built at the 0x4000
        // stage, so the company line is never left empty.
        if ((dirtyFlags & 0x15L) != 0) {
                if (companyEnterpriseNameIsBlank) {
                        companyEnterpriseName = noCompanyText;
                }
        }
        else {
                companyEnterpriseName = null;
        }
        // A pending status shows the same app-key-dependent uncertified wording, so it is built
        // here from a fresh key read.
        if ((dirtyFlags & 0x1000000L) != 0) {
                if (companyActivity != null) {
                    companyActivityAppKey = companyActivity.getAppKey();
                }
                boolean isQhxylApp = "QHXYL".equals(companyActivityAppKey);
                if ((dirtyFlags & 0x11L) != 0) {
                    if (isQhxylApp) {
                            dirtyFlags |= 0x5000001100L;
                    }
                    else {
                            dirtyFlags |= 0x2800000880L;
                    }
                }
                if ((dirtyFlags & 0x4000L) != 0) {
                    if (isQhxylApp) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x400000000000L) != 0) {
                    if (isQhxylApp) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x10601000000L) != 0) {
                        dirtyFlags |= isQhxylApp ? 0x40000000000L : 0x20000000000L;
                }
                notCertifiedText = isQhxylApp ? "\u7ec4\u7ec7\u672a\u8ba4\u8bc1" : "\u5355\u4f4d\u672a\u8ba4\u8bc1";
        }
        // Re-evaluates code "2" for whichever status branches reached it; the bits set here pick
        // the icon (0x10000000/0x8000000), the action text (0x40000000/0x20000000) and the status
        // text (0x400000000000/0x200000000000).
        if ((dirtyFlags & 0x880000800000L) != 0) {
                certificationStatusIsCertified = "2".equals(certificationStatus);
                if ((dirtyFlags & 0x800000000000L) != 0) {
                    if (certificationStatusIsCertified) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                if ((dirtyFlags & 0x80000000000L) != 0) {
                    if (certificationStatusIsCertified) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                if ((dirtyFlags & 0x12L) != 0) {
                        dirtyFlags |= certificationStatusIsCertified ? 0x100000000L : 0x80000000L;
                }
                if ((dirtyFlags & 0x800000L) != 0) {
                    if (certificationStatusIsCertified) {
                            dirtyFlags |= 0x400000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000L;
                    }
                }
        }
        java.lang.String certifiedText;
        // Only a non-pending status of "2" sets 0x400000000000, and only that builds the certified
        // wording from the app key.
        if ((dirtyFlags & 0x400000000000L) != 0) {
                if (companyActivity != null) {
                    companyActivityAppKey = companyActivity.getAppKey();
                }
                boolean isQhxylApp = "QHXYL".equals(companyActivityAppKey);
                if ((dirtyFlags & 0x11L) != 0) {
                    if (isQhxylApp) {
                            dirtyFlags |= 0x5000001100L;
                    }
                    else {
                            dirtyFlags |= 0x2800000880L;
                    }
                }
                if ((dirtyFlags & 0x4000L) != 0) {
                    if (isQhxylApp) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x400000000000L) != 0) {
                    if (isQhxylApp) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x10601000000L) != 0) {
                    if (isQhxylApp) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }
                certifiedText = isQhxylApp ? "\u7ec4\u7ec7\u5df2\u8ba4\u8bc1" : "\u5355\u4f4d\u5df2\u8ba4\u8bc1";
        }
        else {
                certifiedText = null;
        }
        java.lang.String authenticationText;
        android.graphics.drawable.Drawable certificationStatusDrawable;
        // Handles the not-certified, not-pending codes, meaning anything other than "0", "1" or
        // "2". Code "3" counts as failed and selects the failed icon; every other such code, null
        // included, gets the default icon.
        if ((dirtyFlags & 0x200028000000L) != 0) {
                boolean certificationStatusIsFailed = "3".equals(certificationStatus);
                if ((dirtyFlags & 0x20000000L) != 0) {
                        dirtyFlags |= certificationStatusIsFailed ? 0x40L : 0x20L;
                }
                if ((dirtyFlags & 0x8000000L) != 0) {
                        dirtyFlags |= certificationStatusIsFailed ? 0x10000L : 0x8000L;
                }
                if ((dirtyFlags & 0x200000000000L) != 0) {
                        dirtyFlags |= certificationStatusIsFailed ? 0x400000000L : 0x200000000L;
                }
                // Bit 0x20000000 is set only when the code is not "2"; this gives the action text
                // for those statuses.
                authenticationText = (dirtyFlags & 0x20000000L) != 0 ? "\u53bb\u8ba4\u8bc1" : null;
                if ((dirtyFlags & 0x8000000L) != 0) {
                        android.content.Context context;
                        int certificationStatusDrawableId;
                        if (certificationStatusIsFailed) {
                                context = mboundView4.getContext();
                                certificationStatusDrawableId = com.cytalin.unificationroot.R.drawable.certificate_status_faild;
                        }
                        else {
                                context = mboundView4.getContext();
                                certificationStatusDrawableId = com.cytalin.unificationroot.R.drawable.certificate_status_no;
                        }
                        certificationStatusDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, certificationStatusDrawableId);
                }
                else {
                        certificationStatusDrawable = null;
                }
        }
        else {
                certificationStatusDrawable = null;
                authenticationText = null;
        }
        // Each stage below runs in a fixed order and either sets the icon or clears it. For code
        // "2", this stage sets the complete icon; a later stage that clears it only runs when its
        // own bit is unset, so reordering these stages changes which result survives.
        if ((dirtyFlags & 0x800000000000L) != 0) {
                if (certificationStatusIsCertified) {
                        certificationStatusDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(),
                                com.cytalin.unificationroot.R.drawable.certificate_status_complete);
                }
        }
        else {
                certificationStatusDrawable = null;
        }
        // A certified status gets its own action text; when 0x80000000000 is unset the text is
        // cleared so an earlier branch's value cannot linger.
        if ((dirtyFlags & 0x80000000000L) != 0) {
                if (certificationStatusIsCertified) {
                        authenticationText = "\u91cd\u65b0\u8ba4\u8bc1";
                }
        }
        else {
                authenticationText = null;
        }
        // Trace for status "1" after a full refresh: 0x200000 and 0x2000000 are set at the 0x12
        // stage, pending is true, so this sets the action text and the next stage sets the
        // applying icon.
        if ((dirtyFlags & 0x200000L) != 0) {
                if (certificationStatusIsPending) {
                        authenticationText = "\u53bb\u8ba4\u8bc1";
                }
        }
        else {
                authenticationText = null;
        }
        if ((dirtyFlags & 0x2000000L) != 0) {
                if (certificationStatusIsPending) {
                        certificationStatusDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(),
                                com.cytalin.unificationroot.R.drawable.certificate_status_applying);
                }
        }
        else {
                certificationStatusDrawable = null;
        }
        // Status "0" reaches neither the pending nor the certified branches, so its action text
        // and icon are set here last; when 0x12 is clean both are nulled, and the views are
        // written only under the same mask anyway.
        if ((dirtyFlags & 0x12L) != 0) {
                if (certificationStatusIsUncertified) {
                        authenticationText = "\u53bb\u8ba4\u8bc1";
                }
                if (certificationStatusIsUncertified) {
                        certificationStatusDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(),
                                com.cytalin.unificationroot.R.drawable.certificate_status_no);
                }
        }
        else {
                certificationStatusDrawable = null;
                authenticationText = null;
        }
        // Bits 0x400000000 and 0x200000000 both come from the not-certified status branch, so
        // either one means the uncertified wording is needed.
        if ((dirtyFlags & 0x600000000L) != 0) {
                boolean isQhxylApp = "QHXYL".equals(companyActivity != null ? companyActivity.getAppKey() : companyActivityAppKey);
                if ((dirtyFlags & 0x11L) != 0) {
                    if (isQhxylApp) {
                            dirtyFlags |= 0x5000001100L;
                    }
                    else {
                            dirtyFlags |= 0x2800000880L;
                    }
                }
                if ((dirtyFlags & 0x4000L) != 0) {
                    if (isQhxylApp) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x400000000000L) != 0) {
                    if (isQhxylApp) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x10601000000L) != 0) {
                        dirtyFlags |= isQhxylApp ? 0x40000000000L : 0x20000000000L;
                }
                notCertifiedText = isQhxylApp ? "\u7ec4\u7ec7\u672a\u8ba4\u8bc1" : "\u5355\u4f4d\u672a\u8ba4\u8bc1";
        }
        // This wording is passed on only for a status that is neither pending nor "2"; in other
        // branches it stays null.
        java.lang.String notCertifiedFallbackText = (dirtyFlags & 0x200000000000L) != 0 ? notCertifiedText : null;
        if ((dirtyFlags & 0x800000L) != 0) {
                if (!certificationStatusIsCertified) {
                        certifiedText = notCertifiedFallbackText;
                }
        }
        else {
                certifiedText = null;
        }
        // For status "1" the status text becomes the uncertified wording built at the 0x1000000
        // stage; otherwise, when 0x8000000000 is unset, the value is cleared.
        if ((dirtyFlags & 0x8000000000L) != 0) {
                if (certificationStatusIsPending) {
                        certifiedText = notCertifiedText;
                }
        }
        else {
                certifiedText = null;
        }
        long certificationStatusDirtyFlags = dirtyFlags & 0x13L;
        // Status "0" takes the uncertified wording, and every other code takes the text chosen by
        // the branches above; when 0x13 is clean the value is null but is not written.
        java.lang.String certificationStatusText = certificationStatusDirtyFlags != 0 ? certificationStatusIsUncertified ? notCertifiedText : certifiedText : noStatusText;
        // Each view group is written only when one of its own inputs is dirty, so a template
        // change alone leaves the four key-based labels untouched.
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, switchCompanyText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, createJoinCompanyText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, joinCompanyText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, myApplyCompanyText);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, templateNameText);
        }
        // Icon, action text and both colours share the 0x12 mask because they all come from the
        // status code alone.
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView4, certificationStatusDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAentication, authenticationText);
            this.tvAentication.setTextColor(certificationStatusTextColor);
            this.tvCertificationStatus.setTextColor(certificationStatusTextColor);
        }
        if (certificationStatusDirtyFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCertificationStatus, certificationStatusText);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrentCompany, companyEnterpriseName);
        }
        // Runs the included action-bar binding's pending work within this same pass, so both
        // layouts update together.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
