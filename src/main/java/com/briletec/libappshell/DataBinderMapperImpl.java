/*
 * Maps this module's five layouts to their binding classes, and maps view tags back to layout ids.
 * getDataBinder first turns a resource id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag is the exact string for that
 * layout and builds the matching Impl class. getLayoutId goes the other way through
 * InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup, whose ids match the constants
 * in BR. collectDependencies returns two more mappers for the data binding framework to consult as
 * well.
 */
package com.briletec.libappshell;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briletec.libappshell.databinding.LasConfirmDialogBindingImpl;
import com.briletec.libappshell.databinding.LasHtmlActBindingImpl;
import com.briletec.libappshell.databinding.LasPromptDialogBindingImpl;
import com.briletec.libappshell.databinding.LasSplashActBindingImpl;
import com.briletec.libappshell.databinding.LasUpdateActBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean that the layout does not belong to this module.
   */
  private static final int LAYOUT_LASCONFIRMDIALOG = 1;

  private static final int LAYOUT_LASHTMLACT = 2;

  private static final int LAYOUT_LASPROMPTDIALOG = 3;

  private static final int LAYOUT_LASSPLASHACT = 4;

  private static final int LAYOUT_LASUPDATEACT = 5;

  /**
   * Initial capacity 5 matches the five entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.libappshell.R.layout.las_confirm_dialog, LAYOUT_LASCONFIRMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.libappshell.R.layout.las_html_act, LAYOUT_LASHTMLACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.libappshell.R.layout.las_prompt_dialog, LAYOUT_LASPROMPTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.libappshell.R.layout.las_splash_act, LAYOUT_LASSPLASHACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.libappshell.R.layout.las_update_act, LAYOUT_LASUPDATEACT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.briletec.libapparch.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module is absent and yields 0, so the branch is skipped and null is
    // returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view must carry a tag. A view without one throws, even when the layout id is
      // recognised.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LASCONFIRMDIALOG: {
          // The tag must equal this exact string. Any other non-null tag throws
          // IllegalArgumentException rather than returning null.
          if ("layout/las_confirm_dialog_0".equals(tag)) {
            return new LasConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for las_confirm_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LASHTMLACT: {
          if ("layout/las_html_act_0".equals(tag)) {
            return new LasHtmlActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for las_html_act is invalid. Received: " + tag);
        }
        case  LAYOUT_LASPROMPTDIALOG: {
          if ("layout/las_prompt_dialog_0".equals(tag)) {
            return new LasPromptDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for las_prompt_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LASSPLASHACT: {
          if ("layout/las_splash_act_0".equals(tag)) {
            return new LasSplashActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for las_splash_act is invalid. Received: " + tag);
        }
        case  LAYOUT_LASUPDATEACT: {
          if ("layout/las_update_act_0".equals(tag)) {
            return new LasUpdateActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for las_update_act is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not present in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids an unboxing NullPointerException for unknown tags.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns before views[0] is read, so a null or empty array cannot throw.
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
    // SparseArray.get returns null for an id that was never put, for example 2.
    return InnerBrLookup.sKeys.get(localId);
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Keys must stay equal to the BR constants: _all is 0 and viewEvent is 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewEvent");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      // Keys must be the same strings that getDataBinder compares the root tag against, or a round
      // trip through getLayoutId and getDataBinder fails.
      sKeys.put("layout/las_confirm_dialog_0", com.briletec.libappshell.R.layout.las_confirm_dialog);
      sKeys.put("layout/las_html_act_0", com.briletec.libappshell.R.layout.las_html_act);
      sKeys.put("layout/las_prompt_dialog_0", com.briletec.libappshell.R.layout.las_prompt_dialog);
      sKeys.put("layout/las_splash_act_0", com.briletec.libappshell.R.layout.las_splash_act);
      sKeys.put("layout/las_update_act_0", com.briletec.libappshell.R.layout.las_update_act);
    }

    private InnerLayoutIdLookup() {}
  }
}
