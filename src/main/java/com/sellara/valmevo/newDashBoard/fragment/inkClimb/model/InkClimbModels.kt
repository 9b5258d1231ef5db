package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

/*  {PLACEHOLDER} filler  */
fun String.fill(vararg values: Pair<String, Any?>) =
    values.fold(this) { acc, (k, v) -> acc.replace("{$k}", v?.toString().orEmpty()) }

/** The same filler in call form: fill(template, "key" to value, ...). */
@JvmName("fillTemplate")
fun fill(template: String, vararg values: Pair<String, Any?>) = template.fill(*values)

/*  Title-case helper  */
fun prettify(key: String): String {
    // Empty pieces from repeated separators are dropped, so "inner__aspect" becomes "Inner
    // Aspect".
    val normalized = key.split('_', ' ').filter { it.isNotBlank() }
    // Only each word's first letter is uppercased; the rest keeps its case.
    return normalized.joinToString(" ") { w ->
        w.replaceFirstChar { it.uppercase() }
    }
}
