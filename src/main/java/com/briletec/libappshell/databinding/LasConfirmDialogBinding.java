/*
 * Gives typed access to the views of the confirm dialog layout and to its one bound variable, a
 * ViewEvent. Callers get an instance through inflate or bind, which hand
 * R.layout.las_confirm_dialog to ViewDataBinding. The mapper then builds
 * LasConfirmDialogBindingImpl, which supplies setViewEvent. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.briletec.libappshell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.libapparch.ui.bind.ViewEvent;
import com.briletec.libapparch.ui.widget.UIScrollViewHeightFixed;
import com.briletec.libappshell.R;

public abstract class LasConfirmDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout btnWrap;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView messageExtra;

  @NonNull
  public final UIScrollViewHeightFixed scrollView;

  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final AppCompatTextView title;

  @Bindable
  public ViewEvent mViewEvent;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged. The view arguments are stored in the
   * final fields in parameter order, so a caller must pass them in that order.
   */
  public LasConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout btnWrap, AppCompatButton cancel, AppCompatTextView message,
      AppCompatTextView messageExtra, UIScrollViewHeightFixed scrollView,
      AppCompatButton submit, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWrap = btnWrap;
    this.cancel = cancel;
    this.message = message;
    this.messageExtra = messageExtra;
    this.scrollView = scrollView;
    this.submit = submit;
    this.title = title;
  }

  /**
   * Implemented by the concrete binding, which is responsible for storing the event and refreshing
   * the bound views.
   */
  public abstract void setViewEvent(@Nullable ViewEvent viewEvent);

  @Nullable
  public ViewEvent getViewEvent() {
    return mViewEvent;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only provides
   * layout parameters.
   */
  @NonNull
  public static LasConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LasConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id here must be las_confirm_dialog so the mapper's switch picks the confirm
    // binding.
    return ViewDataBinding.<LasConfirmDialogBinding>inflateInternal(inflater, R.layout.las_confirm_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, through the component overload below.
   */
  @NonNull
  public static LasConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LasConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LasConfirmDialogBinding>inflateInternal(inflater, R.layout.las_confirm_dialog, null, false, component);
  }

  /**
   * Wraps an already inflated view. Its tag must match the layout's tag string in the mapper, or
   * that mapper throws.
   */
  public static LasConfirmDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LasConfirmDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the mapper returns LasConfirmDialogBindingImpl for this layout id.
    return (LasConfirmDialogBinding)ViewDataBinding.bind(component, view, R.layout.las_confirm_dialog);
  }
}
