/*
 * Builds a lazy-list item renderer from an item list and a Context. It draws each entry as a
 * VerticalTarotCardItem and, on click, starts the activity chosen by the card's id.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

val TarotItemContent = { items: List<Any?>, context: Context ->
    @Composable
    { _: LazyItemScope, index: Int ->
        val item = items[index]
        // Unchecked cast: each item must be a TarotCardModel, or composing that row throws
        // ClassCastException.
        val model = item as TarotCardModel
        // Ids 1, 2, 3 and 4 each start one activity, and id 4 opens Taro9. A click on any other id
        // does nothing.
        VerticalTarotCardItem(cardData = model, index = index, onClick = {
            if (model.id == 1) {
                val intent = Intent(context, TaroDaily::class.java)
                context.startActivity(intent)
            } else if (model.id == 2) {
                val intent = Intent(context, Taro2::class.java)
                context.startActivity(intent)

            } else if (model.id == 3) {
                val intent = Intent(context, Taro3::class.java)
                context.startActivity(intent)

            } else if (model.id == 4) {
                val intent = Intent(context, Taro9::class.java)
                context.startActivity(intent)

            }
        })
    }
}
