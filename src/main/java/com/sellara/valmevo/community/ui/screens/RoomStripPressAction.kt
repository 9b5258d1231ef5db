/*
 * A click action that passes the room's id to onRoomPress and does nothing when that callback is
 * null.
 */
package com.sellara.valmevo.community.ui.screens

import com.sellara.valmevo.community.data.models.RoomStrip

private class RoomStripPressAction(
    private val onRoomPress: ((String) -> Unit)?,
    private val room: RoomStrip,
) : () -> Unit {
    override fun invoke() {
        onRoomPress?.invoke(room.id)
    }
}
