/*
 * Connects this module's eight layouts to their binding classes for the data binding library.
 * INTERNAL_LAYOUT_ID_LOOKUP turns a layout resource id into a small local code. The root view's
 * tag must then equal that layout's expected string before a binding is built. getLayoutId runs
 * the other way, from tag to resource id, through InnerLayoutIdLookup, and convertBrIdToString
 * names BR ids through InnerBrLookup. collectDependencies returns five mappers from other
 * packages, and every table is filled in a static initialiser and only read after that.
 */
package com.cytalin.unification.usermanagement;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unification.usermanagement.databinding.AccountManagerLayoutBindingImpl;
import com.cytalin.unification.usermanagement.databinding.LoginDeviceItemLayoutBindingImpl;
import com.cytalin.unification.usermanagement.databinding.MymenuActivityBindingImpl;
import com.cytalin.unification.usermanagement.databinding.MysettingLayoutBindingImpl;
import com.cytalin.unification.usermanagement.databinding.NewMysettingLayoutBindingImpl;
import com.cytalin.unification.usermanagement.databinding.RecommendLayoutBindingImpl;
import com.cytalin.unification.usermanagement.databinding.WxShareJoinOrganLayoutBindingImpl;
import com.cytalin.unification.usermanagement.databinding.WxShareLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is kept to
   * mean "not one of this module's layouts".
   */
  private static final int LAYOUT_ACCOUNTMANAGERLAYOUT = 1;

  private static final int LAYOUT_LOGINDEVICEITEMLAYOUT = 2;

  private static final int LAYOUT_MYSETTINGLAYOUT = 3;

  private static final int LAYOUT_NEWMYSETTINGLAYOUT = 4;

  private static final int LAYOUT_MYMENUACTIVITY = 5;

  private static final int LAYOUT_RECOMMENDLAYOUT = 6;

  private static final int LAYOUT_WXSHAREJOINORGANLAYOUT = 7;

  private static final int LAYOUT_WXSHARELAYOUT = 8;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_manager_layout, LAYOUT_ACCOUNTMANAGERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_device_item_layout, LAYOUT_LOGINDEVICEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mysetting_layout, LAYOUT_MYSETTINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_mysetting_layout, LAYOUT_NEWMYSETTINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mymenu_activity, LAYOUT_MYMENUACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recommend_layout, LAYOUT_RECOMMENDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wx_share_join_organ_layout, LAYOUT_WXSHAREJOINORGANLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wx_share_layout, LAYOUT_WXSHARELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.mymenu_activity gives 5 and reaches the mymenu case, while a layout id
    // from another module gives 0, skips the block and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag cannot be matched to a layout variant, so this case throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACCOUNTMANAGERLAYOUT: {
          // equals is called on the literal, so a tag that is not a String simply fails the match
          // and reaches the throw below.
          if ("layout/account_manager_layout_0".equals(tag)) {
            return new AccountManagerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_manager_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINDEVICEITEMLAYOUT: {
          if ("layout/login_device_item_layout_0".equals(tag)) {
            return new LoginDeviceItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_device_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MYSETTINGLAYOUT: {
          if ("layout/mysetting_layout_0".equals(tag)) {
            return new MysettingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mysetting_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWMYSETTINGLAYOUT: {
          if ("layout/new_mysetting_layout_0".equals(tag)) {
            return new NewMysettingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_mysetting_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MYMENUACTIVITY: {
          if ("layout/mymenu_activity_0".equals(tag)) {
            return new MymenuActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mymenu_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDLAYOUT: {
          if ("layout/recommend_layout_0".equals(tag)) {
            return new RecommendLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WXSHAREJOINORGANLAYOUT: {
          if ("layout/wx_share_join_organ_layout_0".equals(tag)) {
            return new WxShareJoinOrganLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wx_share_join_organ_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WXSHARELAYOUT: {
          if ("layout/wx_share_layout_0".equals(tag)) {
            return new WxShareLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wx_share_layout is invalid. Received: " + tag);
        }
      }
    }
    // Null is returned only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP; a known id with a
    // wrong tag throws instead.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns before any lookup, so views[0] below is never read out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so even a known layout id with a tagged first view falls through to
      // return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gets the same 0 as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check is needed because unboxing a missing entry directly would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any BR id not listed below, because SparseArray.get gives null for a missing key.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cytalin.commonunification.DataBinderMapperImpl());
    result.add(new com.cytalin.instantmessage.library.DataBinderMapperImpl());
    result.add(new com.cytalin.unificationapilibrary.DataBinderMapperImpl());
    result.add(new com.cytalin.unificationbase.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested static class, it is initialised only on its first use, so the name table is built
   * when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * Holds only the ten ids this module's layouts use, keyed by their values in BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.identity, "identity");
      sKeys.put(BR.invitationShareActivity, "invitationShareActivity");
      sKeys.put(BR.loginUser, "loginUser");
      sKeys.put(BR.selected, "selected");
      sKeys.put(BR.shareParams, "shareParams");
      sKeys.put(BR.user, "user");
      // For example, convertBrIdToString(45) returns "myMenuActivity", while 2 (announcement) has
      // no entry and gives null.
      sKeys.put(BR.myMenuActivity, "myMenuActivity");
      sKeys.put(BR.recommendActivity, "recommendActivity");
      sKeys.put(BR.wxShareActivity, "wxShareActivity");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps each tag string back to its resource id. It must hold the same eight layouts as
     * INTERNAL_LAYOUT_ID_LOOKUP so tag and id lookups stay consistent.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      // These keys must match the strings getDataBinder compares tags against, so a change to one
      // has to be made in both places.
      sKeys.put("layout/account_manager_layout_0", com.cytalin.unification.usermanagement.R.layout.account_manager_layout);
      sKeys.put("layout/login_device_item_layout_0", com.cytalin.unification.usermanagement.R.layout.login_device_item_layout);
      sKeys.put("layout/mysetting_layout_0", com.cytalin.unification.usermanagement.R.layout.mysetting_layout);
      sKeys.put("layout/new_mysetting_layout_0", com.cytalin.unification.usermanagement.R.layout.new_mysetting_layout);
      sKeys.put("layout/mymenu_activity_0", com.cytalin.unification.usermanagement.R.layout.mymenu_activity);
      sKeys.put("layout/recommend_layout_0", com.cytalin.unification.usermanagement.R.layout.recommend_layout);
      sKeys.put("layout/wx_share_join_organ_layout_0", com.cytalin.unification.usermanagement.R.layout.wx_share_join_organ_layout);
      sKeys.put("layout/wx_share_layout_0", com.cytalin.unification.usermanagement.R.layout.wx_share_layout);
    }
  }
}
