package com.zenvevel.pdf.request

/**
 * The document tree; keywords (blank for all) keeps the documents whose name holds it.
 */
data class RQueryProjectDoc(
    val keywords: String = ""
)
