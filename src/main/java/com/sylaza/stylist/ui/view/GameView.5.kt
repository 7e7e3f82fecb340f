package com.sylaza.stylist.ui.view

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import com.mivalia.eyeArt.managers.EventLogger
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.sylaza.stylist.databinding.ViewGameBinding
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.RefreshVipEvent
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.Constants
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameView : BaseGameView {

    lateinit var binding: ViewGameBinding

    private var nextAnimation: ObjectAnimator? = null

    // 主界面的滚动adapter
    private val toolAdapter = ToolAdapter()

    val toolSmallAdapter = ToolSmallAdapter()

    private var selectIndex: Int = -1
    private var trynum: Int = 0

    // Override General
    override fun getFingerGuideView(): AppCompatImageView {
        return binding.fingerGuideView
    }

    override fun getParticleView(): FrameLayout {
        return binding.particleView
    }

    override fun getTipView(): AppCompatImageView {
        return binding.tipView
    }

    override fun hideNextButton() {
        hideNextViewAnimation(binding.nextIv)
    }

    override fun hideSkipViews(nextGone: Boolean) {
        hideSkipButtonAnimation(binding.skipType2Iv) {
            if (nextGone) {
                binding.nextIv.visibility = View.GONE
            }
        }
    }

    /**
     * Mask category 1 clears the left eyebrow; every other value clears the right one.
     */
    override fun hideBrow(zoneMaskCategoryType: Int) {
        when (zoneMaskCategoryType) {
            1 -> binding.eyeAccView.leftEyebrowBitmap = null
            else -> binding.eyeAccView.rightEyebrowBitmap = null
        }
        binding.eyeAccView.invalidate()
    }

    override fun hideShapedBrowGesture() {
        val view = binding.shapeBrowGesture
        // The gesture is stopped only while it is visible, so repeated calls do nothing.
        if (view.visibility == View.VISIBLE) {
            view.stop()
            binding.shapeBrowGesture.visibility = View.GONE
        }
    }

    override fun refreshBottom(drawCategoryType: Int) {
        // The try count restarts for every category and is passed to each select event in
        // logSelect.
        trynum = 0
        if (drawCategoryType == 102
            || drawCategoryType == 5
            || CanvasModel.noNeedCopyImage(drawCategoryType)
        ) {
            binding.bottomBgView.visibility = View.VISIBLE
            binding.toolRecyclerLayout.visibility = View.VISIBLE
            // Categories that need no copied image start with nothing selected (-1); categories
            // 102 and 5 start on the first tool.
            selectIndex = if (CanvasModel.noNeedCopyImage(drawCategoryType)) {
                toolAdapter.selectedIndex = -1
                toolSmallAdapter.selectedIndex = -1
                -1
            } else {
                toolAdapter.selectedIndex = 0
                toolSmallAdapter.selectedIndex = 0
                0
            }

            // Item padding depends on the category: 15dp for 5, 5dp for 102 and 104, and none for
            // the rest.
            when (drawCategoryType) {
                5 -> {
                    toolAdapter.setPadding(SizeUtils.dp2px(15f))
                    toolSmallAdapter.setPadding(SizeUtils.dp2px(15f))
                }
                102, 104 -> {
                    toolAdapter.setPadding(SizeUtils.dp2px(5f))
                    toolSmallAdapter.setPadding(SizeUtils.dp2px(5f))
                }
                else -> {
                    toolAdapter.setPadding(0)
                    toolSmallAdapter.setPadding(0)
                }
            }
            // The adapters are refreshed before scrolling, so the scroll uses the new selection
            // and padding.
            adapterNotifyDataSetChanged()

            scrollToPositon()
        } else {
            binding.bottomBgView.visibility = View.GONE
            binding.toolRecyclerLayout.visibility = View.GONE
        }
    }

    override fun prepareFinished() {
        stopTipAnimation()

        binding.makeupProgressView.finish()

        binding.toolMoveView.toolDismissAnimation { }

        binding.highlightView.stopAnimation()

        binding.bottomBgView.visibility = View.GONE
        binding.toolRecyclerLayout.visibility = View.GONE

        binding.canvasView.clear()

        // The zone is captured as "it" before currentZoneModel is nulled below, so the animation
        // callback still gets its mask category.
        currentZoneModel?.let {
            downMove(binding.clothBodyLayout) {
                scaleAndMove(
                    binding.baseLayout,
                    scaleByMaskCategoryType(it.zoneMaskCategoryType),
                    maskRectByMaskCategoryType(0),
                    scaleByMaskCategoryType(0)
                ) { }
            }
        }
        currentZoneModel = null
    }
    // end Override General

    // Override Finished
    override fun refreshEarrings(
        leftEarringImage: Bitmap,
        left: Rect,
        rightEarringImage: Bitmap,
        right: Rect
    ) {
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
        checkEarringsByHairType()

        binding.accessoryView.apply {
            setLeftEarringBitmap(leftEarringImage)
            setRightEarringBitmap(rightEarringImage)
            // The accessory view gets the same rects shifted right by
            // CLOTH_BODY_PADDING_FOR_FULL_FACE + 409.5; the vertical position is unchanged.
            setLeftEarringRect(RectF(left)
                .apply { offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE + 409.5f, 0F) })
            setRightEarringRect(RectF(right)
                .apply { offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE + 409.5f, 0F) })
            invalidate()
        }
    }
    // end Override Finished

    // Override Makeup
    override fun logSelect(zoneModel: ZoneModel) {
        when (zoneModel.drawCategoryType) {
            11 -> EventLogger.SelectEarring(
                trynum,
                toolAdapter.selectedIndex
            )
            10 -> EventLogger.SelectHair(trynum, toolAdapter.selectedIndex)
            6 -> EventLogger.SelectLens(trynum, toolAdapter.selectedIndex)
            12 -> EventLogger.SelectNecklace(trynum, toolAdapter.selectedIndex)
            9 -> EventLogger.SelectLash(trynum, toolAdapter.selectedIndex)
            13 -> {
                val index = toolAdapter.selectedIndex
                val toolModel = toolAdapter.toolModeList[index]
                // This writes "free" into the adapter's own model object, not a copy, so VIP users
                // are logged with "free" and the list keeps that type afterwards.
                if (UsageData.INSTANCE.isVip) toolModel.type = "free"
                EventLogger.SelectClothes(trynum, toolModel.imageName, toolModel.type)
            }
            else -> {}
        }
    }

    override fun refreshBaseIV(bitmap: Bitmap?) {
        binding.baseIv.setImageBitmap(bitmap)
    }

    override fun reduceGlitterStars(
        colors: IntArray,
        maskRect: RectF
    ) {
        binding.glitterStarView.reduceShowStar(colors, maskRect)
    }

    override fun refreshCanvasViews(zoneModel: ZoneModel) {
        val canvasView = getCurrentCanvasView()
        // The last touch point is dropped before the zone changes, so the next stroke starts
        // fresh.
        canvasView.clearLastPoint()
        canvasView.zoneModel = zoneModel
        measureCanvasView(canvasView, zoneModel)
    }

    override fun refreshEyeView(openedEyes: Boolean) {
        // Eye bitmaps are swapped only once the lifecycle has reached at least CREATED; before
        // that the call does nothing and openedEyes keeps its old value.
        if (this@GameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            this@GameView.openedEyes = openedEyes
            if (openedEyes) {
                // When a clothed face bitmap exists it alone is shown, and the canvas and eyelash
                // bitmaps are left as they are.
                if (clothFaceOn != null) {
                    binding.clothBodyIv.setImageBitmap(clothFaceOn)
                } else {
                    val canvasView = getCurrentCanvasView()
                    canvasView.refreshEyeShadowBitmap(eyeShadow)
                    canvasView.refreshEyeBitmap(eyeOn)
                    binding.eyeAccView.eyelashBitmap = eyelashOn
                }
            } else {
                if (clothFaceOff != null) {
                    binding.clothBodyIv.setImageBitmap(clothFaceOff)
                } else {
                    val canvasView = getCurrentCanvasView()
                    canvasView.refreshEyeShadowBitmap(eyeShadow)
                    canvasView.refreshEyeBitmap(eyeOff)
                    binding.eyeAccView.eyelashBitmap = eyelashOff
                }
            }
            binding.eyeAccView.invalidate()
        }
    }

    override fun refreshFaceEyeView(openedEyes: Boolean) {
        this@GameView.openedEyes = openedEyes
        if (openedEyes) {
            refreshBaseIV(faceOn)
            binding.eyeAccView.eyelashBitmap = eyelashOn
        } else {
            refreshBaseIV(faceOff)
            binding.eyeAccView.eyelashBitmap = eyelashOff
        }
        binding.eyeAccView.invalidate()
    }

    override fun measureCanvasModel(model: CanvasModel) {
        measureEyeAccView(binding.eyeAccView)
        bindEyelashRect(binding.eyeAccView)
        measureGlitterStarView(binding.glitterStarView)
        bindEyebrowRect(binding.eyeAccView)
        binding.eyeAccView.invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The next-button animation restarts on each attach and is cancelled on detach, so it
        // never runs while the view is off screen.
        nextAnimation?.start()
        // Registration is paired with unregister in onDetachedFromWindow, so every attach is
        // matched by a detach and events stop once the view leaves the window.
        EventBus.getDefault().register(this)
        // System gesture exclusion exists from API 29 on; covering the whole screen keeps edge
        // swipes for this view instead of system back gestures.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            systemGestureExclusionRects =
                listOf(Rect(0, 0, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        nextAnimation?.cancel()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshVipEvent(event: RefreshVipEvent) {
        // Only the adapter currently attached to the list is redrawn after a VIP change.
        binding.toolRecyclerView.adapter?.notifyDataSetChanged()
    }
    // end Override Makeup

}
