/*
 * Gives typed access to the views of the dialog_downloading layout: cancel, lipstick and loading
 * images, a progress bar and a RelativeLayout. The static inflate and bind methods create
 * instances through ViewDataBinding, and the overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.sylaza.stylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;

public abstract class DialogDownloadingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView cancelIv;

  @NonNull
  public final AppCompatImageView lipstickIv;

  @NonNull
  public final AppCompatImageView loadingIv;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RelativeLayout root;

  /**
   * Stores the view references it is given; super keeps the binding component, the root view
   * passed as _root, and the local field count.
   */
  protected DialogDownloadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView cancelIv, AppCompatImageView lipstickIv, AppCompatImageView loadingIv,
      ContentLoadingProgressBar progressBar, RelativeLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelIv = cancelIv;
    this.lipstickIv = lipstickIv;
    this.loadingIv = loadingIv;
    this.progressBar = progressBar;
    this.root = root;
  }

  /**
   * Here the parameter root is the parent ViewGroup to inflate into, not the RelativeLayout held
   * in the root field.
   */
  @NonNull
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_downloading under root, attaching it only when attachToRoot is
    // true, and returns the binding typed as this class.
    return ViewDataBinding.<DialogDownloadingBinding>inflateInternal(inflater, R.layout.dialog_downloading, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attachment, so the inflated layout is not added to any view
    // hierarchy.
    return ViewDataBinding.<DialogDownloadingBinding>inflateInternal(inflater, R.layout.dialog_downloading, null, false, component);
  }

  @NonNull
  public static DialogDownloadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDownloadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this view and layout is of this class.
    return (DialogDownloadingBinding)bind(component, view, R.layout.dialog_downloading);
  }
}
