/*
 * Declares typed references to the views of the item_all_list layout: a day text, an image, a
 * background image and a lock image. The static methods either inflate that layout or bind an
 * existing view to it. The overloads without a component argument supply DataBindingUtil's default
 * component and forward to the deprecated overloads. Those pass the fixed layout id to the base
 * class.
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

public abstract class ItemAllListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView dayTv;

  @NonNull
  public final AppCompatImageView imageIv;

  @NonNull
  public final AppCompatImageView itemBg;

  @NonNull
  public final AppCompatImageView lockIv;

  /**
   * The four views are stored as given, which makes each one reachable without a findViewById
   * lookup.
   */
  protected ItemAllListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView dayTv, AppCompatImageView imageIv, AppCompatImageView itemBg,
      AppCompatImageView lockIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayTv = dayTv;
    this.imageIv = imageIv;
    this.itemBg = itemBg;
    this.lockIv = lockIv;
  }

  @NonNull
  public static ItemAllListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAllListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When a parent is given with attachToRoot false, the parent only shapes the root's layout
    // parameters, following LayoutInflater's rules.
    return ViewDataBinding.<ItemAllListBinding>inflateInternal(inflater, R.layout.item_all_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAllListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAllListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAllListBinding>inflateInternal(inflater, R.layout.item_all_list, null, false, component);
  }

  public static ItemAllListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAllListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view inflated elsewhere from item_all_list, reusing its existing view tree.
    return (ItemAllListBinding)bind(component, view, R.layout.item_all_list);
  }
}
