/*
 * Splash screen that waits for remote config, a subscription check and the user status before
 * opening MainActivity. onCreate records the launch time, starts a Handler tick loop and calls
 * fetchConfig. The fetchConfig callback sets the default room type and calls checkVip, and every
 * billing outcome ends in checkUserStatusAndGoNext, which sets finishInit. The tick loop drives
 * the progress bar and calls goNext once finishInit and the user status are both true, or after
 * 1000 ticks regardless. goNext can be reached from several paths, so it guards on isFinishing
 * before finishing the activity.
 */
package com.sylaza.stylist.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.mivalia.eyeArt.managers.EventLogger
import com.sylaza.stylist.R
import com.sylaza.stylist.databinding.ActivityLaunchBinding
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.utils.CustomUtils

class LaunchActivity : BaseActivity() {
    /**
     * The first access inflates the layout and makes its root the content view.
     */
    private val binding by lazy { ActivityLaunchBinding.inflate(layoutInflater).also { setContentView(it.root) } }

    private var getConfig = false
    /**
     * Tick delay in milliseconds. At 5 ms, 1000 ticks give a timeout of about five seconds, or
     * longer when the main thread is busy.
     */
    private var interval = 5L
    /**
     * Tick count. It is also used as the progress value and for the elapsed time logged in goNext.
     */
    private var waitingProgress = 0
    private var finishInit = false
    private var billingClient: BillingClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Already running task was brought to the front; don't start the launch flow again
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }

        setContentView(R.layout.activity_launch)

        UsageData.INSTANCE.saveValue("launch_time", System.currentTimeMillis())

        // The first tick is queued before the config request, so the timeout still runs if the
        // config callback never arrives.
        handler.sendEmptyMessageDelayed(0, interval)
        fetchConfig()
    }

    override fun onNotchTopMarginChange(topMargin: Int) {
    }

    override fun onDestroy() {
        // Pending ticks are dropped here so no tick touches the binding after destruction.
        handler.removeCallbacksAndMessages(null)
        billingClient?.endConnection()
        billingClient = null
        super.onDestroy()
    }

    /**
     * Each tick adds one to waitingProgress. The bar shows 10 for the first nine ticks, then the
     * tick count up to 190, and then stays at 190. For example, tick 50 shows 50 and tick 300
     * still shows 190; goNext finally sets 200.
     */
    private var handler = Handler(Handler.Callback {
        if (isFinishing) {
            return@Callback true
        }

        // This check runs before the increment, so the timeout fires on the tick after the count
        // reaches 1000.
        if (waitingProgress >= 1000) {
            goNext()
            return@Callback true
        }

        waitingProgress += 1

        if (waitingProgress < 10) {
            binding.progressBar.progress = 10
        } else if (waitingProgress <= 190) {
            binding.progressBar.progress = waitingProgress
        }

        if (finishInit && UsageData.INSTANCE.isGetUserStatus) {
            goNext()
        } else {
            // it.target is this same handler, so the loop reschedules itself.
            it.target.sendEmptyMessageDelayed(0, interval)
        }
        true
    })

    private fun fetchConfig() {
        GiftbossManager.instance.fetchConfig(object : GiftbossManager.Completion{
            override fun onResult(success: Boolean?) {
                // A type is chosen from the switcher config and stored only when room_type reads
                // 0, so later launches keep the first choice.
                if (UsageData.INSTANCE.getIntValue("room_type") == 0) {
                    if (GiftbossManager.instance.switchersConfig.useNewRoomUpgradeStyle) {
                        UsageData.INSTANCE.saveValue("room_type", 2)
                    } else {
                        UsageData.INSTANCE.saveValue("room_type", 1)
                    }

                    ResourceManager.parseRoomDecorateConfigFromLocal()
                }

                // The room type is stored before this check, so it is kept even when the activity
                // is already closing.
                if (isFinishing) {
                    return
                }

                // getConfig is set whatever success holds, and it only feeds the first-launch log.
                getConfig = true
                checkVip()
            }
        })
    }

    private fun checkVip() {
        billingClient = BillingClient.newBuilder(this)
            .setListener { _: BillingResult, _: MutableList<Purchase>? -> }
            .enablePendingPurchases()
            .build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    billingClient?.let { billingClient ->
                        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, list ->
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                // An empty purchase list clears isVip, while a failed query leaves
                                // it unchanged.
                                if (list.isNotEmpty()) {
                                    for (skuDetail in list) {
                                        if (skuDetail.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                            // An unacknowledged purchase is acknowledged and
                                            // counts as VIP only once that call succeeds, and the
                                            // loop goes on. An acknowledged purchase sets isVip
                                            // and ends the loop.
                                            if (skuDetail.isAcknowledged.not()) {
                                                val consumeParams = AcknowledgePurchaseParams.newBuilder()
                                                    .setPurchaseToken(skuDetail.purchaseToken).build()
                                                this@LaunchActivity.billingClient?.acknowledgePurchase(consumeParams) {
                                                    if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                                                        UsageData.INSTANCE.isVip = true
                                                    }
                                                }
                                            } else {
                                                UsageData.INSTANCE.isVip = true
                                                break
                                            }
                                        }
                                    }
                                } else {
                                    UsageData.INSTANCE.isVip = false
                                }
                            }
                            // This runs after the query whatever its result, without waiting for
                            // any acknowledgement callback.
                            checkUserStatusAndGoNext()
                        }
                    }
                } else {
                    checkUserStatusAndGoNext()
                }
            }

            override fun onBillingServiceDisconnected() {
                // A lost billing connection also ends the wait, so billing does not hold up the
                // launch flow.
                checkUserStatusAndGoNext()
            }
        })
    }

    private fun checkUserStatusAndGoNext() {
        // If the user status is not yet known, the tick loop calls goNext once it becomes true, or
        // on timeout.
        finishInit = true
        if (UsageData.INSTANCE.isGetUserStatus) {
            goNext()
        }
    }

    private fun goNext() {
        // The isFinishing check and view changes run on the UI thread whichever callback calls
        // this. After finish(), the check turns any later call into a no-op.
        runOnUiThread {
            if (isFinishing) return@runOnUiThread
            handler.removeCallbacksAndMessages(null)

            binding.progressBar.progress = 200

            if (UsageData.INSTANCE.getBoolValue("FirstLaunchUserState").not()) {
                UsageData.INSTANCE.saveValue("FirstLaunchUserState", true)
                // The elapsed time in seconds comes from the tick count: for example, 5 ms × 400
                // ticks / 1000 = 2.0.
                EventLogger.firstLaunchUserState(UsageData.INSTANCE.isGetUserStatus, getConfig, false, CustomUtils.parseTimeToString(interval * waitingProgress / 1000f))
                MainActivity.firstLaunchGoToActivity(this)
            } else {
                MainActivity.goToActivity(this)
            }

            finish()
        }
    }

}
