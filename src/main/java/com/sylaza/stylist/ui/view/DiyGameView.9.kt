/*
 * Runs the tool strip of a DIY game view. Two ToolAdapter instances, one built with isGridLayout
 * false and one with true, show tool models and share one selected index through
 * refreshSelectIndex. Each item's preview comes from a local preview file, a bundled resource or a
 * remote URL loaded with Glide; on the remote path, an async download into the local preview
 * directory is started at the same time. A tap on an unselected item checks VIP status and the
 * item's unlocked flag first, then any watch-video gate through a reward or interstitial ad, and
 * only then selects the item.
 */
package com.sylaza.stylist.ui.view

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mivalia.eyeArt.managers.EventLogger
import com.bumptech.glide.Glide
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.R
import com.sylaza.stylist.ad.AdsPlayManager
import com.sylaza.stylist.databinding.ItemDiyToolBinding
import com.sylaza.stylist.databinding.ViewDiyGameBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.HapticFeedbackHelper
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.ui.VipActivity
import com.sylaza.stylist.ui.VipActivity2
import com.sylaza.stylist.utils.BindingViewHolder
import com.sylaza.stylist.utils.LogE
import com.sylaza.stylist.utils.TextureDirPath
import com.sylaza.stylist.utils.TextureDownloadPath
import com.sylaza.stylist.utils.showToast

class DiyGameView : BaseGameView {

    /**
     * Must be assigned before refreshSelectIndex runs, because that method scrolls both recycler
     * views through it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ViewDiyGameBinding

    /**
     * Built with isGridLayout false; refreshSelectIndex writes selectedIndex and
     * clickSelectedIndex on both this adapter and toolSmallAdapter so the two lists stay in step.
     */
    val toolAdapter = ToolAdapter(false)
    private val toolSmallAdapter = ToolAdapter(true)

    /**
     * An inner class, so every adapter reads currentZoneModel, context, resources and the
     * enclosing view's binding directly rather than holding its own copies.
     */
    inner class ToolAdapter :
            RecyclerView.Adapter<BindingViewHolder<ItemDiyToolBinding>> {
        // Applied by refreshLayoutParams as all four margins of the image and its shadow; it
        // starts at 0 and only this class can change it.
        var padding = 0
            private set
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
        val isGridLayout: Boolean

        constructor(isGridLayout: Boolean) : super() {
            this.isGridLayout = isGridLayout
        }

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
        private fun onBindViewHolderClick(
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

    }

    /**
     * An ImageModel whose name defaults to an empty string; preview gives it its own branch ahead
     * of the ImageModel branch.
     */
    class LipsGGModel : ImageModel {

        constructor(imageName: String = "") : super(imageName)

    }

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


}
