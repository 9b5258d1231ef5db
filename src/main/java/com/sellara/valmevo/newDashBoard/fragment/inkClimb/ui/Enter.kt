package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

/**
 * Entrance animation for block content revealing - what "how it appears" means per block.
 */
internal sealed interface Enter {
    /** The content slides in by [dx]/[dy] while fading. */
    class Slide(val d0: Float, val dx: Float = 0f, val dy: Float = 0f) : Enter

    /** The verdict stamps in. */
    class Stamp(val d0: Float) : Enter

    /** Pure fade, staggered. */
    class Fade(val d0: Float, val dur: Float) : Enter

    /** No per-element animation: visible the moment the page is the reader's page. */
    data object None : Enter
}
