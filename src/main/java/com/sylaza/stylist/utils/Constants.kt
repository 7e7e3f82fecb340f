/*
 * Holds app-wide file locations, canvas dimensions, resource file names and a few mutable globals,
 * plus small helpers for bitmaps, time labels and saving text. The absolute paths are built from
 * CustomApplication.context when the object first initializes, so that context must already exist
 * before any member is read. The var fields (canvas model, subscription maps, margin, eye bitmaps,
 * rects, directory paths) are shared process-wide with no locking, so whatever one caller assigns
 * or mutates is what every other caller sees. The face bitmap sizes, rects and padding constants
 * are all tied to the 1536 by 3000 face canvas and its 2355-wide full variant.
 */
package com.sylaza.stylist.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.models.CanvasModel
import com.tencent.bugly.crashreport.CrashReport
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

object Constants {
    /**
     * Absolute paths under the app's private files directory; the strings are computed once at
     * initialization and the files themselves are not created here.
     */
    val TEMP_TEXTURES_LIBRARY_FILE = CustomApplication.context.filesDir.path + File.separator + "temp_textures_library.json"
    val TEMP_RESOURCE_FILE = CustomApplication.context.filesDir.path + File.separator + "temp_resource.json"
    val TEMP_PK_CONTROL_FILE = CustomApplication.context.filesDir.path + File.separator + "temp_pk_control.json"
    val TEMP_PK_CONTROL_A_FILE = CustomApplication.context.filesDir.path + File.separator + "temp_pk_control_A.json"
    val TEMP_PK_CONTROL_B_FILE = CustomApplication.context.filesDir.path + File.separator + "temp_pk_control_B.json"
    val TEMP_MATERIAL_META_ID_FILE = CustomApplication.context.filesDir.path + File.separator + "temp_materialMetaId.json"

    /**
     * 1536 by 3000 is the face canvas; 2355 is the widened canvas that the hair and cloth rects
     * use.
     */
    const val WIDTH_FACE_SVG: Int = 1536
    const val FULL_WIDTH_FACE_SVG: Int = 2355
    const val HEIGHT_FACE_SVG: Int = 3000

    fun appURLMainPath(): String{
        // Reads a JVM system property on every call, so a value set at runtime takes effect on the
        // next call; otherwise the built-in default base is returned.
        return System.getProperty("stylist.resourceServerUrl", "https://res.assets.example/resources/app/")
    }

    const val DIR_FULL_FACE: String = "full_face"
    const val DIR_MAKEUP_PRIMER: String = "makeup_primer"
    /**
     * getDir with mode 0 (private) creates each directory if it is absent and returns it; the
     * trailing separator lets callers append a file name directly. These are var, so reassigning
     * one changes the path for every later reader.
     */
    var resourceDirPath: String = CustomApplication.context.getDir("resources", 0).path + File.separator
    var tempResourceDirPath: String = CustomApplication.context.getDir("tempResources", 0).path + File.separator
    /**
     * Unlike the getDir entries, this directory is only named here, not created.
     */
    var savedDirPath: String = CustomApplication.context.filesDir.path + File.separator + "savedImage" + File.separator
    var texturesDirPath: String = CustomApplication.context.getDir("textures", 0).path + File.separator
    var diyDirPath: String = CustomApplication.context.getDir("diy", 0).path + File.separator
    /**
     * A relative path, not rooted in app storage like its neighbours.
     */
    var shapeDirPath: String = "diy/shape" + File.separator
    var battleDirPath: String = CustomApplication.context.getDir("pkConfig", 0).path + File.separator

    val ARTWORK_SHARE_PATH = CustomApplication.context.filesDir.path + File.separator + "artwork_share.png"

    val SHARE_BG_COLORS = intArrayOf(
        Color.parseColor("#BDD3F9"),
        Color.parseColor("#F8CFC5"),
        Color.parseColor("#BCF8DE"),
        Color.parseColor("#FFDBE8"),
        Color.parseColor("#EBDCFF"),
        Color.parseColor("#F7E3A8")
    )
    val SHARE_DIY_BG_COLOR: Int = Color.parseColor("#FFD200")

    const val NEW_ROOM_DECORATE_FILE = "newRoomDecorateConfig.json"

    const val ROOM_DECORATE_FILE = "roomDecorateConfig.json"

    const val MATERIAL_META_ID_FILE = "materialMetaId.json"

    const val RESOURCE_FILE = "resource.json"

    const val TEXTURES_LIBRARY_FILE = "textures_library.json"

