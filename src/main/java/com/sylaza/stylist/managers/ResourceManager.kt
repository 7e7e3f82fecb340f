/*
 * Loads and holds the app's content configuration and downloads the files it points to: a resource
 * list, a material list, a texture library, a room decoration config and three battle configs. The
 * init block parses each config from a cached file on storage, and uses a bundled asset when that
 * file is missing or fails to parse. downloadResource later replaces them from the network and
 * rewrites the caches. Order matters at every refresh: resources are filtered and numbered by day
 * first, materials are then sorted by those days, and only then is the texture library sorted and
 * its images queued. Zip packages use a retrying download that reports progress over EventBus,
 * while texture and theme images are written to a temp file before reaching their final path.
 */
package com.sylaza.stylist.managers

import android.graphics.Bitmap

import com.mivalia.eyeArt.managers.EventLogger
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ZipUtils
import com.google.gson.reflect.TypeToken
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.http.DownloadListener
import com.sylaza.stylist.http.RetrofitFactory
import com.sylaza.stylist.models.BattleModel
import com.sylaza.stylist.models.BattleThemeInfo
import com.sylaza.stylist.models.DownloadFailedEvent
import com.sylaza.stylist.models.DownloadProgressEvent
import com.sylaza.stylist.models.DownloadSucceedEvent
import com.sylaza.stylist.models.MaterialModel
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.models.ResourceModel
import com.sylaza.stylist.models.RoomDecorateModel
import com.sylaza.stylist.models.TexturesLibrary
import com.sylaza.stylist.utils.AssetsUtils
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.LogE
import com.sylaza.stylist.utils.checkNetworkStates
import com.sylaza.stylist.utils.getBitmap
import com.tencent.bugly.crashreport.CrashReport

import java.io.File
import java.net.URLEncoder
import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A Kotlin object, so init runs on first access. Every getter below therefore sees fields already
 * parsed, and downloadResource later swaps in new values.
 */
object ResourceManager {

    private lateinit var resourceModel: ResourceModel
    private lateinit var materialModelList: List<MaterialModel>
    private lateinit var texturesLibrary: TexturesLibrary
    private lateinit var roomDecorateModel: RoomDecorateModel

    private val downloadTag = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * Maps a zip URL to its in-flight Retrofit call. A key here stops a second download of the
     * same zip. Entries are removed on finish, failure, cancel, or when the package turns out to
     * be ready.
     */
    private val downloadTaskMap = mutableMapOf<String, Call<ResponseBody>>()
    private lateinit var battleModel: BattleModel
    private lateinit var battleModelA: BattleModel
    private lateinit var battleModelB: BattleModel

    /**
     * Runs on whichever thread first touches ResourceManager, and parses every config
     * synchronously there. mkdirs also creates any missing parent folders.
     */
    init {
        val dirFile = File(Constants.savedDirPath)
        if (!dirFile.exists()) dirFile.mkdirs()
        localResourceIfNeed()
    }

    fun battleModel(): BattleModel {
        return battleModel
    }

    /**
     * 记录当前版本号并解析本地数据
     */
    private fun localResourceIfNeed() {
        // The stored version is only ever raised, never lowered. Example: stored 12, current 13
        // saves 13, and because 12 > 0 the hair style update runs. A stored value of 0 or less
        // skips that update.
        val lastAppVersionCode = UsageData.INSTANCE.getIntValue("last_app_version")
        val currentCode = AppUtils.getAppVersionCode()
        if (currentCode > lastAppVersionCode) {
            UsageData.INSTANCE.saveValue("last_app_version", currentCode)
        }
        // Parsing must come first, because checkUpdateHairStyle reads texturesLibrary.
        parseModelFromLocal()
        if (lastAppVersionCode > 0) {
            checkUpdateHairStyle()
        }
    }

    /**
     * 复制assets中的文件到外部存储空间，如果失败就再次重试
     */
    private fun copyAssetsWithCheck(oldPath: String, newPath: String, retryCount: Int) {
        if (retryCount == 0) {
            throw RuntimeException("copy $oldPath to $newPath failed")
        }
        if (AssetsUtils.copyFileFromAssets(oldPath, newPath)) {
            return
        } else {
            copyAssetsWithCheck(oldPath, newPath, retryCount - 1)
        }
    }

    /**
     * 解析本地的模型数据
     */
    private fun parseModelFromLocal() {
        // Resources are parsed before materials because refreshMaterialModel filters and sorts
        // against resourceModel.resouces. Textures come after materials because
        // refreshTextureLibraryModel sorts by materialModelList. The room and battle configs
        // depend on nothing else.
        parseRoomDecorateConfigFromLocal()
        parseResourceModelFromLocal()
        parseMaterialModelFromLocal()
        parseTextureLibraryModelFromLocal()
        parseBattleModelFromLocal()
    }

