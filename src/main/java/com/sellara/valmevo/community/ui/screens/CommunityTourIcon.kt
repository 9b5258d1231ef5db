/*
 * Holds an optional vector image and an optional text symbol; both default to null.
 */
package com.sellara.valmevo.community.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector

internal data class CommunityTourIcon(val imageVector: ImageVector? = null, val symbol: String? = null)
