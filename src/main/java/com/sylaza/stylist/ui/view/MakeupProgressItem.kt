/*
 * Holds one makeup step's type, its state images, and its started and done flags.
 */
package com.sylaza.stylist.ui.view

//Struct for make up progress item
data class MakeupProgressItem(
    var makeupType: Int,
    var defaultImage: Int,
    var doneImage: Int,
    var highlightImage: Int,
    var started: Boolean = false,
    var done: Boolean = false
) {
    /**
     * Copies only the progress flags.
     */
    fun copyStatus(item: MakeupProgressItem) {
        started = item.started
        done = item.done
    }
}
