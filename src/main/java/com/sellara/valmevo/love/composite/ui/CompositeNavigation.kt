/*
 * Launches four composite-chart screens and reads the chart back on the receiving side. Each
 * launcher packs the same extras: chart JSON, label and the type's enum name, and the
 * planet-detail launcher adds a planet id. Receiving screens decode these with the two read
 * functions, which rely on these key constants and on the type being stored by name.
 */
package com.sellara.valmevo.love.composite.ui

import android.content.Context
import android.content.Intent

import com.google.gson.Gson
import com.sellara.valmevo.love.composite.model.CompositeChart
import com.sellara.valmevo.love.composite.model.CompositeChartType

/**
 * Intent-extra helpers for hopping between composite-chart screens.
 *
 * The chart object is serialised to JSON via Gson and passed as a single
 * String extra.
 */
const val ExtraChartJson = "COMPOSITE_CHART_JSON"
const val ExtraChartLabel = "COMPOSITE_CHART_LABEL"
const val ExtraChartType = "COMPOSITE_CHART_TYPE"
const val ExtraPlanetId = "COMPOSITE_PLANET_ID"

fun Context.openCompositeAspects(
    chart: CompositeChart,
    label: String,
    type: CompositeChartType
) {
    startActivity(Intent(this, CompositeAspectsActivity::class.java).apply {
        putExtra(ExtraChartJson, Gson().toJson(chart))
        putExtra(ExtraChartLabel, label)
        // The type travels as its enum name so readCompositeChartType can rebuild it with valueOf.
        putExtra(ExtraChartType, type.name)
    })
}

fun Context.openCompositePlanet(
    chart: CompositeChart,
    label: String,
    type: CompositeChartType,
    planetId: String
) {
    startActivity(Intent(this, CompositePlanetDetailActivity::class.java).apply {
        putExtra(ExtraChartJson, Gson().toJson(chart))
        putExtra(ExtraChartLabel, label)
        putExtra(ExtraChartType, type.name)
        // Only this launcher sets the planet id, so only the detail screen can expect it.
        putExtra(ExtraPlanetId, planetId)
    })
}

fun Context.openCompositePlanets(
    chart: CompositeChart,
    label: String,
    type: CompositeChartType
) {
    startActivity(Intent(this, CompositePlanetsActivity::class.java).apply {
        putExtra(ExtraChartJson, Gson().toJson(chart))
        putExtra(ExtraChartLabel, label)
        putExtra(ExtraChartType, type.name)
    })
}

fun Context.openCompositePowerRanking(
    chart: CompositeChart,
    label: String,
    type: CompositeChartType
) {
    startActivity(Intent(this, CompositePowerRankingActivity::class.java).apply {
        putExtra(ExtraChartJson, Gson().toJson(chart))
        putExtra(ExtraChartLabel, label)
        putExtra(ExtraChartType, type.name)
    })
}

fun Intent.readCompositeChart(): CompositeChart? {
    // A missing extra returns null, and malformed JSON is caught by runCatching and also returns
    // null, so callers must handle null.
    val raw = getStringExtra(ExtraChartJson) ?: return null
    return runCatching { Gson().fromJson(raw, CompositeChart::class.java) }.getOrNull()
}

fun Intent.readCompositeChartType(): CompositeChartType {
    val raw = getStringExtra(ExtraChartType) ?: return CompositeChartType.COMPOSITE
    // An unknown name such as "FOO" makes valueOf throw, and a missing extra returns early, so
    // both yield COMPOSITE.
    return runCatching { CompositeChartType.valueOf(raw) }.getOrDefault(CompositeChartType.COMPOSITE)
}
