/*
 * Binds layout_voc_info_var_detail, a ConstraintLayout holding two blurred images, a cover image,
 * an empty-content view and three AppCompatTextViews for voc, phonics and trans. bind checks seven
 * child ids in a fixed order and fails on the first absent one. infoLL is not looked up but is the
 * root itself, so rootView and infoLL refer to the same object. The inflate overloads only produce
 * the root view and hand it to bind.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletec.enhouse.R;

public final class LayoutVocInfoVarDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView blurCover;

  @NonNull
  public final ImageView blurImg;

  /**
   * Typed as plain View, so any widget class carrying this id satisfies the binding.
   */
  @NonNull
  public final View contentEmpty;

  @NonNull
  public final ImageView cover;

  /**
   * Same object as getRoot(); set from the root cast in bind rather than from a child search.
   */
  @NonNull
  public final ConstraintLayout infoLL;

  @NonNull
  public final AppCompatTextView phonics;

  @NonNull
  public final AppCompatTextView trans;

  @NonNull
  public final AppCompatTextView voc;

  private LayoutVocInfoVarDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView blurCover, @NonNull ImageView blurImg, @NonNull View contentEmpty,
      @NonNull ImageView cover, @NonNull ConstraintLayout infoLL,
      @NonNull AppCompatTextView phonics, @NonNull AppCompatTextView trans,
      @NonNull AppCompatTextView voc) {
    this.rootView = rootView;
    this.blurCover = blurCover;
    this.blurImg = blurImg;
    this.contentEmpty = contentEmpty;
    this.cover = cover;
    this.infoLL = infoLL;
    this.phonics = phonics;
    this.trans = trans;
    this.voc = voc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVocInfoVarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVocInfoVarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the layout root, not parent, and bind depends on
    // receiving that root.
    View root = inflater.inflate(R.layout.layout_voc_info_var_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVocInfoVarDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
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

      // A root that is not a ConstraintLayout throws ClassCastException here, after the first four
      // lookups have passed but before phonics, trans and voc are checked.
      ConstraintLayout infoLL = (ConstraintLayout) rootView;

      id = R.id.phonics;
      AppCompatTextView phonics = ViewBindings.findChildViewById(rootView, id);
      if (phonics == null) {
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

      return new LayoutVocInfoVarDetailBinding((ConstraintLayout) rootView, blurCover, blurImg,
          contentEmpty, cover, infoLL, phonics, trans, voc);
    }
    // If only voc is missing, the six earlier lookups pass and id still holds R.id.voc when
    // control reaches here, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
