/*
 * Maps this module's layout resource ids and root view tags to their binding classes for the
 * data-binding runtime. A layout id is first reduced through INTERNAL_LAYOUT_ID_LOOKUP to a small
 * local id, and then the view's tag is checked before a binding class is chosen. Tag strings go
 * back to layout ids through InnerLayoutIdLookup, and BR ids go to names through InnerBrLookup.
 * Layouts this mapper does not know yield null or 0, and collectDependencies lists the mappers of
 * other modules so those can be consulted as well. All tables are static and filled once during
 * class initialization.
 */
package com.cytalin.unificationappmodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationappmodule.databinding.AppAssociationLayoutBindingImpl;
import com.cytalin.unificationappmodule.databinding.AppHomeLayoutBakBindingImpl;
import com.cytalin.unificationappmodule.databinding.AppHomeLayoutBindingImpl;
import com.cytalin.unificationappmodule.databinding.AppInfoDetailLayoutBindingImpl;
import com.cytalin.unificationappmodule.databinding.CompanyHelpBindingImpl;
import com.cytalin.unificationappmodule.databinding.CompanyMainLayoutBindingImpl;
import com.cytalin.unificationappmodule.databinding.CompassViewBindingImpl;
import com.cytalin.unificationappmodule.databinding.GuestCompanyMainLayoutBindingImpl;
import com.cytalin.unificationappmodule.databinding.ResourceHomeLayoutBindingImpl;
import com.cytalin.unificationappmodule.databinding.ShareCenterMainLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must stay
   * free to mean a layout this mapper does not handle.
   */
  private static final int LAYOUT_APPASSOCIATIONLAYOUT = 1;

  private static final int LAYOUT_APPHOMELAYOUT = 2;

  private static final int LAYOUT_APPHOMELAYOUTBAK = 3;

  private static final int LAYOUT_APPINFODETAILLAYOUT = 4;

  private static final int LAYOUT_COMPANYHELP = 5;

  private static final int LAYOUT_COMPANYMAINLAYOUT = 6;

  private static final int LAYOUT_COMPASSVIEW = 7;

  private static final int LAYOUT_GUESTCOMPANYMAINLAYOUT = 8;

  private static final int LAYOUT_RESOURCEHOMELAYOUT = 9;

  private static final int LAYOUT_SHARECENTERMAINLAYOUT = 10;

  /**
   * Capacity 10 matches the ten layouts put below. A new layout needs a constant above, an entry
   * here, a case in getDataBinder and a tag in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_association_layout, LAYOUT_APPASSOCIATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_home_layout, LAYOUT_APPHOMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_home_layout_bak, LAYOUT_APPHOMELAYOUTBAK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_info_detail_layout, LAYOUT_APPINFODETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.company_help, LAYOUT_COMPANYHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.company_main_layout, LAYOUT_COMPANYMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.compass_view, LAYOUT_COMPASSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.guest_company_main_layout, LAYOUT_GUESTCOMPANYMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.resource_home_layout, LAYOUT_RESOURCEHOMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_center_main_layout, LAYOUT_SHARECENTERMAINLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.compass_view gives 7 and leads to the LAYOUT_COMPASSVIEW case. An unknown
    // layout id gives 0, skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag is the only way to check the view against the layout, so a missing tag
      // fails at once rather than building a binding without that check.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_APPASSOCIATIONLAYOUT: {
          // Only this exact tag is accepted for this layout id. Any other tag, for example the one
          // for company_help, throws an IllegalArgumentException naming the received tag.
          if ("layout/app_association_layout_0".equals(tag)) {
            return new AppAssociationLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_association_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_APPHOMELAYOUT: {
          if ("layout/app_home_layout_0".equals(tag)) {
            return new AppHomeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_home_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_APPHOMELAYOUTBAK: {
          if ("layout/app_home_layout_bak_0".equals(tag)) {
            return new AppHomeLayoutBakBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_home_layout_bak is invalid. Received: " + tag);
        }
        case  LAYOUT_APPINFODETAILLAYOUT: {
          if ("layout/app_info_detail_layout_0".equals(tag)) {
            return new AppInfoDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_info_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPANYHELP: {
          if ("layout/company_help_0".equals(tag)) {
            return new CompanyHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for company_help is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPANYMAINLAYOUT: {
          if ("layout/company_main_layout_0".equals(tag)) {
            return new CompanyMainLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for company_main_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPASSVIEW: {
          if ("layout/compass_view_0".equals(tag)) {
            return new CompassViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for compass_view is invalid. Received: " + tag);
        }
        case  LAYOUT_GUESTCOMPANYMAINLAYOUT: {
          if ("layout/guest_company_main_layout_0".equals(tag)) {
            return new GuestCompanyMainLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guest_company_main_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RESOURCEHOMELAYOUT: {
          if ("layout/resource_home_layout_0".equals(tag)) {
            return new ResourceHomeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for resource_home_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHARECENTERMAINLAYOUT: {
          if ("layout/share_center_main_layout_0".equals(tag)) {
            return new ShareCenterMainLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for share_center_main_layout is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this module has no binding for the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input yields null before any lookup, so views[0] below is never out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and a missing tag still throws. With a known layout
    // and a tag present, no case follows, so this method returns null for every input.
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
    // A null tag returns 0 before the HashMap lookup, which is the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/company_help_0" returns R.layout.company_help. A tag not in the table gets
    // null from the map, and that null is turned into 0 here instead of being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id not in InnerBrLookup. For example, BR.selected (37) gives
    // "selected", while BR.organ (29) gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added. Each of them covers another module's layouts and
    // BR ids, so layouts and ids this class does not know can be resolved there.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cytalin.commonunification.DataBinderMapperImpl());
    result.add(new com.cytalin.instantmessage.library.DataBinderMapperImpl());
    result.add(new com.cytalin.unificationapilibrary.DataBinderMapperImpl());
    result.add(new com.cytalin.unificationbase.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds only seven of the 45 BR ids, so it is not a full inverse of BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.appInfo, "appInfo");
      sKeys.put(BR.identity, "identity");
      sKeys.put(BR.invitationShareActivity, "invitationShareActivity");
      sKeys.put(BR.selected, "selected");
      sKeys.put(BR.shareParams, "shareParams");
      sKeys.put(BR.showInfoMap, "showInfoMap");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Each key must equal the tag that getDataBinder accepts for the same layout; otherwise
     * getLayoutId and getDataBinder would disagree about which tag belongs to which layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/app_association_layout_0", R.layout.app_association_layout);
      sKeys.put("layout/app_home_layout_0", R.layout.app_home_layout);
      sKeys.put("layout/app_home_layout_bak_0", R.layout.app_home_layout_bak);
      sKeys.put("layout/app_info_detail_layout_0", R.layout.app_info_detail_layout);
      sKeys.put("layout/company_help_0", R.layout.company_help);
      sKeys.put("layout/company_main_layout_0", R.layout.company_main_layout);
      sKeys.put("layout/compass_view_0", R.layout.compass_view);
      sKeys.put("layout/guest_company_main_layout_0", R.layout.guest_company_main_layout);
      sKeys.put("layout/resource_home_layout_0", R.layout.resource_home_layout);
      sKeys.put("layout/share_center_main_layout_0", R.layout.share_center_main_layout);
    }
  }
}
