/*
 * Turns inflated doctorip layouts into their binding objects for the data binding runtime. A
 * layout resource id is first mapped to a small local number, and then the root view's tag, which
 * must read "layout/<name>_0", picks the binding class. getLayoutId does the reverse lookup from
 * such a tag to the resource id, and convertBrIdToString names the binding variable ids. Ids this
 * mapper does not know give null or 0, and the base adapters mapper is listed as a dependency.
 */
package com.solvezo.zhenlipai.doctorip;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.doctorip.databinding.DocipAudioRecordPanelBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipEditOptGridAddItemBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipScriptDetailFragmentBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipScriptHistoryListFragmentBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipVideoListItemBindingBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipUploadRecordItemCanceledBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipUploadRecordItemFailBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipUploadRecordItemFinishedBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipUploadRecordItemPausedBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipUploadRecordItemProcessingBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipUploadRecordItemWaitingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to their binding classes. Layouts it does not know yield
 * null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers for the eleven layouts, 1 to 11. Each must be above zero, because a lookup miss
   * returns 0, and each must be unique, since the switch in getDataBinder dispatches on them.
   * Their values need not follow the put order below.
   */
  private static final int LAYOUT_DOCIPAUDIORECORDPANEL = 1;

  private static final int LAYOUT_DOCIPEDITOPTGRIDADDITEM = 2;

  private static final int LAYOUT_DOCIPSCRIPTDETAILFRAGMENT = 3;

  private static final int LAYOUT_DOCIPVIDEOLISTITEMBINDING = 4;

  private static final int LAYOUT_DOCIPSCRIPTHISTORYLISTFRAGMENT = 5;

  private static final int LAYOUT_DOCIPUPLOADRECORDITEMCANCELED = 6;

  private static final int LAYOUT_DOCIPUPLOADRECORDITEMFAIL = 7;

  private static final int LAYOUT_DOCIPUPLOADRECORDITEMFINISHED = 8;

  private static final int LAYOUT_DOCIPUPLOADRECORDITEMPAUSED = 9;

  private static final int LAYOUT_DOCIPUPLOADRECORDITEMPROCESSING = 10;

  private static final int LAYOUT_DOCIPUPLOADRECORDITEMWAITING = 11;

  /**
   * Filled once when the class loads, mapping resource id to local number; capacity 11 matches the
   * eleven entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.docip_audio_record_panel, LAYOUT_DOCIPAUDIORECORDPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.docip_edit_opt_grid_add_item, LAYOUT_DOCIPEDITOPTGRIDADDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.docip_script_detail_fragment, LAYOUT_DOCIPSCRIPTDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.docip_script_history_list_fragment, LAYOUT_DOCIPSCRIPTHISTORYLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.docip_video_list_item_binding, LAYOUT_DOCIPVIDEOLISTITEMBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.docip_upload_record_item_canceled, LAYOUT_DOCIPUPLOADRECORDITEMCANCELED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.docip_upload_record_item_fail, LAYOUT_DOCIPUPLOADRECORDITEMFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.docip_upload_record_item_finished, LAYOUT_DOCIPUPLOADRECORDITEMFINISHED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.docip_upload_record_item_paused, LAYOUT_DOCIPUPLOADRECORDITEMPAUSED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.docip_upload_record_item_processing, LAYOUT_DOCIPUPLOADRECORDITEMPROCESSING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.docip_upload_record_item_waiting, LAYOUT_DOCIPUPLOADRECORDITEMWAITING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id not in the table, get returns 0, the branch is skipped and the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every known layout needs a tagged root; a null tag throws before any binding is built.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case checks the exact tag string for its layout. A tag from another layout, such as
      // "layout/docip_upload_record_item_fail_0" arriving with the paused layout's id, throws
      // IllegalArgumentException rather than returning a wrong binding.
      switch(localizedLayoutId) {
        case  LAYOUT_DOCIPAUDIORECORDPANEL: {
          // For example, R.layout.docip_audio_record_panel maps to 1, and a root tagged
          // "layout/docip_audio_record_panel_0" yields a DocipAudioRecordPanelBindingImpl built on
          // that view.
          if ("layout/docip_audio_record_panel_0".equals(tag)) {
            return new DocipAudioRecordPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for docip_audio_record_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCIPEDITOPTGRIDADDITEM: {
          if ("layout/docip_edit_opt_grid_add_item_0".equals(tag)) {
            return new DocipEditOptGridAddItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for docip_edit_opt_grid_add_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCIPSCRIPTDETAILFRAGMENT: {
          if ("layout/docip_script_detail_fragment_0".equals(tag)) {
            return new DocipScriptDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for docip_script_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCIPSCRIPTHISTORYLISTFRAGMENT: {
          if ("layout/docip_script_history_list_fragment_0".equals(tag)) {
            return new DocipScriptHistoryListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for docip_script_history_list_fragment is invalid. Received: " + tag);
        }
        // Local number 4 here, although its entry is put fifth in the static block.
        case  LAYOUT_DOCIPVIDEOLISTITEMBINDING: {
          if ("layout/docip_video_list_item_binding_0".equals(tag)) {
            return new DocipVideoListItemBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for docip_video_list_item_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCIPUPLOADRECORDITEMCANCELED: {
          if ("layout/docip_upload_record_item_canceled_0".equals(tag)) {
            return new DocipUploadRecordItemCanceledBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for docip_upload_record_item_canceled is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCIPUPLOADRECORDITEMFAIL: {
          if ("layout/docip_upload_record_item_fail_0".equals(tag)) {
            return new DocipUploadRecordItemFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for docip_upload_record_item_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCIPUPLOADRECORDITEMFINISHED: {
          if ("layout/docip_upload_record_item_finished_0".equals(tag)) {
            return new DocipUploadRecordItemFinishedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for docip_upload_record_item_finished is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCIPUPLOADRECORDITEMPAUSED: {
          if ("layout/docip_upload_record_item_paused_0".equals(tag)) {
            return new DocipUploadRecordItemPausedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for docip_upload_record_item_paused is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCIPUPLOADRECORDITEMPROCESSING: {
          if ("layout/docip_upload_record_item_processing_0".equals(tag)) {
            return new DocipUploadRecordItemProcessingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for docip_upload_record_item_processing is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCIPUPLOADRECORDITEMWAITING: {
          if ("layout/docip_upload_record_item_waiting_0".equals(tag)) {
            return new DocipUploadRecordItemWaitingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for docip_upload_record_item_waiting is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown; every known id either returns a binding or
    // throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // None of the eleven layouts is built here. For a known id, the first view must carry a tag,
    // and then the method returns null just as it does for an unknown id.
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
    // A null tag gives 0 instead of reaching the map.
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag checks above: "layout/docip_script_detail_fragment_0" gives
    // R.layout.docip_script_detail_fragment. Any other string, including a tag with another suffix
    // such as _1, gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id with no name, e.g. 15; ids 0 to 14 give the names of the BR constants
    // with the same numbers.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A list of one: the base adapters mapper from the androidx data binding library, created anew
    // on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A holder class, so the table is built on the first convertBrIdToString call rather than when
   * the mapper loads. The pairs must stay equal to the BR class's constants, with _all being 0.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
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

  /**
   * Also built lazily, on the first getLayoutId call with a non-null tag. Each key is the tag
   * string that getDataBinder accepts for the same layout, so adding a layout means updating this
   * map, the id table and the switch together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/docip_audio_record_panel_0", R.layout.docip_audio_record_panel);
      sKeys.put("layout/docip_edit_opt_grid_add_item_0", R.layout.docip_edit_opt_grid_add_item);
      sKeys.put("layout/docip_script_detail_fragment_0", R.layout.docip_script_detail_fragment);
      sKeys.put("layout/docip_script_history_list_fragment_0", R.layout.docip_script_history_list_fragment);
      sKeys.put("layout/docip_video_list_item_binding_0", R.layout.docip_video_list_item_binding);
      sKeys.put("layout/docip_upload_record_item_canceled_0", R.layout.docip_upload_record_item_canceled);
      sKeys.put("layout/docip_upload_record_item_fail_0", R.layout.docip_upload_record_item_fail);
      sKeys.put("layout/docip_upload_record_item_finished_0", R.layout.docip_upload_record_item_finished);
      sKeys.put("layout/docip_upload_record_item_paused_0", R.layout.docip_upload_record_item_paused);
      sKeys.put("layout/docip_upload_record_item_processing_0", R.layout.docip_upload_record_item_processing);
      sKeys.put("layout/docip_upload_record_item_waiting_0", R.layout.docip_upload_record_item_waiting);
    }
  }
}
