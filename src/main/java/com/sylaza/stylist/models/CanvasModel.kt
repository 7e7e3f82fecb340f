/*
 * Builds the drawable makeup model of one picture on a background thread. It parses the picture's
 * JSON into a DrawFaceModeModel and walks the face, eye, mt, shape and mouth SVG trees into
 * ZoneModel lists. Zones go into fdyZoneArray from the face SVG and eyeZoneArray from the eye and
 * mt SVGs, where they are merged, sorted and extended with created zones; realzone elements go
 * into realZoneArray and are linked back to eye zones. A drawProcess bitmask computed from those
 * lists decides which extra zones and overlays exist. Afterward callers request per-zone copy
 * bitmaps, composited eye and eyelash images and mask rects, whose coordinates are relative to
 * maskRect.
 */
package com.sylaza.stylist.models

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.caverock.androidsvg.SVG
import com.google.gson.Gson
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.ui.view.ToolImageHelper
import com.sylaza.stylist.utils.AssetsUtils
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.CustomUtils
import com.sylaza.stylist.utils.FDY
import com.sylaza.stylist.utils.LogE
import com.sylaza.stylist.utils.TextureDirPath
import com.sylaza.stylist.utils.addBitmap
import com.sylaza.stylist.utils.bounds
import com.sylaza.stylist.utils.crop
import com.sylaza.stylist.utils.fitScale
import com.sylaza.stylist.utils.flip
import com.sylaza.stylist.utils.getFirstNumber
import com.sylaza.stylist.utils.removeInset
import com.sylaza.stylist.utils.scale as scaled
import com.sylaza.stylist.utils.toRect

import java.io.File
import java.io.FileInputStream
import java.io.Serializable

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Construction returns at once; all parsing runs on a new thread started in init, and endFun
 * receives this instance on the UI thread only after every step has finished. Until then the
 * lateinit properties are unset, and reading one throws UninitializedPropertyAccessException. If
 * any step throws, the thread ends and endFun is never called.
 */
class CanvasModel(pictureModel: PictureModel, endFun: (CanvasModel) -> Unit) : Serializable {

    /**
     * Parsed from the picture's JSON in setupDrawModeModel and replaced by resetSVG. Its leftEye,
     * rightEye, mouth, face and cheek sections become a zone's drawModeModel, chosen by the first
     * id segment in analyseZoneBaseInfo.
     */
    lateinit var drawFaceModeModel: DrawFaceModeModel
        private set
    lateinit var originEyebrowImage: Bitmap
        private set
    /**
     * Both are set in analyseMtRectPath from two fixed imageMT element ids and stay null when
     * those ids are absent; eyeOnImage reads leftMTSvg to paint the mt image onto the left eye.
     */
    private var rightMTSvg: SVG.SvgElement? = null
    private var leftMTSvg: SVG.SvgElement? = null
    /**
     * Bounds of the rectmt-6.1.2 and rectmt-6.1.1 paths. eyeOnImage uses leftMTRect both as the
     * size the mt image is scaled to and as its position inside the left eye.
     */
    private lateinit var rightMTRect: RectF
    private lateinit var leftMTRect: RectF
    /**
     * resetSVG replaces this value, and every resource name and skip flag below is read through
     * the current one.
     */
    var pictureModel = pictureModel
    /**
     * Bitmask filled by setDrawProcessAction: 0x0001 face zones, 0x0002 eye zones, 0x0004 whenever
     * eyes are not skipped, 0x0008 mt, 0x0010 cheek, 0x0020 lips, 0x0040 hair, 0x0080 earrings,
     * 0x0100 necklace, 0x0200 cloth. addMoreZoneIfNeed and initDefault branch on these bits.
     */
    var drawProcess = 0

    /**
     * Filled only for DIY pictures and keyed by element id; with duplicate ids the element met
     * last in the walk wins, since associateBy keeps the last.
     */
    var shapeMap: Map<String, SVG.SvgElement>? = null

    /**
     * Rect of the face SVG's bg element, or its documentViewBox when there is none; maskRect(0)
     * returns a copy of it.
     */
    lateinit var faceSvgBgRect: RectF
        private set
    /**
     * maskRect returns this for any zoneMaskCategoryType outside 0 to 7.
     */
    var eyeSvgBgRect = RectF()
        private set
    lateinit var mtMaskSvgRect: RectF
        private set
    /**
     * These four keep their previous value, empty at first, when the eye SVG lacks maskleft,
     * maskright, maskcheek or masklips. For DIY pictures mouthMaskRect is overwritten with a fixed
     * rectangle after the eye SVG is read.
     */
    var leftEyeMaskRect = RectF()
        private set
    var rightEyeMaskRect = RectF()
        private set
    var cheekMaskRect = RectF()
        private set
    var mouthMaskRect = RectF()
        private set

    /**
     * The right lash rect supplies left and top, and the left lash rect supplies right and bottom;
     * maskRect(7) returns this rect.
     */
    lateinit var eyeLashRect: RectF
        private set
    lateinit var leftEyeLashRect: RectF
        private set
    lateinit var rightEyeLashRect: RectF
        private set

    /**
     * Face-sized map built by createSparklyImage, white where sparkly zones are; shrunk with
     * fitScale when memoryScale is not 1.
     */
    var sparklyImage: Bitmap? = null;

    /**
     * Crops of the eye-on and eye-off backgrounds made in initDefault, with the face overlay added
     * when bit 0x0001 is set; release clears both.
     */
    var faceOn: Bitmap? = null
    var faceOff: Bitmap? = null

    /**
     * No-makeup eyelash images loaded in initDefault; loading throws when either asset is missing.
     */
    var eyelashOn: Bitmap? = null
    var eyelashOff: Bitmap? = null

    /**
     * 1.0 normally and 0.5 after the low memory check in init; initDefault and
     * initDefaultSparklyImage call fitScale(memoryScale) only when it is not 1.
     */
    var memoryScale = 1.0f

    /**
     * Zone numbering starts with fdyZoneArray: its zones take zoneIndex 0 to n-1 and eye zones
     * continue from n. realZoneArray holds elements whose id contains realzone; they are reached
     * through the realZone of the eye zone they match.
     */
    var fdyZoneArray = mutableListOf<ZoneModel>()
    var eyeZoneArray = mutableListOf<ZoneModel>()
    var realZoneArray = mutableListOf<ZoneModel>()
    /**
     * -1 until refreshHairType runs, then 0, 1 or 2 as computed there.
     */
    var hairType = -1
    /**
     * Index into the FDY primer arrays read by createCopyBaseImage and createDrawModeCopyImage; it
     * must stay inside those arrays.
     */
    var selectedFdyIndex = 0

    init {
        Thread(Runnable {
            // The memory probe runs only when this switch is on. Example: availMem 600 MiB and
            // threshold 216 MiB give size 384; with lowMemoryLimit 512, memoryScale becomes 0.5.
            if (GiftbossManager.instance.switchersConfig.lowMemoryModeOn1) {
                val activityManager = CustomApplication.getContext()
                    .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val info = ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(info)
                // Free memory above the system threshold in MiB; it goes negative when availMem is
                // already under the threshold, which also passes the limit test.
                val size =
                    (info.availMem - info.threshold) / (1024 * 1024)
                if (size < GiftbossManager.instance.switchersConfig.lowMemoryLimit) {
                    memoryScale = 0.5f
                }
                CustomUtils.trackMemory("CanvasModel")
            }

            val s = System.currentTimeMillis()
            // The order is required: drawFaceModeModel must exist before the SVGs are parsed,
            // because zone parsing and mergeMTZoneIfNeed read it; real zones can be linked only
            // once eyeZoneArray is filled; drawProcess is computed from the finished lists;
            // addMoreZoneIfNeed and initDefault then act on its bits.
            setupImage()
            setupDrawModeModel()
            analyseSVG()
            addRealZoneForSomeZone()
            setDrawProcessAction()
            addMoreZoneIfNeed()

            initDefault()
            LogE.log("canvasModel init time: ${System.currentTimeMillis() - s}")
            // Only the callback moves to the UI thread; every field above was written on this
            // background thread.
            ThreadUtils.runOnUiThread {
                endFun(this)
            }
        }).start()
    }

    private fun setupImage() {
        originEyebrowImage =
            PictureModel.resourceImage(
                pictureModel.originLeftEyeBrowPath(),
                pictureModel.originLeftEyeBrowAssetsName()
            )
    }

    private fun setupDrawModeModel() {
        // The bundled asset JSON is preferred and the text at eyeSVGJson() is the fallback; null
        // or empty content throws, which ends construction.
        val jsonContent = if (AssetsUtils.isFileExists(pictureModel.eyeSVGJsonAssetsName())) {
            ResourceUtils.readAssets2String(pictureModel.eyeSVGJsonAssetsName())
        } else {
            CustomUtils.getTextContent(pictureModel.eyeSVGJson())
        }
        if (jsonContent.isNullOrEmpty()) {
            throw RuntimeException("${pictureModel.eyeSVGJson()} is null")
        }
        drawFaceModeModel = Gson().fromJson(jsonContent, DrawFaceModeModel::class.java)
        // After parsing, the model is tagged with the picture's metaId and every non-null texture
        // URL in the eye and face lists is queued for asynchronous download. Nothing waits for
        // these; createDrawModeCopyImage later fetches imageZSW textures synchronously.
        drawFaceModeModel.metaId = pictureModel.metaId
        drawFaceModeModel.leftEye?.imageMT?.forEach {
            it?.let {
                ResourceManager.downloadTextureImageAsync(it, "imageMT")
            }
        }
        drawFaceModeModel.leftEye?.imageZSW?.forEach {
            it?.let {
                ResourceManager.downloadTextureImageAsync(it, "imageZSW")
            }
        }
        drawFaceModeModel.rightEye?.imageMT?.forEach {
            it?.let {
                ResourceManager.downloadTextureImageAsync(it, "imageMT")
            }
        }
        drawFaceModeModel.rightEye?.imageZSW?.forEach {
            it?.let {
                ResourceManager.downloadTextureImageAsync(it, "imageZSW")
            }
        }
        drawFaceModeModel.face?.imageZSW?.forEach {
            it?.let {
                ResourceManager.downloadTextureImageAsync(it, "imageZSW")
            }
        }
        drawFaceModeModel.face?.imageEarrings?.forEach {
            it?.let {
                ResourceManager.downloadTextureImageAsync(it, "imageEarrings")
            }
        }
        // Hairstyle textures are queued under the imageHairstyleNew key, here and in analyseModel.
        drawFaceModeModel.face?.imageHairstyle?.forEach {
            it?.let {
                ResourceManager.downloadTextureImageAsync(it, "imageHairstyleNew")
            }
        }
        drawFaceModeModel.face?.imageNecklace?.forEach {
            it?.let {
                ResourceManager.downloadTextureImageAsync(it, "imageNecklace")
            }
        }

    }

    /**
     * The face SVG comes first, so faceSvgBgRect exists even when foundation is skipped. DIY
     * pictures also load the shape outlines, and their mouth mask becomes a fixed rectangle that
     * replaces any masklips rect from the eye SVG.
     */
    private fun analyseSVG() {
        analyseFaceSVG()
        analyseEyeSVG()
        if (pictureModel.isDiy) {
            analyseShapeSVG()
            mouthMaskRect = RectF(1044f, 3478f, 2028f, 4050f)
        }
    }

    /**
     * Reads the shared shape SVG named by PictureModel.shapeSVGAssetName(), not a per-picture
     * file, and indexes its named elements in shapeMap.
     */
    private fun analyseShapeSVG() {
        val inputStream = CustomApplication.getContext().resources.assets.open(PictureModel.shapeSVGAssetName());
        val shapeDirtySvg = SVG.getFromInputStream(inputStream)
        // The returned picture is discarded; only the parsed element tree is used afterward.
        shapeDirtySvg.renderToPicture()
        val lineArray = arrayListOf<SVG.SvgElement>()
        getAllShapePathList(shapeDirtySvg.rootElement, lineArray)
        val nameLineArray = lineArray.filter {
            !it.id.isNullOrEmpty()
        }.toMutableList()
        shapeMap = nameLineArray.associateBy { it.id!! }
    }

