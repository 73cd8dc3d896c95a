/*
 * Base binding for the las_update_act layout, with no variables. It exposes eleven views as final
 * non-null fields: the appbar frame, two linear layouts, a progress bar and seven text views. Its
 * static inflate and bind methods delegate to ViewDataBinding with R.layout.las_update_act, and
 * the overloads without a component use DataBindingUtil's default one.
 */
package com.briletec.libappshell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.libappshell.R;

public abstract class LasUpdateActBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout appbar;

  @NonNull
  public final TextView backup;

  @NonNull
  public final TextView downloadLabel;

  @NonNull
  public final TextView downloadProgress;

  @NonNull
  public final LinearLayout hackTipLl;

  @NonNull
  public final TextView ignoreVersion;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvInstallUpdate;

  @NonNull
  public final TextView tvMarkdown;

  /**
   * Parameters come in field-name order, not layout order, so the subclass must cast each mapped
   * slot into the matching position; for example, slot 4 goes to backup as the second argument.
   */
  protected LasUpdateActBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout appbar,
      TextView backup,
      TextView downloadLabel,
      TextView downloadProgress,
      LinearLayout hackTipLl,
      TextView ignoreVersion,
      LinearLayout llDownload,
      ProgressBar pbDownload,
      TextView tip,
      TextView tvInstallUpdate,
      TextView tvMarkdown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.backup = backup;
    this.downloadLabel = downloadLabel;
    this.downloadProgress = downloadProgress;
    this.hackTipLl = hackTipLl;
    this.ignoreVersion = ignoreVersion;
    this.llDownload = llDownload;
    this.pbDownload = pbDownload;
    this.tip = tip;
    this.tvInstallUpdate = tvInstallUpdate;
    this.tvMarkdown = tvMarkdown;
  }

  @NonNull
  public static LasUpdateActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LasUpdateActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, also becomes the parent of
    // the inflated tree.
    return ViewDataBinding.<LasUpdateActBinding>inflateInternal(inflater, R.layout.las_update_act, root, attachToRoot, component);
  }

  @NonNull
  public static LasUpdateActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LasUpdateActBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters until it is added
    // somewhere.
    return ViewDataBinding.<LasUpdateActBinding>inflateInternal(inflater, R.layout.las_update_act, null, false, component);
  }

  public static LasUpdateActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LasUpdateActBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from las_update_act rather than inflating a new tree.
    return (LasUpdateActBinding)bind(component, view, R.layout.las_update_act);
  }
}
