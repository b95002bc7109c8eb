/*
 * Starts the app as TestApp.launch does, pumps the looper for two seconds so the first screen can
 * load, then prints every visible, non-blank text of the window and saves the window as
 * target/screen.png. NATIVE graphics mode is what lets View.draw paint real pixels into the
 * bitmap.
 */
package com.obralix.weather

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: `mvn -q test -Dtest=StartApp`. Starts the weather stand-in server
 * on 127.0.0.1, the app as Android does (the manifest's Application, then its launcher activity)
 * with its setting pointed at the server, prints the text the screen shows and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = TestApp.launch()
        TestApp.waitFor(2000) { false }
        val root = activity.window.decorView
        println("Screen of ${activity.javaClass.name}:")
        printTexts(root)
        // Bitmap.createBitmap rejects a width or height of zero, so a window that was never laid
        // out still gives a one-pixel image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        // Quality 100 is ignored for PNG, which is lossless.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun printTexts(view: View) {
        // A hidden view hides its children too, so the walk stops there.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
