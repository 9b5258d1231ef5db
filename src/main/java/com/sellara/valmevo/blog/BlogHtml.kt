package com.sellara.valmevo.blog

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

/** Key on an [AnnotatedString] link annotation holding the target URL. */
const val BLOG_LINK_TAG = "blog_url"

// ---------------------------------------------------------------------------
// Entry points
// ---------------------------------------------------------------------------

/**
 * Parse a run of sibling block-level HTML (`<div>…</div><table>…</table>…`) into an
 * ordered list of [BlogBlock]s.
 *
 * The boundary split uses plain tag counting on the cleaned fragment (scripts, styles
 * and svgs are removed first).
 */
fun parseBlogBlocks(rawHtml: String): List<BlogBlock> {
    // Cleaning comes before counting, so tags inside scripts, styles, svgs or comments never shift
    // the depth.
    val cleaned = cleanBlogHtml(rawHtml).trim()
    if (cleaned.isEmpty()) return emptyList()

    // Split into top-level segments at block boundaries, then parse each one.
    val boundary = Regex("""</?(table|div|h[1-6]|p|ul|ol)\b[^>]*>""", RegexOption.IGNORE_CASE)
    val segments = mutableListOf<String>()
    var depth = 0
    var last = 0
    // Only the outermost block tags cut segments. A close tag at depth 0 is ignored. For
    // "intro<p>a</p><div><p>b</p></div>tail" the segments are "intro", "<p>a</p>",
    // "<div><p>b</p></div>" and "tail".
    for (m in boundary.findAll(cleaned)) {
        val isClose = m.value.startsWith("</")
        if (!isClose) {
            // Depth 0 means a top-level boundary; text before it becomes its own segment.
            if (depth == 0 && m.range.first > last) {
                segments += cleaned.substring(last, m.range.first)
                last = m.range.first
            }
            depth++
        } else if (depth > 0) {
            depth--
            if (depth == 0) {
                // The segment includes the closing tag that brings depth back to 0.
                segments += cleaned.substring(last, m.range.last + 1)
                last = m.range.last + 1
            }
        }
    }
    // Text after the last top-level block becomes its own segment.
    if (last < cleaned.length) segments += cleaned.substring(last)

    val out = mutableListOf<BlogBlock>()
    for (seg in segments) {
        // Segments with no visible text, such as whitespace or empty tags, produce no block.
        if (stripHtml(seg).isBlank()) continue
        // A lone wrapper div that contains a table — parse its contents instead.
        val wrapper = Regex("""^<div[^>]*>(.*)</div>$""", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE)).matchEntire(seg)
        // The wrapper's contents are split again, so the table becomes its own Table block next to
        // its sibling blocks.
        if (wrapper != null && Regex("<table\\b", RegexOption.IGNORE_CASE).containsMatchIn(wrapper.groupValues[1])) {
            out += parseBlogBlocks(wrapper.groupValues[1])
        } else {
            out += parseBlogBlock(seg)
        }
    }
    return out
}

/** Parse one block-level fragment into a [BlogBlock]. */
fun parseBlogBlock(rawHtml: String): BlogBlock {
    val html = cleanBlogHtml(rawHtml).trim()
    // Empty input still yields a block, an empty paragraph.
    if (html.isEmpty()) return BlogBlock.Paragraph(AnnotatedString(""))

    if (html.startsWith("<table", ignoreCase = true)) return parseTable(html)
    // Any other top-level div is shown as a callout.
    if (html.startsWith("<div", ignoreCase = true)) return parseCallout(html)

    // Real heading element, or a `<b>`/`<span>` carrying a heading-size class.
    val isHeading = Regex("^<h[1-6](?:\\s|>)", RegexOption.IGNORE_CASE).containsMatchIn(html) ||
        ((html.startsWith("<b", ignoreCase = true) || html.startsWith("<span", ignoreCase = true)) &&
            HEADING_CLASS.containsMatchIn(html.substringBefore('>')))
    if (isHeading) {
        val name = stripHtml(html).trim()
        // A sign must be the whole heading or followed by a space: "Leo Season" matches ♌,
        // "Leonardo" does not.
        val sign = ZODIAC_SYMBOLS.keys.firstOrNull {
            name.equals(it, ignoreCase = true) || name.startsWith("$it ", ignoreCase = true)
        }
        if (sign != null) return BlogBlock.SignHeading(name, ZODIAC_SYMBOLS.getValue(sign), null)
        if (name.isNotEmpty()) return BlogBlock.Heading(name)
    }

    return BlogBlock.Paragraph(parseInlineHtml(html).trimNewlines())
}

