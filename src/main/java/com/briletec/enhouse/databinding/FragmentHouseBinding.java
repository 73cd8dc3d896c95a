/*
 * Inflates the house layout under a CoordinatorLayout root and binds a pager, a floating button
 * and an included bar layout. For the bar, it stores a nested VarlistBarLayoutBinding rather than
 * the raw view. Both inflate overloads call bind, which resolves children in order and throws,
 * naming the first absent id. Only when all three are found does it build the binding.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.briletec.enhouse.R;

public final class FragmentHouseBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager2 lexiconPager;

  @NonNull
  public final VarlistBarLayoutBinding varlistBarLayout;

  @NonNull
  public final FloatingActionButton viewPpt;

  private FragmentHouseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPager2 lexiconPager, @NonNull VarlistBarLayoutBinding varlistBarLayout,
      @NonNull FloatingActionButton viewPpt) {
    this.rootView = rootView;
    this.lexiconPager = lexiconPager;
    this.varlistBarLayout = varlistBarLayout;
    this.viewPpt = viewPpt;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHouseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so bind always receives the inflated root; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHouseBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.lexicon_pager;
      ViewPager2 lexiconPager = ViewBindings.findChildViewById(rootView, id);
      if (lexiconPager == null) {
        break missingId;
      }

      id = R.id.varlist_bar_layout;
      // The included layout is looked up as a plain View because it is wrapped in its own binding
      // on the next step.
      View varlistBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (varlistBarLayout == null) {
        break missingId;
      }
      // The nested binding is built before view_ppt is checked, so it is created even when the
      // later lookup then fails.
      VarlistBarLayoutBinding binding_varlistBarLayout = VarlistBarLayoutBinding.bind(varlistBarLayout);

      id = R.id.view_ppt;
      FloatingActionButton viewPpt = ViewBindings.findChildViewById(rootView, id);
      if (viewPpt == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws ClassCastException.
      return new FragmentHouseBinding((CoordinatorLayout) rootView, lexiconPager,
          binding_varlistBarLayout, viewPpt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