    private fun parseBattleModelFromLocal() {
        // Each of the three battle configs follows the same rule: the cached file if it exists,
        // and the bundled asset if it does not. If reading or parsing the cache throws, the
        // exception goes to the crash reporter and the asset is used instead.
        val pkControlFile = File(Constants.TEMP_PK_CONTROL_FILE)
        if (pkControlFile.exists()) {
            try {
                val contentStr = FileIOUtils.readFile2String(pkControlFile)
                battleModel = GsonUtils.fromJson(contentStr, BattleModel::class.java)
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
                e.printStackTrace()
                Constants.TEMP_PK_CONTROL_FILE.let {
                    val contentStr = ResourceUtils.readAssets2String("pkConfig/pk_control.json")
                    battleModel = GsonUtils.fromJson(contentStr, BattleModel::class.java)
                }
            }
        } else {
            val contentStr = ResourceUtils.readAssets2String("pkConfig/pk_control.json")
            battleModel = GsonUtils.fromJson(contentStr, BattleModel::class.java)
        }

        val pkControlAFile = File(Constants.TEMP_PK_CONTROL_A_FILE)
        if (pkControlAFile.exists()) {
            try {
                val contentStr = FileIOUtils.readFile2String(pkControlAFile)
                battleModelA = GsonUtils.fromJson(contentStr, BattleModel::class.java)
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
                e.printStackTrace()
                Constants.TEMP_PK_CONTROL_A_FILE.let {
                    val contentStr = ResourceUtils.readAssets2String("pkConfig/pk_control_A.json")
                    battleModelA = GsonUtils.fromJson(contentStr, BattleModel::class.java)
                }
            }
        } else {
            val contentStr = ResourceUtils.readAssets2String("pkConfig/pk_control_A.json")
            battleModelA = GsonUtils.fromJson(contentStr, BattleModel::class.java)
        }

        val pkControlBFile = File(Constants.TEMP_PK_CONTROL_B_FILE)
        if (pkControlBFile.exists()) {
            try {
                val contentStr = FileIOUtils.readFile2String(pkControlBFile)
                battleModelB = GsonUtils.fromJson(contentStr, BattleModel::class.java)
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
                e.printStackTrace()
                Constants.TEMP_PK_CONTROL_B_FILE.let {
                    val contentStr = ResourceUtils.readAssets2String("pkConfig/pk_control_B.json")
                    battleModelB = GsonUtils.fromJson(contentStr, BattleModel::class.java)
                }
            }
        } else {
            val contentStr = ResourceUtils.readAssets2String("pkConfig/pk_control_B.json")
            battleModelB = GsonUtils.fromJson(contentStr, BattleModel::class.java)
        }
    }

    /**
     * 解析本地的物料数据
     */
    private fun parseMaterialModelFromLocal() {
        // The TypeToken supplies the full List<MaterialModel> type that Gson needs to build a
        // generic list.
        val materialMetaIdFile = File(Constants.TEMP_MATERIAL_META_ID_FILE)
        if (materialMetaIdFile.exists()) {
            try {
                val contentStr = FileIOUtils.readFile2String(materialMetaIdFile)
                materialModelList = GsonUtils.fromJson(contentStr, object : TypeToken<List<MaterialModel>>() {}.type)
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
                e.printStackTrace()
                Constants.TEMP_MATERIAL_META_ID_FILE.let {
                    val contentStr = ResourceUtils.readAssets2String("materialMetaId.json")
                    materialModelList = GsonUtils.fromJson(contentStr, object : TypeToken<List<MaterialModel>>() {}.type)
                }
            }
        } else {
            val contentStr = ResourceUtils.readAssets2String("materialMetaId.json")
            materialModelList = GsonUtils.fromJson(contentStr, object : TypeToken<List<MaterialModel>>() {}.type)
        }
        // Depends on resourceModel, which parseModelFromLocal has already set at this point.
        refreshMaterialModel()
    }

    private fun parseResourceModelFromLocal() {
        val resourceFile = File(Constants.TEMP_RESOURCE_FILE)
        if (resourceFile.exists()) {
            try {
                val contentStr = FileIOUtils.readFile2String(resourceFile)
                resourceModel = GsonUtils.fromJson(contentStr, ResourceModel::class.java)
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
                e.printStackTrace()
                Constants.TEMP_RESOURCE_FILE.let {
                    val contentStr = ResourceUtils.readAssets2String("resource.json")
                    resourceModel = GsonUtils.fromJson(contentStr, ResourceModel::class.java)
                }
            }
        } else {
            val contentStr = ResourceUtils.readAssets2String("resource.json")
            resourceModel = GsonUtils.fromJson(contentStr, ResourceModel::class.java)
        }
        // Filters by app version and numbers the days before any material sorting reads them.
        refreshResourceModel()
    }

