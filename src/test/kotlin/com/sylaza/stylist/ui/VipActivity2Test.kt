/*
 * Checks the VIP page opened from the home screen against BillingClient's static owned-purchase
 * list and a local HTTP recorder for receipts. Before each test the VIP flag is reset, the receipt
 * URL property is set and a home screen is built; after each, the owned purchases are cleared. The
 * tests cover prices with no payment, a paid purchase handed straight to the client's purchases
 * listener, and the restore of an already owned subscription through continue.
 */
package com.sylaza.stylist.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.sun.net.httpserver.HttpServer
import com.sylaza.stylist.R
import com.sylaza.stylist.awaitMain
import com.sylaza.stylist.managers.UsageData
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.GameServers

/** The VIP page as the home screen's VIP button opens it, with the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class VipActivity2Test {
    private val weekly = "com.beautysalon.makeupartist.weekly.4.99"

    /** The billing stand-in's list of owned purchases: filling it is what makes the account paid. */
    @Suppress("UNCHECKED_CAST")
    private val owned = BillingClient::class.java.getDeclaredField("ownedPurchases")
        .apply { isAccessible = true }.get(null) as MutableList<Purchase>

    private lateinit var home: MainActivity

    @Before
    fun openVipFromHome() {
        GameServers.shared()
        // The receipt service's URL setting, pointed at a recorder of what is posted to /iap.
        System.setProperty("stylist.serviceServerUrl", receiptServiceUrl)
        UsageData.INSTANCE.isVip = false
        home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun unpay() = owned.clear()

    private fun openVip(): VipActivity2 {
        home.findViewById<View>(R.id.vip_layout).performClick()
        // Pops started intents until one carries the home-VIP fromWhere value. The sequence ends
        // at the first null, and first then throws if nothing matched.
        val intent = generateSequence { shadowOf(home.application).nextStartedActivity }
            .first { it.getStringExtra(VipActivity.fromWhere) == VipActivity.fromMainVip }
        return Robolectric.buildActivity(VipActivity2::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun plansShowStandInPricesAndUnpaidPurchaseLeavesVipOff() {
        val vip = openVip()
        assertEquals("$4.99", vip.findViewById<TextView>(R.id.weeklyPriceTv).text.toString())
        assertEquals("$29.99", vip.findViewById<TextView>(R.id.yearlyPriceTv).text.toString())

        vip.findViewById<View>(R.id.continue_iv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(UsageData.INSTANCE.isVip)
        assertFalse(vip.isFinishing)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.vip_layout).visibility)
    }

    @Test
    fun paidPurchaseTurnsVipOnPostsReceiptAndHidesHomeVipButton() {
        val vip = openVip()
        val purchase = Purchase("""{"productId":"$weekly","purchaseToken":"token-1","acknowledged":false}""", "sig-1")
        // Adding to owned first lets any later purchase query agree with the purchase delivered
        // below.
        owned += purchase
        // Play ends the purchase flow with the paid purchase (the stand-in's flow only cancels).
        val listener = BillingClient::class.java.getDeclaredField("purchasesUpdatedListener")
            .apply { isAccessible = true }.get(vip.billingClient) as PurchasesUpdatedListener
        // Reflection builds a BillingResult with code OK and an empty debug message from its (int,
        // String) constructor.
        val ok = BillingResult::class.java.getDeclaredConstructor(Int::class.java, String::class.java)
            .apply { isAccessible = true }.newInstance(BillingClient.BillingResponseCode.OK, "")
        listener.onPurchasesUpdated(ok, listOf(purchase))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(UsageData.INSTANCE.isVip)
        assertTrue(vip.isFinishing)
        // poll waits up to ten seconds for a posted body and gives null on timeout, which !! turns
        // into a failure.
        val receipt = receipts.poll(10, TimeUnit.SECONDS)!!
        assertTrue(receipt, receipt.contains(weekly) && receipt.contains("token-1") && receipt.contains("sig-1"))
        assertEquals(View.INVISIBLE, home.findViewById<View>(R.id.vip_layout).visibility)
    }

    @Test
    fun ownedSubscriptionIsRestoredByContinue() {
        owned += Purchase("""{"productId":"$weekly","purchaseToken":"token-2","acknowledged":true}""", "sig-2")
        val vip = openVip()
        vip.findViewById<View>(R.id.continue_iv).performClick()
        // The restore completes later, so the test waits for the page to finish before reading the
        // flag.
        awaitMain { vip.isFinishing.takeIf { it } }
        assertTrue(UsageData.INSTANCE.isVip)
    }

    companion object {
        /**
         * The server's handler thread adds bodies while the test thread polls them, hence a
         * thread-safe blocking queue.
         */
        val receipts = LinkedBlockingQueue<String>()
        val receiptServiceUrl: String by lazy {
            // Port 0 lets the system pick a free loopback port. The lazy block starts the server
            // only on the first read of receiptServiceUrl.
            val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
            server.createContext("/iap") { exchange ->
                receipts += exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                // The length 2 matches the two bytes of "{}" written below.
                exchange.sendResponseHeaders(200, 2)
                exchange.responseBody.use { it.write("{}".toByteArray()) }
            }
            server.start()
            "http://127.0.0.1:${server.address.port}"
        }
    }
}
