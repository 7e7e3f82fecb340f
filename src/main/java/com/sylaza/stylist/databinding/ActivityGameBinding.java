/*
 * Holds the eight views of the game screen as public final fields, and its static factories build
 * a concrete instance in one of two ways: by inflating R.layout.activity_game or by binding a root
 * that is already inflated. The short inflate and bind overloads pass the default binding
 * component to the deprecated overloads. Those call ViewDataBinding.inflateInternal or bind with
 * the fixed layout id and cast the result. The fields are set once, in the protected constructor,
 * which a subclass calls with views it has already found in the tree.
 */
package com.sylaza.stylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sylaza.stylist.ui.view.GameView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;

/**
 * Typed holder for the views of R.layout.activity_game. Each public field is the view with the
 * matching id, and it is non-null once the holder is built from that layout.
 */
public abstract class ActivityGameBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final LinearLayout chooseModelLayout;

  @NonNull
  public final AppCompatImageView chooseModelNextIv;

  @NonNull
  public final AppCompatTextView chooseModelTv;

  @NonNull
  public final GameView gameView;

  @NonNull
  public final RecyclerView modelRV;

  @NonNull
  public final AppCompatImageView switchModelIv;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and ActivityGameBindingImpl passes 0
   * because it observes nothing. The view parameters are in field-name order, and a subclass must
   * pass them in that order, since most share a type and a swap would not be caught.
   */
  protected ActivityGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adLayout, AppCompatImageView backIv, LinearLayout chooseModelLayout, AppCompatImageView chooseModelNextIv, AppCompatTextView chooseModelTv, GameView gameView, RecyclerView modelRV, AppCompatImageView switchModelIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.backIv = backIv;
    this.chooseModelLayout = chooseModelLayout;
    this.chooseModelNextIv = chooseModelNextIv;
    this.chooseModelTv = chooseModelTv;
    this.gameView = gameView;
    this.modelRV = modelRV;
    this.switchModelIv = switchModelIv;
  }

  /**
   * The view must be the root of an inflated activity_game layout, because the layout id passed on
   * is fixed.
   */
  public static ActivityGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGameBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast depends on the library returning a binding built for activity_game.
    return (ActivityGameBinding)bind(bindingComponent, view, R.layout.activity_game);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root. With false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityGameBinding)inflateInternal(inflater, R.layout.activity_game, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityGameBinding)inflateInternal(inflater, R.layout.activity_game, null, false, bindingComponent);
  }
}
