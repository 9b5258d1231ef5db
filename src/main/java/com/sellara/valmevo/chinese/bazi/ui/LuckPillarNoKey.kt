/*
 * Ignores its argument and yields null for every item it receives.
 */
package com.sellara.valmevo.chinese.bazi.ui

private object LuckPillarNoKey : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
