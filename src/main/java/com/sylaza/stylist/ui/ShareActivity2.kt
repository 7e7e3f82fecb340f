/*
 * Runs the results screen shown after a picture is finished: it counts up the picture's hearts,
 * turns them into a cash reward, and then leads the player through a chain of optional unlock
 * panels before the next day's game starts. Collecting cash feeds continueAction. The cash can be
 * paid plain, or multiplied after a reward ad or for VIP users. continueAction tries
 * showToolUnlockAnimation, then showMaterialUnlockAnimation, then showRoomUnlockAnimation, and
 * each step passes on to the next when it has nothing to show. The chain ends in goNext, which
 * opens GameActivity directly or after a resource download reported through EventBus. The canvas
 * model and eye bitmaps arrive through static fields on Constants, which onCreate reads and
 * onDestroy clears, while a main-thread Handler times the intro and java.util.Timer tasks drive
 * the number roll and vibration ticks.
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
import com.sylaza.stylist.databinding.ActivityShare2Binding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.DiamondFlyHelper
import com.sylaza.stylist.managers.HapticFeedbackHelper
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.RibbonParticle
import com.sylaza.stylist.managers.UsageData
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
import kotlin.math.min
import kotlin.math.round
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShareActivity2 : BaseActivity() {
    companion object {
        /**
         * Only isReplay travels in the intent; the model and the two eye bitmaps are parked in
         * Constants for onCreate to pick up, and they stay set until this activity's onDestroy
         * nulls them.
         */
        fun goToActivity(context: Context, canvasModel: CanvasModel, eyeOn: Bitmap?, eyeOff: Bitmap?, isReplay: Boolean) {
            val intent = Intent(
                context,
                ShareActivity2::class.java
            )
            intent.putExtra("isReplay", isReplay)

            Constants.currentCanvasModel = canvasModel
            Constants.currentEyeOn = eyeOn
            Constants.currentEyeOff = eyeOff

            context.startActivity(intent)
        }
    }

    private lateinit var canvasModel: CanvasModel
    private var isReplay = false
    /**
     * Inflating on first access also calls setContentView, so the first binding use in setupViews
     * is what attaches the layout; touching binding earlier would attach it earlier.
     */
    private val binding by lazy {
        ActivityShare2Binding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    /**
     * Carries the intro timings, the diamond-flight delay and the staggered material pops;
     * onDestroy removes all its pending callbacks, so none of those delayed steps run after the
     * screen is gone.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var ribbonParticle = RibbonParticle()
    /**
     * Kept apart from handler so stopBlinkEyesAnimate can drop every pending blink step with
     * removeCallbacksAndMessages(null) without cancelling the other timed work; it binds to the
     * looper of the thread that constructs the activity.
     */
    private val eyeBlinkHandler = Handler()
    /**
     * Prevents a second blink loop from being scheduled when onResume runs while one is already
     * pending.
     */
    private var startBlinkEyesAnimate = false
    /**
     * Looping scale pulses for the claim, material, tool and room get-it buttons; onPause pauses
     * all four, onResume starts them again and onDestroy cancels them.
     */
    private var continueAnimation: ObjectAnimator? = null
    private var material_getItAnimation: ObjectAnimator? = null
    private var tool_getItAnimation: ObjectAnimator? = null
    private var room_getItAnimation: ObjectAnimator? = null
    private var adView: MaxAdView? = null
    private var downloadingDialog: DownloadingDialog? = null
    /**
     * The picture whose zip is downloading; download events are matched against its metaId, and it
     * is cleared once either event is handled, so later events for the same id are ignored.
     */
    private var downloadModel: PictureModel? = null
    private var loadingDialog: LoadingDialog? = null

    private var networkErrorDialog: LifecycleDialog? = null
    private var rateUsDialog: RateUsDialog? = null
    /**
     * Set as soon as any collect path starts, so a second tap on either collect control skips the
     * reward and goes straight to continueAction.
     */
    private var hasCollectedMoney = false
    /**
     * Cash earned from this picture's hearts, computed once in setupViews; the claim button pays
     * it times multiplyNumber, the plain collect view pays it as is.
     */
    internal var collectedMoney = 0
    internal var multiplyNumber = 1
    /**
     * Lets the material panel show at most once per screen; later calls to
     * showMaterialUnlockAnimation go straight to the room step.
     */
    private var isShowMaterialUnlock = false

    // 音效相关
    private var numRollMediaPlayer: MediaPlayer? = null
    private var unlockRoomMediaPlayer: MediaPlayer? = null

    /**
     * Back is swallowed without calling super, so the screen can only be left through the collect
     * and unlock buttons, which end in goNext, finish or the room screen.
     */
    override fun onBackPressed() {
        // ignore
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Finishes at once when no model is parked in Constants, because every later step reads
        // canvasModel.
        val canvasModel = Constants.currentCanvasModel
        if (intent == null || canvasModel == null) {
            finish()
            return
        }
        this.canvasModel = canvasModel
        this.isReplay = intent.getBooleanExtra("isReplay", false)

        // setupViews is the first binding access, which inflates and attaches the layout the
        // following steps animate.
        setupViews()
        updateLikeCount()
        showLoadAnimation()
        showRibbonParticle()
        addAdBanner()
    }

    private fun setupViews() {
        binding.usernameTv.text = UsageData.INSTANCE.getString("key_username", getString(R.string.default_user_name))
        binding.cashTv.text = CustomUtils.formattedCashCount(UsageData.INSTANCE.money())
        // Hearts go through parseLikeToMoney to give the base reward; for replays heartCount caps
        // the hearts at 3300 first.
        collectedMoney = CustomUtils.parseLikeToMoney(heartCount())
        binding.collectedNumTv.text = collectedMoney.toString()
        if (UsageData.INSTANCE.isVip) {
            binding.clamIv.setImageResource(R.mipmap.img_btn_vipclam_2)
        } else {
            binding.clamIv.setImageResource(R.mipmap.img_btn_clam_video_2)
        }
        // E.g. with claimCashMultiple 3 and collectedMoney 50, the claim path adds 150 while the
        // plain collect view adds 50.
        multiplyNumber = GiftbossManager.instance.switchersConfig.claimCashMultiple
        binding.multiplyNum.text = "x${multiplyNumber}"
        // Two-digit multipliers get the smaller size, and tablets scale by 1.5, so x12 shows at
        // 25.5 and x3 at 30.
        val size = if (multiplyNumber >= 10) 17f else 20f
        val scale = if (CustomUtils.isPad()) 1.5f else 1.0f
        binding.multiplyNum.textSize = size * scale

        // The claim pulse is cancelled while the button is pressed and started again when the
        // press ends.
        continueAnimation = binding.clamLayout.addScaleAnimation()
        continueAnimation?.start()
        binding.clamLayout.addClickScale(startFun = {
            continueAnimation?.cancel()
        }) {
            continueAnimation?.start()
        }
        // Three outcomes: already collected goes straight on; VIP users get the multiplied amount
        // at once; others must finish a rewarded ad, and only its onReward pays out, so closing or
        // failing the ad leaves the player here with the button still live.
        binding.clamLayout.setOnClickListener { view ->
            if (hasCollectedMoney) {
                continueAction()
            } else {
                if (UsageData.INSTANCE.isVip) {
                    EventLogger.ClaimDayReward("reward")
                    addMoneyAnimation(collectedMoney * multiplyNumber) {
                        continueAction()
                    }

                } else {
                    // With no ad loaded the tap only shows a toast and nothing is logged or paid.
                    if (!AdsPlayManager.getInstance().isRewardReady()) {
                        view.showToast(getString(R.string.video_not_available))
                    } else {
                        // The ad is shown from the first activity in
                        // CustomApplication.activityList when there is one, falling back to this
                        // screen.
                        val activity = CustomApplication.activityList.firstOrNull() ?: this
                        AdsPlayManager.getInstance().playRewordAd(activity, object : UserADListener {
                            override fun onPlaySucceed() {
                            }

                            override fun onHidden() {
                            }

                            override fun onReward() {
                                EventLogger.ClaimDayReward("reward")
                                addMoneyAnimation(collectedMoney * multiplyNumber) {
                                    continueAction()
                                }
                            }

                            override fun onPlayFailed(error: String) {
                            }
                        }, "ad_doubleReward", true)
                    }
                }
            }
        }

        binding.shareIv.addClickScale()
        // Parked half a screen width to the right so showLoadAnimation can slide it in.
        binding.shareIv.translationX = ScreenUtils.getScreenWidth() / 2.0f
        binding.shareIv.setOnClickListener {
            // Shares the picture's saved share image through shareMore, then logs the day and
            // metaId.
            canvasModel.pictureModel.savedShareImagePath().shareMore(this)
            EventLogger.Share(canvasModel.pictureModel.day, canvasModel.pictureModel.metaId)
        }

        binding.collectedView.addClickScale()
        // The plain collect path pays collectedMoney with no multiplier and no ad.
        binding.collectedView.setOnClickListener {
            if (hasCollectedMoney) {
                continueAction()
            } else {
                EventLogger.ClaimDayReward("normal")
                addMoneyAnimation(collectedMoney) {
                    continueAction()
                }
            }
        }

        // 工具解锁
        if (needShowToolUnlock()) {
            binding.toolUnlockView.visibility = View.VISIBLE
            binding.toolUnlockView.setCanvasModel(canvasModel)
        } else {
            // Without the tool panel, the claim button gets a 50dp top margin to take up the freed
            // space.
            binding.toolUnlockView.visibility = View.GONE
            (binding.clamLayout.layoutParams as ViewGroup.MarginLayoutParams).topMargin = SizeUtils.dp2px(50f)
        }
    }

    /**
     * Starts the unlock chain; the goNext passed here is reached only when no tool panel is shown,
     * because the tool panel's own buttons continue with the material step themselves.
     */
    internal fun continueAction() {
        showToolUnlockAnimation {
            goNext()
        }
    }

    /**
     * Hides the room panel, then looks up the resource whose day equals the stored current day;
     * with none left the screen just finishes, otherwise prepareGoToGame opens or downloads it.
     */
    internal fun goNext() {
        hideRoomUnlockAnimation()
        val nextModel = ResourceManager.resourceModel().resouces.firstOrNull {
            it.day == UsageData.INSTANCE.currentDay
        }
        if (nextModel == null) {
            finish()
        } else {
            prepareGoToGame(nextModel)
        }
    }

    /**
     * A ready resource is built into a CanvasModel behind a loading dialog whose delayed dismissal
     * then launches GameActivity with the "claim" source; otherwise a downloading dialog is shown,
     * the zip download starts and downloadModel records which event to wait for.
     */
    private fun prepareGoToGame(model: PictureModel) {
        if (model.resourceReady()) {
            showLoadingDialog()
            CanvasModel(model) {
                if (loadingDialog != null) {
                    loadingDialog?.dismissDelay {
                        GameActivity.goToActivity(this, it, false, "claim")
                        finish()
                    }
                } else {
                    GameActivity.goToActivity(this, it, false, "claim")
                    finish()
                }
            }
        } else {
            // 显示loading界面，下载资源
            showDownloadingDialog(model.metaId)
            ResourceManager.downloadZipResource(model)
            downloadModel = model
        }
    }

    /**
     * Called from onResume; screens at most 700dp tall show the content at 80%, taller ones at
     * 97%. E.g. at density 3, a 2000px screen is under the 2100px threshold and gets 0.8.
     */
    private fun scaleIfNeed() {
        // 适配分辨率不够的情况。
        val shareMainContext = binding.shareMainContext
        val screenHeight = ScreenUtils.getScreenHeight()
        val minHeight = SizeUtils.dp2px(700f)
        if (screenHeight <= minHeight) {
            shareMainContext.scaleX = 0.8f
            shareMainContext.scaleY = 0.8f
        } else {
            shareMainContext.scaleX = 0.97f
            shareMainContext.scaleY = 0.97f
        }
    }

    /**
     * Replays cap the count at 3300, so 5000 hearts on a replay count as 3300 while 1200 stays
     * 1200; first plays use the full count.
     */
    private fun heartCount(): Int {
        return if (this.isReplay) {
            var likeCount = canvasModel.pictureModel.heartCount
            if (likeCount < 3300) {
                likeCount = canvasModel.pictureModel.heartCount
            } else {
                likeCount = 3300
            }
            likeCount
        } else {
            canvasModel.pictureModel.heartCount
        }
    }

    // 当前画作有未解锁完成的工具时才显示工具解锁
    private fun needShowToolUnlock(): Boolean {
        // Needs a non-empty tool name not yet marked complete; showToolUnlockAnimation saves the
        // tool as unlocked, after which this returns false for that tool.
        val unLockTool = canvasModel.pictureModel.unLockTool
        return !unLockTool.isNullOrEmpty() && !UsageData.INSTANCE.isToolUnlockCompleted(unLockTool)
    }

    /**
     * Shows 0 first, then after 300ms rolls up to the heart count in 10 ticks without cash
     * formatting.
     */
    private fun updateLikeCount() {
        binding.likeNumTv.text = "0"
        handler.postDelayed({
            val finalNumber = heartCount()
            showHeartCount(binding.likeNumTv, 0, finalNumber, 10, false) {}
        }, 300)
    }

    /**
     * Each pass closes the eyes now, opens them 150ms later and schedules the next pass 2000ms
     * out, so the loop runs until stopBlinkEyesAnimate clears eyeBlinkHandler.
     */
    private fun blinkEyesAnimation() {
        eyeBlinkHandler.post {
            binding.eyeBlinkIv.setImageBitmap(Constants.currentEyeOff)
        }
        eyeBlinkHandler.postDelayed({
            binding.eyeBlinkIv.setImageBitmap(Constants.currentEyeOn)
        }, 150)
        eyeBlinkHandler.postDelayed({
            blinkEyesAnimation()
        }, 2000)
    }

    // 显示人物眨眼睛动画
    private fun showBlinkEyesAnimate() {
        if (this.startBlinkEyesAnimate) {
            return
        }
        this.startBlinkEyesAnimate = true
        blinkEyesAnimation()
    }

    private fun stopBlinkEyesAnimate() {
        this.startBlinkEyesAnimate = false
        eyeBlinkHandler.removeCallbacksAndMessages(null)
    }

    // Load Animation
    private fun prepareToShowLoadAnimation() {
        val shareFrame = binding.shareFrame
        shareFrame.scaleX = 1.07f
        shareFrame.scaleY = 1.07f
        // Scales the frame to 107% and shifts it down to sit vertically centred, less the frame's
        // vertical padding. E.g. screen 2000px, frame height 1000px, padding 20px: (2000 - 1070) /
        // 2 - 20 = 445px.
        shareFrame.translationY = ((ScreenUtils.getScreenHeight() - shareFrame.resources.getDimension(R.dimen.share_frame_height) * 1.07f) / 2) - shareFrame.resources.getDimension(R.dimen.share_frame_paddingY)

        // 收币区域
        binding.collectedView.translationY = ScreenUtils.getScreenHeight() / 2.0f

        // 解锁区域
        binding.toolUnlockView.translationY = ScreenUtils.getScreenHeight() / 2.0f

        // 领取钻石按钮
        binding.clamLayout.translationY = ScreenUtils.getScreenHeight() / 2.0f
    }

    /**
     * The frame settles between 2000ms and 2800ms; the share button and the three lower panels
     * begin their 500ms slide at 2800ms, so everything rests by 3300ms.
     */
    private fun showLoadAnimation() {
        prepareToShowLoadAnimation()
        binding.shareFrame.animate()
            .scaleX(1.0f)
            .scaleY(1.0f)
            .translationY(0f)
            .setStartDelay(2000)
            .setDuration(800)
            .start()

        // 分享按钮
        binding.shareIv.animate()
            .translationX(0f)
            .setDuration(500)
            .setStartDelay(2800)
            .start()

        // 收币区域
        binding.collectedView.animate()
            .translationY(0f)
            .setDuration(500)
            .setStartDelay(2800)
            .start()

        // 解锁区域
        binding.toolUnlockView.animate()
            .translationY(0f)
            .setDuration(500)
            .setStartDelay(2800)
            .start()

        // 领取钻石按钮
        binding.clamLayout.animate()
            .translationY(0f)
            .setDuration(500)
            .setStartDelay(2800)
            .start()
    }

    /**
     * Clearing the Constants fields drops the statically held bitmaps and model, removing handler
     * callbacks cancels pending intro, diamond and material steps, and the banner's listener is
     * removed before the banner is destroyed.
     */
    override fun onDestroy() {
        Constants.currentCanvasModel = null
        Constants.currentEyeOn = null
        Constants.currentEyeOff = null

        clearSounds()

        handler.removeCallbacksAndMessages(null)
        ribbonParticle.cancelRibbonParticle()

        numRollMediaPlayer?.stop()
        numRollMediaPlayer?.release()
        numRollMediaPlayer = null

        continueAnimation?.cancel()
        material_getItAnimation?.cancel()
        tool_getItAnimation?.cancel()
        room_getItAnimation?.cancel()
        // The rotating circles run view Animations, not animators, so they are stopped with
        // clearAnimation.
        binding.toolUnlockBigCircle.clearAnimation()
        binding.toolUnlockSmallCircle.clearAnimation()
        binding.roomUnlockBigCircle.clearAnimation()
        binding.roomUnlockSmallCircle.clearAnimation()
        adView?.let {
            it.setListener(null)
            it.destroy()
        }
        super.onDestroy()
    }

    /**
     * Blinking stops and the button pulses pause while in the background; onResume restarts both
     * and reapplies scaleIfNeed.
     */
    override fun onPause() {
        super.onPause()
        stopBlinkEyesAnimate()
        continueAnimation?.pause()
        material_getItAnimation?.pause()
        tool_getItAnimation?.pause()
        room_getItAnimation?.pause()
    }

    override fun onResume() {
        super.onResume()
        showBlinkEyesAnimate()
        continueAnimation?.start()
        material_getItAnimation?.start()
        tool_getItAnimation?.start()
        room_getItAnimation?.start()

        scaleIfNeed()
    }

    override fun onNotchTopMarginChange(topMargin: Int) {
    }

    /**
     * Delivered on the main thread; only the failure for the picture in downloadModel is handled,
     * closing the downloading dialog and offering a retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadFailedEvent(event: DownloadFailedEvent) {
        if (downloadModel != null && event.metaId == downloadModel?.metaId) {
            downloadingDialog?.dismiss()

            downloadModel?.let {
                showNetworkErrorDialog(it)
            }
            downloadModel = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadSucceedEvent(event: DownloadSucceedEvent) {
        if (downloadModel != null && event.metaId == downloadModel?.metaId) {
            CanvasModel(downloadModel!!, { canvasModel ->
                downloadingDialog?.dismiss()
                GameActivity.goToActivity(
                    this,
                    canvasModel,
                    false,
                    "claim"
                )
                downloadModel = null
                finish()
            })
        }
    }

    /**
     * The dialog and its cancel listener are created once; the reload listener is set on every
     * call so that it retries the model passed this time.
     */
    private fun showNetworkErrorDialog(model: PictureModel) {
        if (networkErrorDialog == null) {
            networkErrorDialog = LifecycleDialog(this, lifecycle)
            networkErrorDialog?.setCancelable(false)
            networkErrorDialog?.setCanceledOnTouchOutside(false)
            networkErrorDialog?.setContentView(R.layout.dialog_network_error)

            val cancelTv = networkErrorDialog?.findViewById<View>(R.id.cancel_iv)
            cancelTv?.setOnClickListener {
                networkErrorDialog?.dismiss()
            }
        }
        val reloadTv = networkErrorDialog?.findViewById<View>(R.id.reload_tv)
        reloadTv?.setOnClickListener {
            networkErrorDialog?.dismiss()
            prepareGoToGame(model)
        }
        networkErrorDialog?.show()
    }

    /**
     * One dialog is reused across downloads and is told the metaId it is showing progress for.
     */
    private fun showDownloadingDialog(metaId: String) {
        if (downloadingDialog == null) {
            downloadingDialog = DownloadingDialog(this, lifecycle)
        }

        downloadingDialog?.let {
            it.downloadingMetaId = metaId
            it.show()
        }
    }

    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this, lifecycle)
        }

        loadingDialog?.let {
            it.show()
        }
    }

    /**
     * Ribbon particles run from 300ms to 3300ms after creation, both steps on handler so onDestroy
     * can drop them.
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
     * VIP users get no banner; for others adLayout is made visible only when a banner loads and
     * the activity is not finishing.
     */
    private fun addAdBanner() {
        if (UsageData.INSTANCE.isVip) {
            return
        }

        adView = MaxAdView(getString(R.string.banner_ad_id), this).also { banner ->
            banner.setListener(object : MaxAdViewAdListener {
                override fun onAdExpanded(ad: MaxAd) {
                }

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
                    LogE.log("Banner onAdLoadFailed: " + error.code + " " + error.message)
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {

                }

            })

            // Set custom width and height
            val heightPx = resources.getDimension(R.dimen.banner_height).toInt()
            // Full width, with the height taken from the banner_height dimension.
            banner.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx
            )

            binding.adLayout.addView(banner)
            banner.loadAd()
        }
    }

    // 解锁工具动画
    private fun showToolUnlockAnimation(endFun: () -> Unit) {
        // When no tool panel applies, the material step receives endFun; otherwise endFun is not
        // used and the panel's buttons continue the flow with goNext.
        val toolName = canvasModel.pictureModel.unLockTool
        if (!needShowToolUnlock()) {
            showMaterialUnlockAnimation {
                endFun()
            }
        } else {
            // The tool is stored as unlocked as soon as the panel opens, whether the player then
            // takes it or skips; toolName is non-null because needShowToolUnlock checked it.
            UsageData.INSTANCE.saveToolUnlock(toolName!!)
            initToolUnlockViews(toolName)
            binding.toolUnlockAnimationLayout.visibility = View.VISIBLE
            binding.toolUnlockCenterLayout.scaleX = 0.0f
            binding.toolUnlockCenterLayout.scaleY = 0.0f
            binding.toolUnlockBigCircle.clearAnimation()
            binding.toolUnlockSmallCircle.clearAnimation()
            // The centre pops in over 300ms with an overshoot; only then does the star appear and
            // the two circles start turning in opposite directions, one full turn per 30s, until
            // cleared.
            binding.toolUnlockCenterLayout.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setInterpolator(AnticipateOvershootInterpolator())
                .setDuration(300)
                .withEndAction {
                    binding.toolUnlockStarView.visibility = View.VISIBLE
                    // 动画1 从 0° 到 359° 的旋转
                    val rotateAnimation = RotateAnimation(
                        0f, 359f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    ).apply {
                        duration = 30000
                        repeatCount = Animation.INFINITE
                        interpolator = LinearInterpolator()
                    }
                    binding.toolUnlockBigCircle.startAnimation(rotateAnimation)

                    // 动画2 逆时针旋转，角度范围是 0° 到 -359°
                    val rotateAnimation2 = RotateAnimation(
                        0f, -359f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    ).apply {
                        duration = 30000
                        repeatCount = Animation.INFINITE
                        interpolator = LinearInterpolator()
                    }

                    binding.toolUnlockSmallCircle.startAnimation(rotateAnimation2)
                }
                .start()
        }
    }

    /**
     * An unknown tool name leaves the image and title as the layout defines them.
     */
    private fun initToolUnlockViews(toolName: String) {
        when (toolName) {
            "tool1" -> {
                binding.toolUnlockImageIv.setImageResource(R.mipmap.eyeshadow_unlock)
                binding.toolUnlockTitleTv.text = getString(R.string.eyeshadow)
            }
            "tool2" -> {
                binding.toolUnlockImageIv.setImageResource(R.mipmap.lipstick_unlock)
                binding.toolUnlockTitleTv.text = getString(R.string.lipstick)
            }
            "tool3" -> {
                binding.toolUnlockImageIv.setImageResource(R.mipmap.brush_unlock)
                binding.toolUnlockTitleTv.text = getString(R.string.blush_brush)
            }
            "tool4" -> {
                binding.toolUnlockImageIv.setImageResource(R.mipmap.hairstyle_unlock)
                binding.toolUnlockTitleTv.text = getString(R.string.hair_style)
            }
            "tool5" -> {
                binding.toolUnlockImageIv.setImageResource(R.mipmap.necklace_unlock)
                binding.toolUnlockTitleTv.text = getString(R.string.necklace)
            }
        }

        // When the config asks for an ad and the user is not VIP, the button shows the video icon
        // and a skip option appears; otherwise there is no skip and the button goes on for free.
        if (GiftbossManager.instance.switchersConfig.watchAdUnlockTool && !UsageData.INSTANCE.isVip) {
            binding.toolUnlockGetItIv.setImageResource(R.mipmap.btn_get_it_video)
            binding.toolUnlockLoseItTv.visibility = View.VISIBLE
        } else {
            binding.toolUnlockGetItIv.setImageResource(R.mipmap.btn_get_it)
            binding.toolUnlockLoseItTv.visibility = View.GONE
        }

        // Unlike the claim button, this pulse is paused rather than cancelled on press and started
        // again on release.
        tool_getItAnimation = binding.toolUnlockGetItIv.addScaleAnimation()
        tool_getItAnimation?.start()
        binding.toolUnlockGetItIv.addClickScale(startFun = {
            tool_getItAnimation?.pause()
        }) {
            tool_getItAnimation?.start()
        }
        // Logged as false when the tool is taken without an ad.
        binding.toolUnlockGetItIv.setOnClickListener {
            if (GiftbossManager.instance.switchersConfig.watchAdUnlockTool && !UsageData.INSTANCE.isVip) {
                showToolAd(toolName)
            } else {
                EventLogger.UnlockToolDayN(false, canvasModel.pictureModel.day)
                showMaterialUnlockAnimation {
                    goNext()
                }
            }
        }

        binding.toolUnlockLoseItTv.addClickScale()
        binding.toolUnlockLoseItTv.setOnClickListener {
            EventLogger.UnlockToolDayN(false, canvasModel.pictureModel.day)
            showMaterialUnlockAnimation {
                goNext()
            }
        }
    }

    private fun hideToolUnlockAnimation() {
        binding.toolUnlockAnimationLayout.visibility = View.GONE
    }

    /**
     * The config picks a rewarded video or an interstitial. Either way the player moves on to the
     * material step when the ad closes or fails; onReward does nothing, so finishing the video is
     * not required. When no ad is ready a toast shows and the panel stays.
     */
    private fun showToolAd(toolName: String) {
        val showVideo = GiftbossManager.instance.switchersConfig.unlockToolShowRewardVideo
        if (showVideo) {
            if (!AdsPlayManager.getInstance().isRewardReady()) {
                binding.toolUnlockGetItIv.showToast(getString(R.string.video_not_available))
            } else {
                EventLogger.UnlockToolDayN(true, canvasModel.pictureModel.day)
                val activity = CustomApplication.activityList.firstOrNull() ?: this
                AdsPlayManager.getInstance().playRewordAd(activity, object : UserADListener {
                    override fun onPlaySucceed() {
                    }

                    override fun onHidden() {
                        // Skipped when the activity is already finishing, so the chain does not
                        // start on a closing screen.
                        if (isFinishing) {
                            return
                        }

                        showMaterialUnlockAnimation {
                            goNext()
                        }
                    }

                    override fun onReward() {
                    }

                    override fun onPlayFailed(error: String) {
                        if (isFinishing) {
                            return
                        }
                        showMaterialUnlockAnimation {
                            goNext()
                        }
                    }
                }, "ad_unlockTool", true)
            }
        } else {
            if (!AdsPlayManager.getInstance().isInterstitialReady()) {
                binding.toolUnlockGetItIv.showToast(getString(R.string.video_not_available))
            }
            else {
                EventLogger.UnlockToolDayN(true, canvasModel.pictureModel.day)
                val activity = CustomApplication.activityList.firstOrNull() ?: this
                AdsPlayManager.getInstance().playInterstitialAd(activity, object : UserADListener {
                    override fun onPlaySucceed() {

                    }

                    override fun onHidden() {
                        if (isFinishing) {
                            return
                        }
                        showMaterialUnlockAnimation {
                            goNext()
                        }
                    }

                    override fun onReward() {

                    }

                    override fun onPlayFailed(error: String) {
                        if (isFinishing) {
                            return
                        }
                        showMaterialUnlockAnimation {
                            goNext()
                        }
                    }
                }, "ad_unlockTool")
            }
        }
    }

    // 检查给定的材质名称对应的预览图是否存在
    private fun checkPreview(materialName: String): Boolean {
        // "a.png" becomes "a_preview.png"; the name counts as having a preview when any of the
        // three lookups finds it.
        val prevImageName = materialName.replace(".png", "_preview.png") // 生成预览图文件名
        val isThumbExits = PictureModel.isTextureImagePreviewExists(prevImageName, 6) || PictureModel.isTextureImagePreviewExists(prevImageName, 10) || PictureModel.isTextureImagePreviewExists(prevImageName, 11)
        return isThumbExits
    }

    // 加载材质名称列表
    private fun loadMaterialNames(): List<String> {
        // E.g. names a.png, jiemao1.png and b.png, with both others having previews and b.png
        // already unlocked, give just a.png.
        val toolNames = mutableListOf<String>()

        // 查找与当前画作元数据对应的材质模型
        val materialModel = ResourceManager.materialModeList()
            .firstOrNull { canvasModel.pictureModel.metaId == it.metaId }

        // 如果没有找到对应的材质模型，直接返回空列表
        val materialNameList = materialModel?.materialNameList ?: return toolNames

        // 过滤材质名称，排除包含"jiemao"的项并检查其预览图是否存在
        materialNameList.filter { !it.contains("jiemao") }.forEach { materialName ->
            if (checkPreview(materialName)) { // 检查每个材质名称是否有对应的预览图
                // 如果没有解锁则添加到工具名称列表中
                if (!UsageData.INSTANCE.hasUnlockedMaterialName(materialName)) {
                    toolNames.add(materialName)
                }
            }
        }

        return toolNames
    }

    /**
     * The unlock is recorded at different points: the interstitial saves the names in
     * onPlaySucceed, the rewarded video only in onReward. Both move on to the room step when the
     * ad closes or fails, and a missing ad shows a toast and keeps the panel.
     */
    private fun showMaterialAd(materialNames: List<String>) {
        val unlockOneMaterialShowRewardVideo = GiftbossManager.instance.switchersConfig.unlockOneMaterialShowRewardVideo
        if (!unlockOneMaterialShowRewardVideo) {
            if (!AdsPlayManager.getInstance().isInterstitialReady()) {
                binding.materialUnlockGetItIv.showToast(getString(R.string.video_not_available))
            } else {
                val activity = CustomApplication.activityList.firstOrNull() ?: this
                AdsPlayManager.getInstance().playInterstitialAd(activity, object : UserADListener {
                    override fun onPlaySucceed() {
                        materialNames.forEach {
                            UsageData.INSTANCE.saveUnlockedMaterialName(it)
                        }
                        EventLogger.UnlockMaterialOfDay(true, canvasModel.pictureModel.day)
                    }

                    override fun onHidden() {
                        if (isFinishing) {
                            return
                        }

                        showRoomUnlockAnimation {
                            goNext()
                        }
                    }

                    override fun onReward() {
                    }

                    override fun onPlayFailed(error: String) {
                        if (isFinishing) {
                            return
                        }
                        showRoomUnlockAnimation {
                            goNext()
                        }
                    }
                }, "ad_unlockPermanently")
            }
        } else if (!AdsPlayManager.getInstance().isRewardReady()) {
            binding.materialUnlockGetItIv.showToast(getString(R.string.video_not_available))
        } else {
            val activity = CustomApplication.activityList.firstOrNull() ?: this
            AdsPlayManager.getInstance().playRewordAd(activity, object : UserADListener {

                override fun onPlaySucceed() {

                }

                override fun onHidden() {
                    if (isFinishing) {
                        return
                    }

                    showRoomUnlockAnimation {
                        goNext()
                    }
                }

                override fun onReward() {
                    materialNames.forEach {
                        UsageData.INSTANCE.saveUnlockedMaterialName(it)
                    }
                    EventLogger.UnlockMaterialOfDay(true, canvasModel.pictureModel.day)
                }

                override fun onPlayFailed(error: String) {
                    if (isFinishing) {
                        return
                    }
                    showRoomUnlockAnimation {
                        goNext()
                    }
                }
            }, "ad_unlockPermanently", true)
        }
    }

    // 材质解锁动画
    private fun showMaterialUnlockAnimation(endFun: () -> Unit) {
        // VIP users, pictures with nothing left to unlock and any second call all skip to the room
        // step with endFun; otherwise the panel is built and its buttons, not endFun, continue the
        // flow.
        hideToolUnlockAnimation()
        val materialNames = loadMaterialNames()

        if (UsageData.INSTANCE.isVip || materialNames.isEmpty() || isShowMaterialUnlock) {
            showRoomUnlockAnimation {
                endFun()
            }
            return
        }
        isShowMaterialUnlock = true
        binding.materialUnlockAnimationLayout.visibility = View.VISIBLE

        initMaterialUnlockViews(materialNames)

        // Views start fully transparent so startAnimation can reveal them one by one.
        val materialViews = materialNames.map { materialName ->
            MaterialView(this).apply {
                alpha = 0.0f
                setImageName(materialName)
            }
        }

        addMaterialViews(materialViews)
        startAnimation(materialViews)
    }

    /**
     * View i is revealed i × 167ms after the call, grows from 1% to 120% in 233ms and settles to
     * 100% in 167ms; four views start at 0, 167, 334 and 501ms.
     */
    private fun startAnimation(materialViewList: List<MaterialView>) {
        materialViewList.forEachIndexed { i, materialView ->
            handler.postDelayed({
                materialView.alpha = 1.0f
                materialView.scaleX = 0.01f
                materialView.scaleY = 0.01f
                materialView.animate()
                    .scaleX(1.2f)
                    .scaleY(1.2f)
                    .setDuration(233)
                    .withEndAction {
                        materialView.animate()
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .setDuration(167)
                            .start()
                    }
                    .start()
            }, i * 167L)
        }
    }

    /**
     * Places each view by its left and top margins only; right and bottom margins go on the
     * outermost items so the container also gets padding on those sides. With padding p, item
     * width W and gap S, counts 1, 2 and 4 fill a two-column grid, 3 puts one item above two, and
     * 5 puts two above three, the top items offset by (W + S) / 2.
     */
    private fun addMaterialViews(materialViewList: List<MaterialView>) {
        val materialSpaceH = resources.getDimensionPixelOffset(R.dimen.material_spaceH)
        val materialSpaceW = resources.getDimensionPixelOffset(R.dimen.material_spaceW)
        val materialItemW = resources.getDimensionPixelOffset(R.dimen.material_itemW)
        val materialItemH = resources.getDimensionPixelOffset(R.dimen.material_itemH)
        val materialItemPadding = resources.getDimensionPixelOffset(R.dimen.material_item_padding)
        val count = materialViewList.size

        when (count) {
            1 -> {
                val params = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                )
                params.leftMargin = materialItemPadding
                params.rightMargin = materialItemPadding
                params.topMargin = materialItemPadding
                params.bottomMargin = materialItemPadding
                binding.materialBgView.addView(materialViewList[0], params)
            }
            2 -> {
                var params = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                )
                params.leftMargin = materialItemPadding
                params.topMargin = materialItemPadding
                params.bottomMargin = materialItemPadding
                binding.materialBgView.addView(materialViewList[0], params)
                params = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                )
                params.leftMargin = materialItemPadding + materialItemW + materialSpaceW
                params.topMargin = materialItemPadding
                params.bottomMargin = materialItemPadding
                params.rightMargin = materialItemPadding
                binding.materialBgView.addView(materialViewList[1], params)
            }
            3 -> {
                var params = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                )
                // Half a column step in, so the lone top item sits between the two items below.
                params.leftMargin = materialItemPadding + (materialItemW + materialSpaceW) / 2
                params.topMargin = materialItemPadding
                binding.materialBgView.addView(materialViewList[0], params)

                params = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                )
                params.topMargin =
                    materialItemH + materialSpaceH + materialItemPadding
                params.leftMargin = materialItemPadding
                params.bottomMargin = materialItemPadding
                binding.materialBgView.addView(materialViewList[1], params)

                params = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                )
                params.topMargin =
                    materialItemH + materialSpaceH + materialItemPadding
                params.leftMargin =
                    materialItemW + materialSpaceW + materialItemPadding
                params.bottomMargin = materialItemPadding
                params.rightMargin = materialItemPadding
                binding.materialBgView.addView(materialViewList[2], params)
            }
            4 -> {
                var params = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                )
                params.leftMargin = materialItemPadding
                params.topMargin = materialItemPadding
                binding.materialBgView.addView(materialViewList[0], params)

                params = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                )
                params.leftMargin =
                    materialItemW + materialSpaceW + materialItemPadding
                params.topMargin = materialItemPadding
                params.rightMargin = materialItemPadding
                binding.materialBgView.addView(materialViewList[1], params)

                params = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                )
                params.topMargin =
                    materialItemH + materialSpaceH + materialItemPadding
                params.leftMargin = materialItemPadding
                params.bottomMargin = materialItemPadding
                binding.materialBgView.addView(materialViewList[2], params)

                params = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                )
                params.topMargin =
                    materialItemH + materialSpaceH + materialItemPadding
                params.leftMargin =
                    materialItemW + materialSpaceW + materialItemPadding
                params.bottomMargin = materialItemPadding
                params.rightMargin = materialItemPadding
                binding.materialBgView.addView(materialViewList[3], params)
            }
            5 -> {
                var params = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                )
                params.leftMargin =
                    materialItemPadding + (materialItemW + materialSpaceW) / 2
                params.topMargin = materialItemPadding
                binding.materialBgView.addView(materialViewList[0], params)

                params = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                )
                params.leftMargin =
                    materialItemPadding + materialItemW + materialSpaceW + (materialItemW + materialSpaceW) / 2
                params.topMargin = materialItemPadding
                binding.materialBgView.addView(materialViewList[1], params)

                params = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                )
                params.leftMargin = materialItemPadding
                params.topMargin =
                    materialItemH + materialSpaceH + materialItemPadding
                binding.materialBgView.addView(materialViewList[2], params)

                params = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                )
                params.topMargin =
                    materialItemH + materialSpaceH + materialItemPadding
                params.leftMargin =
                    materialItemW + materialSpaceW + materialItemPadding
                binding.materialBgView.addView(materialViewList[3], params)

                params = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT
                )
                params.topMargin =
                    materialItemH + materialSpaceH + materialItemPadding
                params.leftMargin =
                    materialItemW * 2 + materialSpaceW * 2 + materialItemPadding
                params.rightMargin = materialItemPadding
                params.bottomMargin = materialItemPadding
                binding.materialBgView.addView(materialViewList[4], params)
            }
            else -> {
                // Six or more use a three-column grid. E.g. index 7 goes to column 7 % 3 = 1 and
                // row 7 / 3 = 2: left = (W + S) + p, top = 2 × (H + Sh) + p.
                materialViewList.forEachIndexed { index, materialView ->
                    val params = ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT
                    )
                    params.leftMargin =
                        (index % 3) * (materialItemW + materialSpaceW) + materialItemPadding
                    params.topMargin =
                        (index / 3) * (materialItemH + materialSpaceH) + materialItemPadding
                    // Only third-column items get the right padding, and only the last item gets
                    // the bottom padding.
                    if (index % 3 == 2) {
                        params.rightMargin = materialItemPadding
                    }
                    if (index == materialViewList.size - 1) {
                        params.bottomMargin = materialItemPadding
                    }
                    binding.materialBgView.addView(materialView, params)
                }
            }
        }
    }

    /**
     * The get-it button leads to the material ad; skipping logs false and goes to the room step.
     */
    private fun initMaterialUnlockViews(materialNames: List<String>) {
        material_getItAnimation = binding.materialUnlockGetItIv.addScaleAnimation()
        material_getItAnimation?.start()
        binding.materialUnlockGetItIv.addClickScale(startFun = {
            material_getItAnimation?.pause()
        }) {
            material_getItAnimation?.start()
        }
        binding.materialUnlockGetItIv.setOnClickListener {
            // The list captured here is what the ad callbacks save, so exactly the shown names get
            // unlocked.
            showMaterialAd(materialNames)
        }

        binding.materialUnlockLoseItTv.addClickScale()
        binding.materialUnlockLoseItTv.setOnClickListener {
            EventLogger.UnlockMaterialOfDay(false, canvasModel.pictureModel.day)
            showRoomUnlockAnimation {
                goNext()
            }
        }
    }

    private fun hideMaterialUnlockAnimation() {
        binding.materialUnlockAnimationLayout.visibility = View.GONE
    }

    // 播放数字滚动音效
    private fun playNumberRollsSound() {
        // Plays only when the sound switch is on, which defaults to true. The player is created
        // once and reused; a call while it is still playing does nothing, and errors are reported
        // to CrashReport rather than thrown.
        val isOpen = UsageData.INSTANCE.getBoolValue("key_sound_switch", true)
        if (isOpen) {
            try {
                if (numRollMediaPlayer == null) {
                    numRollMediaPlayer = MediaPlayer.create(this, R.raw.sound_num_roll)
                }
                val mediaPlayer = numRollMediaPlayer
                if (mediaPlayer != null && mediaPlayer.isPlaying.not()) {
                    mediaPlayer.start()
                }
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
                e.printStackTrace()
            }
        }
    }

    /**
     * The amount is added before any animation starts, and oldMoney is read first so the counter
     * rolls from the old balance to the new. E.g. a balance of 200 with 150 added rolls from 200
     * to 350 in ten ticks.
     */
    internal fun addMoneyAnimation(count: Int, endFun: () -> Unit) {
        hasCollectedMoney = true
        val oldMoney = UsageData.INSTANCE.money()
        UsageData.INSTANCE.addMoney(count)
        showDiamondAnimation {
            // Rolls cashTv with cash formatting once the diamonds have landed; endFun runs when
            // the roll finishes.
            showHeartCount(binding.cashTv, oldMoney, UsageData.INSTANCE.money(), 10, true) {
                endFun()
            }
        }
    }

    // 钻石从收币区域飞向现金栏，动画结束后回调
    private fun showDiamondAnimation(callback: () -> Unit) {
        // Diamonds fly from the collected number to a point 7dp inside the cash text's corner,
        // both in window coordinates; the callback runs on a fixed 1100ms delay on handler, not on
        // the end of the fly animation.
        val startLocation = IntArray(2)
        binding.collectedNumTv.getLocationInWindow(startLocation)
        val endLocation = IntArray(2)
        binding.cashTv.getLocationInWindow(endLocation)
        DiamondFlyHelper().addDiamondView(
            binding.diamondContainer,
            Point(startLocation[0], startLocation[1]),
            Point(endLocation[0] + SizeUtils.dp2px(7f), endLocation[1] + SizeUtils.dp2px(7f))
        )
        handler.postDelayed({
            callback()
        }, 1100)
    }

    /**
     * Pulses the text to 120% and back five times over 750ms (150ms plus four repeats) while a
     * Timer rolls the number. The Timer task runs off the UI thread every 100ms, so text writes
     * and endFun go through runOnUiThread; endFun runs on the eleventh tick, about 1s after the
     * start.
     */
    private fun showHeartCount(textView: AppCompatTextView, fromInt: Int, toInt: Int, step: Int, showLiteNum: Boolean, endFun: () -> Unit) {

        val animate = ObjectAnimator.ofPropertyValuesHolder(
            textView,
            PropertyValuesHolder.ofKeyframe(
                "scaleX",
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.5f, 1.2f),
                Keyframe.ofFloat(1f, 1.0f)
            ),
            PropertyValuesHolder.ofKeyframe(
                "scaleY",
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.5f, 1.2f),
                Keyframe.ofFloat(1f, 1f)
            )
        )
        animate.duration = 150
        animate.repeatCount = 4
        animate.interpolator = AccelerateDecelerateInterpolator()

        animate.start()

        val timer = Timer()
        var currentStep = 0
        timer.schedule(timerTask {
            if (currentStep < step) {
                currentStep += 1
                // E.g. 0 to 57 in 10 steps: tick 3 gives round(0.3 × 57) = 17 and tick 10 gives
                // 57; min keeps float error from going past diff.
                val proportion = currentStep * (1f / step)
                val diff = toInt - fromInt
                val currentValue = min(round(proportion * diff), diff.toFloat()) + fromInt
                runOnUiThread {
                    val format = if (showLiteNum) {
                        CustomUtils.formattedCashCount(currentValue.toInt())
                    } else {
                        "${currentValue.toInt()}"
                    }
                    textView.text = format
                }
            } else {
                timer.cancel()
                runOnUiThread(endFun)
            }
        }, 0, 100)

        playNumberRollsSound()
        playFeedBackWithTime(1000)
    }

    private fun playFeedBackWithTime(time: Int) {
        // 1000ms gives 10 vibrations 100ms apart; the eleventh tick cancels the timer.
        val feedBackTimes = time / 100
        val timer = Timer()
        var count = 0
        timer.schedule(timerTask {
            if (count < feedBackTimes) {
                count++
                // 在这里触发震动反馈
                HapticFeedbackHelper.clickVibrator(30, 80)
            } else {
                timer.cancel()
            }
        }, 0, 100)
    }

    /**
     * Hides the material panel, then picks one outcome: the room panel, if auto-show is on, the
     * room is not yet flagged as unlocked, and enough pictures and money are there; else the rate
     * dialog, once, from day 2; else endFun. The room button opens the room and the dialog's close
     * calls goNext, neither calling endFun.
     */
    private fun showRoomUnlockAnimation(endFun: () -> Unit) {
        hideMaterialUnlockAnimation()

        val autoShowRoom = GiftbossManager.instance.switchersConfig.roomUpgradeAutoShow
        if (autoShowRoom) {
            val needCash = ResourceManager.roomDecorateModel().minUpgradeCash()
            val money = UsageData.INSTANCE.money()
            val roomStartFrom = GiftbossManager.instance.switchersConfig.roomStartFrom
            val finishedDayCount = UsageData.INSTANCE.finishedMetaIds().size

            // E.g. roomStartFrom 3 with 2 finished pictures gives false whatever the money; with 3
            // finished it needs money of at least minUpgradeCash. Once the flag is set this is
            // true on money alone, but the panel below only shows while the flag is still unset.
            val isRoomUnlock = if (UsageData.INSTANCE.getBoolValue("key_unlock_room")) {
                // 已经解锁过了
                money >= needCash
            } else {
                (finishedDayCount >= roomStartFrom) && (money >= needCash)
            }

            if (isRoomUnlock) {
                if (!UsageData.INSTANCE.getBoolValue("key_unlock_room")) {
                    // The flag is saved before the panel shows, so it appears at most once, even
                    // across later screens.
                    UsageData.INSTANCE.saveValue("key_unlock_room", true)

                    initRoomUnlockViews()
                    initSounds()
                    playUnlockRoomSound()

                    binding.roomUnlockAnimationLayout.visibility = View.VISIBLE
                    binding.roomUnlockCenterLayout.scaleX = 0.0f
                    binding.roomUnlockCenterLayout.scaleY = 0.0f
                    binding.roomUnlockBigCircle.clearAnimation()
                    binding.roomUnlockSmallCircle.clearAnimation()
                    binding.roomUnlockCenterLayout.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setInterpolator(AnticipateOvershootInterpolator())
                        .setDuration(300)
                        .withEndAction {
                            binding.roomUnlockStarView.visibility = View.VISIBLE
                            // 动画1 从 0° 到 359° 的旋转
                            val rotateAnimation = RotateAnimation(
                                0f, 359f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f
                            ).apply {
                                duration = 30000
                                repeatCount = Animation.INFINITE
                                interpolator = LinearInterpolator()
                            }
                            binding.roomUnlockBigCircle.startAnimation(rotateAnimation)

                            // 动画2 逆时针旋转，角度范围是 0° 到 -359°
                            val rotateAnimation2 = RotateAnimation(
                                0f, -359f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f
                            ).apply {
                                duration = 30000
                                repeatCount = Animation.INFINITE
                                interpolator = LinearInterpolator()
                            }
                            binding.roomUnlockSmallCircle.startAnimation(rotateAnimation2)
                        }
                        .start()
                    return
                }
            }
        }

        // RateUs is saved before showing, so the dialog appears once; its close callback is
        // attached only when the dialog is first created.
        if (canvasModel.pictureModel.day >= 2 && !UsageData.INSTANCE.getBoolValue("RateUs")) {
            if (rateUsDialog == null) {
                rateUsDialog = RateUsDialog(this, lifecycle)
                rateUsDialog?.rateUsCallback = object : RateUsCallback {
                    override fun onClose() {
                        goNext()
                    }
                }
            }
            UsageData.INSTANCE.saveValue("RateUs", true)
            rateUsDialog?.show()
        } else {
            endFun()
        }

    }

    /**
     * Get-it logs and opens the room screen through MainActivity.goToRoom; this activity is not
     * finished here.
     */
    private fun initRoomUnlockViews() {
        room_getItAnimation = binding.roomUnlockGetItIv.addScaleAnimation()
        room_getItAnimation?.start()
        binding.roomUnlockGetItIv.addClickScale(startFun = {
            room_getItAnimation?.pause()
        }) {
            room_getItAnimation?.start()
        }
        binding.roomUnlockGetItIv.setOnClickListener {
            EventLogger.UnlockRoomDecoration(canvasModel.pictureModel.day)
            goRoom()
        }
    }

    private fun hideRoomUnlockAnimation() {
        binding.roomUnlockAnimationLayout.visibility = View.GONE
    }

    private fun goRoom() {
        hideRoomUnlockAnimation()

        MainActivity.goToRoom(this)
    }

    /**
     * Called from onDestroy; stop throws IllegalStateException when the player is in the wrong
     * state, so failures are reported and teardown carries on.
     */
    private fun clearSounds() {
        try {
            unlockRoomMediaPlayer?.stop()
            unlockRoomMediaPlayer?.release()
            unlockRoomMediaPlayer = null
        } catch (e: java.lang.Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }
    }

    // 播放解锁房间音效
    private fun playUnlockRoomSound() {
        // Does nothing when initSounds left the player null.
        val isOpen = UsageData.INSTANCE.getBoolValue("key_sound_switch", true)
        if (isOpen) {
            unlockRoomMediaPlayer?.let {
                if (!it.isPlaying) {
                   it.start()
                }
            }
        }
    }

    /**
     * Creates a fresh player each time the room panel opens; MediaPlayer.create returns null on
     * failure, which playUnlockRoomSound tolerates.
     */
    private fun initSounds() {
        try {
            unlockRoomMediaPlayer =
                MediaPlayer.create(this, R.raw.sound_room_unlock)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }
    }

}
