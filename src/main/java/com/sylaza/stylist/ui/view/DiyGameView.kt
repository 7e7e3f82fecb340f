/*
 * Drives a DIY makeup game screen on top of BaseGameView. Two ToolAdapters list the tool entries,
 * and every refresh, selection reset or scroll is applied to both so they stay in step. The lip
 * list starts with every lipstick unlocked, and remote switch config plus saved UsageData then
 * mark some as video-gated or locked. The preview buttons, preview frame and grid panel are shown
 * and hidden with 300 ms view animations. binding is lateinit and has to be assigned before any
 * method here runs, or the first access throws.
 */
package com.sylaza.stylist.ui.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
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
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.caverock.androidsvg.SVG
import com.mivalia.eyeArt.managers.EventLogger
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.ad.AdsPlayManager
import com.sylaza.stylist.databinding.ItemDiyToolBinding
import com.sylaza.stylist.databinding.ViewDiyGameBinding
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
import com.sylaza.stylist.utils.LogE
import com.sylaza.stylist.utils.TextureDirPath
import com.sylaza.stylist.utils.TextureDownloadPath
import com.sylaza.stylist.utils.addClickLeftScale
import com.sylaza.stylist.utils.addClickLeftScaleWithHaptic
import com.sylaza.stylist.utils.addClickRightScaleWithHaptic
import com.sylaza.stylist.utils.addClickScale
import com.sylaza.stylist.utils.addClickScaleWithHaptic
import com.sylaza.stylist.utils.addScaleAnimation
import com.sylaza.stylist.utils.bounds
import com.sylaza.stylist.utils.getFirstNumber
import com.sylaza.stylist.utils.insetBounds
import com.sylaza.stylist.utils.scale as scaled // RectF.scale(float), a hidden platform member in android-all, would shadow the extension
import com.sylaza.stylist.utils.showToast
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGView

class DiyGameView: BaseGameView {

    /**
     * Wraps each name from Constants.LIPS_GG_ARRAY as an ImageModel so the lip highlight textures
     * can fill the same tool list as other entries; a tap on it routes to selectLipsGG rather
     * than to a texture download, and preview gives it its own branch ahead of ImageModel.
     */
    class LipsGGModel(imageName: String = "") : ImageModel(imageName)

