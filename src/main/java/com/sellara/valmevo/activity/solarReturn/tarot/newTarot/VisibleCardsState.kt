/*
 * Remembers a visible-card counter starting at zero, which rememberSaveable keeps across
 * recomposition and configuration changes such as rotation.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun visibleCardsState(): MutableIntState = rememberSaveable { mutableIntStateOf(0) }
