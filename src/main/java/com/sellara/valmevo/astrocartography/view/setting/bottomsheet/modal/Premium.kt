/*
 * Holds a premium offer's title and its list of description strings.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class Premium(
    val desc: List<String>,
    val title: String
)
