/*
 * Wraps the item_voc layout, whose root is a CardView, and keeps direct references to its cover
 * image and voc text so callers skip repeated id searches. Both inflate overloads funnel into
 * bind, which resolves each child by id. It then either builds the binding or throws naming the
 * first id that was not found.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletec.enhouse.R;

public final class ItemVocBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView voc;

  private ItemVocBinding(@NonNull CardView rootView, @NonNull ImageView cover,
      @NonNull TextView voc) {
    this.rootView = rootView;
    this.cover = cover;
    this.voc = voc;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and placing it is
   * left to the caller.
   */
  @NonNull
  public static ItemVocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so it returns the layout root rather than parent;
    // attaching is done separately by addView so bind receives that root.
    View root = inflater.inflate(R.layout.item_voc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVocBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.voc;
      TextView voc = ViewBindings.findChildViewById(rootView, id);
      if (voc == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; any other root type throws
      // ClassCastException here.
      return new ItemVocBinding((CardView) rootView, cover, voc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
