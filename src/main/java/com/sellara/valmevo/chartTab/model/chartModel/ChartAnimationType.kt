/*
 * Enumerates seven chart animation kinds, from PULSE to ORBIT.
 */
package com.sellara.valmevo.chartTab.model.chartModel

enum class ChartAnimationType { PULSE, SPIN, BOUNCE, SHAKE, RIPPLE, FADE_IN,ORBIT }
