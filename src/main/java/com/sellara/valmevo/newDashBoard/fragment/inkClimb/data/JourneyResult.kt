package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

/** Outcome of generating a journey — failures are values, not thrown. */
sealed interface JourneyResult {
    /** Journey generated. */
    data class Success(val response: LifeJourneyResponse) : JourneyResult

    /** Request rejected; [message] carries the reason, if any. */
    data class Rejected(val message: String?) : JourneyResult

    /** Profile is missing required info. */
    data object IncompleteProfile : JourneyResult

    /** Request failed; [message] describes the error, if any. */
    data class Failure(val message: String?) : JourneyResult
}
