/*
 * Base FrameLayout for a drawing game screen that commits the current zone's strokes to the shared
 * canvas model and reports the outcome through a main-looper handler. saveCurrentZone freezes the
 * canvas and stops particles on the caller's thread, then merges, crops and stores bitmaps on a
 * new thread. Results reach the UI only as messages on timerHandler: STEP2 first, then SUCCESS or
 * FAIL. The worker reads canvasModel and currentZoneModel through !!, so canvasModel must be
 * non-null for the whole save. Smaller helpers clear the temporary layer, defer work to the next
 * layout pass and map mask categories to rectangles, while subclasses supply the layouts and pen
 * image.
 */
package com.sylaza.stylist.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.mivalia.eyeArt.managers.EventLogger
import com.sylaza.stylist.managers.GameParticle
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.DrawModeZoneModel
import com.sylaza.stylist.models.EarringTexture
import com.sylaza.stylist.models.MultiZSWZoneModel
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.crop
import com.sylaza.stylist.utils.fitScale
import com.sylaza.stylist.utils.scale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Members of another product's BaseGameView (brush/mask-bitmap save path, fdyRect mask rects,
 * layout-pass skip views). They do not fit this game's CanvasModel/ZoneModel and stay out of the build.
 */
abstract class BaseGameView : FrameLayout, LifecycleObserver {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    /**
     * Bound to the main looper, so each message posted here from the worker thread is handled on
     * the UI thread by the callback built from timerCallback(this).
     */
    val timerHandler = Handler(Looper.getMainLooper(), timerCallback(this))

