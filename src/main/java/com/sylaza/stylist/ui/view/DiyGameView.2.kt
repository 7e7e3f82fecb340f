/*
 * Runs the DIY makeup game screen on top of BaseGameView: it sizes and fills the tool strip,
 * applies shape and lip-gloss choices to the current zone, captures a preview, clears accessories
 * and switches the tools over to the eye-stroke chooser. Tool lists flow through
 * refreshToolAdapter into both adapters, while refreshItemDecoration sets their spacing by
 * category type. Shape selection writes the new path into the current ZoneModel and redraws the
 * highlight from it. bindCanvasModelImages prepares model data on an IO coroutine, then rebuilds
 * the zones on the main thread. binding must be assigned before any method runs, and
 * selectedEyeSvg with showSelectedSvg decides whether the eye chooser is built.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.sylaza.stylist.R
import com.sylaza.stylist.databinding.ViewDiyGameBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.CustomUtils
import com.sylaza.stylist.utils.TextureDirPath
import com.sylaza.stylist.utils.addClickScale
import com.sylaza.stylist.utils.scale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.libpag.PAGComposition
import org.libpag.PAGFile

class DiyGameView: BaseGameView() {

    /**
     * Almost every method reads this, so calling them before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewDiyGameBinding

    /**
     * 眼部 SVG（描边眼）是否已选中并绘制完毕
     */
    var selectedEyeSvg = false

    /**
     * Set by showGridView so the grid slide-in runs once; nothing in this class sets it back to
     * false.
     */
    private var showGrid = false

    /**
     * 是否在显示选中的眼睛描边的 SVG
     */
    private var showSelectedSvg = false

    /**
     * Both adapters get the same list in refreshToolAdapter and differ only by the constructor
     * flag.
     */
    val toolAdapter = ToolAdapter(false)

    val toolSmallAdapter = ToolAdapter(true)

    /**
     * Picks item padding and line spacing in pixels, first from pad or phone defaults (20/12 dp
     * padding, 7.5/4 dp spacing), then overridden per category type; unknown types keep the
     * defaults. For example, type 3 on a phone gives dp2px(14) padding and dp2px(6) spacing. Types
     * 102 and 104 also switch the recycler to the taller DIY height.
     */
    private fun refreshItemDecoration(drawCategoryType: Int) {
        val tmp1: Int
        val tmp2: Int
        // 默认值
        tmp1 = if (CustomUtils.isPad()) {
            SizeUtils.dp2px(20f)
        } else {
            SizeUtils.dp2px(12f)
        }
        tmp2 = if (CustomUtils.isPad()) {
           SizeUtils.dp2px(7.5f)
        } else {
            SizeUtils.dp2px(4f)
        }
        var itemPadding = tmp1
        var lineSpacing = tmp2
        // Every call resets to the small height first, so a type chosen after 102 or 104 does not
        // keep the taller height.
        refreshRecyclerViewHeight(resources.getDimensionPixelOffset(R.dimen.game_toolRecyclerView_height_small))
        when (drawCategoryType) {
            1 -> {
                itemPadding = if (CustomUtils.isPad()) {
                    SizeUtils.dp2px(20f)
                } else {
                    SizeUtils.dp2px(10f)
                }
                lineSpacing = if (CustomUtils.isPad()) {
                    SizeUtils.dp2px(17.5f)
                } else {
                    SizeUtils.dp2px(6f)
                }
            }
            4 -> {
                itemPadding = if (CustomUtils.isPad()) {
                    SizeUtils.dp2px(21f)
                } else {
                    SizeUtils.dp2px(11f)
                }
                lineSpacing = if (CustomUtils.isPad()) {
                    SizeUtils.dp2px(11f)
                } else {
                    SizeUtils.dp2px(7.5f)
                }
            }
            3 -> {
                itemPadding = if (CustomUtils.isPad()) {
                    SizeUtils.dp2px(22f)
                } else {
                    SizeUtils.dp2px(14f)
                }
                lineSpacing = if (CustomUtils.isPad()) {
                    SizeUtils.dp2px(18f)
                } else {
                    SizeUtils.dp2px(6f)
                }
            }
            2 -> {
                itemPadding = if (CustomUtils.isPad()) {
                    SizeUtils.dp2px(20f)
                } else {
                    SizeUtils.dp2px(17f)
                }
                lineSpacing = if (CustomUtils.isPad()) {
                    SizeUtils.dp2px(17.5f)
                } else {
                    SizeUtils.dp2px(8f)
                }
            }
            7 -> {
                itemPadding = if (CustomUtils.isPad()) {
                    SizeUtils.dp2px(20f)
                } else {
                    SizeUtils.dp2px(5f)
                }
                lineSpacing = if (CustomUtils.isPad()) {
                    SizeUtils.dp2px(13.5f)
                } else {
                    SizeUtils.dp2px(6f)
                }
            }
            102, 104 -> {
                refreshRecyclerViewHeight(resources.getDimensionPixelOffset(R.dimen.game_diy_toolRecyclerView_height))
                itemPadding = if (CustomUtils.isPad()) {
                    SizeUtils.dp2px(21f)
                } else {
                    SizeUtils.dp2px(10f)
                }
                lineSpacing = if (CustomUtils.isPad()) {
                    SizeUtils.dp2px(7.5f)
                } else {
                    SizeUtils.dp2px(4f)
                }
            }
        }
        addItemDecoration(itemPadding, lineSpacing)
    }

    /**
     * The cast requires the recycler's layout params to be MarginLayoutParams, otherwise it throws
     * ClassCastException.
     */
    private fun refreshRecyclerViewHeight(height: Int) {
        val layoutParams = binding.toolRecyclerView.layoutParams
        (layoutParams as ViewGroup.MarginLayoutParams).height = height
    }

    /**
     * The grid layout is pushed back down by tool_rv_height before the list is loaded. toolUp
     * appears only when the list is longer than two rows of 4 on a phone or 5 on a pad. For
     * example, 9 items on a phone exceed 8 and show it, but 10 items on a pad do not.
     */
    fun refreshToolAdapter(list: List<ToolModel>) {
        binding.toolRecyclerGridLayout.translationY = resources.getDimension(R.dimen.tool_rv_height)
        toolAdapter.setToolModeList(list)
        toolSmallAdapter.setToolModeList(list)
        var tmpRow = 4
        if (CustomUtils.isPad()) {
            tmpRow = 5
        }
        if (list.size > tmpRow * 2) {
            // 有超过两行要展示 grid 按钮，进行拖拽
            binding.toolUp.visibility = VISIBLE
        } else {
            binding.toolUp.visibility = GONE
        }
    }


    /**
     * Returns early when there is no canvasModel. frozenCanvas stays true until resetZoneModel
     * calls back, and the highlight is redrawn only if the zone still has a path.
     */
    private fun resetDiySelected(zoneModel: ZoneModel) {
        val canvasModel = canvasModel ?: return
        frozenCanvas = true
        canvasModel.resetZoneModel(zoneModel) {
            frozenCanvas = false
            val path = zoneModel.pathElement?.path
            if (path != null) {
                refreshHighLightView(toolPath(path))
            }
        }
    }

    /**
     * A customModeSelectIndex of 0 means no gloss, so the mouth bitmap is cleared with an empty
     * rect. Any other index selects a texture name from LIPS_GG_ARRAY, and an index past its end
     * throws. canvasModel is asserted non-null here.
     */
    private fun selectLipsGG() {
        showNextButton()
        val zoneModel = getCurrentZoneModel() ?: return
        if (zoneModel.customModeSelectIndex == 0) {
            binding.canvasView.refreshMouthBitmap(null, RectF())
            return
        }
        val textureName: String =
            Constants.LIPS_GG_ARRAY[zoneModel.customModeSelectIndex]
        val sticker = PictureModel.textureImage(
            textureName,
            TextureDirPath.imagePathForLipsGG()
        )
        // The mouth mask rect is halved before drawing, the same 0.5 factor selectShape applies to
        // paths of zones with a non-zero mask category type.
        val rect = canvasModel!!.mouthMaskRect.scale(0.5f)
        binding.canvasView.refreshMouthBitmap(sticker, rect)
    }

    /**
     * Replaces the current zone's path with the shape's path, resets its selected index to the
     * shape's default, stops any running highlight and highlights the new outline. Nothing happens
     * when there is no current zone.
     */
    fun selectShape(shapeModel: ShapeModel) {
        showNextButton()
        // 选型
        val zoneModel = getCurrentZoneModel() ?: return

        // Only the "sh1cheek" shape lowers the completion threshold, to 0.5.
        if (shapeModel.name == "sh1cheek") {
            binding.canvasView.setCompletePercentForCanGo(0.5f)
        }
        // 区域path变化,需要refresh
        zoneModel.pathElement = shapeModel.path

        // realZone changes only when the shape carries a realzonePath; one is created if missing,
        // otherwise the existing realZone is left as it was.
        if (shapeModel.realzonePath != null) {
            if (zoneModel.realZone != null) {
                zoneModel.realZone?.pathElement = shapeModel.realzonePath
            } else {
                zoneModel.realZone = ZoneModel()
                zoneModel.realZone!!.pathElement = shapeModel.realzonePath
            }
        }

        zoneModel.customModeSelectIndex = shapeModel.defaultSelectedIndex
        stopHighlightAnimation()

        // The shape must supply a path element with a non-null path, or the !! assertion throws.
        var path = zoneModel.pathElement!!.path
        // Zones with a non-zero zoneMaskCategoryType are highlighted with the path scaled by half,
        // and type 0 uses it unscaled.
        if (zoneModel.zoneMaskCategoryType != 0) {
            path = path!!.scale(0.5f)
        }
        refreshHighLightView(toolPath(path!!))
    }

    /**
     * Hides the single-row recycler and slides the grid layout up to translationY 0 over 300 ms.
     */
    private fun showGridView() {
        if (showGrid) {
            return
        }
        showGrid = true
        binding.toolRecyclerView.visibility = GONE
        binding.toolRecyclerGridLayout.animate().translationY(0f).setDuration(300L).start()
    }

    /**
     * Fades the preview frame in over 300 ms and puts a snapshot of the visible layout into it.
     * Bitmap.createBitmap throws when the layout's width or height is 0, so this needs a laid-out
     * view. The close listener is set again on every call and leads to hidePreview.
     */
    private fun showPreview() {
        val previewFrame = binding.previewFrame
        previewFrame.visibility = VISIBLE
        previewFrame.alpha = 0f
        previewFrame.animate()
            .alpha(1f)
            .setDuration(300L)
            .start()
        val previewBitmap: Bitmap
        // The cloth body layout is captured when it is shown; otherwise the base layout is
        // captured.
        if (binding.clothBodyLayout.visibility == GONE) {
            previewBitmap = Bitmap.createBitmap(binding.baseLayout.width, binding.baseLayout.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(previewBitmap)
            binding.baseLayout.draw(canvas)
        } else {
            previewBitmap = Bitmap.createBitmap(binding.clothBodyLayout.width, binding.clothBodyLayout.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(previewBitmap)
            binding.clothBodyLayout.draw(canvas)
        }
        binding.previewContentIV.setImageBitmap(previewBitmap)

        val view = binding.previewCloseIv
        view.addClickScale()
        view.setOnClickListener {
            hidePreview()
        }
    }

    /**
     * Works only when the remote switch showDiyPreviewButton is on. Variant A slides previewIV1 in
     * from the left by half the screen width, so a 1080 px screen starts it at -540; the other
     * variant fades in previewIV2. Both act only while the button is GONE, so repeat calls do not
     * restart the animation.
     */
    private fun showPreviewBtn() {
        if (GiftbossManager.instance.switchersConfig.showDiyPreviewButton) {
            // 加载预览按钮
            if (GiftbossManager.instance.switchersConfig.isShowDiyPreviewButtonA) {
                val view = binding.previewIV1
                if (view.visibility == GONE) {
                    view.visibility = VISIBLE
                    view.translationX = -(ScreenUtils.getAppScreenWidth() / 2f)
                    view.animate()
                        .translationX(0f)
                        .setDuration(300L)
                        .start()
                }
            } else {
                val view = binding.previewIV2
                if (view.visibility == GONE) {
                    view.visibility = VISIBLE
                    view.alpha = 0f
                    view.animate()
                        .alpha(1f)
                        .setDuration(300L)
                        .start()
                }
            }
        }
    }

    private fun showShapeBrowGesture() {
        if (GiftbossManager.instance.switchersConfig.showShapedBrowGesture) {
            val gesture = binding.shapeBrowGesture
            // The flag is set before the 600 ms delay, so a second call during the wait does not
            // post a second gesture.
            if (!hasShowShapedBrowGesture) {
                hasShowShapedBrowGesture = true
                Handler(Looper.getMainLooper()).postDelayed({
                    gesture.visibility = VISIBLE
                    val composition: PAGComposition? = PAGFile.Load(gesture.context.assets, "gesture.pag")
                    gesture.composition = composition
                    gesture.repeatCount = -1
                    gesture.play()
                }, 600L)
            }
        }
    }

    override fun addGlitterStars(colors: IntArray, maskRect: RectF) {
        binding.glitterStarView.refreshShowStar(colors, maskRect)
    }

    /**
     * Added views stay in the layout until clearZSWLayout removes all of them.
     */
    override fun addZSWImageView(imageView: View) {
        binding.zswAnimationLayout.addView(imageView)
    }

    override fun clearZSWLayout() {
        binding.zswAnimationLayout.removeAllViews()
    }

    /**
     * The base image refreshes at once. modifyCurrentDownSuccessModel runs on IO, and then the
     * zone rebuild runs on Main. bindEyebrow and the invalidate below run right after the launch,
     * so they do not wait for that work.
     */
    override fun bindCanvasModelImages(model: CanvasModel) {
        val gameView = this

        refreshBaseIV(faceOn)

        CoroutineScope(Dispatchers.IO).launch {
            model.modifyCurrentDownSuccessModel()

            CoroutineScope(Dispatchers.Main).launch {
                gameView.refreshBottom(1)

                model.faceOn = null
                // Each zone of the downloaded model becomes a ZoneModel with dot-zone rendering
                // off, and sampling runs only after the whole list is assigned.
                model.zoneDataList = model.currentDownSuccessModel.zones.map {
                    CanvasTypeHelper.getZoneModel(model.currentDownSuccessModel,
                        it
                    )
                        .also { z -> z.isRenderDotZone = false }
                }
                model.samplingZones()

                CanvasTypeHelper.initCustomFromCollageTransaction(model)
                model.changeSkinColor?.invoke(0x00000000)


                // Offset and scale are computed after the zones and custom setup exist, and the
                // DIY model is reset only after that.
                model.calculateOffsetAndScale()
                model.resetDiyModel()
                model.currentDownSuccessModel.isLastOne = false
            }
        }

        bindEyebrow(binding.eyeAccView, model)
        binding.eyeAccView.invalidate()
    }


    /**
     * Clears both the standalone necklace and earring image views and the bitmaps held by
     * accessoryView, then invalidates accessoryView so it redraws empty.
     */
    override fun clearACC() {
        binding.necklaceIv.setImageBitmap(null)
        binding.leftEarringIv.setImageBitmap(null)
        binding.rightEarringIv.setImageBitmap(null)

        binding.accessoryView.setNecklaceBitmap(null)
        binding.accessoryView.setLeftEarringBitmap(null)
        binding.accessoryView.setRightEarringBitmap(null)
        binding.accessoryView.invalidate()
    }

    /**
     * 眼睛
     */
    override fun checkSelectEyeSvg(): Boolean {
        // Runs only when neither flag is set. It stops the highlight, tool move view and
        // particles, and shows the grid after 500 ms. Setting showSelectedSvg makes later calls
        // skip this block. The returned selectedEyeSvg is never set in this method, so a call that
        // builds the chooser returns false.
        if (!selectedEyeSvg && !showSelectedSvg) {
            stopHighlightAnimation()
            binding.toolMoveView.toolDismissAnimation {
            }
            gameParticle.stopParticle()

            Handler(Looper.getMainLooper()).postDelayed({
                showGridView()
            }, 500L)

            showSelectedSvg = true

            // Each diyEyes entry starts locked with the pro marker. When diyEyes is null nothing
            // is shown, yet showSelectedSvg stays true.
            val eyeSvgModels = ResourceManager.resourceModel().diyEyes?.map {
                EyeSvgModel(it.metaId, it.zipName, isUnlocked = false, isShowPro = true)
            }
            if (eyeSvgModels != null) {
                // unlockType 1 marks a model not yet unlocked as watchVideo. unlockType 2 does the
                // same when noVip1 is on, and otherwise the model keeps isUnlocked false. Config
                // entries whose metaId matches no model are skipped because find returns null.
                for (diyTemplateConfig in GiftbossManager.instance.switchersConfig.diyTemplateConfig) {
                    if (diyTemplateConfig.unlockType == 1 && !UsageData.INSTANCE.hasUnlockedMaterialName(diyTemplateConfig.metaId)) {
                        eyeSvgModels.find {
                            it.metaId == diyTemplateConfig.metaId
                        }?.apply {
                            watchVideo = true
                        }
                    }
                    // VIP 逻辑
                    // 需要判断 noVip1
                    if (diyTemplateConfig.unlockType == 2) {
                        // unlockType ?: 0.免费 1.看视频 2.内购
                        if (GiftbossManager.instance.switchersConfig.noVip1) {
                            if (!(UsageData.INSTANCE.hasUnlockedMaterialName(diyTemplateConfig.metaId))) {
                                eyeSvgModels.find {
                                    it.metaId == diyTemplateConfig.metaId
                                }?.apply {
                                    watchVideo = true
                                }
                            }
                        } else {
                            eyeSvgModels.find {
                                it.metaId == diyTemplateConfig.metaId
                            }?.apply {
                                isUnlocked = false
                            }
                        }
                    }

                }

                // The marked list fills both adapters, then the bottom bar switches to mode 1000
                // and shows the choose-eye-makeup text.
                refreshToolAdapter(eyeSvgModels)
                adapterNotifyDataSetChanged()

                refreshBottom(1000)
                binding.bottomDesView.apply {
                    text = resources.getString(R.string.choose_eye_makeup)
                    visibility = VISIBLE
                }
            }
        }
        return selectedEyeSvg
    }

}
