/*
 * Holds final references to views of the R.layout.activity_main layout and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. Each inflate
 * overload ends in ViewDataBinding.inflateInternal and each bind overload ends in
 * ViewDataBinding.bind, and the overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass ActivityMainBindingImpl, shown
 * below, supplies the view objects through the protected constructor, so every field is assigned
 * exactly once there and cannot be reassigned afterwards.
 */
package com.sylaza.stylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.sylaza.stylist.R;
import com.sylaza.stylist.ui.view.DecorateView;
import com.sylaza.stylist.ui.view.RoomView;

/**
 * Being abstract, this type is never built directly by callers; they get an instance from inflate
 * or bind, and fields such as allList or roomView are then read straight off that instance.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView allList;

  @NonNull
  public final AppCompatImageView artworkIv;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final AppCompatTextView cashBonusTV;

  @NonNull
  public final LinearLayout cashLayout;

  @NonNull
  public final AppCompatTextView cashTv;

  @NonNull
  public final RelativeLayout claimBonusLayout;

  @NonNull
  public final AppCompatImageView dailyBonusGiftBigCircle;

  @NonNull
  public final RelativeLayout dailyBonusGiftCenterLayout;

  @NonNull
  public final AppCompatImageView dailyBonusGiftClaim;

  @NonNull
  public final AppCompatImageView dailyBonusGiftImage;

  @NonNull
  public final LinearLayout dailyBonusGiftLayout;

  @NonNull
  public final AppCompatImageView dailyBonusGiftSmallCircle;

  @NonNull
  public final LottieAnimationView dailyBonusGiftStarView;

  @NonNull
  public final AppCompatTextView dailyBonusGiftTitleTV;

  @NonNull
  public final AppCompatImageView dailyBonusIV;

  @NonNull
  public final RelativeLayout dailyBonusLayout;

  @NonNull
  public final LinearLayout dailyBonusLoadingView;

  @NonNull
  public final AppCompatTextView dailyBonusValueTV;

  /**
   * Typed as the app's own DecorateView rather than a platform layout, so the cast made by the
   * subclass only succeeds if the layout declares that class for this view.
   */
  @NonNull
  public final DecorateView decorateLayout;

  @NonNull
  public final RelativeLayout diamondContainer;

  @NonNull
  public final AppCompatImageView diyIv;

  @NonNull
  public final AppCompatImageView freeBonusIV;

  @NonNull
  public final RelativeLayout freeBonusLayout;

  @NonNull
  public final AppCompatTextView freeBonusTV;

  @NonNull
  public final AppCompatImageView makeupTag;

  @NonNull
  public final AppCompatImageView roomIv;

  @NonNull
  public final AppCompatTextView roomRewardIv;

  @NonNull
  public final LinearLayout roomRewardLayout;

  /**
   * Same as decorateLayout, this field is typed as the app's RoomView, and the layout must declare
   * that class for the subclass cast to succeed.
   */
  @NonNull
  public final RoomView roomView;

  /**
   * Only the RecyclerView reference is kept here; no adapter or layout manager is set anywhere in
   * this class, so callers must attach those themselves.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatImageView settingIv;

  @NonNull
  public final AppCompatTextView startDayTv;

  @NonNull
  public final RelativeLayout startLayout;

  @NonNull
  public final AppCompatImageView tipIv;

  @NonNull
  public final LottieAnimationView vipAnimationView;

  @NonNull
  public final AppCompatImageView vipIv;

  @NonNull
  public final RelativeLayout vipLayout;

  /**
   * Parameters arrive in alphabetical field order, matching the order in which
   * ActivityMainBindingImpl casts entries from its bindings array. Two parameters of the same type
   * swapped at a call site would still compile but point a field at the wrong view.
   * _localFieldCount is handed unchanged to ViewDataBinding; the subclass passes 0.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView allList, AppCompatImageView artworkIv, AppCompatImageView backIv,
      AppCompatTextView cashBonusTV, LinearLayout cashLayout, AppCompatTextView cashTv,
      RelativeLayout claimBonusLayout, AppCompatImageView dailyBonusGiftBigCircle,
      RelativeLayout dailyBonusGiftCenterLayout, AppCompatImageView dailyBonusGiftClaim,
      AppCompatImageView dailyBonusGiftImage, LinearLayout dailyBonusGiftLayout,
      AppCompatImageView dailyBonusGiftSmallCircle, LottieAnimationView dailyBonusGiftStarView,
      AppCompatTextView dailyBonusGiftTitleTV, AppCompatImageView dailyBonusIV,
      RelativeLayout dailyBonusLayout, LinearLayout dailyBonusLoadingView,
      AppCompatTextView dailyBonusValueTV, DecorateView decorateLayout,
      RelativeLayout diamondContainer, AppCompatImageView diyIv, AppCompatImageView freeBonusIV,
      RelativeLayout freeBonusLayout, AppCompatTextView freeBonusTV, AppCompatImageView makeupTag,
      AppCompatImageView roomIv, AppCompatTextView roomRewardIv, LinearLayout roomRewardLayout,
      RoomView roomView, RecyclerView rv, AppCompatImageView settingIv,
      AppCompatTextView startDayTv, RelativeLayout startLayout, AppCompatImageView tipIv,
      LottieAnimationView vipAnimationView, AppCompatImageView vipIv, RelativeLayout vipLayout) {
    // The superclass must store the component and root before any field is assigned, as Java
    // requires super to run first.
    super(_bindingComponent, _root, _localFieldCount);
    this.allList = allList;
    this.artworkIv = artworkIv;
    this.backIv = backIv;
    this.cashBonusTV = cashBonusTV;
    this.cashLayout = cashLayout;
    this.cashTv = cashTv;
    this.claimBonusLayout = claimBonusLayout;
    this.dailyBonusGiftBigCircle = dailyBonusGiftBigCircle;
    this.dailyBonusGiftCenterLayout = dailyBonusGiftCenterLayout;
    this.dailyBonusGiftClaim = dailyBonusGiftClaim;
    this.dailyBonusGiftImage = dailyBonusGiftImage;
    this.dailyBonusGiftLayout = dailyBonusGiftLayout;
    this.dailyBonusGiftSmallCircle = dailyBonusGiftSmallCircle;
    this.dailyBonusGiftStarView = dailyBonusGiftStarView;
    this.dailyBonusGiftTitleTV = dailyBonusGiftTitleTV;
    this.dailyBonusIV = dailyBonusIV;
    this.dailyBonusLayout = dailyBonusLayout;
    this.dailyBonusLoadingView = dailyBonusLoadingView;
    this.dailyBonusValueTV = dailyBonusValueTV;
    this.decorateLayout = decorateLayout;
    this.diamondContainer = diamondContainer;
    this.diyIv = diyIv;
    this.freeBonusIV = freeBonusIV;
    this.freeBonusLayout = freeBonusLayout;
    this.freeBonusTV = freeBonusTV;
    this.makeupTag = makeupTag;
    this.roomIv = roomIv;
    this.roomRewardIv = roomRewardIv;
    this.roomRewardLayout = roomRewardLayout;
    this.roomView = roomView;
    this.rv = rv;
    this.settingIv = settingIv;
    this.startDayTv = startDayTv;
    this.startLayout = startLayout;
    this.tipIv = tipIv;
    this.vipAnimationView = vipAnimationView;
    this.vipIv = vipIv;
    this.vipLayout = vipLayout;
  }

  /**
   * With a non-null root, its layout params are used for the inflated top view; attachToRoot true
   * also adds that view to root. The default component comes from DataBindingUtil.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_main through the data binding machinery and returns it typed as
    // this class; the component argument may be null.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  /**
   * For inflation with no parent, for example when the result is passed straight to
   * setContentView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with attachToRoot false means the inflated view is not added anywhere, and
    // LayoutInflater cannot resolve the top view's layout_ attributes against a parent.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * For a view that already exists, which is expected to be the top view of an inflated
   * activity_main layout.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on R.layout.activity_main resolving to an ActivityMainBinding subclass
    // inside the data binding library.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
