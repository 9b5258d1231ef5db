package com.valmevo.talk.ui

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelStoreOwner
import com.valmevo.talk.TalkConfig
import com.valmevo.talk.TalkResult
import com.valmevo.talk.ui.theme.TalkTheme
import com.valmevo.talk.ui.theme.LocalCustomThemeColors
import com.valmevo.talk.viewmodel.TalkViewModel

/**
 * The whole talk UI as one composable.
 *
 * Contract:
 * - The system bars are coloured with the theme's background colour.
 * - [onExit] delivers the structured [TalkResult].
 *
 * [viewModelStoreOwner] supplies the ViewModel store owner; when null, the one from
 * `LocalViewModelStoreOwner` is used.
 */
@Composable
fun TalkContent(
    config: TalkConfig,
    onExit: (TalkResult) -> Unit,
    viewModelStoreOwner: ViewModelStoreOwner? = null,
) {
    val app = LocalContext.current.applicationContext as android.app.Application
    TalkTheme(config.palette) {
        val colors = LocalCustomThemeColors.current
        SetSystemBarColor(
            statusBarColor = colors.backgroundColor,
            navigationBarColor = colors.backgroundColor,
            darkIcons = false,
        )
        // Provided here so TalkScreen and everything below it can read the config.
        CompositionLocalProvider(LocalTalkConfig provides config) {
            // viewModel() returns any TalkViewModel already in the store, so the factory and a
            // changed config only take effect the first time.
            val factory = TalkViewModel.factory(app, config)
            val vm = if (viewModelStoreOwner != null) {
                androidx.lifecycle.viewmodel.compose.viewModel<TalkViewModel>(
                    viewModelStoreOwner = viewModelStoreOwner,
                    factory = factory,
                )
            } else {
                androidx.lifecycle.viewmodel.compose.viewModel<TalkViewModel>(factory = factory)
            }
            TalkScreen(viewModel = vm, onExit = onExit)
        }
    }
}

/** Colours the status and navigation bars of the hosting activity. */
@Composable
fun SetSystemBarColor(
    statusBarColor: Color,
    navigationBarColor: Color,
    darkIcons: Boolean = false,
) {
    val view = LocalView.current

    // SideEffect runs after every successful composition, so the bar colours are reapplied
    // whenever the colours passed in change.
    SideEffect {
        // The cast throws if the view's context is not an Activity itself, for example when it is
        // wrapped in a ContextWrapper.
        val window = (view.context as Activity).window

        window.statusBarColor = statusBarColor.toArgb()
        window.navigationBarColor = navigationBarColor.toArgb()

        WindowCompat.getInsetsController(window, view).apply {
            // Setting these to false gives light icons, which suit a dark background.
            isAppearanceLightStatusBars = darkIcons
            isAppearanceLightNavigationBars = darkIcons
        }
    }
}

/** Convenience overload for callers that don't need the [TalkResult]. */
@Composable
fun TalkContent(
    config: TalkConfig,
    onExit: () -> Unit,
    viewModelStoreOwner: ViewModelStoreOwner? = null,
) {
    // The result is discarded.
    TalkContent(config = config, onExit = { _: TalkResult -> onExit() }, viewModelStoreOwner = viewModelStoreOwner)
}
