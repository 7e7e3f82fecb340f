/*
 * Gives typed access to the eleven views of the item_tool layout. Every static inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with R.layout.item_tool, filling in
 * DataBindingUtil's default component when none is passed. The library then builds the concrete
 * subclass, which finds the views and hands them to the protected constructor to store in the
 * final fields.
 */
package com.sylaza.stylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;

/**
 * Typed holder for the views of R.layout.item_tool. Each public field is the view with the
 * matching id, and it is non-null once the holder is built from that layout.
 */
public abstract class ItemToolBinding extends ViewDataBinding {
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
   * Views arrive in alphabetical order of field name, not layout order. Most share the
   * AppCompatImageView type, so a subclass that swaps two of them would still compile and fill the
   * wrong field.
   */
  protected ItemToolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView bottomTryIv, AppCompatImageView bottomUnlockIv, AppCompatTextView dayTv, AppCompatImageView image, RelativeLayout imageLayout, LottieAnimationView loadingAnimationView, AppCompatImageView newTagIv, AppCompatImageView shadow, AppCompatImageView toolImage, AppCompatImageView unlockTagIv, AppCompatImageView vipTagIv) {
    // _localFieldCount sizes the base class's set of observed fields; ItemToolBindingImpl passes 0
    // because nothing is observed.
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
   * The view must be the root of an inflated item_tool layout, because the layout id handed on is
   * fixed.
   */
  public static ItemToolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemToolBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds only because the layout id passed is item_tool, so the binding the library
    // returns is of this type.
    return (ItemToolBinding)bind(bindingComponent, view, R.layout.item_tool);
  }

  /**
   * With no parent, the root's layout_ attributes get no LayoutParams from a parent, and the view
   * is attached nowhere.
   */
  @NonNull
  public static ItemToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot true adds the inflated tree to root at once, so a list adapter should pass
    // false.
    return (ItemToolBinding)inflateInternal(inflater, R.layout.item_tool, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the three-argument form with a null root and attachToRoot false.
    return (ItemToolBinding)inflateInternal(inflater, R.layout.item_tool, null, false, bindingComponent);
  }
}
