package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

/**
 * One scene of the climb story: an idle state, a chapter, or one of the beats shown
 * inside a chapter (period, transit, retrograde, eclipse, peak, low).
 */
sealed interface ClimbScene {

    /** Fixed key naming the scene kind. */
    val label: String

    /** Nothing has played yet. */
    data object Quiet : ClimbScene { override val label = "quiet" }

    /** A planet's retrograde spell. */
    data class Retro(
        val planetKey: String,
        val planet: String,
        /** Planet name as printed, e.g. "SATURN RETROGRADE". */
        val title: String,
        /** One flag per day; true where the planet is retrograde. */
        val days: List<Boolean>,
        val dateLine: String
    ) : ClimbScene { override val label = "retro" }

    /** An entry-exit period placed within the chapter. */
    data class Period(
        /** true = favorable period, false = stormy one. */
        val good: Boolean,
        val title: String,
        val kindText: String,
        /** The band's place inside this chapter (0-1). */
        val startFraction: Float,
        val endFraction: Float,
        val weeksLabel: String,
        val from: String,
        val to: String,
        val lengthLabel: String
    ) : ClimbScene { override val label = "period" }

    /** A planet's transit through a house. */
    data class Transit(
        val planetKey: String,
        val planet: String,
        val house: Int,
        val event: String,
        val houseLine: String,
        val stageCaption: String,
        /** Good / bad leaning of the transit. */
        val effect: Effect,
        val effectText: String,
        val date: String,
        /** The sign carrying the transit. */
        val sign: String
    ) : ClimbScene { override val label = "transit" }

    /** A solar or lunar eclipse and the houses it touches. */
    data class Eclipse(
        val solar: Boolean,
        val kind: String,
        val caption: String,
        val date: String,
        val houseLine: String,
        /** Dots of the houses it touches. */
        val dots: List<DotState>,
        val count: String
    ) : ClimbScene { override val label = "eclipse" }

    /** A chapter: the move from one sign to the next. */
    data class Chapter(
        /** Sign keys the chapter moves between. */
        val fromKey: String,
        val toKey: String,
        val fromName: String,
        val toName: String,
        /** The date as printed. */
        val date: String,
        val pair: String,
        val themes: String,
        val note: String?
    ) : ClimbScene { override val label = "chapter" }

    /** The sunniest range. */
    data class Peak(val areaLine: String) : ClimbScene { override val label = "sunniest" }

    /** The stormiest range. */
    data class Low(val areaLine: String) : ClimbScene { override val label = "stormiest" }
}
