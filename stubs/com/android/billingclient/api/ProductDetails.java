// Stand-in for Google Play Billing (not rebuilt): made-up details of one product id; a
// subscription gets one base offer with a token and a plausible price (shown by toString only).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String formattedPrice;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.formattedPrice = SkuDetails.madeUpPrice(productId);
        this.subscriptionOfferDetails = BillingClient.ProductType.SUBS.equals(productType)
            ? Collections.singletonList(new SubscriptionOfferDetails("offer-token-" + productId))
            : null;
    }

    public String getProductId() {
        return productId;
    }

    /** The subscription's offers, or null for a product that is not a subscription. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId=" + productId + ", formattedPrice=" + formattedPrice + "}";
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
