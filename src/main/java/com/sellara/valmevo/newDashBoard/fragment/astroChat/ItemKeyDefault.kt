package com.sellara.valmevo.newDashBoard.fragment.astroChat

// Default item key: always null, so the list falls back to positional keys.
object ItemKeyDefault : (Any?) -> Nothing? {
    /**
     * Nothing? return lets this object fill any (Any?) -> Any? key slot.
     */
    override fun invoke(item: Any?): Nothing? = null
}
