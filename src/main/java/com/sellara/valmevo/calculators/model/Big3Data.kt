/*
 * Wraps the list of Big3Item entries carried inside a Big3Response payload.
 */
package com.sellara.valmevo.calculators.model

data class Big3Data(val big3: List<Big3Item>)
