/*
 * Builds the necklace tool list for a draw-mode zone and passes it to the game view, then calls
 * endFun. The zone's necklaces come first, then the rest of the library. Lock state depends on day
 * numbers, the picture's day and usage data. Picture model 5 adds a fixed necklace, and an empty
 * clear tool is always placed first.
 */
package com.sylaza.stylist.ui.view

import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.DrawModeZoneModel
import com.sylaza.stylist.models.ZoneModel

private data class NecklaceActionLambda(private val zoneModel: ZoneModel,
                                private val gameView: GameView,
                                private val endFun: () -> Unit) : () -> Unit {
    override fun invoke() {
        // Throws if the zone is not a draw-mode zone or its necklace list is null.
        val drawModeZoneModel = zoneModel as DrawModeZoneModel
        val imageNecklace = drawModeZoneModel.drawModeModel!!.imageNecklace!!
        val imageNecklaceNameList = imageNecklace.filterNot { it.isNullOrEmpty() }
        val currentNecklaceName = imageNecklaceNameList.toMutableList()
        val necklaceNameList = ResourceManager.textureLibrary().imageNecklace.toMutableList()
        // removeAll strips the worn necklaces from the library copy, so appending it cannot list
        // them twice.
        necklaceNameList.removeAll(imageNecklaceNameList)
        currentNecklaceName.addAll(necklaceNameList)

        val currentDay = this.gameView.canvasModel!!.pictureModel.day
        val necklaceToolList = (currentNecklaceName as MutableList<String>).map {
            // Necklaces missing from the day map count as day 0.
            val necklaceDayNum = ResourceManager.textureLibrary().imageNecklaceMap[it] ?: 0
            // The rules match the earring list. Day 1 or negative is free, the picture's own day
            // needs a video until its meta id is finished, and earlier days need the name
            // unlocked. Later days carry their unlock day, so currentDay 2 with day 4 gives
            // unlockDay 4.
            val model = when {
                (necklaceDayNum == 1 || necklaceDayNum < 0) -> GameView.ToolModel(it, isUnlockTool = false)
                (currentDay == necklaceDayNum) -> {
                    if (UsageData.INSTANCE.hasFinishedMetaId(gameView.canvasModel!!.pictureModel.metaId)) {
                        GameView.ToolModel(it, watchVideo = false)
                    } else {
                        GameView.ToolModel(it, watchVideo = true)
                    }
                }

                (necklaceDayNum < currentDay) -> {
                    if (UsageData.INSTANCE.hasUnlockedMaterialName(it)) {
                        GameView.ToolModel(it, isUnlockTool = false)
                    } else {
                        GameView.ToolModel(it, isUnlockTool = true)
                    }
                }

                else -> GameView.ToolModel(it, false, unlockDay = necklaceDayNum)
            }
            // Necklaces already on the zone never ask for a video.
            if (imageNecklaceNameList.contains(model.imageName)) {
                model.watchVideo = false
            }
            model
        }.toMutableList()
        if (this.gameView.canvasModel!!.pictureModel.modelNum == 5) {
            necklaceToolList.add(0, GameView.ToolModel("xl_jl.png"))
        }
        val clearToolModel = GameView.ToolModel("")
        // Inserted last at index 0, so the clear tool sits ahead of the model-5 entry.
        necklaceToolList.add(0, clearToolModel)

        this.gameView.refreshToolAdapter(necklaceToolList)

        this.endFun.invoke()
    }
}
