package com.sylaza.stylist.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sylaza.stylist.R
import com.sylaza.stylist.databinding.ItemToolSmallBinding
import com.sylaza.stylist.databinding.ViewGameBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.utils.BindingViewHolder
import com.sylaza.stylist.utils.TextureDirPath
import com.sylaza.stylist.utils.TextureDownloadPath

class GameView : BaseGameView() {

    lateinit var binding: ViewGameBinding

    /**试用*/
    private var trynum = 0
    /**试用列表 */
    val tryList: MutableList<String> = ArrayList()

    private val toolAdapter = ToolAdapter()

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
            // trynum grows on every click, whatever the category or download result. The grid is
            // hidden 250 ms later.
            trynum++
            handler.postDelayed({ hideGridView() }, 250)
            // With no current zone, a click changes nothing but trynum and the grid.
            currentZoneModel?.let { zone ->
                when (zone.drawCategoryType) {
                    // For downloaded textures, selection and the next button change only inside
                    // the callback, after the texture is ready. Until then the highlighted item
                    // stays the previous one.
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
                        // selectEyelash is called only once the lifecycle has reached CREATED. Its
                        // second bitmap is the "_off" variant, for example "lash1.png" becomes
                        // "lash1_off.png", when that file exists; otherwise it is null.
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
                        // An empty imageName is the "none" entry. It clears the earrings only when
                        // position equals clickSelectedIndex. Otherwise the list is just redrawn
                        // and selection is left as it was. refreshSelectIndex resets
                        // clickSelectedIndex to -1, so a clear always needs a fresh
                        // clickSelectedIndex set to this position.
                        if (toolModel.imageName.isEmpty()) {
                            if (position != clickSelectedIndex) {
                                adapterNotifyDataSetChanged()
                                return
                            }
                            refreshSelectIndex(position)
                            showNextButton()
                            // The fields are nulled first so that passing them on clears both
                            // image views and the accessory overlay.
                            leftEarring = null
                            rightEarring = null
                            binding.leftEarringIv.setImageBitmap(leftEarring)
                            binding.rightEarringIv.setImageBitmap(rightEarring)
                            binding.accessoryView.setLeftEarringBitmap(leftEarring)
                            binding.accessoryView.setRightEarringBitmap(rightEarring)
                            binding.accessoryView.invalidate()
                        } else {
                            downloadEarringImage(toolModel, loadingView) {
                                refreshSelectIndex(position)
                                showNextButton()
                                binding.leftEarringIv.setImageBitmap(leftEarring)
                                binding.rightEarringIv.setImageBitmap(rightEarring)
                                binding.accessoryView.setLeftEarringBitmap(leftEarring)
                                binding.accessoryView.setRightEarringBitmap(rightEarring)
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
                            binding.accessoryView.setNecklaceBitmap(null)
                            binding.accessoryView.invalidate()
                        } else {
                            // The downloaded bitmap is kept in necklace so the view and the
                            // accessory overlay draw the same image.
                            downloadTextureImage(toolModel, loadingView) { bitmap ->
                                refreshSelectIndex(position)
                                showNextButton()
                                necklace = bitmap
                                binding.necklaceIv.setImageBitmap(necklace)
                                binding.accessoryView.setNecklaceBitmap(necklace)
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
                            // refreshSelectIndex has just copied position into selectedIndex, so
                            // selectedFdyIndex equals the clicked position.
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
        private fun preview(toolModel: ToolModel, binding: ItemToolSmallBinding) {
            // With no current zone the cell's preview is left untouched. The loading indicator
            // follows toolModel.downloading on each bind.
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
                            // When the preview file is not stored locally, it starts downloading
                            // into the local preview directory. Meanwhile Glide shows the same
                            // file from its remote URL, so a later bind can read it from disk. For
                            // example, "abc.png" becomes "abc_preview.png". replace swaps every
                            // ".png" in the name, not only the suffix.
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
                        // The earring preview is taken from the right-hand image name. With no
                        // earringTexture, no image is set on this bind.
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
                    // 102 and 104 show the tool's own fdyImage in toolImage instead of
                    // imageLayout. onBindViewHolder restores both views on the next bind.
                    binding.toolImage.visibility = View.VISIBLE
                    toolModel.fdyImage?.let {
                        binding.toolImage.setImageBitmap(it)
                    }
                } else {
                    // Other categories use imageName itself as the preview file name, with no
                    // "_preview" suffix.
                    val imgName = toolModel.imageName
                    // Names starting with "xing" show a shadow. It is reset to GONE on every bind,
                    // so only these items keep it.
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
        private fun refreshLayoutParams(holder: BindingViewHolder<ItemToolSmallBinding>) {
            // The casts require the parent layouts of image and shadow to supply
            // MarginLayoutParams; any other type throws ClassCastException. The same padding is
            // applied to all four sides.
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

        // This keeps toolAdapter's selection equal to this adapter's, scrolls toolRecyclerView to
        // the same position, redraws, and clears any pending click index on both adapters.
        fun refreshSelectIndex(position: Int) {
            selectedIndex = position
            toolAdapter.selectedIndex = selectedIndex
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
            // Holders are recycled, so every badge, the shadow and the layout visibility are reset
            // before the per-item rules turn them back on.
            holder.binding.apply {
                shadow.visibility = View.GONE
                refreshLayoutParams(holder)
                imageLayout.visibility = View.VISIBLE
                toolImage.visibility = View.GONE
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
                        // Locked items in category 13 show only a VIP tag, never on the first item
                        // and with no day count.
                        if (zone.drawCategoryType == 13) {
                            // 如果不是第一个
                            if (position != 0) {
                                vipTagIv.visibility = View.VISIBLE
                            }
                        } else {
                            // In other categories the first locked item shows no lock tag. The
                            // rest show it, plus a try badge for non-VIP users when the image is
                            // not yet in tryList. The day count is shown for every locked item.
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
                        // This runs after the tag logic above, so it can add an unlock badge or
                        // VIP tag on top of those results. Only the first config entry matching
                        // the image name is used, and only unlockType 2 has an effect. Eyelashes
                        // the user has already unlocked hide the badge again.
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
                // The listener captures the model and position from this bind, so a click acts on
                // the item as it was last bound.
                holder.itemView.setOnClickListener {
                    onSelectItem(model, loadingAnimationView, position)
                }
            }
        }
    }
}
