/*
 * Holds typed references to the eleven id-bearing views of the item_tool_small layout. It also
 * offers static factories that either inflate that layout or attach a binding to a view that is
 * already inflated. Every factory ends in ViewDataBinding's bind or inflateInternal with
 * R.layout.item_tool_small, and that call yields the concrete ItemToolSmallBindingImpl. The view
 * fields are set once in the constructor and are final afterwards.
 */
package com.sylaza.stylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sylaza.stylist.R;

public abstract class ItemToolSmallBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView bottomTryIv;

  @NonNull
  public final AppCompatImageView bottomUnlockIv;

  @NonNull
  public final AppCompatTextView dayTv;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final LottieAnimationView loadingAnimationView;

  @NonNull
  public final AppCompatImageView newTagIv;

  @NonNull
  public final AppCompatImageView shadow;

  @NonNull
  public final AppCompatImageView toolImage;

  @NonNull
  public final AppCompatImageView unlockTagIv;

  @NonNull
  public final AppCompatImageView vipTagIv;

  /**
   * The subclass calls this with views it has already located in the inflated tree.
   * _localFieldCount goes to ViewDataBinding, which uses it to size its tracking of observable
   * fields.
   */
  protected ItemToolSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView bottomTryIv, AppCompatImageView bottomUnlockIv, AppCompatTextView dayTv,
      AppCompatImageView image, RelativeLayout imageLayout, LottieAnimationView loadingAnimationView,
      AppCompatImageView newTagIv, AppCompatImageView shadow, AppCompatImageView toolImage,
      AppCompatImageView unlockTagIv, AppCompatImageView vipTagIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomTryIv = bottomTryIv;
    this.bottomUnlockIv = bottomUnlockIv;
    this.dayTv = dayTv;
    this.image = image;
    this.imageLayout = imageLayout;
    this.loadingAnimationView = loadingAnimationView;
    this.newTagIv = newTagIv;
    this.shadow = shadow;
    this.toolImage = toolImage;
    this.unlockTagIv = unlockTagIv;
    this.vipTagIv = vipTagIv;
  }

  /**
   * Uses the default component from DataBindingUtil, so this gives the same result as the
   * two-argument overload called with that default.
   */
  public static ItemToolSmallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemToolSmallBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // ViewDataBinding.bind resolves the binding for R.layout.item_tool_small, so the cast assumes
    // the view was inflated from that layout.
    return (ItemToolSmallBinding)bind(bindingComponent, view, R.layout.item_tool_small);
  }

  @NonNull
  public static ItemToolSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument inflate overload, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemToolSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Here root only supplies layout parameters unless attachToRoot is true, in which case the new
    // views are also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemToolSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemToolSmallBinding)inflateInternal(inflater, R.layout.item_tool_small, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemToolSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and false, the inflated root comes back unattached and gets no layout
    // parameters from a parent.
    return (ItemToolSmallBinding)inflateInternal(inflater, R.layout.item_tool_small, null, false, bindingComponent);
  }
}
