/*
 * Declares typed references to the rate-us dialog's description text, title text and its two image
 * views for declining and rating. It also offers static ways to obtain the binding for the
 * dialog_rate_us layout, either by inflating it or by binding an existing view. The overloads
 * without a component argument fill in the default component from DataBindingUtil and delegate to
 * the deprecated forms. Those forms call the base class with the layout id.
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

public abstract class DialogRateUsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView desTv;

  @NonNull
  public final AppCompatImageView noThanksIv;

  @NonNull
  public final AppCompatImageView rateItNowIv;

  @NonNull
  public final AppCompatTextView titleTv;

  /**
   * Keeps the views exactly as the subclass supplies them; no view is looked up here.
   */
  protected DialogRateUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView desTv, AppCompatImageView noThanksIv, AppCompatImageView rateItNowIv,
      AppCompatTextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.desTv = desTv;
    this.noThanksIv = noThanksIv;
    this.rateItNowIv = rateItNowIv;
    this.titleTv = titleTv;
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_rate_us under the given parent, attaching the root only when attachToRoot is
    // true.
    return ViewDataBinding.<DialogRateUsBinding>inflateInternal(inflater, R.layout.dialog_rate_us, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root is returned detached and without layout parameters
    // from any parent.
    return ViewDataBinding.<DialogRateUsBinding>inflateInternal(inflater, R.layout.dialog_rate_us, null, false, component);
  }

  public static DialogRateUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRateUsBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view that is already inflated, building the binding from its tree instead of
    // inflating a new one.
    return (DialogRateUsBinding)bind(component, view, R.layout.dialog_rate_us);
  }
}
