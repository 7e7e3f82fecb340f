/*
 * Stores the player's progress, settings and install attribution in one private SharedPreferences
 * file, reached through a single lazily created instance. Typed get and save helpers at the bottom
 * handle every read and write. The methods above them build keys and values, then call those
 * helpers. Writes that change money, likes, VIP state or the current day then post an EventBus
 * event so listeners can refresh. Lists are kept as one comma-joined string and parsed again on
 * each read, so each add reads the string, changes it and writes it back.
 */
package com.sylaza.stylist.managers

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.mivalia.eyeArt.managers.EventLogger
import com.sylaza.stylist.CustomApplication
import com.sylaza.stylist.models.RefreshCurrentDay
import com.sylaza.stylist.models.RefreshLikeCountEvent
import com.sylaza.stylist.models.RefreshMoneyEvent
import com.sylaza.stylist.models.RefreshVipEvent
import com.sylaza.stylist.models.RoomDecorateItem
import org.greenrobot.eventbus.EventBus

class UsageData {
    private val PREF_NAME = "usage_data"
    companion object {
        /**
         * Created on first access; Kotlin's lazy is synchronized by default, so concurrent first
         * callers get the same object.
         */
        val INSTANCE by lazy {  UsageData() }

        const val KEY_MONEY = "key_money"
        const val KEY_USERNAME = "key_username"
        const val KEY_ARTWORK = "key_artwork"
        const val KEY_LIKE_COUNT = "key_like_count"
        const val KEY_LAUNCH_TIME = "launch_time"
        const val KEY_FREE_TRIAL_TIME = "freeTrialTime"
        const val KEY_CURRENT_DAY = "key_current_day"
        const val KEY_SOUND_SWITCH = "key_sound_switch"
        const val KEY_VIBRATION_SWITCH = "key_vibration_switch"
        const val KEY_UNLOCK_ROOM = "key_unlock_room"
        const val KEY_IS_VIP = "is_vip"
        const val KEY_USER_STATUS = "af_status"
        const val KEY_MEDIA_SOURCE = "media_source"
        const val KEY_CAMPAIGN = "campaign"
        const val KEY_FIRST_LAUNCH_VIP = "first_launch_vip"
        const val KEY_FIRST_INSTALL = "first_install"
        const val KEY_FIRST_INSTALL_TIME = "first_install_time"
        const val KEY_UNLOCK_MATERIAL_NAMES = "key_unlock_material_names"
        const val KEY_FINISHED_META_IDS = "key_finished_meta_ids"
        const val KEY_FINISHED_DIY_META_IDS = "key_finished_diy_meta_ids"
        const val KEY_CUSTOM_ID = "custom_id"
        const val KEY_SITE_ID = "site_id"
        const val KEY_CAMPAIGN_ID = "campaign_id"
        const val KEY_FIRST_INSTALL_FOR_ABTest = "first_install_for_abTest"
        const val KEY_ABTEST_GROUP_NAME = "groupName"
        const val KEY_ABTEST_GROUP = "group"
        const val USER_STATUS_NON_ORGANIC = "Non-organic"
        const val USER_STATUS_ORGANIC = "Organic"
        const val KEY_FIRST_LAUNCH_USER_STATE = "FirstLaunchUserState"
        const val USER_STATUS_UNKNOWN = "UnKnown"
        const val KEY_LAST_CHECK_TIMEOUT = "last_check_timeout"
        const val KEY_PURCHASE_QUREY_EXPIRED_TIME = "purchaseQueryTime"
        const val KEY_FREE_TRIAL_TIMEOUT_CHECK = "freeTrialTimeoutChecked"
        const val KEY_AD_DAY_LAUNCH_TIME = "ad_day_launch_time"
        const val KEY_LAST_AD_PLAY_TIME = "last_ad_play_time"
        const val KEY_LAST_APP_VERSION = "last_app_version"
        const val ROOM_TYPE = "room_type"
        const val KEY_MIRROR_LEVEL = "key_mirror_level"
        const val KEY_DECORS_LEVEL = "key_decors_level"
        const val KEY_FURNITURE_LEVEL = "key_furniture_level"
    }

