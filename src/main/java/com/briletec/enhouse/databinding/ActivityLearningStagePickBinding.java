/*
 * Inflates the stage-pick layout and keeps typed references to its cancel text, tip text and list,
 * all found by id under a LinearLayout root. Both inflate overloads end in bind. bind looks up
 * each child in a fixed order and throws on the first one the layout lacks, so a built object
 * always holds every view.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletec.enhouse.R;

public final class ActivityLearningStagePickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView noTip;

  @NonNull
  public final RecyclerView recyclerview;

  private ActivityLearningStagePickBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView noTip, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.noTip = noTip;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearningStagePickBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearningStagePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind receives the layout's own root. With
    // attach set to true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_learning_stage_pick, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearningStagePickBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.no_tip;
      TextView noTip = ViewBindings.findChildViewById(rootView, id);
      if (noTip == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type fails this cast with a
      // ClassCastException.
      return new ActivityLearningStagePickBinding((LinearLayout) rootView, cancel, noTip,
          recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
