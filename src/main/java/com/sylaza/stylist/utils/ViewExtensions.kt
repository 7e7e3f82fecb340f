/*
 * Extension helpers for views, bitmaps, paths, strings and exceptions. The view helpers build
 * looping scale animations, temporary Lottie overlays and touch listeners that shrink a view while
 * it is pressed. Each touch listener still forwards the event to the view's own onTouchEvent, so
 * normal click handling keeps working. The bitmap helpers draw through a new Canvas into a new
 * ARGB_8888 bitmap, except addBitmap, which draws into the receiver itself. The Path and RectF
 * helpers return transformed copies, and the last functions parse a leading number, add network
 * state to an exception and share a file through a chooser.
 */
package com.sylaza.stylist.utils

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.sylaza.stylist.R
import com.sylaza.stylist.managers.HapticFeedbackHelper
import com.tencent.bugly.crashreport.CrashReport

import java.io.File

import kotlin.math.min

/**
 * System UI visibility flags combined into one value: they hide the status and navigation bars,
 * lay content out behind them, and keep immersive-sticky behaviour so the bars come back only
 * briefly after a swipe.
 */
const val FLAGS_FULLSCREEN = View.SYSTEM_UI_FLAG_LOW_PROFILE or
        View.SYSTEM_UI_FLAG_FULLSCREEN or
        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

/**
 * Returns an animator that has not been started; the caller must start it and cancel it, because
 * repeatCount -1 makes it loop forever. Over each 1000 ms cycle both axes go from 1 to 1.1 at 400
 * ms, back to 1.0 at 800 ms, then hold until 1000 ms.
 */
fun View.addScaleAnimation(): ObjectAnimator {
    return ObjectAnimator.ofPropertyValuesHolder(this,
            //第1帧，原始大小
            PropertyValuesHolder.ofKeyframe(
                    View.SCALE_X,
                    Keyframe.ofFloat(0.0f, 1f),
                    Keyframe.ofFloat(0.4f, 1.1f),
                    Keyframe.ofFloat(0.8f, 1.0f),
                    Keyframe.ofFloat(1.0f, 1f)
            ),
            PropertyValuesHolder.ofKeyframe(
                    View.SCALE_Y,
                    Keyframe.ofFloat(0.0f, 1f),
                    Keyframe.ofFloat(0.4f, 1.1f),
                    Keyframe.ofFloat(0.8f, 1.0f),
                    Keyframe.ofFloat(1.0f, 1f)
            )
    ).apply {
        duration = 1000
        repeatCount = -1
    }
}

/**
 * Each 230 ms pass shrinks the view to 0.93 and moves it 10 px down. REVERSE mode then plays the
 * same pass backwards, so the view pulses in and out without a jump. The animator is returned
 * unstarted and loops until it is cancelled.
 */
fun View.addBreathAnimation(): ObjectAnimator {
    return ObjectAnimator.ofPropertyValuesHolder(this,
            //第1帧，原始大小
            PropertyValuesHolder.ofKeyframe(
                    View.SCALE_X,
                    Keyframe.ofFloat(0.0f, 1f),
                    Keyframe.ofFloat(1.0f, 0.93f)
            ),
            PropertyValuesHolder.ofKeyframe(
                    View.SCALE_Y,
                    Keyframe.ofFloat(0.0f, 1f),
                    Keyframe.ofFloat(1.0f, 0.93f)
            ),
            PropertyValuesHolder.ofKeyframe(
                    View.TRANSLATION_Y,
                    Keyframe.ofFloat(0.0f, 0f),
                    Keyframe.ofFloat(1.0f, 10f)
            )
    ).apply {
        duration = 230
        repeatCount = -1
        repeatMode = ObjectAnimator.REVERSE
    }
}

/**
 * Places a looping "star.json" Lottie overlay over this view for 3 s. The overlay copies this
 * view's width, height, top margin and left margin. It needs layoutParams to be MarginLayoutParams
 * and parent to be a ViewGroup; otherwise the casts throw ClassCastException.
 */