    /**
     * Opened once from the application context when the instance is built; every helper below
     * dereferences it with !!.
     */
    private var mPref: SharedPreferences? =
        CustomApplication.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    var isVip: Boolean
        get() {
        // Defaults to false when the key was never written.
        return getBoolValue(KEY_IS_VIP)
        }
        set(value) {
            // The value is saved before RefreshVipEvent is posted, so listeners that read isVip
            // see the new value.
            saveValue(KEY_IS_VIP, value)
            EventBus.getDefault().post(RefreshVipEvent())
        }
    /**
     * Is Non-organic user
     */
    val isAdUser: Boolean
        get() {
            // The literal matches USER_STATUS_NON_ORGANIC; an empty, unknown or Organic status
            // yields false.
            return TextUtils.equals(getString(KEY_USER_STATUS), "Non-organic")
        }

    /**
     * Counts whole days since KEY_FIRST_INSTALL_TIME, rounded down; a missing or non-positive time
     * gives 0. Example: 36 hours is 129,600,000 ms, divided by 86,400,000 gives 1.
     */
    fun currentInstallDays(): Int {
        val installTime = getLongValue(KEY_FIRST_INSTALL_TIME)
        return if (installTime <= 0) {
            0
        } else {
            val now = System.currentTimeMillis()
            ((now - installTime) / (24 * 3600 * 1000)).toInt()
        }
    }

    fun saveUserStatus(status: String?) {
        val userStatus = getString(KEY_USER_STATUS)
        // Writes only while no definitive status is stored, so the first Organic or Non-organic
        // value sticks; an Unknown value can still be replaced later.
        if (!TextUtils.equals(userStatus, USER_STATUS_NON_ORGANIC) &&
                !TextUtils.equals(userStatus, USER_STATUS_ORGANIC)) {
            saveValue(KEY_USER_STATUS, status)

        }
    }

    fun saveMediaSource(mediaSource: String?) {
        // A null source is skipped, so the stored value is kept; others are lowercased with the
        // default locale.
        if (mediaSource != null) {
            saveValue(KEY_MEDIA_SOURCE, mediaSource.lowercase(java.util.Locale.getDefault()))
        }
    }

    fun mediaSource(): String? {
        return getString(KEY_MEDIA_SOURCE)
    }

    fun saveCampaign(campaign: String?) {
        saveValue(KEY_CAMPAIGN, campaign)
    }

    fun campaign(): String? {
        return getString(KEY_CAMPAIGN)
    }

    val isGetUserStatus: Boolean
    get() {
        val userStatus = getString(KEY_USER_STATUS)
        // Becomes true once one of the two definitive statuses has been stored.
        return TextUtils.equals(userStatus, USER_STATUS_NON_ORGANIC) || TextUtils.equals(userStatus, USER_STATUS_ORGANIC)
    }

    val currentDay: Int
        get() {
            // Day 1 is returned until saveCurrentDay is first called.
            return getIntValue(KEY_CURRENT_DAY, 1)
        }

    fun saveCurrentDay(day: Int) {
        saveValue(KEY_CURRENT_DAY, day)
        EventBus.getDefault().post(RefreshCurrentDay())
    }

    fun saveToolUnlock(tool: String) {
        // Each tool gets its own key built from this prefix; a tool never saved reads false.
        saveValue("tool_unlock_type_$tool", true)
    }
    fun isToolUnlockCompleted(tool: String): Boolean {
       return getBoolValue("tool_unlock_type_$tool")
    }

    fun saveLikesCount(metaId: String, count: Int) {
        // The cap applies only to metaIds already in the finished list. Example: count 5000 for a
        // finished id adds 3300, for an unfinished id it adds 5000; counts of 3300 or less pass
        // unchanged.
        val realCount: Int = if (hasFinishedMetaId(metaId) && count > 3300) {
            3300
        } else {
            count
        }
        // Adds to one running total shared by all metaIds, not a per-id count.
        saveValue(KEY_LIKE_COUNT, getIntValue(KEY_LIKE_COUNT) + realCount)//喜欢的数量累加
        EventBus.getDefault().post(RefreshLikeCountEvent())
    }

