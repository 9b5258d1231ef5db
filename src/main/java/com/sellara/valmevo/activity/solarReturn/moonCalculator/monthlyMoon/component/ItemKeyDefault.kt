package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.component

/** Returns null for every item. */
object ItemKeyDefault : Function1<Any?, Any?> {
    /**
     * A null key makes a lazy list fall back to position-based keys.
     */
    override fun invoke(item: Any?): Any? = null
}
