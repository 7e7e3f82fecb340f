/*
 * Exposes the four image views of a model item as public final fields. Its static factories either
 * inflate R.layout.item_model or bind an existing root of that layout, and each returns a concrete
 * instance cast to this type. The short overloads add the default binding component and forward to
 * the deprecated ones, which call ViewDataBinding's inflateInternal or bind with the fixed layout
 * id.
 */
package com.sylaza.stylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;

/**
 * Typed holder for the views of R.layout.item_model. Each public field is the view with the
 * matching id, and it is non-null once the holder is built from that layout.
 */
public abstract class ItemModelBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView itemModelBg;

  @NonNull
  public final AppCompatImageView preview;

  @NonNull
  public final AppCompatImageView selected;

  @NonNull
  public final AppCompatImageView vipTag;

  /**
   * A subclass passes the four views in this order. All four share a type, so a swap would still
   * compile.
   */
  protected ItemModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView itemModelBg, AppCompatImageView preview, AppCompatImageView selected, AppCompatImageView vipTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemModelBg = itemModelBg;
    this.preview = preview;
    this.selected = selected;
    this.vipTag = vipTag;
  }

  /**
   * Works only on a root inflated from item_model, since the layout id is fixed.
   */
  public static ItemModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * bindingComponent may be null. The cast depends on the library building a binding for
   * item_model.
   */
  @Deprecated
  public static ItemModelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemModelBinding)bind(bindingComponent, view, R.layout.item_model);
  }

  /**
   * Inflates without a parent, so the root has no container layout params until it is attached.
   */
  @NonNull
  public static ItemModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only provides layout params. With true, the item is added to
   * root as well.
   */
  @NonNull
  public static ItemModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemModelBinding)inflateInternal(inflater, R.layout.item_model, root, attachToRoot, bindingComponent);
  }

  /**
   * Same as the four-argument form with a null parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static ItemModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ItemModelBinding)inflateInternal(inflater, R.layout.item_model, null, false, bindingComponent);
  }
}
