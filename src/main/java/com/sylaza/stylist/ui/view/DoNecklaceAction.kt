/*
 * Builds the necklace tool list for the current draw zone and hands it to the view. invoke puts
 * the zone's own necklace images first, then the rest of the library without repeats. Each image
 * becomes a ToolModel locked or free by comparing its level in imageNecklaceMap with the picture's
 * day. Fixed entries are prepended, then view.refreshToolAdapter and endFun run, in that order.
 */
package com.sylaza.stylist.ui.view

import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.DrawModeZoneModel
import com.sylaza.stylist.models.ZoneModel

/**
 * Implements () -> Unit so an instance can be passed wherever a plain callback is expected.
 */
class DoNecklaceAction(
    private val zoneModel: ZoneModel,
    private val view: GameView,
    private val endFun: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Requires a DrawModeZoneModel whose drawModeModel and imageNecklace are non-null,
        // otherwise the cast or !! throws.
        val mZoneModel = zoneModel as DrawModeZoneModel
        val drawModeModel = mZoneModel.drawModeModel!!
        val newImages = drawModeModel.imageNecklace!!.filter { !it.isNullOrEmpty() }
        // 新素材排在前面，其余素材随后
        val newModels = newImages.toMutableList()
        val allImages =
            ResourceManager.textureLibrary().imageNecklace.toMutableList()
        // Drops library entries already in the new list so each image appears once: new [a] with
        // library [b, a, c] gives [a, b, c].
        allImages.removeAll(newModels)
        newModels.addAll(allImages)
        val day = view.canvasModel!!.pictureModel.day
        val array = newModels.map {
            val nearLevel =
                (ResourceManager.textureLibrary().imageNecklaceMap[it] ?: 0)
            // Level 1 or any negative level is always free.
            val toolModel = if (nearLevel == 1 || nearLevel < 0) {
                GameView.ToolModel(it, watchVideo = false)
            } else {
                when {
                    // On the matching day the item needs a video unless the picture's metaId is
                    // finished.
                    day == nearLevel -> {
                        if (UsageData.INSTANCE.hasFinishedMetaId(view.canvasModel!!.pictureModel.metaId)) {
                            GameView.ToolModel(watchVideo = false, imageName = it)
                        } else {
                            GameView.ToolModel(watchVideo = true, imageName = it)
                        }
                    }
                    // Earlier levels are free only once this material name is unlocked.
                    nearLevel < day -> {
                        if (UsageData.INSTANCE.hasUnlockedMaterialName(it)) {
                            // 已经解锁
                            GameView.ToolModel(it, watchVideo = false)
                        } else {
                            // 需要判定是否看过广告
                            GameView.ToolModel(it, watchVideo = true)
                        }
                    }
                    else -> {
                        // 无法购买
                        GameView.ToolModel(it, false, day = nearLevel)
                    }
                }
            }
            // 新素材无需看视频
            if (toolModel.imageName in newImages) {
                // Runs after every branch, so a new image never needs a video, though a future-day
                // one keeps its day.
                toolModel.watchVideo = false
            }
            toolModel
        }.toMutableList()

        val list2 = ArrayList(array)
        if (view.canvasModel!!.pictureModel.modelNum == 5) {
            list2.add(0, GameView.ToolModel("xl_jl.png"))
        }

        // Inserted last at index 0, so "" is first and, when modelNum is 5, "xl_jl.png" is second.
        list2.add(0, GameView.ToolModel(""))
        view.refreshToolAdapter(list2)

        endFun()
    }
}
