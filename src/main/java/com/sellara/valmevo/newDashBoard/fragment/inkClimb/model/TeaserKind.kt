/*
 * Three teaser categories; exhaustive when-expressions over this enum must handle all three.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

enum class TeaserKind { ECLIPSES, TRANSITS, CHAPTER }
