/*
 * Exposes the single view with an id in view_room_cash, lightIv. Its inflate and bind factories go
 * through ViewDataBinding with R.layout.view_room_cash, and use
 * DataBindingUtil.getDefaultComponent() when no component is passed.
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

public abstract class ViewRoomCashBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView lightIv;

  /**
   * lightIv is the only view reference, and the subclass supplies it already cast from its mapped
   * array.
   */
  protected ViewRoomCashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView lightIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lightIv = lightIv;
  }

  @NonNull
  public static ViewRoomCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the top view's layout_ attributes are applied only once it is attached.
   */
  @NonNull
  public static ViewRoomCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  @Deprecated
  public static ViewRoomCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The other inflate overloads end here; the cast relies on ViewDataBinding creating the
    // subclass for this layout.
    return (ViewRoomCashBinding)inflateInternal(inflater, R.layout.view_room_cash, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewRoomCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewRoomCashBinding)ViewDataBinding.<ViewRoomCashBinding>inflateInternal(inflater, R.layout.view_room_cash, null, false, component);
  }

  @NonNull
  public static ViewRoomCashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id passed on is always view_room_cash, so view must be the top view of that layout.
   */
  @Deprecated
  @NonNull
  public static ViewRoomCashBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewRoomCashBinding)bind(component, view, R.layout.view_room_cash);
  }
}
