/*
 * Drives the DIY makeup mode from home. tapDiy records a number of finished levels and the day of
 * the next one before home is built, then taps the DIY button. openDiy builds DiyGameActivity from
 * the intent home starts. The unlock threshold comes from the live switchers config, so the tests
 * follow whatever unlockDIYLevel it holds. One test checks the button's lock and the first eye
 * template; the other steps through the face zones to the eye-template chooser, applies the second
 * template and finishes into the share screen.
 */
package com.sylaza.stylist.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylaza.stylist.R
import com.sylaza.stylist.awaitMain
import com.sylaza.stylist.awaitStarted
import com.sylaza.stylist.giftboss.GiftbossManager
import com.sylaza.stylist.managers.ResourceManager
import com.sylaza.stylist.managers.UsageData
import com.sylaza.stylist.ui.view.DiyGameView
import org.junit.Assert.assertEquals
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
        // Levels are marked in catalogue order and the day is taken from the first unmarked one:
        // finished = 3 marks levels 0 to 2 and saves levels[3].day.
        val levels = ResourceManager.resourceModel().resouces
        levels.take(finished).forEach { UsageData.INSTANCE.saveFinishedMetaId(it.metaId) }
        UsageData.INSTANCE.saveCurrentDay(levels[finished].day)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.diy_iv).performClick()
        return home
    }

    /** Runs the main looper 50 ms at a time (loading runs on other threads) until [next] gives a value. */
    private fun <T : Any> until(next: () -> T?): T = awaitMain(24, Duration.ofMillis(50), next)

    /** The next screen of [type] this activity starts (home may open the VIP offer first). */
    private fun Activity.started(type: Class<out Activity>): Intent = awaitStarted(type, Duration.ofMillis(50), seconds = 24)

    /**
     * By default home has exactly unlockDIYLevel levels finished, the fewest that open DIY.
     */
    private fun openDiy(home: MainActivity = tapDiy(unlockLevel)): DiyGameActivity {
        val intent = home.started(DiyGameActivity::class.java)
        assertEquals("homepage", intent.getStringExtra("where"))
        val diy = Robolectric.buildActivity(DiyGameActivity::class.java, intent).setup().get()
        // Three simulated seconds let the screen's setup and animations run before the checks.
        looper.idleFor(Duration.ofSeconds(3))
        return diy
    }

    @Test
    fun diyButtonOpensTheDiyGameOnlyOnceDiyIsUnlocked() {
        val locked = tapDiy(unlockLevel - 1)
        looper.idleFor(Duration.ofSeconds(3))
        // Drains every started activity; none of them may be DiyGameActivity.
        assertTrue(generateSequence { shadowOf(locked.application).nextStartedActivity }.none { it.component?.className == DiyGameActivity::class.java.name })

        val home = tapDiy(unlockLevel)
        // The icon shows unlocked on the day the button opens DIY.
        assertEquals(R.mipmap.btn_diy, shadowOf(home.findViewById<ImageView>(R.id.diy_iv).drawable).createdFromResId)
        val view = openDiy(home).findViewById<DiyGameView>(R.id.diyGameView)
        val model = view.canvasModel!!.pictureModel
        assertTrue(model.isDiy)
        // A fresh DIY game begins with the first eye template.
        assertEquals(ResourceManager.resourceModel().diyEyes!!.first().metaId, model.metaId)
    }

    @Test
    fun chosenEyeTemplateIsAppliedAndFinishOpensShare() {
        val diy = openDiy()
        val view = diy.findViewById<DiyGameView>(R.id.diyGameView)
        val chooser = diy.findViewById<TextView>(R.id.bottomDesView)
        val next = diy.findViewById<View>(R.id.next_iv)
        // Next passes the face zones; after the last one the eye templates are offered.
        repeat(6) {
            if (chooser.visibility != View.VISIBLE) {
                next.performClick()
                looper.idleFor(Duration.ofMillis(1500))
            }
        }
        assertEquals(diy.getString(R.string.choose_eye_makeup), chooser.text.toString())
        val templates = ResourceManager.resourceModel().diyEyes!!.map { it.metaId }
        // The tool list then holds exactly the eye templates, in catalogue order.
        assertEquals(templates, view.toolAdapter.toolModeList.map { (it as DiyGameView.EyeSvgModel).metaId })

        // Child 1 of the grid is the second template; choosing it sets both the picture model and
        // the face model.
        diy.findViewById<RecyclerView>(R.id.toolRecyclerGridView).getChildAt(1).performClick()
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(templates[1], view.canvasModel!!.pictureModel.metaId)
        assertEquals(templates[1], view.canvasModel!!.drawFaceModeModel.metaId)
        next.performClick()
        looper.idleFor(Duration.ofSeconds(2))
        // Next after a choice hides the chooser.
        assertEquals(View.GONE, chooser.visibility)

        diy.findViewById<View>(R.id.finish_iv).performClick()
        // started throws if ShareActivity does not start in time, so the call is itself the check.
        diy.started(ShareActivity::class.java)
    }
}
