/*
 * Binds pop_window_clear_new_lexicon, a ConstraintLayout with cancel and clear buttons, a divider
 * view and two text views, t1 and t2. bind looks these up in the order cancel, clear, divider, t1,
 * t2 and builds the binding only when all five are found. Otherwise it throws with the resource
 * name of the first missing id. The two inflate overloads create the view tree and then defer to
 * bind, so all three entry points share the same checks.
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

public final class PopWindowClearNewLexiconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button clear;

  /**
   * Held as plain View; only its presence by id is checked, not its widget type.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  private PopWindowClearNewLexiconBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancel, @NonNull Button clear, @NonNull View divider, @NonNull TextView t1,
      @NonNull TextView t2) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clear = clear;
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
  public static PopWindowClearNewLexiconBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false yields a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowClearNewLexiconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_window_clear_new_lexicon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowClearNewLexiconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clear;
      Button clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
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

      // All five children were found; the root is cast to ConstraintLayout, which throws
      // ClassCastException for any other root type.
      return new PopWindowClearNewLexiconBinding((ConstraintLayout) rootView, cancel, clear,
          divider, t1, t2);
    }
    // If cancel, clear and divider resolve but t1 does not, id is R.id.t1, and the break means t2
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
