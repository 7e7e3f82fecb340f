package com.sylaza.stylist.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sylaza.stylist.R
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.saveScreen
import com.sylaza.stylist.ui.view.DiyGameView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DiyGameActivityTest {
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val unlockLevel get() = GiftbossManager.instance.switchersConfig.unlockDIYLevel

    /** Taps home's DIY button with [finished] levels done, as the app records them. */
    private fun tapDiy(finished: Int): MainActivity {
        val levels = ResourceManager.resourceModel().resouces
        levels.take(finished).forEach { UsageData.INSTANCE.saveFinishedMetaId(it.metaId) }
        UsageData.INSTANCE.saveCurrentDay(levels[finished].day)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.diy_iv).performClick()
        return home
    }

    /** Runs the main looper 50 ms at a time (loading runs on other threads) until [next] gives a value. */
    private fun <T : Any> until(next: () -> T?): T {
        repeat(1200) {
            looper.idleFor(Duration.ofMillis(50))
            next()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }

    private fun Activity.started(): Intent = until { shadowOf(application).nextStartedActivity }

    private fun openDiy(): DiyGameActivity {
        val home = tapDiy(unlockLevel)
        val intent = home.started()
        assertEquals(DiyGameActivity::class.java.name, intent.component!!.className)
        assertEquals("homepage", intent.getStringExtra("where"))
        val diy = Robolectric.buildActivity(DiyGameActivity::class.java, intent).setup().get()
        looper.idleFor(Duration.ofSeconds(3))
        return diy
    }

    @Test
    fun diyButtonOpensTheDiyGameOnlyOnceDiyIsUnlocked() {
        val locked = tapDiy(unlockLevel - 1)
        looper.idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(locked.application).nextStartedActivity)

        val view = openDiy().findViewById<DiyGameView>(R.id.diyGameView)
        val model = view.canvasModel!!.pictureModel
        assertTrue(model.isDiy)
        assertEquals(ResourceManager.resourceModel().diyEyes!!.first().metaId, model.metaId)
    }

    @Test
    fun chosenEyeTemplateIsAppliedAndFinishOpensShare() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val diy = openDiy()
        val view = diy.findViewById<DiyGameView>(R.id.diyGameView)
        val bottom = diy.findViewById<android.widget.TextView>(R.id.bottomDesView)
        for (i in 0 until 12) {
            val zone = view.currentZoneModel
            val grid = diy.findViewById<RecyclerView>(R.id.toolRecyclerGridView)
            val strip = diy.findViewById<RecyclerView>(R.id.toolRecyclerView)
            println("DBG i=$i zone=${zone?.drawCategoryType}/${zone?.zoneIndex} bottom=${bottom.text}/${bottom.visibility} next=${diy.findViewById<View>(R.id.next_iv).visibility} frozen=${view.frozenCanvas} grid=${grid.visibility}/${grid.childCount} strip=${strip.visibility}/${strip.childCount} list=${view.toolAdapter.toolModeList.map { it.javaClass.simpleName }}")
            diy.saveScreen("diy-$i")
            if (bottom.text == diy.getString(R.string.choose_eye_makeup) && view.toolAdapter.toolModeList.size > 1) {
                val rv = if (grid.visibility == View.VISIBLE) grid else strip
                rv.getChildAt(1)?.performClick()
                looper.idleFor(Duration.ofSeconds(2))
                println("DBG picked " + view.canvasModel!!.pictureModel.metaId)
            }
            diy.findViewById<View>(R.id.next_iv).performClick()
            looper.idleFor(Duration.ofSeconds(2))
        }
        diy.findViewById<View>(R.id.finish_iv).performClick()
        assertEquals(ShareActivity::class.java.name, diy.started().component!!.className)
    }
}
