/*
 * Routes chart library items by filtering a list by category title, with alias spellings for a few
 * titles, and by building the Intent that opens one item's screen. The target activity is chosen
 * from page_type, with NewTestActivity for unknown values. Extras are attached only when the item
 * has data, with lists serialized to JSON strings and the page name derived from the selected tab
 * index.
 */
package com.sellara.valmevo.chartTab.ui.helper

import android.content.Context
import android.content.Intent
import com.sellara.valmevo.activity.solarReturn.BirthPlanetaryActivity
import com.sellara.valmevo.activity.solarReturn.SolarReturnActivity
import com.sellara.valmevo.chartTab.model.uiModel.Component
import com.sellara.valmevo.chartTab.model.uiModel.DataItem
import com.sellara.valmevo.chartTab.model.uiModel.Planet
import com.sellara.valmevo.newDashBoard.activity.BirthTabPage
import com.sellara.valmevo.newDashBoard.activity.CommonAllPagesClassActivity
import com.sellara.valmevo.newDashBoard.activity.CommonAllPagesCollapsedClassActivity
import com.sellara.valmevo.newDashBoard.activity.NewTestActivity
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchingHouseOverlays
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * [NAVIGATION HELPER]
 * Maps user interactions to the corresponding activities.
 */
object BirthChartNavigationHelperV3 {

    private val relaxedJson = Json { ignoreUnknownKeys = true }

    fun filterLibraryItems(categoryTitle: String, internalItems: List<DataItem>): List<DataItem> {
        // Aliases let one title match differently spelled categories; for example "Birth Chart"
        // also keeps items whose category is "All", while any other title matches only itself
        // exactly.
        val allowedCategories = when (categoryTitle) {
            "Personality & Individuality" -> setOf("Personality & Individuality", "Personality")
            "Life Purpose & Goals" -> setOf("Life Purpose & Goals", "Life Purpose and Goal")
            "Birth Chart" -> setOf("Birth Chart", "All")
            else -> setOf(categoryTitle)
        }

        return internalItems
            .filter { it.category.trim() in allowedCategories }
    }

    fun buildLegacyCardIntent(context: Context, item: DataItem, selectedTabIndex: Int): Intent {
        val intent = when (item.page_type) {
            "collapsing" -> Intent(context, CommonAllPagesCollapsedClassActivity::class.java)
            "common" -> Intent(context, CommonAllPagesClassActivity::class.java)
            "birth_chart_planets" -> Intent(context, BirthPlanetaryActivity::class.java)
            "natal" -> Intent(context, BirthTabPage::class.java)
            "solar" -> Intent(context, SolarReturnActivity::class.java)
            "house_overlays" -> Intent(context, MatchingHouseOverlays::class.java)
            else -> Intent(context, NewTestActivity::class.java)
        }

        // When data is null the Intent carries no extras at all, not even nav_header or page_name.
        item.data?.let { data ->
            intent.putExtra("data_array", relaxedJson.encodeToString<List<Component>>(data))
            intent.putExtra("nav_header", item.nav_header)
            intent.putExtra("birth_title", item.title)
            intent.putExtra("collapsing_img", item.collapsing_image)
            // Tab 1 becomes "solar return" and tab 3 "vedic birth chart"; any other index, such as
            // 0 or 2, gives "birth chart".
            intent.putExtra("page_name", when (selectedTabIndex) {
                1 -> "solar return"
                3 -> "vedic birth chart"
                else -> "birth chart"
            })

            // These two extras are added only when present, so receivers must handle their
            // absence.
            item.bg_planet_image?.let {
                intent.putExtra("bg_planet_image", it.toString())
            }
            item.planets?.let {
                intent.putExtra("planets", relaxedJson.encodeToString<List<Planet>>(it))
            }
        }

        return intent
    }
}