fun View.addStartAnimation() {

    val lottieAnimationView = LottieAnimationView(context)
    lottieAnimationView.setAnimation("star.json")
    lottieAnimationView.repeatCount = -1
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    // Only the top and left margins are copied, so the overlay lines up with this view only when
    // the parent positions children by those margins.
    val flp = FrameLayout.LayoutParams(lp.width, lp.height)
    flp.topMargin = lp.topMargin
    flp.leftMargin = lp.leftMargin

    (parent as ViewGroup).addView(
            lottieAnimationView, flp
    )
    lottieAnimationView.playAnimation()
    // The overlay is enlarged by 20% around its own centre, so the stars spill slightly past the
    // view's bounds.
    lottieAnimationView.scaleX = 1.2f
    lottieAnimationView.scaleY = 1.2f
    // The main-looper handler does not depend on this view being attached. After 3s the overlay is
    // removed from its own parent, if it still has one.
    Handler(Looper.getMainLooper()).postDelayed(
            {
                lottieAnimationView.cancelAnimation()
                (lottieAnimationView.parent as? ViewGroup)?.removeView(lottieAnimationView)
            }, 3000
    )
}

/**
 * 增加点击缩放效果(中心缩放)
 */
fun View.addClickScale(
        scale: Float = 0.90f,
        duration: Long = 150L,
        startFun: (() -> Unit)? = null,
        endFun: (() -> Unit)? = null
) {
    // setOnTouchListener replaces any touch listener set before, so only the last of these
    // addClick helpers applied to a view takes effect.
    this.setOnTouchListener { view, motionEvent ->
        when (motionEvent?.action) {
            // Cancel is handled like up, so the view also returns to full size when a parent takes
            // over the gesture. endFun runs only if the release animation ends normally; a new
            // press that interrupts it cancels that end action.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(duration)
                        .setStartDelay(0)
                        .withEndAction { endFun?.invoke() }
                        .start()
            }
            // startFun runs before the shrink starts, on every down event.
            MotionEvent.ACTION_DOWN -> {
                startFun?.invoke()
                animate()
                        .scaleX(scale)
                        .scaleY(scale)
                        .setDuration(duration)
                        .setStartDelay(0)
                        .start()
            }
        }
        // The result of the view's own onTouchEvent is returned, so clicks, long presses and the
        // pressed state still work alongside the animation.
        this@addClickScale.onTouchEvent(motionEvent)
    }
}

/**
 * 增加点击缩放效果(中心缩放, 包含震动反馈)
 */
fun View.addClickScaleWithHaptic(
    scale: Float = 0.90f,
    duration: Long = 150L
) {
    this.setOnTouchListener { view, motionEvent ->
        when (motionEvent?.action) {
            // The haptic tap fires on release or cancel, not on press, and it fires at the same
            // time as the restore animation starts.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(duration)
                    .setStartDelay(0)
                    .start()

                HapticFeedbackHelper.tapVibrator()
            }
            MotionEvent.ACTION_DOWN -> {
                animate()
                    .scaleX(scale)
                    .scaleY(scale)
                    .setDuration(duration)
                    .setStartDelay(0)
                    .start()
            }
        }
        this@addClickScaleWithHaptic.onTouchEvent(motionEvent)
    }
}

/**
 * 增加点击左侧缩放效果
 */
fun View.addClickLeftScale(
    scale: Float = 0.90f,
    duration: Long = 200L
) {
    // Same press and release flow as addClickScale, but scaled from the left edge, so the left
    // side stays in place while the right side moves.
    this.setOnTouchListener { view, motionEvent ->
        when (motionEvent?.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The pivot is set again on release because another helper or layout change may
                // have moved it during the press. Only pivotX is changed, so the vertical scaling
                // stays around the current pivotY.
                pivotX = 0.0f
                animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(duration)
                    .setStartDelay(0)
                    .withEndAction {
                        // Restores a centre pivot after the release animation ends; if a new press
                        // cancels this animation, the pivot stays at the left edge until the next
                        // release finishes.
                        pivotX = 0.5f * width
                    }
                    .start()
            }
            MotionEvent.ACTION_DOWN -> {
                pivotX = 0.0f
                animate()
                    .scaleX(scale)
                    .scaleY(scale)
                    .setDuration(duration)
                    .setStartDelay(0)
                    .start()
            }
        }
        this@addClickLeftScale.onTouchEvent(motionEvent)
    }
}

