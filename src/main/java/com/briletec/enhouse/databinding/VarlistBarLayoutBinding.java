/*
 * Binds the varlist_bar_layout layout, whose root is a Material AppBarLayout, to thirteen typed
 * child fields covering ad, learning-stage, search, tab and toggle views. Either inflate method
 * inflates the layout without attaching it, optionally adds it to the given parent, and passes the
 * root to bind. bind checks the children one at a time in field order and builds the holder only
 * when every one is present. The first absent view stops the process with a NullPointerException
 * that names its resource id.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.briletec.enhouse.R;

public final class VarlistBarLayoutBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Looked up by its own id, just like adBannerArea; bind does not check how the two views are
   * nested.
   */
  @NonNull
  public final FrameLayout adBanner;

  @NonNull
  public final CardView adBannerArea;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView learningStage;

  @NonNull
  public final ImageView learningStageCover;

  @NonNull
  public final LinearLayout learningStageLl;

  @NonNull
  public final TextView loadProgress;

  @NonNull
  public final CardView manageLexicon;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView searchTagHintTxt;

  @NonNull
  public final TabLayout tabLL;

  @NonNull
  public final AppCompatImageView toggleExpand;

  private VarlistBarLayoutBinding(@NonNull AppBarLayout rootView, @NonNull FrameLayout adBanner,
      @NonNull CardView adBannerArea, @NonNull View divider, @NonNull TextView learningStage,
      @NonNull ImageView learningStageCover, @NonNull LinearLayout learningStageLl,
      @NonNull TextView loadProgress, @NonNull CardView manageLexicon,
      @NonNull TextView searchButton, @NonNull ImageView searchIcon,
      @NonNull TextView searchTagHintTxt, @NonNull TabLayout tabLL,
      @NonNull AppCompatImageView toggleExpand) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.adBannerArea = adBannerArea;
    this.divider = divider;
    this.learningStage = learningStage;
    this.learningStageCover = learningStageCover;
    this.learningStageLl = learningStageLl;
    this.loadProgress = loadProgress;
    this.manageLexicon = manageLexicon;
    this.searchButton = searchButton;
    this.searchIcon = searchIcon;
    this.searchTagHintTxt = searchTagHintTxt;
    this.tabLL = tabLL;
    this.toggleExpand = toggleExpand;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VarlistBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VarlistBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the AppBarLayout root, which bind casts,
    // rather than the parent.
    View root = inflater.inflate(R.layout.varlist_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VarlistBarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search, so at a break it names the failed lookup. For example, if the
    // first twelve views exist but toggle_expand does not, id equals R.id.toggle_expand when the
    // last check breaks.
    missingId: {
      id = R.id.ad_banner;
      FrameLayout adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.ad_banner_area;
      CardView adBannerArea = ViewBindings.findChildViewById(rootView, id);
      if (adBannerArea == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.learning_stage;
      TextView learningStage = ViewBindings.findChildViewById(rootView, id);
      if (learningStage == null) {
        break missingId;
      }

      id = R.id.learning_stage_cover;
      ImageView learningStageCover = ViewBindings.findChildViewById(rootView, id);
      if (learningStageCover == null) {
        break missingId;
      }

      id = R.id.learning_stage_ll;
      LinearLayout learningStageLl = ViewBindings.findChildViewById(rootView, id);
      if (learningStageLl == null) {
        break missingId;
      }

      // The ids mix spellings: loadProgress, searchIcon and tabLL are camelCase, while the rest
      // use underscores. Each R.id constant must match the layout's id exactly, or the lookup
      // returns null and binding fails.
      id = R.id.loadProgress;
      TextView loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = R.id.manage_lexicon;
      CardView manageLexicon = ViewBindings.findChildViewById(rootView, id);
      if (manageLexicon == null) {
        break missingId;
      }

      id = R.id.search_button;
      TextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_tag_hint_txt;
      TextView searchTagHintTxt = ViewBindings.findChildViewById(rootView, id);
      if (searchTagHintTxt == null) {
        break missingId;
      }

      id = R.id.tabLL;
      TabLayout tabLL = ViewBindings.findChildViewById(rootView, id);
      if (tabLL == null) {
        break missingId;
      }

      id = R.id.toggle_expand;
      AppCompatImageView toggleExpand = ViewBindings.findChildViewById(rootView, id);
      if (toggleExpand == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast throws ClassCastException if the
      // root is not an AppBarLayout.
      return new VarlistBarLayoutBinding((AppBarLayout) rootView, adBanner, adBannerArea, divider,
          learningStage, learningStageCover, learningStageLl, loadProgress, manageLexicon,
          searchButton, searchIcon, searchTagHintTxt, tabLL, toggleExpand);
    }
    // getResourceName yields the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
