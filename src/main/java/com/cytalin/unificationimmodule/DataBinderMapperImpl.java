/*
 * Turns a layoutId plus a tagged view into the matching binding object for 94 layouts. It also
 * answers two reverse questions: which R.layout value a tag string names, and which name a BR int
 * stands for. getDataBinder maps the layoutId to a local number 1..94 through
 * INTERNAL_LAYOUT_ID_LOOKUP, insists the view has a tag, then picks one of two helper switches by
 * (number - 1) / 50. Each helper builds a binding only when the tag equals a fixed string for that
 * layout, and throws otherwise. getLayoutId and convertBrIdToString read two nested tables that
 * are filled on first use, and collectDependencies hands back mappers from five other packages.
 */
package com.cytalin.unificationimmodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.databinding.ActivityCustomDetailsBindingImpl;
import com.cytalin.unificationimmodule.databinding.ActivityGroupDetailsBindingImpl;
import com.cytalin.unificationimmodule.databinding.AnnouncementItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.CardRecordListItemBindingImpl;
import com.cytalin.unificationimmodule.databinding.ChatAtMemberListItemBindingImpl;
import com.cytalin.unificationimmodule.databinding.ChatListHeaderBakBindingImpl;
import com.cytalin.unificationimmodule.databinding.ChatOptionItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.CompanyKefuItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.CompanyManagerLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.CompanyShenheRecordListItemBindingImpl;
import com.cytalin.unificationimmodule.databinding.CompanyTechnicalItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.ContactItemBindingImpl;
import com.cytalin.unificationimmodule.databinding.EmActivityUserProfileBindingImpl;
import com.cytalin.unificationimmodule.databinding.GroupAdminManagerItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.JoinenterpriseApplyinfoLayoutBakBindingImpl;
import com.cytalin.unificationimmodule.databinding.JoinenterpriseApplyinfoLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.LoginStatusItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.MessageReadStatusListLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.MessageReadstatusItemBindingImpl;
import com.cytalin.unificationimmodule.databinding.MyfriendItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.OrganDetailLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.OrganInfoFieldItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.RegistryUserOptionItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowInviteMsgBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedApplyAdminItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedApplyClientItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedApplyPostAdminItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedApplyPostClientItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedBusiness40BindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedBusinessBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedCompanyShenheBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedCustomBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedFileBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedFriendApplyItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedGuideMsgBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedLinkEnterpriseMsgBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedLocationBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedLoginInfoBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedMessageBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedNewsBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedNewuserGuide22MsgBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedNewuserGuideMsgBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedOptionBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedPictureBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedRegistryAdminMsgBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedRobotBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedShareJoinOrganBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedUserCardBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedVideoCallBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedVideoMeetItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedVoiceBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowReceivedVoiceCallBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentBusinessBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentCompanyShenheBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentFileBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentGuideMsgBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentLocationBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentLoginInfoBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentMessageBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentNewsBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentNewuserGuide22MsgBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentNewuserGuideMsgBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentOptionBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentPictureBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentRegistryAdminMsgBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentRegistryinfoBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentRobotBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentShareJoinOrganBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentUserCardBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentVideoCallBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentVideoMeetItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentVoiceBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSentVoiceCallBindingImpl;
import com.cytalin.unificationimmodule.databinding.RowSysMessageBindingImpl;
import com.cytalin.unificationimmodule.databinding.SameUserItemForXiaoyouLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.SameUserItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.SearchCompanyItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.SearchRecordGroupItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.SearchRecordMessageItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.SearchRecordSingleItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.SearchRecordZhutiItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.SearchUserFirstLineItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.SearchUserInOrganItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.SearchUserSecondLineItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.ShareJoinCompanyItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.ShenhequnContentItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.SysMsgContentItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.SystemMessageItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.SystemMessageLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.SystemMessagePayItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.TopOrganItemLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.UserProfileFromQrcodeLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.UserProfileFromRegistryLayoutBindingImpl;
import com.cytalin.unificationimmodule.databinding.WorkremindActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every layout handled here appears in four places that must agree: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the helper that (n - 1) / 50 selects, and a tag key in
 * InnerLayoutIdLookup. Dropping the put makes getDataBinder return null for that layout, and so
 * does putting the case in the wrong helper. A tag literal that differs from the view's tag throws
 * IllegalArgumentException, and a missing tag key makes getLayoutId return 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering starts at 1 because SparseIntArray.get returns 0 for a key it does not hold, and
   * getDataBinder reads 0 as a layoutId this mapper does not know. A constant set to 0 would make
   * its layout indistinguishable from an unknown one.
   */
  private static final int LAYOUT_ACTIVITYCUSTOMDETAILS = 1;

  /**
   * A constant's value, not where it is declared, decides which helper must hold its case: (n - 1)
   * / 50 is 0 for 1 through 50 and 1 for 51 through 100. Renumbering a layout across the 50/51
   * boundary means moving its case block to the other helper.
   */
  private static final int LAYOUT_ACTIVITYGROUPDETAILS = 2;

  private static final int LAYOUT_ANNOUNCEMENTITEMLAYOUT = 3;

  private static final int LAYOUT_CARDRECORDLISTITEM = 4;

  private static final int LAYOUT_CHATATMEMBERLISTITEM = 5;

  private static final int LAYOUT_CHATLISTHEADERBAK = 6;

  private static final int LAYOUT_CHATOPTIONITEMLAYOUT = 7;

  private static final int LAYOUT_COMPANYKEFUITEMLAYOUT = 8;

  private static final int LAYOUT_COMPANYMANAGERLAYOUT = 9;

  private static final int LAYOUT_COMPANYSHENHERECORDLISTITEM = 10;

  private static final int LAYOUT_COMPANYTECHNICALITEMLAYOUT = 11;

  private static final int LAYOUT_CONTACTITEM = 12;

  private static final int LAYOUT_EMACTIVITYUSERPROFILE = 13;

  private static final int LAYOUT_GROUPADMINMANAGERITEMLAYOUT = 14;

  private static final int LAYOUT_JOINENTERPRISEAPPLYINFOLAYOUT = 15;

  /**
   * This _bak layout and joinenterprise_applyinfo_layout are separate layouts with separate
   * numbers, binding classes and tag strings. In every string the only difference is the _bak
   * suffix, so an edit to one pair of literals does not carry over to the other.
   */
  private static final int LAYOUT_JOINENTERPRISEAPPLYINFOLAYOUTBAK = 16;

  private static final int LAYOUT_LOGINSTATUSITEMLAYOUT = 17;

  /**
   * message_read_status_list_layout (18) and message_readstatus_item (19) differ in where their
   * underscores fall. The tag literals and the class names MessageReadStatusListLayoutBindingImpl
   * and MessageReadstatusItemBindingImpl follow those spellings exactly, so copy them character
   * for character.
   */
  private static final int LAYOUT_MESSAGEREADSTATUSLISTLAYOUT = 18;

  private static final int LAYOUT_MESSAGEREADSTATUSITEM = 19;

  private static final int LAYOUT_MYFRIENDITEMLAYOUT = 20;

  private static final int LAYOUT_ORGANDETAILLAYOUT = 21;

  private static final int LAYOUT_ORGANINFOFIELDITEMLAYOUT = 22;

  private static final int LAYOUT_REGISTRYUSEROPTIONITEMLAYOUT = 23;

  private static final int LAYOUT_ROWINVITEMSG = 24;

  private static final int LAYOUT_ROWRECEIVEDAPPLYADMINITEMLAYOUT = 25;

  private static final int LAYOUT_ROWRECEIVEDAPPLYCLIENTITEMLAYOUT = 26;

  private static final int LAYOUT_ROWRECEIVEDAPPLYPOSTADMINITEMLAYOUT = 27;

  private static final int LAYOUT_ROWRECEIVEDAPPLYPOSTCLIENTITEMLAYOUT = 28;

  private static final int LAYOUT_ROWRECEIVEDBUSINESS = 29;

  /**
   * row_received_business40 is numbered right after row_received_business and has its own tag
   * "layout/row_received_business40_0". The digits belong to the layout name and appear unchanged
   * as Business40 in the binding class name.
   */
  private static final int LAYOUT_ROWRECEIVEDBUSINESS40 = 30;

  private static final int LAYOUT_ROWRECEIVEDCOMPANYSHENHE = 31;

  private static final int LAYOUT_ROWRECEIVEDCUSTOM = 32;

  private static final int LAYOUT_ROWRECEIVEDFILE = 33;

  private static final int LAYOUT_ROWRECEIVEDFRIENDAPPLYITEMLAYOUT = 34;

  private static final int LAYOUT_ROWRECEIVEDGUIDEMSG = 35;

  private static final int LAYOUT_ROWRECEIVEDLINKENTERPRISEMSG = 36;

  private static final int LAYOUT_ROWRECEIVEDLOCATION = 37;

  private static final int LAYOUT_ROWRECEIVEDLOGININFO = 38;

  private static final int LAYOUT_ROWRECEIVEDMESSAGE = 39;

  private static final int LAYOUT_ROWRECEIVEDNEWS = 40;

  private static final int LAYOUT_ROWRECEIVEDNEWUSERGUIDE22MSG = 41;

  private static final int LAYOUT_ROWRECEIVEDNEWUSERGUIDEMSG = 42;

  private static final int LAYOUT_ROWRECEIVEDOPTION = 43;

  private static final int LAYOUT_ROWRECEIVEDPICTURE = 44;

  private static final int LAYOUT_ROWRECEIVEDREGISTRYADMINMSG = 45;

  private static final int LAYOUT_ROWRECEIVEDROBOT = 46;

  private static final int LAYOUT_ROWRECEIVEDSHAREJOINORGAN = 47;

  private static final int LAYOUT_ROWRECEIVEDUSERCARD = 48;

  private static final int LAYOUT_ROWRECEIVEDVIDEOCALL = 49;

  /**
   * 50 is the last number in the first block, since (50 - 1) / 50 = 0, so this layout's case
   * closes internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ROWRECEIVEDVIDEOMEETITEMLAYOUT = 50;

  /**
   * 51 opens the second block, since (51 - 1) / 50 = 1. That is why row_received_voice and
   * row_received_voice_call are handled in internalGetViewDataBinding1, while the other
   * row_received layouts stay in the first helper.
   */
  private static final int LAYOUT_ROWRECEIVEDVOICE = 51;

  private static final int LAYOUT_ROWRECEIVEDVOICECALL = 52;

  private static final int LAYOUT_ROWSENTBUSINESS = 53;

  private static final int LAYOUT_ROWSENTCOMPANYSHENHE = 54;

  private static final int LAYOUT_ROWSENTFILE = 55;

  private static final int LAYOUT_ROWSENTGUIDEMSG = 56;

  private static final int LAYOUT_ROWSENTLOCATION = 57;

  private static final int LAYOUT_ROWSENTLOGININFO = 58;

  private static final int LAYOUT_ROWSENTMESSAGE = 59;

  private static final int LAYOUT_ROWSENTNEWS = 60;

  private static final int LAYOUT_ROWSENTNEWUSERGUIDE22MSG = 61;

  private static final int LAYOUT_ROWSENTNEWUSERGUIDEMSG = 62;

  private static final int LAYOUT_ROWSENTOPTION = 63;

  private static final int LAYOUT_ROWSENTPICTURE = 64;

  private static final int LAYOUT_ROWSENTREGISTRYADMINMSG = 65;

  private static final int LAYOUT_ROWSENTREGISTRYINFO = 66;

  private static final int LAYOUT_ROWSENTROBOT = 67;

  private static final int LAYOUT_ROWSENTSHAREJOINORGAN = 68;

  private static final int LAYOUT_ROWSENTUSERCARD = 69;

  private static final int LAYOUT_ROWSENTVIDEOCALL = 70;

  private static final int LAYOUT_ROWSENTVIDEOMEETITEMLAYOUT = 71;

  private static final int LAYOUT_ROWSENTVOICE = 72;

  private static final int LAYOUT_ROWSENTVOICECALL = 73;

  private static final int LAYOUT_ROWSYSMESSAGE = 74;

  private static final int LAYOUT_SAMEUSERITEMFORXIAOYOULAYOUT = 75;

  private static final int LAYOUT_SAMEUSERITEMLAYOUT = 76;

  private static final int LAYOUT_SEARCHCOMPANYITEMLAYOUT = 77;

  private static final int LAYOUT_SEARCHRECORDGROUPITEMLAYOUT = 78;

  private static final int LAYOUT_SEARCHRECORDMESSAGEITEMLAYOUT = 79;

  private static final int LAYOUT_SEARCHRECORDSINGLEITEMLAYOUT = 80;

  private static final int LAYOUT_SEARCHRECORDZHUTIITEMLAYOUT = 81;

  private static final int LAYOUT_SEARCHUSERFIRSTLINEITEMLAYOUT = 82;

  private static final int LAYOUT_SEARCHUSERINORGANITEMLAYOUT = 83;

  private static final int LAYOUT_SEARCHUSERSECONDLINEITEMLAYOUT = 84;

  private static final int LAYOUT_SHAREJOINCOMPANYITEMLAYOUT = 85;

  private static final int LAYOUT_SHENHEQUNCONTENTITEMLAYOUT = 86;

  private static final int LAYOUT_SYSMSGCONTENTITEMLAYOUT = 87;

  private static final int LAYOUT_SYSTEMMESSAGEITEMLAYOUT = 88;

  /**
   * Numbers 88, 89 and 90 are three distinct system_message layouts whose tags differ only in
   * their middle words. Each one selects its own binding class, so they cannot stand in for one
   * another.
   */
  private static final int LAYOUT_SYSTEMMESSAGELAYOUT = 89;

  private static final int LAYOUT_SYSTEMMESSAGEPAYITEMLAYOUT = 90;

  private static final int LAYOUT_TOPORGANITEMLAYOUT = 91;

  private static final int LAYOUT_USERPROFILEFROMQRCODELAYOUT = 92;

  private static final int LAYOUT_USERPROFILEFROMREGISTRYLAYOUT = 93;

  /**
   * 94 is the highest number and gives (94 - 1) / 50 = 1. A number of 101 or more would give a
   * block index of 2, which has no case in getDataBinder, and the call would end at its final
   * return of null.
   */
  private static final int LAYOUT_WORKREMINDACTIVITY = 94;

  /**
   * Keys are the R.layout values the caller passes as layoutId, and values are the local numbers
   * above. The initial capacity of 94 matches the 94 puts in the static block below, so the
   * backing arrays start large enough for every entry.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(94);

  static {
    // Runs once during class initialization, before any method of this class can read the table.
    // Each put pairs one R.layout value with its local number; for instance,
    // R.layout.activity_custom_details maps to 1 here. A layout left out of this block makes
    // getDataBinder return null for it, even when a helper case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_details, LAYOUT_ACTIVITYCUSTOMDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_details, LAYOUT_ACTIVITYGROUPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.announcement_item_layout, LAYOUT_ANNOUNCEMENTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_record_list_item, LAYOUT_CARDRECORDLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_at_member_list_item, LAYOUT_CHATATMEMBERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_list_header_bak, LAYOUT_CHATLISTHEADERBAK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_option_item_layout, LAYOUT_CHATOPTIONITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.company_kefu_item_layout, LAYOUT_COMPANYKEFUITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.company_manager_layout, LAYOUT_COMPANYMANAGERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.company_shenhe_record_list_item, LAYOUT_COMPANYSHENHERECORDLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.company_technical_item_layout, LAYOUT_COMPANYTECHNICALITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_item, LAYOUT_CONTACTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.em_activity_user_profile, LAYOUT_EMACTIVITYUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_admin_manager_item_layout, LAYOUT_GROUPADMINMANAGERITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.joinenterprise_applyinfo_layout, LAYOUT_JOINENTERPRISEAPPLYINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.joinenterprise_applyinfo_layout_bak, LAYOUT_JOINENTERPRISEAPPLYINFOLAYOUTBAK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_status_item_layout, LAYOUT_LOGINSTATUSITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_read_status_list_layout, LAYOUT_MESSAGEREADSTATUSLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_readstatus_item, LAYOUT_MESSAGEREADSTATUSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.myfriend_item_layout, LAYOUT_MYFRIENDITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.organ_detail_layout, LAYOUT_ORGANDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.organ_info_field_item_layout, LAYOUT_ORGANINFOFIELDITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registry_user_option_item_layout, LAYOUT_REGISTRYUSEROPTIONITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_invite_msg, LAYOUT_ROWINVITEMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_apply_admin_item_layout, LAYOUT_ROWRECEIVEDAPPLYADMINITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_apply_client_item_layout, LAYOUT_ROWRECEIVEDAPPLYCLIENTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_apply_post_admin_item_layout, LAYOUT_ROWRECEIVEDAPPLYPOSTADMINITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_apply_post_client_item_layout, LAYOUT_ROWRECEIVEDAPPLYPOSTCLIENTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_business, LAYOUT_ROWRECEIVEDBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_business40, LAYOUT_ROWRECEIVEDBUSINESS40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_company_shenhe, LAYOUT_ROWRECEIVEDCOMPANYSHENHE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_custom, LAYOUT_ROWRECEIVEDCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_file, LAYOUT_ROWRECEIVEDFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_friend_apply_item_layout, LAYOUT_ROWRECEIVEDFRIENDAPPLYITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_guide_msg, LAYOUT_ROWRECEIVEDGUIDEMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_link_enterprise_msg, LAYOUT_ROWRECEIVEDLINKENTERPRISEMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_location, LAYOUT_ROWRECEIVEDLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_login_info, LAYOUT_ROWRECEIVEDLOGININFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_message, LAYOUT_ROWRECEIVEDMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_news, LAYOUT_ROWRECEIVEDNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_newuser_guide22_msg, LAYOUT_ROWRECEIVEDNEWUSERGUIDE22MSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_newuser_guide_msg, LAYOUT_ROWRECEIVEDNEWUSERGUIDEMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_option, LAYOUT_ROWRECEIVEDOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_picture, LAYOUT_ROWRECEIVEDPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_registry_admin_msg, LAYOUT_ROWRECEIVEDREGISTRYADMINMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_robot, LAYOUT_ROWRECEIVEDROBOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_share_join_organ, LAYOUT_ROWRECEIVEDSHAREJOINORGAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_user_card, LAYOUT_ROWRECEIVEDUSERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_video_call, LAYOUT_ROWRECEIVEDVIDEOCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_video_meet_item_layout, LAYOUT_ROWRECEIVEDVIDEOMEETITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_voice, LAYOUT_ROWRECEIVEDVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_received_voice_call, LAYOUT_ROWRECEIVEDVOICECALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_business, LAYOUT_ROWSENTBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_company_shenhe, LAYOUT_ROWSENTCOMPANYSHENHE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_file, LAYOUT_ROWSENTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_guide_msg, LAYOUT_ROWSENTGUIDEMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_location, LAYOUT_ROWSENTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_login_info, LAYOUT_ROWSENTLOGININFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_message, LAYOUT_ROWSENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_news, LAYOUT_ROWSENTNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_newuser_guide22_msg, LAYOUT_ROWSENTNEWUSERGUIDE22MSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_newuser_guide_msg, LAYOUT_ROWSENTNEWUSERGUIDEMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_option, LAYOUT_ROWSENTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_picture, LAYOUT_ROWSENTPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_registry_admin_msg, LAYOUT_ROWSENTREGISTRYADMINMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_registryinfo, LAYOUT_ROWSENTREGISTRYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_robot, LAYOUT_ROWSENTROBOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_share_join_organ, LAYOUT_ROWSENTSHAREJOINORGAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_user_card, LAYOUT_ROWSENTUSERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_video_call, LAYOUT_ROWSENTVIDEOCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_video_meet_item_layout, LAYOUT_ROWSENTVIDEOMEETITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_voice, LAYOUT_ROWSENTVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sent_voice_call, LAYOUT_ROWSENTVOICECALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sys_message, LAYOUT_ROWSYSMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.same_user_item_for_xiaoyou_layout, LAYOUT_SAMEUSERITEMFORXIAOYOULAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.same_user_item_layout, LAYOUT_SAMEUSERITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_company_item_layout, LAYOUT_SEARCHCOMPANYITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_record_group_item_layout, LAYOUT_SEARCHRECORDGROUPITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_record_message_item_layout, LAYOUT_SEARCHRECORDMESSAGEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_record_single_item_layout, LAYOUT_SEARCHRECORDSINGLEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_record_zhuti_item_layout, LAYOUT_SEARCHRECORDZHUTIITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_user_first_line_item_layout, LAYOUT_SEARCHUSERFIRSTLINEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_user_in_organ_item_layout, LAYOUT_SEARCHUSERINORGANITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_user_second_line_item_layout, LAYOUT_SEARCHUSERSECONDLINEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_join_company_item_layout, LAYOUT_SHAREJOINCOMPANYITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shenhequn_content_item_layout, LAYOUT_SHENHEQUNCONTENTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sys_msg_content_item_layout, LAYOUT_SYSMSGCONTENTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.system_message_item_layout, LAYOUT_SYSTEMMESSAGEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.system_message_layout, LAYOUT_SYSTEMMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.system_message_pay_item_layout, LAYOUT_SYSTEMMESSAGEPAYITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.top_organ_item_layout, LAYOUT_TOPORGANITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_profile_from_qrcode_layout, LAYOUT_USERPROFILEFROMQRCODELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_profile_from_registry_layout, LAYOUT_USERPROFILEFROMREGISTRYLAYOUT);
    // This is the 94th put. The puts follow the numeric order of the constants, so the put for
    // number n sits at position n in this block, which makes a missing or doubled layout easy to
    // spot by counting.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.workremind_activity, LAYOUT_WORKREMINDACTIVITY);
  }

  /**
   * Builds bindings for local numbers 1 through 50. Each case compares the tag against one literal
   * and, on a match, constructs that layout's binding class from the component and the view.
   * Otherwise it throws IllegalArgumentException naming the layout and echoing the tag.
   * getDataBinder has already rejected a null tag, so a tag reaching here is never null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Each case block ends in either a return or a throw, so control never falls from one case
    // into the next, and the braces give each case its own scope.
    switch(localizedLayoutId) {
      // Worked path: a layoutId of R.layout.activity_custom_details reads 1 from the table, and (1
      // - 1) / 50 = 0 sends it here. Only the exact tag "layout/activity_custom_details_0" then
      // produces an ActivityCustomDetailsBindingImpl.
      case  LAYOUT_ACTIVITYCUSTOMDETAILS: {
        // The literal is the receiver of equals, so a tag of any other type, such as an Integer,
        // compares false and reaches the throw below instead of causing a ClassCastException or
        // NullPointerException.
        if ("layout/activity_custom_details_0".equals(tag)) {
          // A new binding object is created on every call and this mapper keeps no cache, so
          // calling it twice for the same view constructs two bindings.
          return new ActivityCustomDetailsBindingImpl(component, view);
        }
        // String concatenation converts the tag with toString, so the message shows whatever the
        // view carries. That reveals when the view holds the tag of a layout other than the one
        // requested by layoutId.
        throw new IllegalArgumentException("The tag for activity_custom_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGROUPDETAILS: {
        if ("layout/activity_group_details_0".equals(tag)) {
          return new ActivityGroupDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ANNOUNCEMENTITEMLAYOUT: {
        if ("layout/announcement_item_layout_0".equals(tag)) {
          return new AnnouncementItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for announcement_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDRECORDLISTITEM: {
        if ("layout/card_record_list_item_0".equals(tag)) {
          return new CardRecordListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_record_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CHATATMEMBERLISTITEM: {
        if ("layout/chat_at_member_list_item_0".equals(tag)) {
          return new ChatAtMemberListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_at_member_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CHATLISTHEADERBAK: {
        if ("layout/chat_list_header_bak_0".equals(tag)) {
          return new ChatListHeaderBakBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_list_header_bak is invalid. Received: " + tag);
      }
      case  LAYOUT_CHATOPTIONITEMLAYOUT: {
        if ("layout/chat_option_item_layout_0".equals(tag)) {
          return new ChatOptionItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_option_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPANYKEFUITEMLAYOUT: {
        if ("layout/company_kefu_item_layout_0".equals(tag)) {
          return new CompanyKefuItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for company_kefu_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPANYMANAGERLAYOUT: {
        if ("layout/company_manager_layout_0".equals(tag)) {
          return new CompanyManagerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for company_manager_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPANYSHENHERECORDLISTITEM: {
        if ("layout/company_shenhe_record_list_item_0".equals(tag)) {
          return new CompanyShenheRecordListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for company_shenhe_record_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPANYTECHNICALITEMLAYOUT: {
        if ("layout/company_technical_item_layout_0".equals(tag)) {
          return new CompanyTechnicalItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for company_technical_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTACTITEM: {
        if ("layout/contact_item_0".equals(tag)) {
          return new ContactItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_item is invalid. Received: " + tag);
      }
      // Binding class names capitalize each underscore-separated word of the layout name and
      // append BindingImpl, so em_activity_user_profile pairs with
      // EmActivityUserProfileBindingImpl. A renamed layout needs the tag literal, class name,
      // constant and both table entries changed together.
      case  LAYOUT_EMACTIVITYUSERPROFILE: {
        if ("layout/em_activity_user_profile_0".equals(tag)) {
          return new EmActivityUserProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for em_activity_user_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_GROUPADMINMANAGERITEMLAYOUT: {
        if ("layout/group_admin_manager_item_layout_0".equals(tag)) {
          return new GroupAdminManagerItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for group_admin_manager_item_layout is invalid. Received: " + tag);
      }
      // This case and the next differ only by the _bak suffix in the tag literal, in the layout
      // name in the message, and in the class name. Both numbers, 15 and 16, fall in this helper.
      case  LAYOUT_JOINENTERPRISEAPPLYINFOLAYOUT: {
        if ("layout/joinenterprise_applyinfo_layout_0".equals(tag)) {
          return new JoinenterpriseApplyinfoLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for joinenterprise_applyinfo_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_JOINENTERPRISEAPPLYINFOLAYOUTBAK: {
        if ("layout/joinenterprise_applyinfo_layout_bak_0".equals(tag)) {
          return new JoinenterpriseApplyinfoLayoutBakBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for joinenterprise_applyinfo_layout_bak is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINSTATUSITEMLAYOUT: {
        if ("layout/login_status_item_layout_0".equals(tag)) {
          return new LoginStatusItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_status_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSAGEREADSTATUSLISTLAYOUT: {
        if ("layout/message_read_status_list_layout_0".equals(tag)) {
          return new MessageReadStatusListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_read_status_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSAGEREADSTATUSITEM: {
        if ("layout/message_readstatus_item_0".equals(tag)) {
          return new MessageReadstatusItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_readstatus_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MYFRIENDITEMLAYOUT: {
        if ("layout/myfriend_item_layout_0".equals(tag)) {
          return new MyfriendItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for myfriend_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ORGANDETAILLAYOUT: {
        if ("layout/organ_detail_layout_0".equals(tag)) {
          return new OrganDetailLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for organ_detail_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ORGANINFOFIELDITEMLAYOUT: {
        if ("layout/organ_info_field_item_layout_0".equals(tag)) {
          return new OrganInfoFieldItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for organ_info_field_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTRYUSEROPTIONITEMLAYOUT: {
        if ("layout/registry_user_option_item_layout_0".equals(tag)) {
          return new RegistryUserOptionItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for registry_user_option_item_layout is invalid. Received: " + tag);
      }
      // row_invite_msg carries neither the row_received_ nor the row_sent_ prefix, and no sent or
      // received twin of it appears among these cases.
      case  LAYOUT_ROWINVITEMSG: {
        if ("layout/row_invite_msg_0".equals(tag)) {
          return new RowInviteMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_invite_msg is invalid. Received: " + tag);
      }
      // The four row_received_apply_* cases, 25 to 28, each pair a distinct tag with a distinct
      // binding class. The admin, client and post variants are not interchangeable, so a view
      // tagged for one fails when it is requested as another.
      case  LAYOUT_ROWRECEIVEDAPPLYADMINITEMLAYOUT: {
        if ("layout/row_received_apply_admin_item_layout_0".equals(tag)) {
          return new RowReceivedApplyAdminItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_apply_admin_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDAPPLYCLIENTITEMLAYOUT: {
        if ("layout/row_received_apply_client_item_layout_0".equals(tag)) {
          return new RowReceivedApplyClientItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_apply_client_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDAPPLYPOSTADMINITEMLAYOUT: {
        if ("layout/row_received_apply_post_admin_item_layout_0".equals(tag)) {
          return new RowReceivedApplyPostAdminItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_apply_post_admin_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDAPPLYPOSTCLIENTITEMLAYOUT: {
        if ("layout/row_received_apply_post_client_item_layout_0".equals(tag)) {
          return new RowReceivedApplyPostClientItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_apply_post_client_item_layout is invalid. Received: " + tag);
      }
      // Cases 29 and 30 share the row_received_business prefix. The tag check is exact string
      // equality, so "layout/row_received_business40_0" never satisfies this case and falls to the
      // throw if it arrives with number 29.
      case  LAYOUT_ROWRECEIVEDBUSINESS: {
        if ("layout/row_received_business_0".equals(tag)) {
          return new RowReceivedBusinessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_business is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDBUSINESS40: {
        if ("layout/row_received_business40_0".equals(tag)) {
          return new RowReceivedBusiness40BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_business40 is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDCOMPANYSHENHE: {
        if ("layout/row_received_company_shenhe_0".equals(tag)) {
          return new RowReceivedCompanyShenheBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_company_shenhe is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDCUSTOM: {
        if ("layout/row_received_custom_0".equals(tag)) {
          return new RowReceivedCustomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_custom is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDFILE: {
        if ("layout/row_received_file_0".equals(tag)) {
          return new RowReceivedFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_file is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDFRIENDAPPLYITEMLAYOUT: {
        if ("layout/row_received_friend_apply_item_layout_0".equals(tag)) {
          return new RowReceivedFriendApplyItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_friend_apply_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDGUIDEMSG: {
        if ("layout/row_received_guide_msg_0".equals(tag)) {
          return new RowReceivedGuideMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_guide_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDLINKENTERPRISEMSG: {
        if ("layout/row_received_link_enterprise_msg_0".equals(tag)) {
          return new RowReceivedLinkEnterpriseMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_link_enterprise_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDLOCATION: {
        if ("layout/row_received_location_0".equals(tag)) {
          return new RowReceivedLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_location is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDLOGININFO: {
        if ("layout/row_received_login_info_0".equals(tag)) {
          return new RowReceivedLoginInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_login_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDMESSAGE: {
        if ("layout/row_received_message_0".equals(tag)) {
          return new RowReceivedMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDNEWS: {
        if ("layout/row_received_news_0".equals(tag)) {
          return new RowReceivedNewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_news is invalid. Received: " + tag);
      }
      // Cases 41 and 42 share the row_received_newuser_guide prefix. The 22 inside guide22 is part
      // of the layout name and is kept as written in the tag, in the message and in
      // RowReceivedNewuserGuide22MsgBindingImpl.
      case  LAYOUT_ROWRECEIVEDNEWUSERGUIDE22MSG: {
        if ("layout/row_received_newuser_guide22_msg_0".equals(tag)) {
          return new RowReceivedNewuserGuide22MsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_newuser_guide22_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDNEWUSERGUIDEMSG: {
        if ("layout/row_received_newuser_guide_msg_0".equals(tag)) {
          return new RowReceivedNewuserGuideMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_newuser_guide_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDOPTION: {
        if ("layout/row_received_option_0".equals(tag)) {
          return new RowReceivedOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDPICTURE: {
        if ("layout/row_received_picture_0".equals(tag)) {
          return new RowReceivedPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDREGISTRYADMINMSG: {
        if ("layout/row_received_registry_admin_msg_0".equals(tag)) {
          return new RowReceivedRegistryAdminMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_registry_admin_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDROBOT: {
        if ("layout/row_received_robot_0".equals(tag)) {
          return new RowReceivedRobotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_robot is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDSHAREJOINORGAN: {
        if ("layout/row_received_share_join_organ_0".equals(tag)) {
          return new RowReceivedShareJoinOrganBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_share_join_organ is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDUSERCARD: {
        if ("layout/row_received_user_card_0".equals(tag)) {
          return new RowReceivedUserCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_user_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWRECEIVEDVIDEOCALL: {
        if ("layout/row_received_video_call_0".equals(tag)) {
          return new RowReceivedVideoCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_video_call is invalid. Received: " + tag);
      }
      // This is number 50, the last case of this helper. The following row_received layouts, voice
      // and voice_call, are numbered 51 and 52 and live in internalGetViewDataBinding1.
      case  LAYOUT_ROWRECEIVEDVIDEOMEETITEMLAYOUT: {
        if ("layout/row_received_video_meet_item_layout_0".equals(tag)) {
          return new RowReceivedVideoMeetItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_video_meet_item_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case label here. From getDataBinder that happens if a
    // layout's case is missing or sits in the other helper, and the caller then receives null
    // rather than an exception.
    return null;
  }

  /**
   * Single-view entry point. For a layoutId absent from INTERNAL_LAYOUT_ID_LOOKUP it returns null
   * without reading the view at all, which marks the layout as not handled by this mapper. For a
   * known layout it returns a new binding, or throws when the view has no tag or has a tag that
   * does not match the layout's literal.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Converts the caller's layoutId into the dense 1..94 numbering the switches use; for example,
    // R.layout.row_sent_voice yields 72 and R.layout.contact_item yields 12.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layoutId was never put into the table. Only positive numbers belong to this
    // mapper, so every case below sees a value between 1 and 94.
    if(localizedLayoutId > 0) {
      // The tag is read once and the same object is passed to the helper, so the null test here
      // and the equals test there always look at one value.
      final Object tag = view.getTag();
      // A known layout whose view lacks a tag cannot be matched against its expected literal. The
      // method therefore fails with a RuntimeException at this point rather than returning null or
      // constructing a binding unchecked.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in blocks of 50 per helper method.
      int intermediate = (localizedLayoutId - 1) / 50;
      // Worked numbers: 50 gives (50 - 1) / 50 = 0 and goes to helper 0; 51 gives 50 / 50 = 1 and
      // goes to helper 1; 94 gives 93 / 50 = 1. Integer division truncates, and subtracting 1
      // first keeps 50 in the first block rather than pushing it into the second.
      switch(intermediate) {
        case 0: {
          // Covers numbers 1 through 50. Whatever that helper returns or throws passes straight
          // back to the caller without any further check here.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Covers numbers 51 through 94 under the same return-or-throw rule. There is no third
          // block because the highest number, 94, still gives 1.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the layoutId is unknown, or when a block index has no case; with numbers capped
    // at 94, the table as it stands cannot produce the second situation.
    return null;
  }

  /**
   * Entry point for a layout bound to several root views. A null or empty array returns null
   * immediately, and for a layoutId known to this mapper the first view must carry a tag or a
   * RuntimeException is thrown. No binding is built on this path: every call that gets past those
   * checks returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Check for a null array.
    if (views == null || views.length == 0) {
      // Returning here also guarantees that views[0] exists when it is indexed below, so an empty
      // array never reaches an ArrayIndexOutOfBoundsException.
      return null;
    }
    // Same translation as in the single-view method. An unknown layoutId, which reads as 0, skips
    // the tag check and goes straight to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Make sure the first view has a tag set.
      final Object tag = views[0].getTag();
      // Only the first element's tag is inspected; this method reads no other view in the array.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Didn't find a match
    return null;
  }

  /**
   * Counterpart of internalGetViewDataBinding0 for local numbers 51 through 94, with the same
   * contract: an exact tag match builds the binding, and anything else throws
   * IllegalArgumentException. Because the split is by number, this helper starts partway through
   * the row_received group, then holds every row_sent layout and every later layout through
   * workremind_activity.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // The case labels here run from 51 to 94 without gaps, so every number that getDataBinder can
    // route to this helper has a matching case.
    switch(localizedLayoutId) {
      case LAYOUT_ROWRECEIVEDVOICE: {
        if ("layout/row_received_voice_0".equals(tag)) {
          return new RowReceivedVoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_voice is invalid. Received: " + tag);
      }
      case LAYOUT_ROWRECEIVEDVOICECALL: {
        if ("layout/row_received_voice_call_0".equals(tag)) {
          return new RowReceivedVoiceCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_received_voice_call is invalid. Received: " + tag);
      }
      // There is no sent-side business40 sibling in this mapper; only the received side has one,
      // at number 30.
      case LAYOUT_ROWSENTBUSINESS: {
        if ("layout/row_sent_business_0".equals(tag)) {
          return new RowSentBusinessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_business is invalid. Received: " + tag);
      }
      case LAYOUT_ROWSENTCOMPANYSHENHE: {
        if ("layout/row_sent_company_shenhe_0".equals(tag)) {
          return new RowSentCompanyShenheBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_company_shenhe is invalid. Received: " + tag);
      }
      case LAYOUT_ROWSENTFILE: {
        if ("layout/row_sent_file_0".equals(tag)) {
          return new RowSentFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_file is invalid. Received: " + tag);
      }
      case LAYOUT_ROWSENTGUIDEMSG: {
        if ("layout/row_sent_guide_msg_0".equals(tag)) {
          return new RowSentGuideMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_guide_msg is invalid. Received: " + tag);
      }
      case LAYOUT_ROWSENTLOCATION: {
        if ("layout/row_sent_location_0".equals(tag)) {
          return new RowSentLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_location is invalid. Received: " + tag);
      }
      case LAYOUT_ROWSENTLOGININFO: {
        if ("layout/row_sent_login_info_0".equals(tag)) {
          return new RowSentLoginInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_login_info is invalid. Received: " + tag);
      }
      case LAYOUT_ROWSENTMESSAGE: {
        if ("layout/row_sent_message_0".equals(tag)) {
          return new RowSentMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_message is invalid. Received: " + tag);
      }
      case LAYOUT_ROWSENTNEWS: {
        if ("layout/row_sent_news_0".equals(tag)) {
          return new RowSentNewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_news is invalid. Received: " + tag);
      }
      case LAYOUT_ROWSENTNEWUSERGUIDE22MSG: {
        if ("layout/row_sent_newuser_guide22_msg_0".equals(tag)) {
          return new RowSentNewuserGuide22MsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_newuser_guide22_msg is invalid. Received: " + tag);
      }
      case LAYOUT_ROWSENTNEWUSERGUIDEMSG: {
        if ("layout/row_sent_newuser_guide_msg_0".equals(tag)) {
          return new RowSentNewuserGuideMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_newuser_guide_msg is invalid. Received: " + tag);
      }
      case LAYOUT_ROWSENTOPTION: {
        if ("layout/row_sent_option_0".equals(tag)) {
          return new RowSentOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_option is invalid. Received: " + tag);
      }
      case LAYOUT_ROWSENTPICTURE: {
        if ("layout/row_sent_picture_0".equals(tag)) {
          return new RowSentPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_picture is invalid. Received: " + tag);
      }
      case LAYOUT_ROWSENTREGISTRYADMINMSG: {
        if ("layout/row_sent_registry_admin_msg_0".equals(tag)) {
          return new RowSentRegistryAdminMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_registry_admin_msg is invalid. Received: " + tag);
      }
      // registryinfo is one word in this layout name, so the tag is
      // "layout/row_sent_registryinfo_0" and the class is RowSentRegistryinfoBindingImpl, unlike
      // the row_sent_registry_admin_msg case just above.
      case LAYOUT_ROWSENTREGISTRYINFO: {
        if ("layout/row_sent_registryinfo_0".equals(tag)) {
          return new RowSentRegistryinfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_registryinfo is invalid. Received: " + tag);
      }
      case LAYOUT_ROWSENTROBOT: {
        if ("layout/row_sent_robot_0".equals(tag)) {
          return new RowSentRobotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_robot is invalid. Received: " + tag);
      }
      case LAYOUT_ROWSENTSHAREJOINORGAN: {
        if ("layout/row_sent_share_join_organ_0".equals(tag)) {
          return new RowSentShareJoinOrganBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_share_join_organ is invalid. Received: " + tag);
      }
      case LAYOUT_ROWSENTUSERCARD: {
        if ("layout/row_sent_user_card_0".equals(tag)) {
          return new RowSentUserCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_user_card is invalid. Received: " + tag);
      }
      case LAYOUT_ROWSENTVIDEOCALL: {
        if ("layout/row_sent_video_call_0".equals(tag)) {
          return new RowSentVideoCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_video_call is invalid. Received: " + tag);
      }
      case LAYOUT_ROWSENTVIDEOMEETITEMLAYOUT: {
        if ("layout/row_sent_video_meet_item_layout_0".equals(tag)) {
          return new RowSentVideoMeetItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_video_meet_item_layout is invalid. Received: " + tag);
      }
      case LAYOUT_ROWSENTVOICE: {
        if ("layout/row_sent_voice_0".equals(tag)) {
          return new RowSentVoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_voice is invalid. Received: " + tag);
      }
      case LAYOUT_ROWSENTVOICECALL: {
        if ("layout/row_sent_voice_call_0".equals(tag)) {
          return new RowSentVoiceCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sent_voice_call is invalid. Received: " + tag);
      }
      // row_sys_message, number 74, sits between the row_sent and same_user layouts and has no
      // sent or received variant here.
      case LAYOUT_ROWSYSMESSAGE: {
        if ("layout/row_sys_message_0".equals(tag)) {
          return new RowSysMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_sys_message is invalid. Received: " + tag);
      }
      // Numbers 75 and 76 are the two same_user layouts. Each has its own binding class and tag,
      // so a view tagged for one is rejected by the other's case.
      case LAYOUT_SAMEUSERITEMFORXIAOYOULAYOUT: {
        if ("layout/same_user_item_for_xiaoyou_layout_0".equals(tag)) {
          return new SameUserItemForXiaoyouLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for same_user_item_for_xiaoyou_layout is invalid. Received: " + tag);
      }
      case LAYOUT_SAMEUSERITEMLAYOUT: {
        if ("layout/same_user_item_layout_0".equals(tag)) {
          return new SameUserItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for same_user_item_layout is invalid. Received: " + tag);
      }
      case LAYOUT_SEARCHCOMPANYITEMLAYOUT: {
        if ("layout/search_company_item_layout_0".equals(tag)) {
          return new SearchCompanyItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_company_item_layout is invalid. Received: " + tag);
      }
      case LAYOUT_SEARCHRECORDGROUPITEMLAYOUT: {
        if ("layout/search_record_group_item_layout_0".equals(tag)) {
          return new SearchRecordGroupItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_record_group_item_layout is invalid. Received: " + tag);
      }
      case LAYOUT_SEARCHRECORDMESSAGEITEMLAYOUT: {
        if ("layout/search_record_message_item_layout_0".equals(tag)) {
          return new SearchRecordMessageItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_record_message_item_layout is invalid. Received: " + tag);
      }
      case LAYOUT_SEARCHRECORDSINGLEITEMLAYOUT: {
        if ("layout/search_record_single_item_layout_0".equals(tag)) {
          return new SearchRecordSingleItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_record_single_item_layout is invalid. Received: " + tag);
      }
      // search_record_zhuti_item_layout is the last of the four search_record layouts, numbered 78
      // to 81, and its tag keeps the spelling zhuti exactly as written.
      case LAYOUT_SEARCHRECORDZHUTIITEMLAYOUT: {
        if ("layout/search_record_zhuti_item_layout_0".equals(tag)) {
          return new SearchRecordZhutiItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_record_zhuti_item_layout is invalid. Received: " + tag);
      }
      case LAYOUT_SEARCHUSERFIRSTLINEITEMLAYOUT: {
        if ("layout/search_user_first_line_item_layout_0".equals(tag)) {
          return new SearchUserFirstLineItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_user_first_line_item_layout is invalid. Received: " + tag);
      }
      case LAYOUT_SEARCHUSERINORGANITEMLAYOUT: {
        if ("layout/search_user_in_organ_item_layout_0".equals(tag)) {
          return new SearchUserInOrganItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_user_in_organ_item_layout is invalid. Received: " + tag);
      }
      case LAYOUT_SEARCHUSERSECONDLINEITEMLAYOUT: {
        if ("layout/search_user_second_line_item_layout_0".equals(tag)) {
          return new SearchUserSecondLineItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_user_second_line_item_layout is invalid. Received: " + tag);
      }
      case LAYOUT_SHAREJOINCOMPANYITEMLAYOUT: {
        if ("layout/share_join_company_item_layout_0".equals(tag)) {
          return new ShareJoinCompanyItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for share_join_company_item_layout is invalid. Received: " + tag);
      }
      case LAYOUT_SHENHEQUNCONTENTITEMLAYOUT: {
        if ("layout/shenhequn_content_item_layout_0".equals(tag)) {
          return new ShenhequnContentItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shenhequn_content_item_layout is invalid. Received: " + tag);
      }
      case LAYOUT_SYSMSGCONTENTITEMLAYOUT: {
        if ("layout/sys_msg_content_item_layout_0".equals(tag)) {
          return new SysMsgContentItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sys_msg_content_item_layout is invalid. Received: " + tag);
      }
      case LAYOUT_SYSTEMMESSAGEITEMLAYOUT: {
        if ("layout/system_message_item_layout_0".equals(tag)) {
          return new SystemMessageItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for system_message_item_layout is invalid. Received: " + tag);
      }
      case LAYOUT_SYSTEMMESSAGELAYOUT: {
        if ("layout/system_message_layout_0".equals(tag)) {
          return new SystemMessageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for system_message_layout is invalid. Received: " + tag);
      }
      case LAYOUT_SYSTEMMESSAGEPAYITEMLAYOUT: {
        if ("layout/system_message_pay_item_layout_0".equals(tag)) {
          return new SystemMessagePayItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for system_message_pay_item_layout is invalid. Received: " + tag);
      }
      case LAYOUT_TOPORGANITEMLAYOUT: {
        if ("layout/top_organ_item_layout_0".equals(tag)) {
          return new TopOrganItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for top_organ_item_layout is invalid. Received: " + tag);
      }
      // Numbers 92 and 93 share the user_profile_from_ prefix; only the word after it
      // distinguishes their tags and binding classes.
      case LAYOUT_USERPROFILEFROMQRCODELAYOUT: {
        if ("layout/user_profile_from_qrcode_layout_0".equals(tag)) {
          return new UserProfileFromQrcodeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_profile_from_qrcode_layout is invalid. Received: " + tag);
      }
      case LAYOUT_USERPROFILEFROMREGISTRYLAYOUT: {
        if ("layout/user_profile_from_registry_layout_0".equals(tag)) {
          return new UserProfileFromRegistryLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_profile_from_registry_layout is invalid. Received: " + tag);
      }
      // Number 94 is the final case. A layout appended after it would take 95 and still land in
      // this helper, since (95 - 1) / 50 = 1.
      case LAYOUT_WORKREMINDACTIVITY: {
        if ("layout/workremind_activity_0".equals(tag)) {
          return new WorkremindActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for workremind_activity is invalid. Received: " + tag);
      }
    }
    // As in the first helper, null here means the number has no case in this switch.
    return null;
  }

  /**
   * Reverse of the tag check: turns a tag string into the R.layout value it was listed with. For
   * example, "layout/contact_item_0" returns R.layout.contact_item, while a null tag or a string
   * not in the table, such as "layout/contact_item_1", returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, but this early return answers 0 without touching
    // InnerLayoutIdLookup, so that class is not initialized just to look up null.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that class's static block, which fills all
    // 94 entries before get executes. The JVM runs a class initializer only once, even when
    // several threads arrive together.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, so an unknown tag gives 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name stored for a BR int; for example, BR.user gives "user". An int with no entry
   * gives null, since SparseArray.get returns null for a missing key, and that null is returned
   * unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here initializes InnerBrLookup, the same on-demand pattern the layout tag
    // table uses.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list of five new mapper instances on each call, and nothing is cached between
   * calls. The androidx base-adapters mapper comes first, and the four others follow in
   * alphabetical order of their package names.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 equals the number of add calls that follow, so the ArrayList never grows
    // while the list is built.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // This first entry comes from the androidx databinding library itself rather than from one of
    // the app's own packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Each of these mapper classes shares the simple name DataBinderMapperImpl with the declaring
    // class. They are therefore written with fully qualified names, because importing them would
    // clash with the declaring class.
    result.add(new com.cytalin.commonunification.DataBinderMapperImpl());
    result.add(new com.cytalin.instantmessage.library.DataBinderMapperImpl());
    result.add(new com.cytalin.unificationapilibrary.DataBinderMapperImpl());
    // Last of the five. The capacity above only presizes the list, so a sixth add would still work
    // but would grow the backing array.
    result.add(new com.cytalin.unificationbase.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the BR-int-to-name table. Java initializes a nested class on first use, so sKeys is
   * built when convertBrIdToString is first called, not when the outer mapper loads, and code that
   * only requests bindings never builds it.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 39 holds one entry per name. Each id is the BR value of one binding variable
     * name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(39);

    static {
      // Each stored string is the exact field name used after BR. in the same put, so
      // convertBrIdToString gives back the identifier as written, underscores included, as with
      // "_all" here and "apply_user_type" below.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.adapter, "adapter");
      sKeys.put(BR.announcement, "announcement");
      sKeys.put(BR.applyAddFriendEntity, "applyAddFriendEntity");
      sKeys.put(BR.applyInfo, "applyInfo");
      sKeys.put(BR.apply_user_type, "apply_user_type");
      sKeys.put(BR.certificationStatus, "certificationStatus");
      sKeys.put(BR.company, "company");
      sKeys.put(BR.companyActivity, "companyActivity");
      sKeys.put(BR.contact, "contact");
      sKeys.put(BR.contentMap, "contentMap");
      sKeys.put(BR.dynamicData, "dynamicData");
      sKeys.put(BR.enterpriseName, "enterpriseName");
      sKeys.put(BR.firstLine, "firstLine");
      sKeys.put(BR.friendStatus, "friendStatus");
      sKeys.put(BR.groupInfo, "groupInfo");
      sKeys.put(BR.groupMap, "groupMap");
      sKeys.put(BR.groupMem, "groupMem");
      sKeys.put(BR.groupUser, "groupUser");
      sKeys.put(BR.identity, "identity");
      sKeys.put(BR.invitationShareActivity, "invitationShareActivity");
      sKeys.put(BR.message, "message");
      sKeys.put(BR.messageContentJson, "messageContentJson");
      sKeys.put(BR.msgReadUser, "msgReadUser");
      sKeys.put(BR.myfriend, "myfriend");
      sKeys.put(BR.organ, "organ");
      sKeys.put(BR.organEntity, "organEntity");
      sKeys.put(BR.organField, "organField");
      sKeys.put(BR.organInfo, "organInfo");
      sKeys.put(BR.record, "record");
      sKeys.put(BR.registerInfoMap, "registerInfoMap");
      sKeys.put(BR.sameUser, "sameUser");
      sKeys.put(BR.selected, "selected");
      sKeys.put(BR.shareParams, "shareParams");
      sKeys.put(BR.showContent, "showContent");
      sKeys.put(BR.technicalEntity, "technicalEntity");
      sKeys.put(BR.templateName, "templateName");
      sKeys.put(BR.user, "user");
      // This is the 39th put. Entries run in sorted order of the names, which has no effect on
      // lookups.
      sKeys.put(BR.userInfo, "userInfo");
    }
  }

  /**
   * Holder for the tag-to-R.layout table read by getLayoutId. Its keys are the same literals the
   * helper switches compare against, so a changed tag must be changed in both places, or
   * getLayoutId and getDataBinder will disagree about the layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With an initial capacity of 94, HashMap rounds its table up to 128 slots, giving a resize
     * threshold of 96 at the default 0.75 load factor, so all 94 puts fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(94);

    static {
      // Every key is "layout/" plus the layout name plus "_0", the same literal that layout's case
      // tests. This first key is the one the LAYOUT_ACTIVITYCUSTOMDETAILS case accepts.
      sKeys.put("layout/activity_custom_details_0", R.layout.activity_custom_details);
      sKeys.put("layout/activity_group_details_0", R.layout.activity_group_details);
      sKeys.put("layout/announcement_item_layout_0", R.layout.announcement_item_layout);
      sKeys.put("layout/card_record_list_item_0", R.layout.card_record_list_item);
      sKeys.put("layout/chat_at_member_list_item_0", R.layout.chat_at_member_list_item);
      sKeys.put("layout/chat_list_header_bak_0", R.layout.chat_list_header_bak);
      sKeys.put("layout/chat_option_item_layout_0", R.layout.chat_option_item_layout);
      sKeys.put("layout/company_kefu_item_layout_0", R.layout.company_kefu_item_layout);
      sKeys.put("layout/company_manager_layout_0", R.layout.company_manager_layout);
      sKeys.put("layout/company_shenhe_record_list_item_0", R.layout.company_shenhe_record_list_item);
      sKeys.put("layout/company_technical_item_layout_0", R.layout.company_technical_item_layout);
      sKeys.put("layout/contact_item_0", R.layout.contact_item);
      sKeys.put("layout/em_activity_user_profile_0", R.layout.em_activity_user_profile);
      sKeys.put("layout/group_admin_manager_item_layout_0", R.layout.group_admin_manager_item_layout);
      sKeys.put("layout/joinenterprise_applyinfo_layout_0", R.layout.joinenterprise_applyinfo_layout);
      sKeys.put("layout/joinenterprise_applyinfo_layout_bak_0", R.layout.joinenterprise_applyinfo_layout_bak);
      sKeys.put("layout/login_status_item_layout_0", R.layout.login_status_item_layout);
      sKeys.put("layout/message_read_status_list_layout_0", R.layout.message_read_status_list_layout);
      sKeys.put("layout/message_readstatus_item_0", R.layout.message_readstatus_item);
      sKeys.put("layout/myfriend_item_layout_0", R.layout.myfriend_item_layout);
      sKeys.put("layout/organ_detail_layout_0", R.layout.organ_detail_layout);
      sKeys.put("layout/organ_info_field_item_layout_0", R.layout.organ_info_field_item_layout);
      sKeys.put("layout/registry_user_option_item_layout_0", R.layout.registry_user_option_item_layout);
      sKeys.put("layout/row_invite_msg_0", R.layout.row_invite_msg);
      sKeys.put("layout/row_received_apply_admin_item_layout_0", R.layout.row_received_apply_admin_item_layout);
      sKeys.put("layout/row_received_apply_client_item_layout_0", R.layout.row_received_apply_client_item_layout);
      sKeys.put("layout/row_received_apply_post_admin_item_layout_0", R.layout.row_received_apply_post_admin_item_layout);
      sKeys.put("layout/row_received_apply_post_client_item_layout_0", R.layout.row_received_apply_post_client_item_layout);
      sKeys.put("layout/row_received_business_0", R.layout.row_received_business);
      sKeys.put("layout/row_received_business40_0", R.layout.row_received_business40);
      sKeys.put("layout/row_received_company_shenhe_0", R.layout.row_received_company_shenhe);
      sKeys.put("layout/row_received_custom_0", R.layout.row_received_custom);
      sKeys.put("layout/row_received_file_0", R.layout.row_received_file);
      sKeys.put("layout/row_received_friend_apply_item_layout_0", R.layout.row_received_friend_apply_item_layout);
      sKeys.put("layout/row_received_guide_msg_0", R.layout.row_received_guide_msg);
      sKeys.put("layout/row_received_link_enterprise_msg_0", R.layout.row_received_link_enterprise_msg);
      sKeys.put("layout/row_received_location_0", R.layout.row_received_location);
      sKeys.put("layout/row_received_login_info_0", R.layout.row_received_login_info);
      sKeys.put("layout/row_received_message_0", R.layout.row_received_message);
      sKeys.put("layout/row_received_news_0", R.layout.row_received_news);
      sKeys.put("layout/row_received_newuser_guide22_msg_0", R.layout.row_received_newuser_guide22_msg);
      sKeys.put("layout/row_received_newuser_guide_msg_0", R.layout.row_received_newuser_guide_msg);
      sKeys.put("layout/row_received_option_0", R.layout.row_received_option);
      sKeys.put("layout/row_received_picture_0", R.layout.row_received_picture);
      sKeys.put("layout/row_received_registry_admin_msg_0", R.layout.row_received_registry_admin_msg);
      sKeys.put("layout/row_received_robot_0", R.layout.row_received_robot);
      sKeys.put("layout/row_received_share_join_organ_0", R.layout.row_received_share_join_organ);
      sKeys.put("layout/row_received_user_card_0", R.layout.row_received_user_card);
      sKeys.put("layout/row_received_video_call_0", R.layout.row_received_video_call);
      sKeys.put("layout/row_received_video_meet_item_layout_0", R.layout.row_received_video_meet_item_layout);
      sKeys.put("layout/row_received_voice_0", R.layout.row_received_voice);
      sKeys.put("layout/row_received_voice_call_0", R.layout.row_received_voice_call);
      sKeys.put("layout/row_sent_business_0", R.layout.row_sent_business);
      sKeys.put("layout/row_sent_company_shenhe_0", R.layout.row_sent_company_shenhe);
      sKeys.put("layout/row_sent_file_0", R.layout.row_sent_file);
      sKeys.put("layout/row_sent_guide_msg_0", R.layout.row_sent_guide_msg);
      sKeys.put("layout/row_sent_location_0", R.layout.row_sent_location);
      sKeys.put("layout/row_sent_login_info_0", R.layout.row_sent_login_info);
      sKeys.put("layout/row_sent_message_0", R.layout.row_sent_message);
      sKeys.put("layout/row_sent_news_0", R.layout.row_sent_news);
      sKeys.put("layout/row_sent_newuser_guide22_msg_0", R.layout.row_sent_newuser_guide22_msg);
      sKeys.put("layout/row_sent_newuser_guide_msg_0", R.layout.row_sent_newuser_guide_msg);
      sKeys.put("layout/row_sent_option_0", R.layout.row_sent_option);
      sKeys.put("layout/row_sent_picture_0", R.layout.row_sent_picture);
      sKeys.put("layout/row_sent_registry_admin_msg_0", R.layout.row_sent_registry_admin_msg);
      sKeys.put("layout/row_sent_registryinfo_0", R.layout.row_sent_registryinfo);
      sKeys.put("layout/row_sent_robot_0", R.layout.row_sent_robot);
      sKeys.put("layout/row_sent_share_join_organ_0", R.layout.row_sent_share_join_organ);
      sKeys.put("layout/row_sent_user_card_0", R.layout.row_sent_user_card);
      sKeys.put("layout/row_sent_video_call_0", R.layout.row_sent_video_call);
      sKeys.put("layout/row_sent_video_meet_item_layout_0", R.layout.row_sent_video_meet_item_layout);
      sKeys.put("layout/row_sent_voice_0", R.layout.row_sent_voice);
      sKeys.put("layout/row_sent_voice_call_0", R.layout.row_sent_voice_call);
      sKeys.put("layout/row_sys_message_0", R.layout.row_sys_message);
      sKeys.put("layout/same_user_item_for_xiaoyou_layout_0", R.layout.same_user_item_for_xiaoyou_layout);
      sKeys.put("layout/same_user_item_layout_0", R.layout.same_user_item_layout);
      sKeys.put("layout/search_company_item_layout_0", R.layout.search_company_item_layout);
      sKeys.put("layout/search_record_group_item_layout_0", R.layout.search_record_group_item_layout);
      sKeys.put("layout/search_record_message_item_layout_0", R.layout.search_record_message_item_layout);
      sKeys.put("layout/search_record_single_item_layout_0", R.layout.search_record_single_item_layout);
      sKeys.put("layout/search_record_zhuti_item_layout_0", R.layout.search_record_zhuti_item_layout);
      sKeys.put("layout/search_user_first_line_item_layout_0", R.layout.search_user_first_line_item_layout);
      sKeys.put("layout/search_user_in_organ_item_layout_0", R.layout.search_user_in_organ_item_layout);
      sKeys.put("layout/search_user_second_line_item_layout_0", R.layout.search_user_second_line_item_layout);
      sKeys.put("layout/share_join_company_item_layout_0", R.layout.share_join_company_item_layout);
      sKeys.put("layout/shenhequn_content_item_layout_0", R.layout.shenhequn_content_item_layout);
      sKeys.put("layout/sys_msg_content_item_layout_0", R.layout.sys_msg_content_item_layout);
      sKeys.put("layout/system_message_item_layout_0", R.layout.system_message_item_layout);
      sKeys.put("layout/system_message_layout_0", R.layout.system_message_layout);
      sKeys.put("layout/system_message_pay_item_layout_0", R.layout.system_message_pay_item_layout);
      sKeys.put("layout/top_organ_item_layout_0", R.layout.top_organ_item_layout);
      sKeys.put("layout/user_profile_from_qrcode_layout_0", R.layout.user_profile_from_qrcode_layout);
      sKeys.put("layout/user_profile_from_registry_layout_0", R.layout.user_profile_from_registry_layout);
      // This is the 94th key. The puts follow local-number order, so entry n here and constant n
      // name the same layout, though HashMap lookups do not depend on that order.
      sKeys.put("layout/workremind_activity_0", R.layout.workremind_activity);
    }
  }
}
