/*
 * One teaser text fragment tagged with its TeaserKind for separate rendering.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class TeaserPart(val text: String, val kind: TeaserKind)