    fun roomDecorateModel(): RoomDecorateModel {
        return roomDecorateModel
    }

    fun parseRoomDecorateConfigFromLocal() {
        // Always read from assets, never from a cache or the network. A stored room_type of 2
        // picks the new config, and any other value picks the default one.
        roomDecorateModel = if (UsageData.INSTANCE.getIntValue("room_type") == 2) {
            val sceneConfig = "newRoomDecorateConfig.json"
            val contentStr = ResourceUtils.readAssets2String(sceneConfig)
            GsonUtils.fromJson(contentStr, RoomDecorateModel::class.java)
        } else {
            val sceneConfig = "roomDecorateConfig.json"
            val contentStr = ResourceUtils.readAssets2String(sceneConfig)
            GsonUtils.fromJson(contentStr, RoomDecorateModel::class.java)
        }
    }

    private fun parseTextureLibraryModelFromLocal() {
        val textureFile = File(Constants.TEMP_TEXTURES_LIBRARY_FILE)
        if (textureFile.exists()) {
            try {
                val contentStr = FileIOUtils.readFile2String(textureFile, "UTF-8")
                texturesLibrary = GsonUtils.fromJson(contentStr, TexturesLibrary::class.java)
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
                e.printStackTrace()
                Constants.TEMP_TEXTURES_LIBRARY_FILE.let {
                    val contentStr = ResourceUtils.readAssets2String("textures_library.json")
                    texturesLibrary = GsonUtils.fromJson(contentStr, TexturesLibrary::class.java)
                }
            }
        } else {
            val contentStr = ResourceUtils.readAssets2String("textures_library.json")
            texturesLibrary = GsonUtils.fromJson(contentStr, TexturesLibrary::class.java)
        }
        refreshTextureLibraryModel()
    }

    /**
     * 重整物料数据
     */
    private fun refreshMaterialModel() {
        // If several resources share a metaId, the last one wins the dictionary slot.
        val pictureDict = mutableMapOf<String, PictureModel>()
        val resourceList = resourceModel.resouces.toMutableList()
        resourceList.forEach {
            pictureDict[it.metaId] = it
        }
        // Keeps only materials whose metaId has a resource, then sorts them by that resource's
        // day, ascending. Example: resources A (day 1) and B (day 2) with materials [B, X, A]
        // gives [A, B], and X is dropped. The sort is stable, so materials with equal days keep
        // their order.
        val materialList = materialModelList.filter {
            pictureDict.keys.contains(it.metaId)
        }.toMutableList()
        // 按对应资源的天数排序
        val order = { t1: MaterialModel, t2: MaterialModel ->
            (pictureDict[t1.metaId]?.day ?: 0) - (pictureDict[t2.metaId]?.day ?: 0)
        }
        materialList.sortWith(Comparator { t1, t2 ->
            order.invoke(t1, t2)
        })
        materialModelList = materialList.toList()
    }

    /**
     * 重整资源数据
     */
    private fun refreshResourceModel() {
        // Keeps items whose androidVersion is 0 or at most the app's version code. Example: app
        // version 20 with items at 0, 15 and 25 keeps the first two.
        val appVersionCode = AppUtils.getAppVersionCode()
        val updateList = resourceModel.resouces.filter {
            it.androidVersion == 0 || it.androidVersion <= appVersionCode
        }
        resourceModel.resouces = updateList

        // Days are positions after filtering, so they run without gaps from 1. They are reassigned
        // on every call, including after downloadResource.
        resourceModel.resouces.forEachIndexed { index, pictureModel ->
            pictureModel.day = index + 1
        }
        // Stores the day of the first unfinished metaId as the current day. If every item is
        // finished, the stored current day is left unchanged.
        for (pictureModel in resourceModel.resouces) {
            if (!UsageData.INSTANCE.hasFinishedMetaId(pictureModel.metaId)) {
                UsageData.INSTANCE.saveCurrentDay(pictureModel.day)
                break
            }
        }
    }