/**
 * 增加点击左侧缩放效果(包含震动反馈)
 */
fun View.addClickLeftScaleWithHaptic(
    scale: Float = 0.90f,
    duration: Long = 200L
) {
    // Left-edge variant with a haptic tap on release or cancel; otherwise it matches
    // addClickLeftScale step for step.
    this.setOnTouchListener { view, motionEvent ->
        when (motionEvent?.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pivotX = 0.0f
                animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(duration)
                    .setStartDelay(0)
                    .withEndAction {
                        pivotX = 0.5f * width
                    }
                    .start()

                HapticFeedbackHelper.tapVibrator()
            }
            MotionEvent.ACTION_DOWN -> {
                pivotX = 0.0f
                animate()
                    .scaleX(scale)
                    .scaleY(scale)
                    .setDuration(duration)
                    .setStartDelay(0)
                    .start()
            }
        }
        this@addClickLeftScaleWithHaptic.onTouchEvent(motionEvent)
    }
}

/**
 * 增加点击右侧缩放效果
 */
fun View.addClickRightScale(
    scale: Float = 0.90f,
    duration: Long = 200L
) {
    // Mirror of addClickLeftScale: pivotX is set to width, so the right edge stays fixed. For
    // example, a 200 px view at scale 0.9 keeps x = 200 and pulls its left edge in to x = 20.
    this.setOnTouchListener { view, motionEvent ->
        when (motionEvent?.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pivotX = 1.0f * width
                animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(duration)
                    .setStartDelay(0)
                    .withEndAction {
                        pivotX = 0.5f * width
                    }
                    .start()
            }
            MotionEvent.ACTION_DOWN -> {
                pivotX = 1.0f * width
                animate()
                    .scaleX(scale)
                    .scaleY(scale)
                    .setDuration(duration)
                    .setStartDelay(0)
                    .start()
            }
        }
        this@addClickRightScale.onTouchEvent(motionEvent)
    }
}

/**
 * 增加点击右侧缩放效果(包含震动反馈)
 */
fun View.addClickRightScaleWithHaptic(
        scale: Float = 0.90f,
        duration: Long = 200L,
        startFun: (() -> Unit)? = null,
        endFun: (() -> Unit)? = null
) {
    // Right-edge variant that also takes start and end callbacks and gives a haptic tap on release
    // or cancel.
    this.setOnTouchListener { view, motionEvent ->
        when (motionEvent?.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pivotX = 1.0f * width
                animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(duration)
                        .setStartDelay(0)
                        .withEndAction {
                            // The pivot is reset before endFun runs, so the callback sees the view
                            // centred again.
                            pivotX = 0.5f * width
                            endFun?.invoke()
                        }
                        .start()

                HapticFeedbackHelper.tapVibrator()
            }
            MotionEvent.ACTION_DOWN -> {
                startFun?.invoke()
                pivotX = 1.0f * width
                animate()
                        .scaleX(scale)
                        .scaleY(scale)
                        .setDuration(duration)
                        .setStartDelay(0)
                        .start()
            }
        }
        this@addClickRightScaleWithHaptic.onTouchEvent(motionEvent)
    }
}

/**
 * Same overlay as the no-argument addStartAnimation, but placed in a given container at explicit
 * size and margins. This makes it work when this view's own layout params or parent do not fit
 * that version's casts. The receiver is used only for its context.
 */
fun View.addStartAnimation(
        container: ViewGroup,
        width: Int,
        height: Int,
        left: Int,
        top: Int
) {
    val lottieAnimationView = LottieAnimationView(context)
    lottieAnimationView.setAnimation("star.json")
    lottieAnimationView.repeatCount = -1
    val flp = FrameLayout.LayoutParams(width, height)
    flp.topMargin = top
    flp.leftMargin = left

    container.addView(
            lottieAnimationView, flp
    )
    lottieAnimationView.playAnimation()
    lottieAnimationView.scaleX = 1.2f
    lottieAnimationView.scaleY = 1.2f
    Handler(Looper.getMainLooper()).postDelayed(
            {
                lottieAnimationView.cancelAnimation()
                // Removal is done through the container captured here, so the overlay must still
                // be a child of that container when the 3 s timer fires.
                container.removeView(lottieAnimationView)
            }, 3000
    )
}

