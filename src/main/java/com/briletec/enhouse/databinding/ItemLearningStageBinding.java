/*
 * Inflates a layout whose root is a CardView and binds its cover image, name text, progress bar
 * and unablev text. Both inflate overloads call bind, which finds each child by id in order and
 * throws on the first one missing, naming it. Every field of a returned binding is therefore
 * non-null.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletec.enhouse.R;

public final class ItemLearningStageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final TextView unablev;

  private ItemLearningStageBinding(@NonNull CardView rootView, @NonNull ImageView cover,
      @NonNull TextView name, @NonNull ContentLoadingProgressBar progress,
      @NonNull TextView unablev) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
    this.progress = progress;
    this.unablev = unablev;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLearningStageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; without a parent the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLearningStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_learning_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLearningStageBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // cover is checked first, so if cover and name are both absent the error names cover.
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.unablev;
      TextView unablev = ViewBindings.findChildViewById(rootView, id);
      if (unablev == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a CardView throws
      // ClassCastException here.
      return new ItemLearningStageBinding((CardView) rootView, cover, name, progress, unablev);
    }
    // Resolves the failing id to its resource name for the message; an id that cannot be resolved
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
