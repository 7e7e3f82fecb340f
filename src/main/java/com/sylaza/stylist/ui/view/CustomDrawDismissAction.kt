package com.sylaza.stylist.ui.view

import com.sylaza.stylist.models.CustomDrawModel
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.AssetsUtils

/**
 * Runs after the tool move view is dismissed for a zone whose shapes are not chosen yet: lists
 * one ShapeModel per shape name found in the canvas model's shape SVG (its "-realzone" element
 * too, when present), with the zone's chosen shape selected. The preview is the shape asset
 * named by the part before "-", right shapes using the left asset.
 */
internal class CustomDrawDismissAction(
    private val customDrawModel: CustomDrawModel,
    private val view: DiyGameView,
    private val zoneModel: ZoneModel
) : () -> Unit {
    override fun invoke() {
        val shapeMap = view.canvasModel?.shapeMap ?: return
        val shapeModels = customDrawModel.zoneValue.shapes.orEmpty().mapNotNull { shape ->
            val path = shapeMap[shape] ?: return@mapNotNull null
            val name = shape.substringBefore("-")
            DiyGameView.ShapeModel(
                name,
                AssetsUtils.getBitmap(PictureModel.shapeImageAssetName(name.replace("rights", "left"))),
                zoneModel.customModeSelectIndex,
                path,
                shapeMap["$shape-realzone"]
            )
        }
        view.refreshToolAdapter(shapeModels)
        view.refreshBottom(zoneModel.drawCategoryType)
        view.toolAdapter.selectedIndex = zoneModel.customSelectShapeIndex
        view.toolSmallAdapter.selectedIndex = zoneModel.customSelectShapeIndex
        view.adapterNotifyDataSetChanged()
    }
}
