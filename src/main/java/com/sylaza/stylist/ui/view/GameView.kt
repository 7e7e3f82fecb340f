package com.sylaza.stylist.ui.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.FloatRange
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.sylaza.stylist.R
import com.sylaza.stylist.databinding.ItemToolBinding
import com.sylaza.stylist.databinding.ItemToolSmallBinding
import com.sylaza.stylist.databinding.ViewGameBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.models.EarringTexture
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.CustomUtils
import com.sylaza.stylist.utils.TextureDirPath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.libpag.PAGFile
import org.libpag.PAGView

class GameView : BaseGameView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    private lateinit var binding: ViewGameBinding
    private var nextAnimation: ObjectAnimator? = null

    private var trynum: Int = 0
    private val tryList: MutableList<String> = mutableListOf()

    /**
     * Both adapters share the same list, so both are refreshed together.
     */
    private fun adapterNotifyDataSetChanged() {
        toolAdapter.notifyDataSetChanged()
        toolSmallAdapter.notifyDataSetChanged()
    }

    private fun checkEarringsByHairType() {
        // canvasModel must be non-null. Type 0 shows both earrings, 1 hides the right one, 2 hides
        // the left one; any other value leaves visibility as it was.
        when (canvasModel!!.hairType) {
            0 -> {
                binding.leftEarringIv.visibility = VISIBLE
                binding.rightEarringIv.visibility = VISIBLE
            }

            2 -> {
                binding.leftEarringIv.visibility = GONE
                binding.rightEarringIv.visibility = VISIBLE
            }

            1 -> {
                binding.leftEarringIv.visibility = VISIBLE
                binding.rightEarringIv.visibility = GONE
            }
        }
    }

    private fun onFinishZoneClick(view: View?) {
        if (frozenCanvas) return

        val currentZoneModel = currentZoneModel ?: return
        // checkCompleteZone keeps one zone from being completed and advanced twice.
        if (!checkCompleteZone(currentZoneModel.zoneIndex)) {
            addCompleteZone(currentZoneModel.zoneIndex)
            testNext(currentZoneModel)
        }
    }

    private fun onFinishOneTimeClick(view: View?) {
        skipEyeNewStyle = true
        finishOneTime()
    }

    private fun onShowGridClick(view: View) {
        showGridView()
    }

    private fun onHideGridClick(view: View) {
        hideGridView()
    }

    private fun doSkipEnd(endFun: () -> Unit) {
        endFun()
    }

    private fun downloadEarringImage(toolModel: ToolModel, loadingView: View?, endFun: () -> Unit) {
        // Without a current zone or an earring texture nothing is loaded and endFun never runs.
        val currentZoneModel = currentZoneModel ?: return
        val drawCategoryType = currentZoneModel.drawCategoryType
        val earringTexture = toolModel.earringTexture ?: return

        CoroutineScope(Dispatchers.IO).launch {
            loadEarringTexture(
                earringTexture = earringTexture,
                drawCategoryType = drawCategoryType,
                toolModel = toolModel,
                view = this@GameView,
                endFun = endFun,
                loadingView = loadingView
            )
        }
    }


    private fun downloadTextureImage(
        toolModel: ToolModel,
        loadingView: View?,
        endFun: (Bitmap) -> Unit
    ) {
        // Without a current zone nothing is loaded and endFun is never called.
        val currentZoneModel = currentZoneModel ?: return
        val drawCategoryType = currentZoneModel.drawCategoryType
        val imageAssetsName = PictureModel.textureImageAssetsName(
            toolModel.imageName,
            TextureDirPath.imagePathByDrawCategoryType(
                drawCategoryType
            )
        )

        val nameBefore =
            PictureModel.textureImagePath(
                toolModel.imageName,
                TextureDirPath.imagePathByDrawCategoryType(
                    drawCategoryType
                )
            )

        // Only the hairstyle path with category 10 looks up a "before" image: the first library
        // entry containing the tool name minus its extension, e.g. "bob_03.png" matches on
        // "bob_03". The name must contain a dot, because lastIndexOf returns -1 otherwise and
        // subSequence(0, -1) throws.
        val beforeImageName = if (drawCategoryType == 10) {
            ResourceManager.textureLibrary().imageHairstyleBefore.find {
                it.contains(toolModel.imageName.subSequence(0, toolModel.imageName.lastIndexOf(".")))
            }
        } else {
            null
        }
        CoroutineScope(Dispatchers.IO).launch {
            loadTextureImage(
                toolModel = toolModel,
                drawCategoryType = drawCategoryType,
                beforeImgName = beforeImageName,
                view = this@GameView,
                endFun = endFun,
                nameBefore = nameBefore,
                imageAssetsName = imageAssetsName,
                loadingView = loadingView
            )
        }
    }


    private fun finishOneTime() {
        if (currentZoneModel == null) {
            hideNextButton()
            hideSkipViews(false)
            return
        }
        // testNext gets finishOneTime as its endFun, so zones finish one after another until
        // currentZoneModel is null and the branch above hides the buttons.
        currentZoneModel?.let { testNext(it) { finishOneTime() } }
    }

    private fun showGridView() {
        // Only acts from the hidden state, so repeated calls do not restart the animation;
        // hideGridView below guards the same way.
        if (showGrid != false) return
        showGrid = true
        // The small row is hidden at once while the grid slides up over it.
        binding.toolRecyclerView.isVisible = false
        binding.toolRecyclerGridLayout.animate().translationY(0F).setDuration(300)
            .start()
    }

    private fun hideGridView() {
        if (showGrid == false) return
        showGrid = false
        // The small row comes back only in the end action, after the grid has slid fully down.
        binding.toolRecyclerGridLayout.animate()
            .translationY(resources.getDimension(R.dimen.tool_rv_height))
            .withEndAction { onGridHidden() }
            .setDuration(300)
            .start()
    }

    private fun onGridHidden() {
        binding.toolRecyclerView.isVisible = true
    }

    private fun initToolUpPAG() {
        binding.toolUp.apply {
            composition = PAGFile.Load(context.assets, "arrow.pag")
            repeatCount = -1
            play()
        }
    }

    //region Start of Tool 工具面板

    private var showGrid: Boolean = false
    private var selectIndex: Int = -1
    private val toolAdapter = ToolAdapter()
    private val toolSmallAdapter = ToolSmallAdapter()

    inner class ToolAdapter :
        RecyclerView.Adapter<BindingViewHolder<ItemToolBinding>>() {
        var toolModeList: List<ToolModel> = listOf()

        override fun getItemCount(): Int {
            return toolModeList.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<ItemToolBinding> =
            parent.inflateBindingWithGeneric(context = context)

        override fun onBindViewHolder(holder: BindingViewHolder<ItemToolBinding>, position: Int) {
            holder.bindTo {
                // getOrNull leaves a row unbound if its position is past the current list.
                val item = toolModeList.getOrNull(position) ?: return@bindTo
                root.isSelected = selectIndex == position
                toolIv.imageName = item.imageName
                downloadIcon.imageName = item.icon
                when (drawCategoryType) {
                    DrawCategoryType.BROW,
                    DrawCategoryType.EYE_MAKEUP,
                    DrawCategoryType.LIP,
                    DrawCategoryType.HAIR_COLOR -> {
                        toolIv.doAlphaPressedEffect(PIC_ALPHA_PRESSED,
                            { true }) { selectTool(position, item) }
                    }

                    DrawCategoryType.ONE_TIME_BEFORE_TRY,
                    DrawCategoryType.CLOTH,
                    DrawCategoryType.PREF_FRAG,
                    DrawCategoryType.ALL_HAIR_DYE,
                    DrawCategoryType.HAIR_STYLE,
                    DrawCategoryType.EARRINGS -> {
                        toolIv.doAlphaPressedEffect(
                            PIC_ALPHA_PRESSED,
                            downloadEndFun = { selectTool(position, item) }
                        )
                        // Earring visibility is rechecked against hairType on every bind in this
                        // category.
                        if (drawCategoryType == DrawCategoryType.EARRINGS) {
                            checkEarringsByHairType()
                        }
                    }

                    else -> {
                        toolIv.setOnClickListener { selectTool(position, item) }
                    }
                }
            }
        }
    }


    /**
     * earringTexture is only needed for earring tools; downloadEarringImage skips tools where it
     * is null.
     */
    data class ToolModel(
        val imageName: String,
        val icon: String,
        val earringTexture: EarringTexture? = null,
    )


    private fun refreshToolAdapter(list: List<ToolModel>) {
        /**
         * Each new list starts with the grid parked at its collapsed offset.
         */
        binding.toolRecyclerGridLayout.translationY =
            resources.getDimension(R.dimen.tool_rv_height)
        toolAdapter.toolModeList = list
        toolSmallAdapter.toolModeList = list

        val maxShowCount = if (CustomUtils.isPad()) 5 else 4
        /**
         * The arrow shows only when the list holds more than two rows: more than 10 tools on a
         * pad, more than 8 on a phone.
         */
        if (list.size > 2 * maxShowCount) {
            binding.toolUp.isVisible = true
        } else {
            binding.toolUp.isVisible = false
        }
    }


    private fun scrollToPositon() {
        binding.toolRecyclerView.scrollToPosition(0)
        binding.toolRecyclerGridView.scrollToPosition(0)
    }

    //上滑出现大格子
    fun onScroll(@FloatRange(from = 0.0, to = 1.0) fraction: Float) {

        if (showGrid) {
            binding.toolRecyclerGridLayout.translationY = 0f
            // nextVisible is forced non-null here and below, so it must be set before any scroll
            // arrives.
            if (nextVisible!!) {
                binding.nextBtnLayout.isGone = true
            }
            if (notCompleteOneTime) {
                // Clearing the map while the grid covers the next button makes the isEmpty checks
                // below rebuild the animator on the next scroll after the grid is hidden.
                nextButtonParentMap.clear()
                nextButtonAnimator.pause()
            }
        } else {
            // Follows the swipe: fraction 0 leaves the grid a full tool_rv_height below, 1 puts it
            // at 0. With a height of 200px, 0.25 gives 150px.
            binding.toolRecyclerGridLayout.translationY =
                resources.getDimension(R.dimen.tool_rv_height) * (1 - fraction)
            if (nextVisible!!) {
                binding.nextBtnLayout.isGone = false
                if (nextButtonParentMap.isEmpty()) {
                    // Rebuilt with the measured width-to-height ratio of the next button parent.
                    resetNextButtonAnimator(binding.nextButtonParent.width * 1.0f / binding.nextButtonParent.height)
                }
            }
            if (notCompleteOneTime) {

                // When one pass is unfinished, a fixed ratio chosen by longToast is used instead
                // of a measured one.
                if (nextButtonParentMap.isEmpty()) {
                    if (longToast!!) {
                        resetNextButtonAnimator(1.54f)
                    } else {
                        resetNextButtonAnimator(1.7f)
                    }
                }


            }
        }
    }

    private fun selectTool(position: Int, toolModel: ToolModel) {
        val currentZoneModel = currentZoneModel ?: return
        selectIndex = position
        // Rebinding every row moves the selected state to the new position before the category
        // action runs.
        adapterNotifyDataSetChanged()
        when (currentZoneModel.drawCategoryType) {
            DrawCategoryType.EYE_MAKEUP -> {
                // The tool position indexes this list directly, so it must be at least as long as
                // the tool list; the same holds for colorList below.
                selectEyeMS(PictureModel.eyeMTImgPathList[position])
            }

            DrawCategoryType.LIP -> {
                selectMouth(
                    if (position == 0) null else PictureModel.mouthImage(
                        position,
                        TextureDirPath.imagePathByDrawCategoryType(currentZoneModel.drawCategoryType)
                    )
                )
            }

            DrawCategoryType.HAIR_COLOR -> {
                selectHairColor(PictureModel.colorList[position])
            }

            DrawCategoryType.ONE_TIME_BEFORE_TRY -> {
                val type = toolModel.imageName
                dealTryData(tryList, position, type)
                selectTryStyle(type, position)
            }

            DrawCategoryType.EARRINGS -> {
                downloadEarringImage(toolModel, binding.earringLoadingView) { tryEarrings(position) }
            }

            DrawCategoryType.PREF_FRAG -> {
                selectOneTapFDY {
                    frozenPerformanceId = null
                    canvasModel?.selectedFdyIndex = position
                    // After saving, paging and selection restart at 0, the list is reloaded from
                    // toolModelSourceMap, which must hold a PREF_FRAG entry, and tryStyleCount is
                    // reset before tryStyle.
                    saveCurrentZone(false) {
                        canvasModel?.pageIndex = 0
                        selectIndex = 0
                        refreshToolAdapter(toolModelSourceMap[DrawCategoryType.PREF_FRAG]!!)
                        GenerateHelper.instance.checkIsLastPage()
                        tryStyleCount = 0
                        tryStyle()
                    }
                }
            }

            DrawCategoryType.NECKLACE -> {
                downloadTextureImage(toolModel, null) { bitmap ->
                    selectNecklace(bitmap)
                    goNextZone(afterNecklaceNext(null, this))
                }
            }

            DrawCategoryType.CLOTH -> {
                downloadTextureImage(toolModel, null) {
                    clothName = toolModel.imageName
                    binding.accessoryView.setClothImage(it)
                    binding.accessoryView.invalidate()
                    goNextZone(afterClothNext(toolModel, null, this))
                }
            }


            DrawCategoryType.HAIR_STYLE -> {
                downloadTextureImage(toolModel, null) {
                    selectHairStyle(toolModel.imageName, it)
                    goNextZone(afterHairNext(toolModel, null, this))
                }
            }

            DrawCategoryType.ALL_HAIR_DYE -> {//全发染色
                downloadTextureImage(toolModel, null) {
                    selectHairDye(it)
                    goNextZone(afterHairDyeNext(null, this))
                }
            }
        }
    }


    /**
     * Icon-only row; it has no selected state, but taps select the same tool as the grid.
     */
    inner class ToolSmallAdapter : RecyclerView.Adapter<BindingViewHolder<ItemToolSmallBinding>>() {
        var toolModeList: List<ToolModel> = listOf()

        override fun getItemCount(): Int {
            return toolModeList.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<ItemToolSmallBinding> = parent.inflateBindingWithGeneric(context = context)

        override fun onBindViewHolder(holder: BindingViewHolder<ItemToolSmallBinding>, position: Int) {
            holder.bindTo {
                val item = toolModeList.getOrNull(position) ?: return@bindTo
                iv.imageName = item.icon
                iv.setClickEndAlphaPressedEffect { selectTool(position, item) }
            }
        }
    }

    //endregion End of Tool

    private fun tryNew() {
        PlatformLogUtil.logCountEvent("TryButton")
        // In the one-pass category a try is not started: pending generation is cleared and a
        // failure toast is shown on the UI thread instead.
        if (currentZoneModel?.drawCategoryType == DrawCategoryType.ONE_TIME_BEFORE_TRY) {
            generateQueue.clear()

            runOnUiThread {
                CustomUtils.showToast(context, "生成失败，请重试")
            }

            return
        }
        onTryClick()
    }


    private fun testNext(zoneModel: ZoneModel, endFun: (() -> Unit)? = null) {
        hideNextButton()
        hideSkipViews(false)

        //冻结画布
        frozenCanvas = true

        if (zoneModel.drawCategoryType == 9) {
            val toolModel = toolAdapter.toolModeList.first()
            // Below CREATED nothing is selected and goNextZone is never reached, so endFun does
            // not run and the canvas stays frozen.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                selectEyelash(
                    PictureModel.textureImage(
                        toolModel.imageName,
                        TextureDirPath.imagePathByDrawCategoryType(zoneModel.drawCategoryType)
                    ),
                    if (PictureModel.isTextureImageExists(toolModel.imageName.replace(".png", "_off.png"), zoneModel.drawCategoryType))
                        PictureModel.textureImage(
                            toolModel.imageName.replace(".png", "_off.png"),
                            TextureDirPath.imagePathByDrawCategoryType(zoneModel.drawCategoryType)
                        )
                    else
                        null
                )
                goNextZone(afterEyelashNext(endFun, this))
            }
        } else if (zoneModel.drawCategoryType == 6) {
            downloadTextureImage(toolAdapter.toolModeList.first(), null) {
                selectEyeMT(it)
                goNextZone(afterMakeupNext(endFun, this))
            }
        } else if (zoneModel.drawCategoryType == 10) {
            // Categories 10, 11, 12 and 13 take the tool at index 1, not the first, so their lists
            // need at least two entries or this throws.
            val toolModel = toolAdapter.toolModeList[1]
            downloadTextureImage(toolModel, null) {
                selectHairStyle(toolModel.imageName, it)
                goNextZone(afterHairNext(toolModel, endFun, this))
            }
        } else if (zoneModel.drawCategoryType == 11) {
            val toolModel = toolAdapter.toolModeList[1]
            downloadEarringImage(
                toolModel,
                null, afterEarringNext(toolModel, this, endFun)
            )
        } else if (zoneModel.drawCategoryType == 12) {
            downloadTextureImage(toolAdapter.toolModeList[1], null) {
                selectNecklace(it)
                goNextZone(afterNecklaceNext(endFun, this))
            }
        } else if (zoneModel.drawCategoryType == 13) {
            val toolModel = toolAdapter.toolModeList[1]
            downloadTextureImage(toolModel, null) {
                clothName = toolModel.imageName
                binding.accessoryView.setClothImage(it)
                binding.accessoryView.invalidate()

                goNextZone(afterClothNext(toolModel, endFun, this))
            }
        } else if (zoneModel.drawCategoryType == 104) {
            // The index is reset to 0 before selectOneTapFDY runs.
            canvasModel?.selectedFdyIndex = 0
            selectOneTapFDY {
                saveCurrentZone(
                    false,
                    afterFdyNext(this, endFun)
                )
            }
        } else {
            saveCurrentZone(false) {
                goNextZone(afterDefaultNext(endFun, this))
            }
        }
    }

    override fun addGlitterStars(colors: IntArray, maskRect: RectF) {
        binding.glitterStarView.refreshShowStar(colors, maskRect)
    }

    override fun addZSWImageView(imageView: View) {
        binding.zswAnimationLayout.addView(imageView)
    }

    private  fun showShapeBrowGesture() {
        if (GiftbossManager.instance.switchersConfig.showShapedBrowGesture) {
            val shapeBrowGesture = binding.shapeBrowGesture
            if (!hasShowShapedBrowGesture) {
                hasShowShapedBrowGesture = true
                // The flag is set before posting, so the gesture is scheduled once, 600 ms later
                // on the main thread.
                Handler(Looper.getMainLooper()).postDelayed({
                    shapeBrowGesture?.let { view -> playShapeBrowGesture(view) }
                }, 600)
            }
        }
    }

    private fun playShapeBrowGesture(view: PAGView) {
        view.isVisible = true
        view.composition = PAGFile.Load(view.context.assets, "gesture.pag")
        view.repeatCount = -1
        view.play()
    }

}
