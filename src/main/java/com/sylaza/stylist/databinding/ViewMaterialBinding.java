/*
 * Holds final references to the four views with ids in view_material: one text view, two image
 * views and a RelativeLayout. Its inflate and bind factories go through ViewDataBinding with
 * R.layout.view_material, and use DataBindingUtil.getDefaultComponent() when no component is
 * given.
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

import com.sylaza.stylist.R;

public abstract class ViewMaterialBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView dayTv;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final AppCompatImageView newTagIv;

  /**
   * Arguments follow the alphabetical field order dayTv, image, imageLayout, newTagIv, and the
   * subclass must pass its mapped views in that order.
   */
  protected ViewMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView dayTv, AppCompatImageView image, RelativeLayout imageLayout,
      AppCompatImageView newTagIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayTv = dayTv;
    this.image = image;
    this.imageLayout = imageLayout;
    this.newTagIv = newTagIv;
  }

  /**
   * root, when non-null, supplies layout parameters for the inflated top view, and attachToRoot
   * true also adds the view to root.
   */
  @NonNull
  public static ViewMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the top view gets no LayoutParams until it is added to one.
   */
  @NonNull
  public static ViewMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static ViewMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The four-argument form is the one the other inflate overloads reach; the cast relies on
    // ViewDataBinding creating the subclass for this layout.
    return (ViewMaterialBinding)inflateInternal(inflater, R.layout.view_material, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewMaterialBinding)ViewDataBinding.<ViewMaterialBinding>inflateInternal(inflater, R.layout.view_material, null, false, component);
  }

  /**
   * The view must be the top view of a view_material hierarchy, since the layout id passed on is
   * fixed.
   */
  @NonNull
  public static ViewMaterialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewMaterialBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewMaterialBinding)bind(component, view, R.layout.view_material);
  }
}
