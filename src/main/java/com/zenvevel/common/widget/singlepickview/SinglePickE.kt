package com.zenvevel.common.widget.singlepickview

/**
 * One row of the single-choice list dialog.
 */
data class SinglePickE(val name: String)
