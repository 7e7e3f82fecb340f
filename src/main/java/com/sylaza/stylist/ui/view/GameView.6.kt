package com.sylaza.stylist.ui.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mivalia.eyeArt.managers.EventLogger
import com.blankj.utilcode.util.SizeUtils
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.ad.AdsPlayManager
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ItemToolBinding
import com.sylaza.stylist.databinding.ViewGameBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.HapticFeedbackHelper
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.ui.VipActivity
import com.sylaza.stylist.ui.VipActivity2
import com.sylaza.stylist.utils.BindingViewHolder
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.CustomUtils
import com.sylaza.stylist.utils.TextureDirPath
import com.sylaza.stylist.utils.bounds
import com.sylaza.stylist.utils.insetBounds
import com.sylaza.stylist.utils.showToast

class GameView : BaseGameView() {
    lateinit var binding: ViewGameBinding
    /**
     * Image names of locked tools unlocked for trial by a rewarded ad, kept for the life of this
     * view.
     */
    val tryList: MutableList<String> = ArrayList()

    override fun refreshHighLightView(toolPath: Path) {
        val highlightToolRect = toolPath.bounds()
        val fingerGuideView = binding.fingerGuideView
        // The finger sits at the centre of the tool's bounds, raised 15 dp and moved 6 dp right.
        measureFingerGuideView(fingerGuideView, fingerY = highlightToolRect.top + highlightToolRect.height() / 2 - SizeUtils.dp2px(15f), fingerX = highlightToolRect.left + highlightToolRect.width() / 2 + SizeUtils.dp2px(6f))
        val pathHighLightView = binding.highlightView
        measureHighLightView(pathHighLightView, toolPath.insetBounds(10f))
        // The highlight path is inset by the same 10 px as the measured bounds.
        pathHighLightView.path = toolPath.highlightTransformPath(10f)
        pathHighLightView.invalidate()
        pathHighLightView.startAnimation()
    }

    override fun refreshLeftBrow(bitmap: Bitmap?) {
        binding.eyeAccView.setLeftEyebrowBitmap(bitmap)
        binding.eyeAccView.invalidate()
    }

    override fun refreshMakeupProgressView(zoneModel: ZoneModel) {
        binding.makeupProgressView.setCurrentDrawCategoryType(zoneModel.drawCategoryType) {
            checkInPaintingAd()
            // The progress callback shows an ad on each category change unless in-painting ads run
            // by time.
            if (!GiftbossManager.instance.switchersConfig.inPaintByTime) {
                callback?.onShowAd { }
            }
        }
    }

