package com.zenvevel.pdf.entity

/**
 * A sub-category (left list) and its documents; isSelect marks the chosen row.
 */
data class PdfLeftE(
    val node: PdfNode = PdfNode(),
    val leaves: List<PdfRightE> = emptyList(),
    var isSelect: Boolean = false
)
