/*
 * Holds per-mode option lists (gradients, small and big images, tint colours, shape names) and
 * turns them into preview bitmaps. clone gives a copy whose lists can be edited without touching
 * the source lists. equals and hashCode cover every field, including selectedShape. sampleImage
 * and sampleImageList choose a list by the numeric drawModel: 5 reads tintColor, 6 jianBian, 7
 * imageBig and 8 imageSmall.
 */
package com.sylaza.stylist.models

import android.graphics.Bitmap
import com.sylaza.stylist.ui.view.ToolImageHelper
import java.io.Serializable

data class CustomZoneValueModel(
    var jianBian : List<DrawModeGradualModel>?,
    var imageSmall : List<CustomZoneValueItemModel>?,
    var imageBig : List<CustomZoneValueItemModel>?,
    var tintColor : List<CustomZoneValueItemModel>?,
    var shapes : List<String>?,
    var selectedShape : Boolean = false,
) : Serializable{
    /**
     * Builds fresh lists for each non-null field: the item lists get a per-element clone(), while
     * jianBian and shapes only copy references to the same elements. A null list stays null, and
     * selectedShape is left at its default false.
     */
    fun clone(): CustomZoneValueModel {
        val jianBian = this.jianBian?.let{
            val array = ArrayList<DrawModeGradualModel>()
            array.addAll(it)
            return@let array.toList()
        }
        val imageSmall = this.imageSmall?.let {
            val array = ArrayList<CustomZoneValueItemModel>()
            it.forEach {
                array.add(it.clone())
            }
            return@let array.toList()
        }
        val imageBig = this.imageBig?.let {
            val array = ArrayList<CustomZoneValueItemModel>()
            it.forEach {
                array.add(it.clone())
            }
            return@let array.toList()
        }
        val tintColor = this.tintColor?.let {
            val array = ArrayList<CustomZoneValueItemModel>()
            it.forEach {
                array.add(it.clone())
            }
            return@let array.toList()
        }
        val shapes = this.shapes?.let {
            val array = ArrayList<String>()
            array.addAll(it)
            return@let array.toList()
        }
        return CustomZoneValueModel(jianBian,imageSmall,imageBig,tintColor,shapes)
    }

    /**
     * List fields compare element by element, so equality rests on the element types' own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomZoneValueModel) return false
        if (jianBian != other.jianBian) return false
        if (imageSmall != other.imageSmall) return false
        if (imageBig != other.imageBig) return false
        if (tintColor != other.tintColor) return false
        if (shapes != other.shapes) return false
        if (selectedShape != other.selectedShape) return false
        return true
    }

    /**
     * Uses the same 31-multiplier scheme a data class would produce; a null list contributes 0,
     * which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        var result = jianBian?.hashCode() ?: 0
        result = 31 * result + (imageSmall?.hashCode() ?: 0)
        result = 31 * result + (imageBig?.hashCode() ?: 0)
        result = 31 * result + (tintColor?.hashCode() ?: 0)
        result = 31 * result + (shapes?.hashCode() ?: 0)
        result = 31 * result + selectedShape.hashCode()
        return result
    }

    /**
     * selectIndex must be within the chosen list's bounds, because List.get throws otherwise. If
     * the list is null, the item yields null, or drawModel is outside 5–8 (for example 9), a blank
     * 1x1 ARGB_8888 bitmap is returned so callers never get null.
     */
    fun sampleImage(selectIndex : Int, drawModel : Int) : Bitmap {
        var image : Bitmap? = null
        when(drawModel){
            5 -> {
                image = tintColor?.get(selectIndex)?.run{
                    ToolImageHelper.createColorImage(colorName)
                }
            }
            8 -> {
                image = imageSmall?.get(selectIndex)?.run{
                    PictureModel.textureImage(colorName, drawModel)
                }
            }
            7 -> {
                image = imageBig?.get(selectIndex)?.run{
                    PictureModel.textureImage(colorName, drawModel)
                }
            }
            6 -> {
                image = jianBian?.get(selectIndex)?.run{
                    sampleImage()
                }
            }
        }
        if (image==null){
            image = Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888)
        }
        return image
    }

    /// 获得采样数据
    fun sampleImageList(drawModel : Int) : List<Bitmap> {
        // Returns one bitmap per item in list order. A null list or any other drawModel gives an
        // empty list, not a placeholder, and modes 7 and 8 also pass drawModel on to textureImage.
        var images: List<Bitmap> = when(drawModel){
            5 -> {
                tintColor?.map {
                    ToolImageHelper.createColorImage(it.colorName)
                }?: listOf()
            }
            8 -> {
                imageSmall?.map {
                    return@map PictureModel.textureImage(it.colorName, drawModel)
                }?: listOf()
            }
            7 -> {
                imageBig?.map {
                    return@map PictureModel.textureImage(it.colorName, drawModel)
                }?: listOf()
            }
            6 -> {
                jianBian?.map(DrawModeGradualModel::sampleImage)?: listOf()
            }
            else ->  listOf()
        }
        return  images
    }

    override fun toString(): String {
        return "CustomZoneValueModel(jianBian=$jianBian, imageSmall=$imageSmall, imageBig=$imageBig, tintColor=$tintColor, shapes=$shapes, selectedShape=$selectedShape)"
    }
}
