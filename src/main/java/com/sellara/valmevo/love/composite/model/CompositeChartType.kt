/*
 * Names three chart kinds as constants with no fields or behaviour.
 */
package com.sellara.valmevo.love.composite.model

enum class CompositeChartType {
    COMPOSITE,
    PRIMARY,
    SECONDARY
}