/**
 * Parse a value-cell run of HTML (several `<div>`s, `<b>` labels, `<br>`s, links)
 * into a single [AnnotatedString] with real formatting.
 */
fun parseInlineHtml(html: String): AnnotatedString {
    val out = AnnotatedString.Builder()
    var bold = 0
    var italic = 0
    var underline = 0
    var atLineStart = true
    val links = ArrayDeque<Pair<String, Int>>()
    val pending = StringBuilder()

    fun flush() {
        if (pending.isEmpty()) return
        // Tracks whether output ends on a newline, so block ends and list items never stack blank
        // lines.
        atLineStart = pending.last() == '\n'
        val style = SpanStyle(
            fontWeight = if (bold > 0) FontWeight.Bold else null,
            fontStyle = if (italic > 0) FontStyle.Italic else null,
            // Bold runs also use the blog's bold font family.
            fontFamily = if (bold > 0) BlogBold else null,
            textDecoration = if (underline > 0 || links.isNotEmpty()) TextDecoration.Underline else null,
        )
        out.withStyle(style) { append(pending.toString()) }
        pending.clear()
    }

    val html = cleanBlogHtml(html)

    var i = 0
    while (i < html.length) {
        val lt = html.indexOf('<', i)
        if (lt < 0) {
            pending.append(decodeEntities(html.substring(i)))
            break
        }
        if (lt > i) pending.append(decodeEntities(html.substring(i, lt)))
        val gt = html.indexOf('>', lt)
        if (gt < 0) {
            pending.append(decodeEntities(html.substring(lt)))
            break
        }
        val inner = html.substring(lt + 1, gt).trim()
        val closing = inner.startsWith("/")
        // Dropping a leading "/" and everything after an inner "/" lets "<br/>", "<br />" and
        // "</b>" resolve to "br", "br" and "b".
        val name = inner.removePrefix("/").substringBefore('/')
            .split(Regex("\\s+"), limit = 2).first().lowercase()

        // <svg> is never content — drop it and its whole subtree.
        if (name == "svg" && !closing) {
            val end = html.indexOf("</svg>", gt, ignoreCase = true)
            // 6 is the length of "</svg>". An unclosed <svg> drops the rest of the input.
            i = if (end < 0) html.length else end + 6
            continue
        }

        when {
            name == "br" -> { flush(); out.append("\n"); atLineStart = true }
            // Counters rather than flags, so text inside <b><strong>…</strong></b> stays bold
            // until both tags close.
            name == "b" || name == "strong" -> { flush(); bold += if (closing) -1 else 1 }
            name == "i" || name == "em" -> { flush(); italic += if (closing) -1 else 1 }
            name == "u" -> { flush(); underline += if (closing) -1 else 1 }
            name == "a" -> {
                flush()
                if (closing) {
                    // Links close innermost first. A stray </a> with no open link adds nothing,
                    // and the annotation spans from the <a> offset to the current end.
                    links.removeLastOrNull()?.let { (url, start) ->
                        out.addStringAnnotation(BLOG_LINK_TAG, url, start, out.length)
                    }
                } else {
                    val href = ATTR_HREF.find(inner)?.groupValues?.get(1).orEmpty()
                    val url = decodeEntities(href) // hrefs may carry entities
                    if (url.isNotBlank()) links.addLast(url to out.length)
                }
            }
            // Lists: each <li> opens on its own line as a bulleted item; </li> closes it.
            name == "li" -> {
                flush()
                if (!closing) {
                    // A newline goes before the bullet only when text precedes it on the same
                    // line, so a list at the very start has no leading blank line.
                    if (out.length > 0 && !atLineStart) { out.append("\n"); atLineStart = true }
                    out.append("• "); atLineStart = false
                } else if (out.length > 0 && !atLineStart) {
                    out.append("\n"); atLineStart = true
                }
            }
            // Block boundaries: insert a single newline only if we're not already at one.
            name == "p" || name == "div" || name.matches(Regex("h[1-6]")) -> {
                // Opening block tags add nothing; only the close adds a newline, and only when the
                // output doesn't already end on one.
                if (closing) {
                    flush()
                    if (out.length > 0 && !atLineStart) { out.append("\n"); atLineStart = true }
                }
            }
        }
        i = gt + 1
    }
    flush()
    // Close any links left open by malformed HTML.
    while (links.isNotEmpty()) {
        val (url, start) = links.removeLast()
        out.addStringAnnotation(BLOG_LINK_TAG, url, start, out.length)
    }
    return out.toAnnotatedString()
}

