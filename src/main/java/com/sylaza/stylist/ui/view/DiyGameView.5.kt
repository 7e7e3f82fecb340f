/*
 * Fills the bottom tool list for each makeup zone, lines up the full-body clothing view with the
 * face, and runs the finish sequence. Each zone action builds a list of ImageModel items, tags
 * each one as free, video-locked ("locked", watchVideo) or VIP ("vip", unlocked = false) from the
 * remote switcher config and UsageData, passes the list to refreshToolAdapter, then calls endFun.
 * binding must be assigned before any action runs, and canvasModel must be non-null for the
 * hairstyle and necklace actions.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.blankj.utilcode.util.ScreenUtils
import com.sylaza.stylist.databinding.ViewDiyGameBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.EyelashZoneModel
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.DIY
import org.libpag.PAGFile
import org.libpag.PAGView

class DiyGameView : BaseGameView {
    lateinit var binding: ViewDiyGameBinding


    override fun doEyelashAction(
        zoneModel: EyelashZoneModel,
        endFun: () -> Unit,
    ) {
        // Two passes over the same config follow. If a name matches in both, the VIP pass runs
        // second, so its type "vip" replaces "locked" but watchVideo stays true. Nothing is tagged
        // for VIP users or for names already unlocked.
        var materialNames =
            zoneModel.eyelashImageNameList.map { ImageModel(imageName = it, watchVideo = false) }
                .toMutableList()
        for (item in GiftbossManager.instance.switchersConfig.eyelashUnlockConfig) {
            if (!UsageData.INSTANCE.isVip && item.unlockType == 1 && !UsageData.INSTANCE.hasUnlockedMaterialName(
                    item.eyelashName
                )
            ) {
                // Only the first model with a matching name is tagged, and config names that are
                // not in the zone's list are ignored.
                materialNames.firstOrNull { it.imageName == item.eyelashName }?.apply {
                    this.watchVideo = true
                    this.type = "locked"
                }
            }
        }
        for (item in GiftbossManager.instance.switchersConfig.eyelashUnlockConfig) {
            if (!UsageData.INSTANCE.isVip && item.unlockType == 2 && !UsageData.INSTANCE.hasUnlockedMaterialName(
                    item.eyelashName
                )
            ) {
                materialNames.firstOrNull { it.imageName == item.eyelashName }?.apply {
                    this.unlocked = false
                    this.type = "vip"
                }
            }
        }
        // Drops entries whose texture image for category 9 is missing, after tagging, so tags
        // never depend on order.
        materialNames = materialNames.filter {
            PictureModel.isTextureImageExists(
                it.imageName,
                9
            )
        }.toMutableList()
        // first() throws if no eyelash image survives the filter. Otherwise the first item never
        // asks for a video, even if it was tagged.
        materialNames.first().watchVideo = false
        refreshToolAdapter(materialNames)
        endFun.invoke()

    }


    override fun doHairStyleAction(
        zoneModel: ZoneModel,
        endFun: () -> Unit,
    ) {
        // Blank names are removed, and every hairstyle not yet unlocked asks for a video. The
        // final order is the default style, then any black hairs, then the library, e.g. library
        // [a, b] with black [x, y] gives [default, x, y, a, b].
        var materialNames = ResourceManager.textureLibrary().imageHairstyle.filter { !it.isNullOrEmpty() }.map {
            if (UsageData.INSTANCE.hasUnlockedMaterialName(it)) ImageModel(imageName = it, watchVideo = false) else ImageModel(
                imageName = it,
                watchVideo = true,
                type = "locked"
            )
        }.toMutableList()
        materialNames.add(
            0, ImageModel(canvasModel!!.pictureModel.defaultHairStyleImageName())
        )

        if (canvasModel!!.pictureModel.modelNum == 4) {
            val configLocked = GiftbossManager.instance.switchersConfig.materialLockedArray
            val mg = DIY.BLACK_HAIRS.map {
                // A black hair is locked only when the config lists it and the user has not
                // unlocked it. Otherwise it is free.
                if (configLocked!!.contains(it) && !UsageData.INSTANCE.hasUnlockedMaterialName(it)) {
                    ImageModel(
                        imageName = it,
                        watchVideo = true,
                        type = "locked",
                    )
                } else {
                    ImageModel(imageName = it, watchVideo = false)
                }
            }
            materialNames.addAll(1, mg)
        }
        refreshToolAdapter(materialNames)
        endFun.invoke()
    }

    override fun doNecklaceAction(
        zoneModel: ZoneModel,
        endFun: () -> Unit,
    ) {

        // The list is built inside the upMove callback, so the tools refresh and endFun runs only
        // after the base layout has moved.
        binding.baseLayout.upMove {
            var materialNames = ResourceManager.textureLibrary().imageNecklace.map {
                val layer = ResourceManager.textureLibrary().imageNecklaceMap[it]
                // 层级为负数的项链免费，否则看是否已解锁
                val free =
                    if (layer != null && layer < 0) true else UsageData.INSTANCE.hasUnlockedMaterialName(it)
                if (free) {
                    ImageModel(imageName = it, watchVideo = false)
                } else {
                    ImageModel(imageName = it, watchVideo = true, type = "locked")
                }
            }.toMutableList()
            when (canvasModel!!.pictureModel.modelNum) {
                5 -> {
                    materialNames.add(0, ImageModel("xl_jl.png"))
                }
            }
            // Inserted last at index 0, so this entry always comes first, ahead of the model-5
            // item when there is one.
            materialNames.add(0, ImageModel(""))
            refreshToolAdapter(materialNames)
            endFun.invoke()
        }
    }


    override fun doSelectOneTapFDY(faceImage: Bitmap, endFun: (() -> Unit)?) {
        currentCanvasView.clear(faceImage)
        showNextButton()
        endFun?.invoke()
    }

    override fun doScaleAndMoverLastCurrent(zoneModel: ZoneModel, endFun: (() -> Unit)?) {
        binding.bottomBgView.isVisible = false
        binding.toolRecyclerLayout.isVisible = false
        binding.bottomDesView.isVisible = false
        // The preview button is hidden for mask categories 0, 3 and 7 and shown for all others.
        if (zoneModel.zoneMaskCategoryType != 0
            && zoneModel.zoneMaskCategoryType != 7
            && zoneModel.zoneMaskCategoryType != 3
        ) {
            showPreviewBtn()
        } else {
            hidePreviewBtn()
        }

        if (zoneModel.drawCategoryType == 13) {
            binding.baseLayout.isVisible = false
            binding.clothBodyLayout.visibility = View.VISIBLE

            //裁剪模特全身图
            val bodyLayoutParams =
                binding.clothBodyLayout.layoutParams as MarginLayoutParams
            // The body view fills the screen width and keeps CLOTH_BODY_RECT's aspect ratio. The
            // top margin anchors its bottom edge to the bottom of the screen.
            bodyLayoutParams.width = ScreenUtils.getScreenWidth();
            bodyLayoutParams.height =
                (Constants.CLOTH_BODY_RECT.height() * (ScreenUtils.getScreenWidth() / Constants.CLOTH_BODY_RECT.width())).toInt();
            bodyLayoutParams.topMargin = ScreenUtils.getScreenHeight() - bodyLayoutParams.height;
            bodyLayoutParams.leftMargin = 0
            createClothFaceImages()
            binding.clothBodyIv.setImageBitmap(clothFaceOn)

            //声明裁剪全身图时缩放
            val bodyLayoutParamsTmp =
                binding.clothBodyLayout.layoutParams as MarginLayoutParams
            // Screen pixels per CLOTH_BODY_RECT unit. For example, a 1080-pixel screen and a
            // 1080-wide rect give 1.0, so bodyWidthTmp is 1536.
            val factor = ScreenUtils.getScreenWidth()
                .toFloat() / Constants.CLOTH_BODY_RECT.width().toFloat()
            val bodyWidthTmp: Float = 1536.toFloat() * factor
            val bodyLeftTmp =
                bodyLayoutParamsTmp.leftMargin + bodyLayoutParamsTmp.width / 2
            val bodyTopTmp =
                bodyLayoutParamsTmp.topMargin + bodyLayoutParamsTmp.height / 2
            // Vertical offset, in screen pixels, between the rect's centre and the centre of a
            // 3000-unit-tall span.
            val translateYTmp =
                ((Constants.CLOTH_BODY_RECT.height() - 3000) / 2f) * factor

            val faceLayoutParams =
                binding.baseLayout.layoutParams as MarginLayoutParams
            // The same 1536-unit width measured on the face layout at its current scale. With
            // scaleX 0.5 this gives 768, so the body scale becomes 768 / 1536 = 0.5.
            val faceWidth = 1536 * binding.baseLayout.scaleX
            val faceLeft =
                faceLayoutParams.leftMargin + faceLayoutParams.width.toFloat() / 2 + binding.baseLayout.translationX
            val faceTop =
                faceLayoutParams.topMargin + faceLayoutParams.height.toFloat() / 2 + binding.baseLayout.translationY

            //设置缩放比例
            binding.clothBodyLayout.scaleX = faceWidth / bodyWidthTmp;
            binding.clothBodyLayout.scaleY = binding.clothBodyLayout.scaleX

            //设置偏移
            val bodyLeft =
                bodyLeftTmp - 0f * binding.clothBodyLayout.scaleX
            val bodyRtop =
                bodyTopTmp - translateYTmp * binding.clothBodyLayout.scaleY
            // With the default centre pivot, these translations move the body's adjusted centre
            // onto the face layout's centre, including the face layout's own translation, so the
            // two images overlap before scaleAndMoveCloth animates.
            binding.clothBodyLayout.translationX = faceLeft - bodyLeft
            binding.clothBodyLayout.translationY = faceTop - bodyRtop

            binding.clothBodyLayout.scaleAndMoveCloth(zoneModel, endFun)
        } else {
            binding.baseLayout.scaleAndMoverLastCurrent(
                zoneModel,
                endFun
            )
        }

    }

    override fun doShowAd() {
        // Lifts the tool list and its background above the ad, using the height reported by
        // getAdViewHeight.
        binding.toolRecyclerLayout.updateLayoutParams<MarginLayoutParams> {
            bottomMargin = getAdViewHeight()
        }
        binding.bottomBgView.updateLayoutParams<MarginLayoutParams> {
            bottomMargin = getAdViewHeight()
        }
    }

    // FDY 工具项图片
    class FdyModel(var fdyImage: Bitmap) : ToolModel()

    override fun doFaceFDYAction(canvasModel: CanvasModel) {
        /**
         * Face and one-tap FDY show the same tool images and differ only in the code passed to
         * refreshBottom, 102 here and 104 below.
         */
        refreshToolAdapter(canvasModel.setupFDYToolImages().map { FdyModel(it) })
        refreshBottom(102)
    }

    override fun doOneTapFDYAction(canvasModel: CanvasModel) {
        refreshToolAdapter(canvasModel.setupFDYToolImages().map { FdyModel(it) })
        refreshBottom(104)
    }

    override fun doFinish(endFun: (bitmap1: Bitmap, bitmap2: Bitmap) -> Unit) {
        //隐藏完成按钮
        hideFinishViewAnimation(binding.finishIv)
        //去掉眨眼动画
        stopBlinkEyesAnimate()
        stopBlinkFaceAnimateForAddFdy()

        //pag动画
        val pagView = binding.finishAnimationView
        // The finish animation is loaded from the assets file "finish.pag" each time this runs.
        pagView.isVisible = true
        val pagFile = PAGFile.Load(pagView.context.assets, "finish.pag")
        pagView.composition = pagFile
        pagView.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(view: PAGView?) {
            }

            override fun onAnimationEnd(view: PAGView?) {
            }

            override fun onAnimationCancel(view: PAGView?) {
            }

            override fun onAnimationRepeat(view: PAGView?) {
            }

            override fun onAnimationUpdate(view: PAGView?) {
            }
        })
        pagView.play()

        //完成时眨眼动画
        showFinishBlinkEyesAnimation { item1, item2 ->
            //闪电
            showLightningAnimation(binding.lightningView)
            //闭眼
            refreshEyeView(false)

            // endFun is called only from the blink callback, after the lightning and the
            // closed-eye refresh, and it receives the two bitmaps that callback provides.
            endFun.invoke(item1, item2)
        }

    }

    //修眉手势
    override fun doShapingBrowAction() {
        showShapeBrowGesture()
    }


}
