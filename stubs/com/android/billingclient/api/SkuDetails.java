// Stand-in for Google Play Billing (not rebuilt): made-up details of one SKU, with a plausible
// price (shown by toString only).
package com.android.billingclient.api;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SkuDetails {
    private static final Pattern TRAILING_PRICE = Pattern.compile("(\\d+\\.\\d{2})$");

    private final String sku;
    private final String type;
    private final String formattedPrice;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
        this.formattedPrice = madeUpPrice(sku);
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "SkuDetails{sku=" + sku + ", type=" + type + ", price=" + formattedPrice + "}";
    }

    /** "$4.99" for an id ending in a price such as "...weekly.4.99", else "$4.99". */
    static String madeUpPrice(String productId) {
        Matcher matcher = TRAILING_PRICE.matcher(productId == null ? "" : productId);
        return "$" + (matcher.find() ? matcher.group(1) : "4.99");
    }
}
