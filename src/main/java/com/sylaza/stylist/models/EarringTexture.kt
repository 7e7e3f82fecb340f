/*
 * Builds a left/right earring pairing from image file names whose underscore-separated parts carry
 * an identifier and two coordinate fields. The factory turns those names into an id string and two
 * PointF anchors, and returns null when the names don't split into exactly four parts.
 */
package com.sylaza.stylist.models

import android.graphics.PointF
import com.sylaza.stylist.utils.getFirstNumber

data class EarringTexture(var id:String,var leftImageName:String,var leftPoint: PointF,var rightImageName:String,var rightPoint: PointF){
    companion object {
        fun createEarringTexture(list: List<String>):EarringTexture?{
            if(list.size > 1) {
                // Matching is by substring anywhere in the name, so the first entry containing
                // "left" wins.
                val leftImageName = list.firstOrNull { it.contains("left") }
                val rightImageName = list.firstOrNull { it.contains("right") }
                val leftNameList = leftImageName?.split("_")
                val rightNameList = rightImageName?.split("_")
                if(leftImageName != null && rightImageName != null){
                    if (leftNameList != null && leftNameList.size == 4 && rightNameList != null && rightNameList.size == 4) {
                        // Only part 0 of the left name and parts 2–3 of each name are used, e.g.
                        // "e1_left_x10_y20" with "e1_right_x30_y20" gives
                        // "e1_left.x10.y20_right.x30.y20".
                        val identify =
                            leftNameList[0] +"_left."+ leftNameList[2] + "." + leftNameList[3]+
                                    "_right."+ rightNameList[2] + "." + rightNameList[3]

                        val earring = EarringTexture(identify,leftImageName,PointF(leftNameList[2].getFirstNumber().toFloat(),leftNameList[3].getFirstNumber().toFloat()),rightImageName,PointF(rightNameList[2].getFirstNumber().toFloat(),rightNameList[3].getFirstNumber().toFloat()))
                        return earring
                    }
                }
            }else{
                // Reached with zero or one entry, and first() needs at least one. A single name
                // serves as both sides with identical points.
                val firstImageName = list.first()
                val nameList = firstImageName.split("_")
                if(nameList.size == 4 ){
                    val identify =
                        nameList[0] +"_left."+ nameList[2] + "." + nameList[3]+
                                "_right."+ nameList[2] + "." + nameList[3]
                    val earring = EarringTexture(identify,firstImageName,PointF(nameList[2].getFirstNumber().toFloat(),nameList[3].getFirstNumber().toFloat()),
                        firstImageName,PointF(nameList[2].getFirstNumber().toFloat(),nameList[3].getFirstNumber().toFloat()))
                    return earring
                }
            }
            return null
        }
    }
}
