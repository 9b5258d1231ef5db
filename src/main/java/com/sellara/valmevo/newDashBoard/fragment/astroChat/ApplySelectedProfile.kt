/*
 * Pushes a chosen birth profile into the view model and loads astrologer data, using -1 as the
 * no-value marker for both ids.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

private fun applySelectedProfile(
    tempProfileId: Int,
    tempName: String?,
    tempGender: String?,
    tempBirthPlace: String?,
    tempBirthCountry: String?,
    tempBirthDate: Int,
    tempBirthMonth: Int,
    tempBirthYear: Int,
    tempBirthHour: Int,
    tempBirthMin: Int,
    tempBirthLat: Double,
    tempBirthLon: Double,
    tempBirthTimezone: Double,
    astrologerId: Int,
    viewModel: AstroDetailViewModel
) {
    // The profile is set only with a real id and all four text fields present; coordinates and
    // timezone are passed as strings, so 5.5 becomes "5.5".
    if (tempProfileId != -1 && tempName != null && tempGender != null && tempBirthPlace != null && tempBirthCountry != null) {
        viewModel.setSelectedProfile(
            tempProfileId,
            tempName,
            tempGender,
            tempBirthDate,
            tempBirthMonth,
            tempBirthYear,
            tempBirthHour,
            tempBirthMin,
            tempBirthLat.toString(),
            tempBirthLon.toString(),
            tempBirthPlace,
            tempBirthTimezone.toString(),
            tempBirthCountry
        )
    }

    // The astrologer list and reviews load only for a real astrologer id.
    if (astrologerId != -1) {
        viewModel.fetchAstrologers()
        viewModel.fetchAstroReviews(astrologerId)
    }
}
