/*
 * Binds one profile to the selection callback, so invoking this no-argument action passes that
 * profile to `onProfileSelect`.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel

internal class `ProfileSelectAction`(private val onProfileSelect: (NewProfileListModel) -> Unit, private val profile: NewProfileListModel) : Function0<Unit> {
  override fun invoke() {
    onProfileSelect(profile)
  }
}
