/*
 * Exposes typed references to the store sheet layout's container, list and title views, plus
 * static factories that either inflate R.layout.law_app_store_sheet or attach to a view tree
 * already inflated from it. Each overload without a component argument forwards to its deprecated
 * counterpart, passing DataBindingUtil's default component. Those counterparts hand the layout id
 * to ViewDataBinding, which builds the concrete binding instance and fills these fields through
 * the constructor.
 */
package com.briletec.libappwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.libappwall.R;

public abstract class LawAppStoreSheetBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView title;

  /**
   * Subclasses pass in views they already looked up; _localFieldCount is the number of observable
   * fields the subclass tracks, forwarded unchanged to ViewDataBinding.
   */
  public LawAppStoreSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout container,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.appcompat.widget.AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  public static LawAppStoreSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater rules: when true the inflated view is added to root, and
    // root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static LawAppStoreSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LawAppStoreSheetBinding>inflateInternal(inflater, R.layout.law_app_store_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static LawAppStoreSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static LawAppStoreSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means no parent layout params are applied to the root.
    return ViewDataBinding.<LawAppStoreSheetBinding>inflateInternal(inflater, R.layout.law_app_store_sheet, null, false, component);
  }

  /**
   * For a view tree inflated elsewhere; view should be the root of a law_app_store_sheet layout.
   */
  public static LawAppStoreSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static LawAppStoreSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the ViewDataBinding bind helper returns the supertype.
    return (LawAppStoreSheetBinding)bind(component, view, R.layout.law_app_store_sheet);
  }
}
