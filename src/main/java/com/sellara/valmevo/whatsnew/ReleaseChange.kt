/*
 * One release note entry: its change type, its text and an optional navigation action.
 */
package com.sellara.valmevo.whatsnew

data class ReleaseChange(
    val type: ReleaseChangeType,
    val text: String,
    val action: ReleaseAction?
)
