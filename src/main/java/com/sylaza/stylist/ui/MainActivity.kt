/*
 * Runs the home screen of a picture game. The start button opens the current day's picture: it
 * builds a canvas when the resources are on disk, or starts a download and waits for EventBus
 * events that match downloadModel by metaId. The side buttons slide the home controls out and a
 * room-decoration view in, and back again. The activity also drives a set of dialogs that are
 * built once and then reused, a daily cash bonus, background music, a money fly-in animation and a
 * repeating reminder alarm. Flags stored through UsageData make several of these actions happen
 * only once. The showRoom flag carries a room request from onCreate or onNewIntent to onResume.
 */
package com.sylaza.stylist.ui

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.PointF
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mivalia.eyeArt.managers.EventLogger
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.kyleduo.switchbutton.SwitchButton
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.ad.AdsPlayManager
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ActivityMainBinding
import com.sylaza.stylist.databinding.ItemTestBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.AlarmReceiver
import com.sylaza.stylist.managers.DiamondFlyHelper
import com.sylaza.stylist.managers.HapticFeedbackHelper
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.BackgroundMusicSwitch
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.DownloadFailedEvent
import com.sylaza.stylist.models.DownloadSucceedEvent
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.models.RefreshCurrentDay
import com.sylaza.stylist.models.RefreshMoneyEvent
import com.sylaza.stylist.models.RefreshVipEvent
import com.sylaza.stylist.models.RoomDecorateItem
import com.sylaza.stylist.ui.view.DecorateCallback
import com.sylaza.stylist.ui.view.DownloadingDialog
import com.sylaza.stylist.ui.view.LoadingDialog
import com.sylaza.stylist.ui.view.RoomCallback
import com.sylaza.stylist.ui.view.lifecycle.LifecycleDialog
import com.sylaza.stylist.utils.BindingViewHolder
import com.sylaza.stylist.utils.CustomUtils
import com.sylaza.stylist.utils.TextureDirPath
import com.sylaza.stylist.utils.TextureDownloadPath
import com.sylaza.stylist.utils.addBreathAnimation
import com.sylaza.stylist.utils.addClickLeftScale
import com.sylaza.stylist.utils.addClickRightScale
import com.sylaza.stylist.utils.addClickScale
import com.sylaza.stylist.utils.addScaleAnimation
import com.sylaza.stylist.utils.addStartAnimation
import com.sylaza.stylist.utils.showLoadedAnimation
import com.sylaza.stylist.utils.showToast
import com.tencent.bugly.crashreport.CrashReport

import java.util.Calendar
import java.util.LinkedHashMap
import java.util.TimeZone
import java.util.Timer

