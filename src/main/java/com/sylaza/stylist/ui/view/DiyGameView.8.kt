/*
 * Defines the tool models listed in the DIY game's tool picker, plus an inner RecyclerView adapter
 * that fetches what a tool needs for the current zone's draw category. The adapter reads
 * `currentZoneModel` from the enclosing view, and every helper does nothing when it is null. Each
 * download helper follows the same sequence: check whether the resource already exists as a file
 * or asset, otherwise set the model's `downloading` flag and show the loading view, download on
 * `Dispatchers.IO`, then return to `Dispatchers.Main`. On Main it clears the flag, hides the view,
 * and runs the callback only on success.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.caverock.androidsvg.SVG
import com.sylaza.stylist.R
import com.sylaza.stylist.databinding.ItemDiyToolBinding
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.models.EarringTexture
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.utils.BindingViewHolder
import com.sylaza.stylist.utils.TextureDirPath
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiyGameView : BaseGameView() {

    /**
     * Like most models here, it passes `isSelected = false` to `ToolModel` explicitly, while
     * `ShapeModel` relies on `ToolModel`'s default.
     */
    class FdyModel(var fdyImage: Bitmap) : ToolModel(isSelected = false)

    class CustomModel(var colorId: String, var previewImage: Bitmap) : ToolModel(isSelected = false)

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
    ) : ToolModel(isSelected = false)

    /**
     * `watchVideo` and `unlocked` are plain constructor parameters forwarded to `ToolModel`, with
     * `unlocked` passed as its `needUnLock` argument.
     */
    class EyeSvgModel(
        var metaId: String = "",
        var zipName: String = "",
        var downloading: Boolean = false,
        watchVideo: Boolean,
        unlocked: Boolean,
    ) : ToolModel(watchVideo, needUnLock = unlocked)

    class MouthSvgModel(
        var metaId: String = "",
        var zipName: String = "",
        var downloading: Boolean = false,
        watchVideo: Boolean,
        unlocked: Boolean,
    ) : ToolModel(watchVideo, needUnLock = unlocked)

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
     * Sets only `imageName`, so `downloading`, `type` and `watchVideo` keep their `ImageModel`
     * defaults.
     */
    class LipsGGModel(imageName: String = "") : ImageModel(imageName = imageName)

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
     * Declared inner so it can read the enclosing view's `resources` and `currentZoneModel`.
     */
    inner class ToolAdapter(private var isGridLayout: Boolean) :
        RecyclerView.Adapter<BindingViewHolder<ItemDiyToolBinding>>() {

        // `getDimensionPixelOffset` converts the dimension to whole pixels once, when the adapter
        // is constructed.
        private var width = resources.getDimensionPixelOffset(R.dimen.tool_item_diy_width)
        private var height = resources.getDimensionPixelOffset(R.dimen.tool_item_diy_height)

        private var padding = 0
        private var toolModeList: List<ToolModel> = listOf()

        // Both indexes start at -1, which is never a valid adapter position.
        private var selectedIndex = -1
        private var clickSelectedIndex = -1

        // Prefetches the texture images of the selected tool for the current draw category
        private fun checkSelectDownload(toolModel: ToolModel) {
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

        // The existence check uses `zipName` with `false` for both the file path and the asset
        // name. When the resource exists, `endFun` runs synchronously on the caller's thread.
        private fun downloadEyeZip(
            toolModel: EyeSvgModel,
            loadingView: View?,
            endFun: () -> Unit
        ) {
            if (PictureModel.isResourceExists(
                    PictureModel.diyResourcePath(toolModel.zipName, false),
                    PictureModel.diyResourceAssetsName(toolModel.zipName, false)
                )
            ) {
                endFun()
            } else {
                toolModel.downloading = true
                loadingView?.visibility = View.VISIBLE
                CoroutineScope(Dispatchers.IO).launch {
                    val downloaded = ResourceManager.downloadDiyZip(toolModel.zipName, false)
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
                    val downloaded = ResourceManager.downloadDiyZip(toolModel.metaId, true)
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
                        ResourceManager.downloadTextureImage(toolModel.imageName, folderPath)
                    }
                    imageBeforeName.element?.let { beforeName ->
                        ResourceManager.downloadTextureImage(beforeName, folderPath)
                    }
                    // The bitmap is loaded on IO so decoding stays off the main thread; a null
                    // result means `endFun` is never called.
                    val bitmap = PictureModel.loadBitmap(imageNameAll, assetsName)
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
                            ResourceManager.downloadTextureImage(model.rightImageName, folderPath)
                        val leftDownloaded =
                            ResourceManager.downloadTextureImage(model.leftImageName, folderPath)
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
