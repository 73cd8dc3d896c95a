/*
 * Typed holder for the three views of the HTML activity layout: the app bar, a content container
 * and a WebView. It declares no bound variables, so an instance only exposes views. inflate and
 * bind forward to ViewDataBinding with R.layout.las_html_act and, when no component is given, the
 * default component.
 */
package com.briletec.libappshell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.libappshell.R;

public abstract class LasHtmlActBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout appbar;

  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final WebView webView;

  public LasHtmlActBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout appbar, ConstraintLayout llContent, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.llContent = llContent;
    this.webView = webView;
  }

  @NonNull
  public static LasHtmlActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new layout becomes a child of root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LasHtmlActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LasHtmlActBinding>inflateInternal(inflater, R.layout.las_html_act, root, attachToRoot, component);
  }

  @NonNull
  public static LasHtmlActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LasHtmlActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is detached from any view hierarchy.
    return ViewDataBinding.<LasHtmlActBinding>inflateInternal(inflater, R.layout.las_html_act, null, false, component);
  }

  public static LasHtmlActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LasHtmlActBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The mapper builds LasHtmlActBindingImpl for this id once the root tag matches, which makes
    // the cast hold.
    return (LasHtmlActBinding)ViewDataBinding.bind(component, view, R.layout.las_html_act);
  }
}