    /**
     * 重整资源的贴图
     */
    private fun refreshTextureLibraryModel() {
        // 排序物料数据
        texturesLibrary.sortList(materialModelList)

        // 直接下载所有
        texturesLibrary.imageZSW.forEach {
            // This method only queues async downloads. downloadTextureImageAsync returns early for
            // images bundled in assets or already on disk, so calling this again after
            // downloadResource fetches only new or missing files.
            downloadTextureImageAsync(it, "imageZSW")
        }

        texturesLibrary.imageEyeLash.forEach {
            downloadTextureImageAsync(it, "imageEyeLash")
            // Each eyelash name also fetches an "_off" variant; for example, "a.png" also requests
            // "a_off.png".
            downloadTextureImageAsync(it.replace(".png", "_off.png"), "imageEyeLash")
        }

        texturesLibrary.imageMT.forEach {
            // For lenses, hairstyles, earrings and necklaces, the preview is always queued, but
            // the full image only when its mapped day is at or below the current day. Names absent
            // from the map count as day 0 and are always fetched. Example: current day 5 with an
            // entry at day 7 fetches only the preview.
            downloadTextureImageAsync(it.replace(".png", "_preview.png"), "imageLensPreview")
            val day = texturesLibrary.imageMTMap[it] ?: 0
            if (day <= UsageData.INSTANCE.currentDay) {
                downloadTextureImageAsync(it, "imageMT")
            }
        }

        texturesLibrary.imageHairstyle.forEach {
            downloadTextureImageAsync(it.replace(".png", "_preview.png"), "imageHairPreview")
            val day = texturesLibrary.imageHairstyleMap[it] ?: 0
            if (day <= UsageData.INSTANCE.currentDay) {
                downloadTextureImageAsync(it, "imageHairstyleNew")
            }
        }

        texturesLibrary.imageEarring.forEach {
            // The condition is true for names containing "right" or containing neither side. So
            // "x_right.png" and "x.png" get a preview, and "x_left.png" does not.
            if (it.contains("right") || !(it.contains("left") || it.contains("right"))) {
                downloadTextureImageAsync(it.replace(".png", "_preview.png"), "imageDecorsPreview")
            }
            val day = texturesLibrary.imageEarringMap[it] ?: 0
            if (day <= UsageData.INSTANCE.currentDay) {
                downloadTextureImageAsync(it, "imageEarrings")
            }
        }

        texturesLibrary.imageNecklace.forEach {
            downloadTextureImageAsync(it.replace(".png", "_preview.png"), "imageDecorsPreview")
            val day = texturesLibrary.imageNecklaceMap[it] ?: 0
            if (day <= UsageData.INSTANCE.currentDay) {
                downloadTextureImageAsync(it, "imageNecklace")
            }
        }

        // imageCloth may be null, and only its previews are queued.
        texturesLibrary.imageCloth?.forEach {
            downloadTextureImageAsync(it.replace(".png", "_preview.png"), "imageClothPreview")
        }
    }

    /**
     * 记录已下载的需要更新的发型贴图，并开始更新
     */
    private fun checkUpdateHairStyle() {
        // Does nothing unless this switcher flag is on.
        if (!GiftbossManager.instance.switchersConfig.enableSelectModel1) {
            return
        }
        // The snapshot of hairstyle images already on disk is taken only once; the stored flag
        // then blocks any rebuild. Later launches just continue through the saved list.
        if (!UsageData.INSTANCE.getBoolValue("Check_update_hairStyle")) {
            val modifyList = texturesLibrary.imageHairstyle.filter {
                PictureModel.isTextureImageExists(it, "imageHairstyleNew")
            }
            UsageData.INSTANCE.saveUpdateHairStyleList(modifyList)
            UsageData.INSTANCE.saveValue("Check_update_hairStyle", true)
        }
        updateMaterial()
    }

    /**
     * 更新发型贴图
     */
    private fun updateMaterial() {
        // Works through the list one name at a time. Each name is removed from the stored list
        // before its download starts. The next step is called only after the blocking download
        // returns, so at most one such download runs at once.
        val modifyList = UsageData.INSTANCE.needUpdateHairStyleList()
        if (modifyList.isEmpty()) {
            return
        }

        // 删除旧贴图后重新下载
        UsageData.INSTANCE.removeFirstUpdateHairStyle()?.let {
            val folderPath = PictureModel.textureImagePath(it, "imageHairstyleNew")
            FileUtils.delete(folderPath)
            // The recursion happens inside the IO coroutine, and each step launches a fresh
            // coroutine for the next name.
            CoroutineScope(Dispatchers.IO).launch {
                downloadTextureImageSync(it, "imageHairstyleNew")
                updateMaterial()
            }
        }
    }

