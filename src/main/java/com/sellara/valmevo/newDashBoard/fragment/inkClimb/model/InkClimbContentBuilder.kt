/*
 * Builds the rendered climb from a life-journey payload in one pass. Months with a parseable date
 * and a score become the rungs, and the period dates set a day axis that maps dates to fractions
 * from 0 to 1. Chapter changes, eclipses, transits, stretches and retrogrades are sorted into
 * per-rung candidate slots by calendar month. A second loop picks one scene per rung: the peak and
 * low rungs get their own scenes, other rungs avoid repeating the previous rung's kind, and a rung
 * with nothing buildable gets a quiet detail. End pages follow, each listed only when its data
 * builds, with the next-period page appended last; only build is public, and it turns any failure
 * into null.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

import android.util.Log
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.data.LifeJourneyResponse
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.data.LjChapter
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.data.LjEclipse
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.data.LjMonth
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.data.LjRetrograde
import com.sellara.valmevo.newDashBoard.fragment.inkClimb.data.LjStretch
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.SimpleDate
import com.sellara.valmevo.newDashBoard.fragment.inkStory.model.Tone
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Turns a [LifeJourneyResponse] into the rendered climb.
 *
 * Each section is optional: one that is missing or fails to build is left out and
 * the climb still builds. The payload's months are the rungs, one scene per rung.
 */
object InkClimbContentBuilder {

    /**
     * Log tag shared by the failure log in build and the warning for each dropped scene.
     */
    private const val TAG = "InkClimbContent"

    /** Position of each lunation phase within the cycle: 0 is the new moon, 0.5 the full moon. */
    private val PHASE_POSITION: Map<String, Float> = mapOf(
        "new_moon" to 0.00f,
        "crescent" to 0.15f,
        "first_quarter" to 0.30f,
        "gibbous" to 0.42f,
        "full_moon" to 0.50f,
        "disseminating" to 0.62f,
        "last_quarter" to 0.75f,
        "balsamic" to 0.90f,
    )

    /** Parses a payload date, or null when it is blank, unparseable or has an out-of-range month or day. */
    private fun date(s: String?): SimpleDate? {
        // Null and blank strings return early, so SimpleDate.parse only ever sees trimmed,
        // non-blank text.
        if (s.isNullOrBlank()) return null
        // runCatching turns a parse exception into null, so one bad date skips its item instead of
        // failing the whole build.
        val d = runCatching { SimpleDate.parse(s.trim()) }.getOrNull() ?: return null
        // Month and day are only range-checked on their own, so a day of 31 passes here even for a
        // 30-day month.
        return d.takeIf { it.month in 1..12 && it.day in 1..31 }
    }

    /**
     * Public entry point. Any exception thrown while building is logged and becomes null, the same
     * result buildOrNull gives when no month qualifies as a rung, so callers cannot tell the two
     * cases apart.
     */
    fun build(
        api: LifeJourneyResponse,
        texts: ClimbTexts,
        names: ClimbNames,
        userName: String,
        isNextYear: Boolean,
    ): InkClimbContent? = runCatching { buildOrNull(api, texts, names, userName, isNextYear) }
        .onFailure { Log.e(TAG, "Could not build the climb", it) }
        .getOrNull()

    /**
     * Day then short month name, e.g. 7 and month 3 give "7 " plus names.monthShort(3); every
     * scene and page date passes through this.
     */
    private fun dayMonth(names: ClimbNames, d: SimpleDate): String =
        "${d.day} ${names.monthShort(d.month)}"

    /**
     * Short month name then the full year; used for the range, tags and next-period strings.
     */
    private fun monthYear(names: ClimbNames, d: SimpleDate): String =
        "${names.monthShort(d.month)} ${d.year}"

