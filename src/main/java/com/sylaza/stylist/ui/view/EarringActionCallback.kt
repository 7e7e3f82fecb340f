/*
 * Builds the earring tool list for the current picture and hands it to the game view, then calls
 * endFun. The zone's non-empty earring image names form a default texture, which is moved to the
 * front of the library's unique earring list. Each texture becomes a ToolModel whose watchVideo
 * flag and day come from its unlock day, the picture's day and saved usage data. For modelNum 5 an
 * extra fixed earring goes first, and an entry with an empty imageName is always placed at index
 * 0.
 */
package com.sylaza.stylist.ui.view

import android.graphics.PointF

import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.DrawModeZoneModel
import com.sylaza.stylist.models.EarringTexture
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.ui.view.GameView.ToolModel
import com.sylaza.stylist.utils.getFirstNumber

internal class EarringActionCallback(
    val zoneModel: ZoneModel,
    val gameView: GameView,
    private val endFun: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // The cast and both !! need a DrawModeZoneModel with a draw-mode model and an earring
        // array, or this throws.
        val model = zoneModel as DrawModeZoneModel
        val imageEarrings = model.drawModeModel!!.imageEarrings!!
        val list = mutableListOf<String>()
        for (i in imageEarrings) {
            if (!i.isNullOrEmpty()) list.add(i)
        }
        // Null and empty names are dropped before building; if the result is null, the library
        // list keeps its order.
        val defaultEarringTexture = EarringTexture.createEarringTexture(list)
        val earringList = ResourceManager.textureLibrary().uniqueImageEarringNameList()
            .toMutableList().apply {
                // Removing before inserting at 0 keeps the default from appearing twice when the
                // library list already holds it.
                defaultEarringTexture?.let { remove(it) }
                defaultEarringTexture?.let { add(0, it) }
            }
        val canvasModel = gameView.canvasModel!!
        val day = canvasModel.pictureModel.day
        val toolModels = earringList.map { earringTexture ->
            var unlockDay = ResourceManager.textureLibrary().imageEarringMap[earringTexture.rightImageName]
                ?: 0
            // A missing right-image key counts as 0; only a stored -1 falls back to the left
            // image's value, again 0 if missing.
            if (unlockDay == -1) unlockDay =
                ResourceManager.textureLibrary().imageEarringMap[earringTexture.leftImageName] ?: 0
            // Unlock day 1 or any negative value is free without a video; 0 falls through, so with
            // day 3 it reaches the unlock-day-less-than-day branch.
            if (unlockDay == 1 || unlockDay < 0) {
                ToolModel(
                    imageName = earringTexture.id,
                    earringTexture = earringTexture,
                    watchVideo = false
                )
            } else {
                // On the unlock day itself, the earring is free once UsageData has finished this
                // picture's metaId; otherwise it needs a video.
                if (day == unlockDay) {
                    val hasFinishedMetaId =
                        UsageData.INSTANCE.hasFinishedMetaId(canvasModel.pictureModel.metaId)
                    if (hasFinishedMetaId) {
                        ToolModel(
                            imageName = earringTexture.id,
                            earringTexture = earringTexture,
                            watchVideo = false
                        )
                    } else {
                        ToolModel(
                            imageName = earringTexture.id,
                            earringTexture = earringTexture,
                            watchVideo = true
                        )
                    }
                } else if (unlockDay < day) {
                    // An earlier unlock day is free only if UsageData has unlocked this right
                    // image name.
                    val hasUnlockedMaterialName =
                        UsageData.INSTANCE.hasUnlockedMaterialName(earringTexture.rightImageName)
                    if (hasUnlockedMaterialName) {
                        ToolModel(
                            imageName = earringTexture.id,
                            earringTexture = earringTexture,
                            watchVideo = false
                        )
                    } else {
                        ToolModel(
                            imageName = earringTexture.id,
                            earringTexture = earringTexture,
                            watchVideo = true
                        )
                    }
                } else {
                    // unlocks on a later day
                    ToolModel(
                        earringTexture.id,
                        false,
                        earringTexture,
                        day = unlockDay
                    )
                }
            }.apply {
                // The default texture never needs a video, whichever branch built its ToolModel.
                if (defaultEarringTexture?.id == imageName) {
                    this.watchVideo = false
                }
            }
        }.toMutableList()
        // A fixed earring is added for modelNum 5. Example: s1 splits into "jl", "", "68" and
        // "32.png", so rightImageName becomes "jl_left.68.32.png_right.68.32.png" and both PointF
        // values use getFirstNumber of "68" and "32.png".
        if (canvasModel.pictureModel.modelNum == 5) {
            val s1 = "jl__68_32.png"
            val split = s1.split("_")
            val rightImageName =
                split[0] + "_left." + split[2] + "." + split[3] + "_right." + split[2] + "." + split[3]
            val defaultEarring = EarringTexture(
                rightImageName,
                s1,
                PointF(split[2].getFirstNumber().toFloat(), split[3].getFirstNumber().toFloat()),
                s1,
                PointF(split[2].getFirstNumber().toFloat(), split[3].getFirstNumber().toFloat())
            )
            toolModels.add(
                0,
                ToolModel(
                    imageName = defaultEarring.id,
                    earringTexture = defaultEarring
                )
            )
        }

        // Inserted last, so it ends at index 0, ahead of the modelNum 5 earring and the default
        // texture.
        toolModels.add(
            0,
            ToolModel(
                imageName = ""
            )
        )

        // endFun runs only after the adapter receives the list; an exception above skips it.
        gameView.refreshToolAdapter(toolModels)
        endFun()
    }
}
