/*
 * Holds final references to views of the R.layout.activity_share2 layout and offers static
 * factories that inflate that layout or attach to a view already inflated from it. The inflate
 * overloads reach ViewDataBinding.inflateInternal with R.layout.activity_share2, and the bind
 * overloads reach ViewDataBinding.bind with the same id. Overloads without a component argument
 * fill it in with DataBindingUtil.getDefaultComponent(). A subclass supplies every view through
 * the protected constructor, which assigns each field once, and callers then read the views
 * directly from the fields.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sylaza.stylist.R;
import com.sylaza.stylist.ui.view.ToolUnlockView;

/**
 * Abstract, so instances come only from inflate or bind; a caller never builds one directly.
 */
public abstract class ActivityShare2Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final LinearLayout cashLayout;

  @NonNull
  public final AppCompatTextView cashTv;

  @NonNull
  public final AppCompatImageView clamIv;

  @NonNull
  public final RelativeLayout clamLayout;

  @NonNull
  public final AppCompatTextView collectedNumTv;

  @NonNull
  public final LinearLayout collectedView;

  @NonNull
  public final AppCompatImageView commentIv;

  @NonNull
  public final RelativeLayout diamondContainer;

  @NonNull
  public final AppCompatImageView eyeBlinkIv;

  @NonNull
  public final AppCompatImageView likeIv;

  @NonNull
  public final AppCompatTextView likeNumTv;

  @NonNull
  public final AppCompatImageView markIv;

  /**
   * The only FrameLayout field here; a subclass must pass a view of that class or the cast it
   * makes will fail.
   */
  @NonNull
  public final FrameLayout materialBgView;

  @NonNull
  public final AppCompatImageView materialHeader;

  @NonNull
  public final RelativeLayout materialUnlockAnimationLayout;

  @NonNull
  public final AppCompatImageView materialUnlockGetItIv;

  @NonNull
  public final AppCompatTextView materialUnlockLoseItTv;

  @NonNull
  public final AppCompatImageView multiplyBg;

  @NonNull
  public final AppCompatTextView multiplyNum;

  @NonNull
  public final RelativeLayout particleLayout;

  @NonNull
  public final AppCompatImageView postIv;

  @NonNull
  public final AppCompatImageView roomHeader;

  @NonNull
  public final RelativeLayout roomUnlockAnimationLayout;

  @NonNull
  public final AppCompatImageView roomUnlockBigCircle;

  @NonNull
  public final RelativeLayout roomUnlockCenterLayout;

  @NonNull
  public final AppCompatImageView roomUnlockGetItIv;

  @NonNull
  public final AppCompatImageView roomUnlockImageIv;

  @NonNull
  public final LinearLayout roomUnlockLayout;

  @NonNull
  public final AppCompatImageView roomUnlockSmallCircle;

  /**
   * roomUnlockStarView and toolUnlockStarView are Lottie animation views; this class only holds
   * them and never starts or configures an animation.
   */
  @NonNull
  public final LottieAnimationView roomUnlockStarView;

  @NonNull
  public final RelativeLayout shareFrame;

  @NonNull
  public final AppCompatImageView shareIv;

  @NonNull
  public final RelativeLayout shareMainContext;

  @NonNull
  public final AppCompatImageView toolHeader;

  @NonNull
  public final RelativeLayout toolUnlockAnimationLayout;

  @NonNull
  public final AppCompatImageView toolUnlockBigCircle;

  @NonNull
  public final RelativeLayout toolUnlockCenterLayout;

  @NonNull
  public final AppCompatImageView toolUnlockGetItIv;

  @NonNull
  public final AppCompatImageView toolUnlockImageIv;

  @NonNull
  public final AppCompatTextView toolUnlockLoseItTv;

  @NonNull
  public final AppCompatImageView toolUnlockSmallCircle;

  @NonNull
  public final LottieAnimationView toolUnlockStarView;

  @NonNull
  public final AppCompatTextView toolUnlockTitleTv;

  /**
   * Typed as the app's ToolUnlockView, so the layout must declare that class for this view.
   */
  @NonNull
  public final ToolUnlockView toolUnlockView;

  @NonNull
  public final AppCompatTextView usernameTv;

  /**
   * Parameters follow the alphabetical order of the fields, and a subclass must pass views in
   * exactly that order. Many parameters share a type, for example AppCompatImageView for clamIv,
   * commentIv and likeIv, so a misordered argument would compile and still attach the wrong view.
   * _localFieldCount goes unchanged to ViewDataBinding as the number of observed fields.
   */
  protected ActivityShare2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout adLayout, LinearLayout cashLayout, AppCompatTextView cashTv,
      AppCompatImageView clamIv, RelativeLayout clamLayout, AppCompatTextView collectedNumTv,
      LinearLayout collectedView, AppCompatImageView commentIv, RelativeLayout diamondContainer,
      AppCompatImageView eyeBlinkIv, AppCompatImageView likeIv, AppCompatTextView likeNumTv,
      AppCompatImageView markIv, FrameLayout materialBgView, AppCompatImageView materialHeader,
      RelativeLayout materialUnlockAnimationLayout, AppCompatImageView materialUnlockGetItIv,
      AppCompatTextView materialUnlockLoseItTv, AppCompatImageView multiplyBg,
      AppCompatTextView multiplyNum, RelativeLayout particleLayout, AppCompatImageView postIv,
      AppCompatImageView roomHeader, RelativeLayout roomUnlockAnimationLayout,
      AppCompatImageView roomUnlockBigCircle, RelativeLayout roomUnlockCenterLayout,
      AppCompatImageView roomUnlockGetItIv, AppCompatImageView roomUnlockImageIv,
      LinearLayout roomUnlockLayout, AppCompatImageView roomUnlockSmallCircle,
      LottieAnimationView roomUnlockStarView, RelativeLayout shareFrame, AppCompatImageView shareIv,
      RelativeLayout shareMainContext, AppCompatImageView toolHeader,
      RelativeLayout toolUnlockAnimationLayout, AppCompatImageView toolUnlockBigCircle,
      RelativeLayout toolUnlockCenterLayout, AppCompatImageView toolUnlockGetItIv,
      AppCompatImageView toolUnlockImageIv, AppCompatTextView toolUnlockLoseItTv,
      AppCompatImageView toolUnlockSmallCircle, LottieAnimationView toolUnlockStarView,
      AppCompatTextView toolUnlockTitleTv, ToolUnlockView toolUnlockView,
      AppCompatTextView usernameTv) {
    // ViewDataBinding must store the component, root and field count before the view fields are
    // assigned, since Java requires the super call first.
    super(_bindingComponent, _root, _localFieldCount);
    // Every field is final, so the views assigned from here on stay the same for the life of this
    // binding.
    this.adLayout = adLayout;
    this.cashLayout = cashLayout;
    this.cashTv = cashTv;
    this.clamIv = clamIv;
    this.clamLayout = clamLayout;
    this.collectedNumTv = collectedNumTv;
    this.collectedView = collectedView;
    this.commentIv = commentIv;
    this.diamondContainer = diamondContainer;
    this.eyeBlinkIv = eyeBlinkIv;
    this.likeIv = likeIv;
    this.likeNumTv = likeNumTv;
    this.markIv = markIv;
    this.materialBgView = materialBgView;
    this.materialHeader = materialHeader;
    this.materialUnlockAnimationLayout = materialUnlockAnimationLayout;
    this.materialUnlockGetItIv = materialUnlockGetItIv;
    this.materialUnlockLoseItTv = materialUnlockLoseItTv;
    this.multiplyBg = multiplyBg;
    this.multiplyNum = multiplyNum;
    this.particleLayout = particleLayout;
    this.postIv = postIv;
    this.roomHeader = roomHeader;
    this.roomUnlockAnimationLayout = roomUnlockAnimationLayout;
    this.roomUnlockBigCircle = roomUnlockBigCircle;
    this.roomUnlockCenterLayout = roomUnlockCenterLayout;
    this.roomUnlockGetItIv = roomUnlockGetItIv;
    this.roomUnlockImageIv = roomUnlockImageIv;
    this.roomUnlockLayout = roomUnlockLayout;
    this.roomUnlockSmallCircle = roomUnlockSmallCircle;
    this.roomUnlockStarView = roomUnlockStarView;
    this.shareFrame = shareFrame;
    this.shareIv = shareIv;
    this.shareMainContext = shareMainContext;
    this.toolHeader = toolHeader;
    this.toolUnlockAnimationLayout = toolUnlockAnimationLayout;
    this.toolUnlockBigCircle = toolUnlockBigCircle;
    this.toolUnlockCenterLayout = toolUnlockCenterLayout;
    this.toolUnlockGetItIv = toolUnlockGetItIv;
    this.toolUnlockImageIv = toolUnlockImageIv;
    this.toolUnlockLoseItTv = toolUnlockLoseItTv;
    this.toolUnlockSmallCircle = toolUnlockSmallCircle;
    this.toolUnlockStarView = toolUnlockStarView;
    this.toolUnlockTitleTv = toolUnlockTitleTv;
    this.toolUnlockView = toolUnlockView;
    this.usernameTv = usernameTv;
  }

  /**
   * With a non-null root, the inflated top view takes its layout params from root, and with
   * attachToRoot true it is also added to root. The default component is looked up through
   * DataBindingUtil.
   */
  @NonNull
  public static ActivityShare2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShare2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_share2 and returns the binding typed as this class; the supplied
    // component may be null.
    return ViewDataBinding.<ActivityShare2Binding>inflateInternal(inflater, R.layout.activity_share2, root, attachToRoot, component);
  }

  /**
   * For inflation with no parent view, for example when the result's root is handed to
   * setContentView.
   */
  @NonNull
  public static ActivityShare2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShare2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated view detached, and LayoutInflater
    // cannot apply the top view's layout_ attributes without a parent.
    return ViewDataBinding.<ActivityShare2Binding>inflateInternal(inflater, R.layout.activity_share2, null, false, component);
  }

  /**
   * Attaches to a view that already exists, which is expected to be the top view of an inflated
   * activity_share2 layout; the default component is used.
   */
  public static ActivityShare2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShare2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on R.layout.activity_share2 resolving to an ActivityShare2Binding subclass
    // inside the data binding library.
    return (ActivityShare2Binding)bind(component, view, R.layout.activity_share2);
  }
}
