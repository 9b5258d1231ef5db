/*
 * Reads the whole resource at the festiveAnimation URL into memory as bytes.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import java.net.URL

internal suspend fun newYearBannerFestiveBytes(festiveAnimation: String): ByteArray =
    URL(festiveAnimation).openStream().use { it.readBytes() }