    /**
     * Replaces the lip zones with those of another mouth design while the rest of the model stays.
     * Old lip real zones (mask type 4) are dropped first, because analyseContentPath appends the
     * new mouth's real zones to realZoneArray. The JSON and the SVG each come from assets when
     * present, else from downloaded files.
     */
    private fun analyseMouthSVG(mouthMetaId: String) {
        realZoneArray.removeAll { it.zoneMaskCategoryType == 4 }
        val jsonContent =
            if (AssetsUtils.isFileExists(PictureModel.mouthSVGJsonAssetsName(mouthMetaId))) {
                ResourceUtils.readAssets2String(PictureModel.mouthSVGJsonAssetsName(mouthMetaId))
            } else {
                CustomUtils.getTextContent(PictureModel.mouthSVGJson(mouthMetaId))
            }
        val extraDrawFaceModeModel = Gson().fromJson(jsonContent, DrawFaceModeModel::class.java)
        val inputStream =
            if (AssetsUtils.isFileExists(PictureModel.mouthSVGAssetsName(mouthMetaId))) {
                Utils.getApp().assets.open(PictureModel.mouthSVGAssetsName(mouthMetaId))
            } else {
                FileInputStream(PictureModel.mouthSVGPath(mouthMetaId))
            }
        val mouthDirtySvg = SVG.getFromInputStream(
            inputStream
        )
        mouthDirtySvg.renderToPicture()
        val lineArray = arrayListOf<SVG.SvgElement>()
        getAllShapePathList(mouthDirtySvg.rootElement, lineArray)
        val zoneArray = mutableListOf<ZoneModel>()
        analyseContentPath(lineArray, zoneArray, extraDrawFaceModeModel)

        // Only the first zone whose id begins with gg is flagged as lip highlight.
        zoneArray.firstOrNull {
            it.id?.startsWith("gg") == true
        }?.isLipHighLight = true
        zoneArray.forEach {
            it.metaId = mouthMetaId
        }

        // Drops the previous lips: every category 4 zone and any zone whose id contains zswlips. A
        // MultiZSWZoneModel carries its first member's id, so merged lip decorations are removed
        // by the id test as well.
        eyeZoneArray.removeAll { it.drawCategoryType == 4 || it.id?.contains("zswlips") == true }
        // New lip zones go right after the DIY lip zone of category 1001: with that zone at index
        // 7 they start at 8. indexOfFirst returns -1 when there is none, so they are then inserted
        // at the front.
        val lastFdyIndex = eyeZoneArray.indexOfFirst {
            it.drawCategoryType == 1001
        }
        eyeZoneArray.addAll(lastFdyIndex + 1, zoneArray)
        // Renumbering after fdyZoneArray matches addMoreZoneIfNeed; relinking real zones last lets
        // the new lip zones get their realZone.
        eyeZoneArray.forEachIndexed { index, zoneModel ->
            zoneModel.zoneIndex = index + fdyZoneArray.size
        }
        addRealZoneForSomeZone()
    }

    /**
     * faceSvgBgRect is set before the skipFdy return, so maskRect(0) works for every picture. When
     * foundation is not skipped, a one-tap switch, picked by whether the picture is DIY, decides
     * between one created zone and zones parsed from the face SVG.
     */
    private fun analyseFaceSVG() {
        val inputStream = CustomApplication.getContext().resources.assets.open(pictureModel.faceSVGAssetsName())
        val faceDirtySvg = SVG.getFromInputStream(
            inputStream
        )
        faceDirtySvg.renderToPicture()
        val lineArray = arrayListOf<SVG.SvgElement>()
        getAllShapePathList(faceDirtySvg.rootElement, lineArray)
        val nameLineArray = lineArray.filter {
            !it.id.isNullOrEmpty()
        }.toMutableList()
        analyseFaceRectPath(faceDirtySvg, nameLineArray)
        if (pictureModel.skipFdy()) {
            return
        }
        val isUseOneTapFdyActual =
            if (pictureModel.isDiy) GiftbossManager.instance.switchersConfig.fdyOneTapDIY else GiftbossManager.instance.switchersConfig.foundationOneTap
        if (isUseOneTapFdyActual) {
            val fdyModel = ZoneModel()
            // init is given 104, one of the values for which noNeedCopyImage returns true.
            fdyModel.init(104, 0)
            fdyZoneArray.add(fdyModel)
        } else {
            analyseContentPath(nameLineArray, fdyZoneArray, drawFaceModeModel)
            // Of the parsed category 102 zones, only those with stepIndex 3 or less are kept.
            fdyZoneArray.removeAll { it.drawCategoryType == 102 && it.stepIndex > 3 }
        }
    }

    /**
     * Two SVGs feed eyeZoneArray. The mt SVG, always from assets, supplies the mt, maskmt and
     * eyelash rects; the eye SVG, from assets or else the downloaded file, supplies the bg and
     * mask rects. Their named elements are then parsed together, eye elements first, so both share
     * one sort and merge pass.
     */
    private fun analyseEyeSVG() {
        val inputStream = CustomApplication.getContext().resources.assets.open(pictureModel.mtSVGAssetsName())
        val mtDirtySvg = SVG.getFromInputStream(
            inputStream
        )
        mtDirtySvg.renderToPicture()
        val mtLineArray = arrayListOf<SVG.SvgElement>()
        getAllShapePathList(mtDirtySvg.rootElement, mtLineArray)
        val mtNameLineArray = mtLineArray.filter {
            !it.id.isNullOrEmpty()
        }.toMutableList()
        // Throws when any element id that analyseMtRectPath requires is missing.
        analyseMtRectPath(mtNameLineArray)

        val eyeInputStream = if (AssetsUtils.isFileExists(pictureModel.eyeSVGAssetsName())) {
            Utils.getApp().assets.open(pictureModel.eyeSVGAssetsName())
        } else {
            FileInputStream(pictureModel.eyeSVGPath())
        }
        val eyeDirtySvg = SVG.getFromInputStream(
            eyeInputStream
        )
        eyeDirtySvg.renderToPicture()
        val eyeLineArray = arrayListOf<SVG.SvgElement>()
        getAllShapePathList(eyeDirtySvg.rootElement, eyeLineArray)
        val eyeNameLineArray = eyeLineArray.filter {
            !it.id.isNullOrEmpty()
        }.toMutableList()
        analyseRectPath(eyeDirtySvg, eyeNameLineArray)
        eyeNameLineArray.addAll(mtNameLineArray)

        analyseContentPath(eyeNameLineArray, eyeZoneArray, drawFaceModeModel)
    }

    /**
     * Turns named SVG elements into zones and appends them to targetZoneArray after a fixed
     * pipeline. Every element must have an id, which holds because getAllShapePathList only
     * collects elements with ids. realzone elements skip the pipeline and go straight to
     * realZoneArray.
     */
    private fun analyseContentPath(
        lineArray: List<SVG.SvgElement>,
        targetZoneArray: MutableList<ZoneModel>,
        drawFaceModeModel: DrawFaceModeModel
    ) {
        val tempArray = arrayListOf<ZoneModel>()
        val tempRealArray = arrayListOf<ZoneModel>()
        lineArray.forEach { line ->
            val id = line.id!!
            if (shouldCreateZone(id)) {
                val zoneModel: ZoneModel = createZoneModel(id).apply {
                    metaId = pictureModel.metaId
                    isDiy = pictureModel.isDiy
                }
                analyseZoneBaseInfo(zoneModel, line, drawFaceModeModel)
                if (id.contains("realzone")) {
                    tempRealArray.add(zoneModel)
                } else {
                    tempArray.add(zoneModel)
                }
            }
        }
        // The pipeline order matters: rect elements are attached first because they can replace
        // copyBaseImageName, which sortZoneArray buckets on; brow shaping and eyelash zones are
        // inserted into the sorted order; merging runs last, so each merged model takes the slot
        // of its group's first zone.
        setupZSWZoneRectInfo(lineArray, tempArray)
        sortZoneArray(tempArray)
        createShapingBrowZoneIfNeeded(tempArray)
        createEyelashZoneIfNeed(tempArray)
        removeFDYZoneIfNeed(tempArray)
        mergeMTZoneIfNeed(tempArray)
        // Decorations are merged per mask type in the order 1, 2, 5, 6, 4; mt (3) and face (0)
        // decorations stay unmerged.
        mergeZSWZoneIfNeed(tempArray, 1)
        mergeZSWZoneIfNeed(tempArray, 2)
        mergeZSWZoneIfNeed(tempArray, 5)
        mergeZSWZoneIfNeed(tempArray, 6)
        mergeZSWZoneIfNeed(tempArray, 4)

        targetZoneArray.addAll(tempArray)

        realZoneArray.addAll(tempRealArray)
    }

    /**
     * Ids beginning with zsw, fdy or mt get a DrawModeZoneModel, which analyseZoneBaseInfo and
     * setupZSWZoneRectInfo cast to later; all other ids get a plain ZoneModel.
     */
    private fun createZoneModel(id: String): ZoneModel {
        val zoneModel: ZoneModel = if (isDrawModelZoneModel(id)) {
            DrawModeZoneModel()
        } else {
            ZoneModel()
        }
        return zoneModel
    }

    private fun isDrawModelZoneModel(id: String): Boolean {
        return id.startsWith("zsw") || id.startsWith("fdy") || id.startsWith("mt")
    }

    /**
     * Keeps the last bg, maskleft, maskright, maskcheek and masklips seen and stops early once all
     * five are found. The locals shadow fields of the same name, hence the this. assignments; a
     * field whose element is missing keeps its old value.
     */
    private fun analyseRectPath(svg: SVG, lineArray: List<SVG.SvgElement>) {
        var leftEyeMaskRect: SVG.SvgElement? = null
        var rightEyeMaskRect: SVG.SvgElement? = null
        var bgRect: SVG.SvgElement? = null
        var cheekMaskRect: SVG.SvgElement? = null
        var mouthMaskRect: SVG.SvgElement? = null
        for (line in lineArray) {
            val name = line.id
            if (name.isNullOrEmpty()) {
                continue
            }
            when (name) {
                "bg" -> bgRect = line
                "maskleft" -> leftEyeMaskRect = line
                "maskright" -> rightEyeMaskRect = line
                "maskcheek" -> cheekMaskRect = line
                "masklips" -> mouthMaskRect = line
                else -> {}
            }
            if (leftEyeMaskRect != null && rightEyeMaskRect != null && bgRect != null && cheekMaskRect != null && mouthMaskRect != null) {
                break
            }
        }
        eyeSvgBgRect =
            if (bgRect == null) svg.documentViewBox else bgRect!!.boundingBox.toRectF()

        leftEyeMaskRect?.boundingBox?.let {
            this.leftEyeMaskRect = it.toRectF()
        }
        rightEyeMaskRect?.boundingBox?.let {
            this.rightEyeMaskRect = it.toRectF()
        }
        cheekMaskRect?.boundingBox?.let {
            this.cheekMaskRect = it.toRectF()
        }
        mouthMaskRect?.boundingBox?.let {
            this.mouthMaskRect = it.toRectF()
        }
    }

    /**
     * Names are trimmed before matching, unlike in analyseRectPath, so a bg id with surrounding
     * spaces still counts; the last bg wins.
     */
    private fun analyseFaceRectPath(svg: SVG, lineArray: List<SVG.SvgElement>) {
        var bgRect: SVG.SvgElement? = null
        lineArray.forEach {
            val name = it.id
            if (!name.isNullOrEmpty()) {
                when (name.trim()) {
                    "bg" -> bgRect = it
                    else -> {}
                }
            }
        }
        faceSvgBgRect =
            if (bgRect == null) svg.documentViewBox else bgRect!!.boundingBox.toRectF()
    }

    /**
     * Required ids are rectmt-6.1.1, rectmt-6.1.2, maskmt, rectjiemaoleft and rectjiemaoright; a
     * missing one, or one with no path or bounding box, throws NullPointerException through !!.
     * The two imageMT ids are optional and only fill leftMTSvg and rightMTSvg.
     */
    private fun analyseMtRectPath(lineArray: List<SVG.SvgElement>) {
        var leftEyeMaskRect: SVG.SvgElement? = null
        var rightEyeMaskRect: SVG.SvgElement? = null
        var maskmt: SVG.SvgElement? = null
        var leftMTRect: SVG.SvgElement? = null
        var rightMTRect: SVG.SvgElement? = null
        var leftEyelashRect: SVG.SvgElement? = null
        var rightEyelashRect: SVG.SvgElement? = null

        lineArray.forEach {
            val name = it.id
            if (!name.isNullOrEmpty()) {
                when (name) {
                    "rectmt-6.1.1" -> leftMTRect = it
                    "rectmt-6.1.2" -> rightMTRect = it
                    "mt-6.1.1-4b1d04--imageMT.0" -> leftEyeMaskRect = it
                    "mt-6.1.2-4b1d04--imageMT.0" -> rightEyeMaskRect = it
                    "maskmt" -> maskmt = it
                    "rectjiemaoleft" -> leftEyelashRect = it
                    "rectjiemaoright" -> rightEyelashRect = it
                    else -> {}
                }
            }
        }
        this.rightMTSvg = rightEyeMaskRect
        this.leftMTSvg = leftEyeMaskRect

        val rightMTRectPath = rightMTRect!!.path!!
        this.rightMTRect = rightMTRectPath.bounds()
        val leftMTRectPath = leftMTRect!!.path!!
        this.leftMTRect = leftMTRectPath.bounds()
        this.mtMaskSvgRect = maskmt!!.boundingBox!!.toRectF()
        this.leftEyeLashRect = leftEyelashRect!!.boundingBox!!.toRectF()
        this.rightEyeLashRect = rightEyelashRect!!.boundingBox!!.toRectF()
        // Example: right lash (100, 200, 300, 260) and left lash (500, 210, 700, 270) give
        // eyeLashRect (100, 200, 700, 270).
        eyeLashRect = RectF(
            rightEyeLashRect.left,
            rightEyeLashRect.top,
            leftEyeLashRect.right,
            leftEyeLashRect.bottom
        )
    }

