/*
 * Holds one typed, final reference to each view with an id in the view_game layout, so callers
 * reach those views without findViewById. The inflate overloads create the views from
 * R.layout.view_game, and the bind overloads wrap a view already inflated from it. All of them go
 * through ViewDataBinding, which returns the concrete subclass for this layout. Overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent(). The class only stores the
 * references; the subclass supplies the views and keeps the rebind state.
 */
package com.sylaza.stylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sylaza.stylist.R;
import com.sylaza.stylist.ui.view.AccessoryView;
import com.sylaza.stylist.ui.view.CanvasView;
import com.sylaza.stylist.ui.view.EyeAccView;
import com.sylaza.stylist.ui.view.GlitterStarView;
import com.sylaza.stylist.ui.view.HighLightView;
import com.sylaza.stylist.ui.view.MakeupProgressView;
import com.sylaza.stylist.ui.view.SGTextView;
import com.sylaza.stylist.ui.view.TouchMoveView;

import org.libpag.PAGView;

/**
 * Abstract, so instances come from the static factories below, which return the concrete subclass
 * the data binding library creates for this layout.
 */
public abstract class ViewGameBinding extends ViewDataBinding {
  @NonNull
  public final AccessoryView accessoryView;

  @NonNull
  public final AppCompatImageView baseIv;

  @NonNull
  public final FrameLayout baseLayout;

  @NonNull
  public final AppCompatImageView bottomBgView;

  @NonNull
  public final CanvasView canvasView;

  @NonNull
  public final AppCompatImageView clothBodyIv;

  @NonNull
  public final RelativeLayout clothBodyLayout;

  @NonNull
  public final AppCompatImageView clothIv;

  @NonNull
  public final SGTextView daySt;

  @NonNull
  public final EyeAccView eyeAccView;

  @NonNull
  public final AppCompatImageView fingerGuideView;

  /**
   * One of three PAGView fields, with shapeBrowGesture and toolUp; PAGView is the view class of
   * the libpag library.
   */
  @NonNull
  public final PAGView finishAnimationView;

  @NonNull
  public final AppCompatImageView finishIv;

  @NonNull
  public final GlitterStarView glitterStarView;

  @NonNull
  public final AppCompatImageView hairStyleIv;

  @NonNull
  public final HighLightView highlightView;

  @NonNull
  public final AppCompatImageView leftEarringIv;

