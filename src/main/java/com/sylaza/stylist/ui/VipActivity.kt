/*
 * Shows a subscription paywall and runs a Google Play Billing subscription purchase from it.
 * onCreate reads the launch flags and connects a BillingClient, which collects the configured
 * subscription ids and queries their details into one of two maps. It then builds either the
 * ad-user or the normal layout, and that choice fixes the selected id and price. Tapping continue
 * calls purchase, which starts the billing flow from whichever map is filled. The result returns
 * through purchasesUpdatedListener, which acknowledges the purchase, reports the receipt, marks
 * the user VIP and closes the page. Query failures are kept in queryFailReason and isQueryBack so
 * a failed purchase can log why no details were found.
 */
package com.sylaza.stylist.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryPurchasesAsync
import com.mivalia.eyeArt.managers.EventLogger
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.sylaza.stylist.R
import com.sylaza.stylist.databinding.ActivityVipBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.LogE
import com.sylaza.stylist.utils.XiApi
import com.sylaza.stylist.utils.addClickScale
import com.sylaza.stylist.utils.addScaleAnimation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VipActivity : BaseActivity() {
    /**
     * Intent extra keys (firstLaunch, fromWhere) plus the source labels passed as fromWhere. Every
     * analytics call in this class reads the label back with intent.getStringExtra(fromWhere), and
     * uses an empty string when it is absent.
     */
    companion object {
        var firstLaunch = "FirstLaunch"
        var fromWhere = "FromWhere"
        var fromLaunch = "Launch"
        var fromMainVip = "HomePage"
        var fromUnlock = "Unlock"
        var fromUnlock_model = "Unlock_model"
        var fromUnlock_eyelash = "Unlock_eyelash"
        var fromUnlock_cloth = "Unlock_cloth"
        var fromUnlock_level = "Unlock_level"

        fun goToActivity(context: Context, firstLaunch: Boolean, fromWhere: String) {
            val intent = Intent(context, VipActivity::class.java)
            // The first-launch extra is written only when true. onCreate reads it with a false
            // default, so omitting it and passing false behave the same.
            if (firstLaunch) {
                intent.putExtra(Companion.firstLaunch, true)
            }
            intent.putExtra(Companion.fromWhere, fromWhere)
            context.startActivity(intent)
        }
    }

    /**
     * Inflating the binding also calls setContentView, so the layout is attached on first access.
     * That first access is in setupViews, after initBillingClient has already run in onCreate.
     */
    private val binding by lazy { ActivityVipBinding.inflate(layoutInflater).apply { setContentView(root) } }
    /**
     * Pulsing animation on whichever continue button is shown. The press handlers and
     * onResume/onPause start and cancel it.
     */
    private var continueAnimator: ObjectAnimator? = null
    /**
     * Set by either details-query callback. If it is still false when purchase finds no details,
     * the failure is logged as the query never having called back.
     */
    private var isQueryBack = false
    /**
     * Counts BillingClient builds. initBillingClient gives up once it passes 3, so at most four
     * clients are built, at tryCount 0, 1, 2 and 3.
     */
    private var tryCount = 0
    /**
     * Holds the most recent setup or query failure text, which purchase appends to its failure
     * event. It stays empty while nothing has failed.
     */
    private var queryFailReason = ""
    private var isFirstLaunch = false
    private var isAdUser = false
    /**
     * Product id and price chosen by the layout init. The purchase listener and every failure
     * event read these fields, not the purchase itself.
     */
    private var currentSelectedSku: String? = null
    private var currentPrice: String? = null
    /**
     * Ids to query, kept free of duplicates by contains checks, so repeated initBillingClient
     * calls do not grow it.
     */
    private val subscriptionSkus = mutableListOf<String>()
    /**
     * Filled from the ProductDetails query, keyed by productId. purchase uses this path whenever
     * the map is non-empty.
     */
    private var subscriptionMap: Map<String, ProductDetails> = mutableMapOf()
    /**
     * Filled from the legacy SkuDetails query, keyed by sku. purchase only uses it when
     * subscriptionMap is empty.
     */
    private var subscriptionSkuMap: Map<String, SkuDetails> = mutableMapOf()
    lateinit var billingClient: BillingClient

    /**
     * Receives the outcome of launchBillingFlow. OK results are acknowledged and granted,
     * ITEM_ALREADY_OWNED reloads the owned subscriptions, and cancellation and other codes are
     * logged as failures.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { responseCode, purchases ->
        LogE.log("PurchasesUpdatedListener:${responseCode.responseCode}, ${responseCode.debugMessage}")
        // A null purchases list with OK falls through every branch and does nothing.
        if (responseCode.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchases.forEach { purchase ->
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Unacknowledged purchases are granted only after acknowledgePurchase reports
                    // OK. If that call fails, nothing is logged or shown.
                    if (!purchase.isAcknowledged) {
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams) { acknowledgeResult ->
                            if (acknowledgeResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                // The price and id come from the layout's current selection. An
                                // unset value is sent as an empty string.
                                val price = currentPrice ?: ""
                                val sku = currentSelectedSku ?: ""
                                val gson = Gson()
                                // The receipt ticket is the purchase's original JSON parsed into
                                // PurchaseData, paired with the signature and serialized back to
                                // JSON before being posted as a "subscription" IAP.
                                val purchaseData = gson.fromJson(purchase.originalJson, XiApi.PurchaseData::class.java)
                                val receipt = XiApi.Receipt(purchaseData, purchase.signature)
                                val ticket = gson.toJson(receipt)
                                XiApi.postIap("subscription", price, sku, ticket)
                                //统计
                                EventLogger.purchaseProductSuccess(
                                    intent.getStringExtra(fromWhere) ?: "",
                                    currentSelectedSku ?: "",
                                    UsageData.INSTANCE.currentInstallDays().toString(),
                                    currentPrice ?: ""
                                )
                                //设置vip
                                UsageData.INSTANCE.isVip = true

                                ToastUtils.showShort(getString(R.string.containing_task_buy_success))
                                // Closing the page ends the purchase screen once VIP is set.
                                finish()
                            }
                        }
                    } else {
                        // An already acknowledged purchase goes through the same report, log, VIP
                        // and finish steps right away, with no acknowledge call.
                        val price = currentPrice ?: ""
                        val sku = currentSelectedSku ?: ""
                        val gson = Gson()
                        val purchaseData = gson.fromJson(purchase.originalJson, XiApi.PurchaseData::class.java)
                        val receipt = XiApi.Receipt(purchaseData, purchase.signature)
                        val ticket = gson.toJson(receipt)
                        XiApi.postIap("subscription", price, sku, ticket)
                        //统计
                        EventLogger.purchaseProductSuccess(
                            intent.getStringExtra(fromWhere) ?: "",
                            currentSelectedSku ?: "",
                            UsageData.INSTANCE.currentInstallDays().toString(),
                            currentPrice ?: ""
                        )
                        //设置vip
                        UsageData.INSTANCE.isVip = true
                        ToastUtils.showShort(getString(R.string.containing_task_buy_success))
                        finish()
                        // Leaves the listener, so purchases after the first acknowledged one in
                        // the list are not handled. The unacknowledged branch has no such return,
                        // and the loop goes on.
                        return@PurchasesUpdatedListener
                    }
                }
            }
        } else if (responseCode.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // queryPurchasesAsync here is the suspending ktx extension, so it runs in a coroutine
            // on IO. The list is handed to refreshPurchases on Main because that method shows a
            // toast and finishes the activity.
            CoroutineScope(Dispatchers.IO).launch {
                val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
                val purchasesResult = billingClient.queryPurchasesAsync(queryPurchasesParams)
                // If the owned-purchases query fails, nothing is shown or logged.
                if (purchasesResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val purchases = purchasesResult.purchasesList
                    launch(Dispatchers.Main) {
                        refreshPurchases(purchases)
                    }
                }
            }
        } else if (responseCode.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancellation is logged as a failure with a fixed reason but shows no toast, unlike
            // the general error branch below.
            EventLogger.purchaseProductFailed(
                intent.getStringExtra(fromWhere) ?: "",
                currentSelectedSku ?: "",
                UsageData.INSTANCE.currentInstallDays().toString(),
                currentPrice ?: "",
                "PurchasesUpdatedListener error: USER_CANCELED"
            )
            EventLogger.purchaseFailedByCount()
        } else {
            // Any other response code is logged with its numeric code and debug message, and the
            // user sees the buy-failed toast.
            EventLogger.purchaseProductFailed(
                intent.getStringExtra(fromWhere) ?: "",
                currentSelectedSku ?: "",
                UsageData.INSTANCE.currentInstallDays().toString(),
                currentPrice ?: "",
                "PurchasesUpdatedListener error: " + responseCode.responseCode.toString() + ", " + responseCode.debugMessage
            )
            EventLogger.purchaseFailedByCount()
            ToastUtils.showShort(getString(R.string.containing_task_buy_fail))
        }
    }

    //确认已购订阅并设置vip
    fun refreshPurchases(purchaseList: List<Purchase>) {
        // Grants VIP for owned subscriptions found after ITEM_ALREADY_OWNED. Unlike the listener,
        // it posts no receipt and logs no purchase event.
        purchaseList.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams =
                        com.android.billingclient.api.AcknowledgePurchaseParams
                            .newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                    // VIP is set only when the acknowledgement returns OK. A failed
                    // acknowledgement leaves the page open with no message.
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams) { acknowledgeResult ->
                        if (acknowledgeResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            UsageData.INSTANCE.isVip = true
                            ToastUtils.showShort(getString(R.string.containing_task_buy_success))
                            finish()
                        }
                    }

                } else {
                    UsageData.INSTANCE.isVip = true
                    ToastUtils.showShort(getString(R.string.containing_task_buy_success))
                    finish()
                    // Returns after the first already-acknowledged purchase, skipping the rest of
                    // the list.
                    return
                }
            }
        }
    }

    private fun setupViews() {
        binding.apply {
            // Both layouts start hidden so that exactly one is shown, chosen by isAdUser in the
            // branch below.
            adLayout.isVisible = false
            normalLayout.isVisible = false
            //是否是广告用户
            if (isAdUser) {
                initAdLayout()
            } else {
                initNormalLayout()
            }
            //返回
            backIv.addClickScale()
            // Routed through onBackPressed so the exit-purchase event is logged the same way as
            // the system back action.
            backIv.setOnClickListener {

                onBackPressed()
            }
        }
    }

    private fun initNormalLayout() {
        if (isFirstLaunch) {
            //自然用户进入订阅页
            EventLogger.showNormalLaunchSubscription()
        }

        // The normal layout selects the normal subscription id and price from the remote config.
        // The listener and failure logs read these two fields later.
        currentSelectedSku = GiftbossManager.instance.giftShopConfig.subNormalId
        currentPrice = GiftbossManager.instance.giftShopConfig.subNormalPrice
        binding.apply {
            normalLayout.isVisible = true
            //限时
            normalLimitedVersionTv.apply {
                paint.flags = Paint.UNDERLINE_TEXT_FLAG
                paint.isAntiAlias = true
                // Tapping the underlined limited-version text closes the page directly. Because it
                // does not call onBackPressed, no exit-purchase event is logged.
                setOnClickListener {
                    finish()
                }
            }

            //根据giftboss控制显示限时
            normalLimitedVersionLayout.isVisible =
                GiftbossManager.instance.switchersConfig.showLimitedVersion

            //价格提示文案
            val noticePrice = (
                    when {
                        // The period suffix is picked from the id by the first match among
                        // "weekly", "monthly" and "yearly", in that order. An id with none of
                        // these falls back to "/week". For example, price "4.99" with an id
                        // containing "monthly" gives "4.99/month".
                        currentSelectedSku?.contains("weekly") == true -> "$currentPrice/week"
                        currentSelectedSku?.contains("monthly") == true -> "$currentPrice/month"
                        currentSelectedSku?.contains("yearly") == true -> "$currentPrice/year"
                        else -> "${currentPrice}/week"
                    }
                    )
            // The built price text fills the cancel_anytime string's format argument.
            normalNoticeTv.text = getString(R.string.cancel_anytime, noticePrice)

            // Keeps the pulse animator so the press handler can pause it while the button is held
            // and restart it on release.
            normalContinueIv.addScaleAnimation()
                .apply {
                    continueAnimator = this
                }
            normalContinueIv.addClickScale(startFun = { continueAnimator?.cancel() },
                endFun = { continueAnimator?.start() })
            normalContinueIv.setOnClickListener {
                // Requires a non-null selected id. The non-null assertion throws if the config id
                // was null.
                purchase(currentSelectedSku!!)
                EventLogger.purchaseProduct()
            }
        }
    }

    private fun initAdLayout() {
        if (isFirstLaunch) {
            //广告用户进入订阅页
            EventLogger.showADUserLaunchSubscription()
        }
        // The ad layout selects the ad subscription id and price instead of the normal ones.
        currentSelectedSku = GiftbossManager.instance.giftShopConfig.subAdId
        currentPrice = GiftbossManager.instance.giftShopConfig.subAdPrice
        binding.apply {
            adLayout.isVisible = true

            //限时
            limitedVersionTv.apply {
                paint.flags = Paint.UNDERLINE_TEXT_FLAG
                paint.isAntiAlias = true
                setOnClickListener {
                    finish()
                }
            }

            //根据giftboss控制显示限时
            if (GiftbossManager.instance.switchersConfig.showLimitedVersion) {
                // Both branches only toggle visibility. androidx isVisible = false and isGone =
                // true both set GONE, so this matches the normal layout's single assignment.
                adLimitedVersionLayout.isVisible = true

            } else {
                adLimitedVersionLayout.isGone = true
            }


            continueIv.addScaleAnimation().apply {
                continueAnimator = this
            }
            continueIv.addClickScale(startFun = { continueAnimator?.cancel() },
                endFun = { continueAnimator?.start() })
            continueIv.setOnClickListener {
                // Starts the purchase for the ad subscription id, then logs the tap.
                purchase(currentSelectedSku!!)
                EventLogger.purchaseProduct()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both flags must be set before setupViews, because the layout init reads them to pick a
        // layout and to log first-launch events.
        isFirstLaunch = intent.getBooleanExtra(firstLaunch, false)
        isAdUser = UsageData.INSTANCE.isAdUser
        if (isFirstLaunch) {
            if (isAdUser) {
                //广告用户首次启动
                EventLogger.firstLaunchAsAdUser()
            } else {
                //自然用户首次启动
                EventLogger.firstLaunchAsNormalUser()
            }
        }
        //订阅页进入
        EventLogger.OpenSubscriptionPage()
        // The billing client is built before the views so it exists before any continue tap can
        // call purchase.
        initBillingClient()
        setupViews()
    }

    private fun initBillingClient() {
        // Stops reconnecting after the fourth build. Without this limit, repeated disconnects
        // would rebuild the client forever.
        if (tryCount > 3) return
        // Each call builds a new client and replaces the field. The purchases listener is attached
        // to every new client.
        tryCount++
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        //收集订阅商品id
        if (!subscriptionSkus.contains(GiftbossManager.instance.giftShopConfig.subAdId)) {
            // Ids are collected in order: ad id, normal id, then the config's subscription list.
            // Each id is skipped if it is already present.
            subscriptionSkus.add(GiftbossManager.instance.giftShopConfig.subAdId)
        }

        if (!subscriptionSkus.contains(GiftbossManager.instance.giftShopConfig.subNormalId)) {
            subscriptionSkus.add(GiftbossManager.instance.giftShopConfig.subNormalId)
        }

        GiftbossManager.instance.giftShopConfig.subsList().forEach {
            if (!subscriptionSkus.contains(it)) {
                subscriptionSkus.add(it)
            }
        }


        // The connection is asynchronous. Details are queried only after setup reports OK and the
        // subscriptions feature is supported. Any other outcome records a reason and shows the
        // init-failed toast.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    if (billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode == BillingClient.BillingResponseCode.OK) {
                        //支持订阅查询
                        queryProductDetails()
                    } else {
                        toastNotSupport("not support subscription")
                    }
                } else {
                    toastNotSupport("billing setup failed: ${billingResult.responseCode}")
                }
            }

            override fun onBillingServiceDisconnected() {
                // A dropped service connection triggers a full rebuild, limited by tryCount.
                initBillingClient()
            }
        })
    }

    /**
     * Shows the init-failed toast and stores the reason, so a later failed purchase can report why
     * no details were available.
     */
    private fun toastNotSupport(reason: String) {
        ToastUtils.showShort(getString(R.string.containing_task_init_fail))
        queryFailReason = reason
    }

    override fun onNotchTopMarginChange(topMargin: Int) {

    }

    private fun queryProductDetails() {
        // The result code decides the query API: OK uses ProductDetails, FEATURE_NOT_SUPPORTED
        // uses the legacy SkuDetails query. Any other code runs no query, so isQueryBack stays
        // false and purchase logs "query purchase not call back."
        val featureSupported = billingClient.isFeatureSupported("fff")
        if (featureSupported.responseCode == BillingClient.BillingResponseCode.OK) {
            //查询商品列表详情
            val productList = subscriptionSkus.map { id ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            }
            // All collected ids are requested together as SUBS products in one call.
            val queryParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()
            billingClient.queryProductDetailsAsync(queryParams) { billingResult, productDetailsList ->
                isQueryBack = true
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Process the result.
                    if (productDetailsList.isEmpty()) {
                        // An empty result is recorded as a reason, but the map is still replaced,
                        // so it ends up empty and purchase falls back to the stored maps.
                        queryFailReason = "queryProductDetails productDetailsList is null or empty"
                    }
                    // Ids the store did not return are missing from the map, and purchase reports
                    // them as null.
                    subscriptionMap = productDetailsList.associateBy { it.productId }
                } else {
                    toastNotSupport("queryProductDetailsAsync failed: ${billingResult.responseCode}")
                }
            }
        } else {
            //旧版本
            if (featureSupported.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                //查询商品列表详情 旧版本
                val queryParams =
                    SkuDetailsParams.newBuilder()
                        .setSkusList(subscriptionSkus)
                        .setType(BillingClient.SkuType.SUBS)
                        .build()
                // Legacy path: the same id list is queried as SUBS sku details.
                billingClient.querySkuDetailsAsync(queryParams) { billingResult, skuDetailsList ->
                    isQueryBack = true
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // The legacy callback's list may be null. In that case the reason is
                        // recorded and the map is left unchanged.
                        if (skuDetailsList.isNullOrEmpty()) {
                            queryFailReason = "querySkuDetails skuDetailsList is null or empty"
                        }
                        skuDetailsList?.let {
                            subscriptionSkuMap = it.associateBy { it.sku }
                        }
                    } else {
                        // A failed legacy query shows the init-failed toast and stores its
                        // response code as the reason.
                        toastNotSupport("querySkuDetailsAsync failed: ${billingResult.responseCode}")
                    }
                }
            }
        }
    }

    private fun purchase(sku: String) {
        // Runs on Main because launchBillingFlow needs the activity, and failures show toasts.
        CoroutineScope(Dispatchers.Main).launch {
            // An empty map is replaced with the map stored in Constants, or an empty map if that
            // is null. This covers a query that has not returned yet or came back empty.
            if (subscriptionMap.isEmpty()) {
                subscriptionMap = Constants.subscriptionMap ?: mutableMapOf()
            }
            if (subscriptionSkuMap.isEmpty()) {
                subscriptionSkuMap = Constants.subscriptionSkuMap ?: mutableMapOf()
            }
            // The ProductDetails path wins whenever its map has any entry. An id missing from a
            // non-empty map is reported as a failure and does not fall back to the SkuDetails map.
            if (subscriptionMap.isNotEmpty()) {
                val productDetails = subscriptionMap[sku]
                if (productDetails != null) {
                    // Products without offers are launched plain. Otherwise the first offer's
                    // token is used, so the offer order from the store decides which offer is
                    // bought.
                    val productDetailsParamsList = if (
                        productDetails.subscriptionOfferDetails.isNullOrEmpty()
                    ) {
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                        )
                    } else {
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                // this token can obtain from productDetail.getSubscriptionOfferDetails(),
                                // or just skip it if the productDetail has no offer.
                                .setOfferToken(productDetails.subscriptionOfferDetails!![0].offerToken)
                                .build()
                        )
                    }

                    val flowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build()

                    // Launch the billing flow
                    val responseCode = billingClient.launchBillingFlow(this@VipActivity, flowParams)
                    // A non-OK launch is logged and shown as a failure here. An OK launch gets its
                    // final result later in purchasesUpdatedListener.
                    if (responseCode.responseCode != BillingClient.BillingResponseCode.OK) {
                        EventLogger.purchaseProductFailed(
                            intent.getStringExtra(fromWhere) ?: "",
                            currentSelectedSku ?: "",
                            UsageData.INSTANCE.currentInstallDays().toString(),
                            currentPrice ?: "",
                            sku + " launchBillingFlow error: " + responseCode.responseCode.toString() + ", " + responseCode.debugMessage
                        )
                        EventLogger.purchaseFailedByCount()
                        ToastUtils.showShort(getString(R.string.containing_task_buy_fail))
                    }
                } else {
                    // If no reason was recorded and no query returned, the failure is blamed on
                    // the missing callback. For example, id "x" after an empty product query logs
                    // "x is null, queryProductDetails productDetailsList is null or empty".
                    if (queryFailReason.isEmpty() && !isQueryBack) {
                        queryFailReason = "query purchase not call back."
                    }
                    EventLogger.purchaseProductFailed(
                        intent.getStringExtra(fromWhere) ?: "",
                        currentSelectedSku ?: "",
                        UsageData.INSTANCE.currentInstallDays().toString(),
                        currentPrice ?: "",
                        "$sku is null, $queryFailReason"
                    )
                    EventLogger.purchaseFailedByCount()
                    ToastUtils.showShort(getString(R.string.containing_task_buy_fail))
                }
            } else {
                // Legacy path, reached only when subscriptionMap is still empty after the
                // Constants fallback.
                val skuDetails = subscriptionSkuMap[sku]
                if (skuDetails != null) {
                    val flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build()
                    // Launch the billing flow
                    val responseCode = billingClient.launchBillingFlow(this@VipActivity, flowParams)
                    if (responseCode.responseCode != BillingClient.BillingResponseCode.OK) {
                        EventLogger.purchaseProductFailed(
                            intent.getStringExtra(fromWhere) ?: "",
                            currentSelectedSku ?: "",
                            UsageData.INSTANCE.currentInstallDays().toString(),
                            currentPrice ?: "",
                            sku + " launchBillingFlow error: " + responseCode.responseCode.toString() + ", " + responseCode.debugMessage
                        )
                        EventLogger.purchaseFailedByCount()
                        ToastUtils.showShort(getString(R.string.containing_task_buy_fail))
                    }
                } else {
                    // Uses the same reason fallback as the ProductDetails path when the sku has no
                    // details.
                    if (queryFailReason.isEmpty() && !isQueryBack) {
                        queryFailReason = "query purchase not call back."
                    }
                    EventLogger.purchaseProductFailed(
                        intent.getStringExtra(fromWhere) ?: "",
                        currentSelectedSku ?: "",
                        UsageData.INSTANCE.currentInstallDays().toString(),
                        currentPrice ?: "",
                        "$sku is null, $queryFailReason"
                    )
                    EventLogger.purchaseFailedByCount()
                    ToastUtils.showShort(getString(R.string.containing_task_buy_fail))
                }
            }
        }
    }

    override fun onBackPressed() {
        // The exit event is logged before the default back handling finishes the activity.
        EventLogger.exitPurchase()
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // The background roll and the button pulse run only while the page is in the foreground.
        // onPause stops both.
        binding.rollBg.start()
        continueAnimator?.start()

    }

    override fun onPause() {
        super.onPause()
        binding.rollBg.stop()
        continueAnimator?.cancel()

    }

    override fun onDestroy() {
        EventLogger.closeSubscription()
        // The isInitialized check avoids touching the lateinit client if it was never assigned.
        // Only the client currently held in the field is disconnected.
        if (::billingClient.isInitialized) billingClient.endConnection()
        super.onDestroy()
    }
}
