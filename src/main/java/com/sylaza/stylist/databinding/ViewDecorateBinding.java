/*
 * Gives typed access to the views of the view_decorate layout, plus static factories that inflate
 * that layout or attach to a view already inflated from it. The protected constructor sets the
 * thirteen final view fields once, from views that a subclass such as ViewDecorateBindingImpl
 * locates. Each inflate or bind overload without a component argument fetches DataBindingUtil's
 * default component and forwards to a deprecated overload. Only those deprecated overloads pass
 * R.layout.view_decorate to the ViewDataBinding base.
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

public abstract class ViewDecorateBinding extends ViewDataBinding {
  /**
   * Root of the layout. ViewDecorateBindingImpl fills it from slot 0 of the mapped views, the slot
   * kept for the root, and clears its tag.
   */
  @NonNull
  public final LinearLayout decorateLayout;

  /**
   * The decors, furniture and mirror groups repeat one pattern: a RelativeLayout container, an
   * image view, and two text views, one for level and one for cash.
   */
  @NonNull
  public final AppCompatImageView decorsBg;

  @NonNull
  public final AppCompatTextView decorsCash;

  @NonNull
  public final RelativeLayout decorsLayout;

  @NonNull
  public final AppCompatTextView decorsLevel;

  @NonNull
  public final AppCompatImageView furnitureBg;

  @NonNull
  public final AppCompatTextView furnitureCash;

  @NonNull
  public final RelativeLayout furnitureLayout;

  @NonNull
  public final AppCompatTextView furnitureLevel;

  @NonNull
  public final AppCompatImageView mirrorBg;

  @NonNull
  public final AppCompatTextView mirrorCash;

  @NonNull
  public final RelativeLayout mirrorLayout;

  @NonNull
  public final AppCompatTextView mirrorLevel;

  /**
   * Arguments follow the field order, which is alphabetical by name. Several arguments share a
   * type, so a subclass that swaps two of them still compiles but wires the wrong views.
   * ViewDecorateBindingImpl passes 0 for _localFieldCount.
   */
  protected ViewDecorateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout decorateLayout, AppCompatImageView decorsBg, AppCompatTextView decorsCash,
      RelativeLayout decorsLayout, AppCompatTextView decorsLevel, AppCompatImageView furnitureBg,
      AppCompatTextView furnitureCash, RelativeLayout furnitureLayout,
      AppCompatTextView furnitureLevel, AppCompatImageView mirrorBg, AppCompatTextView mirrorCash,
      RelativeLayout mirrorLayout, AppCompatTextView mirrorLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.decorateLayout = decorateLayout;
    this.decorsBg = decorsBg;
    this.decorsCash = decorsCash;
    this.decorsLayout = decorsLayout;
    this.decorsLevel = decorsLevel;
    this.furnitureBg = furnitureBg;
    this.furnitureCash = furnitureCash;
    this.furnitureLayout = furnitureLayout;
    this.furnitureLevel = furnitureLevel;
    this.mirrorBg = mirrorBg;
    this.mirrorCash = mirrorCash;
    this.mirrorLayout = mirrorLayout;
    this.mirrorLevel = mirrorLevel;
  }

  @NonNull
  public static ViewDecorateBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in the (inflater, component) overload, which inflates with no parent and does not
    // attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewDecorateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new hierarchy is added to root. With false, root only supplies
    // the type of layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDecorateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewDecorateBinding>inflateInternal(inflater, R.layout.view_decorate, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewDecorateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewDecorateBinding>inflateInternal(inflater, R.layout.view_decorate, null, false, component);
  }

  /**
   * Pass the root view of an inflated view_decorate; the base builds the binding from that view
   * and the layout id.
   */
  public static ViewDecorateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDecorateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewDecorateBinding)bind(component, view, R.layout.view_decorate);
  }
}
