/*
 * Binds the item_search_pre layout, a LinearLayout with an icon image and two text views, to a
 * typed object whose fields are never null. Either inflate overload inflates the layout and
 * returns bind's result. bind can also wrap a root inflated elsewhere, as long as that root
 * contains every required id.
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

public final class ItemSearchPreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dictIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView trans;

  /**
   * Private, because bind is the single entry point and calls this only after all three lookups
   * succeed.
   */
  private ItemSearchPreBinding(@NonNull LinearLayout rootView, @NonNull ImageView dictIcon,
      @NonNull TextView name, @NonNull TextView trans) {
    this.rootView = rootView;
    this.dictIcon = dictIcon;
    this.name = name;
    this.trans = trans;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchPreBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent, so the root's own XML layout parameters are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. addView attaches the root when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_search_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPreBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // If dict_icon is absent the method stops here, and the thrown message names dict_icon even
      // when later ids are also missing.
      id = R.id.dict_icon;
      ImageView dictIcon = ViewBindings.findChildViewById(rootView, id);
      if (dictIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.trans;
      TextView trans = ViewBindings.findChildViewById(rootView, id);
      if (trans == null) {
        break missingId;
      }

      return new ItemSearchPreBinding((LinearLayout) rootView, dictIcon, name, trans);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
