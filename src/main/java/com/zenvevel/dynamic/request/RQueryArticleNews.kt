package com.zenvevel.dynamic.request

/**
 * One page of project news; keywords (blank for all) is looked for in the articles' text.
 */
data class RQueryArticleNews(
    val keywords: String = "",
    val page: Int = 0,
    val page_size: Int = 20
)
