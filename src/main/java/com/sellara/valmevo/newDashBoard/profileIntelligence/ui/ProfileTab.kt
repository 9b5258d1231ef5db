/*
 * Defines the profile intelligence tabs, each pairing a string resource for its title with a
 * rounded Material icon.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.ui

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Public
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.Work
import androidx.compose.ui.graphics.vector.ImageVector

import com.sellara.valmevo.R

/**
 * ProfileTabItem resolves titleRes with stringResource and tints the icon with the animated text
 * color.
 */
internal enum class ProfileTab(
    @param:StringRes val titleRes: Int,
    val icon: ImageVector
) {
    OVERVIEW(R.string.profile_intelligence_tab_overview, Icons.Rounded.Home),
    INTELLIGENCES(R.string.profile_intelligence_tab_intelligences, Icons.Rounded.AutoAwesome),
    TEMPERAMENT(R.string.profile_intelligence_tab_temperament, Icons.Rounded.Favorite),
    /**
     * CAREER and PLANETS use general string resources rather than the profile_intelligence_tab_
     * strings used by the other four entries.
     */
    CAREER(R.string.career_first_caps, Icons.Rounded.Work),
    PLANETS(R.string.planets, Icons.Rounded.Public),
    PATTERNS(R.string.profile_intelligence_tab_patterns, Icons.Rounded.Star),
}
