package com.sellara.valmevo.blog

/** Load state of one blog image. */
enum class BlogImageState { Loading, Loaded, Failed }