    /**
     * Decodes the dash-separated id: segment 0 gives region and name, 1 gives
     * category.step[.substep], 2 colour, 3 sparkle flag, 4 draw mode. Naming problems show a short
     * toast with the id, and some stop parsing, leaving later fields unset. Example:
     * left.2-3.1-e0a-on gives mask type 1, copyBaseImageName left, toolName tool2, category and
     * step read by getFirstNumber from 3 and 1, powder colour #e0afff and isSparkly.
     */
    private fun analyseZoneBaseInfo(
        zoneModel: ZoneModel,
        element: SVG.SvgElement,
        drawFaceModeModel: DrawFaceModeModel
    ) {
        val id = element.id!!
        zoneModel.id = id
        if (id.contains(" ")) {
            ToastUtils.showShort(id + "命名错误，有空格")
        }
        if (id.contains("zsw") && id.split("-").size < 5) {
            ToastUtils.showShort(id + "装饰物命名错误")
        }
        val pathElement = element
        zoneModel.pathElement = pathElement
        val array = id.split("-")
        val first = array[0]
        // The region is the first keyword matched in this order, so a first segment holding both
        // left and mt counts as left. mt zones take leftEye when the id contains 6.1.1 and
        // rightEye otherwise. With no match the mask type keeps its default and drawModeModel is
        // null.
        val drawModeModel: DrawModeModel? = when {
            first.contains("left") -> {
                zoneModel.zoneMaskCategoryType = 1
                drawFaceModeModel.leftEye
            }
            first.contains("right") -> {
                zoneModel.zoneMaskCategoryType = 2
                drawFaceModeModel.rightEye
            }
            first.contains("mt") -> {
                zoneModel.zoneMaskCategoryType = 3
                if (id.contains("6.1.1")) drawFaceModeModel.leftEye
                else drawFaceModeModel.rightEye
            }
            first.contains("lips") -> {
                zoneModel.zoneMaskCategoryType = 4
                drawFaceModeModel.mouth
            }
            first.contains("fdy") -> {
                zoneModel.zoneMaskCategoryType = 0
                drawFaceModeModel.face
            }
            first.contains("cheek") -> {
                zoneModel.zoneMaskCategoryType = 5
                drawFaceModeModel.cheek
            }
            first.contains("chMask") -> {
                zoneModel.zoneMaskCategoryType = 6
                drawFaceModeModel.cheek
            }
            else -> null
        }
        // Decoration and foundation names must carry a rotation after a dot: zsw.15 gives
        // zswRotateAngle 15, a non-numeric angle gives 0, and a missing one ends parsing here. The
        // cast depends on createZoneModel having built a DrawModeZoneModel for these prefixes.
        if (first.startsWith("zsw") || first.startsWith("fdy")) {
            val strings = first.split(".")
            if (strings.size != 2) {
                ToastUtils.showShort(id + "命名错误，没有旋转角度")
                return
            }
            val rotateNum =
                strings[1].toFloatOrNull() ?: 0f
            (zoneModel as DrawModeZoneModel).zswRotateAngle = rotateNum
        } else {
            if (first.contains(".")) {
                val strings = first.split(".")
                zoneModel.copyBaseImageName = strings[0]
                zoneModel.toolName = "tool" + strings[1]
            } else {
                zoneModel.copyBaseImageName = first
            }
        }
        // Real zones keep only id, path, region and name; category, colour and modes are not
        // parsed for them.
        if (id.contains("realzone")) {
            return
        }
        // A second segment with no dot is reported and ends parsing.
        if (array.size >= 2) {
            val strings = array[1].split(".")
            if (strings.size < 2) {
                ToastUtils.showShort(id + "命名错误，没有子步骤")
                return
            }
            zoneModel.drawCategoryType =
                strings[0].getFirstNumber(pictureModel.metaId)
            zoneModel.stepIndex =
                strings[1].getFirstNumber(pictureModel.metaId)
            if (strings.size == 3) {
                zoneModel.subStepIndex =
                    strings[2].getFirstNumber(pictureModel.metaId)
            }
        }
        // The colour is padded with f to six characters and then cut to six: abc becomes abcfff
        // and 12345678 becomes 123456. Lip zones instead keep the raw segment as lipStickColor.
        if (array.size >= 3) {
            var colorString = array[2]
            while (colorString.length < 6) {
                colorString += "f"
            }
            if (first.contains("lips")) {
                zoneModel.lipStickColor = array[2]
            } else {
                zoneModel.powderColor =
                    ColorUtils.string2Int("#" + colorString.subSequence(0, 6))
            }
        }
        if (array.size >= 4) {
            // Only the exact value on turns sparkle on.
            if (array[3] == "on") {
                zoneModel.isSparkly = true
            }
        }
        // Segment 4 is name.index. typeArray indices 1 to 4 (imageZSW, imageMT, fdyColor, meimao)
        // set drawMode, but only on DrawModeZoneModel zones with a region model; 5 to 8
        // (tintColor, jianBian, imageBig, imageSmall) set customMode, which createCustomCopyImage
        // dispatches on. An unknown name gives -1 and sets neither.
        if (array.size >= 5) {
            val strings = array[4].split(".")
            if (strings.size != 2) {
                return
            }
            val value = strings[0]
            val typeArray: Array<String> = arrayOf(
                "",
                "imageZSW",
                "imageMT",
                "fdyColor",
                "meimao",
                "tintColor",
                "jianBian",
                "imageBig",
                "imageSmall"
            )
            val index = typeArray.indexOf(value)
            if (drawModeModel != null && zoneModel is DrawModeZoneModel) {
                if (index in 0..4) {
                    zoneModel.drawMode = index
                    zoneModel.drawModeSubIndex =
                        strings[1].getFirstNumber(pictureModel.metaId)
                    zoneModel.drawModeModel = drawModeModel
                }
            }
            if (index in 5..8) {
                zoneModel.customMode = index
                zoneModel.customModeSelectIndex =
                    strings[1].getFirstNumber(pictureModel.metaId)
                var model = drawFaceModeModel.customZones?.firstOrNull {
                    it.zoneName == zoneModel.copyBaseImageName
                }
                if (model == null) {
                    // Right-side zones reuse the matching left-side definition
                    model = drawFaceModeModel.customZones?.firstOrNull {
                        it.zoneName == zoneModel.copyBaseImageName?.replace("rights", "left")
                    }?.clone()
                    // Example: a zone named rights3 with no entry of its own takes a clone of
                    // entry left3, renamed rights3, and its shape left3-a becomes rights3-a.
                    if (model != null) {
                        model.zoneName = zoneModel.copyBaseImageName!!
                        model.zoneValue.shapes?.let {
                            model.zoneValue.shapes =
                                it.map {
                                    it.replace("left", "rights")
                                }
                        }
                    }
                }
                zoneModel.customDrawModel = model
                // resetPowderColor runs after customDrawModel is set, whether or not a definition
                // was found.
                zoneModel.resetPowderColor()
            }
        }
    }

    /**
     * Links each real zone to the first eye zone whose id occurs inside the real zone's id;
     * left.2-3.1-realzone matches a zone with id left.2-3.1. Only eyeZoneArray is searched, and
     * running it again relinks from the current lists.
     */
    private fun addRealZoneForSomeZone() {
        if (realZoneArray.isEmpty()) {
            return
        }
        for (real in realZoneArray) {
            for (zone in eyeZoneArray) {
                if (zone.id != null && real.id?.contains(zone.id!!) == true) {
                    zone.realZone = real
                    break
                }
            }
        }
    }

