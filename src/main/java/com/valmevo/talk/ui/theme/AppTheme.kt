/*
 * Holds the two fixed CustomThemeColors palettes that TalkTheme chooses between by the saved theme
 * name: lightCustomColors for "light", and cosmicCustomColors for "cosmic" or any other name. Both
 * are built once, when the object is first used, and are shared by every composition.
 */
package com.valmevo.talk.ui.theme

import androidx.compose.ui.graphics.Color

object AppTheme {

    /**
     * Arguments are positional, so their order must match the CustomThemeColors constructor;
     * inserting or dropping one shifts every later color to the wrong field.
     */
    val cosmicCustomColors = CustomThemeColors(
        Color(0xFFFFFFFF),
        Color(0xFFD3CFD6),
        Color(0xFF71677D),
        Color(0xFF1F002B),
        Color(0xFF2C0F37),
        Color(0xFF15FFFF),
        Color(0xFF493153),
        Color(0xFF4B2776),
        Color(0xFFE75274),
        Color(0xFF2ECC71),
        Color(0xFFFFFFFF),
        Color(0xFFFFFFFF),
        Color(0xFF211134),
        Color(0xFF321A4E),
        Color(0xFF4E1F7C),
        Color(0xFF2C1545),
        Color(0xFF2C1545),
        Color(0xFF2C1545),
        Color(0xFF5DAFD7),
        Color(0xFFD65C8C),
        Color(0xFF5D6BD8),
        Color(0xFF15FFFF),
        Color(0xFFADA3B8),
        Color(0xFFFFFFFF),
        Color(0xFF321A4E),
        Color(0xFF254043),
        Color(0xFFD93E33),
        Color(0xFF30395D),
        Color(0xFF4F383E),
        Color(0xFF2ECC71),
        Color(0xFFE75252),
        Color(0xFF5DAFD7),
        Color(0xFFD6AD5B),
        Color(0xFF121212),
        Color(0xFF2A2A2A),
        Color(0xFFB87333),
        Color(0xFFE5B994)
    )

    /**
     * The last twelve colors match cosmicCustomColors exactly, as do the ninth and tenth, so those
     * fields look the same in both themes.
     */
    val lightCustomColors = CustomThemeColors(
        Color(0xFF211A14),
        Color(0xFF868487),
        Color(0xFF988B7E),
        Color(0xFFF8F5F0),
        Color(0xFFF8F5F0),
        Color(0xFFFFFFFF),
        Color(0xFFDDD3C8),
        Color(0xFFE8DED3),
        Color(0xFFE75274),
        Color(0xFF2ECC71),
        Color(0xFFEFE4D7),
        Color(0xFF4F4338),
        Color(0xFFF8F5F0),
        Color(0xFFF1EBE3),
        Color(0xFFE9DFD2),
        Color(0xFFF1EBE3),
        Color(0xFFF1EBE3),
        Color(0xFFF1EBE3),
        Color(0xFF211A14),
        Color(0xFF211A14),
        Color(0xFF211A14),
        Color(0xFFF1EBE3),
        Color(0xFF868487),
        Color(0xFF211A14),
        Color(0xFFF1EBE3),
        Color(0xFF254043),
        Color(0xFFD93E33),
        Color(0xFF30395D),
        Color(0xFF4F383E),
        Color(0xFF2ECC71),
        Color(0xFFE75252),
        Color(0xFF5DAFD7),
        Color(0xFFD6AD5B),
        Color(0xFF121212),
        Color(0xFF2A2A2A),
        Color(0xFFB87333),
        Color(0xFFE5B994)
    )
}
