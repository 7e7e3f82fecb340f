/*
 * Declares typed references to the rate-us ad dialog's views, namely a close image, a description
 * text, five star images, a submit image and a title text. It also offers the static entry points
 * that build a binding for the dialog_rate_us_ad layout. Each inflate overload ends in
 * inflateInternal with that layout id, and each bind overload ends in the base bind with it. When
 * the caller gives no binding component, the default one is used. A concrete subclass finds the
 * views and passes them to the constructor.
 */
package com.sylaza.stylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;

public abstract class DialogRateUsAdBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final AppCompatTextView desTv;

  @NonNull
  public final AppCompatImageView star1;

  @NonNull
  public final AppCompatImageView star2;

  @NonNull
  public final AppCompatImageView star3;

  @NonNull
  public final AppCompatImageView star4;

  @NonNull
  public final AppCompatImageView star5;

  @NonNull
  public final AppCompatImageView submitIv;

  @NonNull
  public final AppCompatTextView titleTv;

  /**
   * Only stores the views it is handed, in parameter order; the subclass decides which mapped slot
   * feeds each parameter.
   */
  protected DialogRateUsAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeIv, AppCompatTextView desTv, AppCompatImageView star1,
      AppCompatImageView star2, AppCompatImageView star3, AppCompatImageView star4,
      AppCompatImageView star5, AppCompatImageView submitIv, AppCompatTextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.desTv = desTv;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.submitIv = submitIv;
    this.titleTv = titleTv;
  }

  /**
   * A non-null parent with attachToRoot false still shapes the root's layout parameters, as
   * LayoutInflater does, without adding the root to that parent.
   */
  @NonNull
  public static DialogRateUsAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRateUsAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRateUsAdBinding>inflateInternal(inflater, R.layout.dialog_rate_us_ad, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRateUsAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRateUsAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container or window itself.
    return ViewDataBinding.<DialogRateUsAdBinding>inflateInternal(inflater, R.layout.dialog_rate_us_ad, null, false, component);
  }

  public static DialogRateUsAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRateUsAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind builds the binding for the given layout id from the existing view tree, and
    // the result is cast to this type.
    return (DialogRateUsAdBinding)bind(component, view, R.layout.dialog_rate_us_ad);
  }
}
