/*
 * Maps this library's three data-binding layouts to their binding classes and translates between
 * layout ids, root tags and bindable-property ids. A layout resource id is first reduced to a
 * small local constant through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked
 * against the expected "layout/<name>_0" string before the matching binding is built.
 * InnerLayoutIdLookup runs the reverse direction, from tag to resource id, and InnerBrLookup turns
 * property ids into names. All tables are filled once in static initializers and only read
 * afterwards.
 */
package com.briletec.libappwall;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briletec.libappwall.databinding.AppInfoActivityBindingImpl;
import com.briletec.libappwall.databinding.AppListActivityBindingImpl;
import com.briletec.libappwall.databinding.LawAppStoreSheetBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_APPINFOACTIVITY = 1;

  private static final int LAYOUT_APPLISTACTIVITY = 2;

  private static final int LAYOUT_LAWAPPSTORESHEET = 3;

  /**
   * Keys are R.layout ids and values are the local constants 1 to 3, which leaves 0 free to mean
   * "not one of ours", since SparseIntArray.get returns 0 for a missing key.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_info_activity, LAYOUT_APPINFOACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_list_activity, LAYOUT_APPLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.law_app_store_sheet, LAYOUT_LAWAPPSTORESHEET);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the mappers this one depends on: the base adapters mapper and the one for
    // com.briletec.libapparch, which cover layouts this class does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.briletec.libapparch.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from outside this library gives 0 here, skips the tag check and the switch, and
    // ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must equal the layout's expected string exactly; a missing tag throws
      // RuntimeException, and any other tag throws IllegalArgumentException naming the received
      // value.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_APPINFOACTIVITY: {
          if ("layout/app_info_activity_0".equals(tag)) {
            return new AppInfoActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_info_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_APPLISTACTIVITY: {
          if ("layout/app_list_activity_0".equals(tag)) {
            return new AppListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LAWAPPSTORESHEET: {
          if ("layout/law_app_store_sheet_0".equals(tag)) {
            return new LawAppStoreSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for law_app_store_sheet is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null tag and an unknown tag both give 0; for example "layout/app_list_activity_0" gives
    // R.layout.app_list_activity, and any string outside the three keys gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // In the multi-view form only the first view's tag is checked, and there is no switch, so
    // every path returns null; a known layout whose first view has no tag still throws.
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
  public String convertBrIdToString(int localId) {
    // Gives null for any id other than 0 ("_all") or 1 ("viewEvent").
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewEvent");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/app_info_activity_0", com.briletec.libappwall.R.layout.app_info_activity);
      sKeys.put("layout/app_list_activity_0", com.briletec.libappwall.R.layout.app_list_activity);
      sKeys.put("layout/law_app_store_sheet_0", com.briletec.libappwall.R.layout.law_app_store_sheet);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
