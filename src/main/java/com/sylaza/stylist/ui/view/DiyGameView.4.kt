/*
 * Fills a shared tool sidebar with choices for each makeup or accessory zone: clothes,
 * custom-drawn colors, earrings, eyebrows and eye textures. Each action builds a list of tool
 * models and marks every item as video-locked or VIP-only, using the remote switcher config and
 * the user's unlock record. It then passes the list to refreshToolAdapter and calls endFun. Some
 * actions also call refreshBottom with the zone's draw category or run upMove on a layout. The
 * binding is set in defaultViews and must exist before any action runs.
 */
package com.sylaza.stylist.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import com.sylaza.stylist.databinding.ViewDiyGameBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.DoubleMTZoneModel
import com.sylaza.stylist.models.DrawModeZoneModel
import com.sylaza.stylist.models.EarringTexture
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.getFirstNumber

class DiyGameView : BaseGameView {

    /**
     * Assigned only in defaultViews, so reading it before inflation throws.
     */
    lateinit var binding: ViewDiyGameBinding

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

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
            ImageModel(getCanvasModel()!!.pictureModel.clothImageAssetName())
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

    /**
     * Pairs the customId used for unlock checks with the preview bitmap shown in the sidebar.
     */
    class CustomModel(
        var colorId: String,
        var previewImage: Bitmap
    ) :
        ToolModel(hasLeftStyle = false)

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
                            if (GiftbossManager.instance.switchersConfig.colorLockedIndexArray.contains(
                                    index
                                ) && !UsageData.INSTANCE.hasUnlockedMaterialName(customId)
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
                if (getCanvasModel()!!.pictureModel.modelNum == 5) {
                    "jl__68_32.png".split("_").let {
                        val name =
                            "${it[0]}_left.${it[2]}.${it[3]}_right.${it[2]}.${it[3]}"
                        val texture = EarringTexture(
                            name,
                            "jl__68_32.png",
                            PointF(it[2].getFirstNumber(), it[3].getFirstNumber()),
                            "jl__68_32.png",
                            PointF(it[2].getFirstNumber(), it[3].getFirstNumber()),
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
            getCanvasModel()?.drawFaceModeModel?.leftEye?.meimao
        } else {
            getCanvasModel()?.drawFaceModeModel?.rightEye?.meimao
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
                if (GiftbossManager.instance.switchersConfig.colorLockedIndexArray.contains(index) && !UsageData.INSTANCE.hasUnlockedMaterialName(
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
}
