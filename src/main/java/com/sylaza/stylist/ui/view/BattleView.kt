/*
 * Runs a timed, six-step dress-up battle on one screen: the figure gets eye makeup, lips,
 * hairstyle, clothes, earrings and a necklace in that order. Each step offers four materials from
 * the bound theme and runs a 15-second countdown. A caller first binds a theme, lifecycle and
 * callback with bindBattleThemeInfo, then calls startAnimation; when the intro ends, step 1 and an
 * eye-blink loop begin. Every step ends through clickApply, reached from an apply button or from
 * the timer, which moves currentMaterialStep forward until doFinish runs past step 6. At the end a
 * rival outfit is drawn at random from what the user left, and the caller can read both scores,
 * level icons and composited pictures; a remote switch decides which of two selector layouts every
 * view lookup uses.
 */
package com.sylaza.stylist.ui.view

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.ad.AdsPlayManager
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ViewBattleBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.CustomCountDownCallback
import com.sylaza.stylist.managers.CustomCountDownTimer
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.models.BattleMaterialInfo
import com.sylaza.stylist.models.BattleResourceInfo
import com.sylaza.stylist.models.BattleThemeInfo
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.TextureDirPath
import com.sylaza.stylist.utils.addBitmap
import com.sylaza.stylist.utils.fitScale
import com.sylaza.stylist.utils.flip
import com.sylaza.stylist.utils.showToast
import com.sylaza.stylist.utils.toRect

import java.util.Random

import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * All four constructors end in initViews, so the layout is inflated and default images start
 * loading however the view is created, from code or from XML.
 */
class BattleView : FrameLayout, LifecycleObserver {
    /**
     * Inflated in initViews with this view as parent, so it exists before any other method runs.
     */
    private lateinit var binding: ViewBattleBinding
    /**
     * Body and face bitmaps in eyes-open and eyes-closed forms; the blink loop swaps between each
     * pair. All start null and are filled by the background thread in createFaceImage.
     */
    private var bodyEyeOnImage: Bitmap? = null
    private var bodyEyeOffImage: Bitmap? = null
    /**
     * Current face frames; applyEye replaces both with the chosen eye makeup, so later blinks and
     * the finished picture use the new makeup.
     */
    private var faceOn: Bitmap? = null
    private var faceOff: Bitmap? = null
    /**
     * Defaults shown until the user picks a hairstyle or clothes; createFinishPicture also falls
     * back to them when a hair or cloth model is null.
     */
    private var defaultHairStyleImage: Bitmap? = null
    private var clothImage: Bitmap? = null
    /**
     * Last blink state set by refreshFaceEyeView, so applyEye can show the face frame that matches
     * whether the eyes are open at that moment.
     */
    private var openedEyes: Boolean = false

    /**
     * Keeps the blink loop from being started twice; cleared when the loop's callbacks are
     * removed.
     */
    private var startBlinkFaceAnimate: Boolean = false
    /**
     * Bound to the main looper, so blink callbacks run on the UI thread and
     * removeCallbacksAndMessages(null) can drop all of them at once.
     */
    private val faceBlinkHandler = Handler(Looper.getMainLooper())

    /**
     * Receives onFinish once the closing animation in doFinish has run.
     */
    private var callback: BattleViewCallback? = null
    private var battleTheme: BattleThemeInfo? = null
    /**
     * Screen pixels per image pixel of CLOTH_BODY_RECT; a 1080-pixel-wide screen and a rect 2160
     * wide give 0.5. Stays 1 until calculateScale runs during bind.
     */
    private var scale_fromImagetoScreen = 1f
    /**
     * Set only by bindBattleThemeInfo; the blink callbacks and the reward callback read it, so
     * reading it before bind throws.
     */
    private lateinit var lifecycle: Lifecycle
    /**
     * 0 before the first step, 1 to 6 for eyes, lips, hair, clothes, earrings and necklace, and
     * above 6 once the battle is over; materialInfo, materialPreview and applyMaterial choose
     * their category from it.
     */
    private var currentMaterialStep = 0
    /**
     * Countdown of the current step, or null between steps and after the end; pause and resume act
     * on it.
     */
    private var countDownTimer: CustomCountDownTimer? = null

    /**
     * The user's pick per step, set only by the apply methods and still null for a step that ended
     * without a pick. They feed scores, icons, the rival exclusion and the user picture.
     */
    private var selectEyeMaterialInfo: BattleMaterialInfo? = null
    private var selectLipMaterialInfo: BattleMaterialInfo? = null
    private var selectHairMaterialInfo: BattleMaterialInfo? = null
    private var selectClothMaterialInfo: BattleMaterialInfo? = null
    private var selectEarringMaterialInfo: BattleMaterialInfo? = null
    private var selectNecklaceMaterialInfo: BattleMaterialInfo? = null

    /**
     * Rival picks per category, filled by createRivalSelect at the end; any may stay null when no
     * material qualifies.
     */
    private var selectRivalEyeModel: BattleMaterialInfo? = null
    private var selectRivalLipModel: BattleMaterialInfo? = null
    private var selectRivalHairModel: BattleMaterialInfo? = null
    private var selectRivalClothModel: BattleMaterialInfo? = null
    private var selectRivalEarringModel: BattleMaterialInfo? = null
    private var selectRivalNecklaceModel: BattleMaterialInfo? = null

    /**
     * Listener currently registered on the PAG view, kept so applyAnimation can remove it before
     * adding the next one.
     */
    private var finishAnimationListener: PAGView.PAGViewListener? = null

