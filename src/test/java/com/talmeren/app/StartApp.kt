package com.talmeren.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start: runs the server stand-in, launches MainActivity (which goes online through it), prints the
 * texts on screen and writes target/start.png; -Dscreens="a;b" taps those texts in turn, a PNG after each.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val rule = createAndroidComposeRule<MainActivity>()
    @get:Rule val chain: RuleChain = RuleChain.outerRule(ServerRule()).around(rule)

    @Test fun start() {
        rule.waitUntil(15_000) { !rule.vm.connecting }
        println("online: ${rule.vm.online}")
        shoot("start")
        System.getProperty("screens")?.split(';')?.forEach { tap ->
            rule.onNodeWithText(tap).performClick()
            shoot(tap)
        }
    }

    private fun shoot(name: String) {
        rule.waitForIdle()
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().forEach { println(it.config[SemanticsProperties.Text].joinToString()) }
        rule.runOnUiThread {
            val view = rule.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
