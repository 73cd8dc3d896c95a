/*
 * Gives typed access to the views of the item_lexicon_cur_edit layout, whose root is a
 * LinearLayout. Both inflate overloads inflate that layout and pass the root to bind, which is the
 * only place an instance is built. bind looks up each required child by id. It returns a binding
 * holding all of them, or throws at the first one that is absent, so every public field is
 * non-null once an instance exists.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletec.enhouse.R;

public final class ItemLexiconCurEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final View clickV;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView delete;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rename;

  /**
   * Private, so each instance has passed bind's checks.
   */
  private ItemLexiconCurEditBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull View clickV, @NonNull TextView count, @NonNull TextView delete,
      @NonNull View divider, @NonNull TextView name, @NonNull TextView rename) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.clickV = clickV;
    this.count = count;
    this.delete = delete;
    this.divider = divider;
    this.name = name;
    this.rename = rename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLexiconCurEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout parameters are not applied, because the inflater
    // has nothing to generate them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLexiconCurEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that layout parameters are built for the root. Attaching happens
    // in addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_lexicon_cur_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLexiconCurEditBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this order and the first absent id is the one reported: a layout missing
      // both count and name fails with count's resource name.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.click_v;
      View clickV = ViewBindings.findChildViewById(rootView, id);
      if (clickV == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rename;
      TextView rename = ViewBindings.findChildViewById(rootView, id);
      if (rename == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemLexiconCurEditBinding((LinearLayout) rootView, checkbox, clickV, count, delete,
          divider, name, rename);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
