/*
 * Implements the base game view's refresh callbacks by pushing bitmaps, selections and layout
 * values into the views of ViewDiyGameBinding. refreshBottom decides whether the bottom tool strip
 * is shown and which tool starts selected, keeping a regular and a small adapter in step. Earrings
 * and the necklace are drawn twice: once as positioned image views and once in accessoryView, with
 * their rects shifted into its coordinate space. The blink handlers swap between open and closed
 * bitmaps held in base-class state and record openedEyes, which refreshSavedView later reads.
 * refreshToolMoveView sets isFrozenCanvas until the tool animation finishes.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.SizeUtils
import com.sylaza.stylist.databinding.ViewDiyGameBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.CustomUtils
import com.sylaza.stylist.utils.bounds
import com.sylaza.stylist.utils.insetBounds

class DiyGameView : BaseGameView() {
    /**
     * Must be assigned before any refresh method runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewDiyGameBinding

    /**
     * Both adapters always get the same selectedIndex and clickSelectedIndex, but only
     * toolAdapter.onSelectItem is ever called, so a selection action fires once, not twice.
     */
    val toolAdapter = ToolAdapter(false)
    val toolSmallAdapter = ToolAdapter(true)

    override fun refreshBottom(drawCategoryType: Int) {
        binding.bottomDesView.visibility = View.GONE
        trynum = 0
        // The strip is kept only for category 102 or 5, a no-copy category, a DIY category, or a
        // zone with a customDrawModel; every other case hides it and returns before any adapter is
        // touched.
        if (drawCategoryType != 102 && drawCategoryType != 5
            && !CanvasModel.noNeedCopyImage(drawCategoryType) && !CanvasModel.isDiyCategory(drawCategoryType) &&  currentZoneModel?.customDrawModel == null) {
            binding.bottomBgView.visibility = View.GONE
            binding.toolRecyclerLayout.visibility = View.GONE
            return
        }
        binding.bottomBgView.visibility = View.VISIBLE
        binding.toolRecyclerLayout.visibility = View.VISIBLE
        if (currentZoneModel?.customDrawModel != null) {
            // A custom draw model restores the zone's saved index instead of resetting to the
            // first tool.
            toolAdapter.selectedIndex = currentZoneModel!!.customModeSelectIndex
            toolSmallAdapter.selectedIndex = currentZoneModel!!.customModeSelectIndex
        } else if (CanvasModel.noNeedCopyImage(drawCategoryType)) {
            // Categories 10 and 104 start with no selection (-1) and fire no onSelectItem; other
            // no-copy categories select and fire item 0.
            if (drawCategoryType == 10 || drawCategoryType == 104) {
                toolAdapter.selectedIndex = -1
                toolSmallAdapter.selectedIndex = -1
            } else {
                toolAdapter.selectedIndex = 0
                toolSmallAdapter.selectedIndex = 0
                toolAdapter.clickSelectedIndex = 0
                toolSmallAdapter.clickSelectedIndex = 0
                toolAdapter.onSelectItem(toolAdapter.toolModeList[0], null, 0)
            }
        } else {
            toolAdapter.selectedIndex = 0
            toolSmallAdapter.selectedIndex = 0
            // Category 1 marks item 0 as selected but skips clickSelectedIndex and onSelectItem,
            // so no tool action runs yet.
            if(drawCategoryType != 1) {
                toolAdapter.clickSelectedIndex = 0
                toolSmallAdapter.clickSelectedIndex = 0
                toolAdapter.onSelectItem(toolAdapter.toolModeList[0], null, 0)
            }
        }
        // Padding is reset to 0 on every other category because the same adapters are reused
        // across categories.
        if(drawCategoryType == 5) {
            toolAdapter.padding = SizeUtils.dp2px(15f)
            toolSmallAdapter.padding = SizeUtils.dp2px(15f)
        } else {
            toolAdapter.padding = 0
            toolSmallAdapter.padding = 0
        }
        // Notify before changing decorations and scrolling, so both lists show the new selection
        // and padding and start at their first item.
        adapterNotifyDataSetChanged()
        refreshItemDecoration(drawCategoryType)
        binding.toolRecyclerView.scrollToPosition(0)
        binding.toolRecyclerGridView.scrollToPosition(0)
    }

    private var trynum = 0

    override fun refreshCanvasViews(zoneModel: ZoneModel) {
        currentCanvasView.apply {
            // The last point is cleared before the new zone is set, so a stroke cannot join a
            // point from the previous zone.
            clearLastPoint()
            setZoneModel(zoneModel)
        }.apply {
            measureCanvasView(this, zoneModel)
        }
    }

    /**
     * The image views are placed by margins taken straight from the rects; accessoryView gets the
     * same rects moved right by CLOTH_BODY_PADDING_FOR_FULL_FACE + 409.5, e.g. left.left 100
     * becomes 509.5 plus that padding.
     */
    override fun refreshEarrings(leftEarringImage:Bitmap, left: Rect, rightEarringImage:Bitmap, right: Rect) {
        binding.leftEarringIv.setImageBitmap(leftEarringImage)
        binding.rightEarringIv.setImageBitmap(rightEarringImage)
        (binding.leftEarringIv.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = left.top
            leftMargin = left.left
            width = left.width()
            height = left.height()
        }
        (binding.rightEarringIv.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = right.top
            leftMargin = right.left
            width = right.width()
            height = right.height()
        }
        // Runs after both views have their bitmaps and sizes, so the hair-type check sees the new
        // earrings.
        checkEarringsByHairType()

        binding.accessoryView.apply {
            leftEarringBitmap = leftEarringImage
            rightEarringBitmap = rightEarringImage

            leftEarringRect = RectF(left).apply {
                offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE + 409.5f, 0f)
            }
            rightEarringRect = RectF(right).apply {
                offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE + 409.5f, 0f)
            }

            invalidate()
        }
    }

    override fun refreshEyeView(openedEyes: Boolean) {
        // Returns early while the lifecycle is still INITIALIZED or already DESTROYED, leaving
        // openedEyes unchanged.
        if(!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return
        this.openedEyes = openedEyes
        if(openedEyes) {
            // A cloth face bitmap replaces the whole cloth body image; without one, eye shadow,
            // eye and eyelash are updated one by one.
            if(clothFaceOn != null) {
                binding.clothBodyIv.setImageBitmap(clothFaceOn)
            } else {
                val currentCanvasView = currentCanvasView
                currentCanvasView.refreshEyeShadowBitmap(eyeShadow)
                currentCanvasView.refreshEyeBitmap(eyeOn)
                binding.eyeAccView.setEyelashBitmap(eyelashOn)
            }
        } else {
            if(clothFaceOff != null) {
                binding.clothBodyIv.setImageBitmap(clothFaceOff)
            } else {
                val currentCanvasView = currentCanvasView
                currentCanvasView.refreshEyeShadowBitmap(eyeShadow)
                currentCanvasView.refreshEyeBitmap(eyeOff)
                binding.eyeAccView.setEyelashBitmap(eyelashOff)
            }
        }

        binding.eyeAccView.invalidate()
    }

    /**
     * Unlike refreshEyeView there is no lifecycle check here; it swaps the base face and eyelash
     * bitmaps and records openedEyes.
     */
    override fun refreshFaceEyeView(openedEyes: Boolean) {
        this.openedEyes = openedEyes
        if(openedEyes) {
            refreshBaseIV(faceOn)
            binding.eyeAccView.setEyelashBitmap(eyelashOn)
        } else {
            refreshBaseIV(faceOff)
            binding.eyeAccView.setEyelashBitmap(eyelashOff)
        }

        binding.eyeAccView.invalidate()
    }

    override fun refreshHighLightView(toolPath: Path) {
        val bounds = toolPath.bounds()
        // The first argument is the vertical path centre moved up 15dp, the second the horizontal
        // centre moved right 6dp; e.g. top 100 and height 40 give 120 minus dp2px(15).
        measureFingerGuideView(binding.fingerGuideView, bounds.top + bounds.height() / 2f - SizeUtils.dp2px(15f), bounds.left + bounds.width() / 2f + SizeUtils.dp2px(6f))
        val highlightView = binding.highlightView
        // Bounds and path both use the same inset of 10, so the highlight shape stays aligned with
        // the view measured for it.
        measureHighLightView(highlightView, toolPath.insetBounds(10f))
        highlightView.setPath(toolPath.highlightTransformPath(10f))
        highlightView.invalidate()
        highlightView.startAnimation()
    }

    override fun refreshLeftBrow(bitmap: Bitmap?) {
        binding.eyeAccView.setLeftEyebrowBitmap(bitmap)
        binding.eyeAccView.invalidate()
    }

    override fun refreshMakeupProgressView(zoneModel: ZoneModel) {
        binding.makeupProgressView.apply {
            // The lambda runs checkInPaintingAd and then, unless inPaintByTime is on, asks
            // callback to show an ad with an empty completion; a null callback skips that request.
            setCurrentDrawCategoryType(zoneModel.drawCategoryType) {
                checkInPaintingAd()
                if (!GiftbossManager.instance.switchersConfig.inPaintByTime) {
                    callback?.onShowAd {}
                }
            }
        }
    }

    override fun refreshNecklace(necklace: Bitmap, width: Int, height: Int) {
        binding.necklaceIv.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.width = width
                this.height = height
            }
            setImageBitmap(necklace)
        }
        binding.accessoryView.apply {
            necklaceBitmap = necklace
            // Centred across a 2355-wide span and bottom-aligned at 3000; e.g. width 355 and
            // height 200 give left 1000, right 1355 (both plus the padding), top 2800.
            necklaceRect = RectF(
                (2355 - width) / 2f + Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE,
                (3000 - height).toFloat(),
                (width + 2355) / 2f + Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE,
                3000f
            )
            invalidate()
        }
    }

    override fun refreshRightBrow(bitmap: Bitmap?) {
        binding.eyeAccView.setRightEyebrowBitmap(bitmap)
        binding.eyeAccView.invalidate()
    }

    override fun refreshSavedView(zoneMaskCategoryType: Int) {
        if (isEyeZone(zoneMaskCategoryType)) {
            // Skipped while a blink animation runs, so the saved bitmaps do not overwrite its
            // frames.
            if (!this.startBlinkEyesAnimate) {
                currentCanvasView.apply {
                    // The views get mutable ARGB_8888 copies of eyeShadow, faceOff and cheekMask,
                    // while eyeOn and eyeOff are passed as they are.
                    refreshEyeShadowBitmap(eyeShadow?.copy(Bitmap.Config.ARGB_8888, true))
                    if (openedEyes) {
                        refreshEyeBitmap(eyeOn)
                    } else {
                        refreshEyeBitmap(eyeOff)
                    }
                }
            }
        } else {
            if (!this.startBlinkFaceAnimate) {
                refreshBaseIV(faceOff?.copy(Bitmap.Config.ARGB_8888, true))
                cheekMask?.apply {
                    currentCanvasView.refreshCheekMaskBitmap(copy(Bitmap.Config.ARGB_8888, true))
                }
            }
        }
        // Runs in both branches, even when an animation caused the refresh to be skipped.
        CustomUtils.trackMemory("DiyGameView")
    }

    override fun refreshToolMoveView(zoneModel: ZoneModel, toolPath: Path?, endFun: (() -> Unit)?) {
        // Cleared only in the animation's end callback, before endFun runs.
        isFrozenCanvas = true

        // A null path gives an empty RectF, so the tool appears at (0, 0).
        val bounds = toolPath?.bounds() ?: RectF()
        val toolMoveView = binding.toolMoveView
        toolMoveView.lipsColor = zoneModel.lipStickColor
        toolMoveView.lipsColorBitmap = zoneModel.lipStickColorBitmap
        toolMoveView.showToolAppearAnimation(TouchMoveView.getToolStyle(zoneModel), PointF(bounds.centerX(), bounds.centerY())) {
            isFrozenCanvas = false
            endFun?.invoke()
        }
    }

    override fun refreshZSWAnimationLayout(rect: RectF) {
        measureZSWAnimationLayout(binding.zswAnimationLayout, rect)
    }

    override fun showNextButton() {
        binding.nextIv.showNextViewAnimation()
    }

    override fun showSkipViewsType1() {
        binding.skipLayout.apply {
            // Slides the skip layout back to translationX 0 over 300 ms from wherever it was
            // moved.
            animate().translationX(0f).setDuration(300L).start()
        }
    }

    override fun showSkipViewsType2(endFun: () -> Unit) {
        binding.skipType2Iv.showSkipButtonAnimation(endFun)
    }

    override fun stopHighlightAnimation() {
        // Ends the animation started in refreshHighLightView.
        binding.highlightView.stopAnimation()
    }
}
