package com.sellara.valmevo.newDashBoard.fragment.inkClimb

import com.sellara.valmevo.newDashBoard.fragment.inkClimb.data.JourneyYear
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.InkClimbContent

/**
 * Everything the Ink Climb screen can be showing: loading, an error with its reason, or the
 * content ready to draw.
 */
interface ClimbUiState {

    /** The first load. We have nothing useful to show yet. */
    data object Loading : ClimbUiState

    /** The screen could not be built; [reason] says why. */
    data class Error(val reason: Reason) : ClimbUiState {
        /**
         * NO_PROFILE means no chart exists at all; the other two profile reasons mean one exists
         * but is lacking or unusable. A new constant breaks every exhaustive when expression over
         * Reason until it gets a branch.
         */
        enum class Reason {
            /** No signal, timeout or server trouble. */
            NETWORK,

            /** The profile is missing data the screen needs. */
            INCOMPLETE_PROFILE,

            /** The profile exists but can't be used for this screen. */
            UNSUPPORTED_PROFILE,

            /** There's no chart yet to work from. */
            NO_PROFILE,
        }
    }

    /** We can draw the climb. */
    data class Ready(
        val content: InkClimbContent,
        val year: JourneyYear,
    ) : ClimbUiState
}
