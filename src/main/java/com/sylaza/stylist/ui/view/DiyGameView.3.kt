/*
 * Renders the DIY mode of the makeup game as a BaseGameView subclass, whose default* hooks each
 * wire one part of the ViewDiyGameBinding layout. Through these hooks the next, finish and skip
 * buttons reach the inherited actions actionNext, actionFinish and actionSkipYes. The next button
 * is a small state machine: one click either confirms an eye choice, confirms a shape, or advances
 * the zone. The two ToolAdapter instances feed a horizontal tool strip and a vertical tool grid
 * that starts hidden. Cloth and hair bitmaps go to both a cropped ImageView and the accessory
 * overlay.
 */
package com.sylaza.stylist.ui.view

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.mivalia.eyeArt.managers.EventLogger
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.sylaza.stylist.R
import com.sylaza.stylist.databinding.ViewDiyGameBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.utils.CustomUtils
import com.sylaza.stylist.utils.TextureDirPath
import com.sylaza.stylist.utils.addClickLeftScaleWithHaptic
import com.sylaza.stylist.utils.addClickRightScaleWithHaptic
import com.sylaza.stylist.utils.addClickScale
import com.sylaza.stylist.utils.addClickScaleWithHaptic
import com.sylaza.stylist.utils.addScaleAnimation