    /**
     * Work runs in a fixed order: rungs, day axis, peak and low, candidate slots, scenes, then end
     * pages. Later steps index into months, raw, options and stories by the same rung index, so
     * those four lists must stay the same length and order.
     */
    private fun buildOrNull(
        api: LifeJourneyResponse,
        texts: ClimbTexts,
        names: ClimbNames,
        userName: String,
        isNextYear: Boolean,
    ): InkClimbContent? {
        // ── Months: these are the rungs ──
        val raw = api.months.orEmpty().filterNotNull().mapNotNull { m ->
            val d = date(m.label) ?: date(m.start) ?: return@mapNotNull null
            // The label date is preferred over the start date, and a month without a score is
            // dropped even when its date parses, so raw and months stay aligned one to one.
            m.score?.let { m to d }
        }
        // No rungs means no climb. This early return is also what lets the peak and low fallbacks
        // below use !! on maxByOrNull and minByOrNull.
        if (raw.isEmpty()) return null

        val months = raw.map { (m, d) ->
            val score = m.score!!.coerceIn(0, 100)
            // A payload tone word wins; any other or missing word falls back to toneOf, so a score
            // of 70 becomes GOOD and 45 becomes TOUGH.
            ClimbMonth(
                shortName = names.monthShort(d.month),
                fullName = names.monthFull(d.month),
                year = d.year,
                calendarMonth = d.month,
                score = score,
                note = m.note.orEmpty(),
                tone = when (m.tone) {
                    "sunny" -> Tone.GOOD
                    "stormy" -> Tone.TOUGH
                    "cloudy" -> Tone.STEADY
                    else -> toneOf(score)
                })
        }

        // ── Period → a continuous day axis ──
        val startD = date(api.period?.start) ?: raw.first().second.let { SimpleDate(it.year, it.month, 1) }
        // Without a payload end, the axis ends on day 28 of the last rung's month, a day every
        // month has.
        val endD = date(api.period?.end)
            ?: raw.last().second.let { SimpleDate(it.year, it.month, 28) }
        // Every fraction on the axis is measured from this start day.
        val base = startD.epochDay
        // The +1 makes the end day inclusive, so January 1 to December 31 of a 365-day year gives
        // a span of 365. The floor of 1 stops a division by zero when the end falls before the
        // start.
        val span = ((endD.epochDay + 1 - base).toFloat()).coerceAtLeast(1f)
        // Days before the start clamp to 0 and days after the end clamp to 1, so a date on July 2
        // of that year gives 182/365, about 0.50.
        fun fracOf(d: SimpleDate): Float = ((d.epochDay - base).toFloat() / span).coerceIn(0f, 1f)

        val highlights = api.highlights
        // The highlight's month is 1-based and is used as a rung position, not a calendar month:
        // month 3 picks the third rung. An out-of-range value falls back to the highest score, and
        // on a tie maxByOrNull takes the earliest rung.
        val peakIdx = highlights?.sunniest?.month?.let { it - 1 }?.takeIf { it in months.indices }
            ?: months.indices.maxByOrNull { months[it].score }!!
        // Same rule for the low rung, using the lowest score; with highlights absent and all
        // scores equal, both fallbacks land on rung 0.
        val lowIdx = highlights?.stormiest?.month?.let { it - 1 }?.takeIf { it in months.indices }
            ?: months.indices.minByOrNull { months[it].score }!!
        // One rung can be both top and bottom; it then stays the peak and there is no low rung.
        val twinPeak = lowIdx == peakIdx

        // ── Candidate scenes for each rung ──
        class Options {
            /**
             * At most one candidate per kind is kept for each rung; the loops below decide which
             * candidate wins a slot.
             */
            var chapter: ClimbScene.Chapter? = null
            var eclipse: LjEclipse? = null
            var transit: Pair<DatedTransit, Double>? = null
            var period: LjStretch? = null
            var retro: LjRetrograde? = null
        }
        // One slot per rung, indexed like months.
        val options = List(months.size) { Options() }

        // Chapters without an id are unreachable from a change. With duplicate ids, associateBy
        // keeps the last chapter.
        val chapterById = api.chapters.orEmpty().filterNotNull()
            .filter { !it.id.isNullOrBlank() }.associateBy { it.id!! }

        // Each change fills the chapter slot of the month it falls in; a later change in the same
        // month overwrites an earlier one.
        for (chg in api.chapterChanges.orEmpty().filterNotNull()) {
            val at = date(chg.date) ?: continue
            val prev = chapterById[chg.from] ?: continue
            val next = chapterById[chg.to] ?: continue
            // Changes dated outside the rung months give -1 and are skipped.
            val idx = monthIndex(startD, months, at)
            if (idx < 0) continue
            val lordBody = prev.lordBody
            val nextLordBody = next.lordBody
            // Both chapters need a lord body, because the scene is keyed by the two planets.
            if (lordBody.isNullOrBlank() || nextLordBody.isNullOrBlank()) continue
            val fromP = names.planet(lordBody)
            val toP = names.planet(nextLordBody)
            val prevTitle = prev.title
            val nextTitle = next.title
            // The chapter scene is built here, in full, rather than at pick time, so choosing it
            // later cannot fail.
            options[idx].chapter = ClimbScene.Chapter(
                fromKey = names.planetKey(lordBody),
                toKey = names.planetKey(nextLordBody),
                fromName = fromP,
                toName = toP,
                date = dayMonth(names, at),
                pair = fill(texts.chapterPair, "from" to fromP, "to" to toP),
                themes = if (!prevTitle.isNullOrBlank() && !nextTitle.isNullOrBlank()) {
                    // The themes line needs both titles; otherwise it is an empty string.
                    fill(texts.chapterThemes, "from" to prevTitle, "to" to nextTitle)
                } else "",
                note = chg.note?.takeIf { it.isNotBlank() })
        }
        // Only solar and lunar eclipses with a valid date survive, in payload order. This list is
        // the series used for the scene dots and the count, and for the eclipses end page.
        val eclipses = api.eclipses.orEmpty().filterNotNull()
            .filter { date(it.date) != null && (it.type == "solar" || it.type == "lunar") }
        for (e in eclipses) {
            // The !! holds because the filter above kept only eclipses whose date parses.
            val idx = monthIndex(startD, months, date(e.date)!!).takeIf { it >= 0 } ?: continue
            // The first eclipse falling in a month keeps the slot.
            if (options[idx].eclipse == null) options[idx].eclipse = e
        }

        // Every pass inside the period is a dated candidate; a transit without
        // passes falls back to its own date.
        val transitsDated = mutableListOf<Pair<DatedTransit, Double>>()
        // Transits need a house in 1..12, a body and a title; anything else is skipped.
        for (t in api.transits.orEmpty().filterNotNull()) {
            val house = t.house?.takeIf { it in 1..12 } ?: continue
            val body = t.body?.takeIf { it.isNotBlank() } ?: continue
            val title = t.title?.takeIf { it.isNotBlank() } ?: continue
            // Passes with an unparseable date are dropped one by one.
            val passes = t.passes.orEmpty().mapNotNull { date(it?.date) }
            // The transit's own date is used only when no pass date parses.
            val dates = if (passes.isEmpty()) listOfNotNull(date(t.date)) else passes
            for (d in dates) {
                // Both period bounds are inclusive, by day number.
                if (d.epochDay < startD.epochDay || d.epochDay > endD.epochDay) continue
                // A missing weight counts as 0.3 when competing for a slot.
                transitsDated.add(DatedTransit(d, body, title, t.zodiacSign, house, t.effect) to (t.weight ?: 0.3))
            }
        }
        // The heaviest dated transit in a month wins the slot. Because the comparison is a strict
        // greater-than, a tie keeps the earlier one in payload order.
        for ((dt, weight) in transitsDated) {
            val idx = monthIndex(startD, months, dt.date).takeIf { it >= 0 } ?: continue
            val cur = options[idx].transit
            if (cur == null || weight > cur.second) options[idx].transit = dt to weight
        }

        // Stretches need both dates and a title, and are placed by the month they start in; the
        // first one per month keeps the slot.
        val periodsD = api.periods.orEmpty().filterNotNull()
            .filter { date(it.start) != null && date(it.end) != null && !it.title.isNullOrBlank() }
        for (p in periodsD) {
            // A stretch that starts before the period start gets -1 and never becomes a scene,
            // even when it runs into the period.
            val idx = monthIndex(startD, months, date(p.start)!!).takeIf { it >= 0 } ?: continue
            if (options[idx].period == null) options[idx].period = p
        }

        // Retrogrades need both dates and a body; like stretches, they are placed by start month
        // and the first one wins.
        val retrosD = api.retrogrades.orEmpty().filterNotNull()
            .filter { date(it.start) != null && date(it.end) != null && !it.body.isNullOrBlank() }
        for (r in retrosD) {
            val idx = monthIndex(startD, months, date(r.start)!!).takeIf { it >= 0 } ?: continue
            if (options[idx].retro == null) options[idx].retro = r
        }

        // Areas the payload carries, in a fixed order.
        val areaKeys = listOf("career", "money", "love", "health").filter { api.areas?.get(it) != null }

        // ── Scenes ──
        // One scene per rung; a rung avoids repeating the previous rung's scene kind
        // when it has another one available.
        val stories = mutableListOf<ClimbMonthStory>()
        // Holds the kind name of the previous rung's scene, compared against Pick names; an empty
        // string means no constraint.
        var sinceLabel = ""
        for (i in months.indices) {
            val m = months[i]
            val during = options[i]
            val rawMonth = raw[i].first

            val rungScene: ClimbScene
            val quiet: QuietDetail?
            when {
                // The peak is tested first, so when peak and low are the same rung, that rung
                // becomes a Peak.
                i == peakIdx -> {
                    // The area comes from the highlight only when it names this same rung, then
                    // from the month's own top area, then from the best-scoring area in areaKeys.
                    val area = highlights?.sunniest?.takeIf { it.month == i + 1 }?.area
                        ?: rawMonth.topArea
                        ?: areaKeys.maxByOrNull { areaAt(raw, i, areas = api, key = it) ?: -1 }
                    // The highlight's area score is used only when it matches both the chosen area
                    // and this rung; otherwise the score comes from areaAt. The line stays empty
                    // when the value is missing.
                    val val_ = area?.let { highlights?.sunniest?.takeIf { s -> s.area == it && s.month == i + 1 }?.areaScore
                        ?: areaAt(raw, i, areas = api, key = it) }
                    rungScene = ClimbScene.Peak(
                        if (area != null && val_ != null)
                            fill(texts.peakAreaLine, "area" to texts.areaName(area), "value" to val_) else "",
                    )
                    // Peak and low rungs never carry a quiet detail.
                    quiet = null
                }
                i == lowIdx -> {
                    val area = highlights?.stormiest?.takeIf { it.month == i + 1 }?.area
                        ?: rawMonth.bottomArea
                        ?: areaKeys.minByOrNull { areaAt(raw, i, areas = api, key = it) ?: 101 }
                    val val_ = area?.let { highlights?.stormiest?.takeIf { s -> s.area == it && s.month == i + 1 }?.areaScore
                        ?: areaAt(raw, i, areas = api, key = it) }
                    rungScene = ClimbScene.Low(
                        if (area != null && val_ != null)
                            fill(texts.lowAreaLine, "area" to texts.areaName(area), "value" to val_) else "",
                    )
                    quiet = null
                }
                else -> {
                    // Kinds are checked in enum order, which makes CHAPTER the first choice and
                    // RETRO the last.
                    val available = Pick.values().filter {
                        when (it) {
                            Pick.CHAPTER -> during.chapter != null
                            Pick.ECLIPSE -> during.eclipse != null
                            Pick.TRANSIT -> during.transit != null
                            Pick.PERIOD -> during.period != null
                            Pick.RETRO -> during.retro != null
                        }
                    }
                    // The first available kind that differs from the previous rung's kind is
                    // chosen. If the previous kind is the only one available, it repeats: with a
                    // previous ECLIPSE, [ECLIPSE, TRANSIT] gives TRANSIT, while [ECLIPSE] alone
                    // gives ECLIPSE.
                    val pick = available.firstOrNull { it.name != sinceLabel } ?: available.firstOrNull()
                    // A scene that fails to build is dropped and the rung becomes a quiet one.
                    val built: ClimbScene? = pick?.let { k ->
                        runCatching {
                            when (k) {
                                // Chapter scenes are already built, so this branch only returns
                                // the slot.
                                Pick.CHAPTER -> during.chapter
                                // The !! in each branch holds because a kind is available only
                                // when its slot is non-null.
                                Pick.ECLIPSE -> eclipseScene(during.eclipse!!, eclipses, texts, names) { dayMonth(names, it) }
                                Pick.TRANSIT -> transitScene(during.transit!!.first, texts, names) { dayMonth(names, it) }
                                Pick.PERIOD -> periodScene(during.period!!, texts, { dayMonth(names, it) }, { fracOf(it) })
                                Pick.RETRO -> retroScene(during.retro!!, m, texts, names) { dayMonth(names, it) }
                            }
                        }.onFailure { err ->
                            Log.w(TAG, "Scene for month $i dropped: ${err.message}")
                        }.getOrNull()
                    }
                    // A rung with no candidates, or whose chosen builder threw, becomes Quiet; no
                    // other kind is tried after a failure.
                    rungScene = built ?: ClimbScene.Quiet
                    // The quiet detail itself can be null when no area has a score for this month.
                    quiet = if (built == null) quietDetail(rawMonth, i, areaKeys, texts, api) else null
                }
            }
            // These strings must match Pick names for the comparison above. Peak, low and quiet
            // rungs reset the value to empty, so the next rung may use any kind.
            sinceLabel = when (rungScene) {
                is ClimbScene.Chapter -> "CHAPTER"
                is ClimbScene.Eclipse -> "ECLIPSE"
                is ClimbScene.Transit -> "TRANSIT"
                is ClimbScene.Period -> "PERIOD"
                is ClimbScene.Retro -> "RETRO"
                else -> ""
            }

            // stories ends up with one entry per rung, in rung order, which the glance ladder
            // relies on.
            stories.add(
                ClimbMonthStory(
                    month = m,
                    scene = rungScene,
                    quiet = quiet,
                    drivers = drivers(rawMonth, api, texts, names),
                ),
            )
        }

        // ── End pages, each gated on data ──
        val endPages = mutableListOf<EndPage>()

        // Any failure while building the glance page drops only that page.
        val glance = runCatching {
            val ladder = months.mapIndexed { i, m ->
                LadderRow("${m.shortName} ${m.year.toString().takeLast(2)}", m.score, m.tone, texts.sceneLabel(stories[i].scene.label))
            }
            val ov = api.overall
            // Payload counts win; otherwise the tones computed above are counted.
            GlanceData(
                ladder = ladder,
                yearScore = ov?.score,
                good = ov?.goodMonths ?: months.count { it.tone == Tone.GOOD },
                steady = ov?.steadyMonths ?: months.count { it.tone == Tone.STEADY },
                tough = ov?.toughMonths ?: months.count { it.tone == Tone.TOUGH },
                verdict = ov?.verdict.orEmpty())
        }.getOrNull()
        if (glance != null) endPages.add(EndPage.GLANCE)

        // With one rung as both peak and low, there is no contrast to show, so this page is
        // skipped.
        val sunny: SunnyData? = if (twinPeak) null else run {
            // A payload swing wins; otherwise the swing is the peak score minus the low score,
            // e.g. 82 - 41 = 41.
            val swingPts = api.overall?.swing?.points ?: (months[peakIdx].score - months[lowIdx].score)
            SunnyData(months[peakIdx], months[lowIdx], fill(texts.swing, "points" to swingPts))
        }
        if (sunny != null) endPages.add(EndPage.SUNNY)

        // Each end page below follows the same pattern: its builder runs under runCatching, a null
        // or a failure leaves the page out, and pages are listed in the order they are added.
        val areasD = runCatching { areasData(api, areaKeys, months, texts) }.getOrNull()
        if (areasD != null) endPages.add(EndPage.AREAS)

        val under = runCatching { underData(api, texts, names, { dayMonth(names, it) }, startD) }.getOrNull()
        if (under != null) endPages.add(EndPage.UNDER)

        val inner = runCatching { innerData(api, texts, names) }.getOrNull()
        if (inner != null) endPages.add(EndPage.INNER)

        // Chapter segments and marks use the same day axis as the rungs.
        val chap = runCatching {
            chaptersData(api, texts, names, months, { dayMonth(names, it) }, { fracOf(it) })
        }.getOrNull()
        if (chap != null) endPages.add(EndPage.CHAPTERS)

        // The eclipse page exists whenever any dated solar or lunar eclipse survived the filter.
        val eclData: EclipsesData? = if (eclipses.isEmpty()) null else run {
            // The count word covers all eclipses, while the moons and rows below show at most six
            // of them.
            val cnt = texts.countWord(eclipses.size)
            EclipsesData(
                title = fill(texts.eclipsesTitle, "count" to cnt, "countLower" to cnt.lowercase(Locale.getDefault())),
                moons = eclipses.take(6).map {
                    // The !! on date and type hold because of the filter on the eclipses list.
                    EclipseMoon(it.type == "solar", dayMonth(names, date(it.date)!!), texts.eclipseType(it.type!!), it.house?.let { h -> fill(texts.eclipseHouse, "house" to names.ordinal(h)) }.orEmpty())
                },
                rows = eclipses.take(6).map {
                    EclipseRow(
                        fill(texts.eclipseRowLeft, "date" to dayMonth(names, date(it.date)!!), "type" to texts.eclipseType(it.type!!), "house" to (it.house?.let { h -> names.ordinal(h) }.orEmpty())),
                        it.house?.let { h -> texts.houseMeaning(h) }.orEmpty(),
                    )
                },
            ).also { endPages.add(EndPage.ECLIPSES) }
        }

        // One chart result feeds two pages: CHART when it has points and STRENGTH when it has
        // bars.
        val chart = runCatching { chartData(api, texts, names) }.getOrNull()
        if (chart?.points?.isNotEmpty() == true) endPages.add(EndPage.CHART)
        if (chart?.bars?.isNotEmpty() == true) endPages.add(EndPage.STRENGTH)

        val charms = runCatching { charmsData(api, texts, names) }.getOrNull()
        if (charms != null) endPages.add(EndPage.CHARMS)

        // The next-period page is always added.
        endPages.add(EndPage.NEXT)
        // Both next-period dates must parse before any next range or tag is shown.
        val nextStart = date(api.nextPeriod?.start)
        val nextEnd = date(api.nextPeriod?.end)

        val pk = months[peakIdx]
        // On a twin peak, the worst month named in the video text is the lowest-scoring rung,
        // which can be the peak rung itself.
        val lo = (if (twinPeak) null else months.getOrNull(lowIdx)) ?: months.minBy { it.score }
        // Teaser parts appear only for positive counts or a true chapter change, in the order
        // eclipses, transits, chapter.
        val nx = NextData(
            nextRange = if (nextStart != null && nextEnd != null)
                fill(texts.nextRangeFormat, "start" to monthYear(names, nextStart), "end" to monthYear(names, nextEnd)) else "",
            teaser = api.nextTeaser?.let { nt ->
                listOfNotNull(
                    nt.eclipses?.takeIf { it > 0 }?.let { TeaserPart(fill(texts.teaserEclipses, "n" to it), TeaserKind.ECLIPSES) },
                    nt.majorTransits?.takeIf { it > 0 }?.let { TeaserPart(fill(texts.teaserTransits, "n" to it), TeaserKind.TRANSITS) },
                    if (nt.chapterChange == true) TeaserPart(texts.teaserChapter, TeaserKind.CHAPTER) else null,
                )
            }.orEmpty(),
            videoText = fill(texts.videoText, "best" to pk.shortName, "worst" to lo.shortName))

        // The past tag switches to the ahead template when isNextYear is set. The next tag is
        // empty for a next-year climb or when a next-period date is missing, and both tags are
        // uppercased in the default locale.
        return InkClimbContent(
            userName = userName,
            texts = texts,
            names = names,
            isNextYear = isNextYear,
            range = fill(texts.rangeFormat, "start" to monthYear(names, startD), "end" to monthYear(names, endD)),
            introText = fill(texts.introText, "name" to userName),
            pastTag = fill(if (isNextYear) texts.aheadTag else texts.pastTag, "start" to monthYear(names, startD), "end" to monthYear(names, endD)).uppercase(Locale.getDefault()),
            nextTag = if (nextStart != null && nextEnd != null && !isNextYear)
                fill(texts.nextTag, "start" to monthYear(names, nextStart), "end" to monthYear(names, nextEnd)).uppercase(Locale.getDefault()) else "",
            stories = stories,
            endPages = endPages,
            glance = glance,
            sunny = sunny,
            areas = areasD,
            under = under,
            inner = inner,
            chapters = chap,
            eclipses = eclData,
            chart = chart,
            charms = charms,
            next = nx,
            videoUrl = "https://clips.example/")
    }

