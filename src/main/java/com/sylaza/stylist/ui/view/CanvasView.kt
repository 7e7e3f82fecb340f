/*
 * An image view that turns brush touches into per-pixel progress on the current zone model and
 * draws the resulting layers. Points from checkPoint are queued onto one worker thread, where they
 * are thinned or interpolated. They then either erase the two shaped-brow bitmaps
 * (drawCategoryType -1) or fade base colours into the model's paintedPixels, and finished pixels
 * are counted in the model. Those counts fire onCanGoNext and onComplete on the listener, while
 * checkClickRect handles tap-to-fill zones with timed callbacks on delayHandler. onDraw stacks the
 * painted bitmap, eye shadow, cheek mask, eye and mouth images, and redraws are requested with
 * postInvalidate so the worker thread can trigger them.
 */
package com.sylaza.stylist.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.mivalia.eyeArt.managers.EventLogger
import com.blankj.utilcode.util.ColorUtils
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.HapticFeedbackHelper
import com.sylaza.stylist.models.DrawModeZoneModel
import com.sylaza.stylist.models.MultiZSWZoneModel
import com.sylaza.stylist.models.ZoneModel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

class CanvasView : AppCompatImageView {
  /**
   * The zone being worked on; the brush methods read its scale and size and mutate its pixel
   * arrays and counters.
   */
  private var zoneModel: ZoneModel? = null
  var listener: CanvasListener? = null
  /**
   * cleanPoint writes erased regions back into this bitmap and the tip bitmap below, so both must
   * be mutable and sized imageWidth by imageHeight.
   */
  var baseShapedBrowBitmap: Bitmap? = null
  var tipShapedBrowBitmap: Bitmap? = null
  /**
   * Last point handled on the worker thread, used to drop or interpolate the next one; every drawn
   * point sets it, interpolated ones included.
   */
  var lastPointF: PointF? = null
    private set
  /**
   * Pixel snapshots of the two shaped bitmaps, read on the first erase stroke and kept until
   * clearShapedImages drops them.
   */
  private var shapedPixels: IntArray? = null
  private var tipShapedPixels: IntArray? = null
  /**
   * Non-transparent pixel count of the base shaped bitmap at snapshot time; logShapeBrow divides
   * by it.
   */
  private var baseShapedBrowPixelsTotal = 0
  private var eyeShadowImage: Bitmap? = null
  private var eyeImage: Bitmap? = null
  private var cheekMask: Bitmap? = null
  private var mouthImage: Bitmap? = null
  private var drawBitmap: Bitmap? = null
  /**
   * Fraction of pixelTotalCount a painted zone must pass before onCanGoNext; clear resets it to
   * 0.75.
   */
  var completePercentForCanGo = 0.75f
  private var canvasRectF = RectF()
  var eyeBlinkRect = RectF()
  var cheekMaskRect = RectF()
  private var mouthRect = RectF()
  /**
   * A single thread, so brush points run one at a time in the order they were submitted.
   */
  private val threadPoolExecutor: ExecutorService = Executors.newSingleThreadExecutor()
  /**
   * Created with no looper argument, so callbacks run on the looper of the thread that constructs
   * the view.
   */
  var delayHandler = Handler()

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  fun setZoneModel(zoneModel: ZoneModel?) {
    this.zoneModel = zoneModel
  }

  /**
   * Work is only queued here; results reach the caller through the listener.
   */
  fun checkPoint(point: PointF, brushRadius: Int) {
    threadPoolExecutor.submit { checkPointRunnable(point, brushRadius) }
  }

  /**
   * Queued on the same executor, so the reset lands after every earlier point and the next stroke
   * is not joined to the old one's end.
   */
  fun clearLastPoint() {
    threadPoolExecutor.submit {
      lastPointF = null
    }
  }

