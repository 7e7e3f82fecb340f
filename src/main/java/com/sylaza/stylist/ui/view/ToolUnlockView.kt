/*
 * Shows a row of tool icons, each with a lock tag, for the picture of a CanvasModel. The layout is
 * inflated once by init, which every constructor calls. setCanvasModel walks the resource list in
 * order, skips entries without unLockTool, and gives each counted entry the next icon slot. It
 * marks every entry from the one matching the picture's unLockTool onward as locked, because
 * unlockable is never set back to true.
 */
package com.sylaza.stylist.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.sylaza.stylist.R
import com.sylaza.stylist.databinding.ViewToolUnlockBinding
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.models.CanvasModel

class ToolUnlockView : ConstraintLayout{
    private lateinit var binding: ViewToolUnlockBinding
    constructor(context: Context) : super(context){
        init()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        init()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes){
        init()
    }

    private fun init(){
        // Passing true attaches the inflated root as a child of this layout.
        binding = ViewToolUnlockBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setCanvasModel(canvasModel: CanvasModel){
        // Example: entries tool1 to tool5 and a picture needing tool3 show tool1 and tool2
        // unlocked and tool3 to tool5 locked; if nothing matches, every entry shows unlocked.
        var unlockable = true
        val lockTool = canvasModel.pictureModel.unLockTool
        var index = 0
        ResourceManager.resourceModel().resouces.forEach {
            // Works as continue, and skipped entries do not advance index.
            if(it.unLockTool.isNullOrEmpty()) return@forEach
            index ++
            // tools from the current picture's unlock tool onwards are shown as locked
            if(lockTool == it.unLockTool){
                unlockable = false
            }
            // Counted entries 1 to 5 go to slots 2 to 6; any other index goes to slot 1.
            val toolIv = when(index){
                1 -> binding.tool2Iv
                2 -> binding.tool3Iv
                3 -> binding.tool4Iv
                4 -> binding.tool5Iv
                5 -> binding.tool6Iv
                else -> binding.tool1Iv
            }

            val lockTagIv = when(index){
                1 -> binding.tool2LockTag
                2 -> binding.tool3LockTag
                3 -> binding.tool4LockTag
                4 -> binding.tool5LockTag
                5 -> binding.tool6LockTag
                else -> binding.tool1LockTag
            }

            lockTagIv.setImageResource(if(unlockable) R.mipmap.icon_unlocked else R.mipmap.icon_lock)
            // Other unLockTool values update only the lock tag, and the icon keeps its layout
            // image.
            when(it.unLockTool){
                "tool1" -> {
                    toolIv.setImageResource(if(unlockable) R.mipmap.img_eyesshadow_unlocked else R.mipmap.img_eyesshadow_locked)
                }
                "tool2" -> {
                    toolIv.setImageResource(if(unlockable) R.mipmap.img_lipstick_unlocked else R.mipmap.img_lipstick_locked)
                }
                "tool3" -> {
                    toolIv.setImageResource(if(unlockable) R.mipmap.img_brush_unlocked else R.mipmap.img_brush_locked)
                }
                "tool4" -> {
                    toolIv.setImageResource(if(unlockable) R.mipmap.img_hairstyle_unlocked else R.mipmap.img_hairstyle_locked)
                }
                "tool5" -> {
                    toolIv.setImageResource(if(unlockable) R.mipmap.img_jewelry_unlocked else R.mipmap.img_jewelry_locked)
                }
            }
        }
    }
}