    // ═══ Helpers ═══

    private fun monthIndex(period: SimpleDate, months: List<ClimbMonth>, d: SimpleDate): Int {
        // Counts calendar months from the period start's month and uses that count as a rung
        // index. For a start in March 2024, a date in February 2025 gives 12 + 2 - 3 = 11. Dates
        // before the start, or past the last rung, give -1.
        val diff = (d.year - period.year) * 12 + d.month - period.month
        return if (diff in months.indices) diff else -1
    }

    /**
     * The month's own area cell wins; otherwise the area's trend value at the same rung position
     * is used, and null means neither has a score.
     */
    private fun areaAt(months: List<Pair<LjMonth, SimpleDate>>, i: Int, areas: LifeJourneyResponse, key: String): Int? {
        months.getOrNull(i)?.first?.areas?.get(key)?.score?.let { return it }
        return areas.areas?.get(key)?.trend?.getOrNull(i)
    }

    /**
     * Scores from 65 up are GOOD, 52 and below are TOUGH, and 53 through 64 are STEADY.
     */
    private fun toneOf(score: Int): Tone = when {
        score >= 65 -> Tone.GOOD
        score <= 52 -> Tone.TOUGH
        else -> Tone.STEADY
    }

    /**
     * Declaration order sets the priority used when picking a scene.
     */
    private enum class Pick { CHAPTER, ECLIPSE, TRANSIT, PERIOD, RETRO }

