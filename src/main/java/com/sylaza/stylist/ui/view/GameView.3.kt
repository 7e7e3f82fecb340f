package com.sylaza.stylist.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.sylaza.stylist.databinding.ViewGameBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.DoubleMTZoneModel
import com.sylaza.stylist.models.DrawModeZoneModel
import com.sylaza.stylist.models.EyelashZoneModel
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.models.ZoneModel
import org.libpag.PAGFile
import org.libpag.PAGView

class GameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): BaseGameView(context, attrs, defStyleAttr) {

    lateinit var binding: ViewGameBinding

    override fun defaultViews(context: Context) {
        // 使用布局文件初始化View
        binding = ViewGameBinding.inflate(LayoutInflater.from(context), this, true)

        initToolUpPAG()
    }

    //点击耳环模式
    override fun doEarringAction(zoneModel: ZoneModel, endFun: () -> Unit) {
        upMove(binding.baseLayout) {
            refreshToolAdapter(initEarList(zoneModel))
            endFun.invoke()
        }
    }

    //初始化耳饰道具列表
    private fun initEarList(zoneModel: ZoneModel): List<ToolModel> {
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
                // The comparison is against the whole if-expression: names containing "right" are
                // checked against the right zone's model, all others against the left.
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
                list.remove(item)
                list.add(0, item)
            }
        }
        return list
    }

    //dismissToolMoveView
    override fun dismissToolMoveView(endFun: () -> Unit) {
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
        val list = (ResourceManager.textureLibrary().imageCloth?.map { imageCloth ->
            ToolModel(imageName = imageCloth)
        }?.toMutableList() ?: mutableListOf()).filter {
            //中式图片只显示china衣服，其他图片不显示
            if (canvasModel!!.pictureModel.zgf) it.imageName.contains("china") else !it.imageName.contains("china")
        }.toMutableList()

        // A null clothLockedArray means nothing needs a video, and a null clothVipArray means
        // everything is unlocked. VIP users are always unlocked.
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

            // Applied after "locked", so an item that is both video-locked and VIP-only shows as
            // "vip".
            if (!item.unlock) {
                item.type = "vip"
            }
        }

        // 当前绘制模式的衣服放在前面，并标记为新的免费衣服
        val model = (zoneModel as DrawModeZoneModel).drawModeModel
        // Each match is inserted at index 0, so the last name in imageCloth ends up first. These
        // are forced to free, unlocked and new, overriding the flags set above.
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

        refreshToolAdapter(list)

        // Unlike the earring path, endFun runs before the slide-up animation starts, not after it.
        endFun.invoke()
        upMove(binding.clothBodyLayout) {}
    }

    //点击睫毛模式
    override fun doEyelashAction(zoneModel: EyelashZoneModel, endFun: () -> Unit) {
        val list = zoneModel.eyelashImageNameList.map { imageName ->
            ToolModel(imageName = imageName, watchVideo = false)
        }.toMutableList().also { list ->
            for (eyelashUnlock in GiftbossManager.instance.switchersConfig.eyelashUnlockConfig) {
                // Only unlockType 1 is handled, and only while the material is not yet unlocked.
                // Names absent from the list are ignored.
                if (eyelashUnlock.unlockType == 1 && !UsageData.INSTANCE.hasUnlockedMaterialName(eyelashUnlock.eyelashName)) {
                    list.firstOrNull { it.imageName == eyelashUnlock.eyelashName }?.watchVideo = true
                }
            }
        }.filter {
            // Locked items stay even without a texture. Unlocked ones are dropped if their texture
            // is missing.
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
        val materials: List<String>
        if (zoneModel is DoubleMTZoneModel) {
            // For a double zone, only the right side's materials are used as the current set.
            materials = (zoneModel as DoubleMTZoneModel).rightMTZoneModel.drawModeModel!!.imageMT!!
        } else {
            materials = (zoneModel as DrawModeZoneModel).drawModeModel!!.imageMT!!
        }

        // 当前绘制模式的眼影放在前面
        list.removeAll(materials)
        // The current materials come first, the rest follow without duplicates, and empty names
        // are dropped.
        val allList = mutableListOf<String>().also {
            it.addAll(materials)
            it.addAll(list)
        }.filter { it.isNotEmpty() }.toMutableList()

        val day = canvasModel!!.pictureModel.day

        val filterList = allList.map {
            // A missing entry counts as 0 and is compared with day like any other value. 1 or a
            // negative value means always free. For example, with day 3: a value of 2 needs a
            // video unless already unlocked, a value of 3 shows the tap hint until this picture's
            // metaId is finished, and a value of 5 is unavailable until day 5.
            val isSpecial = ResourceManager.textureLibrary().imageMTMap[it] ?: 0
            val materialItem = if (isSpecial == 1 || isSpecial < 0) {
                ToolModel(imageName = it, watchVideo = false)
            } else {
                if (day == isSpecial) {
                    if (UsageData.INSTANCE.hasFinishedMetaId(canvasModel!!.pictureModel.metaId)) {
                        ToolModel(imageName = it, playMTTapShow = false)
                    } else{
                        ToolModel(imageName = it, playMTTapShow = true)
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
            // Materials of the current draw mode never require a video, whatever their day value.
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
        val models = canvasModel.setupFDYToolImages().map { imageUrl ->
            ToolModel(imageUrl = imageUrl)
        }
        refreshToolAdapter(models)
        refreshBottom(102)
    }

    //点击完成游戏
    override fun doFinish(endFun: (Bitmap?, Bitmap?) -> Unit) {
        hideFinishViewAnimation(binding.finishIv)

        // The blink animations stop before the finish animation starts, so the two never run at
        // once.
        stopBlinkEyesAnimate()
        stopBlinkFaceAnimateForAddFdy()

        binding.finishAnimationView.run {
            visibility = View.VISIBLE
            setComposition(PAGFile.Load(this.context.assets, "finish.pag"))
            addListener(object : PAGView.PAGViewListener {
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
            play()
        }

        showFinishBlinkEyesAnimation { originBitmap, drawBitmap ->
            showLightningAnimation(binding.lightningView)
            //更新眼睛
            refreshEyeView(openedEyes = false)
            endFun(originBitmap, drawBitmap)
        }
    }
}
