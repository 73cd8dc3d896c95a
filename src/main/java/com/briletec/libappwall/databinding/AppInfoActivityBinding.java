/*
 * Abstract binding for the app_info_activity layout that exposes the layout's views as public
 * final fields and holds the ViewEvent variable bound into that layout. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with R.layout.app_info_activity. Each bind overload ends
 * in ViewDataBinding.bind with the same id, so the concrete instance comes from the mapper, which
 * builds AppInfoActivityBindingImpl. The subclass decides what setViewEvent does, and this class
 * only keeps the field that getViewEvent reads back.
 */
package com.briletec.libappwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briletec.libapparch.ui.bind.ViewEvent;
import com.briletec.libappwall.R;

public abstract class AppInfoActivityBinding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor and never reassigned; the non-null promise
   * holds only because the subclass passes views it found in the inflated layout.
   */
  @NonNull
  public final FrameLayout appbar;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final AppCompatTextView install;

  @NonNull
  public final AppCompatTextView installAction;

  @NonNull
  public final AppCompatTextView installLabel;

  @NonNull
  public final AppCompatTextView introduce;

  @NonNull
  public final AppCompatTextView introduceLabel;

  @NonNull
  public final ConstraintLayout moreInfo;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView owner;

  @NonNull
  public final AppCompatTextView rating;

  @NonNull
  public final AppCompatTextView ratingLabel;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView size;

  @NonNull
  public final AppCompatTextView sizeLabel;

  @NonNull
  public final View statusBar;

  @NonNull
  public final AppCompatTextView updateInfo;

  @NonNull
  public final AppCompatTextView updateInfoLabel;

  @NonNull
  public final AppCompatTextView updateTime;

  @NonNull
  public final AppCompatTextView versionName;

  @NonNull
  public final WebView webView;

  /**
   * The subclass's setViewEvent writes this field, and its bindings pass reads it; it stays null
   * until a value is set.
   */
  @Bindable
  public ViewEvent mViewEvent;

  /**
   * Views arrive already looked up and cast by the subclass, in exactly this parameter order.
   * Swapping two arguments of the same type, such as the many AppCompatTextView ones, would still
   * compile but would put the wrong view in a field. The subclass passes 0 for _localFieldCount.
   */
  public AppInfoActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout appbar, View divider1, View divider2, AppCompatImageView icon,
      RecyclerView imageList, AppCompatTextView install, AppCompatTextView installAction,
      AppCompatTextView installLabel, AppCompatTextView introduce,
      AppCompatTextView introduceLabel, ConstraintLayout moreInfo, AppCompatTextView name,
      AppCompatTextView owner, AppCompatTextView rating, AppCompatTextView ratingLabel,
      NestedScrollView scrollView, AppCompatTextView size, AppCompatTextView sizeLabel,
      View statusBar, AppCompatTextView updateInfo, AppCompatTextView updateInfoLabel,
      AppCompatTextView updateTime, AppCompatTextView versionName, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.icon = icon;
    this.imageList = imageList;
    this.install = install;
    this.installAction = installAction;
    this.installLabel = installLabel;
    this.introduce = introduce;
    this.introduceLabel = introduceLabel;
    this.moreInfo = moreInfo;
    this.name = name;
    this.owner = owner;
    this.rating = rating;
    this.ratingLabel = ratingLabel;
    this.scrollView = scrollView;
    this.size = size;
    this.sizeLabel = sizeLabel;
    this.statusBar = statusBar;
    this.updateInfo = updateInfo;
    this.updateInfoLabel = updateInfoLabel;
    this.updateTime = updateTime;
    this.versionName = versionName;
    this.webView = webView;
  }

  /**
   * AppInfoActivityBindingImpl implements this by storing the value, marking it dirty and
   * scheduling a rebind that wires installAction's click listener.
   */
  public abstract void setViewEvent(@Nullable ViewEvent viewEvent);

  @Nullable
  public ViewEvent getViewEvent() {
    return mViewEvent;
  }

  /**
   * Uses the default DataBindingComponent and inflates without a parent, so the new root view is
   * not attached anywhere.
   */
  @NonNull
  public static AppInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When root is given, attachToRoot decides whether the inflated view is added to root or root
   * only supplies its layout parameters.
   */
  @NonNull
  public static AppInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated form takes the component as a plain Object; the three-argument overload
   * delegates here.
   */
  @NonNull
  @Deprecated
  public static AppInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppInfoActivityBinding>inflateInternal(inflater, R.layout.app_info_activity, root, attachToRoot, component);
  }

  /**
   * This deprecated form always inflates with no parent and attachToRoot false; the
   * single-argument overload delegates here.
   */
  @NonNull
  @Deprecated
  public static AppInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppInfoActivityBinding>inflateInternal(inflater, R.layout.app_info_activity, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; its tag must be "layout/app_info_activity_0", or the
   * mapper throws.
   */
  public static AppInfoActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppInfoActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because DataBinderMapperImpl returns an AppInfoActivityBindingImpl for this
    // layout id once the tag matches.
    return (AppInfoActivityBinding)bind(component, view, R.layout.app_info_activity);
  }
}