  /**
   * A tap counts when it falls inside a zone's bounding box grown by 30 px on each side; a box
   * (100,100)-(200,200) accepts a tap at (75,150). Every path invokes endFun, at once on a miss or
   * after the animations on a hit.
   */
  fun checkClickRect(point: PointF, endFun: () -> Unit) {
    // While an earlier tap is still pending, further taps return here without calling endFun.
    if (checkingPoint) {
      return
    }
    checkingPoint = true
    if (zoneModel is MultiZSWZoneModel) {
      val model = zoneModel as MultiZSWZoneModel
      var isBreak = false
      // A hit on any one sub-zone counts as a hit on the whole group.
      model.zswZoneModelList.forEach {
        val zswZoneModel = it as DrawModeZoneModel
        val rect = RectF(zswZoneModel.zswRectElement.boundingBox.toRectF())
        rect.inset(-30f, -30f)
        if (rect.contains(point.x, point.y)) {
          isBreak = true
        }
      }
      if (isBreak) {
        // Sub-zone animations start 300 ms apart: with three sub-zones, at 0, 300 and 600 ms.
        model.zswZoneModelList.forEachIndexed { index, it ->
          delayHandler.postDelayed({
            listener?.onShowZSWAnimation(it.copyBaseImage, it)
          }, index * 300L)
        }
        // Runs after the last staggered animation plus 500 ms; three sub-zones give 3*300+500 =
        // 1400 ms.
        delayHandler.postDelayed({
          model.zswZoneModelList.forEach {
            checkRefreshGlitter(it)
          }
          listener?.onCanGoNext(zoneModel!!.zoneIndex)
          listener?.onComplete(zoneModel!!.zoneIndex)
          endFun.invoke()
          checkingPoint = false
        }, model.zswZoneModelList.size * 300L + 500L)
      }else {
        endFun.invoke()
        checkingPoint = false
      }
    } else if (zoneModel is DrawModeZoneModel) {
      val drawModeZoneModel = zoneModel as DrawModeZoneModel
      val rect = RectF(drawModeZoneModel.zswRectElement.boundingBox.toRectF())
      rect.inset(-30f, -30f)
      if (rect.contains(point.x, point.y)) {
        // The whole zone is filled at once by showing the model's finished copy image.
        drawBitmap = zoneModel!!.copyBaseImage
        refreshDrawImage()
        // Category 102 zooms out from 1.5x around the zone centre instead of playing the ZSW
        // animation, and reports only onComplete.
        if (zoneModel?.drawCategoryType == 102){
          listener?.onHideHighlight()
          pivotX = rect.centerX()
          pivotY = rect.centerY()
          scaleX = 1.5f
          scaleY = 1.5f
          this.animate().scaleX(1f).scaleY(1f).setDuration(300).withEndAction {
            // The pivot goes back to the view centre so later scaling is not offset toward the
            // zone.
            pivotX = this.width / 2f
            pivotY = this.height / 2f
            listener?.onComplete(zoneModel!!.zoneIndex)
            endFun.invoke()
            checkingPoint = false
          }.start()
        }else{
          listener?.onShowZSWAnimation(zoneModel!!.copyBaseImage, zoneModel!!)
          delayHandler.postDelayed({
            checkRefreshGlitter(zoneModel!!)
            listener?.onCanGoNext(zoneModel!!.zoneIndex)
            listener?.onComplete(zoneModel!!.zoneIndex)
            endFun.invoke()
            checkingPoint = false
          }, 500L)
        }

      }else {
        endFun.invoke()
        checkingPoint = false
      }
    }else {
      endFun.invoke()
      checkingPoint = false
    }
  }

  /**
   * Set while a tap is being handled; each exit of checkClickRect clears it right after invoking
   * endFun.
   */
  private var checkingPoint = false

