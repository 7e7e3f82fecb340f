/*
 * Draws a room as a FrameLayout that scrolls sideways. A wall bitmap sets the content size, and
 * one image view per decoration image is stacked on top of it, grouped by item type and placed
 * with margins. Building the view measures free memory, creates the wall, adds views for every
 * unlocked decors, mirror and furniture level, and loads the upgrade sound. Scrolling comes from
 * two sources: drag gestures, clamped to the wall's extra width, and a Scroller driven by
 * computeScroll for moves started in code. An upgrade enters through refreshImageAndPosition,
 * which plays the sound, collects any pending cash view, scrolls toward the item's side and swaps
 * its images with scale animations.
 */
package com.sylaza.stylist.ui.view

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.Scroller
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.GestureDetectorCompat
import com.mivalia.eyeArt.managers.EventLogger
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.RoomDecorateArrayItem
import com.sylaza.stylist.models.RoomDecorateItem
import com.sylaza.stylist.utils.CustomUtils
import com.sylaza.stylist.utils.LogE
import com.sylaza.stylist.utils.addStartAnimation
import com.sylaza.stylist.utils.fitScale
import com.tencent.bugly.crashreport.CrashReport

class RoomView : FrameLayout {
    private var upgradeRoomMediaPlayer: MediaPlayer? = null
    var viewWidth = 0
    var viewHeight = 0
    private var wallOffsetY = 0f
    private var maxContentOffsetX = 0f
    /**
     * Set to 0.5 in init when low-memory mode is on and free memory is short. It is passed to
     * fitScale for every displayed bitmap, while sizes and positions still use the unscaled
     * bitmap.
     */
    private var memoryScale: Float = 1f
    /**
     * Stretches the scale animation durations: 167 becomes 250 ms and 50 becomes 75 ms.
     */
    private val AnimationScale = 1.5f
    /**
     * Ratio of the wall bitmap width to 645, used on tablets to map item centre coordinates onto
     * the bitmap; a wall 1290 px wide gives 2.0.
     */
    private var ipadScale : Float = 1f
    private lateinit var scrollGestureDetector: GestureDetectorCompat
    private var isShowRoomCashView = false
    /**
     * Holds at most one cash view per item type; addRoomCashView replaces the existing entry and
     * removeCashView clears it.
     */
    private var cashMap: MutableMap<Int, RoomCashView> = mutableMapOf()
    /**
     * Starts true, so drag scrolling is ignored until setFrozen(false) is called.
     */
    private var frozen: Boolean = true
    /**
     * Makes the slide event log only once per unfrozen period; setFrozen(false) resets it.
     */
    private var logScroll: Boolean = false

    /**
     * Refreshed from UsageData in initLevels; each level decides how many entries of its list are
     * drawn.
     */
    private var currentMirrorLevel : Int
    private var currentDecorsLevel : Int
    private var currentFurnitureLevel : Int

    init {
        currentMirrorLevel = UsageData.INSTANCE.mirrorLevel()
        currentDecorsLevel = UsageData.INSTANCE.decorsLevel()
        currentFurnitureLevel = UsageData.INSTANCE.furnitureLevel()
    }
    /**
     * Image views per item type, kept in the same order as the item's decorsArray so later updates
     * reuse the view at the same index; key 1 also holds the wall view built by initViews.
     */
    private var imageViewMap: MutableMap<Int, MutableList<AppCompatImageView>> = mutableMapOf()
    var roomCallback: RoomCallback? = null

