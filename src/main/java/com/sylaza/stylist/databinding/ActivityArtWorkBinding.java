/*
 * Holds typed, final references to the eleven id-bearing views of the activity_art_work layout,
 * among them an AppBarLayout, a CoordinatorLayout, a RecyclerView, image views and text views. It
 * also offers static factories that inflate that layout or wrap an existing view of it. Every
 * overload fills in the default component when the caller gives none, and ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_art_work. A
 * concrete subclass finds the views and passes them to the protected constructor.
 */
package com.sylaza.stylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.sylaza.stylist.R;

public abstract class ActivityArtWorkBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView artworkRv;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final LinearLayout gameHeaderDataLayout;

  @NonNull
  public final AppCompatImageView gameHeaderIv;

  /**
   * likeNumTv and postNumTv share a type, so only the ids they were found by tell them apart.
   */
  @NonNull
  public final AppCompatTextView likeNumTv;

  @NonNull
  public final AppCompatTextView postNumTv;

  @NonNull
  public final AppCompatImageView shareIv;

  @NonNull
  public final CoordinatorLayout shareLayout;

  @NonNull
  public final AppCompatImageView usernameEdit;

  @NonNull
  public final AppCompatTextView usernameTv;

  /**
   * The parameters follow the alphabetical order of the field names, not the order of the layout,
   * so a subclass must pass each view in exactly this position. Swapping two views of the same
   * type, such as likeNumTv and postNumTv or backIv and shareIv, would still compile but would
   * point the fields at the wrong views.
   */
  protected ActivityArtWorkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, RecyclerView artworkRv, AppCompatImageView backIv,
      LinearLayout gameHeaderDataLayout, AppCompatImageView gameHeaderIv,
      AppCompatTextView likeNumTv, AppCompatTextView postNumTv, AppCompatImageView shareIv,
      CoordinatorLayout shareLayout, AppCompatImageView usernameEdit,
      AppCompatTextView usernameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.artworkRv = artworkRv;
    this.backIv = backIv;
    this.gameHeaderDataLayout = gameHeaderDataLayout;
    this.gameHeaderIv = gameHeaderIv;
    this.likeNumTv = likeNumTv;
    this.postNumTv = postNumTv;
    this.shareIv = shareIv;
    this.shareLayout = shareLayout;
    this.usernameEdit = usernameEdit;
    this.usernameTv = usernameTv;
  }

  @NonNull
  public static ActivityArtWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the component registered through DataBindingUtil, then runs the four-argument
    // path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityArtWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component-taking overload, which inflates with a null parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArtWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root, which must then be non-null
    // for the attach to happen.
    return ViewDataBinding.<ActivityArtWorkBinding>inflateInternal(inflater, R.layout.activity_art_work, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityArtWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root has no parent, so the caller has to add it to a window or container.
    return ViewDataBinding.<ActivityArtWorkBinding>inflateInternal(inflater, R.layout.activity_art_work, null, false, component);
  }

  public static ActivityArtWorkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityArtWorkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base result; the view should be the root of an activity_art_work
    // inflation.
    return (ActivityArtWorkBinding)bind(component, view, R.layout.activity_art_work);
  }
}