  /**
   * With brushRadius 50, compareRadius is min(15, 30) = 15: moves under 5 px on both axes are
   * dropped, moves over 30 px on both axes are split into steps, and any other move draws the new
   * point.
   */
  private fun checkPointRunnable(point: PointF, brushRadius: Int) {
    if (lastPointF == null) {
      drawPoint(point, brushRadius)
      return
    }
    lastPointF?.let { lastPoint ->
      val compareRadius = min((brushRadius * 0.3f), 30f)
      if (abs(lastPoint.x - point.x) < compareRadius / 3 && abs(lastPoint.y - point.y) < compareRadius / 3) {
        //太接近了， 不画点
        return
      }
      // Both axes must exceed the threshold, so a long purely horizontal move draws only its end
      // point.
      if (abs(lastPoint.x - point.x) > compareRadius * 2 && abs(lastPoint.y - point.y) > compareRadius * 2) {
        val dis = sqrt((lastPoint.x - point.x) * (lastPoint.x - point.x) + (lastPoint.y - point.y) * (lastPoint.y - point.y))
        // A 90 px move at compareRadius 15 gives 3 steps placed at offsets 0, 1/3 and 2/3, so
        // lastPointF ends at the last step, not at the new point.
        val pointSize = (dis / (compareRadius * 2)).roundToInt()
        val perPointX = (point.x - lastPoint.x) / pointSize.toFloat()
        val perPointY = (point.y - lastPoint.y) / pointSize.toFloat()
        for (i in 0 until pointSize) {
          val pointF = PointF(lastPoint.x + i * perPointX, lastPoint.y + i * perPointY)
          drawPoint(pointF, brushRadius)
        }
      } else {
        drawPoint(point, brushRadius)
      }
    }
  }

  /**
   * The point is recorded before the null check so thinning keeps tracking even with no zone set.
   */
  private fun drawPoint(point: PointF, brushRadius: Int) {
    lastPointF = point
    if (zoneModel == null) {
      return
    }
    // Type -1 erases the shaped brow; every other type paints.
    if (zoneModel!!.drawCategoryType == -1) {
      cleanPoint(point, brushRadius)
    } else {
      paintPoint(point, brushRadius)
      listener?.onParticlePoint(point)
    }
  }

