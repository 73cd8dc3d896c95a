/*
 * Wraps the activity_voc_ppt layout, whose root is a ConstraintLayout, and holds nine typed
 * children: two ImageViews, five TextViews, a ViewPager2 and a RecyclerView. The inflate overloads
 * build the view tree and pass its root to bind. bind finds each child by id in field order and
 * calls the private constructor only after all nine are present. If one is missing, bind throws an
 * exception that names the first missing id, so a binding it returns never has a missing child.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.briletec.enhouse.R;

public final class ActivityVocPptBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the view under which every child id is searched.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView phonics;

  @NonNull
  public final ViewPager2 pptPager;

  @NonNull
  public final ImageView read;

  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final TextView transCn;

  @NonNull
  public final TextView viewDetail;

  @NonNull
  public final TextView voc;

  /**
   * Reached only from bind, after all nine lookups have succeeded.
   */
  private ActivityVocPptBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView index, @NonNull TextView phonics, @NonNull ViewPager2 pptPager,
      @NonNull ImageView read, @NonNull RecyclerView tabRecyclerView, @NonNull TextView transCn,
      @NonNull TextView viewDetail, @NonNull TextView voc) {
    this.rootView = rootView;
    this.back = back;
    this.index = index;
    this.phonics = phonics;
    this.pptPager = pptPager;
    this.read = read;
    this.tabRecyclerView = tabRecyclerView;
    this.transCn = transCn;
    this.viewDetail = viewDetail;
    this.voc = voc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, not attached.
   */
  @NonNull
  public static ActivityVocPptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVocPptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here; attaching is a separate step done below.
    View root = inflater.inflate(R.layout.activity_voc_ppt, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first child it cannot find; the views after that one are never looked up.
   */
  @NonNull
  public static ActivityVocPptBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one
    int id;
    // Each break skips the return and drops to the throw with id still set to the failing lookup.
    // For example, if back, index and phonics are found but ppt_pager is not, the message names
    // ppt_pager.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.phonics;
      TextView phonics = ViewBindings.findChildViewById(rootView, id);
      if (phonics == null) {
        break missingId;
      }

      // findChildViewById searches the whole subtree, so the pager only needs to sit somewhere
      // under the root, not as a direct child.
      id = R.id.ppt_pager;
      ViewPager2 pptPager = ViewBindings.findChildViewById(rootView, id);
      if (pptPager == null) {
        break missingId;
      }

      id = R.id.read;
      ImageView read = ViewBindings.findChildViewById(rootView, id);
      if (read == null) {
        break missingId;
      }

      id = R.id.tab_recycler_view;
      RecyclerView tabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tabRecyclerView == null) {
        break missingId;
      }

      // The id names transCn and viewDetail are in camel case, while ppt_pager and
      // tab_recycler_view use underscores, so each lookup has to match the exact id spelling in
      // the layout.
      id = R.id.transCn;
      TextView transCn = ViewBindings.findChildViewById(rootView, id);
      if (transCn == null) {
        break missingId;
      }

      id = R.id.viewDetail;
      TextView viewDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewDetail == null) {
        break missingId;
      }

      id = R.id.voc;
      TextView voc = ViewBindings.findChildViewById(rootView, id);
      if (voc == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type fails here even after
      // all children were found.
      return new ActivityVocPptBinding((ConstraintLayout) rootView, back, index, phonics, pptPager,
          read, tabRecyclerView, transCn, viewDetail, voc);
    }
    // Converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
