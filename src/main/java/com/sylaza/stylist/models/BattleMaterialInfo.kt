/*
 * Describes one battle material, with its name, level, likes and locked flag, and loads its images
 * by name. Each image method builds an asset name and a file path from the material name plus a
 * suffix and a category, then passes both to PictureModel.resourceImage. Cloth and necklace images
 * come back whole and hair comes back as one or two layers. Eye and lip images are cropped to a
 * face region mapped from body-rect units into the bitmap's pixels.
 */
package com.sylaza.stylist.models

import android.graphics.Bitmap
import android.graphics.RectF
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.crop
import com.sylaza.stylist.utils.scale as scaled
import java.io.Serializable

data class BattleMaterialInfo(var name: String,
                              var level: Int,
                              var likes: Int,
                              var locked: Boolean) : Serializable {

    fun clothImage(): Bitmap {
            // The local name shadows the property, so the material name is read as this.name.
            var name = PictureModel.textureImageAssetsName(this.name + ".png", "imageCloth")
            val path = PictureModel.textureImagePath(this.name + ".png", "imageCloth")
            return PictureModel.resourceImage(path, name)
        }

    fun hairImage(): List<Bitmap> {
            val bitmaps = ArrayList<Bitmap>()
            var name = PictureModel.textureImageAssetsName(this.name + ".png", "imageHairstyleNew")
            var path = PictureModel.textureImagePath(this.name + ".png", "imageHairstyleNew")
            bitmaps.add(PictureModel.resourceImage(path, name))

            // Substring match on the first listed file name; that entry is used as is, with no
            // .png added.
            val hairBefore = ResourceManager.textureLibrary().imageHairstyleBefore.firstOrNull { it.contains(this.name)}
            // Without a match only the main layer is returned; otherwise the main layer stays
            // first.
            if (hairBefore != null) {
                name = PictureModel.textureImageAssetsName(hairBefore, "imageHairstyleNew")
                path = PictureModel.textureImagePath(hairBefore, "imageHairstyleNew")
                bitmaps.add(PictureModel.resourceImage(path, name))
            }
            return bitmaps
        }

    fun necklaceImage(): Bitmap {
            val name = PictureModel.textureImageAssetsName(this.name + ".png", "imageNecklace")
            val path = PictureModel.textureImagePath(this.name + ".png", "imageNecklace")
            return PictureModel.resourceImage(path, name)
        }

    fun eyeOnImage(): Bitmap {
            // Eye images load from the ResourceImg set with an on or off suffix before .png.
            val name = BattleThemeInfo.imageAssetsName(this.name + "on.png", "ResourceImg")
            val path = BattleThemeInfo.imagePath(this.name + "on.png", "ResourceImg")
            val bitmap = PictureModel.resourceImage(path, name)
            // Pixels per body-rect unit: a 600-pixel-wide bitmap over a 300-wide body rect gives
            // 2.
            val scale = bitmap.width.toFloat() / Constants.CLOTH_BODY_RECT.width()
            // Copied so the offset below leaves Constants.FACE_RECT unchanged.
            val faceRect = RectF(Constants.FACE_RECT)
            // Centres the face horizontally within the body: widths 300 and 100 shift it 100 to
            // the right, with y unchanged.
            faceRect.offset((Constants.CLOTH_BODY_RECT.width() - Constants.FACE_RECT.width()) / 2f, 0f)
            // The extension is imported as scaled, so the local scale does not hide it.
            return bitmap.crop(faceRect.scaled(scale))
        }

    fun eyeOffImage(): Bitmap {
            val name = BattleThemeInfo.imageAssetsName(this.name + "off.png", "ResourceImg")
            val path = BattleThemeInfo.imagePath(this.name + "off.png", "ResourceImg")
            val bitmap = PictureModel.resourceImage(path, name)
            val scale = bitmap.width.toFloat() / Constants.CLOTH_BODY_RECT.width()
            val faceRect = RectF(Constants.FACE_RECT)
            faceRect.offset((Constants.CLOTH_BODY_RECT.width() - Constants.FACE_RECT.width()) / 2f, 0f)
            return bitmap.crop(faceRect.scaled(scale))
        }

    fun lipImage(): Bitmap {
            val name = BattleThemeInfo.imageAssetsName(this.name + ".png", "ResourceImg")
            val path = BattleThemeInfo.imagePath(this.name + ".png", "ResourceImg")
            val bitmap = PictureModel.resourceImage(path, name)
            val scale = bitmap.width.toFloat() / Constants.CLOTH_BODY_RECT.width()
            val faceRect = RectF(Constants.FACE_RECT)
            faceRect.offset((Constants.CLOTH_BODY_RECT.width() - Constants.FACE_RECT.width()) / 2f, 0f)
            return bitmap.crop(faceRect.scaled(scale))
        }
}
