/*
 * Keeps five-entry arrays that line up by position: in each array, entry i carries the same
 * number, 01 to 05, in its file name. The dot file names end in the hex code of the color at the
 * same index, for example fdy01_ffd2b6.png and #ffd2b6 in COLOR_ARRAY. The HR arrays pair with
 * HR_COLOR_ARRAY the same way, so adding an entry means extending every array in its group.
 */
package com.sylaza.stylist.utils

import android.graphics.Color

object FDY {
    val PNG_DOT_ARRAY = arrayOf("fdy01_ffd2b6.png", "fdy02_fbc6ae.png", "fdy03_f8bbad.png", "fdy04_e6af9d.png", "fdy05_e69684.png")
    val PNG_HR_DOT_ARRAY = arrayOf("hrfdy01_ae6c51.png", "hrfdy02_ab6852.png", "hrfdy03_9e6b59.png", "hrfdy04_7d5143.png", "hrfdy05_6e4a3b.png")

    val PNG_COPY_IMAGE_ARRAY = arrayOf("ppfdy01.png", "ppfdy02.png", "ppfdy03.png", "ppfdy04.png", "ppfdy05.png")
    val PNG_HR_COPY_IMAGE_ARRAY = arrayOf("hrppfdy01.png", "hrppfdy02.png", "hrppfdy03.png", "hrppfdy04.png", "hrppfdy05.png")

    val PNG_COPY_IMAGE_NEW_ARRAY = arrayOf("ppfdy01_new.png", "ppfdy02_new.png", "ppfdy03_new.png", "ppfdy04_new.png", "ppfdy05_new.png")
    val PNG_HR_COPY_IMAGE_NEW_ARRAY = arrayOf("hrppfdy01_new.png", "hrppfdy02_new.png", "hrppfdy03_new.png", "hrppfdy04_new.png", "hrppfdy05_new.png")


    val PNG_FINISH_IMAGE_ARRAY = arrayOf("ppfdyFinish01.png", "ppfdyFinish02.png", "ppfdyFinish03.png", "ppfdyFinish04.png", "ppfdyFinish05.png")
    val PNG_HR_FINISH_IMAGE_ARRAY = arrayOf("hrppfdyFinish01.png", "hrppfdyFinish02.png", "hrppfdyFinish03.png", "hrppfdyFinish04.png", "hrppfdyFinish05.png")

    val COLOR_ARRAY = arrayOf(Color.parseColor("#ffd2b6"),Color.parseColor("#fbc6ae"),Color.parseColor("#f8bbad"),Color.parseColor("#e6af9d"),Color.parseColor("#e69684"))
    val HR_COLOR_ARRAY = arrayOf(Color.parseColor("#ae6c51"),Color.parseColor("#ab6852"),Color.parseColor("#9e6b59"),Color.parseColor("#7d5143"),Color.parseColor("#6e4a3b"))

}
