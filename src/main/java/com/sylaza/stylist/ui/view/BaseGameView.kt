package com.sylaza.stylist.ui.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.sylaza.stylist.managers.GameParticle
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.addBitmap
import com.sylaza.stylist.utils.flip
import com.sylaza.stylist.utils.scale

abstract class BaseGameView : FrameLayout, LifecycleObserver {

    private var HANDLER_SHOW_TIPS: Int = 0
    private var adCount: Int = 0
    private var adViewHeight: Int = 0
    private var baseOffsetX: Float = 0f
    private var baseOffsetY: Float = 0f
    private var beginTime: Long = 0L
    private var callback: BaseGameViewCallback? = null
    private var canvasModel: CanvasModel? = null
    private var cheekMask: Bitmap? = null
    private var clothFaceOff: Bitmap? = null
    private var clothFaceOn: Bitmap? = null
    private var clothName: String? = null
    private var currentZoneModel: ZoneModel? = null
    private var eyeOff: Bitmap? = null
    private var eyeOn: Bitmap? = null
    private var eyeShadow: Bitmap? = null
    private var eyeShadowNoZSW: Bitmap? = null
    private var eyelashOff: Bitmap? = null
    private var eyelashOn: Bitmap? = null
    private var faceOff: Bitmap? = null
    private var faceOn: Bitmap? = null
    private var frozenCanvas: Boolean = false
    private var hairStyleName: String? = null
    private var hideNextSpringAnim: SpringAnimation? = null
    private var hideSkipSpringAnim: SpringAnimation? = null
    private var isFinished: Boolean = false
    private var isShowFinishedView: Boolean = false
    private var isShowNextView: Boolean = false
    private var isShowSkipView: Boolean = false
    private var lastAdTime: Long = 0L
    private var leftEarring: Bitmap? = null
    /**
     * Reading lifecycle before it is assigned throws UninitializedPropertyAccessException.
     */
    protected lateinit var lifecycle: Lifecycle
    private var moveUp: Boolean = false
    private var necklace: Bitmap? = null
    private var openedEyes: Boolean = false
    private var rightEarring: Bitmap? = null
    private var screenOffsetX: Float = 0f
    private var screenOffsetY: Float = 0f
    private var showNextSpringAnim: SpringAnimation? = null
    private var showSkipSpringAnim: SpringAnimation? = null
    private var startBlinkEyesAnimate: Boolean = false
    private var startBlinkFaceAnimate: Boolean = false
    private var takePicMediaPlayer: MediaPlayer? = null
    private var takePicStarMediaPlayer: MediaPlayer? = null
    private var currentZoneMaskCategoryType: Int = -1
    private var scale_fromImagetoScreen: Float = 1f
    private var scale_fromEyetoImage: Float = 1f
    private var scale_fromCheektoImage: Float = 1f
    private var scale_fromMouthtoImage: Float = 1f
    private var leftEarringPoint: PointF = PointF()
    private var rightEarringPoint: PointF = PointF()
    /**
     * All handlers use the main looper, so posted work runs on the UI thread where views may be
     * changed.
     */
    private val faceBlinkHandler: Handler = Handler(Looper.getMainLooper())
    private val eyeBlinkHandler: Handler = Handler(Looper.getMainLooper())
    private var eyeBlinkRect: RectF = RectF()
    /**
     * LinkedHashSet drops duplicate entries and keeps them in insertion order.
     */
    private var onCompleteList: MutableSet<Int> = LinkedHashSet()
    private var skipEyeNewStyle: Boolean = true
    /**
     * The callback returns false, so messages fall through to the default handleMessage, which
     * does nothing; posted Runnables still run.
     */
    private val timerHandler: Handler = Handler(Looper.getMainLooper()) { false }
    private val gameParticle: GameParticle = GameParticle()

    /**
     * Every constructor calls defaultViews, so views created in code and views inflated from XML
     * get the same setup.
     */
    constructor(context: Context) : super(context) {
        defaultViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        defaultViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        defaultViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        defaultViews(context)
    }

    /**
     * 添加脸部眉毛
     * */
    private fun addEyebrow(canvasModel: CanvasModel) {
        // 左侧、右侧的眉毛图片
        val leftEyeBrowImage = canvasModel.originEyebrowImage
        // The right eyebrow is built from the left image through flip(), so only one eyebrow
        // source image is needed.
        val rightEyeBrowImage = leftEyeBrowImage.flip()
        // 左侧、右侧的眉毛放置矩形
        val leftEyeClothRect = RectF(canvasModel.leftEyeMaskRect).scale(0.5f).scale(canvasModel.memoryScale)
        val rightEyeClothRect = RectF(canvasModel.rightEyeMaskRect).scale(0.5f).scale(canvasModel.memoryScale)

        // 增加左侧眉毛
        faceOff?.addBitmap(leftEyeBrowImage, leftEyeClothRect)
        // 增加右侧眉毛
        faceOff?.addBitmap(rightEyeBrowImage, rightEyeClothRect)

        // A separate ARGB_8888 mutable copy is handed over, so later addBitmap calls on faceOff do
        // not change the bitmap already shown. If faceOff is null, nothing is drawn and null is
        // passed here.
        refreshBaseIV(faceOff?.copy(Bitmap.Config.ARGB_8888, true))
    }

    var rotationAnimation: ObjectAnimator? = null
    var hasShowShapedBrowGesture: Boolean = false

}
