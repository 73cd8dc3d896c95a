/*
 * Gives typed access to the prompt dialog's views and its single bound ViewEvent. Unlike the
 * confirm dialog it has one button, submit, and adds messageLayout. The inflate and bind overloads
 * route through ViewDataBinding with R.layout.las_prompt_dialog. LasPromptDialogBindingImpl fills
 * the fields and implements setViewEvent.
 */
package com.briletec.libappshell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.libapparch.ui.bind.ViewEvent;
import com.briletec.libapparch.ui.widget.UIScrollViewHeightFixed;
import com.briletec.libappshell.R;

public abstract class LasPromptDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView messageExtra;

  @NonNull
  public final FrameLayout messageLayout;

  @NonNull
  public final UIScrollViewHeightFixed scrollView;

  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Set by LasPromptDialogBindingImpl.setViewEvent before it requests a rebind, and read back by
   * getViewEvent and executeBindings.
   */
  @Bindable
  public ViewEvent mViewEvent;

  /**
   * The subclass passes these views out of its bindings array: message from slot 4, messageExtra
   * 5, messageLayout 6, scrollView 3, submit 1 and title 2.
   */
  public LasPromptDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView message, AppCompatTextView messageExtra, FrameLayout messageLayout,
      UIScrollViewHeightFixed scrollView, AppCompatButton submit, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.messageExtra = messageExtra;
    this.messageLayout = messageLayout;
    this.scrollView = scrollView;
    this.submit = submit;
    this.title = title;
  }

  /**
   * The implementation stores the event, marks it dirty and schedules a rebind, so the submit
   * click handler is updated only later, when executeBindings runs.
   */
  public abstract void setViewEvent(@Nullable ViewEvent viewEvent);

  @Nullable
  public ViewEvent getViewEvent() {
    return mViewEvent;
  }

  @NonNull
  public static LasPromptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot true the inflated layout joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LasPromptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LasPromptDialogBinding>inflateInternal(inflater, R.layout.las_prompt_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LasPromptDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LasPromptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false.
    return ViewDataBinding.<LasPromptDialogBinding>inflateInternal(inflater, R.layout.las_prompt_dialog, null, false, component);
  }

  public static LasPromptDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LasPromptDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view's tag must be the prompt dialog's tag string, or the mapper throws
    // IllegalArgumentException.
    return (LasPromptDialogBinding)ViewDataBinding.bind(component, view, R.layout.las_prompt_dialog);
  }
}
