/*
 * Immutable pair of a non-null tech_account_id and tech_account_name.
 */
package com.zenvevel.quality.entity

data class TechAccountE (
        val tech_account_id: Int,
        val tech_account_name: String
)
