/*
 * Runs when the battle view reports the end of a battle. A background thread renders the user and
 * rival finish pictures and stores them on the activity. The UI thread then shows each side's eye,
 * hair, lip and cloth icons and sizes both finish layouts. It crops the user picture to a slanted
 * shape, offsets both pictures and starts the finish animation.
 */
package com.sylaza.stylist.ui

import android.graphics.Path
import android.view.ViewGroup

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.sylaza.stylist.R
import com.sylaza.stylist.models.BattleThemeInfo
import com.sylaza.stylist.ui.view.BattleViewCallback
import com.sylaza.stylist.utils.crop
import com.sylaza.stylist.utils.toRect

import kotlin.math.sin
import kotlin.math.tan

/**
 * 游戏结束，生成画像回调
 */
class BattleActivityInitThemeCallback(
    private val activity: BattleActivity
) : BattleViewCallback {

    override fun onFinish() {
        // Picture rendering runs off the main thread, and the UI work is posted only after both
        // bitmaps exist.
        Thread {
            activity.userFinishBitmap = activity.binding.battleView.createUserFinishPicture()
            // The rival picture is rendered with eye art that bodyEyeOnImage picks from the rival
            // model's number.
            activity.rivalFinishBitmap =
                activity.binding.battleView.createRivalFinishPicture(
                    BattleThemeInfo.bodyEyeOnImage(
                        activity.rivalModel.getModelNum()
                    )
                )

            ThreadUtils.runOnUiThread {
                with(activity.binding) {
                    //用户图标
                    userEyeEmojiIv.setImageResource(activity.binding.battleView.userEyeIcon)
                    userHairEmojiIv.setImageResource(activity.binding.battleView.userHairIcon)
                    userMouthEmojiIv.setImageResource(activity.binding.battleView.userLipIcon)
                    userClothEmojiIv.setImageResource(activity.binding.battleView.userClothIcon)
                    //对手图标
                    rivalEyeEmojiIv.setImageResource(activity.binding.battleView.rivalEyeIcon)
                    rivalMouthEmojiIv.setImageResource(activity.binding.battleView.rivalLipIcon)
                    rivalHairEmojiIv.setImageResource(activity.binding.battleView.rivalHairIcon)
                    rivalClothEmojiIv.setImageResource(activity.binding.battleView.rivalClothIcon)

                    //结束图像设置，倾斜角约 15°（弧度）
                    with(activity.binding.userFinishLayout) {
                        (layoutParams as ViewGroup.MarginLayoutParams).apply {
                            width = ScreenUtils.getScreenWidth()
                            // Height is half the screen height, plus the rise of the tilted line
                            // across half the screen width, minus half of
                            // battle_start_line_height.
                            height = (activity.screenHeight.toFloat() / 2 + ScreenUtils.getScreenWidth() / 2 * sin(0.26179939560137916)
                                    - resources.getDimension(R.dimen.battle_start_line_height) / 2).toInt()
                        }
                        // If no user bitmap was produced, the view keeps its current image; the
                        // rival picture below is set without cropping.
                        activity.userFinishBitmap?.let {
                            val rect = it.toRect()
                            val path = Path()
                            path.moveTo(0f, 0f)
                            path.lineTo(rect.width(), 0f)
                            // The right edge stops short of the bottom by k × bitmap width ×
                            // tan(angle), where k = (finish width + margin) / finish width. For
                            // example, width 100, margin 20 and a 1000-px bitmap give about 1.2 ×
                            // 1000 × 0.268 ≈ 322 px.
                            path.lineTo(rect.width(),
                                (rect.height() - ((activity.resources.getDimension(R.dimen.battle_finish_width) + activity.resources.getDimension(
                                    R.dimen.battle_finish_marginStart
                                )) / activity.resources.getDimension(R.dimen.battle_finish_width)) * rect.width() * tan(
                                    0.26179939560137916
                                )).toFloat()
                            )
                            // The bottom-left corner sits at a negative x, bitmap width × margin /
                            // finish width to the left of the bitmap, so the lower edge slants;
                            // the crop keeps the quadrilateral traced here.
                            path.lineTo(rect.width() * -activity.resources.getDimension(R.dimen.battle_finish_marginStart) / activity.resources.getDimension(
                                R.dimen.battle_finish_width
                            ), rect.height())
                            path.lineTo(0f, rect.height())
                            path.close()
                            activity.binding.userFinishView.setImageBitmap(it.crop(path))
                        }
                    }
                    // The user picture is shifted left and the rival picture right, each by finish
                    // width plus margin, before doFinishAnimation runs.
                    activity.binding.userFinishView.translationX =
                        -(activity.resources.getDimension(R.dimen.battle_finish_width) + activity.resources.getDimension(R.dimen.battle_finish_marginStart))
                    with(activity.binding.rivalFinishLayout) {
                        (layoutParams as ViewGroup.MarginLayoutParams).apply {
                            width = ScreenUtils.getScreenWidth()
                            height = (activity.screenHeight.toFloat() / 2 + ScreenUtils.getScreenWidth() / 2 * sin(0.26179939560137916)
                                    - resources.getDimension(R.dimen.battle_start_line_height) / 2).toInt()
                        }
                        activity.binding.rivalFinishView.setImageBitmap(activity.rivalFinishBitmap)
                    }
                    activity.binding.rivalFinishView.translationX =
                        activity.resources.getDimension(R.dimen.battle_finish_width) + activity.resources.getDimension(
                            R.dimen.battle_finish_marginStart
                        )

                    activity.doFinishAnimation()
                }
            }
        }.start()
    }
}
