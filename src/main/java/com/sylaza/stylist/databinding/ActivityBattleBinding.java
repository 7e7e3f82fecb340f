/*
 * Holds typed, final references to the id-bearing views of the activity_battle layout. They
 * include one BattleView from the app's own ui.view package, one CardView, and many
 * RelativeLayout, ConstraintLayout, image and text views. Static factories inflate that layout or
 * wrap an existing view of it, filling in the default component when the caller gives none, and
 * every path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_battle. A concrete subclass locates the views and hands them to the protected
 * constructor, which only assigns them. Because the fields are final and set once, callers update
 * views through these references and never replace them.
 */
package com.sylaza.stylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;
import com.sylaza.stylist.ui.view.BattleView;

public abstract class ActivityBattleBinding extends ViewDataBinding {
  /**
   * adLayout, battleStartAnimationLayout, bonusNewModeLayout and particleLayout are the
   * RelativeLayout fields; as containers they can take child views added at runtime.
   */
  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final RelativeLayout battleStartAnimationLayout;

  @NonNull
  public final AppCompatImageView battleStartBottom;

  @NonNull
  public final AppCompatImageView battleStartLine;

  @NonNull
  public final AppCompatImageView battleStartTop;

  /**
   * The one field typed as the app's own BattleView, so app-specific calls on this view go through
   * this reference without a cast.
   */
  @NonNull
  public final BattleView battleView;

  @NonNull
  public final AppCompatImageView bonusNewModeHeader;

  @NonNull
  public final AppCompatImageView bonusNewModeIcon;

  @NonNull
  public final RelativeLayout bonusNewModeLayout;

  @NonNull
  public final AppCompatImageView bonusNewModeLetsGoView;

  @NonNull
  public final AppCompatImageView bonusNewModeUserIcon;

  @NonNull
  public final CardView cardView;

  /**
   * The finish avatar fields come in user and rival pairs of matching types (avatar, avatar image,
   * layout and like text), so code updating one side has a same-typed twin for the other.
   */
  @NonNull
  public final AppCompatImageView finishRivalAvatar;

  @NonNull
  public final AppCompatImageView finishRivalAvatarImg;

  @NonNull
  public final ConstraintLayout finishRivalAvatarLayout;

  @NonNull
  public final AppCompatTextView finishRivalLike;

  @NonNull
  public final AppCompatImageView finishUserAvatar;

  @NonNull
  public final AppCompatImageView finishUserAvatarImg;

  @NonNull
  public final ConstraintLayout finishUserAvatarLayout;

  @NonNull
  public final AppCompatTextView finishUserLike;

  @NonNull
  public final RelativeLayout particleLayout;

  @NonNull
  public final AppCompatImageView resultContinue;

  @NonNull
  public final AppCompatImageView resultFail;

  @NonNull
  public final ConstraintLayout resultLayout;

  @NonNull
  public final AppCompatImageView resultLose;

  /**
   * The win and lose score fields mirror each other type for type (avatar, background, name and
   * score), so values can be routed to either side by choosing the matching set.
   */
  @NonNull
  public final AppCompatImageView resultScoreLoseAvatar;

  @NonNull
  public final ConstraintLayout resultScoreLoseBg;

  @NonNull
  public final AppCompatTextView resultScoreLoseName;

  @NonNull
  public final AppCompatTextView resultScoreLoseScore;

  @NonNull
  public final AppCompatImageView resultScoreWinAvatar;

  @NonNull
  public final ConstraintLayout resultScoreWinBg;

  @NonNull
  public final AppCompatTextView resultScoreWinName;

  @NonNull
  public final AppCompatTextView resultScoreWinScore;

  @NonNull
  public final AppCompatImageView resultTitle;

  @NonNull
  public final AppCompatImageView resultTitleBg;

  @NonNull
  public final AppCompatImageView resultWin;

  /**
   * The rival and user emoji image views also pair up by cloth, eye, hair and mouth, along with
   * matching layout and finish views on each side.
   */
  @NonNull
  public final AppCompatImageView rivalClothEmojiIv;

  @NonNull
  public final AppCompatImageView rivalEyeEmojiIv;

