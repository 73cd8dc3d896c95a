/*
 * Holds typed references to the views of the fragment_var_detail layout, whose root is a
 * CoordinatorLayout, including a nested binding for the included voc_info layout. inflate creates
 * the layout and calls bind. bind finds seven children in order and stops at the first missing
 * one, reporting it by resource name. Otherwise it wraps the included view in its own binding
 * before building this object, whose fields are final.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.briletec.enhouse.R;

public final class FragmentVarDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View barEmpty;

  @NonNull
  public final TextView count;

  @NonNull
  public final RecyclerView recyclerviewVoc;

  @NonNull
  public final FloatingActionButton viewPpt;

  /**
   * Holds a binding object, not a view: the included layout's root is found by the voc_info ID and
   * then bound separately, so its inner views are reached through this field.
   */
  @NonNull
  public final LayoutVocInfoVarDetailBinding vocInfo;

  private FragmentVarDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView back, @NonNull View barEmpty,
      @NonNull TextView count, @NonNull RecyclerView recyclerviewVoc,
      @NonNull FloatingActionButton viewPpt, @NonNull LayoutVocInfoVarDetailBinding vocInfo) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.back = back;
    this.barEmpty = barEmpty;
    this.count = count;
    this.recyclerviewVoc = recyclerviewVoc;
    this.viewPpt = viewPpt;
    this.vocInfo = vocInfo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation. Attaching, if asked for, happens on
    // the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_var_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVarDetailBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.barEmpty;
      View barEmpty = ViewBindings.findChildViewById(rootView, id);
      if (barEmpty == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.recyclerview_voc;
      RecyclerView recyclerviewVoc = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewVoc == null) {
        break missingId;
      }

      id = R.id.view_ppt;
      FloatingActionButton viewPpt = ViewBindings.findChildViewById(rootView, id);
      if (viewPpt == null) {
        break missingId;
      }

      id = R.id.voc_info;
      // Looked up as a plain View because only its presence is checked here; its contents are
      // bound by the nested bind call.
      View vocInfo = ViewBindings.findChildViewById(rootView, id);
      if (vocInfo == null) {
        break missingId;
      }
      // Runs only once voc_info is known to exist, so the nested binding receives a non-null root.
      LayoutVocInfoVarDetailBinding binding_vocInfo = LayoutVocInfoVarDetailBinding.bind(vocInfo);

      // The cast assumes the inflated root is a CoordinatorLayout; a root of another class fails
      // here with ClassCastException.
      return new FragmentVarDetailBinding((CoordinatorLayout) rootView, appbar, back, barEmpty,
          count, recyclerviewVoc, viewPpt, binding_vocInfo);
    }
    // If appbar and back exist but barEmpty does not, id holds R.id.barEmpty and the message names
    // it; the later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
