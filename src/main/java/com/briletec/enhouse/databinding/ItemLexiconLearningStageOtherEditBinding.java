/*
 * Wraps an inflated item_lexicon_learning_stage_other_edit layout, rooted at a LinearLayout, in an
 * object whose public fields point at its checkbox, text, image and progress views. Both inflate
 * overloads end in bind, which alone calls the private constructor. bind resolves each child by id
 * and throws rather than return a partial binding, so callers can use every field without null
 * checks. getRoot returns the same LinearLayout that bind received.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletec.enhouse.R;

public final class ItemLexiconLearningStageOtherEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView download;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView size;

  /**
   * Only bind calls this, after every lookup has found its view.
   */
  private ItemLexiconLearningStageOtherEditBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkbox, @NonNull TextView count, @NonNull ImageView delete,
      @NonNull ImageView download, @NonNull TextView name, @NonNull ProgressBar progress,
      @NonNull TextView size) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.count = count;
    this.delete = delete;
    this.download = download;
    this.name = name;
    this.progress = progress;
    this.size = size;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLexiconLearningStageOtherEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and no attach, so the root's layout parameters from its XML
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLexiconLearningStageOtherEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here whatever attachToParent says, so the root gets layout parameters
    // derived from the parent without being added twice. addView does the attaching, and it needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_lexicon_learning_stage_other_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLexiconLearningStageOtherEditBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // If delete was found but download is absent, the break leaves id at R.id.download and the
      // exception names that resource.
      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type makes this cast throw.
      return new ItemLexiconLearningStageOtherEditBinding((LinearLayout) rootView, checkbox, count,
          delete, download, name, progress, size);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