  @NonNull
  public final ConstraintLayout rivalFinishLayout;

  @NonNull
  public final AppCompatImageView rivalFinishView;

  @NonNull
  public final AppCompatImageView rivalHairEmojiIv;

  @NonNull
  public final ConstraintLayout rivalLayout;

  @NonNull
  public final AppCompatImageView rivalMouthEmojiIv;

  /**
   * The start avatar, avatar image and name fields follow the same user and rival pairing, and
   * startVs is the only start field without a twin.
   */
  @NonNull
  public final AppCompatImageView startRivalAvatar;

  @NonNull
  public final AppCompatImageView startRivalAvatarImg;

  @NonNull
  public final AppCompatTextView startRivalName;

  @NonNull
  public final AppCompatImageView startUserAvatar;

  @NonNull
  public final AppCompatImageView startUserAvatarImg;

  @NonNull
  public final AppCompatTextView startUserName;

  @NonNull
  public final AppCompatImageView startVs;

  @NonNull
  public final AppCompatImageView userClothEmojiIv;

  @NonNull
  public final AppCompatImageView userEyeEmojiIv;

  @NonNull
  public final ConstraintLayout userFinishLayout;

  @NonNull
  public final AppCompatImageView userFinishView;

  @NonNull
  public final AppCompatImageView userHairEmojiIv;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final AppCompatImageView userMouthEmojiIv;

