package com.sylaza.stylist.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sylaza.stylist.R
import com.sylaza.stylist.databinding.ItemToolBinding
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
    private var trynum = 0
    /**
     * Holds the image names already tried. Bind compares them with imageName to hide the try
     * badge.
     */
    val tryList = ArrayList<String>()


    val toolSmallAdapter = ToolSmallAdapter()

    inner class ToolAdapter : RecyclerView.Adapter<BindingViewHolder<ItemToolBinding>>() {
        private var toolModeList = listOf<ToolModel>()
        // -1 means nothing is selected, since no position can match it.
        private var selectedIndex = -1
        private var padding = 0
        private var clickSelectedIndex = -1
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ItemToolBinding> {
            // The binding's static inflate(LayoutInflater, ViewGroup, boolean) is called by
            // reflection. attachToParent is false because RecyclerView attaches the view itself.
            @Suppress("UNCHECKED_CAST")
            return BindingViewHolder(
                ItemToolBinding::class.java.getMethod(
                    "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
                ).invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemToolBinding
            )
        }

        override fun onBindViewHolder(holder: BindingViewHolder<ItemToolBinding>, position: Int) {
            val binding = holder.binding
            // Holders are recycled, so every badge and view state is reset here before this
            // position's rules are applied.
            binding.shadow.visibility = View.GONE
            refreshLayoutParams(holder)
            binding.imageLayout.visibility = View.VISIBLE
            binding.toolImage.visibility = View.GONE
            // The selected item sits at its layout position. All others are shifted down by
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
            // Tags and the preview are only refreshed while a zone is active.
            if (zoneModel != null) {
                binding.newTagIv.visibility = if (toolModel.new) View.VISIBLE else View.GONE
                binding.bottomUnlockIv.visibility = View.GONE
                binding.bottomTryIv.visibility = View.GONE
                binding.vipTagIv.visibility = View.GONE
                // For unlocked tools, the new tag wins over the bottom unlock badge. The badge
                // shows only for non-VIP users on watchVideo tools.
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
                    // In category 13, locked tools show only the VIP tag, never the day count, and
                    // position 0 gets no tag.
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
                // This runs after the unlock branches above, so for category 9 without VIP it
                // overrides their badges. Only eyelashes whose config entry has unlockType 2
                // change: they get the unlock badge when noVip1 is set, otherwise the VIP tag. The
                // unlock badge is hidden once the material name is recorded as unlocked.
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
            // The listener is rebuilt on each bind, so it holds the position and model from this
            // bind.
            holder.itemView.setOnClickListener(ToolAdapterClickListener(this, position, this@GameView, toolModel, binding))
        }

        override fun getItemCount(): Int = toolModeList.size

        private fun preview(toolModel: ToolModel, binding: ItemToolBinding) {
            val zoneModel = currentZoneModel ?: return
            val context = this@GameView.context

            binding.loadingAnimationView.visibility = if (toolModel.downloading) View.VISIBLE else View.GONE
            when (zoneModel.drawCategoryType) {
                6, 10, 12, 13 -> {
                    if (toolModel.imageName.isEmpty()) {
                        binding.image.setImageResource(R.mipmap.icon_none)
                        return
                    }
                    // Every ".png" in the name is replaced, so "a.png" becomes "a_preview.png".
                    val imageName = toolModel.imageName.replace(".png", "_preview.png")
                    if (PictureModel.isTextureImagePreviewExists(imageName, zoneModel.drawCategoryType)) {
                        binding.image.setImageBitmap(
                            PictureModel.textureImage(
                                imageName, TextureDirPath.previewPathByDrawCategoryType(zoneModel.drawCategoryType)
                            )
                        )
                    } else {
                        // If no local preview exists, a background download is started and Glide
                        // shows the remote copy meanwhile.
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
                    // The preview uses the right earring's image. A null earringTexture leaves the
                    // previous image in place.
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

                // These categories hide the framed image and show the bitmap in toolImage. A null
                // fdyImage leaves the old bitmap.
                104, 102 -> {
                    binding.imageLayout.visibility = View.GONE
                    binding.toolImage.visibility = View.VISIBLE
                    toolModel.fdyImage?.let {
                        binding.toolImage.setImageBitmap(it)
                    }
                }
                else -> {
                    // Unlike the categories above, the name is used as is, with no "_preview"
                    // suffix.
                    var imageName = toolModel.imageName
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

        private fun refreshLayoutParams(holder: BindingViewHolder<ItemToolBinding>) {
            // These casts require both views to sit in parents with margin layout params. The same
            // padding is applied to all four sides.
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

        // The setters do not notify the adapter, so the caller must refresh the list afterwards.
        fun setToolModeList(toolModeList: List<ToolModel>) {
            this.toolModeList = toolModeList
        }

        fun setSelectedIndex(selectedIndex: Int) {
            this.selectedIndex = selectedIndex
        }

        fun setPadding(padding: Int) {
            this.padding = padding
        }

        fun onSelectItem(toolModel: ToolModel, loadingAnimationView: View, position: Int) {
            // trynum counts every tap, even when no zone is active.
            trynum++
            val zoneModel = currentZoneModel ?: return
            when (zoneModel.drawCategoryType) {
                // An empty image name is the "none" item. It is applied only when position equals
                // clickSelectedIndex; any other tap just redraws the list and applies nothing.
                12 -> {
                    if (toolModel.imageName.isEmpty()) {
                        if (position != clickSelectedIndex) {
                            adapterNotifyDataSetChanged()
                        } else {
                            refreshSelectIndex(position)
                            showNextButton()
                            // The necklace is cleared in both the field and the accessory view,
                            // and invalidate() redraws the view without it.
                            necklace = null
                            binding.necklaceIv.setImageBitmap(necklace)
                            with(binding.accessoryView) {
                                necklaceBitmap = null
                                invalidate()
                            }
                        }
                        return
                    }
                    // Non-empty items are applied in the download callback, not here.
                    downloadTextureImage(toolModel, loadingAnimationView, ToolAdapterOnSelectItem10(position, this, this@GameView))
                }

                11 -> {
                    if (toolModel.imageName.isEmpty()) {
                        if (position != clickSelectedIndex) {
                            adapterNotifyDataSetChanged()
                        } else {
                            // Same rule as the necklace: both earrings are cleared on the second
                            // tap of the matching position, then the accessory view is redrawn.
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
                    downloadEarringImage(toolModel, loadingAnimationView, ToolAdapterOnSelectItem8(position, this, this@GameView, toolModel))
                }

                104 -> {
                    refreshSelectIndex(position)
                    // selectedIndex was just set by refreshSelectIndex. With no canvasModel, the
                    // highlight moves but nothing is applied.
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

                9 -> {
                    refreshSelectIndex(position)
                    // Eyelashes are applied only once the lifecycle is at least CREATED. The
                    // "_off.png" variant ("e.png" becomes "e_off.png") is passed when it exists
                    // locally, otherwise null.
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

                // Selection for these categories is handed to the callback object, so
                // selectedIndex is not changed here.
                13 -> {
                    downloadTextureImage(toolModel, loadingAnimationView, ToolAdapterOnSelectItem1(position, this, this@GameView, toolModel))
                }

                10 -> {
                    downloadTextureImage(toolModel, loadingAnimationView, ToolAdapterOnSelectItem6(position, this, this@GameView, toolModel))
                }

                6 -> {
                    downloadTextureImage(toolModel, loadingAnimationView, ToolAdapterOnSelectItem4(position, this, this@GameView))
                }

                5 -> {
                    downloadTextureImage(
                        toolModel, loadingAnimationView, ToolAdapterOnSelectItem5(position, this, this@GameView, toolModel)
                    )
                }

                else -> {
                    refreshSelectIndex(position)
                }
            }
        }

        // This keeps the small adapter in step, scrolls the grid to the item, and resets
        // clickSelectedIndex to -1 in both adapters.
        fun refreshSelectIndex(position: Int) {
            selectedIndex = position
            toolSmallAdapter.setSelectedIndex(position)
            binding.toolRecyclerGridView.scrollToPosition(position)
            adapterNotifyDataSetChanged()
            clickSelectedIndex = -1
            toolSmallAdapter.setClickSelectedIndex(clickSelectedIndex)
        }

        fun setClickSelectedIndex(clickSelectedIndex: Int) {
            this.clickSelectedIndex = clickSelectedIndex
        }

        fun getToolModeList(): List<ToolModel> = toolModeList

        fun getPadding(): Int = padding

        fun getSelectedIndex(): Int = selectedIndex

        fun getClickSelectedIndex(): Int = clickSelectedIndex
    }

}