/**
 * show
 */
fun View.showLoadedAnimation() {
    // The view starts almost invisible, at 1% size, not at 0. It grows to 1.2 in 233 ms, then the
    // end action settles it to 1.0 in 167 ms, about 400 ms in total.
    scaleX = 0.01f
    scaleY = 0.01f
    animate()
            .scaleX(1.2f)
            .scaleY(1.2f)
            .withEndAction {
                animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(167)
                        .start()
            }
            .setDuration(233)
            .start()
}

/**
 * show toast
 */
fun View.showToast(message: String) {
    // The default toast maker is shared, so the centred gravity set here also applies to other
    // toasts shown through it.
    ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0)

    // The layout is inflated with the application context and a null root, so the receiver view
    // and its theme play no part in the toast.
    val inflater = Utils.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val view: View = inflater.inflate(R.layout.toast_message, null)
    view.findViewById<AppCompatTextView>(R.id.message_tv).text = message
    ToastUtils.getDefaultMaker().show(view)

    ToastUtils.getDefaultMaker().setGravity(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}

/**
 * bitmap add background color
 */
fun Bitmap.addBackgroundColor(color: Int): Bitmap {
    // The colour fills the whole canvas first and the bitmap is drawn over it, so only transparent
    // or semi-transparent pixels show the colour.
    val target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    Canvas(target).apply {
        drawColor(color)
        drawBitmap(this@addBackgroundColor, 0f, 0f, null)
    }
    return target
}

fun Bitmap.flip(): Bitmap {
    val m = Matrix()
    // A scale of -1 on x mirrors the image left to right; createBitmap shifts the result back into
    // view, so the output keeps the same width and height.
    m.postScale(-1f, 1f)
    val dst = Bitmap.createBitmap(this, 0, 0, width, height, m, true)
    // The density of the result is set to the default density, so drawing code that scales by
    // density treats it as a baseline bitmap.
    dst.density = DisplayMetrics.DENSITY_DEFAULT
    return dst
}

/**
 * fit scale mask
 */
fun Bitmap.fitScale(scale: Float): Bitmap {
    // A scale of exactly 1 returns the same instance, so callers must not recycle the result while
    // still using the source. Otherwise sizes are truncated: 201x100 at 0.5 gives 100x50. A scale
    // that truncates a side to 0 makes createScaledBitmap throw IllegalArgumentException.
    if (scale == 1f) return this

    return Bitmap.createScaledBitmap(
            this, (width * scale).toInt(), (height * scale).toInt(), true
    )
}

/**
 * crop to square
 */
fun Bitmap.cropSquare(): Bitmap {
    // Keeps the centred square. For a 300x200 bitmap, min is 200 and the bitmap is drawn at (-50,
    // 0), so columns 50 to 249 remain.
    val min = min(width, height)
    val target = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888)
    Canvas(target).drawBitmap(
            this, -(width - min) / 2f, -(height - min) / 2f, null
    )
    return target
}

/**
 * to rect
 */
fun Bitmap.toRect(): RectF {
    return RectF(0f, 0f, width.toFloat(), height.toFloat())
}

/**
 * crop
 */
fun Bitmap.crop(path: Path): Bitmap {
    // The path is drawn first as an opaque mask. SRC_IN then keeps bitmap pixels only where that
    // mask exists, and everything else stays transparent at the original size.
    val target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(target)
    val paint = Paint()
    paint.apply {
        isAntiAlias = true
        flags = Paint.ANTI_ALIAS_FLAG
    }
    //像素为非透明色，所以Paint颜色任意
    canvas.drawPath(path, paint)
    //设置图谱相交时的模式
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    // toRect spans the whole bitmap, so the bitmap is drawn at its own size with no scaling and
    // stays lined up with the path coordinates.
    canvas.drawBitmap(this, null, toRect(), paint)
    return target
}

/**
 * crop
 */