// Game view for the DIY mode: binds the cloth and hair images, the day label, the finish,
// next and skip buttons, and the tool lists.
class DiyGameView : BaseGameView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Every default* hook reads this binding, so it must be assigned before any of them runs, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewDiyGameBinding

    /**
     * Holds the pulse animator created in defaultNextButton so the press handlers can cancel it on
     * touch down and restart it on release.
     */
    private var nextAnimation: ObjectAnimator? = null

    /**
     * Set to true once a next click confirms the eye choice.
     */
    var selectedEyeSvg = false
    /**
     * Gates the eye-confirmation branch of the next click and is cleared when that branch runs, so
     * it fires at most once per setting.
     */
    private var showSelectedSvg = false

    /**
     * Adapter for the horizontal tool strip.
     */
    val toolAdapter = ToolAdapter(false)
    /**
     * Adapter for the grid in toolRecyclerGridView.
     */
    val toolSmallAdapter = ToolAdapter(true)

    @SuppressLint("ClickableViewAccessibility")
    override fun defaultCanvasView() {
        bindCanvasView(getCurrentCanvasView())
    }

    override fun defaultDay(model: CanvasModel) {
        binding.daySt.text = context.getString(R.string.diy)
    }

    override fun defaultScaleView() {
        defaultScaleBaseLayout(binding.baseLayout)
        defaultScaleToolMoveView(binding.toolMoveView)
        defaultFaceRectView(binding.baseIv)
        defaultFaceRectView(binding.canvasView)
        defaultFaceRectView(binding.hairStyleIv)
    }

    override fun defaultNextButton() {
        binding.nextIv.apply {
            nextAnimation = addScaleAnimation()
            nextAnimation?.start()
            // Pause the pulse animation while pressed and resume it on release
            addClickRightScaleWithHaptic(onDown = { nextAnimation?.cancel() }, onUp = { nextAnimation?.start() })

            setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View) {
                    // Clicks are ignored entirely while the canvas is frozen.
                    if (frozenCanvas) {
                        return
                    }

                    // The branches run in a fixed order and each returns, so one click does
                    // exactly one step: eye confirmation, then shape confirmation, then the real
                    // advance.
                    if (needCheckSelectSVG() && showSelectedSvg) {
                        // Assumes the selected tool item is an EyeSvgModel; any other type at
                        // selectedIndex throws ClassCastException.
                        EventLogger.ChooseEye((toolAdapter.toolModeList[toolAdapter.selectedIndex] as EyeSvgModel).metaId)
                        showSelectedSvg = false
                        selectedEyeSvg = true
                        hideNextButton()
                        goNextZone()
                        return
                    }

                    // For a zone with a non-empty shapes list, the first click only marks the
                    // shape as selected and rescales. For example, with three shapes and
                    // selectedShape false, the click sets it true and returns, and the next click
                    // falls through to actionNext.
                    if (currentZoneModel?.customDrawModel?.zoneValue?.shapes?.isEmpty() == false && currentZoneModel?.customDrawModel?.zoneValue?.selectedShape != true) {
                        currentZoneModel?.customDrawModel?.zoneValue.apply {
                            this?.selectedShape = true
                        }
                        hideNextButton()
                        // Returns quietly if the zone became null before rescaling.
                        scaleIfNeed(currentZoneModel ?: return, false)
                        return
                    }

                    // Both checks use !!, so a null currentZoneModel here throws. Type 1001 also
                    // assumes the selected tool is a MouthSvgModel.
                    if (currentZoneModel!!.drawCategoryType == 1001) {
                        EventLogger.ChooseLip((toolAdapter.toolModeList[toolAdapter.selectedIndex] as MouthSvgModel).metaId)
                    }
                    if (currentZoneModel!!.drawCategoryType == 10) {
                        EventLogger.ChooseACC()
                    }
                    actionNext()
                }
            })
        }

        defaultPreviewButton()
    }

    override fun defaultSkipView() {
        // The skip layout starts one full screen width to the right, and the type-2 skip button
        // half a width to the left, so both begin outside the visible area and are moved only by
        // translation.
        binding.skipLayout.translationX = ScreenUtils.getScreenWidth().toFloat()
        binding.skipType2Iv.translationX = -ScreenUtils.getScreenWidth().toFloat() / 2
    }

    override fun defaultFinishButton() {
        binding.finishIv.apply {
            addClickScaleWithHaptic()
            // The finish button starts pushed down by half the screen height.
            translationY = (ScreenUtils.getScreenHeight() / 2).toFloat()
            setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View) {
                    actionFinish()
                }
            })
        }
    }

    override fun defaultSkipViewsType1() {
        binding.noIv.apply {
            addClickScaleWithHaptic()
            setOnClickListener(SkipNoClickListener(this@DiyGameView, binding))
        }

        binding.yesIv.apply {
            // The video variant of the image is shown only when the ad-skip switch is on and the
            // user is not VIP.
            if (GiftbossManager.instance.switchersConfig.watchAdSkipEye && !UsageData.INSTANCE.isVip) {
                setImageResource(R.mipmap.btn_skip_yes_video)
            } else {
                setImageResource(R.mipmap.btn_skip_yes)
            }

            addClickScaleWithHaptic()
            setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View) {
                    EventLogger.DIYClickSkip()
                    actionSkipYes()
                }
            })
        }
    }

    override fun defaultSkipViewsType2() {
        binding.skipType2Iv.apply {
            if (GiftbossManager.instance.switchersConfig.watchAdSkipEye && !UsageData.INSTANCE.isVip) {
                setImageResource(R.mipmap.btn_skip_video)
            } else {
                setImageResource(R.mipmap.btn_skip_no_video)
            }

            addClickLeftScaleWithHaptic()
            setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View) {
                    actionSkipYes()
                }
            })
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun defaultToolMoveView() {
        binding.toolMoveView.apply {
            bindToolMoveView(this)
        }
    }

    override fun defaultMakeupProgressView(model: CanvasModel) {
        binding.makeupProgressView.setDrawProgress(model.drawProcess)
    }

    override fun defaultGlitterStarInfo(imageWidth: Int, imageHeight: Int, colors: IntArray) {
        binding.glitterStarView.initStarInfos(imageWidth, imageHeight, colors)
    }

    override fun defaultToolRecycleView() {
        // 处理广告位置和高度
        (binding.bottomBgView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = getAdViewHeight()
        (binding.toolRecyclerLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = getAdViewHeight()

        binding.toolRecyclerView.also {
            it.adapter = toolAdapter
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)

            // Spacing of 10dp and 2dp, converted to pixels.
            addItemDecoration(SizeUtils.dp2px(10f), SizeUtils.dp2px(2f))
        }

        binding.toolRecyclerGridView.also {
            it.adapter = toolSmallAdapter

            // Tablets get five columns, phones four.
            val spanCount = if (CustomUtils.isPad()) 5 else 4
            it.layoutManager = GridLayoutManager(it.context, spanCount, GridLayoutManager.VERTICAL, false)

            val paddingTop = SizeUtils.dp2px( if (CustomUtils.isPad()) 60f else 40f )
            // Each cell is the item width plus padding on both sides.
            val itemWidth = it.resources.getDimension(R.dimen.tool_item_diy_width) + it.resources.getDimension(R.dimen.tool_item_padding) * 2
            val freeWidth = ScreenUtils.getScreenWidth() - itemWidth * spanCount
            // The leftover width is split into spanCount + 1 gaps, then halved. For example, on a
            // 1080px screen with 240px cells and 4 columns: free = 1080 - 960 = 120, and padding =
            // 120 / 5 / 2 = 12px. If the cells are wider than the screen, freeWidth and padding
            // turn negative.
            val padding = freeWidth / (spanCount + 1) / 2
            it.addItemDecoration(ToolGridItemDecoration(spanCount, paddingTop, this, padding.toInt(), freeWidth))
        }

        binding.toolRecyclerGridLayout.also {
            // The grid starts translated down by the tool list height, below its visible position,
            // until the up control is used.
            it.translationY = it.resources.getDimension(R.dimen.tool_rv_height)
        }


        binding.toolUp.apply {
            addClickScale()
            setOnClickListener(ToolUpClickListener(this@DiyGameView))
        }
        binding.toolDown.apply {
            addClickScale()
            setOnClickListener(ToolDownClickListener(this@DiyGameView))
        }
    }

    override fun defaultCloth(cropCloth: Bitmap, cloth: Bitmap) {
        // The cropped cloth is shown directly, while the full bitmap goes to the accessory
        // overlay, which is invalidated to redraw with it.
        binding.clothIv.setImageBitmap(cropCloth)
        binding.accessoryView.setClothImage(cloth)
        binding.accessoryView.invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun defaultHair(cropHair: Bitmap, hair: Bitmap) {
        binding.hairStyleIv.setImageBitmap(cropHair)

        // Earrings are checked against the hair type before the overlay is updated.
        checkEarringsByHairType()

        binding.accessoryView.apply {
            setHairStyleBitmap(hair)
            // Clears any before-layer from the previous hair, so nothing stale stays drawn when no
            // match is found below.
            setHairStyleBeforeBitmap(null)

            var hairTextureImagePath: String? = null
            hairStyleName?.let {
                val hairStyleBeforeNameAll = ResourceManager.textureLibrary().imageHairstyleBefore
                for (hairStyleBeforeName in hairStyleBeforeNameAll) {
                    // Matches on the name without its extension, and the first entry containing it
                    // wins. For example, "hair_03.png" becomes "hair_03". The name must contain a
                    // dot, or subSequence(0, -1) throws.
                    if (hairStyleBeforeName.contains(it.subSequence(0, it.lastIndexOf(".")))) {
                        hairTextureImagePath = hairStyleBeforeName
                        break
                    }
                }
            }

            hairTextureImagePath?.let {
                setHairStyleBeforeBitmap(PictureModel.textureImage(it, TextureDirPath.imagePathByDrawCategoryType(10)))
            }

            // canvasModel must be set by now, since !! throws on null.
            setHairType(canvasModel!!.hairType)
            invalidate()
        }
    }
}
