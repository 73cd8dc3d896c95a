/*
 * Declares the data-binding contract for the fragment_topics layout: typed references to eight
 * views plus a bindable ViewEvent variable. The static inflate and bind methods do not construct
 * this class themselves. They delegate to ViewDataBinding with the layout ID, which supplies the
 * concrete binding, and the result is returned as this type. The variable is set through the
 * abstract setViewEvent, whose implementation flags the change and schedules a rebind.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.briletec.enhouse.R;
import com.briletec.libapparch.ui.bind.ViewEvent;

public abstract class FragmentTopicsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final View barEmpty;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout learningStageLl;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final CardView showLiked;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView topics2showTxt;

  /**
   * Read through getViewEvent. Writing the field directly skips the dirty flag and rebind that
   * setViewEvent performs in the implementation.
   */
  @Bindable
  public ViewEvent mViewEvent;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; it is passed unchanged
   * to ViewDataBinding.
   */
  public FragmentTopicsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLayout, View barEmpty, TextView emptyView, LinearLayout learningStageLl,
      RecyclerView recyclerview, CardView showLiked, TextView title, TextView topics2showTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.barEmpty = barEmpty;
    this.emptyView = emptyView;
    this.learningStageLl = learningStageLl;
    this.recyclerview = recyclerview;
    this.showLiked = showLiked;
    this.title = title;
    this.topics2showTxt = topics2showTxt;
  }

  public abstract void setViewEvent(@Nullable ViewEvent viewEvent);

  @Nullable
  public ViewEvent getViewEvent() {
    return mViewEvent;
  }

  @NonNull
  public static FragmentTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent set on DataBindingUtil, so any binding adapters it
    // supplies apply to this layout.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the root is created outside any container and gets no layout
    // parameters from one.
    return ViewDataBinding.<FragmentTopicsBinding>inflateInternal(inflater, R.layout.fragment_topics, null, false, component);
  }

  @NonNull
  public static FragmentTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same path as the deprecated overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTopicsBinding>inflateInternal(inflater, R.layout.fragment_topics, root, attachToRoot, component);
  }

  public static FragmentTopicsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTopicsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells ViewDataBinding which layout the view must come from; the cast relies on
    // the returned binding being for fragment_topics.
    return (FragmentTopicsBinding)bind(component, view, R.layout.fragment_topics);
  }
}