/** Strip all formatting, returning the visible text with entities decoded. */
fun stripHtml(html: String): String =
    parseInlineHtml(html).text.replace(Regex("\\s+"), " ").trim()

/** Decode any inline markup/entities out of a plain field our models store raw. */
fun plainBlogText(value: String?): String {
    val v = value.orEmpty()
    // The fast path returns the value as is, spacing included. Marked-up values come back with
    // whitespace collapsed. null gives "".
    if ('<' !in v && '&' !in v) return v // already plain
    return stripHtml(v)
}

/**
 * Split an intro line like "Sun changing signs – gives information about…" into a
 * `title` + `description` pair. Falls back to the whole text as the description with
 * a null title for lines that have no structured label.
 */
fun parseIntroLine(line: String): Pair<String?, String> {
    val text = stripHtml(line)
    // ":" must be followed by whitespace, so "10:30" is not split.
    val sep = Regex("""\s+[-–—]\s+|\s*:\s+""").find(text) ?: return null to text
    val title = text.substring(0, sep.range.first).trim()
    val desc = text.substring(sep.range.last + 1).trim()
    // A label longer than 40 characters is treated as prose, not a title.
    if (title.isEmpty() || title.length > 40 || desc.isEmpty()) return null to text
    return title to desc
}

/** The formatted value of an intro line, without its label when [parseIntroLine] finds one. */
fun introValueText(line: String): AnnotatedString {
    val parsed = parseInlineHtml(line).trimNewlines()
    val sep = Regex("""\s+[-–—]\s+|\s*:\s+""").find(parsed.text)
    // The label is cut only when parseIntroLine accepted it, so rejected lines keep their full
    // text.
    return if (parseIntroLine(line).first != null && sep != null) {
        parsed.subSequence(sep.range.last + 1, parsed.length).trimNewlines()
    } else parsed
}

// ---------------------------------------------------------------------------
// Internals
// ---------------------------------------------------------------------------

private fun parseTable(html: String): BlogBlock.Table {
    val trRegex = Regex("<tr[^>]*>(.*?)</tr>", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))
    // The backreference makes <th> close only with </th> and <td> only with </td>.
    val cellRegex = Regex("<(th|td)[^>]*>(.*?)</\\1>", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))

    val rows = trRegex.findAll(html).map { tr ->
        cellRegex.findAll(tr.groupValues[1]).map { cell ->
            val isHeader = cell.groupValues[1].equals("th", ignoreCase = true)
            isHeader to parseInlineHtml(cell.groupValues[2]).trimNewlines()
        }.toList()
    }.filter { it.isNotEmpty() }.toList()

    // Treat the first row as the header when every cell in it is a <th>.
    val firstRow = rows.firstOrNull().orEmpty()
    // A first row mixing <th> and <td> is treated as body, and its header flags are dropped. Rows
    // with no cells are already removed.
    val hasHeader = firstRow.isNotEmpty() && firstRow.all { it.first }
    val header = if (hasHeader) firstRow.map { it.second } else emptyList()
    val body = rows.drop(if (hasHeader) 1 else 0).map { row -> row.map { it.second } }
    return BlogBlock.Table(header, body)
}

