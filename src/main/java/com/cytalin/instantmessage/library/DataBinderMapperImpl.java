/*
 * Connects this library's two action bar layouts to their binding classes. getDataBinder maps the
 * layout resource id to a local code through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's
 * tag, and builds the matching Impl. getLayoutId goes the other way, from a tag string to a
 * resource id, and convertBrIdToString turns a variable id into a name. collectDependencies
 * supplies the base-adapters mapper as this mapper's dependency.
 */
package com.cytalin.instantmessage.library;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytalin.instantmessage.library.databinding.ActionbarLayoutBindingImpl;
import com.cytalin.instantmessage.library.databinding.ActionbarLayoutWhiteBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of these two.
   */
  private static final int LAYOUT_ACTIONBARLAYOUT = 1;

  private static final int LAYOUT_ACTIONBARLAYOUTWHITE = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytalin.instantmessage.library.R.layout.actionbar_layout, LAYOUT_ACTIONBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cytalin.instantmessage.library.R.layout.actionbar_layout_white, LAYOUT_ACTIONBARLAYOUTWHITE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout outside this library gives 0 here and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A root view without a tag cannot be told apart from an unrelated view, so it fails
        // loudly instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIONBARLAYOUT: {
          // The tag must equal this exact string, including the "_0" suffix. Any other tag on a
          // matching layout throws instead of returning null.
          if("layout/actionbar_layout_0".equals(tag)) {
            return new ActionbarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actionbar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIONBARLAYOUTWHITE: {
          if("layout/actionbar_layout_white_0".equals(tag)) {
            return new ActionbarLayoutWhiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actionbar_layout_white is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For these layouts this multi-root form only verifies that a tag is present, then returns
      // null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example "layout/actionbar_layout_white_0" gives R.layout.actionbar_layout_white. Any
    // unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered here, so every other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // This entry matches BR._all, which is 0.
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      // These keys are the same tag strings that getDataBinder checks, so the two lookups agree.
      sKeys.put("layout/actionbar_layout_0", com.cytalin.instantmessage.library.R.layout.actionbar_layout);
      sKeys.put("layout/actionbar_layout_white_0", com.cytalin.instantmessage.library.R.layout.actionbar_layout_white);
    }
  }
}
