/*
 * Abstract binding for the app_list_activity layout that exposes its RecyclerView and app bar
 * FrameLayout and holds a bindable ViewEvent. Its inflate overloads all reach
 * ViewDataBinding.inflateInternal with R.layout.app_list_activity, and its bind overloads reach
 * ViewDataBinding.bind with that id. In both cases DataBinderMapperImpl builds
 * AppListActivityBindingImpl when the root tag is "layout/app_list_activity_0".
 */
package com.briletec.libappwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briletec.libapparch.ui.bind.ViewEvent;
import com.briletec.libappwall.R;

public abstract class AppListActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView appList;

  @NonNull
  public final FrameLayout appbar;

  /**
   * Stays null until the subclass's setViewEvent assigns it.
   */
  @Bindable
  public ViewEvent mViewEvent;

  /**
   * Views arrive already found and cast by the subclass, in this parameter order.
   */
  public AppListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView appList, FrameLayout appbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appList = appList;
    this.appbar = appbar;
  }

  public abstract void setViewEvent(@Nullable ViewEvent viewEvent);

  @Nullable
  public ViewEvent getViewEvent() {
    return mViewEvent;
  }

  @NonNull
  public static AppListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppListActivityBinding>inflateInternal(inflater, R.layout.app_list_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AppListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppListActivityBinding>inflateInternal(inflater, R.layout.app_list_activity, null, false, component);
  }

  public static AppListActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppListActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper's LAYOUT_APPLISTACTIVITY case; a root with a different tag
    // makes the mapper throw IllegalArgumentException before this cast is reached.
    return (AppListActivityBinding)bind(component, view, R.layout.app_list_activity);
  }
}
