/*
 * Turns a media URL, a link URL, a media type and an ad type into a PlaybackPageModel for the
 * playback API. It returns null when getContentType rejects the type. Image and video pages both
 * use a fixed 3000 ms duration. Only video pages carry the link URL and the end-card flag, which
 * depends on the ad type and the stored end-card preference.
 */
package com.belrorix.adkit.playback

import com.belrorix.adkit.adregister.AdEndCardAffordance
import com.belrorix.adkit.adregister.AdKitPreference
import com.belrorix.adkit.internal.Cn
import com.belrorix.adkit.internal.pg
import com.belrorix.adkit.internal.yl
import com.snapchat.kit.sdk.playback.api.models.BaseSnapContentType
import com.snapchat.kit.sdk.playback.api.models.PlaybackPageModel

internal class PlaybackPageModelFactory(
    private val preference: AdKitPreference,
    private val logger: pg
) {

    fun createPlaybackPageModel(
        mediaUrl: String,
        linkUrl: String,
        type: Cn, adType: yl): PlaybackPageModel? {

        return getContentType(type)?.let { contentType ->

            val shouldNotRenderVideoWithFullCardImage = adType ==
                    yl.APP_INSTALL &&
                    preference.getAdEndCardAffordance() ==
                    AdEndCardAffordance.END_CARD_FULL

            // Example: an APP_INSTALL ad with END_CARD_FULL gives false here; any other ad type or
            // affordance gives true.
            val renderVideoWithEndCard = !shouldNotRenderVideoWithFullCardImage

            // getContentType only returns IMAGE or VIDEO, so these two branches cover every
            // non-null case.
            when (contentType) {
                BaseSnapContentType.IMAGE -> PlaybackPageModel(
                    "image",
                    "image",
                    mediaUrl,
                    contentType,
                    ADKIT_MEDIA_DISPLAY_DURATION_MS
                )
                BaseSnapContentType.VIDEO -> PlaybackPageModel(
                    "video",
                    "video",
                    mediaUrl,
                    contentType,
                    ADKIT_MEDIA_DISPLAY_DURATION_MS,
                    null,
                    renderVideoWithEndCard,
                    linkUrl)
            }
        }
    }

    /**
     * Only Cn.IMAGE and Cn.VIDEO map to a content type. Any other value is logged and yields null,
     * which makes createPlaybackPageModel return null.
     */
    private fun getContentType(type: Cn): BaseSnapContentType? {
        return when (type) {
            Cn.IMAGE -> BaseSnapContentType.IMAGE
            Cn.VIDEO -> BaseSnapContentType.VIDEO
            else -> {
                logger.ads(TAG, "Unsupported media type $type")
                null
            }
        }
    }

    companion object {
        private const val TAG = "PlaybackPageModelFactory"
        private const val ADKIT_MEDIA_DISPLAY_DURATION_MS = 3000
    }
}
