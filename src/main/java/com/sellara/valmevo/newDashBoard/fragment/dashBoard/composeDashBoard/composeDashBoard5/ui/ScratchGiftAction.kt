/*
 * The four action states a ScratchGiftRow holds in its action field.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

internal enum class ScratchGiftAction { CLAIM, UNLOCK, CLAIMED, LOADING }