    fun cutMoney(money: Int) {
        // The current balance is not checked here, so the stored value can drop below zero.
        saveValue(KEY_MONEY, getIntValue(KEY_MONEY) - money)
        EventBus.getDefault().post(RefreshMoneyEvent())
    }

    fun addMoney(money: Int) {
        saveValue(KEY_MONEY, getIntValue(KEY_MONEY) + money)
        EventBus.getDefault().post(RefreshMoneyEvent())
    }

    fun money(): Int {
        return getIntValue(KEY_MONEY)
    }

    fun saveStartTimeForProductCash(roomDecorateItem: RoomDecorateItem) {
        // Sets a start time only if none is stored (0 by default) and the item produces cash, so
        // an existing timer is not restarted; updateStartTimeForProductCash overwrites it without
        // that check.
        if (startTimeForProductCash(roomDecorateItem) <= 0 && roomDecorateItem.isProduceCash) {
            updateStartTimeForProductCash(roomDecorateItem)
        }
    }

    fun updateStartTimeForProductCash(roomDecorateItem: RoomDecorateItem) {
        if (roomDecorateItem.isProduceCash) {
            // The key is the item's descriptionString(), so items with the same description share
            // one timestamp.
            saveValue(roomDecorateItem.descriptionString(), System.currentTimeMillis())
        }
    }

    fun deleteStartTimeForProductCash(roomDecorateItem: RoomDecorateItem) {
        // After removal, startTimeForProductCash returns 0, so the next
        // saveStartTimeForProductCash starts a new timer.
        removeTag(roomDecorateItem.descriptionString())
    }

    /**
     * 开始生产现金的时间
     * @param roomDecorateItem RoomDecorateItem
     * @return Long time
     */
    fun startTimeForProductCash(roomDecorateItem: RoomDecorateItem): Long {
        // Returns 0 when no start time has been stored for this item.
        return getLongValue(roomDecorateItem.descriptionString())
    }

    fun finishedMetaIds(): MutableList<String> {
        val ids = getString(KEY_FINISHED_META_IDS)
        // joinToString writes ", " between entries, so each part is trimmed and blanks are
        // dropped. Example: "a, b, " parses to [a, b], and the stored default "" parses to an
        // empty list.
        return ids?.split(",")?.map {
            it.trim()
        }?.filterNot{
            it.isEmpty()
        }?.toMutableList() ?: mutableListOf()
    }

    fun hasFinishedMetaId(metaId: String): Boolean {
        return finishedMetaIds().contains(metaId)
    }

    fun saveFinishedMetaId(metaId: String) {
        val tempMetaIds = finishedMetaIds()
        // A duplicate id is ignored and nothing is written or logged.
        if (!tempMetaIds.contains(metaId)) {
            tempMetaIds.add(metaId)
            // The logger receives the new total count of finished ids before the list is saved.
            EventLogger.FinishCountN(tempMetaIds.size)
            saveValue(KEY_FINISHED_META_IDS, tempMetaIds.joinToString())
        }
    }

    fun finishedDiyMetaIds(): MutableList<String> {
        val ids = getString(KEY_FINISHED_DIY_META_IDS)
        // Parsed the same way as finishedMetaIds, from a separate key.
        return ids?.split(",")?.map {
            it.trim()
        }?.filterNot {
            it.isEmpty()
        }?.toMutableList() ?: mutableListOf()
    }

    fun saveFinishedDiyMetaId(metaId: String) {
        val tempMetaIds = finishedDiyMetaIds()
        // Duplicates are skipped; unlike saveFinishedMetaId, nothing is logged here.
        if (!tempMetaIds.contains(metaId)) {
            tempMetaIds.add(metaId)
            saveValue(KEY_FINISHED_DIY_META_IDS, tempMetaIds.joinToString())
        }
    }


    fun unlockedMaterialNames(): MutableList<String> {
        val names = getString(KEY_UNLOCK_MATERIAL_NAMES)
        // Parsed the same way as finishedMetaIds.
        return names?.split(",")?.map {
            it.trim()
        }?.filterNot{
            it.isEmpty()
        }?.toMutableList() ?: mutableListOf()
    }

