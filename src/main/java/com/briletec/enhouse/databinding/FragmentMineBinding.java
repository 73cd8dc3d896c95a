/*
 * Declares the data-binding class for the mine layout: seventeen view fields plus a bindable
 * ViewEvent variable. setViewEvent is abstract, left to a concrete subclass. Each inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_mine. The result is cast to this type.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briletec.enhouse.R;
import com.briletec.libapparch.ui.bind.ViewEvent;
import com.briletec.libappwall.ui.widget.EntryView;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adBanner;

  @NonNull
  public final View agreementDot;

  @NonNull
  public final EntryView appWall;

  @NonNull
  public final TextView cacheSize;

  @NonNull
  public final View disclaimerDot;

  @NonNull
  public final LinearLayout itemAbout;

  @NonNull
  public final LinearLayout itemAgreement;

  @NonNull
  public final LinearLayout itemAppStar;

  @NonNull
  public final LinearLayout itemClearCache;

  @NonNull
  public final LinearLayout itemDisclaimer;

  @NonNull
  public final LinearLayout itemFeedback;

  @NonNull
  public final LinearLayout itemPrivacy;

  @NonNull
  public final LinearLayout itemThirdPartSdk;

  @NonNull
  public final LinearLayout itemUpgrade;

  @NonNull
  public final View privacyDot;

  @NonNull
  public final View thirdPartSdkDot;

  @NonNull
  public final TextView versionName;

  @Bindable
  public ViewEvent mViewEvent;

  /**
   * _localFieldCount tells the base class how many observable objects to track. The views arrive
   * already found, in this parameter order, from the subclass.
   */
  public FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adBanner, View agreementDot, EntryView appWall, TextView cacheSize,
      View disclaimerDot, LinearLayout itemAbout, LinearLayout itemAgreement,
      LinearLayout itemAppStar, LinearLayout itemClearCache, LinearLayout itemDisclaimer,
      LinearLayout itemFeedback, LinearLayout itemPrivacy, LinearLayout itemThirdPartSdk,
      LinearLayout itemUpgrade, View privacyDot, View thirdPartSdkDot, TextView versionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.agreementDot = agreementDot;
    this.appWall = appWall;
    this.cacheSize = cacheSize;
    this.disclaimerDot = disclaimerDot;
    this.itemAbout = itemAbout;
    this.itemAgreement = itemAgreement;
    this.itemAppStar = itemAppStar;
    this.itemClearCache = itemClearCache;
    this.itemDisclaimer = itemDisclaimer;
    this.itemFeedback = itemFeedback;
    this.itemPrivacy = itemPrivacy;
    this.itemThirdPartSdk = itemThirdPartSdk;
    this.itemUpgrade = itemUpgrade;
    this.privacyDot = privacyDot;
    this.thirdPartSdkDot = thirdPartSdkDot;
    this.versionName = versionName;
  }

  /**
   * Implementations must store the value in mViewEvent and queue a rebind so the layout's click
   * listeners follow it.
   */
  public abstract void setViewEvent(@Nullable ViewEvent viewEvent);

  @Nullable
  public ViewEvent getViewEvent() {
    return mViewEvent;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component was set as the default through DataBindingUtil. That may be null
    // when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_mine into root, attaching when attachToRoot is true, and
    // returns the binding built for it.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the tree is detached.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_mine, again using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build. The cast assumes the result
    // for this layout is a FragmentMineBinding.
    return (FragmentMineBinding)ViewDataBinding.bind(component, view, R.layout.fragment_mine);
  }
}
