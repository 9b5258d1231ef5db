/*
 * Shortens names for a paired label by collapsing whitespace, keeping only the first word and
 * cutting long words with an ellipsis.
 */
package com.sellara.valmevo.features.coupled.ui

/**
 * The result can be maxLength plus three characters long, e.g. "Christopherson" becomes
 * "Christophe...".
 */
fun String.limitName(maxLength: Int = 10): String =
    if (length > maxLength) take(maxLength) + "..." else this

fun String.coupledDisplayName(maxLength: Int = 10): String {
    val clean = trim().replace(Regex("\\s+"), " ")

    // Blank input trims to an empty string, so the pair label can read " & Bo".
    return if (clean.isBlank()) {
        clean
    } else {
        // "  Ana   Maria " collapses to "Ana Maria" and yields "Ana".
        clean.substringBefore(" ").limitName(maxLength)
    }
}
fun formatCoupledPairName(
    personAName: String,
    personBName: String,
    maxLength: Int = 10,
): String {
    val firstName = personAName.coupledDisplayName(maxLength)
    val secondName = personBName.coupledDisplayName(maxLength)

    return "$firstName & $secondName"
}