    /**
     * Counts rewarded unlocks; increased in onReward after each rewarded ad.
     */
    var adCount = 0

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews()
    }

    /**
     * The binding must exist before createFaceImage and checkNewBattle, because both reach views
     * through it.
     */
    private fun initViews() {
        binding = ViewBattleBinding.inflate(LayoutInflater.from(context), this, true)
        createFaceImage()
        checkNewBattle()
    }

    /**
     * Exactly one of the two selector layouts is shown: the new one when the switch is on, the old
     * one when it is off.
     */
    private fun checkNewBattle() {
        binding.battleMaterialLayout.isGone =
            GiftbossManager.instance.switchersConfig.showNewBattleSelectView
        binding.battleMaterialLayout1.isVisible =
            GiftbossManager.instance.switchersConfig.showNewBattleSelectView
    }

    /**
     * Loads the default images off the UI thread, halving the body images with fitScale, then
     * hands them to the views on the UI thread. Until that post runs the image fields are null.
     */
    private fun createFaceImage() {
        Thread {
            faceOn = BattleThemeInfo.eyeOnImage()
            faceOff = BattleThemeInfo.eyeOffImage()
            bodyEyeOnImage = BattleThemeInfo.bodyEyeOnImage().fitScale(0.5f)
            bodyEyeOffImage = BattleThemeInfo.bodyEyeOffImage().fitScale(0.5f)
            defaultHairStyleImage = BattleThemeInfo.defaultHairStyleImage()
            clothImage = BattleThemeInfo.clothImage()
            // View calls must run on the UI thread, so the loaded bitmaps are applied inside this
            // post; accessoryView is invalidated to redraw with the default hair and clothes.
            ThreadUtils.runOnUiThread {
                binding.baseIv.setImageBitmap(bodyEyeOnImage)
                binding.faceIV.setImageBitmap(faceOn)
                binding.accessoryView.hairStyleBitmap = defaultHairStyleImage
                binding.accessoryView.clothImage = clothImage
                binding.accessoryView.invalidate()
            }
        }.start()
    }

    /**
     * Must be called before startAnimation: it stores the lifecycle that the blink loop and the ad
     * reward check, sizes the figure to the screen, fills the header and sets the intro's starting
     * state.
     */
    fun bindBattleThemeInfo(
        battleThemeInfo: BattleThemeInfo,
        lifecycle: Lifecycle,
        callback: BattleViewCallback?
    ) {
        this.callback = callback
        this.lifecycle = lifecycle
        battleTheme = battleThemeInfo
        // The field was just assigned a non-null value, so this block always runs.
        battleTheme?.let {
            calculateScale()
            binding.background.setImageBitmap(it.bgImage())
            binding.headerImg.setImageBitmap(it.previewImage())
            binding.headerName.text = it.themeName
            // Puts the header and both selector layouts at scale 0 so startAnimation can grow them
            // from nothing.
            prepareStartAnimation()
        }
    }

    private fun calculateScale() {
        // An Int width divided by a float width gives a float ratio, e.g. 1080 / 2160 = 0.5; every
        // scaled size below depends on it, so it is computed before defaultScaleView.
        scale_fromImagetoScreen = ScreenUtils.getScreenWidth() / Constants.CLOTH_BODY_RECT.width()
        defaultScaleView()
    }

    private fun defaultScaleView() {
        val baseLayout = binding.baseLayout
        defaultScaleBaseLayout(baseLayout)
        defaultScaleFaceView()
    }

    /**
     * Makes the base layout as wide as the screen and as tall as the scaled body rect, and pins
     * its bottom to the screen bottom through the top margin. Since the width equals the screen
     * width, the left margin always comes out 0.
     */
    private fun defaultScaleBaseLayout(baseLayout: View) {
        val baseLLp = baseLayout.layoutParams as ViewGroup.MarginLayoutParams
        baseLLp.width = ScreenUtils.getScreenWidth()
        baseLLp.height = (Constants.CLOTH_BODY_RECT.height() * scale_fromImagetoScreen).toInt()
        // A screen 2000 high and a layout 1500 high give a top margin of 500, so the figure sits
        // against the bottom edge.
        baseLLp.topMargin = ScreenUtils.getScreenHeight() - baseLLp.height
        baseLLp.leftMargin = (ScreenUtils.getScreenWidth() - baseLLp.width) / 2
    }

    /**
     * Face and lip views share one box: FACE_RECT scaled to the screen, at the top of the base
     * layout and centred across the body width.
     */
    private fun defaultScaleFaceView() {
        val lParams = binding.faceIV.layoutParams as ViewGroup.MarginLayoutParams
        lParams.width = (Constants.FACE_RECT.width() * scale_fromImagetoScreen).toInt()
        lParams.height = (Constants.FACE_RECT.height() * scale_fromImagetoScreen).toInt()
        lParams.topMargin = 0
        // Half the spare body width, scaled: body 1000, face 600 and scale 1.08 give 400 * 0.5 *
        // 1.08 = 216 pixels.
        lParams.leftMargin =
            ((Constants.CLOTH_BODY_RECT.width() - Constants.FACE_RECT.width()) * 0.5f * scale_fromImagetoScreen).toInt()

        // Same box as the face, so a lip image drawn in face coordinates lines up with the face
        // image.
        val lipParams = binding.lipIV.layoutParams as ViewGroup.MarginLayoutParams
        lipParams.width = (Constants.FACE_RECT.width() * scale_fromImagetoScreen).toInt()
        lipParams.height = (Constants.FACE_RECT.height() * scale_fromImagetoScreen).toInt()
        lipParams.topMargin = 0
        lipParams.leftMargin =
            ((Constants.CLOTH_BODY_RECT.width() - Constants.FACE_RECT.width()) * 0.5f * scale_fromImagetoScreen).toInt()
    }

    /**
     * Plays the header intro over 1837 ms and, when it ends, starts step 1, the blink loop and the
     * selector's pop-in.
     */
    fun startAnimation() {
        val headerLayout = binding.headerLayout

        // Keyframe times are fractions of the duration: the header pops from 0 to 1.6 within about
        // 184 ms, settles at 1.5, holds until about 1249 ms and shrinks back to 1.0 by the end.
        val scaleXKeyframes = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0.0f, 0.0f),
            Keyframe.ofFloat(0.1f, 1.6f),
            Keyframe.ofFloat(0.17f, 1.5f),
            Keyframe.ofFloat(0.68f, 1.5f),
            Keyframe.ofFloat(0.99f, 1.0f),
            Keyframe.ofFloat(1.0f, 1.0f)
        )
        val scaleYKeyframes = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0.0f, 0.0f),
            Keyframe.ofFloat(0.1f, 1.6f),
            Keyframe.ofFloat(0.17f, 1.5f),
            Keyframe.ofFloat(0.68f, 1.5f),
            Keyframe.ofFloat(0.99f, 1.0f),
            Keyframe.ofFloat(1.0f, 1.0f)
        )
        // Holds the centring offset from prepareStartAnimation until about 1166 ms, then slides
        // the header to its layout position.
        val translationYKeyFrames = PropertyValuesHolder.ofKeyframe(
            View.TRANSLATION_Y,
            Keyframe.ofFloat(0.0f, headerLayout.translationY),
            Keyframe.ofFloat(0.635f, headerLayout.translationY),
            Keyframe.ofFloat(1.0f, 0.0f)
        )

        // One animator drives both scales and the translation on the header, so they share the
        // 1837 ms timeline.
        val set = ObjectAnimator.ofPropertyValuesHolder(
            headerLayout,
            scaleXKeyframes,
            scaleYKeyframes,
            translationYKeyFrames
        ).setDuration(1837)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Step 1 starts only after the intro, so the first timer does not run while the header
            // is still animating.
            override fun onAnimationEnd(animation: Animator) {
                showBlinkFaceAnimateForAddFdy()
                startNewMaterial(1)
                // These keyframes pop the active selector from 0 to 1.05 at 60% and settle it at
                // 1.0 over 367 ms; they shadow the outer ones of the same name.
                val scaleXKeyframes = PropertyValuesHolder.ofKeyframe(
                    View.SCALE_X,
                    Keyframe.ofFloat(0.0f, 0.0f),
                    Keyframe.ofFloat(0.6f, 1.05f),
                    Keyframe.ofFloat(1.0f, 1.0f)
                )
                val scaleYKeyframes = PropertyValuesHolder.ofKeyframe(
                    View.SCALE_Y,
                    Keyframe.ofFloat(0.0f, 0.0f),
                    Keyframe.ofFloat(0.6f, 1.05f),
                    Keyframe.ofFloat(1.0f, 1.0f),
                )
                // battleMaterialLayout is the getter, so only the layout chosen by the switch is
                // animated; the other stays at scale 0.
                val set = ObjectAnimator.ofPropertyValuesHolder(
                    battleMaterialLayout,
                    scaleXKeyframes,
                    scaleYKeyframes,
                ).setDuration(367)
                set.start()
                // Only with the old layout does the figure shrink and lift, starting after the
                // selector's 367 ms pop-in.
                if (GiftbossManager.instance.switchersConfig.showNewBattleSelectView.not()) {
                    val baseLayout = binding.baseLayout
                    val baseLayoutDefWidth =
                        baseLayout.context.resources.getDimension(R.dimen.battle_bottom_width)
                    // Target width as a share of screen width: a 540-pixel dimension on a
                    // 1080-pixel screen gives 0.5.
                    val scale_baseLayout = baseLayoutDefWidth / ScreenUtils.getScreenWidth()
                    baseLayout.animate().scaleX(scale_baseLayout).scaleY(scale_baseLayout)
                        .setStartDelay(367).setDuration(300).start()

                    val anchorHeight =
                        baseLayout.context.resources.getDimension(R.dimen.battle_bottom_height)
                    val baseLayoutDefHeight = anchorHeight * 0.8f
                    // Scaling uses the view's default centre pivot, so the bottom edge rises by
                    // half the lost height. A layout 1500 high at scale 0.5 loses 750, half is
                    // 375; an anchor height of 500 gives 400 - 375 = 25 pixels more lift, leaving
                    // the shrunk figure's bottom 80% of the anchor height above the screen bottom.
                    val translationLeft =
                        baseLayoutDefHeight - (Constants.CLOTH_BODY_RECT.height() * scale_fromImagetoScreen * (1 - scale_baseLayout) * 0.5f)
                    baseLayout.animate().translationY(-translationLeft).setStartDelay(367)
                        .setDuration(300).start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        set.start()
    }

    /**
     * Resolves to the selector layout that checkNewBattle made visible, reading the switch on each
     * use.
     */
    private val battleMaterialLayout: View
        get() = if (GiftbossManager.instance.switchersConfig.showNewBattleSelectView) binding.battleMaterialLayout1 else binding.battleMaterialLayout

    /**
     * The first argument is the view in the new layout, the second the matching view in the old
     * one; every slot image, badge, background and apply button goes through this choice.
     */
    private fun getMaterialView(
        view: AppCompatImageView,
        old: AppCompatImageView
    ): AppCompatImageView {
        return if (GiftbossManager.instance.switchersConfig.showNewBattleSelectView) view else old
    }

    /**
     * Moves to the given step: stops the old timer, ends the battle past 6, or starts a new
     * 15-second timer and refills the four slots.
     */
    private fun startNewMaterial(step: Int) {
        // A repeated request for the current step does nothing, so that step is not restarted and
        // its timer keeps running.
        if (step == currentMaterialStep) {
            return
        }
        // Cancelled before the step changes, so the old timer cannot keep ticking into the new
        // step's progress bar.
        countDownTimer?.cancel()
        countDownTimer = null

        currentMaterialStep = step
        if (currentMaterialStep > 6) {
            doFinish()
            return
        }

        // The step number goes to the timer so its finish callback can tell which step it belonged
        // to.
        countDownTimer =
            CustomCountDownTimer(currentMaterialStep, 15000, 30, object : CustomCountDownCallback {
                override fun onTick(millisUntilFinished: Long) {
                    if (GiftbossManager.instance.switchersConfig.showNewBattleSelectView) {
                        // Progress counts down in 30 ms units: 15000 ms left shows 500 and 9000 ms
                        // left shows 300.
                        binding.progressBar1.progress = (millisUntilFinished / 30L).toInt()
                    } else {
                        binding.progressBar.progress = (millisUntilFinished / 30L).toInt()
                    }
                }

                override fun onFinish(currentStep: Int) {
                    // A timer from an earlier step is ignored; only the current step's expiry
                    // applies whatever is selected and moves on.
                    if (currentStep == currentMaterialStep) {
                        countDownTimer = null
                        clickApply()
                    }
                }
            })
        // The timer starts before the slots are filled, so it runs even when the early return
        // below leaves them unchanged.
        countDownTimer?.start()
        battleTheme?.let {
            // With fewer than four resources the slots stay as they were; clickMaterialItem also
            // reads resource by slot index.
            if (it.resource.size < 4) {
                return
            }
            // materialInfo reads currentMaterialStep, already updated above, so each slot gets the
            // new step's category of its resource.
            val info1 = materialInfo(it.resource[0])
            val info2 = materialInfo(it.resource[1])
            val info3 = materialInfo(it.resource[2])
            val info4 = materialInfo(it.resource[3])
            // When a lookup is null, as a necklace can be, that slot keeps the image and ad badge
            // of the previous step.
            info1?.let {
                getMaterialView(binding.battleMaterialImg11, binding.battleMaterialImg1)
                    .setImageBitmap(materialPreview(it.name))
                // The ad badge shows on locked materials, which clickMaterialItem unlocks with a
                // reward ad.
                getMaterialView(binding.materialAd11, binding.materialAd1).isVisible = it.locked
            }
            info2?.let {
                getMaterialView(binding.battleMaterialImg22, binding.battleMaterialImg2)
                    .setImageBitmap(materialPreview(it.name))
                getMaterialView(binding.materialAd22, binding.materialAd2).isVisible = it.locked
            }
            info3?.let {
                getMaterialView(binding.battleMaterialImg33, binding.battleMaterialImg3)
                    .setImageBitmap(materialPreview(it.name))
                getMaterialView(binding.materialAd33, binding.materialAd3).isVisible = it.locked
            }
            info4?.let {
                getMaterialView(binding.battleMaterialImg44, binding.battleMaterialImg4)
                    .setImageBitmap(materialPreview(it.name))
                getMaterialView(binding.materialAd44, binding.materialAd4).isVisible = it.locked
            }

            // Every slot starts unselected and without its apply button, so no highlight carries
            // over from the last step.
            getMaterialView(binding.materialBg11, binding.materialBg1).setImageResource(R.mipmap.battle_select_bg)
            getMaterialView(binding.materialBg22, binding.materialBg2).setImageResource(R.mipmap.battle_select_bg)
            getMaterialView(binding.materialBg33, binding.materialBg3).setImageResource(R.mipmap.battle_select_bg)
            getMaterialView(binding.materialBg44, binding.materialBg4).setImageResource(R.mipmap.battle_select_bg)

            getMaterialView(binding.materialApply11, binding.materialApply1).isVisible = false
            getMaterialView(binding.materialApply22, binding.materialApply2).isVisible = false
            getMaterialView(binding.materialApply33, binding.materialApply3).isVisible = false
            getMaterialView(binding.materialApply44, binding.materialApply4).isVisible = false


            // Listeners are set again each step; the slot number is 1-based and used as an index
            // into resource.
            getMaterialView(binding.materialBg11, binding.materialBg1).setOnClickListener {
                clickMaterialItem(1)
            }
            getMaterialView(binding.materialBg22, binding.materialBg2).setOnClickListener {
                clickMaterialItem(2)
            }
            getMaterialView(binding.materialBg33, binding.materialBg3).setOnClickListener {
                clickMaterialItem(3)
            }
            getMaterialView(binding.materialBg44, binding.materialBg4).setOnClickListener {
                clickMaterialItem(4)
            }
            // All four apply buttons do the same thing; only the highlighted slot's button is
            // visible.
            getMaterialView(binding.materialApply11, binding.materialApply1).setOnClickListener {
                clickApply()
            }
            getMaterialView(binding.materialApply22, binding.materialApply2).setOnClickListener {
                clickApply()
            }
            getMaterialView(binding.materialApply33, binding.materialApply3).setOnClickListener {
                clickApply()
            }
            getMaterialView(binding.materialApply44, binding.materialApply4).setOnClickListener {
                clickApply()
            }
        }
    }

    /**
     * Ends the current step: plays an animation only if the step has a pick, then advances whether
     * or not it has one, so a timer expiry with no pick leaves that category null.
     */
    private fun clickApply() {
        battleTheme?.let {
            when (currentMaterialStep) {
                1 -> if (selectEyeMaterialInfo != null) {
                    applyAnimation(null)
                }

                2 -> if (selectLipMaterialInfo != null) {
                    applyAnimation(null)
                }

                3 -> if (selectHairMaterialInfo != null) {
                    applyAnimation(null)
                }

                4 -> if (selectClothMaterialInfo != null) {
                    applyAnimation(null)
                }

                5 -> if (selectEarringMaterialInfo != null) {
                    applyAnimation(null)
                }

                6 -> if (selectNecklaceMaterialInfo != null) {
                    applyAnimation(null)
                }
            }
            // The new layout slides down out of view, advances in the end action and slides back
            // up only if another step follows; the old layout advances at once.
            if (GiftbossManager.instance.switchersConfig.showNewBattleSelectView) {
                binding.battleMaterialLayout1
                    .animate()
                    .translationY(context.resources.getDimension(R.dimen.battle_bottom_height))
                    .setDuration(200L)
                    .withEndAction {
                        // Here it is the theme; when it skips the necklace, step 5 jumps to 7 and
                        // startNewMaterial finishes the battle.
                        if (currentMaterialStep == 5 && it.skipNecklace()) {
                            startNewMaterial(currentMaterialStep + 2)
                        } else {
                            startNewMaterial(currentMaterialStep + 1)
                        }
                        // After step 6, or the jump to 7, currentMaterialStep is above 6, so the
                        // layout stays hidden.
                        if (currentMaterialStep <= 6) {
                            binding.battleMaterialLayout1.animate().translationY(0F)
                                .setDuration(200L).start()
                        }
                    }.start()
            } else if (currentMaterialStep == 5 && it.skipNecklace()) {
                startNewMaterial(currentMaterialStep + 2)
            } else {
                startNewMaterial(currentMaterialStep + 1)
            }
        }
    }

    /**
     * Handles a tap on slot num, 1 to 4: an unlocked material is highlighted and applied at once;
     * a locked one needs a reward ad, or a toast says no video is available.
     */
    private fun clickMaterialItem(num: Int) {
        battleTheme?.let { data ->
            val materialInfo = materialInfo(data.resource[num - 1])
            materialInfo?.let {
                if (it.locked) {
                    if (AdsPlayManager.getInstance().isRewardReady) {
                        // The ad is shown from the first activity in the app's list, falling back
                        // to this view's context, which must then be an Activity or the cast
                        // throws.
                        var activity: Activity? = CustomApplication.activityList.firstOrNull()
                        if (null == activity) {
                            activity = context as Activity
                        }
                        AdsPlayManager.getInstance()
                            .playRewordAd(activity!!, object : UserADListener {
                                override fun onPlaySucceed() {}

                                override fun onPlayFailed(error: String) {}

                                override fun onHidden() {}

                                override fun onReward() {
                                    // The reward can arrive after the screen is gone; below
                                    // CREATED means destroyed, and then nothing is changed.
                                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED).not()
                                    ) {
                                        return
                                    }
                                    adCount++
                                    switchBgAndApply(num)
                                    applyMaterial(num)
                                    // Here it is the tapped material; unlocking changes the model
                                    // held in the theme, so later taps on it in this battle skip
                                    // the ad.
                                    unlockMaterialInfo(num, it)
                                }
                            }, "ad_unlockBattleMaterial", true)
                    } else {
                        val msg = resources.getString(R.string.video_not_available)
                        showToast(msg)
                    }
                } else {
                    switchBgAndApply(num)
                    applyMaterial(num)
                }
            }
        }
    }

    /**
     * Marks slot num as chosen: all four backgrounds reset to the plain image and every apply
     * button hides, then only num gets the selected background and its button. A num outside 1 to
     * 4 leaves all slots plain.
     */
    private fun switchBgAndApply(num: Int) {
        getMaterialView(binding.materialBg11, binding.materialBg1).setImageResource(R.mipmap.battle_select_bg)
        getMaterialView(binding.materialBg22, binding.materialBg2).setImageResource(R.mipmap.battle_select_bg)
        getMaterialView(binding.materialBg33, binding.materialBg3).setImageResource(R.mipmap.battle_select_bg)
        getMaterialView(binding.materialBg44, binding.materialBg4).setImageResource(R.mipmap.battle_select_bg)

        getMaterialView(binding.materialApply11, binding.materialApply1).isVisible = false
        getMaterialView(binding.materialApply22, binding.materialApply2).isVisible = false
        getMaterialView(binding.materialApply33, binding.materialApply3).isVisible = false
        getMaterialView(binding.materialApply44, binding.materialApply4).isVisible = false

        when (num) {
            1 -> {
                getMaterialView(
                    binding.materialBg11,
                    binding.materialBg1
                ).setImageResource(R.mipmap.battle_select_bg_ed)
                getMaterialView(binding.materialApply11, binding.materialApply1).isVisible = true
            }

            2 -> {
                getMaterialView(
                    binding.materialBg22,
                    binding.materialBg2
                ).setImageResource(R.mipmap.battle_select_bg_ed)
                getMaterialView(binding.materialApply22, binding.materialApply2).isVisible = true
            }

            3 -> {
                getMaterialView(
                    binding.materialBg33,
                    binding.materialBg3
                ).setImageResource(R.mipmap.battle_select_bg_ed)
                getMaterialView(binding.materialApply33, binding.materialApply3).isVisible = true
            }

            4 -> {
                getMaterialView(
                    binding.materialBg44,
                    binding.materialBg4
                ).setImageResource(R.mipmap.battle_select_bg_ed)
                getMaterialView(binding.materialApply44, binding.materialApply4).isVisible = true
            }
        }
    }

    /**
     * Sets locked on the model itself and hides that slot's ad badge.
     */
    private fun unlockMaterialInfo(num: Int, materialInfo: BattleMaterialInfo) {
        materialInfo.locked = false
        when (num) {
            1 -> getMaterialView(binding.materialAd11, binding.materialAd1).isVisible = false
            2 -> getMaterialView(binding.materialAd22, binding.materialAd2).isVisible = false
            3 -> getMaterialView(binding.materialAd33, binding.materialAd3).isVisible = false
            4 -> getMaterialView(binding.materialAd44, binding.materialAd4).isVisible = false
        }
    }

    /**
     * Picks the category for the current step; any other step, such as 0 before the intro ends,
     * falls back to necklaces, which may be null.
     */
    private fun materialInfo(resourceInfo: BattleResourceInfo): BattleMaterialInfo? {
        return when (currentMaterialStep) {
            1 -> resourceInfo.eyemakeup
            2 -> resourceInfo.lipsmakeup
            3 -> resourceInfo.hairstyle
            4 -> resourceInfo.clothes
            5 -> resourceInfo.earrings
            6 -> resourceInfo.necklaces
            else -> resourceInfo.necklaces
        }
    }

    /**
     * Builds the file name name + "_preview.png" with a folder chosen by step, then passes both an
     * assets name and a path to PictureModel.resourceImage. For step 3 and name x the file is
     * x_preview.png in imageHairPreview; steps 5 and 6 share one folder.
     */
    private fun materialPreview(name: String): Bitmap {
        val assetsPath = when (currentMaterialStep) {
            1 -> BattleThemeInfo.imageAssetsName(name + "_preview.png", "ResourceImg")
            2 -> BattleThemeInfo.imageAssetsName(name + "_preview.png", "ResourceImg")
            3 -> PictureModel.textureImageAssetsName(name + "_preview.png", "imageHairPreview")
            4 -> PictureModel.textureImageAssetsName(name + "_preview.png", "imageClothPreview")
            5 -> PictureModel.textureImageAssetsName(name + "_preview.png", "imageDecorsPreview")
            6 -> PictureModel.textureImageAssetsName(name + "_preview.png", "imageDecorsPreview")
            else -> BattleThemeInfo.imageAssetsName(name + "_preview.png", "ResourceImg")
        }
        val path = when (currentMaterialStep) {
            1 -> BattleThemeInfo.imagePath(name + "_preview.png", "ResourceImg")
            2 -> BattleThemeInfo.imagePath(name + "_preview.png", "ResourceImg")
            3 -> PictureModel.textureImagePath(name + "_preview.png", "imageHairPreview")
            4 -> PictureModel.textureImagePath(name + "_preview.png", "imageClothPreview")
            5 -> PictureModel.textureImagePath(name + "_preview.png", "imageDecorsPreview")
            6 -> PictureModel.textureImagePath(name + "_preview.png", "imageDecorsPreview")
            else -> BattleThemeInfo.imagePath(name + "_preview.png", "ResourceImg")
        }
        return PictureModel.resourceImage(path, assetsPath)
    }

    /**
     * index is the 1-based slot; each step applies its own category, and a null necklace applies
     * nothing and keeps the old selection.
     */
    private fun applyMaterial(index: Int) {
        battleTheme?.let {
            when (currentMaterialStep) {
                1 -> applyEye(it.resource[index - 1].eyemakeup)
                2 -> applyLip(it.resource[index - 1].lipsmakeup)
                3 -> applyHair(it.resource[index - 1].hairstyle)
                4 -> applyCloth(it.resource[index - 1].clothes)
                5 -> applyEarring(it.resource[index - 1].earrings)
                6 -> it.resource[index - 1].necklaces?.let { materialInfo ->
                    applyNecklace(materialInfo)
                }

                else -> applyEye(it.resource[index - 1].eyemakeup)
            }
        }
    }

    /**
     * Stores the pick and replaces both blink frames, so the loop keeps blinking with the new
     * makeup.
     */
    private fun applyEye(materialInfo: BattleMaterialInfo) {
        selectEyeMaterialInfo = materialInfo

        faceOn = materialInfo.eyeOnImage()
        faceOff = materialInfo.eyeOffImage()
        // Shows the frame matching the current blink state, so applying during a closed-eye moment
        // does not pop the eyes open.
        binding.faceIV.setImageBitmap(if (openedEyes) faceOn else faceOff)
    }

    /**
     * The lip view shares the face box, so the lip image is placed in face coordinates.
     */
    private fun applyLip(materialInfo: BattleMaterialInfo) {
        selectLipMaterialInfo = materialInfo
        binding.lipIV.setImageBitmap(materialInfo.lipImage())
    }

    /**
     * The first hair image is always set; a second one, when present, goes into
     * hairStyleBeforeBitmap, which is cleared first so a previous hair's second layer does not
     * remain.
     */
    private fun applyHair(materialInfo: BattleMaterialInfo) {
        selectHairMaterialInfo = materialInfo

        val hairImages = materialInfo.hairImage()
        binding.accessoryView.hairStyleBitmap = hairImages[0]
        binding.accessoryView.hairStyleBeforeBitmap = null
        if (hairImages.size > 1) {
            binding.accessoryView.hairStyleBeforeBitmap = hairImages[1]
        }
        binding.accessoryView.invalidate()
        // Tells the accessory view the hair type worked out by refreshHairType from the material
        // name.
        binding.accessoryView.hairType = refreshHairType(materialInfo.name)
    }

    /**
     * Stores the pick and redraws with the chosen clothes in place of the default.
     */
    private fun applyCloth(materialInfo: BattleMaterialInfo) {
        selectClothMaterialInfo = materialInfo

        binding.accessoryView.clothImage = materialInfo.clothImage()
        binding.accessoryView.invalidate()
    }

    /**
     * Places both earrings so each image's hang point lands on its ear point, everything at half
     * size. The selection is stored even when no earring texture is found, and then nothing is
     * drawn.
     */
    private fun applyEarring(materialInfo: BattleMaterialInfo) {
        selectEarringMaterialInfo = materialInfo

        val earringTexture =
            ResourceManager.textureLibrary()
                .createEarringTexture(materialInfo.name + ".png")
        if (earringTexture != null) {
            val leftEarringBit = PictureModel.textureImage(
                earringTexture.leftImageName,
                TextureDirPath.imagePathByDrawCategoryType(11)
            )
            val leftEarringRect = leftEarringBit.toRect()
            val leftPoint = earringTexture.leftPoint
            val rightPoint = earringTexture.rightPoint

            // A shared image is mirrored for the right ear
            val rightEarringBit = if (earringTexture.leftImageName == earringTexture.rightImageName) {
                // Mirroring the image also mirrors the hang point: image width 120 and point x 30
                // give x 90. This changes rightPoint on the texture object itself.
                rightPoint.x = leftEarringRect.width() - rightPoint.x
                leftEarringBit.flip()
            } else {
                val bitmap = PictureModel.textureImage(
                    earringTexture.rightImageName,
                    TextureDirPath.imagePathByDrawCategoryType(11)
                )
                bitmap
            }

            // Top-left is the ear point minus the hang point, halved to match the half-size
            // bitmaps: ear x 1000 and hang x 40 give left 480, and a 120-wide image then gives
            // right 540.
            val leftEarringRingRect = Rect()
            leftEarringRingRect.left =
                ((Constants.LEFT_EAR_RING.x - leftPoint.x) * 0.5f).toInt()
            leftEarringRingRect.top =
                ((Constants.LEFT_EAR_RING.y - leftPoint.y) * 0.5f).toInt()
            leftEarringRingRect.right =
                leftEarringRingRect.left + (leftEarringRect.width() * 0.5f).toInt()
            leftEarringRingRect.bottom =
                leftEarringRingRect.top + (leftEarringRect.height() * 0.5f).toInt()


            // Same placement for the right ear, using the hang point that may have just been
            // mirrored.
            val rightEarringRect = rightEarringBit.toRect()
            val rightEarringRingRect = Rect()
            rightEarringRingRect.left =
                ((Constants.RIGHT_EAR_RING.x - rightPoint.x) * 0.5f).toInt()
            rightEarringRingRect.top =
                ((Constants.RIGHT_EAR_RING.y - rightPoint.y) * 0.5f).toInt()
            rightEarringRingRect.right =
                rightEarringRingRect.left + (rightEarringRect.width() * 0.5f).toInt()
            rightEarringRingRect.bottom =
                rightEarringRingRect.top + (rightEarringRect.height() * 0.5f).toInt()

            // The bitmaps are halved here to match the halved rects, and both rects get the same
            // horizontal offset.
            binding.accessoryView.leftEarringBitmap = leftEarringBit.fitScale(0.5f)
            binding.accessoryView.rightEarringBitmap = rightEarringBit.fitScale(0.5f)
            binding.accessoryView.leftEarringRect = (
                RectF(leftEarringRingRect).apply {
                    this.offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE + 819f / 2, 0f)
                }
            )
            binding.accessoryView.rightEarringRect = (
                RectF(rightEarringRingRect).apply {
                    this.offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE + 819f / 2, 0f)
                }
            )
            binding.accessoryView.invalidate()
        }
    }

    /**
     * Stores the pick and places the half-size necklace: a 400 x 300 bitmap gets left 977.5 and
     * right 1377.5, each plus the padding, top 2700 and bottom 3000.
     */
    private fun applyNecklace(materialInfo: BattleMaterialInfo) {
        selectNecklaceMaterialInfo = materialInfo
        binding.accessoryView.necklaceBitmap = materialInfo.necklaceImage().fitScale(0.5f)
        // Centred horizontally and aligned to the bottom of the 2355x3000 body area
        binding.accessoryView.necklaceBitmap?.let {
            binding.accessoryView.necklaceRect = (
                RectF(
                    (2355 - it.width) / 2f + Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE,
                    (3000 - it.height).toFloat(),
                    (it.width + 2355) / 2f + Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE,
                    3000f
                )
            )
        }
        binding.accessoryView.invalidate()
    }

    /**
     * Sets the intro's start state: the header at scale 0 and moved to the vertical centre, e.g.
     * screen 2000, header 200 and top margin 100 give a translation of 800. Both selector layouts
     * go to scale 0, but only the active one is grown later.
     */
    private fun prepareStartAnimation() {
        val headerLayout = binding.headerLayout
        val headerLayoutHeight =
            headerLayout.context.resources.getDimension(R.dimen.header_layout_height)
        val headerMarginTop = headerLayout.context.resources.getDimension(R.dimen.header_marginTop)
        headerLayout.scaleX = 0f
        headerLayout.scaleY = 0f
        headerLayout.translationY =
            (ScreenUtils.getScreenHeight() - headerLayoutHeight) / 2f - headerMarginTop

        val battleMaterialLayout = binding.battleMaterialLayout
        battleMaterialLayout.scaleX = 0f
        battleMaterialLayout.scaleY = 0f

        val battleMaterialLayout1 = binding.battleMaterialLayout1
        battleMaterialLayout1.scaleX = 0f
        battleMaterialLayout1.scaleY = 0f
    }

    /**
     * Ends the battle: the figure animates back to full size and its original position over 300
     * ms, and callback.onFinish runs when that ends. The rival is picked right away, so scores and
     * rival pictures are ready before the callback.
     */
    private fun doFinish() {
        val baseLayout = binding.baseLayout
        baseLayout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).start()
        baseLayout.animate().translationY(0.0f).setDuration(300).withEndAction {
            callback?.onFinish()
        }.start()

        this.createRivalSelect()
        stopBlinkFaceAnimateForAddFdy()
        // Hides the active selector after 200 ms through the view's own handler.
        handler.postDelayed({
            this.battleMaterialLayout.isVisible = false
        }, 200)
    }

    /**
     * Starts the blink loop only if it is not already running.
     */
    private fun showBlinkFaceAnimateForAddFdy() {
        if (startBlinkFaceAnimate) {
            return
        }
        startBlinkFaceAnimate = true
        blinkFaceAnimation()
    }

    /**
     * Clears the flag and drops every pending blink callback, which ends the loop.
     */
    protected fun stopBlinkFaceAnimateForAddFdy() {
        startBlinkFaceAnimate = false
        faceBlinkHandler.removeCallbacksAndMessages(null)
    }

    /**
     * One blink cycle: eyes shut at once, open 150 ms later, and the next cycle starts 2000 ms
     * after this one. Each step runs only while the lifecycle is at least CREATED, so a destroyed
     * screen also ends the loop.
     */
    private fun blinkFaceAnimation() {
        faceBlinkHandler.post {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
            ) {
                refreshFaceEyeView(false)
            }
        }
        faceBlinkHandler.postDelayed({
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
            ) {
                refreshFaceEyeView(true)
            }
        }, 150)
        faceBlinkHandler.postDelayed({
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
            ) {
                blinkFaceAnimation()
            }
        }, 2000)
    }

    /**
     * Body and face both come in open and closed forms, so both views swap together.
     */
    private fun refreshFaceEyeView(openedEyes: Boolean) {
        this.openedEyes = openedEyes
        if (this.openedEyes) {
            binding.baseIv.setImageBitmap(bodyEyeOnImage)
            binding.faceIV.setImageBitmap(faceOn)
        } else {
            binding.baseIv.setImageBitmap(bodyEyeOffImage)
            binding.faceIV.setImageBitmap(faceOff)
        }
    }

    /**
     * Plays one of four PAG animations from assets at random. The previous listener is removed
     * first so only one stays attached; endFun runs at most once, on end or cancel, and the view
     * hides only on end. The callers here pass null.
     */
    private fun applyAnimation(endFun: (() -> Unit)?) {
        val anims = arrayOf(
            "Charming.pag",
            "trendy.pag",
            "good.pag",
            "adorable.pag"
        )
        // nextInt(4) yields 0 to 3, one index per file.
        val randomIndex = Random().nextInt(anims.size)

        binding.finishAnimationView.let {
            it.isVisible = true
            it.composition = PAGFile.Load(it.context.assets, anims[randomIndex])
            finishAnimationListener?.let { old -> it.removeListener(old) }
            it.addListener(object : PAGView.PAGViewListener {
                var endFunc = endFun

                override fun onAnimationStart(view: PAGView) {

                }

                override fun onAnimationEnd(view: PAGView) {
                    endFunc?.invoke()
                    endFunc = null
                    view.isVisible = false
                }

                override fun onAnimationCancel(view: PAGView) {
                    endFunc?.invoke()
                    endFunc = null
                }

                override fun onAnimationRepeat(view: PAGView) {

                }

                override fun onAnimationUpdate(view: PAGView) {
                }
            }.also { listener -> finishAnimationListener = listener })
            it.play()
        }
    }

    /**
     * Requires the body image from createFaceImage to be loaded, or the !! throws. The picture is
     * built at full rect size and then halved.
     */
    fun createUserFinishPicture(): Bitmap {
        return createFinishPicture(
            bodyEyeOnImage!!,
            selectEyeMaterialInfo,
            selectLipMaterialInfo,
            selectHairMaterialInfo,
            selectClothMaterialInfo,
            selectEarringMaterialInfo,
            selectNecklaceMaterialInfo,
        ).fitScale(0.5f)
    }

    /**
     * Same composition for the rival's picks, on a body image the caller supplies.
     */
    fun createRivalFinishPicture(bodyImage: Bitmap): Bitmap {
        return createFinishPicture(
            bodyImage,
            selectRivalEyeModel,
            selectRivalLipModel,
            selectRivalHairModel,
            selectRivalClothModel,
            selectRivalEarringModel,
            selectRivalNecklaceModel,
        ).fitScale(0.5f)
    }

    /**
     * Layers, in order: body, eyes, lips, hair, clothes, necklace, the hair's second layer, then
     * earrings by hair type. Without a theme the result is a blank, fully transparent bitmap of
     * the rect's size.
     */
    private fun createFinishPicture(
        bodyImage: Bitmap,
        eyeModel: BattleMaterialInfo?,
        lipModel: BattleMaterialInfo?,
        hairModel: BattleMaterialInfo?,
        clothModel: BattleMaterialInfo?,
        earringModel: BattleMaterialInfo?,
        necklaceModel: BattleMaterialInfo?,
    ): Bitmap {
        val finishBitmap =
            Bitmap.createBitmap(
                Constants.CLOTH_BODY_RECT.width().toInt(),
                Constants.CLOTH_BODY_RECT.height().toInt(),
                Bitmap.Config.ARGB_8888
            )
        battleTheme?.let {
            finishBitmap.addBitmap(bodyImage, finishBitmap.toRect())
            // A null eye model falls back to faceOn, the open-eye face this view currently shows.
            val eyeImage = eyeModel?.eyeOnImage() ?: faceOn
            eyeImage?.let { image ->
                finishBitmap.addBitmap(
                    image, RectF(Constants.FACE_RECT).apply {
                        this.offset((Constants.CLOTH_BODY_RECT.width() - Constants.FACE_RECT.width()) * 0.5f, 0f)
                    }
                )
            }
            val lipImage = lipModel?.lipImage()
            lipImage?.let { image ->
                finishBitmap.addBitmap(
                    image, RectF(
                        Constants.FACE_RECT
                    ).apply {
                        this.offset((Constants.CLOTH_BODY_RECT.width() - Constants.FACE_RECT.width()) * 0.5f, 0f)
                    }
                )
            }

            // The hair's second layer is held back and drawn after clothes and necklace.
            var headImage: Bitmap? = null
            var hairType = 0//0为双耳发，1为左耳发，2为右耳发
            // Without a pick, the default hair image is drawn and the default hair name decides
            // the hair type.
            if (hairModel == null) {
                defaultHairStyleImage?.let { image ->
                    finishBitmap.addBitmap(
                        image, Constants.CLOTH_BODY_RECT
                    )
                }
                hairType = refreshHairType(BattleThemeInfo.defaultHairStyleImageName())
            } else {
                val hairImages = hairModel.hairImage()
                finishBitmap.addBitmap(
                    hairImages[0], Constants.CLOTH_BODY_RECT
                )
                if (hairImages.size > 1) {
                    headImage = hairImages[1]
                }
                hairType = refreshHairType(hairModel.name)
            }
            if (clothModel == null) {
                clothImage?.let { image ->
                    finishBitmap.addBitmap(
                        image, Constants.CLOTH_BODY_RECT
                    )
                }
            } else {
                val clothImage = clothModel.clothImage()
                finishBitmap.addBitmap(
                    clothImage, Constants.CLOTH_BODY_RECT
                )
            }
            // Same half size and bottom-centred rect as applyNecklace.
            necklaceModel?.necklaceImage()?.let { source ->
                val necklaceBitmap = source.fitScale(0.5f)
                val dstRectF = RectF(
                    (2355 - necklaceBitmap.width) / 2f + Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE,
                    (3000 - necklaceBitmap.height).toFloat(),
                    (necklaceBitmap.width + 2355) / 2f + Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE,
                    3000f
                )
                finishBitmap.addBitmap(necklaceBitmap, dstRectF)
            }
            headImage?.let { image ->
                finishBitmap.addBitmap(
                    image, Constants.CLOTH_BODY_RECT
                )
            }
            // Same placement as applyEarring; the hair type then decides which earrings are drawn.
            if (earringModel != null) {
                val earringTexture =
                    ResourceManager.textureLibrary().createEarringTexture(
                        earringModel.name + ".png"
                    )
                if (earringTexture != null) {
                    val leftEarringBit = PictureModel.textureImage(
                        earringTexture.leftImageName,
                        TextureDirPath.imagePathByDrawCategoryType(11)
                    )
                    val leftEarringRect = leftEarringBit.toRect()
                    val leftPoint = earringTexture.leftPoint
                    val rightPoint = earringTexture.rightPoint

                    val rightEarringBit =
                        if (earringTexture.leftImageName == earringTexture.rightImageName) {
                            // Mirrors the hang point, as applyEarring does.
                            rightPoint.x = leftEarringRect.width() - rightPoint.x
                            leftEarringBit.flip()
                        } else {
                            val bitmap = PictureModel.textureImage(
                                earringTexture.rightImageName,
                                TextureDirPath.imagePathByDrawCategoryType(11)
                            )
                            bitmap
                        }

                    val leftEarringRingRect = Rect()
                    leftEarringRingRect.left =
                        ((Constants.LEFT_EAR_RING.x - leftPoint.x) * 0.5f).toInt()
                    leftEarringRingRect.top =
                        ((Constants.LEFT_EAR_RING.y - leftPoint.y) * 0.5f).toInt()
                    leftEarringRingRect.right =
                        leftEarringRingRect.left + (leftEarringRect.width() * 0.5f).toInt()
                    leftEarringRingRect.bottom =
                        leftEarringRingRect.top + (leftEarringRect.height() * 0.5f).toInt()


                    val rightEarringRect = rightEarringBit.toRect()
                    val rightEarringRingRect = Rect()
                    rightEarringRingRect.left =
                        ((Constants.RIGHT_EAR_RING.x - rightPoint.x) * 0.5f).toInt()
                    rightEarringRingRect.top =
                        ((Constants.RIGHT_EAR_RING.y - rightPoint.y) * 0.5f).toInt()
                    rightEarringRingRect.right =
                        rightEarringRingRect.left + (rightEarringRect.width() * 0.5f).toInt()
                    rightEarringRingRect.bottom =
                        rightEarringRingRect.top + (rightEarringRect.height() * 0.5f).toInt()


                    val leftEarringBitmap = leftEarringBit.fitScale(0.5f)
                    val rightEarringBitmap = rightEarringBit.fitScale(0.5f)
                    val leftEarringRectF = RectF(leftEarringRingRect).apply {
                        this.offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE + 819f / 2, 0f)
                    }
                    val rightEarringRectF = RectF(rightEarringRingRect).apply {
                        this.offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE + 819f / 2, 0f)
                    }
                    // 0 draws both earrings, 1 only the left one and 2 only the right one.
                    when (hairType) {
                        0 -> {
                            finishBitmap.addBitmap(leftEarringBitmap, leftEarringRectF)
                            finishBitmap.addBitmap(rightEarringBitmap, rightEarringRectF)
                        }

                        1 -> {
                            finishBitmap.addBitmap(leftEarringBitmap, leftEarringRectF)
                        }

                        2 -> {
                            finishBitmap.addBitmap(rightEarringBitmap, rightEarringRectF)
                        }
                    }
                }
            }
        }
        return finishBitmap
    }

    /**
     * Splits the name on underscores and looks for left and right inside each part:
     * hair_left_right gives 0, hair_right gives 2, and hair_left or a name with neither gives 1.
     * Substring matching means a part like upright also counts as right.
     */
    private fun refreshHairType(hairName: String): Int {
        val hairNames = hairName.split("_")
        var left = false
        var right = false
        hairNames.forEach {
            if (it.contains("left")) {
                left = true
            }
            if (it.contains("right")) {
                right = true
            }
        }
        return if (right && left) {
            0
        } else if (right) {
            2
        } else {
            1
        }
    }

    /**
     * Builds a pool per category from every resource in the theme, removes the user's pick from
     * each, then draws the rival's picks at random.
     */
    private fun createRivalSelect() {
        val rivalEyeList = ArrayList<BattleMaterialInfo>()
        val rivalLipList = ArrayList<BattleMaterialInfo>()
        val rivalHairList = ArrayList<BattleMaterialInfo>()
        val rivalClothList = ArrayList<BattleMaterialInfo>()
        val rivalEarringList = ArrayList<BattleMaterialInfo>()
        val rivalNecklaceList = ArrayList<BattleMaterialInfo>()

        battleTheme?.let {
            it.resource?.forEach { resource ->
                rivalEyeList.add(resource.eyemakeup)
                rivalLipList.add(resource.lipsmakeup)
                rivalHairList.add(resource.hairstyle)
                rivalClothList.add(resource.clothes)
                rivalEarringList.add(resource.earrings)
                // Only the necklace may be missing from a resource, so its pool can be shorter
                // than the others.
                resource.necklaces?.let { bean ->
                    rivalNecklaceList.add(bean)
                }
            }
        }
        // 把自己选过的去掉

        selectEyeMaterialInfo?.let {
            // remove drops the first equal entry only, so a material listed twice can still be
            // drawn.
            rivalEyeList.remove(it)
        }
        selectLipMaterialInfo?.let {
            rivalLipList.remove(it)
        }
        selectHairMaterialInfo?.let {
            rivalHairList.remove(it)
        }
        selectClothMaterialInfo?.let {
            rivalClothList.remove(it)
        }
        selectEarringMaterialInfo?.let {
            rivalEarringList.remove(it)
        }
        selectNecklaceMaterialInfo?.let {
            rivalNecklaceList.remove(it)
        }

        // The rival picks only materials above level 2, except for the hairstyle
        selectRivalEyeModel = rivalEyeList.filter { it.level > 2 }.randomOrNull()
        selectRivalLipModel = rivalLipList.filter { it.level > 2 }.randomOrNull()
        // Unlike the filtered picks, random() throws on an empty pool, so at least one hairstyle
        // besides the user's must remain.
        selectRivalHairModel = rivalHairList.random()
        selectRivalClothModel = rivalClothList.filter { it.level > 2 }.randomOrNull()
        // A theme without necklaces leaves the rival with none.
        selectRivalNecklaceModel = if (rivalNecklaceList.isNotEmpty()) {
            rivalNecklaceList.filter { it.level > 2 }.randomOrNull()
        } else {
            null
        }
        selectRivalEarringModel = rivalEarringList.filter { it.level > 2 }.randomOrNull()
    }

    /**
     * Sums the likes of the user's picks, a missing pick adding 0: eyes 10 and lips 5 with nothing
     * else give 15.
     */
    val userScore: Int get() {
        var score = selectEyeMaterialInfo?.likes ?: 0
        score += selectLipMaterialInfo?.likes ?: 0
        score += selectHairMaterialInfo?.likes ?: 0
        score += selectClothMaterialInfo?.likes ?: 0
        score += selectEarringMaterialInfo?.likes ?: 0
        score += selectNecklaceMaterialInfo?.likes ?: 0
        return score
    }

    /**
     * Same sum for the rival; categories with no qualifying material add 0.
     */
    val rivalScore: Int get() {
        var score = selectRivalEyeModel?.likes ?: 0
        score += selectRivalLipModel?.likes ?: 0
        score += selectRivalHairModel?.likes ?: 0
        score += selectRivalClothModel?.likes ?: 0
        score += selectRivalEarringModel?.likes ?: 0
        score += selectRivalNecklaceModel?.likes ?: 0
        return score
    }

    /**
     * Levels 1 to 3 have their own emoji; any other level, including the default 4 below, uses the
     * level-4 icon.
     */
    private fun getEmojiIcon(level: Int): Int {
        return when (level) {
            1 -> {
                R.mipmap.battle_emoji_level_1
            }

            2 -> {
                R.mipmap.battle_emoji_level_2
            }

            3 -> {
                R.mipmap.battle_emoji_level_3
            }

            else -> {
                R.mipmap.battle_emoji_level_4
            }
        }
    }

    /**
     * A missing pick shows as level 4; only eyes, lips, hair and clothes have icons.
     */
    val userEyeIcon: Int get() {
        return getEmojiIcon(selectEyeMaterialInfo?.level ?: 4)
    }

    val userLipIcon: Int get() {
        return getEmojiIcon(selectLipMaterialInfo?.level ?: 4)
    }

    val userHairIcon: Int get() {
        return getEmojiIcon(selectHairMaterialInfo?.level ?: 4)
    }

    val userClothIcon: Int get() {
        return getEmojiIcon(selectClothMaterialInfo?.level ?: 4)
    }

    val rivalEyeIcon: Int get() {
        return getEmojiIcon(selectRivalEyeModel?.level ?: 4)
    }

    val rivalLipIcon: Int get() {
        return getEmojiIcon(selectRivalLipModel?.level ?: 4)
    }

    val rivalHairIcon: Int get() {
        return getEmojiIcon(selectRivalHairModel?.level ?: 4)
    }

    val rivalClothIcon: Int get() {
        return getEmojiIcon(selectRivalClothModel?.level ?: 4)
    }

    /**
     * Forwarded to the current step's timer; between steps and after the end there is none and
     * nothing happens.
     */
    fun pause() {
        countDownTimer?.pause()
    }

    fun resume() {
        countDownTimer?.resume()
    }

    /**
     * Stops the blink loop and cancels the current step's timer.
     */
    fun release() {
        stopBlinkFaceAnimateForAddFdy()
        countDownTimer?.cancel()
    }
}
