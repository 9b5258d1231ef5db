/*
 * Holds fixed costume lists for the Halloween festival, each item pairing a string resource with
 * an image URL built by appending a relative path to one shared base. The two gender-keyed top and
 * bottom lists are handed out in pairs by forGender, which normalises the gender text and maps
 * "male" and "other" to the same male lists. The accessories list is never part of a CostumePools
 * and must be read directly. previewZodiacIndex is separate from the lists and only turns a zodiac
 * index into a different index for the preview.
 */
package com.sellara.valmevo.festival.halloween.components

import com.sellara.valmevo.R
import kotlin.random.Random

/**
 * Costume item lists for the Halloween festival, served from a CDN.
 *
 * Male/female tops + bottoms and shared accessories.
 * Labels are `R.string` references.
 */
object HalloweenCostumeItems {

    /**
     * The base ends in a slash, so each entry appends its folder and file name with no separator.
     * Every URL in this object starts with it, so changing it moves all images at once.
     */
    private const val CDN =
        "https://assets.example/festival/"

    // ── Tops ──────────────────────────────────────────────────────────────

    val maleTops = listOf(
        CostumeItem(R.string.costume_vampire_coat,     "${CDN}halloween_male/halloween_vampire_coat.png"),
        CostumeItem(R.string.costume_skeleton_hoodie,  "${CDN}halloween_male/halloween_skeleton_hoodie.png"),
        CostumeItem(R.string.costume_wizard_coat,      "${CDN}halloween_male/halloween_wizard_coat.png"),
        CostumeItem(R.string.costume_reaper_cloak,     "${CDN}halloween_male/halloween_reaper_cloak.png"),
        CostumeItem(R.string.costume_pumpkin_hoodie,   "${CDN}halloween_male/halloween_pumpkin_hoodie.png"),
        CostumeItem(R.string.costume_pirate_shirt,     "${CDN}halloween_male/halloween_pirate_shirt.png"),
        CostumeItem(R.string.costume_devil_jacket,     "${CDN}halloween_male/halloween_devil_jacket.png"),
        CostumeItem(R.string.costume_vampire_tuxedo,   "${CDN}halloween_male/halloween_vampire_tuxedo.png"),
    )

    /**
     * Holds eight entries, the same count as maleTops. forGender hands out this same list
     * instance, paired with femaleBottoms, whenever the trimmed, lower-cased gender is "female".
     */
    val femaleTops = listOf(
        CostumeItem(R.string.costume_orange_laced_dress, "${CDN}halloween_female/halloween_orange_laced_dress.png"),
        CostumeItem(R.string.costume_devil_dress,        "${CDN}halloween_female/halloween_devil_dress.png"),
        CostumeItem(R.string.costume_purple_corset_dress,"${CDN}halloween_female/halloween_purple_corset_dress.png"),
        CostumeItem(R.string.costume_cat_top,            "${CDN}halloween_female/halloween_cat_top.png"),
        CostumeItem(R.string.costume_ghost_dress,        "${CDN}halloween_female/halloween_ghost_dress.png"),
        CostumeItem(R.string.costume_pumpkin_blouse,     "${CDN}halloween_female/halloween_pumpkin_blouse.png"),
        CostumeItem(R.string.costume_vampire_dress,      "${CDN}halloween_female/halloween_vampire_dress.png"),
        CostumeItem(R.string.costume_witch_dress,        "${CDN}halloween_female/halloween_witch_dress.png"),
    )

    // ── Bottoms ───────────────────────────────────────────────────────────

    val maleBottoms = listOf(
        CostumeItem(R.string.costume_black_trousers,   "${CDN}halloween_male/halloween_black_trousers.png"),
        CostumeItem(R.string.costume_purple_trousers,  "${CDN}halloween_male/halloween_purple_trousers.png"),
        CostumeItem(R.string.costume_striped_trousers, "${CDN}halloween_male/halloween_striped_trousers.png"),
        CostumeItem(R.string.costume_olive_trousers,   "${CDN}halloween_male/halloween_olive_trousers.png"),
    )

    /**
     * Holds four entries, matching maleBottoms. Both bottoms lists are half the length of the tops
     * lists, and neither forGender branch pads or trims a pool to make the lengths match.
     */
    val femaleBottoms = listOf(
        CostumeItem(R.string.costume_black_tattered_skirt,  "${CDN}halloween_female/halloween_black_tattered_skirt.png"),
        CostumeItem(R.string.costume_red_tattered_skirt,    "${CDN}halloween_female/halloween_red_tattered_skirt.png"),
        CostumeItem(R.string.costume_purple_chain_skirt,    "${CDN}halloween_female/halloween_purple_chain_skirt.png"),
        CostumeItem(R.string.costume_orange_laced_skirt,    "${CDN}halloween_female/halloween_orange_laced_skirt.png"),
    )

    // ── Accessories (shared across genders) ───────────────────────────────

    val accessories = listOf(
        CostumeItem(R.string.costume_witch_hat,      "${CDN}halloween_accessories/halloween_witch_hat.png"),
        CostumeItem(R.string.costume_pumpkin_bucket, "${CDN}halloween_accessories/halloween_pumpkin_bucket.png"),
        CostumeItem(R.string.costume_broom,          "${CDN}halloween_accessories/halloween_broom.png"),
        CostumeItem(R.string.costume_magic_wand,     "${CDN}halloween_accessories/halloween_magic_wand.png"),
        CostumeItem(R.string.costume_crystal_ball,   "${CDN}halloween_accessories/halloween_crystal_ball.png"),
        CostumeItem(R.string.costume_tarot_cards,    "${CDN}halloween_accessories/halloween_tarot_cards.png"),
        CostumeItem(R.string.costume_lantern,        "${CDN}halloween_accessories/halloween_lantern.png"),
        CostumeItem(R.string.costume_black_hood,     "${CDN}halloween_accessories/halloween_black_hood.png"),
        CostumeItem(R.string.costume_red_rose,       "${CDN}halloween_accessories/halloween_red_rose.png"),
    )

    /**
     * Picks a random zodiac sign index for the costume preview that differs
     * from [actualIndex]. Returns 0..11 for an [actualIndex] in 0..11.
     */
    fun previewZodiacIndex(actualIndex: Int, random: Random = Random.Default): Int {
        // The offset from nextInt(1, 12) lies in 1..11 and is never 0 or 12, so after the modulo
        // the result can never equal actualIndex. For example, actualIndex 10 with an offset of 5
        // gives 15 % 12 = 3, and with an offset of 2 it wraps to 0. For an actualIndex in 0..11
        // the sum stays in 1..22, so the result stays in 0..11. A negative actualIndex can give a
        // negative result, because Kotlin's % keeps the sign of the dividend.
        return (actualIndex + random.nextInt(1, 12)) % 12
    }

    /**
     * Returns the gender-specific costume pools for [gender].
     * Returns `null` for unknown / blank gender.
     */
    fun forGender(gender: String): CostumePools? = when (gender.trim().lowercase()) {
        "female" -> CostumePools(femaleTops, femaleBottoms)
        "male", "other" -> CostumePools(maleTops, maleBottoms)
        else -> null
    }
}
