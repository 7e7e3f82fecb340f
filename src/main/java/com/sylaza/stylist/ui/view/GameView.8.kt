/*
 * Drives the tool pickers of the game view. Two RecyclerView adapters render ToolModel items, and
 * a tap routes through selectTool, which records the selected index and redraws the list.
 * selectTool then dispatches on the current zone's draw category to apply a makeup choice, start a
 * try/generate step, or download a texture and move on to the next zone. onScroll slides the large
 * tool grid by a 0–1 scroll fraction and shows, hides or restarts the animated next button.
 * initEarList builds the earring list from the left and right texture sets, with the current
 * selection moved to the front. The adapters and selectTool share the outer view's selectIndex,
 * currentZoneModel and binding, so selectIndex must be set before a refresh for the highlight to
 * follow it.
 */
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
import android.annotation.SuppressLint
import android.app.Activity
import com.mivalia.eyeArt.managers.EventLogger
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.ad.AdsPlayManager
import com.sylaza.stylist.managers.HapticFeedbackHelper
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.ui.VipActivity
import com.sylaza.stylist.ui.VipActivity2
import com.sylaza.stylist.utils.BindingViewHolder
import com.sylaza.stylist.utils.showToast
import android.view.LayoutInflater
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.DoubleMTZoneModel
import com.sylaza.stylist.models.DrawModeZoneModel
import com.sylaza.stylist.models.EyelashZoneModel

/**
 * Members of another product's GameView (DrawCategoryType.EYE_MAKEUP/LIP/..., ToolModel(imageName, icon),
 * ItemToolSmallBinding.vSelf/ivNew/..., try/generate queue) and the earring list built from
 * TextureLibrary.imageEarringLeft/Right and ZoneModel.modelName, which this game does not have.
 * They stay out of the build; the game uses GameView.kt.
 */
class GameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseGameView(context, attrs, defStyle) {

