/*
 * Binds the item_topic_detail_table_ceil layout, a LinearLayout with two text views under the ids
 * cn and en, to typed fields. inflate hands the inflated root to bind. bind finds both children
 * and throws when either is absent, so an instance never has a null field.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletec.enhouse.R;

public final class ItemTopicDetailTableCeilBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cn;

  @NonNull
  public final TextView en;

  /**
   * Only bind creates instances, after both lookups succeed.
   */
  private ItemTopicDetailTableCeilBinding(@NonNull LinearLayout rootView, @NonNull TextView cn,
      @NonNull TextView en) {
    this.rootView = rootView;
    this.cn = cn;
    this.en = en;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicDetailTableCeilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicDetailTableCeilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. addView below does it when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_topic_detail_table_ceil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicDetailTableCeilBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // cn is checked first, so a root lacking both ids reports cn.
      id = R.id.cn;
      TextView cn = ViewBindings.findChildViewById(rootView, id);
      if (cn == null) {
        break missingId;
      }

      id = R.id.en;
      TextView en = ViewBindings.findChildViewById(rootView, id);
      if (en == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new ItemTopicDetailTableCeilBinding((LinearLayout) rootView, cn, en);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
