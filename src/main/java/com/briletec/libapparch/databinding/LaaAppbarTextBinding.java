/*
 * Base binding for the laa_appbar_text layout. It exposes the menu text, status bar, title and
 * toolbar views as final fields, and holds the ViewEvent variable that subclasses set through
 * setViewEvent. Its static inflate and bind entry points each delegate to ViewDataBinding with
 * R.layout.laa_appbar_text and cast the result to this type.
 */
package com.briletec.libapparch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.libapparch.R;
import com.briletec.libapparch.ui.bind.ViewEvent;

public abstract class LaaAppbarTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView menuText;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected ViewEvent mViewEvent;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the views arrive
   * already cast, in this parameter order.
   */
  protected LaaAppbarTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView menuText, View statusBar, TextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuText = menuText;
    this.statusBar = statusBar;
    this.title = title;
    this.toolbar = toolbar;
  }

  public abstract void setViewEvent(@Nullable ViewEvent viewEvent);

  @Nullable
  public ViewEvent getViewEvent() {
    return mViewEvent;
  }

  @NonNull
  public static LaaAppbarTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LaaAppbarTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; the component is passed on to
    // the library unchanged.
    return ViewDataBinding.<LaaAppbarTextBinding>inflateInternal(inflater, R.layout.laa_appbar_text, root, attachToRoot, component);
  }

  public static LaaAppbarTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LaaAppbarTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from laa_appbar_text instead of inflating a new tree.
    return (LaaAppbarTextBinding)ViewDataBinding.bind(component, view, R.layout.laa_appbar_text);
  }
}
