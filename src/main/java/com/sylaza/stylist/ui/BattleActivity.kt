/*
 * Runs the battle screen from its start panel to the result page. The sequence is a pulsing start
 * button, a diagonal panel wipe that brings in the user and a shuffled rival, the battle view, a
 * finish panel with emoji pop-ins and climbing like counts, and a result page whose continue
 * button plays an interstitial ad. Control moves through chained view animations, java.util.Timer
 * tasks and delayed posts on a main-looper Handler: setupViews, then start, then initTheme; later
 * closeStartAnimation, then showTheme; and doFinishAnimation, then the user and rival bubble
 * steps, then closeFinishAnimation. These steps share rotationTranslationX, rivalModel and the two
 * finish bitmaps. Opening a game may wait for a download, matched through EventBus events by
 * metaId.
 */
package com.sylaza.stylist.ui

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.scale
import com.mivalia.eyeArt.managers.EventLogger
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.blankj.utilcode.util.ScreenUtils
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.ad.AdsPlayManager
import com.sylaza.stylist.databinding.ActivityBattleBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.RibbonParticle
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.BattleThemeInfo
import com.sylaza.stylist.models.BattleUserInfo
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.DownloadFailedEvent
import com.sylaza.stylist.models.DownloadSucceedEvent
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.ui.view.DownloadingDialog
import com.sylaza.stylist.ui.view.LoadingDialog
import com.sylaza.stylist.ui.view.lifecycle.LifecycleDialog
import com.sylaza.stylist.utils.CustomUtils
import com.sylaza.stylist.utils.LogE
import com.sylaza.stylist.utils.addBitmap
import com.sylaza.stylist.utils.addClickScale
import com.sylaza.stylist.utils.addScaleAnimation
import com.sylaza.stylist.utils.crop
import com.sylaza.stylist.utils.cropSquare
import com.sylaza.stylist.utils.gray
import java.util.Timer
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Period in ms of the timer that shows each candidate rival in turn once the start wipe begins;
 * see start.
 */
private const val startTimerUnit = 150L
/**
 * Total time spread over one side's like count ticks, in ms.
 */
private const val bubbleTimerUnit = 1000L
/**
 * Likes added per count tick (BattleActivityUserScoreUpdate / BattleActivityRivalScoreUpdate).
 */
private const val likeUnit = 199

/**
 * Expects a BattleThemeInfo extra under "battleTheme", placed by goToActivity; the other state is
 * filled in as the sequence moves forward.
 */
class BattleActivity : BaseActivity() {
    companion object {
        /**
         * The extra key must stay equal to the one onCreate reads back with getSerializableExtra.
         */
        fun goToActivity(context: Context, battleTheme: BattleThemeInfo) {
            Intent(context, BattleActivity::class.java).apply {
                putExtra("battleTheme", battleTheme)
                context.startActivity(this)
            }
        }
    }

