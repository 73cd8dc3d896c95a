/*
 * Base binding for the las_splash_act layout, with no variables. It exposes the logo image, the
 * skip text and the splash container as final fields. Its static inflate and bind methods delegate
 * to ViewDataBinding with R.layout.las_splash_act, and the overloads without a component fill in
 * DataBindingUtil's default one.
 */
package com.briletec.libappshell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.libappshell.R;

public abstract class LasSplashActBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextView skipView;

  @NonNull
  public final FrameLayout splashContainer;

  protected LasSplashActBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appLogo,
      TextView skipView,
      FrameLayout splashContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appLogo = appLogo;
    this.skipView = skipView;
    this.splashContainer = splashContainer;
  }

  @NonNull
  public static LasSplashActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LasSplashActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root only supplies layout parameters for the
    // inflated tree.
    return ViewDataBinding.<LasSplashActBinding>inflateInternal(inflater, R.layout.las_splash_act, root, attachToRoot, component);
  }

  @NonNull
  public static LasSplashActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LasSplashActBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller places the returned root
    // itself, as an activity does with setContentView.
    return ViewDataBinding.<LasSplashActBinding>inflateInternal(inflater, R.layout.las_splash_act, null, false, component);
  }

  public static LasSplashActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LasSplashActBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from las_splash_act; the cast assumes the view came from this
    // layout.
    return (LasSplashActBinding)bind(component, view, R.layout.las_splash_act);
  }
}
