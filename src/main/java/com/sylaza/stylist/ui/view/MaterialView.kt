/*
 * Shows a preview bitmap for a texture file name inside an inflated layout. The preview name
 * replaces every ".png" in the given name with "_preview.png", so "a.png" becomes "a_preview.png".
 */
package com.sylaza.stylist.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.sylaza.stylist.databinding.ViewMaterialBinding
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.utils.TextureDirPath

class MaterialView : RelativeLayout {

    private lateinit var binding: ViewMaterialBinding

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews()
    }

    private fun initViews() {
        // Passing true attaches the inflated layout's root to this RelativeLayout.
        this.binding = ViewMaterialBinding.inflate(LayoutInflater.from(this.context), this, true)
    }

    fun setImageName(imageName: String) {
        // Category 6 is tried first, then 10. Category 11 is used as the fallback without being
        // checked.
        val drawCategoryType = when {
            PictureModel.isTextureImagePreviewExists(imageName.replace(".png", "_preview.png"), 6) -> 6
            PictureModel.isTextureImagePreviewExists(imageName.replace(".png", "_preview.png"), 10) -> 10
            else -> 11
        }

        // The preview directory comes from the chosen category.
        val bitmap = PictureModel.textureImage(imageName.replace(".png", "_preview.png"), TextureDirPath.previewPathByDrawCategoryType(drawCategoryType))
        this.binding.image.setImageBitmap(bitmap)
    }
}
