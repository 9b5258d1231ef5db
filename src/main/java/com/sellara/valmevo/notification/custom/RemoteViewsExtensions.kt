/*
 * Binds optional text to a RemoteViews view and hides the view with GONE when the text is null, so
 * it takes no layout space.
 */
package com.sellara.valmevo.notification.custom

import android.view.View
import android.widget.RemoteViews

internal fun RemoteViews.setOptionalText(
    viewId: Int,
    value: String?,
) {
    if (value == null) {
        setViewVisibility(viewId, View.GONE)
    } else {
        setViewVisibility(viewId, View.VISIBLE)
        setTextViewText(viewId, value)
    }
}
