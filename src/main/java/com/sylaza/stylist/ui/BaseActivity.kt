/*
 * Base for full-screen activities that need the top inset of a display notch. onCreate sets
 * fullscreen flags, registers the activity on the default EventBus and asks NotchTools for notch
 * data with the activity as callback. onNotchPropertyCallback stores the margin in
 * Constants.topMargin and posts a NotchStatusFreshEvent. Every registered BaseActivity receives
 * that event on the main thread and hands it to its own onNotchTopMarginChange. The EventBus
 * registration in onCreate is paired with the unregister call in onDestroy.
 */
package com.sylaza.stylist.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.mivalia.eyeArt.managers.EventLogger
import com.sylaza.stylist.models.NotchStatusFreshEvent
import com.sylaza.stylist.utils.Constants
import com.sylaza.stylist.utils.CustomUtils
import notchtools.geek.com.notchtools.NotchTools
import notchtools.geek.com.notchtools.core.NotchProperty
import notchtools.geek.com.notchtools.core.OnNotchCallBack
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : AppCompatActivity(), OnNotchCallBack {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        EventBus.getDefault().register(this)
        NotchTools.getFullScreenTools().fullScreenUseStatusForActivityOnCreate(this, this)
        CustomUtils.trackMemory("onCreate")
    }

    /**
     * A NotchStatusFreshEvent posted by any one activity reaches all currently registered
     * BaseActivity instances, not only the one that posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotchStatusFreshEvent(event: NotchStatusFreshEvent) {
        onNotchTopMarginChange(event.topMargin)
    }

    abstract fun onNotchTopMarginChange(topMargin: Int)

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        EventLogger.trackMemory()
        window?.decorView?.let {
            fullScreen(it)
        }
        CustomUtils.trackMemory("onDestroy")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The system UI flags are reapplied every time the window regains focus, not only once in
        // onCreate.
        if (hasFocus) {
            NotchTools.getFullScreenTools().fullScreenUseStatusForOnWindowFocusChanged(this)
            window?.decorView?.let {
                fullScreen(it)
            }
        }
    }

    protected fun fullScreen(view: View) {
        // Hides the status and navigation bars and lays content out as if they were absent.
        // IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing these flags.
        view.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    override fun onNotchPropertyCallback(notchProperty: NotchProperty?) {
        val marginTop = notchProperty!!.marginTop
        // The margin is kept in Constants as well as posted, so the value is still available after
        // the event has been delivered.
        Constants.topMargin = marginTop
        EventBus.getDefault().post(NotchStatusFreshEvent(marginTop))
    }

}
