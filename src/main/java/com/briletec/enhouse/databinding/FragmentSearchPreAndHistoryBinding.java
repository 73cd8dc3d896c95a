/*
 * Binds the views of the fragment_search_pre_and_history layout to typed fields, so callers can
 * reach them without repeated lookups. Both inflate overloads create the layout and hand its root
 * to bind. bind looks up each child by ID once and throws as soon as a required one is absent. The
 * resulting object only holds references, and its fields are final, so they never change after
 * construction.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletec.enhouse.R;

public final class FragmentSearchPreAndHistoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView deleteHistory;

  @NonNull
  public final TextView loadMore;

  @NonNull
  public final RecyclerView recyclerviewHistory;

  @NonNull
  public final RecyclerView recyclerviewPre;

  /**
   * Holds the root view itself: bind passes rootView for this argument instead of looking up a
   * child.
   */
  @NonNull
  public final View scrollView;

  /**
   * May be null, because bind looks this view up but does not require it, so the layout can leave
   * it out.
   */
  @Nullable
  public final View vDivider;

  private FragmentSearchPreAndHistoryBinding(@NonNull View rootView,
      @NonNull ImageView deleteHistory, @NonNull TextView loadMore,
      @NonNull RecyclerView recyclerviewHistory, @NonNull RecyclerView recyclerviewPre,
      @NonNull View scrollView, @Nullable View vDivider) {
    this.rootView = rootView;
    this.deleteHistory = deleteHistory;
    this.loadMore = loadMore;
    this.recyclerviewHistory = recyclerviewHistory;
    this.recyclerviewPre = recyclerviewPre;
    this.scrollView = scrollView;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchPreAndHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPreAndHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout parameters, and the
    // attach is done separately below. When attachToParent is true, parent must not be null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_search_pre_and_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPreAndHistoryBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.delete_history;
      ImageView deleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (deleteHistory == null) {
        break missingId;
      }

      id = R.id.load_more;
      TextView loadMore = ViewBindings.findChildViewById(rootView, id);
      if (loadMore == null) {
        break missingId;
      }

      id = R.id.recyclerview_history;
      RecyclerView recyclerviewHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewHistory == null) {
        break missingId;
      }

      id = R.id.recyclerview_pre;
      RecyclerView recyclerviewPre = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewPre == null) {
        break missingId;
      }

      // This lookup has no null check, so an absent divider still produces a binding, with
      // vDivider set to null.
      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);

      return new FragmentSearchPreAndHistoryBinding(rootView, deleteHistory, loadMore,
          recyclerviewHistory, recyclerviewPre, rootView, vDivider);
    }
    // id still holds the last ID tried, so the message names the first required view not found.
    // For example, if delete_history exists but load_more does not, the load_more ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
