/*
 * Declares typed references to the item_diy_tool layout's ten views. These are image views for the
 * tool, shadow, selection, download and ad or vip tags, two RelativeLayout containers, and a
 * Lottie animation view. The static methods build the binding by inflating item_diy_tool or by
 * binding an existing view. The overloads without a component argument fill in DataBindingUtil's
 * default component and forward to the deprecated overloads. Those overloads hand the layout id to
 * the base class.
 */
package com.sylaza.stylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sylaza.stylist.R;

public abstract class ItemDiyToolBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView adTagIv;

  @NonNull
  public final AppCompatImageView downloadIv;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final LottieAnimationView loadingAnimationView;

  @NonNull
  public final AppCompatImageView selectIv;

  @NonNull
  public final AppCompatImageView shadow;

  @NonNull
  public final RelativeLayout tagLayout;

  @NonNull
  public final AppCompatImageView toolImage;

  @NonNull
  public final AppCompatImageView vipTagIv;

  /**
   * Only assigns the ten views in the order received; the subclass must pass each from the slot
   * its id was mapped to.
   */
  protected ItemDiyToolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView adTagIv, AppCompatImageView downloadIv, AppCompatImageView image,
      RelativeLayout imageLayout, LottieAnimationView loadingAnimationView,
      AppCompatImageView selectIv, AppCompatImageView shadow, RelativeLayout tagLayout,
      AppCompatImageView toolImage, AppCompatImageView vipTagIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adTagIv = adTagIv;
    this.downloadIv = downloadIv;
    this.image = image;
    this.imageLayout = imageLayout;
    this.loadingAnimationView = loadingAnimationView;
    this.selectIv = selectIv;
    this.shadow = shadow;
    this.tagLayout = tagLayout;
    this.toolImage = toolImage;
    this.vipTagIv = vipTagIv;
  }

  @NonNull
  public static ItemDiyToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so that callers avoid the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDiyToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_diy_tool under the given parent. The root is added to that parent only when
    // attachToRoot is true; otherwise the parent just provides layout parameters.
    return ViewDataBinding.<ItemDiyToolBinding>inflateInternal(inflater, R.layout.item_diy_tool, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDiyToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDiyToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and with no parent, so the root has no parent layout parameters until the
    // caller adds it somewhere.
    return ViewDataBinding.<ItemDiyToolBinding>inflateInternal(inflater, R.layout.item_diy_tool, null, false, component);
  }

  public static ItemDiyToolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDiyToolBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding from a view already inflated from item_diy_tool and casts the base result
    // to this type.
    return (ItemDiyToolBinding)bind(component, view, R.layout.item_diy_tool);
  }
}