    /**
     * Large tool list; its highlight and click wiring depend on the outer view's selectIndex and
     * drawCategoryType, so a rebind is needed after either changes.
     */
    inner class ToolAdapter :
        RecyclerView.Adapter<BindingViewHolder<ItemToolBinding>>() {
        /**
         * Replaced wholesale by the outer view; positions in this list are the same indices
         * selectTool later uses to look up category data.
         */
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
                // A position past the end of the list leaves the holder untouched instead of
                // throwing.
                val item = toolModeList.getOrNull(position) ?: return@bindTo
                // Exactly one row matches selectIndex, so a notify after changing selectIndex
                // moves the selected state to the new row.
                root.isSelected = selectIndex == position
                toolIv.imageName = item.imageName
                downloadIcon.imageName = item.icon
                when (drawCategoryType) {
                    DrawCategoryType.BROW,
                    DrawCategoryType.EYE_MAKEUP,
                    DrawCategoryType.LIP,
                    DrawCategoryType.HAIR_COLOR -> {
                        // These categories pass an always-true predicate with the click action, so
                        // every tap runs selectTool after the pressed-alpha effect.
                        toolIv.doAlphaPressedEffect(PIC_ALPHA_PRESSED,
                            { true }) { selectTool(position, item) }
                    }

                    DrawCategoryType.ONE_TIME_BEFORE_TRY,
                    DrawCategoryType.CLOTH,
                    DrawCategoryType.PREF_FRAG,
                    DrawCategoryType.ALL_HAIR_DYE,
                    DrawCategoryType.HAIR_STYLE,
                    DrawCategoryType.EARRINGS -> {
                        // Here the selection is passed as downloadEndFun, so selectTool runs once
                        // the item's resource is available rather than on the bare tap.
                        toolIv.doAlphaPressedEffect(
                            PIC_ALPHA_PRESSED,
                            downloadEndFun = { selectTool(position, item) }
                        )
                        if (drawCategoryType == DrawCategoryType.EARRINGS) {
                            // Runs on every earring row bind, so the hair-type check is repeated
                            // as rows scroll into view.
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
     * imageName is the key compared against zone model names and appended to asset paths; icon is
     * what the small list and the download indicator show.
     */
    data class ToolModel(
        val imageName: String,
        val icon: String,
        val earringTexture: EarringTexture? = null,
    )


    //上滑出现大格子
    fun onScroll(@FloatRange(from = 0.0, to = 1.0) fraction: Float) {

        /**
         * In grid mode the grid sits fully in place and the next button is hidden; nextVisible
         * must be non-null or the !! throws.
         */
        if (showGrid) {
            binding.toolRecyclerGridLayout.translationY = 0f
            if (nextVisible!!) {
                binding.nextBtnLayout.isGone = true
            }
            if (notCompleteOneTime) {
                // Emptying the map is what lets the non-grid branch rebuild the animator on a
                // later scroll, since that branch only resets when the map is empty.
                nextButtonParentMap.clear()
                nextButtonAnimator.pause()
            }
        } else {
            // Offset shrinks linearly with the fraction: with a 200px tool_rv_height, fraction
            // 0.25 gives 150px and fraction 1 gives 0, fully revealed.
            binding.toolRecyclerGridLayout.translationY =
                resources.getDimension(R.dimen.tool_rv_height) * (1 - fraction)
            if (nextVisible!!) {
                binding.nextBtnLayout.isGone = false
                if (nextButtonParentMap.isEmpty()) {
                    // The animator is rebuilt from the parent's current width/height ratio only
                    // when no state is cached, so repeated scroll events do not restart it.
                    resetNextButtonAnimator(binding.nextButtonParent.width * 1.0f / binding.nextButtonParent.height)
                }
            }
            if (notCompleteOneTime) {

                if (nextButtonParentMap.isEmpty()) {
                    // Picks one of two fixed values depending on longToast instead of measuring
                    // the layout; longToast must be non-null.
                    if (longToast!!) {
                        resetNextButtonAnimator(1.54f)
                    } else {
                        resetNextButtonAnimator(1.7f)
                    }
                }


            }
        }
    }

    /**
     * Silently ignores taps when no zone is active; selection state and the list refresh happen
     * before any download, so the highlight moves at once even if the texture arrives later.
     */
    private fun selectTool(position: Int, toolModel: ToolModel) {
        val currentZoneModel = currentZoneModel ?: return
        selectIndex = position
        adapterNotifyDataSetChanged()
        when (currentZoneModel.drawCategoryType) {
            DrawCategoryType.EYE_MAKEUP -> {
                // position must be a valid index into eyeMTImgPathList, otherwise the lookup
                // throws.
                selectEyeMS(PictureModel.eyeMTImgPathList[position])
            }

            DrawCategoryType.LIP -> {
                // Position 0 passes null; any other position builds a mouth image path for this
                // category's texture folder.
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
                // For try items the imageName itself serves as the style type handed to both the
                // data update and the style selection.
                val type = toolModel.imageName
                dealTryData(tryList, position, type)
                selectTryStyle(type, position)
            }

            DrawCategoryType.EARRINGS -> {
                downloadEarringImage(toolModel, binding.earringLoadingView) { tryEarrings(position) }
            }

            DrawCategoryType.PREF_FRAG -> {
                // Order inside matters: the frozen id is cleared and the chosen index stored
                // before saving; only after the save completes are the page and selection reset to
                // 0, the list reloaded from the source map (must contain PREF_FRAG or !! throws),
                // the try counter zeroed and a new try started.
                selectOneTapFDY {
                    frozenPerformanceId = null
                    canvasModel?.selectedFdyIndex = position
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
                // Each download branch applies the downloaded bitmap first and only then advances,
                // so goNextZone sees the updated zone.
                downloadTextureImage(toolModel, null) { bitmap ->
                    selectNecklace(bitmap)
                    goNextZone(afterNecklaceNext(null, this))
                }
            }

            DrawCategoryType.CLOTH -> {
                downloadTextureImage(toolModel, null) {
                    // clothName is stored before the image is drawn so the after-cloth step can
                    // read it.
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
     * Compact list: shows only the icon and sends taps straight to selectTool with the bound
     * position.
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


    /**
     * The try event is logged before the category check, so it is counted even when the try is
     * refused.
     */
    private fun tryNew() {
        PlatformLogUtil.logCountEvent("TryButton")
        if (currentZoneModel?.drawCategoryType == DrawCategoryType.ONE_TIME_BEFORE_TRY) {
            // For the one-time pre-try category any queued generations are dropped, a failure
            // toast is posted on the UI thread and onTryClick is skipped.
            generateQueue.clear()

            runOnUiThread {
                CustomUtils.showToast(context, "生成失败，请重试")
            }

            return
        }
        onTryClick()
    }


    //初始化耳饰道具列表
    private fun initEarList(zoneModel: ZoneModel): List<ToolModel> {
        // Left earrings come first, then right ones; the later loop walks a copy so it can reorder
        // this list while iterating.
        val list:MutableList<ToolModel> = mutableListOf()
        val imageEarringsLeft = ResourceManager.textureLibrary().imageEarringLeft
        val imageEarringsRight = ResourceManager.textureLibrary().imageEarringRight
        list.also {
            it.addAll(imageEarringsLeft.map{earItem ->
                ToolModel(
                    imageName = earItem,
                )
            })
            it.addAll(imageEarringsRight.map{earItem ->
                ToolModel(
                    imageName = earItem,
                )
            })
        }.toList().forEach { item ->
            if (zoneModel is DoubleMTZoneModel) {
                // For two-sided zones the side is chosen by whether the name contains "right", and
                // the name is compared with that side's model name.
                item.selected = item.imageName == if (item.imageName.contains("right")) {
                    zoneModel.rightMTZoneModel.modelName
                } else {
                    zoneModel.leftMTZoneModel.modelName
                }
            } else {
                item.selected = item.imageName == zoneModel.modelName
            }
            // 选中的道具放在第一位
            if (item.selected) {
                // Each selected item is moved to index 0 in turn, e.g. left [a, b] and right
                // [c_right] with c_right selected give [c_right, a, b]; with several selected, the
                // last one met ends first.
                list.remove(item)
                list.add(0, item)
            }
        }
        return list
    }

    inner class ToolSmallAdapter: RecyclerView.Adapter<BindingViewHolder<ItemToolSmallBinding>>() {
        private var toolModeList: List<ToolModel> = listOf()
        /**
         * Zero doubles as "not yet computed", so the top padding is worked out once from screen
         * width and then reused.
         */
        private var padding = 0
        private var selectedIndex = -1
        private var clickSelectedIndex = -1

        @SuppressLint("NotifyDataSetChanged")
        fun updateList(list: List<ToolModel>) {
            this.toolModeList = list

            if (padding ==0){
                val targetWidth = CustomApplication.instance.resources.getDimension(R.dimen.dp_42).toInt()
                // The width left after one dp_42 item is handed to calculateTotalPadding along
                // with the item width and the fixed arguments 4 and 11.
                padding = Utils.calculateTotalPadding((CustomApplication.instance.resources.displayMetrics.widthPixels -targetWidth), 4, targetWidth, 11)
            }

            notifyDataSetChanged()
        }

        fun updateItemLoading(position: Int){
            // Only records the position; nothing is redrawn until the next bind reads it in the
            // loading check.
            selectedIndex = position
        }

        override fun getItemCount(): Int {
            return toolModeList.size
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ItemToolSmallBinding>, position: Int) {
            val toolModel = toolModeList[position]
            val binding = holder.binding
            val context = holder.itemView.context

            // Each row gets the same top padding and no side padding.
            binding.root.setPadding(0,padding,0,0)

            if( position == clickSelectedIndex){
                binding.vSelf.visibility = View.VISIBLE
            }else{
                binding.vSelf.visibility = View.GONE
            }
            // Every branch sets both badge views, because recycled holders would otherwise keep
            // the previous row's badges; new and onlyNew share the new tag, video puts its tag on
            // ivNew, while lock and videoOnly use ivVideo.
            when(getNativeType(toolModel.type)){
                NativeType.new ->{
                    binding.ivNew.setImageResource(R.drawable.ic_tag_new)
                    binding.ivNew.visibility = View.VISIBLE
                    binding.ivVideo.visibility = View.GONE
                }
                NativeType.video -> {
                    binding.ivNew.setImageResource(R.drawable.ic_tag_video)
                    binding.ivNew.visibility = View.VISIBLE
                    binding.ivVideo.visibility = View.GONE
                }
                NativeType.lock -> {
                    binding.ivNew.visibility = View.GONE
                    binding.ivVideo.setImageResource(R.drawable.ic_lock)
                    binding.ivVideo.visibility = View.VISIBLE
                }
                NativeType.videoOnly -> {
                    binding.ivNew.visibility = View.GONE
                    binding.ivVideo.setImageResource(R.drawable.ic_tag_video)
                    binding.ivVideo.visibility = View.VISIBLE
                }
                NativeType.onlyNew ->{
                    binding.ivNew.setImageResource(R.drawable.ic_tag_new)
                    binding.ivNew.visibility = View.VISIBLE
                    binding.ivVideo.visibility = View.GONE
                }
                else ->{
                    binding.ivNew.visibility = View.GONE
                    binding.ivVideo.visibility = View.GONE
                }

            }



            if (toolModel.imageName == SettingManager.NONE_TOOL_ITEM) {
                binding.ivImage.setImageResource(R.drawable.game_fuck_none)
            } else if (currentZoneModel?.drawCategoryType == GPUImageFlverView.DrawCategoryType.hairStyle ){
                binding.ivImage.setImageResource(R.drawable.ic_baseline_face_24)
            }else if (currentZoneModel?.drawCategoryType == GPUImageFlverView.DrawCategoryType.clothes ){
                binding.ivImage.setImageResource(R.drawable.ic_clothes)
            } else {
                currentZoneModel?.let { zoneModel ->
                    binding.ivImage.display(context,"file:///android_asset/${TextureDirPath.imagePathByDrawCategoryType(drawCategoryType= zoneModel.drawCategoryType) }/${toolModel.imageName}")
                }
            }


            // While downloading the spinner is shown; once finished, a spinner still visible from
            // before is either handed to onSelectItem or hidden.
            if (toolModel.downloading){
                binding.loadingAnimationView.visibility = View.VISIBLE
            }else{
                if (holder.binding.loadingAnimationView.isVisible){
                    // Selection resumes only for the row recorded by updateItemLoading, when it is
                    // unlocked, is video or videoOnly, and UsageData already lists its material as
                    // unlocked.
                    if (position == selectedIndex && toolModel.unlock && ((getNativeType(toolModel.type) === NativeType.videoOnly ||getNativeType(toolModel.type) === NativeType.video )&&  UsageData.INSTANCE.hasUnlockedMaterialName(toolModel.imageName))){
                        onSelectItem(toolModel,binding.loadingAnimationView, position)
                    }else{
                        binding.loadingAnimationView.visibility = View.GONE
                    }

                }
            }


            // The click uses the position captured at bind time and leaves all click handling to
            // onBindViewHolderClick.
            holder.itemView.setOnClickListener {
                onBindViewHolderClick(position,this@GameView,toolModel,binding)
            }
        }
    }
}
