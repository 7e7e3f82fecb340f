/*
 * Declares typed references to the item_artwork layout's views. These are a RelativeLayout
 * background, cover and image views, a LinearLayout holding a likes text, and a tag image. Static
 * methods obtain the binding either by inflating the layout or by binding an existing view. The
 * overloads without a component argument fill in the default component and delegate to deprecated
 * overloads that pass the layout id to the base class.
 */
package com.sylaza.stylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;

public abstract class ItemArtworkBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final LinearLayout likeBg;

  @NonNull
  public final AppCompatTextView likesTv;

  @NonNull
  public final AppCompatImageView tag;

  /**
   * Stores the six views in the order given; the constructor does not check the view types,
   * because they arrive already typed.
   */
  protected ItemArtworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bg, AppCompatImageView cover, AppCompatImageView image, LinearLayout likeBg,
      AppCompatTextView likesTv, AppCompatImageView tag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.cover = cover;
    this.image = image;
    this.likeBg = likeBg;
    this.likesTv = likesTv;
    this.tag = tag;
  }

  @NonNull
  public static ItemArtworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which keeps the deprecated overload out of
    // callers' code.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemArtworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemArtworkBinding>inflateInternal(inflater, R.layout.item_artwork, root, attachToRoot, component);
  }

  @NonNull
  public static ItemArtworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemArtworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates item_artwork detached and with no parent, so the caller must attach the root view
    // wherever it belongs.
    return ViewDataBinding.<ItemArtworkBinding>inflateInternal(inflater, R.layout.item_artwork, null, false, component);
  }

  public static ItemArtworkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemArtworkBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already holds this layout and casts the base result to this type.
    return (ItemArtworkBinding)bind(component, view, R.layout.item_artwork);
  }
}
