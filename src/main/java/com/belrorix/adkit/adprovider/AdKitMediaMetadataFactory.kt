/*
 * Builds the per-type metadata for an ad from its media source and details, returning null
 * whenever a required piece is missing. The media must first be a top media source whose top file
 * resolves to a named file. Only then does the ad type decide which metadata class is built and
 * which detail fields it needs.
 */
package com.belrorix.adkit.adprovider

import com.belrorix.adkit.external.AdKitMediaAssets
import com.belrorix.adkit.external.AdMediaMetaData
import com.belrorix.adkit.external.AppInstallMediaMetaData
import com.belrorix.adkit.external.ThreeVMediaMetaData
import com.belrorix.adkit.external.WebViewMediaMetaData
import com.belrorix.adkit.internal.AdKitLogger
import com.belrorix.adkit.internal.AdMedia
import com.belrorix.adkit.internal.AdType
import com.belrorix.adkit.internal.AppInstallMediaDetails
import com.belrorix.adkit.internal.MediaFileResolver
import com.belrorix.adkit.internal.TopMediaSource
import com.belrorix.adkit.internal.WebViewMediaDetails

/**
 * The logger is the only state, so one instance can serve any number of calls.
 */
internal class AdKitMediaMetadataFactory(private val logger: AdKitLogger) {

    fun createMediaAssets(
        adType: AdType,
        adMedia: AdMedia,
        adKitMediaAssets: AdKitMediaAssets
    ): AdMediaMetaData? {
        val adSource = adMedia.source()
        // A source other than TopMediaSource gives null, and so does any ad type not handled
        // below, such as no-fill.
        return when(adSource) {
            is TopMediaSource -> {
                val details = adMedia.details()
                val mediaFile = adSource.topFile()
                // The resolved file info only gates the build: a null result or a null name stops
                // here, and the value is never passed on to the metadata.
                val fileInfo = MediaFileResolver.resolve(mediaFile.path())
                return when {
                    fileInfo?.name() == null -> {
                        logger.ads(TAG, "Top media file name is empty!")
                        null
                    }
                    else -> {
                        when(adType) {
                            // A 3V ad needs nothing from the media beyond the passed-in assets.
                            AdType.AD_TYPE_3V -> {
                                ThreeVMediaMetaData(adKitMediaAssets)
                            }
                            AdType.AD_TYPE_WEB_VIEW -> {
                                val adMediaPath = adMedia.path()
                                val adMediaName = adMedia.name()
                                // Details of any other type, a null content or a null URL each end
                                // the call with null.
                                return when(details) {
                                    is WebViewMediaDetails -> {
                                        val webViewContent = details.content() ?: return null
                                        val webViewUrl = webViewContent.url() ?: return null
                                        WebViewMediaMetaData(adKitMediaAssets, adMediaPath, adMediaName, webViewUrl)
                                    }
                                    else -> null
                                }
                            }
                            AdType.AD_TYPE_APP_INSTALL -> {
                                val adMediaName = adMedia.name()
                                // Unlike web view, a details type mismatch is not fatal here:
                                // appName and bundleId stay null and the metadata is still built.
                                val appName =
                                    (details as? AppInstallMediaDetails)?.appName()
                                val bundleId =
                                    (details as? AppInstallMediaDetails)?.bundleId()
                                AppInstallMediaMetaData(
                                    adKitMediaAssets,
                                    adMediaName,
                                    appName,
                                    bundleId
                                )
                            }
                            else -> null
                        }
                    }

                }
            }
            else -> null
        }
    }

    companion object {

        private const val TAG = "AdKitMediaAssetsFactory"

    }
}
