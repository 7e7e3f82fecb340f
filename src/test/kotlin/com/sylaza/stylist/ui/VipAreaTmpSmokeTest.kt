package com.sylaza.stylist.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylaza.stylist.R
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.models.PictureModel
import com.sylaza.stylist.saveScreen
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class VipAreaTmpSmokeTest {
    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun vip2() {
        val intent = Intent(RuntimeEnvironment.getApplication(), VipActivity2::class.java)
            .putExtra(VipActivity.fromWhere, VipActivity.fromMainVip)
        val c = Robolectric.buildActivity(VipActivity2::class.java, intent).setup()
        idle(1000)
        val a = c.get()
        println("VIP2 weekly=" + a.findViewById<TextView>(R.id.weeklyTv).text + " " + a.findViewById<TextView>(R.id.weeklyPriceTv).text
            + " yearly=" + a.findViewById<TextView>(R.id.yearlyPriceTv).text + " trial=" + a.findViewById<View>(R.id.freeTrailIv).visibility)
        a.saveScreen("vip2")
        a.findViewById<View>(R.id.continue_iv).performClick()
        idle(1000)
        println("VIP2 after purchase isVip=" + UsageData.INSTANCE.isVip + " finishing=" + a.isFinishing)
        assertFalse(UsageData.INSTANCE.isVip)
        a.findViewById<View>(R.id.yearlyLayout).performClick()
        a.findViewById<View>(R.id.back_iv).performClick()
        idle()
        assertTrue(a.isFinishing)
    }

    @Test
    fun vipOld() {
        val c = Robolectric.buildActivity(VipActivity::class.java).setup()
        idle(1000)
        c.get().saveScreen("vip1")
    }

    @Test
    fun allList() {
        val c = Robolectric.buildActivity(AllListActivity::class.java).setup()
        idle(1000)
        val a = c.get()
        val rv = a.findViewById<RecyclerView>(R.id.all_list_rv)
        println("ALLLIST items=" + rv.adapter?.itemCount + " children=" + rv.childCount)
        a.saveScreen("alllist")
        val models = ResourceManager.resourceModel().resouces
        val locked = models.firstOrNull { it.day != UsageData.INSTANCE.currentDay && !UsageData.INSTANCE.getBoolValue(it.metaId) } ?: return
        val m = AllListActivity::class.java.getDeclaredMethod("showUnlockDialog", PictureModel::class.java)
        m.isAccessible = true
        m.invoke(a, locked)
        idle()
        val d = ShadowDialog.getLatestDialog()
        println("UNLOCK dialog showing=" + d?.isShowing)
        d.findViewById<View>(R.id.unlock_ad).performClick()
        idle()
        d.findViewById<View>(R.id.unlock_sub).performClick()
        idle()
        val next = shadowOf(a.application).nextStartedActivity
        println("UNLOCK sub started " + next?.component?.className + " from=" + next?.getStringExtra(VipActivity.fromWhere))
    }

    @Test
    fun artWork() {
        val c = Robolectric.buildActivity(ArtWorkActivity::class.java).setup()
        idle(1000)
        val a = c.get()
        println("ARTWORK posts=" + a.findViewById<TextView>(R.id.post_num_tv).text + " name=" + a.findViewById<TextView>(R.id.username_tv).text)
        a.saveScreen("artwork")
        a.findViewById<View>(R.id.username_edit).performClick()
        idle()
        val d = ShadowDialog.getLatestDialog()
        println("REGISTER start enabled=" + d?.findViewById<View>(R.id.register_start)?.isEnabled)
        d?.dismiss()
        a.findViewById<View>(R.id.share_iv).performClick()
        idle()
        println("ARTWORK share started=" + shadowOf(a.application).nextStartedActivity?.action)
        a.onBackPressed()
        idle()
        println("ARTWORK back finishing=" + a.isFinishing)
    }
}
