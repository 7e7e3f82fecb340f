/*
 * Holds typed, final references to the four id-bearing views of the activity_all_list layout, and
 * offers static factories that build the binding either by inflating that layout or by wrapping a
 * view that is already inflated. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_all_list, filling
 * in the default component when the caller gives none. A concrete subclass then finds the views
 * and passes them to the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.sylaza.stylist.R;

public abstract class ActivityAllListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final AppCompatImageView allListBack;

  @NonNull
  public final RecyclerView allListRv;

  @NonNull
  public final AppCompatImageView titleLayout;

  /**
   * Only stores the views a subclass passes in and looks none up itself, so each argument must
   * already be the view with the matching id, cast to the declared type.
   */
  protected ActivityAllListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout adLayout, AppCompatImageView allListBack, RecyclerView allListRv,
      AppCompatImageView titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.allListBack = allListBack;
    this.allListRv = allListRv;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static ActivityAllListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the component registered through DataBindingUtil, so callers that have no component of
    // their own can still inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAllListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component-taking overload, which inflates with a null parent and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAllListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAllListBinding>inflateInternal(inflater, R.layout.activity_all_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAllListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned root is detached, so the caller must place it, for example
    // through setContentView.
    return ViewDataBinding.<ActivityAllListBinding>inflateInternal(inflater, R.layout.activity_all_list, null, false, component);
  }

  public static ActivityAllListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAllListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding; the view passed in
    // should be the root of an activity_all_list inflation.
    return (ActivityAllListBinding)bind(component, view, R.layout.activity_all_list);
  }
}
