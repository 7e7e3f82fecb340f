/*
 * Connects the shared game flow of BaseGameView to the concrete views of a ViewDiyGameBinding.
 * doZSWAction fills toolAdapter with texture names, logSelect reports the chosen item, and
 * prepareFinished hides the tools and animates baseLayout back before showing the skip and next
 * controls. Window attach and detach start and stop nextAnimation and register and unregister this
 * view on EventBus. A VIP refresh event re-notifies the adapter.
 */
package com.sylaza.stylist.ui.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.mivalia.eyeArt.managers.EventLogger
import com.blankj.utilcode.util.ScreenUtils
import com.sylaza.stylist.databinding.ViewDiyGameBinding
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.CanvasModel
import com.sylaza.stylist.models.DrawModeModel
import com.sylaza.stylist.models.DrawModeZoneModel
import com.sylaza.stylist.models.MultiZSWZoneModel
import com.sylaza.stylist.models.RefreshVipEvent
import com.sylaza.stylist.models.ZoneModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DiyGameView @JvmOverloads constructor(context : Context, attr : AttributeSet ?= null, defStyleAttr : Int = 0) : BaseGameView(context, attr, defStyleAttr) {

  /**
   * Every override reads binding, so it must be assigned before the base class calls any of them.
   * Otherwise Kotlin throws UninitializedPropertyAccessException.
   */
  lateinit var binding: ViewDiyGameBinding
  /**
   * logSelect indexes toolModeList with selectedIndex, so the adapter needs a selection before
   * logging.
   */
  val toolAdapter = ToolAdapter(false)
  /**
   * Started on attach and cancelled on detach. While it is null, both calls do nothing.
   */
  private var nextAnimation: ObjectAnimator? = null

  override fun getCurrentCanvasView(): CanvasView {
    return binding.canvasView
  }

  override fun getTipView(): AppCompatImageView {
    return binding.tipView
  }

  override fun getBaseLayoutView(): View {
    return binding.baseLayout
  }

  override fun getParticleView(): FrameLayout {
    return binding.particleView
  }

  override fun getFingerGuideView(): AppCompatImageView {
    return binding.fingerGuideView
  }

  /**
   * These getters read baseLayout's live translation and scale each time, so they reflect any
   * running scaleAndMove animation.
   */
  override fun getBaseTranslationX(): Float {
    return binding.baseLayout.translationX
  }

  override fun getBaseTranslationY(): Float {
    return binding.baseLayout.translationY
  }

  override fun getBaseScaleX(): Float {
    return binding.baseLayout.scaleX
  }

  override fun getBaseScaleY(): Float {
    return binding.baseLayout.scaleY
  }

  override fun getBrushRadius(): Int {
    return binding.toolMoveView.getBrushRadius()
  }

  override fun doZSWAction(zoneModel : ZoneModel, endFun : () -> Unit) {
    //去除空值、重复值，再追加打乱顺序的其余贴图
    val imageNameList = mutableListOf<String>().apply {
      // Each sub-zone adds the one name at its drawModeSubIndex. Null entries are skipped by let,
      // but a null drawModeModel or imageZSW throws at !!.
      if (zoneModel is MultiZSWZoneModel) {
        zoneModel.zswZoneModelList.forEach {
          val drawModeZoneModel = it as DrawModeZoneModel
          drawModeZoneModel.drawModeModel!!.imageZSW!![drawModeZoneModel.drawModeSubIndex]?.let { imageName -> add(imageName) }
        }
      } else {
        val drawModeZoneModel = zoneModel as DrawModeZoneModel
        drawModeZoneModel.drawModeModel!!.imageZSW!![drawModeZoneModel.drawModeSubIndex]?.let { imageName -> add(imageName) }
      }
    }.filter { it.isNotEmpty() }.distinct().toMutableList()
    // Names already chosen are removed from the full texture list, and the rest are shuffled. For
    // example, chosen ["a","","a"] becomes ["a"], and a list ["a","b","c"] yields a shuffled
    // ["b","c"] appended after "a".
    val moreImageNameList = DrawModeModel.zswTextureList(imageNameList).toMutableList().apply {
      removeAll(imageNameList)
      shuffle()
    }
    imageNameList.addAll(moreImageNameList)
    // The order is kept when mapping, so the zone's own textures always take the first adapter
    // positions.
    val imageModels = imageNameList.filterNot { it.isNullOrEmpty() }.toMutableList().map { ImageModel(it) }

    // The adapter is refreshed before endFun, so the callback already sees the new items.
    refreshToolAdapter(imageModels)
    endFun()
  }

  override fun refreshBaseIV(bitmap : Bitmap?) {
    binding.baseIv.setImageBitmap(bitmap)
  }

  override fun hideBrow(zoneMaskCategoryType : Int) {
    // 1 is the left side, anything else the right side
    if (zoneMaskCategoryType == 1) {
      binding.eyeAccView.setLeftEyebrowBitmap(null)
    } else {
      binding.eyeAccView.setRightEyebrowBitmap(null)
    }
    // Clearing a bitmap does not redraw by itself, so invalidate is required.
    binding.eyeAccView.invalidate()
  }

  override fun hideNextButton() {
    hideNextViewAnimation(binding.nextIv)
  }

  override fun logSelect(zoneModel : ZoneModel) {
    // Log the selected tool item by draw category
    when (zoneModel.drawCategoryType) {
      // Each branch casts the selected item. Category 11 expects EarringModel and the others
      // expect ImageModel, so a mismatched list throws ClassCastException. VIP users are logged
      // with "free" in place of the item type. Categories that are not listed log nothing.
      6 -> {
        val selectModel = toolAdapter.toolModeList[toolAdapter.selectedIndex] as ImageModel
        if (UsageData.INSTANCE.isVip) {
          EventLogger.DIYSelectLens(selectModel.imageName, "free")
        } else {
          EventLogger.DIYSelectLens(selectModel.imageName, selectModel.type)
        }
      }
      9 -> {
        val selectModel = toolAdapter.toolModeList[toolAdapter.selectedIndex] as ImageModel
        if (UsageData.INSTANCE.isVip) {
          EventLogger.DIYSelectLash(selectModel.imageName, "free")
        } else {
          EventLogger.DIYSelectLash(selectModel.imageName, selectModel.type)
        }
      }
      10 -> {
        val selectModel = toolAdapter.toolModeList[toolAdapter.selectedIndex] as ImageModel
        if (UsageData.INSTANCE.isVip) {
          EventLogger.DIYSelectHair(selectModel.imageName, "free")
        } else {
          EventLogger.DIYSelectHair(selectModel.imageName, selectModel.type)
        }
      }
      11 -> {
        val selectModel = toolAdapter.toolModeList[toolAdapter.selectedIndex] as EarringModel
        if (UsageData.INSTANCE.isVip) {
          EventLogger.DIYSelectEarring(selectModel.imageName, "free")
        } else {
          EventLogger.DIYSelectEarring(selectModel.imageName, selectModel.type)
        }
      }
      12 -> {
        val selectModel = toolAdapter.toolModeList[toolAdapter.selectedIndex] as ImageModel
        if (UsageData.INSTANCE.isVip) {
          EventLogger.DIYSelectNecklace(selectModel.imageName, "free")
        } else {
          EventLogger.DIYSelectNecklace(selectModel.imageName, selectModel.type)
        }
      }
      13 -> {
        val selectModel = toolAdapter.toolModeList[toolAdapter.selectedIndex] as ImageModel
        if (UsageData.INSTANCE.isVip) {
          EventLogger.DIYSelectCloth(selectModel.imageName, "free")
        } else {
          EventLogger.DIYSelectCloth(selectModel.imageName, selectModel.type)
        }
      }
    }
  }

  override fun measureCanvasModel(model : CanvasModel) {
    // All measuring and rect binding finish before the single invalidate, so eyeAccView draws once
    // with every rect in place.
    measureEyeAccView(binding.eyeAccView)
    bindEyelashRect(binding.eyeAccView)
    measureGlitterStarView(binding.glitterStarView)
    bindEyebrowRect(binding.eyeAccView)
    binding.eyeAccView.invalidate()
  }

  override fun reduceGlitterStars(colors : IntArray, maskRect : RectF) {
    binding.glitterStarView.reduceShowStar(colors, maskRect)
  }

  override fun prepareFinished() {
    // Tip and highlight animations stop first so they do not run over the finish sequence.
    stopTipAnimation()
    stopHighlightAnimation()
    binding.makeupProgressView.finish()
    binding.toolMoveView.toolDismissAnimation {
    }
    binding.bottomBgView.visibility = View.GONE
    binding.toolRecyclerLayout.visibility = View.GONE
    binding.canvasView.clear()
    // The zone is captured here because setCurrentZoneModel(null) below runs at once, before the
    // animation callbacks fire. When there is no current zone, no animation runs and finishShow is
    // never called.
    getCurrentZoneModel()?.let { drawZoneModel ->
      binding.clothBodyLayout.downMove {
        // The layout moves from the zone's scale to the rect and scale of category 0. The skip
        // views and the next animation appear only after that move completes.
        binding.baseLayout.scaleAndMove(
            scaleByMaskCategoryType(drawZoneModel.zoneMaskCategoryType),
            maskRectByMaskCategoryType(0),
            scaleByMaskCategoryType(0)) {
          finishShow()
          showSkipViews()
          showNextAnimation()
        }
      }
    }
    setCurrentZoneModel(null)
  }

  override fun doSkip(endFun : () -> Unit) {
    // skipLayout slides right by one screen width over 300 ms. endFun runs only when the slide
    // ends.
    binding.skipLayout.animate()
        .translationX(ScreenUtils.getScreenWidth().toFloat())
        .setDuration(300)
        .withEndAction {
          endFun()
        }
        .start()
  }

  override fun hideShapedBrowGesture() {
    binding.shapeBrowGesture.run {
      // The visibility check means repeated calls stop the gesture only once.
      if (visibility == View.VISIBLE) {
        stop()
        visibility = View.GONE
      }
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    nextAnimation?.start()
    EventBus.getDefault().register(this)
    // The system-gesture exclusion API exists from Android Q. The single rect is the size of the
    // whole screen, so edge swipes on this view go to it and not to the system.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      systemGestureExclusionRects = listOf(Rect(0, 0, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()))
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    nextAnimation?.cancel()
    // Unregistering here pairs with the register on attach, so a detached view receives no events.
    EventBus.getDefault().unregister(this)
  }

  /**
   * MAIN thread mode delivers the event on the UI thread, where the adapter may be notified.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onRefreshVipEvent(event : RefreshVipEvent) {
    adapterNotifyDataSetChanged()
  }

  override fun hideSkipViews(nextGone : Boolean) {
    // clearComplexDrawModeSubIndex and the log wait until the button's hide animation ends.
    // nextGone true logs skipping this step, and false logs skipping all steps.
    binding.skipType2Iv.hideSkipButtonAnimation {
      clearComplexDrawModeSubIndex()
      if (nextGone) {
        EventLogger.DIYSkipThisStep()
      } else EventLogger.DIYSkipAllStep()
    }
  }
}
