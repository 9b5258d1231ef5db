package com.sellara.valmevo.community.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.sellara.valmevo.community.data.models.Room
import com.sellara.valmevo.community.ui.theme.Spacing

// region Lazy Layout
/**
 * Adds each room in [rooms] to the enclosing [LazyListScope], delegating row rendering to
 * [JoinedRoomCard] and stacking them with [Spacing.md] between rows.
 */
fun LazyListScope.JoinedRoomItem(
    rooms: List<Room>,
    onRoomPress: (String) -> Unit,
) {
    // Room ids must be unique here too, or the lazy list throws on the duplicate key.
    items(
        items = rooms,
        key = { room -> room.id },
    ) { room ->
        val onClick = remember(onRoomPress, room) { { onRoomPress(room.id) } }
        // The click lambda stays the same instance until onRoomPress or room changes.
        JoinedRoomCard(room = room, onPress = onClick)
        // The gap also follows the last row.
        Spacer(modifier = Modifier.height(Spacing.md))
    }
}
// endregion
