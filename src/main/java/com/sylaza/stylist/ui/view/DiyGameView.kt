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
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.sylaza.stylist.R
import com.sylaza.stylist.databinding.ViewDiyGameBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.addClickLeftScale
import com.sylaza.stylist.utils.addClickScale
import org.libpag.PAGFile
import java.util.Locale

class DiyGameView: BaseGameView {

    /**
     * Wraps each name from Constants.LIPS_GG_ARRAY as an ImageModel so the lip highlight textures
     * can fill the same tool list as other entries.
     */
    class LipsGGModel(imageName: String = "") : ImageModel(imageName)

    /**
     * All four constructors only delegate to BaseGameView, so none of them assigns binding.
     */
    constructor(context: Context ) : super(context) {

    }
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {

    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {

    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attributeSet, defStyle, defStyleRes) {

    }

    lateinit var binding: ViewDiyGameBinding
    /**
     * 为recyclerView加上边距
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null


    private var nextAnimation: ObjectAnimator? = null
    private var selectedEyeSvg: Boolean = false
    /**
     * Set to false as soon as hideGridView starts, so a second call during the slide returns early
     * instead of starting the animation again.
     */
    private var showGrid: Boolean = false
    /**
     * Set by refreshInfo once the right eye SVG has been reset from the canvas model.
     */
    private var showSelectedSvg: Boolean = false
    private var trynum: Int = 0
    /**
     * Upper-cased colour strings rebuilt by refreshTryList, with the current model's origin colour
     * always first.
     */
    private val tryList = mutableListOf<String>()
    /**
     * The only difference visible here is the flag passed to ToolAdapter, while callers keep both
     * adapters' selection and data refreshes identical.
     */
    private val toolAdapter = ToolAdapter(false)
    private val toolSmallAdapter = ToolAdapter(true)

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
        val hairType = getCanvasModel()!!.hairType;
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
            toolAdapter!!.setSelectedIndex(-1)
            toolSmallAdapter!!.setSelectedIndex(-1)
            adapterNotifyDataSetChanged()
            binding!!.toolRecyclerView.scrollToPosition(0)
            binding!!.toolRecyclerGridView.scrollToPosition(0)
        }
    }

    private fun doSelectMouthSvg() {
        //停止动画
        stopHighlightAnimation()
        binding!!.toolMoveView.toolDismissAnimation { }
        getGameParticle().stopParticle()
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
            getCanvasModel()?.resetMouthSVG(diyLips.first().metaId)
        }
    }

    private fun hideGridView() {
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

    private fun refreshInfo() {
        // The colour model is reset to 0 in both the tool view and the adapter shortcut, so they
        // agree before the eyes are redrawn.
        binding.toolView.setColorModel(0)
        toolAdapter.setShortcutColorModel(0)
        eyeView?.apply {
            //如果没有更换过眼睛组件。businessType 会为-1，需要等到更换眼睛组件后才有值
            if (resourceModel!!.diyEyes!!.businessType != -1) {
                //更新休闲风格情况下，点击界面不切换到休闲风格按钮的效果同眼睛一致
                removeAllViews()
                // The eye shadow is cleared and tryList is rebuilt before the right eye SVG is
                // redrawn from the canvas model. A null diyEyes in either model throws.
                binding!!.canvasView.clearEyeShadow()
                refreshTryList()
                showSelectedSvg = true
                binding!!.canvasView.resetRightEyeSvgIv(canvasModel?.diyEyes!!, svgRootImageView.svgRoot)
            }
        }
    }

    /**
     * For origin "#ff00aa" and noMatchColors "#112233;#aabbcc", the list becomes "#FF00AA",
     * "#112233", "#AABBCC" followed by the used custom colours. When there is no current colour
     * model, the old list is kept unchanged.
     */
    private fun refreshTryList() {
        val diyColorModel = ResourceManager.getCurrentColorModel(resourceModel)
        if (diyColorModel != null) {
            tryList.clear()
            tryList.add(diyColorModel.originColor.uppercase(Locale.getDefault()))
            (diyColorModel.noMatchColors?.split(";") ?: emptyList()).forEach {
                tryList.add(it.uppercase(Locale.getDefault()))
            }
            tryList.addAll(getUsedCustomColor())
        }
    }
}
