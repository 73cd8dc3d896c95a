/*
 * Binds the views of the pop_window_delete_custom_lexicon layout to typed fields so callers can
 * reach the three buttons, the divider and the two text views without their own lookups. Both
 * inflate methods create the view tree and pass its root to bind. bind looks up each required
 * child by id and builds the holder around a ConstraintLayout root. The constructor is private, so
 * every instance comes out of bind with all fields non-null.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletec.enhouse.R;

public final class PopWindowDeleteCustomLexiconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirmMigrate;

  @NonNull
  public final Button confirmNoMigrate;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  private PopWindowDeleteCustomLexiconBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancel, @NonNull Button confirmMigrate, @NonNull Button confirmNoMigrate,
      @NonNull View divider, @NonNull TextView t1, @NonNull TextView t2) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirmMigrate = confirmMigrate;
    this.confirmNoMigrate = confirmNoMigrate;
    this.divider = divider;
    this.t1 = t1;
    this.t2 = t2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowDeleteCustomLexiconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowDeleteCustomLexiconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params only, and the call
    // returns the layout's own root instead of the parent. Attaching is done separately below, so
    // bind always receives the inflated root.
    View root = inflater.inflate(R.layout.pop_window_delete_custom_lexicon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowDeleteCustomLexiconBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // not found. For example, if cancel and confirm_migrate exist but confirm_no_migrate does not,
    // the third check breaks with id equal to R.id.confirm_no_migrate.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm_migrate;
      Button confirmMigrate = ViewBindings.findChildViewById(rootView, id);
      if (confirmMigrate == null) {
        break missingId;
      }

      id = R.id.confirm_no_migrate;
      Button confirmNoMigrate = ViewBindings.findChildViewById(rootView, id);
      if (confirmNoMigrate == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = ViewBindings.findChildViewById(rootView, id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView t2 = ViewBindings.findChildViewById(rootView, id);
      if (t2 == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // bound root is not a ConstraintLayout.
      return new PopWindowDeleteCustomLexiconBinding((ConstraintLayout) rootView, cancel,
          confirmMigrate, confirmNoMigrate, divider, t1, t2);
    }
    // Reached only through a break. The resource name of the last id tried goes into the exception
    // message, so the error names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
