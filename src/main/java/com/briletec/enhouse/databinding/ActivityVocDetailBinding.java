/*
 * Wraps the activity_voc_detail layout, whose only view is a FragmentContainerView root. bind
 * checks the view for null and casts it, then stores that same object both as the root and as
 * navHostFragmentContentVoc. There is no child lookup, so the only ways bind can fail are a null
 * view or a wrong type.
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

public final class ActivityVocDetailBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * The same object as rootView, because the container is itself the root.
   */
  @NonNull
  public final FragmentContainerView navHostFragmentContentVoc;

  private ActivityVocDetailBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView navHostFragmentContentVoc) {
    this.rootView = rootView;
    this.navHostFragmentContentVoc = navHostFragmentContentVoc;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVocDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVocDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent, if any, is only used for layout params here.
    View root = inflater.inflate(R.layout.activity_voc_detail, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVocDetailBinding bind(@NonNull View rootView) {
    // Null fails here with the message "rootView", before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException.
    FragmentContainerView navHostFragmentContentVoc = (FragmentContainerView) rootView;

    return new ActivityVocDetailBinding((FragmentContainerView) rootView, navHostFragmentContentVoc);
  }
}
