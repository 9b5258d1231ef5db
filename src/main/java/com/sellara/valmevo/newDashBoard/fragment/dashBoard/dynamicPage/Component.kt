/*
 * Describes one dynamic-page component by id, type, content data and visibility.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.dynamicPage

data class Component(
    val id: String?,
    val type: String?,
    val data: ComponentData?,
    val visible: Boolean?
)
