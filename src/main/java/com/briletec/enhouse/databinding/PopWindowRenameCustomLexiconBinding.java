/*
 * Holds typed references to the confirm button and the input field of the
 * pop_window_rename_custom_lexicon layout, whose root must be a ConstraintLayout. Callers either
 * inflate the layout through one of the inflate methods or pass an already inflated root to bind.
 * Both paths end in bind, which throws a NullPointerException naming the first id it cannot find.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletec.enhouse.R;

public final class PopWindowRenameCustomLexiconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final EditText input;

  private PopWindowRenameCustomLexiconBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirm, @NonNull EditText input) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.input = input;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowRenameCustomLexiconBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot resolve the layout root's layout params against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowRenameCustomLexiconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not the parent, because attachToRoot is false; the optional
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.pop_window_rename_custom_lexicon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowRenameCustomLexiconBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run confirm and then input. A layout lacking input passes the first check, breaks at
    // the second, and the message reports R.id.input's resource name.
    missingId: {
      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      return new PopWindowRenameCustomLexiconBinding((ConstraintLayout) rootView, confirm, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
