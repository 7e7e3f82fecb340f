/*
 * Declares the public view references of the activity_share layout, along with static factories
 * that inflate or bind that layout into a concrete subclass instance. The ViewDataBinding library
 * builds the instance through inflateInternal or bind, using R.layout.activity_share to choose the
 * subclass. That subclass's constructor passes every view up through the protected constructor,
 * which stores each one in a final field. The three-argument and one-argument inflate and the
 * one-argument bind fill in DataBindingUtil's default component and forward to the deprecated
 * overloads that take the component explicitly.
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

/**
 * Abstract, so callers never construct it directly; they get instances only from the inflate and
 * bind factories below.
 */
public abstract class ActivityShareBinding extends ViewDataBinding {
    /**
     * The fields are declared in alphabetical order of name, and the constructor parameters follow
     * the same order. Adding or renaming a view changes the position every subclass must pass it
     * in.
     */
    @NonNull
    public final RelativeLayout adLayout;

    @NonNull
    public final RelativeLayout bonusAnimationLayout;

    @NonNull
    public final AppCompatImageView bonusHeader;

    @NonNull
    public final AppCompatImageView bonusLetsGoView;

    @NonNull
    public final AppCompatImageView bonusNewAnimationBg;

    @NonNull
    public final RelativeLayout bonusNewAnimationLayout;

    @NonNull
    public final AppCompatImageView bonusNewCloseIv;

    @NonNull
    public final AppCompatImageView bonusNewLetsGoView;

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
    public final AppCompatTextView bonusNoThanksTv;

    @NonNull
    public final AppCompatImageView bonusUnlockBigCircle;

    @NonNull
    public final AppCompatImageView bonusUnlockImageIv;

    @NonNull
    public final RelativeLayout bonusUnlockLayout;

    @NonNull
    public final AppCompatImageView bonusUnlockSmallCircle;

    /**
     * Unlike the image fields around it, this is a LottieAnimationView, so callers drive it
     * through Lottie's animation API. The same holds for roomUnlockStarView and
     * toolUnlockStarView.
     */
    @NonNull
    public final LottieAnimationView bonusUnlockStarView;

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
     * The only FrameLayout field; every other container is a RelativeLayout or a LinearLayout.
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
    public final AppCompatTextView noThanksTv;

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

    @NonNull
    public final AppCompatImageView userIcon;

    @NonNull
    public final AppCompatTextView usernameTv;

