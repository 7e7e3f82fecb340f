package com.sylaza.stylist.ui

import android.os.Looper
import android.view.View
import com.sylaza.stylist.R
import com.sylaza.stylist.awaitStarted
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.saveScreen
import com.sylaza.stylist.ui.view.DiyGameView
import org.junit.Assert.assertEquals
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

    @Test
    fun diyButtonOpensDiyGameOnceUnlocked() {
        UsageData.INSTANCE.saveCurrentDay(GiftbossManager.instance.switchersConfig.unlockDIYLevel + 1)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        org.robolectric.shadows.ShadowLog.stream = System.out
        Thread.setDefaultUncaughtExceptionHandler { t, e -> println("DBG uncaught in $t"); e.printStackTrace(System.out) }
        println("DBG day=" + UsageData.INSTANCE.currentDay + " lvl=" + GiftbossManager.instance.switchersConfig.unlockDIYLevel + " eyes=" + com.sylaza.stylist.managers.ResourceManager.resourceModel().diyEyes)
        home.findViewById<View>(R.id.diy_iv).performClick()
        println("DBG dialogs=" + org.robolectric.shadows.ShadowDialog.getShownDialogs())
        val intent = home.awaitStarted(DiyGameActivity::class.java)
        assertEquals("homepage", intent.getStringExtra("where"))
        val diy = Robolectric.buildActivity(DiyGameActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        diy.saveScreen("diy1")
        val view = diy.findViewById<DiyGameView>(R.id.diyGameView)
        println("DBG step=" + view.getStep())
    }
}