    protected fun saveCurrentZone(delay: Boolean, endFun: () -> Unit) {
        frozenCanvas = true
        gameParticle.stopParticle()

        // Bitmap merging and cropping run off the UI thread, and every result goes back as a
        // handler message.
        Thread(Runnable {
            canvasModel!!.setIsAnimating(true)
            if (delay) {
                // STEP2 is queued before the merge below starts, either after SAVE_DELAY_TIME or
                // at once, so its handling does not wait for the save result.
                timerHandler.sendEmptyMessageDelayed(
                    Constants.MSG_SAVE_ZONE_STEP2, SAVE_DELAY_TIME.toLong()
                )
            } else {
                timerHandler.sendEmptyMessage(Constants.MSG_SAVE_ZONE_STEP2)
            }

            // With no current zone, nothing is merged and only FAIL is sent after STEP2.
            if (currentZoneModel == null) {
                timerHandler.sendEmptyMessage(Constants.MSG_SAVE_ZONE_FAIL)
            } else {
                // The temporary stroke layer is merged into the destination canvas. For the eraser
                // brush, DST_OUT removes existing paint under the stroke, instead of painting it
                // over.
                canvasModel!!.dstCanvas!!.drawBitmap(
                    canvasModel!!.drawTmpBitmap!!, 0f, 0f,
                    if (canvasModel!!.drawBrushType == DrawBrushType.DRAW_ERASER)
                        Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT) }
                    else
                        Paint()
                )
                // Each spray particle's circle is punched into the destination with SRC_OUT. The
                // radius is scaled by the canvas scale, so r = 4 at scale 1.5 gives a 6 px circle.
                if (canvasModel!!.drawMode == DrawMode.DRAW_SPRAY ||
                    canvasModel!!.drawMode == DrawMode.DRAW_SPRAY_POWDER_AND_TUCK
                ) {
                    for (i in canvasModel!!.sprayParticles.indices) {
                        canvasModel!!.dstCanvas!!.drawCircle(
                            canvasModel!!.sprayParticles[i]!!.x,
                            canvasModel!!.sprayParticles[i]!!.y,
                            canvasModel!!.sprayParticles[i]!!.r * canvasModel!!.scale,
                            Paint().apply {
                                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
                                isAntiAlias = true
                            })
                    }
                }

                // The copy is a square crop of the mask bitmap: it starts at
                // clothBodyRectWithOffsetF.left and y = 0, and its width is used for both sides.
                if (needRefreshToDrawCopyImageLapTemp(currentZoneModel as DrawModeZoneModel, canvasModel!!, currentZoneModel!!.zoneIndex)) {
                    // Keep a copy of the makeup brush for this zone
                    val cpyBmp = Bitmap.createBitmap(canvasModel!!.makeupMaskBmp!!, clothBodyRectWithOffsetF.left.toInt(), 0, clothBodyRectWithOffsetF.width().toInt(), clothBodyRectWithOffsetF.width().toInt())
                    // Without padding, the whole square crop is scaled and stored as the zone's
                    // copy image.
                    if (currentZoneModel!!.needPadWith() <= 0) {
                        canvasModel!!.setDrawModeZoneCopyImage(currentZoneModel as DrawModeZoneModel, scale(cpyBmp, canvasModel!!.scale))
                    } else {
                        val padWith = currentZoneModel!!.needPadWith()
                        // The padded area is trimmed by insetting clothRect by padWith on every
                        // side. A clothRect of 0,0,500,500 with padWith 10 becomes 10,10,490,490,
                        // a 480 by 480 crop.
                        val cutRect = RectF().apply { set(clothRect); inset(padWith.toFloat(), padWith.toFloat()) }
                        canvasModel!!.setDrawModeZoneCopyImage(currentZoneModel as DrawModeZoneModel, scale(Bitmap.createBitmap(cpyBmp, cutRect.left.toInt(), cutRect.top.toInt(), cutRect.width().toInt(), cutRect.height().toInt()), canvasModel!!.scale))
                    }
                }

                // The same square window is cut from the destination bitmap, so the saved image
                // and the mask copy share one coordinate space.
                Bitmap.createBitmap(canvasModel!!.dstBitmap!!, clothBodyRectWithOffsetF.left.toInt(), 0, clothBodyRectWithOffsetF.width().toInt(), clothBodyRectWithOffsetF.width().toInt()).apply {
                    if (currentZoneModel!!.needPadWith() <= 0) {
                        // When needCheckSelectSVG() is true, only the zone's own bounds are kept;
                        // otherwise the whole square crop is saved.
                        val finalSaveBitmap = if (needCheckSelectSVG())
                            Bitmap.createBitmap(this, currentZoneModel!!.left().toInt(), currentZoneModel!!.top().toInt(), currentZoneModel!!.width().toInt(), currentZoneModel!!.height().toInt())
                        else
                            this

                        // doneZoneModel's boolean result picks the message, true giving SUCCESS
                        // and false giving FAIL.
                        timerHandler.sendEmptyMessage(
                            if (canvasModel!!.doneZoneModel(
                                    currentZoneModel!!, finalSaveBitmap
                                )
                            ) Constants.MSG_SAVE_ZONE_SUCCESS else Constants.MSG_SAVE_ZONE_FAIL
                        )
                    } else {
                        val padWith = currentZoneModel!!.needPadWith()
                        val cutRect = RectF().apply { set(clothRect); inset(padWith.toFloat(), padWith.toFloat()) }

                        // With padding, the zone bounds are shifted right and down by padWith,
                        // because the square crop still includes the padded border.
                        val finalSaveBitmap = if (needCheckSelectSVG()) Bitmap.createBitmap(this, (currentZoneModel!!.left() + padWith).toInt(), (currentZoneModel!!.top() + padWith).toInt(), currentZoneModel!!.width().toInt(), currentZoneModel!!.height().toInt())
                        else Bitmap.createBitmap(this, cutRect.left.toInt(), cutRect.top.toInt(), cutRect.width().toInt(), cutRect.height().toInt())

                        timerHandler.sendEmptyMessage(if (canvasModel!!.doneZoneModel(currentZoneModel!!, finalSaveBitmap)) Constants.MSG_SAVE_ZONE_SUCCESS else Constants.MSG_SAVE_ZONE_FAIL)
                    }
                }
            }
        }
        ).start()
    }

    /**
     * Erases the temporary layer to transparent when it exists. On cancel, it also resets the
     * right brow by passing null, then the mask image for the default universal right-eye file
     * index.
     */
    protected fun clearFor01to02(cancel: Boolean) {
        if (canvasModel!!.tmpBitmap != null) {
            canvasModel!!.tmpBitmap!!.eraseColor(Color.TRANSPARENT)
        }
        if (cancel) {
            refreshRightBrow(null)
            refreshRightBrow(canvasModel!!.getUniversalMaskImage(canvasModel!!.getDefaultUniversalRightEyeMTFileIndex(), false))
        }
    }

    /**
     * Runs endFun once, after the next global layout pass of particleView.
     */
    protected fun showSkipViews(endFun: () -> Unit) {
        particleView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself before calling endFun, so later layout passes do not
                // run it again.
                particleView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                endFun()
            }
        })
    }

    /**
     * Categories 1 to 6 all give the same rectangle: FACE_RECT moved into fdyRect's space by
     * subtracting fdyRect's left and top. With FACE_RECT left 100 and fdyRect left 40, the
     * result's left is 60.
     */
    protected fun maskRectByMaskCategoryType(maskCategoryType: Int): RectF {
        val fdyRect = canvasModel!!.fdyRect
        var rect: RectF? = null
        when (maskCategoryType) {
            1 -> rect = RectF(
                Constants.FACE_RECT.left - fdyRect.left,
                Constants.FACE_RECT.top - fdyRect.top,
                Constants.FACE_RECT.right - fdyRect.left,
                Constants.FACE_RECT.bottom - fdyRect.top
            )
            2 -> rect = RectF(
                Constants.FACE_RECT.left - fdyRect.left,
                Constants.FACE_RECT.top - fdyRect.top,
                Constants.FACE_RECT.right - fdyRect.left,
                Constants.FACE_RECT.bottom - fdyRect.top
            )
            3 -> rect = RectF(
                Constants.FACE_RECT.left - fdyRect.left,
                Constants.FACE_RECT.top - fdyRect.top,
                Constants.FACE_RECT.right - fdyRect.left,
                Constants.FACE_RECT.bottom - fdyRect.top
            )
            4 -> rect = RectF(
                Constants.FACE_RECT.left - fdyRect.left,
                Constants.FACE_RECT.top - fdyRect.top,
                Constants.FACE_RECT.right - fdyRect.left,
                Constants.FACE_RECT.bottom - fdyRect.top
            )
            5 -> rect = RectF(
                Constants.FACE_RECT.left - fdyRect.left,
                Constants.FACE_RECT.top - fdyRect.top,
                Constants.FACE_RECT.right - fdyRect.left,
                Constants.FACE_RECT.bottom - fdyRect.top
            )
            6 -> rect = RectF(
                Constants.FACE_RECT.left - fdyRect.left,
                Constants.FACE_RECT.top - fdyRect.top,
                Constants.FACE_RECT.right - fdyRect.left,
                Constants.FACE_RECT.bottom - fdyRect.top
            )
        }
        // Any category outside 1 to 6 leaves rect null, so this throws a NullPointerException.
        return rect!!
    }

    /**
     * Root view of the concrete game screen, supplied by each subclass.
     */
    protected abstract val baseLayout: View

    protected abstract val lipGlossView: FrameLayout

    /**
     * Each subclass decides how the pen image is shown.
     */
    protected abstract fun showPenImage()
}
