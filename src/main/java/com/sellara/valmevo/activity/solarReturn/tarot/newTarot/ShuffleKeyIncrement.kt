/*
 * Builds a callback that raises the shuffle key by one on each call, through YesNoTaro.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableIntState

fun shuffleKeyIncrement(shuffleKey: MutableIntState): () -> Unit = { YesNoTaro.setShuffleKey(shuffleKey, YesNoTaro.getShuffleKey(shuffleKey) + 1) }
