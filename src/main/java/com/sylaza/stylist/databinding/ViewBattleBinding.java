/*
 * Holds typed references to the 48 id-bearing views of the view_battle layout, plus static
 * factories that inflate that layout or bind an existing view to it. The views include two groups
 * of four numbered slots, 1 to 4 and 11 to 44; each slot is made of materialBg, battleMaterialImg,
 * materialAd and materialApply fields sharing one number. Each group has its own ConstraintLayout
 * and ContentLoadingProgressBar field. Every factory reaches ViewDataBinding's bind or
 * inflateInternal with R.layout.view_battle, which produces ViewBattleBindingImpl. That subclass
 * fills these final fields once, through the constructor.
 */
package com.sylaza.stylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;
import com.sylaza.stylist.ui.view.AccessoryView;

import org.libpag.PAGView;

public abstract class ViewBattleBinding extends ViewDataBinding {
  @NonNull
  public final AccessoryView accessoryView;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatImageView baseIv;

  @NonNull
  public final FrameLayout baseLayout;

  /**
   * Slot images: battleMaterialImg1 to 4 form the first group, and battleMaterialImg11 to 44 form
   * the second. The materialBg, materialAd and materialApply fields with the same number belong to
   * the same slot.
   */
  @NonNull
  public final AppCompatImageView battleMaterialImg1;

  @NonNull
  public final AppCompatImageView battleMaterialImg11;

  @NonNull
  public final AppCompatImageView battleMaterialImg2;

  @NonNull
  public final AppCompatImageView battleMaterialImg22;

  @NonNull
  public final AppCompatImageView battleMaterialImg3;

  @NonNull
  public final AppCompatImageView battleMaterialImg33;

  @NonNull
  public final AppCompatImageView battleMaterialImg4;

  @NonNull
  public final AppCompatImageView battleMaterialImg44;

  /**
   * Two separate ConstraintLayouts, one for each slot group's views.
   */
  @NonNull
  public final ConstraintLayout battleMaterialLayout;

  @NonNull
  public final ConstraintLayout battleMaterialLayout1;

  @NonNull
  public final AppCompatImageView faceIV;

  /**
   * A libpag PAGView, which plays PAG animation files.
   */
  @NonNull
  public final PAGView finishAnimationView;

  @NonNull
  public final AppCompatImageView headerBg;

  @NonNull
  public final AppCompatImageView headerImg;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatTextView headerName;

  @NonNull
  public final AppCompatImageView lipIV;

  @NonNull
  public final AppCompatImageView materialAd1;

  @NonNull
  public final AppCompatImageView materialAd11;

  @NonNull
  public final AppCompatImageView materialAd2;

  @NonNull
  public final AppCompatImageView materialAd22;

  @NonNull
  public final AppCompatImageView materialAd3;

  @NonNull
  public final AppCompatImageView materialAd33;

  @NonNull
  public final AppCompatImageView materialAd4;

  @NonNull
  public final AppCompatImageView materialAd44;

  @NonNull
  public final AppCompatImageView materialApply1;

  @NonNull
  public final AppCompatImageView materialApply11;

  @NonNull
  public final AppCompatImageView materialApply2;

  @NonNull
  public final AppCompatImageView materialApply22;

  @NonNull
  public final AppCompatImageView materialApply3;

  @NonNull
  public final AppCompatImageView materialApply33;

  @NonNull
  public final AppCompatImageView materialApply4;

  @NonNull
  public final AppCompatImageView materialApply44;

  /**
   * Unlike the numbered materialBg fields, this one is typed as a plain View, so only View methods
   * are available on it without a cast.
   */
  @NonNull
  public final View materialBg;

  @NonNull
  public final AppCompatImageView materialBg1;

  @NonNull
  public final AppCompatImageView materialBg11;

  @NonNull
  public final AppCompatImageView materialBg2;

  @NonNull
  public final AppCompatImageView materialBg22;

  @NonNull
  public final AppCompatImageView materialBg3;

  @NonNull
  public final AppCompatImageView materialBg33;

  @NonNull
  public final AppCompatImageView materialBg4;

  @NonNull
  public final AppCompatImageView materialBg44;

