/*
 * Read-only settings page that shows the user's name and the connection state from the view model,
 * under a top bar with a back action.
 */
package com.talmeren.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.talmeren.app.data.KonViewModel
import com.talmeren.app.ui.components.KonTopBar
import com.talmeren.app.ui.theme.ink
import com.talmeren.app.ui.theme.muted
import com.talmeren.app.ui.theme.paper

@Composable
fun SettingsScreen(vm: KonViewModel, onBack: () -> Unit) {
    Column(Modifier.fillMaxSize().background(paper)) {
        KonTopBar("Настройки", onBack)
        // The 6dp spacing groups each muted caption with the bold value under it.
        Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text("Имя", color = muted, style = MaterialTheme.typography.bodySmall)
            Text(vm.userName, color = ink, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Text("Подключение", color = muted, style = MaterialTheme.typography.bodySmall)
            Text(
                when {
                    vm.connecting -> "Подключаемся к серверу…"
                    vm.online -> "Онлайн"
                    else -> "Демо-режим: сервер недоступен"
                },
                color = ink, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold,
            )
        }
    }
}