  /**
   * Typed as plain View rather than a widget subclass, so only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View lightningView;

  @NonNull
  public final MakeupProgressView makeupProgressView;

  @NonNull
  public final AppCompatImageView necklaceIv;

  @NonNull
  public final AppCompatImageView nextIv;

  @NonNull
  public final AppCompatImageView noIv;

  @NonNull
  public final AppCompatTextView onceTv;

  @NonNull
  public final FrameLayout particleView;

  @NonNull
  public final AppCompatImageView rightEarringIv;

  @NonNull
  public final PAGView shapeBrowGesture;

  @NonNull
  public final RelativeLayout skipLayout;

  @NonNull
  public final AppCompatImageView skipType2Iv;

  @NonNull
  public final LinearLayout testLayout;

  @NonNull
  public final AppCompatTextView testTv;

  @NonNull
  public final AppCompatImageView tipView;

  @NonNull
  public final AppCompatImageView toolDown;

  @NonNull
  public final TouchMoveView toolMoveView;

  @NonNull
  public final RelativeLayout toolRecyclerGridLayout;

  @NonNull
  public final RecyclerView toolRecyclerGridView;

  @NonNull
  public final ConstraintLayout toolRecyclerLayout;

  @NonNull
  public final RecyclerView toolRecyclerView;

  @NonNull
  public final PAGView toolUp;

  @NonNull
  public final AppCompatImageView yesIv;

  @NonNull
  public final FrameLayout zswAnimationLayout;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields with it.
   * The view arguments follow the alphabetical order of the field names, not their order in the
   * layout, so a subclass must pass each mapped view in that order; no type or null check happens
   * here.
   */
  protected ViewGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AccessoryView accessoryView, AppCompatImageView baseIv, FrameLayout baseLayout,
      AppCompatImageView bottomBgView, CanvasView canvasView, AppCompatImageView clothBodyIv,
      RelativeLayout clothBodyLayout, AppCompatImageView clothIv, SGTextView daySt,
      EyeAccView eyeAccView, AppCompatImageView fingerGuideView, PAGView finishAnimationView,
      AppCompatImageView finishIv, GlitterStarView glitterStarView, AppCompatImageView hairStyleIv,
      HighLightView highlightView, AppCompatImageView leftEarringIv, View lightningView,
      MakeupProgressView makeupProgressView, AppCompatImageView necklaceIv,
      AppCompatImageView nextIv, AppCompatImageView noIv, AppCompatTextView onceTv,
      FrameLayout particleView, AppCompatImageView rightEarringIv, PAGView shapeBrowGesture,
      RelativeLayout skipLayout, AppCompatImageView skipType2Iv, LinearLayout testLayout,
      AppCompatTextView testTv, AppCompatImageView tipView, AppCompatImageView toolDown,
      TouchMoveView toolMoveView, RelativeLayout toolRecyclerGridLayout,
      RecyclerView toolRecyclerGridView, ConstraintLayout toolRecyclerLayout,
      RecyclerView toolRecyclerView, PAGView toolUp, AppCompatImageView yesIv,
      FrameLayout zswAnimationLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessoryView = accessoryView;
    this.baseIv = baseIv;
    this.baseLayout = baseLayout;
    this.bottomBgView = bottomBgView;
    this.canvasView = canvasView;
    this.clothBodyIv = clothBodyIv;
    this.clothBodyLayout = clothBodyLayout;
    this.clothIv = clothIv;
    this.daySt = daySt;
    this.eyeAccView = eyeAccView;
    this.fingerGuideView = fingerGuideView;
    this.finishAnimationView = finishAnimationView;
    this.finishIv = finishIv;
    this.glitterStarView = glitterStarView;
    this.hairStyleIv = hairStyleIv;
    this.highlightView = highlightView;
    this.leftEarringIv = leftEarringIv;
    this.lightningView = lightningView;
    this.makeupProgressView = makeupProgressView;
    this.necklaceIv = necklaceIv;
    this.nextIv = nextIv;
    this.noIv = noIv;
    this.onceTv = onceTv;
    this.particleView = particleView;
    this.rightEarringIv = rightEarringIv;
    this.shapeBrowGesture = shapeBrowGesture;
    this.skipLayout = skipLayout;
    this.skipType2Iv = skipType2Iv;
    this.testLayout = testLayout;
    this.testTv = testTv;
    this.tipView = tipView;
    this.toolDown = toolDown;
    this.toolMoveView = toolMoveView;
    this.toolRecyclerGridLayout = toolRecyclerGridLayout;
    this.toolRecyclerGridView = toolRecyclerGridView;
    this.toolRecyclerLayout = toolRecyclerLayout;
    this.toolRecyclerView = toolRecyclerView;
    this.toolUp = toolUp;
    this.yesIv = yesIv;
    this.zswAnimationLayout = zswAnimationLayout;
  }

  /**
   * root, when non-null, supplies the layout parameters for the inflated top view, and
   * attachToRoot true also adds the view to root. The component is the default one, which is null
   * unless the app has set one through DataBindingUtil.
   */
  @NonNull
  public static ViewGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the top view's layout_ attributes become
   * LayoutParams only once the caller adds it to a parent.
   */
  @NonNull
  public static ViewGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Common path for the three-argument overload: inflateInternal inflates R.layout.view_game
   * through DataBindingUtil and returns the binding created for the result, which is then cast.
   * The component is handed to that binding.
   */
  @Nullable
  @Deprecated
  public static ViewGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ViewGameBinding)inflateInternal(inflater, R.layout.view_game, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null parent and attachToRoot false; the explicit type
   * argument fixes the generic return type of inflateInternal.
   */
  @NonNull
  @Deprecated
  public static ViewGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewGameBinding)ViewDataBinding.<ViewGameBinding>inflateInternal(inflater, R.layout.view_game, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from view_game, for example by a plain LayoutInflater
   * call, using the default component.
   */
  @NonNull
  public static ViewGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id passed on is always view_game, so view must be the top view of a view_game
   * hierarchy for its child views to be found by their ids.
   */
  @Deprecated
  @NonNull
  public static ViewGameBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewGameBinding)bind(component, view, R.layout.view_game);
  }
}
