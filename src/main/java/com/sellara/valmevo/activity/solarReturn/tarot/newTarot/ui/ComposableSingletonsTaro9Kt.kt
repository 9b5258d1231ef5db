/*
 * Supplies reusable composable lambdas for a third screen. lambda$110382911 themes
 * lambda$505717184 with ValmeVoTheme. That lambda builds a full-size Scaffold whose zero content
 * window insets leave innerPadding at zero, and which hands that padding to Taro9Screen through
 * lambda$1016756367. The other vals are slot icons: two white back arrows and an info icon at 85%
 * alpha.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.theme.ValmeVoTheme

/**
 * Each val is its own instance even where the bodies match, as with the two back icons
 * lambda$200286230 and lambda$_232864948. Editing one leaves the other unchanged, so update the
 * val that the slot you are changing actually uses.
 */
object `ComposableSingletons$Taro9Kt` {

    //region lambda$1016756367
    internal val `lambda$1016756367`: @Composable (PaddingValues) -> Unit = { innerPadding ->
        Taro9Screen(modifier = Modifier.padding(paddingValues = innerPadding))
    }
    //endregion

    //region lambda$505717184
    internal val `lambda$505717184`: @Composable () -> Unit = {
        Scaffold(
            modifier = Modifier.Companion.fillMaxSize(),
            contentWindowInsets = WindowInsets(left = 0.dp),
            content = `lambda$1016756367`
        )
    }
    //endregion

    //region lambda$110382911
    internal val `lambda$110382911`: @Composable () -> Unit = {
        ValmeVoTheme(content = `lambda$505717184`)
    }
    //endregion

    //region lambda$200286230
    internal val `lambda$200286230`: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Back", tint = Color.White)
    }
    //endregion

    //region lambda$_1199665606
    internal val `lambda$_1199665606`: @Composable () -> Unit = {
        Icon(Icons.Outlined.Info, contentDescription = "Info", tint = Color.White.copy(alpha = 0.85f))
    }
    //endregion

    //region lambda$_232864948
    internal val `lambda$_232864948`: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Back", tint = Color.White)
    }
    //endregion

}
