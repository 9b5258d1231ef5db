/*
 * Sealed set of text-only content entries. A when expression over InfoItem with no else branch
 * must cover all four subclasses.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

sealed class InfoItem {
    data class Header(val text: String) : InfoItem()
    data class Paragraph(val text: String) : InfoItem()

    /**
     * Holds a title and a description for each of AC, DC, MC and IC.
     */
    data class AcDcMcIc(
        val acTitle: String,
        val acDescription: String,
        val dcTitle: String,
        val dcDescription: String,
        val mcTitle: String,
        val mcDescription: String,
        val icTitle: String,
        val icDescription: String
    ) : InfoItem()

    /**
     * Only bullet1 has a description field.
     */
    data class MapLayers(
        val intro: String,
        val bullet1: String,
        val bullet1Desc: String,
        val bullet2: String,
        val bullet3: String,
        val bullet4: String,
        val bullet5: String,
        val bullet6: String
    ) : InfoItem()

}