    /**
     * One instance exists per usable pass date, so a transit with several passes can compete in
     * several months.
     */
    private class DatedTransit(
        val date: SimpleDate,
        val body: String,
        val title: String,
        val sign: String?,
        val house: Int,
        val effect: String?,
    )

    /**
     * Builds the detail for a rung with no scene: it gathers each area's score and change, then
     * phrases the largest move.
     */
    private fun quietDetail(
        raw: LjMonth,
        i: Int,
        areas: List<String>,
        texts: ClimbTexts,
        api: LifeJourneyResponse,
    ): QuietDetail? {
        val deltas = areas.mapNotNull { key ->
            val cell = raw.areas?.get(key)
            val trend = api.areas?.get(key)?.trend
            // An area with no cell score and no trend value this month is left out.
            val score = cell?.score ?: trend?.getOrNull(i) ?: return@mapNotNull null
            // The delta comes from the cell, else from the trend's change since the previous rung,
            // else 0. On the first rung, index -1 gives null, so the delta there is 0 unless the
            // cell has one.
            val delta = cell?.delta ?: trend?.getOrNull(i - 1)?.let { score - it } ?: 0
            AreaDelta(key, texts.areaName(key), score, delta)
        }
        /**
         * No scored area means no detail; the rung then shows only Quiet.
         */
        if (deltas.isEmpty()) return null
        /**
         * The largest absolute change leads, and ties go to the earlier area key: career +3 and
         * love -5 give love, so the slipped template is filled with 5 points.
         */
        val lead = deltas.maxBy { abs(it.delta) }
        val tpl = when {
            lead.delta == 0 -> texts.quietSteady
            lead.delta > 0 -> texts.quietRose
            else -> texts.quietSlipped
        }
        return QuietDetail(fill(tpl, "area" to lead.name.lowercase(Locale.getDefault()), "points" to abs(lead.delta)), deltas)
    }