    /**
     * Both finish bitmaps are read with !! in closeFinishAnimation, so each must be set before
     * that step runs.
     */
    internal var userFinishBitmap: Bitmap? = null
    internal var rivalFinishBitmap: Bitmap? = null
    private var downloadingDialog: DownloadingDialog? = null
    private var networkErrorDialog: LifecycleDialog? = null
    /**
     * The picture whose download is awaited; the download event handlers act only when an event's
     * metaId matches it, and they clear it so later events for the same id are ignored.
     */
    private var downloadModel: PictureModel? = null
    /**
     * Placeholder until initIcon picks the preview that matches the current model.
     */
    private var userIconId = R.mipmap.model0_preview
    /**
     * Assigned in start; reading it before then, as closeFinishAnimation does, would throw
     * UninitializedPropertyAccessException.
     */
    internal lateinit var rivalModel: BattleUserInfo
    private var bonus_new_mode_letsGoAnimation: ObjectAnimator? = null
    private var continueAnimation: ObjectAnimator? = null
    private lateinit var battleTheme: BattleThemeInfo
    /**
     * Offset that puts the top panel off to one side and the bottom panel off to the other;
     * initStartAnimation computes it once, and every later wipe in or out reuses it.
     */
    private var rotationTranslationX = 0F
    private var loadingDialog: LoadingDialog? = null
    /**
     * Used by doFinishAnimation to report the battle length in seconds.
     */
    private var startTime: Long = 0
    private var adView: MaxAdView? = null
    /**
     * Stays 0 until the banner loads; screenHeight subtracts it.
     */
    private var adHeight = 0F
    internal val binding: ActivityBattleBinding by lazy {
        BattleActivityBindingInflater(this).invoke() as ActivityBattleBinding
    }
    private var ribbonParticle = RibbonParticle()
    /**
     * All delayed steps (bubble counts, closing the finish panel, ribbons) are posted here, so
     * onDestroy can drop them in one call.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent == null) finish()
        // The as-cast throws when the extra is missing, so the activity relies on goToActivity to
        // start it.
        battleTheme = intent.getSerializableExtra("battleTheme") as BattleThemeInfo
        startTime = System.currentTimeMillis()
        setupViews()
        EventLogger.StartBattleLevel()
    }

    override fun onDestroy() {
        super.onDestroy()
        bonus_new_mode_letsGoAnimation?.cancel()
        continueAnimation?.cancel()
        binding.battleView.release()
        // A null token removes every pending post, so no delayed step can touch views after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        ribbonParticle.cancelRibbonParticle()
        adView?.setListener(null)
        adView?.destroy()
    }

    override fun onPause() {
        super.onPause()
        bonus_new_mode_letsGoAnimation?.pause()
        continueAnimation?.pause()
        binding.battleView.pause()
    }

    override fun onResume() {
        super.onResume()
        // start() is used instead of resume(), so after a pause the pulse runs again from its
        // first frame; a null animator is skipped.
        bonus_new_mode_letsGoAnimation?.start()
        continueAnimation?.start()
        binding.battleView.resume()
    }

    /**
     * EventBus delivers this on the main thread; the event is ignored unless it belongs to the
     * picture in downloadModel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadSucceedEvent(event: DownloadSucceedEvent) {
        downloadModel?.also {
            if (event.metaId == it.metaId) {
                // Once CanvasModel calls back, the dialog closes, GameActivity opens with source
                // "battle", and this screen finishes.
                CanvasModel(it) {
                    downloadingDialog?.dismiss()
                    GameActivity.goToActivity(this, it, false, "battle")
                    downloadModel = null
                    finish()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadFailedEvent(event: DownloadFailedEvent) {
        // On a failed download, the model is handed to the error dialog so that its reload button
        // can retry prepareGoToGame.
        downloadModel?.also { model ->
            if (event.metaId == model.metaId) {
                downloadingDialog?.dismiss()
                showNetworkErrorDialog(model)
                downloadModel = null
            }
        }
    }

    /**
     * Notch margin changes are deliberately ignored on this screen.
     */
    override fun onNotchTopMarginChange(topMargin: Int) {}

    private fun setupViews() {
        // The banner is added first, then the start state is prepared, and the pulsing button is
        // shown last.
        addAdBanner()
        initIcon()
        initStartAnimation()
        preloadFinishView()
        binding.bonusNewModeUserIcon.setImageResource(userIconId)
        binding.bonusNewModeLetsGoView.let {
            bonus_new_mode_letsGoAnimation = it.addScaleAnimation()
            bonus_new_mode_letsGoAnimation?.start()
            // While the button is pressed the pulse is paused, and it resumes on release.
            it.addClickScale(startFun = {
                bonus_new_mode_letsGoAnimation?.pause()
            }, endFun = {
                bonus_new_mode_letsGoAnimation?.start()
            })
            // Clearing the listener before calling start keeps a second tap from running the
            // sequence again.
            it.setOnClickListener { view ->
                view.setOnClickListener(null)
                start()
            }
        }
    }

