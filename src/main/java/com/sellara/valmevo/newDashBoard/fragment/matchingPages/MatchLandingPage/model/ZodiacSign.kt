/*
 * Lists the twelve signs, each with an English display name, a sign icon and a localized name
 * string. fromDate converts a day and month into a sign through CommonFuctions.getSign.
 */
package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.sellara.valmevo.R
import com.sellara.valmevo.utils.CommonFuctions

/**
 * displayName is the text fromDate matches against, while nameRes supplies the localized label
 * that ZodiacProfileCard shows.
 */
enum class ZodiacSign(
    val displayName: String,
    @DrawableRes val iconRes: Int,
    @StringRes val nameRes: Int,
) {
    ARIES("Aries", R.drawable.ic_aries_symbol, R.string.aries),
    TAURUS("Taurus", R.drawable.ic_taurus_symbol, R.string.taurus),
    GEMINI("Gemini", R.drawable.ic_gemini_symbol, R.string.gemini),
    CANCER("Cancer", R.drawable.ic_cancer_symbol, R.string.cancer),
    LEO("Leo", R.drawable.ic_leo_symbol, R.string.leo),
    VIRGO("Virgo", R.drawable.ic_virgo_symbol, R.string.virgo),
    LIBRA("Libra", R.drawable.ic_libra_symbol, R.string.libra),
    SCORPIO("Scorpio", R.drawable.ic_scorpion_symbol, R.string.scorpio),
    SAGITTARIUS("Sagittarius", R.drawable.ic_sagittarius_symbol, R.string.sagittarius),
    CAPRICORN("Capricorn", R.drawable.ic_capricorn_symbol, R.string.capricon),
    AQUARIUS("Aquarius", R.drawable.ic_aquarius_symbol, R.string.aquarius),
    PISCES("Pisces", R.drawable.ic_pisces_symbol, R.string.pisces),
    ;

    companion object {
        // Falls back to PISCES when the computed sign name matches no entry
        fun fromDate(
            day: Int,
            month: Int,
        ): ZodiacSign {
            val name = CommonFuctions.getSign(day, month)
            // The match ignores case, so any capitalization of a sign name returned by getSign
            // resolves to its entry.
            return entries.firstOrNull { it.displayName.equals(name, ignoreCase = true) } ?: PISCES
        }
    }
}
