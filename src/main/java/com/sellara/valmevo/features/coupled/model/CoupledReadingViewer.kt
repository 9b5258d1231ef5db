/*
 * Holds two viewer flags, loggedIn and isOwner, both false by default.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledReadingViewer(
    val loggedIn: Boolean = false,
    val isOwner: Boolean = false
)
