/*
 * Gives the data binding library this module's layout-to-binding and property-id-to-name lookups,
 * and lists the mappers of the library and other modules that are consulted too. Both layout
 * tables are empty, so getDataBinder never builds a binding and getLayoutId returns 0 for every
 * tag. Property names come from InnerBrLookup, which mirrors the BR constants, and layout
 * resolution rests on the mappers from collectDependencies.
 */
package com.cytalin.unificationmain;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Holds no entries, so get returns its default 0 for every layout id and the tag checks below
   * are never reached.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A registered layout would need a root tag to pick its binding, so a missing tag is an error
    // rather than a silent null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Null tells the caller that this mapper has no binding for layoutId.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] access below; a null or empty array yields null.
    if(views == null || views.length == 0) {
      return null;
    }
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
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids unboxing a missing entry; with the empty map every tag gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 44, such as 45, are absent from the table and come back as null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 11 matches the eleven mappers added below, so the list does not grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cytalin.commonunification.DataBinderMapperImpl());
    result.add(new com.cytalin.instantmessage.library.DataBinderMapperImpl());
    result.add(new com.cytalin.unification.usermanagement.DataBinderMapperImpl());
    result.add(new com.cytalin.unificationapilibrary.DataBinderMapperImpl());
    result.add(new com.cytalin.unificationappmodule.DataBinderMapperImpl());
    result.add(new com.cytalin.unificationattendancemodule.DataBinderMapperImpl());
    result.add(new com.cytalin.unificationbase.DataBinderMapperImpl());
    result.add(new com.cytalin.unificationcompasscenter.DataBinderMapperImpl());
    result.add(new com.cytalin.unificationimmodule.DataBinderMapperImpl());
    result.add(new com.cytalin.unificationxietongmodule.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Capacity 45 fits ids 0 through 44; each entry must keep the number and name of its BR
     * constant, e.g. 43 with user.
     */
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

  private static class InnerLayoutIdLookup {
    /**
     * Left empty with capacity 0, so getLayoutId finds no tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