    /**
     * Kotlin runs all property initializers, including scroller below, before any of these
     * constructor bodies, so init() can rely on them.
     */
    constructor(context: Context) : super(context) { init()}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) { init() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) { init() }

    private val scroller: Scroller = Scroller(context)

    private fun init() {

        // Free memory is measured above the system low-memory threshold and converted to MB; under
        // 500 MB, memoryScale is halved. For example, 1,200 MB available with a 900 MB threshold
        // gives 300, which halves it.
        if (GiftbossManager.instance.switchersConfig.lowMemoryModeOn1) {
            val context = CustomApplication.getContext()
            val am: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            am.getMemoryInfo(memoryInfo)
            val availMem: Long = (memoryInfo.availMem - memoryInfo.threshold) / (1024 * 1024)
            if (availMem < 500) {
                memoryScale = 0.5f
            }
        }

        // Order matters: initViews sets ipadScale and the wall view that initLevels positions
        // against, and memoryScale is already settled before any bitmap is set.
        initViews()
        initGesture()
        initLevels(false)
        initSounds()
    }

    /**
     * onDown returns true so the detector reports the down event as handled, which lets
     * onTouchEvent keep receiving the rest of the gesture.
     */
    private fun initGesture() {
        scrollGestureDetector =
            GestureDetectorCompat(context, object : GestureDetector.OnGestureListener {
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }

                override fun onShowPress(e: MotionEvent) {}

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    return true
                }

                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    // Returning false while frozen lets onTouchEvent fall through to the
                    // FrameLayout's own handling.
                    if (frozen) {
                        return false
                    }
                    if (!logScroll) {
                        logScroll = true
                        EventLogger.SlideRoom(UsageData.INSTANCE.currentDay)
                    }
                    // distanceX is the previous x minus the current x, so dragging left increases
                    // scrollX. The result is clamped to 0..maxContentOffsetX; for example, 200
                    // plus 30 with a maximum of 210 becomes 210.
                    scrollX += distanceX.toInt()
                    if (scrollX > maxContentOffsetX) {
                        scrollX = maxContentOffsetX.toInt()
                    }
                    if (scrollX < 0) {
                        scrollX = 0
                    }
                    return true
                }

                override fun onLongPress(e: MotionEvent) {}

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    return true
                }

            })
    }

    private fun initViews() {

        // Room type 2 uses a different wall drawable; the chosen bitmap defines the whole content
        // size.
        var bitmap : Bitmap?
        if (UsageData.INSTANCE.getIntValue("room_type") == 2) {
            val drawable = ResourcesCompat.getDrawable(resources, R.mipmap.decors_0_1, null)
            bitmap = drawable!!.toBitmap()
        } else {
            val drawable = ResourcesCompat.getDrawable(resources, R.mipmap.decors_bg_wall_0, null)
            bitmap = drawable!!.toBitmap()
        }
        ipadScale = (bitmap.width / 645.0f)

        val appContext = CustomApplication.getContext()
        val am: ActivityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(memoryInfo)

        // Reuses the key-1 view if one exists instead of adding another wall view.
        var imageView: AppCompatImageView? = imageViewMap[1]?.firstOrNull()
        if (imageView == null) {
            imageView = AppCompatImageView(context)
            addView(imageView)
            imageViewMap[1] = mutableListOf(imageView)
        }

        imageView.setImageBitmap(bitmap.fitScale(memoryScale))
        // Layout uses the unscaled bitmap size, so a bitmap reduced by memoryScale is still laid
        // out at full wall size.
        refreshImageViewLocation(imageView, Rect(0, 0, bitmap.width, bitmap.height))

        LogE.log("size:" + bitmap.width + ", " + bitmap.height + ", screen:" + ScreenUtils.getScreenWidth() + ", " + ScreenUtils.getScreenHeight())
        viewWidth = bitmap.width
        viewHeight = bitmap.height

        // wallOffsetY is half the height that exceeds the screen and is used by setFrozen to
        // centre the wall vertically. maxContentOffsetX is the full width overflow: a wall 1290 px
        // wide on a 1080 px screen gives 210. Either value is negative when the wall is smaller
        // than the screen.
        wallOffsetY = (viewHeight - ScreenUtils.getScreenHeight()) / 2f
        maxContentOffsetX = (viewWidth - ScreenUtils.getScreenWidth()).toFloat()
    }

    private fun initLevels(isShowCashView: Boolean) {
        isShowRoomCashView = isShowCashView
        currentMirrorLevel = UsageData.INSTANCE.mirrorLevel()
        currentDecorsLevel = UsageData.INSTANCE.decorsLevel()
        currentFurnitureLevel = UsageData.INSTANCE.furnitureLevel()

        val resourceLoader = ResourceManager.roomDecorateModel()

        // A list is drawn only when it has at least as many entries as the level; its first level
        // entries are then built in order. Level 3 with 2 entries draws none, level 0 draws none,
        // and level 2 with 5 entries draws the first two.
        if (resourceLoader.decors.size > (currentDecorsLevel - 1)) {
            for ((index, decorate) in resourceLoader.decors.withIndex()) {
                if (index < currentDecorsLevel) {
                    initLevelImageViews(decorate)
                }
            }
        }

        // The same rule applies to mirror and furniture; all three lists feed the shared
        // imageViewMap by item type.
        if (resourceLoader.mirror.size > (currentMirrorLevel - 1)) {
            for ((loopIndex, decorate) in resourceLoader.mirror.withIndex()) {
                if (loopIndex < currentMirrorLevel) {
                    initLevelImageViews(decorate)
                }
            }
        }
        if (resourceLoader.furniture.size > (currentFurnitureLevel - 1)) {
            for ((loopIndex, decorate) in resourceLoader.furniture.withIndex()) {
                if (loopIndex < currentFurnitureLevel) {
                    initLevelImageViews(decorate)
                }
            }
        }
    }

    /**
     * Builds or reuses one view per decorsArray entry and sets its image, then optionally adds the
     * cash view for the item.
     */
    private fun initLevelImageViews(roomDecorateItem: RoomDecorateItem) {
        var arrayImageViews: MutableList<AppCompatImageView>? = imageViewMap[roomDecorateItem.type]
        for ((index, item) in roomDecorateItem.decorsArray.withIndex()) {

            val imageView: AppCompatImageView
            // A missing or empty list starts a new one at index 0. An index past the end of the
            // list gets a new view; any other index reuses the existing view.
            if (arrayImageViews.isNullOrEmpty()) {
                imageView = AppCompatImageView(context)
                addView(imageView)

                arrayImageViews =  mutableListOf()
                arrayImageViews.add(index, imageView)
                imageViewMap[roomDecorateItem.type] = arrayImageViews
            } else {
                if (arrayImageViews.size <= index) {
                    imageView = AppCompatImageView(context)
                    addView(imageView)
                    arrayImageViews.add(index, imageView)
                } else {
                    imageView = arrayImageViews.get(index)
                }
            }

            // Type 1 images are full-size layers anchored at the top-left corner. They share key 1
            // with the wall, so the first entry replaces the wall bitmap in that same view. Other
            // types are centred by setImageView.
            if (roomDecorateItem.type == 1) {
                val drawable = CustomUtils.getDrawable(item.imageName)!!
                val bitmap = drawable.toBitmap()
                imageView.setImageBitmap(bitmap.fitScale(memoryScale))
                refreshImageViewLocation(imageView, Rect(0, 0, bitmap.width, bitmap.height))
            } else {
                setImageView(imageView, item)
            }
        }
        // Cash views are added only while showRoomCashView or refreshImageAndPosition has asked
        // for them.
        if(isShowRoomCashView) {
            addRoomCashView(roomDecorateItem)
        }
    }

    /**
     * Types 0, 2, 3 and 4 are shown from scrollX 0, and other types from the right end. When the
     * view is already there the animation starts at once; otherwise it starts after the 500 ms
     * scroll.
     */
    private fun updateImageView(roomDecorateItem: RoomDecorateItem) {
        if (roomDecorateItem.type == 0
            || roomDecorateItem.type == 2
            || roomDecorateItem.type == 4
            || roomDecorateItem.type == 3) {
            if(scrollX != 0) {
                scrollRollToContentOffsetX(0f) {
                    updateImageViewAnimation(roomDecorateItem)
                }
            } else {
                updateImageViewAnimation(roomDecorateItem)
            }
        } else {
            if(scrollX != maxContentOffsetX.toInt()) {
                scrollRollToContentOffsetX(maxContentOffsetX) {
                    updateImageViewAnimation(roomDecorateItem)
                }
            } else {
                updateImageViewAnimation(roomDecorateItem)
            }
        }
    }

    /**
     * Only items that produce cash get a view. Any previous view for the same type is removed
     * first, so repeated calls keep one view per type.
     */
    private fun addRoomCashView(roomDecorateItem: RoomDecorateItem) {
        if (!roomDecorateItem.isProduceCash) {
            return
        }
        var cashView = cashMap[roomDecorateItem.type]
        if (cashView != null) {
            removeCashView(cashView)
        }

        // Called before cash() so that cash() reads the stored start time; no view is added when
        // nothing is due yet.
        UsageData.INSTANCE.saveStartTimeForProductCash(roomDecorateItem)
        val cash = cash(roomDecorateItem)
        if (cash <= 0) {
            return
        }
        cashView = RoomCashView(context)
        cashView.roomDecorateItem = roomDecorateItem
        cashMap[roomDecorateItem.type] = cashView
        // The listener removes itself on the first tap, so one view cannot be collected twice
        // while it fades.
        cashView.setOnClickListener {
            it.setOnClickListener(null)
            cashAnimation(it as RoomCashView)
            it.roomDecorateItem?.let {
                EventLogger.CollectRoomCash(it.level)
            }

        }
        val params = ViewGroup.MarginLayoutParams(
            resources.getDimensionPixelOffset(R.dimen.size_room_cash),
            resources.getDimensionPixelOffset(R.dimen.size_room_cash)
        )

        // The view is centred on the item's cash point: tablets scale the point by ipadScale, and
        // phones convert it from dp. With centerX 100, ipadScale 2 and a 60 px view, leftMargin is
        // 170.
        if (CustomUtils.isPad()) {
            params.leftMargin =
                (roomDecorateItem.cash_position_iPhone.centerX * ipadScale - params.width / 2).toInt()
            params.topMargin =
                (roomDecorateItem.cash_position_iPhone.centerY * ipadScale - params.height / 2).toInt()
        } else {
            params.leftMargin =
                SizeUtils.dp2px(roomDecorateItem.cash_position_iPhone.centerX) - params.width / 2
            params.topMargin =
                SizeUtils.dp2px(roomDecorateItem.cash_position_iPhone.centerY) - params.height / 2
        }
        addView(cashView, params)
    }

    /**
     * Pays a flat cashNumPerTime once more than perUnitTime minutes have passed since a positive
     * start time, otherwise 0; the amount does not grow with further elapsed units. With
     * perUnitTime 30, 45 minutes gives cashNumPerTime and 20 minutes gives 0.
     */
    private fun cash(roomDecorateItem: RoomDecorateItem): Int {
        val startTime = UsageData.INSTANCE.startTimeForProductCash(roomDecorateItem)
        val minutes =
            (System.currentTimeMillis() - startTime) / 60000f // 分钟
        if (startTime > 0 && minutes > ResourceManager.roomDecorateModel().perUnitTime) {
            return roomDecorateItem.cashNumPerTime
        }
        return 0
    }

    /**
     * Removes the map entry by the view's item type before taking the view out of the layout.
     */
    private fun removeCashView(cashView: RoomCashView) {
        val type = cashView.roomDecorateItem?.type
        if(type != null)
            cashMap.remove(type)

        removeView(cashView)
    }

    /**
     * If the player cannot be created, the failure is reported and the player stays null, so
     * playUpgradeRoomSound skips it.
     */
    private fun initSounds() {
        try {
            upgradeRoomMediaPlayer = MediaPlayer.create(context, R.raw.sound_room_upgrade)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }
    }

    /**
     * Stops and releases the player, then nulls it so later calls never touch a released player;
     * errors are reported instead of thrown.
     */
    private fun clearSounds() {
        try {
            upgradeRoomMediaPlayer?.stop()
            upgradeRoomMediaPlayer?.release()
            upgradeRoomMediaPlayer = null
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }
    }

    /**
     * Animates scrollX from its current value to offsetX over 500 ms while keeping scrollY;
     * invalidate starts the computeScroll loop. endFun runs on a timer that matches the duration
     * rather than on scroll completion, and it uses the view's handler, which exists only while
     * the view is attached.
     */
    private fun scrollRollToContentOffsetX(offsetX: Float, endFun: () -> Unit) {
        scroller.startScroll(scrollX,
            scrollY,
            offsetX.toInt() - scrollX,
            0,
            500)
        invalidate()

        handler.postDelayed({
            endFun()
        }, 500)

    }

    // 设置房间图片和位置
    internal fun setImageView(imageView: AppCompatImageView, roomDecorateArrayItem: RoomDecorateArrayItem){
        val drawable = CustomUtils.getDrawable(roomDecorateArrayItem.imageName)!!
        val bitmap = drawable.toBitmap()
        imageView.setImageBitmap(bitmap.fitScale(memoryScale))

        // The rect is centred on the item's position and uses the unscaled bitmap size: tablets
        // scale the centre by ipadScale, and phones convert it from dp. A centre x of 100,
        // ipadScale 2 and an 80 px bitmap give left 160 and right 240.
        if (CustomUtils.isPad()) {
            val rect = Rect(
                (roomDecorateArrayItem.position_iPhone.centerX * ipadScale - bitmap.width / 2).toInt(),
                (roomDecorateArrayItem.position_iPhone.centerY * ipadScale - bitmap.height / 2).toInt(),
                (roomDecorateArrayItem.position_iPhone.centerX * ipadScale + bitmap.width / 2).toInt(),
                (roomDecorateArrayItem.position_iPhone.centerY * ipadScale + bitmap.height / 2).toInt(),
            )
            refreshImageViewLocation(imageView, rect)
        } else {
            val rect = Rect(SizeUtils.dp2px(roomDecorateArrayItem.position_iPhone.centerX) - bitmap.width / 2,
                SizeUtils.dp2px(roomDecorateArrayItem.position_iPhone.centerY) - bitmap.height / 2,
                SizeUtils.dp2px(roomDecorateArrayItem.position_iPhone.centerX) + bitmap.width / 2,
                SizeUtils.dp2px(roomDecorateArrayItem.position_iPhone.centerY) + bitmap.height / 2)
            refreshImageViewLocation(imageView, rect)
        }
    }

    /**
     * Matches views to decorsArray entries the same way as initLevelImageViews, then animates each
     * swap.
     */
    private fun updateImageViewAnimation(roomDecorateItem: RoomDecorateItem) {
        var arrayImageViews: MutableList<AppCompatImageView>? = imageViewMap[roomDecorateItem.type]
        for ((index, item) in roomDecorateItem.decorsArray.withIndex()) {
            val imageView: AppCompatImageView
            if (arrayImageViews.isNullOrEmpty()) {
                imageView = AppCompatImageView(context)
                addView(imageView)

                arrayImageViews =  mutableListOf()
                arrayImageViews.add(index, imageView)
                imageViewMap[roomDecorateItem.type] = arrayImageViews
            } else {
                if (arrayImageViews.size <= index) {
                    imageView = AppCompatImageView(context)
                    addView(imageView)
                    arrayImageViews.add(index, imageView)
                } else {
                    imageView = arrayImageViews.get(index)
                }
            }

            // Swaps are staggered 200 ms apart by index. A view with a width has been laid out, so
            // it shrinks visibly before its image changes. A new view is shrunk in 10 ms so it can
            // grow in from nearly zero.
            Handler(Looper.getMainLooper()).postDelayed({
                if (imageView.width > 0) {
                    scaleSmallAnimation(imageView) {
                        setImageView(imageView, item)

                        scaleLargeAnimation(imageView) {
                            imageView.addStartAnimation()
                        }
                    }
                } else {
                    imageView.animate().setDuration(10).scaleX(0.01f).scaleY(0.01f)
                        .withEndAction{
                            setImageView(imageView, item)
                            scaleLargeAnimation(imageView) {
                                imageView.addStartAnimation()
                            }
                        }.start()
                }
            }, (index * 200).toLong())
        }
    }

    // scale animation
    internal fun scaleLargeAnimation(imageView: AppCompatImageView, endFun: () -> Unit) {
        // Overshoots to 1.1 in 250 ms, dips to 0.9 in 75 ms, settles at 1.0 in 75 ms, then runs
        // endFun; each step starts from the previous step's end action.
        imageView.animate().setDuration((167 * AnimationScale).toLong()).scaleX(1.1f).scaleY(1.1f)
            .setInterpolator(LinearInterpolator())
            .withEndAction {

                imageView.animate().setDuration((50 * AnimationScale).toLong()).scaleX(0.9f).scaleY(0.9f)
                    .setInterpolator(LinearInterpolator())
                    .withEndAction {

                        imageView.animate().setDuration((50 * AnimationScale).toLong()).scaleX(1.0f).scaleY(1.0f)
                            .setInterpolator(DecelerateInterpolator())
                            .withEndAction {


                                endFun()

                            }.start()


                    }.start()
            }.start()
    }

    private fun scaleSmallAnimation(imageView: AppCompatImageView, endFun: () -> Unit) {
        // Swells to 1.1 in 250 ms, then collapses to 0.01 in 75 ms before endFun, where callers
        // swap the image while it is almost invisible.
        imageView.animate().setDuration((167 * AnimationScale).toLong()).scaleX(1.1f).scaleY(1.1f)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    imageView.animate().setDuration((50 * AnimationScale).toLong()).scaleX(0.01f).scaleY(0.01f)
                        .setInterpolator(LinearInterpolator())
                        .withEndAction {
                            endFun()
                        }.start()
                }.start()

    }

    private fun refreshImageViewLocation(imageView: AppCompatImageView, rect: Rect) {
        // The cast needs the view to be already added to this FrameLayout, whose layout params
        // extend MarginLayoutParams. The object is edited in place, and its values apply on the
        // next layout pass.
        val params = imageView.layoutParams as MarginLayoutParams
        params.width = rect.width()
        params.height = rect.height()
        params.topMargin = rect.top
        params.leftMargin = rect.left
    }

    override fun computeScroll() {
        super.computeScroll()
        super.computeScroll()
        // While the Scroller is still running, the view moves to the Scroller's current point and
        // invalidates again so this method runs on the next frame; the loop ends when
        // computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
            invalidate()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Gestures handled by the detector consume the event; otherwise the FrameLayout default
        // applies.
        if (scrollGestureDetector.onTouchEvent(event)) {
            return true
        }
        return super.onTouchEvent(event)
    }

    private fun playUpgradeRoomSound() {
        // Plays only when the sound switch is on (it defaults to true) and does not restart a
        // sound that is already playing.
        if (UsageData.INSTANCE.getBoolValue("key_sound_switch", true)) {
            if (upgradeRoomMediaPlayer != null && !(upgradeRoomMediaPlayer!!.isPlaying)) {
                upgradeRoomMediaPlayer!!.start()
            }
        }
    }

    /**
     * Entry point for an upgraded item: plays the sound, then redraws type 1 at once. For other
     * types it first collects a pending cash view and delays the animated update by 1000 ms, so
     * the 300 ms fade finishes.
     */
    fun refreshImageAndPosition(roomDecorateItem: RoomDecorateItem, isShowCashView: Boolean) {
        isShowRoomCashView = isShowCashView

        playUpgradeRoomSound()

        if(roomDecorateItem.type == 1) {
            initLevelImageViews(roomDecorateItem)
        } else {
            val cashView = cashMap[roomDecorateItem.type]
            if(cashView != null) {
                cashAnimation(cashView)
                // cashAnimation has already read cash() by this point, so the reported amount uses
                // the old start time; its fade end action calls updateStartTimeForProductCash
                // later, after this delete.
                cashView?.roomDecorateItem?.let {
                    UsageData.INSTANCE.deleteStartTimeForProductCash(it)
                }
                handler.postDelayed({
                    updateImageView(roomDecorateItem)
                }, 1000)
            } else {
                updateImageView(roomDecorateItem)
            }
        }
    }

    private fun cashAnimation(imageView: RoomCashView) {
        // The fade's end action updates the start time and removes the view from the layout and
        // from cashMap 300 ms later.
        imageView.animate().setDuration(300).alpha(0f).withEndAction {
            imageView.roomDecorateItem?.let {
                UsageData.INSTANCE.updateStartTimeForProductCash(it)
            }
            removeCashView(imageView)
        }.start()

        // basePoint is the view's centre in on-screen coordinates. Margins are content
        // coordinates, so the scroll is subtracted: leftMargin 500, width 60 and scrollX 210 give
        // x 320.
        val marginParams = imageView.layoutParams as MarginLayoutParams
        val basePoint = PointF((marginParams.leftMargin + marginParams.width / 2f - scrollX),
            (marginParams.topMargin + marginParams.height / 2f - scrollY))
        imageView.roomDecorateItem?.let {
            val cash = cash(it)
            roomCallback?.productCash(basePoint, cash)
        }
    }

    /**
     * Frees the upgrade sound player; call this when the view is no longer used.
     */
    fun release() {
        clearSounds()
    }

    /**
     * Freezing scrolls back to (0,0) and blocks drags. Unfreezing resets the slide log and scrolls
     * from (0,0) down by wallOffsetY to centre the wall. endFun runs after 500 ms either way.
     */
    fun setFrozen(frozen : Boolean, autoScroll: Boolean, endFun: () -> Unit) {
        this.frozen = frozen
        if (frozen) {
            scroller.startScroll(scrollX, scrollY, -scrollX, -scrollY, 500)
            invalidate()
            handler.postDelayed({
                endFun()
            }, 500)
        } else {
            logScroll = false
            scroller.startScroll(0, 0, 0, wallOffsetY.toInt(), 500)
            invalidate()
            handler.postDelayed({
                endFun()
            }, 500)
        }
    }

    /**
     * Rebuilds all unlocked levels with cash views enabled, reusing existing image views.
     */
    fun showRoomCashView() {
        initLevels(true)
    }

    fun hideRoomCashView() {
        isShowRoomCashView = false

        val childCount: Int = childCount

        var index = 0
        // Views are removed only in the 300 ms fade end action, so indices do not shift during
        // this loop; the index past the end yields null and is skipped.
        while (index <= childCount){
            val childView: View? = this.getChildAt(index)
            if(childView is RoomCashView)
                childView.animate().setDuration(300).alpha(0f).withEndAction {
                    removeCashView(childView)
                }.start()
            index++
        }
    }
}