    /**
     * All four constructors only delegate to BaseGameView, whose constructors call defaultViews,
     * which inflates binding.
     */
    constructor(context: Context ) : super(context) {

    }
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {

    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {

    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attributeSet, defStyle, defStyleRes) {

    }

    /**
     * Assigned only in defaultViews; almost every method reads it, so calling them before
     * inflation throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewDiyGameBinding
    /**
     * 为recyclerView加上边距
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null


    /**
     * Holds the pulse animator created in defaultNextButton so the press handlers can cancel it on
     * touch down and restart it on release; window attach and detach start and cancel it too.
     */
    private var nextAnimation: ObjectAnimator? = null
    /**
     * 眼部 SVG（描边眼）是否已选中并绘制完毕
     */
    var selectedEyeSvg: Boolean = false
    /**
     * Set by showGridView and cleared as soon as hideGridView starts, so a second call during a
     * slide returns early instead of starting the animation again.
     */
    private var showGrid: Boolean = false
    /**
     * 是否在显示选中的眼睛描边的 SVG. Gates the eye-confirmation branch of the next click and is
     * cleared when that branch runs, so it fires at most once per setting.
     */
    private var showSelectedSvg: Boolean = false
    /**
     * Incremented on every tile tap in onSelectItem and reset by refreshBottom; nothing reads it.
     */
    private var trynum: Int = 0
    /**
     * Both adapters get the same list in refreshToolAdapter and differ only by the constructor
     * flag: toolAdapter feeds the horizontal strip, toolSmallAdapter the grid in
     * toolRecyclerGridView.
     */
    val toolAdapter = ToolAdapter(false)
    val toolSmallAdapter = ToolAdapter(true)

    /**
     * Keeps the full and small lists in sync, so call it after changing shared data or selection.
     */
    fun adapterNotifyDataSetChanged() {
        toolAdapter.notifyDataSetChanged()
        toolSmallAdapter.notifyDataSetChanged()
    }

    /**
     * With margin 16 and padding 8 over five items, item 0 gets left 16, items 1 to 3 get left 8,
     * and item 4 gets left 8 and right 16. A single item gets 16 on both sides, and a view without
     * an adapter position (-1) falls into the padding case.
     */
    private fun addItemDecoration(margin: Int, padding: Int) {
        binding!!.toolRecyclerView.apply {
            // The old decoration is removed first, because RecyclerView adds up the offsets of
            // every attached decoration and each call would otherwise widen the gaps again.
            itemDecoration?.let { removeItemDecoration(it) }
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val position = parent.getChildAdapterPosition(view)
                    // 首项使用外边距，其余项使用间距
                    outRect.left = if (position == 0) margin else padding
                    outRect.right = if (position == state.itemCount - 1) margin else 0
                }
            }.also { itemDecoration = it })
        }
    }

    /**
     * hairType 0 shows both earrings, 1 shows only the left one and 2 only the right one. Any
     * other value leaves the current visibility as it was, and a null canvas model throws.
     */
    private fun checkEarringsByHairType() {
        val hairType = canvasModel!!.hairType;
        when (hairType) {
            0 -> {
                binding!!.leftEarringIv.visibility = View.VISIBLE
                binding!!.rightEarringIv.visibility = View.VISIBLE
            }
            1 -> {
                binding!!.leftEarringIv.visibility = View.VISIBLE
                binding!!.rightEarringIv.visibility = View.GONE
            }
            2 -> {
                binding!!.leftEarringIv.visibility = View.GONE
                binding!!.rightEarringIv.visibility = View.VISIBLE
            }
            else -> {

            }
        }
    }

    /**
     * Both buttons open the same preview, and the debouncing listener drops rapid repeat taps so
     * showPreview is not stacked.
     */
    private fun defaultPreviewButton() {
        binding!!.previewIV1.apply {
            addClickLeftScale()
            setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View?) {
                    showPreview()
                }

            })
        }
        binding!!.previewIV2.apply {
            addClickScale()
            setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View?) {
                    showPreview()
                }
            })
        }
    }

    /**
     * 唇部高光不使用SVG资源，而是多套材质包
     */
    private fun doCustomLipsHighLight() {
        // The list is rebuilt inside the callback given to dismissToolMoveView. Index -1 leaves no
        // texture highlighted, and both lists scroll back to the start.
        dismissToolMoveView {
            refreshToolAdapter(Constants.LIPS_GG_ARRAY.map {
                LipsGGModel(it)
            })
            toolAdapter.selectedIndex = -1
            toolSmallAdapter.selectedIndex = -1
            adapterNotifyDataSetChanged()
            binding!!.toolRecyclerView.scrollToPosition(0)
            binding!!.toolRecyclerGridView.scrollToPosition(0)
        }
    }

    private fun doSelectMouthSvg() {
        //停止动画
        stopHighlightAnimation()
        binding!!.toolMoveView.toolDismissAnimation { }
        gameParticle.stopParticle()
        // The next button is scheduled 500 ms later on the main thread, even when there are no lip
        // resources.
        Handler(Looper.getMainLooper()).postDelayed(
            { showNextButton() }, 500
        )
        //加载口红icon
        val diyLips = ResourceManager.resourceModel().diyLips
        if(diyLips != null){
            // Every lipstick starts as unlocked without a video. Config entries whose metaId
            // matches no lipstick are ignored, because find returns null.
            val mouthSvgModelList = diyLips.map { MouthSvgModel(it.metaId, it.metaId, watchVideo = false, unlocked = true) }
            //加载模板配置
            GiftbossManager.instance.switchersConfig.diyTemplateConfig.forEach {
                // 看视频解锁
                if(it.unlockType == 1 && !UsageData.INSTANCE.hasUnlockedMaterialName(it.metaId)){
                    mouthSvgModelList.find { mouthSvgModel -> mouthSvgModel.metaId == it.metaId }?.apply {
                        watchVideo=true
                    }
                }

                // With unlockType 1, an item the user has not unlocked needs a video. With
                // unlockType 2 and noVip1 set, an item not yet unlocked also needs a video. With
                // unlockType 2 and noVip1 unset, the item is marked locked no matter what
                // UsageData holds.
                if(it.unlockType == 2){
                    //无vip1
                    if (GiftbossManager.instance.switchersConfig.noVip1){
                        if(!UsageData.INSTANCE.hasUnlockedMaterialName(it.metaId)){
                            mouthSvgModelList.find { mouthSvgModel -> mouthSvgModel.metaId == it.metaId }?.apply {
                                watchVideo=true
                            }
                        }
                        // Acts as continue, skipping the unlocked=false step for this config entry
                        // only.
                        return@forEach
                    }
                    mouthSvgModelList.find { mouthSvgModel -> mouthSvgModel.metaId == it.metaId }?.apply {
                        unlocked=false
                    }
                }


            }
            refreshToolAdapter(mouthSvgModelList)
            refreshBottom(1001)
            binding!!.bottomDesView.also {
                it.text = it.resources.getString(R.string.choose_lip_makeup)
                it.visibility = View.VISIBLE
            }
            // The mouth SVG resets to the first lipstick, so diyLips must not be empty, or first()
            // throws.
            canvasModel?.resetMouthSVG(diyLips.first().metaId)
        }
    }

    internal fun hideGridView() {
        if (!showGrid) {
            return
        }
        showGrid = false
        // The panel slides down by one tool_rv_height over 300 ms, and the single-row list becomes
        // visible again only when the slide ends.
        binding!!.toolRecyclerGridLayout.animate().translationY(
            resources.getDimension(R.dimen.tool_rv_height)
        ).withEndAction {
            binding!!.toolRecyclerView.visibility = View.VISIBLE
        }.setDuration(300).start()
    }

    private fun hidePreview() {
        // alpha is forced to 1 before fading, so the fade always runs its full 300 ms. The frame
        // is set to GONE only when the fade ends, so it keeps catching touches until then.
        binding!!.previewFrame.apply {
            alpha = 1f
            this.animate().run {
                alpha(0f)
                setDuration(300)
                withEndAction {
                    this@apply.visibility = View.GONE
                }
            }.start()
        }
    }

    /**
     * Nothing happens unless the switch config enables the preview button. Variant A slides
     * previewIV1 left by half the screen width, so a 1080 px wide screen gives -540. The other
     * variant fades previewIV2 out.
     */
    private fun hidePreviewBtn() {
        if (GiftbossManager.instance.switchersConfig.showDiyPreviewButton) {
            if (GiftbossManager.instance.switchersConfig.isShowDiyPreviewButtonA) {
                val showButton = binding!!.previewIV1
                // Only a visible button is animated, which makes repeat calls do nothing once the
                // button is GONE.
                if (showButton.visibility == View.VISIBLE) {
                    showButton.run {
                        visibility = View.VISIBLE
                        // The translation is reset to 0 so the slide always starts from the
                        // resting position.
                        translationX = 0f
                        // 向左平移半个屏幕宽度
                        this.animate().run {
                            translationX(-ScreenUtils.getAppScreenWidth() / 2.0f)
                            setDuration(300)
                            withEndAction {
                                // 隐藏按钮
                                showButton.visibility = View.GONE
                            }
                        }.start()
                    }
                }
            } else {
                val showButton = binding!!.previewIV2
                if (showButton.visibility == View.VISIBLE) {
                    showButton.run {
                        visibility = View.VISIBLE
                        alpha = 1f
                        // 淡出
                        this.animate().run {
                            alpha(0f)
                            setDuration(300)
                            withEndAction {
                                // 隐藏按钮
                                showButton.visibility = View.GONE
                            }
                        }.start()
                    }
                }
            }
        }
    }

    /**
     * Loads the arrow animation from the app's assets into the toolUp view and starts playing it
     * at once.
     */
    private fun initToolUpPAG() {
        binding!!.toolUp.apply {
            composition =  PAGFile.Load(context.assets, "arrow.pag");
            repeatCount = -1
            play()
        }
    }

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
        toolAdapter.toolModeList = list
        toolSmallAdapter.toolModeList = list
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
        val zoneModel = currentZoneModel ?: return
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
        val rect = canvasModel!!.mouthMaskRect.scaled(0.5f)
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
        val zoneModel = currentZoneModel ?: return

        // Only the "sh1cheek" shape lowers the completion threshold, to 0.5.
        if (shapeModel.name == "sh1cheek") {
            binding.canvasView.completePercentForCanGo = 0.5f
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
            path = path!!.scaled(0.5f)
        }
        refreshHighLightView(toolPath(path!!))
    }

    /**
     * Hides the single-row recycler and slides the grid layout up to translationY 0 over 300 ms.
     */
    internal fun showGridView() {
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
     * The base image refreshes at once. The no-makeup eyelash is loaded on IO and set on Main.
     * bindEyebrow and the invalidate below run right after the launch, so they do not wait for
     * that work.
     */
    override fun bindCanvasModelImages(model: CanvasModel) {
        refreshBaseIV(faceOn)

        CoroutineScope(Dispatchers.IO).launch {
            val noMakeupEyeLashOnImage = model.noMakeupEyeLashOnImage()
            launch(Dispatchers.Main) {
                binding.eyeAccView.eyelashBitmap = noMakeupEyeLashOnImage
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

        binding.accessoryView.necklaceBitmap = null
        binding.accessoryView.leftEarringBitmap = null
        binding.accessoryView.rightEarringBitmap = null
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

            // Each diyEyes entry starts unlocked without a video, as the lips do. When diyEyes is
            // null nothing is shown, yet showSelectedSvg stays true.
            val eyeSvgModels = ResourceManager.resourceModel().diyEyes?.map {
                EyeSvgModel(it.metaId, it.zipName, watchVideo = false, unlocked = true)
            }
            if (eyeSvgModels != null) {
                // unlockType 1 marks a model not yet unlocked as watchVideo. unlockType 2 does the
                // same when noVip1 is on, and otherwise the model is marked locked. Config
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
                                unlocked = false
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

    @SuppressLint("ClickableViewAccessibility")
    override fun defaultCanvasView() {
        bindCanvasView(currentCanvasView)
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
            addClickRightScaleWithHaptic(startFun = { nextAnimation?.cancel() }, endFun = { nextAnimation?.start() })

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
        (binding.bottomBgView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = adViewHeight
        (binding.toolRecyclerLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = adViewHeight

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
        binding.accessoryView.clothImage = cloth
        binding.accessoryView.invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun defaultHair(cropHair: Bitmap, hair: Bitmap) {
        binding.hairStyleIv.setImageBitmap(cropHair)

        // Earrings are checked against the hair type before the overlay is updated.
        checkEarringsByHairType()

        binding.accessoryView.apply {
            hairStyleBitmap = hair
            // Clears any before-layer from the previous hair, so nothing stale stays drawn when no
            // match is found below.
            hairStyleBeforeBitmap = null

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
                hairStyleBeforeBitmap = PictureModel.textureImage(it, TextureDirPath.imagePathByDrawCategoryType(10))
            }

            // canvasModel must be set by now, since !! throws on null.
            hairType = canvasModel!!.hairType
            invalidate()
        }
    }

    override fun defaultViews(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        // With attachToRoot true, the inflated layout becomes this view's children.
        binding = ViewDiyGameBinding.inflate(layoutInflater, this, true)
        initToolUpPAG()
    }

    override fun dismissToolMoveView(endFun: () -> Unit) {
        binding.toolMoveView.toolDismissAnimation { endFun.invoke() }
    }

    override fun doClothAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        // If the library has no cloth list, this starts empty, so the default cloth added at index
        // 0 is always present.
        var clothModels =
            ResourceManager.textureLibrary().imageCloth?.map { ImageModel(it) }
                ?.toMutableList()
                ?: mutableListOf()

        /**
         * 添加默认衣服
         */
        clothModels.add(
            0,
            ImageModel(canvasModel!!.pictureModel.clothImageAssetName())
        )

        // watchVideo is true only when the name is in clothLockedArray and not yet unlocked.
        // unlocked is false only for non-VIP users when the name is in clothVipArray. If both
        // hold, type ends as "vip", because that assignment runs last.
        clothModels.forEach {
            // 通过ID给侧边栏的item贴锁图标
            it.watchVideo =
                GiftbossManager.instance.switchersConfig.clothLockedArray?.contains(it.imageName) == true && !UsageData.INSTANCE.hasUnlockedMaterialName(
                    it.imageName
                )

            //如果不是会员
            it.unlocked =
                if (UsageData.INSTANCE.isVip || GiftbossManager.instance.switchersConfig.clothVipArray?.contains(
                        it.imageName
                    ) != true
                ) true else false

            //需要观看视频解锁的标记为locked
            if (it.watchVideo)
                it.type = "locked"

            //会员专属的标记为vip
            if (!it.unlocked)
                it.type = "vip"
        }

        // endFun runs before upMove starts, and upMove gets an empty completion.
        refreshToolAdapter(clothModels)

        endFun.invoke()

        upMove(
            binding.clothBodyLayout
        ) {}

    }

    override fun doCustomDrawModel(zoneModel: ZoneModel, endFun: () -> Unit) {
        /**
         * Category 1001 and lip highlight open their own pickers; on these paths no color list is
         * built and endFun is not called here.
         */
        if (zoneModel.drawCategoryType == 1001) {
            doSelectMouthSvg()
            return
        }

        if (zoneModel.isLipHighLight) {
            doCustomLipsHighLight()
            return
        }

        /**
         * With no customDrawModel nothing happens, and endFun is not called.
         */
        zoneModel.customDrawModel?.let {
            // 如果已经有了形状但是未选中, 先drop
            if (!it.zoneValue.shapes.isNullOrEmpty() && !it.zoneValue.selectedShape) {
                // Shapes exist but none is selected, so the move view is dismissed and the
                // CustomDrawDismissAction runs as its end callback; no color list is built on this
                // path.
                dismissToolMoveView(CustomDrawDismissAction(it, this, zoneModel))
            } else {
                // Each sample image for the mode becomes one item, and its index also selects the
                // colorId from the list that matches the mode.
                val colorModels = it.zoneValue.sampleImageList(zoneModel.customMode)
                    .mapIndexed { index, sampleImage ->
                        val chosenImage = when (zoneModel.drawCategoryType) {
                            // Draw categories 2, 3, 4 and 7 get eye shadow, eye line, lipstick and
                            // blusher previews.
                            2 -> ToolImageHelper.createEyeShadowToolImage(
                                sampleImage
                            )
                            3 -> ToolImageHelper.createEyeLineToolImage(
                                sampleImage
                            )
                            4 -> ToolImageHelper.createLipstickToolImage(
                                sampleImage
                            )
                            7 -> ToolImageHelper.createBlusherToolImage(
                                sampleImage
                            )
                            //   未知的用眼影选项
                            else -> ToolImageHelper.createEyeShadowToolImage(sampleImage)
                        }
                        // Modes 6, 7 and 8 read jianBian, imageBig and imageSmall; other modes
                        // read tintColor. A missing list or entry gives a null id.
                        val id = when (zoneModel.customMode) {
                            6 -> it.zoneValue.jianBian?.get(index)?.colorId
                            7 -> it.zoneValue.imageBig?.get(index)?.colorId
                            8 -> it.zoneValue.imageSmall?.get(index)?.colorId
                            else -> it.zoneValue.tintColor?.get(index)?.colorId
                        }
                        // For example, colorId c5 with mask type 1 and draw category 2 gives
                        // "c5_1_2", the key checked for unlocking.
                        val customId =
                            "${id}_${zoneModel.zoneMaskCategoryType}_${zoneModel.drawCategoryType}"
                        // Locking is by position: if colorLockedIndexArray holds 2, the third
                        // color is locked whatever it is, until its customId is unlocked.
                        return@mapIndexed CustomModel(
                            customId,
                            chosenImage
                        ).also { model ->
                            // 通过ID给侧边栏的item贴锁图标
                            if (GiftbossManager.instance.switchersConfig.colorLockedIndexArray?.contains(
                                    index
                                ) == true && !UsageData.INSTANCE.hasUnlockedMaterialName(customId)
                            ) {
                                model.watchVideo = true
                            }
                        }
                    }
                refreshToolAdapter(
                    colorModels
                )
                refreshBottom(zoneModel.drawCategoryType)
                endFun.invoke()
            }

        }
    }

   override fun doEarringAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        // The list is built inside upMove's completion, so the sidebar refresh and endFun wait for
        // the move.
        upMove(
            binding.baseLayout
        ) {
            // The index is looked up by the right image name; a name missing from the map counts
            // as 0, and -1 falls back to the left image name.
            ResourceManager.textureLibrary().uniqueImageEarringNameList().toMutableList().map { earringTexture ->
                var index =
                    ResourceManager.textureLibrary().imageEarringMap[earringTexture.rightImageName] ?: 0
                if (index == -1) {
                    index =
                        ResourceManager.textureLibrary().imageEarringMap[earringTexture.leftImageName] ?: 0
                }
                // Any index of zero or more, including a missing name, locks the earring unless
                // its right image name is unlocked; a negative index leaves it free.
                return@map if (index >= 0) {
                    // 通过ID给侧边栏的item贴锁图标
                    if (index >= 0 && !UsageData.INSTANCE.hasUnlockedMaterialName(earringTexture.rightImageName)) {
                        EarringModel(
                            earringTexture,
                            earringTexture.id,
                            type = "locked",
                            watchVideo = true
                        )
                    } else {
                        EarringModel(earringTexture, earringTexture.id, watchVideo = false)
                    }
                } else {
                    EarringModel(earringTexture, earringTexture.id, watchVideo = false)
                }
            }.toMutableList().let { earringToolList ->
                if (canvasModel!!.pictureModel.modelNum == 5) {
                    "jl__68_32.png".split("_").let {
                        val name =
                            "${it[0]}_left.${it[2]}.${it[3]}_right.${it[2]}.${it[3]}"
                        val texture = EarringTexture(
                            name,
                            "jl__68_32.png",
                            PointF(it[2].getFirstNumber().toFloat(), it[3].getFirstNumber().toFloat()),
                            "jl__68_32.png",
                            PointF(it[2].getFirstNumber().toFloat(), it[3].getFirstNumber().toFloat()),
                        )
                        earringToolList.add(
                            0,
                            EarringModel(texture, texture.id)
                        )
                    }
                }
                // Inserted last at index 0, this empty model ends up ahead of the extra earring.
                earringToolList.add(0, EarringModel())
                refreshToolAdapter(earringToolList)
                endFun.invoke()
            }
        }
    }

    override fun doEyeBrowAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        // Mask type 1 reads the left eye's list and any other value reads the right eye's. Any
        // null along the chain gives an empty list.
        val eyeBrowList = if (zoneModel.zoneMaskCategoryType == 1) {
            canvasModel?.drawFaceModeModel?.leftEye?.meimao
        } else {
            canvasModel?.drawFaceModeModel?.rightEye?.meimao
        }?.filter {
            // Items without colors are dropped before indexing, so lock indexes count only kept
            // items, and colors[0] always exists.
            it.colors.isNotEmpty()
        }?.mapIndexed { index, drawModeItemModel ->

            val eyeBrowId =
                "${drawModeItemModel.colorId}_${zoneModel.zoneMaskCategoryType}_${zoneModel.drawCategoryType}"
            EyeBrowModel(
                eyeBrowId,
                drawModeItemModel.colors,
                ToolImageHelper.createEyeBrowToolImage(drawModeItemModel.colors[0])
            ).also { model ->
                if (GiftbossManager.instance.switchersConfig.colorLockedIndexArray?.contains(index) == true && !UsageData.INSTANCE.hasUnlockedMaterialName(
                        eyeBrowId
                    )
                ) {
                    model.watchVideo = true
                }
            }

        } ?: mutableListOf()
        refreshToolAdapter(eyeBrowList)
        refreshBottom(zoneModel.drawCategoryType)
        endFun.invoke()
    }

    override fun doEyeMTAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        // A copy, so removeAll below leaves the library list unchanged.
        val imageMTList = ResourceManager.textureLibrary().imageMT.toMutableList()

        // 将当前区域已有的图片移到最前
        val recentImageAssetNames = if (zoneModel is DoubleMTZoneModel) {
            zoneModel.rightMTZoneModel.drawModeModel!!.imageMT
        } else {
            (zoneModel as DrawModeZoneModel).drawModeModel!!.imageMT
        }!!
        // Removing the current names and then prepending them puts them first without duplicates:
        // library [a, b, c] with current [c] gives [c, a, b]; empty or null names are then
        // dropped.
        imageMTList.removeAll(recentImageAssetNames)
        val sortedImageMTList = recentImageAssetNames.toMutableList().apply {
            addAll(imageMTList)
        }.filter { !it.isNullOrEmpty() }.toMutableList() as MutableList<String>

        val colorModels = sortedImageMTList.map { name ->
            val index = ResourceManager.textureLibrary().imageMTMap[name]
            // Free when the index is negative or the name is unlocked; a name missing from the map
            // is locked unless unlocked.
            if ((index != null && index < 0) || UsageData.INSTANCE.hasUnlockedMaterialName(name)) {
                // 通过ID给侧边栏的item贴锁图标
                ImageModel(
                    name,
                    watchVideo = false
                )
            } else {
                ImageModel(name, watchVideo = true, type = "locked")
            }.apply {
                // Images already on this zone are always free, whatever the lock check decided.
                if (recentImageAssetNames.contains(imageName)) {
                    type = "free"
                    watchVideo = false
                }
            }
        }

        refreshToolAdapter(colorModels)
        endFun.invoke()
    }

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
        upMove(binding.baseLayout) {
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

            scaleAndMoveCloth(binding.clothBodyLayout, zoneModel, endFun)
        } else {
            scaleAndMoverLastCurrent(
                binding.baseLayout,
                zoneModel,
                endFun
            )
        }

    }

    override fun doShowAd() {
        // Lifts the tool list and its background above the ad, using the height reported by
        // getAdViewHeight.
        binding.toolRecyclerLayout.updateLayoutParams<MarginLayoutParams> {
            bottomMargin = adViewHeight
        }
        binding.bottomBgView.updateLayoutParams<MarginLayoutParams> {
            bottomMargin = adViewHeight
        }
    }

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

    override fun doFinish(endFun: (bitmap1: Bitmap?, bitmap2: Bitmap?) -> Unit) {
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



  override val currentCanvasView: CanvasView
    get() = binding.canvasView

  override val tipView: AppCompatImageView
    get() = binding.tipView

  override val baseLayoutView: View
    get() = binding.baseLayout

  override val particleView: FrameLayout
    get() = binding.particleView

  override val fingerGuideView: AppCompatImageView
    get() = binding.fingerGuideView

  /**
   * These getters read baseLayout's live translation and scale each time, so they reflect any
   * running scaleAndMove animation.
   */
  override val baseTranslationX: Float
    get() = binding.baseLayout.translationX

  override val baseTranslationY: Float
    get() = binding.baseLayout.translationY

  override val baseScaleX: Float
    get() = binding.baseLayout.scaleX

  override val baseScaleY: Float
    get() = binding.baseLayout.scaleY

  override val brushRadius: Int
    get() = binding.toolMoveView.brushRadius

  override fun doZSWAction(zoneModel : ZoneModel, endFun : () -> Unit) {
    //去除空值、重复值，再追加打乱顺序的其余贴图
    val imageNameList = mutableListOf<String>().apply {
      // Each sub-zone adds the one name at its drawModeSubIndex. Null entries are skipped by let,
      // but a null drawModeModel or imageZSW throws at !!.
      if (zoneModel is MultiZSWZoneModel) {
        zoneModel.zswZoneModelList.forEach {
          val drawModeZoneModel = it as DrawModeZoneModel
          drawModeZoneModel.drawModeModel!!.imageZSW!![drawModeZoneModel.drawModeSubIndex]?.let { imageName -> add(imageName) }
        }
      } else {
        val drawModeZoneModel = zoneModel as DrawModeZoneModel
        drawModeZoneModel.drawModeModel!!.imageZSW!![drawModeZoneModel.drawModeSubIndex]?.let { imageName -> add(imageName) }
      }
    }.filter { it.isNotEmpty() }.distinct().toMutableList()
    // Names already chosen are removed from the full texture list, and the rest are shuffled. For
    // example, chosen ["a","","a"] becomes ["a"], and a list ["a","b","c"] yields a shuffled
    // ["b","c"] appended after "a".
    val moreImageNameList = DrawModeModel.zswTextureList(imageNameList).toMutableList().apply {
      removeAll(imageNameList)
      shuffle()
    }
    imageNameList.addAll(moreImageNameList)
    // The order is kept when mapping, so the zone's own textures always take the first adapter
    // positions.
    val imageModels = imageNameList.filterNot { it.isNullOrEmpty() }.toMutableList().map { ImageModel(it) }

    // The adapter is refreshed before endFun, so the callback already sees the new items.
    refreshToolAdapter(imageModels)
    endFun()
  }

  override fun refreshBaseIV(bitmap : Bitmap?) {
    binding.baseIv.setImageBitmap(bitmap)
  }

  override fun hideBrow(zoneMaskCategoryType : Int) {
    // 1 is the left side, anything else the right side
    if (zoneMaskCategoryType == 1) {
      binding.eyeAccView.leftEyebrowBitmap = null
    } else {
      binding.eyeAccView.rightEyebrowBitmap = null
    }
    // Clearing a bitmap does not redraw by itself, so invalidate is required.
    binding.eyeAccView.invalidate()
  }

  override fun hideNextButton() {
    hideNextViewAnimation(binding.nextIv)
  }

  override fun logSelect(zoneModel : ZoneModel) {
    // Log the selected tool item by draw category
    when (zoneModel.drawCategoryType) {
      // Each branch casts the selected item. Category 11 expects EarringModel and the others
      // expect ImageModel, so a mismatched list throws ClassCastException. VIP users are logged
      // with "free" in place of the item type. Categories that are not listed log nothing.
      6 -> {
        val selectModel = toolAdapter.toolModeList[toolAdapter.selectedIndex] as ImageModel
        if (UsageData.INSTANCE.isVip) {
          EventLogger.DIYSelectLens(selectModel.imageName, "free")
        } else {
          EventLogger.DIYSelectLens(selectModel.imageName, selectModel.type)
        }
      }
      9 -> {
        val selectModel = toolAdapter.toolModeList[toolAdapter.selectedIndex] as ImageModel
        if (UsageData.INSTANCE.isVip) {
          EventLogger.DIYSelectLash(selectModel.imageName, "free")
        } else {
          EventLogger.DIYSelectLash(selectModel.imageName, selectModel.type)
        }
      }
      10 -> {
        val selectModel = toolAdapter.toolModeList[toolAdapter.selectedIndex] as ImageModel
        if (UsageData.INSTANCE.isVip) {
          EventLogger.DIYSelectHair(selectModel.imageName, "free")
        } else {
          EventLogger.DIYSelectHair(selectModel.imageName, selectModel.type)
        }
      }
      11 -> {
        val selectModel = toolAdapter.toolModeList[toolAdapter.selectedIndex] as EarringModel
        if (UsageData.INSTANCE.isVip) {
          EventLogger.DIYSelectEarring(selectModel.imageName, "free")
        } else {
          EventLogger.DIYSelectEarring(selectModel.imageName, selectModel.type)
        }
      }
      12 -> {
        val selectModel = toolAdapter.toolModeList[toolAdapter.selectedIndex] as ImageModel
        if (UsageData.INSTANCE.isVip) {
          EventLogger.DIYSelectNecklace(selectModel.imageName, "free")
        } else {
          EventLogger.DIYSelectNecklace(selectModel.imageName, selectModel.type)
        }
      }
      13 -> {
        val selectModel = toolAdapter.toolModeList[toolAdapter.selectedIndex] as ImageModel
        if (UsageData.INSTANCE.isVip) {
          EventLogger.DIYSelectCloth(selectModel.imageName, "free")
        } else {
          EventLogger.DIYSelectCloth(selectModel.imageName, selectModel.type)
        }
      }
    }
  }

  override fun measureCanvasModel(model : CanvasModel) {
    // All measuring and rect binding finish before the single invalidate, so eyeAccView draws once
    // with every rect in place.
    measureEyeAccView(binding.eyeAccView)
    bindEyelashRect(binding.eyeAccView)
    measureGlitterStarView(binding.glitterStarView)
    bindEyebrowRect(binding.eyeAccView)
    binding.eyeAccView.invalidate()
  }

  override fun reduceGlitterStars(colors : IntArray, maskRect : RectF) {
    binding.glitterStarView.reduceShowStar(colors, maskRect)
  }

  override fun prepareFinished() {
    // Tip and highlight animations stop first so they do not run over the finish sequence.
    stopTipAnimation()
    stopHighlightAnimation()
    binding.makeupProgressView.finish()
    binding.toolMoveView.toolDismissAnimation {
    }
    binding.bottomBgView.visibility = View.GONE
    binding.toolRecyclerLayout.visibility = View.GONE
    binding.canvasView.clear()
    // The zone is captured here because currentZoneModel = null below runs at once, before the
    // animation callbacks fire. When there is no current zone, no animation runs and the finish view is
    // never called.
    currentZoneModel?.let { drawZoneModel ->
      downMove(binding.clothBodyLayout) {
        // The layout moves from the zone's scale to the rect and scale of category 0. The skip
        // views and the next animation appear only after that move completes.
        scaleAndMove(
            binding.baseLayout,
            scaleByMaskCategoryType(drawZoneModel.zoneMaskCategoryType),
            maskRectByMaskCategoryType(0),
            scaleByMaskCategoryType(0)) {
          showFinishViewAnimation(binding.finishIv)
          showSkipViews {}
          showNextButton()
        }
      }
    }
    currentZoneModel = null
  }

  override fun doSkip(endFun : () -> Unit) {
    // skipLayout slides right by one screen width over 300 ms. endFun runs only when the slide
    // ends.
    binding.skipLayout.animate()
        .translationX(ScreenUtils.getScreenWidth().toFloat())
        .setDuration(300)
        .withEndAction {
          endFun()
        }
        .start()
  }

  override fun hideShapedBrowGesture() {
    binding.shapeBrowGesture.run {
      // The visibility check means repeated calls stop the gesture only once.
      if (visibility == View.VISIBLE) {
        stop()
        visibility = View.GONE
      }
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    nextAnimation?.start()
    EventBus.getDefault().register(this)
    // The system-gesture exclusion API exists from Android Q. The single rect is the size of the
    // whole screen, so edge swipes on this view go to it and not to the system.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      systemGestureExclusionRects = listOf(Rect(0, 0, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()))
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    nextAnimation?.cancel()
    // Unregistering here pairs with the register on attach, so a detached view receives no events.
    EventBus.getDefault().unregister(this)
  }

  /**
   * MAIN thread mode delivers the event on the UI thread, where the adapter may be notified.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onRefreshVipEvent(event : RefreshVipEvent) {
    adapterNotifyDataSetChanged()
  }

  /** A skipped complex zone goes back to its first texture. */
  private fun clearComplexDrawModeSubIndex() {
    (currentZoneModel as? DrawModeZoneModel)?.drawModeSubIndex = 0
  }

  override fun hideSkipViews(nextGone : Boolean) {
    // clearComplexDrawModeSubIndex and the log wait until the button's hide animation ends.
    // nextGone true logs skipping this step, and false logs skipping all steps.
    hideSkipButtonAnimation(binding.skipType2Iv) {
      clearComplexDrawModeSubIndex()
      if (nextGone) {
        EventLogger.DIYSkipThisStep()
      } else EventLogger.DIYSkipAllStep()
    }
  }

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
                binding.eyeAccView.eyelashBitmap = eyelashOn
            }
        } else {
            if(clothFaceOff != null) {
                binding.clothBodyIv.setImageBitmap(clothFaceOff)
            } else {
                val currentCanvasView = currentCanvasView
                currentCanvasView.refreshEyeShadowBitmap(eyeShadow)
                currentCanvasView.refreshEyeBitmap(eyeOff)
                binding.eyeAccView.eyelashBitmap = eyelashOff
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
            binding.eyeAccView.eyelashBitmap = eyelashOn
        } else {
            refreshBaseIV(faceOff)
            binding.eyeAccView.eyelashBitmap = eyelashOff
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
        highlightView.path = highlightTransformPath(toolPath, 10f)
        highlightView.invalidate()
        highlightView.startAnimation()
    }

    override fun refreshLeftBrow(bitmap: Bitmap?) {
        binding.eyeAccView.leftEyebrowBitmap = bitmap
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
        binding.eyeAccView.rightEyebrowBitmap = bitmap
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
        frozenCanvas = true

        // A null path gives an empty RectF, so the tool appears at (0, 0).
        val bounds = toolPath?.bounds() ?: RectF()
        val toolMoveView = binding.toolMoveView
        toolMoveView.lipsColor = zoneModel.lipStickColor
        toolMoveView.lipsColorBitmap = zoneModel.lipStickColorBitmap
        toolMoveView.showToolAppearAnimation(TouchMoveView.getToolStyle(zoneModel), PointF(bounds.centerX(), bounds.centerY())) {
            frozenCanvas = false
            endFun?.invoke()
        }
    }

    override fun refreshZSWAnimationLayout(rect: RectF) {
        measureZSWAnimationLayout(binding.zswAnimationLayout, rect)
    }

    override fun showNextButton() {
        showNextViewAnimation(binding.nextIv)
    }

    override fun showSkipViewsType1() {
        binding.skipLayout.apply {
            // Slides the skip layout back to translationX 0 over 300 ms from wherever it was
            // moved.
            animate().translationX(0f).setDuration(300L).start()
        }
    }

    override fun showSkipViewsType2(endFun: () -> Unit) {
        showSkipButtonAnimation(binding.skipType2Iv, endFun)
    }

    override fun stopHighlightAnimation() {
        // Ends the animation started in refreshHighLightView.
        binding.highlightView.stopAnimation()
    }

    /**
     * Base tool descriptor: watchVideo controls the ad badge, unlocked together with VIP status
     * controls the VIP badge, and hasCircleBg is a flag that subclasses such as CustomModel turn
     * off.
     */
    open class ToolModel(
        var watchVideo: Boolean = false,
        var hasCircleBg: Boolean = true,
        var unlocked: Boolean = true,
    )

    /**
     * `path` is always required, but `realzonePath` may be null.
     */
    class ShapeModel(
        var name: String,
        var previewImage: Bitmap,
        var defaultSelectedIndex: Int = 0,
        var path: SVG.SvgElement,
        var realzonePath: SVG.SvgElement?
    ) : ToolModel()

    class EyeBrowModel(
        var colorId: String,
        var colors: List<String>,
        var previewImage: Bitmap
    ) : ToolModel(hasCircleBg = false)

    /**
     * `watchVideo` and `unlocked` are plain constructor parameters forwarded to `ToolModel`.
     */
    class EyeSvgModel(
        var metaId: String = "",
        var zipName: String = "",
        var downloading: Boolean = false,
        watchVideo: Boolean,
        unlocked: Boolean,
    ) : ToolModel(watchVideo, unlocked = unlocked)

    class MouthSvgModel(
        var metaId: String = "",
        var zipName: String = "",
        var downloading: Boolean = false,
        watchVideo: Boolean,
        unlocked: Boolean,
    ) : ToolModel(watchVideo, unlocked = unlocked)

    /**
     * Left open so `LipsGGModel` can reuse these fields; `type` defaults to "free".
     */
    open class ImageModel(
        var imageName: String = "",
        var downloading: Boolean = false,
        var type: String = "free",
        watchVideo: Boolean = false
    ) : ToolModel(watchVideo)


    /**
     * Declares the same fields as `ImageModel` but extends `ToolModel` directly, so casting it to
     * `ImageModel` fails; category 11 code casts it to `EarringModel` instead.
     */
    class EarringModel(
        var earringTexture: EarringTexture? = null,
        var imageName: String = "",
        var downloading: Boolean = false,
        var type: String = "free",
        watchVideo: Boolean = false
    ) : ToolModel(watchVideo)

    /**
     * Passes hasCircleBg false, so preview draws previewImage in toolImage; colorId is stored
     * alongside it.
     */
    class CustomModel : ToolModel {
        var colorId = ""
        var previewImage: Bitmap

        constructor(colorId: String, previewImage: Bitmap) : super(hasCircleBg = false) {
            this.colorId = colorId
            this.previewImage = previewImage
        }
    }

    /**
     * Also passes hasCircleBg false, so preview draws fdyImage in toolImage instead of resolving
     * any texture file.
     */
    class FdyModel : ToolModel {
        var fdyImage: Bitmap

        constructor(fdyImage: Bitmap) : super(hasCircleBg = false) {
            this.fdyImage = fdyImage
        }
    }

    /**
     * An inner class, so every adapter reads currentZoneModel, context, resources and the
     * enclosing view's binding directly rather than holding its own copies. Grid mode marks the
     * selection with a check image, while strip mode raises the selected tile instead.
     */
    inner class ToolAdapter(val isGridLayout: Boolean) :
        RecyclerView.Adapter<BindingViewHolder<ItemDiyToolBinding>>() {
        // Applied by refreshLayoutParams as all four margins of the image and its shadow; it
        // starts at 0 and refreshBottom sets it per category.
        var padding = 0
        // Read from dimension resources once, when the adapter is constructed during the view's
        // field initialisation.
        val width = resources.getDimensionPixelOffset(R.dimen.tool_item_diy_width)
        val height = resources.getDimensionPixelOffset(R.dimen.tool_item_diy_height)

        // getItemCount reads this list's size, so a replaced list needs a notify before the
        // RecyclerView sees it.
        var toolModeList: List<ToolModel> = listOf()
        // -1 means nothing is selected; onBindViewHolderClick does nothing past vibration for a
        // tap on the position equal to this value.
        var selectedIndex = -1
        // Holds the last tapped position even when a VIP screen or ad interrupts the selection;
        // refreshSelectIndex clears it to -1 after notifying.
        var clickSelectedIndex = -1

        override fun getItemCount(): Int = toolModeList.size

        // Does nothing while currentZoneModel is null. The download icon is hidden first and made
        // visible again only in the SVG branches when their preview is not a local resource.
        private fun preview(toolModel: ToolModel, binding: ItemDiyToolBinding) {
            currentZoneModel?.let { zoneModel ->
                binding.downloadIv.visibility = View.GONE
                // Only these four model types show the loading animation, following their
                // downloading flag; a LipsGGModel counts as an ImageModel here, and every other
                // type always hides the animation.
                if (toolModel is ImageModel) {
                    binding.loadingAnimationView.visibility = if (toolModel.downloading) View.VISIBLE else View.GONE
                } else if (toolModel is EarringModel) {
                    binding.loadingAnimationView.visibility = if (toolModel.downloading) View.VISIBLE else View.GONE
                } else if (toolModel is EyeSvgModel) {
                    binding.loadingAnimationView.visibility = if (toolModel.downloading) View.VISIBLE else View.GONE
                } else if (toolModel is MouthSvgModel) {
                    binding.loadingAnimationView.visibility = if (toolModel.downloading) View.VISIBLE else View.GONE
                } else {
                    binding.loadingAnimationView.visibility = View.GONE
                }
                // Both containers are hidden, then hasCircleBg picks one: true shows imageLayout
                // with image, false shows toolImage.
                binding.imageLayout.visibility = View.GONE
                binding.toolImage.visibility = View.GONE
                if (toolModel.hasCircleBg) {
                    binding.imageLayout.visibility = View.VISIBLE
                    // Checked before ImageModel because LipsGGModel extends ImageModel; reversing
                    // the order would send it down the ImageModel branch. The preview name
                    // replaces ".png" with "_preview.png", for example "a.png" becomes
                    // "a_preview.png", read from the LipsGG preview directory without an existence
                    // check.
                    if (toolModel is LipsGGModel) {
                        binding.image.setImageBitmap(
                            PictureModel.textureImage(
                                toolModel.imageName.replace(".png", "_preview.png"),
                                TextureDirPath.previewPathForLipsGG()
                            )
                        )
                    } else if (toolModel is ShapeModel) {
                        binding.image.setImageBitmap(toolModel.previewImage)
                    } else if (toolModel is EarringModel) {
                        // An earring with no texture shows icon_none; otherwise only the right
                        // image name is used for the preview.
                        if (toolModel.earringTexture == null) {
                            binding.image.setImageResource(R.mipmap.icon_none)
                        } else {
                            toolModel.earringTexture?.let {
                                val rightImageName = it.rightImageName.replace(".png", "_preview.png")
                                // A local preview file is used when present. If not, a download
                                // into the local preview directory starts and Glide shows the same
                                // file from its download URL meanwhile.
                                if (PictureModel.isTextureImagePreviewExists(rightImageName, zoneModel.drawCategoryType)) {
                                    binding.image.setImageBitmap(
                                        PictureModel.textureImage(
                                            rightImageName,
                                            TextureDirPath.previewPathByDrawCategoryType(zoneModel.drawCategoryType)
                                        )
                                    )
                                } else {
                                    // The local target comes from TextureDirPath and the URL from
                                    // TextureDownloadPath, both keyed by the same
                                    // drawCategoryType.
                                    ResourceManager.downloadTextureImageAsync(
                                        rightImageName,
                                        TextureDirPath.previewPathByDrawCategoryType(zoneModel.drawCategoryType)
                                    )
                                    val requestBuilder = Glide.with(context)
                                        .load(ResourceManager.textureDownloadUrl(
                                            rightImageName,
                                            TextureDownloadPath.previewPathByDrawCategoryType(zoneModel.drawCategoryType)
                                        ))
                                    requestBuilder.into(binding.image)
                                }
                            }
                        }
                    } else if (toolModel is ImageModel) {
                        // For these four category values the preview name gets the "_preview.png"
                        // suffix and an empty name shows icon_none; every other category uses
                        // imageName unchanged.
                        if (zoneModel.drawCategoryType == 6 ||
                            zoneModel.drawCategoryType == 10 ||
                            zoneModel.drawCategoryType == 12 ||
                            zoneModel.drawCategoryType == 13) {
                            if (toolModel.imageName.isNullOrEmpty()) {
                                binding.image.setImageResource(R.mipmap.icon_none)
                                // Because let is inline, this return leaves preview itself, so no
                                // further binding happens for this item.
                                return
                            }
                            val imageName = toolModel.imageName.replace(".png", "_preview.png")
                            if (PictureModel.isTextureImagePreviewExists(imageName, zoneModel.drawCategoryType)) {
                                binding.image.setImageBitmap(
                                    PictureModel.textureImage(
                                        imageName,
                                        TextureDirPath.previewPathByDrawCategoryType(zoneModel.drawCategoryType)
                                    )
                                )
                            } else {
                                ResourceManager.downloadTextureImageAsync(
                                    imageName,
                                    TextureDirPath.previewPathByDrawCategoryType(zoneModel.drawCategoryType)
                                )
                                val requestBuilder = Glide.with(context)
                                    .load(ResourceManager.textureDownloadUrl(
                                        imageName,
                                        TextureDownloadPath.previewPathByDrawCategoryType(zoneModel.drawCategoryType)
                                    ))
                                requestBuilder.into(binding.image)
                            }
                        } else {
                            // Names beginning with "xing" also show the shadow view behind the
                            // image.
                            if (toolModel.imageName.startsWith("xing")) {
                                binding.shadow.visibility = View.VISIBLE
                            }
                            if (PictureModel.isTextureImagePreviewExists(toolModel.imageName, zoneModel.drawCategoryType)) {
                                binding.image.setImageBitmap(
                                    PictureModel.textureImage(
                                        toolModel.imageName,
                                        TextureDirPath.previewPathByDrawCategoryType(zoneModel.drawCategoryType)
                                    )
                                )
                            } else {
                                ResourceManager.downloadTextureImageAsync(
                                    toolModel.imageName,
                                    TextureDirPath.previewPathByDrawCategoryType(zoneModel.drawCategoryType)
                                )
                                val requestBuilder = Glide.with(context)
                                    .load(ResourceManager.textureDownloadUrl(
                                        toolModel.imageName,
                                        TextureDownloadPath.previewPathByDrawCategoryType(zoneModel.drawCategoryType)
                                    ))
                                requestBuilder.into(binding.image)
                            }
                        }
                    } else if (toolModel is EyeSvgModel) {
                        // Eye previews pass false and mouth previews pass true to the same
                        // PictureModel helpers. A hit from isResourceExists, which checks both a
                        // file path and an assets name, shows the preview with no download icon.
                        val previewFileFullPath = PictureModel.diyPreviewPath(toolModel.metaId, false)
                        val inAssetsFilePath = PictureModel.diyPreviewAssetsName(toolModel.metaId, false)
                        if (PictureModel.isResourceExists(previewFileFullPath, inAssetsFilePath)) {
                            binding.image.setImageBitmap(PictureModel.resourceImage(previewFileFullPath, inAssetsFilePath))
                            binding.downloadIv.visibility = View.GONE
                        } else {
                            // Next tries a cached jpg named after metaId in "diyEyesPreview"; here
                            // and in the URL fallback, the download icon appears unless the model
                            // is already downloading.
                            if (PictureModel.isTextureImageExists(toolModel.metaId + ".jpg", "diyEyesPreview")) {
                                binding.image.setImageBitmap(
                                    PictureModel.textureImage(toolModel.metaId + ".jpg", "diyEyesPreview")
                                )
                                binding.downloadIv.visibility = if (toolModel.downloading) View.GONE else View.VISIBLE
                            } else {
                                // The URL is logged before Glide loads it straight into the image.
                                val url = PictureModel.diyPreviewUrl(toolModel.metaId, false)
                                LogE.log("diyPreview: $url")
                                Glide.with(context).load(url).into(binding.image)
                                binding.downloadIv.visibility = if (toolModel.downloading) View.GONE else View.VISIBLE
                            }
                        }
                    } else if (toolModel is MouthSvgModel) {
                        // Same three-step order as the eye branch, with the true flag and the
                        // "diyLipsPreview" directory.
                        val previewFileFullPath = PictureModel.diyPreviewPath(toolModel.metaId, true)
                        val inAssetsFilePath = PictureModel.diyPreviewAssetsName(toolModel.metaId, true)
                        if (PictureModel.isResourceExists(previewFileFullPath, inAssetsFilePath)) {
                            binding.image.setImageBitmap(PictureModel.resourceImage(previewFileFullPath, inAssetsFilePath))
                            binding.downloadIv.visibility = View.GONE
                        } else {
                            if (PictureModel.isTextureImageExists(toolModel.metaId + ".jpg", "diyLipsPreview")) {
                                binding.image.setImageBitmap(
                                    PictureModel.textureImage(toolModel.metaId + ".jpg", "diyLipsPreview")
                                )
                                binding.downloadIv.visibility = if (toolModel.downloading) View.GONE else View.VISIBLE
                            } else {
                                val url = PictureModel.diyPreviewUrl(toolModel.metaId, true)
                                LogE.log("diyPreview: $url")
                                Glide.with(context).load(url).into(binding.image)
                                binding.downloadIv.visibility = if (toolModel.downloading) View.GONE else View.VISIBLE
                            }
                        }
                    }
                } else {
                    // Items without a circle background draw a bitmap held by the model itself, so
                    // no file or network lookup happens on this path.
                    binding.toolImage.visibility = View.VISIBLE
                    if (toolModel is CustomModel) {
                        binding.toolImage.setImageBitmap(toolModel.previewImage)
                    } else if (toolModel is EyeBrowModel) {
                        binding.toolImage.setImageBitmap(toolModel.previewImage)
                    } else if (toolModel is FdyModel) {
                        binding.toolImage.setImageBitmap(toolModel.fdyImage)
                    }
                }
            }
        }

        // Assumes both views sit in parents that give MarginLayoutParams; any other type makes the
        // cast throw ClassCastException.
        private fun refreshLayoutParams(holder: BindingViewHolder<ItemDiyToolBinding>) {
            var layoutParams = holder.binding.image.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = padding
            layoutParams.leftMargin = padding
            layoutParams.bottomMargin = padding
            layoutParams.rightMargin = padding

            layoutParams = holder.binding.shadow.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = padding
            layoutParams.leftMargin = padding
            layoutParams.bottomMargin = padding
            layoutParams.rightMargin = padding
        }

        // Writes both adapters whatever the receiver is. For position 3, both get selectedIndex 3,
        // data is refreshed, both clickSelectedIndex values return to -1, and both lists scroll to
        // item 3.
        fun refreshSelectIndex(position: Int) {
            toolAdapter.selectedIndex = position
            toolSmallAdapter.selectedIndex = position
            adapterNotifyDataSetChanged()
            toolAdapter.clickSelectedIndex = -1
            toolSmallAdapter.clickSelectedIndex = -1
            binding.toolRecyclerGridView.scrollToPosition(position)
            binding.toolRecyclerView.scrollToPosition(position)
        }

        // Gates run in a fixed order: VIP lock, then the watch-video ad, then direct selection.
        // Each gate that leaves the item unselected returns or stops before onSelectItem.
        internal fun onBindViewHolderClick(
                adapter: ToolAdapter,
                position: Int,
                toolModel: ToolModel,
                gameView: DiyGameView,
                holder: BindingViewHolder<ItemDiyToolBinding>,
                binding: ItemDiyToolBinding,
                it: View) {
            // Set before the position check, so a tap on the already selected item is still
            // recorded and still vibrates.
            adapter.clickSelectedIndex = position
            HapticFeedbackHelper.clickVibrator()
            if (position != adapter.selectedIndex) {
                if (toolModel is EyeSvgModel) {
                    // A non-VIP user tapping a locked SVG model is logged and sent to VipActivity2
                    // with the fromUnlock source, and the item is not selected.
                    if (!UsageData.INSTANCE.isVip && !toolModel.unlocked) {
                        EventLogger.ClickVIPContent()
                        VipActivity2.goToActivity(gameView.context, false, VipActivity.fromUnlock)
                        return
                    }
                } else if (toolModel is MouthSvgModel) {
                    if (!UsageData.INSTANCE.isVip && !toolModel.unlocked) {
                        EventLogger.ClickVIPContent()
                        VipActivity2.goToActivity(gameView.context, false, VipActivity.fromUnlock)
                        return
                    }
                } else {
                    //睫毛
                    val currentZoneModel = gameView.currentZoneModel
                    // Category 9 sends locked items to the VIP screen with fromUnlock_eyelash and
                    // category 13 with fromUnlock_cloth; all other categories use fromUnlock. VIP
                    // users pass every check.
                    if (currentZoneModel != null && currentZoneModel.drawCategoryType == 9) {
                        if (!UsageData.INSTANCE.isVip && !toolModel.unlocked) {
                            EventLogger.ClickVIPContent()
                            VipActivity2.goToActivity(gameView.context, false, VipActivity.fromUnlock_eyelash)
                            return
                        }
                    } else if (!UsageData.INSTANCE.isVip && !toolModel.unlocked) {
                        EventLogger.ClickVIPContent()
                        val currentZoneModel = gameView.currentZoneModel
                        if (currentZoneModel != null && currentZoneModel.drawCategoryType == 13) {
                            VipActivity2.goToActivity(gameView.context, false, VipActivity.fromUnlock_cloth)
                        } else {
                            VipActivity2.goToActivity(gameView.context, false, VipActivity.fromUnlock)
                        }
                        return
                    }
                }
                // Only non-VIP users meet the ad gate. checkSelectDownload is called before the
                // ad's readiness is known, so it runs even when the toast is shown instead.
                if (!UsageData.INSTANCE.isVip && toolModel.watchVideo) {
                    adapter.checkSelectDownload(toolModel)
                    // The remote switchersConfig flag picks a reward ad over an interstitial.
                    // Either way the download icon is hidden before playing, and when no ad is
                    // ready a toast appears and the item stays unselected.
                    if (GiftbossManager.instance.switchersConfig.unlockRewardAd) {
                        if (AdsPlayManager.getInstance().isRewardReady()) {
                            holder.binding.downloadIv.visibility = View.GONE
                            AdsPlayManager.getInstance().playRewordAd(
                                CustomApplication.activityList.firstOrNull()
                                    ?: gameView.context as Activity,
                                RewardAdListener(gameView, adapter, toolModel, binding, position),
                                "ad_unlockOne", true
                            )
                        } else {
                            gameView.showToast(gameView.resources.getString(R.string.video_not_available))
                        }
                    } else {
                        if (AdsPlayManager.getInstance().isInterstitialReady()) {
                            holder.binding.downloadIv.visibility = View.GONE
                            AdsPlayManager.getInstance().playInterstitialAd(
                                CustomApplication.activityList.firstOrNull()
                                    ?: gameView.context as Activity,
                                InterstitialAdListener(gameView, adapter, toolModel, binding, position),
                                "ad_unlockOne"
                            )
                        } else {
                            gameView.showToast(gameView.resources.getString(R.string.video_not_available))
                        }
                    }
                } else {
                    // With no lock or ad gate, the download icon is hidden and the item is
                    // selected at once, passing the loading animation view along with the model
                    // and position.
                    holder.binding.downloadIv.visibility = View.GONE
                    adapter.onSelectItem(toolModel, binding.loadingAnimationView, position)
                }
            }
        }

        override fun onBindViewHolder(
            holder: BindingViewHolder<ItemDiyToolBinding>,
            position: Int
        ) {
            val binding = holder.binding
            // Views are recycled, so the shadow and check overlays are reset on every bind before
            // they are conditionally shown again.
            binding.shadow.visibility = GONE
            refreshLayoutParams(holder)
            binding.selectIv.visibility = GONE
            if (isGridLayout) {
                binding.root.translationY = 0f
                if (position == selectedIndex) {
                    binding.selectIv.visibility = VISIBLE
                }
            } else {
                // In strip mode every tile except the selected one is shifted down by
                // tool_item_diy_move, so the selected tile appears raised.
                if (position == selectedIndex) {
                    binding.root.translationY = 0f
                } else {
                    binding.root.translationY =
                        this@DiyGameView.resources.getDimension(R.dimen.tool_item_diy_move)
                }
            }
            val toolModel = toolModeList[position]
            // Badges and preview update only when a zone is active; with no zone, a recycled
            // holder keeps whatever badges and preview it showed last.
            currentZoneModel?.let { moduleModel ->
                binding.adTagIv.visibility =
                    if (UsageData.INSTANCE.isVip || !toolModel.watchVideo) GONE else VISIBLE
                // All three type branches apply the same rule: the VIP badge is hidden for VIP
                // users or unlocked items, and shown otherwise.
                if (toolModel is EyeSvgModel) {
                    if (UsageData.INSTANCE.isVip || toolModel.unlocked) {
                        binding.vipTagIv.visibility = GONE
                    } else {
                        binding.vipTagIv.visibility = VISIBLE
                    }
                } else if (toolModel is MouthSvgModel) {
                    if (UsageData.INSTANCE.isVip || toolModel.unlocked) {
                        binding.vipTagIv.visibility = GONE
                    } else {
                        binding.vipTagIv.visibility = VISIBLE
                    }
                } else {
                    if (UsageData.INSTANCE.isVip || toolModel.unlocked) {
                        binding.vipTagIv.visibility = GONE
                    } else {
                        binding.vipTagIv.visibility = VISIBLE
                    }
                }
                preview(toolModel, binding)
            }
            // The listener captures this bind's position, and that value is later used for the
            // stale-callback check. The tap goes through the VIP and ad gates first.
            holder.itemView.setOnClickListener(
                DiyToolItemClickListener(this, position, toolModel, this@DiyGameView, holder, binding)
            )
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<ItemDiyToolBinding> {
            return BindingViewHolder(
                ItemDiyToolBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        fun onSelectItem(toolModel: ToolModel, loadingView: View?, position: Int) {
            trynum = trynum + 1
            // In grid mode the whole list is redrawn 250 ms after the tap, whichever branch below
            // runs.
            if (isGridLayout) {
                handler.postDelayed(DiyToolAdapterNotifyRunnable(this@DiyGameView), 250L)
            }
            // Download callbacks only apply the result if the item is still the last one clicked
            // The chosen template is loaded into the canvas model: the mouth by its metaId, the eyes
            // as a DIY picture of that metaId.
            if (toolModel is MouthSvgModel) {
                downloadMouthZip(toolModel, loadingView) {
                    if (position == clickSelectedIndex) {
                        refreshSelectIndex(position)
                        canvasModel?.resetMouthSVG(toolModel.metaId)
                    }
                }
            } else if (toolModel is EyeSvgModel) {
                downloadEyeZip(toolModel, loadingView) {
                    if (position == clickSelectedIndex) {
                        refreshSelectIndex(position)
                        canvasModel?.resetSVG(PictureModel.diyPictureModel(toolModel.metaId))
                        showNextButton()
                    }
                }
            } else if (toolModel is ShapeModel) {
                // The shape is selected synchronously, and the index stored on the zone is
                // whatever refreshSelectIndex left in selectedIndex.
                refreshSelectIndex(position)
                currentZoneModel?.let { zoneModel ->
                    zoneModel.customSelectShapeIndex = selectedIndex
                    // An eyeliner analytics event is logged only when the zone's category is 3.
                    if(zoneModel.drawCategoryType==3){
                        EventLogger.ChooseEyeliner(toolModel.name)
                    }
                }
                selectShape(toolModel)
            } else if (toolModel is LipsGGModel) {
                // A lips tap does nothing beyond the index refresh when no zone is active.
                refreshSelectIndex(position)
                currentZoneModel?.let { zoneModel ->
                    zoneModel.customModeSelectIndex = selectedIndex
                    selectLipsGG()
                }
            } else {
                // Plain models are dispatched on the zone category, and casts inside each branch
                // assume the list holds the matching subtype; a mismatch throws
                // ClassCastException.
                currentZoneModel?.let { zoneModel ->
                    when (zoneModel.drawCategoryType) {
                        // Category 1 needs no download: it records the index and resets the DIY
                        // selection straight away.
                        1 -> {
                            refreshSelectIndex(position)
                            currentZoneModel?.let { moduleModel ->
                                moduleModel.customModeSelectIndex = selectedIndex
                                resetDiySelected(moduleModel)
                            }
                        }
                        // Categories 6, 5 and 13 share the same flow: download the texture, then
                        // highlight and apply the item only if it is still the latest tap.
                        6 -> {
                            downloadTextureImage(
                                toolModel,
                                loadingView
                            ) { bitmap ->
                                if (position == clickSelectedIndex) {
                                    refreshSelectIndex(position)
                                    selectEyeMT(bitmap)
                                }
                            }
                        }
                        5 -> {
                            downloadTextureImage(
                                toolModel,
                                loadingView
                            ) { bitmap ->
                                if (position == clickSelectedIndex) {
                                    refreshSelectIndex(position)
                                    selectZSW((toolModel as ImageModel).imageName, bitmap)
                                }
                            }
                        }
                        13 -> {

                            downloadTextureImage(
                                toolModel,
                                loadingView
                            ) { bitmap ->
                                if (position == clickSelectedIndex) {
                                    refreshSelectIndex(position)
                                    clothName = (toolModel as ImageModel).imageName
                                    binding.accessoryView.clothImage = bitmap
                                    binding.accessoryView.invalidate()
                                    showNextButton()
                                }
                            }
                        }
                        10 -> {

                            // An empty imageName means the default hair style, which comes from
                            // the canvas model and needs no download.
                            if ((toolModel as ImageModel).imageName.isEmpty()) {
                                // When a newer tap has taken over, this one only redraws the list
                                // and exits before changing any selection.
                                if (position != clickSelectedIndex) {
                                    adapterNotifyDataSetChanged()
                                    return
                                }
                                refreshSelectIndex(position)
                                canvasModel?.let { canvasModel ->
                                    selectHairStyle(
                                        canvasModel.pictureModel.defaultHairStyleImageName(),
                                        canvasModel.defaultHairStyleImage()
                                    )
                                }
                            } else {
                                // The downloaded bitmap is applied together with its image name,
                                // only if this tap is still current.
                                downloadTextureImage(
                                    toolModel,
                                    loadingView
                                ) { bitmap ->
                                    if (position == clickSelectedIndex) {
                                        refreshSelectIndex(position)
                                        selectHairStyle(toolModel.imageName, bitmap)
                                    }
                                }
                            }
                        }
                        12 -> {

                            // An empty imageName clears the necklace: the stored bitmap, the
                            // preview view and accessoryView are all set to null.
                            if ((toolModel as ImageModel).imageName.isEmpty()) {
                                if (position != clickSelectedIndex) {
                                    adapterNotifyDataSetChanged()
                                    return
                                }
                                refreshSelectIndex(position)
                                // Each necklace and earring outcome, clear or set, calls
                                // showNextButton before updating the images.
                                showNextButton()
                                necklace = null
                                binding.necklaceIv.setImageBitmap(necklace)
                                binding.accessoryView.necklaceBitmap = null
                                binding.accessoryView.invalidate()
                            } else {
                                downloadTextureImage(
                                    toolModel,
                                    loadingView
                                ) { bitmap ->
                                    if (position == clickSelectedIndex) {
                                        refreshSelectIndex(position)
                                        selectNecklace(bitmap)
                                    }
                                }
                            }

                        }
                        11 -> {
                            (toolModel as EarringModel)

                            // A null earringTexture acts as the "no earring" entry, clearing both
                            // ears without a download.
                            if (toolModel.earringTexture == null) {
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
                                // The callback receives no bitmap and instead reads earringTexture
                                // from the model, so it depends on downloadEarringImage filling
                                // that field first.
                                downloadEarringImage(
                                    toolModel,
                                    loadingView
                                ) {
                                    if (position == clickSelectedIndex) {
                                        refreshSelectIndex(position)
                                        selectEarring(toolModel.earringTexture!!)
                                    }
                                }
                            }

                        }
                        9 -> {
                            refreshSelectIndex(position)
                            toolModel as ImageModel
                            // Eyelashes are applied synchronously from local textures. The second
                            // argument is an "_off" variant, passed only when it exists and null
                            // otherwise: for "lash.png" it looks for "lash_off.png".
                            selectEyelash(
                                PictureModel.textureImage(
                                    toolModel.imageName,
                                    TextureDirPath.imagePathByDrawCategoryType(zoneModel.drawCategoryType)
                                ),
                                if (PictureModel.isTextureImageExists(
                                        toolModel.imageName.replace(
                                            ".png",
                                            "_off.png"
                                        ), zoneModel.drawCategoryType
                                    )
                                ) {
                                    // replace changes every ".png" in the name, and a name without
                                    // ".png" stays unchanged, so its off lookup would use the same
                                    // file.
                                    PictureModel.textureImage(
                                        toolModel.imageName.replace(".png", "_off.png"),
                                        TextureDirPath.imagePathByDrawCategoryType(zoneModel.drawCategoryType)
                                    )
                                } else {
                                    null
                                }
                            )
                        }
                        // Categories 102 and 104 store the index on the canvas model rather than
                        // on the zone, then call the matching FDY selector.
                        102 -> {
                            refreshSelectIndex(position)
                            canvasModel?.let { canvasModel ->
                                canvasModel.selectedFdyIndex = selectedIndex
                                selectFDY()
                            }
                        }
                        104 -> {
                            refreshSelectIndex(position)
                            canvasModel?.let { canvasModel ->
                                canvasModel.selectedFdyIndex = selectedIndex
                                selectOneTapFDY()
                            }
                        }
                        else -> {
                            // Any other category is highlighted at once, and the zone index is
                            // updated only for CustomModel items.
                            refreshSelectIndex(position)
                            if (toolModel is CustomModel) {
                                currentZoneModel?.let { moduleModel ->
                                    moduleModel.customModeSelectIndex = selectedIndex
                                    resetDiySelected(moduleModel)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Prefetches the texture images of the selected tool for the current draw category
        internal fun checkSelectDownload(toolModel: ToolModel) {
            // The cast below requires that, for categories 5, 6, 9, 10 and 12, every tool is an
            // `ImageModel`; any other model type throws `ClassCastException`.
            this@DiyGameView.currentZoneModel?.let {
                when (it.drawCategoryType) {
                    5, 6, 9, 10, 12 -> {
                        ResourceManager.downloadTextureImageAsync(
                            (toolModel as ImageModel).imageName,
                            TextureDirPath.imagePathByDrawCategoryType(it.drawCategoryType)
                        )
                    }

                    11 -> {
                        // Earrings have a separate right and left image
                        val earringTexture = (toolModel as EarringModel).earringTexture
                        // A null `earringTexture` skips both downloads; otherwise the right and
                        // left images go into the same category folder.
                        earringTexture?.let { model ->
                            val folderPath =
                                TextureDirPath.imagePathByDrawCategoryType(it.drawCategoryType)
                            ResourceManager.downloadTextureImageAsync(
                                model.rightImageName,
                                folderPath
                            )
                            ResourceManager.downloadTextureImageAsync(model.leftImageName, folderPath)
                        }
                    }
                }
            }
        }

        // Returns "" when no zone is selected. For example, category 11 yields "earring", while an
        // unlisted category such as 5 yields "color" only if the zone has a `customDrawModel`.
        fun getMaterialType(): String {
            var type = ""
            currentZoneModel?.let {
                type = when (it.drawCategoryType) {
                    6 -> {
                        "mt"
                    }

                    9 -> {
                        "eyelash"
                    }

                    10 -> {
                        "hairStyle"
                    }

                    11 -> {
                        "earring"
                    }

                    12 -> {
                        "necklace"
                    }

                    13 -> {
                        "cloth"
                    }

                    else -> {
                        if (it.customDrawModel != null) {
                            "color"
                        } else {
                            ""
                        }
                    }
                }
            }
            return type
        }

        // The existence check uses `metaId` with `false` for both the file path and the asset
        // name, while the zip is fetched by `zipName`. When the resource exists, `endFun` runs
        // synchronously on the caller's thread.
        private fun downloadEyeZip(
            toolModel: EyeSvgModel,
            loadingView: View?,
            endFun: () -> Unit
        ) {
            if (PictureModel.isResourceExists(
                    PictureModel.diyResourcePath(toolModel.metaId, false),
                    PictureModel.diyResourceAssetsName(toolModel.metaId, false)
                )
            ) {
                endFun()
            } else {
                toolModel.downloading = true
                loadingView?.visibility = View.VISIBLE
                CoroutineScope(Dispatchers.IO).launch {
                    val downloaded = ResourceManager.downloadDiyZip(toolModel.metaId, toolModel.zipName, false)
                    withContext(Dispatchers.Main) {
                        toolModel.downloading = false
                        loadingView?.visibility = View.GONE
                        // On a failed download the flag and loading view are still reset, but
                        // `endFun` is skipped, so the caller gets no signal of the failure.
                        if (downloaded) {
                            endFun()
                        }
                    }
                }
            }
        }

        // Same flow as `downloadEyeZip`, but the resource is keyed by `metaId` with `true` passed
        // to the path, asset and download calls.
        private fun downloadMouthZip(
            toolModel: MouthSvgModel,
            loadingView: View?,
            endFun: () -> Unit
        ) {
            if (PictureModel.isResourceExists(
                    PictureModel.diyResourcePath(toolModel.metaId, true),
                    PictureModel.diyResourceAssetsName(toolModel.metaId, true)
                )
            ) {
                endFun()
            } else {
                toolModel.downloading = true
                loadingView?.visibility = View.VISIBLE
                CoroutineScope(Dispatchers.IO).launch {
                    val downloaded = ResourceManager.downloadDiyZip(toolModel.metaId, toolModel.zipName, true)
                    withContext(Dispatchers.Main) {
                        toolModel.downloading = false
                        loadingView?.visibility = View.GONE
                        if (downloaded) {
                            endFun()
                        }
                    }
                }
            }
        }

        // Unlike the zip helpers, this never sets `downloading` or shows `loadingView` itself; it
        // only resets them when finished.
        private fun downloadTextureImage(
            toolModel: ToolModel,
            loadingView: View?,
            endFun: (bitmap: Bitmap) -> Unit
        ) {
            this@DiyGameView.currentZoneModel?.let {
                val drawCategoryType = it.drawCategoryType
                val assetsName: String = PictureModel.textureImageAssetsName(
                    (toolModel as ImageModel).imageName,
                    TextureDirPath.imagePathByDrawCategoryType(drawCategoryType)
                )
                val imageNameAll: String = PictureModel.textureImagePath(
                    toolModel.imageName,
                    TextureDirPath.imagePathByDrawCategoryType(drawCategoryType)
                )

                // Hairstyles also need their matching "before" image
                val imageBeforeName = Ref.ObjectRef<String?>()
                // Strips the extension and takes the first library entry containing the rest; for
                // example, "abc.png" matches the first entry that contains "abc".
                if (drawCategoryType == 10) {
                    imageBeforeName.element =
                        ResourceManager.textureLibrary().imageHairstyleBefore.find { s ->
                            s.contains(
                                toolModel.imageName.subSequence(
                                    0,
                                    toolModel.imageName.lastIndexOf(".")
                                )
                            )
                        }
                }

                // Path and asset names are computed before launching, so the coroutine works from
                // fixed strings even if the current zone changes meanwhile.
                CoroutineScope(Dispatchers.IO).launch {
                    val folderPath = TextureDirPath.imagePathByDrawCategoryType(drawCategoryType)
                    // The main image is downloaded only when it is neither on disk nor in assets,
                    // but a matched "before" image is downloaded every time.
                    if (!PictureModel.isResourceExists(imageNameAll, assetsName)) {
                        ResourceManager.downloadTextureImageSync(toolModel.imageName, folderPath)
                    }
                    imageBeforeName.element?.let { beforeName ->
                        ResourceManager.downloadTextureImageSync(beforeName, folderPath)
                    }
                    // The bitmap is loaded on IO so decoding stays off the main thread; a null
                    // result means `endFun` is never called.
                    val bitmap = if (PictureModel.isResourceExists(imageNameAll, assetsName)) {
                        PictureModel.resourceImage(imageNameAll, assetsName)
                    } else {
                        null
                    }
                    withContext(Dispatchers.Main) {
                        toolModel.downloading = false
                        loadingView?.visibility = View.GONE
                        bitmap?.let { image -> endFun(image) }
                    }
                }
            }
        }

        // Downloads both images without an existence check, one after the other, so the left image
        // is attempted even when the right one fails.
        private fun downloadEarringImage(
            toolModel: EarringModel,
            loadingView: View?,
            endFun: () -> Unit
        ) {
            this@DiyGameView.currentZoneModel?.let {
                val drawCategoryType = it.drawCategoryType
                val earringTexture = toolModel.earringTexture
                // With no zone or no texture, nothing is launched and `loadingView` and
                // `downloading` are left unchanged.
                earringTexture?.let { model ->
                    CoroutineScope(Dispatchers.IO).launch {
                        val folderPath = TextureDirPath.imagePathByDrawCategoryType(drawCategoryType)
                        val rightDownloaded =
                            ResourceManager.downloadTextureImageSync(model.rightImageName, folderPath) != null
                        val leftDownloaded =
                            ResourceManager.downloadTextureImageSync(model.leftImageName, folderPath) != null
                        withContext(Dispatchers.Main) {
                            toolModel.downloading = false
                            loadingView?.visibility = View.GONE
                            // `endFun` takes no bitmap here and runs only when both downloads
                            // report success.
                            if (rightDownloaded && leftDownloaded) {
                                endFun()
                            }
                        }
                    }
                }
            }
        }
    }
}
