/*
 * Shows a subscription paywall with a weekly (or monthly) option and a yearly option, and sells
 * the chosen one through the Play Billing library. onCreate starts a billing connection that, once
 * set up, loads the product details into maps, while setupViews wires the buttons and preselects
 * the weekly slot. Tapping continue runs purchase, which launches the billing flow from those
 * maps. The outcome arrives in purchasesUpdatedListener, which acknowledges the purchase, marks
 * the user VIP and closes the screen. The query callbacks, purchase and toastNotSupport share
 * queryFailReason and isQueryBack, so a missing product can be logged with a reason.
 */
package com.sylaza.stylist.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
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
import com.sylaza.stylist.databinding.ActivityVip2Binding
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

class VipActivity2 : BaseActivity() {

    /**
     * Inflates the view binding by calling its static inflate method through reflection. The first
     * access also calls setContentView as a side effect, and that first access happens in
     * checkWeekConfig during setupViews.
     */
    private val binding by lazy {
        ActivityVip2Binding::class.java.getMethod(
            "inflate", LayoutInflater::class.java
        ).invoke(null, layoutInflater).let { result ->
            val b = result as ActivityVip2Binding
            setContentView(b.root)
            b
        }
    }

    /**
     * Product id sold in the weekly slot, and the default that checkWeekConfig restores when the
     * remote config does not swap in the monthly product.
     */
    private var weekId = "com.beautysalon.makeupartist.weekly.4.99"

    /**
     * Bare price number without a currency sign; setupViews adds the "$" prefix when it shows the
     * price.
     */
    private var weekPrice = "4.99"

