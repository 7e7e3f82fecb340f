/*
 * Base binding for the activity_diy_game layout. The static bind and inflate methods route to
 * ViewDataBinding with R.layout.activity_diy_game, and the concrete binding the mapper creates for
 * that layout is cast back to this type. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and the deprecated overloads take the component
 * explicitly. The protected constructor stores each view passed in its final field, so the fields
 * never change after construction.
 */
package com.sylaza.stylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.sylaza.stylist.ui.view.DiyGameView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;

/**
 * Typed holder for the views of R.layout.activity_diy_game. Each public field is the view with the
 * matching id, and it is non-null once the holder is built from that layout.
 */
public abstract class ActivityDiyGameBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final LinearLayout chooseModelLayout;

  @NonNull
  public final AppCompatImageView chooseModelNextIv;

  @NonNull
  public final DiyGameView diyGameView;

  @NonNull
  public final RecyclerView modelRV;

  @NonNull
  public final AppCompatImageView switchModelIv;

  protected ActivityDiyGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adLayout, AppCompatImageView backIv, LinearLayout chooseModelLayout, AppCompatImageView chooseModelNextIv, DiyGameView diyGameView, RecyclerView modelRV, AppCompatImageView switchModelIv) {
    // Passes the number of observed fields up to ViewDataBinding, for example 0 for a layout with
    // none, as the battle binding does.
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.backIv = backIv;
    this.chooseModelLayout = chooseModelLayout;
    this.chooseModelNextIv = chooseModelNextIv;
    this.diyGameView = diyGameView;
    this.modelRV = modelRV;
    this.switchModelIv = switchModelIv;
  }

  public static ActivityDiyGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDiyGameBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast applies to whatever binding the mapper returns for this layout id.
    return (ActivityDiyGameBinding)bind(bindingComponent, view, R.layout.activity_diy_game);
  }

  @NonNull
  public static ActivityDiyGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDiyGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given and attachToRoot is false, root only supplies layout params for the
    // inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDiyGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityDiyGameBinding)inflateInternal(inflater, R.layout.activity_diy_game, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityDiyGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes no parent and no attach, so the layout params on the layout's root element get no
    // parent to resolve against.
    return (ActivityDiyGameBinding)inflateInternal(inflater, R.layout.activity_diy_game, null, false, bindingComponent);
  }
}
