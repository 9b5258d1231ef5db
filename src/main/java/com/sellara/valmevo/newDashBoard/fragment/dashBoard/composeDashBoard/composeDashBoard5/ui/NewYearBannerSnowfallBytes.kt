/*
 * Reads the whole resource at the snowfallAnimation URL into memory as bytes.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import java.net.URL

internal suspend fun newYearBannerSnowfallBytes(snowfallAnimation: String): ByteArray =
    URL(snowfallAnimation).openStream().use { it.readBytes() }