    fun hasUnlockedMaterialName(materialName: String): Boolean {
        return unlockedMaterialNames().contains(materialName)
    }

    fun saveUnlockedMaterialName(materialName: String) {
        val tempNames = unlockedMaterialNames()
        if (!tempNames.contains(materialName)) {
            tempNames.add(materialName)
            saveValue(KEY_UNLOCK_MATERIAL_NAMES, tempNames.joinToString())
        }
    }

    fun saveUpdateHairStyleList(list: List<String>) {
        // Replaces the whole stored list rather than appending.
        saveValue("update_hair_list", list.joinToString())
    }
    fun needUpdateHairStyleList(): MutableList<String> {
        val names = getString("update_hair_list")
        return names?.split(",")?.map {
            it.trim()
        }?.filterNot{
            it.isEmpty()
        }?.toMutableList() ?: mutableListOf()
    }
    fun removeFirstUpdateHairStyle():String? {
        // Takes the head of the pending list and writes the rest back. An empty list returns null
        // and leaves storage unchanged.
        val array  = needUpdateHairStyleList()
        return if (array.isNotEmpty()){
            val result = array.removeAt(0)
            saveUpdateHairStyleList(array)
            result
        } else {
            null
        }
    }
    fun canUseBlackModel():Boolean {
        // True only after every pending hair style has been removed, or if none was ever saved.
        return needUpdateHairStyleList().isEmpty()
    }
    fun currentModel(): Int {
        // Defaults to 1 when never set.
        return getIntValue("currentModel", 1)
    }

    fun setCurrentModel(index: Int) {
        saveValue("currentModel", index)
    }
    fun mirrorLevel(): Int {
        // Each level getter here, and the two below, returns 1 until its setter has been called.
        return getIntValue(KEY_MIRROR_LEVEL, 1)
    }
    fun setMirrorLevel(level:Int) {
        saveValue(KEY_MIRROR_LEVEL, level)
    }
    fun decorsLevel(): Int {
        return getIntValue(KEY_DECORS_LEVEL, 1)
    }
    fun setDecorsLevel(level:Int) {
        saveValue(KEY_DECORS_LEVEL, level)
    }
    fun furnitureLevel(): Int {
        return getIntValue(KEY_FURNITURE_LEVEL, 1)
    }
    fun setFurnitureLevel(level:Int) {
        saveValue(KEY_FURNITURE_LEVEL, level)
    }
    fun removeTag(tag: String?) {
        // Like every write here, apply() queues the change without waiting for it to reach disk.
        mPref!!.edit().remove(tag).apply()
    }
    /**-------------------------------- public methods---------------------------------*/
    @JvmOverloads
    fun getIntValue(tag: String?, defaultValue: Int = 0): Int {
        // The Int, Long and Boolean getters share this pattern: @JvmOverloads gives Java callers a
        // version without the default, which falls back to 0, 0L or false.
        return mPref!!.getInt(tag, defaultValue)
    }

    fun saveValue(tag: String?, value: Int) {
        mPref!!.edit().putInt(tag, value).apply()
    }

    @JvmOverloads
    fun getLongValue(tag: String?, defaultValue: Long = 0L): Long {
        return mPref!!.getLong(tag, defaultValue)
    }

    fun saveValue(tag: String?, value: Long) {
        mPref!!.edit().putLong(tag, value).apply()
    }

    @JvmOverloads
    fun getBoolValue(tag: String?, defaultValue: Boolean = false): Boolean {
        return mPref!!.getBoolean(tag, defaultValue)
    }

    fun saveValue(tag: String?, value: Boolean) {
        mPref!!.edit().putBoolean(tag, value).apply()
    }

    @JvmOverloads
    fun getString(tag: String?, defaultValue: String? = ""): String? {
        // Absent keys return "" rather than null by default, though callers above still handle a
        // null result.
        return mPref!!.getString(tag, defaultValue)
    }

    fun saveValue(tag: String?, value: String?) {
        mPref!!.edit().putString(tag, value).apply()
    }

    fun hasKey(tag: String): Boolean {
        // Tells an absent key apart from one stored with a value equal to a getter's default.
        return mPref!!.contains(tag)
    }
}
