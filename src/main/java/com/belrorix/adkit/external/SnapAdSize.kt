/*
 * Converts between the public SnapAdSize and the internal AdditionalFormatType in both directions.
 */
package com.belrorix.adkit.external

import com.belrorix.adkit.internal.AdditionalFormatType

internal fun toAdditionalFormatType(adSize: SnapAdSize): AdditionalFormatType {
    return when(adSize) {
        SnapAdSize.BANNER -> AdditionalFormatType.BANNER
        SnapAdSize.MEDIUM_RECTANGLE -> AdditionalFormatType.MEDIUM_RECTANGLE
        // INVALID maps to UNSET, while any other SnapAdSize value throws.
        SnapAdSize.INVALID -> AdditionalFormatType.ADDITIONAL_FORMAT_TYPE_UNSET
        else -> throw IllegalStateException("SnapAdSize does not conform to expected sizes")
    }
}

internal fun toSnapAdSize(adFormatType: AdditionalFormatType): SnapAdSize {
    // Every unmatched format, UNSET included, becomes INVALID, so UNSET and INVALID convert to
    // each other.
    return when(adFormatType) {
        AdditionalFormatType.BANNER -> SnapAdSize.BANNER
        AdditionalFormatType.MEDIUM_RECTANGLE -> SnapAdSize.MEDIUM_RECTANGLE
        else -> SnapAdSize.INVALID
    }
}
