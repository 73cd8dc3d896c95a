/*
 * Binds the item_topic_detail_word layout, a LinearLayout with an image and two text views, to
 * typed fields. Both inflate overloads end in bind, which looks up the three children in a fixed
 * order. It either returns a binding with all of them or throws, naming the first one that is
 * absent.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletec.enhouse.R;

public final class ItemTopicDetailWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView transCn;

  /**
   * Private, so every instance comes from bind after all three lookups have succeeded.
   */
  private ItemTopicDetailWordBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover,
      @NonNull TextView name, @NonNull TextView transCn) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
    this.transCn = transCn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicDetailWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicDetailWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only controls the later addView, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_topic_detail_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicDetailWordBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The layout id trans_cn maps to the field transCn. With cover and name present and trans_cn
      // absent, the exception names trans_cn.
      id = R.id.trans_cn;
      TextView transCn = ViewBindings.findChildViewById(rootView, id);
      if (transCn == null) {
        break missingId;
      }

      return new ItemTopicDetailWordBinding((LinearLayout) rootView, cover, name, transCn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
