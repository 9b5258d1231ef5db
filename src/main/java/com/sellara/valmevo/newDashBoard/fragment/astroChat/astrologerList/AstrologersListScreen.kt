/*
 * Hosts a Compose UI inside a fragment and passes it three fragment-scoped view models. On each
 * view creation it reads the stored light or dark preference, wraps the content in ValmeVoTheme,
 * and colors the status and navigation bars to match. The view models are created lazily by the
 * viewModels delegates on first access inside the composition, so they survive configuration
 * changes that recreate the view.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModelFactory
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletViewModel
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.ThemePreference

class AstrologersListScreen  : Fragment() {

    private lateinit var sharedPreferences: SharedPreferences

    // Initialize with the factory
    private val viewModel: AstroDetailViewModel by viewModels { AstroDetailViewModelFactory() }
    /**
     * Uses the default factory, so WalletViewModel must be constructible without arguments; the
     * detail view model above needs its own factory instead.
     */
    private val walletViewModel: WalletViewModel by viewModels()

    private val listingViewModel: AstrologerListingViewModelV2 by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Initialize early
        sharedPreferences = CommonFuctions.getDefaultSharePreference()



        // This replaces the default instance assigned just above, so after onCreateView the field
        // refers to the named private preferences file.
        sharedPreferences = requireContext().getSharedPreferences("SELECTED_PROFILE_SF", Context.MODE_PRIVATE)
        
        return ComposeView(requireContext()).apply {
            setContent {

                // Read inside setContent, so the value is fetched again whenever this lambda
                // recomposes and the theme follows the stored preference.
                val isLight = ThemePreference.isLightTheme(requireContext())

                ValmeVoTheme(darkTheme = !isLight) {

                    val c = localCustomThemeColors.current
                    val systemUiController = rememberSystemUiController()

                    // SideEffect runs after every successful composition, so the bar colors are
                    // reapplied whenever the theme colors change.
                    SideEffect {
                        // In light mode the navigation bar matches the card background; in dark
                        // mode it uses a fixed color.
                        val navigationBarColor = if (isLight) {
                            c.cardBackgroundColor
                        } else {
                            Color(0xFF2C0F37)
                        }

                        systemUiController.setStatusBarColor(
                            color = c.backgroundColor,
                            darkIcons = isLight
                        )
                        systemUiController.setNavigationBarColor(
                            color = navigationBarColor,
                            darkIcons = isLight
                        )
                    }

                    // Pass viewModel to the Scaffold or Screen
                    AstrologersListScreenContent(
                        viewModel = viewModel,
                        walletViewModel = walletViewModel,
                        listingViewModel = listingViewModel)
                }
            }
        }
    }
}
