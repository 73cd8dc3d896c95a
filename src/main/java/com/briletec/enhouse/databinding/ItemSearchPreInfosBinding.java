/*
 * Binds the item_search_pre_infos layout, a LinearLayout holding an icon, a RecyclerView and a
 * text view, to typed fields. inflate produces the view tree and hands it to bind, which checks
 * each required child in turn and throws on the first absent one. The binding only holds the
 * RecyclerView and sets no adapter or layout manager on it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletec.enhouse.R;

public final class ItemSearchPreInfosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dictIcon;

  @NonNull
  public final RecyclerView infos;

  @NonNull
  public final TextView name;

  /**
   * Called only by bind, once every lookup has returned a view.
   */
  private ItemSearchPreInfosBinding(@NonNull LinearLayout rootView, @NonNull ImageView dictIcon,
      @NonNull RecyclerView infos, @NonNull TextView name) {
    this.rootView = rootView;
    this.dictIcon = dictIcon;
    this.infos = infos;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchPreInfosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchPreInfosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the optional addView afterwards attaches the root, so a null
    // parent works only with attachToParent false.
    View root = inflater.inflate(R.layout.item_search_pre_infos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPreInfosBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.dict_icon;
      ImageView dictIcon = ViewBindings.findChildViewById(rootView, id);
      if (dictIcon == null) {
        break missingId;
      }

      // Looked up after dict_icon: with dict_icon present and infos absent, id still holds
      // R.id.infos when the block is left.
      id = R.id.infos;
      RecyclerView infos = ViewBindings.findChildViewById(rootView, id);
      if (infos == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw.
      return new ItemSearchPreInfosBinding((LinearLayout) rootView, dictIcon, infos, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