private fun parseCallout(html: String): BlogBlock.Callout {
    // The title is the first heading (an <h1>–<h5>) or <b>/<strong> run in the box.
    val labelRegex = Regex(
        """<h[1-5]\b[^>]*>(.*?)</h[1-5]>|<(?:b|strong)\b[^>]*>(.*?)</(?:b|strong)>""",
        setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE),
    )
    // A non-blank title is removed from the body.
    val label = labelRegex.find(html)
        ?.let { stripHtml(it.groupValues[1].ifBlank { it.groupValues[2] }) }
        ?.takeIf { it.isNotBlank() }
    // Only the first match is removed, the same one the label was read from. A blank title leaves
    // the box unchanged.
    val bodyHtml = if (label != null && labelRegex.find(html) != null) {
        html.replaceRange(labelRegex.find(html)!!.range, "")
    } else html // no title: the whole box is the body
    return BlogBlock.Callout(label, parseInlineHtml(bodyHtml).trimNewlines())
}

private val ZODIAC_SYMBOLS = mapOf(
    "aries" to "♈", "taurus" to "♉", "gemini" to "♊", "cancer" to "♋",
    "leo" to "♌", "virgo" to "♍", "libra" to "♎", "scorpio" to "♏",
    "sagittarius" to "♐", "capricorn" to "♑", "aquarius" to "♒", "pisces" to "♓",
)

/** A Tailwind text-size class that means "this is a heading", not body emphasis. */
private val HEADING_CLASS = Regex("""text-(xl|2xl|3xl)""")
private val ATTR_HREF = Regex("""href\s*=\s*['"]([^'"]*)['"]""", RegexOption.IGNORE_CASE)

private fun AnnotatedString.trimNewlines(): AnnotatedString {
    var s = 0
    var e = length
    // Only newlines and spaces are trimmed. When nothing is trimmed, the same instance is
    // returned.
    while (s < e && (text[s] == '\n' || text[s] == ' ')) s++
    while (e > s && (text[e - 1] == '\n' || text[e - 1] == ' ')) e--
    return if (s == 0 && e == length) this else subSequence(s, e)
}

/** Remove HTML comments and non-content blocks (inline `<svg>`, scripts, styles). */
private fun cleanBlogHtml(html: String): String = html
    .replace(Regex("""<(svg|script|style)\b[^>]*>.*?</\1\s*>""", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE)), "")
    .replace(Regex("<!--.*?-->", RegexOption.DOT_MATCHES_ALL), "")

/**
 * Decode HTML entities. Named entities are handled with a small explicit table;
 * numeric entities (`&#39;`, `&#8211;`, `&#038;`, `&#x2019;`) are decoded generically.
 */
private fun decodeEntities(input: String): String {
    if ('&' !in input) return input
    val named = input
        .replace("&nbsp;", " ")
        .replace("&bull;", "•")
        .replace("&copy;", "©")
        .replace("&reg;", "®")
        .replace("&trade;", "™")
        .replace("&eacute;", "é")
        .replace("&lt;", "<")
        .replace("&gt;", ">")
        .replace("&quot;", "\"")
        .replace("&apos;", "'")
        .replace("&rsquo;", "’")
        .replace("&lsquo;", "‘")
        .replace("&ldquo;", "“")
        .replace("&rdquo;", "”")
        .replace("&hellip;", "…")
        .replace("&mdash;", "—")
        .replace("&ndash;", "–")
    // Numeric references are decoded after the named ones, and before &amp;, so "&amp;#39;" ends
    // as the literal text "&#39;" rather than an apostrophe.
    val numeric = Regex("""&#(x[0-9a-fA-F]+|[0-9]+);""", RegexOption.IGNORE_CASE)
        .replace(named) { m ->
            val ref = m.groupValues[1]
            val cp = if (ref.startsWith("x", ignoreCase = true)) ref.drop(1).toIntOrNull(16) else ref.toIntOrNull()
            if (cp != null && Character.isValidCodePoint(cp) && cp !in 0xD800..0xDFFF) String(Character.toChars(cp)) else "\uFFFD"
        }
    // Decode &amp; last so it can't re-escape a just-decoded entity.
    return numeric.replace("&amp;", "&")
}
