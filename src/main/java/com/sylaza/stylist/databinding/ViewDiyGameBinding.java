/*
 * Gives typed access to the 44 id'd views of the view_diy_game layout, plus static factories that
 * inflate that layout or attach to a view already inflated from it. Many fields use view classes
 * from com.sylaza.stylist.ui.view or PAGView from org.libpag, so callers reach their own methods
 * without casting. The protected constructor sets each final field once, from views that a
 * subclass such as ViewDiyGameBindingImpl locates. The root view has no field here and is reached
 * through getRoot(). Overloads without a component fetch DataBindingUtil's default component and
 * forward to deprecated ones.
 */
package com.sylaza.stylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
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

public abstract class ViewDiyGameBinding extends ViewDataBinding {
  /**
   * Typed as AccessoryView, so its specific methods are callable directly; ViewDiyGameBindingImpl
   * takes it from slot 14.
   */
  @NonNull
  public final AccessoryView accessoryView;

  @NonNull
  public final AppCompatImageView baseIv;

  /**
   * A FrameLayout inside the layout, not its root. ViewDiyGameBindingImpl keeps the root
   * FrameLayout in a private field of its own.
   */
  @NonNull
  public final FrameLayout baseLayout;

  @NonNull
  public final AppCompatImageView bottomBgView;

  /**
   * An SGTextView rather than a plain text view, like daySt.
   */
  @NonNull
  public final SGTextView bottomDesView;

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
   * One of three PAGView fields, with shapeBrowGesture and toolUp. Each is an org.libpag view, not
   * an image view.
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
   * Declared as plain View, so only the base View API is reachable without a cast.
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
  public final FrameLayout particleView;

  @NonNull
  public final AppCompatImageView previewCloseIv;

  @NonNull
  public final AppCompatImageView previewContentIV;

  @NonNull
  public final RelativeLayout previewFrame;

  @NonNull
  public final AppCompatImageView previewIV1;

  @NonNull
  public final AppCompatImageView previewIV2;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final AppCompatImageView rightEarringIv;

  @NonNull
  public final PAGView shapeBrowGesture;

  @NonNull
  public final RelativeLayout skipLayout;

  @NonNull
  public final AppCompatImageView skipType2Iv;

  @NonNull
  public final AppCompatImageView tipView;

  @NonNull
  public final AppCompatImageView toolDown;

  @NonNull
  public final TouchMoveView toolMoveView;

  @NonNull
  public final RelativeLayout toolRecyclerGridLayout;

  /**
   * This class sets no adapter on toolRecyclerGridView or on toolRecyclerView; callers supply it.
   */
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
   * Arguments follow the field order, which is alphabetical by field name. With many
   * AppCompatImageView arguments next to one another, a swapped pair still compiles but binds the
   * wrong views.
   */
  protected ViewDiyGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AccessoryView accessoryView, AppCompatImageView baseIv, FrameLayout baseLayout,
      AppCompatImageView bottomBgView, SGTextView bottomDesView, CanvasView canvasView,
      AppCompatImageView clothBodyIv, RelativeLayout clothBodyLayout, AppCompatImageView clothIv,
      SGTextView daySt, EyeAccView eyeAccView, AppCompatImageView fingerGuideView,
      PAGView finishAnimationView, AppCompatImageView finishIv, GlitterStarView glitterStarView,
      AppCompatImageView hairStyleIv, HighLightView highlightView, AppCompatImageView leftEarringIv,
      View lightningView, MakeupProgressView makeupProgressView, AppCompatImageView necklaceIv,
      AppCompatImageView nextIv, AppCompatImageView noIv, FrameLayout particleView,
      AppCompatImageView previewCloseIv, AppCompatImageView previewContentIV,
      RelativeLayout previewFrame, AppCompatImageView previewIV1, AppCompatImageView previewIV2,
      RelativeLayout previewLayout, AppCompatImageView rightEarringIv, PAGView shapeBrowGesture,
      RelativeLayout skipLayout, AppCompatImageView skipType2Iv, AppCompatImageView tipView,
      AppCompatImageView toolDown, TouchMoveView toolMoveView, RelativeLayout toolRecyclerGridLayout,
      RecyclerView toolRecyclerGridView, ConstraintLayout toolRecyclerLayout,
      RecyclerView toolRecyclerView, PAGView toolUp, AppCompatImageView yesIv,
      FrameLayout zswAnimationLayout) {
    // _localFieldCount sizes the base's tracking of observed fields. ViewDiyGameBindingImpl passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.accessoryView = accessoryView;
    this.baseIv = baseIv;
    this.baseLayout = baseLayout;
    this.bottomBgView = bottomBgView;
    this.bottomDesView = bottomDesView;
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
    this.particleView = particleView;
    this.previewCloseIv = previewCloseIv;
    this.previewContentIV = previewContentIV;
    this.previewFrame = previewFrame;
    this.previewIV1 = previewIV1;
    this.previewIV2 = previewIV2;
    this.previewLayout = previewLayout;
    this.rightEarringIv = rightEarringIv;
    this.shapeBrowGesture = shapeBrowGesture;
    this.skipLayout = skipLayout;
    this.skipType2Iv = skipType2Iv;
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

  @NonNull
  public static ViewDiyGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater makes no layout parameters for the root view; the container
    // it is later added to decides them.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewDiyGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated hierarchy to root at once. false only borrows root to
    // build layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDiyGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The single place, with the overload below, that ties this class to R.layout.view_diy_game
    // through inflateInternal.
    return ViewDataBinding.<ViewDiyGameBinding>inflateInternal(inflater, R.layout.view_diy_game, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewDiyGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewDiyGameBinding>inflateInternal(inflater, R.layout.view_diy_game, null, false, component);
  }

  /**
   * For a hierarchy inflated elsewhere from view_diy_game; pass its root view.
   */
  public static ViewDiyGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDiyGameBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewDiyGameBinding)bind(component, view, R.layout.view_diy_game);
  }
}
