/*
 * Groups an article's text into introduction, sections and conclusion, each list nullable.
 */
package com.sellara.valmevo.blog

data class BlogPost(
    val introduction: List<String>? = null,
    val paragraphs: List<BlogParagraph>? = null,
    val conclusion: List<String>? = null
)
