/*
 * Collects the app's analytics calls in one object. Each public method builds a map of string
 * parameters for one named event and sends it to Facebook App Events, AppsFlyer and Umeng.
 * Parameters are often bucketed or read from UsageData when the call runs. The private logEvent
 * overloads add the app version and report any failure to Bugly. When a group name is stored, they
 * send the event a second time under a name with the group appended. init must run before the
 * Facebook sink receives anything, while AppsFlyer and Umeng are called regardless. A list of
 * started ids and a timestamp, both kept in memory, enrich and throttle the memory-tracking event.
 */
package com.mivalia.eyeArt.managers

import android.os.Bundle
import android.os.Debug
import android.text.TextUtils
import com.appsflyer.AppsFlyerLib
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.managers.UsageData
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent

object EventLogger {

    private const val DEBUG = false
    /**
     * Stays null until init runs. Every send goes through ?., so before init the Facebook events
     * are dropped instead of failing, while AppsFlyer and Umeng still receive them.
     */
    private var facebookLog: AppEventsLogger? = null

    /**
     * Call once before logging. sdkInitialize is skipped when the SDK is already up, and each call
     * replaces the logger with a new one bound to the application context.
     */
    fun init(){
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(CustomApplication.context)
        }
        facebookLog = AppEventsLogger.newLogger(CustomApplication.context)
    }

    /**
     * The Boolean is sent as the text "true" or "false".
     */
    fun BonusLevelChoice(choice: Boolean){
        val hashMap = hashMapOf<String, String>()
        hashMap["choice"] = "$choice"
        logEvent("BonusLevelChoice", hashMap)
    }

    fun StartBonusLevel(where: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["where"] = where
        logEvent("StartBonusLevel", hashMap)
        // The extra "_1" copy is sent only while no DIY piece has been finished, so the suffixed
        // event counts first-time users. The same map is reused, so both copies carry identical
        // parameters.
        if (UsageData.INSTANCE.finishedDiyMetaIds().isEmpty()){
            logEvent("StartBonusLevel_1", hashMap)
        }
    }

    fun FinishBonusLevel(time: Long){
        val hashMap = hashMapOf<String, String>()
        // Durations under 30 are reported exactly. Longer ones are floored to a multiple of 30 by
        // integer division, e.g. 47 -> 47/30*30 = 30 and 95 -> 90, which keeps the number of
        // distinct values small.
        if (time < 30){
            hashMap["time"] = "$time"
        }else{
            hashMap["time"] = "${time / 30 * 30}"
        }
        logEvent("FinishBonusLevel", hashMap)
        // Same first-time rule as StartBonusLevel, with the bucketed time in both copies.
        if (UsageData.INSTANCE.finishedDiyMetaIds().isEmpty()){
            logEvent("FinishBonusLevel_1", hashMap)
        }
    }

    fun ClickDIYShare(){
        logEvent("ClickDIYShare")
    }

    fun UnlockDIYMaterial(colorId: String?, material: String){
        val hashMap = hashMapOf<String, String>()
        // A null colorId leaves the key out entirely instead of sending the text "null".
        if (colorId != null){
            hashMap["colorId"] = colorId
        }
        hashMap["material"] = material
        logEvent("UnlockDIYMaterial", hashMap)
    }

    fun ChooseEye(metaId:String){
        val hashMap = hashMapOf<String, String>()
        hashMap["metaId"] = metaId
        logEvent("ChooseEye", hashMap)
        if (UsageData.INSTANCE.finishedDiyMetaIds().isEmpty()){
            logEvent("ChooseEye_1", hashMap)
        }
    }

    fun ChooseEyeliner(eyename: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["eyename"] = eyename
        logEvent("ChooseEyeliner", hashMap)
    }

    /**
     * Uses the same 30-step bucketing as FinishBonusLevel. FinishRightEye and FinishGame repeat it
     * unchanged.
     */
    fun FinishLeftEye(time: Long){
        val hashMap = hashMapOf<String, String>()
        if (time < 30){
            hashMap["time"] = "$time"
        }else{
            hashMap["time"] = "${time / 30 * 30}"
        }
        logEvent("FinishLeftEye", hashMap)
        if (UsageData.INSTANCE.finishedDiyMetaIds().isEmpty()){
            logEvent("FinishLeftEye_1", hashMap)
        }
    }

    fun FinishRightEye(time: Long){
        val hashMap = hashMapOf<String, String>()
        if (time < 30){
            hashMap["time"] = "$time"
        }else{
            hashMap["time"] = "${time / 30 * 30}"
        }
        logEvent("FinishRightEye", hashMap)
        if (UsageData.INSTANCE.finishedDiyMetaIds().isEmpty()){
            logEvent("FinishRightEye_1", hashMap)
        }
    }

    /**
     * Events without parameters go through the single-argument logEvent, which sends only the
     * version.
     */
    fun DIYClickSkip(){
        logEvent("DIYClickSkip")
        if (UsageData.INSTANCE.finishedDiyMetaIds().isEmpty()){
            logEvent("DIYClickSkip_1")
        }
    }

    fun DIYSkipThisStep(){
        logEvent("DIYSkipThisStep")
    }

    fun DIYSkipAllStep(){
        logEvent("DIYSkipAllStep")
    }

    fun ChooseLip(metaId: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["metaId"] = metaId
        logEvent("ChooseLip", hashMap)
        if (UsageData.INSTANCE.finishedDiyMetaIds().isEmpty()){
            logEvent("ChooseLip_1", hashMap)
        }
    }

    fun ClickDIY(unlock: Boolean){
        val hashMap = hashMapOf<String, String>()
        hashMap["unlock"] = "$unlock"
        logEvent("ClickDIY", hashMap)
    }

    fun ChooseModel(model: Int){
        val hashMap = hashMapOf<String, String>()
        hashMap["model"] = "$model"
        logEvent("ChooseModel", hashMap)
    }

    fun ChooseACC(){
        logEvent("ChooseACC")
        if (UsageData.INSTANCE.finishedDiyMetaIds().isEmpty()){
            logEvent("ChooseACC_1")
        }
    }

    fun UnzipError(metaID: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["metaId"] = metaID
        logEvent("UnzipError", hashMap)
    }

    fun DIYClickQuit(step: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["step"] = step
        logEvent("DIYClickQuit", hashMap)
        if (UsageData.INSTANCE.finishedDiyMetaIds().isEmpty()){
            logEvent("DIYClickQuit_1", hashMap)
        }
    }

    fun StartGame(daynum: Int, metaID: String, where: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["daynum"] = "$daynum"
        hashMap["metaID"] = metaID
        hashMap["where"] = where
        logEvent("StartGame", hashMap)
        // StartGame is always logged. A per-day event is added for every day below 20 and after
        // that only for multiples of 10, e.g. daynum 7 -> StartDay7, 25 -> nothing, 30 ->
        // StartDay30. Its own map, which shadows the outer one, carries only the install-day
        // count.
        if (daynum < 20 || daynum % 10 == 0) {
            val hashMap = hashMapOf<String, String>()
            hashMap["day"] = "${UsageData.INSTANCE.currentInstallDays()}"
            logEvent("StartDay$daynum", hashMap)
        }
    }

    fun StartGameFromList(daynum: Int, metaID: String, unlock_way: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["daynum"] = "$daynum"
        hashMap["metaID"] = metaID
        hashMap["unlock_way"] = unlock_way
        logEvent("StartGameFromList", hashMap)
    }

    fun FinishGame(daynum: Int, metaID: String, time: Long){
        val hashMap = hashMapOf<String, String>()
        hashMap["daynum"] = "$daynum"
        hashMap["metaID"] = metaID
        // Same bucketing as the eye events: time 59 is sent as "30", time 12 as "12".
        if (time < 30){
            hashMap["time"] = "$time"
        }else{
            hashMap["time"] = "${time / 30 * 30}"
        }
        logEvent("FinishGame", hashMap)
    }

    fun FinishCountN(count: Int){
        // Same sampling rule as StartGame: count 15 -> FinishCount15, 42 -> nothing, 50 ->
        // FinishCount50. Counts that do not match send no event at all.
        if (count < 20 || count % 10 == 0) {
            val hashMap = hashMapOf<String, String>()
            hashMap["day"] = "${UsageData.INSTANCE.currentInstallDays()}"
            logEvent("FinishCount$count", hashMap)
        }
    }

    fun Share(daynum: Int, metaID: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["daynum"] = "$daynum"
        hashMap["metaID"] = metaID
        logEvent("Share", hashMap)
    }

    fun ShareList(){
        logEvent("ShareList")
    }

    fun GoBack(daynum: Int, metaID: String, step: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["daynum"] = "$daynum"
        hashMap["metaID"] = metaID
        hashMap["step"] = step
        logEvent("GoBack", hashMap)
    }

    fun SkinColor(color: Int){
        val hashMap = hashMapOf<String, String>()
        hashMap["color"] = "$color"
        logEvent("SkinColor", hashMap)
    }

    fun SkipEye(skip: Boolean){
        val hashMap = hashMapOf<String, String>()
        hashMap["skip"] = "$skip"
        logEvent("SkipEye", hashMap)
    }

    /**
     * Records which picture a finished play belongs to, as "<day>-><metaId>".
     */
    fun saveTimeUsage(level: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["level"] = level
        logEvent("TimeUsage", hashMap)
    }

    fun ClickSetting(){
        logEvent("ClickSetting")
    }

    fun SwitchSound(status: Boolean){
        val hashMap = hashMapOf<String, String>()
        // Sent as "on"/"off", unlike other Booleans here, which go out as "true"/"false" or
        // "1"/"0".
        hashMap["status"] = if(status) "on" else "off"
        logEvent("SwitchSound", hashMap)
    }

    fun SwitchVibration(status: Boolean){
        val hashMap = hashMapOf<String, String>()
        hashMap["status"] = if(status) "on" else "off"
        logEvent("SwitchVibration", hashMap)
    }

    fun RateUs(rateCount: Int){
        val hashMap = hashMapOf<String, String>()
        // isAdUser is read from UsageData at call time. rateCount is attached only when that flag
        // is true, so for other users the argument is dropped.
        hashMap["isAdUser"] = "${UsageData.INSTANCE.isAdUser}"
        if (UsageData.INSTANCE.isAdUser){
            hashMap["rateCount"] = "$rateCount"
        }
        logEvent("RateUs", hashMap)
    }

    fun ClickArtworks(unlock: Boolean){
        val hashMap = hashMapOf<String, String>()
        // The unlock state is coded as "1"/"0" here and in ClickRoom.
        hashMap["unlock"] = if (unlock) "1" else "0"
        logEvent("ClickArtworks", hashMap)
    }

    fun ClickRoom(unlock: Boolean){
        val hashMap = hashMapOf<String, String>()
        hashMap["unlock"] = if (unlock) "1" else "0"
        logEvent("ClickRoom", hashMap)
    }

    fun UpgradeRoom(category: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["category"] = category
        logEvent("UpgradeRoom", hashMap)
    }

    fun TriggerLoading(time: Long, metaID: String){
        val hashMap = hashMapOf<String, String>()
        // Times up to and including 5 are sent as they are. Anything larger collapses into the
        // single value "5+", e.g. 3 -> "3", 9 -> "5+".
        if (time <= 5){
            hashMap["time"] = "$time"
        }else{
            hashMap["time"] = "5+"
        }
        hashMap["metaID"] = "$metaID"
        logEvent("TriggerLoading", hashMap)
    }

    fun DownloadZipURLFail(metaID: String) {
        val hashMap = hashMapOf<String, String>()
        hashMap["metaID"] = "$metaID"
        // Connectivity is sampled when the failure is logged, not when the download failed, so it
        // can differ if the network changed in between.
        hashMap["network"] = "${NetworkUtils.isConnected()}"
        hashMap["wifi"] = "${NetworkUtils.isWifiConnected()}"
        logEvent("DownloadZipURLFail", hashMap)
    }

    fun DownloadStart() {
        logEvent("DownloadStart")
    }

    fun DownloadFinish() {
        logEvent("DownloadFinish")
    }

    fun WatchAdUnlockMaterial1(daynum: Int, type: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["daynum"] = "$daynum"
        hashMap["type"] = "$type"
        logEvent("WatchAdUnlockMaterial1", hashMap)

    }

    fun UnlockMaterialOfDay(choice: Boolean, level: Int){
        val hashMap = hashMapOf<String, String>()
        hashMap["choice"] = if(choice) "YES" else "NO"
        // A declined choice reports level -1 whatever level is passed in, e.g. (false, 4) ->
        // choice NO, level -1.
        hashMap["level"] = "${if(choice) level else -1}"
        logEvent("UnlockMaterialOfDay", hashMap)
    }

    fun UnlockToolDayN(choice: Boolean, level: Int){
        val hashMap = hashMapOf<String, String>()
        hashMap["choice"] = if(choice) "YES" else "NO"
        // The level becomes part of the event name, e.g. level 3 -> UnlockToolDay3, so each level
        // is counted as a separate event.
        logEvent("UnlockToolDay$level", hashMap)
    }

    fun UnlockRoomDecoration(daynum: Int){
        val hashMap = hashMapOf<String, String>()
        hashMap["daynum"] = "$daynum"
        logEvent("UnlockRoomDecoration", hashMap)
    }

    fun FinishShapeBrow(status: Int){
        val hashMap = hashMapOf<String, String>()
        hashMap["status"] = "$status"
        logEvent("FinishShapeBrow", hashMap)
    }

    fun DIYSelectLash(metaId:String, type:String){
        val hashMap = hashMapOf<String, String>()
        hashMap["metaId"] = "$metaId"
        hashMap["type"] = "$type"
        logEvent("DIYSelectLash", hashMap)
    }

    fun DIYSelectLens(metaId:String, type:String){
        val hashMap = hashMapOf<String, String>()
        hashMap["metaId"] = "$metaId"
        hashMap["type"] = "$type"
        logEvent("DIYSelectLens", hashMap)
    }

    fun DIYSelectEarring(metaId:String, type:String){
        val hashMap = hashMapOf<String, String>()
        hashMap["metaId"] = "$metaId"
        hashMap["type"] = "$type"
        logEvent("DIYSelectEarring", hashMap)
    }

    fun DIYSelectHair(metaId:String, type:String){
        val hashMap = hashMapOf<String, String>()
        hashMap["metaId"] = "$metaId"
        hashMap["type"] = "$type"
        logEvent("DIYSelectHair", hashMap)
    }

    fun DIYSelectNecklace(metaId:String, type:String){
        val hashMap = hashMapOf<String, String>()
        hashMap["metaId"] = "$metaId"
        hashMap["type"] = "$type"
        logEvent("DIYSelectNecklace", hashMap)
    }

    fun DIYSelectCloth(metaId:String, type:String){
        val hashMap = hashMapOf<String, String>()
        hashMap["metaId"] = "$metaId"
        hashMap["type"] = "$type"
        logEvent("DIYSelectCloth", hashMap)
    }

    fun ClickLevelList(){
        logEvent("ClickLevelList")
    }

    fun ClickLevel(metaID: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["metaID"] = "$metaID"
        logEvent("ClickLevel", hashMap)
    }

    fun SelectLash(trynum:Int, listnum: Int){
        val hashMap = hashMapOf<String, String>()
        hashMap["trynum"] = "$trynum"
        hashMap["listnum"] = "$listnum"
        logEvent("SelectLash", hashMap)
    }

    fun SelectLens(trynum:Int, listnum: Int){
        val hashMap = hashMapOf<String, String>()
        hashMap["trynum"] = "$trynum"
        hashMap["listnum"] = "$listnum"
        logEvent("SelectLens", hashMap)
    }

    fun SelectHair(trynum:Int, listnum: Int){
        val hashMap = hashMapOf<String, String>()
        hashMap["trynum"] = "$trynum"
        hashMap["listnum"] = "$listnum"
        logEvent("SelectHair", hashMap)
    }

    fun SelectEarring(trynum:Int, listnum: Int){
        val hashMap = hashMapOf<String, String>()
        hashMap["trynum"] = "$trynum"
        hashMap["listnum"] = "$listnum"
        logEvent("SelectEarring", hashMap)
    }

    fun SelectNecklace(trynum:Int, listnum: Int){
        val hashMap = hashMapOf<String, String>()
        hashMap["trynum"] = "$trynum"
        hashMap["listnum"] = "$listnum"
        logEvent("SelectNecklace", hashMap)
    }

    fun SelectClothes(trynum:Int, clothId: String, type: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["trynum"] = "$trynum"
        hashMap["clothId"] = "$clothId"
        hashMap["type"] = "$type"
        logEvent("SelectClothes", hashMap)
    }

    fun StartBattleLevel(){
        logEvent("StartBattleLevel")
    }

    fun FinishBattleLevel(time: Long, result: String, ad_count: Int){
        val hashMap = hashMapOf<String, String>()
        // Battle times use a finer step of 10 with no exact range below it, e.g. 47 -> 40 and 9 ->
        // 0.
        hashMap["time"] = "${time / 10 * 10}"
        hashMap["result"] = result
        hashMap["ad_count"] = "$ad_count"
        logEvent("FinishBattleLevel", hashMap)
    }

    fun BonusLevelNotReady(){
        logEvent("BonusLevelNotReady")
    }


    fun Day1Start(){
        logEvent("Day1Start")
    }

    fun Day1Click1(){
        logEvent("Day1Click1")
    }

    fun Day1Click2(){
        logEvent("Day1Click2")
    }

    fun Day1Click3(){
        logEvent("Day1Click3")
    }

    fun Day1PaintStart(){
        logEvent("Day1PaintStart")
    }

    fun Day1PaintFinish(){
        logEvent("Day1PaintFinish")
    }

    fun Day1Finish(){
        logEvent("Day1Finish")
    }

    fun GoBackDay1(tinystep: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["tinystep"] = tinystep
        logEvent("GoBackDay1", hashMap)
    }

    fun GoBackDay2(tinystep: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["tinystep"] = tinystep
        logEvent("GoBackDay2", hashMap)
    }

    fun GoBackDay3(tinystep: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["tinystep"] = tinystep
        logEvent("GoBackDay3", hashMap)
    }

    fun ClaimDayReward(choice: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["choice"] = choice
        logEvent("ClaimDayReward", hashMap)
    }

    fun CollectRoomCash(level: Int)
    {
        val hashMap = hashMapOf<String, String>()
        hashMap["level"] = "$level"
        logEvent("CollectRoomCash", hashMap)
    }

    fun SlideRoom(level: Int)
    {
        val hashMap = hashMapOf<String, String>()
        hashMap["level"] = "$level"
        logEvent("SlideRoom", hashMap)
    }

    fun idError(metaId: String) {
        val hashMap = hashMapOf<String, String>()
        hashMap["metaId"] = metaId
        logEvent("IdError", hashMap)
    }

    fun userStatusFailed(reason: String) {
        val hashMap = hashMapOf<String, String>()
        hashMap["reason"] = reason
        logEvent("userStatusFailed", hashMap)
    }

    fun firstLaunchUserState(hasAFStatus: Boolean, hasConfig: Boolean, isRelease: Boolean, waitTime: String) {
        val hashMap = hashMapOf<String, String>()
        hashMap["hasAFStatus"] = "${hasAFStatus}"
        // isAdUser is not a parameter here. It is read from UsageData when this runs, so it
        // reflects the state at logging time.
        hashMap["isAdUser"] = "${UsageData.INSTANCE.isAdUser}"
        hashMap["hasConfig"] = "$hasConfig"
        hashMap["isRelease"] = "${isRelease}"
        hashMap["waitTime"] = "$waitTime"
        logEvent("FirstLaunchUserState", hashMap)
    }

    /**
     * All five values are passed through as given. Nothing is bucketed or checked.
     */
    fun receiveAFCallback(media_source: String, campaign_id: String, site_id: String, af_status: String, time: String) {
        val hashMap = hashMapOf<String, String>()
        hashMap["media_source"] = "${media_source}"
        hashMap["campaign_id"] = "${campaign_id}"
        hashMap["site_id"] = "${site_id}"
        hashMap["af_status"] = "${af_status}"
        hashMap["time"] = "${time}"
        logEvent("ReceiveAFCallback", hashMap)
    }

    fun receiveAppConfig(status: Boolean, message: String?, time: String) {
        val hashMap = hashMapOf<String, String>()
        // A null message is left out. The status is mapped to the SUCCESS/FAILURE constants
        // defined further down.
        if(message != null) {
            hashMap["message"] = "${message}"
        }
        hashMap["status"] = "${if(status) SUCCESS else FAILURE}"
        hashMap["time"] = "${time}"
        logEvent("ReceiveAppConfig", hashMap)
    }

    fun firstLaunchAsNormalUser() {
        logEvent("FirstLaunchAsNormalUser")
    }

    fun firstLaunchAsAdUser() {
        logEvent("FirstLaunchAsAdUser")
    }

    fun exitPurchase() {
        logEvent("exitPurchase")
    }

    fun showNormalLaunchSubscription() {
        logEvent("ShowNormalLaunchSubscription")
    }

    fun showADUserLaunchSubscription() {
        logEvent("ShowADUserLaunchSubscription")
    }

    fun xiApiRequestFailed(reason: String) {
        val hashMap = hashMapOf<String, String>()
        hashMap["reason"] = reason
        logEvent("xiApiRequestFailed", hashMap)
    }

    fun xiApiRequestSucceed() {
        logEvent("xiApiRequestSucceed")
    }

    fun checkPurchaseTimeout(status: Boolean, reason: String) {
        val hashMap = hashMapOf<String, String>()
        hashMap["status"] = if(status) SUCCESS else FAILURE
        // The reason is attached only on failure; on success the argument is ignored.
        if(!status) {
            hashMap["reason"] = reason
        }
        logEvent("CheckPurchaseTimeout", hashMap)
    }

    fun OpenSubscriptionPage() {
        logEvent("OpenSubscriptionPage")
    }

    fun ClickVIPContent() {
        logEvent("ClickVIPContent")
    }

    fun purchaseProduct(){
        logEvent("PurchaseProduct")
    }


    fun purchaseFailedByCount(){
        logEvent("purchaseFailedByCount")
    }


    fun closeSubscription(){
        logEvent("CloseSubscription")
    }

    fun initABTest() {
        logEvent("InitABTest")
    }


    fun purchaseProductSuccess(fromWhere: String, productId: String, day: String, price: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["where"] = fromWhere
        hashMap["productId"] = productId
        hashMap["day"] = day
        hashMap["Price"] = price
        // The ad-user flag is read at call time and sent as "yes"/"no".
        hashMap["IsADUser"] = if (UsageData.INSTANCE.isAdUser) "yes" else "no"
        logEvent("PurchaseProductSuccess", hashMap)
    }

    fun purchaseFailedNoSupported(code: Int){
        val hashMap = hashMapOf<String, String>()
        hashMap["code"] = "$code"
        logEvent("purchaseFailedNoSupported", hashMap)
    }


    fun purchaseProductFailed(fromWhere: String, productId: String, day: String, price: String, errorCode: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["where"] = fromWhere
        hashMap["productId"] = productId
        hashMap["day"] = day
        hashMap["Price"] = price
        hashMap["Reason"] = errorCode
        hashMap["isADUser"] = if (UsageData.INSTANCE.isAdUser) "yes" else "no"
        logEvent("PurchaseProductFailure", hashMap)
    }


    /**
     * The six video methods differ only in event name. Each attaches the caller's reason and the
     * ad-user flag, read at call time, as "yes"/"no".
     */
    fun startWatchVideo(reason: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["reason"] = reason
        hashMap["isADUser"] = if (UsageData.INSTANCE.isAdUser) "yes" else "no"
        logEvent("StartWatchVideo", hashMap)
    }

    fun startRewardVideo(reason: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["reason"] = reason
        hashMap["isADUser"] = if (UsageData.INSTANCE.isAdUser) "yes" else "no"
        logEvent("StartRewardVideo", hashMap)
    }

    fun startIntVideo(reason: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["reason"] = reason
        hashMap["isADUser"] = if (UsageData.INSTANCE.isAdUser) "yes" else "no"
        logEvent("StartIntVideo", hashMap)
    }


    fun finishWatchVideo(reason: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["reason"] = reason
        hashMap["isADUser"] = if (UsageData.INSTANCE.isAdUser) "yes" else "no"
        logEvent("FinishWatchVideo", hashMap)
    }

    fun finishRewardVideo(reason: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["reason"] = reason
        hashMap["isADUser"] = if (UsageData.INSTANCE.isAdUser) "yes" else "no"
        logEvent("FinishRewardVideo", hashMap)
    }

    fun finishIntVideo(reason: String){
        val hashMap = hashMapOf<String, String>()
        hashMap["reason"] = reason
        hashMap["isADUser"] = if (UsageData.INSTANCE.isAdUser) "yes" else "no"
        logEvent("FinishIntVideo", hashMap)
    }

    fun intVideoNotReady(){
        logEvent("IntVideoNotReady")
    }
    fun rewardVideoNotReady(){
        logEvent("RewardVideoNotReady")
    }

    /**
     * Holds each started metaId once, in insertion order, for the life of the process. Only its
     * size is read, by trackMemory.
     */
    private val startedMetaIds = mutableListOf<String>()
    fun addStartedMetaIds(metaId: String) {
        // Duplicates are ignored, so the count reflects distinct ids.
        if (startedMetaIds.contains(metaId)) {
            return
        }
        startedMetaIds.add(metaId)
    }

    /**
     * Zero means no memory event has been sent yet in this process.
     */
    private var lastMemoryTrackTime = 0L
    fun trackMemory() {
        // After the first call, calls made within 60 000 ms of the last sent event return without
        // logging. The first call always passes because the timestamp starts at 0.
        if (lastMemoryTrackTime != 0L && System.currentTimeMillis() - lastMemoryTrackTime < 60 * 1000) {
            return
        }
        lastMemoryTrackTime = System.currentTimeMillis()
        val hashMap = hashMapOf<String, String>()
        // totalPss is in kilobytes. Dividing by 1024 gives megabytes, and /10*10 floors to 10 MB,
        // e.g. 845000 kB -> 825 MB -> 820.
        val memory = getMemory() / 1024 / 10 * 10
        // Below 800 MB the event is still sent, but with an empty map, so it carries only the
        // version. The throttle timestamp is updated either way.
        if (memory >= 800) {
            hashMap.put("memory", "${memory}MB")
            hashMap.put("startedCount", "${startedMetaIds.size}")
        }
        logEvent("TrackMemory", hashMap)
    }

    private fun getMemory(): Int {
        // Fills a MemoryInfo for the current process. totalPss is the sum of proportional set size
        // across its memory categories.
        val myMemory = Debug.MemoryInfo()
        Debug.getMemoryInfo(myMemory)
        return myMemory.totalPss
    }

    /**
     * Status texts used by receiveAppConfig and checkPurchaseTimeout.
     */
    const val SUCCESS = "success"
    const val FAILURE = "failure"

    // Each event is also logged a second time, suffixed with the stored group name if there is one.
    private fun logEvent(eventName: String)
    {
        // All SDK calls share one try, so a throw in one sink skips the sinks after it. The
        // exception is posted to Bugly and printed instead of propagating to the caller.
        try {
            val version: String = AppUtils.getAppVersionName()
            val param = Bundle()
            param.putString("Version", version)
            // Facebook gets a Bundle. AppsFlyer and Umeng get a map whose only entry is the
            // version.
            facebookLog?.logEvent(eventName, param)
            val af_param: MutableMap<String, Any> = LinkedHashMap()
            af_param["Version"] = version
            AppsFlyerLib.getInstance().logEvent(CustomApplication.context, eventName, af_param)
            MobclickAgent.onEventObject(CustomApplication.context, eventName, af_param)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }
        // The group lookup runs after and outside the try, so the group-suffixed copy is still
        // attempted even if the plain send threw.
        val groupName = UsageData.INSTANCE.getString("groupName", "")
        if (!TextUtils.isEmpty(groupName))
        {
            // The group name is appended directly, e.g. event StartGame with group B becomes
            // StartGameB.
            logEventWithGroup(eventName + groupName)
        }
    }

    /**
     * Public entry for callers with values of any type. Each value is turned into its string form,
     * so a null value becomes the text "null". The values go into a new HashMap, so the Version
     * key added later never reaches the caller's map.
     */
    fun LogEvent(eventName: String, params: Map<String, Any>) {
        logEvent(eventName, HashMap(params.mapValues { "${it.value}" }))
    }

    private fun logEvent(eventName: String, hashMap: HashMap<String, String>) {
        try {
            val param = Bundle()
            hashMap.entries.forEach {
                // Empty values are left out of the Facebook bundle only; AppsFlyer and Umeng still
                // receive the full map, empty values included.
                if (!TextUtils.isEmpty(it.value)) {
                    param.putString(it.key, it.value)
                }
            }
            val version: String = AppUtils.getAppVersionName()
            param.putString("Version", version)
            facebookLog?.logEvent(eventName, param)
            // This changes the map that was passed in. From here on it contains Version, which the
            // group copy below also sends.
            hashMap.put("Version", version)
            // The casts only widen the value type to fit the SDK signatures; every value is still
            // a String.
            AppsFlyerLib.getInstance().logEvent(CustomApplication.context, eventName, hashMap as Map<String, Any>?)
            MobclickAgent.onEventObject(CustomApplication.context, eventName, hashMap as MutableMap<String, Any>)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }
        val groupName = UsageData.INSTANCE.getString("groupName", "")
        if (!TextUtils.isEmpty(groupName))
        {
            // The same map, already holding the version, is passed on, so the group event carries
            // the same parameters as the plain one.
            logEventWithGroup(eventName + groupName, hashMap)
        }
    }

    /**
     * Mirrors the single-argument logEvent without the group step, so a suffixed name is never
     * suffixed a second time.
     */
    private fun logEventWithGroup(eventName: String)
    {
        try {
            val version: String = AppUtils.getAppVersionName()
            val param = Bundle()
            param.putString("Version", version)
            facebookLog?.logEvent(eventName, param)
            val af_param: MutableMap<String, Any> = LinkedHashMap()
            af_param["Version"] = version
            AppsFlyerLib.getInstance().logEvent(CustomApplication.context, eventName, af_param)
            MobclickAgent.onEventObject(CustomApplication.context, eventName, af_param)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }
    }

    /**
     * Sends the map as received. Its Version key is already present from logEvent and is simply
     * overwritten with the same value.
     */
    private fun logEventWithGroup(eventName: String, hashMap: HashMap<String, String>) {
        try {
            val param = Bundle()
            hashMap.entries.forEach {
                if (!TextUtils.isEmpty(it.value)) {
                    param.putString(it.key, it.value)
                }
            }
            val version: String = AppUtils.getAppVersionName()
            param.putString("Version", version)
            facebookLog?.logEvent(eventName, param)
            hashMap.put("Version", version)
            AppsFlyerLib.getInstance().logEvent(CustomApplication.context, eventName, hashMap as Map<String, Any>?)
            MobclickAgent.onEventObject(CustomApplication.context, eventName, hashMap as MutableMap<String, Any>)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            e.printStackTrace()
        }
    }

}