    /**
     * Attaches rect elements to zones: an id such as rectleft-5.2 or rectleft-5.2.1 matches zones
     * with the same category and step, and the same substep when given, whose mask type agrees
     * with the region keyword in the rect id. face, not fdy, selects mask type 0. A match stores
     * the element as zswRectElement, whose path places the image in createDrawModeCopyImage, and
     * replaces copyBaseImageName with the rect id. Matched zones must be DrawModeZoneModel or the
     * cast throws.
     */
    private fun setupZSWZoneRectInfo(
        lineArray: List<SVG.SvgElement>,
        zoneArray: MutableList<ZoneModel>
    ) {
        lineArray.forEach { line ->
            val id = line.id
            if (!id.isNullOrEmpty()) {
                if (id.startsWith("rect")) {
                    val array = id.split("-")
                    if (array.size >= 2) {
                        val elements = array[1].split(".")
                        if (elements.size >= 2) {
                            val c = elements[0].getFirstNumber(pictureModel.metaId)
                            val s = elements[1].getFirstNumber(pictureModel.metaId)
                            zoneArray.forEach { zone ->
                                if (zone.drawCategoryType == c && zone.stepIndex == s) {
                                    if (id.contains("left") && zone.zoneMaskCategoryType == 1
                                        || id.contains("right") && zone.zoneMaskCategoryType == 2
                                        || id.contains("mt") && zone.zoneMaskCategoryType == 3
                                        || id.contains("lips") && zone.zoneMaskCategoryType == 4
                                        || id.contains("face") && zone.zoneMaskCategoryType == 0
                                        || id.contains("cheek") && zone.zoneMaskCategoryType == 5
                                        || id.contains("chMask") && zone.zoneMaskCategoryType == 6
                                    ) {
                                        if (elements.size == 3) {
                                            val item =
                                                elements[2].getFirstNumber(pictureModel.metaId)
                                            if (zone.subStepIndex == item) {
                                                (zone as DrawModeZoneModel).zswRectElement = line
                                                zone.copyBaseImageName = id
                                            }
                                        } else {
                                            (zone as DrawModeZoneModel).zswRectElement = line
                                            zone.copyBaseImageName = id
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Depth-first walk that appends every element with an id except those containing either of two
     * fixed substrings. Containers are searched regardless, so a skipped group still adds its
     * children and a kept group is added before its children.
     */
    private fun getAllShapePathList(
        rootElement: SVG.SvgConditionalContainer,
        lineArray: MutableList<SVG.SvgElement>
    ) {
        for (item in rootElement.children) {
            if (item is SVG.SvgElement) {
                item.id?.let {
                    if (!it.contains("页面") && !it.contains("妆前步骤")) {
                        lineArray.add(item)
                    }
                }
            }
            if (item is SVG.SvgConditionalContainer) {
                val container = item
                if (!container.children.isNullOrEmpty()) {
                    getAllShapePathList(container, lineArray)
                }
            }

        }
    }

    /**
     * A zone needs at least one dash and a first segment without rect or pm: left.2-3.1 passes,
     * while rectleft-3.1 and maskleft do not; bg is excluded outright.
     */
    private fun shouldCreateZone(id: String): Boolean {
        if (id.isEmpty()) {
            return false
        }
        if (id == "bg") {
            return false
        }
        val array = id.split("-")
        val first = array[0]
        if (array.size >= 2) {
            if (first.contains("rect") || first.contains("pm")) {
                return false
            } else {
                return true
            }
        }
        return false
    }

    /**
     * Buckets zones by copyBaseImageName, testing left, then right, then mt, then cheek, so a name
     * containing left and cheek lands with left; null names and names matching none go last. Each
     * bucket sorts by category, step and substep ascending, except mt, which uses
     * sortZoneArrayByStep. The buckets then replace the list's contents in that order.
     */
    private fun sortZoneArray(zoneArray: MutableList<ZoneModel>) {
        val tempArray1 = arrayListOf<ZoneModel>()
        val tempArray2 = arrayListOf<ZoneModel>()
        val tempArray3 = arrayListOf<ZoneModel>()
        val tempArray4 = arrayListOf<ZoneModel>()
        val tempArray5 = arrayListOf<ZoneModel>()
        zoneArray.forEach {
            if (it.copyBaseImageName?.contains("left") == true) {
                tempArray1.add(it)
            } else if (it.copyBaseImageName?.contains("right") == true) {
                tempArray2.add(it)
            } else if (it.copyBaseImageName?.contains("mt") == true) {
                tempArray3.add(it)
            } else if (it.copyBaseImageName?.contains("cheek") == true) {
                tempArray4.add(it)
            } else {
                tempArray5.add(it)
            }
        }
        tempArray1.sortWith(compareBy<ZoneModel>({ it.drawCategoryType }, { it.stepIndex }, { it.subStepIndex }))
        tempArray2.sortWith(compareBy<ZoneModel>({ it.drawCategoryType }, { it.stepIndex }, { it.subStepIndex }))
        tempArray3.sortWith { o1, o2 -> sortZoneArrayByStep(o1, o2) }
        tempArray4.sortWith(compareBy<ZoneModel>({ it.drawCategoryType }, { it.stepIndex }, { it.subStepIndex }))
        tempArray5.sortWith(compareBy<ZoneModel>({ it.drawCategoryType }, { it.stepIndex }, { it.subStepIndex }))

        // Cheek zones named after a rectcheek element by setupZSWZoneRectInfo move to the end of
        // the cheek bucket, keeping their relative order.
        val needMoveArray = arrayListOf<ZoneModel>()
        tempArray4.forEach {
            if (it.copyBaseImageName?.contains("rectcheek") == true) {
                needMoveArray.add(it)
            }
        }
        tempArray4.removeAll(needMoveArray)
        tempArray4.addAll(needMoveArray)

        zoneArray.clear()
        zoneArray.addAll(tempArray1)
        zoneArray.addAll(tempArray2)
        zoneArray.addAll(tempArray3)
        zoneArray.addAll(tempArray4)
        zoneArray.addAll(tempArray5)
    }

    /**
     * Only the first left zone and the first right zone are examined. If that zone is an eyebrow
     * (category 1), a shaping zone built from the same path with category -1 is inserted just
     * before it; shapedResultImage and toBeShapedResultImage find these zones by category -1. The
     * left copy is named dt0left.png and the right copy has a null copyBaseImageName.
     */
    private fun createShapingBrowZoneIfNeeded(zoneArray: MutableList<ZoneModel>) {
        if (zoneArray.size <= 0) {
            return
        }
        for (index in 0 until zoneArray.size) {
            val zoneModel = zoneArray[index]
            if (zoneModel.copyBaseImageName?.contains("left") == true) {
                if (zoneModel.drawCategoryType == 1) {
                    val shapeZoneModel = ZoneModel()
                    shapeZoneModel.metaId = zoneModel.metaId
                    shapeZoneModel.isDiy = zoneModel.isDiy
                    // analyseZoneBaseInfo parses the eyebrow's element again to fill id, path and
                    // region; category and name are overwritten afterward.
                    analyseZoneBaseInfo(shapeZoneModel, zoneModel.pathElement!!, drawFaceModeModel)
                    shapeZoneModel.drawCategoryType = -1
                    shapeZoneModel.copyBaseImageName = "dt0left.png"
                    zoneArray.add(index, shapeZoneModel)
                }
                break
            }
        }

        for (index in 0 until zoneArray.size) {
            val zoneModel = zoneArray[index]
            if (zoneModel.copyBaseImageName?.contains("right") == true) {
                if (zoneModel.drawCategoryType == 1) {
                    val shapeZoneModel = ZoneModel()
                    shapeZoneModel.metaId = zoneModel.metaId
                    shapeZoneModel.isDiy = zoneModel.isDiy
                    analyseZoneBaseInfo(shapeZoneModel, zoneModel.pathElement!!, drawFaceModeModel)
                    shapeZoneModel.drawCategoryType = -1
                    shapeZoneModel.copyBaseImageName = null
                    zoneArray.add(index, shapeZoneModel)
                }
                break
            }
        }
    }

    /**
     * Zones with mask type 0 or 1 are skipped without updating prev. Example: mask types 1, 1, 2,
     * 2, 3 put the eyelash zone at index 4, before the mask 3 zone. No zone is added when no zone
     * above 2 follows a right-eye zone; at most one is ever added.
     */
    private fun createEyelashZoneIfNeed(zoneArray: MutableList<ZoneModel>) {
        var prevZoneMaskCategoryType = -1
        for (index in 0 until zoneArray.size) {
            val zoneModel = zoneArray[index]
            if (zoneModel.zoneMaskCategoryType < 2) {
                continue
            }
            // The eyelash zone goes right after the last right-eye zone
            if (zoneModel.zoneMaskCategoryType > 2 && prevZoneMaskCategoryType == 2) {
                val eyelashZone = EyelashZoneModel()
                eyelashZone.id = "create_eyelash"
                eyelashZone.init(9, 7)
                eyelashZone.selectedEyelashIndex = -1
                eyelashZone.eyelashImageNameList =
                    ResourceManager.textureLibrary().imageEyeLash
                zoneArray.add(index, eyelashZone)

                return
            } else {
                prevZoneMaskCategoryType = zoneModel.zoneMaskCategoryType
            }
        }
    }

    /**
     * Keeps one of the two category 103 variants: with smallFdyArea on, the first step 1 zone is
     * removed, otherwise the first step 2 zone.
     */
    private fun removeFDYZoneIfNeed(zoneArray: MutableList<ZoneModel>) {
        val smallFdyArea = GiftbossManager.instance.switchersConfig.smallFdyArea
        if (smallFdyArea) {
            zoneArray.firstOrNull {
                it.drawCategoryType == 103 && it.stepIndex == 1
            }?.let {
                zoneArray.remove(it)
            }
        } else {
            zoneArray.firstOrNull {
                it.drawCategoryType == 103 && it.stepIndex == 2
            }?.let {
                zoneArray.remove(it)
            }
        }
    }

    /**
     * With isMTSeparate 0 and at least two category 6 zones, the first and last are replaced by
     * one DoubleMTZoneModel at the first one's position; the last becomes leftMTZoneModel and the
     * first rightMTZoneModel. Category 6 zones between them stay. Both must be DrawModeZoneModel
     * or the casts throw. The index is read before removal and the last zone follows the first, so
     * it stays valid.
     */
    private fun mergeMTZoneIfNeed(zoneArray: MutableList<ZoneModel>) {
        if (drawFaceModeModel.isMTSeparate != 0) {
            return
        }
        val mtArray = zoneArray.filter {
            it.drawCategoryType == 6
        }
        if (mtArray.size <= 1) {
            return
        }
        val firstModel = mtArray.first()
        val lastModel = mtArray.last()
        val doubleZoneModel = DoubleMTZoneModel()
        doubleZoneModel.id = "create_double_mt"
        doubleZoneModel.init(firstModel.drawCategoryType, firstModel.zoneMaskCategoryType)
        doubleZoneModel.leftMTZoneModel = lastModel as DrawModeZoneModel
        doubleZoneModel.rightMTZoneModel = firstModel as DrawModeZoneModel
        val index = zoneArray.indexOf(firstModel)
        zoneArray.remove(firstModel)
        zoneArray.remove(lastModel)
        zoneArray.add(index, doubleZoneModel)
    }

    /**
     * Groups category 5 zones of one mask type by stepIndex; every group, even of one zone,
     * becomes a MultiZSWZoneModel with its first member's id, placed where that member stood. The
     * first member precedes the rest, so removing the group does not shift that index. Example: A
     * (step 1), B (step 2), C (step 1) become Multi[A, C] then Multi[B].
     */
    private fun mergeZSWZoneIfNeed(zoneArray: MutableList<ZoneModel>, zoneMaskCategoryType: Int) {
        val zswZoneArray = zoneArray.filter {
            it.drawCategoryType == 5 && zoneMaskCategoryType == it.zoneMaskCategoryType
        }
        if (zswZoneArray.isEmpty()) {
            return
        }
        val groupMap = zswZoneArray.groupBy {
            it.stepIndex
        }
        groupMap.forEach { groupEntity ->
            val groupZswZoneArray = groupEntity.value.toMutableList()
            val firstModel = groupEntity.value.first()
            val index = zoneArray.indexOf(firstModel)
            val mutiModel = MultiZSWZoneModel()
            mutiModel.id = firstModel.id
            mutiModel.init(firstModel.drawCategoryType, firstModel.zoneMaskCategoryType)
            mutiModel.zswZoneModelList = groupZswZoneArray
            zoneArray.removeAll(groupEntity.value)
            zoneArray.add(index, mutiModel)
        }
    }

    /**
     * Appended only when bit 0x0080 is set, with drawMode 10, the face section and sub index 0.
     */
    private fun addEarringIfNeed() {
        if ((drawProcess and 0x0080) == 0x0080) {
            val earringZone = DrawModeZoneModel()
            earringZone.init(11, 8)
            earringZone.id = "create_ear_ring"
            earringZone.drawMode = 10
            earringZone.drawModeModel = drawFaceModeModel.face
            earringZone.drawModeSubIndex = 0
            eyeZoneArray.add(earringZone)
        }
    }

    private fun addHairStyleIfNeed() {
        // Bit 0x0040 is always set together with the cloth bit 0x0200 in setDrawProcessAction, so
        // this zone and the cloth zone appear together.
        if ((drawProcess and 0x0040) == 0x0040) {
            val hairZone = DrawModeZoneModel()
            hairZone.init(10, 8)
            hairZone.id = "create_hair_style"
            hairZone.drawMode = 9
            hairZone.drawModeModel = drawFaceModeModel.face
            hairZone.drawModeSubIndex = 0
            eyeZoneArray.add(hairZone)
        }
    }

    private fun addNecklaceIfNeed() {
        // Needs bit 0x0100, which setDrawProcessAction sets only for a non-empty necklace list
        // when jewels are not skipped.
        if ((drawProcess and 0x0100) == 0x0100) {
            val necklaceZone = DrawModeZoneModel()
            necklaceZone.init(12, 8)
            necklaceZone.id = "create_necklace"
            necklaceZone.drawMode = 11
            necklaceZone.drawModeModel = drawFaceModeModel.face
            necklaceZone.drawModeSubIndex = 0
            eyeZoneArray.add(necklaceZone)
        }
    }

    private fun addClothIfNeed() {
        // Uses drawMode 13; clothImage loads its texture from the directory for category 13.
        if ((drawProcess and 0x0200) == 0x0200) {
            val clothZone = DrawModeZoneModel()
            clothZone.init(13, 8)
            clothZone.id = "create_cloth"
            clothZone.drawMode = 13
            clothZone.drawModeModel = drawFaceModeModel.face
            clothZone.drawModeSubIndex = 0
            eyeZoneArray.add(clothZone)
        }
    }

    /**
     * Must run after setDrawProcessAction, because it reads drawProcess. Without the mt bit every
     * category 6 zone is removed from eyeZoneArray.
     */
    private fun addMoreZoneIfNeed() {
        if ((drawProcess and 8) != 0x0008) {
            val mtArray = eyeZoneArray.filter { it.drawCategoryType == 6 }
            eyeZoneArray.removeAll(mtArray)
        }
        if (pictureModel.isDiy) {
            // DIY pictures replace all lip zones with a single DIY lip zone
            val lipZone = eyeZoneArray.firstOrNull {
                it.drawCategoryType == 4
            }
            // The 1001 zone takes the first lip zone's slot and mask type; with no lip zone it is
            // appended with mask type 4. Either way the lip bit 0x0020 is then set.
            if (lipZone != null) {
                val index = eyeZoneArray.indexOf(lipZone)
                val removeArray = eyeZoneArray.filter { it.drawCategoryType == 4 }
                eyeZoneArray.removeAll(removeArray)
                val diyLipZone = ZoneModel()
                diyLipZone.init(1001, lipZone.zoneMaskCategoryType)
                eyeZoneArray.add(index, diyLipZone)
            } else {
                val diyLipZone = ZoneModel()
                diyLipZone.init(1001, 4)
                eyeZoneArray.add(diyLipZone)
            }
            drawProcess = drawProcess or 0x0020
        }
        // Extra zones are appended in the order cloth, hair, earrings, necklace; then all zones
        // are renumbered, so with 2 fdy zones the eye zones get zoneIndex 2, 3 and onward.
        addClothIfNeed()
        addHairStyleIfNeed()
        addEarringIfNeed()
        addNecklaceIfNeed()
        fdyZoneArray.forEachIndexed { index, zone -> zone.zoneIndex = index }
        eyeZoneArray.forEachIndexed { index, zone ->
            zone.zoneIndex = index + fdyZoneArray.size
        }
    }

    /**
     * modelNum 4 takes the HR colour array and any other value the regular one; each colour
     * becomes a colour image and then an fdy tool image, one per colour in array order.
     */
    fun setupFDYToolImages(): List<Bitmap> {
        return when (pictureModel.modelNum) {
            4 -> FDY.HR_COLOR_ARRAY.map {
                ToolImageHelper.createColorImage(it)
            }
            else -> FDY.COLOR_ARRAY.map {
                ToolImageHelper.createColorImage(it)
            }
        }.map {
            ToolImageHelper.createFdyImage(it)
        }
    }

    private fun bgEyeOnImage(): Bitmap {
        return pictureModel.bgEyeOnImageBitmap()
    }

    fun bgEyeOffImage(): Bitmap {
        return pictureModel.bgEyeOffImageBitmap()
    }

    /**
     * Returns the decoded face overlay asset, drawn by initDefault onto both face crops when bit
     * 0x0001 is set.
     */
    private fun faceDirtyImagePath(): Bitmap {
        return AssetsUtils.getBitmap(pictureModel.faceDirtyAssetsName())
    }

    private fun mtImage(): Bitmap {
        return AssetsUtils.getBitmap(pictureModel.mtAssetsName())
    }

    fun clothImage(): Bitmap {
        return PictureModel.textureImage(
            pictureModel.clothImageAssetName(),
            TextureDirPath.imagePathByDrawCategoryType(13)
        )
    }

    fun clothBodyEyeOnImage(): Bitmap {
        return AssetsUtils.getBitmap(pictureModel.clothBodyEyeOnImageAssetName())
    }

    /**
     * Returns null when the left eye-off resource is missing; a missing right image falls back to
     * leftImage.flip(). Both mask rects go through scaled(0.5f), are united into r, and are moved
     * by r's origin so they address pixels of the output; maskRect returns copies, so these
     * offsets leave the fields unchanged.
     */
    fun eyeOffImage(): Bitmap? {
        //眼睛off背景
        if (!PictureModel.isResourceExists(
                pictureModel.eyeOffLeftImagePath(),
                pictureModel.eyeOffLeftImageAssetsName()
            )
        ) {
            return null
        }
        val leftEyeRect = maskRect(1).scaled(0.5f)
        val rightEyeRect = maskRect(2).scaled(0.5f)
        val r = RectF(leftEyeRect)
        r.union(rightEyeRect)
        val dstBitmap =
            Bitmap.createBitmap(r.width().toInt(), r.height().toInt(), Bitmap.Config.ARGB_8888)
        val leftImage = PictureModel.resourceImage(
            pictureModel.eyeOffLeftImagePath(),
            pictureModel.eyeOffLeftImageAssetsName()
        )
        val rightImage = if (PictureModel.isResourceExists(
                pictureModel.eyeOffRightImagePath(),
                pictureModel.eyeOffRightImageAssetsName()
            )
        ) {
            PictureModel.resourceImage(
                pictureModel.eyeOffRightImagePath(),
                pictureModel.eyeOffRightImageAssetsName()
            )
        } else {
            leftImage.flip()
        }
        val canvas = Canvas(dstBitmap)
        leftEyeRect.offset(-r.left, -r.top)
        rightEyeRect.offset(-r.left, -r.top)
        canvas.drawBitmap(leftImage, null, leftEyeRect, null)
        canvas.drawBitmap(rightImage, null, rightEyeRect, null)
        return dstBitmap
    }

    /**
     * Both throw a RuntimeException naming metaId and the asset when it cannot be loaded;
     * initDefault calls both, so a missing asset ends construction.
     */
    fun noMakeupEyeLashOffImage(): Bitmap {
        return AssetsUtils.getBitmapWithoutDefault(pictureModel.noMakeupEyelashOffAssetName())
            ?: throw RuntimeException(pictureModel.metaId + " ${pictureModel.noMakeupEyelashOffAssetName()} is null")
    }

    fun noMakeupEyeLashOnImage(): Bitmap {
        return AssetsUtils.getBitmapWithoutDefault(pictureModel.noMakeupEyelashOnAssetName())
            ?: throw RuntimeException(pictureModel.metaId + " ${pictureModel.noMakeupEyelashOnAssetName()} is null")
    }

    /**
     * Draws into a fixed 1536 by 3000 bitmap. Without selectBitmap, the eyelash-off resources fill
     * the halved eye mask rects; with it, the selection fills the halved left lash rect and its
     * flip() the halved right one.
     */
    fun eyelashOffImage(selectBitmap: Bitmap? = null): Bitmap {
        val dstBitmap = Bitmap.createBitmap(1536, 3000, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dstBitmap)
        if (selectBitmap == null) {
            val leftEyeRect = leftEyeMaskRect.scaled(0.5f)
            val rightEyeRect = rightEyeMaskRect.scaled(0.5f)

            val leftImage =
                PictureModel.resourceImage(
                    pictureModel.eyelashOffLeftImagePath(),
                    pictureModel.eyelashOffLeftImageAssetsName()
                )
            val rightImage = if (PictureModel.isResourceExists(
                    pictureModel.eyelashOffRightImagePath(),
                    pictureModel.eyelashOffRightImageAssetsName()
                )
            ) {
                PictureModel.resourceImage(
                    pictureModel.eyelashOffRightImagePath(),
                    pictureModel.eyelashOffRightImageAssetsName()
                )
            } else {
                leftImage.flip()
            }
            canvas.drawBitmap(leftImage, null, leftEyeRect, null)
            canvas.drawBitmap(rightImage, null, rightEyeRect, null)
        } else {
            val leftEyeRect = leftEyeLashRect.scaled(0.5f)
            val rightEyeRect = rightEyeLashRect.scaled(0.5f)

            val flipImage = selectBitmap.flip()
            canvas.drawBitmap(selectBitmap, null, leftEyeRect, null)
            canvas.drawBitmap(flipImage, null, rightEyeRect, null)
        }
        return dstBitmap
    }

    /**
     * Same layout as eyeOffImage but with unscaled mask rects. Example: left (100, 50, 300, 150)
     * and right (400, 60, 600, 160) give r (100, 50, 600, 160), a 500 by 110 bitmap, and local
     * rects (0, 0, 200, 100) and (300, 10, 500, 110). The right eye is always leftImage.flip(),
     * taken after the mt paint, so both eyes show it.
     */
    fun eyeOnImage(): Bitmap? {
        if (!PictureModel.isResourceExists(
                pictureModel.eyeOnLeftImagePath(),
                pictureModel.eyeOnLeftImageAssetsName()
            )
        ) {
            return null
        }
        val leftEyeRect = maskRect(1)
        val rightEyeRect = maskRect(2)
        val r = RectF(leftEyeRect)
        r.union(rightEyeRect)
        val dstBitmap =
            Bitmap.createBitmap(r.width().toInt(), r.height().toInt(), Bitmap.Config.ARGB_8888)

        // copy(..., true) returns a mutable ARGB_8888 bitmap; leftImage is the target of addBitmap
        // below.
        val leftImage =
            PictureModel.resourceImage(
                pictureModel.eyeOnLeftImagePath(),
                pictureModel.eyeOnLeftImageAssetsName()
            ).copy(Bitmap.Config.ARGB_8888, true)

        if (pictureModel.modelNum > 0) {
            val mtImage = mtImage()
            //mt画到on 背景
            this.leftMTSvg?.let {
                val mtPath = it.path
                if (mtPath != null) {
                    // The mt image is stretched to leftMTRect's size, cut along the mt path after
                    // removeInset with that rect's origin, and placed at leftMTRect relative to
                    // the left eye: leftMTRect at (520, 300) and the eye at (400, 250) give (120,
                    // 50).
                    val scaleMTImage =
                        Bitmap.createScaledBitmap(
                            mtImage,
                            leftMTRect.width().toInt(),
                            leftMTRect.height().toInt(),
                            true
                        )
                    val cropImage = scaleMTImage.crop(mtPath.removeInset(leftMTRect.left, leftMTRect.top))
                    val mtRect = RectF(leftMTRect)
                    mtRect.offset(-leftEyeRect.left, -leftEyeRect.top)

                    leftImage.addBitmap(cropImage, mtRect)
                }
            }

        }
        val rightImage = leftImage.flip()

        val canvas = Canvas(dstBitmap)
        leftEyeRect.offset(-r.left, -r.top)
        rightEyeRect.offset(-r.left, -r.top)
        canvas.drawBitmap(leftImage, null, leftEyeRect, null)
        canvas.drawBitmap(rightImage, null, rightEyeRect, null)
        if (pictureModel.isDiy) {
            // The eyelid zone is the first category 3 zone with mask type 1. Its selected shape
            // name is cut at the first dash, so every shape name needs one or substring throws.
            // The shape's _on image, tinted with the zone's sample colour, is drawn over both
            // eyes, flipped for the right.
            val lidZoneModel =
                eyeZoneArray.firstOrNull { it.drawCategoryType == 3 && it.zoneMaskCategoryType == 1 }
            val selectShapeName =
                lidZoneModel?.customDrawModel?.zoneValue?.shapes?.get(lidZoneModel.customSelectShapeIndex)
            if (lidZoneModel != null && selectShapeName != null) {
                val shapeName = selectShapeName.substring(0, selectShapeName.indexOf("-"))
                val imagePath =
                    PictureModel.shapeImageAssetName(shapeName).replace(".png", "_on.png")
                if (AssetsUtils.isFileExists(imagePath)) {
                    val shapeImage = AssetsUtils.getBitmap(imagePath);
                    lidZoneModel.customDrawModel?.zoneValue?.sampleImage(
                        lidZoneModel.customModeSelectIndex,
                        lidZoneModel.customMode
                    )?.let {
                        val dstImage =
                            ToolImageHelper.makeTintBitmap(shapeImage, it)
                        canvas.drawBitmap(dstImage, null, leftEyeRect, null)
                        canvas.drawBitmap(dstImage.flip(), null, rightEyeRect, null)
                    }
                }
            }
        }
        return dstBitmap
    }

    /**
     * Matches the selection branch of eyelashOffImage: eyelashImage fills the halved left lash
     * rect and its flip() the halved right one, on the same fixed-size bitmap.
     */
    fun eyelashOnImage(eyelashImage: Bitmap): Bitmap {
        val flipImage = eyelashImage.flip()
        val dstBitmap = Bitmap.createBitmap(1536, 3000, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dstBitmap)
        val leftEyeRect = this.leftEyeLashRect.scaled(0.5f)
        val rightEyeRect = this.rightEyeLashRect.scaled(0.5f)
        canvas.drawBitmap(eyelashImage, null, leftEyeRect, null)
        canvas.drawBitmap(flipImage, null, rightEyeRect, null)
        return dstBitmap
    }

    /**
     * Returns a new RectF on every call, so callers may offset or scale it freely. Mask types 5
     * and 6 share cheekMaskRect, and any unlisted value, including -1, gets eyeSvgBgRect. Types 0,
     * 3 and 7 read lateinit fields and throw until construction has set them.
     */
    fun maskRect(zoneMaskCategoryType: Int): RectF {
        val r = when (zoneMaskCategoryType) {
            0 -> faceSvgBgRect
            1 -> leftEyeMaskRect
            2 -> rightEyeMaskRect
            3 -> mtMaskSvgRect
            4 -> mouthMaskRect
            5 -> cheekMaskRect
            6 -> cheekMaskRect
            7 -> eyeLashRect
            else -> eyeSvgBgRect
        }
        return RectF(r)
    }

    /**
     * Starts analyseZoneModelBlock on the IO dispatcher with this model and endFun, and returns at
     * once.
     */
    fun analyseZoneModel(zoneModel: ZoneModel, endFun: () -> Unit) {
        synchronized(this) {
            CoroutineScope(Dispatchers.IO).launch {
                analyseZoneModelBlock(zoneModel, this@CanvasModel, endFun)
            }
        }
    }

    /**
     * Rebuilds the zone's copy bitmap on IO, then calls resetPaint, and only after both posts
     * endFun to the main thread.
     */
    fun resetZoneModel(zoneModel: ZoneModel, endFun: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            createCopyBaseImage(zoneModel)
            zoneModel.resetPaint()
            launch(Dispatchers.Main) {
                endFun()
            }
        }
    }

    /**
     * Only mask types 1, 2 and 4 have a shadow asset; other types return copyImage unchanged. The
     * shadow is first limited to the base image's pixels inside dstPath, by clipping and then
     * SRC_IN, and then blended over copyImage with OVERLAY, which lightens or darkens the copy by
     * the shadow's tones.
     */
    private fun addCustomCopyImageShadow(
        zoneMaskCategoryType: Int,
        baseImage: Bitmap,
        dstPath: Path,
        copyImage: Bitmap
    ): Bitmap {
        val shadowImage = when (zoneMaskCategoryType) {
            1 -> AssetsUtils.getBitmap(PictureModel.shadowImageAssetsName("shadow_left"))
            2 -> AssetsUtils.getBitmap(PictureModel.shadowImageAssetsName("shadow_right"))
            4 -> AssetsUtils.getBitmap(PictureModel.shadowImageAssetsName("shadow_lips"))
            else -> null
        } ?: return copyImage
        // Shadow limited to the zone path, then overlaid on the copy image
        val shadowBitmap =
            Bitmap.createBitmap(baseImage.width, baseImage.height, Bitmap.Config.ARGB_8888)
        val shadowCanvas = Canvas(shadowBitmap)
        shadowCanvas.clipPath(dstPath)
        // The base and the shadow are stretched to the base image's size, and that result is
        // stretched again to copyImage's size.
        shadowCanvas.drawBitmap(
            baseImage,
            null,
            Rect(0, 0, shadowBitmap.width, shadowBitmap.height),
            null
        )
        val shadowPaint = Paint()
        shadowPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        shadowCanvas.drawBitmap(
            shadowImage,
            null,
            Rect(0, 0, shadowBitmap.width, shadowBitmap.height),
            shadowPaint
        )
        val dstBitmap =
            Bitmap.createBitmap(copyImage.width, copyImage.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dstBitmap)
        canvas.drawBitmap(copyImage, null, Rect(0, 0, dstBitmap.width, dstBitmap.height), null)
        val paint = Paint()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
        canvas.drawBitmap(shadowBitmap, null, Rect(0, 0, dstBitmap.width, dstBitmap.height), paint)
        return dstBitmap
    }

    /**
     * Dispatches on the customMode set from segment 4 of the id; any other value leaves copyBitmap
     * untouched.
     */
    private fun createCustomCopyImage(zoneModel: ZoneModel) {
        when (zoneModel.customMode) {
            5 -> createTintColorCopyImage(zoneModel)
            6 -> createJianBianCopyImage(zoneModel)
            7 -> createImageBigCopyImage(zoneModel)
            8 -> createImageSmallCopyImage(zoneModel)
        }
    }

    /**
     * Eyebrows (category 1) are coloured from the eye section's meimao list at
     * customModeSelectIndex: colors[0] tints the base image inside the path, colors[1] tints the
     * DIY eyebrow image, flipped for the right eye and stretched to the mask size, and that layer
     * is drawn on top. Colours are hex without #, and two are needed. Other categories go to the
     * custom builders.
     */
    private fun createDiyCopyImage(zoneModel: ZoneModel) {
        if (zoneModel.drawCategoryType == 1) {
            val meimao = if (zoneModel.zoneMaskCategoryType == 1) {
                drawFaceModeModel.leftEye?.meimao
            } else {
                drawFaceModeModel.rightEye?.meimao
            }
            if (meimao != null) {
                val colors = meimao[zoneModel.customModeSelectIndex].colors
                val drawPath = zoneModel.pathElement?.path
                if (drawPath != null) {
                    val maskPath = Path()
                    val matrix = Matrix()
                    val maskRect = maskRect(zoneModel.zoneMaskCategoryType)
                    // The path is moved into mask-local coordinates: with the mask at (400, 250),
                    // path point (450, 300) lands at (50, 50) of dstBitmap.
                    matrix.setTranslate(-maskRect.left, -maskRect.top)
                    drawPath.transform(matrix, maskPath)
                    val dstBitmap = Bitmap.createBitmap(
                        maskRect.width().roundToInt(),
                        maskRect.height().roundToInt(),
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(dstBitmap)
                    val paint = Paint()
                    paint.isAntiAlias = true
                    paint.flags = Paint.ANTI_ALIAS_FLAG
                    // Drawing the path first and then switching to SRC_IN limits the following
                    // bitmap to the path's pixels; the MULTIPLY colour filter tints that bitmap's
                    // colours by the brow colour.
                    canvas.drawPath(maskPath, paint)
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                    paint.colorFilter = PorterDuffColorFilter(
                        Color.parseColor("#" + colors[0]),
                        PorterDuff.Mode.MULTIPLY
                    )
                    val baseImage = zoneModel.baseImage()
                    canvas.drawBitmap(baseImage, null, baseImage.toRect(), paint)
                    val eyebrowImage = PictureModel.resourceImage(
                        pictureModel.diyLeftEyebrowPath(),
                        pictureModel.diyLeftEyebrowAssetsName()
                    )
                    val scaleImage = Bitmap.createScaledBitmap(
                        if (zoneModel.zoneMaskCategoryType == 2) eyebrowImage.flip() else eyebrowImage,
                        dstBitmap.width,
                        dstBitmap.height,
                        true
                    )
                    val colorBitmap = Bitmap.createBitmap(
                        scaleImage.width,
                        scaleImage.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val colorCanvas = Canvas(colorBitmap)
                    val colorPaint = Paint()
                    colorPaint.isAntiAlias = true
                    colorPaint.flags = Paint.ANTI_ALIAS_FLAG
                    colorCanvas.drawPath(maskPath, colorPaint)
                    colorPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                    colorPaint.colorFilter = PorterDuffColorFilter(
                        Color.parseColor("#" + colors[1]),
                        PorterDuff.Mode.MULTIPLY
                    )
                    colorCanvas.drawBitmap(scaleImage, null, colorBitmap.toRect(), colorPaint)
                    canvas.drawBitmap(colorBitmap, null, baseImage.toRect(), null)
                    zoneModel.copyBitmap = dstBitmap
                }
            }
        } else {
            createCustomCopyImage(zoneModel)
        }
    }

    /**
     * Large texture mode: the zone's base or shape image is cut to the path, then the texture is
     * multiplied over it once, centred on the path bounds. MULTIPLY leaves transparent pixels
     * transparent, so texture outside the path vanishes. Lip zones store the texture in
     * lipStickColorBitmap and clear lipStickColor; a realZone gets its own copy built the same
     * way.
     */
    private fun createImageBigCopyImage(zoneModel: ZoneModel) {
        val colorName = zoneModel.customDrawModel?.zoneValue?.imageBig
            ?.get(zoneModel.customModeSelectIndex)?.colorName ?: return
        val textureImage = PictureModel.textureImage(colorName, zoneModel.customMode)
        if (zoneModel.drawCategoryType == 4) {
            zoneModel.lipStickColor = null
            zoneModel.lipStickColorBitmap = textureImage
        }
        val maskRect = maskRect(zoneModel.zoneMaskCategoryType)

        // Texture drawn once, centered on the zone path
        fun copyImage(drawPath: Path): Bitmap {
            val maskPath = Path()
            val matrix = Matrix()
            matrix.setTranslate(-maskRect.left, -maskRect.top)
            drawPath.transform(matrix, maskPath)
            val dstBitmap = Bitmap.createBitmap(
                maskRect.width().toInt(),
                maskRect.height().toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(dstBitmap)
            val paint = Paint()
            paint.isAntiAlias = true
            paint.flags = Paint.ANTI_ALIAS_FLAG
            canvas.drawPath(maskPath, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            val customBaseImage = getCustomBaseImage(zoneModel)
            canvas.drawBitmap(customBaseImage, null, customBaseImage.toRect(), paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
            val pathRect = RectF()
            maskPath.computeBounds(pathRect, true)
            // Texture sizes are halved by integer division: a 101 by 60 texture centred at (150,
            // 80) is drawn at (100, 50).
            canvas.drawBitmap(
                textureImage,
                pathRect.centerX() - textureImage.width / 2,
                pathRect.centerY() - textureImage.height / 2,
                paint
            )
            return addCustomCopyImageShadow(
                zoneModel.zoneMaskCategoryType,
                customBaseImage,
                maskPath,
                dstBitmap
            )
        }

        zoneModel.pathElement?.path?.let {
            zoneModel.copyBitmap = copyImage(it)
        }
        zoneModel.realZone?.pathElement?.path?.let {
            zoneModel.realZone?.copyBitmap = copyImage(it)
        }
    }

    /**
     * Small texture mode: as in createImageBigCopyImage, except that a repeating BitmapShader
     * fills the path's bounding rect. Shader tiles start at the canvas origin, not at the rect, so
     * the pattern's phase depends on the zone's place within its mask rect.
     */
    private fun createImageSmallCopyImage(zoneModel: ZoneModel) {
        val colorName = zoneModel.customDrawModel?.zoneValue?.imageSmall
            ?.get(zoneModel.customModeSelectIndex)?.colorName ?: return
        val textureImage = PictureModel.textureImage(colorName, zoneModel.customMode)
        if (zoneModel.drawCategoryType == 4) {
            zoneModel.lipStickColor = null
            zoneModel.lipStickColorBitmap = textureImage
        }
        val maskRect = maskRect(zoneModel.zoneMaskCategoryType)

        // Texture tiled over the bounds of the zone path
        fun copyImage(drawPath: Path): Bitmap {
            val maskPath = Path()
            val matrix = Matrix()
            matrix.setTranslate(-maskRect.left, -maskRect.top)
            drawPath.transform(matrix, maskPath)
            val dstBitmap = Bitmap.createBitmap(
                maskRect.width().toInt(),
                maskRect.height().toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(dstBitmap)
            val paint = Paint()
            paint.isAntiAlias = true
            paint.flags = Paint.ANTI_ALIAS_FLAG
            canvas.drawPath(maskPath, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            val customBaseImage = getCustomBaseImage(zoneModel)
            canvas.drawBitmap(customBaseImage, null, customBaseImage.toRect(), paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
            val pathRect = RectF()
            maskPath.computeBounds(pathRect, true)
            paint.shader =
                BitmapShader(textureImage, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
            canvas.drawRect(pathRect, paint)
            return addCustomCopyImageShadow(
                zoneModel.zoneMaskCategoryType,
                customBaseImage,
                maskPath,
                dstBitmap
            )
        }

        zoneModel.pathElement?.path?.let {
            zoneModel.copyBitmap = copyImage(it)
        }
        zoneModel.realZone?.pathElement?.path?.let {
            zoneModel.realZone?.copyBitmap = copyImage(it)
        }
    }

    /**
     * Gradient mode: the gradient is rendered once at full mask size and multiplied at (0, 0) over
     * the masked base image; MULTIPLY keeps only pixels already filled, so the result follows the
     * path. Lip zones record the gradient's colours joined with dots as lipStickColor.
     */
    private fun createJianBianCopyImage(zoneModel: ZoneModel) {
        val maskRect = maskRect(zoneModel.zoneMaskCategoryType)
        val gradualModel = zoneModel.customDrawModel?.zoneValue?.jianBian
            ?.get(zoneModel.customModeSelectIndex) ?: return
        if (zoneModel.drawCategoryType == 4) {
            zoneModel.lipStickColor = gradualModel.colors.joinToString(".") { "${it.color}" }
        }
        val gradualImage =
            gradualModel.sampleImageWithSize(maskRect.width().toInt(), maskRect.height().toInt())

        fun copyImage(drawPath: Path): Bitmap {
            val maskPath = Path()
            val matrix = Matrix()
            matrix.setTranslate(-maskRect.left, -maskRect.top)
            drawPath.transform(matrix, maskPath)
            val dstBitmap = Bitmap.createBitmap(
                maskRect.width().toInt(),
                maskRect.height().toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(dstBitmap)
            val paint = Paint()
            paint.isAntiAlias = true
            paint.flags = Paint.ANTI_ALIAS_FLAG
            canvas.drawPath(maskPath, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            val customBaseImage = getCustomBaseImage(zoneModel)
            canvas.drawBitmap(customBaseImage, null, customBaseImage.toRect(), paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
            canvas.drawBitmap(gradualImage, 0f, 0f, paint)
            return addCustomCopyImageShadow(
                zoneModel.zoneMaskCategoryType,
                customBaseImage,
                maskPath,
                dstBitmap
            )
        }

        zoneModel.pathElement?.path?.let {
            zoneModel.copyBitmap = copyImage(it)
        }
        zoneModel.realZone?.pathElement?.path?.let {
            zoneModel.realZone?.copyBitmap = copyImage(it)
        }
    }

    /**
     * Tint mode: the masked base image is multiplied by the colour that ToolImageHelper.parseColor
     * returns for colorName, and lip zones store colorName as lipStickColor.
     */
    private fun createTintColorCopyImage(zoneModel: ZoneModel) {
        val colorName = zoneModel.customDrawModel?.zoneValue?.tintColor
            ?.get(zoneModel.customModeSelectIndex)?.colorName ?: return
        if (zoneModel.drawCategoryType == 4) {
            zoneModel.lipStickColor = colorName
        }

        fun copyImage(drawPath: Path): Bitmap {
            val maskPath = Path()
            val matrix = Matrix()
            val maskRect = maskRect(zoneModel.zoneMaskCategoryType)
            matrix.setTranslate(-maskRect.left, -maskRect.top)
            drawPath.transform(matrix, maskPath)
            val dstBitmap = Bitmap.createBitmap(
                maskRect.width().toInt(),
                maskRect.height().toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(dstBitmap)
            val paint = Paint()
            paint.isAntiAlias = true
            paint.flags = Paint.ANTI_ALIAS_FLAG
            canvas.drawPath(maskPath, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            paint.colorFilter = PorterDuffColorFilter(
                ToolImageHelper.parseColor(colorName),
                PorterDuff.Mode.MULTIPLY
            )
            val customBaseImage = getCustomBaseImage(zoneModel)
            canvas.drawBitmap(customBaseImage, null, customBaseImage.toRect(), paint)
            return addCustomCopyImageShadow(
                zoneModel.zoneMaskCategoryType,
                customBaseImage,
                maskPath,
                dstBitmap
            )
        }

        zoneModel.pathElement?.path?.let {
            zoneModel.copyBitmap = copyImage(it)
        }
        zoneModel.realZone?.pathElement?.path?.let {
            zoneModel.realZone?.copyBitmap = copyImage(it)
        }
    }

    /**
     * With shapes defined, the selected shape name is cut at its first dash and rights becomes
     * left: rights3-a becomes left3. A DIY copy image for that name and metaId is preferred, with
     * the plain shape asset as fallback, and mask type 2 gets the flip(). Without shapes the
     * zone's baseImage() is used. metaId must be set.
     */
    private fun getCustomBaseImage(zoneModel: ZoneModel): Bitmap {
        if (zoneModel.customDrawModel?.zoneValue?.shapes?.isNotEmpty() == true) {
            val shapeName = zoneModel.customDrawModel!!.zoneValue.shapes!![zoneModel.customSelectShapeIndex]
            val realShapeName =
                shapeName.substring(0, shapeName.indexOf("-")).replace("rights", "left")
            var shapeImagePath = PictureModel.copyDiyImagePath(
                "${realShapeName}.png",
                zoneModel.metaId!!,
                false
            )
            val assetsImagePath = PictureModel.copyDiyImageAssetsName(
                "${realShapeName}.png",
                zoneModel.metaId!!,
                false
            )
            val cacheShapeImage = if (PictureModel.isResourceExists(shapeImagePath, assetsImagePath)) {
                PictureModel.resourceImage(shapeImagePath, assetsImagePath)
            } else {
                null
            }

            val result = if (cacheShapeImage != null) {
                cacheShapeImage
            } else {
                shapeImagePath = PictureModel.shapeImageAssetName(realShapeName)
                AssetsUtils.getBitmap(shapeImagePath)
            }
            return if (zoneModel.zoneMaskCategoryType == 2) result.flip() else result
        }
        return zoneModel.baseImage()
    }

    /**
     * Picks how copyBitmap is built by category: none for categories noNeedCopyImage accepts, a
     * rect-placed image for 102 and 5, a whole primer image for 103, the DIY and custom builders
     * for DIY brows and custom zones, and otherwise the base image cut to the path. Then the
     * realZone is built recursively, unless a custom model exists, because the custom builders
     * fill realZone.copyBitmap themselves.
     */
    suspend fun createCopyBaseImage(zoneModel: ZoneModel) {
        if (CanvasModel.noNeedCopyImage(zoneModel.drawCategoryType)) {
            return
        }
        if (zoneModel.drawCategoryType == 102) {
            if (zoneModel !is DrawModeZoneModel) {
                return
            }
            createDrawModeCopyImage(zoneModel)
        } else if (zoneModel.drawCategoryType == 103) {
            if (zoneModel.pathElement != null && zoneModel.pathElement!!.path != null) {
                pictureModel.checkModel()
                // checkModel runs before modelNum is read. The replace-model switch and modelNum 4
                // versus any other choose among four primer arrays, selectedFdyIndex indexes the
                // chosen one, and the image is then rescaled by the zone's copyBaseScale.
                val copyImageName =
                    if (GiftbossManager.instance.switchersConfig.isSupportReplaceModel1) {
                        if (pictureModel.modelNum != 4) FDY.PNG_COPY_IMAGE_NEW_ARRAY[selectedFdyIndex] else FDY.PNG_HR_COPY_IMAGE_NEW_ARRAY[selectedFdyIndex];
                    } else if (pictureModel.modelNum != 4) FDY.PNG_COPY_IMAGE_ARRAY[selectedFdyIndex] else FDY.PNG_HR_COPY_IMAGE_ARRAY[selectedFdyIndex];
                val bitmap = AssetsUtils.getBitmap(PictureModel.makeupPrimerFileAssetsName(copyImageName));
                zoneModel.copyBitmap = bitmap.fitScale(zoneModel.copyBaseScale);
            }
        } else if (zoneModel.drawCategoryType == 5) {
            // A merged decoration builds a copy for each member; the MultiZSWZoneModel itself gets
            // none.
            if (zoneModel is MultiZSWZoneModel) {
                zoneModel.zswZoneModelList.forEach {
                    createDrawModeCopyImage(it as DrawModeZoneModel)
                }
            } else if (zoneModel is DrawModeZoneModel) {
                createDrawModeCopyImage(zoneModel)
            }
        } else if (pictureModel.isDiy && (zoneModel.drawCategoryType == 1 || zoneModel.customDrawModel != null)) {
            createDiyCopyImage(zoneModel)
        } else {
            // Same masking as the DIY brow: the path is moved by the mask origin and drawn, then
            // the base image is drawn with SRC_IN, leaving its pixels inside the path. roundToInt
            // sets the size, so a 120.5 wide mask gives 121 pixels.
            val drawPath = zoneModel.pathElement?.path
            if (drawPath != null) {
                val maskPath = Path()
                val matrix = Matrix()
                val maskRect = maskRect(zoneModel.zoneMaskCategoryType)
                matrix.setTranslate(-maskRect.left, -maskRect.top)
                drawPath.transform(matrix, maskPath)
                val dstBitmap = Bitmap.createBitmap(
                    maskRect.width().roundToInt(),
                    maskRect.height().roundToInt(),
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(dstBitmap)
                val paint = Paint()
                paint.isAntiAlias = true
                paint.flags = Paint.ANTI_ALIAS_FLAG
                canvas.drawPath(maskPath, paint)
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                val baseImage = zoneModel.baseImage()
                canvas.drawBitmap(baseImage, null, baseImage.toRect(), paint)
                zoneModel.copyBitmap = dstBitmap
            }
        }
        if (zoneModel.customDrawModel == null && zoneModel.realZone != null) {
            createCopyBaseImage(zoneModel.realZone!!)
        }
    }

    /**
     * Places one decoration or primer dot image into the rect of zswRectElement. Category 5
     * fetches the imageZSW texture at drawModeSubIndex synchronously, with a null URL giving none;
     * category 102 loads the dot image for selectedFdyIndex. A missing image falls back to
     * Constants.createFaceImage(). Category 5 draws on a mask-sized bitmap and the rest on
     * Constants.createFaceImage().
     */
    private suspend fun createDrawModeCopyImage(drawModeZoneModel: DrawModeZoneModel) {
        val drawPath = drawModeZoneModel.zswRectElement.path
        if (drawPath == null) {
            return
        }
        val maskRect = maskRect(drawModeZoneModel.zoneMaskCategoryType)
        var bitmap: Bitmap? = when (drawModeZoneModel.drawCategoryType) {
            5 -> {
                val url = drawModeZoneModel.drawModeModel!!.imageZSW!![drawModeZoneModel.drawModeSubIndex]
                if (url != null) {
                    ResourceManager.downloadTextureBitmapSync(url, "imageZSW")
                } else {
                    null
                }
            }
            102 -> {
                pictureModel.checkModel()
                val copyImageName =
                    if (pictureModel.modelNum != 4) FDY.PNG_DOT_ARRAY[selectedFdyIndex] else FDY.PNG_HR_DOT_ARRAY[selectedFdyIndex]
                AssetsUtils.getBitmap(PictureModel.makeupPrimerFileAssetsName(copyImageName))
            }
            else -> null
        }
        if (bitmap == null) {
            bitmap = Constants.createFaceImage()
        }
        val dstBitmap = if (drawModeZoneModel.drawCategoryType == 5) {
            Bitmap.createBitmap(
                maskRect.width().toInt(),
                maskRect.height().toInt(),
                Bitmap.Config.ARGB_8888
            )
        } else {
            Constants.createFaceImage()
        }
        val canvas = Canvas(dstBitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.flags = Paint.ANTI_ALIAS_FLAG
        // The rect is the path's bounds after removeInset with the mask origin. The canvas is
        // rotated by the negated zswRotateAngle about its centre before the image is stretched
        // into it, so zsw.30 turns the image 30 degrees counter-clockwise on screen.
        val rect = drawPath.removeInset(maskRect.left, maskRect.top).bounds()
        val matrix = Matrix()
        matrix.setRotate(-drawModeZoneModel.zswRotateAngle, rect.centerX(), rect.centerY())
        canvas.setMatrix(matrix)
        canvas.drawBitmap(bitmap, null, rect, paint)
        drawModeZoneModel.copyBitmap = dstBitmap
    }

    fun defaultHairStyleImage(): Bitmap {
        return PictureModel.resourceImage(
            pictureModel.defaultHairStyleImagePath(),
            pictureModel.defaultHairStyleImageAssetsName()
        )
    }

    /**
     * Builds the sparkle map on a face-sized bitmap by visiting eyeZoneArray in order, expanding
     * merged models into their members; fdy zones are not visited. Each zone either paints white
     * or erases with DST_OUT, so where paths overlap the later zone wins.
     */
    fun createSparklyImage(): Bitmap {
        val dstBitmap = Constants.createFaceImage()
        val canvas = Canvas(dstBitmap)
        eyeZoneArray.forEach {
            if (it is MultiZSWZoneModel) {
                it.zswZoneModelList.forEach {
                    addSparklyPath(canvas, it)
                }
                return@forEach
            }
            if (it is DoubleMTZoneModel) {
                addSparklyPath(canvas, it.leftMTZoneModel)
                addSparklyPath(canvas, it.rightMTZoneModel)
                return@forEach
            }
            addSparklyPath(canvas, it)
        }
        return dstBitmap
    }

    /**
     * Path(drawPath) makes a new path, so the zone's own path is not scaled. Paths of zones
     * outside mask type 0 go through scaled(0.5f); zones without a path add nothing.
     */
    private fun addSparklyPath(canvas: Canvas, it: ZoneModel) {
        val drawPath = it.pathElement?.path ?: return
        var path = Path(drawPath)
        if (it.zoneMaskCategoryType != 0) {
            path = path.scaled(0.5f)
        }
        if (it.isSparkly) {
            val paint = Paint()
            paint.color = Color.WHITE
            canvas.drawPath(path, paint)
        } else {
            val paint = Paint()
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            canvas.drawPath(path, paint)
        }
    }

    /**
     * Rebuilds sparklyImage from the current zones; resetSVG calls it after rebuilding them.
     */
    private fun initDefaultSparklyImage() {
        this.sparklyImage = createSparklyImage()
        if (memoryScale != 1.0f) {
            this.sparklyImage = this.sparklyImage?.let { it.fitScale(memoryScale) }
        }
    }

    /**
     * Both backgrounds are cropped to Constants.FACE_RECT shifted 409.5 to the right, so faceOn
     * and faceOff cover the same area. With bit 0x0001 the face overlay is drawn onto both crops
     * at (0, 0). All four images are shrunk when memoryScale is not 1, and the sparkle map is
     * rebuilt. Must run after setDrawProcessAction has filled drawProcess.
     */
    fun initDefault() {
        val rect = RectF(Constants.FACE_RECT)
        rect.offset(409.5f, 0f)
        this.faceOff = bgEyeOffImage().crop(rect)
        this.eyelashOff = noMakeupEyeLashOffImage()
        this.faceOn = bgEyeOnImage().crop(rect)
        this.eyelashOn = noMakeupEyeLashOnImage()

        if ((drawProcess and 0x0001) == 0x0001) {
            val faceBgBitmap = faceDirtyImagePath()
            this.faceOn?.let { it.addBitmap(faceBgBitmap, 0f, 0f) }
            this.faceOff?.let { it.addBitmap(faceBgBitmap, 0f, 0f) }
        }

        if (memoryScale != 1.0f) {
            this.faceOn = this.faceOn?.let { it.fitScale(memoryScale) }
            this.faceOff = this.faceOff?.let { it.fitScale(memoryScale) }
            this.eyelashOn = this.eyelashOn?.let { it.fitScale(memoryScale) }
            this.eyelashOff = this.eyelashOff?.let { it.fitScale(memoryScale) }
        }

        initDefaultSparklyImage()
    }

    /**
     * Splits hairName on underscores and looks for left and right parts: both give 0, right only
     * gives 2, and left only or neither gives 1. Example: hair_left_right gives 0, hair_right 2,
     * hair 1.
     */
    fun refreshHairType(hairName: String) {
        var hasLeft = false
        var hasRight = false
        for (item in hairName.split("_")) {
            if (item.contains("left")) {
                hasLeft = true
            }
            if (item.contains("right")) {
                hasRight = true
            }
        }
        hairType =
            if (hasRight && hasLeft) 0 else if (hasRight && !hasLeft) 2 else 1
    }

    /**
     * Same placement as createDrawModeCopyImage but with a given bitmap, scaled beforehand to the
     * rect's truncated size and drawn at its corner. The category 5 canvas size is rounded here,
     * so a 120.5 wide mask gives 121 pixels where createDrawModeCopyImage gives 120.
     */
    fun recreateZSWCopyImage(drawModeZoneModel: DrawModeZoneModel, zswBitmap: Bitmap) {
        val drawPath = drawModeZoneModel.zswRectElement.path
        if (drawPath == null) {
            return
        }
        val maskRect = maskRect(drawModeZoneModel.zoneMaskCategoryType)
        val dstBitmap = when (drawModeZoneModel.drawCategoryType) {
            5 -> Bitmap.createBitmap(
                maskRect.width().roundToInt(),
                maskRect.height().roundToInt(),
                Bitmap.Config.ARGB_8888
            )
            else -> Constants.createFaceImage()
        }
        val canvas = Canvas(dstBitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.flags = Paint.ANTI_ALIAS_FLAG
        val rect = drawPath.removeInset(maskRect.left, maskRect.top).bounds()
        val matrix = Matrix()
        matrix.setRotate(-drawModeZoneModel.zswRotateAngle, rect.centerX(), rect.centerY())
        canvas.setMatrix(matrix)
        val scaleBitmap = Bitmap.createScaledBitmap(zswBitmap, rect.width().toInt(), rect.height().toInt(), true)
        canvas.drawBitmap(scaleBitmap, rect.left, rect.top, paint)
        drawModeZoneModel.copyBitmap = dstBitmap
    }

    /**
     * Finds the category -1 shaping zone of the mask type and returns its base image cut to the
     * path; null when that zone or its path is missing.
     */
    fun shapedResultImage(zoneMaskCategory: Int): Bitmap? {

        val zoneModel = eyeZoneArray.firstOrNull {
            it.drawCategoryType == -1 && it.zoneMaskCategoryType == zoneMaskCategory
        } ?: return null
        val drawPath = zoneModel.pathElement?.path
        if (drawPath != null) {
            val maskPath = Path()
            val matrix = Matrix()
            val maskRect = maskRect(zoneModel.zoneMaskCategoryType)
            matrix.setTranslate(-maskRect.left, -maskRect.top)
            drawPath.transform(matrix, maskPath)
            val dstBitmap = Bitmap.createBitmap(
                maskRect.width().roundToInt(),
                maskRect.height().roundToInt(), Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(dstBitmap)
            val paint = Paint()
            paint.isAntiAlias = true
            paint.flags = Paint.ANTI_ALIAS_FLAG
            canvas.drawPath(maskPath, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            val baseImage = zoneModel.baseImage()
            canvas.drawBitmap(baseImage, null, baseImage.toRect(), paint)
            return dstBitmap
        }
        return null
    }

    /**
     * Counterpart of shapedResultImage: SRC_OUT keeps the base image only outside the path, so the
     * result is the base image with the path area cut out.
     */
    fun toBeShapedResultImage(zoneMaskCategory: Int): Bitmap? {
        val zoneModel = eyeZoneArray.firstOrNull {
            it.drawCategoryType == -1 && it.zoneMaskCategoryType == zoneMaskCategory
        } ?: return null
        val drawPath = zoneModel.pathElement?.path
        if (drawPath != null) {
            val maskPath = Path()
            val matrix = Matrix()
            val maskRect = maskRect(zoneModel.zoneMaskCategoryType)
            matrix.setTranslate(-maskRect.left, -maskRect.top)
            drawPath.transform(matrix, maskPath)
            val dstBitmap = Bitmap.createBitmap(
                maskRect.width().roundToInt(),
                maskRect.height().roundToInt(), Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(dstBitmap)
            val paint = Paint()
            paint.isAntiAlias = true
            paint.flags = Paint.ANTI_ALIAS_FLAG
            canvas.drawPath(maskPath, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
            val baseImage = zoneModel.baseImage()
            canvas.drawBitmap(baseImage, null, baseImage.toRect(), paint)
            // For modelNum 4 with the switch on, that outside part is replaced by flat white at
            // alpha 59 of 255, kept only where dstBitmap has alpha by DST_IN.
            if (pictureModel.modelNum == 4 && GiftbossManager.instance.switchersConfig.blackBrowTipsIsWhite) {
                val whiteBitmap =
                    Bitmap.createBitmap(dstBitmap.width, dstBitmap.height, Bitmap.Config.ARGB_8888)
                val whiteCanvas = Canvas(whiteBitmap)
                whiteCanvas.drawColor(android.graphics.Color.argb(59, 255, 255, 255))
                val whitePaint = Paint()
                whitePaint.isAntiAlias = true
                whitePaint.flags = Paint.ANTI_ALIAS_FLAG
                whitePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                whiteCanvas.drawBitmap(dstBitmap, null, dstBitmap.toRect(), whitePaint)
                return whiteBitmap
            }
            return dstBitmap
        }
        return null
    }

    /**
     * Drops the references to the five cached bitmaps; zone lists, rects and parsed models stay.
     */
    fun release() {
        this.faceOn = null
        this.faceOff = null
        this.eyelashOff = null
        this.eyelashOn = null
        this.sparklyImage = null

    }

    /**
     * Runs analyseMouthSVG on the caller's thread.
     */
    fun resetMouthSVG(metaId: String) {
        analyseMouthSVG(metaId)
    }

    /**
     * Rebuilds the eye side for another picture in place, on the caller's thread, keeping the old
     * modelNum. fdyZoneArray, faceSvgBgRect and shapeMap are kept, faceOn, faceOff and the eyelash
     * images are not recreated, and realZoneArray is refilled only from the eye and mt SVGs.
     * drawProcess restarts at 0 and is recomputed from the kept fdy zones and the new eye zones;
     * only the sparkle map is regenerated.
     */
    fun resetSVG(pictureModel: PictureModel) {
        pictureModel.modelNum = this.pictureModel.modelNum
        this.pictureModel = pictureModel
        setupImage()
        setupDrawModeModel()
        eyeZoneArray.clear()
        realZoneArray.clear()
        this.drawProcess = 0

        analyseEyeSVG()
        if (pictureModel.isDiy) {
            mouthMaskRect = RectF(1044f, 3478f, 2028f, 4050f)
        }
        addRealZoneForSomeZone()
        setDrawProcessAction()
        addMoreZoneIfNeed()

        initDefaultSparklyImage()
    }

    /**
     * Category ascending, then step ascending, but substep descending: (6, 1, 1) and (6, 1, 2)
     * sort with (6, 1, 2) first.
     */
    private fun sortZoneArrayByStep(o1: ZoneModel, o2: ZoneModel): Int {
        if (o1.drawCategoryType == o2.drawCategoryType) {
            return if (o1.stepIndex == o2.stepIndex) {
                o2.subStepIndex - o1.subStepIndex
            } else {
                o1.stepIndex - o2.stepIndex
            }
        } else {
            return o1.drawCategoryType - o2.drawCategoryType
        }
    }

    /**
     * ORs bits into drawProcess from the fdy and eye zones; through the else-if chain each zone
     * sets at most one bit, picked by mask type and the picture's skip flags. The mt bit also
     * needs a non-empty leftEye imageMT, for left and right mt zones alike. Bits are only ever
     * added, so drawProcess must start at 0, as in init and resetSVG.
     */
    private fun setDrawProcessAction() {
        val array = arrayListOf<ZoneModel>()
        array.addAll(fdyZoneArray)
        array.addAll(eyeZoneArray)
        array.forEach { zoneModel ->
            if (zoneModel.zoneMaskCategoryType == 0 && !pictureModel.skipFdy()) {
                this.drawProcess = this.drawProcess or 0x0001
            } else if ((zoneModel.zoneMaskCategoryType == 1 || zoneModel.zoneMaskCategoryType == 2) && !pictureModel.skipEye()) {
                this.drawProcess = this.drawProcess or 0x0002
            } else if (zoneModel.zoneMaskCategoryType == 3 && (drawFaceModeModel.leftEye?.imageMT?.isNotEmpty() == true) && !pictureModel.skipEye() && !pictureModel.skipMt()) {
                this.drawProcess = this.drawProcess or 0x0008
            } else if (zoneModel.zoneMaskCategoryType == 5 && !pictureModel.skipCheek()) {
                this.drawProcess = this.drawProcess or 0x0010
            } else if (zoneModel.zoneMaskCategoryType == 4 && !pictureModel.skipLip()) {
                this.drawProcess = this.drawProcess or 0x0020
            }
        }
        if (!pictureModel.skipEye()) {
            this.drawProcess = this.drawProcess or 0x0004
        }
        // A hairstyle list turns on both the hair bit 0x0040 and the cloth bit 0x0200.
        if (drawFaceModeModel.face?.imageHairstyle?.isNotEmpty() == true && !pictureModel.skipHair()) {
            this.drawProcess = this.drawProcess or 0x0040 or 0x0200
        }
        if (drawFaceModeModel.face?.imageEarrings?.isNotEmpty() == true && !pictureModel.skipJewel()) {
            this.drawProcess = this.drawProcess or 0x0080
        }
        if (drawFaceModeModel.face?.imageNecklace?.isNotEmpty() == true && !pictureModel.skipJewel()) {
            this.drawProcess = this.drawProcess or 0x0100
        }
    }

    companion object {
        const val SCALE_EYE_TO_FACE: Float = 0.5f

        /**
         * Queues texture downloads for a picture without building a CanvasModel: both eyes' mt
         * lists and the face's earrings, hairstyle and necklace lists. imageZSW lists are not
         * queued here, unlike in setupDrawModeModel. If the JSON is null, Gson returns null and
         * nothing is requested.
         */
        fun analyseModel(pictureModel: PictureModel) {
            LogE.log("analyseModel:${pictureModel.metaId}")
            val jsonContent = if (AssetsUtils.isFileExists(pictureModel.eyeSVGJsonAssetsName())) {
                ResourceUtils.readAssets2String(pictureModel.eyeSVGJsonAssetsName())
            } else {
                CustomUtils.getTextContent(pictureModel.eyeSVGJson())
            }
            val downloadFaceModeModel = Gson().fromJson(jsonContent, DownloadFaceModeModel::class.java)
            downloadFaceModeModel?.let {
                it.leftEye?.imageMT?.forEach {
                    it?.let {
                        ResourceManager.downloadTextureImageAsync(it, "imageMT")
                    }
                }
                it.rightEye?.imageMT?.forEach {
                    it?.let {
                        ResourceManager.downloadTextureImageAsync(it, "imageMT")
                    }
                }
                it.face?.let {
                    it.imageEarrings?.forEach { url ->
                        url?.let {
                            ResourceManager.downloadTextureImageAsync(it, "imageEarrings")
                        }
                    }
                    it.imageHairstyle?.forEach { url ->
                        url?.let {
                            ResourceManager.downloadTextureImageAsync(
                                it,
                                "imageHairstyleNew"
                            )
                        }
                    }
                    it.imageNecklace?.forEach { url ->
                        url?.let {
                            ResourceManager.downloadTextureImageAsync(it, "imageNecklace")
                        }
                    }
                }
            }
        }

        /**
         * True for 1000, 1001, 1002 and 1; 1001 is also the category analyseMouthSVG searches for
         * when placing new lip zones.
         */
        fun isDiyCategory(drawCategoryType: Int): Boolean {
            return drawCategoryType == 1000 || drawCategoryType == 1001 || drawCategoryType == 1002 || drawCategoryType == 1
        }

        /**
         * Categories for which createCopyBaseImage builds nothing. They include 6, the category
         * mergeMTZoneIfNeed and addMoreZoneIfNeed treat as mt, and 9, 10, 11, 12, 13 and 104, the
         * first values given to init for the created eyelash, hair, earring, necklace, cloth and
         * one-tap foundation zones.
         */
        fun noNeedCopyImage(drawCategoryType: Int): Boolean {
            return drawCategoryType == 9 || drawCategoryType == 6 || drawCategoryType == 10 || drawCategoryType == 11 || drawCategoryType == 12 || drawCategoryType == 13 || drawCategoryType == 104
        }

    }
}
