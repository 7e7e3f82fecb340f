/*
 * Receives canvas events and forwards them to the game view, moving each UI change onto the main
 * thread through ThreadUtils.runOnUiThread. Zone progress runs in two steps: onCanGoNext may show
 * the next button, and onComplete records the zone, saves it and then advances. The particle, brow
 * and glitter callbacks update the visuals for the current zone. All shared state is read through
 * the view (canvasModel, currentZoneModel, frozenCanvas, isFinished) and the brow bitmaps held by
 * canvasView. Glitter pixel extraction runs on a new background thread, and only the star
 * placement returns to the UI thread.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import android.graphics.PointF
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.sylaza.stylist.models.ZoneModel

class BaseGameViewCanvasListener(
    private val view: BaseGameView,
    private val canvasView: CanvasView,
) : CanvasListener {
    override fun onCanGoNext(zoneIndex: Int) {
        ThreadUtils.runOnUiThread {
            // A zone that is already counted as complete returns early, so the next button is not
            // offered again for it.
            if (view.checkCompleteZone(zoneIndex)) {
                return@runOnUiThread
            }
            if (view.needShowNextView()) {
                view.showNextButton()
            }
        }
    }

    override fun onComplete(zoneIndex: Int) {
        ThreadUtils.runOnUiThread {
            // For DIY pictures, only zones whose drawCategoryType is 102 or 5 are completed here,
            // and every other category returns before anything is recorded. canvasModel is
            // dereferenced with !!, so it must already be set when this runs.
            if (view.canvasModel!!.pictureModel.isDiy) {
                if (view.currentZoneModel?.drawCategoryType != 102 &&
                        view.currentZoneModel?.drawCategoryType != 5
                    ) {
                    return@runOnUiThread
                }
            }
            // 已完成的区域不再重复计入
            if (view.checkCompleteZone(zoneIndex)) {
                return@runOnUiThread
            }
            view.addCompleteZone(zoneIndex)
            view.stopHighlightAnimation()
            // goNextZone and hideNextButton run only inside the save callback, so the view
            // advances after the current zone has been stored as complete.
            view.saveCurrentZone(isCompleteCurrentZone = true) {
                view.goNextZone()
                view.hideNextButton()
            }
        }
    }

    override fun onHideHighlight() {
        ThreadUtils.runOnUiThread {
            view.stopHighlightAnimation()
            view.stopTipAnimation()
        }
    }

    override fun onParticlePoint(point: PointF) {
        ThreadUtils.runOnUiThread {
            // No powder is emitted while the canvas is frozen or the game has finished.
            if (view.frozenCanvas || view.isFinished) {
                return@runOnUiThread
            }
            val zoneModel = view.currentZoneModel
            // 上色时生成粉末
            if (zoneModel == null || zoneModel.powderColor == 0 || !view.shouldShowParticle(zoneModel.drawCategoryType)) {
                return@runOnUiThread
            }
            // Category -1 takes the brow particle path and also calls hideSkipViews(false). Every
            // other category takes the generic path and passes the zone's isSparkly flag.
            if (zoneModel.drawCategoryType == -1) {
                view.gameParticle.updateBrowParticle(
                    view.particleView as ViewGroup,
                    zoneModel.powderColor,
                    view.canvasToToolMoveConvert(point.x, point.y),
                    true,
                )
                view.hideSkipViews(false)
            } else {
                view.gameParticle.updateParticlePosition(
                    view.particleView as ViewGroup,
                    zoneModel.powderColor,
                    view.canvasToToolMoveConvert(point.x, point.y),
                    zoneModel.isSparkly,
                    check = false,
                )
            }
        }
    }

    override fun onRefreshBrowImages(zoneMaskCategory: Int) {
        ThreadUtils.runOnUiThread {
            view.tipView.setImageBitmap(canvasView.tipShapedBrowBitmap)
            // Mask category 1 refreshes the left brow, and any other value, including 0, refreshes
            // the right brow.
            if (zoneMaskCategory == 1) {
                view.refreshLeftBrow(canvasView.baseShapedBrowBitmap)
            } else {
                view.refreshRightBrow(canvasView.baseShapedBrowBitmap)
            }
        }
    }

    override fun onRefreshGlitter(
        bitmap: Bitmap,
        zoneMaskCategory: Int,
    ) {
        // Scaling and reading the pixels happen off the UI thread, and only the resulting array is
        // posted back.
        Thread {
            if (view.canvasModel == null) {
                return@Thread
            }
            val rect = view.maskRect(zoneMaskCategory)
            // The bitmap is scaled to the mask rect so that each pixel lines up with a position in
            // the rect. For example, a 120.7 by 80.2 rect yields a 120 by 80 bitmap, because toInt
            // truncates.
            val scaledBitmap =
                Bitmap.createScaledBitmap(bitmap, rect.width().toInt(), rect.height().toInt(), true)
            val pixels = IntArray(scaledBitmap.width * scaledBitmap.height)
            // Rows are stored back to back with a stride equal to the width, so pixel (x, y) sits
            // at index y * width + x.
            scaledBitmap.getPixels(pixels, 0, scaledBitmap.width, 0, 0, scaledBitmap.width, scaledBitmap.height)
            ThreadUtils.runOnUiThread {
                view.addGlitterStars(pixels, rect)
            }
        }.start()
    }

    override fun onShowZSWAnimation(
        image: Bitmap?,
        zoneModel: ZoneModel,
    ) {
        // Each call creates a new full-size image view and adds it through addZSWImageView.
        val imageView = AppCompatImageView(view.context)
        imageView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        imageView.setImageBitmap(image)
        view.addZSWImageView(imageView)
        // 展示从右侧入场过渡动画
        imageView.translationX = ScreenUtils.getScreenWidth().toFloat()

        val animator = imageView.animate().translationX(0f).setDuration(500)
        animator
            .withEndAction {
                // When the view's lifecycle has dropped below CREATED by the end of the animation,
                // the decoration particles are skipped.
                if (!view.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    return@withEndAction
                }
                // 特效播放完成后添加粒子特效
                view.showDecorationParticle(zoneModel)
            }.start()
    }
}