    /**
     * 下载SVG压缩包
     */
    suspend fun downloadSVGZipSync(url: String, filePath: String, endFun: ((Boolean) -> Unit)?) {
        // execute() blocks the calling thread even though the function is suspend. If the body is
        // null or an exception is thrown, endFun is never invoked.
        val resourceApi = RetrofitFactory.instance.resourceApi()
        val downloadUrl = url
        LogE.log("downloadSVGZipSync start: $downloadUrl")
        try {
            resourceApi.downloadSVGZip(downloadUrl).execute().body()?.let { body ->
                val tempZipPath = filePath.replace(".zip", "_temp.zip")
                savedDownloadFile(filePath, tempZipPath, body) { success ->
                    LogE.log("downloadSVGZipSync end: $downloadUrl $success")
                    endFun?.invoke(success)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(e.checkNetworkStates())
        }
    }

    /**
     * 下载DIY模板压缩包: fetched by zipName, its top-level folder zipName is moved to
     * diyResourcePath(metaId). Blocks like downloadSVGZipSync, so the caller must be off the main
     * thread. Returns true once the template is in place.
     */
    suspend fun downloadDiyZip(metaId: String, zipName: String, isLip: Boolean): Boolean {
        // The callback runs synchronously inside downloadSVGZipSync, because savedDownloadFile
        // calls endFun before returning. That is why result is already set when the function
        // returns. It stays false on a failed or empty download, an unzip exception, or a failed
        // move.
        val resourcePath = PictureModel.diyResourcePath(metaId, isLip)
        val zipPath = "$resourcePath.zip"
        var result = false
        downloadSVGZipSync(PictureModel.diyZipUrl(zipName, isLip), zipPath) { success ->
            if (success) {
                try {
                    ZipUtils.unzipFile(zipPath, Constants.tempResourceDirPath)
                    File(resourcePath).mkdirs()
                    result = FileUtils.move(Constants.tempResourceDirPath + zipName, resourcePath)
                } catch (e: Exception) {
                    EventLogger.UnzipError(metaId)
                    CrashReport.postCatchedException(e.checkNetworkStates())
                    e.printStackTrace()
                } finally {
                    FileUtils.delete(zipPath)
                    FileUtils.delete(Constants.tempResourceDirPath + zipName)
                }
            }
        }
        return result
    }

    /**
     * 从网络下载资源配置内容
     */
    suspend fun downloadResource() {
        // The three fetches are chained. Materials are fetched only if the resource body is
        // non-null, and textures only if the material body is non-null, because each refresh
        // depends on the one before it. An exception anywhere skips every remaining fetch, the
        // battle configs included.
        try {
            val resourceApi = RetrofitFactory.instance.resourceApi()
            // 下载资源配置
            val resource = resourceApi.resourceJson().execute()
            resource.body()?.let {
                resourceModel = it
                val resourceFile = File(Constants.TEMP_RESOURCE_FILE)
                resourceFile.delete()
                // The cache is serialized before refreshResourceModel filters the list. The cached
                // file therefore keeps the unfiltered resources, and the next launch filters them
                // again against its own version code.
                val contentStr = GsonUtils.toJson(it)
                Constants.saveTextContent(contentStr, Constants.TEMP_RESOURCE_FILE)
                refreshResourceModel()

                // 下载物料配置
                val material = resourceApi.materialMetaIdJson().execute()
                // Assigned before refreshMaterialModel, so the new materials are filtered against
                // the resource list that was just refreshed.
                material.body()?.let { m ->
                    materialModelList = m
                    val materialFile = File(Constants.TEMP_MATERIAL_META_ID_FILE)
                    materialFile.delete()
                    val contentStr = GsonUtils.toJson(m)
                    Constants.saveTextContent(contentStr, Constants.TEMP_MATERIAL_META_ID_FILE)
                    refreshMaterialModel()

                    // 下载贴图库配置
                    val textures = resourceApi.textureJson().execute()
                    textures.body()?.let { t ->
                        texturesLibrary = t
                        val textureFile = File(Constants.TEMP_TEXTURES_LIBRARY_FILE)
                        textureFile.delete()
                        val contentStr = GsonUtils.toJson(t)
                        Constants.saveTextContent(contentStr, Constants.TEMP_TEXTURES_LIBRARY_FILE)
                        // Queues image downloads for the new library. Names whose files already
                        // exist return early.
                        refreshTextureLibraryModel()
                    }
                }
            }

            // Each battle config is fetched on its own. A null body leaves the current model and
            // its cache untouched. Unlike the chain above, there is no refresh step here.
            val pkControl = resourceApi.pkControlJson().execute()
            pkControl.body()?.let {
                battleModel = it
                val pkControlFile = File(Constants.TEMP_PK_CONTROL_FILE)
                pkControlFile.delete()
                val contentStr = GsonUtils.toJson(it)
                Constants.saveTextContent(contentStr, Constants.TEMP_PK_CONTROL_FILE)
            }

            val pkControlA = resourceApi.pkControlAJson().execute()
            pkControlA.body()?.let {
                battleModelA = it
                val pkControlAFile = File(Constants.TEMP_PK_CONTROL_A_FILE)
                pkControlAFile.delete()
                val contentStr = GsonUtils.toJson(it)
                Constants.saveTextContent(contentStr, Constants.TEMP_PK_CONTROL_A_FILE)
            }

            val pkControlB = resourceApi.pkControlBJson().execute()
            pkControlB.body()?.let {
                battleModelB = it
                val pkControlBFile = File(Constants.TEMP_PK_CONTROL_B_FILE)
                pkControlBFile.delete()
                val contentStr = GsonUtils.toJson(it)
                Constants.saveTextContent(contentStr, Constants.TEMP_PK_CONTROL_B_FILE)
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e.checkNetworkStates())
            e.printStackTrace()
        }
    }

    /**
     * 获取物料列表
     */
    fun materialModeList(): List<MaterialModel> {
        return materialModelList
    }

    /**
     * 获取素材库资源数据
     */
    fun resourceModel(): ResourceModel {
        return resourceModel
    }

    fun textureLibrary(): TexturesLibrary {
        return texturesLibrary
    }

    /**
     * 下载资源文件包
     */
    fun downloadZipResource(model: PictureModel) {
        // Allows three attempts in total. Example: failures at counts 3, 2 and 1 lead to a call
        // with 0, which posts DownloadFailedEvent.
        downloadZipResource(model, 3, System.currentTimeMillis())
    }

    /**
     * 下载资源文件包，失败时按剩余次数重试
     */
    private fun downloadZipResource(
        model: PictureModel, retryCount: Int, startTime: Long, endFun: ((Boolean) -> Unit)? = null
    ) {
        // Checks in this order: attempts exhausted, then a package already ready, then a saved zip
        // that unzips, and only then a new download.
        if (retryCount <= 0) {
            downloadTaskMap.remove(model.zipURL())?.cancel()
            endFun?.invoke(false)
            EventBus.getDefault().post(DownloadFailedEvent(model.metaId, "Retry more than 3 times"))
            return
        }
        if (model.resourceReady()) {
            EventBus.getDefault().post(DownloadProgressEvent(model.metaId, 100))
            downloadTaskMap.remove(model.zipURL())
            endFun?.invoke(true)
            EventBus.getDefault().post(DownloadSucceedEvent(model.metaId))
            return
        }
        // hasDownloadZipResource deletes the zip once it has tried to unzip it, whatever the
        // outcome.
        if (hasDownloadZipResource(model.metaId)) {
            EventBus.getDefault().post(DownloadProgressEvent(model.metaId, 100))
            downloadTaskMap.remove(model.zipURL())
            endFun?.invoke(true)
            EventBus.getDefault().post(DownloadSucceedEvent(model.metaId))
            return
        }
        // If a download for this URL is already running, the call returns without doing anything.
        // Its endFun is dropped, and only the first caller's callback receives the outcome.
        if (downloadTaskMap[model.zipURL()] == null) {
            val savedPath = "${Constants.resourceDirPath}${model.metaId}.zip"
            // Removes any old zip first. hasDownloadZipResource checks only that the file exists
            // and is non-empty, so a stale partial file would otherwise be unzipped.
            File(savedPath).delete()
            val call = RetrofitFactory.instance.downloadFile(model.zipURL(), savedPath, object : DownloadListener {
                override fun onProgress(progress: Int, downloadedLengthKb: Long, totalLengthKb: Long) {
                    EventBus.getDefault().post(DownloadProgressEvent(model.metaId, progress))
                }

                // A download counts as successful only if the zip unzips. A corrupt archive uses
                // up one attempt, just as a network failure does.
                override fun onFinish(file: File) {
                    downloadTaskMap.remove(model.zipURL())
                    EventLogger.DownloadFinish()
                    if (hasDownloadZipResource(model.metaId)) {
                        EventBus.getDefault().post(DownloadProgressEvent(model.metaId, 100))
                        endFun?.invoke(true)
                        EventBus.getDefault().post(DownloadSucceedEvent(model.metaId))
                    } else {
                        downloadZipResource(model, retryCount - 1, startTime, endFun)
                    }
                }

                override fun onFailed(errMsg: String) {
                    downloadTaskMap.remove(model.zipURL())
                    EventLogger.DownloadZipURLFail(model.metaId)
                    downloadZipResource(model, retryCount - 1, startTime, endFun)
                }
            })
            EventLogger.DownloadStart()
            LogE.log("downloadZipResource start: ${model.zipURL()}")
            downloadTaskMap[model.zipURL()] = call
        }
    }

    /**
     * cancel download task
     */
    fun cancelZipDownload(modelId: String) {
        // Finds the zip URL through the metaId. An unknown id does nothing, and no failed event is
        // posted from here.
        resourceModel.resouces.find { it.metaId == modelId }?.let {
            downloadTaskMap.remove(it.zipURL())?.cancel()
        }
    }


    /**
     * Returns false for a missing or empty file. Otherwise it unzips into resourceDirPath and
     * returns true. The finally block deletes the zip whether unzipping worked or not, so a second
     * call after a success returns false.
     */
    private fun hasDownloadZipResource(metaId: String): Boolean {
        val savedPath = "${Constants.resourceDirPath}$metaId.zip"
        val savedFile = File(savedPath)
        if (!savedFile.exists() || savedFile.length() <= 0L) {
            return false
        }
        try {
            ZipUtils.unzipFile(savedFile, File(Constants.resourceDirPath))
            return true
        } catch (e: Exception) {
            EventLogger.UnzipError(metaId)
            e.printStackTrace()
        } finally {
            savedFile.delete()
        }
        return false
    }

    /**
     * 先写入临时文件，成功后再复制到目标路径
     */
    private fun savedDownloadFile(
        resourceFilePath: String, tempFilePath: String, responseBody: ResponseBody, endFun: ((Boolean) -> Unit)?
    ) {
        // Any leftover temp file is removed before writing. The target path is touched only after
        // a successful write, so a failed download leaves an older good file in place. endFun is
        // called synchronously with the write result.
        var tempFile = File(tempFilePath)
        if (tempFile.exists()) {
            tempFile.delete()
            tempFile = File(tempFilePath)
        }
        val success = FileIOUtils.writeFileFromIS(tempFile, responseBody.byteStream())
        if (success) {
            FileUtils.copy(tempFilePath, resourceFilePath)
            FileUtils.delete(tempFilePath)
        }
        endFun?.invoke(success)
    }

    /**
     * 预下载下一个物料zip文件
     */
    fun prepareDownloadNextModel(day: Int) {
        // 查找下一个需要预下载的对象
        var nextDay = UsageData.INSTANCE.currentDay
        // Example with current day 4: a day of 2 prefetches day 4, a day of 4 prefetches day 5,
        // and a day of 6 prefetches day 7. If no resource has that day, nothing happens.
        if (day >= nextDay) nextDay = day + 1

        resourceModel().resouces.firstOrNull { it.day == nextDay }?.let { m ->
            downloadZipResource(
                model = m, retryCount = 3, startTime = System.currentTimeMillis(),
                endFun = { success ->
                    LogE.log("prepareDownloadNextModel ${m.metaId}: $success")
                }
            )
        }

    }

    /**
     * 异步执行下载指定的图片资源
     */
    fun downloadTextureImageAsync(fileName: String, foldName: String) {
        // Images bundled in assets are never downloaded, and neither are non-empty files already
        // saved.
        val assetsPath = PictureModel.textureImageAssetsName(fileName, foldName)
        if (AssetsUtils.isFileExists(assetsPath)) {
            return
        }
        val imagePath = PictureModel.textureImagePath(fileName, foldName)
        val file = File(imagePath)
        if (file.exists() && file.length() > 0L) {
            return
        }

        // Maps the folder key to the server folder. Both "imageEarrings" and "imageNecklace" map
        // to "decors", and unknown keys are used as they are. downloadTextureImageSync repeats
        // this table, and changing only one copy makes the two paths fetch from different folders.
        val fN = when (foldName) {
            "imageMT" -> "lens"
            "imageCloth" -> "cloth"
            "imageHairstyleNew" -> "hairstyle_new"
            "imageZSW" -> "zsw"
            "imageEarrings" -> "decors"
            "imageNecklace" -> "decors"
            "imageEyeLash" -> "jiemao"
            "imageLensPreview" -> "lens/lens_preview"
            "imageClothPreview" -> "cloth/cloth_preview"
            "imageHairPreview" -> "hairstyle/hairstyle_preview"
            "imageDecorsPreview" -> "decors/decors_preview"
            else -> {
                foldName
            }
        }

        val downloadUrl = textureDownloadUrl(fileName, fN)
        try {
            val tempImagePath = imagePath.replace(".png", "_temp.png")
            val tempFile = File(tempImagePath)
            if (tempFile.parentFile?.exists() != null) {
                tempFile.parentFile?.mkdir()
            }
            LogE.log("downloadTextureImageAsync start: $downloadUrl")
            val resourceApi = RetrofitFactory.instance.resourceApi()
            // enqueue returns at once, and the file is saved later in onResponse. A failure is
            // only logged, and because no file exists afterwards, the next call will try again.
            resourceApi.downloadTextureImage(downloadUrl).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    response.body()?.let {
                        savedDownloadFile(imagePath, tempImagePath, it, null)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    LogE.log("downloadTextureImageAsync onFailure: $downloadUrl ${t.localizedMessage}")
                }
            })
        } catch (e: Exception) {
            LogE.log("downloadTextureImageAsync onFailure: ${e.localizedMessage}")
            CrashReport.postCatchedException(e.checkNetworkStates())
            e.printStackTrace()
        }
    }