fun Bitmap.crop(rectF: RectF): Bitmap {
    // The output size comes from the rect, truncated to whole pixels. For a rect of (10, 20, 110,
    // 70), the output is 100x50 and the bitmap is drawn at (-10, -20). Parts of the rect outside
    // the source stay transparent.
    val target = Bitmap.createBitmap(
            rectF.width().toInt(), rectF.height().toInt(), Bitmap.Config.ARGB_8888
    )
    Canvas(target).drawBitmap(this, -rectF.left, -rectF.top, null)
    return target
}

/**
 * crop head to square
 */
fun Bitmap.cropHeadSquare(padding: Float = 0f): Bitmap {
    // For a 100x300 bitmap with padding 10, min(120, 300) gives a 120x120 output. The image is
    // drawn 10 px in from the left and keeps only its top 120 rows, leaving 10 px transparent
    // strips on both sides.
    val min = min((width + padding * 2).toInt(), height)
    val target = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888)
    Canvas(target).drawBitmap(this, padding, 0f, null)
    return target
}

/**
 * 将bitmap显示成圆角
 * @param cornerRadius Float 圆角度
 */
fun Bitmap.roundRadius(width: Int, height: Int, cornerRadius: Float, cover: Bitmap?): Bitmap {
    //创建指定宽高的bitmap
    val target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    //创建一个画布
    val canvas = Canvas(target)
    //创建一个paint画笔
    val paint = Paint()
    // The rounded rect is drawn first as the mask; with SRC_IN, the source drawn next shows only
    // inside the rounded corners.
    paint.isAntiAlias = true

    //限制绘制的图像的范围
    canvas.drawRoundRect(
            RectF(
                    0f, 0f,
                    width.toFloat(), height.toFloat()
            ),
            cornerRadius, cornerRadius, paint
    )

    //重新设置bitmap的混合模式，SRC_IN只保留与圆角矩形相交的部分
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    // The source is centre-cropped to the target's aspect ratio. For a 400x300 source into
    // 200x200, the ratio is min(2, 1.5) = 1.5, so a 300x300 region (50, 0, 350, 300) is scaled
    // into the target.
    val bit = this

    //从原本的bitmap上切割出居中区域并绘制
    val ratio = min(bit.width / width.toFloat(), bit.height / height.toFloat())
    val widthR = width.toFloat() * ratio
    val heightR = height.toFloat() * ratio

    canvas.drawBitmap(
            bit, Rect(
            ((bit.width - widthR) / 2).toInt(), ((bit.height - heightR) / 2).toInt(),
            ((bit.width + widthR) / 2).toInt(), ((bit.height + heightR) / 2).toInt()
    ), RectF(0f, 0f, width.toFloat(), height.toFloat()), paint
    )

    // The cover is fitted inside the target and centred. It is drawn with no paint, so it is not
    // limited to the rounded shape and can cover the corners.
    cover?.let {
        val ratioCover = min(width / it.width.toFloat(), height / it.height.toFloat())
        canvas.drawBitmap(
                cover, null,
                RectF(
                        (width - it.width * ratioCover) / 2f, (height - it.height * ratioCover) / 2f,
                        (width + it.width * ratioCover) / 2f, (height + it.height * ratioCover) / 2f
                ), null
        )
    }

    return target
}

/**
 * get gray
 */
fun Bitmap.gray(): Bitmap {
    // Saturation 0 turns each pixel into its grey value and keeps the alpha, so transparent areas
    // stay transparent.
    val b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(b)
    val paint = Paint()
    val cm = ColorMatrix()
    cm.setSaturation(0f)
    val f = ColorMatrixColorFilter(cm)
    paint.colorFilter = f
    canvas.drawBitmap(this, 0f, 0f, paint)
    return b
}

/**
 * add bitmap
 */
fun Bitmap.addBitmap(bitmap: Bitmap, left: Float, top: Float) = apply {
    // Draws into the receiver and returns it, so the receiver must be mutable. Canvas throws
    // IllegalStateException for an immutable bitmap.
    Canvas(this).drawBitmap(bitmap, left, top, null)
}

/**
 * add bitmap
 */