  /**
   * Tip pixels vanish on one hit and each adds to pixelFinishedCount; base pixels need
   * MAX_SHAPED_STATUS hits before turning transparent. Point (100,40) with radius 20 at
   * copyBaseScale 2 becomes (200,80) with radius 40 in image pixels.
   */
  private fun cleanPoint(targetPoint: PointF, targetBrushRadius: Int) {
    val model = zoneModel ?: return
    val realPoint = PointF(targetPoint.x * model.copyBaseScale, targetPoint.y * model.copyBaseScale)
    val realBrushRadius = (targetBrushRadius * model.copyBaseScale).toInt()
    // The snapshot is taken once per shaped bitmap; if the bitmap is null the array stays fully
    // transparent.
    if (shapedPixels == null) {
      shapedPixels = IntArray(model.imageWidth * model.imageHeight)
      baseShapedBrowBitmap?.getPixels(shapedPixels!!, 0, model.imageWidth, 0, 0, model.imageWidth, model.imageHeight)
      baseShapedBrowPixelsTotal = 0
      for (pixel in shapedPixels!!) {
        if (pixel != Color.TRANSPARENT) {
          baseShapedBrowPixelsTotal++
        }
      }
    }
    if (tipShapedPixels == null) {
      tipShapedPixels = IntArray(model.imageWidth * model.imageHeight)
      tipShapedBrowBitmap?.getPixels(tipShapedPixels!!, 0, model.imageWidth, 0, 0, model.imageWidth, model.imageHeight)
      // pixelTotalCount is recounted from the tip bitmap, so erase progress is measured against
      // tip pixels only.
      model.pixelTotalCount = 0
      for (pixel in tipShapedPixels!!) {
        if (pixel != Color.TRANSPARENT) {
          model.pixelTotalCount++
        }
      }
    }
    val imageWidth = model.imageWidth
    val imageHeight = model.imageHeight
    // The brush's bounding square is clamped to the image; a point wholly outside leaves end below
    // start and the method returns untouched.
    var startX = realPoint.x.toInt() - realBrushRadius
    if (startX < 0) startX = 0
    var endX = realPoint.x.toInt() + realBrushRadius
    if (endX > imageWidth - 1) endX = imageWidth - 1
    var startY = realPoint.y.toInt() - realBrushRadius
    if (startY < 0) startY = 0
    var endY = realPoint.y.toInt() + realBrushRadius
    if (endY > imageHeight - 1) endY = imageHeight - 1
    if (endX < startX || endY < startY) {
      return
    }
    val pow = realBrushRadius * realBrushRadius
    var isTouched = false
    for (x in startX..endX) {
      for (y in startY..endY) {
        val index = y * imageWidth + x
        if (shapedPixels!![index] == Color.TRANSPARENT && tipShapedPixels!![index] == Color.TRANSPARENT) {
          continue
        }
        val dis = distancePow(x.toFloat(), y.toFloat(), realPoint.x, realPoint.y)
        if (dis > pow) {
          continue
        }
        // Base-layer hit counts live in the model's shared pixelStatusArray; a pixel at the cap
        // takes no more hits.
        if (model.pixelStatusArray!![index] >= MAX_SHAPED_STATUS) {
          continue
        }
        // the inner quarter of the brush always hits; farther pixels hit with falling chance
        val highPall = pow * 0.25f
        if (dis <= highPall) {
          if (tipShapedPixels!![index] != Color.TRANSPARENT) {
            tipShapedPixels!![index] = Color.TRANSPARENT
            model.pixelFinishedCount++
            isTouched = true
          } else {
            model.pixelStatusArray!![index] = (model.pixelStatusArray!![index] + 1).toByte()
            if (model.pixelStatusArray!![index] >= MAX_SHAPED_STATUS) {
              shapedPixels!![index] = Color.TRANSPARENT
              isTouched = true
            }
          }
        } else {
          // Beyond the inner quarter the hit chance falls linearly with squared distance, from 1
          // to 0.2 at the rim: with pow 400 and highPall 100, a pixel at dis 250 gets 1 -
          // (150/300)*0.8 = 0.6.
          if (Math.random() < (1 - ((dis - highPall) / (pow * (1 - 0.25f)) * (1 - 0.2f)))) {
            if (tipShapedPixels!![index] != Color.TRANSPARENT) {
              tipShapedPixels!![index] = Color.TRANSPARENT
              model.pixelFinishedCount++
              isTouched = true
            } else {
              model.pixelStatusArray!![index] = (model.pixelStatusArray!![index] + 1).toByte()
              if (model.pixelStatusArray!![index] >= MAX_SHAPED_STATUS) {
                shapedPixels!![index] = Color.TRANSPARENT
                isTouched = true
              }
            }
          }
        }
      }
    }
    // Only the brush square is written back; the offset startY*imageWidth+startX makes setPixels
    // read that same square from the full-size array.
    baseShapedBrowBitmap?.setPixels(shapedPixels!!, startY * imageWidth + startX, imageWidth, startX, startY, endX - startX + 1, endY - startY + 1)
    tipShapedBrowBitmap?.setPixels(tipShapedPixels!!, startY * imageWidth + startX, imageWidth, startX, startY, endX - startX + 1, endY - startY + 1)
    // The listener is asked to redraw after every erase call, whether or not a pixel changed.
    listener?.onRefreshBrowImages(model.zoneMaskCategoryType)
    checkCleanPoints()
    if (isTouched) {
      listener?.onParticlePoint(realPoint)
      if (GiftbossManager.instance.switchersConfig.isShapeBrowVibrate) {
        HapticFeedbackHelper.shapeBrowVibrator()
      }
    }
  }

