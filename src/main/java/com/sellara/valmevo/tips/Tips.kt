/*
 * Shows a tips screen with a header, a tab row, and either the V3 guide or a tips list/detail
 * flow. onCreate builds the view model from a Retrofit service, a repository and a factory.
 * TipsLayout asks the view model to fetch once and observes its LiveData. Each Resource state
 * (loading, success, error or no value yet) picks what is drawn below the header. The local flags
 * showDetails and selectedTip switch between list and detail, and the header arrow and system back
 * both read them.
 */
package com.sellara.valmevo.tips

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.guide.ui.GuideChatActivity
import com.sellara.valmevo.guide.ui.GuideTabV3
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.tips.components.TipsDetailsLayout
import com.sellara.valmevo.tips.components.TipsListLayout
import com.sellara.valmevo.tips.models.TipsData
import com.sellara.valmevo.utils.ThemePreference

class Tips : BaseActivity() {


    /**
     * Assigned in onCreate before setContent, so the composable passed to TipsLayout never sees it
     * uninitialised.
     */
    private lateinit var tipsViewModel: TipsViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // A new service, repository and factory are built on every onCreate, but ViewModelProvider
        // consults the factory only when no stored TipsViewModel exists for this activity, so
        // after a configuration change the existing view model and its data are reused.
        val rai = RetroApiClient.createService(RetrofitApiInterface::class.java)
        val repository = TipsRepository(rai)
        val factory = TipsViewModelFactory(repository)
        tipsViewModel = ViewModelProvider(
            this,
            factory
        )[TipsViewModel::class.java]

