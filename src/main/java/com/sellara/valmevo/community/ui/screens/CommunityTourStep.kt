/*
 * Immutable tour step pairing its title and description with one highlight target and an icon.
 */
package com.sellara.valmevo.community.ui.screens

internal data class CommunityTourStep(
    val title: String,
    val description: String,
    val highlight: CommunityTourHighlight,
    val icon: CommunityTourIcon,
)
