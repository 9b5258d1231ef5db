/*
 * Three exclusive hero-style options; NONE has ordinal 0.
 */
package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

enum class HeroStyle {
    NONE,
    FIT_TOP,
    MERGE_TOP
}
