/*
 * Inflates the search layout under a CoordinatorLayout root and keeps typed references to its app
 * bar, auto-insert switch, back image, divider, insert action and its text, fragment container and
 * search view. The inflate overloads create the tree and pass its root to bind. bind resolves the
 * eight children by id in order. It throws on the first absent one, naming it, so a returned
 * binding holds all of them.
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
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletec.enhouse.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout appbar;

  @NonNull
  public final SwitchCompat autoInsert;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout insertAction;

  @NonNull
  public final TextView insertActionText;

  @NonNull
  public final FragmentContainerView searchContainer;

  @NonNull
  public final SearchView searchView;

  private FragmentSearchBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout appbar,
      @NonNull SwitchCompat autoInsert, @NonNull ImageView back, @NonNull View divider,
      @NonNull LinearLayout insertAction, @NonNull TextView insertActionText,
      @NonNull FragmentContainerView searchContainer, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.autoInsert = autoInsert;
    this.back = back;
    this.divider = divider;
    this.insertAction = insertAction;
    this.insertActionText = insertActionText;
    this.searchContainer = searchContainer;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the layout root. Attaching happens below and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // Lookups follow this order, so with appbar and search_view both absent the error names
      // appbar.
      id = R.id.appbar;
      LinearLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.auto_insert;
      SwitchCompat autoInsert = ViewBindings.findChildViewById(rootView, id);
      if (autoInsert == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is bound as a plain View, so only View methods are available on it without a
      // cast.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.insert_action;
      LinearLayout insertAction = ViewBindings.findChildViewById(rootView, id);
      if (insertAction == null) {
        break missingId;
      }

      id = R.id.insert_action_text;
      TextView insertActionText = ViewBindings.findChildViewById(rootView, id);
      if (insertActionText == null) {
        break missingId;
      }

      id = R.id.search_container;
      // The container is found like any other view. Placing a fragment into it is left to whoever
      // holds this binding.
      FragmentContainerView searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other root type fails this cast with
      // ClassCastException.
      return new FragmentSearchBinding((CoordinatorLayout) rootView, appbar, autoInsert, back,
          divider, insertAction, insertActionText, searchContainer, searchView);
    }
    // The id is turned back into its resource name so the message says which view the layout
    // lacks. An id that cannot be resolved throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
