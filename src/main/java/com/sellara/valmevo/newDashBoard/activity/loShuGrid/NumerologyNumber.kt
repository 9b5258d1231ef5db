/*
 * Maps each single-digit number from 1 to 9 to Android string resource ids for its planet,
 * element, keywords and merits. Every property is a computed getter that switches on the constant,
 * so nothing is cached and each read of a list property builds a new list. The ids are plain Ints
 * and must be resolved through Android resources, for example with Context.getString, before they
 * can be shown. Each when covers all nine constants without an else branch, so adding a constant
 * makes the compiler reject every getter until that constant gets a branch.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import com.sellara.valmevo.R

/**
 * rawValue equals ordinal plus one for every constant. For example, FIVE has ordinal 4 and
 * rawValue 5, so reordering the constants breaks that match even though rawValue itself stays the
 * same.
 */
enum class NumerologyNumber(val rawValue: Int) {
    ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5),
    SIX(6), SEVEN(7), EIGHT(8), NINE(9);

    /**
     * Yields exactly one resource id per constant, for example ONE gives
     * R.string.numerology_one_planet, and it is a reference rather than text.
     */
    val planetId: Int
        get() = when (this) {
            ONE -> R.string.numerology_one_planet
            TWO -> R.string.numerology_two_planet
            THREE -> R.string.numerology_three_planet
            FOUR -> R.string.numerology_four_planet
            FIVE -> R.string.numerology_five_planet
            SIX -> R.string.numerology_six_planet
            SEVEN -> R.string.numerology_seven_planet
            EIGHT -> R.string.numerology_eight_planet
            NINE -> R.string.numerology_nine_planet
        }

    /**
     * Like planetId, this returns a single R.string id; the displayed text comes from the app's
     * resources for the current locale.
     */
    val elementId: Int
        get() = when (this) {
            ONE -> R.string.numerology_one_element
            TWO -> R.string.numerology_two_element
            THREE -> R.string.numerology_three_element
            FOUR -> R.string.numerology_four_element
            FIVE -> R.string.numerology_five_element
            SIX -> R.string.numerology_six_element
            SEVEN -> R.string.numerology_seven_element
            EIGHT -> R.string.numerology_eight_element
            NINE -> R.string.numerology_nine_element
        }

    /**
     * List sizes differ: ONE, TWO, THREE and EIGHT give six ids, while FOUR, FIVE, SIX, SEVEN and
     * NINE give five. Callers must not assume a fixed count or index past the list's size.
     */
    val keywordIds: List<Int>
        get() = when (this) {
            ONE -> listOf(R.string.numerology_one_keyword_career, R.string.numerology_one_keyword_success, R.string.numerology_one_keyword_job, R.string.numerology_one_keyword_business, R.string.numerology_one_keyword_communication, R.string.numerology_one_keyword_individuality)
            TWO -> listOf(R.string.numerology_two_keyword_marriage, R.string.numerology_two_keyword_love, R.string.numerology_two_keyword_relationship, R.string.numerology_two_keyword_sensitivity, R.string.numerology_two_keyword_intuition, R.string.numerology_two_keyword_mother)
            THREE -> listOf(R.string.numerology_three_keyword_health, R.string.numerology_three_keyword_planning, R.string.numerology_three_keyword_imagination, R.string.numerology_three_keyword_family, R.string.numerology_three_keyword_wisdom, R.string.numerology_three_keyword_past)
            FOUR -> listOf(R.string.numerology_four_keyword_luck, R.string.numerology_four_keyword_money, R.string.numerology_four_keyword_discipline, R.string.numerology_four_keyword_self_worth, R.string.numerology_four_keyword_power)
            FIVE -> listOf(R.string.numerology_five_keyword_balance, R.string.numerology_five_keyword_stability, R.string.numerology_five_keyword_fortune, R.string.numerology_five_keyword_mental_health, R.string.numerology_five_keyword_freedom)
            SIX -> listOf(R.string.numerology_six_keyword_friends, R.string.numerology_six_keyword_travelling, R.string.numerology_six_keyword_new_beginnings, R.string.numerology_six_keyword_spirituality, R.string.numerology_six_keyword_father)
            SEVEN -> listOf(R.string.numerology_seven_keyword_children, R.string.numerology_seven_keyword_creativity, R.string.numerology_seven_keyword_disappointments, R.string.numerology_seven_keyword_entertainment, R.string.numerology_seven_keyword_future)
            EIGHT -> listOf(R.string.numerology_eight_keyword_knowledge, R.string.numerology_eight_keyword_motivation, R.string.numerology_eight_keyword_intuition, R.string.numerology_eight_keyword_organized, R.string.numerology_eight_keyword_spirituality, R.string.numerology_eight_keyword_study)
            NINE -> listOf(R.string.numerology_nine_keyword_prosperity, R.string.numerology_nine_keyword_humanity, R.string.numerology_nine_keyword_social_life, R.string.numerology_nine_keyword_fame, R.string.numerology_nine_keyword_reputation)
        }

    /**
     * Most constants give a single id, but THREE gives two (health and family), so reading only
     * the first element misses one entry for THREE.
     */
    val meritIds: List<Int>
        get() = when (this) {
            ONE -> listOf(R.string.numerology_one_merit_career)
            TWO -> listOf(R.string.numerology_two_merit_marriage)
            THREE -> listOf(R.string.numerology_three_merit_health, R.string.numerology_three_merit_family)
            FOUR -> listOf(R.string.numerology_four_merit_wealth)
            FIVE -> listOf(R.string.numerology_five_merit_work_energy)
            SIX -> listOf(R.string.numerology_six_merit_friends)
            SEVEN -> listOf(R.string.numerology_seven_merit_children)
            EIGHT -> listOf(R.string.numerology_eight_merit_knowledge)
            NINE -> listOf(R.string.numerology_nine_merit_fame)
        }
}