    private fun start() {
        binding.apply {
            // 从左到右倾斜进入
            battleStartAnimationLayout.visibility = View.VISIBLE
            // Both panels slide to 0 in 433 ms; when the top one arrives, the start panel is
            // hidden and the battle view gets bound behind the wipe.
            battleStartTop.animate().translationX(0F).setDuration(433)
                .withEndAction {
                    bonusNewModeLayout.visibility = View.GONE
                    initTheme()
                }.start()
            battleStartBottom.animate().translationX(0F).setDuration(433)
                .start()
            // The centre line grows only after the 433 ms slide, so it appears once the panels
            // have met.
            battleStartLine.animate().scaleX(1.1F).scaleY(1.1F).setDuration(467)
                .setStartDelay(433).start()
            // These calls use the private keyframe overload below: the user pops in at 233 ms and
            // the rival at 400 ms.
            userLayout.addScaleAnimation(233)
            rivalLayout.addScaleAnimation(400)
            // 随机决定rival
            val battleUsers = Ref.ObjectRef<List<BattleUserInfo>>()
            battleUsers.element = ResourceManager.battleModel().battleUser.shuffled()
            // The rival is the last entry of the shuffled list: the timer shows each user in turn,
            // one every startTimerUnit (150 ms) after 816 ms, and starts the VS on the last one.
            rivalModel = battleUsers.element.last()
            // The Timer runs the task on its own background thread, not on the main thread; the
            // task also receives the timer, the activity and the binding.
            val timer = Timer()
            timer.schedule(
                BattleUserTimerTask(Ref.IntRef(), battleUsers, timer, this@BattleActivity, binding),
                816, startTimerUnit
            )
        }
    }

    /**
     * The model index is read only when the remote switch is on; otherwise it stays 0.
     */
    private fun initIcon() {
        var modelIndex = 0
        if (GiftbossManager.instance.switchersConfig.enableSelectModel1) {
            modelIndex = UsageData.INSTANCE.currentModel()
        }
        // Example: index 3 gives model3_preview; any value outside 0–4, negative ones included,
        // falls to model5_preview.
        userIconId = when (modelIndex) {
            0 -> R.mipmap.model0_preview
            1 -> R.mipmap.model1_preview
            2 -> R.mipmap.model2_preview
            3 -> R.mipmap.model3_preview
            4 -> R.mipmap.model4_preview
            else -> R.mipmap.model5_preview
        }
    }

    private fun initStartAnimation() {
        binding.apply {
            battleStartAnimationLayout.visibility = View.GONE
            battleStartLine.scale0()
            // The height comes from screenHeight, so a loaded banner is subtracted from it.
            val screenWidth = ScreenUtils.getScreenWidth()
            val screenHeight = this@BattleActivity.screenHeight
            // Example for a 1080×1920 screen: the diagonal is sqrt(1 166 400 + 3 686 400) ≈ 2202.9
            // px.
            val screenDiagonal =
                sqrt((screenWidth * screenWidth + screenHeight * screenHeight).toDouble())
            // screenHeight is a Float, so the ratio is not truncated. Example: atan(1080 / 1920) ≈
            // 0.5124 rad, plus π/12 (15°) ≈ 0.2618, gives ≈ 0.7742 rad.
            val angle = atan((screenWidth / screenHeight).toDouble()).toFloat() + (PI.toFloat() / 12).toDouble()
            // Continuing the example: sin(0.7742) ≈ 0.699, and 2202.9 × 0.699 ≈ 1540, so the
            // offset is (battle_start_width + 1540) / 2.
            rotationTranslationX =
                (resources.getDimension(R.dimen.battle_start_width) + (screenDiagonal * sin(angle)).toFloat()) / 2
            battleStartTop.translationX = rotationTranslationX
            battleStartBottom.translationX = -rotationTranslationX
            startUserAvatarImg.setImageResource(userIconId)
            finishUserAvatarImg.setImageResource(userIconId)
            // The layouts and the VS start at scale 0 (and the VS also at alpha 0), so the pop-in
            // animations grow them from nothing.
            userLayout.scale0()
            rivalLayout.scale0()
            startVs.alpha = 0F
            startVs.scale0()
        }
    }

