/*
 * Left out of the build (app/excluded-sources.txt): pieces of DiyGameView from another product.
 * They use a CanvasModel API (modifyCurrentDownSuccessModel, zoneDataList, CanvasTypeHelper, ...),
 * eyeView/resourceModel/svgRootImageView and ResourceManager.getCurrentColorModel, none of which
 * exist here, and nothing calls them. DiyGameView.kt holds the class.
 */
package com.sylaza.stylist.ui.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.sylaza.stylist.R
import com.sylaza.stylist.databinding.ViewDiyGameBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.models.ZoneModel
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.CustomUtils
import com.sylaza.stylist.utils.TextureDirPath
import com.sylaza.stylist.utils.addClickScale
import com.sylaza.stylist.utils.scale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.libpag.PAGComposition
import org.libpag.PAGFile

import java.util.Locale

class DiyGameView: BaseGameView() {

    /**
     * Upper-cased colour strings rebuilt by refreshTryList, with the current model's origin colour
     * always first.
     */
    private val tryList = mutableListOf<String>()

    /**
     * The base image refreshes at once. modifyCurrentDownSuccessModel runs on IO, and then the
     * zone rebuild runs on Main. bindEyebrow and the invalidate below run right after the launch,
     * so they do not wait for that work.
     */
    override fun bindCanvasModelImages(model: CanvasModel) {
        val gameView = this

        refreshBaseIV(faceOn)

        CoroutineScope(Dispatchers.IO).launch {
            model.modifyCurrentDownSuccessModel()

            CoroutineScope(Dispatchers.Main).launch {
                gameView.refreshBottom(1)

                model.faceOn = null
                // Each zone of the downloaded model becomes a ZoneModel with dot-zone rendering
                // off, and sampling runs only after the whole list is assigned.
                model.zoneDataList = model.currentDownSuccessModel.zones.map {
                    CanvasTypeHelper.getZoneModel(model.currentDownSuccessModel,
                        it
                    )
                        .also { z -> z.isRenderDotZone = false }
                }
                model.samplingZones()

                CanvasTypeHelper.initCustomFromCollageTransaction(model)
                model.changeSkinColor?.invoke(0x00000000)


                // Offset and scale are computed after the zones and custom setup exist, and the
                // DIY model is reset only after that.
                model.calculateOffsetAndScale()
                model.resetDiyModel()
                model.currentDownSuccessModel.isLastOne = false
            }
        }

        bindEyebrow(binding.eyeAccView, model)
        binding.eyeAccView.invalidate()
    }

    private fun refreshInfo() {
        // The colour model is reset to 0 in both the tool view and the adapter shortcut, so they
        // agree before the eyes are redrawn.
        binding.toolView.setColorModel(0)
        toolAdapter.setShortcutColorModel(0)
        eyeView?.apply {
            //如果没有更换过眼睛组件。businessType 会为-1，需要等到更换眼睛组件后才有值
            if (resourceModel!!.diyEyes!!.businessType != -1) {
                //更新休闲风格情况下，点击界面不切换到休闲风格按钮的效果同眼睛一致
                removeAllViews()
                // The eye shadow is cleared and tryList is rebuilt before the right eye SVG is
                // redrawn from the canvas model. A null diyEyes in either model throws.
                binding!!.canvasView.clearEyeShadow()
                refreshTryList()
                showSelectedSvg = true
                binding!!.canvasView.resetRightEyeSvgIv(canvasModel?.diyEyes!!, svgRootImageView.svgRoot)
            }
        }
    }

    /**
     * For origin "#ff00aa" and noMatchColors "#112233;#aabbcc", the list becomes "#FF00AA",
     * "#112233", "#AABBCC" followed by the used custom colours. When there is no current colour
     * model, the old list is kept unchanged.
     */
    private fun refreshTryList() {
        val diyColorModel = ResourceManager.getCurrentColorModel(resourceModel)
        if (diyColorModel != null) {
            tryList.clear()
            tryList.add(diyColorModel.originColor.uppercase(Locale.getDefault()))
            (diyColorModel.noMatchColors?.split(";") ?: emptyList()).forEach {
                tryList.add(it.uppercase(Locale.getDefault()))
            }
            tryList.addAll(getUsedCustomColor())
        }
    }
}
