/*
 * Routes an ad media download to one of two download paths, chosen by where the media is located:
 * the URL assets downloader for zn.BOLT, or the zip package downloader for zn.ZIP_PACKAGE.
 * downloadAdsMedia first rejects media whose type or location is not accepted, answering with
 * vr.a(qb.a()). It then hands off to downloadBoltAsset or downloadZipAsset. Each of these chains
 * callbacks built with this instance (Td, Ud, Vd, Wd, Xd) onto the vr the downloader returns.
 * Dependencies arrive as providers and are fetched lazily.
 */
package com.belrorix.adkit.playback

import com.belrorix.adkit.internal.Bl
import com.belrorix.adkit.internal.Ek
import com.belrorix.adkit.internal.Im
import com.belrorix.adkit.internal.Lf
import com.belrorix.adkit.internal.Qj
import com.belrorix.adkit.internal.Rd
import com.belrorix.adkit.internal.Sd
import com.belrorix.adkit.internal.Td
import com.belrorix.adkit.internal.Tm
import com.belrorix.adkit.internal.Ud
import com.belrorix.adkit.internal.Un
import com.belrorix.adkit.internal.Vd
import com.belrorix.adkit.internal.Wd
import com.belrorix.adkit.internal.Xd
import com.belrorix.adkit.internal.Xw
import com.belrorix.adkit.internal.bl
import com.belrorix.adkit.internal.eo
import com.belrorix.adkit.internal.gk
import com.belrorix.adkit.internal.jo
import com.belrorix.adkit.internal.og
import com.belrorix.adkit.internal.pg
import com.belrorix.adkit.internal.qb
import com.belrorix.adkit.internal.vr
import com.belrorix.adkit.internal.vx
import com.belrorix.adkit.internal.wf
import com.belrorix.adkit.internal.wk
import com.belrorix.adkit.internal.wx
import com.belrorix.adkit.internal.yl
import com.belrorix.adkit.internal.yn
import com.belrorix.adkit.internal.zn

import java.io.File

internal class AdKitMediaDownloader(
    private val adUrlAssetsDownloaderProvider: Xw<Qj<qb<File>>>,
    private val zipPackageDownloaderProvider: Xw<gk<qb<File>>>,
    private val grapheneProvider: Xw<jo>,
    private val adAnalyticsApiProvider: Xw<wf>,
    private val adMediaDownloadTrace: Lf<qb<File>>,
    private val issuesReporterProvider: Xw<Un>,
    private val clock: og,
    private val logger: pg,
    private val mediaLocationSelector: wk
) {
    /**
     * Building the class calls no provider; each provider's get() runs the first time its matching
     * property is read.
     */
    val adUrlAssetsDownloader: Qj<qb<File>> by lazy { adUrlAssetsDownloaderProvider.get() }
    val zipPackageDownloader: gk<qb<File>> by lazy { zipPackageDownloaderProvider.get() }
    val issueReporter: Un by lazy { issuesReporterProvider.get() }
    private val adCallsite: eo = Ek.c.a("AdKitMediaDownloaderV2")
    val graphene: jo by lazy { grapheneProvider.get() }
    val adAnalyticsApi: wf by lazy { adAnalyticsApiProvider.get() }

    // A fresh result is built on every access
    val mediaDownloadResult: Bl
        get() = Bl(true, false, "network", true, 0L, 200, 0L, null)

    fun downloadAdsMedia(
        adEntityId: String,
        correlationId: String?,
        media: yn,
        adType: yl,
        requireNonPersonalizedAdsConsent: Boolean,
        adRequest: bl,
        adRequestContext: Tm
    ): vr<qb<File>> {
        val mediaType = media.d()
        // The type is checked before the location, so an unsupported type is logged and rejected
        // without the location being inspected.
        if (!ADKIT_SUPPORTED_MEDIA_TYPE.contains(mediaType)) {
            logger.ads(TAG, "Unsupported media type $mediaType")
            return vr.a(qb.a())
        }
        val mediaLocation = media.c()
        // The allowed locations come from mediaLocationSelector and are computed per request from
        // adRequest. A location accepted here but other than BOLT or ZIP_PACKAGE still ends in the
        // else branch below.
        if (!mediaLocationSelector.a(adRequest).contains(mediaLocation)) {
            logger.ads(TAG, "Unsupported media location type $mediaLocation")
            return vr.a(qb.a())
        }
        return when (mediaLocation) {
            zn.BOLT -> {
                downloadBoltAsset(
                    adEntityId, correlationId, adRequest, adType, media, requireNonPersonalizedAdsConsent)
            }
            zn.ZIP_PACKAGE -> {
                downloadZipAsset(adEntityId, correlationId, adRequest, media, adRequestContext)
            }
            else -> {
                logger.ads(TAG, "Adkit can not download media location type $mediaLocation")
                vr.a(qb.a())
            }
        }
    }

    private fun downloadBoltAsset(
        adEntityId: String,
        correlationId: String?,
        adRequest: bl,
        type: yl,
        media: yn,
        requireNonPersonalizedAdsConsent: Boolean
    ): vr<qb<File>> {

        // After the caller's values come the fixed arguments 0, null and Sd.a. The downloader's
        // result is then chained through Td and then Ud, the latter given the request, ad type and
        // media.
        return adUrlAssetsDownloader
            .a(
                adEntityId,
                correlationId,
                adRequest,
                type,
                media,
                requireNonPersonalizedAdsConsent,
                0,
                null,
                Sd.a
            ).a(Td(this))
            .a(Ud(this, adRequest, type, media))
    }

    private fun downloadZipAsset(
        adEntityId: String,
        correlationId: String?,
        adRequest: bl,
        media: yn,
        adRequestContext: Tm
    ): vr<qb<File>> {
        // The check is built from an Im holding vx.a(media) and two wx.a() values, plus the
        // context. A false result returns the rejection value before any package lookup.
        if (zipPackageDownloader.a(
                Im(
                    vx.a(media),
                    wx.a(),
                    wx.a()
                ), adRequestContext
            ).not()
        ) {
            return vr.a(qb.a())
        }

        // The safe calls make adZipPackage null when h(), a() or d() along the chain yields null.
        val adZipPackage = adRequestContext.h()?.a()?.d()

        if (adZipPackage == null) {
            // Even with no package, the one-argument a(adRequestContext) is still called on the
            // downloader before returning the rejection value.
            zipPackageDownloader.a(adRequestContext)
            return vr.a(qb.a())
        } else {

            // The ad type is read from the context, not passed in by the caller. The callbacks are
            // then chained in the order b, e, a, and only Wd receives the package.
            val adType = adRequestContext.b()
            return zipPackageDownloader
                .a(
                    adZipPackage,
                    adEntityId,
                    correlationId,
                    adRequest,
                    adRequestContext
                ).b(Vd(this, adEntityId))
                .e(Wd(this, adEntityId, adType, adRequest, adZipPackage))
                .a(Xd(this, adRequest, adType))
        }
    }

    // Falls back to an empty result when reporting the error fails
    fun checkAndReportError(
        downloadResult: vr<qb<File>>,
        tag: String
    ): vr<qb<File>> {

        // Rd is applied with this instance and the tag, and b(qb.a()) then supplies the fallback
        // value.
        return downloadResult.a(Rd(this, tag)).b(qb.a())
    }

    companion object {
        private const val TAG = "AdKitMediaDownloaderV2"
    }
}