    const val PK_CONTROL_FILE = "pkConfig/pk_control.json"

    const val PK_CONTROL_A_FILE = "pkConfig/pk_control_A.json"

    const val PK_CONTROL_B_FILE = "pkConfig/pk_control_B.json"

    /**
     * Shared mutable RectF instances, so changing one in place alters it for every user.
     */
    var FACE_RECT = RectF(0f,0f, WIDTH_FACE_SVG.toFloat(), HEIGHT_FACE_SVG.toFloat())

    var HAIR_RECT = RectF(0f, 0f, FULL_WIDTH_FACE_SVG.toFloat(), HEIGHT_FACE_SVG.toFloat())
    var CLOTH_RECT = RectF(0f, 0f, FULL_WIDTH_FACE_SVG.toFloat(), HEIGHT_FACE_SVG.toFloat())
    val LEFT_EAR_RING = PointF(2454f, 3258f)
    val RIGHT_EAR_RING = PointF(630f, 3258f)

    val CLOTH_BODY_RECT = RectF(0f, 0f, 3000f, 4250f)
    /**
     * Equals (3000 - 2355) / 2, which centers the 2355-wide full face on the 3000-wide body; the
     * 1250 below equals 4250 - 3000.
     */
    val CLOTH_BODY_PADDING_FOR_FULL_FACE: Float = 322.5f
    val CLOTH_BODY_PADDING_BOTTOM: Float = 1250f

    /**
     * Process-wide state with no synchronization; it stays null until something assigns it.
     */
    var currentCanvasModel: CanvasModel? = null

    var subscriptionMap: MutableMap<String, ProductDetails>? = null
    var subscriptionSkuMap: MutableMap<String, SkuDetails>? = null


    var topMargin = 0

    fun createFaceImage(): Bitmap{
        // Each call allocates a fresh ARGB_8888 bitmap of 1536 x 3000 x 4 bytes, about 18.4 MB.
        return Bitmap.createBitmap(WIDTH_FACE_SVG, HEIGHT_FACE_SVG, Bitmap.Config.ARGB_8888)
    }

    fun createFullFaceImage(): Bitmap{
        // 1536 * 1.533333 gives 2355.19..., which toInt truncates to 2355, matching
        // FULL_WIDTH_FACE_SVG; each call allocates about 28.3 MB.
        return Bitmap.createBitmap((WIDTH_FACE_SVG*1.533333f).toInt(), HEIGHT_FACE_SVG, Bitmap.Config.ARGB_8888)
    }

    /**
     * Equals (2355 - 1536) / 2, the margin on each side when the face sits centered in the
     * full-width canvas.
     */
    const val FULL_PADDING = 409.5f

    const val SVG_MT = "colored_contacts.svg"

    // 底妆贴纸素材
    const val SVG_PRIMER = "makeup_primer.svg"

    const val PNG_LEFT_EYELASH = "dt2left.png"
    const val PNG_ORIGIN_LEFT_EYEBROW = "dt0left.png"
    const val PNG_LEFT_EYEBROW = "dt1left.png"
    const val PNG_LEFT_OFF_EYELASH = "jiemaoleft.png"
    const val PNG_RIGHT_OFF_EYELASH = "jiemaoright.png"

    const val PNG_CLOTH_MODEL = "clothModel.png"
    const val PNG_MT_MODEL = "mt_fsModel.png"

    const val PNG_DIY_LEFT_EYEBROW = "meimaoleft.png"

    const val MODEL5_EARRING = "jl__68_32.png"
    const val MODEL5_NECKLACE = "xl_jl.png"


    const val PNG_COPY_FDY_01 = "ppfdy01.png"
    const val PNG_DOT_FDY_01 = "fdy01_ffd2b6.png"
    const val PNG_FINISH_FDY_01 = "ppfdyFinish01.png"
    const val PNG_COPY_FDY_01_NEW = "ppfdy01_new.png"

    const val PNG_COPY_FDY_02 = "ppfdy02.png"
    const val PNG_COPY_SKIP_FDY = "ppfdy02_on.png"
    const val PNG_DOT_FDY_02 = "fdy02_fbc6ae.png"
    const val PNG_FINISH_FDY_02 = "ppfdyFinish02.png"
    const val PNG_COPY_FDY_02_NEW = "ppfdy02_new.png"

    const val PNG_COPY_FDY_03 = "ppfdy03.png"
    const val PNG_DOT_FDY_03 = "fdy03_f8bbad.png"
    const val PNG_FINISH_FDY_03 = "ppfdyFinish03.png"
    const val PNG_COPY_FDY_03_NEW = "ppfdy03_new.png"

