// Stand-in for Google Play Billing's Kotlin extension (not rebuilt): the suspending form of
// queryPurchasesAsync, answered by BillingClient's listener form. Kotlin because callers import it
// as a top-level function (com.android.billingclient.api.queryPurchasesAsync), which Java cannot declare.
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    suspendCoroutine { continuation ->
        queryPurchasesAsync(params) { billingResult, purchases ->
            continuation.resume(PurchasesResult(billingResult, purchases))
        }
    }
