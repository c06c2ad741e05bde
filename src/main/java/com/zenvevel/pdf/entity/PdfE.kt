package com.zenvevel.pdf.entity

import java.io.Serializable

/**
 * A document category (project_doc its name) and its sub-categories.
 */
data class PdfE(
    val node: PdfNode = PdfNode(),
    val leaves: List<PdfLeftE> = emptyList()
)

/**
 * One entry of the document tree: a category, a sub-category or a document (url the PDF's address).
 */
data class PdfNode(
    val project_doc_id: Int = 0,
    val project_doc_pid: Int = 0,
    val project_doc: String = "",
    val url: String = ""
) : Serializable
