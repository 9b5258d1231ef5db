/*
 * Enumerates seven chart animation styles, from PULSE through ORBIT.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

enum class ChartAnimationType { PULSE, SPIN, BOUNCE, SHAKE, RIPPLE, FADE_IN, ORBIT }