  /**
   * The parameters run in the alphabetical order of the field names, not in layout order, so a
   * subclass must pass each view in its exact position. Because many of the parameters share a
   * type, a swap such as userEyeEmojiIv for rivalEyeEmojiIv would still compile but would leave
   * the fields pointing at the wrong views. No argument is checked for null here, even though
   * every field is marked NonNull.
   */
  protected ActivityBattleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout adLayout, RelativeLayout battleStartAnimationLayout,
      AppCompatImageView battleStartBottom, AppCompatImageView battleStartLine,
      AppCompatImageView battleStartTop, BattleView battleView, AppCompatImageView bonusNewModeHeader,
      AppCompatImageView bonusNewModeIcon, RelativeLayout bonusNewModeLayout,
      AppCompatImageView bonusNewModeLetsGoView, AppCompatImageView bonusNewModeUserIcon,
      CardView cardView, AppCompatImageView finishRivalAvatar,
      AppCompatImageView finishRivalAvatarImg, ConstraintLayout finishRivalAvatarLayout,
      AppCompatTextView finishRivalLike, AppCompatImageView finishUserAvatar,
      AppCompatImageView finishUserAvatarImg, ConstraintLayout finishUserAvatarLayout,
      AppCompatTextView finishUserLike, RelativeLayout particleLayout,
      AppCompatImageView resultContinue, AppCompatImageView resultFail,
      ConstraintLayout resultLayout, AppCompatImageView resultLose,
      AppCompatImageView resultScoreLoseAvatar, ConstraintLayout resultScoreLoseBg,
      AppCompatTextView resultScoreLoseName, AppCompatTextView resultScoreLoseScore,
      AppCompatImageView resultScoreWinAvatar, ConstraintLayout resultScoreWinBg,
      AppCompatTextView resultScoreWinName, AppCompatTextView resultScoreWinScore,
      AppCompatImageView resultTitle, AppCompatImageView resultTitleBg,
      AppCompatImageView resultWin, AppCompatImageView rivalClothEmojiIv,
      AppCompatImageView rivalEyeEmojiIv, ConstraintLayout rivalFinishLayout,
      AppCompatImageView rivalFinishView, AppCompatImageView rivalHairEmojiIv,
      ConstraintLayout rivalLayout, AppCompatImageView rivalMouthEmojiIv,
      AppCompatImageView startRivalAvatar, AppCompatImageView startRivalAvatarImg,
      AppCompatTextView startRivalName, AppCompatImageView startUserAvatar,
      AppCompatImageView startUserAvatarImg, AppCompatTextView startUserName,
      AppCompatImageView startVs, AppCompatImageView userClothEmojiIv,
      AppCompatImageView userEyeEmojiIv, ConstraintLayout userFinishLayout,
      AppCompatImageView userFinishView, AppCompatImageView userHairEmojiIv,
      ConstraintLayout userLayout, AppCompatImageView userMouthEmojiIv) {
    // The base constructor runs first, receiving the component, the root and the local field
    // count, before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.battleStartAnimationLayout = battleStartAnimationLayout;
    this.battleStartBottom = battleStartBottom;
    this.battleStartLine = battleStartLine;
    this.battleStartTop = battleStartTop;
    this.battleView = battleView;
    this.bonusNewModeHeader = bonusNewModeHeader;
    this.bonusNewModeIcon = bonusNewModeIcon;
    this.bonusNewModeLayout = bonusNewModeLayout;
    this.bonusNewModeLetsGoView = bonusNewModeLetsGoView;
    this.bonusNewModeUserIcon = bonusNewModeUserIcon;
    this.cardView = cardView;
    this.finishRivalAvatar = finishRivalAvatar;
    this.finishRivalAvatarImg = finishRivalAvatarImg;
    this.finishRivalAvatarLayout = finishRivalAvatarLayout;
    this.finishRivalLike = finishRivalLike;
    this.finishUserAvatar = finishUserAvatar;
    this.finishUserAvatarImg = finishUserAvatarImg;
    this.finishUserAvatarLayout = finishUserAvatarLayout;
    this.finishUserLike = finishUserLike;
    this.particleLayout = particleLayout;
    this.resultContinue = resultContinue;
    this.resultFail = resultFail;
    this.resultLayout = resultLayout;
    this.resultLose = resultLose;
    this.resultScoreLoseAvatar = resultScoreLoseAvatar;
    this.resultScoreLoseBg = resultScoreLoseBg;
    this.resultScoreLoseName = resultScoreLoseName;
    this.resultScoreLoseScore = resultScoreLoseScore;
    this.resultScoreWinAvatar = resultScoreWinAvatar;
    this.resultScoreWinBg = resultScoreWinBg;
    this.resultScoreWinName = resultScoreWinName;
    this.resultScoreWinScore = resultScoreWinScore;
    this.resultTitle = resultTitle;
    this.resultTitleBg = resultTitleBg;
    this.resultWin = resultWin;
    this.rivalClothEmojiIv = rivalClothEmojiIv;
    this.rivalEyeEmojiIv = rivalEyeEmojiIv;
    this.rivalFinishLayout = rivalFinishLayout;
    this.rivalFinishView = rivalFinishView;
    this.rivalHairEmojiIv = rivalHairEmojiIv;
    this.rivalLayout = rivalLayout;
    this.rivalMouthEmojiIv = rivalMouthEmojiIv;
    this.startRivalAvatar = startRivalAvatar;
    this.startRivalAvatarImg = startRivalAvatarImg;
    this.startRivalName = startRivalName;
    this.startUserAvatar = startUserAvatar;
    this.startUserAvatarImg = startUserAvatarImg;
    this.startUserName = startUserName;
    this.startVs = startVs;
    this.userClothEmojiIv = userClothEmojiIv;
    this.userEyeEmojiIv = userEyeEmojiIv;
    this.userFinishLayout = userFinishLayout;
    this.userFinishView = userFinishView;
    this.userHairEmojiIv = userHairEmojiIv;
    this.userLayout = userLayout;
    this.userMouthEmojiIv = userMouthEmojiIv;
  }

  @NonNull
  public static ActivityBattleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered through DataBindingUtil, so the deprecated four-argument
    // overload does the real work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBattleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component-taking overload, which inflates with a null parent and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBattleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root is only used for
    // layout parameters and the caller attaches the tree later.
    return ViewDataBinding.<ActivityBattleBinding>inflateInternal(inflater, R.layout.activity_battle, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBattleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result has no parent, so the caller must add its root to a window or container before it
    // shows.
    return ViewDataBinding.<ActivityBattleBinding>inflateInternal(inflater, R.layout.activity_battle, null, false, component);
  }

  public static ActivityBattleBinding bind(@NonNull View view) {
    // Wraps an already inflated activity_battle root using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBattleBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this type for
    // typed access to the fields.
    return (ActivityBattleBinding)bind(component, view, R.layout.activity_battle);
  }
}
