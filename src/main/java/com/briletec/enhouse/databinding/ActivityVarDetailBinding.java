/*
 * Wraps the activity_var_detail layout, whose only view is a FragmentContainerView root. bind
 * checks the view for null and casts it, then stores that same object both as the root and as
 * navHostFragmentContentVarious. As a result, getRoot and the public field always refer to one
 * view.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.briletec.enhouse.R;

public final class ActivityVarDetailBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * Refers to the same object as rootView, because in this layout the container is itself the
   * root.
   */
  @NonNull
  public final FragmentContainerView navHostFragmentContentVarious;

  private ActivityVarDetailBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView navHostFragmentContentVarious) {
    this.rootView = rootView;
    this.navHostFragmentContentVarious = navHostFragmentContentVarious;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and leaves any attaching to the check below.
    View root = inflater.inflate(R.layout.activity_var_detail, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVarDetailBinding bind(@NonNull View rootView) {
    // An explicit null check, so a null argument fails with the message "rootView" before the cast
    // is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FragmentContainerView fails here with a ClassCastException.
    FragmentContainerView navHostFragmentContentVarious = (FragmentContainerView) rootView;

    return new ActivityVarDetailBinding((FragmentContainerView) rootView, navHostFragmentContentVarious);
  }
}
