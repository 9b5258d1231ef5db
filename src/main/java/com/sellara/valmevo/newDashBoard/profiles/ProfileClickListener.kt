package com.sellara.valmevo.newDashBoard.profiles

/** Told which profile the user picked in a profile list or picker sheet. */
interface ProfileClickListener {
    fun onProfileClicked(profile: NewProfileListModel)
}
