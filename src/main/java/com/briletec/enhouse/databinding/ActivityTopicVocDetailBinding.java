/*
 * Declares the data-binding base type for the activity_topic_voc_detail layout, which exposes an
 * ImageView, a plain View and a FragmentContainerView as fields. Every static inflate or bind call
 * passes the layout id to ViewDataBinding or DataBindingUtil, which builds the concrete subclass;
 * the result is then cast back to this type. The overloads that take no component fill it in with
 * DataBindingUtil's default component.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.briletec.enhouse.R;

public abstract class ActivityTopicVocDetailBinding extends ViewDataBinding {

  /**
   * Binds a view that was already inflated from activity_topic_voc_detail, using the given
   * component. The cast assumes that the library mapped this layout id to a subclass of this type.
   */
  @Deprecated
  public static ActivityTopicVocDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityTopicVocDetailBinding)ViewDataBinding.bind(component, view, R.layout.activity_topic_voc_detail);
  }

  @Deprecated
  @NonNull
  public static ActivityTopicVocDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding in a single step, honoring root
    // and attachToRoot.
    return (ActivityTopicVocDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_topic_voc_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityTopicVocDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityTopicVocDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_topic_voc_detail, null, false, component);
  }

  /**
   * Same as the component overload, with DataBindingUtil's default component filled in and no
   * parent given.
   */
  @NonNull
  public static ActivityTopicVocDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTopicVocDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityTopicVocDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * _localFieldCount is passed up to ViewDataBinding; the three views are stored as final fields
   * that subclasses fill from their own lookup.
   */
  public ActivityTopicVocDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, View barEmpty, FragmentContainerView searchContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.barEmpty = barEmpty;
    this.searchContainer = searchContainer;
  }

  @NonNull
  public final ImageView back;

  @NonNull
  public final View barEmpty;

  @NonNull
  public final FragmentContainerView searchContainer;
}
