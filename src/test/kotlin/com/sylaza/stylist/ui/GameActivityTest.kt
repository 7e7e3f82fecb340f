package com.sylaza.stylist.ui

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.sylaza.stylist.R
import com.sylaza.stylist.awaitMain
import com.sylaza.stylist.awaitStarted
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.ui.view.GameView
import com.sylaza.stylist.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The makeup game, started from the home screen's start button as the app starts it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class GameActivityTest {

    /** Runs the main looper 100 ms of simulated time at a time (animations, delays) until [done] holds. */
    private fun until(done: () -> Boolean) {
        awaitMain(12, Duration.ofMillis(100)) { true.takeIf { done() } }
    }

    private fun android.app.Activity.awaitStarted(type: Class<out android.app.Activity>) =
        awaitStarted(type, Duration.ofMillis(100), seconds = 12)

    /** Home on [day], start button tapped: the game screen the app opens. */
    private fun startFromHome(day: Int): GameActivity {
        // Loading the catalogue makes the first unfinished level current; the day is set after it.
        ResourceManager.resourceModel()
        UsageData.INSTANCE.saveCurrentDay(day)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.start_layout).performClick()
        val intent = home.awaitStarted(GameActivity::class.java)
        assertEquals("homepage", intent.getStringExtra("where"))
        assertEquals(day, Constants.currentCanvasModel!!.pictureModel.day)
        return Robolectric.buildActivity(GameActivity::class.java, intent).setup().get()
    }

    private fun GameActivity.gameView() = findViewById<GameView>(R.id.gameView).also { view ->
        until { view.currentZoneModel != null && !view.frozenCanvas }
    }

    /**
     * The game's own test path: completes the current zone with its default tool and moves on; its
     * callback runs once the next zone is bound.
     */
    private fun GameView.next() {
        val zone = currentZoneModel!!
        var bound = false
        testNext(zone) { bound = true }
        until { bound && currentZoneModel !== zone && (currentZoneModel == null || !frozenCanvas) }
    }

    /** The tool tile named [name] once the list shows it (the list is refreshed after the zone turns). */
    private fun GameView.toolTile(name: String): Pair<Int, View> = awaitMain(12, Duration.ofMillis(100)) {
        val index = toolAdapter.toolModeList.indexOfFirst { it.imageName == name }
        binding.toolRecyclerView.findViewHolderForAdapterPosition(index)?.let { index to it.itemView }
    }

    private fun GameView.nextUntil(stop: (drawCategory: Int, mask: Int) -> Boolean) {
        while (!currentZoneModel!!.let { stop(it.drawCategoryType, it.zoneMaskCategoryType) }) next()
    }

    @Test
    fun startButtonOpensDayOneWhichPlaysThroughToTheShareScreen() {
        val game = startFromHome(1)
        // Day 1 begins with the model choice; Next binds the level.
        game.findViewById<View>(R.id.chooseModelNextIv).performClick()
        val view = game.gameView()
        assertEquals(View.GONE, game.findViewById<View>(R.id.chooseModelLayout).visibility)

        while (view.currentZoneModel != null) view.next()
        until { view.isShowFinishedView && !view.frozenCanvas }
        view.binding.finishIv.performClick()
        game.awaitStarted(ShareActivity::class.java)
    }

    @Test
    fun brushStrokePaintsTheZoneAndSkipEyeCopiesTheLeftEye() {
        val view = startFromHome(2).gameView()
        view.nextUntil { category, _ -> category == 2 }
        val zone = view.currentZoneModel!!
        val painted = zone.pixelFinishedCount
        // A stroke with the brush: down, a zig-zag of moves, up.
        val tool = view.binding.toolMoveView
        val t = SystemClock.uptimeMillis()
        var x = tool.width / 2f
        var y = tool.height / 2f
        tool.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 0 until 40) {
            x += if (i / 5 % 2 == 0) 12f else -12f
            y += if (i % 2 == 0) 6f else -3f
            tool.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y, 0))
        }
        tool.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, y, 0))
        until { zone.pixelFinishedCount > painted }

        // The right eye of a mirrored picture offers skip; it paints the right eye from the left.
        view.nextUntil { _, mask -> mask == 2 }
        val rightZones = view.canvasModel!!.eyeZoneArray.filter { it.zoneMaskCategoryType == 2 }.map { it.zoneIndex }
        val eyeBefore = view.eyeShadow!!.copy(view.eyeShadow!!.config, false)
        assertEquals(View.VISIBLE, view.binding.skipType2Iv.visibility)
        view.binding.skipType2Iv.performClick()
        until { view.currentZoneModel?.zoneMaskCategoryType != 2 && !view.frozenCanvas }
        assertTrue(view.onCompleteList.containsAll(rightZones))
        assertFalse(view.eyeShadow!!.sameAs(eyeBefore))
    }

    @Test
    fun rewardedAdUnlocksALockedToolWhileTheVipPathDoesNotUnpaid() {
        val view = startFromHome(2).gameView()
        val config = GiftbossManager.instance.switchersConfig
        val vipCloth = config.clothVipArray
        config.clothVipArray = listOf("cloth02.png")
        try {
            // Eyelash lash02 is configured to need a video.
            view.nextUntil { category, _ -> category == 9 }
            val (lash, lashTile) = view.toolTile("lash02.png")
            assertTrue(view.toolAdapter.toolModeList[lash].watchVideo)
            lashTile.performClick()
            until { view.toolAdapter.selectedIndex == lash }
            assertTrue(UsageData.INSTANCE.hasUnlockedMaterialName("lash02.png"))
            assertFalse(view.toolAdapter.toolModeList[lash].watchVideo)

            // A VIP-only cloth opens the VIP screen; unpaid, it stays locked and unselected.
            view.nextUntil { category, _ -> category == 13 }
            val (cloth, clothTile) = view.toolTile("cloth02.png")
            val selected = view.toolAdapter.selectedIndex
            clothTile.performClick()
            val vip = (view.context as GameActivity).awaitStarted(VipActivity2::class.java)
            Robolectric.buildActivity(VipActivity2::class.java, vip).setup().pause().stop().destroy()
            until { !view.frozenCanvas }
            assertFalse(UsageData.INSTANCE.isVip)
            assertFalse(view.toolAdapter.toolModeList[cloth].unlock)
            assertEquals(selected, view.toolAdapter.selectedIndex)
        } finally {
            config.clothVipArray = vipCloth
        }
    }
}