    /**
     * Each driver ref is looked up in transits, eclipses, active planets, solar returns and
     * progression aspects, in that order, and the first match supplies the title.
     */
    private fun drivers(raw: LjMonth, api: LifeJourneyResponse, texts: ClimbTexts, names: ClimbNames): List<DriverPill> {
        return raw.drivers.orEmpty().filterNotNull().mapNotNull { dr ->
            val ref = dr.ref ?: return@mapNotNull null
            val title = api.transits?.find { it?.id == ref }?.title
                ?: api.eclipses?.find { it?.id == ref }?.let { e ->
                    val type = e.type
                    val house = e.house
                    // An eclipse driver needs both its type and its house; otherwise the lookup
                    // moves on to the next source.
                    if (type != null && house != null)
                        fill(texts.driverEclipse, "type" to texts.eclipseType(type), "house" to names.ordinal(house)) else null
                }
                ?: api.activeAtStart?.find { it?.id == ref }?.let { a ->
                    a.house?.let { fill(texts.planetInHouse, "planet" to names.planet(a.body), "house" to names.ordinal(it)) }
                }
                ?: api.solarReturns?.find { it?.id == ref }?.let { texts.driverBirthday }
                ?: api.progressions?.aspects.orEmpty().find { it?.id == ref }?.title
            // Refs that match nothing, or that resolve to a blank title, are dropped before the
            // first three are taken.
            title?.takeIf { it.isNotBlank() }?.let { DriverPill(it, effectOf(dr.effect)) }
        }.take(3)
    }

    // ═══ Scene builders ═══

    private fun eclipseScene(
        e: LjEclipse,
        all: List<LjEclipse>,
        texts: ClimbTexts,
        names: ClimbNames,
        fmtD: (SimpleDate) -> String,
    ): ClimbScene.Eclipse {
        // The position is looked up in the filtered series, which is the one shown as dots. With
        // four eclipses and this the third, the dots are PAST, PAST, CURRENT, FUTURE and the count
        // is filled with 3 and 4.
        val i = all.indexOf(e)
        // The type is non-null because only solar and lunar eclipses reach this point.
        val type = e.type!!
        val house = e.house?.takeIf { it in 1..12 }
        val solar = type == "solar"
        // A non-blank note wins over the house line; with no valid house either, the line is
        // empty.
        val line = e.note?.takeIf { it.isNotBlank() }
            ?: house?.let { fill(texts.eclipseHouseLine, "house" to names.ordinal(it), "meaning" to texts.houseMeaning(it)) }
            ?: ""
        return ClimbScene.Eclipse(
            solar = solar,
            kind = fill(texts.eclipseKind, "type" to texts.eclipseType(type)),
            caption = texts.eclipseCaption(type, e.subtype),
            date = fmtD(date(e.date)!!),
            houseLine = line,
            dots = all.indices.map { idx ->
                if (idx == i) DotState.CURRENT else if (idx < i) DotState.PAST else DotState.FUTURE
            },
            count = fill(texts.eclipseCount, "n" to (i + 1), "total" to all.size))
    }

    private fun transitScene(
        x: DatedTransit,
        texts: ClimbTexts,
        names: ClimbNames,
        fmtD: (SimpleDate) -> String,
    ): ClimbScene.Transit {
        // The effect picks both the effect value and its text below.
        val effect = effectOf(x.effect)
        val body = names.planet(x.body)
        return ClimbScene.Transit(
            planetKey = names.planetKey(x.body),
            planet = body,
            house = x.house,
            event = x.title,
            houseLine = fill(texts.transitHouseLine, "house" to names.ordinal(x.house), "meaning" to texts.houseMeaning(x.house)),
            stageCaption = fill(texts.transitStageCaption, "planet" to body, "house" to names.ordinal(x.house)),
            effect = effect,
            effectText = when (effect) { Effect.GOOD -> texts.effectGood; Effect.TOUGH -> texts.effectTough; Effect.MIXED -> texts.effectMixed },
            date = fmtD(x.date),
            sign = x.sign?.let { names.sign(it) }.orEmpty())
    }

    /**
     * Builds a stretch scene whose bar is placed on the climb's day axis through frac.
     */
    private fun periodScene(
        p: LjStretch,
        texts: ClimbTexts,
        fmtD: (SimpleDate) -> String,
        frac: (SimpleDate) -> Float,
    ): ClimbScene.Period {
        // Both dates parse, because only stretches with valid dates reach a slot.
        val s = date(p.start)!!
        val e = date(p.end)!!
        val good = p.kind == "good"
        // A positive payload week count wins. Otherwise the days between the dates are divided by
        // 7, rounded, and floored at 1: 10 days give 1, 24 days give 3, and 0 days give 1.
        val weeks = (p.weeks?.takeIf { it > 0 } ?: maxOf(1, ((e.epochDay - s.epochDay).toFloat() / 7f).roundToInt()))
        // startFraction and endFraction are clamped to 0..1 by fracOf, so a stretch running past
        // the period ends at 1.
        return ClimbScene.Period(
            good = good,
            title = p.title!!,
            kindText = if (good) texts.periodGood else texts.periodTough,
            startFraction = frac(s),
            endFraction = frac(e),
            weeksLabel = fill(if (good) texts.periodWeeksGood else texts.periodWeeksTough, "weeks" to weeks),
            from = fmtD(s).uppercase(Locale.getDefault()),
            to = fmtD(e).uppercase(Locale.getDefault()),
            lengthLabel = p.area?.takeIf { it.isNotBlank() }
                ?.let { fill(texts.periodLengthArea, "weeks" to weeks, "area" to texts.areaName(it).uppercase(Locale.getDefault())) }
                ?: fill(texts.periodLength, "weeks" to weeks))
    }