    /**
     * 下载图片或者获取
     */
    suspend fun downloadTextureBitmapSync(fileName: String, foldName: String): Bitmap? {
        // The returned path may be an asset name or a file path, so assets are checked first to
        // choose the decoder. Returns null when no path comes back.
        val resultFile = downloadTextureImageSync(fileName, foldName)
        resultFile?.let {
            return if (AssetsUtils.isFileExists(it)) {
                AssetsUtils.getBitmap(it)
            } else {
                it.getBitmap()
            }
        }
        return null
    }

    /**
     * 同步执行下载指定的图片资源，返回保存到本地的地址
     */
    suspend fun downloadTextureImageSync(fileName: String, foldName: String): String? {
        // Returns, in order of preference, the asset name, an existing file path, or the path of a
        // newly saved download. It returns null when the body is null or the download fails.
        val assetsPath = PictureModel.textureImageAssetsName(fileName, foldName)
        if (AssetsUtils.isFileExists(assetsPath)) {
            return assetsPath
        }
        val imagePath = PictureModel.textureImagePath(fileName, foldName)
        val file = File(imagePath)
        if (file.exists() && file.length() > 0L) {
            return imagePath
        }

        val fN = when (foldName) {
            "imageMT" -> "lens"
            "imageCloth" -> "cloth"
            "imageHairstyleNew" -> "hairstyle_new"
            "imageZSW" -> "zsw"
            "imageEarrings" -> "decors"
            "imageNecklace" -> "decors"
            "imageEyeLash" -> "jiemao"
            "imageLensPreview" -> "lens/lens_preview"
            "imageClothPreview" -> "cloth/cloth_preview"
            "imageHairPreview" -> "hairstyle/hairstyle_preview"
            "imageDecorsPreview" -> "decors/decors_preview"
            else -> {
                foldName
            }
        }

        val downloadUrl = textureDownloadUrl(fileName, fN)
        var resultPath: String? = null
        try {
            val tempImagePath = imagePath.replace(".png", "_temp.png")
            val tempFile = File(tempImagePath)
            if (tempFile.parentFile?.exists() != null) {
                tempFile.parentFile?.mkdir()
            }
            LogE.log("downloadTextureImageSync start: $downloadUrl")
            val resourceApi = RetrofitFactory.instance.resourceApi()
            resourceApi.downloadTextureImage(downloadUrl).execute().body()?.let {
                // The callback runs before savedDownloadFile returns, so resultPath is already set
                // when the finally block returns it.
                savedDownloadFile(imagePath, tempImagePath, it) { success ->
                    if (success) {
                        resultPath = imagePath
                    }
                    LogE.log("downloadTextureImageSync end: $downloadUrl $success")
                }
            }
        } catch (e: Exception) {
            LogE.log("downloadTextureImageSync onFailure: ${e.localizedMessage}")
            CrashReport.postCatchedException(e.checkNetworkStates())
            e.printStackTrace()
        } finally {
            return resultPath
        }
    }

