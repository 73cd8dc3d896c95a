/*
 * Maps this module's two app bar layouts to their binding classes for the data binding runtime. A
 * layout id becomes a local constant, the root view's tag is checked, and the matching binding is
 * built. It also converts tags back to layout ids and binding variable ids to names, and adds the
 * base adapters mapper as a dependency.
 */
package com.briletec.libapparch;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briletec.libapparch.databinding.LaaAppbarBindingImpl;
import com.briletec.libapparch.databinding.LaaAppbarTextBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_LAAAPPBAR = 1;

  private static final int LAYOUT_LAAAPPBARTEXT = 2;

  /**
   * Maps layout resource ids to local constants; unknown ids read as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.libapparch.R.layout.laa_appbar, LAYOUT_LAAAPPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.libapparch.R.layout.laa_appbar_text, LAYOUT_LAAAPPBARTEXT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lets the runtime also consult the base adapters mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag records which layout the root came from; without one, no binding can be chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAAAPPBAR: {
          // Only the exact tag layout/laa_appbar_0 builds this binding; any other tag throws.
          if ("layout/laa_appbar_0".equals(tag)) {
            return new LaaAppbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for laa_appbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAAAPPBARTEXT: {
          if ("layout/laa_appbar_text_0".equals(tag)) {
            return new LaaAppbarTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for laa_appbar_text is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For several root views, an empty array gives null, and a known layout only has its first
    // view's tag checked before null is returned.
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
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag lookup; unknown or null tags give 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Names follow the BR ids 0 and 1; other ids give null.
    return InnerBrLookup.sKeys.get(localId);
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewEvent");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/laa_appbar_0", com.briletec.libapparch.R.layout.laa_appbar);
      sKeys.put("layout/laa_appbar_text_0", com.briletec.libapparch.R.layout.laa_appbar_text);
    }

    private InnerLayoutIdLookup() {}
  }
}
