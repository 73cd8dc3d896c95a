/*
 * Inflates the lexicon-edit layout under a LinearLayout root and keeps typed references to its add
 * text, back image, three lists and two title texts. The inflate overloads build the view tree and
 * pass its root to bind. bind resolves the seven children by id and stops at the first absent one,
 * naming it in the exception. Only a complete set reaches the private constructor, so callers can
 * read every field without null checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briletec.enhouse.R;

public final class ActivityLexiconEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addLexicon;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView levelLexiconRecyclerview;

  @NonNull
  public final TextView lexiconTitleLevel;

  @NonNull
  public final TextView lexiconTitleOther;

  @NonNull
  public final RecyclerView otherLexiconRecyclerview;

  @NonNull
  public final RecyclerView recyclerview;

  private ActivityLexiconEditBinding(@NonNull LinearLayout rootView, @NonNull TextView addLexicon,
      @NonNull ImageView back, @NonNull RecyclerView levelLexiconRecyclerview,
      @NonNull TextView lexiconTitleLevel, @NonNull TextView lexiconTitleOther,
      @NonNull RecyclerView otherLexiconRecyclerview, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.addLexicon = addLexicon;
    this.back = back;
    this.levelLexiconRecyclerview = levelLexiconRecyclerview;
    this.lexiconTitleLevel = lexiconTitleLevel;
    this.lexiconTitleOther = lexiconTitleOther;
    this.otherLexiconRecyclerview = otherLexiconRecyclerview;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLexiconEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the returned root
    // has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLexiconEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that the value passed to bind is the inflated layout
    // root and not the parent.
    View root = inflater.inflate(R.layout.activity_lexicon_edit, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLexiconEditBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // The lookups run in a fixed order, so when several views are absent only the first in this
      // order is reported; with both add_lexicon and back missing, the error names add_lexicon.
      id = R.id.add_lexicon;
      TextView addLexicon = ViewBindings.findChildViewById(rootView, id);
      if (addLexicon == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.level_lexicon_recyclerview;
      RecyclerView levelLexiconRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (levelLexiconRecyclerview == null) {
        break missingId;
      }

      id = R.id.lexicon_title_level;
      TextView lexiconTitleLevel = ViewBindings.findChildViewById(rootView, id);
      if (lexiconTitleLevel == null) {
        break missingId;
      }

      id = R.id.lexicon_title_other;
      TextView lexiconTitleOther = ViewBindings.findChildViewById(rootView, id);
      if (lexiconTitleOther == null) {
        break missingId;
      }

      id = R.id.other_lexicon_recyclerview;
      RecyclerView otherLexiconRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (otherLexiconRecyclerview == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // Succeeds only if every lookup above found its view and the root is a LinearLayout; a
      // different root type throws ClassCastException here.
      return new ActivityLexiconEditBinding((LinearLayout) rootView, addLexicon, back,
          levelLexiconRecyclerview, lexiconTitleLevel, lexiconTitleOther, otherLexiconRecyclerview,
          recyclerview);
    }
    // getResourceName gives the full name in the form package:type/entry. An id it cannot resolve
    // makes it throw Resources.NotFoundException rather than the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
