/*
 * Maps this module's layout resource ids to their generated binding classes for the data binding
 * runtime. A layout id goes through INTERNAL_LAYOUT_ID_LOOKUP to a local code from 1 to 9, which
 * getDataBinder switches on. It then checks the root view's tag against the matching
 * "layout/NAME_0" string before it builds that BindingImpl. getLayoutId goes the other way, from
 * such a tag string back to the resource id, and convertBrIdToString turns a BR id into its
 * property name. The static tables are filled once at class load and are only read afterwards.
 */
package com.cytalin.commonunification;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.databinding.ActionbarLayoutWhiteCommonBindingImpl;
import com.cytalin.commonunification.databinding.CardMemberListItemLayoutBindingImpl;
import com.cytalin.commonunification.databinding.ChatListHeaderBindingImpl;
import com.cytalin.commonunification.databinding.InvitationLayoutBindingImpl;
import com.cytalin.commonunification.databinding.PickUserActivityBindingImpl;
import com.cytalin.commonunification.databinding.PickUserForCreateSessionActivityBindingImpl;
import com.cytalin.commonunification.databinding.PickUserFromContactByEnterpriseItemBindingImpl;
import com.cytalin.commonunification.databinding.PickUserFromOrganForCreateSessionItemBindingImpl;
import com.cytalin.commonunification.databinding.SelectIdentityByEnterpriseItemLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data binding mapper of commonunification: which *BindingImpl binds each of its binding
 * layouts (found by the root's "layout/NAME_0" tag), as the mappers of the other modules do.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 always
   * means "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIONBARLAYOUTWHITECOMMON = 1;

  private static final int LAYOUT_CARDMEMBERLISTITEMLAYOUT = 2;

  private static final int LAYOUT_CHATLISTHEADER = 3;

  private static final int LAYOUT_INVITATIONLAYOUT = 4;

  private static final int LAYOUT_PICKUSERACTIVITY = 5;

  private static final int LAYOUT_PICKUSERFORCREATESESSIONACTIVITY = 6;

  private static final int LAYOUT_PICKUSERFROMCONTACTBYENTERPRISEITEM = 7;

  private static final int LAYOUT_PICKUSERFROMORGANFORCREATESESSIONITEM = 8;

  private static final int LAYOUT_SELECTIDENTITYBYENTERPRISEITEMLAYOUT = 9;

  /**
   * The capacity of 9 equals the number of layouts put in below. A new binding layout needs a
   * constant, an entry here, a case in getDataBinder and a tag in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.actionbar_layout_white_common, LAYOUT_ACTIONBARLAYOUTWHITECOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_member_list_item_layout, LAYOUT_CARDMEMBERLISTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_list_header, LAYOUT_CHATLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invitation_layout, LAYOUT_INVITATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pick_user_activity, LAYOUT_PICKUSERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pick_user_for_create_session_activity, LAYOUT_PICKUSERFORCREATESESSIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pick_user_from_contact_by_enterprise_item, LAYOUT_PICKUSERFROMCONTACTBYENTERPRISEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pick_user_from_organ_for_create_session_item, LAYOUT_PICKUSERFROMORGANFORCREATESESSIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_identity_by_enterprise_item_layout, LAYOUT_SELECTIDENTITYBYENTERPRISEITEMLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module gives 0, skips the switch and returns null, so a merging
    // mapper can ask the next mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is compared as a string in every case. A root without a tag cannot be matched, so
      // the call fails with an exception instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIONBARLAYOUTWHITECOMMON: {
          // Only the "_0" tag is accepted. A known layout whose root carries any other tag throws
          // IllegalArgumentException rather than returning null, so a mismatch surfaces at once.
          if ("layout/actionbar_layout_white_common_0".equals(tag)) {
            return new ActionbarLayoutWhiteCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actionbar_layout_white_common is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDMEMBERLISTITEMLAYOUT: {
          if ("layout/card_member_list_item_layout_0".equals(tag)) {
            return new CardMemberListItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_member_list_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATLISTHEADER: {
          if ("layout/chat_list_header_0".equals(tag)) {
            return new ChatListHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_list_header is invalid. Received: " + tag);
        }
        case  LAYOUT_INVITATIONLAYOUT: {
          if ("layout/invitation_layout_0".equals(tag)) {
            return new InvitationLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invitation_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PICKUSERACTIVITY: {
          if ("layout/pick_user_activity_0".equals(tag)) {
            return new PickUserActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pick_user_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PICKUSERFORCREATESESSIONACTIVITY: {
          if ("layout/pick_user_for_create_session_activity_0".equals(tag)) {
            return new PickUserForCreateSessionActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pick_user_for_create_session_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PICKUSERFROMCONTACTBYENTERPRISEITEM: {
          if ("layout/pick_user_from_contact_by_enterprise_item_0".equals(tag)) {
            return new PickUserFromContactByEnterpriseItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pick_user_from_contact_by_enterprise_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PICKUSERFROMORGANFORCREATESESSIONITEM: {
          if ("layout/pick_user_from_organ_for_create_session_item_0".equals(tag)) {
            return new PickUserFromOrganForCreateSessionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pick_user_from_organ_for_create_session_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTIDENTITYBYENTERPRISEITEMLAYOUT: {
          if ("layout/select_identity_by_enterprise_item_layout_0".equals(tag)) {
            return new SelectIdentityByEnterpriseItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_identity_by_enterprise_item_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP, because every known case either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // Even for a known layout, this overload only checks the first view's tag for null and then
    // returns null; no case here builds a binding from several roots.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as an unknown tag, because 0 is never a valid resource id.
    if (tag == null) {
      return 0;
    }
    // The map yields null for unknown tags, and that null is turned into 0 here rather than
    // unboxed, which would throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 44.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 equals the four mappers added. The list is built anew on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cytalin.instantmessage.library.DataBinderMapperImpl());
    result.add(new com.cytalin.unificationapilibrary.DataBinderMapperImpl());
    result.add(new com.cytalin.unificationbase.DataBinderMapperImpl());
    return result;
  }

  /**
   * BR ids are dense from 0 to 44. Id 0, "_all", is the data binding id for all properties at
   * once. Being a nested holder, the table is only built on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(45);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "announcement");
      sKeys.put(3, "appInfo");
      sKeys.put(4, "applyAddFriendEntity");
      sKeys.put(5, "applyInfo");
      sKeys.put(6, "apply_user_type");
      sKeys.put(7, "certificationStatus");
      sKeys.put(8, "company");
      sKeys.put(9, "companyActivity");
      sKeys.put(10, "contact");
      sKeys.put(11, "contentMap");
      sKeys.put(12, "dayFragment");
      sKeys.put(13, "dayStatisticsData");
      sKeys.put(14, "dynamicData");
      sKeys.put(15, "enterpriseName");
      sKeys.put(16, "firstLine");
      sKeys.put(17, "friendStatus");
      sKeys.put(18, "groupInfo");
      sKeys.put(19, "groupMap");
      sKeys.put(20, "groupMem");
      sKeys.put(21, "groupUser");
      sKeys.put(22, "identity");
      sKeys.put(23, "invitationShareActivity");
      sKeys.put(24, "loginUser");
      sKeys.put(25, "message");
      sKeys.put(26, "messageContentJson");
      sKeys.put(27, "msgReadUser");
      sKeys.put(28, "myfriend");
      sKeys.put(29, "organ");
      sKeys.put(30, "organEntity");
      sKeys.put(31, "organField");
      sKeys.put(32, "organInfo");
      sKeys.put(33, "qingjiaMap");
      sKeys.put(34, "record");
      sKeys.put(35, "registerInfoMap");
      sKeys.put(36, "sameUser");
      sKeys.put(37, "selected");
      sKeys.put(38, "shareParams");
      sKeys.put(39, "showContent");
      sKeys.put(40, "showInfoMap");
      sKeys.put(41, "technicalEntity");
      sKeys.put(42, "templateName");
      sKeys.put(43, "user");
      sKeys.put(44, "userInfo");
    }
  }

  /**
   * This table is keyed by the same "layout/NAME_0" strings that getDataBinder compares, so a tag
   * that getLayoutId resolves is one that getDataBinder accepts. It is loaded only on the first
   * getLayoutId call.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      // Keys are qualified with the module's own R class, so the ids belong to commonunification's
      // layouts.
      sKeys.put("layout/actionbar_layout_white_common_0", com.cytalin.commonunification.R.layout.actionbar_layout_white_common);
      sKeys.put("layout/card_member_list_item_layout_0", com.cytalin.commonunification.R.layout.card_member_list_item_layout);
      sKeys.put("layout/chat_list_header_0", com.cytalin.commonunification.R.layout.chat_list_header);
      sKeys.put("layout/invitation_layout_0", com.cytalin.commonunification.R.layout.invitation_layout);
      sKeys.put("layout/pick_user_activity_0", com.cytalin.commonunification.R.layout.pick_user_activity);
      sKeys.put("layout/pick_user_for_create_session_activity_0", com.cytalin.commonunification.R.layout.pick_user_for_create_session_activity);
      sKeys.put("layout/pick_user_from_contact_by_enterprise_item_0", com.cytalin.commonunification.R.layout.pick_user_from_contact_by_enterprise_item);
      sKeys.put("layout/pick_user_from_organ_for_create_session_item_0", com.cytalin.commonunification.R.layout.pick_user_from_organ_for_create_session_item);
      sKeys.put("layout/select_identity_by_enterprise_item_layout_0", com.cytalin.commonunification.R.layout.select_identity_by_enterprise_item_layout);
    }
  }
}