    private fun initTheme() {
        binding.apply {
            battleView.visibility = View.VISIBLE
            // The theme is bound with this activity's lifecycle; the callback object is given the
            // activity.
            battleView.bindBattleThemeInfo(battleTheme, lifecycle,
                BattleActivityInitThemeCallback(this@BattleActivity))
        }
    }

    /**
     * Has two paths. If the resources are ready, the game opens after CanvasModel calls back.
     * Otherwise a download starts and the download events finish the job.
     */
    internal fun prepareGoToGame(model: PictureModel) {
        if (model.resourceReady()) {
            showLoadingDialog()
            CanvasModel(model) {
                // If the loading dialog exists, the game is opened through its delayed dismiss;
                // otherwise it opens at once.
                if (loadingDialog != null) {
                    loadingDialog!!.dismissDelay(BattleActivityGoToGame(this, it))
                } else {
                    BattleActivityGoToGame(this, it)()
                }
            }
        } else {
            // The dialog is shown and the download started before downloadModel is recorded for
            // the event handlers to match.
            showDownloadingDialog(model.metaId)
            ResourceManager.downloadZipResource(model)
            downloadModel = model
        }
    }

    private fun showDownloadingDialog(metaId: String) {
        // One dialog is created lazily and reused; each call updates the metaId it shows.
        if (downloadingDialog == null) {
            downloadingDialog = DownloadingDialog(this, lifecycle)
        }
        downloadingDialog?.apply {
            downloadingMetaId = metaId
            show()
        }
    }

    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this, lifecycle)
        }
        loadingDialog?.show()
    }

    private fun showNetworkErrorDialog(model: PictureModel) {
        if (networkErrorDialog == null) {
            // Built once as non-cancelable, so only its own buttons close it; cancel only
            // dismisses.
            networkErrorDialog = LifecycleDialog(this, lifecycle).apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setContentView(R.layout.dialog_network_error)
                findViewById<View>(R.id.cancel_iv)?.setOnClickListener {
                    networkErrorDialog?.dismiss()
                }
            }
        }
        networkErrorDialog?.apply {
            // The reload listener is replaced on every call so that it retries the model passed in
            // most recently.
            findViewById<View>(R.id.reload_tv)?.setOnClickListener {
                networkErrorDialog?.dismiss()
                prepareGoToGame(model)
            }
            show()
        }
    }

    /**
     * Every finish-panel avatar and emoji starts at scale 0, ready for the pop-ins in
     * doFinishAnimation and the bubble steps.
     */
    private fun preloadFinishView() {
        binding.apply {
            finishUserAvatarLayout.scale0()
            userHairEmojiIv.scale0()
            userEyeEmojiIv.scale0()
            userMouthEmojiIv.scale0()
            userClothEmojiIv.scale0()
            finishRivalAvatarLayout.scale0()
            rivalHairEmojiIv.scale0()
            rivalEyeEmojiIv.scale0()
            rivalMouthEmojiIv.scale0()
            rivalClothEmojiIv.scale0()
        }
    }

    private fun showRibbonParticle() {
        val duration = 3000L
        // A delay of 0 still waits for the next main-loop turn. The ribbons stop 3000 ms later,
        // and both posts are dropped if the activity is destroyed.
        handler.postDelayed({
            ribbonParticle.showRibbonParticle(binding.particleLayout, binding.particleLayout)
        }, 0)
        handler.postDelayed({ ribbonParticle.stopRibbonParticle() }, duration)
    }

    private fun showUserBubbleAnimation() {
        binding.apply {
            //先把四个apply动画
            userHairEmojiIv.addEmojiScaleAnimation(1117L)
            userEyeEmojiIv.addEmojiScaleAnimation(1400L)
            userMouthEmojiIv.addEmojiScaleAnimation(1684L)
            userClothEmojiIv.addEmojiScaleAnimation(1967L)
            val userScore = battleView.userScore
            // The like count climbs by 199 per tick, capped at the score. Example: a score of 650
            // gives step 4 and period 1000 / 4 = 250 ms. A score of 199 000 or more makes period
            // 0, which Timer.schedule rejects.
            val step = userScore / likeUnit + 1
            val period = bubbleTimerUnit / step
            // The count task runs on the Timer's background thread and receives two counters, the
            // step count, the timer, the activity and the score.
            val timer = Timer()
            timer.schedule(
                BattleActivityUserBubbleTask(Ref.IntRef(), step, timer, this@BattleActivity, Ref.IntRef(), userScore),
                2317L, period
            )
            // The rival count starts one period after the user's last tick.
            handler.postDelayed({
                // With the 650 score from the example above, this runs at 2317 + 250 × 4 = 3317
                // ms.
                showRivalBubbleAnimation()
            }, 2317L + period * step)
        }
    }

    internal fun doFinishAnimation() {
        binding.apply {
            // 1. 上下面板合拢，中线放大
            battleStartLine.scale0()
            battleStartLine.alpha = 1F
            battleStartTop.translationX = rotationTranslationX
            battleStartBottom.translationX = -rotationTranslationX
            battleStartAnimationLayout.visibility = View.VISIBLE
            battleStartTop.animate().translationX(0F).setDuration(433)
                .withEndAction {
                    // The battle view is hidden only once the panels cover it.
                    battleView.visibility = View.GONE
                }.start()
            battleStartBottom.animate().translationX(0F).setDuration(433)
                .start()
            battleStartLine.animate().scaleX(1.1F).scaleY(1.1F).setDuration(467)
                .setStartDelay(433).start()

            // 2. 自己和rival进入
            userFinishView.animate().translationX(0F).setDuration(433).setStartDelay(267).start()
            rivalFinishView.animate().translationX(0F).setDuration(433).setStartDelay(267).start()
            finishUserAvatarLayout.addScaleAnimation(startDelay = 700)
            finishRivalAvatarLayout.addScaleAnimation(startDelay = 700)

            // 3. 自己头像面板下面的表情符号
            showUserBubbleAnimation()

            // 打点 (a tie counts as a win, as on the result page)
            val result =
                if (binding.battleView.userScore >= binding.battleView.rivalScore) "win" else "defeat"
            // The elapsed time is whole seconds by integer division; for example, 65 400 ms
            // reports 65.
            EventLogger.FinishBattleLevel(
                (System.currentTimeMillis() - startTime) / 1000,
                result,
                binding.battleView.adCount
            )
        }
    }

    private fun showRivalBubbleAnimation() {
        binding.apply {
            //先把四个apply动画
            rivalHairEmojiIv.addEmojiScaleAnimation(0L)
            rivalEyeEmojiIv.addEmojiScaleAnimation(283L)
            rivalMouthEmojiIv.addEmojiScaleAnimation(567L)
            rivalClothEmojiIv.addEmojiScaleAnimation(850L)
            val rivalScore = battleView.rivalScore
            val step = rivalScore / likeUnit + 1
            val period = bubbleTimerUnit / step
            val timer = Timer()
            // This runs 1200 ms after the step starts, once the last emoji at 850 ms has finished
            // its 175 ms pop.
            timer.schedule(
                BattleActivityRivalBubbleTask(Ref.IntRef(), step, timer, this@BattleActivity, Ref.IntRef(), rivalScore),
                1200L, period
            )
            // 4. 停顿一下，关闭自己和rival
            handler.postDelayed({
                // 2200 is the 1200 ms timer delay plus 1000 ms. Since period never exceeds 1000,
                // this never runs before the rival count's last tick at 1200 + period * step.
                closeFinishAnimation()
            }, 2200L + period * step)
        }
    }

    /**
     * Hides the finish panel, fills the result page for win or loss, and then plays the result
     * timeline.
     */
    private fun closeFinishAnimation() {
        binding.apply {
            // 关闭自己和rival的数据显示
            battleStartTop.animate().translationX(rotationTranslationX)
                .setDuration(633)
                .withEndAction {
                    battleStartAnimationLayout.visibility = View.GONE
                }.start()
            battleStartBottom.animate().translationX(-rotationTranslationX)
                .setDuration(633).start()
            battleStartLine.animate().alpha(0F).setDuration(333)
                .setStartDelay(233).start()
            userFinishLayout.animate().alpha(0F).setDuration(333).setStartDelay(233).start()
            rivalFinishLayout.animate().alpha(0F).setDuration(333).setStartDelay(233)
                .start()
            //胜利或者失败
            resultLayout.visibility = View.VISIBLE

            val userScore = battleView.userScore
            val rivalScore = battleView.rivalScore
            // Each side's finish bitmap is framed on the theme background; !! throws if either one
            // was never set.
            val userWin = battleTheme.bgImage().finishImage(userFinishBitmap!!)
            val rivalWin = battleTheme.bgImage().finishImage(rivalFinishBitmap!!)

            // A tie goes to the user, as in doFinishAnimation's report. The winning image is shown
            // in colour and the losing one in gray.
            if (userScore >= rivalScore) {
                resultTitleBg.setImageResource(R.mipmap.battle_bg_win)
                resultTitle.setImageResource(R.mipmap.battle_win)
                resultScoreWinAvatar.setImageResource(userIconId)
                resultScoreWinName.text = getString(R.string.you)
                resultScoreWinScore.text = userScore.toString()
                resultScoreLoseAvatar.setImageResource(CustomUtils.getRivalModelPreview(rivalModel.userImage))
                resultScoreLoseName.text = rivalModel.userName
                resultScoreLoseScore.text = rivalScore.toString()
                resultWin.setImageBitmap(userWin)
                resultLose.setImageBitmap(rivalWin.gray())
            } else {
                resultTitleBg.setImageResource(R.mipmap.battle_bg_lose)
                resultTitle.setImageResource(R.mipmap.battle_lose)
                resultScoreLoseAvatar.setImageResource(userIconId)
                resultScoreLoseName.text = getString(R.string.you)
                resultScoreLoseScore.text = userScore.toString()
                resultScoreWinAvatar.setImageResource(CustomUtils.getRivalModelPreview(rivalModel.userImage))
                resultScoreWinName.text = rivalModel.userName
                resultScoreWinScore.text = rivalScore.toString()
                resultWin.setImageBitmap(rivalWin)
                resultLose.setImageBitmap(userWin.gray())
            }

            // Here a press cancels the pulse and release starts it again, so the pulse restarts
            // from its first frame.
            continueAnimation = resultContinue.addScaleAnimation()
            continueAnimation?.start()
            resultContinue.addClickScale(
                startFun = {
                    continueAnimation?.cancel()
                },
                endFun = {
                    continueAnimation?.start()
                })
            resultContinue.setOnClickListener {
                // Falls back to this activity when activityList is empty. When the ad is closed or
                // fails, the listener opens the level of the current day.
                val showingActivity = CustomApplication.activityList.firstOrNull() ?: this@BattleActivity
                AdsPlayManager.getInstance().playInterstitialAd(
                    showingActivity,
                    BattleActivityFinishAdListener(this@BattleActivity),
                    "battle"
                )
            }

            // These start values are set in the same main-thread call that makes resultLayout
            // visible, so no frame is drawn at full alpha first.
            binding.resultLayout.alpha = 0F
            binding.resultWin.alpha = 0F
            binding.resultWin.scaleX = 1.4F
            binding.resultWin.scaleY = 1.4F
            binding.resultLose.alpha = 0F
            binding.resultLose.scaleX = 1.4F
            binding.resultLose.scaleY = 1.4F
            binding.resultFail.alpha = 0F
            binding.resultFail.scaleX = 2.5F
            binding.resultFail.scaleY = 2.5F
            binding.resultScoreLoseBg.translationX = resources.getDimension(R.dimen.result_score_width)
            binding.resultScoreWinBg.translationX = -resources.getDimension(R.dimen.result_score_width)
            binding.resultTitleBg.alpha = 0F
            binding.resultTitle.alpha = 0F
            binding.resultContinue.alpha = 0F
            binding.resultLayout.animate().alpha(1F).setDuration(167).start()
            // Alpha and scale are started separately so that each keeps its own duration from the
            // same delay.
            binding.resultWin.animate().alpha(1F).setDuration(117).setStartDelay(172).start()
            binding.resultWin.animate().scaleX(1F).scaleY(1F).setDuration(217).setStartDelay(172).start()
            binding.resultLose.animate().alpha(1F).setDuration(117).setStartDelay(372).start()
            binding.resultLose.animate().scaleX(1F).scaleY(1F).setDuration(217).setStartDelay(372).start()
            // The two score bars start one bar width off on opposite sides and slide in together
            // at 1067 ms.
            binding.resultScoreWinBg.animate().translationX(0F).setDuration(550).setStartDelay(1067).start()
            binding.resultScoreLoseBg.animate().translationX(0F).setDuration(550).setStartDelay(1067).start()
            // Ribbons start when the title background has faded in, at 1967 + 200 ms, and only
            // when the user wins or ties.
            binding.resultTitleBg.animate().alpha(1F).setDuration(200).setStartDelay(1967)
                .withEndAction {
                    // 如果胜利就扫彩带
                    if (userScore >= rivalScore) {
                        showRibbonParticle()
                    }
                }.start()
            // A 0 ms alpha makes the title appear at 1967 ms, while its keyframes grow it 0 → 1.3
            // at about 133 ms → 1 at 333 ms.
            binding.resultTitle.animate().alpha(1F).setDuration(0).setStartDelay(1967).start()
            binding.resultTitle.addResultTitleScaleAnimation(1967)
            binding.resultFail.animate().alpha(1F).setDuration(133).setStartDelay(3080).start()
            binding.resultFail.animate().scaleX(1.1F).scaleY(1.1F).setDuration(267).setStartDelay(3080).start()
            // The continue button fades in last, at 4080 ms, after the fail stamp at 3080 ms.
            binding.resultContinue.animate().alpha(1F).setDuration(500).setStartDelay(4080).start()
        }
    }

    internal fun closeStartAnimation() {
        binding.apply {
            // The VS is held for 1650 ms, then fades in 100 ms before the wipe out begins.
            startVs.animate().alpha(0F).setDuration(100)
                .setStartDelay(1650)
                .withEndAction {
                    // The panels leave the way they came; only when the top one is gone is the
                    // layout hidden and the battle animation started.
                    battleStartTop.animate().translationX(rotationTranslationX)
                        .setDuration(433)
                        .withEndAction {
                            battleStartAnimationLayout.visibility = View.GONE
                            showTheme()
                        }.start()
                    battleStartBottom.animate().translationX(-rotationTranslationX)
                        .setDuration(433).start()
                    battleStartLine.animate().alpha(0F).setDuration(233).setStartDelay(33)
                        .start()
                    userLayout.animate().alpha(0F).setDuration(233).setStartDelay(33).start()
                    rivalLayout.animate().alpha(0F).setDuration(233).setStartDelay(33)
                        .start()
                }.start()
        }
    }

    /**
     * Example: on a 1920 px screen it is 1920 until the banner loads, then 1920 minus
     * banner_height.
     */
    val screenHeight: Float
        get() = ScreenUtils.getScreenHeight() - adHeight

    private fun addAdBanner() {
        // VIP users get no banner, so adView stays null and adHeight stays 0.
        if (!UsageData.INSTANCE.isVip) {
            adView = MaxAdView(getString(R.string.banner_ad_id), this).apply {
                setListener(object : MaxAdViewAdListener {
                    override fun onAdExpanded(ad: MaxAd) {}
                    override fun onAdCollapsed(ad: MaxAd) {}
                    override fun onAdLoaded(ad: MaxAd) {
                        // Ignores a load that arrives while the screen is finishing; otherwise the
                        // banner's height is recorded and its container shown.
                        if (isFinishing) return
                        LogE.log("Banner onAdLoaded")
                        adHeight = resources.getDimension(R.dimen.banner_height)
                        binding.adLayout.visibility = View.VISIBLE
                    }

                    override fun onAdDisplayed(ad: MaxAd) {}
                    override fun onAdHidden(ad: MaxAd) {}
                    override fun onAdClicked(ad: MaxAd) {}
                    // A failed load is only logged; adHeight stays 0 and the container is not made
                    // visible.
                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                        LogE.log("Banner onAdLoadFailed: " + error.code + " " + error.message)
                    }

                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
                })
            }

            val heightPx = resources.getDimension(R.dimen.banner_height).toInt()
            // The banner takes the full width and banner_height in pixels.
            adView!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx)

            binding.adLayout.addView(adView)
            adView!!.loadAd()
            LogE.log("Banner loadAd")
        }
    }

    /**
     * Pops a view from 0 to 1.1 at 72% (about 300 ms) and settles at 1 by 417 ms, after the given
     * delay.
     */
    private fun View.addScaleAnimation(startDelay: Long) {
        val pVHX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
            Keyframe.ofFloat(0F, 0F), Keyframe.ofFloat(0.72F, 1.1F), Keyframe.ofFloat(1F, 1F))
        val pVHY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
            Keyframe.ofFloat(0F, 0F), Keyframe.ofFloat(0.72F, 1.1F), Keyframe.ofFloat(1F, 1F))
        ObjectAnimator.ofPropertyValuesHolder(this, pVHX, pVHY).apply {
            duration = 417
            setStartDelay(startDelay)
            start()
        }
    }

    /**
     * Overshoots to 1.4 at 52% (about 91 ms) and ends at 1.2, so emojis finish 20% larger than
     * their laid-out size.
     */
    private fun View.addEmojiScaleAnimation(startDelay: Long) {
        val pVHX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
            Keyframe.ofFloat(0F, 0F), Keyframe.ofFloat(0.52F, 1.4F),
            Keyframe.ofFloat(1F, 1.2F))
        val pVHY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
            Keyframe.ofFloat(0F, 0F), Keyframe.ofFloat(0.52F, 1.4F),
            Keyframe.ofFloat(1F, 1.2F))
        ObjectAnimator.ofPropertyValuesHolder(this, pVHX, pVHY).apply {
            duration = 175
            setStartDelay(startDelay)
            start()
        }
    }

    /**
     * Gives the result title a 333 ms pop with a 1.3 peak at 40%, started after the given delay.
     */
    private fun View.addResultTitleScaleAnimation(startDelay: Long) {
        val pVHX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
            Keyframe.ofFloat(0F,
                0F), Keyframe.ofFloat(0.4F, 1.3F), Keyframe.ofFloat(1F, 1F))
        val pVHY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
            Keyframe.ofFloat(0F,
                0F), Keyframe.ofFloat(0.4F, 1.3F), Keyframe.ofFloat(1F, 1F))
        ObjectAnimator.ofPropertyValuesHolder(this, pVHX, pVHY).apply {
            duration = 333
            setStartDelay(startDelay)
            start()
        }
    }

    // 用户和rivalBitmap拼接成框一样的
    private fun Bitmap.finishImage(finish: Bitmap): Bitmap {
        // The background is squared and then scaled to 800×800 to serve as the frame.
        val squareBg = this.cropSquare().scale(800, 800)
        // createScaledBitmap stretches to 600×850 whatever the source's aspect ratio.
        val scaleBg = Bitmap.createScaledBitmap(finish, 600, 850, true)
        val cropBg =
            scaleBg.crop(RectF(0F, 0F, 600F, 800F))
        // The 600×800 crop is placed in the rect from x 100 to 700, so 800 − 600 leaves 100 px of
        // frame on each side.
        val resultImage = squareBg.addBitmap(
            cropBg,
            RectF(100F, 0F, 700F, 800F)
        )
        return resultImage
    }

    /**
     * Starts the battle view's animation; it is called only once the start wipe has cleared.
     */
    private fun showTheme() {
        binding.battleView.startAnimation()
    }

    /**
     * Sets both scales to 0 as the start state for the pop-in animations.
     */
    private fun View.scale0() {
        scaleX = 0F
        scaleY = 0F
    }

}
