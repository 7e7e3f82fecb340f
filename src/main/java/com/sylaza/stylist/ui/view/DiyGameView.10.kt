/*
 * Hosts the DIY tool strip for the face editor: an inner RecyclerView adapter draws one tile per
 * ToolModel and sends taps into selection logic that differs by model type and by the current
 * zone's drawCategoryType. Items that need assets trigger a download call with a callback, and the
 * callback applies the selection only if that item is still the one last tapped. Two indices are
 * shared across binds and clicks: selectedIndex drives the highlight, and clickSelectedIndex
 * records the latest tap. Accessory branches write bitmaps both to the preview ImageViews and to
 * accessoryView, then invalidate it so it redraws.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mivalia.eyeArt.managers.EventLogger
import com.sylaza.stylist.R
import com.sylaza.stylist.databinding.ItemDiyToolBinding
import com.sylaza.stylist.databinding.ViewDiyGameBinding
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.utils.BindingViewHolder
import com.sylaza.stylist.utils.TextureDirPath

class DiyGameView : BaseGameView() {
    /**
     * Set before the adapter writes necklace or earring images, since those branches dereference
     * it directly.
     */
    lateinit var binding: ViewDiyGameBinding

    /**
     * Incremented on every tile tap in onSelectItem; nothing here reads it.
     */
    private var trynum: Int = 0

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
     * Lip tool backed by an image name; a tap on it routes to selectLipsGG rather than to a
     * texture download.
     */
    class LipsGGModel(imageName: String = "") : ImageModel(imageName)

    /**
     * Custom colour tool carrying its own preview bitmap, so it needs no download; it opts out of
     * the circle background.
     */
    class CustomModel
        (var colorId: String, var previewImage: Bitmap) :
        ToolModel(hasCircleBg = false)

    /**
     * Inner class so that taps can reach the enclosing view's handler, resources, zone and canvas
     * models and binding.
     */
    inner class ToolAdapter :
        RecyclerView.Adapter<BindingViewHolder<ItemDiyToolBinding>>() {

        // Replacing this list does not notify the adapter; callers must refresh it themselves.
        var toolModeList: List<ToolModel> = listOf()

        // Grid mode marks the selection with a check image, while strip mode raises the selected
        // tile instead.
        var isGridLayout: Boolean = false

        var padding = 0
        // Tile size is read from resources once, when the adapter is built; refreshLayoutParams
        // uses these together with padding.
        var width = resources.getDimensionPixelOffset(R.dimen.tool_item_diy_width)
        var height = resources.getDimensionPixelOffset(R.dimen.tool_item_diy_height)

        // Position currently highlighted, and -1 when there is none; it is copied into zone or
        // canvas models after refreshSelectIndex.
        var selectedIndex: Int = -1
        // Latest tapped position. Asynchronous callbacks compare their captured position against
        // it to drop stale results: tap 3, then tap 5 before 3 finishes, and 3's callback sees 3
        // != 5 and does nothing.
        var clickSelectedIndex: Int = -1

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
            // stale-callback check.
            holder.itemView.setOnClickListener {
                clickSelectedIndex = position
                onSelectItem(toolModel, binding.root, position)
            }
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

        fun onSelectItem(toolModel: ToolModel, loadingView: View, position: Int) {
            trynum = trynum + 1
            // In grid mode the whole list is redrawn 250 ms after the tap, whichever branch below
            // runs.
            if (isGridLayout) {
                handler.postDelayed({ adapterNotifyDataSetChanged() }, 250L)
            }
            // Download callbacks only apply the result if the item is still the last one clicked
            if (toolModel is MouthSvgModel) {
                downloadMouthZip(toolModel, loadingView) {
                    if (position == clickSelectedIndex) {
                        refreshSelectIndex(position)
                    }
                }
            } else if (toolModel is EyeSvgModel) {
                downloadEyeZip(toolModel, loadingView) {
                    if (position == clickSelectedIndex) {
                        refreshSelectIndex(position)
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
                        // highlight the item only if it is still the latest tap.
                        6 -> {
                            downloadTextureImage(
                                toolModel,
                                loadingView
                            ) {
                                if (position == clickSelectedIndex) {
                                    refreshSelectIndex(position)
                                }
                            }
                        }
                        5 -> {
                            downloadTextureImage(
                                toolModel,
                                loadingView
                            ) {
                                if (position == clickSelectedIndex) {
                                    refreshSelectIndex(position)
                                }
                            }
                        }
                        13 -> {

                            downloadTextureImage(
                                toolModel,
                                loadingView
                            ) {
                                if (position == clickSelectedIndex) {
                                    refreshSelectIndex(position)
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
                                        showNextButton()
                                        necklace = bitmap
                                        binding.necklaceIv.setImageBitmap(necklace)
                                        binding.accessoryView.necklaceBitmap = necklace
                                        binding.accessoryView.invalidate()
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
                                        showNextButton()
                                        // One texture is used for both ears.
                                        leftEarring = toolModel.earringTexture
                                        rightEarring = toolModel.earringTexture
                                        binding.leftEarringIv.setImageBitmap(leftEarring)
                                        binding.rightEarringIv.setImageBitmap(rightEarring)
                                        binding.accessoryView.leftEarringBitmap = leftEarring
                                        binding.accessoryView.rightEarringBitmap = rightEarring
                                        binding.accessoryView.invalidate()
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
    }
}
