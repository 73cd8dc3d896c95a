/*
 * Wraps the dialog_loading layout, whose root is a ConstraintLayout containing a ProgressBar. bind
 * has to find the ProgressBar by id, but it takes ll straight from the root view. If the bar is
 * missing, bind throws with its id name and never returns a partial binding.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletec.enhouse.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id under the root; bind fails if it is absent.
   */
  @NonNull
  public final ProgressBar bar;

  /**
   * The same object as rootView, set by a cast rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout ll;

  private DialogLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar bar,
      @NonNull ConstraintLayout ll) {
    this.rootView = rootView;
    this.bar = bar;
    this.ll = ll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent, if given, only shapes the layout params.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one
    int id;
    // bar is the only lookup, so it is the only way for bind to reach the throw below.
    missingId: {
      id = R.id.bar;
      ProgressBar bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      // The root itself becomes ll, so there is no lookup for it and it can never be missing; a
      // root of any other type fails here with ClassCastException.
      ConstraintLayout ll = (ConstraintLayout) rootView;

      return new DialogLoadingBinding((ConstraintLayout) rootView, bar, ll);
    }
    // id can only be R.id.bar at this point, so the message always names the progress bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