        setContent {
            // The theme flag is read from ThemePreference on each composition of this block, not
            // observed, so a preference change shows up only when this content recomposes or is
            // recreated.
            ValmeVoTheme(
                darkTheme = !ThemePreference.isLightTheme(this)
            ) {
                val customThemeColors = LocalCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                val isLightTheme = ThemePreference.isLightTheme(this)
                // SideEffect runs after every successful composition, so the bar colours are
                // re-applied to follow the current background. Dark icons are requested only for
                // the light theme so they stay visible.
                SideEffect {
                    systemUiController.setStatusBarColor(
                        color = customThemeColors.backgroundColor,
                        darkIcons = isLightTheme
                    )
                    systemUiController.setNavigationBarColor(
                        color = customThemeColors.backgroundColor,
                        darkIcons = isLightTheme
                    )
                }

                // Edge-to-edge is enabled above, so innerPadding must be applied to the content to
                // keep it clear of the status and navigation bars.
                Scaffold(
                    modifier = Modifier.fillMaxSize(), containerColor = customThemeColors.backgroundColor

                ) { innerPadding ->
                    TipsLayout(
                        modifier = Modifier
                            .background(customThemeColors.backgroundColor)
                            .padding(innerPadding),
                        tipsViewModel = tipsViewModel
                    )

                }

            }
        }
    }

    @Composable
    fun TipsLayout(
        modifier: Modifier = Modifier,
        tipsViewModel: TipsViewModel
    ) {
        val customThemeColors = LocalCustomThemeColors.current
        // observeAsState yields null until the LiveData holds its first value, which is why the
        // when below needs a null branch.
        val state by tipsViewModel.data.observeAsState()
        // Index 1 = Guide V3
        var selectedTab by rememberSaveable { mutableStateOf(0) }
        // Unlike selectedTab, these use plain remember, so after activity recreation the screen
        // returns to the list while the chosen tab is kept.
        var showDetails by remember { mutableStateOf(false) }
        var selectedTip: TipsData? by remember { mutableStateOf(null) }

        // Always enabled, so system back is consumed here. With a tip open it first returns to the
        // list, and a second back finishes the activity.
        BackHandler(enabled = true) {
            if (showDetails) {
                showDetails = false
            } else {
                finish()
            }
        }


        // The Unit key runs the fetch once each time this composable enters composition, and again
        // after activity recreation.
        LaunchedEffect(Unit) {
            tipsViewModel.fetchData()
        }

        Box(
            modifier = modifier
                .fillMaxSize()
                .background(customThemeColors.backgroundColor)
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 20.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Mirrors the BackHandler logic, so the arrow and system back behave the same.
                    // Keep both in step when changing navigation. clip comes before clickable so
                    // the press ripple stays inside the rounded corners.
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .border(1.dp, customThemeColors.borderColor, shape = RoundedCornerShape(8.dp))
                            .background(customThemeColors.cardBackgroundColor, shape = RoundedCornerShape(8.dp))
                            .clip(RoundedCornerShape(8.dp))
                            .clickable {
                                if (showDetails) {
                                    showDetails = false
                                } else {
                                    finish()
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                            contentDescription = "Back",
                            modifier = Modifier.size(20.dp),
                            tint = customThemeColors.textColor
                        )
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        text = stringResource(R.string.guide_tab),
                        style = TextStyle(
                            color = customThemeColors.textColor,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium))
                        )
                    )
                }

                // The tab row is hidden while a tip's details are open, so the user cannot switch
                // tabs from the detail view.
                if (!showDetails) {
                    GuideTabs(
                        selectedTab = selectedTab,
                        onTabChange = { selectedTab = it }
                    )
                }

                // Tab 1 shows the V3 guide instead of the tips
                if (selectedTab == 1 && !showDetails) {
                    // Items whose id is null are ignored on click. weight(1f) lets the guide take
                    // the column's remaining height below the header and tabs.
                    GuideTabV3(
                        onItemClick = { item ->
                            item.id?.let { GuideChatActivity.start(this@Tips, it) }
                        },
                        modifier = Modifier.weight(1f)
                    )
                    // Leaving the Column lambda here skips the Resource-based content below. The
                    // tips state is still observed but not drawn while tab 1 is active.
                    return@Column
                }

                // The branches cover every Resource case plus null. For example, a Success whose
                // data or response is null falls to the "no data" message, while a missing value
                // shows the spinner.
                when (val resource = state) {
                    is Resource.Loading -> {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(customThemeColors.backgroundColor),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(48.dp)
                                    .align(Alignment.Center),
                                color = customThemeColors.buttonBackgroundColor
                            )
                        }
                    }

                    is Resource.Success -> {
                        // The list is shown only when both data and response are non-null. Details
                        // are drawn only inside Success, so an error or reload while details are
                        // open replaces the detail view.
                        resource.data?.response?.let {
                            if (showDetails) {
                                // selectedTip is set only by the list click below, so it holds the
                                // last tapped item when this branch runs.
                                TipsDetailsLayout(
                                    data = selectedTip
                                )
                            } else {
                                TipsListLayout(
                                    tipsData = it
                                ) {
                                    // The tip is stored before the flag flips. The next
                                    // recomposition then takes the detail branch with the tip
                                    // already set.
                                    selectedTip = it
                                    showDetails = true
                                }
                            }
                        } ?: run {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(customThemeColors.backgroundColor),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = stringResource(R.string.no_data_found),
                                    modifier = Modifier.padding(top = 16.dp),
                                    style = TextStyle(
                                        color = customThemeColors.textColor,
                                        fontSize = 16.sp,
                                        fontFamily = FontFamily(Font(R.font.josefregular))
                                    )
                                )
                            }
                        }
                    }

                    is Resource.Error -> {
                        // Only a fixed message is shown for errors. Nothing here triggers another
                        // fetch, so the LaunchedEffect above only retries if the layout re-enters
                        // composition.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(customThemeColors.backgroundColor),
                            contentAlignment = Alignment.Center
                        ) {
                            androidx.compose.material3.Text(
                                text = stringResource(R.string.something_went_wrong_please_try_again),
                                modifier = Modifier.padding(top = 16.dp),
                                style = TextStyle(
                                    color = customThemeColors.textColor,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.josefregular))
                                )
                            )
                        }
                    }

                    // This is reached before the LiveData has emitted anything. It shows the same
                    // spinner as Loading, so the user sees no gap before the first state arrives.
                    null -> {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(customThemeColors.backgroundColor),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(48.dp)
                                    .align(Alignment.Center),
                                color = customThemeColors.buttonBackgroundColor
                            )
                        }
                    }
                }
            }
        }
    }

}
