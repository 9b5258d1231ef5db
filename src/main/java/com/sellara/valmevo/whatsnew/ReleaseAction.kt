/*
 * Resolved navigation target for a release change: a screen key plus an optional subsection.
 */
package com.sellara.valmevo.whatsnew

data class ReleaseAction(val screenKey: String, val subSection: String?)
