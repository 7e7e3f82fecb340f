/*
 * Plays a burst of thirteen ribbon particle systems that fall from the top edge of an anchor view,
 * using the Leonids library. The list holds the systems started by the most recent show call. Show
 * cancels any earlier set before starting a new one. Stop ends emission but lets ribbons already
 * in the air finish falling, while cancel removes them at once and empties the list.
 */
package com.sylaza.stylist.managers

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.plattysoft.leonids.ParticleSystem
import com.sylaza.stylist.R

class RibbonParticle {
    private val ribbonParticles: MutableList<ParticleSystem?> = ArrayList()

    private fun createRibbon(viewGroup: ViewGroup, anchorView: View, drawableRes: Int): ParticleSystem {
        // Each system holds at most 80 particles, and each particle lives 5000 ms. An acceleration
        // of 0.0013 at 90 degrees pulls the particles straight down the screen.
        val ribbonParticleSystem = ParticleSystem(viewGroup, 80, drawableRes, 5000)
            .setAcceleration(0.0013f, 90)
        // Horizontal speed is fixed at 0 and vertical speed ranges from 0 to 0.07, so ribbons fall
        // straight down at varied rates. Eight particles per second are emitted along the anchor's
        // top edge.
        ribbonParticleSystem.setSpeedByComponentsRange(0f, 0f, 0f, 0.07f)
            .emitWithGravity(anchorView, Gravity.TOP, 8)

        return ribbonParticleSystem
    }

    fun cancelRibbonParticle() {
        for ((index, particle) in ribbonParticles.withIndex()) {
            particle?.cancel()
            ribbonParticles[index] = null
        }
        ribbonParticles.clear()
    }

    fun showRibbonParticle(viewGroup: ViewGroup, view: View) {
        // Clearing the previous set first keeps repeated calls from stacking up more running
        // systems.
        cancelRibbonParticle()
        ribbonParticles.add(createRibbon(viewGroup, view, R.mipmap.ribbon1))
        ribbonParticles.add(createRibbon(viewGroup, view, R.mipmap.ribbon2))
        ribbonParticles.add(createRibbon(viewGroup, view, R.mipmap.ribbon3))
        ribbonParticles.add(createRibbon(viewGroup, view, R.mipmap.ribbon4))
        ribbonParticles.add(createRibbon(viewGroup, view, R.mipmap.ribbon5))
        ribbonParticles.add(createRibbon(viewGroup, view, R.mipmap.ribbon6))
        ribbonParticles.add(createRibbon(viewGroup, view, R.mipmap.ribbon7))
        ribbonParticles.add(createRibbon(viewGroup, view, R.mipmap.ribbon8))
        ribbonParticles.add(createRibbon(viewGroup, view, R.mipmap.ribbon9))
        ribbonParticles.add(createRibbon(viewGroup, view, R.mipmap.ribbon10))
        ribbonParticles.add(createRibbon(viewGroup, view, R.mipmap.ribbon11))
        ribbonParticles.add(createRibbon(viewGroup, view, R.mipmap.ribbon12))
        ribbonParticles.add(createRibbon(viewGroup, view, R.mipmap.ribbon13))
    }

    fun stopRibbonParticle() {
        for (particle in ribbonParticles) {
            // The safe call skips entries that cancelRibbonParticle has set to null.
            particle?.stopEmitting()
        }
    }
}