import kotlin.concurrent.timerTask
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ticker

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity() {

    /**
     * The first access inflates the layout and also calls setContentView. The first use of
     * binding, in setupViews during onCreate, therefore attaches the whole layout.
     */
    private val binding: ActivityMainBinding by lazy {
        ActivityMainBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    /**
     * This is the looping background music player. It is null while stopped:
     * handleActionStartMusic creates it and handleActionStopMusic releases it.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * canvasReady sets this back to null after its delayed dismiss, so the next showLoadingDialog
     * builds a fresh dialog.
     */
    internal var loadingDialog: LoadingDialog? = null
    internal var downloadingDialog: DownloadingDialog? = null
    /**
     * This is the pulsing scale animation of startLayout. It is paused by onPause and while the
     * settings dialog is open, and started again in onResume.
     */
    private var startAnimation: ObjectAnimator? = null
    /**
     * This is the breathing animation of tipIv. refreshRoomRedDot creates it lazily and cancels it
     * when the tip is hidden.
     */
    private var tipAnimator: ObjectAnimator? = null
    /**
     * This is the picture whose zip download is in progress. The download event handlers react
     * only to an event whose metaId matches it, and then clear it.
     */
    private var downloadModel: PictureModel? = null
     /**
      * Each of these dialogs is built and wired on its first show. Later calls only update its
      * text or switch states and show it again.
      */
     private var registerAccountNameDialog: LifecycleDialog? = null
     private var unlockDayDialog: LifecycleDialog? = null
     private var comingSoonDayDialog: LifecycleDialog? = null
    private var settingDialog: LifecycleDialog? = null
    private var networkErrorDialog: LifecycleDialog? = null
    /**
     * This is set from the intent's showRoom extra. onResume consumes it once, playing the
     * decorate animation instead of refreshing the home buttons, and then resets it.
     */
    private var showRoom: Boolean = false

    companion object {
        fun goToActivity(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * The isFirstLaunch extra makes showDailyBonus return early for as long as this intent is
         * the activity's intent.
         */
        fun firstLaunchGoToActivity(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("isFirstLaunch", true)
            context.startActivity(intent)
        }

        /**
         * The showRoom extra is read in onCreate for a new instance, or in onNewIntent when an
         * existing instance receives it.
         */
        fun goToRoom(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("showRoom", true)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Shows a long toast whose text is decoded from Base64 at run time. This happens before
        // super.onCreate and before any view setup.
        Toast.makeText(this,String(
            Base64.decode("TGl0ZUFwa3MuQ29tIOKchQ==", Base64.DEFAULT)
        ),Toast.LENGTH_LONG).show()
        super.onCreate(savedInstanceState)
        AdsPlayManager.instance.init(this)

        // The VIP page is offered at most once per install: only to non-VIP users, only when the
        // config enables it, and only while "first_launch_vip" is unset. The flag is saved before
        // checkVipCount runs, so the offer is not repeated even if its callback never opens the
        // page.
        if (!UsageData.INSTANCE.isVip && GiftbossManager.instance.switchersConfig.showLauncherVip1 && !UsageData.INSTANCE.getBoolValue("first_launch_vip")) {
            UsageData.INSTANCE.saveValue("first_launch_vip", true)
            CustomUtils.checkVipCount(this) {
                VipActivity2.goToActivity(this, true, VipActivity.fromLaunch)
            }
        }
        showRoom = intent.getBooleanExtra("showRoom", false)
        setupViews()
        // A launch through goToRoom prepares the decorate animation and slides straight into the
        // room with auto-scroll. The decorate animation itself starts in onResume.
        if (showRoom) {
            binding.decorateLayout.prepareLoadAnimation()
            showRoom(true)
        }
        setAlarm()
    }

    override fun onDestroy() {
        // Cancels both animators, stops the vip animation, releases the music player and releases
        // roomView before super.onDestroy.
        startAnimation?.cancel()
        tipAnimator?.cancel()
        binding.vipAnimationView.cancelAnimation()
        handleActionStopMusic()
        binding.roomView.release()
        super.onDestroy()
    }

    /**
     * The animators are paused here rather than cancelled, and onResume calls start on them again.
     */
    override fun onPause() {
        startAnimation?.pause()
        tipAnimator?.pause()
        super.onPause()
    }

    override fun onResume() {
        // The register dialog appears only on the first resume ever, and showDailyBonus offers the
        // bonus at most once per calendar day. Both can therefore run on every resume.
        showRegisterAccountNameDialog()
        showDailyBonus()
        // A pending room request skips the button refresh on this resume. Later resumes refresh
        // the room, artwork and DIY buttons, because money and unlock state may have changed in
        // other screens.
        if (showRoom) {
            showRoom = false
            binding.decorateLayout.startAnimation()
        } else {
            refreshRoomView()
            refreshArtworkView()
            refreshDiyIv()
        }
        startAnimation?.start()
        // The tip animation is restarted only when refreshRoomRedDot has left the tip visible.
        if (binding.tipIv.visibility == View.VISIBLE) {
            tipAnimator?.start()
        }
        super.onResume()
    }

    /**
     * Only the showRoom extra is read from the new intent. The activity's intent is not replaced,
     * so showDailyBonus still sees the extras of the intent that created the activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            showRoom = it.getBooleanExtra("showRoom", false)
            if (showRoom) {
                binding.decorateLayout.prepareLoadAnimation()
                showRoom(true)
            }
        }
    }

    override fun onNotchTopMarginChange(topMargin: Int) {}

    /**
     * The room views are configured first so that their off-screen offsets are in place. Then the
     * home buttons are wired, followed by the start button, the music and the vip badge.
     */
    private fun setupViews() {
        setupRoomViews()
        with(binding) {
            settingIv.run {
                addClickScale()
                setOnClickListener {
                    showSettingDialog()
                    EventLogger.ClickSetting()
                }
            }

            allList.run {
                addClickScale()
                setOnClickListener {
                    EventLogger.ClickLevelList()
                    AllListActivity.goToActivity(this@MainActivity)
                }
            }

            vipLayout.run {
                addClickLeftScale()
                setOnClickListener {
                    VipActivity2.goToActivity(this@MainActivity, false, VipActivity.fromMainVip)
                }
            }

            diyIv.run {
                addClickLeftScale()
                setOnClickListener {
                    // DIY opens only when currentDay is greater than unlockDIYLevel. With
                    // unlockDIYLevel 3, day 3 shows "unlock on day 4" and day 4 opens the first
                    // diyEyes entry.
                    val info = if (UsageData.INSTANCE.currentDay > GiftbossManager.instance.switchersConfig.unlockDIYLevel) {
                        ResourceManager.resourceModel().diyEyes?.first()
                    } else {
                        EventLogger.ClickDIY(false)
                        showUnlockDayDialog(GiftbossManager.instance.switchersConfig.unlockDIYLevel + 1)
                        return@setOnClickListener
                    }
                    info?.run {
                        EventLogger.ClickDIY(true)
                        showLoadingDialog()
                        // The loading dialog stays up until CanvasModel hands its result to the
                        // callback object. The CanvasModel instance is not kept here.
                        CanvasModel(PictureModel.diyPictureModel(metaId), SetupViewsCanvasClick(this@MainActivity))
                    }
                }
            }

            // makeupTag is hidden when the stored room_type is 2. This is checked only once,
            // during setup.
            if (UsageData.INSTANCE.getIntValue("room_type") == 2) {
                makeupTag.setVisibility(View.GONE)
            } else {
                makeupTag.setVisibility(View.VISIBLE)
            }

            roomIv.run {
                addClickRightScale()
                setOnClickListener {
                    if (GiftbossManager.instance.switchersConfig.needRoomUnlock && !UsageData.INSTANCE.getBoolValue("key_unlock_room")) {
                        // Day on which the accumulated rewards first cover the cheapest room upgrade
                        var day = 0
                        val minUpgradeCash = ResourceManager.roomDecorateModel().minUpgradeCash()
                        var heartCount = 0
                        // Worked example: daily rewards of 30, 40 and 50 against a cheapest
                        // upgrade of 100 give running sums of 30, 70 and 120, so day becomes 3. If
                        // no sum ever reaches the cost, day stays 0.
                        for (model in ResourceManager.resourceModel().resouces) {
                            heartCount += CustomUtils.parseLikeToMoney(model.heartCount)
                            if (heartCount >= minUpgradeCash) {
                                day = model.day
                                break
                            }
                        }
                        val roomStartFrom = GiftbossManager.instance.switchersConfig.roomStartFrom
                        // The day is raised to at least roomStartFrom. With day 3 and
                        // roomStartFrom 5 the dialog says day 6, since the dialog always shows day
                        // + 1.
                        day = if (roomStartFrom > day) roomStartFrom else day
                        showUnlockDayDialog(day + 1)
                        EventLogger.ClickRoom(false)
                    } else {
                        showRoom(false)
                        EventLogger.ClickRoom(true)
                    }
                }
            }

            artworkIv.run {
                addClickRightScale()
                setOnClickListener {
                    // Artwork unlocks through the "key_artwork" flag, which refreshArtworkView
                    // sets once any picture is finished. While it is locked, the dialog always
                    // names day 2.
                    if (!UsageData.INSTANCE.getBoolValue("key_artwork")) {
                        showUnlockDayDialog(2)
                        EventLogger.ClickArtworks(false)
                    } else {
                        ArtWorkActivity.goToActivity(this@MainActivity)
                        EventLogger.ClickArtworks(true)
                    }
                }
            }

            cashTv.text = CustomUtils.formattedCashCount(UsageData.INSTANCE.money())
        }

        initStartView()
        buildBgMusic()
        refreshVipView()
    }

    /**
     * Room controls start off-screen: backIv a quarter of the screen width to the left, the reward
     * layout half a screen height down, and the decorate panel a third of a screen height down.
     * hideRoom animates them back to these same offsets, so the two places must stay in step.
     */
    private fun setupRoomViews() {
        with(binding) {
            roomView.run {
                layoutParams.width = viewWidth
                layoutParams.height = viewHeight
            }

            backIv.run {
                translationX = -ScreenUtils.getScreenWidth() / 4f
                addClickScale()
                setOnClickListener {
                    hideRoom()
                }
            }

            // The label shows the configured video reward with a leading plus, for example "+50".
            roomRewardIv.text = "+${GiftbossManager.instance.switchersConfig.roomVideoRewards}"

            roomRewardLayout.run {
                translationY = ScreenUtils.getScreenHeight() / 2f
                addClickScale()
                setOnClickListener {
                    // When no rewarded ad is loaded, the user only gets a toast. Otherwise the ad
                    // plays on the first activity in CustomApplication.activityList, or on this
                    // one if that list is empty, under the placement "ad_roomCash".
                    if (!AdsPlayManager.instance.isRewardReady()) {
                        showToast(getString(R.string.video_not_available))
                    } else {
                        AdsPlayManager.instance.playRewordAd(
                            CustomApplication.activityList.firstOrNull() ?: this@MainActivity,
                            RoomVideoAdListener(this@with, this@MainActivity),
                            "ad_roomCash",
                            false
                        )
                    }
                }
            }

            decorateLayout.run {
                translationY = ScreenUtils.getScreenHeight() / 3f
                callback = RoomDecorateCallback(this@with)
                refreshDecorateView()
            }

            // Cash produced by the room arrives as a float position and is truncated to whole
            // pixels: (120.7, 300.2) becomes (120, 300). It then flies to the cash label and is
            // credited by addMoneyAnimation.
            roomView.roomCallback = (object :RoomCallback{
                override fun productCash(cashPoint: PointF, cashCount: Int) {
                    addMoneyAnimation(Point(cashPoint.x.toInt(), cashPoint.y.toInt()), cashCount) {}
                }
            })
        }
    }

    /**
     * Shows rv filled with every resource entry. Tapping a row starts that picture through
     * TestAdapter.
     */
    private fun test() {
        with(binding){
            rv.visibility = View.VISIBLE
            val adapter = TestAdapter()
            adapter.dataList = ResourceManager.resourceModel().resouces
            rv.adapter = adapter
            rv.layoutManager = LinearLayoutManager(this@MainActivity, RecyclerView.VERTICAL, false)
        }
    }

    private fun initStartView() {
        // The displayed day is capped at the number of resource entries. With 40 entries and
        // currentDay 42 it shows day 40. onRefreshCurrentDay, by contrast, writes the uncapped
        // day.
        val startDay =
            UsageData.INSTANCE.currentDay.coerceAtMost(ResourceManager.resourceModel().resouces.size)
         binding.startDayTv.text = resources.getString(R.string.day_num, startDay)
        binding.startLayout.run {
            startAnimation = addScaleAnimation()
            startAnimation?.start()
            // Pressing the button cancels the pulse and releasing it restarts the pulse, so the
            // press-scale and the pulse do not fight.
            addClickScale(startFun = {
                startAnimation?.cancel()
            }, endFun = {
                startAnimation?.start()
            })
            // The debouncing listener ignores rapid repeat taps, so one tap cannot open two
            // canvases or start two downloads.
            setOnClickListener(object : ClickUtils.OnDebouncingClickListener()  {
                override fun onDebouncingClick(v: View?) {
                    HapticFeedbackHelper.clickVibrator()
                    val model = ResourceManager.resourceModel().resouces.find { it.day == UsageData.INSTANCE.currentDay }
                    // When no entry matches the current day, for example after the last day, the
                    // button falls back to the first DIY picture.
                    if (model == null) {
                        val info = ResourceManager.resourceModel().diyEyes?.first()
                        info?.run {
                            showLoadingDialog()
                            CanvasModel(PictureModel.diyPictureModel(metaId), SetupViewsCanvasClick(this@MainActivity))
                        }
                    } else {
                        prepareGoToGame(model)
                    }
                }
            })
        }
    }

     /**
      * A ready picture gets a loading dialog and goes to canvasReady. Otherwise the download
      * starts and downloadModel is remembered, so onDownloadSucceedEvent or onDownloadFailedEvent
      * can finish the job.
      */
     private fun prepareGoToGame(model: PictureModel) {
        if (model.resourceReady()) {
            showLoadingDialog()
            CanvasModel(model, ::canvasReady)
        } else {
            showDownloadingDialog(model.metaId)
            ResourceManager.downloadZipResource(model)
            downloadModel = model
        }
    }

    private fun buildBgMusic() {
        // Music is on by default when "key_sound_switch" has never been saved.
        if (UsageData.INSTANCE.getBoolValue("key_sound_switch", true)) {
            handleActionStartMusic()
        }
    }

    private fun handleActionStartMusic() {
        // The player is created once and loops. If MediaPlayer.create returns null, nothing plays
        // and the next call tries again.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.sound_bgm)?.apply {
                isLooping = true
            }
        }
        if (mediaPlayer?.isPlaying == false) mediaPlayer?.start()
    }

    /**
     * Releasing the player and clearing the reference lets a later start build a new player. A
     * released MediaPlayer cannot be restarted.
     */
    private fun handleActionStopMusic() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private fun stopBgMusic() {
        handleActionStopMusic()
    }


    private fun showDownloadingDialog(metaId: String) {
        // A single downloading dialog is reused. Its downloadingMetaId is updated before every
        // show, so it reflects the latest download.
        downloadingDialog ?: run {
            downloadingDialog = DownloadingDialog(this, lifecycle)
        }
        downloadingDialog?.run {
            downloadingMetaId = metaId
            show()
        }
    }

    private fun showLoadingDialog() {
        loadingDialog ?: run {
            loadingDialog = LoadingDialog(this, lifecycle)
        }
        loadingDialog?.run {
            show()
        }
    }

    /**
     * If a loading dialog is showing, the game opens after its delayed dismiss and the reference
     * is cleared. With no dialog, the game opens at once. Either way the source passed along is
     * "homepage".
     */
    private fun canvasReady(canvasModel: CanvasModel) {
        loadingDialog?.dismissDelay({loadingDialog = null;GameActivity.goToActivity(this, canvasModel, false, "homepage")})
            ?: GameActivity.goToActivity(this, canvasModel, false, "homepage")
    }

     private fun showRegisterAccountNameDialog() {
        // The flag is saved before the dialog is built, so the name prompt appears at most once,
        // even if the app is closed while it is open. Back presses and outside touches cannot
        // dismiss it.
        if (UsageData.INSTANCE.getBoolValue("showRegisterAccountName")) {
            return
        }
        UsageData.INSTANCE.saveValue("showRegisterAccountName", true)
        registerAccountNameDialog ?: run {
            registerAccountNameDialog = LifecycleDialog(this, lifecycle).apply {
                setCancelable(false)
            }
            registerAccountNameDialog?.setCanceledOnTouchOutside(false)
            registerAccountNameDialog?.setContentView(R.layout.dialog_register_account)
            registerAccountNameDialog?.findViewById<View>(R.id.register_start)?.run {
                // The start button stays disabled until the name field has text. Whatever was
                // typed, spaces included, is saved as "key_username".
                isEnabled = false
                addClickScale()
                setOnClickListener {
                    val accountName = registerAccountNameDialog?.findViewById<AppCompatEditText>(R.id.register_et)?.text?.toString()
                    UsageData.INSTANCE.saveValue("key_username", accountName)
                    registerAccountNameDialog?.dismiss()
                }
            }
            registerAccountNameDialog?.findViewById<AppCompatEditText>(R.id.register_et)?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Only an empty field disables the button. A name made only of spaces still
                    // enables it.
                    registerAccountNameDialog?.findViewById<View>(R.id.register_start)?.isEnabled = !(s.isNullOrEmpty())
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        }
        registerAccountNameDialog?.showNoFullScreen()
    }

     private fun showUnlockDayDialog(day: Int) {
        unlockDayDialog ?: run {
            unlockDayDialog = LifecycleDialog(this, lifecycle).apply {
                setContentView(R.layout.dialog_unlock_day)
            }
            unlockDayDialog?.findViewById<View>(R.id.unlock_ok_iv)?.run {
                addClickScale()
                setOnClickListener {
                    unlockDayDialog?.dismiss()
                }
            }
        }
        // The dialog is built once, but its text is rewritten on every call so that it names the
        // day passed in.
        unlockDayDialog?.findViewById<AppCompatTextView>(R.id.unlock_tv)?.text = getString(R.string.unlock_on_day, day)
        unlockDayDialog?.show()
    }

    private fun showComingSoonDialog() {
        // The dialog's artwork button opens ArtWorkActivity and closes the dialog.
        comingSoonDayDialog ?: run {
            comingSoonDayDialog = LifecycleDialog(this, lifecycle).apply {
                setContentView(R.layout.dialog_coming_soon)
            }
            comingSoonDayDialog?.findViewById<View>(R.id.artwork_iv)?.run {
                addClickScale()
            }
            comingSoonDayDialog?.findViewById<View>(R.id.artwork_iv)?.setOnClickListener {
                ArtWorkActivity.goToActivity(this@MainActivity)
                comingSoonDayDialog?.dismiss()
            }
        }
        comingSoonDayDialog?.show()
    }

    private fun showSettingDialog() {
        // The listeners are attached when the dialog is first built. Each later show only syncs
        // the two switches from storage.
        settingDialog ?: run {
            settingDialog = LifecycleDialog(this, lifecycle).apply {
                setContentView(R.layout.dialog_setting)
            }
            settingDialog?.findViewById<View>(R.id.cancel_iv)?.run {
                addClickScale()
            }
            settingDialog?.findViewById<View>(R.id.cancel_iv)?.setOnClickListener {
                settingDialog?.dismiss()
                // Closing with the cancel button resumes the start pulse that was paused when the
                // dialog opened. The other buttons dismiss without resuming it, and the pulse then
                // restarts on the next onResume.
                startAnimation?.apply {
                    if (this.isPaused) {
                        start()
                    }
                }
            }
            settingDialog?.findViewById<SwitchButton>(R.id.sound_switch)?.run {
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked != UsageData.INSTANCE.getBoolValue("key_sound_switch", true)) {
                        EventLogger.SwitchSound(isChecked)
                        UsageData.INSTANCE.saveValue("key_sound_switch", isChecked)
                        if (isChecked) {
                            buildBgMusic()
                        } else {
                            stopBgMusic()
                        }
                    }
                }
            }
            settingDialog?.findViewById<SwitchButton>(R.id.vibration_switch)?.run {
                setOnCheckedChangeListener { _, isChecked ->
                    EventLogger.SwitchVibration(isChecked)
                    UsageData.INSTANCE.saveValue("key_vibration_switch", isChecked)
                }
            }
            settingDialog?.findViewById<AppCompatImageView>(R.id.follow_up_iv)?.run {
                addClickScale()
                setOnClickListener {
                    val intent = CustomUtils.newInstagramProfileIntent(this@MainActivity)
                    // The Instagram intent is started only when some activity can handle it. The
                    // dialog closes either way.
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    }
                    settingDialog?.dismiss()
                }
            }
            settingDialog?.findViewById<View>(R.id.follow_up_tiktok_iv)?.run {
                addClickScale()
                setOnClickListener {
                    try {
                        startActivity(CustomUtils.tiktokIntent(this@MainActivity))
                    } catch (e: Exception) {
                        // Fall back to the store page when the app isn't installed
                        startActivity(CustomUtils.marketTikTokIntent(this@MainActivity))
                    }
                    settingDialog?.dismiss()
                }
            }
            settingDialog?.findViewById<AppCompatImageView>(R.id.feedback_iv)?.run {
                addClickScale()
                setOnClickListener {
                    // Builds a support mail. The subject carries "versionName(versionCode)". The
                    // body starts with blank lines for the user's text, then a footer with device,
                    // OS, app version and current day. A missing mail app is only logged.
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "message/rfc822"
                    val subject = getString(
                        R.string.support_email_subject,
                        AppUtils.getAppVersionName() + "(" + AppUtils.getAppVersionCode() + ")"
                    )
                    val content = "\n\n\n\n\n------------------------\ndevice:" + Build.BRAND + " " + Build.MODEL +
                            "\nos version: " + Build.VERSION.RELEASE +
                            "\napp version: " + AppUtils.getAppVersionName() + " " + AppUtils.getAppVersionCode() +
                            "\ngame level: " + UsageData.INSTANCE.currentDay + "\n"
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@feedback.example"))
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                    intent.putExtra(Intent.EXTRA_TEXT, content)
                    try {
                        startActivity(Intent.createChooser(intent, "Send mail..."))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    settingDialog?.dismiss()
                }
            }
        }

        settingDialog?.run {
            findViewById<SwitchButton>(R.id.sound_switch)?.isChecked =
                UsageData.INSTANCE.getBoolValue("key_sound_switch", true)
            // The vibration switch defaults to the config's defaultVibrationSetting when the user
            // has never changed it.
            findViewById<SwitchButton>(R.id.vibration_switch)?.isChecked =
                UsageData.INSTANCE.getBoolValue("key_vibration_switch", GiftbossManager.instance.switchersConfig.defaultVibrationSetting)
        }

        settingDialog?.show()
        // The start pulse is paused while the settings dialog covers the screen.
        startAnimation?.pause()
    }


    private fun showNetworkErrorDialog(model: PictureModel) {
        // The dialog is built once and cannot be cancelled by back or outside touch. The cancel
        // button simply dismisses it.
        networkErrorDialog ?: run {
            networkErrorDialog = LifecycleDialog(this, lifecycle).apply {
                setCancelable(false)
            }
            networkErrorDialog?.setCanceledOnTouchOutside(false)
            networkErrorDialog?.setContentView(R.layout.dialog_network_error)
            networkErrorDialog?.findViewById<View>(R.id.cancel_iv)?.setOnClickListener {
                networkErrorDialog?.dismiss()
            }

        }
        // The reload listener is set again on every call, so a retry always downloads the model
        // from the latest failure.
        networkErrorDialog?.findViewById<View>(R.id.reload_tv)?.setOnClickListener {
            networkErrorDialog?.dismiss()
            prepareGoToGame(model)
        }
        networkErrorDialog?.show()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadSucceedEvent(event: DownloadSucceedEvent) {
        // Events for other metaIds are ignored. On a match the canvas is built, and only in its
        // callback is the dialog closed, the game opened and downloadModel cleared.
        downloadModel?.run {
            if (event.metaId == metaId) {
                CanvasModel(this) {
                    downloadingDialog?.dismiss()
                    GameActivity.goToActivity(this@MainActivity, it, false, "homepage")
                    downloadModel = null
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadFailedEvent(event: DownloadFailedEvent) {
        // On a matching failure the pending model is handed to the network error dialog for a
        // retry, and downloadModel is cleared.
        downloadModel?.run {
            if (event.metaId == metaId) {
                downloadingDialog?.dismiss()
                showNetworkErrorDialog(this)
                downloadModel = null
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackgroundMusicSwitchEvent(event: BackgroundMusicSwitch) {
        if (event.play) {
            handleActionStartMusic()
        } else {
            handleActionStopMusic()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCurrentDay(event: RefreshCurrentDay) {
        binding.startDayTv.text = resources.getString(R.string.day_num, UsageData.INSTANCE.currentDay)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshMoney(event: RefreshMoneyEvent) {
        // A balance change refreshes both the cash label and the room tip, because the tip depends
        // on whether money covers the cheapest upgrade.
        with(binding){
            cashTv.text = CustomUtils.formattedCashCount(UsageData.INSTANCE.money())
            refreshRoomRedDot()
        }
    }

     internal fun refreshArtworkView() {
         with(binding) {
             val artworkIv = artworkIv
             // Once any picture is finished, artwork unlocks permanently. The flag is saved before
             // the animation, so the unlock animation plays once.
             if (UsageData.INSTANCE.getBoolValue("key_artwork")) {
                 artworkIv.setImageResource(R.mipmap.btn_artworks)
             } else {
                 if (UsageData.INSTANCE.finishedMetaIds().isNotEmpty()) {
                     artworkIv.setImageResource(R.mipmap.btn_artworks)
                     UsageData.INSTANCE.saveValue("key_artwork", true)
                     // The animation is placed at the right edge (screen width minus the icon
                     // width), at the artwork button's top margin, inside the button's parent.
                     artworkIv.addStartAnimation(
                         artworkIv.parent as ViewGroup,
                         artworkIv.resources.getDimensionPixelOffset(R.dimen.vip_iv_width),
                         artworkIv.resources.getDimensionPixelOffset(R.dimen.vip_iv_height),
                         ScreenUtils.getScreenWidth() - artworkIv.resources.getDimensionPixelOffset(R.dimen.vip_iv_width),
                         artworkIv.resources.getDimensionPixelOffset(R.dimen.artwork_iv_marginTop)
                     )
                 } else {
                     artworkIv.setImageResource(R.mipmap.btn_artworks_locked)
                 }
             }
         }
    }

     internal fun refreshDiyIv() {
         with(binding) {
             // The icon unlocks once unlockDIYLevel pictures are finished, the day the button opens
             // DIY. Its animation plays only once because the flag is saved first.
             if (UsageData.INSTANCE.finishedMetaIds().size >= GiftbossManager.instance.switchersConfig.unlockDIYLevel) {
                 diyIv.setImageResource(R.mipmap.btn_diy)
                 if (!UsageData.INSTANCE.getBoolValue("unlockDiyAnimation")) {
                     UsageData.INSTANCE.saveValue("unlockDiyAnimation", true)
                     // The DIY unlock animation is placed at the left edge, one icon height plus
                     // the artwork top margin down.
                     diyIv.addStartAnimation(
                         diyIv.parent as ViewGroup,
                         resources.getDimensionPixelOffset(R.dimen.vip_iv_width),
                         resources.getDimensionPixelOffset(R.dimen.vip_iv_height),
                         0,
                         resources.getDimensionPixelOffset(R.dimen.vip_iv_height) + resources.getDimensionPixelOffset(R.dimen.artwork_iv_marginTop)
                     )
                 }
             } else {
                 diyIv.setImageResource(R.mipmap.btn_diy_locked)
             }
         }
    }

     internal fun refreshRoomView() {
         // The tip is refreshed first, whatever the room's lock state.
         refreshRoomRedDot()
         with(binding) {
             if (GiftbossManager.instance.switchersConfig.needRoomUnlock && !UsageData.INSTANCE.getBoolValue("key_unlock_room")) {
                 roomIv.setImageResource(R.mipmap.btn_room_locked)
             } else {
                 roomIv.setImageResource(R.mipmap.btn_room)
                 // When needRoomUnlock is off, this runs on the first refresh, so the unlock
                 // animation plays once even though the room was never locked.
                 if (!UsageData.INSTANCE.getBoolValue("unlockRoomAnimation")) {
                     UsageData.INSTANCE.saveValue("unlockRoomAnimation", true)
                     // The animation is drawn in artworkIv's parent, at the right edge, one icon
                     // height plus the artwork top margin down.
                     roomIv.addStartAnimation(
                         artworkIv.parent as ViewGroup,
                         resources.getDimensionPixelOffset(R.dimen.vip_iv_width),
                         resources.getDimensionPixelOffset(R.dimen.vip_iv_height),
                         ScreenUtils.getScreenWidth() - resources.getDimensionPixelOffset(R.dimen.vip_iv_width),
                         resources.getDimensionPixelOffset(R.dimen.vip_iv_height) + resources.getDimensionPixelOffset(R.dimen.artwork_iv_marginTop)
                     )
                 }
             }
         }
    }

     private fun refreshRoomRedDot() {
         val showRoomUnlock: Boolean
         // The upgrade hint needs roomUpgradeAutoShow and enough money for the cheapest upgrade.
         // Before the room is unlocked, it also needs currentDay to be at least roomStartFrom.
         if (GiftbossManager.instance.switchersConfig.roomUpgradeAutoShow) {
             val minUpgradeCash = ResourceManager.roomDecorateModel().minUpgradeCash()
             val money = UsageData.INSTANCE.money()
             val roomStartFrom = GiftbossManager.instance.switchersConfig.roomStartFrom
             val currentDay = UsageData.INSTANCE.currentDay
             val roomUnlock = if (UsageData.INSTANCE.getBoolValue("key_unlock_room")) {
                 money >= minUpgradeCash
             } else {
                 (currentDay >= roomStartFrom && money >= minUpgradeCash)
             }
             showRoomUnlock = roomUnlock
         } else {
             showRoomUnlock = false
         }

         val mirrorLevel = UsageData.INSTANCE.mirrorLevel()
         val decorsLevel = UsageData.INSTANCE.decorsLevel()
         val furnitureLevel = UsageData.INSTANCE.furnitureLevel()
         val decorateModel = ResourceManager.roomDecorateModel()
         val currentDecorates = mutableListOf<RoomDecorateItem>()
         // The owned items are the first N of each category, where N is the stored level. A level
         // larger than its list makes subList throw.
         currentDecorates.addAll(decorateModel.mirror.subList(0, mirrorLevel))
         currentDecorates.addAll(decorateModel.decors.subList(0, decorsLevel))
         currentDecorates.addAll(decorateModel.furniture.subList(0, furnitureLevel))
         if (currentDecorates.size > 1) {
             currentDecorates.sortBy { it.type }
         }
         // There is one entry per decorate type. After the sort, a later item of the same type
         // overwrites an earlier one's value.
         val hasItemWillProduceCash = LinkedHashMap<Int, Int>()
         currentDecorates.forEach { decorate ->
             if (decorate.isProduceCash) {
                 var canProduceNum = 0
                 val startTimeForProductCash = UsageData.INSTANCE.startTimeForProductCash(decorate)
                 val perUnitTime = ResourceManager.roomDecorateModel().perUnitTime
                 // An item is ready when its timer has started and more whole minutes than
                 // perUnitTime have passed. With perUnitTime 30, an item started 31 minutes ago is
                 // ready; one started exactly 30 minutes ago is not.
                 if (startTimeForProductCash > 0 && ((System.currentTimeMillis() - startTimeForProductCash) / 60000f) > perUnitTime) {
                     canProduceNum = decorate.cashNumPerTime
                 }
                 hasItemWillProduceCash[decorate.type] = canProduceNum
             }
         }
         val showRoomTip = showRoomUnlock || hasItemWillProduceCash.values.any { it > 0 }
         // The tip is shown only after the "key_unlock_room" flag is set. Without that flag it
         // stays hidden even when the upgrade or cash conditions hold.
         if (UsageData.INSTANCE.getBoolValue("key_unlock_room") && showRoomTip) {
             binding.tipIv.visibility = View.VISIBLE
         } else {
             binding.tipIv.visibility = View.GONE
             tipAnimator?.cancel()
             return
         }
         // The breathing animator is created once and started only if it is not already running.
         // Repeated refreshes therefore do not restart it.
         if (tipAnimator == null) {
             tipAnimator = binding.tipIv.addBreathAnimation()
         }
         if (tipAnimator?.isStarted == false) {
             tipAnimator?.start()
         }
    }

     private fun showRoom(autoScroll: Boolean) {
         with(binding){
             // Every animation lasts 300 ms. Left-side controls move left, right-side controls
             // move right by half the screen width, and makeupTag moves up. allList is hidden at
             // once.
             settingIv.animate().setDuration(300).translationX(-ScreenUtils.getScreenWidth() / 4f).start()
             vipLayout.animate().setDuration(300).translationX(-ScreenUtils.getScreenWidth() / 2f).start()
             diyIv.animate().setDuration(300).translationX(-ScreenUtils.getScreenWidth() / 2f).start()
             roomIv.animate().setDuration(300).translationX(ScreenUtils.getScreenWidth() / 2f).start()
             tipIv.animate().setDuration(300).translationX(ScreenUtils.getScreenWidth() / 2f).start()
             artworkIv.animate().setDuration(300).translationX(ScreenUtils.getScreenWidth() / 2f).start()
             makeupTag.animate().setDuration(300).translationY(-ScreenUtils.getScreenHeight() / 2f)
             allList.visibility = View.GONE
             // The room is unfrozen only after startLayout has finished sliding down. Then the
             // decorate panel is refreshed, the room's cash is shown and auto-scroll runs if
             // requested.
             startLayout.animate().setDuration(300).translationY(ScreenUtils.getScreenHeight() / 4f).withEndAction {
                 decorateLayout.refreshDecorateView()
                 roomView.apply {
                     showRoomCashView()
                     setFrozen(false, autoScroll, ShowRoomAnimationCallback(this@with))
                 }
             }.start()
         }
    }

    private fun hideRoom() {
        with(binding) {
            // Reverses showRoom: the room cash is hidden and the back button, decorate panel and
            // reward layout return to the off-screen offsets set in setupRoomViews.
            roomView.hideRoomCashView()
            backIv.animate().setDuration(300).translationX(-ScreenUtils.getScreenWidth() / 4f).start()
            decorateLayout.animate().setDuration(300).translationY(ScreenUtils.getScreenHeight() / 3f).start()
            roomRewardLayout.animate().setDuration(300).translationY(ScreenUtils.getScreenHeight() / 2f).start()
            // The home controls return only after the room is frozen. The room, artwork and DIY
            // buttons are then refreshed, since money and lock states may have changed.
            roomView.setFrozen(true, false, HideRoomAnimation(this, this@MainActivity))
        }
    }

    private fun showHeartCount(textView: AppCompatTextView, fromInt: Int, toInt: Int, step: Int, showLiteNum: Boolean, endFun: () -> Unit) {
        // The label pulses from scale 1 to 1.2 and back in 150 ms. With repeatCount 4 it plays
        // five times, 750 ms in all.
        ObjectAnimator.ofPropertyValuesHolder(
            textView,
            PropertyValuesHolder.ofKeyframe(
                "scaleX",
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.5f, 1.2f),
                Keyframe.ofFloat(1f, 1f)
            ), PropertyValuesHolder.ofKeyframe(
                "scaleY",
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.5f, 1.2f),
                Keyframe.ofFloat(1f, 1f)
            )
        ).apply {
            duration = 150
            repeatCount = 4
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
        val timer = Timer()
        // Rolls the number from fromInt to toInt in step ticks, one every 100 ms (10 steps → 1 s).
        // endFun runs on the timer thread.
        timer.schedule(HeartCountTask(Ref.IntRef(), step, endFun, timer, this, fromInt, toInt, showLiteNum, textView), 0, 100)
        // The roll sound and a second of haptic ticks start together with the number roll.
        playNumberRollsSound()
        playFeedBackWithTime(1000)
    }

    private fun addDailyBonusGiftPreview(imageName: String, drawCategoryType: Int) {
        // The preview name is the texture name with every ".png" replaced. "necklace_3.png"
        // becomes "necklace_3_preview.png".
        val previewTextureName = imageName.replace(".png", "_preview.png", false)
        // A preview already on disk is decoded directly. Otherwise Glide loads it from the texture
        // download URL for the same category.
        if (PictureModel.isTextureImagePreviewExists(previewTextureName, drawCategoryType)) {
            val bitmap = PictureModel.textureImage(
                previewTextureName,
                TextureDirPath.previewPathByDrawCategoryType(drawCategoryType)
            )
            binding.dailyBonusGiftImage.setImageBitmap(bitmap)
        } else {
            val downloadUrl = ResourceManager.textureDownloadUrl(
                previewTextureName,
                TextureDownloadPath.previewPathByDrawCategoryType(drawCategoryType)
            )
            Glide.with(this).load(downloadUrl).into(binding.dailyBonusGiftImage)
        }
    }

     internal fun showGiftLayout() {
        with(binding) {
            dailyBonusGiftLayout.visibility = View.VISIBLE
            dailyBonusGiftLayout.alpha = 0f
            // The panel fades in over 300 ms while two rings spin in opposite directions, one full
            // turn per 30 seconds, without end.
            dailyBonusGiftLayout.animate()
                .alpha(1f)
                .setDuration(300)
                .start()
            val rotateAnim1 = RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 30000
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            }
            dailyBonusGiftBigCircle.startAnimation(rotateAnim1)
            val rotateAnim2 = RotateAnimation(0f, -359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 30000
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            }
            dailyBonusGiftSmallCircle.startAnimation(rotateAnim2)
            dailyBonusGiftStarView.visibility = View.VISIBLE

            var giftName: String? = null
            val library = ResourceManager.textureLibrary()
            // The random value is a whole number from 0 to 99. Remainder 1 (33 values) gives a
            // necklace, category 12. Remainder 2 (33 values) gives an earring, category 11.
            // Remainder 0 (34 values) gives a hairstyle, category 10.
            when ((Math.random() * 100).toInt() % 3) {
                1 -> {
                    dailyBonusGiftTitleTV.text = getString(R.string.new_necklace)
                    val options = library.imageNecklace
                    // Picks the first texture, in list order, that is not unlocked yet. If all are,
                    // there is no preview and claiming saves nothing.
                    for (texture in options) {
                        if (!UsageData.INSTANCE.hasUnlockedMaterialName(texture)) {
                            giftName = texture
                            break
                        }
                    }
                    giftName?.run {
                        addDailyBonusGiftPreview(this, 12)
                    }
                }

                2 -> {
                    dailyBonusGiftTitleTV.text = getString(R.string.new_earring)
                    val options = library.imageEarring
                    for (texture in options) {
                        if (!UsageData.INSTANCE.hasUnlockedMaterialName(texture)) {
                            giftName = texture
                            break
                        }
                    }
                    giftName?.run {
                        addDailyBonusGiftPreview(this, 11)
                    }
                }

                else -> {
                    dailyBonusGiftTitleTV.text = getString(R.string.new_hairstyle)
                    val options = library.imageHairstyle
                    for (texture in options) {
                        if (!UsageData.INSTANCE.hasUnlockedMaterialName(texture)) {
                            giftName = texture
                            break
                        }
                    }
                    giftName?.run {
                        addDailyBonusGiftPreview(this, 10)
                    }
                }
            }


            dailyBonusGiftClaim.run {
                addClickScale()
                // The listener is set again on each call and captures this call's giftName.
                // Claiming stores the gift as unlocked, if one was found, and fades the panel out.
                setOnClickListener {
                    if (giftName != null) {
                        UsageData.INSTANCE.saveUnlockedMaterialName(giftName!!)
                    }
                    hideGiftLayout()
                }
            }
        }
    }

    private fun hideGiftLayout() {
        // The panel fades out over 300 ms and then becomes GONE, so it no longer takes touches.
        binding.dailyBonusGiftLayout.animate()
            .alpha(0f)
            .setDuration(300)
            .withEndAction {
                binding.dailyBonusGiftLayout.visibility = View.GONE
            }
            .start()
    }


    private fun showDailyBonus() {
        // Each early return means no offer this time and no saved time: the launch intent asks for
        // first launch, the user is VIP, or the daily reward is switched off.
        if (intent.getBooleanExtra("isFirstLaunch", false)) {
            return
        }
        val isVip = UsageData.INSTANCE.isVip
        if (isVip) {
            return
        }
        if (!GiftbossManager.instance.switchersConfig.showDailyReward) {
            return
        }
        // Offer the bonus only once per calendar day
        var dailyBonusNotarized = true
        val lastDailyBonusTime = UsageData.INSTANCE.getLongValue("lastDailyBonusTime")
        // A stored value of 0 means no bonus was ever offered, and it is offered now. Otherwise a
        // different year or day-of-year counts as a new day, so 23:50 on 31 December followed by
        // 00:10 on 1 January offers it again.
        if (lastDailyBonusTime > 0) {
            val lastDailyBonusCalendar = Calendar.getInstance()
            lastDailyBonusCalendar.time = TimeUtils.millis2Date(lastDailyBonusTime)
            val currentTimeCalendar = Calendar.getInstance()
            currentTimeCalendar.time = TimeUtils.millis2Date(System.currentTimeMillis())
            dailyBonusNotarized =
                lastDailyBonusCalendar.get(Calendar.YEAR) != currentTimeCalendar.get(Calendar.YEAR) || lastDailyBonusCalendar.get(
                    Calendar.DAY_OF_YEAR
                ) != currentTimeCalendar.get(Calendar.DAY_OF_YEAR)
        }
        if (dailyBonusNotarized) {
            // The time is saved when the bonus is offered, not when it is claimed. Closing the
            // panel without claiming still uses up the day.
            UsageData.INSTANCE.saveValue("lastDailyBonusTime", System.currentTimeMillis())
            // The panel appears 200 ms later on the main looper.
            Handler(Looper.getMainLooper()).postDelayed({

                with(binding) {
                    dailyBonusLayout.visibility = View.VISIBLE
                    dailyBonusLayout.alpha = 1f

                    // With dailyRewardCashNum 50 and dailyRewardCashScale 3, the labels read
                    // "X50", "X150" and "3x".
                    cashBonusTV.text =
                        "X${GiftbossManager.instance.switchersConfig.dailyRewardCashNum}"
                    freeBonusTV.text =
                        "X${GiftbossManager.instance.switchersConfig.dailyRewardCashNum * GiftbossManager.instance.switchersConfig.dailyRewardCashScale}"
                    dailyBonusValueTV.text = "${GiftbossManager.instance.switchersConfig.dailyRewardCashScale}x"


                    claimBonusLayout.run {
                        // Both buttons pop in from 1% scale. The free button starts 167 ms after
                        // the claim button.
                        scaleX = 0.01f
                        scaleY = 0.01f
                        showLoadedAnimation()
                        addClickScale()
                        setOnClickListener {
                            hideDailyBonus()
                            // The flight starts from the button's centre in window coordinates. A
                            // button at (100, 800) that is 200×80 gives the point (200, 840).
                            val location = IntArray(2)
                            claimBonusLayout.getLocationInWindow(location)
                            val point = Point(
                                location[0] + claimBonusLayout.width / 2,
                                location[1] + claimBonusLayout.height / 2
                            )
                            addMoneyAnimation(
                                point,
                                GiftbossManager.instance.switchersConfig.dailyRewardCashNum
                            ) {
                                EventLogger.LogEvent(
                                    "Income_diamond",
                                    mapOf("total_diamond_num" to UsageData.INSTANCE.money(), "income_num" to GiftbossManager.instance.switchersConfig.dailyRewardCashNum, "income_scene" to "daily_gift", "source" to "normal")
                                )
                            }
                        }
                    }
                    freeBonusLayout.run {
                        scaleX = 0.01f
                        scaleY = 0.01f
                        Handler(Looper.getMainLooper()).postDelayed({
                            showLoadedAnimation()
                        }, 167)
                        addClickScale()
                        setOnClickListener {
                            dailyBonusLoadingView.visibility = View.VISIBLE
                            // Ticks every 500 ms while waiting for the rewarded ad, which then
                            // pays num×scale and shows the gift (runDailyBonusTicker).
                            val ticker = ticker(
                                delayMillis = 500,
                                initialDelayMillis = 500
                            )
                            // The ticker is consumed in lifecycleScope, so the coroutine is
                            // cancelled when the activity is destroyed.
                            lifecycleScope.launch {
                                runDailyBonusTicker(ticker, binding, this@MainActivity)
                            }
                        }
                    }
                }
            }, 200)
        }
    }

    internal fun hideDailyBonus() {
        binding.dailyBonusLayout.animate()
            .alpha(0f)
            .setDuration(300)
            .withEndAction {
                binding.dailyBonusLayout.visibility = View.GONE
            }
            .start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshVipEvent(event: RefreshVipEvent) {
        refreshVipView()
    }

     private fun refreshVipView() {
        with(binding) {
            // VIP users and the noVip1 config hide the badge and stop its animation. INVISIBLE
            // keeps the badge's layout space.
            if (UsageData.INSTANCE.isVip || GiftbossManager.instance.switchersConfig.noVip1) {
                vipLayout.visibility = View.INVISIBLE
                vipAnimationView.cancelAnimation()
            } else {
                vipLayout.visibility = View.VISIBLE
                vipAnimationView.playAnimation()
            }
        }
    }

    // Schedules a daily reminder at 19:00, registered only once
     private fun setAlarm() {
        val key = "setNotificationAlarm"
        // The flag is saved first, so the alarm is registered once per install.
        if (!UsageData.INSTANCE.getBoolValue(key)) {
            UsageData.INSTANCE.saveValue(key, true)
            val timeZoneId = TimeZone.getDefault().id
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val alarmIntent = Intent(this, AlarmReceiver::class.java).let { intent ->
                PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }
            val calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId))
            // This sets today at 19:00 in the default time zone. The seconds and milliseconds keep
            // their current values.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 19, 0)
            val alarmTime = if (System.currentTimeMillis() > calendar.timeInMillis) {
                // When 19:00 has passed, the day is bumped. The lenient Calendar rolls 31 January
                // plus one day over to 1 February.
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE) + 1, 19, 0)
                calendar.timeInMillis
            } else {
                calendar.timeInMillis
            }
            // RTC_WAKEUP with INTERVAL_DAY repeats once a day and can wake the device. Android may
            // deliver repeating alarms inexactly.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime, AlarmManager.INTERVAL_DAY, alarmIntent)
        }
    }

     internal fun addMoneyAnimation(startPoint: Point, count: Int, endFun: () -> Unit) {
        // Reads the balance before the flight starts. With 1200 and a count of 50, the label rolls
        // from 1205 to 1250 in ten ticks; the count is credited at the end.
        val originCount = UsageData.INSTANCE.money()
        // The number roll starts after the diamond flight, which showDiamondAnimation reports
        // after a fixed delay.
        showDiamondAnimation(startPoint) {
            showHeartCount(
                binding.cashTv,
                originCount,
                originCount + count,
                10,
                true,
                // Credits the count once the label has rolled to the new balance.
                AddMoneyAnimationTask(count, this) {
                    // This runs after AddMoneyAnimationTask credits the count, so the logged total
                    // already includes it. The caller's endFun runs last.
                    EventLogger.LogEvent(
                        "Income_diamond",
                        mapOf("total_diamond_num" to UsageData.INSTANCE.money(), "income_num" to count, "income_scene" to "daily_gift", "source" to "ad")
                    )
                    endFun()
                }
            )
        }
    }

    private fun showDiamondAnimation(startPoint: Point, callback: () -> Unit) {
        val location = IntArray(2)
        binding.cashTv.getLocationInWindow(location)
        // The diamond flies to a point 7 dp right of and below the cash label's top-left corner in
        // the window.
        val endPoint = Point(
            location[0] + SizeUtils.dp2px(7f),
            location[1] + SizeUtils.dp2px(7f)
        )
        DiamondFlyHelper()
            .addDiamondView(binding.diamondContainer, startPoint, endPoint)
        // The callback fires after a fixed 1100 ms, however long the flight actually takes.
        Handler(Looper.getMainLooper()).postDelayed({
            callback()
        }, 1100)
    }



    inner class TestAdapter: RecyclerView.Adapter<BindingViewHolder<ItemTestBinding>>() {
        /**
         * Starts empty, and test() fills it with all resource entries.
         */
        var dataList: List<PictureModel> = arrayListOf<PictureModel>().toList()

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ItemTestBinding>, position: Int) {
            // Each row shows its 1-based position followed by the metaId, for example "3 day3".
            holder.binding.text.text = "${position+1}"+" "+dataList[position].metaId
            holder.binding.root.setOnClickListener{
                val model = dataList[position]
                // The downloading dialog is shown in both branches. A picture that is not ready
                // goes through downloadModel, so the download event handlers open it or report the
                // failure.
                this@MainActivity.showDownloadingDialog(model.metaId)
                if (model.resourceReady()) {
                    CanvasModel(dataList[position], TestAdapterCanvasClick(this@MainActivity))
                } else {
                    ResourceManager.downloadZipResource(model)
                    downloadModel = model
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<ItemTestBinding> {
            return BindingViewHolder(ItemTestBinding.inflate(LayoutInflater.from(parent.context)
                ,parent,false))
        }

    }

    private fun playNumberRollsSound() {
        if (UsageData.INSTANCE.getBoolValue("key_sound_switch", true)) {
            try {
                // A new player is created for each roll and releases itself on completion, so
                // overlapping rolls do not share one player. Failures are reported to CrashReport
                // rather than thrown.
                MediaPlayer.create(this, R.raw.sound_num_roll)?.apply {
                    setOnCompletionListener { it.release() }
                    if (!isPlaying) start()
                }
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
                e.printStackTrace()
            }
        }
    }

    private fun playFeedBackWithTime(time: Int) {
        // With time 1000, maxCount is 10. The timer vibrates on ten ticks 100 ms apart and cancels
        // itself on the eleventh, all on the timer's own thread.
        val maxCount = time / 100
        val timer = Timer()
        var count = 0
        timer.schedule(timerTask {
            if (count < maxCount) {
                count++
                HapticFeedbackHelper.clickVibrator()
            } else {
                timer.cancel()
            }
        }, 0, 100)
    }
}