    /**
     * Follows the same flow as downloadTextureImageAsync. The asset name, file path and URL come
     * from BattleThemeInfo, and there is no folder remapping.
     */
    fun downloadBattleThemeImgAsync(fileName: String, foldName: String) {
        val assetsPath = BattleThemeInfo.imageAssetsName(fileName, foldName)
        if (AssetsUtils.isFileExists(assetsPath)) {
            return
        }
        val imagePath = BattleThemeInfo.imagePath(fileName, foldName)
        val file = File(imagePath)
        if (file.exists() && file.length() > 0L) {
            return
        }

        val downloadUrl =
            BattleThemeInfo.battleDownloadUrl(fileName, foldName)

        try {
            val tempImagePath = imagePath.replace(".png", "_temp.png")
            val tempFile = File(tempImagePath)
            if (tempFile.parentFile?.exists() != null) {
                tempFile.parentFile?.mkdir()
            }
            LogE.log("downloadBattleThemeImgAsync start: $downloadUrl")
            val resourceApi = RetrofitFactory.instance.resourceApi()
            resourceApi.downloadTextureImage(downloadUrl)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        response.body()?.let {
                            savedDownloadFile(imagePath, tempImagePath, it, null)
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        LogE.log("downloadBattleThemeImgAsync onFailure: $downloadUrl ${t.localizedMessage}")
                    }
                })
        } catch (e: Exception) {
            LogE.log("downloadBattleThemeImgAsync onFailure: ${e.localizedMessage}")
            CrashReport.postCatchedException(e.checkNetworkStates())
            e.printStackTrace()
        }
    }

    fun previewUrl(metaId: String): String {
        // Example: metaId "abc" gives "<main path>level_preview/abc.PNG", with an uppercase
        // extension. The blurred variant below adds a "vague/" folder.
        return "${Constants.appURLMainPath()}level_preview/$metaId.PNG"
    }

    fun previewVagueUrl(metaId: String): String {
        return "${Constants.appURLMainPath()}level_preview/vague/$metaId.PNG"
    }

    fun textureDownloadUrl(fileName: String, foldName: String): String {
        // URLEncoder uses form encoding, so spaces become "+". Example: "red hat.png" becomes
        // "red+hat.png". The folder name is not encoded.
        val encodedName = URLEncoder.encode(fileName, "UTF-8")
        return "${Constants.appURLMainPath()}$foldName/$encodedName"
    }

}