  /**
   * Erasing uses fixed thresholds: with 1000 tip pixels, onCanGoNext needs 901 finished and
   * onComplete 921. Later strokes fire them again.
   */
  private fun checkCleanPoints() {
    if (zoneModel == null) {
      return
    }
    val percentForCanGo = 0.90
    if (zoneModel!!.pixelFinishedCount > 0 && zoneModel!!.pixelFinishedCount > (zoneModel!!.pixelTotalCount * percentForCanGo)) {
      listener?.onCanGoNext(zoneModel!!.zoneIndex)
    }
    if (zoneModel!!.pixelFinishedCount > 0 && zoneModel!!.pixelFinishedCount > zoneModel!!.pixelTotalCount * 0.92) {
      listener?.onComplete(zoneModel!!.zoneIndex)
    }
  }

  /**
   * Each hit raises a pixel's count and fades its base colour in; at maxStatus hits the pixel
   * shows the full base colour and only then counts as finished.
   */
  private fun paintPoint(targetPoint: PointF, targetBrushRadius: Int) {
    val model = zoneModel ?: return
    val realPoint = PointF(targetPoint.x * model.copyBaseScale, targetPoint.y * model.copyBaseScale)
    val realBrushRadius = (targetBrushRadius * model.copyBaseScale).toInt()
    val imageWidth = model.imageWidth
    val imageHeight = model.imageHeight
    var startX = realPoint.x.toInt() - realBrushRadius
    if (startX < 0) startX = 0
    var endX = realPoint.x.toInt() + realBrushRadius
    if (endX > imageWidth - 1) endX = imageWidth - 1
    var startY = realPoint.y.toInt() - realBrushRadius
    if (startY < 0) startY = 0
    var endY = realPoint.y.toInt() + realBrushRadius
    if (endY > imageHeight - 1) endY = imageHeight - 1
    if (endX < startX || endY < startY) {
      return
    }
    val pow = realBrushRadius * realBrushRadius
    // number of strokes a pixel needs before it is fully painted
    var maxStatus = if (model.drawCategoryType == 103 || model.pixelTotalCount > 300000) {
      2
    } else {
      6
    }
    // Type 3 finishes a pixel on its first hit, overriding the choice above.
    if (model.drawCategoryType == 3) {
      maxStatus = 1
    }

    for (x in startX..endX) {
      for (y in startY..endY) {
        val index = y * imageWidth + x
        val basePixel = model.basePixels!![index]
        // Transparent base pixels and pixels already showing their final colour are skipped.
        if (basePixel == Color.TRANSPARENT || basePixel == model.paintedPixels!![index]) {
          continue
        }
        val dis = distancePow(x.toFloat(), y.toFloat(), realPoint.x, realPoint.y)
        if (dis > pow) {
          continue
        }
        if (model.pixelStatusArray!![index] >= maxStatus) {
          continue
        }
        val highPall = pow * 0.25f
        if (dis <= highPall) {
          model.pixelStatusArray!![index] = (model.pixelStatusArray!![index] + 1).toByte()
          if (model.pixelStatusArray!![index] < maxStatus) {
            // Base alpha 255, maxStatus 6, second hit: 255*2/6 = 85, the same colour at alpha 85.
            val alphaPixel = ColorUtils.setAlphaComponent(basePixel, Color.alpha(basePixel) * model.pixelStatusArray!![index] / maxStatus)
            model.paintedPixels!![index] = alphaPixel
          } else {
            model.paintedPixels!![index] = basePixel
            model.pixelFinishedCount++
          }
        } else {
          val p = Math.random()
          // Same falloff as in cleanPoint: 1 at the inner quarter, 0.2 at the brush edge.
          val ratio = (1 - ((dis - highPall) / (pow * (1 - 0.25f)) * (1 - 0.2f)))
          if (p < ratio) {
            model.pixelStatusArray!![index] = (model.pixelStatusArray!![index] + 1).toByte()
            if (model.pixelStatusArray!![index] < maxStatus) {
              val alphaPixel = ColorUtils.setAlphaComponent(basePixel, Color.alpha(basePixel) * model.pixelStatusArray!![index] / maxStatus)
              model.paintedPixels!![index] = alphaPixel
            } else {
              model.paintedPixels!![index] = basePixel
              model.pixelFinishedCount++
            }
          }
        }
      }
    }
    // The bitmap is created at full image size before the first write into it.
    initDrawImage(imageWidth, imageHeight)
    drawBitmap!!.setPixels(model.paintedPixels!!, startY * imageWidth + startX, imageWidth, startX, startY, endX - startX + 1, endY - startY + 1)
    refreshDrawImage()
    // Sparkly zones get their glitter refreshed after every paint stroke.
    checkRefreshGlitter(model)
    checkCanGoNext()
    checkComplete()
  }

