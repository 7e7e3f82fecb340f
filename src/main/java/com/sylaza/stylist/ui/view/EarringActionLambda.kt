/*
 * Builds the earring tool list for a draw-mode zone and hands it to the game view, then signals
 * completion through endFun. The earrings already on the zone go first, followed by the rest of
 * the library's earrings. Each earring's lock state comes from its day number, the picture's day
 * and stored usage data. Picture model 5 gets an extra fixed earring, and an empty "clear" tool
 * always ends up first.
 */
package com.sylaza.stylist.ui.view

import android.graphics.PointF

import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.DrawModeZoneModel
import com.sylaza.stylist.models.EarringTexture
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.getFirstNumber

private data class EarringActionLambda(private val zoneModel: ZoneModel,
                               private val gameView: GameView,
                               private val endFun: () -> Unit) : () -> Unit {
    override fun invoke() {
        // The cast and the two !! calls throw if the zone is not a draw-mode zone or has no
        // earring data.
        val drawModeZoneModel = zoneModel as DrawModeZoneModel
        val imageEarrings = drawModeZoneModel.drawModeModel!!.imageEarrings!!
        // Null or empty slots are dropped before the texture is built.
        val imageEarringNameList = imageEarrings.filterNot { it.isNullOrEmpty() }

        val currentEarringName = EarringTexture.createEarringTexture(imageEarringNameList)

        val earringNameList = ResourceManager.textureLibrary().uniqueImageEarringNameList().toMutableList()

        // Removing it first keeps the worn earring from appearing twice when the library holds an
        // equal entry, and re-adding it at index 0 puts it first.
        earringNameList.remove(currentEarringName)
        if (currentEarringName != null) {
            earringNameList.add(0, currentEarringName)
        }

        val currentDay = this.gameView.canvasModel!!.pictureModel.day
        val earringToolList = earringNameList.map {
            // The day number is read by the right image name and falls back to the left name only
            // when that is -1; a missing entry counts as day 0.
            var earringDayNum = ResourceManager.textureLibrary().imageEarringMap[it.rightImageName] ?: 0
            if (earringDayNum == -1) {
                earringDayNum = ResourceManager.textureLibrary().imageEarringMap[it.leftImageName] ?: 0
            }
            // Day 1 or negative is always free. A day equal to the picture's day needs a video
            // unless this picture's meta id is finished. An earlier day is locked until its right
            // image is unlocked. A later day shows its unlock day: currentDay 3 with day 5 gives
            // unlockDay 5.
            val model = when {
                (earringDayNum == 1 || earringDayNum < 0) -> GameView.ToolModel(
                    it.id,
                    false,
                    it,
                    isUnlockTool = false
                )

                (currentDay == earringDayNum) -> {
                    if (UsageData.INSTANCE.hasFinishedMetaId(this.gameView.canvasModel!!.pictureModel.metaId)) {
                        GameView.ToolModel(it.id, false, it, watchVideo = false)
                    } else {
                        GameView.ToolModel(it.id, false, it, watchVideo = true)
                    }

                }

                (earringDayNum < currentDay) -> {
                    if (UsageData.INSTANCE.hasUnlockedMaterialName(it.rightImageName)) {
                        GameView.ToolModel(it.id, false, it, isUnlockTool = false)
                    } else {
                        GameView.ToolModel(it.id, false, it, isUnlockTool = true)
                    }
                }

                else -> {
                    GameView.ToolModel(it.id, false, it, unlockDay = earringDayNum)
                }
            }
            // The earring already worn never asks for a video.
            if (currentEarringName != null && currentEarringName.id == model.imageName) {
                model.watchVideo = false
            }
            model
        }.toMutableList()
        if (this.gameView.canvasModel!!.pictureModel.modelNum == 5) {
            // Splitting on "_" gives four parts with an empty second part, so list[2] and list[3]
            // carry the two position fields used for both sides.
            val list = "jl__68_32.png".split("_")
            val earringTexture = EarringTexture(list[0] +
                        "_left.${list[2]}.${list[3]}_right.${list[2]}.${list[3]}",
                "jl__68_32.png",
                PointF(list[2].getFirstNumber(), list[3].getFirstNumber()),
                "jl__68_32.png",
                PointF(list[2].getFirstNumber(), list[3].getFirstNumber())
            )
            earringToolList.add(
                0,
                GameView.ToolModel(
                    earringTexture.id,
                    false,
                    earringTexture
                )
            )
        }
        // It is inserted after the model-5 entry so the clear tool stays at index 0, ahead of
        // everything else.
        val clearToolModel = GameView.ToolModel("")
        earringToolList.add(0, clearToolModel)

        this.gameView.refreshToolAdapter(earringToolList)

        // endFun runs only after the adapter has been refreshed.
        this.endFun.invoke()
    }
}