    companion object {

        /**
         * Opens the paywall only when the noVip1 switch is false; otherwise the call does nothing.
         * The intent extra keys come from VipActivity, so both screens read the same extras.
         */
        fun goToActivity(context: Context, firstLaunch: Boolean, fromWhere: String) {
            if(!GiftbossManager.instance.switchersConfig.noVip1){

                val intent = Intent(context, VipActivity2::class.java)
                if (firstLaunch) {
                    intent.putExtra(VipActivity.firstLaunch, true)
                }
                intent.putExtra(VipActivity.fromWhere, fromWhere)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Pulse animator for the continue button, created in setupViews; onPause and onResume stop and
     * restart it, and it is skipped while it is still null.
     */
    private var continueAnimator:ObjectAnimator? = null

    /**
     * When the configured week subscription id equals the monthly no-trial id, the weekly slot
     * sells that monthly product, with its price and a "monthly" label. This must run before
     * selectWeek and before the price text is set, because both read weekId and weekPrice.
     */
    private fun checkWeekConfig(){
        if (GiftbossManager.instance.switchersConfig.weekSubscriptionId == GiftbossManager.instance.giftShopConfig.subNormalMonthNoTrialId){
            weekId = GiftbossManager.instance.giftShopConfig.subNormalMonthNoTrialId
            weekPrice = GiftbossManager.instance.giftShopConfig.subNormalMonthNoTrialPrice
            binding.weeklyTv.text = getString(R.string.monthly)
        }else{
            weekId = "com.beautysalon.makeupartist.weekly.4.99"
            weekPrice = "4.99"
            binding.weeklyTv.text = getString(R.string.weekly)
        }
    }

    override fun onNotchTopMarginChange(topMargin: Int) {

    }

    /**
     * Each call builds a new client that replaces the previous one. tryCount starts at 0 and is
     * checked before it is increased, so calls run while it is 0 through 3: at most four
     * connection attempts, and a fifth call returns at once.
     */
    private fun initBillingClient() {
        if (tryCount > 3) {
            return
        }
        tryCount++
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        // The list keeps growing across retries, so each id is added only if it is absent, which
        // keeps the query free of duplicates.
        if (!subscriptionSkus.contains(GiftbossManager.instance.giftShopConfig.subAdId)
        ) {
            subscriptionSkus.add(GiftbossManager.instance.giftShopConfig.subAdId)
        }
        if (!subscriptionSkus.contains(GiftbossManager.instance.giftShopConfig.subNormalId)
        ) {
            subscriptionSkus.add(GiftbossManager.instance.giftShopConfig.subNormalId)
        }
        GiftbossManager.instance.giftShopConfig.subsList().forEach {
            if (!subscriptionSkus.contains(it)) {
                subscriptionSkus.add(it)
            }
        }
        // Setup completes asynchronously. Product details are queried only after setup succeeds
        // and the device reports subscription support; either failure shows a toast and stores the
        // reason for later purchase logs.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    val billingResult =
                        billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        queryProductDetails()
                    } else {
                        EventLogger.purchaseFailedNoSupported(billingResult.responseCode)
                        toastNotSupport("not support subscription")
                    }
                } else {
                    toastNotSupport("billing setup failed: ${billingResult.responseCode}")
                }
            }

            // Each disconnect re-enters initBillingClient and counts toward the same four-attempt
            // limit.
            override fun onBillingServiceDisconnected() {
                // Reconnect right away, up to the retry limit.
                initBillingClient()
            }
        })

    }

    /**
     * Assigned on every initBillingClient call; onDestroy checks isInitialized before ending the
     * connection.
     */
    lateinit var billingClient: BillingClient

    /**
     * Runs on the main thread. It picks one of two paths: the ProductDetails flow when that map
     * has entries, otherwise the legacy SkuDetails flow. If the product is absent from the chosen
     * map, or the launch fails, it logs the failure with the SKU, price and install days, and
     * toasts.
     */
    private fun purchase(sku: String) {
        // get the product details and launch the purchase flow
        CoroutineScope(Dispatchers.Main).launch {
            // If the local query has not filled the maps yet, they are replaced with the shared
            // copies in Constants, when those exist.
            if (subscriptionMap.isEmpty()) {
                Constants.subscriptionMap?.let {
                    subscriptionMap = it
                }
            }
            if (subscriptionSkuMap.isEmpty()) {
                Constants.subscriptionSkuMap?.let {
                    subscriptionSkuMap = it
                }
            }
            if (subscriptionMap.isNotEmpty()) {
                subscriptionMap[sku]?.let { productDetails ->
                    val productDetailsParamsList = productDetails.subscriptionOfferDetails.let {
                        if (it.isNullOrEmpty()) {
                            listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails).build()
                            )
                        } else {
                                listOf(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .setOfferToken(it[0].offerToken).build()
                                )
                        }
                    }
                    val billingFlowParams =
                        BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build()

                    // Launch the billing flow
                    val billingResult = billingClient.launchBillingFlow(this@VipActivity2, billingFlowParams)
                    // A non-OK result only covers launching the flow; the purchase outcome itself
                    // arrives later in purchasesUpdatedListener.
                    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK
                    ) {
                        // Handle error
                        EventLogger.purchaseProductFailed(
                            intent.getStringExtra(VipActivity.fromWhere) ?: "",
                            currentSelectedSku ?: "",
                            UsageData.INSTANCE.currentInstallDays().toString(),
                            currentPrice ?: "",
                            "$sku launchBillingFlow error: ${billingResult.responseCode}, ${billingResult.debugMessage}"
                        )
                        EventLogger.purchaseFailedByCount()
                        ToastUtils.showShort(getString(R.string.containing_task_buy_fail))
                    }
                } ?: run {
                    // When no failure reason was recorded and the query callback never ran, this
                    // explains why the product is missing, so the log is not left without a
                    // reason.
                    if (queryFailReason.isEmpty() && !isQueryBack) {
                        queryFailReason = "query purchase not call back."
                    }
                    EventLogger.purchaseProductFailed(
                        intent.getStringExtra(VipActivity.fromWhere) ?: "",
                        currentSelectedSku ?: "",
                        UsageData.INSTANCE.currentInstallDays().toString(),
                        currentPrice ?: "",
                        "$sku is null, $queryFailReason"
                    )
                    EventLogger.purchaseFailedByCount()
                    ToastUtils.showShort(getString(R.string.containing_task_buy_fail))
                }
            } else {
                // Legacy path, used when no ProductDetails are available; it reads the SkuDetails
                // gathered by the fallback query.
                subscriptionSkuMap[sku]?.let {skuDetails ->
                    val billingFlowParams =
                        BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build()

                    // Launch the billing flow
                    val billingResult = billingClient.launchBillingFlow(this@VipActivity2, billingFlowParams)
                    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK
                    ) {
                        // Handle error
                        EventLogger.purchaseProductFailed(
                            intent.getStringExtra(VipActivity.fromWhere) ?: "",
                            currentSelectedSku ?: "",
                            UsageData.INSTANCE.currentInstallDays().toString(),
                            currentPrice ?: "",
                            "$sku launchBillingFlow error: ${billingResult.responseCode}, ${billingResult.debugMessage}"
                        )
                        EventLogger.purchaseFailedByCount()
                        ToastUtils.showShort(getString(R.string.containing_task_buy_fail))
                    }
                } ?: run {
                    if (queryFailReason.isEmpty() && !isQueryBack) {
                        queryFailReason = "query purchase not call back."
                    }
                    EventLogger.purchaseProductFailed(
                        intent.getStringExtra(VipActivity.fromWhere) ?: "",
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

    /**
     * Last known reason why billing setup or a product query failed. It is written by
     * toastNotSupport and the query callbacks, and appended to the purchase failure logs.
     */
    private var queryFailReason = ""

    /**
     * All subscription ids to query, gathered from the remote config in initBillingClient.
     */
    private val subscriptionSkus = mutableListOf<String>()
    /**
     * Product details keyed by product id; replaced as a whole by the query callback or by the
     * Constants copy.
     */
    private var subscriptionMap = mutableMapOf<String, ProductDetails>()

    /**
     * Picks the query API from the feature check result: OK uses queryProductDetailsAsync,
     * FEATURE_NOT_SUPPORTED uses the legacy querySkuDetailsAsync, and any other code queries
     * nothing, so isQueryBack stays false.
     */
    private fun queryProductDetails() {
        var billingResult =
            billingClient.isFeatureSupported("fff")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val skuDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(subscriptionSkus.map {
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it)
                        .setProductType(BillingClient.ProductType.SUBS).build()
                })
                .build()
            // isQueryBack is set before the result is checked, so purchase can tell a callback
            // that ran but failed from one that never arrived.
            billingClient.queryProductDetailsAsync(skuDetailsParams) { billingResult, productDetailsList ->
                isQueryBack = true
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
                ) {
                    if (productDetailsList.isEmpty()) {
                        queryFailReason = "queryProductDetails productDetailsList is null or empty"
                    }
                    // The map is replaced, not merged. An empty list leaves it empty, which sends
                    // purchase to the legacy SkuDetails map; a repeated productId keeps the last
                    // entry.
                    subscriptionMap = productDetailsList.associateBy {
                        it.productId
                    }.toMutableMap()
                } else {
                    // Handle error
                    toastNotSupport("queryProductDetailsAsync failed: ${billingResult.responseCode}")
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            var params = SkuDetailsParams.newBuilder()
                .setSkusList(subscriptionSkus)
                .setType(BillingClient.SkuType.SUBS)
                .build()
            // Legacy query for the same ids, filling subscriptionSkuMap, which purchase reads when
            // no ProductDetails are present.
            billingClient.querySkuDetailsAsync(params) {
                    billingResult,
                    skuDetailsList,
                ->
                isQueryBack = true
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
                ) {
                    if (skuDetailsList.isNullOrEmpty()) {
                        queryFailReason = "querySkuDetails skuDetailsList is null or empty"
                    }
                    // A null list leaves the previous map in place; an empty list replaces it with
                    // an empty map.
                    skuDetailsList?.let { list ->
                        subscriptionSkuMap = list.associateBy {
                            it.sku
                        }.toMutableMap()
                    }
                } else {
                    // Handle error
                    toastNotSupport("querySkuDetailsAsync failed: ${billingResult.responseCode}")
                }
            }
        }
    }

    /**
     * Receives every purchase result. On OK, pending purchases are skipped. An unacknowledged
     * purchase is acknowledged first, and only an OK acknowledgement posts the receipt, sets VIP
     * and finishes. An already acknowledged purchase does the same at once and stops the loop.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            LogE.log("PurchasesUpdatedListener:${billingResult.responseCode}, ${billingResult.debugMessage}")
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {

                for (purchase in purchases) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        if (!purchase.isAcknowledged) {
                            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams) {
                                if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                                    // The receipt is the purchase's original JSON parsed by Gson
                                    // into XiApi.PurchaseData and paired with its signature, then
                                    // serialized back to JSON. The price and SKU reported are the
                                    // current selection, not values read from the purchase.
                                    XiApi.postIap(
                                        "subscription",
                                        currentPrice ?: "",
                                        currentSelectedSku ?: "",
                                        Gson().toJson(
                                            XiApi.Receipt(
                                                Gson().fromJson(
                                                    purchase.originalJson,
                                                    XiApi.PurchaseData::class.java
                                                ),
                                                purchase.signature
                                            )
                                        )
                                    )
                                    EventLogger.purchaseProductSuccess(
                                        intent.getStringExtra(VipActivity.fromWhere) ?: "",
                                        currentSelectedSku ?: "",
                                        UsageData.INSTANCE.currentInstallDays().toString(),
                                        currentPrice ?: ""
                                    )
                                    UsageData.INSTANCE.isVip = true
                                    ToastUtils.showShort(getString(R.string.containing_task_buy_success))
                                    finish()
                                }
                            }
                        } else {
                            XiApi.postIap(
                                "subscription",
                                currentPrice ?: "",
                                currentSelectedSku ?: "",
                                Gson().toJson(
                                    XiApi.Receipt(
                                        Gson().fromJson(
                                            purchase.originalJson,
                                            XiApi.PurchaseData::class.java
                                        ),
                                        purchase.signature
                                    )
                                )
                            )
                            EventLogger.purchaseProductSuccess(
                                intent.getStringExtra(VipActivity.fromWhere) ?: "",
                                currentSelectedSku ?: "",
                                UsageData.INSTANCE.currentInstallDays().toString(),
                                currentPrice ?: ""
                            )
                            UsageData.INSTANCE.isVip = true
                            ToastUtils.showShort(getString(R.string.containing_task_buy_success))
                            finish()
                            // Only this branch stops the loop. Acknowledgements in the other
                            // branch complete asynchronously, so several purchases in one update
                            // can each trigger the success steps.
                            break
                        }
                    }
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // The owned subscriptions are queried with the suspending call on the IO
                // dispatcher, then handed to refreshPurchases on the main thread, because it
                // touches toasts and finishes the activity.
                CoroutineScope(Dispatchers.IO).launch {
                    val result =
                        billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.SUBS).build()
                        )
                    if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK
                    ) {
                        // Process the result.
                        launch(Dispatchers.Main) {
                            refreshPurchases(result.purchasesList)
                        }
                    }
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.
                EventLogger.purchaseProductFailed(
                    intent.getStringExtra(VipActivity.fromWhere) ?: "",
                    currentSelectedSku ?: "",
                    UsageData.INSTANCE.currentInstallDays().toString(),
                    currentPrice ?: "",
                    "PurchasesUpdatedListener error: USER_CANCELED"
                )
            } else {
                // Handle any other error codes.
                EventLogger.purchaseProductFailed(
                    intent.getStringExtra(VipActivity.fromWhere) ?: "",
                    currentSelectedSku ?: "",
                    UsageData.INSTANCE.currentInstallDays().toString(),
                    currentPrice ?: "",
                    "PurchasesUpdatedListener error: ${billingResult.responseCode}, ${billingResult.debugMessage}"
                )
                ToastUtils.showShort(getString(R.string.containing_task_buy_fail))
            }
        }

    /**
     * SKU of the selected plan, set by selectWeek or selectYear. setupViews calls selectWeek
     * before the continue button can be tapped, so the non-null assertion there holds.
     */
    private var currentSelectedSku: String? = null

    private var currentPrice: String? = null

    /**
     * Legacy SkuDetails keyed by SKU, used only when subscriptionMap is empty.
     */
    private var subscriptionSkuMap = mutableMapOf<String, SkuDetails>()

    /**
     * True once either product query callback has run, whatever its result.
     */
    private var isQueryBack = false

    /**
     * Restores VIP for subscriptions the user already owns. The first purchased and acknowledged
     * entry grants VIP and stops the loop. An unacknowledged one is acknowledged and grants VIP on
     * OK. Unlike the listener, this path does not post the receipt or log a success event.
     */
    fun refreshPurchases(purchaseList: List<Purchase>) {
        for (purchase in purchaseList) {
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                continue
            }
            if (purchase.isAcknowledged) {
                UsageData.INSTANCE.isVip = true
                ToastUtils.showShort(getString(R.string.containing_task_buy_success))
                finish()
                break
            }
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient.acknowledgePurchase(acknowledgePurchaseParams) { result ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    UsageData.INSTANCE.isVip = true
                    ToastUtils.showShort(getString(R.string.containing_task_buy_success))
                    finish()
                }
            }
        }
    }

    /**
     * Highlights the weekly slot, dims the yearly slot, and records the weekly id and price as the
     * current selection.
     */
    private fun selectWeek() {
        currentSelectedSku = weekId
        currentPrice = weekPrice
        binding.weeklyBg.setBackgroundResource(R.mipmap.img_frame_selected)
        binding.weeklyTv.setTextColor(resources.getColor(R.color.white))
        binding.weeklyPriceTv.setTextColor(resources.getColor(R.color.white))
        // The free-trial badge is made visible only for the default weekly id. When
        // checkWeekConfig swapped in the monthly product, the id differs and this step is skipped.
        if (currentSelectedSku == "com.beautysalon.makeupartist.weekly.4.99"){
            binding.freeTrailIv.visibility = View.VISIBLE
        }
        binding.yearlyBg.setBackgroundResource(R.mipmap.img_frame_default)
        binding.yearlyTv.setTextColor(resources.getColor(R.color.white70))
        binding.yearlyPriceTv.setTextColor(resources.getColor(R.color.white70))
        binding.yearBestValue.visibility = View.GONE
    }

    /**
     * Selects the yearly no-trial product from the remote config, hides the free-trial badge and
     * shows the best-value tag.
     */
    private fun selectYear() {
        currentSelectedSku = GiftbossManager.instance.giftShopConfig.subNormalYearNoTrialId
        currentPrice = GiftbossManager.instance.giftShopConfig.subNormalYearNoTrialPrice
        binding.weeklyBg.setBackgroundResource(R.mipmap.img_frame_default)
        binding.weeklyTv.setTextColor(resources.getColor(R.color.white70))
        binding.weeklyPriceTv.setTextColor(resources.getColor(R.color.white70))
        binding.freeTrailIv.visibility = View.GONE
        binding.yearlyBg.setBackgroundResource(R.mipmap.img_frame_selected)
        binding.yearlyTv.setTextColor(resources.getColor(R.color.white))
        binding.yearlyPriceTv.setTextColor(resources.getColor(R.color.white))
        binding.yearBestValue.visibility = View.VISIBLE
    }

    /**
     * checkWeekConfig must run before selectWeek so that the selection and the weekly price text
     * use the possibly swapped product.
     */
    private fun setupViews() {
        checkWeekConfig()

        selectWeek()

        // The continue button pulses. The pulse is cancelled while the button is pressed and
        // restarted on release, and the animator is kept so the lifecycle methods can pause it.
        binding.continueIv.let {
            continueAnimator =
                it.addScaleAnimation().apply {
                    it.addClickScale(startFun = {
                        cancel()
                    }, endFun = {
                        start()
                    })
                }
            it.setOnClickListener {
                purchase(currentSelectedSku!!)
                EventLogger.purchaseProduct()
            }
        }

        binding.weeklyLayout.setOnClickListener {
            selectWeek()
        }
        // The doubled dollar sign gives a literal "$" before the template, so "4.99" shows as
        // "$4.99".
        binding.weeklyPriceTv.text = "$$weekPrice"
        binding.yearlyPriceTv.text = "$${GiftbossManager.instance.giftShopConfig.subNormalYearNoTrialPrice}"

        binding.yearlyLayout.setOnClickListener {
            selectYear()
        }
        binding.backIv.let {
            it.addClickScale()
            it.setOnClickListener {
                onBackPressed()
            }
        }
    }

    /**
     * Number of connection attempts made by initBillingClient; it is never reset, so the limit
     * holds for the life of the activity.
     */
    private var tryCount = 0

    /**
     * Shows a generic init-failure toast and records the technical reason for later purchase
     * failure logs.
     */
    private fun toastNotSupport(reason: String) {
        ToastUtils.showShort(getString(R.string.containing_task_init_fail))
        queryFailReason = reason
    }

    private var isFirstLaunch = false

    private var isAdUser = false

    /**
     * Logs leaving the paywall, whether from the back button or the back icon, which calls this
     * method.
     */
    override fun onBackPressed() {
        EventLogger.exitPurchase()
        super.onBackPressed()
    }

    /**
     * The billing connection starts before the views are set up. Setup and the product query
     * finish asynchronously, so an early tap on continue can still find empty maps.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isFirstLaunch = intent.getBooleanExtra(VipActivity.firstLaunch, false)
        isAdUser = UsageData.INSTANCE.isAdUser
        if (isFirstLaunch){
            if (isAdUser){
                EventLogger.firstLaunchAsAdUser()
            }else{
                EventLogger.firstLaunchAsNormalUser()
            }
        }
        EventLogger.OpenSubscriptionPage()

        initBillingClient()
        setupViews()
    }

    /**
     * Ends the billing connection only if initBillingClient assigned a client, since the lateinit
     * field would throw otherwise.
     */
    override fun onDestroy() {
        EventLogger.closeSubscription()
        if (::billingClient.isInitialized){
            billingClient.endConnection()
        }
        super.onDestroy()
    }

    /**
     * Stops the rolling background and the button pulse while the screen is not visible; onResume
     * restarts both.
     */
    override fun onPause() {
        super.onPause()
        binding.rollBg.stop()
        continueAnimator?.cancel()
    }

    override fun onResume() {
        super.onResume()
        binding.rollBg.start()
        continueAnimator?.start()
    }
}