  private fun checkRefreshGlitter(model: ZoneModel) {
    if (model.isSparkly) {
      if (drawBitmap == null) return
      listener?.onRefreshGlitter(drawBitmap!!, model.zoneMaskCategoryType)
    }
  }

  private fun checkCanGoNext() {
    if (zoneModel == null) {
      return
    }
    // Passes when under 1000 pixels remain or above completePercentForCanGo; a 2000-pixel zone
    // passes at 1001 by the first rule, before reaching 75% (1500).
    if (zoneModel!!.pixelFinishedCount > 0 &&
        (zoneModel!!.pixelFinishedCount > zoneModel!!.pixelTotalCount - 1000 ||
            zoneModel!!.pixelFinishedCount > zoneModel!!.pixelTotalCount * completePercentForCanGo)) {
      listener?.onCanGoNext(zoneModel!!.zoneIndex)
    }
  }

  private fun checkComplete() {
    if (zoneModel == null) {
      return
    }
    // Category 103 takes its percentage from GiftbossManager's switchers config; all others use
    // 92%.
    val percentForComplete = if (zoneModel!!.drawCategoryType == 103) {
      GiftbossManager.instance.switchersConfig.fdyCompletePercent
    } else {
      0.92f
    }
    // Fewer than 800 remaining pixels also completes; a 1000-pixel zone completes at 201 finished.
    if (zoneModel!!.pixelFinishedCount > 0 &&
        (zoneModel!!.pixelFinishedCount > zoneModel!!.pixelTotalCount - 800 ||
            zoneModel!!.pixelFinishedCount > zoneModel!!.pixelTotalCount * percentForComplete)) {
      listener?.onComplete(zoneModel!!.zoneIndex)
    }
  }

  /**
   * Squared distance, compared with the squared radius so no square root is needed per pixel.
   */
  private fun distancePow(x1: Float, y1: Float, x2: Float, y2: Float): Float {
    return (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)
  }

  /**
   * The next erase stroke then re-reads the bitmaps set at that point and recounts both totals.
   */
  fun clearShapedImages() {
    baseShapedBrowPixelsTotal = 0
    baseShapedBrowBitmap = null
    shapedPixels = null
    tipShapedBrowBitmap = null
    tipShapedPixels = null
  }

  private fun test(point: PointF, brushRadius: Int) {
    // Marks the raw point in red on drawBitmap, which must already exist.
    val canvas = Canvas(drawBitmap!!)
    val paint = Paint()
    paint.color = Color.RED
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = 10f
    canvas.drawPoint(point.x, point.y, paint)
    refreshDrawImage()
  }

