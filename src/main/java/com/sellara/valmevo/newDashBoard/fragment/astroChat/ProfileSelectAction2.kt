/*
 * Invoking this no-argument action calls `onProfileSelect` with the profile captured at
 * construction.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel

internal class `ProfileSelectAction2`(private val onProfileSelect: (NewProfileListModel) -> Unit, private val profile: NewProfileListModel) : Function0<Unit> {
  override fun invoke() {
    onProfileSelect(profile)
  }
}