    /**
     * Marks which days of the rung's own month fall inside the retrograde, one boolean per day.
     */
    private fun retroScene(
        r: LjRetrograde,
        m: ClimbMonth,
        texts: ClimbTexts,
        names: ClimbNames,
        fmtD: (SimpleDate) -> String,
    ): ClimbScene.Retro {
        val s = date(r.start)!!.epochDay
        val e = date(r.end)!!.epochDay
        // The day count depends on the rung's month so that the list has one entry per calendar
        // day.
        val days = when (m.calendarMonth) {
            // This is the Gregorian leap-year rule: 2024 and 2000 give 29, while 2100 gives 28.
            2 -> if ((m.year % 4 == 0 && m.year % 100 != 0) || m.year % 400 == 0) 29 else 28
            4, 6, 9, 11 -> 30
            else -> 31
        }
        return ClimbScene.Retro(
            planetKey = names.planetKey(r.body),
            planet = names.planet(r.body),
            title = fill(texts.retroTitle, "planet" to names.planet(r.body)),
            days = (1..days).map { d -> val idx = SimpleDate(m.year, m.calendarMonth, d).epochDay; idx in s..e },
            dateLine = fill(texts.retroDates, "start" to fmtD(date(r.start)!!), "end" to fmtD(date(r.end)!!)))
    }

    // ═══ End-page builders ═══

    private fun areaTile(api: LifeJourneyResponse, key: String, months: List<ClimbMonth>, texts: ClimbTexts): AreaTile? {
        // An area with no block in the payload gets no tile.
        val block = api.areas?.get(key) ?: return null
        val trend = block.trend.orEmpty().filterNotNull()
        // A trend with a missing month is left out entirely.
        if (block.trend.orEmpty().any { it == null }) return null
        // The trend is cut to the number of rungs, so extra trailing values are ignored.
        val trendFiltered = trend.take(months.size)
        if (trendFiltered.isEmpty()) return null
        // The payload score wins; otherwise the trend mean is rounded, e.g. [50, 58, 61] averages
        // 56.33 and gives 56.
        val avg = block.score ?: trendFiltered.average().roundToInt()
        // Best and worst months are 1-based in the payload. Out-of-range values fall back to the
        // highest or lowest trend value, with the earliest index on a tie.
        val best = block.bestMonth?.let { it - 1 }?.takeIf { it in trendFiltered.indices } ?: trendFiltered.indices.maxBy { trendFiltered[it] }
        val low = block.worstMonth?.let { it - 1 }?.takeIf { it in trendFiltered.indices } ?: trendFiltered.indices.minBy { trendFiltered[it] }
        // The change runs from the first to the last trend value: [50, 58, 61] gives +11, shown as
        // ▲ 11 with a direction of 1, while 0 uses the steady text.
        val diff = trendFiltered[trendFiltered.size - 1] - trendFiltered[0]
        return AreaTile(
            key = key,
            name = texts.areaName(key),
            score = avg,
            trend = trendFiltered,
            bestIndex = best,
            worstIndex = low,
            trendText = if (diff == 0) texts.areaSteady else fill(texts.areaChange, "delta" to "${if (diff > 0) "▲" else "▼"} ${abs(diff)}", "from" to months[0].shortName, "to" to months[trendFiltered.size - 1].shortName),
            trendDir = diff.coerceIn(-1, 1),
            across = fill(texts.areaAcross, "area" to texts.areaName(key)),
            bestTag = fill(texts.areaBest, "month" to months[best].shortName, "value" to trendFiltered[best]),
            lowestTag = fill(texts.areaLowest, "month" to months[low].shortName, "value" to trendFiltered[low]),
            bestStat = "${months[best].shortName} · ${trendFiltered[best]}",
            lowestStat = "${months[low].shortName} · ${trendFiltered[low]}")
    }

    /**
     * Areas whose tile cannot be built are skipped, and the page exists only if at least one tile
     * remains; the ticks are the first letter of each rung's short month name.
     */
    private fun areasData(api: LifeJourneyResponse, keys: List<String>, months: List<ClimbMonth>, texts: ClimbTexts): AreasData? {
        val tiles = keys.mapNotNull { areaTile(api, it, months, texts) }
        if (tiles.isEmpty()) return null
        return AreasData(tiles, months.map { it.shortName.take(1) })
    }

    /**
     * Collects the planets active at the period start and the year's undercurrents; the page needs
     * at least one of them.
     */
    private fun underData(
        api: LifeJourneyResponse,
        texts: ClimbTexts,
        names: ClimbNames,
        fmtD: (SimpleDate) -> String,
        periodStart: SimpleDate,
    ): UnderData? {
        // Only the first three planets with a house in 1..12 and a body are kept.
        val planets = api.activeAtStart.orEmpty().filterNotNull().mapNotNull { a ->
            val house = a.house?.takeIf { it in 1..12 } ?: return@mapNotNull null
            val name = a.body?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            val planet = names.planet(name)
            val effect = effectOf(a.effect)
            UnderPlanet(
                planetKey = names.planetKey(name),
                initials = planet.take(2),
                house = house,
                title = fill(texts.planetInHouse, "planet" to planet, "house" to names.ordinal(house)),
                note = a.note.orEmpty(),
                effect = effect,
                effectText = when (effect) { Effect.GOOD -> texts.effectGood; Effect.TOUGH -> texts.effectTough; Effect.MIXED -> texts.effectMixed },
                centerLabel = names.ordinal(house))
        }.take(3)
        // Only the first two undercurrents with a non-blank note are kept.
        val currents = api.overall?.undercurrents.orEmpty().filterNotNull().mapNotNull { u ->
            val note = u.note?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            val effect = effectOf(u.effect)
            Undercurrent(effect, u.area?.let { texts.areaName(it).uppercase(Locale.getDefault()) }, when (effect) { Effect.GOOD -> texts.effectGood; Effect.TOUGH -> texts.effectTough; Effect.MIXED -> texts.effectMixed }, note)
        }.take(2)
        if (planets.isEmpty() && currents.isEmpty()) return null
        // The heading is dated with the period start.
        return UnderData(fill(texts.underActive, "date" to fmtD(periodStart).uppercase(Locale.getDefault())), planets, currents)
    }

