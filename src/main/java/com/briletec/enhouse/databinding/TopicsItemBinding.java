/*
 * Binds the topics_item layout, a CardView root holding image, text, layout and RecyclerView
 * children, to public fields. Inflation inflates the layout without attaching it, optionally adds
 * it to the parent, and passes the root to bind. bind looks up eight children in a fixed order and
 * stops at the first one it cannot find. The root card is exposed both through getRoot and as the
 * cardview field.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletec.enhouse.R;

public final class TopicsItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as the root: bind assigns it from rootView itself, not from an id lookup.
   */
  @NonNull
  public final CardView cardview;

  @NonNull
  public final View clickV;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView explore;

  @NonNull
  public final LinearLayout infoll;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView recyclerview;

  private TopicsItemBinding(@NonNull CardView rootView, @NonNull CardView cardview,
      @NonNull View clickV, @NonNull TextView count, @NonNull ImageView cover,
      @NonNull TextView description, @NonNull TextView explore, @NonNull LinearLayout infoll,
      @NonNull TextView name, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.clickV = clickV;
    this.count = count;
    this.cover = cover;
    this.description = description;
    this.explore = explore;
    this.infoll = infoll;
    this.name = name;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as this item's root; attaching happens only through
    // the addView call below.
    View root = inflater.inflate(R.layout.topics_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root that is not a CardView throws
      // ClassCastException rather than the missing-view exception. No lookup is needed because the
      // card is the root.
      CardView cardview = (CardView) rootView;

      // The eight lookups follow the field order. If everything up to description exists but
      // explore is absent, id is R.id.explore at the break and the message names explore.
      id = R.id.click_v;
      View clickV = ViewBindings.findChildViewById(rootView, id);
      if (clickV == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.explore;
      TextView explore = ViewBindings.findChildViewById(rootView, id);
      if (explore == null) {
        break missingId;
      }

      id = R.id.infoll;
      LinearLayout infoll = ViewBindings.findChildViewById(rootView, id);
      if (infoll == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cardview, so getRoot and cardview
      // return the same CardView.
      return new TopicsItemBinding((CardView) rootView, cardview, clickV, count, cover, description,
          explore, infoll, name, recyclerview);
    }
    // Only reachable after a break, when id holds the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
