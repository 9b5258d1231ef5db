/*
 * Supplies reusable composable lambdas for one screen. Three of them nest into a chain:
 * lambda$2130387661 wraps lambda$_1769245362 in ValmeVoTheme, and that lambda lays out a full-size
 * Scaffold. The Scaffold's content is lambda$_1258206179, which turns the inner padding it
 * receives into a padding modifier for TarotScreen. The other vals stand alone as slot content:
 * back and info icons at default size and at fixed 28dp and 24dp sizes, a 32dp close icon, and the
 * two placeholders a SubcomposeAsyncImage can show while an image loads and after a load fails.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.BrokenImage
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

import com.sellara.valmevo.theme.ValmeVoTheme

/**
 * The Scaffold chain passes WindowInsets(left = 0.dp), and every other edge also defaults to 0.dp.
 * So the Scaffold adds no system-bar insets to innerPadding. With no top or bottom bar given
 * either, the padding handed to TarotScreen is zero. A 24dp status bar, for example, is not
 * reserved, and the screen itself must handle it if needed.
 */
object `ComposableSingletons$Taro2Kt` {

    //region lambda$_1258206179
    internal val `lambda$_1258206179`: @Composable (PaddingValues) -> Unit = { innerPadding ->
        TarotScreen(modifier = Modifier.padding(paddingValues = innerPadding))
    }
    //endregion

    //region lambda$_1769245362
    internal val `lambda$_1769245362`: @Composable () -> Unit = {
        Scaffold(
            modifier = Modifier.Companion.fillMaxSize(),
            contentWindowInsets = WindowInsets(left = 0.dp),
            content = `lambda$_1258206179`
        )
    }
    //endregion

    //region lambda$2130387661
    internal val `lambda$2130387661`: @Composable () -> Unit = {
        ValmeVoTheme(content = `lambda$_1769245362`)
    }
    //endregion

    //region lambda$_1778913793
    internal val `lambda$_1778913793`: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Back", tint = Color.White)
    }
    //endregion

    //region lambda$1871242587
    internal val `lambda$1871242587`: @Composable () -> Unit = {
        Icon(Icons.Outlined.Info, contentDescription = "Info", tint = Color.White.copy(alpha = 0.8f))
    }
    //endregion

    //region lambda$1083590756
    internal val `lambda$1083590756`: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            contentDescription = "Back",
            tint = Color.White,
            modifier = Modifier.Companion.size(28.dp)
        )
    }
    //endregion

    //region lambda$940435392
    internal val `lambda$940435392`: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.Info,
            contentDescription = "Info",
            tint = Color.White.copy(alpha = 0.8f),
            modifier = Modifier.Companion.size(24.dp)
        )
    }
    //endregion

    //region lambda$_1968160398
    internal val `lambda$_1968160398`: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            contentDescription = "Close",
            tint = Color.White,
            modifier = Modifier.Companion.size(32.dp)
        )
    }
    //endregion

    //region lambda$284234356
    internal val `lambda$284234356`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        { state ->
            // Blurred, empty placeholder shown while the image loads
            Box(
                modifier = Modifier.Companion
                    .fillMaxSize()
                    .background(Color.DarkGray.copy(alpha = 0.5f))
                    .blur(16.dp),
                contentAlignment = Alignment.Companion.Center
            ) {
            }
        }
    //endregion

    //region lambda$_1195641814
    internal val `lambda$_1195641814`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = { state ->
        Box(
            modifier = Modifier.Companion
                .fillMaxSize()
                .background(Color.DarkGray),
            contentAlignment = Alignment.Companion.Center
        ) {
            // This is the error slot. It fills the image bounds with solid dark gray and centers a
            // white broken-image icon, and the null contentDescription marks the icon as
            // decorative for accessibility services. The loading slot above instead uses 50% alpha
            // dark gray with a 16dp blur on an empty Box, so only the tinted area shows until the
            // image arrives.
            Icon(
                Icons.Default.BrokenImage,
                contentDescription = null,
                tint = Color.White
            )

        }
    }
    //endregion

}