    const val PNG_COPY_FDY_04 = "ppfdy04.png"
    const val PNG_DOT_FDY_04 = "fdy04_e6af9d.png"
    const val PNG_FINISH_FDY_04 = "ppfdyFinish04.png"
    const val PNG_COPY_FDY_04_NEW = "ppfdy04_new.png"

    const val PNG_COPY_FDY_05 = "ppfdy05.png"
    const val PNG_DOT_FDY_05 = "fdy05_e69684.png"
    const val PNG_FINISH_FDY_05 = "ppfdyFinish05.png"
    const val PNG_COPY_FDY_05_NEW = "ppfdy05_new.png"

    const val PNG_NO_MAKEUP_CLOSE_EYES = "no_makeup_close_eyes.png"
    const val PNG_NO_MAKEUP_OPEN_EYES = "no_makeup_open_eyes.png"
    const val PNG_NO_MAKEUP_OPEN_EYESLASH = "no_makeup_open_eyelash.png"
    const val PNG_NO_MAKEUP_CLOSE_EYESLASH = "no_makeup_close_eyelash.png"
    const val PNG_MAKEUP_CLOSE_EYES = "makeup_close_eyes.png"
    const val PNG_MAKEUP_OPEN_EYES = "makeup_open_eyes.png"

    const val PNG_BLACK_EYE_SPOTS = "black_eye_spots.png"

    const val PNG_DEFAULT_EYEBROW = "default_eyebrow.png"

    const val LIP_GG_1 = "gg1lips.png"
    const val LIP_GG_2 = "gg2lips.png"
    const val LIP_GG_3 = "gg3lips.png"
    const val LIP_GG_4 = "gg4lips.png"
    const val LIP_GG_5 = "gg5lips.png"
    const val LIP_GG_6 = "gg6lips.png"
    const val LIP_GG_7 = "gg7lips.png"

    const val PNG_DEFAULT_MODEL0_HAIR_STYLE = "发型Model0_left_right.png"
    const val PNG_DEFAULT_MODEL1_HAIR_STYLE = "发型Model1_left_right.png"
    const val PNG_DEFAULT_MODEL2_HAIR_STYLE = "发型Model2_left_right.png"
    const val PNG_DEFAULT_MODEL3_HAIR_STYLE = "发型Model3_right.png"
    const val PNG_DEFAULT_MODEL4_HAIR_STYLE = "发型Model4_left_right.png"
    const val PNG_DEFAULT_MODEL5_HAIR_STYLE = "发型Model5_left_right.png"

    const val PNG_DIRT = "dirt.png"
    /**
     * Order matters here: index 0 is gg1lips.png and index 6 is gg7lips.png.
     */
    val LIPS_GG_ARRAY = arrayOf(LIP_GG_1, LIP_GG_2, LIP_GG_3, LIP_GG_4, LIP_GG_5, LIP_GG_6, LIP_GG_7)

    // 将时间归入 10+/20+/30+/60+ 区间显示
    fun parse5TimeToString(_time: Float): String {
        // toInt truncates toward zero, so 45.9 becomes 45 and -0.5 becomes 0; NaN also becomes 0.
        val data: Int = _time.toInt()	//截断小数点

        // Values below 11, including 10 and negatives, match no branch and are shown as their
        // plain integer; for example, 45 hits the third branch and returns "30+".
        var textTime: String = data.toString()
        if(11 <= data && data < 20){
            textTime = "10+"
        }else if(20 <= data && data < 30){
            textTime = "20+"
        }else if(30 <= data && data < 60){
            textTime = "30+"
        }else if(data >= 60){
            textTime = "60+"
        }
        return textTime
    }

    fun saveTextContent(text: String, filename: String?){
        try {
            // FileOutputStream truncates an existing file, and use closes the writer and then the
            // stream even if the write throws.
            FileOutputStream(filename).use { fout ->
                BufferedWriter(OutputStreamWriter(fout, "UTF-8")).use { writer ->
                    writer.write(text)
                }
            }

        } catch (e: Exception) {
            // Any failure, such as an unopenable path, is reported to CrashReport, printed and
            // then swallowed, so the caller gets no sign that the write failed.
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }
    }

    /**
     * Bitmaps held globally; assigning a new one does not recycle the previous one.
     */
    var currentEyeOn: Bitmap? = null // 睁着的眼睛
    var currentEyeOff: Bitmap? = null // 闭着的眼睛
}
