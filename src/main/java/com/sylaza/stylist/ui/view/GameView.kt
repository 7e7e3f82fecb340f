package com.sylaza.stylist.ui.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.FloatRange
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.mivalia.eyeArt.managers.EventLogger
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.ad.AdsPlayManager
import com.sylaza.stylist.ad.UserADListener
import com.sylaza.stylist.databinding.ItemToolBinding
import com.sylaza.stylist.databinding.ItemToolSmallBinding
import com.sylaza.stylist.databinding.ViewGameBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.HapticFeedbackHelper
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.DoubleMTZoneModel
import com.sylaza.stylist.models.DrawModeModel
import com.sylaza.stylist.models.DrawModeZoneModel
import com.sylaza.stylist.models.EarringTexture
import com.sylaza.stylist.models.EyelashZoneModel
import com.sylaza.stylist.models.MultiZSWZoneModel
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.models.RefreshVipEvent
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.ui.VipActivity
import com.sylaza.stylist.ui.VipActivity2
import com.sylaza.stylist.utils.BindingViewHolder
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.CustomUtils
import com.sylaza.stylist.utils.DIY
import com.sylaza.stylist.utils.TextureDirPath
import com.sylaza.stylist.utils.TextureDownloadPath
import com.sylaza.stylist.utils.addClickLeftScaleWithHaptic
import com.sylaza.stylist.utils.addClickRightScaleWithHaptic
import com.sylaza.stylist.utils.addClickScale
import com.sylaza.stylist.utils.addClickScaleWithHaptic
import com.sylaza.stylist.utils.addScaleAnimation
import com.sylaza.stylist.utils.bounds
import com.sylaza.stylist.utils.insetBounds
import com.sylaza.stylist.utils.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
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

    /**
     * Assigned only in defaultViews. Any member that touches binding before that throws
     * UninitializedPropertyAccessException, so the base class must call defaultViews before the
     * other default* hooks.
     */
    internal lateinit var binding: ViewGameBinding
    /**
     * Pulse animation on the next button, created in defaultNextButton. It is restarted in
     * onAttachedToWindow, cancelled in onDetachedFromWindow, and paused while the button is held
     * down.
     */
    internal var nextAnimation: ObjectAnimator? = null

    /**
     * Counts item selections since the last refreshBottom reset it to 0. The onSelectItem of
     * either adapter increments it, and logSelect reports it with the selected index.
     */
    internal var trynum: Int = 0
    /**
     * Image names that the adapters check. A locked tool whose name is listed here is selected
     * without another rewarded video, and its try badge is no longer drawn.
     */
    val tryList: MutableList<String> = ArrayList()

    /**
     * Both adapters read one shared ToolModel list and mirror each other's selection, so they are
     * always notified together after the list or the selection changes.
     */
    internal fun adapterNotifyDataSetChanged() {
        toolAdapter.notifyDataSetChanged()
        toolSmallAdapter.notifyDataSetChanged()
    }

    /**
     * Maps canvasModel.hairType to earring visibility: 0 shows both, 1 shows only the left, 2
     * shows only the right. Any other value leaves the current visibility as it is. canvasModel
     * must be non-null because of the !! dereference.
     */
    internal fun checkEarringsByHairType() {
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

    /**
     * Ignored while the canvas is frozen or no zone is active. checkCompleteZone keeps a zone from
     * being completed twice, so a second tap on an already completed zone does nothing; the first
     * tap records the zone and lets testNext pick and apply a tool automatically.
     */
    internal fun onFinishZoneClick(view: View?) {
        if (frozenCanvas) return

        val currentZoneModel = currentZoneModel ?: return
        if (!checkCompleteZone(currentZoneModel.zoneIndex)) {
            addCompleteZone(currentZoneModel.zoneIndex)
            testNext(currentZoneModel)
        }
    }

    /**
     * Sets skipEyeNewStyle before starting the loop in finishOneTime, which completes every
     * remaining zone.
     */
    internal fun onFinishOneTimeClick(view: View?) {
        skipEyeNewStyle = true
        finishOneTime()
    }

    internal fun onShowGridClick(view: View) {
        showGridView()
    }

    internal fun onHideGridClick(view: View) {
        hideGridView()
    }

    /**
     * Runs endFun at once, with no animation or delay in this view.
     */
    internal fun doSkipEnd(endFun: () -> Unit) {
        endFun()
    }

    /**
     * Reads the draw category of the zone active at call time and passes it to the top-level
     * downloadEarringImage helper on the IO dispatcher. If there is no current zone, or the tool
     * has no earringTexture, the method returns and endFun is never called, so a caller waiting on
     * endFun does not continue.
     */
    internal fun downloadEarringImage(toolModel: ToolModel, loadingView: View?, endFun: () -> Unit) {
        val currentZoneModel = currentZoneModel ?: return
        val drawCategoryType = currentZoneModel.drawCategoryType
        val earringTexture = toolModel.earringTexture ?: return

        // The scope is created for each call and nothing here cancels it, so the download keeps
        // running if the view is detached in the meantime.
        CoroutineScope(Dispatchers.IO).launch {
            downloadEarringImage(
                texture = earringTexture,
                currentDrawCategoryType = drawCategoryType,
                toolModel = toolModel,
                gameView = this@GameView,
                endFun = endFun,
                loadingView = loadingView
            )
        }
    }


    /**
     * Builds the assets name and the local file path for the tool's image from the category's
     * texture directory, then downloads on the IO dispatcher and passes the bitmap to endFun. It
     * returns without calling endFun when there is no current zone.
     */
    internal fun downloadTextureImage(
        toolModel: ToolModel,
        loadingView: View?,
        endFun: (Bitmap) -> Unit
    ) {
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

        // For category 10 (hairStyle in getMaterialType) the matching front-layer hair is looked
        // up by the file name without its extension. For example, "bob.png" matches the first
        // imageHairstyleBefore entry that contains "bob". The name must contain a dot, because
        // lastIndexOf returns -1 otherwise and subSequence(0, -1) throws. Other categories pass
        // null.
        val beforeImageName = if (drawCategoryType == 10) {
            ResourceManager.textureLibrary().imageHairstyleBefore.find {
                it.contains(toolModel.imageName.subSequence(0, toolModel.imageName.lastIndexOf(".")))
            }
        } else {
            null
        }
        CoroutineScope(Dispatchers.IO).launch {
            downloadTextureImage(
                toolModel = toolModel,
                currentDrawCategoryType = drawCategoryType,
                beforeName = beforeImageName,
                gameView = this@GameView,
                endFun = endFun,
                filePath = nameBefore,
                assetsName = imageAssetsName,
                loadingView = loadingView
            )
        }
    }


    /**
     * Passes itself to testNext as endFun, so it repeats zone by zone for as long as
     * currentZoneModel is non-null when the callback runs. Once it is null, the next button and
     * skip views are hidden and the loop ends.
     */
    internal fun finishOneTime() {
        if (currentZoneModel == null) {
            hideNextButton()
            hideSkipViews(false)
            return
        }
        currentZoneModel?.let { testNext(it) { finishOneTime() } }
    }

    /**
     * The flag check stops repeated calls from restarting the animation. The horizontal row is
     * hidden at once and the grid panel slides from its hidden offset to translationY 0 over 300
     * ms.
     */
    internal fun showGridView() {
        if (showGrid != false) return
        showGrid = true
        binding.toolRecyclerView.isVisible = false
        binding.toolRecyclerGridLayout.animate().translationY(0F).setDuration(300)
            .start()
    }

    /**
     * Slides the panel back down by tool_rv_height. The horizontal row reappears only in the end
     * action, so it stays hidden while the panel is still moving.
     */
    internal fun hideGridView() {
        if (showGrid == false) return
        showGrid = false
        binding.toolRecyclerGridLayout.animate()
            .translationY(resources.getDimension(R.dimen.tool_rv_height))
            .withEndAction { onGridHidden() }
            .setDuration(300)
            .start()
    }

    /**
     * End action of hideGridView; it runs only after the slide-down animation completes.
     */
    internal fun onGridHidden() {
        binding.toolRecyclerView.isVisible = true
    }

    /**
     * Called once from defaultViews, right after the binding exists. refreshToolAdapter later
     * shows or hides this arrow view depending on how many tools there are.
     */
    internal fun initToolUpPAG() {
        binding.toolUp.apply {
            composition = PAGFile.Load(context.assets, "arrow.pag")
            repeatCount = -1
            play()
        }
    }

    //region Start of Tool 工具面板

    internal var showGrid: Boolean = false
    /**
     * Selection mirrored at view level. refreshBottom sets it to -1 (nothing selected) or 0 (first
     * item selected) whenever the bottom bar is rebuilt for a zone.
     */
    internal var selectIndex: Int = -1
    /**
     * The row and grid adapters are inner classes, so they read currentZoneModel, canvasModel,
     * binding and tryList directly from this view.
     */
    internal val toolAdapter = ToolAdapter()
    internal val toolSmallAdapter = ToolSmallAdapter()

    /**
     * Puts the grid panel back at its hidden offset and gives the same list to both adapters. It
     * does not notify them itself; the redraw comes from a later adapterNotifyDataSetChanged, such
     * as the one in refreshBottom.
     */
    internal fun refreshToolAdapter(list: List<ToolModel>) {
        binding.toolRecyclerGridLayout.translationY =
            resources.getDimension(R.dimen.tool_rv_height)
        toolAdapter.toolModeList = list
        toolSmallAdapter.toolModeList = list

        // The up arrow appears only when the list fills more than two grid rows. On a phone (4 per
        // row) that means 9 or more items; on a pad (5 per row) it means 11 or more.
        val maxShowCount = if (CustomUtils.isPad()) 5 else 4
        if (list.size > 2 * maxShowCount) {
            binding.toolUp.isVisible = true
        } else {
            binding.toolUp.isVisible = false
        }
    }


    /**
     * Both lists jump back to the first item so a new zone's tools start at the beginning.
     */
    internal fun scrollToPositon() {
        binding.toolRecyclerView.scrollToPosition(0)
        binding.toolRecyclerGridView.scrollToPosition(0)
    }
    //endregion End of Tool

    internal fun testNext(zoneModel: ZoneModel, endFun: (() -> Unit)? = null) {
        // Applies a fixed tool for the zone's category without user input, then advances through
        // goNextZone with TestNextUnfreezeCallback4 wrapping endFun. The next and skip views are
        // hidden and the canvas is frozen first, so no drawing or button press can happen while
        // the choice is applied.
        hideNextButton()
        hideSkipViews(false)

        //冻结画布
        frozenCanvas = true

        // Category 9 (eyelash) is applied synchronously from local texture files. Below the
        // CREATED lifecycle state nothing is applied and goNextZone is not called, so the canvas
        // stays frozen.
        if (zoneModel.drawCategoryType == 9) {
            // first() throws NoSuchElementException if the tool list is empty, so the list for
            // this zone must already be loaded.
            val toolModel = toolAdapter.toolModeList.first()
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                // The closed-eye variant is the same name with "_off.png", for example lash.png →
                // lash_off.png. It is passed only when that file exists; otherwise null is passed.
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
                // Advancing is wrapped with the optional endFun; finishOneTime uses this to chain
                // into the next zone.
                goNextZone(TestNextUnfreezeCallback4(endFun, this))
            }
        } else if (zoneModel.drawCategoryType == 6) {
            downloadTextureImage(toolAdapter.toolModeList.first(), null) {
                selectEyeMT(it)
                goNextZone(TestNextUnfreezeCallback4(endFun, this))
            }
        } else if (zoneModel.drawCategoryType == 10) {
            // Index 1 is used because doHairStyleAction puts the picture's default hairstyle at
            // index 0, so the automatic choice is the first real alternative. The list must hold
            // at least two items or the index throws.
            val toolModel = toolAdapter.toolModeList[1]
            downloadTextureImage(toolModel, null) {
                selectHairStyle(toolModel.imageName, it)
                goNextZone(TestNextUnfreezeCallback4(endFun, this))
            }
        } else if (zoneModel.drawCategoryType == 11) {
            val toolModel = toolAdapter.toolModeList[1]
            // Earrings go through their own download helper, and TestNextEarringAction applies
            // both bitmaps and then advances. Nothing happens if the chosen tool has no
            // earringTexture.
            downloadEarringImage(
                toolModel,
                null, TestNextEarringAction(toolModel, this, endFun)
            )
        } else if (zoneModel.drawCategoryType == 12) {
            downloadTextureImage(toolAdapter.toolModeList[1], null) {
                selectNecklace(it)
                goNextZone(TestNextUnfreezeCallback4(endFun, this))
            }
        } else if (zoneModel.drawCategoryType == 13) {
            // doClothAction keeps the picture's own cloth at index 0, so index 1 is the first
            // selectable cloth. Here only clothName and accessoryView are updated, not clothIv.
            val toolModel = toolAdapter.toolModeList[1]
            downloadTextureImage(toolModel, null) {
                clothName = toolModel.imageName
                binding.accessoryView.clothImage = it
                binding.accessoryView.invalidate()

                goNextZone(TestNextUnfreezeCallback4(endFun, this))
            }
        } else if (zoneModel.drawCategoryType == 104) {
            // Forces the first face option before applying it, then saves the zone and advances
            // through TestNextZoneAction.
            canvasModel?.selectedFdyIndex = 0
            selectOneTapFDY {
                saveCurrentZone(
                    false,
                    TestNextZoneAction(this, endFun)
                )
            }
        } else {
            // Categories without a tool choice are saved as they are and then advanced.
            saveCurrentZone(false) {
                goNextZone(TestNextUnfreezeCallback4(endFun, this))
            }
        }
    }

    /**
     * Glitter and ZSW hooks only forward to views in the layout; the base class decides the
     * colours, rectangles and image views.
     */
    override fun addGlitterStars(colors: IntArray, maskRect: RectF) {
        binding.glitterStarView.refreshShowStar(colors, maskRect)
    }

    override fun addZSWImageView(imageView: View) {
        binding.zswAnimationLayout.addView(imageView)
    }

    /**
     * Gated by a remote switch. hasShowShapedBrowGesture is set before the 600 ms delay, so calls
     * arriving during that delay do not post the gesture again.
     */
    private  fun showShapeBrowGesture() {
        if (GiftbossManager.instance.switchersConfig.showShapedBrowGesture) {
            val shapeBrowGesture = binding.shapeBrowGesture
            if (!hasShowShapedBrowGesture) {
                hasShowShapedBrowGesture = true
                Handler(Looper.getMainLooper()).postDelayed({
                    shapeBrowGesture?.let { view -> playShapeBrowGesture(view) }
                }, 600)
            }
        }
    }

    /**
     * The gesture keeps playing until hideShapedBrowGesture stops it and hides the view.
     */
    internal fun playShapeBrowGesture(view: PAGView) {
        view.isVisible = true
        view.composition = PAGFile.Load(view.context.assets, "gesture.pag")
        view.repeatCount = -1
        view.play()
    }



    /**
     * The base face image is shown at once on the caller's thread. The remaining canvas images
     * load on the IO dispatcher through bindCanvasModelImagesCoroutine, while the eyebrows are
     * bound synchronously, so the eyebrows can appear before the coroutine's images.
     */
    override fun bindCanvasModelImages(model: CanvasModel) {
        // 刷新最底层的人物图片
        refreshBaseIV(faceOn)

        // 异步加载图片
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            bindCanvasModelImagesCoroutine(model, this@GameView)
        }

        bindEyebrow(binding.eyeAccView, model)
        binding.eyeAccView.invalidate()
    }


    /**
     * This screen always reports that the eye SVG check passes.
     */
    override fun checkSelectEyeSvg(): Boolean {
        return true
    }

    /**
     * Each accessory is drawn by an ImageView in the face layout and separately by accessoryView,
     * so both sets of references are cleared before the redraw.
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
        bindCanvasView(currentCanvasView)
    }

    /**
     * The cropped cloth is shown in the face layout, and the full cloth bitmap goes to
     * accessoryView.
     */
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

    /**
     * The finish button starts half a screen height below its place, ready for an animation to
     * bring it in. The debouncing listener drops rapid repeated taps before actionFinish runs.
     */
    override fun defaultFinishButton() {
        with(binding.finishIv) {
            this.addClickScaleWithHaptic()
            translationY = (ScreenUtils.getScreenHeight() / 2).toFloat()
            setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View) {
                    actionFinish()
                }
            })
        }

        // The two text buttons start hidden but are wired now, so they work as soon as another
        // path makes them visible.
        binding.testTv.visibility = View.GONE
        binding.testTv.setOnClickListener(FirstClickListener(this))

        binding.onceTv.visibility = View.GONE
        binding.onceTv.setOnClickListener(SecondClickListener(this))
    }

    override fun defaultGlitterStarInfo(
        imageWidth: Int,
        imageHeight: Int,
        colors: IntArray
    ) {
        binding.glitterStarView.initStarInfos(imageWidth, imageHeight, colors)
    }

    /**
     * The cropped hair goes to hairStyleIv, and earring visibility is matched to the hair type
     * before accessoryView is updated.
     */
    override fun defaultHair(cropHair: Bitmap, hair: Bitmap) {
        binding.hairStyleIv.setImageBitmap(cropHair)
        checkEarringsByHairType()

        with(binding.accessoryView) {
            hairStyleBitmap = hair
            hairStyleBeforeBitmap = null
            // 查找与当前发型同名（去掉扩展名）的前层头发贴图
            hairStyleName?.let {
                // The front hair layer is found by name without its extension, and the bitmap is
                // loaded from the category 10 texture directory. For example, a hairStyleName of
                // "long.png" picks the first before entry that contains "long". If there is no
                // match, hairStyleBeforeBitmap stays null after the reset above.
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
            // Requires canvasModel to be set; the hair type is copied so accessoryView draws with
            // the same type used for the earring ImageViews.
            hairType = canvasModel!!.hairType
            invalidate()
        }
    }

    override fun defaultMakeupProgressView(model: CanvasModel) {
        binding.makeupProgressView.setDrawProgress(model.drawProcess)
    }

    /**
     * The pulse starts at once and is also restarted on attach.
     */
    override fun defaultNextButton() {
        with(binding.nextIv) {

            // Add scale animation
            nextAnimation = this.addScaleAnimation()
            nextAnimation?.start()

            // The pulse is cancelled while the button is pressed and restarted on release, so the
            // press scale effect does not compete with the pulse animation.
            this.addClickRightScaleWithHaptic(startFun = {
                nextAnimation?.cancel()
            }, endFun = {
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

    /**
     * Both skip controls start off screen: skipLayout one screen width to the right, skipType2Iv
     * half a width to the left. showSkipViewsType1 slides skipLayout back to 0, and doSkip slides
     * it out again.
     */
    override fun defaultSkipView() {
        binding.skipLayout.translationX = ScreenUtils.getScreenWidth().toFloat()
        binding.skipType2Iv.translationX = -ScreenUtils.getScreenWidth()/2f
    }

    /**
     * The "no" button's behaviour lives in SkipViewClickListener; the "yes" button runs
     * actionSkipYes through a debouncing listener.
     */
    override fun defaultSkipViewsType1() {
        with(binding.noIv) {
            addClickScaleWithHaptic()
            setOnClickListener(
                SkipViewClickListener(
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

    /**
     * Uses the same skin choice as the type 1 "yes" button, and both run actionSkipYes.
     */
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


    /**
     * Lays out the row and grid tool lists. Their bottom margins equal adViewHeight so the bar
     * sits above the banner ad area; doShowAd repeats this when the ad height becomes known.
     */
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
                    // Gaps work out to 2 dp + 2 dp = 4 dp between neighbours and 10 dp at both
                    // ends. With a single item the position 0 branch wins, giving 10 dp on the
                    // left and 2 dp on the right.
                    val position = parent.getChildAdapterPosition(view)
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

            // Must match the 5 or 4 per row used in refreshToolAdapter for the up-arrow threshold.
            val spanCount = if (CustomUtils.isPad()) 5 else 4
            layoutManager = GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false)

            val dp = SizeUtils.dp2px(if (CustomUtils.isPad()) 60f else 40f)
            val dimenItemWidth = resources.getDimension(R.dimen.tool_item_width_small)
            val dimenItemPadding = resources.getDimension(R.dimen.tool_item_padding)

            // Width that all items of one grid row take, each with padding on both sides. For
            // example, an item width of 200 px and padding of 10 px give 880 px for 4 columns.
            val dpTotal = (dimenItemWidth + dimenItemPadding * 2) * spanCount
            val screenWidthPx = ScreenUtils.getScreenWidth()

            // The spare width is split into (spanCount + 1) × 2 parts. With a 1080 px screen and
            // the 880 px total above, that is 200 / 10 = 20 px per part; the full spare width is
            // also passed on.
            addItemDecoration(
                ToolRecycleItemDecoration(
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
        binding.toolUp.setOnClickListener(ThirdClickListener(this))
        binding.toolDown.addClickScale()
        binding.toolDown.setOnClickListener(FourthClickListener(this))

    }


    /**
     * Inflates with attachToParent true, so the layout's root becomes a child of this view. This
     * must run before any other use of binding, which is why the PAG arrow is set up only after
     * it.
     */
    override fun defaultViews(context: Context) {
        // 使用布局文件初始化View
        binding = ViewGameBinding.inflate(LayoutInflater.from(context), this, true)

        initToolUpPAG()
    }

    //点击耳环模式
    override fun doEarringAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        // The base layout is moved up first, and EarringActionCallback continues with the zone and
        // endFun once the move ends.
        upMove(binding.baseLayout, EarringActionCallback(zoneModel, this, endFun))
    }

    //dismissToolMoveView
    override fun dismissToolMoveView(endFun: () -> Unit) {
        // endFun runs only after the tool's dismiss animation has finished.
        binding.toolMoveView.toolDismissAnimation {
            endFun.invoke()
        }
    }

    //doCustomDrawModel
    override fun doCustomDrawModel(zoneModel: ZoneModel, endFun: () -> Unit) {
        endFun.invoke()
    }

    //点击衣服模式
    override fun doClothAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        // Starts from the library's cloth names, using an empty list when there are none. If the
        // picture has zgf set, only names containing "china" are kept; for any other picture those
        // names are removed.
        val list = (ResourceManager.textureLibrary().imageCloth?.map { imageCloth ->
            ToolModel(imageName = imageCloth)
        }?.toMutableList() ?: mutableListOf()).filter {
            //中式图片只显示china衣服，其他图片不显示
            if (canvasModel!!.pictureModel.zgf) it.imageName.contains("china") else !it.imageName.contains("china")
        }.toMutableList()

        // Example for a non-VIP user and a name listed in both clothLockedArray and clothVipArray
        // that has not been unlocked: watchVideo becomes true and unlock false, and type ends as
        // "vip" because the vip assignment comes second.
        list.forEach { item ->
            item.watchVideo = GiftbossManager.instance.switchersConfig.clothLockedArray.run {
                this != null && contains(item.imageName) && !UsageData.INSTANCE.hasUnlockedMaterialName(item.imageName)
            }
            item.unlock = UsageData.INSTANCE.isVip || GiftbossManager.instance.switchersConfig.clothVipArray.run {
                this == null || !contains(item.imageName)
            }

            // 需要看视频解锁的类型为 locked，如果同时是vip，则用 vip 覆盖
            if (item.watchVideo) {
                item.type = "locked"
            }

            if (!item.unlock) {
                item.type = "vip"
            }
        }

        // 当前绘制模式的衣服放在前面，并标记为新的免费衣服
        val model = (zoneModel as DrawModeZoneModel).drawModeModel
        // The zone must be a DrawModeZoneModel, or the cast throws. Each non-empty name found in
        // the list is moved to index 0 and marked new, unlocked and free, so the zone's cloths end
        // up in reverse order: zone cloths [a, b] give b, a, then the rest. Names filtered out
        // above are skipped.
        model!!.imageCloth?.filter { it.isNotEmpty() }?.forEach {
            list.firstOrNull { item -> item.imageName == it }?.also { item ->
                list.remove(item)
                list.add(0, item.also {
                    it.new = true
                    it.unlock = true
                    it.type = "free"
                })
            }
        }

        // 图片自带的衣服固定放在第一位
        list.add(0, ToolModel(imageName = canvasModel!!.pictureModel.clothImageAssetName()))

        // The picture's own cloth is inserted at index 0 with default values (unlocked, free).
        // testNext therefore picks index 1, and the adapters never draw a VIP tag at position 0.
        refreshToolAdapter(list)

        // endFun is called before the body layout starts moving up, and the move's own callback
        // does nothing.
        endFun.invoke()
        upMove(binding.clothBodyLayout) {}
    }

    //点击睫毛模式
    override fun doEyelashAction(zoneModel: EyelashZoneModel, endFun: () -> Unit) {
        // Every eyelash starts without a video lock. Each unlock config entry of type 1 that the
        // user has not unlocked marks the matching item as needing a video, and names missing from
        // the list are ignored.
        val list = zoneModel.eyelashImageNameList.map { imageName ->
            ToolModel(imageName = imageName, watchVideo = false)
        }.toMutableList().also { list ->
            for (eyelashUnlock in GiftbossManager.instance.switchersConfig.eyelashUnlockConfig) {
                if (eyelashUnlock.unlockType == 1 && !UsageData.INSTANCE.hasUnlockedMaterialName(eyelashUnlock.eyelashName)) {
                    list.firstOrNull { it.imageName == eyelashUnlock.eyelashName }?.watchVideo = true
                }
            }
        }.filter {
            // Items built here keep the default unlock value true, so this filter keeps exactly
            // the eyelashes whose texture file exists for category 9.
            !it.unlock || PictureModel.isTextureImageExists(it.imageName, 9)
        }
        refreshToolAdapter(list)
        endFun.invoke()
    }

    //点击眉毛模式
    override fun doEyeBrowAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        endFun.invoke()
    }

    //点击眼影模式
    override fun doEyeMTAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        //底部道具栏互动——双眼皮眼影
        val list = ResourceManager.textureLibrary().imageMT.toMutableList()
        // For a DoubleMTZoneModel the right-side zone's eye MT list is used. Either way
        // drawModeModel and imageMT must be non-null, because of the !! dereferences.
        val materials: List<String>
        if (zoneModel is DoubleMTZoneModel) {
            materials = (zoneModel as DoubleMTZoneModel).rightMTZoneModel.drawModeModel!!.imageMT!!
        } else {
            materials = (zoneModel as DrawModeZoneModel).drawModeModel!!.imageMT!!
        }

        // 当前绘制模式的眼影放在前面
        list.removeAll(materials)
        // The zone's own materials come first, followed by the rest of the library in library
        // order, with empty names dropped. For example, library [a, b, c] with zone materials [c]
        // gives [c, a, b].
        val allList = mutableListOf<String>().also {
            it.addAll(materials)
            it.addAll(list)
        }.filter { it.isNotEmpty() }.toMutableList()

        val day = canvasModel!!.pictureModel.day

        // The imageMTMap value is the day the material belongs to; a missing entry reads as 0.
        val filterList = allList.map {
            val isSpecial = ResourceManager.textureLibrary().imageMTMap[it] ?: 0
            // Values of 1 or below 0 are always free. With picture day 3: value 3 needs a video
            // until this picture's metaId is finished; 2 or 0 need a video unless already
            // unlocked; 5 becomes locked and shows "day 5".
            val materialItem = if (isSpecial == 1 || isSpecial < 0) {
                ToolModel(imageName = it, watchVideo = false)
            } else {
                if (day == isSpecial) {
                    if (UsageData.INSTANCE.hasFinishedMetaId(canvasModel!!.pictureModel.metaId)) {
                        ToolModel(imageName = it, watchVideo = false)
                    } else{
                        ToolModel(imageName = it, watchVideo = true)
                    }
                } else if (isSpecial < day) {
                    //如果已经解锁的，一样可以正常使用
                    if (UsageData.INSTANCE.hasUnlockedMaterialName(it)) {
                        ToolModel(imageName = it, watchVideo = false)
                    } else {
                        //未解锁的需要看视频解锁
                        ToolModel(imageName = it, watchVideo = true)
                    }
                } else {
                    //未到达天数无法使用
                    ToolModel(it, false, day = isSpecial)
                }
            }
            // Materials listed by the zone never need a video, but a future-day material stays
            // locked because only watchVideo is cleared.
            if (materials.contains(materialItem.imageName)) {
                materialItem.watchVideo = false
            }
            materialItem
        }
            .filter {
                (!it.unlock) || PictureModel.isTextureImageExists(
                    it.imageName,
                    6
                )
            }

        refreshToolAdapter(filterList)
        endFun.invoke()
    }

    //face
    override fun doFaceFDYAction(canvasModel: CanvasModel) {
        // Face options are prepared bitmaps, so tools carry fdyImage instead of a file name;
        // refreshBottom(102) gives them 5 dp padding.
        val models = canvasModel.setupFDYToolImages().map { imageUrl ->
            ToolModel(fdyImage = imageUrl)
        }
        refreshToolAdapter(models)
        refreshBottom(102)
    }

    //点击完成游戏
    override fun doFinish(endFun: (Bitmap?, Bitmap?) -> Unit) {
        // The finish button is hidden and both blink animations are stopped first, so no blink
        // frame overwrites the final images.
        hideFinishViewAnimation(binding.finishIv)

        stopBlinkEyesAnimate()
        stopBlinkFaceAnimateForAddFdy()

        // finish.pag plays as an overlay, and FinishPagViewListener handles its end.
        binding.finishAnimationView.run {
            visibility = View.VISIBLE
            setComposition(PAGFile.Load(this.context.assets, "finish.pag"))
            addListener(FinishPagViewListener())
            play()
        }

        // After the final closed-eye blink, the lightning effect runs and the eyes are set closed
        // before the two bitmaps are handed to endFun.
        showFinishBlinkEyesAnimation { originBitmap, drawBitmap ->
            showLightningAnimation(binding.lightningView)
            //更新眼睛
            refreshEyeView(openedEyes = false)
            endFun(originBitmap, drawBitmap)
        }
    }


    /**
     * These properties expose the base layout, its current transform, the canvas and the brush
     * radius to BaseGameView, which reads them live from the views.
     */
    override val baseLayoutView: View
        get() = binding.baseLayout

    override val baseScaleX: Float
        get() = binding.baseLayout.scaleX

    override val baseScaleY: Float
        get() = binding.baseLayout.scaleY

    override val baseTranslationX: Float
        get() = binding.baseLayout.translationX

    override val baseTranslationY: Float
        get() = binding.baseLayout.translationY

    override val currentCanvasView: CanvasView
        get() = binding.canvasView


    override val brushRadius: Int
        get() = binding.toolMoveView.brushRadius

    /**
     * Sets the same margins as defaultToolRecycleView but assigns layoutParams back, which
     * requests a new layout; this is needed once the views have already been laid out.
     */
    override fun doShowAd() {
        (binding.toolRecyclerLayout.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.bottomMargin = adViewHeight
            binding.toolRecyclerLayout.layoutParams = it
        }
        (binding.bottomBgView.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.bottomMargin = adViewHeight
            binding.bottomBgView.layoutParams = it
        }
    }

    override fun doHairStyleAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        // The zone must be a DrawModeZoneModel with a non-null hairstyle list. Its non-empty names
        // come first, followed by the remaining library hairstyles in library order.
        val selectedHairStyleList =
            (zoneModel as DrawModeZoneModel).drawModeModel!!.imageHairstyle!!.filter { !it.isNullOrEmpty() }
        val imageHairStyleList = selectedHairStyleList.toMutableList()
        val imageHairStyleList1 =
            ResourceManager.textureLibrary().imageHairstyle.toMutableList()
        imageHairStyleList1.removeAll(selectedHairStyleList)
        imageHairStyleList.addAll(imageHairStyleList1)
        val pictureDay = canvasModel!!.pictureModel.day

        ((imageHairStyleList.filter { !it.isNullOrEmpty() }.toMutableList() as MutableList<String>)
            .map { imageName ->
                val day = ResourceManager.textureLibrary().imageHairstyleMap[imageName] ?: 0
                // The branches are tried in order, so day 1 or a negative day is free even when
                // the picture's day is also 1. The same-day branch therefore matters only for
                // other days; for example, picture day 4 and hairstyle day 4 need a video until
                // this metaId is finished.
                var toolModel = when {
                    day == 1 -> ToolModel(imageName = imageName, watchVideo = false)
                    day < 0 -> ToolModel(imageName = imageName, watchVideo = false)
                    pictureDay == day -> {
                        if (UsageData.INSTANCE.hasFinishedMetaId(canvasModel!!.pictureModel.metaId)) ToolModel(
                            imageName = imageName, watchVideo = false
                        )
                        else ToolModel(imageName = imageName, watchVideo = true)
                    }
                    day < pictureDay -> {
                        if (UsageData.INSTANCE.hasUnlockedMaterialName(imageName)) ToolModel(
                            imageName = imageName, watchVideo = false
                        )
                        else ToolModel(imageName = imageName, watchVideo = true)
                    }
                    else -> ToolModel(imageName, false, day = day)
                }
                // hairstyles the drawing mode lists itself are never behind a video
                if (selectedHairStyleList.contains(toolModel.imageName)) toolModel.watchVideo = false
                toolModel
            }
            .toMutableList()
            .also {
                // The picture's default hairstyle is always at index 0, which is why testNext
                // takes index 1 for category 10.
                val defaultImageName = canvasModel!!.pictureModel.defaultHairStyleImageName()
                it.add(
                    0,
                    ToolModel(
                        imageName = defaultImageName
                    )
                )
                // For modelNum 4 the DIY.BLACK_HAIRS names are inserted right after the default,
                // each needing a video if it appears in materialLockedArray and is not yet
                // unlocked. materialLockedArray must be non-null here because of the !!
                // dereference.
                if (canvasModel!!.pictureModel.modelNum == 4) {
                    (GiftbossManager.instance.switchersConfig.materialLockedArray).let { lockedArray ->
                        it.addAll(1, DIY.BLACK_HAIRS.map { hairName ->
                            if (lockedArray!!.contains(hairName) && !UsageData.INSTANCE.hasUnlockedMaterialName(
                                    hairName
                                )
                            ) ToolModel(imageName = hairName, watchVideo = true)
                            else ToolModel(imageName = hairName, watchVideo = false)

                        })
                    }

                }
            }).let {
            refreshToolAdapter(it)
        }
        endFun()
    }

    override fun doOneTapFDYAction(canvasModel: CanvasModel) {
        // Same face-option tools as doFaceFDYAction; refreshBottom(104) also gives 5 dp padding.
        refreshToolAdapter(canvasModel.setupFDYToolImages().map { ToolModel(fdyImage = it) })
        refreshBottom(104)
    }

    override fun doSelectOneTapFDY(faceImage: Bitmap, endFun: (() -> Unit)?) {
        // The canvas is reset to the chosen face image before the next button is shown and the
        // optional callback runs.
        currentCanvasView.clear(faceImage)
        showNextViewAnimation(binding.nextIv)
        endFun?.invoke()
    }


    override fun doSkip(endFun: () -> Unit) {
        // Slides the type 1 skip layout back off the right edge over 300 ms and calls endFun only
        // when the animation ends.
        binding.skipLayout.animate().translationX(ScreenUtils.getScreenWidth().toFloat())
            .apply {
                duration = 300
                withEndAction { endFun() }
                start()
            }
    }

    override fun doNecklaceAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        upMove(binding.baseLayout, DoNecklaceAction(zoneModel, this, endFun))
    }


    /**
     * For each zone (or each sub-zone of a MultiZSWZoneModel) the texture at drawModeSubIndex is
     * taken. drawModeModel and imageZSW must be non-null, and the index must be in range, or the
     * lookup throws.
     */
    override fun doZSWAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        val imageZSW = mutableListOf<String>()
        when (zoneModel) {
            is MultiZSWZoneModel -> {
                zoneModel.zswZoneModelList.forEach { zswModel ->
                    (zswModel as DrawModeZoneModel).let { drawModeZoneModel ->
                        drawModeZoneModel.drawModeModel!!.imageZSW!!.let {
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
        // Zone textures keep their order and come first, after empty names and duplicates are
        // removed. The other ZSW textures follow in random order on every call; for example, zone
        // [s2] with library [s1, s2, s3] gives [s2, s1, s3] or [s2, s3, s1].
        imageZSW.filter { it.isNotEmpty() }.distinct().toMutableList().let { list ->
            (DrawModeModel.zswTextureList(list)).toMutableList().let { other ->
                other.removeAll(list)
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
        // The tool bar is hidden for both paths.
        binding.bottomBgView.visibility = View.GONE
        binding.toolRecyclerLayout.visibility = View.GONE
        // For category 13 (clothes) the face layout is swapped for a full-width body layout
        // anchored to the bottom of the screen. Its height is the CLOTH_BODY_RECT height scaled by
        // the same screen-width-to-rect-width factor used below.
        if (zoneModel.drawCategoryType == 13) {
            binding.baseLayout.visibility = View.GONE
            binding.clothBodyLayout.visibility=View.VISIBLE
            binding.clothBodyLayout.run {
                (this.layoutParams as ViewGroup.MarginLayoutParams).let {
                    it.width =ScreenUtils.getScreenWidth()
                    it.height =  (Constants.CLOTH_BODY_RECT.height()*(ScreenUtils.getScreenWidth()/Constants.CLOTH_BODY_RECT.width())).toInt()
                    it.topMargin= ScreenUtils.getScreenHeight()-it.height
                    it.leftMargin=0
                }
            }
            binding.clothBodyIv.run {
                createClothFaceImages()
                setImageBitmap(clothFaceOn)
            }
            binding.clothBodyLayout.run {
                (this.layoutParams as ViewGroup.MarginLayoutParams).run {
                    // The same width factor is applied to 1536 and to half of CLOTH_BODY_RECT
                    // height minus 3000. cx and cy are the body layout's centre, taken from the
                    // margins and layout sizes just set.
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
                            // On-screen centre of the base layout: margins plus half its layout
                            // size plus its current translation.
                            val cx1=this.leftMargin+width/2f+translationX
                            val cy1 = this.topMargin+height/2f+translationY
                            binding.clothBodyLayout.run {
                                // The body layout's scale is (1536 × baseLayout.scaleX) / (1536 ×
                                // factor), that is baseLayout.scaleX / factor. For example, a base
                                // zoom of 2 with a factor of 0.5 starts the body layout at 4, in
                                // step with the face layout's current zoom.
                                scaleX = ch / cw
                                scaleY=scaleX
                                // Moves the body layout's centre onto the base layout's centre.
                                // The y part also adds cTopMargin scaled by scaleY; the x offset
                                // term is multiplied by 0, so only the centres are matched
                                // horizontally.
                                val x = cx1-(cx - 0f * scaleX)
                                val y = cy1-(cy -cTopMargin * scaleY)
                                translationX = x
                                translationY = y
                            }
                            // scaleAndMoveCloth animates from this matched pose. The return below
                            // keeps the face-layout path from running as well.
                            scaleAndMoveCloth(binding.clothBodyLayout,zoneModel, endFun)
                        }
                    }
                }
            }
            return
        }
        scaleAndMoverLastCurrent(binding.baseLayout, zoneModel, endFun)
    }


    // Override General
    override val fingerGuideView: AppCompatImageView
        get() = binding.fingerGuideView

    override val particleView: FrameLayout
        get() = binding.particleView

    override val tipView: AppCompatImageView
        get() = binding.tipView

    override fun hideNextButton() {
        hideNextViewAnimation(binding.nextIv)
    }

    override fun hideSkipViews(nextGone: Boolean) {
        // With nextGone true, the next button is hidden only after the skip button's hide
        // animation ends.
        hideSkipButtonAnimation(binding.skipType2Iv) {
            if (nextGone) {
                binding.nextIv.visibility = View.GONE
            }
        }
    }

    override fun hideBrow(zoneMaskCategoryType: Int) {
        // Mask type 1 clears the left eyebrow; any other value clears the right one.
        when (zoneMaskCategoryType) {
            1 -> binding.eyeAccView.leftEyebrowBitmap = null
            else -> binding.eyeAccView.rightEyebrowBitmap = null
        }
        binding.eyeAccView.invalidate()
    }

    override fun hideShapedBrowGesture() {
        val view = binding.shapeBrowGesture
        // The gesture is stopped and hidden only when it is visible, so repeated calls do nothing.
        if (view.visibility == View.VISIBLE) {
            view.stop()
            binding.shapeBrowGesture.visibility = View.GONE
        }
    }

    override fun refreshBottom(drawCategoryType: Int) {
        // Each zone starts counting tries from 0 again, for logSelect.
        trynum = 0
        if (drawCategoryType == 102
            || drawCategoryType == 5
            || CanvasModel.noNeedCopyImage(drawCategoryType)
        ) {
            binding.bottomBgView.visibility = View.VISIBLE
            binding.toolRecyclerLayout.visibility = View.VISIBLE
            // Categories for which noNeedCopyImage is true start with nothing selected (-1). The
            // other shown categories, such as 102 and 5 when that check is false, start with the
            // first item selected.
            selectIndex = if (CanvasModel.noNeedCopyImage(drawCategoryType)) {
                toolAdapter.selectedIndex = -1
                toolSmallAdapter.selectedIndex = -1
                -1
            } else {
                toolAdapter.selectedIndex = 0
                toolSmallAdapter.selectedIndex = 0
                0
            }

            // Padding is 15 dp for category 5, 5 dp for the face options 102 and 104, and 0 for
            // everything else. It is applied to both adapters so the row and the grid look the
            // same.
            when (drawCategoryType) {
                5 -> {
                    toolAdapter.padding = SizeUtils.dp2px(15f)
                    toolSmallAdapter.padding = SizeUtils.dp2px(15f)
                }
                102, 104 -> {
                    toolAdapter.padding = SizeUtils.dp2px(5f)
                    toolSmallAdapter.padding = SizeUtils.dp2px(5f)
                }
                else -> {
                    toolAdapter.padding = 0
                    toolSmallAdapter.padding = 0
                }
            }
            adapterNotifyDataSetChanged()

            scrollToPositon()
        } else {
            binding.bottomBgView.visibility = View.GONE
            binding.toolRecyclerLayout.visibility = View.GONE
        }
    }

    override fun prepareFinished() {
        // Stops the tip, progress, tool, highlight and bottom bar, then clears the canvas before
        // the final camera move.
        stopTipAnimation()

        binding.makeupProgressView.finish()

        binding.toolMoveView.toolDismissAnimation { }

        binding.highlightView.stopAnimation()

        binding.bottomBgView.visibility = View.GONE
        binding.toolRecyclerLayout.visibility = View.GONE

        binding.canvasView.clear()

        // After the body layout moves down, the base layout is scaled from the zone's mask scale
        // back to mask type 0, and PrepareFinishedAction runs at the end. With no current zone,
        // none of this runs.
        currentZoneModel?.let {
            downMove(binding.clothBodyLayout) {
                scaleAndMove(
                    binding.baseLayout,
                    scaleByMaskCategoryType(it.zoneMaskCategoryType),
                    maskRectByMaskCategoryType(0),
                    scaleByMaskCategoryType(0),
                    PrepareFinishedAction(this@GameView)
                )
            }
        }
        // Cleared at once, while the animations above are still running; the lambda has already
        // captured the zone it needs.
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
        // Both earring ImageViews are positioned through margins and sized from the given rects,
        // in face-layout coordinates; checkEarringsByHairType then hides one side if the hair type
        // needs it.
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
            leftEarringBitmap = leftEarringImage
            rightEarringBitmap = rightEarringImage
            // accessoryView uses its own coordinates. For example, a left rect starting at x = 120
            // is drawn at 120 + CLOTH_BODY_PADDING_FOR_FULL_FACE + 409.5, with y unchanged, and
            // the right rect gets the same shift.
            leftEarringRect = RectF(left)
                .apply { offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE + 409.5f, 0F) }
            rightEarringRect = RectF(right)
                .apply { offset(Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE + 409.5f, 0F) }
            invalidate()
        }
    }
    // end Override Finished

    // Override Makeup
    override fun logSelect(zoneModel: ZoneModel) {
        // Sends the try count and the selected row index to EventLogger, for the categories that
        // have a material choice.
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
                // selectedIndex must be a valid position here, or the list lookup throws. For VIP
                // users the model's type is changed to "free" for good before logging, not only
                // for this event.
                val toolModel = toolAdapter.toolModeList[index]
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
        // The last touch point is cleared before the new zone is set, so a stroke cannot continue
        // from the previous zone.
        val canvasView = currentCanvasView
        canvasView.clearLastPoint()
        canvasView.setZoneModel(zoneModel)
        measureCanvasView(canvasView, zoneModel)
    }

    override fun refreshEyeView(openedEyes: Boolean) {
        // Ignored below the CREATED lifecycle state. When a cloth face image exists, only the body
        // image is swapped; otherwise the canvas eye, the eye shadow and the eyelash layer are
        // updated.
        if (this@GameView.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            this@GameView.openedEyes = openedEyes
            if (openedEyes) {
                if (clothFaceOn != null) {
                    binding.clothBodyIv.setImageBitmap(clothFaceOn)
                } else {
                    val canvasView = currentCanvasView
                    canvasView.refreshEyeShadowBitmap(eyeShadow)
                    canvasView.refreshEyeBitmap(eyeOn)
                    binding.eyeAccView.eyelashBitmap = eyelashOn
                }
            } else {
                if (clothFaceOff != null) {
                    binding.clothBodyIv.setImageBitmap(clothFaceOff)
                } else {
                    val canvasView = currentCanvasView
                    canvasView.refreshEyeShadowBitmap(eyeShadow)
                    canvasView.refreshEyeBitmap(eyeOff)
                    binding.eyeAccView.eyelashBitmap = eyelashOff
                }
            }
            binding.eyeAccView.invalidate()
        }
    }

    override fun refreshFaceEyeView(openedEyes: Boolean) {
        // Unlike refreshEyeView, this swaps the whole base face image and the eyelash, and it runs
        // without a lifecycle check.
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
        // eyeAccView is measured before the eyelash and eyebrow rects are bound to it, and it is
        // redrawn once at the end.
        measureEyeAccView(binding.eyeAccView)
        bindEyelashRect(binding.eyeAccView)
        measureGlitterStarView(binding.glitterStarView)
        bindEyebrowRect(binding.eyeAccView)
        binding.eyeAccView.invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        nextAnimation?.start()
        // EventBus.register throws if this object is already registered, so it stays paired with
        // the unregister in onDetachedFromWindow; onRefreshVipEvent is delivered only while the
        // view is attached.
        EventBus.getDefault().register(this)
        // systemGestureExclusionRects exists from API 29. Covering the whole screen asks the
        // system not to treat edge swipes as back gestures, so drags near the edges reach the
        // game.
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
        // Only the row adapter is notified; the grid shows the new VIP state the next time both
        // adapters are notified or its items rebind.
        binding.toolRecyclerView.adapter?.notifyDataSetChanged()
    }
    // end Override Makeup


    override fun refreshHighLightView(toolPath: Path) {
        val highlightToolRect = toolPath.bounds()
        val fingerGuideView = binding.fingerGuideView
        // The finger guide sits at the tool's vertical centre minus 15 dp and horizontal centre
        // plus 6 dp. For a tool path with bounds top 400 and height 100, its top is 450 minus 15
        // dp.
        measureFingerGuideView(fingerGuideView, top = highlightToolRect.top + highlightToolRect.height() / 2 - SizeUtils.dp2px(15f), left = highlightToolRect.left + highlightToolRect.width() / 2 + SizeUtils.dp2px(6f))
        val pathHighLightView = binding.highlightView
        // The highlight view is sized from the path bounds inset by 10, and the path is
        // transformed with the same 10 before it is drawn and animated.
        measureHighLightView(pathHighLightView, toolPath.insetBounds(10f))
        pathHighLightView.path = highlightTransformPath(toolPath, 10f)
        pathHighLightView.invalidate()
        pathHighLightView.startAnimation()
    }

    override fun refreshLeftBrow(bitmap: Bitmap?) {
        binding.eyeAccView.leftEyebrowBitmap = bitmap
        binding.eyeAccView.invalidate()
    }

    override fun refreshMakeupProgressView(zoneModel: ZoneModel) {
        // When the progress view reaches this category, the in-painting ad check runs. Unless ads
        // are timed by the inPaintByTime switch, the callback is also asked to show an ad.
        binding.makeupProgressView.setCurrentDrawCategoryType(zoneModel.drawCategoryType) {
            checkInPaintingAd()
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
            // Worked example: a 555 × 300 necklace gets a rect from x = 900 + padding to 1455 +
            // padding and from y = 2700 to 3000, the same size as its view.
            necklaceBitmap = necklace
            necklaceRect = RectF((2355f - necklaceViewWidth) / 2 + Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE, 3000f - necklaceViewHeight, (necklaceViewWidth + 2355f) / 2 + Constants.CLOTH_BODY_PADDING_FOR_FULL_FACE, 3000f)
            invalidate()
        }
    }

    override fun refreshRightBrow(bitmap: Bitmap?) {
        binding.eyeAccView.rightEyebrowBitmap = bitmap
        binding.eyeAccView.invalidate()
    }

    override fun refreshSavedView(type: Int) {
        // Updates run only when no blink animation of the same kind is playing, so a blink frame
        // is not overwritten. Mutable ARGB_8888 copies are passed, so each view gets a bitmap of
        // its own.
        when {
            isEyeZone(type) -> {
                if (!startBlinkEyesAnimate) {
                    val canvasView = currentCanvasView
                    // Eye zones refresh the eye shadow and the eye image matching openedEyes.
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
                    // Other zones always use the closed-eye face image and refresh the cheek mask
                    // only when it exists.
                    refreshBaseIV(faceOff?.copy(Bitmap.Config.ARGB_8888, true))
                    cheekMask?.apply {
                        currentCanvasView.refreshCheekMaskBitmap(this.copy(Bitmap.Config.ARGB_8888, true))
                    }
                }
            }
        }
        CustomUtils.trackMemory("GameView")
    }

    override fun refreshToolMoveView(zoneModel: ZoneModel, toolPath: Path?, endFun: (() -> Unit)?) {
        // The canvas stays frozen until the tool's appear animation ends, and then endFun runs.
        frozenCanvas = true
        // Without a path the tool flies to an empty RectF, whose centre is (0, 0).
        val bounds = if (toolPath != null) {
            toolPath.bounds()
        } else {
            RectF()
        }
        binding.toolMoveView.apply {
            lipsColor = zoneModel.lipStickColor
            showToolAppearAnimation(style = TouchMoveView.getToolStyle(zoneModel), targetPointF = PointF(bounds.centerX(), bounds.centerY())) {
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
        // Slides the type 1 skip layout in from the right over 300 ms; doSkip reverses it.
        binding.skipLayout.animate().translationX(0f).setDuration(300).start()
    }

    override fun showSkipViewsType2(endSkip: () -> Unit) {
        showSkipButtonAnimation(binding.skipType2Iv, endSkip)
    }

    override fun stopHighlightAnimation() {
        binding.highlightView.stopAnimation()
    }

    /**
     * Adapter for the horizontal tool row. The selected item is raised and highlighted, and taps
     * go through onItemClick before the chosen tool is applied in onSelectItem.
     */
    inner class ToolAdapter : RecyclerView.Adapter<BindingViewHolder<ItemToolBinding>>() {
        internal var toolModeList: List<ToolModel> = listOf()
        /**
         * Position currently applied, or -1 for none; refreshSelectIndex mirrors it into
         * toolSmallAdapter.
         */
        internal var selectedIndex = -1
        /**
         * Last tapped position, set before any ad or download. Empty necklace and earring items
         * act only when the position passed to onSelectItem still equals it; refreshSelectIndex
         * resets it to -1.
         */
        internal var clickSelectedIndex = -1
        /**
         * Margin in pixels around each item's image and shadow, set per category by refreshBottom.
         */
        internal var padding = 0

        // Preloads the texture images the selected tool needs for the current category
        internal fun checkSelectDownload(toolModel: ToolModel) {
            // Called only on the watch-video path, so the downloads start while the ad plays;
            // nothing waits for them here.
            currentZoneModel?.let { zoneModel ->
                when (zoneModel.drawCategoryType) {
                    5, 6, 9, 10, 12 -> {
                        ResourceManager.downloadTextureImageAsync(toolModel.imageName, TextureDirPath.imagePathByDrawCategoryType(zoneModel.drawCategoryType))
                    }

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
         * Label sent with the ad-unlock event: 6 mt, 9 eyelash, 10 hairStyle, 11 earring, 12
         * necklace, 13 clothes. Any other category, or no zone, gives an empty string.
         */
        internal fun getMaterialType(): String {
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

        internal fun onItemClick(clickSelectedIndex: Int, toolModel: ToolModel, itemBinding: ItemToolBinding) {
            // Recorded before any check, so later callbacks can tell whether this is still the
            // latest tap. Tapping the item that is already selected only vibrates.
            this.clickSelectedIndex = clickSelectedIndex
            HapticFeedbackHelper.clickVibrator()
            if (clickSelectedIndex == selectedIndex) {
                return
            }
            val zoneModel = currentZoneModel
            // Non-VIP taps on an eyelash of unlock type 2 open the VIP screen when noVip1 is off.
            // Otherwise the item is marked as needing a video until unlocked; the flag is written
            // to the shared model, so its badge shows after the next bind.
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
                        toolModel.watchVideo = true
                    }
                }
            }
            // A locked cloth opens the VIP screen for non-VIP users, so clothes are never tried
            // through a video.
            if (currentZoneModel?.drawCategoryType == 13 && !toolModel.unlock && !UsageData.INSTANCE.isVip) {
                EventLogger.ClickVIPContent()
                VipActivity2.goToActivity(context, false, VipActivity.fromUnlock_cloth)
                return
            }
            // An unlocked tool needs an ad only for non-VIP users when watchVideo is set;
            // otherwise it is applied at once.
            if (toolModel.unlock) {
                if (!UsageData.INSTANCE.isVip && toolModel.watchVideo) {
                    checkSelectDownload(toolModel)
                    // The switch picks a rewarded ad over an interstitial; either way the tool is
                    // selected only by the ad listener.
                    if (GiftbossManager.instance.switchersConfig.unlockRewardAd) {
                        if (!AdsPlayManager.instance.isRewardReady()) {
                            this@GameView.showToast(resources.getString(R.string.video_not_available))
                        } else {
                            EventLogger.WatchAdUnlockMaterial1(canvasModel!!.pictureModel.day, getMaterialType())
                            // The first entry in CustomApplication.activityList is preferred. Only
                            // when the list is empty is the view's context cast to Activity, which
                            // throws ClassCastException if it is not one.
                            val activity = CustomApplication.activityList.firstOrNull() ?: context as Activity
                            AdsPlayManager.instance.playRewordAd(activity, UnlockOnRewardAdListener(this@GameView, this, toolModel, itemBinding, clickSelectedIndex), "ad_unlockOne", true)
                        }
                    } else if (!AdsPlayManager.instance.isInterstitialReady()) {
                        this@GameView.showToast(resources.getString(R.string.video_not_available))
                    } else {
                        EventLogger.WatchAdUnlockMaterial1(canvasModel!!.pictureModel.day, getMaterialType())
                        val activity = CustomApplication.activityList.firstOrNull() ?: context as Activity
                        AdsPlayManager.instance.playInterstitialAd(activity, UnlockOnHiddenAdListener(this@GameView, this, toolModel, itemBinding, clickSelectedIndex), "ad_unlockOne")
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
                    // The name is recorded only after the reward; later taps on the same locked
                    // tool take the final branch with no ad.
                    AdsPlayManager.instance.playRewordAd(activity, TryOnRewardAdListener(this@GameView, this, toolModel, itemBinding, clickSelectedIndex), "ad_unlockTry", true)
                }
            } else {
                onSelectItem(toolModel, itemBinding.loadingAnimationView, clickSelectedIndex)
            }
        }

        /**
         * Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) through
         * reflection, with attachToParent false as RecyclerView requires; the grid adapter makes
         * the same call directly.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ItemToolBinding> {
            @Suppress("UNCHECKED_CAST")
            return BindingViewHolder(
                ItemToolBinding::class.java.getMethod(
                    "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
                ).invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemToolBinding
            )
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ItemToolBinding>, position: Int) {
            val binding = holder.binding
            // Holders are recycled, so every badge, shadow and layout visibility is reset on each
            // bind before the item's own state is applied.
            binding.shadow.visibility = View.GONE
            refreshLayoutParams(holder)
            binding.imageLayout.visibility = View.VISIBLE
            binding.toolImage.visibility = View.GONE
            // The selected item sits at translationY 0, and every other item is pushed down by
            // tool_item_diy_move.
            if (position == selectedIndex) {
                binding.root.translationY = 0F
                binding.imageLayout.setBackgroundResource(R.mipmap.img_item_bg_selected)
            } else {
                binding.root.translationY = resources.getDimension(R.dimen.tool_item_diy_move)
                binding.imageLayout.setBackgroundResource(R.mipmap.img_item_bg_default)
            }
            val toolModel = toolModeList[position]
            val zoneModel = currentZoneModel
            if (zoneModel != null) {
                binding.newTagIv.visibility = if (toolModel.new) View.VISIBLE else View.GONE
                binding.bottomUnlockIv.visibility = View.GONE
                binding.bottomTryIv.visibility = View.GONE
                binding.vipTagIv.visibility = View.GONE
                // Unlocked items show either the NEW tag or, for non-VIP users, the video badge;
                // NEW wins when both apply.
                if (toolModel.unlock) {
                    binding.unlockTagIv.visibility = View.GONE
                    binding.dayTv.visibility = View.GONE
                    binding.newTagIv.visibility = View.GONE
                    binding.vipTagIv.visibility = View.GONE
                    if (toolModel.new) {
                        binding.newTagIv.visibility = View.VISIBLE
                    } else if (!UsageData.INSTANCE.isVip && toolModel.watchVideo) {
                        binding.bottomUnlockIv.visibility = View.VISIBLE
                    } else binding.bottomUnlockIv.visibility = View.GONE
                } else {
                    // Locked clothes show only a VIP tag, never at position 0. Other locked items
                    // show the lock tag and the day they belong to, plus a try badge for non-VIP
                    // users who have not tried that name.
                    if (zoneModel.drawCategoryType == 13) {
                        if (position != 0) binding.vipTagIv.visibility = View.VISIBLE
                    } else {
                        //非vip下面显示试用
                        if (position == 0) binding.unlockTagIv.visibility = View.GONE else {
                            binding.unlockTagIv.visibility = View.VISIBLE
                            if (!UsageData.INSTANCE.isVip && !tryList.contains(toolModel.imageName)) binding.bottomTryIv.visibility = View.VISIBLE
                        }
                        binding.dayTv.visibility = View.VISIBLE
                        binding.dayTv.text = resources.getString(R.string.day_num, toolModel.day)
                    }
                }
                // Runs after the general badge rules and overrides them for type 2 eyelashes. With
                // noVip1 on, the video badge shows until the eyelash is unlocked; with it off, a
                // VIP tag shows.
                if (zoneModel.drawCategoryType == 9 && !UsageData.INSTANCE.isVip) {
                    val item = GiftbossManager.instance.switchersConfig.eyelashUnlockConfig.find { it.eyelashName == toolModel.imageName }
                    item?.let {
                        if (it.unlockType == 2) {
                            if (GiftbossManager.instance.switchersConfig.noVip1) {
                                binding.bottomUnlockIv.visibility = View.VISIBLE
                                if (UsageData.INSTANCE.hasUnlockedMaterialName(toolModel.imageName)) {
                                    binding.bottomUnlockIv.visibility = View.GONE
                                }
                            } else binding.vipTagIv.visibility = View.VISIBLE
                        }
                    }
                }
                preview(toolModel, binding)
            }
            // The listener keeps the position from this bind, so the list must be rebound after
            // any change to it, which refreshToolAdapter's callers do through
            // notifyDataSetChanged.
            holder.itemView.setOnClickListener(ToolItemClickListener(this, position, this@GameView, toolModel, binding))
        }

        override fun getItemCount(): Int = toolModeList.size

        internal fun preview(toolModel: ToolModel, binding: ItemToolBinding) {
            // Nothing is drawn without a current zone. The spinner follows the model's downloading
            // flag.
            val zoneModel = currentZoneModel ?: return
            val context = this@GameView.context

            binding.loadingAnimationView.visibility = if (toolModel.downloading) View.VISIBLE else View.GONE
            when (zoneModel.drawCategoryType) {
                6, 10, 12, 13 -> {
                    if (toolModel.imageName.isEmpty()) {
                        binding.image.setImageResource(R.mipmap.icon_none)
                        return
                    }
                    // The preview file is the texture name with "_preview.png", for example
                    // rose.png → rose_preview.png. A local copy is used if present; otherwise a
                    // background download is started and Glide shows the remote copy meanwhile.
                    val imageName = toolModel.imageName.replace(".png", "_preview.png")
                    if (PictureModel.isTextureImagePreviewExists(imageName, zoneModel.drawCategoryType)) {
                        binding.image.setImageBitmap(
                            PictureModel.textureImage(
                                imageName, TextureDirPath.previewPathByDrawCategoryType(zoneModel.drawCategoryType)
                            )
                        )
                    } else {
                        ResourceManager.downloadTextureImageAsync(
                            imageName, TextureDirPath.previewPathByDrawCategoryType(zoneModel.drawCategoryType)
                        )
                        Glide.with(context).load(
                            ResourceManager.textureDownloadUrl(
                                imageName, TextureDownloadPath.previewPathByDrawCategoryType(zoneModel.drawCategoryType)
                            )
                        ).into(binding.image)
                    }
                }
                11 -> {
                    if (toolModel.imageName.isEmpty()) {
                        binding.image.setImageResource(R.mipmap.icon_none)
                        return
                    }
                    // Earrings preview the right-ear texture only.
                    val earringTexture = toolModel.earringTexture ?: return
                    val imageName = earringTexture.rightImageName.replace(".png", "_preview.png")

                    if (PictureModel.isTextureImagePreviewExists(imageName, zoneModel.drawCategoryType)) {
                        binding.image.setImageBitmap(
                            PictureModel.textureImage(
                                imageName, TextureDirPath.previewPathByDrawCategoryType(zoneModel.drawCategoryType)
                            )
                        )
                    } else {
                        ResourceManager.downloadTextureImageAsync(
                            imageName, TextureDirPath.previewPathByDrawCategoryType(zoneModel.drawCategoryType)
                        )
                        Glide.with(context).load(
                            ResourceManager.textureDownloadUrl(
                                imageName, TextureDownloadPath.previewPathByDrawCategoryType(zoneModel.drawCategoryType)
                            )
                        ).into(binding.image)
                    }
                }

                // Face options hide the framed image and show the prepared fdyImage bitmap
                // instead.
                104, 102 -> {
                    binding.imageLayout.visibility = View.GONE
                    binding.toolImage.visibility = View.VISIBLE
                    toolModel.fdyImage?.let {
                        binding.toolImage.setImageBitmap(it)
                    }
                }
                else -> {
                    var imageName = toolModel.imageName
                    // Names starting with "xing" also show the shadow view. The name is used
                    // without the "_preview" suffix.
                    if (imageName.startsWith("xing")) binding.shadow.visibility = View.VISIBLE
                    if (PictureModel.isTextureImagePreviewExists(imageName, zoneModel.drawCategoryType)) {
                        binding.image.setImageBitmap(
                            PictureModel.textureImage(
                                imageName, TextureDirPath.previewPathByDrawCategoryType(zoneModel.drawCategoryType)
                            )
                        )
                    } else {
                        ResourceManager.downloadTextureImageAsync(
                            imageName, TextureDirPath.previewPathByDrawCategoryType(zoneModel.drawCategoryType)
                        )
                        Glide.with(context).load(
                            ResourceManager.textureDownloadUrl(
                                imageName, TextureDownloadPath.previewPathByDrawCategoryType(zoneModel.drawCategoryType)
                            )
                        ).into(binding.image)
                    }
                }
            }
        }

        /**
         * The same padding is applied to all four margins of the image and the shadow; for
         * example, category 5 gets 15 dp from refreshBottom.
         */
        internal fun refreshLayoutParams(holder: BindingViewHolder<ItemToolBinding>) {
            val params = holder.binding.image.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = padding
            params.leftMargin = padding
            params.bottomMargin = padding
            params.rightMargin = padding
            val shadowParams = holder.binding.shadow.layoutParams as ViewGroup.MarginLayoutParams
            shadowParams.topMargin = padding
            shadowParams.leftMargin = padding
            shadowParams.bottomMargin = padding
            shadowParams.rightMargin = padding
        }


        fun onSelectItem(toolModel: ToolModel, loadingAnimationView: View, position: Int) {
            // The try count goes up even when there is no current zone and the method returns at
            // once.
            trynum++
            val zoneModel = currentZoneModel ?: return
            when (zoneModel.drawCategoryType) {
                12 -> {
                    if (toolModel.imageName.isEmpty()) {
                        // An empty necklace item means "none". It clears the shared necklace and
                        // both layers only if this is still the last tapped position; otherwise it
                        // just redraws.
                        if (position != clickSelectedIndex) {
                            adapterNotifyDataSetChanged()
                        } else {
                            refreshSelectIndex(position)
                            showNextButton()
                            necklace = null
                            binding.necklaceIv.setImageBitmap(necklace)
                            with(binding.accessoryView) {
                                necklaceBitmap = null
                                invalidate()
                            }
                        }
                        return
                    }
                    // The selection moves only when ToolAdapterNecklaceSelected receives the
                    // bitmap, so a failed download leaves the old selection.
                    downloadTextureImage(toolModel, loadingAnimationView, ToolAdapterNecklaceSelected(position, this, this@GameView))
                }

                11 -> {
                    if (toolModel.imageName.isEmpty()) {
                        if (position != clickSelectedIndex) {
                            adapterNotifyDataSetChanged()
                        } else {
                            refreshSelectIndex(position)
                            showNextButton()
                            leftEarring = null
                            rightEarring = null
                            binding.leftEarringIv.setImageBitmap(leftEarring)
                            binding.rightEarringIv.setImageBitmap(rightEarring)
                            with(binding.accessoryView) {
                                leftEarringBitmap = leftEarring
                                rightEarringBitmap = rightEarring
                                invalidate()
                            }
                        }
                        return
                    }
                    downloadEarringImage(toolModel, loadingAnimationView, ToolAdapterEarringSelected(position, this, this@GameView, toolModel))
                }

                // Face options store the new index in canvasModel before applying it; nothing is
                // applied when canvasModel is null.
                104 -> {
                    refreshSelectIndex(position)
                    canvasModel?.let {
                        it.selectedFdyIndex = selectedIndex
                        selectOneTapFDY()
                    }
                }

                102 -> {
                    refreshSelectIndex(position)
                    canvasModel?.let {
                        it.selectedFdyIndex = selectedIndex
                        selectFDY()
                    }
                }

                // Eyelashes are selected first and then applied synchronously from local files,
                // with the "_off" variant only when it exists.
                9 -> {
                    refreshSelectIndex(position)
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        selectEyelash(
                            PictureModel.textureImage(
                                toolModel.imageName,
                                TextureDirPath.imagePathByDrawCategoryType(zoneModel.drawCategoryType),
                            ),
                            if (PictureModel.isTextureImageExists(
                                    toolModel.imageName.replace(".png", "_off.png"),
                                    zoneModel.drawCategoryType,
                                )
                            ) {
                                PictureModel.textureImage(
                                    toolModel.imageName.replace(".png", "_off.png"),
                                    TextureDirPath.imagePathByDrawCategoryType(zoneModel.drawCategoryType),
                                )
                            } else null,
                        )
                    }
                }

                13 -> {
                    downloadTextureImage(toolModel, loadingAnimationView, ToolAdapterClothSelected(position, this, this@GameView, toolModel))
                }

                10 -> {
                    downloadTextureImage(toolModel, loadingAnimationView, ToolAdapterHairSelected(position, this, this@GameView, toolModel))
                }

                6 -> {
                    downloadTextureImage(toolModel, loadingAnimationView, ToolAdapterEyeMtSelected(position, this, this@GameView))
                }

                5 -> {
                    downloadTextureImage(
                        toolModel, loadingAnimationView, ToolAdapterZswSelected(position, this, this@GameView, toolModel)
                    )
                }

                else -> {
                    refreshSelectIndex(position)
                }
            }
        }

        /**
         * Keeps both adapters on one selection and scrolls the grid to it. Both click indices are
         * reset to -1, so later empty-item checks fail until the next tap.
         */
        fun refreshSelectIndex(position: Int) {
            selectedIndex = position
            toolSmallAdapter.selectedIndex = position
            binding.toolRecyclerGridView.scrollToPosition(position)
            adapterNotifyDataSetChanged()
            clickSelectedIndex = -1
            toolSmallAdapter.clickSelectedIndex = clickSelectedIndex
        }
    }

    /**
     * One model for every category. imageName names a texture, earringTexture holds the two
     * earring names, and fdyImage holds a face-option bitmap. unlock false means locked behind VIP
     * or a day; watchVideo means an unlocked item still needs an ad; type is the label logged for
     * clothes; day is shown on locked items. As a data class, equality compares every field.
     */
    data class ToolModel(
        var imageName: String = "",
        var unlock:Boolean = true,
        var earringTexture: EarringTexture? = null,
        var fdyImage: Bitmap? = null,
        var new:Boolean = false,
        var watchVideo:Boolean = false,//是否需要video解锁
        var downloading :Boolean = false,//是否下载中
        var type:String = "free",
        var day: Int = 1
    )

    /**
     * Adapter for the grid panel. It shares toolAdapter's list and mirrors its selection, and its
     * tap flow repeats the row adapter's checks.
     */
    inner class ToolSmallAdapter : RecyclerView.Adapter<BindingViewHolder<ItemToolSmallBinding>>() {

        var padding = 0
        var toolModeList: List<ToolModel> = emptyList()
        var selectedIndex = -1
        var clickSelectedIndex = -1

        fun onSelectItem(
            toolModel: ToolModel,
            loadingView: View,
            position: Int,
        ) {
            // The panel hides 250 ms after a tap, whatever happens to the selection.
            trynum++
            handler.postDelayed({ hideGridView() }, 250)
            currentZoneModel?.let { zone ->
                when (zone.drawCategoryType) {
                    // For these categories the lambda moves the selection and shows the next
                    // button only after the download delivers a bitmap; the bitmap itself is not
                    // used here.
                    5 -> downloadTextureImage(toolModel, loadingView) {
                        refreshSelectIndex(position)
                        showNextButton()
                    }

                    6 -> downloadTextureImage(toolModel, loadingView) {
                        refreshSelectIndex(position)
                        showNextButton()
                    }

                    // 睫毛
                    9 -> {
                        refreshSelectIndex(position)
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                            selectEyelash(
                                PictureModel.textureImage(
                                    toolModel.imageName,
                                    TextureDirPath.imagePathByDrawCategoryType(zone.drawCategoryType)
                                ),
                                if (PictureModel.isTextureImageExists(
                                        toolModel.imageName.replace(
                                            ".png",
                                            "_off.png"
                                        ), zone.drawCategoryType
                                    )
                                ) {
                                    PictureModel.textureImage(
                                        toolModel.imageName.replace(".png", "_off.png"),
                                        TextureDirPath.imagePathByDrawCategoryType(zone.drawCategoryType)
                                    )
                                } else null
                            )
                        }
                    }

                    10 -> downloadTextureImage(toolModel, loadingView) {
                        refreshSelectIndex(position)
                        showNextButton()
                    }

                    // 耳环
                    11 -> {
                        // Same rule as in the row adapter: the "none" earring clears both sides
                        // only when it is still the last tapped position.
                        if (toolModel.imageName.isEmpty()) {
                            if (position != clickSelectedIndex) {
                                adapterNotifyDataSetChanged()
                                return
                            }
                            refreshSelectIndex(position)
                            showNextButton()
                            leftEarring = null
                            rightEarring = null
                            binding.leftEarringIv.setImageBitmap(leftEarring)
                            binding.rightEarringIv.setImageBitmap(rightEarring)
                            binding.accessoryView.leftEarringBitmap = leftEarring
                            binding.accessoryView.rightEarringBitmap = rightEarring
                            binding.accessoryView.invalidate()
                        } else {
                            // Shows whatever leftEarring and rightEarring hold when the download
                            // callback runs, in both the ImageViews and accessoryView.
                            downloadEarringImage(toolModel, loadingView) {
                                refreshSelectIndex(position)
                                showNextButton()
                                binding.leftEarringIv.setImageBitmap(leftEarring)
                                binding.rightEarringIv.setImageBitmap(rightEarring)
                                binding.accessoryView.leftEarringBitmap = leftEarring
                                binding.accessoryView.rightEarringBitmap = rightEarring
                                binding.accessoryView.invalidate()
                            }
                        }
                    }

                    // 项链
                    12 -> {
                        if (toolModel.imageName.isEmpty()) {
                            if (position != clickSelectedIndex) {
                                adapterNotifyDataSetChanged()
                                return
                            }
                            refreshSelectIndex(position)
                            showNextButton()
                            necklace = null
                            binding.necklaceIv.setImageBitmap(necklace)
                            binding.accessoryView.necklaceBitmap = null
                            binding.accessoryView.invalidate()
                        } else {
                            // Stores the bitmap in the shared necklace field and both layers, but
                            // leaves accessoryView.necklaceRect as it was.
                            downloadTextureImage(toolModel, loadingView) { bitmap ->
                                refreshSelectIndex(position)
                                showNextButton()
                                necklace = bitmap
                                binding.necklaceIv.setImageBitmap(necklace)
                                binding.accessoryView.necklaceBitmap = necklace
                                binding.accessoryView.invalidate()
                            }
                        }
                    }

                    13 -> downloadTextureImage(toolModel, loadingView) {
                        refreshSelectIndex(position)
                        showNextButton()
                    }

                    102 -> {
                        refreshSelectIndex(position)
                        canvasModel?.let {
                            it.selectedFdyIndex = selectedIndex
                            selectFDY()
                        }
                    }

                    104 -> {
                        refreshSelectIndex(position)
                        canvasModel?.let {
                            it.selectedFdyIndex = selectedIndex
                            selectOneTapFDY()
                        }
                    }

                    else -> {
                        refreshSelectIndex(position)
                    }
                }
            }
        }

        /**预览*/
        internal fun preview(toolModel: ToolModel, binding: ItemToolSmallBinding) {
            // Uses the same preview rules as ToolAdapter.preview, so the two need to be changed
            // together.
            currentZoneModel?.let { zoneModel ->
                binding.loadingAnimationView.visibility = if (toolModel.downloading)
                    View.VISIBLE else View.GONE
                if (zoneModel.drawCategoryType == 6 ||
                    zoneModel.drawCategoryType == 10 ||
                    zoneModel.drawCategoryType == 12 ||
                    zoneModel.drawCategoryType == 13
                ) {
                    if (toolModel.imageName.isEmpty()) {
                        binding.image.setImageResource(R.mipmap.icon_none)
                    } else {
                        val previewName = toolModel.imageName.replace(".png", "_preview.png")
                        if (PictureModel.isTextureImagePreviewExists(
                                previewName, zoneModel.drawCategoryType
                            )
                        ) {
                            binding.image.setImageBitmap(
                                PictureModel.textureImage(
                                    previewName, TextureDirPath.previewPathByDrawCategoryType(
                                        zoneModel.drawCategoryType
                                    )
                                )
                            )
                        } else {
                            ResourceManager.downloadTextureImageAsync(
                                previewName, TextureDirPath.previewPathByDrawCategoryType(
                                    zoneModel.drawCategoryType
                                )
                            )
                            Glide.with(context).load(
                                ResourceManager.textureDownloadUrl(
                                    previewName, TextureDownloadPath.previewPathByDrawCategoryType(
                                        zoneModel.drawCategoryType
                                    )
                                )
                            ).into(binding.image)
                        }
                    }
                } else if (zoneModel.drawCategoryType == 11) {
                    if (toolModel.imageName.isEmpty()) {
                        binding.image.setImageResource(R.mipmap.icon_none)
                    } else {
                        toolModel.earringTexture?.let { earringTexture ->
                            val previewName =
                                earringTexture.rightImageName.replace(".png", "_preview.png")
                            if (PictureModel.isTextureImagePreviewExists(
                                    previewName, zoneModel.drawCategoryType
                                )
                            ) {
                                binding.image.setImageBitmap(
                                    PictureModel.textureImage(
                                        previewName, TextureDirPath.previewPathByDrawCategoryType(
                                            zoneModel.drawCategoryType
                                        )
                                    )
                                )
                            } else {
                                ResourceManager.downloadTextureImageAsync(
                                    previewName, TextureDirPath.previewPathByDrawCategoryType(
                                        zoneModel.drawCategoryType
                                    )
                                )
                                val url = ResourceManager.textureDownloadUrl(
                                    previewName, TextureDownloadPath.previewPathByDrawCategoryType(
                                        zoneModel.drawCategoryType
                                    )
                                )
                                Glide.with(context).load(url).into(binding.image)
                            }
                        }
                    }
                } else if (zoneModel.drawCategoryType == 102 || zoneModel.drawCategoryType == 104) {
                    // 展示自带的预览图
                    binding.imageLayout.visibility = View.GONE
                    binding.toolImage.visibility = View.VISIBLE
                    toolModel.fdyImage?.let {
                        binding.toolImage.setImageBitmap(it)
                    }
                } else {
                    val imgName = toolModel.imageName
                    if (imgName.startsWith("xing")) {
                        binding.shadow.visibility = View.VISIBLE
                    }
                    if (PictureModel.isTextureImagePreviewExists(
                            imgName,
                            zoneModel.drawCategoryType
                        )
                    ) {
                        binding.image.setImageBitmap(
                            PictureModel.textureImage(
                                imgName, TextureDirPath.previewPathByDrawCategoryType(
                                    zoneModel.drawCategoryType
                                )
                            )
                        )
                    } else {
                        ResourceManager.downloadTextureImageAsync(
                            imgName, TextureDirPath.previewPathByDrawCategoryType(
                                zoneModel.drawCategoryType
                            )
                        )
                        val url = ResourceManager.textureDownloadUrl(
                            imgName,
                            TextureDownloadPath.previewPathByDrawCategoryType(zoneModel.drawCategoryType)
                        )
                        Glide.with(context).load(url).into(binding.image)
                    }
                }
            }
        }
        /**
         * 刷新布局参数
         * @param holder BindingViewHolder<ItemToolSmallBinding>
         */
        internal fun refreshLayoutParams(holder: BindingViewHolder<ItemToolSmallBinding>) {
            // Same margins as the row adapter, applied to the grid item's image and shadow.
            val imageParams = holder.binding.image.layoutParams as ViewGroup.MarginLayoutParams
            imageParams.topMargin = padding
            imageParams.leftMargin = padding
            imageParams.bottomMargin = padding
            imageParams.rightMargin = padding
            val shadowParams = holder.binding.shadow.layoutParams as ViewGroup.MarginLayoutParams
            shadowParams.topMargin = padding
            shadowParams.leftMargin = padding
            shadowParams.bottomMargin = padding
            shadowParams.rightMargin = padding
        }

        /**
         * Mirror of ToolAdapter.refreshSelectIndex, except that it scrolls the horizontal row
         * instead of the grid.
         */
        fun refreshSelectIndex(position: Int) {
            selectedIndex = position
            toolAdapter.selectedIndex = selectedIndex
            // Keeps the newly chosen item visible in the row once the grid panel slides away.
            binding.toolRecyclerView.scrollToPosition(position)
            adapterNotifyDataSetChanged()
            clickSelectedIndex = -1
            toolAdapter.clickSelectedIndex = -1
        }

        override fun getItemCount(): Int {
            return toolModeList.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<ItemToolSmallBinding> {
            return BindingViewHolder(
                ItemToolSmallBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun onBindViewHolder(
            holder: BindingViewHolder<ItemToolSmallBinding>,
            position: Int
        ) {
            holder.binding.apply {
                shadow.visibility = View.GONE
                refreshLayoutParams(holder)
                imageLayout.visibility = View.VISIBLE
                toolImage.visibility = View.GONE
                // Grid items show the selection only through the background; they are not shifted
                // like row items.
                if (position == selectedIndex) {
                    imageLayout.setBackgroundResource(R.mipmap.img_item_bg_selected)
                } else {
                    imageLayout.setBackgroundResource(R.mipmap.img_item_bg_default)
                }
                val model = toolModeList[position]
                currentZoneModel?.let { zone ->
                    // 显示NEW标签
                    newTagIv.visibility = if (model.new) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    bottomUnlockIv.visibility = View.GONE
                    bottomTryIv.visibility = View.GONE
                    vipTagIv.visibility = View.GONE
                    // 如果素材永远解锁
                    if (model.unlock) {
                        unlockTagIv.visibility = View.GONE
                        dayTv.visibility = View.GONE
                        newTagIv.visibility = View.GONE
                        vipTagIv.visibility = View.GONE
                        if (model.new) {
                            newTagIv.visibility = View.VISIBLE
                        } else {
                            if (!UsageData.INSTANCE.isVip) {
                                if (model.watchVideo) {
                                    bottomUnlockIv.visibility = View.VISIBLE
                                } else {
                                    bottomUnlockIv.visibility = View.GONE
                                }
                            } else {
                                bottomUnlockIv.visibility = View.GONE
                            }
                        }
                    } else { // 如果素材是需要用户购买的
                        // Locked items follow the row adapter's rules: a VIP tag for clothes
                        // except at position 0, otherwise the lock tag, the day, and a try badge
                        // for untried names.
                        if (zone.drawCategoryType == 13) {
                            // 如果不是第一个
                            if (position != 0) {
                                vipTagIv.visibility = View.VISIBLE
                            }
                        } else {
                            if (position == 0) {
                                unlockTagIv.visibility = View.GONE // 如果是第一个
                            } else {
                                unlockTagIv.visibility = View.VISIBLE
                                if (!UsageData.INSTANCE.isVip) { // 如果不是vip
                                    if (!tryList.contains(model.imageName)) {
                                        //这个是试用take图片
                                        bottomTryIv.visibility = View.VISIBLE
                                    }
                                }
                            }
                            dayTv.visibility = View.VISIBLE
                            dayTv.text = resources.getString(R.string.day_num, model.day)
                        }
                    }
                    // 当前模块是睫毛模块
                    if (zone.drawCategoryType == 9 && !UsageData.INSTANCE.isVip) {
                        GiftbossManager.instance.switchersConfig.eyelashUnlockConfig.firstOrNull { eyelashUnlock ->
                            eyelashUnlock.eyelashName == model.imageName
                        }?.let { eyelashUnlock ->
                            if (eyelashUnlock.unlockType == 2) {
                                if (GiftbossManager.instance.switchersConfig.noVip1) {
                                    bottomUnlockIv.visibility = View.VISIBLE
                                    // 该睫毛已解锁
                                    if (UsageData.INSTANCE.hasUnlockedMaterialName(model.imageName)) {
                                        bottomUnlockIv.visibility = View.GONE
                                    }
                                } else {
                                    vipTagIv.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                    preview(model, this)
                }
                // thiz-style listener keeps the bind-time position and this item binding.
                holder.itemView.setOnClickListener(ToolSmallClickListener(this@ToolSmallAdapter, position, this@GameView, model, this))
            }
        }


        /**
         * Grid counterpart of ToolAdapter.onItemClick, taking the view as thiz. It reaches the
         * same outcomes using early returns.
         */
        internal fun onBindViewHolderClick(position: Int,thiz: GameView,toolModel:ToolModel,binding: ItemToolSmallBinding) {
            clickSelectedIndex = position
            HapticFeedbackHelper.clickVibrator()
            // selectedIndex is set by refreshSelectIndex, so tapping the row already selected does
            // nothing further.
            if (position == selectedIndex) {
                return
            }

            // Same eyelash rule: with noVip1 off a type 2 eyelash opens the VIP screen; with it
            // on, it needs a video until unlocked.
            if (thiz.currentZoneModel?.drawCategoryType == 9 && !UsageData.INSTANCE.isVip){

                val config = GiftbossManager.instance.switchersConfig.eyelashUnlockConfig.firstOrNull{ toolModel.imageName == it.eyelashName }

                config?.let {
                    if (config.unlockType == 2){
                        if (!GiftbossManager.instance.switchersConfig.noVip1){
                            EventLogger.ClickVIPContent()
                            VipActivity2.goToActivity(thiz.context, false, VipActivity.fromUnlock_eyelash)
                            return
                        }else{
                            if (!UsageData.INSTANCE.hasUnlockedMaterialName(toolModel.imageName)){
                                toolModel.watchVideo = true
                            }
                        }
                    }
                }
            }

            if (thiz.currentZoneModel?.drawCategoryType == 13 && !toolModel.unlock && !UsageData.INSTANCE.isVip){
                EventLogger.ClickVIPContent()
                VipActivity2.goToActivity(thiz.context, false, VipActivity.fromUnlock_cloth)
                return
            }



            if (toolModel.unlock) {

                // checkSelectDownload runs before ad readiness is checked, so the texture download
                // starts even when the toast reports that no video is available.
                if (!UsageData.INSTANCE.isVip && toolModel.watchVideo){


                    // Starts the texture downloads without waiting, so the files may be ready when
                    // the ad listener applies the tool.
                    checkSelectDownload(toolModel)
                    if (GiftbossManager.instance.switchersConfig.unlockRewardAd){
                        if (!AdsPlayManager.instance.isRewardReady()){
                            thiz.showToast(thiz.resources.getString(R.string.video_not_available))
                            return
                        }
                        EventLogger.WatchAdUnlockMaterial1(thiz.canvasModel!!.pictureModel.day,getMaterialType())
                        //没有vip 需要弹出广告
                        AdsPlayManager.instance.playRewordAd(CustomApplication.activityList.firstOrNull()?:(thiz.context as Activity),ToolSmallRewardListener(thiz,this,toolModel,binding,position),"ad_unlockOne",true)
                        return
                    }else{
                        if (!AdsPlayManager.instance.isInterstitialReady()){
                            thiz.showToast(thiz.resources.getString(R.string.video_not_available))
                            return
                        }
                        EventLogger.WatchAdUnlockMaterial1(thiz.canvasModel!!.pictureModel.day,getMaterialType())
                        //没有vip 需要弹出广告
                        AdsPlayManager.instance.playInterstitialAd(CustomApplication.activityList.firstOrNull()?:(thiz.context as Activity),ToolSmallHiddenListener(thiz,this,toolModel,binding,position),"ad_unlockOne")
                        return
                    }



                }
                onSelectItem(toolModel,binding.loadingAnimationView, position)
                return
            }

            // A locked, untried tool costs a rewarded video for non-VIP users; VIP users and names
            // already in tryList fall through to the selection below.
            if (!thiz.tryList.contains(toolModel.imageName) && !UsageData.INSTANCE.isVip){

               if (!AdsPlayManager.instance.isRewardReady()){
                    thiz.showToast(thiz.resources.getString(R.string.video_not_available))
                    return
                }
                //没有vip 需要弹出广告
                AdsPlayManager.instance.playRewordAd(CustomApplication.activityList.firstOrNull()?:(thiz.context as Activity),ToolSmallTryListener(thiz,this,toolModel,binding,position),"ad_unlockTry",true)
                return
            }

            onSelectItem(toolModel,binding.loadingAnimationView, position)
        }
        /**
         * Same preload rule as ToolAdapter.checkSelectDownload: one texture for categories 5, 6,
         * 9, 10 and 12, both earring textures for 11, nothing for others.
         */
        internal fun checkSelectDownload(
            toolModel: ToolModel,
        ){



            currentZoneModel?.also {zoneModel->
                when (zoneModel.drawCategoryType) {
                    5, 6, 9, 10, 12 -> {
                        ResourceManager.downloadTextureImageAsync(
                            toolModel.imageName,
                            TextureDirPath.imagePathByDrawCategoryType(drawCategoryType= zoneModel.drawCategoryType)
                        )
                    }
                    11 ->{
                        // Earrings have separate textures for the right and the left ear
                        toolModel.earringTexture?.also {earringTexture->
                            ResourceManager.downloadTextureImageAsync(
                                earringTexture.rightImageName,
                                TextureDirPath.imagePathByDrawCategoryType(drawCategoryType= zoneModel.drawCategoryType)
                            )
                            ResourceManager.downloadTextureImageAsync(
                                earringTexture.leftImageName,
                                TextureDirPath.imagePathByDrawCategoryType(drawCategoryType= zoneModel.drawCategoryType)
                            )


                        }
                    }

                }
            }
        }


        /**
         * Same labels as ToolAdapter.getMaterialType; the two are kept identical for the same ad
         * event.
         */
        internal fun getMaterialType():String{
            var materialType = ""
            currentZoneModel?.also {zoneModel->
                materialType =  when (zoneModel.drawCategoryType) {
                    6 ->{
                        "mt"
                    }
                    9 -> {
                        "eyelash"
                    }
                    10 ->{
                        "hairStyle"
                    }
                    11 ->{
                        "earring"
                    }
                    12 ->{
                        "necklace"
                    }
                    13 ->{
                        "clothes"
                    }
                    else -> {""}
                }
            }
            return materialType
        }

    }
}
