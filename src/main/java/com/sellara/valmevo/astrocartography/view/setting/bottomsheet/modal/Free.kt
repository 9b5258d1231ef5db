/*
 * Groups a title, a description and a list of themes.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class Free(
    val desc: String,
    val themes: List<String>,
    val title: String
)
