package com.talmeren.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import kotlinx.coroutines.Dispatchers
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start: runs the server stand-in, launches MainActivity (which goes online through it), prints the
 * texts on screen and writes target/start.png; -Dscreens="a;b" takes those steps in turn, a PNG after each:
 * a step taps the node that shows that text (else the one with that content description), and label=value
 * types value into the field that shows label (or stands below it).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    // The app's coroutines resume on the main thread, as on a device.
    @OptIn(ExperimentalTestApi::class)
    private val rule = createAndroidComposeRule<MainActivity>(Dispatchers.Main)
    @get:Rule val chain: RuleChain = RuleChain.outerRule(ServerRule()).around(rule)

    @Test fun start() {
        rule.waitUntil(15_000) { !rule.vm.connecting }
        println("online: ${rule.vm.online}")
        shoot("start")
        System.getProperty("screens")?.split(';')?.forEach { step ->
            val (label, value) = step.split('=', limit = 2).let { it[0] to it.getOrNull(1) }
            val shown = rule.onAllNodesWithText(label, useUnmergedTree = true)
            if (value != null) {
                val top = shown.onFirst().fetchSemanticsNode().boundsInRoot.top
                val fields = rule.onAllNodes(hasSetTextAction())
                fields[fields.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.bottom > top }].performTextReplacement(value)
            } else if (shown.fetchSemanticsNodes().isNotEmpty()) {
                shown.onFirst().performClick()
            } else {
                rule.onNodeWithContentDescription(label).performClick()
            }
            shoot(step)
        }
    }

    private fun texts() = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].joinToString() }

    private fun shoot(name: String) {
        // Settled once two reads a moment apart agree; in that moment the main looper takes in each
        // server answer as it comes, as a device's would.
        var shown = texts()
        val until = System.currentTimeMillis() + 10_000
        do {
            val before = shown
            repeat(30) { Thread.sleep(10); rule.waitForIdle() }
            shown = texts()
        } while (shown != before && System.currentTimeMillis() < until)
        shown.forEach(::println)
        rule.runOnUiThread {
            val view = rule.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
