/*
 * Maps this module's four layouts to their generated binding classes, and maps view tags and BR
 * ids to names. A static table turns each R.layout id into a local constant from 1 to 4.
 * getDataBinder switches on that constant, checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding. getLayoutId works the other way, from
 * tag to R.layout id through InnerLayoutIdLookup, and convertBrIdToString names the ids in BR
 * through InnerBrLookup.
 */
package com.briletec.enhouse;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briletec.enhouse.databinding.ActivityAboutBindingImpl;
import com.briletec.enhouse.databinding.ActivityTopicVocDetailBindingImpl;
import com.briletec.enhouse.databinding.FragmentMineBindingImpl;
import com.briletec.enhouse.databinding.FragmentTopicsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because 0 is what the lookup returns for a layout it does not
   * know.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYTOPICVOCDETAIL = 2;

  private static final int LAYOUT_FRAGMENTMINE = 3;

  private static final int LAYOUT_FRAGMENTTOPICS = 4;

  /**
   * Sized for the four layouts put in by the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.enhouse.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.enhouse.R.layout.activity_topic_voc_detail, LAYOUT_ACTIVITYTOPICVOCDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.enhouse.R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.briletec.enhouse.R.layout.fragment_topics, LAYOUT_FRAGMENTTOPICS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an id that is not in the table, so a foreign layout skips
    // the switch and gets null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be checked, so this fails at once rather
        // than returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // The tag must match exactly; for example, a root tagged "layout/activity_about_1"
          // reaches the throw below.
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOPICVOCDETAIL: {
          if ("layout/activity_topic_voc_detail_0".equals(tag)) {
            return new ActivityTopicVocDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_topic_voc_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOPICS: {
          if ("layout/fragment_topics_0".equals(tag)) {
            return new FragmentTopicsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_topics is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller this mapper does not handle the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Even when it is present, no layout here is built
      // from several root views, so the method returns null.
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
    // Tags not in the map, and a null tag, both give 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for any id other than 0 or 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list with fresh mapper instances is built on each call, in this fixed order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.briletec.libapparch.DataBinderMapperImpl());
    result.add(new com.briletec.libappshell.DataBinderMapperImpl());
    result.add(new com.briletec.libappwall.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names for the BR ids, indexed by the same numbers as the BR constants.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewEvent");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings that getDataBinder compares against.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_about_0", com.briletec.enhouse.R.layout.activity_about);
      sKeys.put("layout/activity_topic_voc_detail_0", com.briletec.enhouse.R.layout.activity_topic_voc_detail);
      sKeys.put("layout/fragment_mine_0", com.briletec.enhouse.R.layout.fragment_mine);
      sKeys.put("layout/fragment_topics_0", com.briletec.enhouse.R.layout.fragment_topics);
    }

    private InnerLayoutIdLookup() {}
  }
}
