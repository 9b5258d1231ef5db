/*
 * Supplies reusable composable lambdas for another screen. lambda$_1226018229 applies ValmeVoTheme
 * to lambda$_830683956, a full-size Scaffold with zero content window insets. Its content,
 * lambda$_319644773, passes the Scaffold's inner padding to AngelTarotScreen as a padding
 * modifier. The remaining vals are two white back icons, an 80% alpha info icon, and a text lambda
 * for animated title content.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.theme.ValmeVoTheme

/**
 * lambda$200255051 has the receiver and parameter shape that AnimatedContent expects for a
 * Pair<Int, String> target state. Destructuring drops the Int and shows only the String, as 70%
 * white 16sp josefregular text with 24sp line height. AnimatedContent compares whole pairs, so
 * moving from (1, "A") to (2, "A") still runs a transition even though the visible title is
 * unchanged.
 */
object `ComposableSingletons$Taro3Kt` {

    //region lambda$_319644773
    internal val `lambda$_319644773`: @Composable (PaddingValues) -> Unit = { innerPadding ->
        AngelTarotScreen(modifier = Modifier.padding(paddingValues = innerPadding))
    }
    //endregion

    //region lambda$_830683956
    internal val `lambda$_830683956`: @Composable () -> Unit = {
        Scaffold(
            modifier = Modifier.Companion.fillMaxSize(),
            contentWindowInsets = WindowInsets(left = 0.dp),
            content = `lambda$_319644773`
        )
    }
    //endregion

    //region lambda$_1226018229
    internal val `lambda$_1226018229`: @Composable () -> Unit = {
        ValmeVoTheme(content = `lambda$_830683956`)
    }
    //endregion

    //region lambda$_1503367569
    internal val `lambda$_1503367569`: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Back", tint = Color.White)
    }
    //endregion

    //region lambda$200255051
    internal val `lambda$200255051`: @Composable AnimatedContentScope.(Pair<Int, String>) -> Unit = { (_, title) ->
        Text(
            text = title,
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            lineHeight = 24.sp
        )
    }
    //endregion

    //region lambda$1536842273
    internal val `lambda$1536842273`: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Back", tint = Color.White)
    }
    //endregion

    //region lambda$_1193793155
    internal val `lambda$_1193793155`: @Composable () -> Unit = {
        Icon(Icons.Outlined.Info, contentDescription = "Info", tint = Color.White.copy(alpha = 0.8f))
    }
    //endregion

}