fun Bitmap.addBitmap(bitmap: Bitmap, dst: RectF) = apply {
    // The whole source is stretched into dst, with no aspect ratio kept. It is drawn on the
    // receiver in place, with the same mutability rule as the other overload.
    Canvas(this).drawBitmap(bitmap, null, dst, null)
}

/**
 * translate points
 */
fun Path.removeInset(left: Float, top: Float): Path {
    // Shifts every point by (-left, -top), so a path whose bounds start at (50, 30) ends up with
    // bounds starting at the origin. The original path is not changed.
    val matrix = Matrix()
    matrix.setTranslate(-left, -top)

    val ret = Path()
    transform(matrix, ret)
    return ret
}

/**
 * scale points by origin
 */
fun Path.scale(scale: Float): Path {
    // Scales around (0, 0), not around the path's centre. A path at (10, 10) scaled by 2 moves to
    // (20, 20) as well as growing.
    val m = Matrix()
    m.postScale(scale, scale)
    val ret = Path()
    transform(m, ret)
    return ret
}

/**
 * to bounds
 */
fun Path.bounds(): RectF {
    val ret = RectF()
    computeBounds(ret, true)
    return ret
}

/**
 * to bounds expanded by padding
 */
fun Path.insetBounds(padding: Float): RectF {
    // A negative inset grows the rect: bounds (10, 10, 20, 20) with padding 5 become (5, 5, 25,
    // 25).
    return bounds().apply { inset(-padding, -padding) }
}

/**
 * scale
 */
fun RectF.scale(scale: Float): RectF {
    // Like Path.scale, this multiplies every edge, so the rect scales around the origin and moves
    // unless it starts at (0, 0).
    return RectF(
            left * scale, top * scale,
            right * scale, bottom * scale
    )
}

/**
 * get bitmap
 */
suspend fun String.getBitmap(): Bitmap? =
    if (File(this).exists()) BitmapFactory.decodeFile(this) else null

/**
 * Reads the digits before the first letter, dot or underscore, so "12abc.png" gives 12 and a
 * string with none of these characters is parsed whole. If that prefix is empty or not numeric, as
 * in "abc" or "1-2a", parseInt throws NumberFormatException. An empty receiver returns 0 instead.
 */
fun String.getFirstNumber(metaId: String = ""): Int{
    if (isEmpty()) return 0
    val index = "[A-Za-z._]".toRegex().find(this, 0)?.let {
        // indexOf of the matched character finds the same position as the match, because no
        // earlier character is in the class.
        indexOf(it.value)
    } ?: length
    return Integer.parseInt(substring(0, index))
}

/**
 * Returns a new exception whose message starts with the connection and Wi-Fi state, for example
 * "network: true, wifi: false, timeout". The receiver is kept as its cause. A null
 * localizedMessage is appended as "null".
 */
fun Exception.checkNetworkStates(): Exception{
    val builder = StringBuilder()
    if (NetworkUtils.isConnected()) {
        builder.append("network: true, ")
    } else {
        builder.append("network: false, ")
    }
    if (NetworkUtils.isWifiConnected()) {
        builder.append("wifi: true, ")
    } else {
        builder.append("wifi: false, ")
    }
    builder.append(localizedMessage)
    return Exception(builder.toString(), this)
}

fun String.shareMore(activity: Activity) {
    try {
        // The receiver is a file path. The authority must match the app's FileProvider
        // declaration, and a file outside its configured paths makes getUriForFile throw. That
        // exception is caught below.
        val uri = FileProvider.getUriForFile(activity, "com.sylaza.stylist.fileProvider", File(this))

        //生成分享Intent
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND

		//添加文件
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        // The MIME type is a wildcard image type, so the chooser lists apps that accept any image.
        shareIntent.type = "image/*"
		
        //输出
        activity.startActivity(
                Intent.createChooser(
						shareIntent, activity.getString(R.string.share_to)
                )
        )
    } catch (e: Exception) {
        // Any failure, including a missing share target or a path the FileProvider rejects, is
        // reported to Bugly and printed, not rethrown, so the caller gets no sign that sharing
        // failed.
        CrashReport.postCatchedException(e)
        e.printStackTrace()
    }
}
