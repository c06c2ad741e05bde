package com.zenvevel.pdf.entity

import java.io.Serializable

/**
 * A document (right list); Serializable, because the detail screen receives the list as "data".
 */
data class PdfRightE(
    val node: PdfNode = PdfNode(),
    var isSelect: Boolean = false
) : Serializable
