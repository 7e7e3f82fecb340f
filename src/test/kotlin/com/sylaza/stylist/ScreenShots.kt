/*
 * Renders an activity's window into a PNG file.
 */
package com.sylaza.stylist

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File

/** Saves what an activity shows as target/screens/<name>.png. */
fun Activity.saveScreen(name: String) {
    val decor = window.decorView
    // Floors both sizes at 1 because createBitmap throws on zero, as before layout.
    val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    decor.draw(Canvas(bitmap))
    // The screens.dir property can redirect the folder.
    val dir = File(System.getProperty("screens.dir", "target/screens")).apply { mkdirs() }
    File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
