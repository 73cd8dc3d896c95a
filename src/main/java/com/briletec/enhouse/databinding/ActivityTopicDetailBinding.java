/*
 * Wraps the activity_topic_detail layout, whose root is a CoordinatorLayout, and gives typed
 * access to fifteen of its child views through public final fields. The inflate overloads turn the
 * layout resource into a view tree and pass the root to bind. bind looks up every child id in a
 * fixed order under that root, then hands all of them to the private constructor. Because bind
 * only reaches the constructor once each lookup has found a view, any binding it returns has every
 * field set. If a view is absent, bind throws instead, and the exception message names the first
 * id that could not be found.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletec.enhouse.R;

public final class ActivityTopicDetailBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; every child field below was found by searching under
   * this view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView descriptionCn;

  @NonNull
  public final AppCompatTextView descriptionEn;

  @NonNull
  public final View divider;

  @NonNull
  public final SwitchCompat imgSwitch;

  @NonNull
  public final TextView kuoL;

  @NonNull
  public final TextView kuoR;

  @NonNull
  public final SwitchCompat like;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView textSizeDecrease;

  @NonNull
  public final TextView textSizeIncrease;

  @NonNull
  public final TextView textSizePer;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final SwitchCompat transSwitch;

  /**
   * Private, so bind is the only way in, and it calls this only after every lookup has returned a
   * non-null view.
   */
  private ActivityTopicDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView descriptionCn, @NonNull AppCompatTextView descriptionEn,
      @NonNull View divider, @NonNull SwitchCompat imgSwitch, @NonNull TextView kuoL,
      @NonNull TextView kuoR, @NonNull SwitchCompat like, @NonNull LinearLayout llInfo,
      @NonNull RecyclerView recyclerview, @NonNull Space space, @NonNull TextView textSizeDecrease,
      @NonNull TextView textSizeIncrease, @NonNull TextView textSizePer,
      @NonNull AppCompatTextView title, @NonNull SwitchCompat transSwitch) {
    this.rootView = rootView;
    this.descriptionCn = descriptionCn;
    this.descriptionEn = descriptionEn;
    this.divider = divider;
    this.imgSwitch = imgSwitch;
    this.kuoL = kuoL;
    this.kuoR = kuoR;
    this.like = like;
    this.llInfo = llInfo;
    this.recyclerview = recyclerview;
    this.space = space;
    this.textSizeDecrease = textSizeDecrease;
    this.textSizeIncrease = textSizeIncrease;
    this.textSizePer = textSizePer;
    this.title = title;
    this.transSwitch = transSwitch;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent still lets the inflater build layout
    // params for the root from it, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_topic_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by id, in the order of the fields, and stops at the first one it
   * cannot find.
   */
  @NonNull
  public static ActivityTopicDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw. For example, if description_cn is found but description_en is not, id still
    // holds R.id.description_en when the block ends, and the error names that view.
    missingId: {
      id = R.id.description_cn;
      AppCompatTextView descriptionCn = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCn == null) {
        break missingId;
      }

      id = R.id.description_en;
      AppCompatTextView descriptionEn = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEn == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_switch;
      SwitchCompat imgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (imgSwitch == null) {
        break missingId;
      }

      // kuoL and kuoR are looked up like any other required view, so a layout without either one
      // makes bind throw.
      id = R.id.kuoL;
      TextView kuoL = ViewBindings.findChildViewById(rootView, id);
      if (kuoL == null) {
        break missingId;
      }

      id = R.id.kuoR;
      TextView kuoR = ViewBindings.findChildViewById(rootView, id);
      if (kuoR == null) {
        break missingId;
      }

      id = R.id.like;
      SwitchCompat like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.text_size_decrease;
      TextView textSizeDecrease = ViewBindings.findChildViewById(rootView, id);
      if (textSizeDecrease == null) {
        break missingId;
      }

      id = R.id.text_size_increase;
      TextView textSizeIncrease = ViewBindings.findChildViewById(rootView, id);
      if (textSizeIncrease == null) {
        break missingId;
      }

      id = R.id.text_size_per;
      TextView textSizePer = ViewBindings.findChildViewById(rootView, id);
      if (textSizePer == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trans_switch;
      SwitchCompat transSwitch = ViewBindings.findChildViewById(rootView, id);
      if (transSwitch == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so binding a view of any other type fails here with
      // a ClassCastException, after all children have been found.
      return new ActivityTopicDetailBinding((CoordinatorLayout) rootView, descriptionCn,
          descriptionEn, divider, imgSwitch, kuoL, kuoR, like, llInfo, recyclerview, space,
          textSizeDecrease, textSizeIncrease, textSizePer, title, transSwitch);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
