/*
 * Runs the result screen shown after a level. It rolls the like count up and lets the player claim
 * a cash reward: plain, multiplied through a rewarded ad, or multiplied for free when VIP. It then
 * walks a fixed chain of optional overlays before leaving for the next level, a DIY level, a
 * battle or the room screen. The chain goes continueAction, tool unlock, material unlock, rate-us
 * dialog, bonus level, room unlock and finally goNext; each step either shows its overlay and
 * waits for a button or ad callback, or calls the next step at once. Input arrives through static
 * fields in Constants that goToActivity sets and onDestroy clears. One-time prompts are guarded by
 * flags saved in UsageData before they show, and most delayed work shares one main-thread handler
 * that onDestroy empties.
 */
package com.sylaza.stylist.ui

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.appcompat.widget.AppCompatTextView

import com.mivalia.eyeArt.managers.EventLogger
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.ad.AdsPlayManager
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ActivityShareBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.DiamondFlyHelper
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.RibbonParticle
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.BattleThemeInfo
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.DownloadFailedEvent
import com.sylaza.stylist.models.DownloadSucceedEvent
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.ui.view.DownloadingDialog
import com.sylaza.stylist.ui.view.LoadingDialog
import com.sylaza.stylist.ui.view.MaterialView
import com.sylaza.stylist.ui.view.RateUsCallback
import com.sylaza.stylist.ui.view.RateUsDialog
import com.sylaza.stylist.ui.view.lifecycle.LifecycleDialog
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.CustomUtils
import com.sylaza.stylist.utils.LogE
import com.sylaza.stylist.utils.addClickScale
import com.sylaza.stylist.utils.addScaleAnimation
import com.sylaza.stylist.utils.shareMore
import com.sylaza.stylist.utils.showToast
import com.tencent.bugly.crashreport.CrashReport

import java.util.Timer

