package com.valmevo.talk

import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * Brand-overridable color palette.
 *
 * Every field is exposed so consumer apps can theme the chat without forking the library.
 */
@Parcelize
@TypeParceler<Color, ColorParceler>()
/**
 * ColorParceler writes Compose Color, which is not Parcelable, so the palette can go into a Bundle
 * or Intent. Defaults are ARGB with full alpha.
 */
public data class TalkPalette(
    public val paper: Color = Color(0xFFF7F1E8),
    public val ink: Color = Color(0xFF1A1A1A),
    public val ink2: Color = Color(0xFF4A4540),
    public val ink3: Color = Color(0xFF6E6862),
    public val rule: Color = Color(0xFFE5DED2),
    public val accent: Color = Color(0xFF3A2A1F),
    public val accentSoft: Color = Color(0xFF5A4838),
    public val ok: Color = Color(0xFF2F4F3A),
    public val warn: Color = Color(0xFF8C5A1F),
    public val error: Color = Color(0xFF7A2424),
) : Parcelable
