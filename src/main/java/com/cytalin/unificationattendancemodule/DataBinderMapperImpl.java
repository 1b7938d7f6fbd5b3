/*
 * Connects the seven data-binding layouts of this module to their binding classes. A layout
 * resource id is first turned into a small local id through INTERNAL_LAYOUT_ID_LOOKUP, then the
 * root view's tag is checked against the expected layout string before the matching binding is
 * built. Reverse lookups go from tag string to resource id and from BR id to property name, and
 * collectDependencies lists the mappers of other libraries so their layouts can be resolved too.
 */
package com.cytalin.unificationattendancemodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationattendancemodule.databinding.ActivityKaoqinStatisticsBakBindingImpl;
import com.cytalin.unificationattendancemodule.databinding.ActivityKaoqinStatisticsBindingImpl;
import com.cytalin.unificationattendancemodule.databinding.AttendanceDakaAdminItemLayoutBindingImpl;
import com.cytalin.unificationattendancemodule.databinding.DakaSelectBanciItemLayoutBindingImpl;
import com.cytalin.unificationattendancemodule.databinding.FragmentMounthdataBindingImpl;
import com.cytalin.unificationattendancemodule.databinding.NewFragmentDaydataBindingImpl;
import com.cytalin.unificationattendancemodule.databinding.QingjiaListItemLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not one of these seven.
   */
  private static final int LAYOUT_ACTIVITYKAOQINSTATISTICS = 1;

  private static final int LAYOUT_ACTIVITYKAOQINSTATISTICSBAK = 2;

  private static final int LAYOUT_ATTENDANCEDAKAADMINITEMLAYOUT = 3;

  private static final int LAYOUT_DAKASELECTBANCIITEMLAYOUT = 4;

  private static final int LAYOUT_FRAGMENTMOUNTHDATA = 5;

  private static final int LAYOUT_NEWFRAGMENTDAYDATA = 6;

  private static final int LAYOUT_QINGJIALISTITEMLAYOUT = 7;

  /**
   * Keyed by R.layout resource id and valued by the local ids above; the initial capacity 7 fits
   * the seven puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_kaoqin_statistics, LAYOUT_ACTIVITYKAOQINSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_kaoqin_statistics_bak, LAYOUT_ACTIVITYKAOQINSTATISTICSBAK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_daka_admin_item_layout, LAYOUT_ATTENDANCEDAKAADMINITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daka_select_banci_item_layout, LAYOUT_DAKASELECTBANCIITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mounthdata, LAYOUT_FRAGMENTMOUNTHDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_fragment_daydata, LAYOUT_NEWFRAGMENTDAYDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qingjia_list_item_layout, LAYOUT_QINGJIALISTITEMLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_mounthdata gives 5 and reaches the fifth case, while a layout
    // from another module gives 0, skips the block and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view with no tag cannot be matched to any layout string, so the call throws rather than
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYKAOQINSTATISTICS: {
          // Only the _0 variant of the layout is accepted; a tag for any other variant or another
          // file throws IllegalArgumentException showing the tag received.
          if ("layout/activity_kaoqin_statistics_0".equals(tag)) {
            return new ActivityKaoqinStatisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kaoqin_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKAOQINSTATISTICSBAK: {
          if ("layout/activity_kaoqin_statistics_bak_0".equals(tag)) {
            return new ActivityKaoqinStatisticsBakBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kaoqin_statistics_bak is invalid. Received: " + tag);
        }
        case  LAYOUT_ATTENDANCEDAKAADMINITEMLAYOUT: {
          if ("layout/attendance_daka_admin_item_layout_0".equals(tag)) {
            return new AttendanceDakaAdminItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for attendance_daka_admin_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DAKASELECTBANCIITEMLAYOUT: {
          if ("layout/daka_select_banci_item_layout_0".equals(tag)) {
            return new DakaSelectBanciItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for daka_select_banci_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOUNTHDATA: {
          if ("layout/fragment_mounthdata_0".equals(tag)) {
            return new FragmentMounthdataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mounthdata is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWFRAGMENTDAYDATA: {
          if ("layout/new_fragment_daydata_0".equals(tag)) {
            return new NewFragmentDaydataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_fragment_daydata is invalid. Received: " + tag);
        }
        case  LAYOUT_QINGJIALISTITEMLAYOUT: {
          if ("layout/qingjia_list_item_layout_0".equals(tag)) {
            return new QingjiaListItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qingjia_list_item_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Variant for layouts whose binding spans several root views; a null or empty array gives null,
   * and only the first view's tag is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so even a known layout with a tagged first view ends in null here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a tag such as layout/fragment_mounthdata_0 back into its resource id; a null tag or one
   * not in InnerLayoutIdLookup gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when present, so a missing key returns 0 rather than throwing
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a BR id, or null if the id is not one of the eight in
   * InnerBrLookup, such as BR.user (43).
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the base adapters and four project libraries, so bindings for layouts and
   * BR ids defined there are found as well; the capacity 5 matches the five entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cytalin.commonunification.DataBinderMapperImpl());
    result.add(new com.cytalin.instantmessage.library.DataBinderMapperImpl());
    result.add(new com.cytalin.unificationapilibrary.DataBinderMapperImpl());
    result.add(new com.cytalin.unificationbase.DataBinderMapperImpl());
    return result;
  }

  /**
   * BR ids for the properties this module's layouts use, keyed by their values in BR.
   */
  private static class InnerBrLookup {
    /**
     * Sized for its eight entries; SparseArray keeps int keys without boxing them.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.dayFragment, "dayFragment");
      sKeys.put(BR.dayStatisticsData, "dayStatisticsData");
      sKeys.put(BR.identity, "identity");
      sKeys.put(BR.invitationShareActivity, "invitationShareActivity");
      sKeys.put(BR.qingjiaMap, "qingjiaMap");
      sKeys.put(BR.selected, "selected");
      sKeys.put(BR.shareParams, "shareParams");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each accepted tag string maps to the same resource
   * id listed in INTERNAL_LAYOUT_ID_LOOKUP, and both tables list the same seven layouts, so a
   * layout added to one needs adding to the other.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_kaoqin_statistics_0", com.cytalin.unificationattendancemodule.R.layout.activity_kaoqin_statistics);
      sKeys.put("layout/activity_kaoqin_statistics_bak_0", com.cytalin.unificationattendancemodule.R.layout.activity_kaoqin_statistics_bak);
      sKeys.put("layout/attendance_daka_admin_item_layout_0", com.cytalin.unificationattendancemodule.R.layout.attendance_daka_admin_item_layout);
      sKeys.put("layout/daka_select_banci_item_layout_0", com.cytalin.unificationattendancemodule.R.layout.daka_select_banci_item_layout);
      sKeys.put("layout/fragment_mounthdata_0", com.cytalin.unificationattendancemodule.R.layout.fragment_mounthdata);
      sKeys.put("layout/new_fragment_daydata_0", com.cytalin.unificationattendancemodule.R.layout.new_fragment_daydata);
      sKeys.put("layout/qingjia_list_item_layout_0", com.cytalin.unificationattendancemodule.R.layout.qingjia_list_item_layout);
    }
  }
}
