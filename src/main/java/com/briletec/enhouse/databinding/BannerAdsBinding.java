/*
 * Wraps the banner_ads layout, whose only view is a CardView root. bind checks the view for null
 * and casts it, then stores that same object both as the root and as the cardview field.
 */
package com.briletec.enhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.briletec.enhouse.R;

public final class BannerAdsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView, because the layout has no child lookup.
   */
  @NonNull
  public final CardView cardview;

  private BannerAdsBinding(@NonNull CardView rootView, @NonNull CardView cardview) {
    this.rootView = rootView;
    this.cardview = cardview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; attaching is done after this call if it was asked for.
    View root = inflater.inflate(R.layout.banner_ads, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerAdsBinding bind(@NonNull View rootView) {
    // Null fails here with the message "rootView"; a root that is not a CardView fails at the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CardView cardview = (CardView) rootView;

    return new BannerAdsBinding((CardView) rootView, cardview);
  }
}
