package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.enhouse.R;
import com.briletec.libapparch.ui.bind.ViewEvent;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView loadedVocCount;

  @NonNull
  public final TextView version;

  /**
   * Set through setViewEvent, and read back by getViewEvent.
   */
  @Bindable
  public ViewEvent mViewEvent;

  /**
   * The view arguments arrive in the order the subclass takes them from its bindings array.
   */
  public ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, TextView copyright, TextView loadedVocCount, TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.copyright = copyright;
    this.loadedVocCount = loadedVocCount;
    this.version = version;
  }

  public abstract void setViewEvent(@Nullable ViewEvent viewEvent);

  @Nullable
  public ViewEvent getViewEvent() {
    return mViewEvent;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the four-argument overload does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only succeeds when the view is the root of an activity_about layout.
    return (ActivityAboutBinding)ViewDataBinding.bind(component, view, R.layout.activity_about);
  }
}