  /**
   * Copies the whole paintedPixels array into drawBitmap, creating it at image size if needed.
   */
  fun refresh() {
    val model = zoneModel ?: return
    val imageWidth = model.imageWidth
    val imageHeight = model.imageHeight
    if (drawBitmap == null) {
      drawBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888)
    }
    drawBitmap?.setPixels(model.paintedPixels!!, 0, imageWidth, 0, 0, imageWidth, imageHeight)
    refreshDrawImage()
  }

  fun refreshEyeShadowBitmap(image: Bitmap?) {
    eyeShadowImage = image
    refreshDrawImage()
  }

  fun refreshEyeBitmap(image: Bitmap?) {
    eyeImage = image
    refreshDrawImage()
  }

  fun refreshCheekMaskBitmap(image: Bitmap?) {
    cheekMask = image
    refreshDrawImage()
  }

  fun refreshMouthBitmap(image: Bitmap?, rectF: RectF) {
    mouthImage = image
    mouthRect = rectF
    refreshDrawImage()
  }

  /**
   * canvasRectF is the on-screen rect that drawBitmap is stretched into.
   */
  fun refreshLocation(rectF: RectF) {
    canvasRectF = rectF
    refreshDrawImage()
  }

  private fun initDrawImage(width: Int, height: Int) {
    if (drawBitmap == null) {
      drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }
  }

  private fun refreshDrawImage() {
    // postInvalidate is used instead of invalidate so the worker thread can request redraws.
    postInvalidate()
  }

  /**
   * drawBitmap becomes the given bitmap or null; the eye, eye shadow and cheek mask images are
   * left in place.
   */
  fun clear(bitmap: Bitmap? = null) {
    drawBitmap = bitmap
    mouthImage = null
    completePercentForCanGo = 0.75f
    refreshDrawImage()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // Eye zones (mask types 1 and 2) and cheek zones (type 6) draw the eye shadow under the
    // painted bitmap, other zones over it; then any cheek mask, eye and mouth images follow on top
    // in that order.
    if (isEyeZone() || isCheekMask()) {
      if (eyeShadowImage != null) {
        canvas.drawBitmap(eyeShadowImage!!, null, eyeBlinkRect, null)
      }
      if (drawBitmap != null) {
        canvas.drawBitmap(drawBitmap!!, null, canvasRectF, null)
      }
    } else {
      if (drawBitmap != null) {
        canvas.drawBitmap(drawBitmap!!, null, canvasRectF, null)
      }
      if (eyeShadowImage != null) {
        canvas.drawBitmap(eyeShadowImage!!, null, eyeBlinkRect, null)
      }
    }
    if (cheekMask != null) {
      canvas.drawBitmap(cheekMask!!, null, cheekMaskRect, null)
    }
    if (eyeImage != null) {
      canvas.drawBitmap(eyeImage!!, null, eyeBlinkRect, null)
    }
    if (mouthImage != null) {
      canvas.drawBitmap(mouthImage!!, null, mouthRect, null)
    }
  }

  private fun isEyeZone(): Boolean {
    return zoneModel != null && (zoneModel!!.zoneMaskCategoryType == 1 || zoneModel!!.zoneMaskCategoryType == 2)
  }

  private fun isCheekMask(): Boolean {
    return zoneModel != null && zoneModel!!.zoneMaskCategoryType == 6
  }

  /**
   * Logs the share of base shaped pixels erased, rounded down to tens above 10: 1000 at snapshot
   * with 347 left gives 65, logged as 60; 5 stays 5.
   */
  fun logShapeBrow() {
    var tipShapedBrowPixelsLeftTotal = 0
    if (shapedPixels != null) {
      for (pixel in shapedPixels!!) {
        if (pixel != Color.TRANSPARENT) {
          tipShapedBrowPixelsLeftTotal++
        }
      }
    }
    var percent = 0
    if (baseShapedBrowPixelsTotal > 0) {
      percent = (baseShapedBrowPixelsTotal - tipShapedBrowPixelsLeftTotal) * 100 / baseShapedBrowPixelsTotal
      if (percent > 10) {
        percent = percent / 10 * 10
      }
    }
    EventLogger.FinishShapeBrow(percent)
  }

  companion object {
    const val MAX_STATUS = 6
    /**
     * Hits a base shaped pixel needs in cleanPoint before it turns transparent.
     */
    const val MAX_SHAPED_STATUS = 30
  }
}