    /**
     * Needs progressions in the payload, and then at least one of a phase text, a moon line or a
     * dated aspect.
     */
    private fun innerData(api: LifeJourneyResponse, texts: ClimbTexts, names: ClimbNames): InnerData? {
        val prog = api.progressions ?: return null
        // texts.phase returns a title and text pair, or null for a phase it does not know.
        val phases = prog.lunationPhase?.phase?.let { texts.phase(it) }

        // The moon line needs a house in 1..12 and a sign that names.sign resolves to a non-null
        // name.
        val moon = prog.moon?.let { p ->
            val house = p.house?.takeIf { it in 1..12 } ?: return@let null
            val sign = names.sign(p.zodiacSign ?: return@let null) ?: return@let null
            fill(texts.progressedMoonLine, "sign" to sign, "house" to names.ordinal(house), "meaning" to texts.houseMeaning(house))
        }

        // Up to three aspects with a valid date and a title, shown with the day and a two-digit
        // year.
        val aspects = prog.aspects.orEmpty().filterNotNull().mapNotNull { a ->
            val d = date(a.date) ?: return@mapNotNull null
            val title = a.title?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            val effect = effectOf(a.effect)
            InnerAspect(
                day = d.day.toString(),
                monthYear = names.monthShort(d.month).uppercase(Locale.getDefault()) + " " + d.year.toString().takeLast(2),
                title = title,
                note = a.note.orEmpty(),
                area = a.area?.let { texts.areaName(it).uppercase(Locale.getDefault()) },
                effectText = when (effect) { Effect.GOOD -> texts.effectGood; Effect.TOUGH -> texts.effectTough; Effect.MIXED -> texts.effectMixed },
                effect = effect)
        }.take(3)

        if (phases == null && moon == null && aspects.isEmpty()) return null
        // The phase position falls back to 0, the new-moon point, for a phase missing from
        // PHASE_POSITION or absent altogether.
        return InnerData(
            phaseTitle = phases?.first ?: prettify(prog.lunationPhase?.phase.orEmpty()),
            phaseText = phases?.second ?: "",
            phaseFraction = PHASE_POSITION[prog.lunationPhase?.phase] ?: 0.0f,
            moonLine = moon,
            aspects = aspects)
    }

    /**
     * Lays chapters and chapter changes on the day axis and lists up to two birthday rows.
     */
    private fun chaptersData(
        api: LifeJourneyResponse,
        texts: ClimbTexts,
        names: ClimbNames,
        months: List<ClimbMonth>,
        fmtD: (SimpleDate) -> String,
        frac: (SimpleDate) -> Float,
    ): ChaptersData? {
        data class RawChapter(val c: LjChapter, val s: SimpleDate, val e: SimpleDate)
        // A chapter needs a start, an end, a lord body and a title to appear.
        val rawChapters = api.chapters.orEmpty().filterNotNull().mapNotNull { c ->
            val s = date(c.start) ?: return@mapNotNull null
            val e = date(c.end) ?: return@mapNotNull null
            if (c.lordBody.isNullOrBlank() || c.title.isNullOrBlank()) return@mapNotNull null
            RawChapter(c, s, e)
        }

        // A birthday row needs a date, sun and moon houses in 1..12 and an ascendant sign that
        // resolves.
        val birthdays = api.solarReturns.orEmpty().filterNotNull().mapNotNull { sr ->
            val d = date(sr.date) ?: return@mapNotNull null
            val house = sr.sunHouse?.takeIf { it in 1..12 } ?: return@mapNotNull null
            val mHouse = sr.moonHouse?.takeIf { it in 1..12 } ?: return@mapNotNull null
            val sign = names.sign(sr.ascendantSign ?: return@mapNotNull null) ?: return@mapNotNull null
            BirthdayRow(
                day = d.day.toString(),
                monthYear = names.monthShort(d.month).uppercase(Locale.getDefault()) + " " + d.year,
                title = fill(texts.srTitle, "theme" to texts.houseMeaning(house)),
                sub = fill(texts.srSub, "sign" to sign, "sun" to names.ordinal(house), "moon" to names.ordinal(mHouse)),
                chips = sr.angularBodies.orEmpty().filterNotNull().map { fill(texts.srAngle, "planet" to names.planet(it)) }.take(3))
        }
        val birthdayList = birthdays.take(2)

        // The page exists when there is at least one chapter or birthday.
        if (rawChapters.isEmpty() && birthdayList.isEmpty()) return null
        // Headings switch to the plural form only when there are two or more chapters.
        return ChaptersData(
            title = if (rawChapters.size > 1) texts.chapterHeading else texts.chapterSingle,
            sub = if (rawChapters.size > 1)
                fill(texts.chaptersSub, "count" to texts.countWord(rawChapters.size).lowercase(Locale.getDefault())) else texts.chaptersSubOne,
            segments = rawChapters.map { ChapterSegment(frac(it.s), frac(SimpleDate(it.e.year, it.e.month, it.e.day)), names.planetKey(it.c.lordBody), names.planet(it.c.lordBody)) }
                .filter { it.end > it.start },
            marks = api.chapterChanges.orEmpty().filterNotNull().mapNotNull { c ->
                val d = date(c.date) ?: return@mapNotNull null
                // Every chapter change with a parseable date gets a mark, even when its chapters
                // are unknown.
                ChapterMark(frac(d), fill(texts.birthdayMark, "date" to fmtD(d).uppercase(Locale.getDefault())))
            },
            cards = rawChapters.take(2).map { (c, s, _) ->
                val house = c.house?.takeIf { it in 1..12 }
                // Cards are built for the first two chapters only.
                ChapterCard(
                    ageLine = if (c.age != null)
                        fill(texts.chapterAge, "age" to c.age, "planet" to names.planet(c.lordBody).uppercase(Locale.getDefault()))
                    else fill(texts.chapterAge.substringAfter("· "), "planet" to names.planet(c.lordBody).uppercase(Locale.getDefault())),
                    fromLine = fill(texts.chapterFrom, "date" to (fmtD(s) + " " + s.year)),
                    title = c.title!!,
                    sub = house?.let { fill(texts.chapterHouse, "house" to names.ordinal(it), "meaning" to texts.houseMeaning(it)) }.orEmpty())
            },
            ticks = months.map { it.shortName.take(1) },
            birthdays = birthdayList,
        )
    }

    /**
     * Places a sign at the middle of its 30-degree slice: index 4 gives 4 * 30 + 15 = 135.0; an
     * unknown sign gives null.
     */
    private fun signMidpoint(names: ClimbNames, sign: String): Double? {
        val idx = names.signIndex(sign)
        return if (idx >= 0) (idx * 30 + 15).toDouble() else null
    }

