/*
 * Gives typed access to the views of the fragment_search_result_detail layout, whose root is a
 * NestedScrollView. inflate creates the layout and passes its root to bind. bind looks up ten
 * children in a fixed order and returns a binding only when every one is present; otherwise it
 * throws a NullPointerException naming the first missing ID. Callers then use the public final
 * fields directly, and getRoot returns the scroll view for attaching to a screen.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.briletec.enhouse.R;

public final class FragmentSearchResultDetailBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView so getRoot can return it without a cast. bind casts the incoming
   * root to this type, and that cast fails with ClassCastException if the layout's root is another
   * class.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView blurCover;

  @NonNull
  public final ImageView blurImg;

  @NonNull
  public final View contentEmpty;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ConstraintLayout infoLL;

  @NonNull
  public final AppCompatTextView phonics;

  @NonNull
  public final TabLayout tabLL;

  @NonNull
  public final AppCompatTextView trans;

  @NonNull
  public final AppCompatTextView voc;

  @NonNull
  public final WebView webview;

  private FragmentSearchResultDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView blurCover, @NonNull ImageView blurImg, @NonNull View contentEmpty,
      @NonNull ImageView cover, @NonNull ConstraintLayout infoLL,
      @NonNull AppCompatTextView phonics, @NonNull TabLayout tabLL, @NonNull AppCompatTextView trans,
      @NonNull AppCompatTextView voc, @NonNull WebView webview) {
    this.rootView = rootView;
    this.blurCover = blurCover;
    this.blurImg = blurImg;
    this.contentEmpty = contentEmpty;
    this.cover = cover;
    this.infoLL = infoLL;
    this.phonics = phonics;
    this.tabLL = tabLL;
    this.trans = trans;
    this.voc = voc;
    this.webview = webview;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters without attaching.
    // Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_result_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultDetailBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and is reported by its resource name.
    int id;
    // Every view in this layout is required, so the order of the checks decides which ID is
    // reported when several are missing.
    missingId: {
      id = R.id.blur_cover;
      ImageView blurCover = ViewBindings.findChildViewById(rootView, id);
      if (blurCover == null) {
        break missingId;
      }

      id = R.id.blur_img;
      ImageView blurImg = ViewBindings.findChildViewById(rootView, id);
      if (blurImg == null) {
        break missingId;
      }

      id = R.id.contentEmpty;
      View contentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (contentEmpty == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.infoLL;
      // findChildViewById is generic, so its result is cast to the declared variable type on
      // assignment. A view with this ID but of another class fails with ClassCastException, not
      // with the missing-view exception.
      ConstraintLayout infoLL = ViewBindings.findChildViewById(rootView, id);
      if (infoLL == null) {
        break missingId;
      }

      id = R.id.phonics;
      AppCompatTextView phonics = ViewBindings.findChildViewById(rootView, id);
      if (phonics == null) {
        break missingId;
      }

      id = R.id.tabLL;
      TabLayout tabLL = ViewBindings.findChildViewById(rootView, id);
      if (tabLL == null) {
        break missingId;
      }

      id = R.id.trans;
      AppCompatTextView trans = ViewBindings.findChildViewById(rootView, id);
      if (trans == null) {
        break missingId;
      }

      id = R.id.voc;
      AppCompatTextView voc = ViewBindings.findChildViewById(rootView, id);
      if (voc == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a NestedScrollView, matching the field type.
      return new FragmentSearchResultDetailBinding((NestedScrollView) rootView, blurCover, blurImg,
          contentEmpty, cover, infoLL, phonics, tabLL, trans, voc, webview);
    }
    // getResourceName turns the numeric ID into its package:type/name form. For example, if only
    // webview is absent, the message ends in :id/webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
