/*
 * Tracks the microphone and notification runtime permissions as Compose state. Each helper seeds a
 * granted flag from a live check, re-checks once on entering composition, and updates both flags
 * from the system dialog result. request() opens the dialog only while not granted. Below API 33,
 * notifications count as granted and are never prompted.
 */
package com.valmevo.talk.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

@Composable
fun rememberMicPermissionState(): MicPermissionState {
    val context = LocalContext.current
    // remember keeps these across recompositions, but the live check in the initializer runs only
    // when first remembered.
    var grantedState by remember { mutableStateOf(isMicGranted(context)) }
    var lastDenied by remember { mutableStateOf(false) }

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        grantedState = isGranted
        // Holds only the latest dialog outcome, so deny followed by grant leaves this false.
        lastDenied = !isGranted
    }

    // Re-read once on entering composition.
    LaunchedEffect(Unit) {
        // Re-reads once per entry into composition, which picks up a change made in system
        // settings while the composable was away.
        grantedState = isMicGranted(context)
    }

    // A new object is returned on each composition, but its getters read the remembered state, so
    // composable readers recompose when the state changes.
    return object : MicPermissionState {
        override val granted: Boolean get() = grantedState
        override val deniedAtLeastOnce: Boolean get() = lastDenied
        override fun request() {
            // Does nothing when the permission is already granted.
            if (!grantedState) launcher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }
}

/**
 * Live check that doesn't touch the remembered state.
 */
private fun isMicGranted(context: Context): Boolean =
    ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
        PackageManager.PERMISSION_GRANTED

@Composable
fun rememberNotificationPermissionState(): NotificationPermissionState {
    val context = LocalContext.current
    // TIRAMISU is API 33, the first level where notifications need a runtime grant.
    val needsRuntimePrompt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    var grantedState by remember { mutableStateOf(isNotificationGranted(needsRuntimePrompt, context)) }
    var lastDenied by remember { mutableStateOf(false) }

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        grantedState = isGranted
        lastDenied = !isGranted
    }

    LaunchedEffect(Unit) {
        grantedState = isNotificationGranted(needsRuntimePrompt, context)
    }

    return object : NotificationPermissionState {
        override val granted: Boolean get() = grantedState
        override val deniedAtLeastOnce: Boolean get() = lastDenied
        override val needsRuntimePrompt: Boolean get() = needsRuntimePrompt
        override fun request() {
            // Below API 33, or when already granted, nothing is launched and the state stays
            // unchanged.
            if (needsRuntimePrompt && !grantedState) launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}

private fun isNotificationGranted(needsRuntimePrompt: Boolean, context: Context): Boolean {
    // Below API 33, this returns granted without querying the package manager.
    if (!needsRuntimePrompt) return true
    return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
        PackageManager.PERMISSION_GRANTED
}