    /**
     * Builds chart points and strength bars from natal data; points are added in a fixed order:
     * rising, sun, moon, MC, ruler, sect.
     */
    private fun chartData(api: LifeJourneyResponse, texts: ClimbTexts, names: ClimbNames): ChartData? {
        val natal = api.natal ?: return null
        val asc = natal.ascendant?.longitude
        // The ascendant sign is kept only when names recognises it.
        val ascSign = natal.ascendant?.zodiacSign?.takeIf { names.signIndex(it) >= 0 }

        val points = mutableListOf<ChartPoint>()
        // The rising point needs both a known sign and a longitude, and uses the real longitude.
        if (ascSign != null && asc != null) points.add(
            ChartPoint(
                key = "rising", short = texts.asc, label = texts.ptRising, value = names.sign(ascSign),
                longitude = asc, colorKey = "Rising",
                infoTitle = fill(texts.infoRisingTitle, "sign" to names.sign(ascSign)),
                infoText = texts.infoRisingText, highlightLongitude = asc),
        )
        // Sun and Moon carry only a sign, so they are drawn at that sign's midpoint.
        natal.sunSign?.takeIf { names.signIndex(it) >= 0 }?.let { s ->
            points.add(
                ChartPoint(
                    "sun", texts.ptSun, texts.ptSun, names.sign(s), signMidpoint(names, s), "Sun",
                    fill(texts.infoSunTitle, "sign" to names.sign(s)), texts.infoSunText, signMidpoint(names, s),
                ),
            )
        }
        natal.moonSign?.takeIf { names.signIndex(it) >= 0 }?.let { s ->
            points.add(
                ChartPoint(
                    "moon", texts.ptMoon, texts.ptMoon, names.sign(s), signMidpoint(names, s), "Moon",
                    fill(texts.infoMoonTitle, "sign" to names.sign(s)), texts.infoMoonText, signMidpoint(names, s),
                ),
            )
        }
        val mc = natal.midheaven?.longitude
        // The MC point needs both a longitude and a known sign.
        natal.midheaven?.zodiacSign?.takeIf { mc != null && names.signIndex(it) >= 0 }?.let { s ->
            points.add(
                ChartPoint(
                    "mc", texts.ptShortMc, texts.ptMc, names.sign(s), mc, "MC",
                    fill(texts.infoMcTitle, "sign" to names.sign(s)), texts.infoMcText, mc,
                ),
            )
        }
        val ruler = natal.chartRuler
        // The ruler has no longitude of its own; its highlight sits at the ascendant's longitude,
        // and it needs a known ascendant sign.
        if (!ruler.isNullOrBlank() && ascSign != null) {
            points.add(
                ChartPoint(
                    "ruler", "", texts.ptRuler, names.planet(ruler), null, names.planetKey(ruler),
                    fill(texts.infoRulerTitle, "planet" to names.planet(ruler)),
                    fill(texts.infoRulerText, "sign" to names.sign(ascSign)), asc,
                ),
            )
        }
        // Sect adds a point without a position only for "day" or "night"; any other value adds
        // nothing.
        when (natal.sect) {
            "day" -> points.add(ChartPoint("sect", "", texts.ptSect, texts.day, null, "Sun", texts.infoDayTitle, texts.infoDayText, null))
            "night" -> points.add(ChartPoint("sect", "", texts.ptSect, texts.night, null, "Moon", texts.infoNightTitle, texts.infoNightText, null))
        }

        // Bars need a body and a strength, with the strength clamped to 0..100 and at most 12 bars
        // kept.
        val bars = natal.strengths.orEmpty().filterNotNull()
            .filter { !it.body.isNullOrBlank() && it.strength != null }
            .map { b ->
                val body = b.body!!
                val pct = b.strength!!.coerceIn(0, 100)
                val dignity = b.dignity?.let { texts.dignity(it) }
                StrengthBar(
                    planetKey = names.planetKey(body),
                    name = names.planet(body),
                    initials = names.planet(body).take(2).uppercase(Locale.getDefault()),
                    strength = pct,
                    dignity = b.dignity.orEmpty(),
                    selLine = fill(texts.strengthSel, "planet" to names.planet(body), "strength" to "$pct%"),
                    dignityLine = dignity?.let { fill(texts.dignityLine, "dignity" to it.first, "meaning" to it.second) }.orEmpty())
            }
            .take(12)

        // Points without a longitude do not count, so the chart is dropped when nothing can be
        // placed and no bars exist.
        if (points.none { it.longitude != null } && bars.isEmpty()) return null
        // A missing ascendant longitude is passed on as 0.0.
        return ChartData(points, asc ?: 0.0, mc, bars)
    }

    /**
     * Gathers lucky details and the strongest natal planets into the charms page.
     */
    private fun charmsData(api: LifeJourneyResponse, texts: ClimbTexts, names: ClimbNames): CharmsData? {
        val lucky = api.lucky
        // Planets are ranked by strength, highest first; this ranking supplies the top planet
        // fallback and the first three strength rows.
        val top = api.natal?.strengths.orEmpty().filterNotNull()
            .filter { !it.body.isNullOrBlank() && it.strength != null }
            .sortedByDescending { it.strength!! }

        val data = CharmsData(
            colorName = lucky?.color?.takeIf { it.isNotBlank() }?.let { names.color(it) },
            colorHex = lucky?.colorHex?.takeIf { it.isNotBlank() },
            number = lucky?.number?.toString(),
            day = lucky?.dayOfWeek?.takeIf { it.isNotBlank() }?.let { names.day(it) },
            basis = lucky?.let { l ->
                l.body?.takeIf { it.isNotBlank() }?.let {
                    // The basis text uses the year-lord template only when the basis is
                    // "lord_of_year", and it requires a non-blank body.
                    fill(if (l.basis == "lord_of_year") texts.luckyBasisYear else texts.luckyBasis, "planet" to names.planet(it))
                }
            },
            topPlanetKey = (api.natal?.strongestBody?.takeIf { it.isNotBlank() } ?: top.firstOrNull()?.body)?.let { names.planetKey(it) },
            topPlanet = (api.natal?.strongestBody?.takeIf { it.isNotBlank() } ?: top.firstOrNull()?.body)?.let { names.planet(it) },
            strengths = top.take(3).mapIndexed { i, b -> StrengthRow(i + 1, names.planet(b.body!!), b.strength!!.coerceIn(0, 100)) })
        // Without a colour, number, day or top planet there is nothing to show.
        return data.takeIf { it.colorName != null || it.number != null || it.day != null || it.topPlanet != null }
    }
}
