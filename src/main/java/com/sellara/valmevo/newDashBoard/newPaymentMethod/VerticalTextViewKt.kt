/*
 * Declares one file-private float constant and no other code.
 */
package com.sellara.valmevo.newDashBoard.newPaymentMethod

/**
 * Top-level private, so only code in this file can read it.
 */
private const val VERTICAL_ROTATION = 270f
