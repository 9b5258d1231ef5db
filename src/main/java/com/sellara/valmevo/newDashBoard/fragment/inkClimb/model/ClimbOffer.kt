package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

/**
 * These are const vals, so callers inline them and need recompiling after a change.
 */
object ClimbOffer {
    /** Discount percentage of the offer. */
    const val DISCOUNT_PERCENT = 40

    /** Video page for the offer. */
    const val VIDEO_URL = "https://video.example/"
}
