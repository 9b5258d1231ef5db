/*
 * Returns a LOVE card handler calling flipCard, then refreshCardNumber, with the same key.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.TaroThreeCardsViewModel

internal fun flipLoveAction(viewModel: TaroThreeCardsViewModel): () -> Unit = {
    viewModel.flipCard("LOVE")
    viewModel.refreshCardNumber("LOVE")
}
