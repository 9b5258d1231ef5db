/*
 * Key function that ignores its item and always returns null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.components

internal val DefaultItemKey: (Any?) -> Any? = { null }
