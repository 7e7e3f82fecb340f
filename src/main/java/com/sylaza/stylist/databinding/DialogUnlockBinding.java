/*
 * Declares typed references to the unlock dialog's four image views: a close button, a background,
 * and two unlock choices. Static inflate and bind methods produce the binding for the
 * dialog_unlock layout. The overloads without a component argument pass the default component from
 * DataBindingUtil to the deprecated forms. Those forms hand the layout id to the base class, which
 * builds and returns the binding.
 */
package com.sylaza.stylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;

public abstract class DialogUnlockBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final AppCompatImageView unlockAd;

  @NonNull
  public final AppCompatImageView unlockBg;

  @NonNull
  public final AppCompatImageView unlockSub;

  /**
   * Assigns the four views in parameter order; the caller is responsible for giving each one from
   * the matching slot.
   */
  protected DialogUnlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeBtn, AppCompatImageView unlockAd, AppCompatImageView unlockBg,
      AppCompatImageView unlockSub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.unlockAd = unlockAd;
    this.unlockBg = unlockBg;
    this.unlockSub = unlockSub;
  }

  @NonNull
  public static DialogUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixed here ties every inflate overload to dialog_unlock, whatever parent is
    // given.
    return ViewDataBinding.<DialogUnlockBinding>inflateInternal(inflater, R.layout.dialog_unlock, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the returned root has to be placed into a
    // container by the caller.
    return ViewDataBinding.<DialogUnlockBinding>inflateInternal(inflater, R.layout.dialog_unlock, null, false, component);
  }

  public static DialogUnlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUnlockBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding from a view that already holds a dialog_unlock tree and casts the result
    // to this type.
    return (DialogUnlockBinding)bind(component, view, R.layout.dialog_unlock);
  }
}
