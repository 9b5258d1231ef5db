/*
 * Bundles one intro page's text resource ids, its video URL and the overlay cards drawn over it.
 */
package com.sellara.valmevo.newDashBoard.introScreen.introscreens

import androidx.annotation.StringRes

data class IntroPage(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @StringRes val ctaTextRes: Int,
    val videoUrl: String,
    val overlayCards: List<OverlayCard>
)
