/*
 * Links Android layout resource ids and root-view tags to binding objects for the data binding
 * library. getDataBinder first turns a layout resource id into a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP. That index picks a binding class, which is built only when the view's
 * tag equals the expected tag string. getLayoutId maps a tag string back to a resource id, and
 * convertBrIdToString turns a numeric variable id into its name. collectDependencies returns
 * further mappers from other packages.
 */
package com.solvezo.doctorip;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvezo.doctorip.databinding.AboutYikuActivityBindingImpl;
import com.solvezo.doctorip.databinding.AccountLoginActivityBindingImpl;
import com.solvezo.doctorip.databinding.DocipAppIntroduceFragmentBindingImpl;
import com.solvezo.doctorip.databinding.DocipAppPersonalFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so the later
   * "> 0" checks read 0 as a layout this class does not handle.
   */
  private static final int LAYOUT_ABOUTYIKUACTIVITY = 1;

  private static final int LAYOUT_ACCOUNTLOGINACTIVITY = 2;

  private static final int LAYOUT_DOCIPAPPINTRODUCEFRAGMENT = 3;

  private static final int LAYOUT_DOCIPAPPPERSONALFRAGMENT = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about_yiku_activity, LAYOUT_ABOUTYIKUACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_login_activity, LAYOUT_ACCOUNTLOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.docip_app_introduce_fragment, LAYOUT_DOCIPAPPINTRODUCEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.docip_app_personal_fragment, LAYOUT_DOCIPAPPPERSONALFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id absent from the lookup yields 0, skips the whole block and ends in the final
    // null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A tagged root view is required before any tag comparison, so a null tag throws even though
      // the layout id is known.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ABOUTYIKUACTIVITY: {
          // Only the exact "_0" tag is accepted; any other tag on a known layout throws
          // IllegalArgumentException instead of returning null.
          if ("layout/about_yiku_activity_0".equals(tag)) {
            return new AboutYikuActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for about_yiku_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTLOGINACTIVITY: {
          if ("layout/account_login_activity_0".equals(tag)) {
            return new AccountLoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCIPAPPINTRODUCEFRAGMENT: {
          if ("layout/docip_app_introduce_fragment_0".equals(tag)) {
            return new DocipAppIntroduceFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for docip_app_introduce_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCIPAPPPERSONALFRAGMENT: {
          if ("layout/docip_app_personal_fragment_0".equals(tag)) {
            return new DocipAppPersonalFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for docip_app_personal_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, which keeps views[0] from failing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; when it is present, no case builds a binding here,
      // so the method still returns null.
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
    // A tag missing from the map gives 0, e.g. "layout/foo_0" → 0, while
    // "layout/about_yiku_activity_0" → R.layout.about_yiku_activity.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id outside 0..14 is not in the array, so SparseArray.get returns null for it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 8 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.solvezo.authmanager.DataBinderMapperImpl());
    result.add(new com.solvezo.corelib.DataBinderMapperImpl());
    result.add(new com.solvezo.fileuploader.DataBinderMapperImpl());
    result.add(new com.solvezo.recorder.audio.DataBinderMapperImpl());
    result.add(new com.solvezo.zhenlipai.account.DataBinderMapperImpl());
    result.add(new com.solvezo.zhenlipai.dimodule.DataBinderMapperImpl());
    result.add(new com.solvezo.zhenlipai.doctorip.DataBinderMapperImpl());
    return result;
  }

  /**
   * Java initializes this nested holder class, and runs its static block, only on the first access
   * to sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      // Index 0 holds "_all"; the other names follow in alphabetical order from 1 to 14.
      sKeys.put(0, "_all");
      sKeys.put(1, "appInfo");
      sKeys.put(2, "closeListener");
      sKeys.put(3, "confirmClick");
      sKeys.put(4, "downloadRecord");
      sKeys.put(5, "fullUpdate");
      sKeys.put(6, "gridAdapter");
      sKeys.put(7, "item");
      sKeys.put(8, "messageAdapter");
      sKeys.put(9, "presenter");
      sKeys.put(10, "processor");
      sKeys.put(11, "refreshListener");
      sKeys.put(12, "uploadRecord");
      sKeys.put(13, "video");
      sKeys.put(14, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys must match the tag strings that getDataBinder compares against, or a tag could
     * resolve here but be rejected there.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/about_yiku_activity_0", R.layout.about_yiku_activity);
      sKeys.put("layout/account_login_activity_0", R.layout.account_login_activity);
      sKeys.put("layout/docip_app_introduce_fragment_0", R.layout.docip_app_introduce_fragment);
      sKeys.put("layout/docip_app_personal_fragment_0", R.layout.docip_app_personal_fragment);
    }
  }
}
