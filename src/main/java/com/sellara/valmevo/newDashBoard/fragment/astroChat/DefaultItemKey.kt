/*
 * A key function that ignores its argument and always returns null.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

public object `DefaultItemKey` : Function1<Any?, Any?> {
  override fun invoke(it: Any?): Nothing? = null
}
