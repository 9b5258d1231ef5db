package com.sellara.valmevo.blog

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

/** One typed element of a rendered blog article. */
sealed interface BlogBlock {
    data class Heading(val text: String) : BlogBlock

    /** A sign heading with its symbol and an optional accent colour. */
    data class SignHeading(val name: String, val symbol: String, val accent: Color?) : BlogBlock

    /**
     * AnnotatedString keeps inline styling, while headings hold plain String text.
     */
    data class Paragraph(val text: AnnotatedString) : BlogBlock

    /** Highlighted text block with an optional title. */
    data class Callout(val title: String?, val text: AnnotatedString) : BlogBlock

    /**
     * Each row is a list of cells, and nothing here makes its length match headers.
     */
    data class Table(val headers: List<AnnotatedString>, val rows: List<List<AnnotatedString>>) : BlogBlock
}
