package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.sylaza.stylist.databinding.ViewGameBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.DrawModeModel
import com.sylaza.stylist.models.DrawModeZoneModel
import com.sylaza.stylist.models.MultiZSWZoneModel
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.DIY

class GameView : BaseGameView {


    private lateinit var binding: ViewGameBinding

    override fun getBaseLayoutView(): View {
        return binding.baseLayout
    }

    override fun getBaseScaleX(): Float {
        return binding.baseLayout.scaleX
    }

    override fun getBaseScaleY(): Float {
        return binding.baseLayout.scaleY
    }

    override fun getBaseTranslationX(): Float {
        return binding.baseLayout.translationX
    }

    override fun getBaseTranslationY(): Float {
        return binding.baseLayout.translationY
    }

    override fun getCurrentCanvasView(): CanvasView {
        return binding.canvasView
    }


    override fun getBrushRadius():Int {
        return binding.toolMoveView.brushRadius
    }

    override fun doShowAd() {
        (binding.toolRecyclerLayout.layoutParams as ViewGroup.MarginLayoutParams).let {
            // Both views are lifted by the ad height so the ad does not cover them.
            it.bottomMargin = getAdViewHeight()
            binding.toolRecyclerLayout.layoutParams = it
        }
        (binding.bottomBgView.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.bottomMargin = getAdViewHeight()
            binding.bottomBgView.layoutParams = it
        }
    }

    override fun doHairStyleAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        val selectedHairStyleList =
            (zoneModel as DrawModeZoneModel).drawModeModel!!.imageHairstyle!!.filter { !it.isNullOrEmpty() }
        // The drawing mode's own hairstyles come first. The rest of the library follows without
        // duplicates, because removeAll drops every copy already listed.
        val imageHairStyleList = selectedHairStyleList.toMutableList()
        val imageHairStyleList1 =
            ResourceManager.textureLibrary().imageHairstyle.toMutableList()
        imageHairStyleList1.removeAll(selectedHairStyleList)
        imageHairStyleList.addAll(imageHairStyleList1)
        val pictureDay = canvasModel!!.pictureModel.day