import kotlin.concurrent.timerTask

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShareActivity : BaseActivity() {

    companion object {
        /**
         * Hands the canvas model and both eye bitmaps over through static fields in Constants
         * instead of intent extras; only the replay flag travels in the intent. onCreate reads
         * these fields and onDestroy nulls them, so they must be set before startActivity, as done
         * here.
         */
        fun goToActivity(context: Context, canvasModel: CanvasModel, eyeOn: Bitmap?, eyeOff: Bitmap?, isReplay: Boolean) {
            val intent = Intent(context, ShareActivity::class.java)
            intent.putExtra("isReplay", isReplay)
            Constants.currentCanvasModel = canvasModel
            Constants.currentEyeOn = eyeOn
            Constants.currentEyeOff = eyeOff
            context.startActivity(intent)
        }
    }

    /**
     * Set from Constants.currentCanvasModel in onCreate before any other method runs; onCreate
     * finishes early when that field is null, so later code can rely on it being initialized.
     */
    private lateinit var canvasModel: CanvasModel
    /**
     * The first access inflates the layout and calls setContentView as a side effect, so the
     * screen gets its content when setupViews first touches binding during onCreate.
     */
    private val binding: ActivityShareBinding by lazy {
        ActivityShareBinding.inflate(layoutInflater).apply { setContentView(root) }
    }
    private var downloadingDialog: DownloadingDialog? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * PictureModel whose zip prepareGoToGame is downloading. Both download event handlers compare
     * its metaId with the event's and reset it to null once handled, so events for other pictures,
     * or later ones for this picture, are ignored.
     */
    private var downloadModel: PictureModel? = null
    private var rateUsDialog: RateUsDialog? = null
    /**
     * Set when a follow button opened another app; onResume then clears it and calls goNext, so
     * the flow continues once the player comes back.
     */
    private var clickFollowUs = false
    /**
     * Keeps the material unlock overlay to one appearance per activity instance, even if the
     * overlay chain is entered again.
     */
    private var isShowMaterialUnlock = false
    private var unlockRoomMediaPlayer: MediaPlayer? = null
    //广告横幅
    private var adView: MaxAdView? = null

    // 闪烁的眼睛
    private var startBlinkEyesAnimate = false
    /**
     * Kept apart from handler so stopBlinkEyesAnimate can drop every pending blink with
     * removeCallbacksAndMessages(null) without cancelling the counters, ribbons or other delayed
     * work.
     */
    private val eyeBlinkHandler = Handler()
    private val handler  = Handler(Looper.getMainLooper())
    /**
     * True when goToActivity was called with isReplay; heartCount then caps the shown likes at
     * 3300.
     */
    private var isReplay = false
    //金币发放
    internal var collectedMoney = 0
    /**
     * Claim multiplier read from the remote switch config in setupViews. It applies on the ad and
     * VIP claim paths but not on the no-thanks path, which credits collectedMoney as is.
     */
    internal var multiplyNumber = 1

    /**
     * Order matters: canvasModel and isReplay must be set before setupViews, which reads both and
     * is the first to touch binding, and so sets the content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the static canvas model the screen cannot be built, so the activity closes
        // before touching any view.
        if (intent == null || Constants.currentCanvasModel == null) {
            finish()
            return
        }
        canvasModel = Constants.currentCanvasModel!!
        isReplay = intent.getBooleanExtra("isReplay", false)

        setupViews()
        updateLikeCount()
        showLoadAnimation()
        showRibbonParticle()
        addAdBanner()
    }

    /**
     * Adds a MAX banner for non-VIP users only. adLayout is made visible only from onAdLoaded, and
     * that update is skipped while the activity is finishing; a failed load just logs the code and
     * message.
     */
    private fun addAdBanner() {
        if (UsageData.INSTANCE.isVip) {
            return
        }
        val adView = MaxAdView(getString(R.string.banner_ad_id), this)
        this.adView = adView

        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdCollapsed(ad: MaxAd) {
            }

            override fun onAdLoaded(ad: MaxAd) {
                if (isFinishing) {
                    return
                }
                LogE.log("Banner onAdLoaded")
                binding.adLayout.visibility = View.VISIBLE
            }

            override fun onAdDisplayed(ad: MaxAd) {
            }

            override fun onAdHidden(ad: MaxAd) {
            }

            override fun onAdClicked(ad: MaxAd) {
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                LogE.log("Banner onAdLoadFailed: ${error.code} ${error.message}")
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            }

            override fun onAdExpanded(ad: MaxAd) {
            }
        })
        // The banner height comes from a dimension resource and its width fills the parent, so it
        // matches the slot reserved in the layout.
        val height = resources.getDimension(R.dimen.banner_height).toInt()
        adView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        binding.adLayout.addView(adView)
        adView.loadAd()
    }

    override fun onNotchTopMarginChange(topMargin: Int) {
    }

    /**
     * Starts the like counter at 0 and, after 300 ms, rolls it to heartCount() in 10 steps. The
     * end callback is empty because nothing waits on this count.
     */
    private fun updateLikeCount() {
        binding.likeNumTv.text = "0"
        handler.postDelayed({
            showHeartCount(binding.likeNumTv, 0, heartCount(), 10, false, endFun = {})
        }, 300)
    }

    /**
     * Replays cap the shown likes at 3300: a heart count of 5000 shows 3300, one of 1200 shows
     * 1200. First plays show the stored count unchanged. setupViews converts this same value into
     * the claimable cash.
     */
    private fun heartCount(): Int {
        return if (isReplay) {
            if (canvasModel.pictureModel.heartCount < 3300) {
                canvasModel.pictureModel.heartCount
            } else {
                3300
            }
        } else {
            canvasModel.pictureModel.heartCount
        }
    }

    /**
     * Called from onResume. When the screen is at most 650 dp tall, measured in pixels, the main
     * content is shrunk to 85% on both axes; otherwise its scale is left as is.
     */
    private fun scaleIfNeed() {
        if (ScreenUtils.getScreenHeight() <= SizeUtils.dp2px(650f)) {
            binding.shareMainContext.run {
                scaleX = 0.85f
                scaleY = 0.85f
            }
        }
    }

    /**
     * Credits count to the stored money at once and only then plays the visuals: diamonds fly, and
     * 1100 ms later the cash label rolls from the old balance to the new one. hasCollectedMoney is
     * set first, so later taps on claim or no thanks go straight to continueAction instead of
     * crediting again. endFun is wrapped in runOnUiThread because showHeartCount calls it from its
     * Timer thread.
     */
    internal fun addMoneyAnimation(count: Int, endFun: () -> Unit) {
        hasCollectedMoney = true
        val oldMoney = UsageData.INSTANCE.money()
        UsageData.INSTANCE.addMoney(count)
        showDiamondAnimation {
            showHeartCount(binding.cashTv, oldMoney, UsageData.INSTANCE.money(), 10, true, endFun = { runOnUiThread { endFun() } })
        }
    }

    /**
     * Started and stopped by showRibbonParticle and cancelled in onDestroy.
     */
    private val ribbonParticle = RibbonParticle()

    /**
     * Looping scale animators for the pulsing buttons. Each is created when its button is set up,
     * paused or cancelled while pressed, paused in onPause, restarted in onResume and cancelled in
     * onDestroy; a button never set up leaves its field null and the safe calls skip it.
     */
    private var continueAnimation: ObjectAnimator? = null
    private var tool_getItAnimation: ObjectAnimator? = null
    private var room_getItAnimation: ObjectAnimator? = null
    private var bonus_letsGoAnimation: ObjectAnimator? = null
    private var material_getItAnimation: ObjectAnimator? = null
    private var bonus_new_mode_letsGoAnimation: ObjectAnimator? = null

    /**
     * Binds the static parts of the screen and installs the claim, share and no-thanks handlers.
     * It also fixes collectedMoney and multiplyNumber, which the claim paths read later.
     */
    private fun setupViews() {
        // modelNum 0 to 4 each pick their own preview; every other value, negatives included,
        // falls back to model5_preview.
        val userIconRes = when (canvasModel.pictureModel.modelNum) {
            0 -> R.mipmap.model0_preview
            1 -> R.mipmap.model1_preview
            2 -> R.mipmap.model2_preview
            3 -> R.mipmap.model3_preview
            4 -> R.mipmap.model4_preview
            else -> R.mipmap.model5_preview
        }
        binding.userIcon.setImageResource(userIconRes)
        binding.usernameTv.text = UsageData.INSTANCE.getString("key_username", getString(R.string.default_user_name))
        binding.cashTv.text = CustomUtils.formattedCashCount(UsageData.INSTANCE.money())
        // The claimable cash is derived from the same capped like count the counter shows.
        collectedMoney = CustomUtils.parseLikeToMoney(heartCount())
        binding.collectedNumTv.text = collectedMoney.toString()
        multiplyNumber = GiftbossManager.instance.switchersConfig.claimCashMultiple
        binding.multiplyNum.run {
            binding.multiplyNum.text = "x$multiplyNumber"
            // Two-digit multipliers use a smaller base size so the text fits, and pads scale it by
            // 1.5: x10 on a pad gives 25.5, x3 on a phone gives 20.
            textSize = (if (CustomUtils.isPad()) 1.5f else 1f) * (if (multiplyNumber >= 10) 17f else 20f)
        }
        //claim and close
        binding.clamLayout.apply {
            continueAnimation = addScaleAnimation()
            continueAnimation?.start()
            // Pressing cancels the pulse so it does not fight the press scale; releasing starts it
            // again.
            addClickScale(startFun = { continueAnimation?.cancel() }, endFun = { continueAnimation?.start() })
        }
        // DIY pictures show no multiplier and turn the claim button into a share button. Otherwise
        // the image marks whether VIPs claim directly or others go through a video.
        if (canvasModel.pictureModel.isDiy) {
            binding.multiplyNum.visibility = View.GONE
            binding.multiplyBg.visibility = View.GONE
            binding.clamIv.setImageResource(R.mipmap.img_btn_share)
        } else {
            binding.multiplyNum.visibility = View.VISIBLE
            binding.multiplyBg.visibility = View.VISIBLE
            if (UsageData.INSTANCE.isVip) {
                binding.clamIv.setImageResource(R.mipmap.img_btn_vipclam_2)
            } else {
                binding.clamIv.setImageResource(R.mipmap.img_btn_clam_video_2)
            }
        }
        // Checks run in this order: DIY shares and stops; an already credited reward only
        // continues; VIPs get the multiplied reward without an ad; with no rewarded ad ready a
        // toast shows and nothing else happens; otherwise the ad plays and the multiplied reward,
        // for example 50 times 3 giving 150, is credited only in onReward.
        binding.clamLayout.setOnClickListener { v ->
            if (canvasModel.pictureModel.isDiy) {   //自定义图片直接分享
                canvasModel.pictureModel.savedShareImagePath().shareMore(this)
                EventLogger.ClickDIYShare()
                return@setOnClickListener
            }
            //自定义 end
            if (hasCollectedMoney) {
                continueAction()
                return@setOnClickListener
            }
            //已领取 end
            if (UsageData.INSTANCE.isVip) {
                EventLogger.ClaimDayReward("reward")
                addMoneyAnimation(collectedMoney * multiplyNumber, endFun = { continueAction() })
                return@setOnClickListener
            }
            //vip结束
            if (!AdsPlayManager.instance.isRewardReady()) {
                v.showToast(getString(R.string.video_not_available))
                return@setOnClickListener
            }
            // The first activity in CustomApplication.activityList hosts the ad when there is one,
            // with this activity as fallback. Closing the ad without a reward changes nothing, so
            // the player can still claim again or tap no thanks.
            AdsPlayManager.instance.playRewordAd(CustomApplication.activityList.firstOrNull() ?: this, object : UserADListener {
                override fun onReward() {
                    EventLogger.ClaimDayReward("reward")
                    addMoneyAnimation(collectedMoney * multiplyNumber, endFun = { continueAction() })
                }

                override fun onHidden() {
                }

                override fun onPlaySucceed() {
                }

                override fun onPlayFailed(error: String) {
                }
            }, "ad_doubleReward", true)
        }
        //share
        binding.shareIv.apply {
            addClickScale()
            // Starts half a screen width to the right; showLoadAnimation slides it in only for
            // non-DIY pictures, so for DIY it stays off to the side.
            binding.shareIv.translationX = ScreenUtils.getScreenWidth() / 2f
            binding.shareIv.setOnClickListener {
                canvasModel.pictureModel.savedShareImagePath().shareMore(this@ShareActivity)
                EventLogger.Share(canvasModel.pictureModel.day, canvasModel.pictureModel.metaId)
            }
        }
        //no thanks
        binding.noThanksTv.apply {
            addClickScale()
            // Credits the unmultiplied collectedMoney the first time; once the reward is credited
            // it only continues the chain.
            binding.noThanksTv.setOnClickListener {
                if (hasCollectedMoney) {
                    continueAction()
                } else {
                    EventLogger.ClaimDayReward("normal")
                    addMoneyAnimation(collectedMoney, endFun = { continueAction() })
                }
            }
        }
    }

    /**
     * The flag keeps repeated onResume calls from starting a second blink loop on the same
     * handler.
     */
    private fun showBlinkEyesAnimate() {
        if (startBlinkEyesAnimate) {
            return
        }
        startBlinkEyesAnimate = true
        blinkEyesAnimation()
    }

    /**
     * One blink cycle: closed eyes now, open eyes 150 ms later, and the next cycle posted for 2000
     * ms later, so it repeats every 2 s until stopBlinkEyesAnimate removes the pending posts.
     */
    private fun blinkEyesAnimation() {
        //眨眼
        eyeBlinkHandler.post {
            binding.eyeBlinkIv.setImageBitmap(Constants.currentEyeOff)
        }
        eyeBlinkHandler.postDelayed({
            binding.eyeBlinkIv.setImageBitmap(Constants.currentEyeOn)
        }, 150L)

        eyeBlinkHandler.postDelayed({
            blinkEyesAnimation()
        }, 2000L)
    }

    private fun stopBlinkEyesAnimate() {
        startBlinkEyesAnimate = false
        eyeBlinkHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Set by addMoneyAnimation; both reward buttons check it, so the reward is credited at most
     * once per screen.
     */
    private var hasCollectedMoney = false
    /** 展示工具解锁等动画后进入下一关 */
    internal fun continueAction() {
        // Entry to the overlay chain: tool unlock, material unlock, rate-us, bonus level and room
        // unlock, ending in goNext unless a step leaves the screen on its own.
        showToolUnlockAnimation { goNext() }
    }

    private var instagramDialog: LifecycleDialog? = null
    /**
     * Returns true when it shows the follow dialog, which then takes over the flow: the follow
     * buttons continue through onResume or goNext, while the close button only dismisses. The flag
     * showInstagram is saved before showing, so once it is set every later call returns false.
     */
    private fun showInstagramDialog(): Boolean {
        if (UsageData.INSTANCE.getBoolValue("showInstagram")) {
            return false
        }
        val showInsViewLevel = GiftbossManager.instance.switchersConfig.showInsViewLevel
        val finishDiyShowInsView = GiftbossManager.instance.switchersConfig.isFinishDiyShowInsView
        // With isFinishDiyShowInsView only DIY pictures qualify, and only once currentDay exceeds
        // showInsViewLevel; otherwise only non-DIY pictures whose day is at least that level. With
        // level 5, currentDay 6 qualifies in the first mode but 5 does not, while day 5 qualifies
        // in the second.
        if (finishDiyShowInsView) {
            if (!canvasModel.pictureModel.isDiy) {
                return false
            }
            if (UsageData.INSTANCE.currentDay <= showInsViewLevel) {
                return false
            }
        } else {
            if (canvasModel.pictureModel.isDiy) {
                return false
            }
            if (canvasModel.pictureModel.day < showInsViewLevel) {
                return false
            }
        }
        UsageData.INSTANCE.saveValue("showInstagram", true)
        // The dialog and its listeners are built once and reused; later calls only show it again.
        if (instagramDialog == null) {
            instagramDialog = LifecycleDialog(this, lifecycle).apply {
                setCancelable(false)
            }
            instagramDialog?.setCanceledOnTouchOutside(false)
            instagramDialog?.setContentView(R.layout.dialog_instagram)

            instagramDialog?.findViewById<View>(R.id.cancel_iv)?.setOnClickListener {
                instagramDialog?.dismiss()
            }

            instagramDialog?.findViewById<View>(R.id.follow_up_iv)?.apply {
                addClickScale()
                setOnClickListener { _ ->
                    val intent = CustomUtils.newInstagramProfileIntent(this@ShareActivity)
                    // When no app can handle the profile intent, the flow continues at once
                    // instead of waiting for onResume.
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                        clickFollowUs = true
                    } else {
                        goNext()
                    }
                    instagramDialog?.dismiss()
                }
            }
            instagramDialog?.findViewById<View>(R.id.tiktok_iv)?.apply {
                addClickScale()
                setOnClickListener {
                    // If the app intent cannot be started, the store intent is tried instead; in
                    // both cases clickFollowUs makes onResume call goNext when the player returns.
                    try {
                        startActivity(CustomUtils.tiktokIntent(this@ShareActivity))
                        clickFollowUs = true
                    } catch (e: Exception) {
                        startActivity(CustomUtils.marketTikTokIntent(this@ShareActivity))
                        clickFollowUs = true
                    }
                    instagramDialog?.dismiss()
                }
            }
        }
        instagramDialog?.show()
        return true
    }

    /**
     * Picks the resource whose day equals UsageData.currentDay and opens it through
     * prepareGoToGame; when no resource has that day it goes to a DIY level instead. A shown
     * follow dialog defers all of this until the player acts on it.
     */
    internal fun goNext() {
        if (showInstagramDialog()) {
            return
        }
        val picModelNext = ResourceManager.resourceModel().resouces.firstOrNull { it.day == UsageData.INSTANCE.currentDay }
        if (picModelNext == null) {//没有nextday 直接去diyGame
            goDiy()
            return
        }
        prepareGoToGame(picModelNext)
    }

    /**
     * Back does nothing and super is not called, so the screen can only be left through its own
     * buttons.
     */
    override fun onBackPressed() {
    }

    /**
     * Stops the blink loop and pauses the pulsing buttons while the screen is hidden; onResume
     * starts them again.
     */
    override fun onPause() {
        super.onPause()
        stopBlinkEyesAnimate()
        continueAnimation?.pause()
        material_getItAnimation?.pause()
        tool_getItAnimation?.pause()
        room_getItAnimation?.pause()
        bonus_letsGoAnimation?.pause()
    }

    override fun onResume() {
        super.onResume()
        showBlinkEyesAnimate()
        continueAnimation?.start()
        material_getItAnimation?.start()
        tool_getItAnimation?.start()
        room_getItAnimation?.start()
        bonus_letsGoAnimation?.start()
        scaleIfNeed()
        // Returning from a follow target resumes the flow exactly once, because the flag is
        // cleared before goNext.
        if (clickFollowUs) {
            clickFollowUs = false
            goNext()
        }
    }

    /**
     * Decides whether this completion earns a bonus round. With the feature on and at least
     * bonusDIYFirstLevel finished pictures, it fires when the count past that threshold is a
     * multiple of bonusDIYInterval and that slot's diy_ flag is unsaved. Example with threshold 5
     * and interval 3: 8 finished gives slot 3, which fires once; 9 gives 4, which does not. The
     * bonus is a battle while battleLevel is below showBattleLevelTimes, otherwise a DIY offer.
     * Every other case moves on to the room unlock step.
     */
    private fun showBonusAnimation(endFun: () -> Unit) {
        if (!GiftbossManager.instance.switchersConfig.enableBonusDIY) {
            hideBonusAnimation()
            showRoomUnlockAnimation(endFun)
            return
        }
        // battleLevel counts battles started and cycles through the themes: level 7 with 3 themes
        // picks theme 1. The theme list must not be empty, since the modulo would throw.
        val battleLevel = UsageData.INSTANCE.getIntValue("battleLevel")
        val battleModelList = ResourceManager.battleModel().theme
        val battleTheme = battleModelList[battleLevel % battleModelList.size]
        battleTheme.preloading()

        val finishedCount = UsageData.INSTANCE.finishedMetaIds().size
        if (finishedCount >= GiftbossManager.instance.switchersConfig.bonusDIYFirstLevel) {
            val finish = finishedCount - GiftbossManager.instance.switchersConfig.bonusDIYFirstLevel
            if (finish % GiftbossManager.instance.switchersConfig.bonusDIYInterval == 0 && !UsageData.INSTANCE.getBoolValue("diy_$finish")) {
                // The slot flag is saved before any offer, so a slot is never offered twice,
                // whether the player declines or the battle cannot start.
                UsageData.INSTANCE.saveValue("diy_$finish", true)

                if (GiftbossManager.instance.switchersConfig.startBattleLevel &&
                    battleLevel < GiftbossManager.instance.switchersConfig.showBattleLevelTimes) { //显示battle
                    if (battleTheme.checkResource()) {
                        // battleLevel advances only when the theme's resources check out and the
                        // battle opens; otherwise only an event is logged.
                        UsageData.INSTANCE.saveValue("battleLevel", battleLevel + 1)
                        goBattle(battleTheme)
                    } else {
                        EventLogger.BonusLevelNotReady()
                    }

                } else if (GiftbossManager.instance.switchersConfig.bonusLevelNewStyle) {
                    // New-style offer: non-VIPs with watchAdPlayDiy on get the ad button, and
                    // goDiy runs once the ad is hidden, whether it rewarded or not. Close moves on
                    // to the room unlock step.
                    binding.bonusNewAnimationLayout.visibility = View.VISIBLE

                    if (!UsageData.INSTANCE.isVip && GiftbossManager.instance.switchersConfig.watchAdPlayDiy) {
                        binding.bonusNewLetsGoView.setImageResource(R.mipmap.btn_ad_lets_go)
                    } else {
                        binding.bonusNewLetsGoView.setImageResource(R.mipmap.btn_lets_go)
                    }

                    binding.bonusNewCloseIv.apply {
                        addClickScale()
                        binding.bonusNewCloseIv.setOnClickListener {
                            hideBonusAnimation()
                            showRoomUnlockAnimation(endFun)
                            EventLogger.BonusLevelChoice(false)
                        }
                    }
                    binding.bonusNewLetsGoView.apply {
                        addClickScale()
                        binding.bonusNewLetsGoView.setOnClickListener { v ->

                            if (!UsageData.INSTANCE.isVip && GiftbossManager.instance.switchersConfig.watchAdPlayDiy) {
                                if (!AdsPlayManager.instance.isRewardReady()) {
                                    v.showToast(getString(R.string.video_not_available))
                                } else {
                                    AdsPlayManager.instance.playRewordAd(CustomApplication.activityList.firstOrNull()
                                            ?: this@ShareActivity, object : UserADListener {
                                        override fun onReward() {
                                        }

                                        override fun onHidden() {
                                            if (isFinishing) {
                                                return
                                            }
                                            goDiy()
                                        }

                                        override fun onPlaySucceed() {
                                        }

                                        override fun onPlayFailed(error: String) {
                                        }
                                    }, "reward_new_PlayDiy", true)
                                }
                            } else {
                                goDiy()
                            }

                        }
                    }
                } else {
                    // Old-style offer: the card pops in with an overshoot over 300 ms, then the
                    // star appears and two rings spin in opposite directions at one turn per 30 s
                    // until cleared. Old rotations are cleared first so the rings restart from
                    // rest.
                    initBonusAnimationView()
                    binding.bonusAnimationLayout.visibility = View.VISIBLE

                    binding.bonusUnlockLayout.scaleX = 0f
                    binding.bonusUnlockLayout.scaleY = 0f
                    binding.bonusUnlockBigCircle.clearAnimation()
                    binding.bonusUnlockSmallCircle.clearAnimation()
                    binding.bonusUnlockLayout.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setInterpolator(AnticipateOvershootInterpolator())
                            .setDuration(300L)
                            .withEndAction {
                                binding.bonusUnlockStarView.visibility = View.VISIBLE
                                RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).run {
                                    duration = 30_000
                                    repeatCount = Animation.INFINITE
                                    interpolator = LinearInterpolator()
                                    binding.bonusUnlockBigCircle.startAnimation(this)
                                }
                                RotateAnimation(0f, -359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).run {
                                    duration = 30_000
                                    repeatCount = Animation.INFINITE
                                    interpolator = LinearInterpolator()
                                    binding.bonusUnlockSmallCircle.startAnimation(this)
                                }
                            }
                            .start()
                }
            } else {
                hideBonusAnimation()
                showRoomUnlockAnimation(endFun)
            }

        } else {    //不满足条件
            hideBonusAnimation()
            showRoomUnlockAnimation(endFun)
        }
    }

    /**
     * Hides both offer layouts, old and new style, so callers need not know which one was shown.
     */
    internal fun hideBonusAnimation() {
        binding.bonusAnimationLayout.visibility = View.GONE
        binding.bonusNewAnimationLayout.visibility = View.GONE
    }

    /**
     * In ad mode lets-go plays a rewarded ad and the no-thanks text is shown; otherwise lets-go
     * goes straight to goDiy and no-thanks is invisible but keeps its space. No thanks calls
     * goNext directly, without the room unlock step.
     */
    private fun initBonusAnimationView() {
        if (!UsageData.INSTANCE.isVip && GiftbossManager.instance.switchersConfig.watchAdPlayDiy) {
            binding.bonusLetsGoView.setImageResource(R.mipmap.btn_ad_lets_go)
            binding.bonusNoThanksTv.visibility = View.VISIBLE
        } else {
            binding.bonusLetsGoView.setImageResource(R.mipmap.btn_lets_go)
            binding.bonusNoThanksTv.visibility = View.INVISIBLE
        }
        binding.bonusLetsGoView.run {
            bonus_letsGoAnimation = addScaleAnimation()
            bonus_letsGoAnimation?.start()
            addClickScale(startFun = { bonus_letsGoAnimation?.pause() }, endFun = { bonus_letsGoAnimation?.start() })

            setOnClickListener { v ->

                if (!UsageData.INSTANCE.isVip && GiftbossManager.instance.switchersConfig.watchAdPlayDiy) {
                    if (!AdsPlayManager.instance.isRewardReady()) {
                        v.showToast(getString(R.string.video_not_available))
                    } else {
                        AdsPlayManager.instance.playRewordAd(CustomApplication.activityList.firstOrNull()
                                ?: this@ShareActivity, object : UserADListener {
                            override fun onReward() {
                            }

                            override fun onHidden() {
                                if (isFinishing) {
                                    return
                                }
                                goDiy()
                            }

                            override fun onPlaySucceed() {
                            }

                            override fun onPlayFailed(error: String) {
                            }
                        }, "reward_PlayDiy",true)
                    }
                } else {
                    goDiy()
                }
            }
        }
        binding.bonusNoThanksTv.run {
            addClickScale()
            binding.bonusNoThanksTv.setOnClickListener {
                hideBonusAnimation()
                EventLogger.BonusLevelChoice(false)
                goNext()
            }
        }
    }

    /**
     * Builds a DIY canvas from the first entry of diyEyes, opens DiyGameActivity and finishes this
     * screen. A null list returns silently; an empty one makes first() throw. Navigation waits for
     * the loading dialog's delayed dismiss.
     */
    internal fun goDiy() {
        val metaInfo = ResourceManager.resourceModel().diyEyes?.first() ?: return
        EventLogger.BonusLevelChoice(true)
        showLoadingDialog()
        CanvasModel(PictureModel.diyPictureModel(metaInfo.metaId)) { model ->
            if (loadingDialog != null) {
                loadingDialog?.dismissDelay {
                    DiyGameActivity.goToActivity(this, model, false, "complete_page")
                    finish()
                }
            } else {
                DiyGameActivity.goToActivity(this, model, false, "complete_page")
                finish()
            }
        }
    }

    /**
     * Opens the battle and finishes this screen, which ends the overlay chain here.
     */
    private fun goBattle(battleTheme: BattleThemeInfo) {
        BattleActivity.goToActivity(this, battleTheme)
        finish()
    }

    /**
     * Ribbons run from 300 ms to 3300 ms after creation, 3 s in all, starting together with the
     * like counter.
     */
    private fun showRibbonParticle() {
        handler.postDelayed({
            ribbonParticle.showRibbonParticle(binding.particleLayout, binding.particleLayout)
        }, 300)
        handler.postDelayed({
            ribbonParticle.stopRibbonParticle()
        }, 3300)
    }

    /**
     * Skips to the material step when the picture names no tool or the tool is already unlocked.
     * Otherwise the tool is saved as unlocked before the overlay appears, so it is granted
     * whatever button or ad outcome follows, and the overlay shows once per tool. The overlay's
     * buttons continue with showMaterialUnlockAnimation { goNext() } themselves rather than with
     * endFun.
     */
    private fun showToolUnlockAnimation(endFun: () -> Unit) {

        val toolName = canvasModel.pictureModel.unLockTool
        if (toolName.isNullOrEmpty() || UsageData.INSTANCE.isToolUnlockCompleted(toolName)) {
            hideToolUnlockAnimation()
            showMaterialUnlockAnimation(endFun)
        } else {
            UsageData.INSTANCE.saveToolUnlock(toolName)
            initToolUnlockViews(toolName)

            binding.toolUnlockAnimationLayout.visibility = View.VISIBLE
            // The center card starts at zero scale and pops in with an overshoot over 300 ms; only
            // then does the star show and the two rings start turning in opposite directions at
            // one turn per 30 s.
            binding.toolUnlockCenterLayout.scaleX = 0f
            binding.toolUnlockCenterLayout.scaleY = 0f
            binding.toolUnlockBigCircle.clearAnimation()
            binding.toolUnlockSmallCircle.clearAnimation()
            binding.toolUnlockCenterLayout.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setInterpolator(AnticipateOvershootInterpolator())
                    .setDuration(300L)
                    .withEndAction {
                        binding.toolUnlockStarView.visibility = View.VISIBLE
                        RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).run {
                            duration = 30_000
                            repeatCount = Animation.INFINITE
                            interpolator = LinearInterpolator()
                            binding.toolUnlockBigCircle.startAnimation(this)
                        }
                        RotateAnimation(0f, -359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).run {
                            duration = 30_000
                            repeatCount = Animation.INFINITE
                            interpolator = LinearInterpolator()
                            binding.toolUnlockSmallCircle.startAnimation(this)
                        }
                    }
                    .start()

        }
    }

    private fun hideToolUnlockAnimation() {
        binding.toolUnlockAnimationLayout.visibility = View.GONE
    }

    /**
     * tool1 to tool5 each map to an image and a title; any other name leaves both views as they
     * were.
     */
    private fun initToolUnlockViews(toolName: String) {
        if (toolName == "tool1") {
            binding.toolUnlockImageIv.setImageResource(R.mipmap.eyeshadow_unlock)
            binding.toolUnlockTitleTv.text = getString(R.string.eyeshadow)
        } else if (toolName == "tool2") {
            binding.toolUnlockImageIv.setImageResource(R.mipmap.lipstick_unlock)
            binding.toolUnlockTitleTv.text = getString(R.string.lipstick)

        } else if (toolName == "tool3") {
            binding.toolUnlockImageIv.setImageResource(R.mipmap.brush_unlock)
            binding.toolUnlockTitleTv.text = getString(R.string.blush_brush)

        } else if (toolName == "tool4") {
            binding.toolUnlockImageIv.setImageResource(R.mipmap.hairstyle_unlock)
            binding.toolUnlockTitleTv.text = getString(R.string.hair_style)

        } else if (toolName == "tool5") {
            binding.toolUnlockImageIv.setImageResource(R.mipmap.necklace_unlock)
            binding.toolUnlockTitleTv.text = getString(R.string.necklace)
        }
        // With watchAdUnlockTool on and no VIP, get-it plays an ad and a lose-it text is offered;
        // otherwise get-it simply moves on.
        if (GiftbossManager.instance.switchersConfig.watchAdUnlockTool && !UsageData.INSTANCE.isVip) {
            binding.toolUnlockGetItIv.setImageResource(R.mipmap.btn_get_it_video)
            binding.toolUnlockLoseItTv.visibility = View.VISIBLE
        } else {
            binding.toolUnlockGetItIv.setImageResource(R.mipmap.btn_get_it)
            binding.toolUnlockLoseItTv.visibility = View.GONE
        }

        binding.toolUnlockGetItIv.run {
            tool_getItAnimation = addScaleAnimation()
            tool_getItAnimation?.start()
            addClickScale(startFun = { tool_getItAnimation?.pause() }, endFun = { tool_getItAnimation?.start() })

            setOnClickListener {
                //看广告领取
                if (GiftbossManager.instance.switchersConfig.watchAdUnlockTool && !UsageData.INSTANCE.isVip) {
                    showToolAd(toolName)
                    return@setOnClickListener
                }
                //领取
                EventLogger.UnlockToolDayN(false, canvasModel.pictureModel.day)

                hideToolUnlockAnimation()
                showMaterialUnlockAnimation { goNext() }
            }
        }
        binding.toolUnlockLoseItTv.run {
            addClickScale()
            setOnClickListener {
                EventLogger.UnlockToolDayN(false, canvasModel.pictureModel.day)
                hideToolUnlockAnimation()
                showMaterialUnlockAnimation { goNext() }
            }
        }
    }

    /**
     * Plays a rewarded video or an interstitial depending on unlockToolShowRewardVideo. If the
     * chosen kind is not ready, a toast shows and the overlay stays. Either ad moves on to the
     * material step when it is hidden or fails to play; the tool itself was already saved by
     * showToolUnlockAnimation.
     */
    private fun showToolAd(toolName: String) {
        var reward = GiftbossManager.instance.switchersConfig.unlockToolShowRewardVideo
        if (reward) {
            if (!AdsPlayManager.instance.isRewardReady()) {
                binding.toolUnlockGetItIv.showToast(getString(R.string.video_not_available))
                return
            }
            EventLogger.UnlockToolDayN(true, canvasModel.pictureModel.day)
            AdsPlayManager.instance.playRewordAd(CustomApplication.activityList.firstOrNull()
                    ?: this, object : UserADListener {
                override fun onReward() {
                }

                override fun onHidden() {
                    // These isFinishing guards stop UI work when the activity is closing by the
                    // time the ad returns.
                    if (isFinishing) {
                        return
                    }
                    hideToolUnlockAnimation()
                    showMaterialUnlockAnimation { goNext() }
                }

                override fun onPlaySucceed() {
                }

                override fun onPlayFailed(error: String) {
                    if (isFinishing) {
                        return
                    }
                    hideToolUnlockAnimation()
                    showMaterialUnlockAnimation { goNext() }
                }

            }, "ad_unlockTool", true)
        } else {
            if (!AdsPlayManager.instance.isInterstitialReady()) {
                binding.toolUnlockGetItIv.showToast(getString(R.string.video_not_available))
                return
            }
            EventLogger.UnlockToolDayN(true, canvasModel.pictureModel.day)
            AdsPlayManager.instance.playInterstitialAd(CustomApplication.activityList.firstOrNull()
                    ?: this, object : UserADListener {
                override fun onHidden() {
                    if (isFinishing) {
                        return
                    }
                    hideToolUnlockAnimation()
                    showMaterialUnlockAnimation { goNext() }
                }

                override fun onPlaySucceed() {
                }

                override fun onPlayFailed(error: String) {
                    if (isFinishing) {
                        return
                    }
                    hideToolUnlockAnimation()
                    showMaterialUnlockAnimation { goNext() }
                }

                override fun onReward() {
                }
            }, "ad_unlockTool")
        }
    }

    /**
     * Turns a name such as a.png into a_preview.png and reports whether that preview exists for
     * any of the arguments 6, 10 or 11, checked in that order and stopping at the first hit.
     */
    private fun checkPreview(materialName: String): Boolean {
        val previewName = materialName.replace(".png", "_preview.png")
        return PictureModel.isTextureImagePreviewExists(previewName, 6) || PictureModel.isTextureImagePreviewExists(previewName, 10) ||
                PictureModel.isTextureImagePreviewExists(previewName, 11)
    }

    /**
     * Collects the material names for the current picture's metaId that do not contain jiemao,
     * have a preview and are not unlocked yet. Returns an empty list when no material entry
     * matches or its name list is null, which makes showMaterialUnlockAnimation skip the overlay.
     */
    private fun loadMaterialNames(): List<String> {
        val list = arrayListOf<String>()
        val materialModel = ResourceManager.materialModeList().firstOrNull { canvasModel.pictureModel.metaId == it.metaId }
        materialModel?.run {
            materialNameList?.filter { !it.contains("jiemao") && checkPreview(it) }?.forEach {
                if (!UsageData.INSTANCE.hasUnlockedMaterialName(it)) {
                    list.add(it)
                }
            }
        }
        return list
    }

    /**
     * Get-it plays the unlock ad; lose-it logs a refusal and moves on to the rate-us step. Both
     * continue with goNext rather than the endFun given to showMaterialUnlockAnimation.
     */
    private fun initMaterialUnlockViews(materialNames: List<String>) {
        binding.materialUnlockGetItIv.run {
            material_getItAnimation = addScaleAnimation()
            material_getItAnimation?.start()
            addClickScale(startFun = { material_getItAnimation?.pause() }, endFun = { material_getItAnimation?.start() })

            setOnClickListener {
                showMaterialAd(materialNames)
            }
        }
        binding.materialUnlockLoseItTv.run {
            addClickScale()
            setOnClickListener {
                EventLogger.UnlockMaterialOfDay(false, canvasModel.pictureModel.day)
                hideMaterialUnlockAnimation()
                showRateUsDialog { goNext() }
            }
        }
    }

    /**
     * The rewarded variant unlocks every listed material in onReward, the interstitial variant in
     * onPlaySucceed. Both move on to the rate-us step when the ad is hidden or fails to play, and
     * a failed ad unlocks nothing. If the ad is not ready, a toast shows and the overlay stays.
     */
    private fun showMaterialAd(materialNames: List<String>) {
        if (GiftbossManager.instance.switchersConfig.unlockOneMaterialShowRewardVideo) {
            if (!AdsPlayManager.instance.isRewardReady()) {
                binding.materialUnlockGetItIv.showToast(getString(R.string.video_not_available))
                return
            }
            AdsPlayManager.instance.playRewordAd(CustomApplication.activityList.firstOrNull()
                    ?: this, object : UserADListener {
                override fun onReward() {
                    materialNames.forEach { UsageData.INSTANCE.saveUnlockedMaterialName(it) }
                    EventLogger.UnlockMaterialOfDay(true, canvasModel.pictureModel.day)
                }

                override fun onHidden() {
                    if (isFinishing) {
                        return
                    }
                    hideMaterialUnlockAnimation()
                    showRateUsDialog { goNext() }
                }

                override fun onPlaySucceed() {
                }

                override fun onPlayFailed(error: String) {
                    if (isFinishing) {
                        return
                    }
                    hideMaterialUnlockAnimation()
                    showRateUsDialog { goNext() }
                }

            }, "ad_unlockPermanently", true)
        } else {
            if (!AdsPlayManager.instance.isInterstitialReady()) {
                binding.materialUnlockGetItIv.showToast(getString(R.string.video_not_available))
                return
            }
            AdsPlayManager.instance.playInterstitialAd(CustomApplication.activityList.firstOrNull()
                    ?: this, object : UserADListener {
                override fun onHidden() {
                    if (isFinishing) {
                        return
                    }
                    hideMaterialUnlockAnimation()
                    showRateUsDialog { goNext() }
                }

                override fun onPlaySucceed() {
                    materialNames.forEach { UsageData.INSTANCE.saveUnlockedMaterialName(it) }
                    EventLogger.UnlockMaterialOfDay(true,canvasModel.pictureModel.day)
                }

                override fun onPlayFailed(error: String) {
                    if (isFinishing) {
                        return
                    }
                    hideMaterialUnlockAnimation()
                    showRateUsDialog { goNext() }
                }

                override fun onReward() {
                }
            }, "ad_unlockPermanently")
        }
    }

    /**
     * Skips to rate-us for VIPs, when nothing is left to unlock, or when the overlay was already
     * shown. Otherwise one MaterialView per name is created fully transparent, placed by
     * addMaterialViews and popped in one by one by startAnimation.
     */
    private fun showMaterialUnlockAnimation(endFun: () -> Unit) {
        val materialNames = loadMaterialNames()

        if (UsageData.INSTANCE.isVip || materialNames.isNullOrEmpty() || isShowMaterialUnlock) {
            hideMaterialUnlockAnimation()
            showRateUsDialog { endFun() }
        } else {
            isShowMaterialUnlock = true
            binding.materialUnlockAnimationLayout.visibility = View.VISIBLE
            initMaterialUnlockViews(materialNames)

            val extraMaterialViews = arrayListOf<MaterialView>()
            materialNames.forEach {
                MaterialView(this).run {
                    alpha = 0f
                    setImageName(it)
                    extraMaterialViews.add(this)
                }
            }
            addMaterialViews(extraMaterialViews)
            startAnimation(extraMaterialViews)
        }
    }

    private fun hideMaterialUnlockAnimation() {
        binding.materialUnlockAnimationLayout.visibility = View.GONE
    }

    /**
     * Places the icons by margins alone: one to five items use fixed layouts, more use a
     * three-column grid. Outer items also get right or bottom margins so the far edges get padding
     * too. Example with padding 10, itemW 60 and spaceW 20: for three items the top one sits at
     * left 10 + 80 / 2 = 50, centered over the two below at 10 and 90.
     */
    private fun addMaterialViews(materialViewList: List<MaterialView>) {
        val spaceH = resources.getDimensionPixelOffset(R.dimen.material_spaceH)
        val spaceW = resources.getDimensionPixelOffset(R.dimen.material_spaceW)
        val itemW = resources.getDimensionPixelOffset(R.dimen.material_itemW)
        val itemH = resources.getDimensionPixelOffset(R.dimen.material_itemH)
        val padding = resources.getDimensionPixelOffset(R.dimen.material_item_padding)

        when (materialViewList.size) {
            1 -> {
                val params = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                params.leftMargin = padding
                params.topMargin = padding
                params.rightMargin = padding
                params.bottomMargin = padding
                binding.materialBgView.addView(materialViewList[0], params)
            }

            2 -> {
                var params = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                params.leftMargin = padding
                params.topMargin = padding
                params.bottomMargin = padding
                binding.materialBgView.addView(materialViewList[0], params)
                params = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                params.leftMargin = padding + itemW + spaceW
                params.topMargin = padding
                params.bottomMargin = padding
                params.rightMargin = padding
                binding.materialBgView.addView(materialViewList[1], params)
            }

            3 -> {
                var params = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                params.leftMargin = padding + (itemW + spaceW) / 2
                params.topMargin = padding
                binding.materialBgView.addView(materialViewList[0], params)
                params = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                params.topMargin = padding + itemH + spaceH
                params.leftMargin = padding
                params.bottomMargin = padding
                binding.materialBgView.addView(materialViewList[1], params)
                params = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                params.topMargin = padding + itemH + spaceH
                params.leftMargin = padding + itemW + spaceW
                params.bottomMargin = padding
                params.rightMargin = padding
                binding.materialBgView.addView(materialViewList[2], params)
            }

            4 -> {
                var params = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                params.leftMargin = padding
                params.topMargin = padding
                binding.materialBgView.addView(materialViewList[0], params)
                params = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                params.leftMargin = itemW + spaceW + padding
                params.topMargin = padding
                params.rightMargin = padding
                binding.materialBgView.addView(materialViewList[1], params)
                params = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                params.topMargin = padding + itemH + spaceH
                params.leftMargin = padding
                params.bottomMargin = padding
                binding.materialBgView.addView(materialViewList[2], params)
                params = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                params.topMargin = padding + itemH + spaceH
                params.leftMargin = itemW + spaceW + padding
                params.bottomMargin = padding
                params.rightMargin = padding
                binding.materialBgView.addView(materialViewList[3], params)
            }

            5 -> {
                var params = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                // Two items on top, offset by half a cell, over three below: with the numbers
                // above the top lefts are 50 and 130, the bottom lefts 10, 90 and 170.
                params.leftMargin = padding + (itemW + spaceW) / 2
                params.topMargin = padding
                binding.materialBgView.addView(materialViewList[0], params)
                params = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                params.leftMargin = padding + (itemW + spaceW) / 2 + itemW + spaceW
                params.topMargin = padding
                binding.materialBgView.addView(materialViewList[1], params)
                params = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                params.topMargin = padding + itemH + spaceH
                params.leftMargin = padding
                binding.materialBgView.addView(materialViewList[2], params)
                params = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                params.topMargin = padding + itemH + spaceH
                params.leftMargin = padding + itemW + spaceW
                binding.materialBgView.addView(materialViewList[3], params)
                params = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                params.topMargin = padding + itemH + spaceH
                params.leftMargin = padding + itemW * 2 + spaceW * 2
                params.rightMargin = padding
                params.bottomMargin = padding
                binding.materialBgView.addView(materialViewList[4], params)
            }

            else -> {
                // Index 7 gives column 7 % 3 = 1 and row 7 / 3 = 2, so left = padding + (itemW +
                // spaceW) and top = padding + 2 * (itemH + spaceH). Third-column items get the
                // right margin, the last item the bottom one.
                materialViewList.forEachIndexed { index, view ->
                    val params = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                    params.leftMargin = padding + (itemW + spaceW) * (index % 3)
                    params.topMargin = padding + index / 3 * (itemH + spaceH)
                    if (index % 3 == 2) {
                        params.rightMargin = padding
                    }
                    if (index == materialViewList.size - 1) {
                        params.bottomMargin = padding
                    }
                    binding.materialBgView.addView(view, params)
                }
            }
        }
    }

    /**
     * Staggers the icons by 167 ms each, so the fourth starts at 501 ms. Each becomes opaque at 1%
     * scale, grows to 120% in 233 ms, then settles to full size in 167 ms. The posts go through
     * the shared handler, so onDestroy cancels any still pending.
     */
    private fun startAnimation(materialViewList: List<MaterialView>) {
        for ((index, view) in materialViewList.withIndex()) {
            handler.postDelayed({
                view.alpha = 1f
                view.scaleX = 0.01f
                view.scaleY = 0.01f
                view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(233).withEndAction {
                    view.animate().scaleX(1f).scaleY(1f).setDuration(167).start()
                }.start()
            }, 167L * index)
        }
    }

    private var numRollMediaPlayer: MediaPlayer? = null

    /**
     * The player is created lazily and reused, and a call while it is still playing does not
     * restart it. Nothing plays when the stored sound switch, which defaults to on, is off. Errors
     * are reported to the crash service and swallowed, and a null player is skipped.
     */
    private fun playNumberRollsSound() {
        if (UsageData.INSTANCE.getBoolValue("key_sound_switch", true)) {
            try {
                if (numRollMediaPlayer == null) {
                    numRollMediaPlayer = MediaPlayer.create(this, R.raw.sound_num_roll)
                }
                numRollMediaPlayer?.run {
                    if (!isPlaying) {
                        start()
                    }
                }
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
                e.printStackTrace()
            }
        }
    }

    private fun playFeedBackWithTime(time: Int) {
        val count = time / 100
        val timer = Timer()
        var times = 0
        timer.schedule(timerTask {
            times++
            if (times >= count) {
                timer.cancel()
            }
        }, 0, 100)
    }

    /**
     * Rolls the number in view from start to end in step ticks of a Timer, 100 ms apart and
     * starting at once, while the label pulses to 1.2 and back five times at 150 ms each, one run
     * plus four repeats. Each value is start + (end - start) * currentStep / step in integer math,
     * multiplied before dividing: from 100 to 250 in 10 steps the first tick shows 115 and the
     * tenth exactly 250. endFun runs on the Timer thread after the last tick.
     */
    private fun showHeartCount(view: AppCompatTextView, start: Int, end: Int, step: Int, showLiteNum: Boolean, endFun: () -> Unit) {
        val animator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofKeyframe("scaleX",
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(0.5f, 1.2f), Keyframe.ofFloat(1f, 1f)),
                PropertyValuesHolder.ofKeyframe("scaleY",
                        Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(0.5f, 1.2f), Keyframe.ofFloat(1f, 1f)))
        animator.duration = 150
        animator.repeatCount = 4
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()

        val timer = Timer()
        var currentStep = 0

        // 分 step 次从 start 滚动到 end
        timer.schedule(timerTask {
            currentStep++
            val value = start + (end - start) * currentStep / step
            runOnUiThread {
                // showLiteNum selects the cash formatting used for the balance; likes are shown as
                // plain integers.
                view.text = if (showLiteNum) CustomUtils.formattedCashCount(value) else value.toString()
            }
            if (currentStep >= step) {
                timer.cancel()
                endFun()
            }
        }, 0, 100)

        playNumberRollsSound()

        playFeedBackWithTime(1000)

    }

    /**
     * Flies diamonds from the collected amount's window position to the cash label, offset 7 dp
     * right and down. callback runs after a fixed 1100 ms on the shared handler rather than at the
     * end of the flight, and never runs if onDestroy empties the handler first.
     */
    private fun showDiamondAnimation(callback: () -> Unit) {
        // 左边出发位置
        val startLoc = IntArray(2)
        binding.collectedNumTv.getLocationInWindow(startLoc)
        val startPoint = Point(startLoc[0], startLoc[1])


        // 右边钻石目标位置
        val endLoc = IntArray(2)
        binding.cashTv.getLocationInWindow(endLoc)
        val endPoint = Point(endLoc[0] + SizeUtils.dp2px(7f), endLoc[1] + SizeUtils.dp2px(7f))

        val diamondFlyHelper = DiamondFlyHelper()
        diamondFlyHelper.addDiamondView(binding.diamondContainer, startPoint, endPoint)
        handler.postDelayed({ callback() }, 1100)
    }

    /**
     * Shows the frame at 107% and shifts it so the scaled frame sits vertically centered, minus
     * the padding: with a 2000 px screen and a 1000 px frame the shift is (2000 - 1070) / 2 = 465
     * less share_frame_paddingY. The reward views start half a screen below their places.
     */
    private fun prepareToShowLoadAnimation() {
        binding.shareFrame.run {
            scaleX = 1.07f
            scaleY = 1.07f
            translationY = ((ScreenUtils.getScreenHeight() - resources.getDimension(R.dimen.share_frame_height) * 1.07f) / 2
                    - resources.getDimension(R.dimen.share_frame_paddingY))
        }
        binding.collectedView.translationY = ScreenUtils.getScreenHeight() / 2f
        binding.noThanksTv.translationY = ScreenUtils.getScreenHeight() / 2f
        binding.clamLayout.translationY = ScreenUtils.getScreenHeight() / 2f
    }

    /**
     * Timeline: the frame holds its enlarged place for 2 s and settles over 800 ms; at 2800 ms, as
     * it lands, the share button slides in from the right (non-DIY only) and the reward views rise
     * into place over 500 ms.
     */
    private fun showLoadAnimation() {
        prepareToShowLoadAnimation()

        binding.shareFrame.run {
            animate().scaleX(1f).scaleY(1f).translationY(0f).setStartDelay(2000L).setDuration(800L).start()
        }
        if (!canvasModel.pictureModel.isDiy) {
            binding.shareIv.run {
                animate().translationX(0f).setDuration(500L).setStartDelay(2800L).start()
            }
        }
        binding.collectedView.run {
            animate().translationY(0f).setDuration(500L).setStartDelay(2800L).start()
        }
        binding.noThanksTv.run {
            animate().translationY(0f).setDuration(500L).setStartDelay(2800L).start()
        }
        binding.clamLayout.run {
            animate().translationY(0f).setDuration(500L).setStartDelay(2800L).start()
        }
    }

    /**
     * Handles a failed download only when it is for downloadModel: hides the progress dialog,
     * offers a retry for that model and then forgets it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadFailedEvent(event: DownloadFailedEvent) {
        if (downloadModel != null && event.metaId == downloadModel!!.metaId) {
            downloadingDialog?.dismiss()
            showNetworkErrorDialog(downloadModel!!)
            downloadModel = null
        }
    }

    /**
     * On success for the current download, builds the canvas, opens the game and finishes this
     * screen; downloadModel is cleared inside the callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadSucceedEvent(event: DownloadSucceedEvent) {
        if (downloadModel != null && event.metaId == downloadModel!!.metaId) {
            CanvasModel(downloadModel!!) { canvasModel ->
                downloadingDialog?.dismiss()
                GameActivity.goToActivity(this, canvasModel, false, "claim")
                downloadModel = null
                finish()
            }
        }
    }

    private var networkErrorDialog: LifecycleDialog? = null
    /**
     * The dialog and its close button are built once, but the reload listener is set on every call
     * because it captures the model to retry, which goes back through prepareGoToGame.
     */
    private fun showNetworkErrorDialog(model: PictureModel) {
        if (networkErrorDialog == null) {
            networkErrorDialog = LifecycleDialog(this, lifecycle).apply {
                setCancelable(false)
            }
            networkErrorDialog?.setCanceledOnTouchOutside(false)
            networkErrorDialog?.setContentView(R.layout.dialog_network_error)

            networkErrorDialog?.findViewById<View>(R.id.cancel_iv)?.setOnClickListener {
                networkErrorDialog?.dismiss()
            }
        }
        networkErrorDialog?.findViewById<View>(R.id.reload_tv)?.setOnClickListener {
            networkErrorDialog?.dismiss()
            prepareGoToGame(model)
        }
        networkErrorDialog?.show()
    }

    /**
     * Reuses one dialog and points it at the metaId now downloading before showing it.
     */
    private fun showDownloadingDialog(metaId: String) {
        if (downloadingDialog == null) {
            downloadingDialog = DownloadingDialog(this, lifecycle)
        }
        downloadingDialog?.downloadingMetaId = metaId
        downloadingDialog?.show()
    }

    /**
     * ShareActivity ---> GameActivity
     */
    private fun prepareGoToGame(model: PictureModel) {
        // With local resources ready, shows the loading dialog, builds the canvas and opens the
        // game after the dialog's delayed dismiss. Otherwise it shows download progress, starts
        // the zip download and records the model; the flow then continues in
        // onDownloadSucceedEvent or onDownloadFailedEvent.
        if (model.resourceReady()) {
            showLoadingDialog()
            CanvasModel(model) { canvasModel ->
                if (loadingDialog != null) {
                    loadingDialog?.dismissDelay {
                        GameActivity.goToActivity(this, canvasModel, false, "claim")
                        finish()
                    }
                } else {
                    GameActivity.goToActivity(this, canvasModel, false, "claim")
                    finish()
                }
            }
        } else {
            showDownloadingDialog(model.metaId)
            ResourceManager.downloadZipResource(model)
            downloadModel = model
        }
    }
    /**
     * Creates the loading dialog on first use and reuses it afterwards.
     */
    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this, lifecycle)
        }
        loadingDialog?.show()
    }

    /**
     * Skipped for pictures of day 0 or 1 and once RateUs is saved; the flag is saved before
     * showing, so the dialog appears at most once. Closing it moves on to the bonus step. The
     * callback is attached only when the dialog is first created, so it keeps the endFun of that
     * first call.
     */
    private fun showRateUsDialog(endFun: () -> Unit) {
        if (canvasModel.pictureModel.day < 2 || UsageData.INSTANCE.getBoolValue("RateUs")) {
            showBonusAnimation(endFun)
            return
        }
        if (rateUsDialog == null) {
            rateUsDialog = RateUsDialog(this, lifecycle)
            rateUsDialog?.rateUsCallback = object : RateUsCallback {
                override fun onClose() {
                    showBonusAnimation(endFun)
                }
            }
        }
        UsageData.INSTANCE.saveValue("RateUs", true)
        rateUsDialog?.show()
    }

    /**
     * Clears the static hand-over fields, releases both sound players, drops every pending post on
     * the shared handler, and stops animators, ring rotations and the banner before calling super.
     * The blink handler was already emptied by onPause.
     */
    override fun onDestroy() {
        Constants.currentCanvasModel = null
        Constants.currentEyeOn = null
        Constants.currentEyeOff = null
        clearSounds()
        handler.removeCallbacksAndMessages(null)
        ribbonParticle.cancelRibbonParticle()
        // Stops before releasing, and the field is nulled so playNumberRollsSound would build a
        // new player instead of reusing a released one.
        numRollMediaPlayer?.run {
            stop()
            release()
        }
        numRollMediaPlayer = null
        continueAnimation?.cancel()
        material_getItAnimation?.cancel()
        tool_getItAnimation?.cancel()
        room_getItAnimation?.cancel()
        bonus_letsGoAnimation?.cancel()
        binding.toolUnlockBigCircle.clearAnimation()
        binding.toolUnlockSmallCircle.clearAnimation()
        binding.roomUnlockBigCircle.clearAnimation()
        binding.roomUnlockSmallCircle.clearAnimation()
        binding.bonusUnlockBigCircle.clearAnimation()
        binding.bonusUnlockSmallCircle.clearAnimation()

        adView?.run {
            setListener(null)
            destroy()
        }
        super.onDestroy()
    }

    /**
     * Shows the room upgrade overlay at most once: key_unlock_room is saved before showing, and
     * once saved the check below always takes the hide branch. It needs roomUpgradeAutoShow, at
     * least roomStartFrom finished pictures and money of at least the cheapest upgrade; with
     * startFrom 3, 4 finished and 900 money against a 1000 price it is skipped. When shown, get-it
     * leaves for the room instead of calling endFun.
     */
    private fun showRoomUnlockAnimation(endFun: () -> Unit) {
        if (!GiftbossManager.instance.switchersConfig.roomUpgradeAutoShow) {
            hideRoomUnlockAnimation()
            endFun()
            return
        }
        val minUpgradePrice = ResourceManager.roomDecorateModel().minUpgradeCash()
        val money = UsageData.INSTANCE.money()
        val startFrom = GiftbossManager.instance.switchersConfig.roomStartFrom
        val finishedCount = UsageData.INSTANCE.finishedMetaIds().size

        //一次性检查是否解锁过
        val canShowRoomUnlockView = if (UsageData.INSTANCE.getBoolValue("key_unlock_room")) {
            money >= minUpgradePrice
        } else {
            finishedCount >= startFrom && money >= minUpgradePrice
        }

        if (!canShowRoomUnlockView || UsageData.INSTANCE.getBoolValue("key_unlock_room")) {
            hideRoomUnlockAnimation()
            endFun()
        } else {
            UsageData.INSTANCE.saveValue("key_unlock_room", true)

            // The player is created right before use and released by clearSounds from onDestroy.
            initSounds()
            playUnlockRoomSound()
            initRoomUnlockViews()
            binding.roomUnlockAnimationLayout.visibility = View.VISIBLE
            binding.roomUnlockCenterLayout.scaleX = 0f
            binding.roomUnlockCenterLayout.scaleY = 0f
            binding.roomUnlockBigCircle.clearAnimation()
            binding.roomUnlockSmallCircle.clearAnimation()
            binding.roomUnlockCenterLayout.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setInterpolator(AnticipateOvershootInterpolator())
                    .setDuration(300L)
                    .withEndAction {
                        binding.roomUnlockStarView.visibility = View.VISIBLE
                        RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).run {
                            duration = 30_000
                            repeatCount = Animation.INFINITE
                            interpolator = LinearInterpolator()
                            binding.roomUnlockBigCircle.startAnimation(this)
                        }
                        RotateAnimation(0f, -359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).run {
                            duration = 30_000
                            repeatCount = Animation.INFINITE
                            interpolator = LinearInterpolator()
                            binding.roomUnlockSmallCircle.startAnimation(this)
                        }
                    }
                    .start()
        }
    }

    private fun hideRoomUnlockAnimation() {
        binding.roomUnlockAnimationLayout.visibility = View.GONE
    }

    /**
     * Get-it logs the day, hides the overlay and leaves for the room screen.
     */
    private fun initRoomUnlockViews() {
        binding.roomUnlockGetItIv.run {
            room_getItAnimation = addScaleAnimation()
            room_getItAnimation?.start()
            addClickScale(startFun = { room_getItAnimation?.pause() }, endFun = { room_getItAnimation?.start() })

            setOnClickListener {
                EventLogger.UnlockRoomDecoration(canvasModel.pictureModel.day)
                hideRoomUnlockAnimation()
                goRoom()
            }
        }
    }

    /**
     * A failed creation is reported and leaves the field unchanged, so playUnlockRoomSound then
     * finds nothing to play.
     */
    private fun initSounds() {
        try {
            unlockRoomMediaPlayer = MediaPlayer.create(this, R.raw.sound_room_unlock)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }
    }

    /**
     * Honors the same sound switch as the number roll, defaulting to on, and does not restart a
     * sound already playing.
     */
    private fun playUnlockRoomSound() {
        if (UsageData.INSTANCE.getBoolValue("key_sound_switch", true)) {
            unlockRoomMediaPlayer?.run {
                if (!isPlaying()) {
                    start()
                }
            }
        }
    }

    /**
     * Opens the room through MainActivity and finishes this screen, ending the chain.
     */
    private fun goRoom() {
        MainActivity.goToRoom(this)
        finish()
    }

    /**
     * Stops and releases the room sound; errors are reported to the crash service rather than
     * thrown, so onDestroy carries on with its cleanup.
     */
    private fun clearSounds() {
        try {
            unlockRoomMediaPlayer?.run {
                stop()
                release()
                unlockRoomMediaPlayer = null
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }
    }
}