  /**
   * Both progress bars are ContentLoadingProgressBar, which delays its show() and hide() calls so
   * that short loads do not flash. Those two methods, rather than setVisibility, give that
   * behaviour.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final ContentLoadingProgressBar progressBar1;

  /**
   * Parameters are in alphabetical field order, not layout order. The subclass must pass all 48
   * views in exactly this sequence, because a swap of two same-typed views would compile and
   * silently wire the wrong view to a field.
   */
  protected ViewBattleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AccessoryView accessoryView, AppCompatImageView background, AppCompatImageView baseIv,
      FrameLayout baseLayout, AppCompatImageView battleMaterialImg1,
      AppCompatImageView battleMaterialImg11, AppCompatImageView battleMaterialImg2,
      AppCompatImageView battleMaterialImg22, AppCompatImageView battleMaterialImg3,
      AppCompatImageView battleMaterialImg33, AppCompatImageView battleMaterialImg4,
      AppCompatImageView battleMaterialImg44, ConstraintLayout battleMaterialLayout,
      ConstraintLayout battleMaterialLayout1, AppCompatImageView faceIV, PAGView finishAnimationView,
      AppCompatImageView headerBg, AppCompatImageView headerImg, ConstraintLayout headerLayout,
      AppCompatTextView headerName, AppCompatImageView lipIV, AppCompatImageView materialAd1,
      AppCompatImageView materialAd11, AppCompatImageView materialAd2,
      AppCompatImageView materialAd22, AppCompatImageView materialAd3,
      AppCompatImageView materialAd33, AppCompatImageView materialAd4,
      AppCompatImageView materialAd44, AppCompatImageView materialApply1,
      AppCompatImageView materialApply11, AppCompatImageView materialApply2,
      AppCompatImageView materialApply22, AppCompatImageView materialApply3,
      AppCompatImageView materialApply33, AppCompatImageView materialApply4,
      AppCompatImageView materialApply44, View materialBg, AppCompatImageView materialBg1,
      AppCompatImageView materialBg11, AppCompatImageView materialBg2,
      AppCompatImageView materialBg22, AppCompatImageView materialBg3,
      AppCompatImageView materialBg33, AppCompatImageView materialBg4,
      AppCompatImageView materialBg44, ContentLoadingProgressBar progressBar,
      ContentLoadingProgressBar progressBar1) {
    // Stores the component and root in ViewDataBinding before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.accessoryView = accessoryView;
    this.background = background;
    this.baseIv = baseIv;
    this.baseLayout = baseLayout;
    this.battleMaterialImg1 = battleMaterialImg1;
    this.battleMaterialImg11 = battleMaterialImg11;
    this.battleMaterialImg2 = battleMaterialImg2;
    this.battleMaterialImg22 = battleMaterialImg22;
    this.battleMaterialImg3 = battleMaterialImg3;
    this.battleMaterialImg33 = battleMaterialImg33;
    this.battleMaterialImg4 = battleMaterialImg4;
    this.battleMaterialImg44 = battleMaterialImg44;
    this.battleMaterialLayout = battleMaterialLayout;
    this.battleMaterialLayout1 = battleMaterialLayout1;
    this.faceIV = faceIV;
    this.finishAnimationView = finishAnimationView;
    this.headerBg = headerBg;
    this.headerImg = headerImg;
    this.headerLayout = headerLayout;
    this.headerName = headerName;
    this.lipIV = lipIV;
    this.materialAd1 = materialAd1;
    this.materialAd11 = materialAd11;
    this.materialAd2 = materialAd2;
    this.materialAd22 = materialAd22;
    this.materialAd3 = materialAd3;
    this.materialAd33 = materialAd33;
    this.materialAd4 = materialAd4;
    this.materialAd44 = materialAd44;
    this.materialApply1 = materialApply1;
    this.materialApply11 = materialApply11;
    this.materialApply2 = materialApply2;
    this.materialApply22 = materialApply22;
    this.materialApply3 = materialApply3;
    this.materialApply33 = materialApply33;
    this.materialApply4 = materialApply4;
    this.materialApply44 = materialApply44;
    this.materialBg = materialBg;
    this.materialBg1 = materialBg1;
    this.materialBg11 = materialBg11;
    this.materialBg2 = materialBg2;
    this.materialBg22 = materialBg22;
    this.materialBg3 = materialBg3;
    this.materialBg33 = materialBg33;
    this.materialBg4 = materialBg4;
    this.materialBg44 = materialBg44;
    this.progressBar = progressBar;
    this.progressBar1 = progressBar1;
  }

  /**
   * Uses the default component from DataBindingUtil, so this gives the same result as the
   * two-argument overload with that default.
   */
  public static ViewBattleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewBattleBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // ViewDataBinding.bind resolves the binding registered for R.layout.view_battle, so the cast
    // assumes the view came from that layout.
    return (ViewBattleBinding)bind(bindingComponent, view, R.layout.view_battle);
  }

  @NonNull
  public static ViewBattleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument inflate overload, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewBattleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and the inflated views are added to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewBattleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.view_battle and returns its binding; the cast relies on
    // that layout mapping to ViewBattleBinding.
    return (ViewBattleBinding)inflateInternal(inflater, R.layout.view_battle, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ViewBattleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and false, the inflated root is returned unattached and without layout
    // parameters from a parent.
    return (ViewBattleBinding)inflateInternal(inflater, R.layout.view_battle, null, false, bindingComponent);
  }
}