        ((imageHairStyleList.filter { !it.isNullOrEmpty() }.toMutableList() as MutableList<String>)
            .map { imageName ->
                val day = ResourceManager.textureLibrary().imageHairstyleMap[imageName] ?: 0
                // A name missing from imageHairstyleMap counts as day 0 and goes through the same
                // comparisons. Days 1 and below 0 are always free. The picture's own day needs a
                // watched video until its metaId is finished. Earlier days need a paid video until
                // that material is unlocked. Later days are shown with downDay.
                var toolModel = when {
                    day == 1 -> ToolModel(imageName = imageName, payVideo = false)
                    day < 0 -> ToolModel(imageName = imageName, payVideo = false)
                    pictureDay == day -> {
                        if (UsageData.INSTANCE.hasFinishedMetaId(canvasModel!!.pictureModel.metaId)) ToolModel(
                            imageName = imageName, watchVideo = false
                        )
                        else ToolModel(imageName = imageName, watchVideo = true)
                    }
                    day < pictureDay -> {
                        if (UsageData.INSTANCE.hasUnlockedMaterialName(imageName)) ToolModel(
                            imageName = imageName, payVideo = false
                        )
                        else ToolModel(imageName = imageName, payVideo = true)
                    }
                    else -> ToolModel(imageName, false, downDay = day)
                }
                // hairstyles the drawing mode lists itself are never behind a video
                if (selectedHairStyleList.contains(toolModel.imageName)) toolModel.watchVideo = false
                toolModel
            }
            .toMutableList()
            .also {
                // The default hairstyle is inserted at index 0 after the mapping, so no lock rule
                // applies to it.
                val defaultImageName = canvasModel!!.pictureModel.defaultHairStyleImageName()
                it.add(
                    0,
                    ToolModel(
                        imageName = defaultImageName
                    )
                )
                // For modelNum 4 the black hairs go in at index 1, right after the default. Only
                // names in the locked array that are not yet unlocked need a paid video.
                if (canvasModel!!.pictureModel.modelNum == 4) {
                    (GiftbossManager.instance.switchersConfig.materialLockedArray).let { lockedArray ->
                        it.addAll(1, DIY.BLACK_HAIRS.map { hairName ->
                            if (lockedArray!!.contains(hairName) && !UsageData.INSTANCE.hasUnlockedMaterialName(
                                    hairName
                                )
                            ) ToolModel(imageName = hairName, payVideo = true)
                            else ToolModel(imageName = hairName, payVideo = false)

                        })
                    }

                }
            }).let {
            refreshToolAdapter(it)
        }
        endFun()
    }

    override fun doOneTapFDYAction(canvasModel: CanvasModel) {
        refreshToolAdapter(canvasModel.setupFDYToolImages().map { ToolModel(imageBitmap = it) })
        refreshBottom(104)
    }

    override fun doSelectOneTapFDY(faceImage: Bitmap, endFun: (() -> Unit)?) {
        getCurrentCanvasView().clear(faceImage)
        showNextViewAnimation(binding.nextIv)
        endFun?.invoke()
    }


    override fun doSkip(endFun: () -> Unit) {
        // Slides the skip layout off the right edge of the screen. endFun runs only when the 300
        // ms animation ends.
        binding.skipLayout.animate().translationX(ScreenUtils.getScreenWidth().toFloat())
            .apply {
                duration = 300
                withEndAction { endFun() }
                start()
            }
    }

    override fun doNecklaceAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        upMove(binding.baseLayout) {
            // The necklace list is refreshed only after upMove finishes, and endFun runs after
            // that.
            val necklaceList = (zoneModel as DrawModeZoneModel).drawModeModel!!.imageNecklace!!
            refreshToolAdapter(necklaceList.map { ToolModel(imageName = it) })
            endFun()
        }
    }


    override fun doZSWAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        val imageZSW = mutableListOf<String>()
        when (zoneModel) {
            is MultiZSWZoneModel -> {
                zoneModel.zswZoneModelList.forEach { zswModel ->
                    (zswModel as DrawModeZoneModel).let { drawModeZoneModel ->
                        drawModeZoneModel.drawModeModel!!.imageZSW!!.let {
                            // One texture per zone is taken at its drawModeSubIndex. An index
                            // outside imageZSW throws.
                            zswModel.drawModeSubIndex.let { index -> it[index] }
                        }?.let { textur ->
                            imageZSW.add(textur)
                        }
                    }
                }
            }
            else -> (zoneModel as DrawModeZoneModel).drawModeModel!!.imageZSW!!.let {
                zoneModel.drawModeSubIndex.let { index -> it[index] }
            }
                ?.let { textur ->
                    imageZSW.add(textur)
                }
        }
        imageZSW.filter { it.isNotEmpty() }.distinct().toMutableList().let { list ->
            (DrawModeModel.zswTextureList(list)).toMutableList().let { other ->
                other.removeAll(list)
                // The selected textures stay first in their order. The remaining ones are
                // shuffled, so their order changes on every call.
                other.shuffle()
                list.addAll(other)
            }
            list.filter { it.isNotEmpty() }.map {
                ToolModel(
                    imageName = it
                )
            }.let {
                refreshToolAdapter(
                    it
                )
            }
        }
        endFun()
    }

    override fun doShapingBrowAction() {
        showShapeBrowGesture()
    }

    override fun doScaleAndMoverLastCurrent(zoneModel: ZoneModel, endFun: (() -> Unit)?) {
        binding.bottomBgView.visibility = View.GONE
        binding.toolRecyclerLayout.visibility = View.GONE
        // Category 13 swaps the base layout for the cloth body layout and returns early, so
        // scaleAndMoverLastCurrent never runs for it.
        if (zoneModel.drawCategoryType == 13) {
            binding.baseLayout.visibility = View.GONE
            binding.clothBodyLayout.visibility=View.VISIBLE
            binding.clothBodyLayout.run {
                (this.layoutParams as ViewGroup.MarginLayoutParams).let {
                    it.width =ScreenUtils.getScreenWidth()
                    // The height keeps CLOTH_BODY_RECT's aspect ratio at full screen width, and
                    // the top margin pins the layout to the bottom edge of the screen.
                    it.height =  (Constants.CLOTH_BODY_RECT.height()*(ScreenUtils.getScreenWidth()/Constants.CLOTH_BODY_RECT.width())).toInt()
                    it.topMargin= ScreenUtils.getScreenHeight()-it.height
                    it.leftMargin=0
                }
            }
            binding.clothBodyIv.run {
                createClothFaceImages()
                setImageBitmap(getClothFaceOn())
            }
            binding.clothBodyLayout.run {
                (this.layoutParams as ViewGroup.MarginLayoutParams).run {
                    val scale = ScreenUtils.getScreenWidth()/Constants.CLOTH_BODY_RECT.width()
                    val newH=1536*scale
                    val cx=this.leftMargin+width/2
                    val cy=this.topMargin +height/2
                    val cTopMargin=scale*((Constants.CLOTH_BODY_RECT.height()-3000)/2f)
                    val cw =  newH
                    binding.baseLayout.run {
                        (this.layoutParams as ViewGroup.MarginLayoutParams).run {
                            // base layout size at its current zoom
                            val ch = 1536 * scaleX
                            val cx1=this.leftMargin+width/2f+translationX
                            val cy1 = this.topMargin+height/2f+translationY
                            binding.clothBodyLayout.run {
                                // Scales the cloth layout so its 1536-unit height matches the base
                                // layout's at its current zoom. For example, with base scaleX 2
                                // and scale 0.5 the ratio is 3072 / 768 = 4.
                                scaleX = ch / cw
                                scaleY=scaleX
                                // The translation moves the cloth layout's center onto the base
                                // layout's visual center, which includes its translation.
                                // Vertically it is shifted by the scaled top offset.
                                val x = cx1-(cx - 0f * scaleX)
                                val y = cy1-(cy -cTopMargin * scaleY)
                                translationX = x
                                translationY = y
                            }
                            scaleAndMoveCloth(binding.clothBodyLayout,zoneModel, endFun)
                        }
                    }
                }
            }
            return
        }
        scaleAndMoverLastCurrent(binding.baseLayout, zoneModel, endFun)
    }

}
