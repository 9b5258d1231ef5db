/*
 * Builds display price strings for report types from the app's default SharedPreferences.
 * getReportPrice maps a report-type string to two preference keys and returns a pair of selling
 * price and strike price. reportPrice forms each string as the stored currency symbol followed by
 * the stored amount. Callers must keep the pair order: the first element is the price actually
 * charged and the second is the struck-through one.
 */
package com.sellara.valmevo.festiveTasks.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

object ReportPriceProvider {

    fun getReportPrice(context: Context, reportType: String): Pair<String, String> {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Falls back to ₹ when no currency symbol has been stored.
        val currency = preferences.getString("price_currency_symbol", "₹") ?: "₹"

        // Unknown types get a fixed zero pair, and no price key is read for them.
        return when (reportType) {
            "NATAL_CHART_REPORT" -> {
                reportPrice(currency, preferences, "natal_price") to reportPrice(currency, preferences, "natal_strike_price")
            }
            "LOVE_COMPATIBILITY_REPORT" -> {
                reportPrice(currency, preferences, "love_price") to reportPrice(currency, preferences, "love_strike_price")
            }
            "COMPATIBILITY_STAR_SIGN_REPORT" -> {
                reportPrice(currency, preferences, "star_price") to reportPrice(currency, preferences, "star_strike_price")
            }
            "SOLAR_RETURN_REPORT" -> {
                reportPrice(currency, preferences, "solar_price") to reportPrice(currency, preferences, "solar_strike_price")
            }
            "LIFE_FORECAST_REPORT" -> {
                reportPrice(currency, preferences, "transit_price") to reportPrice(currency, preferences, "transit_strike_price")
            }
            "VEDIC_KUNDLI_REPORT" -> {
                reportPrice(currency, preferences, "vedic_price") to reportPrice(currency, preferences, "vedic_strike_price")
            }
            else -> "₹0" to "₹0" // Default fallback in case of unknown report type
        }
    }

    private fun reportPrice(currency: String, preferences: SharedPreferences, key: String): String {
        // A missing key yields "0", so with symbol "$" and no stored natal_price the result is
        // "$0". The amount is joined exactly as stored, with no number formatting.
        val price = preferences.getString(key, "0") ?: "0"
        return "$currency$price"
    }
}
