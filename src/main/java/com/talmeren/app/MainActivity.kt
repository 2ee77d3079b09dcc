/*
 * Starts the app: turns on edge-to-edge drawing with transparent system bars, then sets the
 * Compose content to KonApp inside KonTheme.
 */
package com.talmeren.app

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.talmeren.app.ui.KonApp
import com.talmeren.app.ui.theme.KonTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Light style keeps the bar icons dark, and with transparent scrims the UI draws behind
        // both bars, so content must handle insets itself.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
        )
        setContent { KonTheme { KonApp() } }
    }
}
