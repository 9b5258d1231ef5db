/*
 * Turns one InkStoryData into the finished text, rows and fractions of an ink story in a single
 * call to build. The helpers above build format dates, ordinals, counts and tones, and build
 * reuses them for its captions. build first files transits, eclipses and retrogrades into twelve
 * month buckets counted from the period start. It then pairs each entry of data.months with the
 * bucket at the same index and derives the chapter progress, stretches, eclipse, retrograde,
 * Saturn, area and charm captions. The object holds only constant tables, so calls share no
 * changing state.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

import java.util.Locale

object InkStoryContentBuilder {

    // short and full month names, indexed by month - 1
    internal val MON = listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
    internal val MFULL = listOf(
        "January", "February", "March", "April", "May", "June",
        "July", "August", "September", "October", "November", "December"
    )

    internal fun d(s: String) = SimpleDate.parse(s)
    /**
     * Gives the day then the short month, e.g. day 7 of month 3 becomes "7 Mar"; a month outside
     * 1..12 throws because the list index is out of range.
     */
    internal fun fmtD(s: String): String { val x = d(s); return "${x.day} ${MON[x.month - 1]}" }
    internal fun fmtMY(s: String): String { val x = d(s); return "${MON[x.month - 1]} ${x.year}" }

    // English ordinal: 12 -> "12th", 5 -> "5th", 21 -> "21st"
    internal fun ord(n: Int): String {
        val s = listOf("th", "st", "nd", "rd")
        val m = n % 100
        // For 21, m is 21 and (21-20)%10 is 1, giving "st". For 12, (12-20)%10 is -8 because
        // Kotlin's % keeps the dividend's sign, so both lookups fail and "th" is used, which
        // covers 11 to 13. For 3, the first lookup gets -7 and the second gives "rd".
        return n.toString() + (s.getOrNull((m - 20) % 10) ?: s.getOrNull(m) ?: s[0])
    }

    /**
     * Only the first character changes, using Locale.ROOT so the result does not depend on the
     * device language; an empty string comes back unchanged.
     */
    internal fun lc(s: String) = s.replaceFirstChar { it.lowercase(Locale.ROOT) }
    internal fun cap(s: String) = s.replaceFirstChar { it.uppercase(Locale.ROOT) }

    internal val COUNT_WORDS = listOf("No", "One", "Two", "Three", "Four", "Five", "Six", "Seven")
    /**
     * 0 gives "No" and 2 gives "Two"; 8 or more, or a negative value, falls back to the digits.
     */
    internal fun countWord(n: Int) = COUNT_WORDS.getOrNull(n) ?: n.toString()

    // maps a score to a tone band
    fun toneOf(score: Int): Tone = when {
        // Scores of 65 and up are GOOD and 52 and below are TOUGH, so only 53 to 64 are STEADY.
        score >= 65 -> Tone.GOOD
        score <= 52 -> Tone.TOUGH
        else -> Tone.STEADY
    }

    /**
     * Meaning for each house number 1 to 12; callers substitute an empty string for any number not
     * in the map.
     */
    internal val HOUSE_MEANING = mapOf(
        1 to "self and energy", 2 to "money and family", 3 to "courage and effort",
        4 to "home and peace", 5 to "creativity and romance", 6 to "health and work",
        7 to "partners and deals", 8 to "change and shared money", 9 to "luck and teachers",
        10 to "career and status", 11 to "gains and friends", 12 to "spending and rest"
    )

    /**
     * Indexed by sign number minus 1, clamped to 0..11 where used, so an out-of-range number picks
     * the first or last entry.
     */
    private val SIGN_ABBR = listOf("Ari", "Tau", "Gem", "Can", "Leo", "Vir", "Lib", "Sco", "Sag", "Cap", "Aqu", "Pis")

    /** Builds all display content for the ink story from the raw data. */
    fun build(data: InkStoryData): InkStoryContent {
        val p = data.period
        val startDate = d(p.start)

        // Local record of one sky event; text is the line shown as a month headline.
        class Ev(val date: String, val planet: String, val text: String)

        // group transits + eclipses + retrogrades into 12 month buckets from the period start
        val buckets: List<MutableList<Ev>> = List(12) { mutableListOf() }
        fun add(iso: String, planet: String, text: String) {
            val x = d(iso)
            // Month offset from the period's start month, ignoring the day. A start in November
            // 2024 and an event in February 2025 give (2025-2024)*12 + 2 - 11 = 3. Events before
            // the start, or 12 or more months after it, are dropped.
            val i = (x.year - startDate.year) * 12 + x.month - startDate.month
            if (i in 0..11) buckets[i].add(Ev(iso, planet, text))
        }

        data.transits.forEach { t ->
            add(t.date, t.planet, "${t.planet} ${lc(t.event)} · your ${ord(t.house)}")
        }
        data.eclipses.forEach { e ->
            val label = (if (e.type == "solar") "Solar" else "Lunar") + " eclipse · your ${ord(e.house)}"
            add(e.date, if (e.type == "solar") "Sun" else "Moon", label)
        }
        // Each retrograde is filed only under the month it starts in.
        data.retrogrades.forEach { r ->
            add(r.start, r.planet, "${r.planet} retrograde from ${fmtD(r.start)}")
        }
        // Dates are compared as strings, which sorts them by time only for zero-padded
        // year-month-day text. Sorting puts the earliest event first, and that event becomes the
        // month's headline.
        buckets.forEach { if (it.size > 1) it.sortBy { ev -> ev.date } }

        // month rows
        val months = data.months.mapIndexed { i, m ->
            val x = d(m.month)
            // Row i takes bucket i, so data.months is expected in order from the period's start
            // month; the pairing is by position, not by the row's own date. Planets keep their
            // order of first appearance after the sort, and an empty bucket gets the quiet-sky
            // headline.
            MonthUi(
                shortName = MON[x.month - 1],
                fullName = MFULL[x.month - 1],
                year = x.year,
                score = m.score,
                note = m.note,
                tone = toneOf(m.score),
                planets = buckets.getOrNull(i)?.map { it.planet }?.distinct() ?: emptyList(),
                headline = buckets.getOrNull(i)?.firstOrNull()?.text ?: "A quiet sky this month"
            )
        }

        // best and worst month by score
        val bestMonth = months.maxBy { it.score }
        val worstMonth = months.minBy { it.score }

        // main chapter and how far along it the period end is
        val asc = data.user.ascendant
        val main = data.chapters.main
        val mainS = d(main.start); val mainE = d(main.end)
        val now = d(p.end).epochDay
        // Share of the main chapter elapsed at the period end, clamped to 0..1. A chapter from
        // January 2020 to January 2030 measured in mid-2025 gives about 0.55.
        val progress = ((now - mainS.epochDay).toFloat() / (mainE.epochDay - mainS.epochDay).toFloat()).coerceIn(0f, 1f)
        // Counts calendar years only, so a chapter from December 2019 to January 2020 reads as 1
        // year.
        val mainYears = mainE.year - mainS.year
        val sub = data.chapters.sub
        // sub[0] throws when there are no sub chapters, so at least one is required; only the
        // first two are ever used.
        val a1 = sub[0]
        val a2 = sub.getOrNull(1)

        // sub chapters
        val antarRows = sub.take(2).map { AntarUi(it.planet, it.theme, "${fmtMY(it.start)} – ${fmtMY(it.end)}") }
        val antarHandover = if (a2 != null) "${a1.planet} handed over to ${a2.planet}" else "${a1.planet} ran the whole year"
        val antarHandoverDate = if (a2 != null) fmtD(a2.start) else ""
        // Sweep words appear only when a handover exists and the first sub chapter's theme
        // contains "clear", in any case.
        val antarClears = if (a2 != null && a1.theme.contains("clear", ignoreCase = true)) listOf("old habits", "leaks", "clutter") else emptyList()
        val antarLine = if (a2 != null) "${a1.planet} (${lc(a1.theme)}) handed over to ${a2.planet} (${lc(a2.theme)}) on ${fmtD(a2.start)}."
                        else "${a1.planet} (${lc(a1.theme)}) shaped the whole year."

        // good and tough stretches
        val startEpoch = startDate.epochDay
        // Day count of the period with both ends included, so a period from day 0 to day 364 spans
        // 365.
        val span = (now + 1L - startEpoch).toFloat()
        // position of the stretch's midpoint within the period, 0..1
        fun mid(s: InkStretch): Float {
            val a = ((d(s.start).epochDay - startEpoch) / span).coerceIn(0f, 1f)
            val b = ((d(s.end).epochDay - startEpoch) / span).coerceIn(0f, 1f)
            // With a span of 365, a stretch from day 73 to day 146 gives a = 0.2 and b = 0.4, so
            // its marker sits at 0.3. Parts outside the period are clamped to the edges first.
            return (a + b) / 2f
        }
        fun length(s: InkStretch) = d(s.end).epochDay - d(s.start).epochDay
        fun stretchUi(s: InkStretch) = StretchUi(s.title, "${fmtD(s.start)} – ${fmtD(s.end)}${s.area?.let { " · $it" } ?: ""}", mid(s))

        // Stretches whose kind is neither "good" nor "tough" appear in neither list.
        val good = data.periods.filter { it.kind == "good" }
        val tough = data.periods.filter { it.kind == "tough" }
        // maxByOrNull yields null on an empty list, which selects the fallback captions below;
        // ties go to the earlier stretch.
        val bestLong = good.maxByOrNull { length(it) }
        val toughLong = tough.maxByOrNull { length(it) }

        // eclipses
        val eclipseCount = countWord(data.eclipses.size)
        // Repeated houses collapse, e.g. eclipses in the 4th, 10th and 4th give "4th and 10th".
        val houseList = data.eclipses.map { ord(it.house) }.distinct().joinToString(" and ")
        // At most two distinct meanings are kept; a house missing from HOUSE_MEANING adds an empty
        // item.
        val portals = data.eclipses.map { HOUSE_MEANING[it.house] ?: "" }.distinct().take(2).joinToString(", ")

        // retrogrades
        val mrx = data.retrogrades.filter { it.planet == "Mercury" }
        val otherRx = data.retrogrades.filter { it.planet != "Mercury" }

        // Saturn over the Moon
        val sm = data.saturnMoon
        // The first Saturn transit in list order; it is shown only when Saturn is not on the Moon.
        val satTransit = data.transits.find { it.planet == "Saturn" }

        // life area scores
        val areas = listOf("career", "money", "love", "health").mapNotNull { k ->
            data.areas[k]?.let { AreaUi(cap(k), it.score) }
        }
        // Throws if none of the four areas is present.
        val bestArea = areas.maxBy { it.score }
        val worstArea = areas.minBy { it.score }

        // strongest natal planet
        val strongest = data.natal.filter { it.strength != null }.maxBy { it.strength!! }

        val offer = data.offer

        // Tags are uppercased whole, e.g. "PAST YEAR · NOV 2024 – OCT 2025". The eclipse title
        // reuses the count word, giving "Two eclipses, two resets" or "No eclipses, no resets".
        // Mercury's title says "once" only for exactly one retrograde, while mercuryLoops is never
        // below 1. satYears is filled only when Saturn is active and both dates exist, and a
        // missing old price becomes an empty string.
        return InkStoryContent(
            userName = data.user.name,

            pastTag = "PAST YEAR · ${fmtMY(p.start)} – ${fmtMY(p.end)}".uppercase(),
            nextTag = "NEXT YEAR · ${fmtMY(data.nextPeriod.start)} – ${fmtMY(data.nextPeriod.end)} · locked".uppercase(),
            periodRange = "${fmtMY(p.start)} to ${fmtMY(p.end)}",

            introCaption = "${data.user.name}, this is the story of your past year, told by the planets that walked it with you.",

            ascNo = asc.signNo,
            ascTitle = "${asc.sign} rising",
            ascSub = "${asc.lord} holds the pen · Moon in ${data.user.moonSign}",

            ascShort = SIGN_ABBR[(asc.signNo - 1).coerceIn(0, 11)],
            lord = asc.lord,
            birthCaption = "You rise in ${asc.sign}, so ${asc.lord} holds the pen of your story.",

            mahaPlanet = main.planet,
            mahaTitle = "${main.planet} chapter: ${mainS.year} to ${mainE.year}",
            mahaStartYear = "${mainS.year}", mahaEndYear = "${mainE.year}",
            mahaFraction = progress,
            mahaCaption = "You're walking ${main.planet}'s ${mainYears}-year road, about ${(progress * 100).toInt()}% of the way along.",

            antar = antarRows,
            antarSub = antarHandover, antarHandoverDate = antarHandoverDate,
            antarSweepWords = antarClears, antarCaption = antarLine,

            months = months,

            goodSub = "${countWord(good.size)} good stretches",
            goods = good.map { stretchUi(it) },
            goodCaption = bestLong?.let { "Your longest bright stretch: ${lc(it.title)}, ${fmtD(it.start)} to ${fmtD(it.end)}." } ?: "A year with few clear highs.",
            toughSub = "${countWord(tough.size)} tough stretches",
            toughs = tough.map { stretchUi(it) },
            toughCaption = toughLong?.let { "The longest storm: ${lc(it.title)}. You came through it." } ?: "Hardly any storms this year.",

            eclipseTitle = "$eclipseCount eclipses, ${eclipseCount.lowercase()} resets",
            eclipses = data.eclipses.map { EclipseUi(it.type == "solar", fmtD(it.date), cap(it.type), "your ${ord(it.house)}") },
            eclipseCaption = "Eclipses reset your $houseList houses: $portals.",

            retroTitle = "Mercury walked backwards ${if (mrx.size == 1) "once" else "${mrx.size} times"}",
            mercuryLoops = mrx.size.coerceAtLeast(1),
            retroRows = data.retrogrades.map { RetroRowUi(it.planet, "${fmtD(it.start)} – ${fmtD(it.end)}") },
            retroCaption = "Those weeks were for reviewing, not launching${otherRx.firstOrNull()?.let { ", and ${it.planet} joined in once." } ?: "."}",

            satTitle = if (sm.active) "Saturn on your Moon: the ${sm.phase} phase" else "No Saturn on your Moon this year",
            satSub = if (sm.active) "Saturn, slowly passing over your Moon"
                        else satTransit?.let { "Saturn rested in your ${ord(it.house)}: ${HOUSE_MEANING[it.house] ?: ""}" } ?: "Saturn kept its distance",
            satActive = sm.active,
            satPhase = sm.phase,
            satYears = if (sm.active && sm.start != null && sm.end != null)
                            "${d(sm.start).year} – ${d(sm.end).year}" else "",
            satCaption = sm.note,

            areas = areas,
            areaCaption = "${bestArea.name} filled up the most. ${worstArea.name} could use more care next year.",

            luckyNumber = data.lucky.number.toString(),
            luckyDay = data.lucky.day,
            luckyColorName = data.lucky.color,
            luckyColorHex = data.lucky.colorHex,
            strongestPlanet = strongest.planet,
            charmCaption = "${strongest.planet} is the strongest planet in your chart. Lean on it.",

            bestMonth = bestMonth, worstMonth = worstMonth,
            verdictCaption = data.overall.verdict, keywords = data.overall.keywords,
            keywordCaption = "That was your year, ${data.user.name}. Every storm passed.",
            nextRange = "${fmtMY(data.nextPeriod.start)} – ${fmtMY(data.nextPeriod.end)}",
            offerBadge = "BLACK FRIDAY · ${offer.discountPercent}% OFF",
            offerPrice = offer.price, offerOldPrice = offer.originalPrice ?: "",
            videoUrl = offer.videoUrl
        )
    }
}