    /**
     * Takes every view positionally, in the same alphabetical order as the fields. A subclass that
     * passes two views of the same type in swapped positions still compiles but exposes each view
     * under the other's name. _localFieldCount is the number of observable fields the subclass
     * tracks.
     */
    protected ActivityShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout adLayout, RelativeLayout bonusAnimationLayout, AppCompatImageView bonusHeader,
            AppCompatImageView bonusLetsGoView, AppCompatImageView bonusNewAnimationBg,
            RelativeLayout bonusNewAnimationLayout, AppCompatImageView bonusNewCloseIv,
            AppCompatImageView bonusNewLetsGoView, AppCompatImageView bonusNewModeHeader,
            AppCompatImageView bonusNewModeIcon, RelativeLayout bonusNewModeLayout,
            AppCompatImageView bonusNewModeLetsGoView, AppCompatImageView bonusNewModeUserIcon,
            AppCompatTextView bonusNoThanksTv, AppCompatImageView bonusUnlockBigCircle,
            AppCompatImageView bonusUnlockImageIv, RelativeLayout bonusUnlockLayout,
            AppCompatImageView bonusUnlockSmallCircle, LottieAnimationView bonusUnlockStarView,
            LinearLayout cashLayout, AppCompatTextView cashTv, AppCompatImageView clamIv,
            RelativeLayout clamLayout, AppCompatTextView collectedNumTv,
            LinearLayout collectedView, AppCompatImageView commentIv,
            RelativeLayout diamondContainer, AppCompatImageView eyeBlinkIv,
            AppCompatImageView likeIv, AppCompatTextView likeNumTv, AppCompatImageView markIv,
            FrameLayout materialBgView, AppCompatImageView materialHeader,
            RelativeLayout materialUnlockAnimationLayout, AppCompatImageView materialUnlockGetItIv,
            AppCompatTextView materialUnlockLoseItTv, AppCompatImageView multiplyBg,
            AppCompatTextView multiplyNum, AppCompatTextView noThanksTv,
            RelativeLayout particleLayout, AppCompatImageView postIv,
            AppCompatImageView roomHeader, RelativeLayout roomUnlockAnimationLayout,
            AppCompatImageView roomUnlockBigCircle, RelativeLayout roomUnlockCenterLayout,
            AppCompatImageView roomUnlockGetItIv, AppCompatImageView roomUnlockImageIv,
            LinearLayout roomUnlockLayout, AppCompatImageView roomUnlockSmallCircle,
            LottieAnimationView roomUnlockStarView, RelativeLayout shareFrame,
            AppCompatImageView shareIv, RelativeLayout shareMainContext,
            AppCompatImageView toolHeader, RelativeLayout toolUnlockAnimationLayout,
            AppCompatImageView toolUnlockBigCircle, RelativeLayout toolUnlockCenterLayout,
            AppCompatImageView toolUnlockGetItIv, AppCompatImageView toolUnlockImageIv,
            AppCompatTextView toolUnlockLoseItTv, AppCompatImageView toolUnlockSmallCircle,
            LottieAnimationView toolUnlockStarView, AppCompatTextView toolUnlockTitleTv,
            AppCompatImageView userIcon, AppCompatTextView usernameTv) {
        // Must run first, as Java requires; it hands the component, root and field count to
        // ViewDataBinding before any view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is assigned exactly once here and, being final, keeps the same view reference
        // for the binding's whole life. The @NonNull annotations are not checked in this
        // constructor, so the subclass must supply every view.
        this.adLayout = adLayout;
        this.bonusAnimationLayout = bonusAnimationLayout;
        this.bonusHeader = bonusHeader;
        this.bonusLetsGoView = bonusLetsGoView;
        this.bonusNewAnimationBg = bonusNewAnimationBg;
        this.bonusNewAnimationLayout = bonusNewAnimationLayout;
        this.bonusNewCloseIv = bonusNewCloseIv;
        this.bonusNewLetsGoView = bonusNewLetsGoView;
        this.bonusNewModeHeader = bonusNewModeHeader;
        this.bonusNewModeIcon = bonusNewModeIcon;
        this.bonusNewModeLayout = bonusNewModeLayout;
        this.bonusNewModeLetsGoView = bonusNewModeLetsGoView;
        this.bonusNewModeUserIcon = bonusNewModeUserIcon;
        this.bonusNoThanksTv = bonusNoThanksTv;
        this.bonusUnlockBigCircle = bonusUnlockBigCircle;
        this.bonusUnlockImageIv = bonusUnlockImageIv;
        this.bonusUnlockLayout = bonusUnlockLayout;
        this.bonusUnlockSmallCircle = bonusUnlockSmallCircle;
        this.bonusUnlockStarView = bonusUnlockStarView;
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
        this.noThanksTv = noThanksTv;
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
        this.userIcon = userIcon;
        this.usernameTv = usernameTv;
    }

    /**
     * When attachToRoot is true, the inflated tree is added to root. When it is false, root is
     * used only for layout parameters, and a null root gives the tree no parent.
     */
    @NonNull
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and false, so the returned tree is detached; the caller must add
     * getRoot() to a parent or set it as the content view.
     */
    @NonNull
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an already inflated activity_share layout, because the lookup
     * is keyed by that layout id.
     */
    @NonNull
    public static ActivityShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is what makes inflateInternal build the binding class registered for
        // activity_share, which is why the result can be cast to this type.
        return (ActivityShareBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_share, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the four-argument overload with a null parent and attachToRoot false.
        return (ActivityShareBinding)ViewDataBinding.<ActivityShareBinding>inflateInternal(inflater, R.layout.activity_share, null, false, component);
    }

    @Deprecated
    public static ActivityShareBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to ViewDataBinding's static bind helper with the activity_share layout id,
        // which resolves the binding for an existing view tree rather than inflating a new one.
        return (ActivityShareBinding)bind(component, view, R.layout.activity_share);
    }
}
