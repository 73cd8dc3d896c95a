/*
 * Binding for the laa_appbar layout with its status bar spacer, title and toolbar views; instances
 * come from inflate or bind using the default binding component, and DataBinderMapperImpl supplies
 * the concrete class.
 */
package com.briletec.libapparch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.libapparch.R;

public abstract class LaaAppbarBinding extends ViewDataBinding {
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Views are passed in already found, and the final fields never change after construction.
   */
  protected LaaAppbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View statusBar, TextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusBar = statusBar;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static LaaAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LaaAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates laa_appbar and binds it; attachToRoot works as in LayoutInflater.
    return ViewDataBinding.<LaaAppbarBinding>inflateInternal(inflater, R.layout.laa_appbar, root, attachToRoot, component);
  }

  public static LaaAppbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LaaAppbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a laa_appbar layout with the matching tag, or the mapper
    // throws.
    return (LaaAppbarBinding)ViewDataBinding.bind(component, view, R.layout.laa_appbar);
  }
}
