package com.sylaza.stylist.ui.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.sylaza.stylist.R
import com.sylaza.stylist.databinding.ViewGameBinding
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GameView(
    context: Context,
    attrs: AttributeSet?
) : BaseGameView(context, attrs) {

    private lateinit var binding: ViewGameBinding
    private var nextAnimation: ObjectAnimator? = null

    private val toolAdapter = ToolAdapter()
    private val toolSmallAdapter = ToolSmallAdapter()

    override fun bindCanvasModelImages(model: CanvasModel) {
        // 刷新最底层的人物图片
        refreshBaseIV(faceOn)

        // 异步加载图片
        val scope = CoroutineScope(Dispatchers.IO)
        // launch returns at once, so the eyebrow binding and redraw below run before these images
        // finish loading.
        scope.launch {
            loadCanvasModelImages(model, this@GameView)
        }

        bindEyebrow(binding.eyeAccView, model)
        binding.eyeAccView.invalidate()
    }


    /**
     * Always true in this view.
     */
    override fun checkSelectEyeSvg(): Boolean {
        return true
    }

    /**
     * Each accessory is cleared both in its ImageView and in accessoryView. The custom view needs
     * invalidate to redraw without them.
     */
    override fun clearACC() {
        binding.necklaceIv.setImageBitmap(null)
        binding.leftEarringIv.setImageBitmap(null)
        binding.rightEarringIv.setImageBitmap(null)
        with(binding.accessoryView) {
            necklaceBitmap = null
            leftEarringBitmap = null
            rightEarringBitmap = null
            invalidate()
        }
    }

    override fun clearZSWLayout() {
        binding.zswAnimationLayout.removeAllViews()
    }

    override fun defaultCanvasView() {
        bindCanvasView(getCurrentCanvasView())
    }

    override fun defaultCloth(cropCloth: Bitmap, cloth: Bitmap) {
        binding.clothIv.setImageBitmap(cropCloth)
        binding.accessoryView.clothImage = cloth
        binding.accessoryView.invalidate()
    }

    override fun defaultDay(model: CanvasModel) {
        binding.daySt.text = resources.getString(
            R.string.day_num, model.pictureModel.day
        )
    }

    override fun defaultFinishButton() {
        with(binding.finishIv) {
            this.addClickScaleWithHaptic()
            // Starts shifted down by half the screen height.
            translationY = (ScreenUtils.getScreenHeight() / 2).toFloat()
            setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View) {
                    actionFinish()
                }
            })
        }

        // Both buttons are hidden, but their listeners are attached so they respond once shown.
        binding.testTv.visibility = View.GONE
        binding.testTv.setOnClickListener(testTvClickListener(this))

        binding.onceTv.visibility = View.GONE
        binding.onceTv.setOnClickListener(onceTvClickListener(this))
    }

    override fun defaultGlitterStarInfo(
        imageWidth: Int,
        imageHeight: Int,
        colors: IntArray
    ) {
        binding.glitterStarView.initStarInfos(imageWidth, imageHeight, colors)
    }

    override fun defaultHair(cropHair: Bitmap, hair: Bitmap) {
        binding.hairStyleIv.setImageBitmap(cropHair)
        checkEarringsByHairType()

        with(binding.accessoryView) {
            hairStyleBitmap = hair
            // Cleared before the lookup so a front layer from the previous hairstyle does not stay
            // drawn when the new style has no match.
            hairStyleBeforeBitmap = null
            // 查找与当前发型同名（去掉扩展名）的前层头发贴图
            hairStyleName?.let {
                // The hairstyle name must contain a "." because the extension is cut at the last
                // dot, and a name with no dot makes the end index -1. The match uses contains, so
                // the first library entry holding the base name wins, including a longer name that
                // merely contains it.
                ResourceManager.textureLibrary().imageHairstyleBefore.firstOrNull { before ->
                    before.contains(
                        it.subSequence(
                            0,
                            it.lastIndexOf(".")
                        )
                    )
                }?.apply {
                    hairStyleBeforeBitmap = PictureModel.textureImage(
                        this,
                        TextureDirPath.imagePathByDrawCategoryType(10)
                    )
                }
            }
            // Throws if canvasModel is null, so this must only run after a canvas model has been
            // set.
            hairType = canvasModel!!.hairType
            invalidate()
        }
    }

    override fun defaultMakeupProgressView(model: CanvasModel) {
        binding.makeupProgressView.setDrawProgress(model.drawProcess)
    }

    override fun defaultNextButton() {
        with(binding.nextIv) {

            // Add scale animation
            nextAnimation = this.addScaleAnimation()
            nextAnimation?.start()

            // The idle scale animation is cancelled while the button is pressed and started again
            // by the callback, so the two effects do not run together.
            this.addClickRightScaleWithHaptic(cancelCallback = {
                nextAnimation?.cancel()
            }, callback = {
                nextAnimation?.start()
            })
            setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View) {
                    actionNext()
                }
            })
        }
    }

    override fun defaultScaleView() {
        defaultScaleBaseLayout(binding.baseLayout)
        defaultScaleToolMoveView(binding.toolMoveView)
        defaultFaceRectView(binding.baseIv)
        defaultFaceRectView(binding.canvasView)
        defaultFaceRectView(binding.hairStyleIv)
    }

    override fun defaultSkipView() {
        // The skip layout starts one full screen width to the right, and the type 2 button starts
        // half a screen width to the left.
        binding.skipLayout.translationX = ScreenUtils.getScreenWidth().toFloat()
        binding.skipType2Iv.translationX = -ScreenUtils.getScreenWidth()/2f
    }

    override fun defaultSkipViewsType1() {
        with(binding.noIv) {
            addClickScaleWithHaptic()
            setOnClickListener(
                defaultSkipViewsType1ClickListener(
                    this@GameView,
                    binding
                )
            )
        }
        with(binding.yesIv) {
            // 开启看广告跳过且非 VIP 时使用视频按钮皮肤，否则使用普通皮肤
            if (GiftbossManager.instance.switchersConfig.watchAdSkipEye && !UsageData.INSTANCE.isVip)
                this.setImageResource(R.mipmap.btn_skip_yes_video)
            else
                this.setImageResource(R.mipmap.btn_skip_yes)
            addClickScaleWithHaptic()
            setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View) {
                    actionSkipYes()
                }
            })
        }
    }

    override fun defaultSkipViewsType2() {
        with(binding.skipType2Iv) {
            // 开启看广告跳过且非 VIP 时使用视频按钮皮肤，否则使用普通皮肤
            if (GiftbossManager.instance.switchersConfig.watchAdSkipEye && !UsageData.INSTANCE.isVip)
                this.setImageResource(R.mipmap.btn_skip_video)
            else
                this.setImageResource(R.mipmap.btn_skip_no_video)
            addClickLeftScaleWithHaptic()
            setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View) {
                    actionSkipYes()
                }
            })
        }
    }

    override fun defaultToolMoveView() {
        bindToolMoveView(binding.toolMoveView)
    }


    override fun defaultToolRecycleView() {

        // 底部广告高度
        (binding.bottomBgView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = adViewHeight

        (binding.toolRecyclerLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = adViewHeight

        //工具栏
        with(binding.toolRecyclerView) {
            adapter = toolAdapter
            //横向布局
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            //设置分隔宽度
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position = parent.getChildAdapterPosition(view)
                    // Outer edges get 10dp and inner edges 2dp, so neighbouring tools sit 4dp
                    // apart. With a single item only the position 0 branch applies, so its right
                    // edge is 2dp.
                    if (position == 0) {
                        outRect.left = SizeUtils.dp2px(10f)
                        outRect.right = SizeUtils.dp2px(2.0f)
                    } else if (position == toolAdapter.toolModeList.size - 1) {
                        outRect.left = SizeUtils.dp2px(2f)
                        outRect.right = SizeUtils.dp2px(10f)
                    } else {
                        outRect.left = SizeUtils.dp2px(2f)
                        outRect.right = SizeUtils.dp2px(2f)
                    }
                }
            })
        }


        /**
         * 工具栏小图标
         * 纵向网格布局
         */
        with(binding.toolRecyclerGridView) {
            adapter = toolSmallAdapter

            // Pads use 5 columns and phones use 4. The item spacing below is derived from this
            // count.
            val spanCount = if (CustomUtils.isPad()) 5 else 4
            layoutManager = GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false)

            val dp = SizeUtils.dp2px(if (CustomUtils.isPad()) 60f else 40f)
            val dimenItemWidth = resources.getDimension(R.dimen.tool_item_width_small)
            val dimenItemPadding = resources.getDimension(R.dimen.tool_item_padding)

            val dpTotal = (dimenItemWidth + dimenItemPadding * 2) * spanCount
            val screenWidthPx = ScreenUtils.getScreenWidth()

            addItemDecoration(
                toolSmallItemDecoration(
                    spanCount,
                    dp,
                    this@GameView,
                    ((screenWidthPx.toFloat() - dpTotal) / ((spanCount + 1) * 2)).toInt(),
                    screenWidthPx.toFloat() - dpTotal
                )
            )
        }
        // 下拉面板初始隐藏
        binding.toolRecyclerGridLayout.translationY = resources.getDimension(R.dimen.tool_rv_height)
        binding.toolUp.addClickScale()
        binding.toolUp.setOnClickListener(toolUpClickListener(this))
        binding.toolDown.addClickScale()
        binding.toolDown.setOnClickListener(toolDownClickListener(this))

    }

}