    override fun refreshNecklace(necklace: Bitmap, necklaceViewWidth: Int, necklaceViewHeight: Int) {
        binding.necklaceIv.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = necklaceViewWidth
                height = necklaceViewHeight
            }
            setImageBitmap(necklace)
        }

        // Necklace is centred horizontally on the 2355-wide body canvas and anchored to its 3000 bottom edge
        binding.accessoryView.apply {
            setNecklaceBitmap(necklace)
            // For example, a 1000-wide necklace spans 677.5 to 1677.5 before the padding shift,
            // and its top sits at 2000.
            setNecklaceRect(RectF((2355f - necklaceViewWidth) / 2 + Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE, 3000f - necklaceViewHeight, (necklaceViewWidth + 2355f) / 2 + Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE, 3000f))
            invalidate()
        }
    }

    override fun refreshRightBrow(bitmap: Bitmap?) {
        binding.eyeAccView.setRightEyebrowBitmap(bitmap)
        binding.eyeAccView.invalidate()
    }

    override fun refreshSavedView(type: Int) {
        when {
            isEyeZone(type) -> {
                // Skipped while the blink animation runs, so the eye bitmaps are not replaced
                // mid-animation.
                if (!startBlinkEyesAnimate) {
                    val canvasView = getCurrentCanvasView()
                    // A mutable ARGB_8888 copy is handed over, so the canvas view never receives
                    // the shared source bitmap itself.
                    canvasView.refreshEyeShadowBitmap(eyeShadow?.copy(Bitmap.Config.ARGB_8888, true))
                    if (openedEyes) {
                        canvasView.refreshEyeBitmap(eyeOn)
                    } else {
                        canvasView.refreshEyeBitmap(eyeOff)
                    }
                }
            }
            else -> {
                if (!startBlinkFaceAnimate) {
                    refreshBaseIV(faceOff?.copy(Bitmap.Config.ARGB_8888, true))
                    cheekMask?.apply {
                        getCurrentCanvasView().refreshCheekMaskBitmap(this.copy(Bitmap.Config.ARGB_8888, true))
                    }
                }
            }
        }
        CustomUtils.trackMemory("GameView")
    }

    override fun refreshToolMoveView(zoneModel: ZoneModel, toolPath: Path?, endFun: (() -> Unit)?) {
        // Canvas input stays frozen until the tool appear animation ends; the completion block
        // clears it before running endFun.
        frozenCanvas = true
        val bounds = if (toolPath != null) {
            toolPath.bounds()
        } else {
            // With no tool path the tool animates towards the centre of an empty rect, which is
            // (0, 0).
            RectF()
        }
        binding.toolMoveView.apply {
            setLipsColor(zoneModel.lipStickColor)
            showToolAppearAnimation(styleOfTool = TouchMoveView.getToolStyle(zoneModel), toolCenter = PointF(bounds.centerX(), bounds.centerY())) {
                this@GameView.frozenCanvas = false
                endFun?.invoke()
            }
        }
    }

    override fun refreshZSWAnimationLayout(rect: RectF) {
        measureZSWAnimationLayout(binding.zswAnimationLayout, rect)
    }

    override fun showNextButton() {
        showNextViewAnimation(binding.nextIv)
    }

    override fun showSkipViewsType1() {
        // Slides the skip layout back to its laid-out position over 300 ms.
        binding.skipLayout.animate().translationX(0f).setDuration(300).start()
    }

    override fun showSkipViewsType2(endSkip: () -> Unit) {
        showSkipButtonAnimation(binding.skipType2Iv, endSkip)
    }

    override fun stopHighlightAnimation() {
        binding.highlightView.stopAnimation()
    }

    inner class ToolAdapter : RecyclerView.Adapter<BindingViewHolder<ItemToolBinding>>() {
        private var toolModeList: List<ToolModel> = listOf()
        /**
         * -1 means no tool is selected.
         */
        private var selectedIndex = -1
        private var clickSelectedIndex = -1
        private var padding = 0

        // Preloads the texture images the selected tool needs for the current category
        private fun checkSelectDownload(toolModel: ToolModel) {
            currentZoneModel?.let { zoneModel ->
                when (zoneModel.drawCategoryType) {
                    5, 6, 9, 10, 12 -> {
                        ResourceManager.downloadTextureImageAsync(toolModel.imageName, TextureDirPath.imagePathByDrawCategoryType(zoneModel.drawCategoryType))
                    }

                    // Earrings need both the right and left images, and nothing is fetched when
                    // the tool has no earring texture.
                    11 -> {
                        toolModel.earringTexture?.let {
                            ResourceManager.downloadTextureImageAsync(it.rightImageName, TextureDirPath.imagePathByDrawCategoryType(zoneModel.drawCategoryType))
                            ResourceManager.downloadTextureImageAsync(it.leftImageName, TextureDirPath.imagePathByDrawCategoryType(zoneModel.drawCategoryType))
                        }
                    }

                    else -> {}
                }
            }
        }

        /**
         * Label for the ad unlock event; empty when there is no current zone or the category is
         * not listed.
         */
        private fun getMaterialType(): String {
            var materialType = ""
            currentZoneModel?.let { zoneModel ->
                materialType = when (zoneModel.drawCategoryType) {
                    6 -> "mt"
                    9 -> "eyelash"
                    10 -> "hairStyle"
                    11 -> "earring"
                    12 -> "necklace"
                    13 -> "clothes"
                    else -> ""
                }
            }
            return materialType
        }

        private fun onItemClick(clickSelectedIndex: Int, toolModel: ToolModel, itemBinding: ItemToolBinding) {
            // Recorded before the early return, so tapping the already selected item still updates
            // the click index and vibrates.
            this.clickSelectedIndex = clickSelectedIndex
            HapticFeedbackHelper.clickVibrator()
            if (clickSelectedIndex == selectedIndex) {
                return
            }
            val zoneModel = currentZoneModel
            if (zoneModel != null && zoneModel.drawCategoryType == 9 && !UsageData.INSTANCE.isVip) {
                val eyelashUnlock = GiftbossManager.instance.switchersConfig.eyelashUnlockConfig.firstOrNull {
                    toolModel.imageName == it.eyelashName
                }
                // Unlock type 2 eyelashes need VIP, or a rewarded video when VIP is switched off
                if (eyelashUnlock != null && eyelashUnlock.unlockType == 2) {
                    if (!GiftbossManager.instance.switchersConfig.noVip1) {
                        EventLogger.ClickVIPContent()
                        VipActivity2.goToActivity(context, false, VipActivity.fromUnlock_eyelash)
                        return
                    }
                    if (!UsageData.INSTANCE.hasUnlockedMaterialName(toolModel.imageName)) {
                        // Marking the tool forces the ad branch below, so the eyelash is chosen
                        // only after an ad closes.
                        toolModel.watchVideo = true
                    }
                }
            }
            // Locked clothes have no try-by-video path and always open the VIP screen for non-VIP
            // users.
            if (currentZoneModel?.drawCategoryType == 13 && !toolModel.unlock && !UsageData.INSTANCE.isVip) {
                EventLogger.ClickVIPContent()
                VipActivity2.goToActivity(context, false, VipActivity.fromUnlock_cloth)
                return
            }
            if (toolModel.unlock) {
                if (!UsageData.INSTANCE.isVip && toolModel.watchVideo) {
                    // Texture download starts before the ad plays, so the images can load while
                    // the ad runs.
                    checkSelectDownload(toolModel)
                    // The switch picks a rewarded ad over an interstitial; either way the tool is
                    // selected only in onAdClosed.
                    if (GiftbossManager.instance.switchersConfig.unlockRewardAd) {
                        if (!AdsPlayManager.instance.isRewardReady()) {
                            this@GameView.showToast(resources.getString(R.string.video_not_available))
                        } else {
                            EventLogger.WatchAdUnlockMaterial1(canvasModel!!.pictureModel.day, getMaterialType())
                            // Prefers the first activity in the application's list, falling back
                            // to this view's context cast to Activity.
                            val activity = CustomApplication.activityList.firstOrNull() ?: context as Activity
                            AdsPlayManager.instance.playRewordAd(activity, object : UserADListener {
                                override fun onAdClosed() {
                                    onSelectItem(toolModel, itemBinding.loadingAnimationView, clickSelectedIndex)
                                }
                            }, "ad_unlockOne", true)
                        }
                    } else if (!AdsPlayManager.instance.isInterstitialReady()) {
                        this@GameView.showToast(resources.getString(R.string.video_not_available))
                    } else {
                        EventLogger.WatchAdUnlockMaterial1(canvasModel!!.pictureModel.day, getMaterialType())
                        val activity = CustomApplication.activityList.firstOrNull() ?: context as Activity
                        AdsPlayManager.instance.playInterstitialAd(activity, object : UserADListener {
                            override fun onAdClosed() {
                                onSelectItem(toolModel, itemBinding.loadingAnimationView, clickSelectedIndex)
                            }
                        }, "ad_unlockOne")
                    }
                } else {
                    onSelectItem(toolModel, itemBinding.loadingAnimationView, clickSelectedIndex)
                }
            } else if (!tryList.contains(toolModel.imageName) && !UsageData.INSTANCE.isVip) {
                // Locked tools can be tried once after a rewarded video
                if (!AdsPlayManager.instance.isRewardReady()) {
                    this@GameView.showToast(resources.getString(R.string.video_not_available))
                } else {
                    val activity = CustomApplication.activityList.firstOrNull() ?: context as Activity
                    AdsPlayManager.instance.playRewordAd(activity, object : UserADListener {
                        override fun onAdClosed() {
                            // The name is recorded only after the ad closes; later taps on the
                            // same locked tool take the final branch with no ad.
                            tryList.add(toolModel.imageName)
                            onSelectItem(toolModel, itemBinding.loadingAnimationView, clickSelectedIndex)
                        }
                    }, "ad_unlockTry", true)
                }
            } else {
                onSelectItem(toolModel, itemBinding.loadingAnimationView, clickSelectedIndex)
            }
        }
    }
}
