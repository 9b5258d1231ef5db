/*
 * Lists the setup stages reported by CallUiState.Preparing while a call is being prepared.
 */
package com.valmevo.talk.domain

enum class PreparingStep { Chart, Transits, Connecting }
